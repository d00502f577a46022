// Stand-in for the server API: an item is enchanted at an enchanting table, the item in slot 0.
package org.bukkit.event.enchantment;

import org.bukkit.inventory.Inventory;

public class EnchantItemEvent {

	// Variables
	private final Inventory inventory;

	public EnchantItemEvent(Inventory inventory) {
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
