/*
 * Player subclass that listens through a ClientKeyHandler and refreshes its movement input before
 * each listener notification.
 */
package net.minecraft.client.player;

import net.minecraft.game.level.Level;

public class ClientInputHandler extends net.minecraft.client.input.PlayerInputHandler
{

	public ClientInputHandler(Level level)
	{
		super(level);
		this.listener = new ClientKeyHandler(this);
	}
	
    @Override
    public final void notifyListener()
    {
        this.movementInput.updateMovement();
        super.notifyListener();
    }

    /**
     * Must be assigned before notifyListener first runs.
     */
    public MovementInput movementInput;
}
