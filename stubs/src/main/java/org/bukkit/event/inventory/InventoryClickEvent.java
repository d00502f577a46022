// Stand-in for the server API: a player clicks a slot of the bottom inventory with an item on the cursor.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	// Variables
	private final InventoryView view;
	private final Player whoClicked;
	private final int slot;
	private final InventoryAction action;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, Player whoClicked, int slot, InventoryAction action) {
		this.view = view;
		this.whoClicked = whoClicked;
		this.slot = slot;
		this.action = action;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public ItemStack getCursor() {
		return whoClicked.getItemOnCursor();
	}

	public ItemStack getCurrentItem() {
		return view.getBottomInventory().getItem(slot);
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
