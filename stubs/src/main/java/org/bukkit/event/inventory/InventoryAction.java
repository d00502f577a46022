// Stand-in for the server API: what a click in an inventory does.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL, PLACE_ALL, SWAP_WITH_CURSOR
}
