/*
 * Moves the player like a swimmer, but with the strafe, forward and jump that its controller
 * copied from the keys instead of random ones.
 */
package net.minecraft.client.player;

import net.minecraft.entity.RandomSwimmer;

public final class ClientKeyHandler extends RandomSwimmer {
	private ClientInputHandler player;

	public ClientKeyHandler(ClientInputHandler player) {
		this.player = player;
	}

	@Override
	protected final void randomizeMovement() {
		moveStrafe = player.controller.moveStrafe;
		moveForward = player.controller.moveForward;
		jumping = player.controller.jumping;
	}
}
