/*
 * Movement values a player reads each tick, filled from held keys by updateMovement.
 */
package net.minecraft.client.player;

public abstract class MovementInput {
	public float moveStrafe;
	public float moveForward;
	public boolean jumping;

	public abstract void setKeyState(int keyCode, boolean pressed);

	public abstract void releaseAll();

	public abstract void updateMovement();
}
