/*
 * Creative mode: blocks break at the first click without drops, and the hotbar is filled with
 * building blocks.
 */
package net.minecraft.client.gamemode;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;
import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public final class CreativeGameMode extends GameMode {
	private static final Block[] HOTBAR = {Block.stone, Block.cobblestone, Block.brick, Block.dirt, Block.planks, Block.wood, Block.leaves, Block.glass, Block.slab};

	public CreativeGameMode(GameClient game) {
		super(game);
		instantBuild = true;
	}

	@Override
	public final void preparePlayer(EntityPlayer player) {
		super.preparePlayer(player);
		for(int i = 0; i < HOTBAR.length; i++) {
			player.inventory.mainInventory[i] = new ItemStack(HOTBAR[i], 99);
		}
	}

	@Override
	public final void startDestroyBlock(int x, int y, int z) {
		destroyBlock(x, y, z);
	}
}
