/*
 * Adds health, damage, air, fire and body-yaw animation on top of Entity. onUpdate first runs the
 * base snapshot, counts down the timers, and applies drowning, fire and lava damage. It then hands
 * control to an optional EntityAI through notifyListener, and finally derives limb swing and body
 * yaw from this update's horizontal movement. All damage in this class goes through damageEntity,
 * which enforces a hurt-resistance window, applies knockback from an attacker, and calls onDeath
 * when health reaches zero. A step height of 0.5 turns on Entity.moveEntity's step-up.
 */
package net.minecraft.entity;

import util.MathHelper;
import net.minecraft.game.level.Level;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;

public class LivingEntity extends Entity {

	/**
	 * Length, in updates, of the resistance window that each full hit starts.
	 */
	public int maxHurtResistantTime;
	public float renderYawOffsetLiving;
	public float prevRenderYawOffset;
	private float prevLimbSwing;
	private float swingAmount;
	private int jumpDelay;
	private int maxAir;
	private boolean wasInWater;
	public int health;
	/**
	 * Health just before the last full hit; partial hits inside the resistance window are measured
	 * from it.
	 */
	public int lastHealth;
	public int hurtResistantTime;
	public int air;
	public int hurtTime;
	public int maxHurtTime;
	public float attackedAtYaw;
	public int deathTime;
	private int attackCooldown;
	public float prevLimbSwingAmount;
	public float limbSwingAmount;
	protected EntityAI listener;
	public int targetId;
	public float baseSize;

	public LivingEntity(Level world) {
	    super(world);
	    maxHurtResistantTime = 20;
	    renderYawOffsetLiving = 0.0F;
	    prevRenderYawOffset = 0.0F;
	    jumpDelay = 0;
	    maxAir = 300;
	    wasInWater = false;
	    hurtResistantTime = 0;
	    air = 300;
	    attackedAtYaw = 0.0F;
	    deathTime = 0;
	    attackCooldown = 0;
	    listener = null;
	    targetId = -1;
	    // Random size factor in [0.1, 1.0).
	    baseSize = (float)(Math.random() * 0.9F + 0.1F);
	    health = 20;
	    Math.random();
	    setPosition(posX, posY, posZ);
	    Math.random();
	    Math.random();
	    stepHeight = 0.5F;
	}

	@Override
	public final boolean isAlive()
	{
	    if(!isDead)
	    	return true;
	    else
	    	return false;
	}

	@Override
	public final boolean canBeCollidedWith()
	{
	    if(!isDead)
	    	return true;
	    else
	    	return false;
	}

