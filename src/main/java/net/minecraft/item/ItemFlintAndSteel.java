/*
 * Sets fire on use. It moves from the clicked block to its neighbour across the clicked face. If
 * that cell lies inside the level border and holds block id 0, it places fire there. The stack
 * size is left unchanged.
 */
package net.minecraft.item;

import net.minecraft.game.level.Level;
import net.minecraft.block.Block;

public final class ItemFlintAndSteel extends Item {

	public ItemFlintAndSteel(int id) {
		super(259);
	}
	
	@Override
	public final void onItemUse(ItemStack stack, Level level, int x, int y, int z, int side) {
        // Move to the block next to the clicked face
        if(side == 0) {
            --y;
        }

        if(side == 1) {
            ++y;
        }

        if(side == 2) {
            --z;
        }

        if(side == 3) {
            ++z;
        }

        if(side == 4) {
            --x;
        }

        if(side == 5) {
            ++x;
        }

        // The outer layer is excluded, e.g. y must lie from 1 to height - 2.
        if(x > 0 && y > 0 && z > 0 && x < level.width - 1 && y < level.height - 1 && z < level.depth - 1) {
            if(level.getBlockId(x, y, z) == 0) {
            	level.setBlockAndNotify(x, y, z, Block.fire.id);
            }
        }
    }

}
