/*
 * Turns one block cell into quads on a Tessellator. Shape 0 is a box from the block's bounds
 * (full cubes and slabs), with each face shown only when shouldSideBeRendered allows it, shaded
 * by the light of the cell in front of it and a fixed factor per side. Shape 1 is two crossed
 * planes (plants, fire), shape 2 a torch, shape 3 a liquid, a box whose top sits lower unless
 * the same liquid lies above. Textures come from terrain.png, 16x16 tiles.
 */
package net.minecraft.client.render;

import net.minecraft.block.Block;
import net.minecraft.game.level.Level;

public final class BlockRenderer {

	/**
	 * Brightness factor per side: bottom, top, -z, +z, -x, +x.
	 */
	private static final float[] SHADE = {0.5F, 1.0F, 0.8F, 0.8F, 0.6F, 0.6F};
	private static final float LIQUID_TOP = 0.9F;
	private Tessellator tessellator;
	private Level level;

	public BlockRenderer(Tessellator tessellator, Level level) {
		this.tessellator = tessellator;
		this.level = level;
	}

	/**
	 * Adds the quads of the block at x, y, z to a batch already begun; true when any were added.
	 */
	public final boolean renderBlock(Block block, int x, int y, int z) {
		int shape = block.getRenderShape();
		if(shape == 1) {
			renderCross(block, x, y, z, level.getBrightness(x, y, z));
			return true;
		}
		if(shape == 2) {
			renderTorch(block, x, y, z, level.getBrightness(x, y, z));
			return true;
		}
		float top = block.maxY;
		if(shape == 3 && level.getMaterial(x, y + 1, z) != block.getMaterial()) {
			top = LIQUID_TOP;
		}
		return renderBox(block, x, y, z, x, y, z, top, false, 1.0F);
	}

	/**
	 * Draws the block on its own, centred at the origin with every face shown.
	 */
	public final void renderBlockForGui(Block block) {
		renderBlockForGui(block, 1.0F);
	}

	public final void renderBlockForGui(Block block, float brightness) {
		tessellator.begin();
		int shape = block.getRenderShape();
		if(shape == 1) {
			renderCross(block, -0.5F, -0.5F, -0.5F, brightness);
		} else if(shape == 2) {
			renderTorchAt(block, -0.5F, -0.5F, -0.5F, 0.0F, 0.0F, brightness);
		} else {
			renderBox(block, 0, 0, 0, -0.5F, -0.5F, -0.5F, block.maxY, true, brightness);
		}
		tessellator.draw();
	}

