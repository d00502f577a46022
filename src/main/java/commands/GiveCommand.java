/*
 * Gives a player an enchanted book for the give subcommand. The constructor parses the failure
 * chance and runs executeCommand at once. executeCommand finds the online player, requires a free
 * slot, checks level, chance and enchantment, and applies the enchantment through EnchantmentUtil.
 * It then adds lore that InstantEnchant reads back when the book is used.
 */
package commands;

import SelneNo.Click2Enchant;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import utils.EnchantmentUtil;

public class GiveCommand {

	// Variables
	private Click2Enchant plugin;
	private CommandSender sender;
	private int failureChanceInt;

	/**
	 * All work happens inside the constructor. A non-numeric failure chance reports an error and
	 * nothing is given. commands_2 passes "0" when the chance is omitted.
	 */
	public GiveCommand(Click2Enchant plugin, CommandSender sender, String player,
					   String enchantmentName, String level, String failureChance) {
		this.plugin = plugin;
		this.sender = sender;
		try {
			failureChanceInt = Integer.parseInt(failureChance);
		} catch (Exception e) {
			sender.sendMessage(ChatColor.DARK_RED + "Failure chance must be between 0 and 100");
			return;
		}
		executeCommand(player, enchantmentName, level, failureChanceInt);
	}

	public void executeCommand(String playerString, String enchantmentNameString,
							   String levelString, int failureChance) {
		Player player = null;
		boolean playerFound = false;

		// The name match is exact and case-sensitive; playerFound only gates the later
		// Bukkit.getPlayer lookup.
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			if (onlinePlayer.getName().equals(playerString)) {
				playerFound = true;
			}
		}
		if (playerFound) {
			player = Bukkit.getPlayer(playerString);

			// Check if any slots are empty
			if (player.getInventory().firstEmpty() == -1) {
				sender.sendMessage(ChatColor.DARK_RED +
						"Player needs to have at least one empty inventory slot!");
				return;
			}

			String enchantType = EnchantmentUtil.getEnchantmentType(plugin, enchantmentNameString);
			ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
			int level;
			try {
				level = Integer.parseInt(levelString);
			} catch (Exception e) {
				sender.sendMessage(ChatColor.DARK_RED + "Invalid level!");
				return;
			}

			// Make sure failureChance is valid
			if (failureChance > 100) {
				sender.sendMessage(ChatColor.DARK_RED + "Failure chance must be between 0 and 100");
				return;
			}

			// Enchantment type is unknown
			if (enchantType.equals("Unknown")) {
				sender.sendMessage(ChatColor.DARK_RED + "Unknown Enchantment!");
				return;
			}

			// Vanilla enchantment given
			if (enchantType.equals("Vanilla")) {
				// A non-null result means the enchantment was applied to item; only then is lore
				// added and the book handed over.
				if (EnchantmentUtil.addEnchantByName(sender, enchantmentNameString, level, item, plugin) != null) {
					addFailureChanceLore(item, failureChance);
					player.getInventory().addItem(item);
				}
				return;
			}
		} else {
			sender.sendMessage(ChatColor.DARK_RED + "Player not found!");
		}
	}

	private void addFailureChanceLore(ItemStack book, int failureChance) {
		// Negative chances pass the range check in executeCommand but add no lore. Zero still adds
		// lore, so a four-argument give yields a book showing 100% success and 0% failure.
		if (failureChance > -1) {
			ItemMeta meta = null;
			List<String> lore = new ArrayList<>();
			if (book.hasItemMeta()) {
				meta = book.getItemMeta();
				if (meta.hasLore()) {
					lore = meta.getLore();
				}
			}
			// Example: failure 25 gives success 75. InstantEnchant finds the failure line by its
			// colour and text and reads the number before '%'.
			int success = 100 - failureChance;
			lore.add(plugin.getConfigClass().getDragNDropLore());
			lore.add(ChatColor.valueOf(plugin.getConfigClass().getSuccessLoreColour()) + plugin.getConfigClass().getSuccessLoreText() + success + "%");
			lore.add(ChatColor.valueOf(plugin.getConfigClass().getFailureLoreColour()) + plugin.getConfigClass().getFailureLoreText() + failureChance + "%");
			meta.setLore(lore);
			book.setItemMeta(meta);
		}
	}
}
