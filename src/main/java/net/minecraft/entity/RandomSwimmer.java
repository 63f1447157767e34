/*
 * Drives a LivingEntity as a random wanderer through updateWander, which LivingEntity.onUpdate
 * calls via notifyListener. Each call may despawn the entity, rerolls the random strafe, forward,
 * turn and lift inputs, applies them with friction and gravity that depend on whether the entity
 * is in water, lava or neither, and then pushes nearby collidable entities. The inputs are kept in
 * fields between calls and decay each call, so one random choice fades out over the following
 * calls. randomizeMovement reads the entity field, so updateWander has to store the entity before
 * calling it.
 */
package net.minecraft.entity;

import java.util.List;
import java.util.Random;

import net.minecraft.game.level.Level;

public class RandomSwimmer extends EntityAI {

	/**
	 * Strafe and forward inputs passed to moveRelative; they are shrunk by 0.98 on every update,
	 * not only when rerolled.
	 */
	protected float moveStrafe;
	protected float moveForward;
	private float turnSpeed;
	/**
	 * Requests an upward impulse this update: a small lift in liquid, a jump on the ground.
	 */
	protected boolean jumping;
	private int despawnTimer;
	/**
	 * Updates since the last despawn check kept the entity, because a player was within range.
	 */
	private int idleTicks;
	private Entity target;
	/**
	 * Scales the random inputs: strafe falls in [-0.35, 0.35) and forward in [0, 0.7).
	 */
	private float maxSpeed;
	private Random random;

	private LivingEntity entity;

	public RandomSwimmer() {
		random = new Random();
		jumping = false;
		despawnTimer = 0;
		idleTicks = 0;
		target = null;
		maxSpeed = 0.7F;
	}

	@Override
	public final void updateWander(Level world, LivingEntity entity) {
		// The check starts after 600 idle updates and then fires with a 1-in-800 chance per
		// update. With no player, the counter is never reset and the check keeps repeating.
		if (++idleTicks > 600 && random.nextInt(800) == 0) {
			Entity player = world.getPlayer();
			if (player != null) {
				float deltaX = player.posX - entity.posX;
				float deltaY = player.posY - entity.posY;
				float deltaZ = player.posZ - entity.posZ;
				float distanceSqr = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
				// 1024 is 32 squared, so a player within 32 units restarts the idle count, and any
				// player farther away marks the entity dead.
				if (distanceSqr < 1024F) {
					idleTicks = 0;
				} else {
					entity.setDead();
				}
			}
		}

		// Must be set before randomizeMovement, which reads and rotates this.entity.
		this.entity = entity;

		if (despawnTimer > 0) {
			despawnTimer--;
		}
		// A dead entity gets no new input, so it only drifts under the remaining motion, gravity
		// and drag.
		if (entity.health <= 0) {
			jumping = false;
			moveStrafe = 0.0F;
			moveForward = 0.0F;
			turnSpeed = 0.0F;
		} else {
			randomizeMovement();
		}

		boolean inWater = entity.isInWater();
		boolean inLava = entity.isInLava();

		// In water or lava the lift is added to the current motion, but on the ground motionY is
		// replaced, which gives a fixed jump.
		if (jumping) {
			if (inWater) {
				entity.motionY += 0.04F;
			} else if (inLava) {
				entity.motionY += 0.04F;
			} else if (entity.onGround) {
				entity.motionY = 0.42F;
			}
		}

		// Geometric decay: a forward input of 0.7 left alone for 10 updates becomes about 0.7 ×
		// 0.98^10 ≈ 0.57.
		moveStrafe *= 0.98F;
		moveForward *= 0.98F;
		turnSpeed *= 0.9F;

		if (entity.isInWater()) {
			float previousY = entity.posY;

			entity.moveRelative(moveStrafe, moveForward, 0.02F);
			entity.moveEntity(entity.motionX, entity.motionY, entity.motionZ);

			entity.motionX *= 0.8F;
			entity.motionY *= 0.8F;
			entity.motionZ *= 0.8F;
			entity.motionY -= 0.02D;

			// The offset is relative to the already moved box, so adding previousY - posY cancels
			// this update's vertical move. A wall with free space 0.6 higher gives an upward kick
			// of 0.3 to climb out.
			if (entity.isCollidedHorizontally && entity.canMoveTo(entity.motionX, (entity.motionY + 0.6F) - entity.posY + previousY, entity.motionZ)) {
				entity.motionY = 0.3F;
			}
		} else if (entity.isInLava()) {
			float previousY = entity.posY;

			entity.moveRelative(moveStrafe, moveForward, 0.02F);
			entity.moveEntity(entity.motionX, entity.motionY, entity.motionZ);

			entity.motionX *= 0.5F;
			entity.motionY *= 0.5F;
			entity.motionZ *= 0.5F;
			entity.motionY -= 0.02D;

			if (entity.isCollidedHorizontally && entity.canMoveTo(entity.motionX, (entity.motionY + 0.6F) - entity.posY + previousY, entity.motionZ)) {
				entity.motionY = 0.3F;
			}
		} else {
			// The entity accelerates five times faster on the ground (0.1) than in the air (0.02).
			entity.moveRelative(moveStrafe, moveForward, (entity.onGround ? 0.1F : 0.02F));
			entity.moveEntity(entity.motionX, entity.motionY, entity.motionZ);

			entity.motionX *= 0.91F;
			entity.motionY *= 0.98F;
			entity.motionZ *= 0.91F;
			entity.motionY -= 0.08D;

			if (entity.onGround) {
				entity.motionX *= 0.6F;
				entity.motionZ *= 0.6F;
			}
		}

		// The box is widened by 0.2 horizontally so that entities just touching it get pushed
		// apart.
		List list = world.getEntities(entity, entity.boundingBox.expand(0.2F, 0.0F, 0.2F));
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Entity other = (Entity)list.get(i);
				if (other.canBeCollidedWith()) {
					other.pushAway(entity);
				}
			}
		}
	}

	protected void randomizeMovement() {
		if (random.nextFloat() < 0.07F) {
			moveStrafe = (random.nextFloat() - 0.5F) * maxSpeed;
			moveForward = random.nextFloat() * maxSpeed;
		}

		// On land there is a 1% chance per update to jump. This is overwritten below in liquid,
		// where the chance rises to 80%, which keeps the swimmer buoyant.
		jumping = random.nextFloat() < 0.010F;
		if (random.nextFloat() < 0.04F) {
			turnSpeed = (random.nextFloat() - 0.5F) * 60F;
		}
		entity.rotationYaw += turnSpeed;
		entity.rotationPitch = 0.0F;

		boolean inWater = entity.isInWater();
		boolean inLava = entity.isInLava();
		if (inWater || inLava) {
			jumping = random.nextFloat() < 0.8F;
		}
	}
}
