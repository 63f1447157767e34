/*
 * The movement a Mob's controller chose for this tick: strafe and forward from -1 to 1 and a jump.
 */
package net.minecraft.game.entity;

public class MobController {
	public float moveStrafe;
	public float moveForward;
	public boolean jumping;

	public void update() {
	}
}
