/*
 * Starts the plugin: onEnable registers the inventory-click and enchanting-table listeners, writes
 * the default config if none exists, loads it into a ConfigClass that listeners and commands reach
 * through getConfigClass, and sends the click2enchant command to commands_2.
 */
package SelneNo;

import commands.commands_2;

import files.ConfigClass;

import listeners.InstantEnchant;
import listeners.OnEnchantBook;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Click2Enchant extends JavaPlugin {

	// Variables
	private ConfigClass configClass;

	@Override
	public void onEnable() {
		registerEvents(this, new InstantEnchant(this), new OnEnchantBook(this));
		this.saveDefaultConfig();
		configClass = new ConfigClass(this);
		getCommand("click2enchant")
				.setExecutor(new commands_2(this));
	}

	private void registerEvents(Plugin plugin, Listener... listeners) {
		for (Listener listener : listeners) {
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}

	public ConfigClass getConfigClass() {
		return configClass;
	}
}
