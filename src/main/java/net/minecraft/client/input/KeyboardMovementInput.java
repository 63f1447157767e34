/*
 * Turns key events into movement values: setKeyState records press flags for the bound forward,
 * back, left, right and jump keys, and updateMovement turns those flags into axis values from -1
 * to 1.
 */
package net.minecraft.client.input;

import net.minecraft.client.GameSettings;

public final class KeyboardMovementInput extends MovementInput {

    private boolean[] pressedKeys = new boolean[10];
    private GameSettings options;

    public KeyboardMovementInput(GameSettings options) {
        this.options = options;
    }

    @Override
    public final void setKeyState(int keyCode, boolean pressed) {
    	// Map the key code to its slot in pressedKeys; unbound keys are ignored
    	int index = -1;
        // If two bindings share a key code, the later check wins, so a key bound to both forward
        // and jump sets slot 4.
        if (keyCode == options.forwardKey.keyCode) {
            index = 0;
        }

        if (keyCode == options.backKey.keyCode) {
            index = 1;
        }

        if (keyCode == options.leftKey.keyCode) {
            index = 2;
        }

        if (keyCode == options.rightKey.keyCode) {
            index = 3;
        }

        if (keyCode == options.jumpKey.keyCode) {
            index = 4;
        }
        
        if (index >= 0) {
            pressedKeys[index] = pressed;
        }
    }

    @Override
    public final void reset() {
        for (int i = 0; i < 10; i++)
            pressedKeys[i] = false;
    }

    @Override
    public final void updateMovement() {
        moveStrafe = 0.0F;
        moveForward = 0.0F;
        // Forward pressed gives -1 and back gives +1, so holding both cancels to 0.
        if (pressedKeys[0])  moveForward -= 1.0F;
        if (pressedKeys[1])  moveForward += 1.0F;
        if (pressedKeys[2]) moveStrafe -= 1.0F;
        if (pressedKeys[3]) moveStrafe += 1.0F;
        jumping = pressedKeys[4];
    }
}
