// Stand-in for the server API: the kinds of inventory the plug-in looks at.
package org.bukkit.event.inventory;

public enum InventoryType {
	PLAYER, CRAFTING, ENCHANTING, CHEST
}
