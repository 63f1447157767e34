/*
 * update reads player.input on each call, so the controller holds whatever values updateMovement
 * last wrote there.
 */
package net.minecraft.client.input;

import net.minecraft.game.entity.MobController;

// Copies the player's current movement input into this controller.
final class InputStateCopier extends MobController {

	private PlayerInputHandler player;
	
    InputStateCopier(PlayerInputHandler player) {
        this.player = player;
    }

    @Override
    public final void update() {
        // input must be assigned before update runs.
        moveStrafe = player.input.moveStrafe;
        moveForward = player.input.moveForward;
        jumping = player.input.jumping;
    }
}
