/*
 * Compiles one 16x16x16 block region of a level into two OpenGL display lists, one per render
 * pass, and reports which of them are worth drawing. A caller sets dirty, calls rebuild to
 * recompile, calls updateVisibility each frame with the frustum, then collects list ids through
 * addDisplayLists. The layerEmpty flags carry rebuild's results to addDisplayLists.
 */
package net.minecraft.client.render;

import net.minecraft.game.level.Level;
import net.minecraft.block.Block;
import net.minecraft.entity.LivingEntity;

import org.lwjgl.opengl.GL11;

public final class RenderChunk {

	private Level world;
	/**
	 * First of two consecutive display list ids: layer 0 uses this id and layer 1 uses id + 1, so
	 * the caller must reserve both.
	 */
	private int displayList = -1;
	private static Tessellator tessellator = Tessellator.instance;
	public static int chunkUpdates = 0;
	private int originX;
	private int originY;
	private int originZ;
	private int sizeX;
	private int sizeY;
	private int sizeZ;
	public boolean visible = false;
	private boolean[] layerEmpty = new boolean[2];
	public boolean dirty;
	private BlockRenderer blockRenderer;

	public RenderChunk(Level world, int originX, int originY, int originZ, int unused, int displayList) {
		blockRenderer = new BlockRenderer(Tessellator.instance, world);
		this.world = world;
		this.originX = originX;
		this.originY = originY;
		this.originZ = originZ;
		sizeZ = 16;
		sizeY = 16;
		sizeX = 16;
		ChunkStats.instance.record(sizeX * sizeX + sizeY * sizeY + sizeZ * sizeZ);
		this.displayList = displayList;
		resetLayers();
	}

	public final void rebuild() {
		if(!dirty) {
			return;
		}
		chunkUpdates++;
		int minX = originX;
		int minY = originY;
		int minZ = originZ;
		int maxX = originX + sizeX;
		int maxY = originY + sizeY;
		int maxZ = originZ + sizeZ;
		for(int layer = 0; layer < 2; layer++) {
			layerEmpty[layer] = true;
		}
		for(int layer = 0; layer < 2; layer++) {
			int needsAnotherPass = 0;
			boolean rendered = false;
			tessellator.begin();
			// The list is compiled, not executed. Blocks belonging to the other pass
			// are skipped here but set needsAnotherPass.
			GL11.glNewList(displayList + layer, GL11.GL_COMPILE);
			for(int x = minX; x < maxX; x++) {
				for(int y = minY; y < maxY; y++) {
					for(int z = minZ; z < maxZ; z++) {
						int blockId;
						if((blockId = world.getBlockId(x, y, z)) > 0) {
							Block block;
							if((block = Block.blocks[blockId]).getRenderPass() != layer) {
								needsAnotherPass = 1;
							} else {
								rendered |= blockRenderer.renderBlock(block, x, y, z);
							}
						}
					}
				}
			}
			tessellator.draw();
			GL11.glEndList();
			if(rendered) {
				layerEmpty[layer] = false;
			}
			// If no block belongs to another pass, the loop stops after layer 0. Layer 1's list is
			// then not recompiled, but it stays flagged empty, so it is never submitted.
			if(needsAnotherPass == 0) {
				break;
			}
		}
	}

	/**
	 * Measures to the chunk's minimum corner, not its centre; e.g. an entity at x=20 and an origin
	 * at x=16, with the other axes equal, gives 16.
	 */
	public final float distanceSqTo(LivingEntity entity) {
		float dx = entity.posX - originX;
		float dy = entity.posY - originY;
		float dz = entity.posZ - originZ;
		return dx * dx + dy * dy + dz * dz;
	}

	private void resetLayers() {
		for(int layer = 0; layer < 2; layer++) {
			layerEmpty[layer] = true;
		}
	}

	public final void releaseWorld() {
		resetLayers();
		world = null;
	}

	/**
	 * Writes this layer's list id at lists[index] only when the chunk is visible and the layer is
	 * non-empty. It returns the next free slot, so calls can be chained across chunks into one
	 * array.
	 */
	public final int addDisplayLists(int[] lists, int index, int layer) {
		if(!visible) {
			return index;
		}
		if(!layerEmpty[layer]) {
			lists[index++] = displayList + layer;
		}
		return index;
	}

	public final void updateVisibility(Frustum frustum) {
		visible = frustum.isBoxVisible(originX, originY, originZ, originX + sizeX, originY + sizeY, originZ + sizeZ);
	}
}
