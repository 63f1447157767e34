/*
 * Holds an entity's position, motion, rotation and axis-aligned bounding box, and moves it through
 * a Level. onUpdate records the previous position and rotation. moveRelative turns strafe and
 * forward input into world-axis velocity by yaw, and moveEntity clips that velocity against
 * collision boxes, steps up low obstacles, tracks falls and plays step sounds. setPosition
 * rebuilds the box from width and height, while moveEntity only offsets the existing box, so a
 * size change takes effect at the next setPosition. Damage, fall damage, aliveness and
 * collidability do nothing or return false here and are overridden by subclasses.
 */
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.MathHelper;
import net.minecraft.game.level.Level;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.game.level.material.Material;
import net.minecraft.game.physics.AABB;

public abstract class Entity {

	private boolean inWater;
	private float prevFallDistance;
	/**
	 * Downward distance collected while airborne, handed to handleFallDamage on landing and then
	 * cleared.
	 */
	protected float fallDistance;
	protected Level world;
	public float prevPosX;
	public float prevPosY;
	public float prevPosZ;
	public float posX;
	public float posY;
	public float posZ;
	public float motionX;
	public float motionY;
	public float motionZ;
	public float rotationYaw;
	public float rotationPitch;
	public float prevRotationYaw;
	public float prevRotationPitch;
	public AABB boundingBox;
	public boolean onGround;
	public boolean isCollidedHorizontally;
	/**
	 * When false, a move that gets clipped on any axis is cancelled on all three axes.
	 */
	private boolean collisionResponse;
	public boolean isDead;
	public float yOffset;
	public float width;
	public float height;
	public float prevDistanceWalked;
	public float distanceWalked;
	protected Random rand;
	public int ticksExisted;
	public int maxFireTicks;
	public int fireTicks;
	
	public float gridZ;
	protected boolean makeStepSound;
	/**
	 * Next value of distanceWalked that triggers a step sound; it rises by one per sound.
	 */
	private int nextStepDistance;
	public float gridX;
	public float gridY;
	/**
	 * Vertical lowering of posY after a step-up, so the climb shows over several updates. It is
	 * multiplied by 0.4 after every move.
	 */
	private float stepLowering;
	public float stepHeight;
	
	public Entity(Level world) {
		onGround = false;
		isCollidedHorizontally = false;
		collisionResponse = true;
		isDead = false;
		yOffset = 0.0F;
		width = 0.6F;
		height = 1.8F;
		prevDistanceWalked = 0.0F;
		distanceWalked = 0.0F;
		rand = new Random();
		ticksExisted = 0;
		maxFireTicks = 1;
		fireTicks = 0;
		
		makeStepSound = true;
		fallDistance = 0.0F;
		nextStepDistance = 1;
		stepLowering = 0.0F;
		stepHeight = 0.0F;
		inWater = false;
		prevFallDistance = 0.0F;
		this.world = world;

		// Builds the first bounding box from the default 0.6 × 1.8 size set above.
		setPosition(0.0F, 0.0F, 0.0F);
	}

	/**
	 * Centres X and Z on the spawn block (+0.5) and moves up one unit at a time until the box
	 * meets no collision boxes. Motion is then cleared and the yaw taken from the level.
	 */
	protected void findSafeSpawn() {
		if (world == null) {
			return;
		}
		
		float spawnX = (float)world.spawnX + 0.5F;
		float spawnY = (float)world.spawnY;
		float spawnZ = (float)world.spawnZ + 0.5F;
		
		for (; spawnY > 0.0F; spawnY++) {
			setPosition(spawnX, spawnY, spawnZ);
			
			if(world.getCollisionBoxes(boundingBox).size() == 0) {
				break;
			}
		}
		
		motionX = motionY = motionZ = 0.0F;
		rotationPitch = 0.0F;
		rotationYaw = world.spawnRotation;		
	}

	public void setDead() {
		isDead = true;
	}

