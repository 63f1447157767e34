/*
 * Leaves: a full cube that shows the faces between leaves, dims light by one level per cell and
 * drops a sapling one time in ten.
 */
package net.minecraft.block;

import net.minecraft.game.level.Level;

public final class BlockLeaves extends Block {

	public BlockLeaves(int id) {
		super(id, 22);
		lightOpacity[id] = 1;
	}

	@Override
	public final boolean isOpaqueCube() {
		return false;
	}

	@Override
	public final void dropBlocks(Level level, int x, int y, int z, float chance) {
		if(level.random.nextInt(10) == 0) {
			super.dropBlocks(level, x, y, z, chance);
		}
	}
}
