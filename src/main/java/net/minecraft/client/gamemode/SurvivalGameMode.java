/*
 * Survival mode: a block breaks once the held tool has worked through its hardness, tick by tick
 * while the button is held on it, and then drops its item.
 */
package net.minecraft.client.gamemode;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;

public final class SurvivalGameMode extends GameMode {
	private int targetX = -1;
	private int targetY = -1;
	private int targetZ = -1;

	public SurvivalGameMode(GameClient game) {
		super(game);
	}

	/**
	 * A block without hardness breaks at once; any other starts a fresh count on a new block. The
	 * held button repeats this click every few ticks, which keeps the count on the same block.
	 */
	@Override
	public final void startDestroyBlock(int x, int y, int z) {
		int id = level.getBlockId(x, y, z);
		if(id > 0 && Block.blocks[id].getHardness() == 0.0F) {
			breakBlock(x, y, z);
		} else if(x != targetX || y != targetY || z != targetZ) {
			stopDestroyBlock();
			targetX = x;
			targetY = y;
			targetZ = z;
		}
	}

	/**
	 * Each tick adds the tool's strength over 30 times the hardness, so stone (1.5) takes 45 ticks
	 * by hand.
	 */
	@Override
	public final void continueDestroyBlock(int x, int y, int z, int face) {
		if(x != targetX || y != targetY || z != targetZ) {
			startDestroyBlock(x, y, z);
			return;
		}
		int id = level.getBlockId(x, y, z);
		if(id == 0) {
			return;
		}
		Block block = Block.blocks[id];
		destroyProgress += player.getStrVsBlock(block) / (block.getHardness() * 30.0F);
		if(destroyProgress >= 1.0F) {
			breakBlock(x, y, z);
		}
	}

	@Override
	public final void stopDestroyBlock() {
		super.stopDestroyBlock();
		targetX = targetY = targetZ = -1;
	}

	private void breakBlock(int x, int y, int z) {
		Block block = Block.blocks[level.getBlockId(x, y, z)];
		if(destroyBlock(x, y, z)) {
			block.dropBlocks(level, x, y, z, 1.0F);
		}
		stopDestroyBlock();
	}
}
