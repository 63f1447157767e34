/*
 * TNT. Whenever its cell is emptied or overwritten, by breaking, by an explosion or by fire, it
 * becomes a lit EntityTNTPrimed in that cell instead of dropping an item.
 */
package net.minecraft.block;

import net.minecraft.game.entity.misc.EntityTNTPrimed;
import net.minecraft.game.level.Level;

public final class BlockTNT extends Block {

	public BlockTNT(int id) {
		super(id, 8);
		setDrop(0);
	}

	@Override
	public final int getTextureForSide(int side) {
		return side == 0 ? 10 : side == 1 ? 9 : 8;
	}

	@Override
	public final void onBlockRemoved(Level level, int x, int y, int z) {
		level.addEntity(new EntityTNTPrimed(level, x + 0.5F, y + 0.5F, z + 0.5F));
	}
}
