// Stand-in for the server API: numbered slots of items, null where a slot is empty.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	// Variables
	private final InventoryType type;
	private final ItemStack[] items;

	public Inventory(InventoryType type, int size) {
		this.type = type;
		items = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public int firstEmpty() {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Puts each item into the first empty slot; an item that finds none is not added.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int slot = firstEmpty();
			if (slot > -1) {
				items[slot] = item;
			}
		}
	}
}
