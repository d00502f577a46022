/*
 * Re-reads the config file and refreshes ConfigClass for the reload subcommand, then confirms to
 * the sender; the constructor does the work immediately.
 */
package commands;

import SelneNo.Click2Enchant;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ReloadCommand {

	// Variables
	private Click2Enchant plugin;
	private CommandSender sender;

	public ReloadCommand(Click2Enchant plugin, CommandSender sender) {
		this.plugin = plugin;
		this.sender = sender;
		executeCommand();
	}

	public void executeCommand() {
		plugin.getConfigClass().reload();
		sender.sendMessage(ChatColor.GREEN + "Reload Successful!");
	}
}
