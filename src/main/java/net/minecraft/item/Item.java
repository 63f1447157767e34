package net.minecraft.item;

import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.game.level.Level;
import net.minecraft.block.Block;

/**
 * Base item type and global registry. Each constructor stores the new item in itemList at its id.
 * The static block fills ids 0 to 255 with block placers for every defined block, then registers
 * the shovel, pickaxe, axe, flint and steel and food at 256 to 260. Subclasses override the use,
 * mining-speed and eating hooks.
 */
public abstract class Item {

	public static Item[] itemList = new Item[1024];
	public static Item food;
	public final int id;
	
	static {
		// Needs Block.blocks filled before this class initialises; an id with no block leaves
		// a null slot.
		for(int i = 0; i < 256; i++)
			if(Block.blocks[i] != null)
				itemList[i] = new ItemBlockPlacer(i);
		Item shovel = new ItemTool(256, new Block[]{Block.grass, Block.dirt, Block.sand, Block.gravel});
		shovel.itemValue = 52;
		Item pickaxe = new ItemTool(257, new Block[]{Block.cobblestone, Block.doubleSlab, Block.slab, Block.stone, Block.mossyCobblestone, Block.ironOre, Block.ironBlock, Block.coalOre, Block.goldBlock, Block.goldOre});
		pickaxe.itemValue = 68;
		Item axe = new ItemTool(258, new Block[]{Block.planks, Block.bookshelf, Block.wood});
		axe.itemValue = 84;
		Item flintAndSteel = new ItemFlintAndSteel(259);
		flintAndSteel.itemValue = 5;
		Item foodItem = new ItemFood(260, 4);
		foodItem.itemValue = 4;
		Item.food = foodItem;
	}
	
	protected Item(int id) {
		this.id = id;
		// A later item with the same id replaces the earlier one, and ids must be below 1024.
		itemList[id] = this;
	}
	
	private int itemValue;
	
	public final int getItemValue() {
		return this.itemValue;
	}
	
	public void onItemUse(ItemStack stack, Level level, int x, int y, int z, int side) { }
	
	public float getStrVsBlock(Block block) {
		return 1.0F;
	}
	
	public boolean onEaten(ItemStack stack, EntityPlayer player) {
		return false;
	}
	
}
