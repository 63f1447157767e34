/*
 * Glass: a full cube that lets light through and hides the faces between two glass blocks.
 */
package net.minecraft.block;

import net.minecraft.game.level.Level;

public final class BlockGlass extends Block {

	public BlockGlass(int id) {
		super(id, 29);
	}

	@Override
	public final boolean isOpaqueCube() {
		return false;
	}

	@Override
	public final boolean shouldSideBeRendered(Level level, int x, int y, int z, int side) {
		return level.getBlockId(x, y, z) != id && super.shouldSideBeRendered(level, x, y, z, side);
	}
}
