/*
 * Represents the player as a living entity with a 64-slot inventory. Each tick notifyListener
 * counts down the itemDamage that addItem sets on stacks, runs the inherited update and eases the
 * walk and fall animation values toward targets taken from current motion. While health is
 * positive it also collects nearby item entities whose pickup delay is over. dropStackFromSlot
 * works the other way, turning one item from a slot into a thrown EntityItem.
 */
package net.minecraft.game.entity.player;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.game.entity.misc.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.game.level.Level;
import net.minecraft.block.Block;
import util.MathHelper;

/** The player entity
 * 
 */
public class EntityPlayer extends LivingEntity {
	/** Inventory of the player */
	public PlayerInventory inventory;

	public byte sleepTimer;

	/** The previous value of the player's walking animation,
	 * kept for interpolation.
	 */
	public float prevSwing;

	/** The player's walking animation */
	public float swing;

	public int respawnTimer;

	/** Score of the player */
	private int score;

	/** Constructs a player in the given world
	 * 
	 * @param w World
	 */
	public EntityPlayer(Level w) {
		super(w);
		inventory = new PlayerInventory();
		sleepTimer = 0;
		respawnTimer = 20;
		score = 0;

		if (w != null) {
			w.player = this;
			w.removeEntity(this);
			w.addEntity(this);
		}

		yOffset = 1.62f;
		health = 20;
		maxFireTicks = 20;
	}

	/** Like findSpawn, but resets some player variables.
	 */
	@Override
	public final void findSafeSpawn() {
		yOffset = 1.62f;
		setSize(0.6f, 1.8f);
		super.findSafeSpawn();

		if (world != null) {
			world.player = this;
		}

		health = 20;
		deathTime = 0;
	}

	/** Called every tick to update the player
	 */
	@Override
	public void notifyListener() {
		// addItem sets itemDamage to 5 on a stack it grows, so this loop brings it back to 0 over
		// five ticks.
		for (int i = 0; i < inventory.mainInventory.length; i++) {
			if (inventory.mainInventory[i] != null
					&& inventory.mainInventory[i].itemDamage > 0) {
				inventory.mainInventory[i].itemDamage--;
			}
		}

		prevSwing = swing;
		super.notifyListener();
		float speed = MathHelper.sqrt((motionX * motionX)
				+ (motionZ * motionZ));
		// Fall value: with motionY = -0.5 this is atan(0.1) * 15, about 1.5; it only counts while
		// airborne and alive.
		float fall = (float) Math.atan(-motionY * 0.2F) * 15F;

		if (speed > 0.1F) {
			speed = 0.1F;
		}

		if (!onGround || health <= 0) {
			speed = 0.0F;
		}

		if (onGround || health <= 0) {
			fall = 0.0F;
		}

		// swing closes 40% of the gap to its target each tick, limbSwingAmount 80%.
		swing += (speed - swing) * 0.4F;
		limbSwingAmount += (fall - limbSwingAmount) * 0.8F;

		if (health > 0) {
			// Searches the player's box widened by 1 on X and Z, but not on Y.
			List list = world.getEntities(this, boundingBox.expand(1f, 0f,
					1f));

			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Entity entity = (Entity) list.get(i);

					if ((entity instanceof EntityItem)) {
						EntityItem item = (EntityItem) entity;

						// Items just dropped carry a 40-tick delay, so the dropper cannot grab
						// them straight back; an item whose stack does not fit stays in the world.
						if (item.delayBeforeCanPickup == 0) {
							if (inventory.addItem(item.item)) {

								world.playSoundNear(item, "random.pop", 0.2f,
										((rand.nextFloat() - rand
												.nextFloat()) * 0.7f + 1f) * 2);

								world.removeEntity(item);
							}
						}
					}
				}
			}
		}
	}

	/** Gives the score of the player */
	public final int getScore() {
		return score;
	}

	/** Called when the player dies. Shrinks the player and, if there is
	 * a killer, pushes the player away. */
	@Override
	public final void onDeath(Entity killer) {
		setSize(0.2f, 0.2f);
		setPosition(posX, posY, posZ);

		motionY = 0.1f;

		if (killer != null) {
			// Knock-back of 0.1 along the angle attackedAtYaw + rotationYaw, converted from
			// degrees.
			motionX = -MathHelper.cos((attackedAtYaw + rotationYaw) * 3.1415927F / 180.0F) * 0.1F;
			motionZ = -MathHelper.sin((attackedAtYaw + rotationYaw) * 3.1415927F / 180.0F) * 0.1F;
		} else {
			motionZ = 0.0f;
			motionX = 0.0f;
		}

		yOffset = 0.1f;
	}
	
	/** This is overridden to prevent the player from getting removed.
	 */
	@Override
	public final void setDead() {
	}

	/** Called when the player drops a stack from his inventory */
	public final void dropStackFromSlot(int slot) {
		ItemStack itemstack = null;

		// One item per call: a single-item stack leaves the slot whole, a larger stack shrinks by
		// one and a new stack of one with the same itemID is dropped; an empty slot drops nothing.
		if (inventory.mainInventory[slot] != null) {
			if (inventory.mainInventory[slot].stackSize == 1) {
				itemstack = inventory.mainInventory[slot];
				inventory.mainInventory[slot] = null;
			} else {
				inventory.mainInventory[slot].stackSize--;
				itemstack = new ItemStack(
						inventory.mainInventory[slot].itemID, 1);
			}
		}

		if (itemstack == null) {
			return;
		}

		EntityItem entityitem = 
			new EntityItem(world, this.posX,
					this.posY - 0.3f, posZ, itemstack);

		entityitem.delayBeforeCanPickup = 40;
		// Base throw of 0.2 toward rotationYaw, plus up to 0.1 in a random horizontal direction
		// and up to 0.1 of vertical jitter, replacing the item's own launch.
		entityitem.velocityX = (MathHelper.sin((rotationYaw / 180f) * 3.1415927F) * 0.2f);
		entityitem.velocityZ = (-MathHelper.cos((rotationYaw / 180f) * 3.1415927F) * 0.2f);
		entityitem.velocityY = 0.2f;
		float angle = rand.nextFloat() * 3.1415927F * 2f;
		float distance = rand.nextFloat() * 0.1f;
		entityitem.velocityX += Math.cos(angle) * distance;
		entityitem.velocityY += (rand.nextFloat() - rand.nextFloat()) * 0.1f;
		entityitem.velocityZ = (float) (entityitem.velocityZ + Math.sin(angle)
				* distance);
		world.addEntity(entityitem);
	}

	/** Gives the player's strength against a given block
	 * 
	 * @param block Block
	 */
	public final float getStrVsBlock(Block block) {
		float strength = 1.0F;

		// An empty hand gives 1.0; otherwise the held item's strength against the block.
		if (inventory.mainInventory[inventory.currentItem] != null) {
			strength *= inventory.mainInventory[inventory.currentItem]
					.getItem().getStrVsBlock(block);
		}

		return strength;
	}
}
