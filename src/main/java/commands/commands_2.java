/*
 * Dispatches the click2enchant command. The first argument picks reload or give, each behind its
 * own permission, and anything else prints a usage list filtered to the sender's permissions.
 */
package commands;

import SelneNo.Click2Enchant;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class commands_2 implements CommandExecutor {

	// Variables
	private Click2Enchant plugin;

	public commands_2(Click2Enchant plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// With no arguments the method falls through to return false, which makes Bukkit also
		// print the command's usage from plugin.yml; all other paths return true.
		if (args.length > 0) {
			// Reload Command
			if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("click2enchant.reload")) {
					new ReloadCommand(plugin, sender);
					return true;
				} else {
					sender.sendMessage(ChatColor.DARK_RED +
							"You don't have permission to do this!");
					return true;
				}
			}

			// Give Command
			else if (args[0].equalsIgnoreCase("give")) {
				if (sender.hasPermission("click2enchant.give")) {
					// Four arguments mean player, enchantment and level, with failure chance "0";
					// five add an explicit chance; any other count shows usage.
					if (args.length == 4) {
						new GiveCommand(plugin, sender, args[1], args[2], args[3], "0");
					} else if (args.length == 5) {
						new GiveCommand(plugin, sender, args[1], args[2], args[3], args[4]);
					} else {
						sendUsageMessage(sender);
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to do this!");
					return true;
				}
			} else {
				sendUsageMessage(sender);
				return true;
			}
		} else {
			sendUsageMessage(sender);
		}
		return false;
	}

	// Usage Message
	private void sendUsageMessage(CommandSender sender) {
		sender.sendMessage(ChatColor.DARK_RED + "Click2Enchant Commands:");
		// Only lines for subcommands the sender may run are shown.
		if (sender.hasPermission("click2enchant.give")) {
			sender.sendMessage(ChatColor.RED + "/click2enchant give <player> <enchantment name> <level>");
			sender.sendMessage(ChatColor.RED + "/click2enchant give <player> <enchantment name> <level> <failure chance>");
		}
		if (sender.hasPermission("click2enchant.reload")) {
			sender.sendMessage(ChatColor.RED + "/click2enchant reload");
		}
	}
}
