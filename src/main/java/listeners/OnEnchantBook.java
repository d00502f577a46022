/*
 * When Add_Chance_To_Lore is on and a plain book is enchanted at an enchanting table, adds lore to
 * that book through EnchantmentUtil.addBookLore.
 */
package listeners;

import SelneNo.Click2Enchant;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;

import utils.EnchantmentUtil;

public class OnEnchantBook implements Listener {

	// Variables
	private Click2Enchant plugin;

	public OnEnchantBook(Click2Enchant passedPlugin) {
		plugin = passedPlugin;
	}

	@EventHandler
	public void onEnchantBook(EnchantItemEvent e) {
		// Slot 0 of the enchanting inventory holds the item being enchanted.
		if (e.getInventory().getItem(0) != null) {
			if (plugin.getConfigClass().isAddChanceToLore()) {
				ItemStack book = e.getInventory().getItem(0);
				if (book.getType() == Material.BOOK) {
					EnchantmentUtil.addBookLore(plugin, book);
				}
			}
		}
	}
}
