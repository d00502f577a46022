// Stand-in for the server API: a player clicks a slot of the top inventory or of their own, with an item on the cursor.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	// Variables
	private final Inventory top;
	private final Inventory clicked;
	private final Player whoClicked;
	private final int slot;
	private final InventoryAction action;
	private boolean cancelled;

	public InventoryClickEvent(Inventory top, Inventory clicked, Player whoClicked, int slot, InventoryAction action) {
		this.top = top;
		this.clicked = clicked;
		this.whoClicked = whoClicked;
		this.slot = slot;
		this.action = action;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public Inventory getInventory() {
		return top;
	}

	public ItemStack getCursor() {
		return whoClicked.getItemOnCursor();
	}

	public ItemStack getCurrentItem() {
		return clicked.getItem(slot);
	}

	public InventoryAction getAction() {
		return action;
	}

	public int getSlot() {
		return slot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
