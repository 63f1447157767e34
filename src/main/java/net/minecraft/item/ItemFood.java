/*
 * When eaten, this food takes one from the stack. If the player is alive, it heals them by
 * healAmount, capped at 20, and sets hurt resistance to half its maximum.
 */
package net.minecraft.item;

import net.minecraft.game.entity.player.EntityPlayer;

public final class ItemFood extends Item {

	private int healAmount;
	
	public ItemFood(int id, int healAmount) {
		super(id);
		this.healAmount = healAmount;
	}
	
	@Override
	public final boolean onEaten(ItemStack stack, EntityPlayer player) {
		stack.stackSize--;
        // A dead player still uses up the item but gains no health.
        if(player.health <= 0) {
            return true;
        } else {
            player.health += this.healAmount;
            // E.g. health 18 plus 4 gives 22, which is cut back to 20.
            if(player.health > 20) {
            	player.health = 20;
            }

            player.hurtResistantTime = player.maxHurtResistantTime / 2;
            return true;
        }
	}

}
