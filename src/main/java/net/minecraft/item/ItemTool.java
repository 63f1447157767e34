package net.minecraft.item;

import net.minecraft.block.Block;

/**
 * Mines its listed blocks faster: getStrVsBlock returns the efficiency of 4 for a listed block and
 * 1 for any other.
 */
public final class ItemTool extends Item {

	private Block[] blocks;
	private float efficiency = 4.0F;
	
	public ItemTool(int id, Block[] blocks) {
		super(id);
		this.blocks = blocks;
	}
	
	@Override
	public final float getStrVsBlock(Block block) {
		for(int i = 0; i < blocks.length; i++)
			if(blocks[i] == block)
				return efficiency;
		return 1.0F;
	}
	
}