	/**
	 * Cell x, y, z is read for visibility and light; ox, oy, oz is where the box is drawn.
	 */
	private boolean renderBox(Block block, int x, int y, int z, float ox, float oy, float oz, float top, boolean gui, float brightness) {
		Tessellator t = tessellator;
		float x0 = ox + block.minX;
		float y0 = oy + block.minY;
		float z0 = oz + block.minZ;
		float x1 = ox + block.maxX;
		float y1 = oy + top;
		float z1 = oz + block.maxZ;
		boolean liquidTop = !gui && block.getRenderShape() == 3 && top < 1.0F;
		boolean drawn = false;
		for(int side = 0; side < 6; side++) {
			int nx = x + (side == 4 ? -1 : side == 5 ? 1 : 0);
			int ny = y + (side == 0 ? -1 : side == 1 ? 1 : 0);
			int nz = z + (side == 2 ? -1 : side == 3 ? 1 : 0);
			// A lowered liquid top shows even under a block that would hide a full top.
			if(!gui && !(side == 1 && liquidTop) && !block.shouldSideBeRendered(level, nx, ny, nz, side)) {
				continue;
			}
			drawn = true;
			float light = (gui ? brightness : level.getBrightness(nx, ny, nz)) * SHADE[side];
			t.color(light, light, light);
			int tex = block.getTextureForSide(side);
			float u0 = (tex % 16) / 16.0F;
			float v0 = (tex / 16) / 16.0F;
			// Texture coordinates follow the bounds, so a slab side shows the lower half of its
			// tile.
			if(side == 0) {
				float ua = u0 + block.minX / 16.0F, ub = u0 + block.maxX / 16.0F;
				float va = v0 + block.minZ / 16.0F, vb = v0 + block.maxZ / 16.0F;
				t.vertexUV(x0, y0, z1, ua, vb);
				t.vertexUV(x0, y0, z0, ua, va);
				t.vertexUV(x1, y0, z0, ub, va);
				t.vertexUV(x1, y0, z1, ub, vb);
			} else if(side == 1) {
				float ua = u0 + block.minX / 16.0F, ub = u0 + block.maxX / 16.0F;
				float va = v0 + block.minZ / 16.0F, vb = v0 + block.maxZ / 16.0F;
				t.vertexUV(x1, y1, z1, ub, vb);
				t.vertexUV(x1, y1, z0, ub, va);
				t.vertexUV(x0, y1, z0, ua, va);
				t.vertexUV(x0, y1, z1, ua, vb);
				if(liquidTop) {
					// The underside, seen from inside the liquid.
					t.vertexUV(x0, y1, z1, ua, vb);
					t.vertexUV(x0, y1, z0, ua, va);
					t.vertexUV(x1, y1, z0, ub, va);
					t.vertexUV(x1, y1, z1, ub, vb);
				}
			} else {
				float va = v0 + (1.0F - top) / 16.0F, vb = v0 + (1.0F - block.minY) / 16.0F;
				if(side == 2 || side == 3) {
					float ua = u0 + block.minX / 16.0F, ub = u0 + block.maxX / 16.0F;
					if(side == 2) {
						t.vertexUV(x0, y1, z0, ub, va);
						t.vertexUV(x1, y1, z0, ua, va);
						t.vertexUV(x1, y0, z0, ua, vb);
						t.vertexUV(x0, y0, z0, ub, vb);
					} else {
						t.vertexUV(x0, y1, z1, ua, va);
						t.vertexUV(x0, y0, z1, ua, vb);
						t.vertexUV(x1, y0, z1, ub, vb);
						t.vertexUV(x1, y1, z1, ub, va);
					}
				} else {
					float ua = u0 + block.minZ / 16.0F, ub = u0 + block.maxZ / 16.0F;
					if(side == 4) {
						t.vertexUV(x0, y1, z1, ub, va);
						t.vertexUV(x0, y1, z0, ua, va);
						t.vertexUV(x0, y0, z0, ua, vb);
						t.vertexUV(x0, y0, z1, ub, vb);
					} else {
						t.vertexUV(x1, y0, z1, ua, vb);
						t.vertexUV(x1, y0, z0, ub, vb);
						t.vertexUV(x1, y1, z0, ub, va);
						t.vertexUV(x1, y1, z1, ua, va);
					}
				}
			}
		}
		return drawn;
	}

	/**
	 * Two diagonal planes through the cell, each drawn from both sides. Fire takes the second
	 * plane from the tile below its own, where its second animation frame is written.
	 */
	private void renderCross(Block block, float x, float y, float z, float brightness) {
		Tessellator t = tessellator;
		t.color(brightness, brightness, brightness);
		for(int plane = 0; plane < 2; plane++) {
			int tex = block.getTextureForSide(plane + 2);
			if(plane == 1 && block == Block.fire) {
				tex += 16;
			}
			float u0 = (tex % 16) / 16.0F, u1 = u0 + 1.0F / 16.0F;
			float v0 = (tex / 16) / 16.0F, v1 = v0 + 1.0F / 16.0F;
			float xa = x + 0.05F, xb = x + 0.95F;
			float za = plane == 0 ? z + 0.05F : z + 0.95F;
			float zb = plane == 0 ? z + 0.95F : z + 0.05F;
			t.vertexUV(xa, y + 1.0F, za, u0, v0);
			t.vertexUV(xa, y, za, u0, v1);
			t.vertexUV(xb, y, zb, u1, v1);
			t.vertexUV(xb, y + 1.0F, zb, u1, v0);
			t.vertexUV(xb, y + 1.0F, zb, u1, v0);
			t.vertexUV(xb, y, zb, u1, v1);
			t.vertexUV(xa, y, za, u0, v1);
			t.vertexUV(xa, y + 1.0F, za, u0, v0);
		}
	}