	protected final void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The box is centred on the position on every axis, including Y: for height 1.8 at y = 10 it
	 * spans 9.1 to 10.9.
	 */
	protected final void setPosition(float x, float y, float z) {
		posX = x;
		posY = y;
		posZ = z;

		float halfWidth = width / 2.0F;
		float halfHeight = height / 2.0F;
		boundingBox = new AABB(x - halfWidth, y - halfHeight, z - halfWidth, x + halfWidth, y + halfHeight, z + halfWidth);
	}

	public void onUpdate() {
		prevDistanceWalked = distanceWalked;
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		prevRotationPitch = rotationPitch;
		prevRotationYaw = rotationYaw;
	}

	/**
	 * Arguments are an offset from the current box, not an absolute position. The result is false
	 * if the shifted box hits collision boxes or blocks.
	 */
	public final boolean canMoveTo(float x, float y, float z) {
		AABB box = boundingBox;
		box = new AABB(
			box.minX + x, box.minY + y, box.minZ + z,
			box.maxX + x, box.maxY + y, box.maxZ + z
		);

		ArrayList boxes = world.getCollisionBoxes(box);
		if (boxes.size() > 0) {
			return false;
		}

		if (world.collidesWithBlocks(box)) {
			return false;
		}
		
		return true;
	}

