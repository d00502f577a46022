// Stand-in for the server API: the meta of an enchanted book, which stores enchantments to give.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

	// Variables
	private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

	/**
	 * Returns a copy that can be changed, whereas Bukkit returns an unmodifiable map.
	 */
	public Map<Enchantment, Integer> getStoredEnchants() {
		return new LinkedHashMap<>(stored);
	}

	public int getStoredEnchantLevel(Enchantment enchantment) {
		return stored.getOrDefault(enchantment, 0);
	}

	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return add(stored, enchantment, level, ignoreLevelRestriction);
	}

	public boolean removeStoredEnchant(Enchantment enchantment) {
		return stored.remove(enchantment) != null;
	}

	public boolean hasStoredEnchants() {
		return !stored.isEmpty();
	}

	@Override
	public EnchantmentStorageMeta clone() {
		EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
		copy.stored = new LinkedHashMap<>(stored);
		return copy;
	}
}
