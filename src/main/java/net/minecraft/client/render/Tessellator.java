/*
 * Collects quads (four vertices each) with optional texture coordinates and colours and draws
 * them as GL_QUADS from vertex arrays. Each vertex takes nine floats: position, texture
 * coordinate and RGBA colour. A full buffer is drawn and emptied at a quad boundary, so a caller
 * may add any number of quads between begin and draw. Drawing works inside a display list, since
 * the arrays are read when the list is compiled.
 */
package net.minecraft.client.render;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class Tessellator {

	public static final Tessellator instance = new Tessellator();
	private static final int MAX_VERTICES = 65536;
	private static final int STRIDE = 9;
	private final float[] data = new float[MAX_VERTICES * STRIDE];
	private final FloatBuffer buffer = BufferUtils.createFloatBuffer(MAX_VERTICES * STRIDE);
	private int vertices = 0;
	private boolean hasTexture = false;
	private boolean hasColor = false;
	private float u;
	private float v;
	private float r = 1.0F;
	private float g = 1.0F;
	private float b = 1.0F;
	private float a = 1.0F;

	private Tessellator() {
	}

	/**
	 * Starts a new batch; until color is called the current GL colour applies to every vertex.
	 */
	public final void begin() {
		vertices = 0;
		hasTexture = false;
		hasColor = false;
	}

	public final void draw() {
		flush();
		hasTexture = false;
		hasColor = false;
	}

	public final void end() {
		draw();
	}

	private void flush() {
		if(vertices == 0) {
			return;
		}
		buffer.clear();
		buffer.put(data, 0, vertices * STRIDE);
		buffer.position(0);
		GL11.glVertexPointer(3, STRIDE * 4, buffer);
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		if(hasTexture) {
			buffer.position(3);
			GL11.glTexCoordPointer(2, STRIDE * 4, buffer);
			GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		}
		if(hasColor) {
			buffer.position(5);
			GL11.glColorPointer(4, STRIDE * 4, buffer);
			GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
		}
		GL11.glDrawArrays(GL11.GL_QUADS, 0, vertices);
		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		if(hasTexture) {
			GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		}
		if(hasColor) {
			GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
		}
		vertices = 0;
	}

	public final void color(float r, float g, float b) {
		color(r, g, b, 1.0F);
	}

	public final void color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		hasColor = true;
	}

	public final void color(int rgb) {
		color(rgb, 255);
	}

	public final void color(int rgb, int alpha) {
		color((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F, (alpha & 255) / 255.0F);
	}

	public final void vertexUV(float x, float y, float z, float u, float v) {
		this.u = u;
		this.v = v;
		hasTexture = true;
		vertex(x, y, z);
	}

	public final void vertex(float x, float y, float z) {
		int i = vertices * STRIDE;
		data[i] = x;
		data[i + 1] = y;
		data[i + 2] = z;
		data[i + 3] = u;
		data[i + 4] = v;
		data[i + 5] = r;
		data[i + 6] = g;
		data[i + 7] = b;
		data[i + 8] = a;
		// MAX_VERTICES is a multiple of 4, so a full buffer always ends on a whole quad.
		if(++vertices == MAX_VERTICES) {
			flush();
		}
	}
}