	/**
	 * Moves the entity by the given motion, clipping it against the collision boxes in its way
	 * and trying to step up over low obstacles when it has a step height.
	 */
	public final void moveEntity(float oldX, float oldY, float oldZ) {
		float startX = this.posX;
		float startZ = this.posZ;
		
		float originalX = oldX;
		float originalY = oldY;
		float originalZ = oldZ;
		
		// Kept so that the step-up attempt can restart from the position before the move.
		AABB originalBB = boundingBox.copy();
		// Collision boxes are gathered once over the whole swept volume and then clipped axis by
		// axis: Y first, then X, then Z.
		List boxes = world.getCollisionBoxes(boundingBox.addCoord(oldX, oldY, oldZ));
		
		for (int i = 0; i < boxes.size(); i++) {
			oldY = ((AABB)boxes.get(i)).calculateYOffset(boundingBox, oldY);
		}
		boundingBox.offset(0.0F, oldY, 0.0F);
		if (!collisionResponse && originalY != oldY) {
			oldX = oldY = oldZ = 0.0F;
		}
		// Counts as standing if the entity was on ground before, or if this move downward was
		// stopped. Only then may it step up.
		int collidedWithFloor = onGround || (originalY != oldY && originalY < 0.0F) ? 1 : 0;
		for (int i = 0; i < boxes.size(); i++) {
			oldX = ((AABB)boxes.get(i)).calculateXOffset(boundingBox, oldX);
		}
		boundingBox.offset(oldX, 0.0F, 0.0F);
		if (!collisionResponse && originalX != oldX) {
			oldX = oldY = oldZ = 0.0F;
		}
		for (int i = 0; i < boxes.size(); i++) {
			oldZ = ((AABB)boxes.get(i)).calculateZOffset(boundingBox, oldZ);
		}
		boundingBox.offset(0.0F, 0.0F, oldZ);
		if (!collisionResponse && originalZ != oldZ) {
			oldX = oldY = oldZ = 0.0F;
		}
		// retry the move raised by the step height and keep whichever result went further
		if (stepHeight > 0.0F && collidedWithFloor != 0 && stepLowering < 0.05F && (originalX != oldX || originalZ != oldZ)) {
			// Saves the plain-move result so it can be compared with the raised attempt.
			float oldX2 = oldX;
			float oldY2 = oldY;
			float oldZ2 = oldZ;
			
			oldX = originalX;
			oldY = stepHeight;
			oldZ = originalZ;
			
			AABB bb2 = boundingBox.copy();
			boundingBox = originalBB.copy();
			boxes = world.getCollisionBoxes(boundingBox.addCoord(oldX, oldY, oldZ));
			for (int i = 0; i < boxes.size(); i++) {
				oldY = ((AABB)boxes.get(i)).calculateYOffset(boundingBox, oldY);
			}
			boundingBox.offset(0.0F, oldY, 0.0F);
			if (!collisionResponse && originalY != oldY) {
				oldX = oldY = oldZ = 0.0F;
			}
			for (int i = 0; i < boxes.size(); i++) {
				oldX = ((AABB)boxes.get(i)).calculateXOffset(boundingBox, oldX);
			}
			boundingBox.offset(oldX, 0.0F, 0.0F);
			if (!collisionResponse && originalX != oldX) {
				oldX = oldY = oldZ = 0.0F;
			}
			for (int i = 0; i < boxes.size(); i++) {
				oldZ = ((AABB)boxes.get(i)).calculateZOffset(boundingBox, oldZ);
			}
			boundingBox.offset(0.0F, 0.0F, oldZ);
			if (!collisionResponse && originalZ != oldZ) {
				oldX = oldY = oldZ = 0.0F;
			}
			// The raised attempt wins only if it covers strictly more horizontal distance; on a
			// tie the plain move and its box are restored.
			if (oldX2 * oldX2 + oldZ2 * oldZ2 >= oldX * oldX + oldZ * oldZ) {
				oldX = oldX2;
				oldY = oldY2;
				oldZ = oldZ2;
				boundingBox = bb2.copy();
			} else {
				// Example: after a step, 0.5 decays at the end of this call to 0.2, then 0.08,
				// then 0.032. So the next two moves cannot step, because the guard needs a value
				// below 0.05.
				stepLowering += 0.5D;
			}
		}

		// Position is read back from the moved box; Y uses the box bottom plus yOffset, minus any
		// step lowering.
		posX = (boundingBox.minX + boundingBox.maxX) / 2.0F;
		posY = (boundingBox.minY + yOffset) - stepLowering;
		posZ = (boundingBox.minZ + boundingBox.maxZ) / 2.0F;
		isCollidedHorizontally = originalX != oldX || originalZ != oldZ;
		// Ground contact means the move was downward and got clipped. Upward clipping against a
		// ceiling does not count.
		onGround = originalY != oldY && originalY < 0.0F;
		if (onGround) {
			if (fallDistance > 0.0F) {
				handleFallDamage(fallDistance);
				fallDistance = 0.0F;
			}
		} else if(oldY < 0.0F) {
			// oldY is negative here, so subtracting it adds the distance fallen this move.
			fallDistance -= oldY;
		}
		// Zeroes velocity only on the axes where the move was clipped, so sliding along a wall
		// keeps the free axis.
		if (originalX != oldX) {
			this.motionX = 0.0F;
		}
		if (originalY != oldY) {
			this.motionY = 0.0F;
		}
		if (originalZ != oldZ) {
			this.motionZ = 0.0F;
		}
		float deltaX = this.posX - startX;
		float deltaZ = this.posZ - startZ;
		// Horizontal distance is scaled by 0.6, so a step sound comes about every 1/0.6 ≈ 1.67
		// units of travel.
		distanceWalked += MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ) * 0.6;
		if (makeStepSound) {
			int blockId = world.getBlockId((int)posX, (int)(posY - 0.2F - yOffset), (int)posZ);
			// At most one sound per call, and only over a non-air block under the feet.
			if (distanceWalked > (float)nextStepDistance && blockId > 0) {
				nextStepDistance++;
				SoundType stepSound = Block.blocks[blockId].stepSound;
				world.playSoundNear(this, "step." + stepSound.name, stepSound.volume * 0.15F, stepSound.pitch);
			}
		}
		
		stepLowering *= 0.4F;
		
