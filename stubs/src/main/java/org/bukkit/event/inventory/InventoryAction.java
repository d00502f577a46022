// Stand-in for the server API: what a click in an inventory does.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PLACE_ALL, SWAP_WITH_CURSOR
}
