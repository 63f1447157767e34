/*
 * The six clipping planes of the current view, taken from the GL projection and modelview
 * matrices. A box is visible unless it lies wholly behind one of the planes.
 */
package net.minecraft.client.render;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class Frustum {

	private static final Frustum frustum = new Frustum();
	/**
	 * Left, right, bottom, top, near, far; each plane is a, b, c, d with a*x + b*y + c*z + d >= 0
	 * on the inside.
	 */
	private final float[][] planes = new float[6][4];
	private final FloatBuffer projectionBuffer = BufferUtils.createFloatBuffer(16);
	private final FloatBuffer modelviewBuffer = BufferUtils.createFloatBuffer(16);
	private final float[] projection = new float[16];
	private final float[] modelview = new float[16];
	private final float[] clip = new float[16];

	private Frustum() {
	}

	/**
	 * Reads the matrices now in force, so call it after the camera is set up.
	 */
	public static Frustum getFrustum() {
		frustum.update();
		return frustum;
	}

	private void update() {
		projectionBuffer.clear();
		modelviewBuffer.clear();
		GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, projectionBuffer);
		GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, modelviewBuffer);
		projectionBuffer.get(projection);
		modelviewBuffer.get(modelview);
		// Column-major: element (row r, column c) is at c * 4 + r; clip = projection * modelview.
		for(int c = 0; c < 4; c++) {
			for(int r = 0; r < 4; r++) {
				float sum = 0.0F;
				for(int k = 0; k < 4; k++) {
					sum += projection[k * 4 + r] * modelview[c * 4 + k];
				}
				clip[c * 4 + r] = sum;
			}
		}
		for(int plane = 0; plane < 6; plane++) {
			int row = plane / 2;
			float sign = plane % 2 == 0 ? 1.0F : -1.0F;
			float length = 0.0F;
			for(int c = 0; c < 4; c++) {
				planes[plane][c] = clip[c * 4 + 3] + sign * clip[c * 4 + row];
				if(c < 3) {
					length += planes[plane][c] * planes[plane][c];
				}
			}
			length = (float)Math.sqrt(length);
			for(int c = 0; c < 4; c++) {
				planes[plane][c] /= length;
			}
		}
	}

	/**
	 * Tests, for each plane, the corner furthest along its normal.
	 */
	public final boolean isBoxVisible(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		for(int i = 0; i < 6; i++) {
			float[] p = planes[i];
			float x = p[0] > 0.0F ? maxX : minX;
			float y = p[1] > 0.0F ? maxY : minY;
			float z = p[2] > 0.0F ? maxZ : minZ;
			if(p[0] * x + p[1] * y + p[2] * z + p[3] < 0.0F) {
				return false;
			}
		}
		return true;
	}
}
