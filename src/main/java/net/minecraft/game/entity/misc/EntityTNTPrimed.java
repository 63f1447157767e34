/*
 * Simulates a lit TNT block. The constructor gives it a small horizontal push, an upward hop of
 * 0.2 and a 40-tick fuse. Each onUpdate applies gravity, drag and ground bounce, then counts the
 * fuse down. When the fuse runs out it plays a sound, marks itself dead and asks the world for a
 * power-4 explosion at its position.
 */
package net.minecraft.game.entity.misc;

import net.minecraft.entity.Entity;
import net.minecraft.game.level.Level;
import util.MathHelper;

/**
 * A TNT block that hasn't exploded yet (still flying)
 * 
 */
public final class EntityTNTPrimed extends Entity {

	private float velocityX;
	private float velocityY;
	private float velocityZ;

	/**
	 * How many ticks until the fuse runs out
	 */
	public int fuse = 0;

	/**
	 * Constructs a flying TNT entity with a specified location and a random
	 * direction
	 * 
	 * @param x
	 *            X position
	 * @param y
	 *            Y position
	 * @param z
	 *            Z position
	 */
	public EntityTNTPrimed(Level w, float x, float y, float z) {
		super(w);

		setSize(0.98f, 0.98f);
		yOffset = height / 2.0F;
		setPosition(x, y, z);

		float direction = (float) (Math.random() * 3.1415927F * 2.0D);
		velocityX = -MathHelper.sin(direction) * 0.02F;
		velocityY = 0.2F;
		velocityZ = -MathHelper.cos(direction) * 0.02F;
		makeStepSound = false;
		fuse = 40;

		// Starting the previous position at the spawn point makes previous and current position
		// agree before the first onUpdate.
		prevPosX = x;
		prevPosY = y;
		prevPosZ = z;
	}

	/**
	 * Checks whether the entity is alive or not
	 */
	@Override
	public final boolean isAlive() {
		return !isDead;
	}

	/**
	 * Called every tick to update the entity
	 */
	@Override
	public final void onUpdate() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;

		velocityY -= 0.04F;
		moveEntity(velocityX, velocityY, velocityZ);
		velocityX *= 0.98F;
		velocityY *= 0.98F;
		velocityZ *= 0.98F;

		if (onGround) {
			velocityX *= 0.7F;
			velocityZ *= 0.7F;
			velocityY *= -0.5F;
		}

		// The post-decrement tests the old value: starting from 40, the checks see 40 down to 0,
		// so the explosion comes on the 41st update.
		if (fuse-- <= 0) {
			world.playSoundNear(this, "random.explode", 4f,
					(1f + (rand.nextFloat() - rand.nextFloat()) * 0.2f) * 0.7f);

			setDead();
			world.explode(null, posX, posY, posZ, 4f);
		}
	}
}
