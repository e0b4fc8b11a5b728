package org.bukkit.inventory;

import org.bukkit.Material;

// Stand-in for the Bukkit API: 36 slots, null where empty; an empty slot reads as AIR.
public class PlayerInventory {
	private ItemStack[] items = new ItemStack[36];
	private int held;

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		items = contents.clone();
	}

	public void clear() {
		items = new ItemStack[36];
	}

	/** Puts each stack in the first empty slot; with none left it is lost. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks)
			for (int i = 0; i < items.length; i++)
				if (items[i] == null) {
					items[i] = stack;
					break;
				}
	}

	public ItemStack getItem(int slot) {
		return items[slot] == null ? new ItemStack(Material.AIR, 0) : items[slot];
	}

	public ItemStack getItemInHand() { return getItem(held); }
	public void setHeldItemSlot(int slot) { held = slot; }
}
