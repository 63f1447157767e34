/*
 * Places the block whose id equals this item's id. On use it steps from the clicked block to its
 * neighbour across the clicked face. If that cell is inside the level border and is empty, water,
 * lava or fire, and level.isBoxClear accepts the block's bounds, the block is set there. It then
 * plays the block's step sound and takes one item off the stack.
 */
package net.minecraft.item;

import net.minecraft.game.level.Level;
import net.minecraft.block.Block;

public final class ItemBlockPlacer extends Item {
	private int blockId;
	
	public ItemBlockPlacer(int id) {
		super(id);
		// Item ids 0 to 255 are created in Item to match block ids, so the item id also names the
		// block to place.
		this.blockId = id;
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

        if(stack.stackSize == 0) {
            return;
        }

        // Cells on the outer layer count as outside, e.g. x must lie from 1 to width - 2.
        if(x > 0 && y > 0 && z > 0 && x < level.width - 1 && y < level.height - 1 && z < level.depth - 1) {
            int existingId = level.getBlockId(x, y, z);
            Block existing = Block.blocks[existingId];
            // Because && binds tighter than ||, blockId > 0 only guards the empty-cell case, and
            // liquids and fire are replaceable on their own.
            if((this.blockId > 0 && existing == null || existing == Block.flowingWater || existing == Block.water || existing == Block.flowingLava || existing == Block.lava || existing == Block.fire) && level.isBoxClear(Block.blocks[this.blockId].getBoundingBox(x, y, z))) {
               Block placed = Block.blocks[this.blockId];
               level.setBlockAndNotify(x, y, z, this.blockId);
               // Volume is averaged with 1 and pitch scaled by 0.8, e.g. volume 0.6 and pitch 1.0
               // give 0.8 and 0.8.
               level.playSound((float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, "step." + placed.stepSound.name, (placed.stepSound.volume + 1.0F) / 2.0F, placed.stepSound.pitch * 0.8F);
               --stack.stackSize;
            }
        }
    }
	

}
