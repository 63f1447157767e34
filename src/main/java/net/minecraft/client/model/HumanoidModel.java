/*
 * A blocky human: head, body, two arms and two legs, textured from a 64x32 skin. Model units are
 * skin pixels with y up, the feet at 0 and the face toward -z; the caller scales and places it.
 * Legs and arms swing in opposite pairs while walking and the head turns and tilts on its own.
 * grow widens every box by that many units on each side.
 */
package net.minecraft.client.model;

import net.minecraft.client.render.Tessellator;

import org.lwjgl.opengl.GL11;

public final class HumanoidModel {

	private final float grow;

	public HumanoidModel(float grow) {
		this.grow = grow;
	}

	/**
	 * walk is the distance walked (the swing phase), walkAmount 0..1 how strongly the limbs swing,
	 * headYaw and headPitch the head's turn from the body in degrees (positive pitch looks down).
	 */
	public final void render(float walk, float walkAmount, float headYaw, float headPitch) {
		float swing = (float)Math.cos(walk * 0.6662F) * 1.4F * walkAmount * 57.29578F;
		// Head pivots at the neck.
		part(0.0F, 24.0F, 0.0F, -headPitch, -headYaw, -4.0F, 0.0F, -4.0F, 8, 8, 8, 0, 0);
		part(0.0F, 12.0F, 0.0F, 0.0F, 0.0F, -4.0F, 0.0F, -2.0F, 8, 12, 4, 16, 16);
		// Arms hang from the shoulders and swing against the legs.
		part(6.0F, 22.0F, 0.0F, swing * 0.5F, 0.0F, -2.0F, -10.0F, -2.0F, 4, 12, 4, 40, 16);
		part(-6.0F, 22.0F, 0.0F, -swing * 0.5F, 0.0F, -2.0F, -10.0F, -2.0F, 4, 12, 4, 40, 16);
		part(2.0F, 12.0F, 0.0F, -swing, 0.0F, -2.0F, -12.0F, -2.0F, 4, 12, 4, 0, 16);
		part(-2.0F, 12.0F, 0.0F, swing, 0.0F, -2.0F, -12.0F, -2.0F, 4, 12, 4, 0, 16);
	}

	/**
	 * One box of w, h, d pixels with its low corner at x, y, z from the pivot, rotated about the
	 * pivot by pitch (about x) after yaw (about y); u, v is its place in the skin.
	 */
	private void part(float px, float py, float pz, float pitch, float yaw, float x, float y, float z, int w, int h, int d, int u, int v) {
		GL11.glPushMatrix();
		GL11.glTranslatef(px, py, pz);
		GL11.glRotatef(yaw, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
		float x0 = x - grow, y0 = y - grow, z0 = z - grow;
		float x1 = x + w + grow, y1 = y + h + grow, z1 = z + d + grow;
		Tessellator t = Tessellator.instance;
		t.begin();
		// Skin strips left to right: the right side (+x), the front (-z), the left side, the back;
		// top and bottom lie above the front and the left side.
		float su = 1.0F / 64.0F, sv = 1.0F / 32.0F;
		float top = (v + d) * sv, bottom = (v + d + h) * sv;
		float uRight = u * su, uFront = (u + d) * su, uLeft = (u + d + w) * su, uBack = (u + d + w + d) * su, uBackEnd = (u + 2 * d + 2 * w) * su;
		float uBottomEnd = (u + d + 2 * w) * su;
		// bottom
		t.vertexUV(x0, y0, z1, uBottomEnd, v * sv);
		t.vertexUV(x0, y0, z0, uBottomEnd, top);
		t.vertexUV(x1, y0, z0, uLeft, top);
		t.vertexUV(x1, y0, z1, uLeft, v * sv);
		// top
		t.vertexUV(x1, y1, z1, uFront, v * sv);
		t.vertexUV(x1, y1, z0, uFront, top);
		t.vertexUV(x0, y1, z0, uLeft, top);
		t.vertexUV(x0, y1, z1, uLeft, v * sv);
		// front (-z)
		t.vertexUV(x0, y1, z0, uLeft, top);
		t.vertexUV(x1, y1, z0, uFront, top);
		t.vertexUV(x1, y0, z0, uFront, bottom);
		t.vertexUV(x0, y0, z0, uLeft, bottom);
		// back (+z)
		t.vertexUV(x0, y1, z1, uBack, top);
		t.vertexUV(x0, y0, z1, uBack, bottom);
		t.vertexUV(x1, y0, z1, uBackEnd, bottom);
		t.vertexUV(x1, y1, z1, uBackEnd, top);
		// left (-x)
		t.vertexUV(x0, y1, z1, uBack, top);
		t.vertexUV(x0, y1, z0, uLeft, top);
		t.vertexUV(x0, y0, z0, uLeft, bottom);
		t.vertexUV(x0, y0, z1, uBack, bottom);
		// right (+x)
		t.vertexUV(x1, y0, z1, uRight, bottom);
		t.vertexUV(x1, y0, z0, uFront, bottom);
		t.vertexUV(x1, y1, z0, uFront, top);
		t.vertexUV(x1, y1, z1, uRight, top);
		t.draw();
		GL11.glPopMatrix();
	}
}
