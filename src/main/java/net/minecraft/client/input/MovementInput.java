/*
 * The player's MovementInput, released through reset.
 */
package net.minecraft.client.input;

public abstract class MovementInput extends net.minecraft.client.player.MovementInput {
	public abstract void reset();

	@Override
	public void releaseAll() {
		reset();
	}
}
