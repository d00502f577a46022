// Stand-in for the server API: an open window, its top inventory above the player's own.
package org.bukkit.inventory;

public class InventoryView {

	// Variables
	private final Inventory top;
	private final Inventory bottom;

	public InventoryView(Inventory top, Inventory bottom) {
		this.top = top;
		this.bottom = bottom;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return bottom;
	}
}
