/*
 * Mob driven by player input: its controller copies from input, which tick refreshes before
 * running the inherited Mob tick.
 */
package net.minecraft.client.input;

import net.minecraft.game.level.Level;

public class PlayerInputHandler extends net.minecraft.game.entity.mob.Mob {

    public MovementInput input;

    public PlayerInputHandler(Level level) {
        super(level);
        controller = new InputStateCopier(this);
    }

    @Override
    public final void tick() {
        input.updateMovement();
        super.tick();
    }
}
