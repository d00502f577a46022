// Stand-in for the server API: a handful of vanilla enchantments with their keys, maximum levels, items and conflicts.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

public final class Enchantment {

	private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();

	static {
		add("sharpness", 5, "damage", "_SWORD", "_AXE");
		add("smite", 5, "damage", "_SWORD", "_AXE");
		add("unbreaking", 3, null, "_SWORD", "_AXE", "_PICKAXE");
		add("efficiency", 5, null, "_PICKAXE", "_AXE");
		add("mending", 1, null, "_SWORD", "_AXE", "_PICKAXE");
	}

	// Variables
	private final NamespacedKey key;
	private final int maxLevel;
	// Enchantments of the same group conflict with each other.
	private final String group;
	// Endings of the item type names this enchantment fits.
	private final String[] items;

	private Enchantment(NamespacedKey key, int maxLevel, String group, String... items) {
		this.key = key;
		this.maxLevel = maxLevel;
		this.group = group;
		this.items = items;
	}

	private static void add(String name, int maxLevel, String group, String... items) {
		BY_KEY.put(NamespacedKey.minecraft(name), new Enchantment(NamespacedKey.minecraft(name), maxLevel, group, items));
	}

	public static Enchantment getByKey(NamespacedKey key) {
		return BY_KEY.get(key);
	}

	public NamespacedKey getKey() {
		return key;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public boolean canEnchantItem(ItemStack item) {
		for (String ending : items) {
			if (item.getType().name().endsWith(ending)) {
				return true;
			}
		}
		return false;
	}

	public boolean conflictsWith(Enchantment other) {
		return other != this && group != null && group.equals(other.group);
	}
}
