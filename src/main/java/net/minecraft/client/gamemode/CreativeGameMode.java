/*
 * Creative mode: blocks break at the first click without drops, and the hotbar is filled with
 * the first nine building blocks of BlockRegistry.blockList, in its order.
 */
package net.minecraft.client.gamemode;

import net.minecraft.client.BlockRegistry;
import net.minecraft.client.GameClient;
import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public final class CreativeGameMode extends GameMode {
	public CreativeGameMode(GameClient game) {
		super(game);
		instantBuild = true;
	}

	@Override
	public final void preparePlayer(EntityPlayer player) {
		super.preparePlayer(player);
		for(int i = 0; i < 9; i++) {
			player.inventory.mainInventory[i] = new ItemStack(BlockRegistry.blockList.get(i), 99);
		}
	}

	@Override
	public final void startDestroyBlock(int x, int y, int z) {
		destroyBlock(x, y, z);
	}
}
