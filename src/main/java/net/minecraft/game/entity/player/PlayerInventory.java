/*
 * Keeps 64 stack slots and a selected index. addItem stacks item IDs below 256 into one slot per
 * ID, up to 99, and gives any other stack a whole empty slot. selectItem moves the selection only
 * within the first nine slots.
 */
package net.minecraft.game.entity.player;

import net.minecraft.item.ItemStack;

public final class PlayerInventory {
	public ItemStack[] mainInventory;

	public int currentItem;

	public PlayerInventory() {
		mainInventory = new ItemStack[64];
		currentItem = 0;
	}

	public final ItemStack getCurrentItem() {
		return mainInventory[currentItem];
	}

	private int findItemSlot(int itemID) {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] != null && mainInventory[i].itemID == itemID) {
				return i;
			}
		}

		return -1;
	}

	private int getFirstEmptySlot() {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] == null) {
				return i;
			}
		}

		return -1;
	}

	public final void selectItem(int itemID) {
		int i = findItemSlot(itemID);

		// An ID found beyond the first nine slots, or not found, leaves the selection unchanged.
		if (i >= 0 && i < 9) {
			currentItem = i;
		}
	}

	public final void swapSlots(int i, int j) {
		ItemStack tmp = mainInventory[j];
		mainInventory[j] = mainInventory[i];
		mainInventory[i] = tmp;
	}

	public final boolean addItem(ItemStack itemstack) {
		// Only the first slot holding the ID is used, so at 99 the add fails even when empty slots
		// remain; a new slot starts at size 0 and the increment makes it 1.
		if (itemstack.itemID < 256) {
			int itemID = itemstack.itemID;
			int i = findItemSlot(itemID);

			if (i < 0) {
				i = getFirstEmptySlot();
			}

			if (i < 0) {
				return false;
			}

			if (mainInventory[i] == null) {
				mainInventory[i] = new ItemStack(itemID, 0);
			}

			if (mainInventory[i].stackSize >= 99) {
				return false;
			}

			mainInventory[i].stackSize++;
			mainInventory[i].itemDamage = 5;
			return true;
		}

		int j = getFirstEmptySlot();

		if (j >= 0) {
			mainInventory[j] = itemstack;
			return true;
		} else {
			return false;
		}
	}
}
