package net.minecraft.item;

import net.minecraft.block.Block;

/**
 * Holds an item id, count and damage value. getItem resolves the id through Item.itemList and
 * returns null for an id with no item.
 */
public final class ItemStack {

	public int itemID;
	public int stackSize = 0;
	public int itemDamage;
	
	public ItemStack(Block block, int size) {
		this(block.id, size);
	}
	
	/**
	 * A stack of one.
	 */
	public ItemStack(int id) {
		this(id, 1);
	}
	
    public ItemStack(int id, int size) {
    	this.itemID = id;
    	this.stackSize = size;
    }
    
    public final Item getItem() {
    	return Item.itemList[this.itemID];
    }
	
}
