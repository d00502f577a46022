/*
 * Applies a book to an item when a player with click2enchant.enchant drops the book from the
 * cursor onto an item in their own inventory. The handler takes a failure chance from one of three
 * sources: the book's failure lore line, a random value between the configured minimum and
 * maximum, or the fixed Failure_Chance. It then compares that chance with a roll from
 * getRandomNumberFrom(1, 100). A failure consumes the book and can delete the target item, close
 * the inventory and run failure commands. A success enchants through EnchantmentUtil and runs
 * success commands. Both outcomes cancel the click, so the usual cursor swap does not happen.
 */
package listeners;

import SelneNo.Click2Enchant;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import utils.EnchantmentUtil;
import utils.MiscUtil;

public class InstantEnchant implements Listener {

	// Variables
	private Click2Enchant plugin;

	public InstantEnchant(Click2Enchant passedPlugin) {
		plugin = passedPlugin;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		Inventory inventory = e.getClickedInventory();
		ItemStack itemOnCursor = e.getCursor();
		ItemStack itemInteractedWith = e.getCurrentItem();
		// Without click2enchant.enchant the click is left untouched.
		if (player.hasPermission("click2enchant.enchant")) {
			// Make sure clicked inventory is player inventory
			if (e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) {
				// Accepts clicks in a player inventory, or any click while only the player's own
				// inventory screen is open, whose top inventory has type CRAFTING.
				if (inventory.getType().equals(InventoryType.PLAYER) || e.getInventory().getType()
						.equals(InventoryType.CRAFTING)) {
					// Book can enchant with selected item
					if (itemOnCursor.getType() == Material.ENCHANTED_BOOK
							|| itemOnCursor.getType() == Material.BOOK) {
						// canEnchantWithBook decides whether the book may go onto the clicked
						// item; when it returns false the click proceeds as a normal swap.
						if (EnchantmentUtil.canEnchantWithBook(plugin, itemOnCursor, itemInteractedWith)) {
							if (plugin.getConfigClass().isAddChanceToLore()) {
								// A roll up to and including the failure chance fails, so a chance
								// of 30 fails on rolls 1 to 30 and succeeds on 31 to 100.
								int roll = MiscUtil.getRandomNumberFrom(1, 100);
								boolean chanceInLore = false;
								if (itemOnCursor.hasItemMeta() && itemOnCursor.getItemMeta().hasLore()) {
									List<String> lore = itemOnCursor.getItemMeta().getLore();
									int loreFailure = 0;
									for (String loreLine : lore) {
										// Set failure variable
										if (loreLine.contains(ChatColor.valueOf(plugin.getConfigClass().getFailureLoreColour())
												+ plugin.getConfigClass().getFailureLoreText())) {
											chanceInLore = true;
											// Takes the text between the line's first space and
											// its first '%'. A line ending "Failure: 25%" yields
											// "25". The failure text must therefore contain
											// exactly one space, as its last character, or
											// parseInt gets extra words and throws.
											loreLine = loreLine.substring(loreLine.indexOf(" ") + 1, loreLine.indexOf("%"));
											loreFailure = Integer.parseInt(loreLine);
											break;
										}
									}
									// Books carrying a failure lore line, such as those from the
									// give subcommand, use that stated chance instead of a random
									// one.
									if (chanceInLore) {
										if (roll <= loreFailure) {
											// Cancelling stops the swap, and clearing the cursor
											// consumes the book.
											e.setCancelled(true);
											player.setItemOnCursor(null);
											if (!plugin.getConfigClass().getFailureMessage().equals("none")) {
												String message = plugin.getConfigClass().getFailureMessage();
												player.sendMessage(MiscUtil.colour(message));
											}
											if (plugin.getConfigClass().isDeleteItemOnFail()) {
												// The same index in the clicked inventory clears the
												// target item.
												removeItemFromSlot(inventory, e.getSlot());
											}
											for (String commandString : plugin.getConfigClass().getFailureCommands()) {
												executeCommandAsPlayer(commandString, player);
											}
											if (plugin.getConfigClass().isCloseInvent()) {
												player.closeInventory();
											}
											return;
										} else {
											// Success also needs the drag-and-drop marker, checked
											// in enchantWithBook after the failure roll. If it
											// returns false nothing is cancelled and book and item
											// swap as usual.
											if (enchantWithBook(player, itemOnCursor, itemInteractedWith)) {
												for (String commandString : plugin.getConfigClass().getSuccessCommands()) {
													executeCommandAsPlayer(commandString, player);
												}
												e.setCancelled(true);
												player.setItemOnCursor(null);
												return;
											}
										}
									} else {
										// The book has lore but no failure line, so the chance is
										// drawn between the configured minimum and maximum on each
										// click.
										int failure = MiscUtil.getRandomNumberFrom(plugin.getConfigClass().getMinimumFailureChance(),
												plugin.getConfigClass().getMaximumFailureChance());
										if (roll <= failure) {
											e.setCancelled(true);
											player.setItemOnCursor(null);
											if (!plugin.getConfigClass().getFailureMessage().equals("none")) {
												String message = plugin.getConfigClass().getFailureMessage();
												player.sendMessage(MiscUtil.colour(message));
											}
											if (plugin.getConfigClass().isDeleteItemOnFail()) {
												removeItemFromSlot(inventory, e.getSlot());
											}
											for (String commandString : plugin.getConfigClass().getFailureCommands()) {
												executeCommandAsPlayer(commandString, player);
											}
											if (plugin.getConfigClass().isCloseInvent()) {
												player.closeInventory();
											}
											return;
										} else {
											if (enchantWithBook(player, itemOnCursor, itemInteractedWith)) {
												for (String commandString : plugin.getConfigClass().getSuccessCommands()) {
													executeCommandAsPlayer(commandString, player);
												}
												e.setCancelled(true);
												player.setItemOnCursor(null);
												return;
											}
										}
									}
								} else {
									// A book without lore gets the same random chance between
									// minimum and maximum.
									int failure = MiscUtil.getRandomNumberFrom(plugin.getConfigClass().getMinimumFailureChance(),
											plugin.getConfigClass().getMaximumFailureChance());
									if (roll <= failure) {
										e.setCancelled(true);
										player.setItemOnCursor(null);
										if (!plugin.getConfigClass().getFailureMessage().equals("none")) {
											String message = plugin.getConfigClass().getFailureMessage();
											player.sendMessage(MiscUtil.colour(message));
										}
										if (plugin.getConfigClass().isDeleteItemOnFail()) {
											removeItemFromSlot(inventory, e.getSlot());
										}
										for (String commandString : plugin.getConfigClass().getFailureCommands()) {
											executeCommandAsPlayer(commandString, player);
										}
										if (plugin.getConfigClass().isCloseInvent()) {
											player.closeInventory();
										}
										return;
									} else {
										if (enchantWithBook(player, itemOnCursor, itemInteractedWith)) {
											for (String commandString : plugin.getConfigClass().getSuccessCommands()) {
												executeCommandAsPlayer(commandString, player);
											}
											e.setCancelled(true);
											player.setItemOnCursor(null);
											return;
										}
									}
								}
							} else {
								// With Add_Chance_To_Lore off, every book uses the fixed
								// Failure_Chance.
								int roll = MiscUtil.getRandomNumberFrom(1, 100);
								int failure = plugin.getConfigClass().getFailureChance();
								if (roll <= failure) {
									e.setCancelled(true);
									player.setItemOnCursor(null);
									if (!plugin.getConfigClass().getFailureMessage().equals("none")) {
										String message = plugin.getConfigClass().getFailureMessage();
										player.sendMessage(MiscUtil.colour(message));
									}
									if (plugin.getConfigClass().isDeleteItemOnFail()) {
										removeItemFromSlot(inventory, e.getSlot());
									}
									for (String commandString : plugin.getConfigClass().getFailureCommands()) {
										executeCommandAsPlayer(commandString, player);
									}
									if (plugin.getConfigClass().isCloseInvent()) {
										player.closeInventory();
									}
									return;
								} else {
									if (enchantWithBook(player, itemOnCursor, itemInteractedWith)) {
										for (String commandString : plugin.getConfigClass().getSuccessCommands()) {
											executeCommandAsPlayer(commandString, player);
										}
										e.setCancelled(true);
										player.setItemOnCursor(null);
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void removeItemFromSlot(Inventory inventory, int slot) {
		inventory.setItem(slot, new ItemStack(Material.AIR));
	}

	/**
	 * Returns true only when some lore line contains the drag-and-drop marker and EnchantmentUtil
	 * applies the book; a book without lore or without the marker returns false.
	 */
	private boolean enchantWithBook(Player player, ItemStack itemOnCursor, ItemStack itemInteractedWith) {
		if (itemOnCursor.getItemMeta().hasLore()) {
			List<String> lore = itemOnCursor.getItemMeta().getLore();
			for (String loreLine : lore) {
				if (loreLine.contains(plugin.getConfigClass().getDragNDropLore())) {
					if (EnchantmentUtil.enchantWithBook(plugin, player, itemOnCursor, itemInteractedWith))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Empty entries are skipped. Every '/' is stripped, not only the leading one, and %p becomes
	 * the player's name, so "/give %p diamond" dispatches "give <name> diamond" under the player's
	 * own permissions.
	 */
	private void executeCommandAsPlayer(String commandString, Player player) {
		if (!commandString.equalsIgnoreCase("")) {
			commandString = commandString.replace("/", "").replace("%p", player.getName());
			Bukkit.getServer().dispatchCommand(player, commandString);
		}
	}
}
