/*
 * Moves a LivingEntity once per tick; LivingEntity.notifyListener calls it.
 */
package net.minecraft.entity;

import net.minecraft.game.level.Level;

public abstract class EntityAI {
	public abstract void updateWander(Level world, LivingEntity entity);
}
