// Stand-in for the server API: an online player with an XP level, a 36-slot inventory, a cursor and given permissions.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	// Variables
	private final String name;
	private final Set<String> permissions;
	/**
	 * This holds only the 36 main slots. A real player's inventory also has armour and off-hand
	 * slots, 41 in all.
	 */
	private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36);
	private int level;
	private ItemStack cursor;

	public Player(String name, int level, Set<String> permissions) {
		this.name = name;
		this.level = level;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	public void closeInventory() {
		Bukkit.getServer().print(name + "'s inventory closed");
	}
}
