/*
 * Models a dropped item stack as a small physics body. It starts with a random horizontal drift
 * and an upward hop, and falls with the same gravity, drag and bounce numbers as primed TNT. It
 * counts down a pickup delay that EntityPlayer checks before collecting it, and removes itself
 * after 6000 updates. Its motion fields are public so a dropper can replace the random launch.
 */
package net.minecraft.game.entity.misc;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.game.level.Level;

/**
 * An item that is flying or lying in the world
 * 
 */
public final class EntityItem extends Entity {

	/**
	 * X motion of the item
	 */
	public float velocityX;

	/**
	 * Y motion of the item
	 */
	public float velocityY;

	/**
	 * Z motion of the item
	 */
	public float velocityZ;

	/**
	 * Item stack of the entity
	 */
	public ItemStack item;

	/**
	 * Ticks since this item was created; it is removed after 6000 ticks.
	 */
	private int age = 0;

	/**
	 * Ticks until this entity can be picked up again
	 */
	public int delayBeforeCanPickup;

	/**
	 * Constructs an item entity with the given item, at the given location and
	 * with a random direction
	 * 
	 * @param x
	 *            X location of the entity
	 * @param y
	 *            Y location of the entity
	 * @param z
	 *            Z location of the entity
	 * @param item
	 *            Item stack of the entity
	 */
	public EntityItem(Level w, float x, float y, float z, ItemStack item) {
		super(w);
		setSize(0.25F, 0.25F);
		yOffset = height / 2.0F;
		setPosition(x, y, z);
		this.item = item;

		// the first random value is drawn but not used
		Math.random();
		// Each horizontal component lands in [-0.1, 0.1): a draw of 0.75 gives 0.75 * 0.2 - 0.1 =
		// 0.05.
		velocityX = (float) (Math.random() * 0.2F - 0.1F);
		velocityY = 0.2F;
		velocityZ = (float) (Math.random() * 0.2F - 0.1F);
		makeStepSound = false;
	}

	/**
	 * Called every tick to update the entity
	 */
	@Override
	public final void onUpdate() {
		// Stops at 0; EntityPlayer only picks up items whose delay is exactly 0.
		if (delayBeforeCanPickup > 0) {
			delayBeforeCanPickup--;
		}
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;

		velocityY -= 0.04F;
		moveEntity(velocityX, velocityY, velocityZ);
		velocityX *= 0.98F;
		velocityY *= 0.98F;
		velocityZ *= 0.98F;

		// On landing, horizontal speed keeps 70% and vertical speed flips and halves, so a fall at
		// -0.4 rebounds at 0.2.
		if (onGround) {
			velocityX *= 0.7F;
			velocityZ *= 0.7F;
			velocityY *= -0.5F;
		}

		age++;

		if (age >= 6000) {
			setDead();
		}
	}
}
