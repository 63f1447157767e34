/*
 * Draws the level. setLevel cuts the level into 16x16x16 RenderChunks, each with two display
 * lists (opaque and translucent pass), and listens to the level so that block and light changes
 * mark the chunks around them dirty; updateDirtyChunks rebuilds the nearest few per frame. Two
 * more lists hold the surroundings: the sea floor and sky planes, and the sea of the level's
 * liquid (textured with water.png) around the level. Entities, clouds, the hit outline and the
 * digging overlay are drawn directly. Sounds from the level go on to the sound engine.
 */
package net.minecraft.client.render;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.game.entity.misc.EntityItem;
import net.minecraft.game.entity.misc.EntityTNTPrimed;
import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.game.level.Level;
import net.minecraft.game.level.LevelListener;
import net.minecraft.game.physics.AABB;
import net.minecraft.game.physics.HitResult;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class LevelRenderer implements LevelListener {

	/**
	 * Chunks rebuilt per frame at most.
	 */
	private static final int REBUILDS_PER_FRAME = 8;
	/**
	 * How far the sea, floor and sky reach beyond the level's sides.
	 */
	private static final int SURROUNDING = 512;
	public Level level;
	private GameClient game;
	private TextureManager textures;
	private RenderChunk[] chunks;
	/**
	 * The same chunks ordered nearest first, re-sorted each frame for pass 0.
	 */
	private RenderChunk[] sortedChunks;
	private List<RenderChunk> dirtyChunks = new ArrayList<>();
	private int xChunks;
	private int yChunks;
	private int zChunks;
	private int listBase = -1;
	private int listCount = 0;
	private int surroundLists;
	private int[] listIds;
	private IntBuffer listBuffer;
	private HumanoidModel humanoidModel = new HumanoidModel(0.0F);
	private BlockRenderer blockRenderer;
	private int ticks = 0;
	private int visibleChunks = 0;
	private int entitiesRendered = 0;
	private int entitiesTotal = 0;

	public LevelRenderer(GameClient game, TextureManager textures) {
		this.game = game;
		this.textures = textures;
	}

	public final void setLevel(Level level) {
		if(this.level != null) {
			this.level.removeListener(this);
			for(int i = 0; i < chunks.length; i++) {
				chunks[i].releaseWorld();
			}
		}
		if(listBase >= 0) {
			GL11.glDeleteLists(listBase, listCount);
			listBase = -1;
		}
		dirtyChunks.clear();
		this.level = level;
		if(level == null) {
			chunks = sortedChunks = new RenderChunk[0];
			return;
		}
		level.addListener(this);
		blockRenderer = new BlockRenderer(Tessellator.instance, level);
		xChunks = (level.width + 15) / 16;
		yChunks = (level.height + 15) / 16;
		zChunks = (level.depth + 15) / 16;
		int count = xChunks * yChunks * zChunks;
		listCount = count * 2 + 2;
		listBase = GL11.glGenLists(listCount);
		surroundLists = listBase + count * 2;
		ChunkStats.instance.reset();
		chunks = new RenderChunk[count];
		for(int x = 0; x < xChunks; x++) {
			for(int y = 0; y < yChunks; y++) {
				for(int z = 0; z < zChunks; z++) {
					int index = (z * yChunks + y) * xChunks + x;
					chunks[index] = new RenderChunk(level, x << 4, y << 4, z << 4, 16, listBase + index * 2);
				}
			}
		}
		sortedChunks = chunks.clone();
		listIds = new int[count];
		listBuffer = BufferUtils.createIntBuffer(count);
		setDirty(0, 0, 0, level.width, level.height, level.depth);
		compileSurroundings();
	}

	/**
	 * List 0: an untextured floor two blocks under the sea surface and a sky plane above the
	 * level, both covering the level and the area around it. List 1: the sea surface around the
	 * level, one texture repeat per block.
	 */
	private void compileSurroundings() {
		Tessellator t = Tessellator.instance;
		int w = level.width;
		int d = level.depth;
		float sea = level.waterLevel - 0.1F;
		float floor = level.waterLevel - 2.0F;
		float sky = level.height + 10.0F;
		GL11.glNewList(surroundLists, GL11.GL_COMPILE);
		t.begin();
		t.color(0.35F, 0.33F, 0.3F);
		quadUp(t, -SURROUNDING, floor, -SURROUNDING, w + SURROUNDING, d + SURROUNDING, false);
		int skyColor = level.skyColor;
		t.color((skyColor >> 16 & 255) / 255.0F, (skyColor >> 8 & 255) / 255.0F, (skyColor & 255) / 255.0F);
		quadDown(t, -SURROUNDING, sky, -SURROUNDING, w + SURROUNDING, d + SURROUNDING);
		t.draw();
		GL11.glEndList();
		GL11.glNewList(surroundLists + 1, GL11.GL_COMPILE);
		t.begin();
		t.color(1.0F, 1.0F, 1.0F);
		// Four strips that together frame the level.
		quadUp(t, -SURROUNDING, sea, -SURROUNDING, w + SURROUNDING, 0, true);
		quadUp(t, -SURROUNDING, sea, d, w + SURROUNDING, d + SURROUNDING, true);
		quadUp(t, -SURROUNDING, sea, 0, 0, d, true);
		quadUp(t, w, sea, 0, w + SURROUNDING, d, true);
		t.draw();
		GL11.glEndList();
	}

	/**
	 * A horizontal rectangle facing up, with texture coordinates equal to level coordinates when
	 * textured.
	 */
	private static void quadUp(Tessellator t, float x0, float y, float z0, float x1, float z1, boolean textured) {
		if(textured) {
			t.vertexUV(x1, y, z1, x1, z1);
			t.vertexUV(x1, y, z0, x1, z0);
			t.vertexUV(x0, y, z0, x0, z0);
			t.vertexUV(x0, y, z1, x0, z1);
		} else {
			t.vertex(x1, y, z1);
			t.vertex(x1, y, z0);
			t.vertex(x0, y, z0);
			t.vertex(x0, y, z1);
		}
	}

	private static void quadDown(Tessellator t, float x0, float y, float z0, float x1, float z1) {
		t.vertex(x0, y, z1);
		t.vertex(x0, y, z0);
		t.vertex(x1, y, z0);
		t.vertex(x1, y, z1);
	}

	/**
	 * Marks every chunk touching the cells x0..x1, y0..y1, z0..z1 (inclusive) dirty.
	 */
	private void setDirty(int x0, int y0, int z0, int x1, int y1, int z1) {
		x0 = Math.max(0, x0 >> 4);
		y0 = Math.max(0, y0 >> 4);
		z0 = Math.max(0, z0 >> 4);
		x1 = Math.min(xChunks - 1, x1 >> 4);
		y1 = Math.min(yChunks - 1, y1 >> 4);
		z1 = Math.min(zChunks - 1, z1 >> 4);
		for(int x = x0; x <= x1; x++) {
			for(int y = y0; y <= y1; y++) {
				for(int z = z0; z <= z1; z++) {
					RenderChunk chunk = chunks[(z * yChunks + y) * xChunks + x];
					if(!chunk.dirty) {
						chunk.dirty = true;
						dirtyChunks.add(chunk);
					}
				}
			}
		}
	}

	@Override
	public final void levelLoaded() {
		setDirty(0, 0, 0, level.width, level.height, level.depth);
	}

	@Override
	public final void setBlocksDirty(int x1, int y1, int z1, int x2, int y2, int z2) {
		setDirty(x1 - 1, y1 - 1, z1 - 1, x2 + 1, y2 + 1, z2 + 1);
	}

	/**
	 * The neighbours count too, since the change can show or hide their faces.
	 */
	@Override
	public final void tileChanged(int x, int y, int z) {
		setDirty(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);
	}

	@Override
	public final void playSound(String name, float x, float y, float z, float volume, float pitch) {
		game.renderEngine.playSound(name, x, y, z, volume, pitch);
	}

	public final void cull(Frustum frustum) {
		for(int i = 0; i < chunks.length; i++) {
			chunks[i].updateVisibility(frustum);
		}
	}

	/**
	 * Rebuilds the dirty chunks nearest the player, a few per call; the rest wait for later
	 * frames. The nearest are picked one at a time rather than by sorting.
	 */
	public final void updateDirtyChunks(EntityPlayer player) {
		DistanceComparator nearer = new DistanceComparator(player);
		for(int n = 0; n < REBUILDS_PER_FRAME && !dirtyChunks.isEmpty(); n++) {
			int best = 0;
			for(int i = 1; i < dirtyChunks.size(); i++) {
				if(nearer.compare(dirtyChunks.get(i), dirtyChunks.get(best)) < 0) {
					best = i;
				}
			}
			RenderChunk chunk = dirtyChunks.remove(best);
			chunk.rebuild();
			chunk.dirty = false;
		}
	}

	/**
	 * Calls the visible chunks' lists for one pass, nearest first for the opaque pass and
	 * furthest first for the translucent one, then the surroundings for that pass. Returns how
	 * many chunk lists were called.
	 */
	public final int render(EntityPlayer player, int pass) {
		if(pass == 0) {
			// Insertion sort: the order changes little between frames, so this is nearly linear.
			DistanceComparator nearer = new DistanceComparator(player);
			for(int i = 1; i < sortedChunks.length; i++) {
				RenderChunk chunk = sortedChunks[i];
				int j = i;
				for(; j > 0 && nearer.compare(chunk, sortedChunks[j - 1]) < 0; j--) {
					sortedChunks[j] = sortedChunks[j - 1];
				}
				sortedChunks[j] = chunk;
			}
		}
		int count = 0;
		for(int i = 0; i < sortedChunks.length; i++) {
			count = sortedChunks[pass == 0 ? i : sortedChunks.length - 1 - i].addDisplayLists(listIds, count, pass);
		}
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textures.loadTexture("/terrain.png"));
		if(count > 0) {
			listBuffer.clear();
			listBuffer.put(listIds, 0, count);
			listBuffer.flip();
			GL11.glCallLists(listBuffer);
		}
		if(pass == 0) {
			visibleChunks = 0;
			for(int i = 0; i < chunks.length; i++) {
				if(chunks[i].visible) {
					visibleChunks++;
				}
			}
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glCallList(surroundLists);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
		} else {
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textures.loadTexture("/water.png"));
			GL11.glCallList(surroundLists + 1);
		}
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		return count;
	}

	/**
	 * Every entity but the player whose box is in view: living ones as humanoids, items as small
	 * spinning blocks or item tiles, lit TNT as a TNT block that swells and flashes white as its
	 * fuse runs out.
	 */
	public final void renderEntities(Frustum frustum, float partial) {
		List entities = level.entityManager.entityList;
		entitiesTotal = entities.size();
		entitiesRendered = 0;
		for(int i = 0; i < entities.size(); i++) {
			Entity e = (Entity)entities.get(i);
			AABB box = e.boundingBox;
			if(e == game.player || !frustum.isBoxVisible(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ)) {
				continue;
			}
			entitiesRendered++;
			float x = e.prevPosX + (e.posX - e.prevPosX) * partial;
			float y = e.prevPosY + (e.posY - e.prevPosY) * partial;
			float z = e.prevPosZ + (e.posZ - e.prevPosZ) * partial;
			float light = e.getBrightness();
			GL11.glPushMatrix();
			if(e instanceof EntityItem) {
				EntityItem item = (EntityItem)e;
				float age = e.ticksExisted + partial;
				GL11.glTranslatef(x, y + (float)Math.sin(age / 10.0F) * 0.1F + 0.1F, z);
				GL11.glRotatef(age * 3.0F, 0.0F, 1.0F, 0.0F);
				GL11.glScalef(0.25F, 0.25F, 0.25F);
				renderItemStack(item.item.itemID, light);
			} else if(e instanceof EntityTNTPrimed) {
				EntityTNTPrimed tnt = (EntityTNTPrimed)e;
				float fuse = tnt.fuse - partial + 1.0F;
				float swell = fuse < 10.0F ? 1.0F + (1.0F - Math.max(fuse, 0.0F) / 10.0F) * 0.3F : 1.0F;
				GL11.glTranslatef(x, y, z);
				GL11.glScalef(swell, swell, swell);
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, textures.loadTexture("/terrain.png"));
				blockRenderer.renderBlockForGui(Block.tnt, light);
				if(tnt.fuse / 5 % 2 == 0) {
					GL11.glDisable(GL11.GL_TEXTURE_2D);
					GL11.glEnable(GL11.GL_BLEND);
					GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
					blockRenderer.renderBlockForGui(Block.tnt, 0.6F);
					GL11.glDisable(GL11.GL_BLEND);
					GL11.glEnable(GL11.GL_TEXTURE_2D);
				}
			} else if(e instanceof LivingEntity) {
				renderLiving((LivingEntity)e, x, y, z, light, partial);
			}
			GL11.glPopMatrix();
		}
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	private void renderItemStack(int id, float light) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textures.loadTexture("/terrain.png"));
		if(id < 256 && Block.blocks[id] != null) {
			blockRenderer.renderBlockForGui(Block.blocks[id], light);
			return;
		}
		int tex = new net.minecraft.item.ItemStack(id).getItem().getItemValue();
		float u = tex % 16 / 16.0F, v = tex / 16 / 16.0F, d = 1.0F / 16.0F;
		GL11.glDisable(GL11.GL_CULL_FACE);
		Tessellator t = Tessellator.instance;
		t.begin();
		t.color(light, light, light);
		t.vertexUV(-0.5F, -0.5F, 0.0F, u, v + d);
		t.vertexUV(0.5F, -0.5F, 0.0F, u + d, v + d);
		t.vertexUV(0.5F, 0.5F, 0.0F, u + d, v);
		t.vertexUV(-0.5F, 0.5F, 0.0F, u, v);
		t.draw();
		GL11.glEnable(GL11.GL_CULL_FACE);
	}

	/**
	 * Players and mobs, 1.8 blocks tall with the char.png skin, reddened while hurt and falling
	 * over sideways while dying.
	 */
	private void renderLiving(LivingEntity e, float x, float y, float z, float light, float partial) {
		float bodyYaw = e.prevRenderYawOffset + (e.renderYawOffsetLiving - e.prevRenderYawOffset) * partial;
		float yaw = e.prevRotationYaw + (e.rotationYaw - e.prevRotationYaw) * partial;
		float pitch = e.prevRotationPitch + (e.rotationPitch - e.prevRotationPitch) * partial;
		float walk = e.prevDistanceWalked + (e.distanceWalked - e.prevDistanceWalked) * partial;
		float amount = 0.0F;
		if(e instanceof EntityPlayer) {
			EntityPlayer p = (EntityPlayer)e;
			// swing reaches 0.1 at full walking speed.
			amount = Math.min(1.0F, (p.prevSwing + (p.swing - p.prevSwing) * partial) * 10.0F);
		}
		GL11.glTranslatef(x, y - e.yOffset, z);
		// A body yaw of 0 walks toward +z and the model faces -z: turn it round so the face leads.
		GL11.glRotatef(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);
		if(e.deathTime > 0) {
			float fall = Math.min(1.0F, (e.deathTime + partial - 1.0F) / 20.0F * 1.6F);
			GL11.glRotatef(fall * 90.0F, 0.0F, 0.0F, 1.0F);
		}
		float scale = 1.8F / 32.0F;
		GL11.glScalef(scale, scale, scale);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textures.loadTexture("/char.png"));
		if(e.hurtTime > 0 || e.deathTime > 0) {
			GL11.glColor4f(light, light * 0.5F, light * 0.5F, 1.0F);
		} else {
			GL11.glColor4f(light, light, light, 1.0F);
		}
		humanoidModel.render(walk, amount, yaw - bodyYaw, pitch);
	}

	/**
	 * A layer of flat clouds above the level, drifting along x. Each 12-block cell is cloud or
	 * clear by a hash of its position, so the pattern stays fixed as it moves.
	 */
	public final void renderClouds(float partial) {
		Entity camera = game.player;
		float drift = (ticks + partial) * 0.03F;
		float y = level.height + 2.0F;
		int cell = 12;
		int cx = camera == null ? level.width / 2 : (int)camera.posX;
		int cz = camera == null ? level.depth / 2 : (int)camera.posZ;
		int range = 256 / cell;
		int startX = (int)Math.floor((cx - drift) / cell);
		int startZ = cz / cell;
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		Tessellator t = Tessellator.instance;
		t.begin();
		t.color(level.cloudColor, 204);
		for(int i = startX - range; i <= startX + range; i++) {
			for(int j = startZ - range; j <= startZ + range; j++) {
				int hash = i * 73856093 ^ j * 19349663;
				hash ^= hash >>> 13;
				hash *= 0x5bd1e995;
				hash ^= hash >>> 15;
				if((hash & 7) < 3) {
					float x0 = i * cell + drift;
					float z0 = j * cell;
					quadDown(t, x0, y, z0, x0 + cell, z0 + cell);
				}
			}
		}
		t.draw();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * Darkens the block being dug, more as progress (0..1) grows.
	 */
	public final void renderDestroyProgress(HitResult hit, float progress) {
		int id = level.getBlockId(hit.x, hit.y, hit.z);
		if(id == 0) {
			return;
		}
		AABB box = Block.blocks[id].getBoundingBox(hit.x, hit.y, hit.z).expand(0.002F, 0.002F, 0.002F);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		Tessellator t = Tessellator.instance;
		t.begin();
		t.color(0.0F, 0.0F, 0.0F, Math.min(progress, 1.0F) * 0.6F);
		quadDown(t, box.minX, box.minY, box.minZ, box.maxX, box.maxZ);
		quadUp(t, box.minX, box.maxY, box.minZ, box.maxX, box.maxZ, false);
		t.vertex(box.minX, box.maxY, box.minZ);
		t.vertex(box.maxX, box.maxY, box.minZ);
		t.vertex(box.maxX, box.minY, box.minZ);
		t.vertex(box.minX, box.minY, box.minZ);
		t.vertex(box.minX, box.maxY, box.maxZ);
		t.vertex(box.minX, box.minY, box.maxZ);
		t.vertex(box.maxX, box.minY, box.maxZ);
		t.vertex(box.maxX, box.maxY, box.maxZ);
		t.vertex(box.minX, box.maxY, box.maxZ);
		t.vertex(box.minX, box.maxY, box.minZ);
		t.vertex(box.minX, box.minY, box.minZ);
		t.vertex(box.minX, box.minY, box.maxZ);
		t.vertex(box.maxX, box.minY, box.maxZ);
		t.vertex(box.maxX, box.minY, box.minZ);
		t.vertex(box.maxX, box.maxY, box.minZ);
		t.vertex(box.maxX, box.maxY, box.maxZ);
		t.draw();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * The edges of the picked block's box or of the picked entity's box, in translucent black.
	 */
	public final void renderHitOutline(HitResult hit) {
		AABB box;
		if(hit.type == 1) {
			box = hit.entity.boundingBox;
		} else {
			int id = level.getBlockId(hit.x, hit.y, hit.z);
			if(id == 0) {
				return;
			}
			box = Block.blocks[id].getBoundingBox(hit.x, hit.y, hit.z);
		}
		box = box.expand(0.002F, 0.002F, 0.002F);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.4F);
		GL11.glBegin(GL11.GL_LINES);
		for(int edge = 0; edge < 12; edge++) {
			// Four edges along each axis; the two low bits choose the other two coordinates.
			int axis = edge / 4;
			boolean first = (edge & 1) != 0;
			boolean second = (edge & 2) != 0;
			for(int end = 0; end < 2; end++) {
				boolean along = end == 1;
				float x = (axis == 0 ? along : first) ? box.maxX : box.minX;
				float y = (axis == 1 ? along : axis == 0 ? first : second) ? box.maxY : box.minY;
				float z = (axis == 2 ? along : second) ? box.maxZ : box.minZ;
				GL11.glVertex3f(x, y, z);
			}
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public final String getDebugInfo() {
		return "C: " + visibleChunks + "/" + ChunkStats.instance.chunks + ". D: " + dirtyChunks.size() + ". E: " + entitiesRendered + "/" + entitiesTotal
				+ (game.particleEngine != null ? ". P: " + game.particleEngine.count() : "");
	}

	public final void tick() {
		ticks++;
	}
}
