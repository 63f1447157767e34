/*
 * The liquid kind of a block: AIR for empty space and every block that is not a liquid, WATER or
 * LAVA for the liquids.
 */
package net.minecraft.game.level.material;

public enum Material {
	AIR,
	WATER,
	LAVA
}
