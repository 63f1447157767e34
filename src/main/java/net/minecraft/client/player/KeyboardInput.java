/*
 * Turns key presses into movement values: setKeyState records held keys by slot using the
 * configured key codes, and updateMovement later turns those flags into forward, strafe and jump
 * values.
 */
package net.minecraft.client.player;

import net.minecraft.client.GameSettings;

public final class KeyboardInput extends MovementInput
{

	/**
	 * Only slots 0 to 4 are ever set by setKeyState.
	 */
	private boolean[] keysDown = new boolean[10];
	private GameSettings options;
	
	public KeyboardInput(GameSettings settings)
	{
		options = settings;
	}
	
	// Maps a key code to its movement slot and records whether it is held
	@Override
	public final void setKeyState(int keyCode, boolean pressed)
	{
            // Unbound codes leave -1 and are ignored, and if two bindings share a code, the later
            // check wins.
            int index = -1;
            if(keyCode == options.forwardKey.keyCode)
                    index = 0;
            if(keyCode == options.backKey.keyCode)
                    index = 1;
            if(keyCode == options.leftKey.keyCode)
                    index = 2;
            if(keyCode == options.rightKey.keyCode)
                    index = 3;
            if(keyCode == options.jumpKey.keyCode)
                    index = 4;
            if(index >= 0)
                    keysDown[index] = pressed;
	}
	
	@Override
	public final void releaseAll()
	{
            for(int i = 0; i < 10; i++)
                    keysDown[i] = false;

	}
	
	@Override
	public final void updateMovement()
	{
            // Opposite keys cancel: forward plus back gives 0, and forward alone gives -1.
            moveStrafe = 0.0F;
            moveForward = 0.0F;
            if(keysDown[0])
                    moveForward--;
            if(keysDown[1])
                    moveForward++;
            if(keysDown[2])
                    moveStrafe--;
            if(keysDown[3])
                    moveStrafe++;
            jumping = keysDown[4];
	}
}
