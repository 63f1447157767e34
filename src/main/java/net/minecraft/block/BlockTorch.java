/*
 * A torch: a thin lit stick that entities pass through. It needs a solid block below or beside
 * it, and drops itself when none is left.
 */
package net.minecraft.block;

import net.minecraft.game.level.Level;
import net.minecraft.game.physics.AABB;

public final class BlockTorch extends Block {

	public BlockTorch(int id) {
		super(id, 39);
		lightEmission[id] = 14;
		setBlockBounds(0.4F, 0.0F, 0.4F, 0.6F, 0.6F, 0.6F);
	}

	@Override
	public final void onNeighborChanged(Level level, int x, int y, int z, int neighborId) {
		if(!level.isSolidAt(x, y - 1, z) && !level.isSolidAt(x - 1, y, z) && !level.isSolidAt(x + 1, y, z)
				&& !level.isSolidAt(x, y, z - 1) && !level.isSolidAt(x, y, z + 1)) {
			dropBlocks(level, x, y, z, 1.0F);
			level.setBlockAndNotify(x, y, z, 0);
		}
	}

	/**
	 * Any face but the bottom of a solid block.
	 */
	@Override
	public final boolean canPlaceOnSide(Level level, int x, int y, int z, int side) {
		return side != 0 && level.isSolidAt(x, y, z);
	}

	@Override
	public final int getRenderShape() {
		return 2;
	}

	@Override
	public final boolean renderAsNormalBlock() {
		return false;
	}

	@Override
	public final boolean isOpaqueCube() {
		return false;
	}

	@Override
	public final boolean isSolid() {
		return false;
	}

	@Override
	public final AABB getCollisionBox(int x, int y, int z) {
		return null;
	}
}
