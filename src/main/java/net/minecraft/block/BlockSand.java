/*
 * Sand and gravel: when added or when a neighbour changes, the block drops at once through empty
 * and liquid cells to the first cell resting on something else, replacing any liquid there.
 */
package net.minecraft.block;

import net.minecraft.game.level.Level;

public final class BlockSand extends Block {

	public BlockSand(int id, int textureIndex) {
		super(id, textureIndex);
	}

	private void fall(Level level, int x, int y, int z) {
		int target = y;
		int below;
		// Stops at y 1, the lowest cell that Level.setBlock changes.
		while(target > 1 && ((below = level.getBlockId(x, target - 1, z)) == 0 || Block.blocks[below].isLiquid())) {
			target--;
		}
		if(target != y) {
			// Placed before the old cell empties, so a block falling onto it from above stops on
			// it instead of taking the same cell.
			level.setBlockAndNotify(x, target, z, id);
			level.setBlockAndNotify(x, y, z, 0);
		}
	}

	@Override
	public final void onBlockAdded(Level level, int x, int y, int z) {
		fall(level, x, y, z);
	}

	@Override
	public final void onNeighborChanged(Level level, int x, int y, int z, int neighborId) {
		fall(level, x, y, z);
	}
}
