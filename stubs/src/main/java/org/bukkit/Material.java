// Stand-in for the server API: the item types the plug-in and its tries use.
package org.bukkit;

public enum Material {
	AIR, BOOK, ENCHANTED_BOOK, DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_PICKAXE, STICK
}