	/**
	 * Stands on the block below when that is solid; otherwise leans out from a solid side
	 * neighbour.
	 */
	private void renderTorch(Block block, int x, int y, int z, float brightness) {
		float leanX = 0.0F;
		float leanZ = 0.0F;
		if(!level.isSolidAt(x, y - 1, z)) {
			if(level.isSolidAt(x - 1, y, z)) {
				leanX = 1.0F;
			} else if(level.isSolidAt(x + 1, y, z)) {
				leanX = -1.0F;
			} else if(level.isSolidAt(x, y, z - 1)) {
				leanZ = 1.0F;
			} else if(level.isSolidAt(x, y, z + 1)) {
				leanZ = -1.0F;
			}
		}
		renderTorchAt(block, x, y, z, leanX, leanZ, brightness);
	}

	/**
	 * Four planes one pixel from the centre, each the full tile wide, so only the stick drawn in
	 * the middle of the tile shows; a wall torch starts near the wall and tips away from it.
	 */
	private void renderTorchAt(Block block, float x, float y, float z, float leanX, float leanZ, float brightness) {
		Tessellator t = tessellator;
		t.color(brightness, brightness, brightness);
		int tex = block.getTextureForSide(0);
		float u0 = (tex % 16) / 16.0F, u1 = u0 + 1.0F / 16.0F;
		float v0 = (tex / 16) / 16.0F, v1 = v0 + 1.0F / 16.0F;
		float cx = x + 0.5F - leanX * 0.3F;
		float cz = z + 0.5F - leanZ * 0.3F;
		float by = y + (leanX != 0.0F || leanZ != 0.0F ? 0.2F : 0.0F);
		float tx = leanX * 0.4F;
		float tz = leanZ * 0.4F;
		float p = 1.0F / 16.0F;
		// -x, +x, -z, +z planes, each wound to face outward.
		t.vertexUV(cx - p + tx, by + 1.0F, cz - 0.5F + tz, u0, v0);
		t.vertexUV(cx - p, by, cz - 0.5F, u0, v1);
		t.vertexUV(cx - p, by, cz + 0.5F, u1, v1);
		t.vertexUV(cx - p + tx, by + 1.0F, cz + 0.5F + tz, u1, v0);
		t.vertexUV(cx + p + tx, by + 1.0F, cz + 0.5F + tz, u0, v0);
		t.vertexUV(cx + p, by, cz + 0.5F, u0, v1);
		t.vertexUV(cx + p, by, cz - 0.5F, u1, v1);
		t.vertexUV(cx + p + tx, by + 1.0F, cz - 0.5F + tz, u1, v0);
		t.vertexUV(cx + 0.5F + tx, by + 1.0F, cz - p + tz, u0, v0);
		t.vertexUV(cx + 0.5F, by, cz - p, u0, v1);
		t.vertexUV(cx - 0.5F, by, cz - p, u1, v1);
		t.vertexUV(cx - 0.5F + tx, by + 1.0F, cz - p + tz, u1, v0);
		t.vertexUV(cx - 0.5F + tx, by + 1.0F, cz + p + tz, u0, v0);
		t.vertexUV(cx - 0.5F, by, cz + p, u0, v1);
		t.vertexUV(cx + 0.5F, by, cz + p, u1, v1);
		t.vertexUV(cx + 0.5F + tx, by + 1.0F, cz + p + tz, u1, v0);
		// The top of the stick: the 2x2 pixels at rows 6 and 7 of the tile, ten pixels up.
		float h = 10.0F / 16.0F;
		float hx = cx + tx * h, hz = cz + tz * h, hy = by + h;
		float ua = u0 + 7.0F / 256.0F, ub = u0 + 9.0F / 256.0F;
		float va = v0 + 6.0F / 256.0F, vb = v0 + 8.0F / 256.0F;
		t.vertexUV(hx + p, hy, hz + p, ub, vb);
		t.vertexUV(hx + p, hy, hz - p, ub, va);
		t.vertexUV(hx - p, hy, hz - p, ua, va);
		t.vertexUV(hx - p, hy, hz + p, ua, vb);
	}
}