		boolean submerged = isInWater();
		if (world.containsLiquid(boundingBox)) {
			damageEntity(null, 1);
			if (!submerged) {
				fireTicks++;
				if (fireTicks == 0) {
					fireTicks = 300;
				}
			}
		} else if (fireTicks <= 0) {
			fireTicks = -maxFireTicks;
		}
		// Being in water while burning ends the burn with a fizz sound.
		if (submerged && fireTicks > 0) {
			world.playSoundNear(this, "random.fizz", 0.7F, 1.6F + (rand.nextFloat() - rand.nextFloat()) * 0.4F);
			fireTicks = -maxFireTicks;
		}
	}

	protected void handleFallDamage(float fallDamage) {
	}

	/**
	 * Tests the bounding box after expand(0, -0.4, 0) for water.
	 */
	public final boolean isInWater() {
		return world.containsMaterial(boundingBox.expand(0.0F, -0.4F, 0.0F), Material.WATER);
	}

	/**
	 * Samples the block 0.12 above posY at the entity's X and Z.
	 */
	public final boolean isFeetInWater() {
		int blockAtFeet = world.getBlockId((int)posX, (int)(posY + 0.12F), (int)posZ);
		if (blockAtFeet != 0) {
			return Block.blocks[blockAtFeet].getMaterial().equals(Material.WATER);
		}
		return false;
	}

	public final boolean isInLava() {
		return world.containsMaterial(boundingBox.expand(0.0F, -0.4F, 0.0F), Material.LAVA);
	}

	/**
	 * Input of length under 1 is not scaled up. Example: strafe 0.3, forward 0.4 gives length 0.5,
	 * raised to 1, so a speed of 0.02 adds 0.006 and 0.008 before rotation. At yaw 0 that is
	 * motionX += 0.006 and motionZ += 0.008.
	 */
	public final void moveRelative(float strafe, float forward, float speed) {
		float length = MathHelper.sqrt(strafe * strafe + forward * forward);
		if (length < 0.01F) {
			return;
		}
		if (length < 1.0F) {
			length = 1.0F;
		}
		length = speed / length;
		strafe *= length;
		forward *= length;
		float sinYaw = MathHelper.sin((rotationYaw * 3.1415927F) / 180F);
		float cosYaw = MathHelper.cos((rotationYaw * 3.1415927F) / 180F);
		motionX += strafe * cosYaw - forward * sinYaw;
		motionZ += forward * cosYaw + strafe * sinYaw;
	}

	public final float getBrightness() {
		int x = (int)posX;
		int y = (int)(posY + yOffset / 2.0F);
		int z = (int)posZ;
		return world.getBrightness(x, y, z);
	}

	public final void setWorld(Level world) {
		this.world = world;
	}

	/**
	 * Previous values match the new ones, so there is no interpolation jump. Pitch is reset to 0,
	 * and the pitch argument is not used.
	 */
	public final void setPositionAndRotation(float x, float y, float z, float yaw, float pitch) {
		prevPosX = posX = x;
		prevPosY = posY = y;
		prevPosZ = posZ = z;
		rotationYaw = yaw;
		rotationPitch = 0.0F;
		setPosition(posX, posY, posZ);
	}

	/**
	 * The direction is divided by the distance twice, so the push is 0.05/dist along the line
	 * between them. At a distance of 0.5 each entity gets 0.1, in opposite directions. Entities
	 * closer than 0.1 are not pushed.
	 */
	public final void pushAway(Entity entity) {
		float deltaX = entity.posX - posX;
		float deltaZ = entity.posZ - posZ;
		float sqrDist = deltaX * deltaX + deltaZ * deltaZ;

		if (sqrDist >= 0.01F) {
			float dist = MathHelper.sqrt(sqrDist);
			deltaX /= dist;
			deltaZ /= dist;
			deltaX /= dist;
			deltaZ /= dist;
			deltaX *= 0.05F;
			deltaZ *= 0.05F;
			
			pushEntity(-deltaX, 0.0F, -deltaZ);
			entity.pushEntity(deltaX, 0.0F, deltaZ);
		}
	}

	/**
	 * Applies only horizontal impulse; the y argument is ignored.
	 */
	private void pushEntity(float x, float y, float z) {
		motionX += x;
		motionZ += z;
	}

	public void damageEntity(Entity entity, int damage) {
	}

	public boolean isAlive() {
		return false;
	}

	public boolean canBeCollidedWith() {
		return false;
	}
}
