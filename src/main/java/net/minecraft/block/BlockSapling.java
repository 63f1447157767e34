/*
 * A young tree. On a random tick, if it may stay, it grows one time in five: the cell is emptied
 * and Level.growTree plants a tree there, and the sapling comes back when the tree has no room.
 */
package net.minecraft.block;

import java.util.Random;

import net.minecraft.game.level.Level;

public final class BlockSapling extends BlockPlant {

	public BlockSapling(int id) {
		super(id, 15, false);
	}

	@Override
	public final void tick(Level level, int x, int y, int z, Random random) {
		if(checkStay(level, x, y, z) && random.nextInt(5) == 0) {
			// growTree needs the cell empty; the quiet writes leave no trace when it fails.
			level.setBlockNoUpdate(x, y, z, 0);
			if(!level.growTree(x, y, z)) {
				level.setBlockNoUpdate(x, y, z, id);
			}
		}
	}
}
