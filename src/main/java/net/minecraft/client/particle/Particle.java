/*
 * One flying chip of a block: a small square cut from a corner of the block's terrain tile. It
 * falls under gravity, slows with drag, stops on solid cells and vanishes when its time is up.
 */
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.game.level.Level;

final class Particle {

	float prevX, prevY, prevZ;
	float x, y, z;
	private float motionX, motionY, motionZ;
	/**
	 * Top left of the chip in terrain.png texture coordinates; the chip is a quarter tile wide.
	 */
	final float u, v;
	final float size;
	private int age = 0;
	private final int lifetime;

	Particle(Random random, float x, float y, float z, float motionX, float motionY, float motionZ, int tex) {
		this.prevX = this.x = x;
		this.prevY = this.y = y;
		this.prevZ = this.z = z;
		this.motionX = motionX + (random.nextFloat() * 2.0F - 1.0F) * 0.04F;
		this.motionY = motionY + (random.nextFloat() * 2.0F - 1.0F) * 0.04F;
		this.motionZ = motionZ + (random.nextFloat() * 2.0F - 1.0F) * 0.04F;
		this.u = (tex % 16) / 16.0F + random.nextInt(4) / 64.0F;
		this.v = (tex / 16) / 16.0F + random.nextInt(4) / 64.0F;
		this.size = 0.05F + random.nextFloat() * 0.05F;
		this.lifetime = 8 + random.nextInt(16);
	}

	/**
	 * False once the particle has lived out its time.
	 */
	boolean tick(Level level) {
		prevX = x;
		prevY = y;
		prevZ = z;
		motionY -= 0.04F;
		float nextY = y + motionY;
		if(level.isSolidAt((int)Math.floor(x), (int)Math.floor(nextY), (int)Math.floor(z))) {
			// Lands on the surface below or stops against the block above.
			motionY = 0.0F;
			motionX *= 0.7F;
			motionZ *= 0.7F;
		} else {
			y = nextY;
		}
		float nextX = x + motionX;
		if(!level.isSolidAt((int)Math.floor(nextX), (int)Math.floor(y), (int)Math.floor(z))) {
			x = nextX;
		}
		float nextZ = z + motionZ;
		if(!level.isSolidAt((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(nextZ))) {
			z = nextZ;
		}
		motionX *= 0.98F;
		motionY *= 0.98F;
		motionZ *= 0.98F;
		return ++age < lifetime;
	}
}
