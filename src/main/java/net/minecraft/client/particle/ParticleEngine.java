/*
 * Keeps the block chips flying in the level: crack throws one off the face being dug each tick,
 * destroy bursts a broken block into a 4x4x4 cloud. tick moves them and drops the expired ones,
 * render draws each as a square of its block's texture turned to face the camera and lit by the
 * cell it is in.
 */
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.render.Tessellator;
import net.minecraft.client.render.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.game.level.Level;

import org.lwjgl.opengl.GL11;

public final class ParticleEngine {

	private Level level;
	private TextureManager textures;
	private final List<Particle> particles = new ArrayList<>();
	private final Random random = new Random();

	public ParticleEngine(Level level, TextureManager textures) {
		this.level = level;
		this.textures = textures;
	}

	public final void setLevel(Level level) {
		this.level = level;
		particles.clear();
	}

	/**
	 * One chip from a random point on the given face (0 bottom, 1 top, 2 -z, 3 +z, 4 -x, 5 +x) of
	 * the block at x, y, z, pushed a little out of the face.
	 */
	public final void crack(int x, int y, int z, int face) {
		int id = level.getBlockId(x, y, z);
		if(id == 0) {
			return;
		}
		Block block = Block.blocks[id];
		float px = x + block.minX + random.nextFloat() * (block.maxX - block.minX);
		float py = y + block.minY + random.nextFloat() * (block.maxY - block.minY);
		float pz = z + block.minZ + random.nextFloat() * (block.maxZ - block.minZ);
		float mx = 0.0F, my = 0.0F, mz = 0.0F;
		if(face == 0) {
			py = y + block.minY - 0.1F;
			my = -0.05F;
		} else if(face == 1) {
			py = y + block.maxY + 0.1F;
			my = 0.1F;
		} else if(face == 2) {
			pz = z + block.minZ - 0.1F;
			mz = -0.05F;
		} else if(face == 3) {
			pz = z + block.maxZ + 0.1F;
			mz = 0.05F;
		} else if(face == 4) {
			px = x + block.minX - 0.1F;
			mx = -0.05F;
		} else {
			px = x + block.maxX + 0.1F;
			mx = 0.05F;
		}
		particles.add(new Particle(random, px, py, pz, mx, my, mz, block.getTextureForSide(face)));
	}

	/**
	 * Breaks the block at x, y, z into chips thrown outward from its centre; call it while the
	 * block id is still in the cell or pass the cell just emptied, using the given id.
	 */
	public final void destroy(int x, int y, int z, int id) {
		if(id == 0) {
			return;
		}
		Block block = Block.blocks[id];
		for(int i = 0; i < 4; i++) {
			for(int j = 0; j < 4; j++) {
				for(int k = 0; k < 4; k++) {
					float px = x + (i + 0.5F) / 4.0F;
					float py = y + (j + 0.5F) / 4.0F;
					float pz = z + (k + 0.5F) / 4.0F;
					particles.add(new Particle(random, px, py, pz, (px - x - 0.5F) * 0.3F, (py - y - 0.5F) * 0.3F + 0.1F, (pz - z - 0.5F) * 0.3F,
							block.getTextureForSide(random.nextInt(6))));
				}
			}
		}
	}

	public final void destroy(int x, int y, int z) {
		destroy(x, y, z, level.getBlockId(x, y, z));
	}

	public final void tick() {
		for(int i = particles.size() - 1; i >= 0; i--) {
			if(!particles.get(i).tick(level)) {
				particles.remove(i);
			}
		}
	}

	public final int count() {
		return particles.size();
	}

	/**
	 * Draws from the camera entity's view; its interpolated yaw and pitch give the directions
	 * the squares lie along.
	 */
	public final void render(Entity camera, float partial) {
		if(particles.isEmpty()) {
			return;
		}
		float yaw = (float)Math.toRadians(camera.prevRotationYaw + (camera.rotationYaw - camera.prevRotationYaw) * partial);
		float pitch = (float)Math.toRadians(camera.prevRotationPitch + (camera.rotationPitch - camera.prevRotationPitch) * partial);
		// Screen right and screen up in level space for a camera looking along yaw and pitch.
		float rx = (float)Math.cos(yaw), rz = (float)Math.sin(yaw);
		float ux = (float)(Math.sin(yaw) * Math.sin(pitch)), uy = (float)Math.cos(pitch), uz = (float)(-Math.cos(yaw) * Math.sin(pitch));
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textures.loadTexture("/terrain.png"));
		Tessellator t = Tessellator.instance;
		t.begin();
		for(int i = 0; i < particles.size(); i++) {
			Particle p = particles.get(i);
			float x = p.prevX + (p.x - p.prevX) * partial;
			float y = p.prevY + (p.y - p.prevY) * partial;
			float z = p.prevZ + (p.z - p.prevZ) * partial;
			float light = level.getBrightness((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
			float s = p.size;
			float u1 = p.u + 1.0F / 64.0F, v1 = p.v + 1.0F / 64.0F;
			t.color(light, light, light);
			t.vertexUV(x - rx * s - ux * s, y - uy * s, z - rz * s - uz * s, p.u, v1);
			t.vertexUV(x + rx * s - ux * s, y - uy * s, z + rz * s - uz * s, u1, v1);
			t.vertexUV(x + rx * s + ux * s, y + uy * s, z + rz * s + uz * s, u1, p.v);
			t.vertexUV(x - rx * s + ux * s, y + uy * s, z - rz * s + uz * s, p.u, p.v);
		}
		t.draw();
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
