// Stand-in for the server API: an item, its enchantments and lore held in its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	// Variables
	private Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/**
	 * A new type drops the meta of the old one.
	 */
	public void setType(Material type) {
		this.type = type;
		meta = null;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * A copy; changes count once they are set back with setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		return type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta.clone();
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return getEnchantmentLevel(enchantment) > 0;
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return getItemMeta().getEnchants().getOrDefault(enchantment, 0);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		ItemMeta itemMeta = getItemMeta();
		itemMeta.addEnchant(enchantment, level, true);
		meta = itemMeta;
	}
}