	@Override
	public final void onUpdate()
	{
	    super.onUpdate();
	    prevLimbSwingAmount = limbSwingAmount;
	    if(attackCooldown > 0)
	    {
	        attackCooldown--;
	    }
	    if(hurtTime > 0)
	    {
	        hurtTime--;
	    }
	    if(hurtResistantTime > 0)
	    {
	        hurtResistantTime--;
	    }
	    // Once health is zero or less, setDead happens on the 21st update.
	    if(health <= 0)
	    {
	        deathTime++;
	        if(deathTime > 20)
	        {
	            setDead();
	        }
	    }
	    // Air lasts 300 updates with the feet in water. After that, damage 2 is tried each update,
	    // but the resistance window limits how often it lands.
	    if(isFeetInWater())
	    {
	        if(air > 0)
	        {
	            air--;
	        } else
	        {
	            damageEntity(null, 2);
	        }
	        fireTicks = 0;
	    } else
	    {
	        air = maxAir;
	    }
	    if(isInWater())
	    {
	        if(!wasInWater)
	        {
	            // Splash loudness weights horizontal speed by 0.2 and is capped at 1. It plays
	            // only on the update the entity enters water.
	            float splashVolume = MathHelper.sqrt(motionX * motionX * 0.2F + motionY * motionY + motionZ * motionZ * 0.2F) * 0.2F;
	            if(splashVolume > 1.0F)
	            {
	                splashVolume = 1.0F;
	            }
	            world.playSoundNear(this, "random.splash", splashVolume, 1.0F + (rand.nextFloat() - rand.nextFloat()) * 0.4F);
	        }
	        fallDistance = 0.0F;
	        wasInWater = true;
	    } else
	    {
	        wasInWater = false;
	    }
	    if(fireTicks > 0)
	    {
	        // A burning entity takes 1 damage every 20 updates of fireTicks.
	        if(fireTicks % 20 == 0)
	        {
	            damageEntity(null, 1);
	        }
	        fireTicks--;
	    }
	    if(isInLava())
	    {
	        damageEntity(null, 10);
	        fireTicks = 600;
	    }
	    prevRenderYawOffset = renderYawOffsetLiving;
	    prevRotationYaw = rotationYaw;
	    prevRotationPitch = rotationPitch;
	    ticksExisted++;
	    // Runs after the previous values were stored at the start, so the movement delta below
	    // includes what the AI did this update.
	    notifyListener();
	    float deltaX = posX - prevPosX;
	    float deltaZ = posZ - prevPosZ;
	    float distance = MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ);
	    float targetYaw = renderYawOffsetLiving;
	    float swing = 0.0F;
	    float moving = 0.0F;
	    if(distance <= 0.05F)
	    {
	    } else
	    {
	        moving = 1.0F;
	        swing = distance * 3F;
	        // atan2 gives the angle from +X; subtracting 90 turns it into the yaw used for
	        // rotationYaw.
	        targetYaw = (float)Math.atan2(deltaZ, deltaX) * 180F / 3.1415927F - 90F;
	    }
	    if(!onGround)
	    {
	        moving = 0.0F;
	    }
	    // Eases limb swing 30% toward 1 when moving on the ground, and toward 0 otherwise.
	    prevLimbSwing += (moving - prevLimbSwing) * 0.3F;
	    float yawDelta;
	    // Wraps the difference into [-180, 180) so the body turns the short way, by 10% per
	    // update.
	    for(yawDelta = targetYaw - renderYawOffsetLiving; yawDelta < -180F; yawDelta += 360F) { }
	    for(; yawDelta >= 180F; yawDelta -= 360F) { }
	    renderYawOffsetLiving += yawDelta * 0.1F;
	    // keep the body within 75 degrees of the head yaw
	    float headYaw;
	    for(headYaw = rotationYaw - renderYawOffsetLiving; headYaw < -180F; headYaw += 360F) { }
	    for(; headYaw >= 180F; headYaw -= 360F) { }
	    boolean backwards = false;
	    // Example: yaw 100 and body 0 give a head offset of 100, which is marked backwards and
	    // clamped to 75. The body becomes 100 - 75 + 7.5 = 32.5.
	    if(headYaw < -90F || headYaw >= 90F)
	    {
	        backwards = true;
	    }
	    if(headYaw < -75F)
	    {
	        headYaw = -75F;
	    }
	    if(headYaw >= 75F)
	    {
	        headYaw = 75F;
	    }
	    renderYawOffsetLiving = rotationYaw - headYaw;
	    renderYawOffsetLiving += headYaw * 0.1F;
	    if(backwards)
	    {
	        swing = -swing;
	    }
	    // Shifts the previous angles by 360 so that interpolating between previous and current
	    // never spins the long way round.
	    for(; rotationYaw - prevRotationYaw < -180F; prevRotationYaw -= 360F) { }
	    for(; rotationYaw - prevRotationYaw >= 180F; prevRotationYaw += 360F) { }
	    for(; renderYawOffsetLiving - prevRenderYawOffset < -180F; prevRenderYawOffset -= 360F) { }
	    for(; renderYawOffsetLiving - prevRenderYawOffset >= 180F; prevRenderYawOffset += 360F) { }
	    for(; rotationPitch - prevRotationPitch < -180F; prevRotationPitch -= 360F) { }
	    for(; rotationPitch - prevRotationPitch >= 180F; prevRotationPitch += 360F) { }
	    swingAmount += swing;
	}

	protected void notifyListener()
	{
	    if(listener != null)
	    {
	        listener.updateWander(world, this);
	    }
	}

	@Override
	public final void damageEntity(Entity entity, int damage)
	{
	    // Damage is ignored while the level is not active.
	    if(!world.active)
	    {
	        return;
	    }
	    if(health <= 0)
	    {
	        return;
	    }
	    // while still resistant from a recent hit, only the part exceeding that hit is dealt
	    if(hurtResistantTime > maxHurtResistantTime / 2.0F)
	    {
	        // Example: lastHealth 20 with health 16 after a hit of 4. A second hit of 3 gives 17,
	        // which is not below 16, so it is ignored; a hit of 6 sets health to 14.
	        if(lastHealth - damage >= health)
	        {
	            return;
	        }
	        health = lastHealth - damage;
	    } else
	    {
	        lastHealth = health;
	        hurtResistantTime = maxHurtResistantTime;
	        health -= damage;
	        maxHurtTime = 10;
	        hurtTime = 10;
	    }
	    world.playSoundNear(this, "random.hurt", 1.0F, (rand.nextFloat() - rand.nextFloat()) * 0.2F + 1.0F);
	    attackedAtYaw = 0.0F;
	    // Knockback halves the current motion and then pushes 0.4 away from the attacker
	    // horizontally, plus up to 0.4 upward.
	    if(entity != null)
	    {
	        float deltaX = entity.posX - posX;
	        float deltaZ = entity.posZ - posZ;
	        attackedAtYaw = (float)((Math.atan2(deltaZ, deltaX) * 180D) / 3.1415927F) - rotationYaw;
	        float distance = MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ);
	        motionX /= 2F;
	        motionY /= 2F;
	        motionZ /= 2F;
	        motionX -= (deltaX / distance) * 0.4F;
	        motionY += 0.4F;
	        motionZ -= (deltaZ / distance) * 0.4F;
	        if(motionY > 0.4F)
	        {
	            motionY = 0.4F;
	        }
	    } else
	    {
	        // With no attacker, the hit direction is 0 or 180 at random.
	        attackedAtYaw = (int)(Math.random() * 2D) * 180;
	    }
	    if(health <= 0)
	    {
	        onDeath(entity);
	    }
	}

	public void onDeath(Entity entity)
	{
	}

	@Override
	protected final void handleFallDamage(float distance)
	{
	    // The first 3 units of a fall are free: a fall of 5.2 deals ceil(2.2) = 3 damage.
	    int damage = (int)Math.ceil(distance - 3F);
	    if(damage > 0)
	    {
	        damageEntity(null, damage);
	        int blockId = world.getBlockId((int)posX, (int)(posY - 0.2F - yOffset), (int)posZ);
	        if(blockId > 0)
	        {
	            SoundType stepSound = Block.blocks[blockId].stepSound;
	            world.playSoundNear(this, "step." + stepSound.name, stepSound.volume * 0.5F, stepSound.pitch * 0.75F);
	        }
	    }
	}

	public final void setListener(EntityAI listener)
	{
	    this.listener = listener;
	}
}
