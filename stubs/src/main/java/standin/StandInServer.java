// Stand-in server: loads the built plug-in from its jar as a server does, enables it, and runs it from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URLClassLoader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	// Variables
	private final Server server;
	private final Map<String, Inventory> tops = Map.of("chest", new Inventory(InventoryType.CHEST, 27), "grid", new Inventory(InventoryType.CRAFTING, 5));

	/**
	 * Reads plugin.yml from the plug-in (a jar or a folder of classes), binds its commands, and
	 * enables its main class with the data folder plugins/NAME under workDir.
	 */
	public StandInServer(File plugin, File workDir, PrintStream out) throws ReflectiveOperationException, IOException {
		server = new Server(out);
		Bukkit.setServer(server);
		URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, StandInServer.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
		commands.forEach((name, entry) -> server.addCommand(new PluginCommand(name, entry.get("usage"))));
		JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		main.init(server, new File(workDir, "plugins/" + description.get("name")));
		main.onEnable();
		server.print(description.get("name") + " " + description.get("version") + " enabled");
	}

	/**
	 * Runs one console line, then one tick of the scheduler.
	 */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (line.startsWith("/")) {
				server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			} else if (words[0].equals("join")) {
				server.addPlayer(new Player(words[1], Integer.parseInt(words[2]), Set.of(Arrays.copyOfRange(words, 3, words.length))));
			} else if (!words[0].isEmpty()) {
				Player player = Objects.requireNonNull(Bukkit.getPlayer(words[0]), "no player " + words[0]);
				Inventory top = tops.get(words[1]);
				if (top == null) {
					playerLine(player, player.getInventory(), words);
				} else {
					playerLine(player, top, Arrays.copyOfRange(words, 1, words.length));
				}
			}
		} catch (RuntimeException e) {
			server.print("Error: " + e);
		}
		// The scheduler moves forward exactly one tick for each console line. A real server ticks
		// about twenty times a second whether or not input arrives.
		server.getScheduler().tick();
	}

	private void playerLine(Player player, Inventory inventory, String[] words) {
		if (words[1].startsWith("/")) {
			server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
		} else if (words[1].equals("item")) {
			ItemStack item = new ItemStack(Material.valueOf(words[3].toUpperCase()));
			enchant(item, words, 4);
			inventory.setItem(Integer.parseInt(words[2]), item);
		} else if (words[1].equals("table")) {
			ItemStack item = Objects.requireNonNull(inventory.getItem(Integer.parseInt(words[2])), "empty slot");
			Inventory table = new Inventory(InventoryType.ENCHANTING, 2);
			table.setItem(0, item);
			// On a real server, the enchanting table fires this event and then applies the
			// enchantments it carries, unless a listener cancels it. Here, the enchantments named
			// on the line are added after the event no matter what the listeners did.
			server.getPluginManager().callEvent(new EnchantItemEvent(table));
			if (item.getType() == Material.BOOK) {
				item.setType(Material.ENCHANTED_BOOK);
			}
			enchant(item, words, 3);
		} else if (words[1].equals("click")) {
			click(player, inventory, Integer.parseInt(words[2]), Integer.parseInt(words[3]));
		} else if (words[1].equals("inv")) {
			server.print(player.getName() + ": level " + player.getLevel());
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				if (inventory.getItem(slot) != null) {
					server.print("  " + slot + ": " + describe(inventory.getItem(slot)));
				}
			}
		} else {
			server.print("Unknown line");
		}
	}

	/**
	 * Adds the enchantment and level pairs from words[from] on, stored in a book, on other items.
	 */
	private static void enchant(ItemStack item, String[] words, int from) {
		for (int i = from; i + 1 < words.length; i += 2) {
			Enchantment enchantment = Objects.requireNonNull(Enchantment.getByKey(NamespacedKey.minecraft(words[i])), "no enchantment " + words[i]);
			ItemMeta meta = item.getItemMeta();
			if (meta instanceof EnchantmentStorageMeta book) {
				book.addStoredEnchant(enchantment, Integer.parseInt(words[i + 1]), true);
			} else {
				meta.addEnchant(enchantment, Integer.parseInt(words[i + 1]), true);
			}
			item.setItemMeta(meta);
		}
	}

	/**
	 * Picks the item in slot from of the player's inventory up and clicks it onto slot to of the
	 * given inventory; a chest is open above the player's own, else the crafting grid is. What is
	 * left on the cursor goes back into slot from.
	 */
	private void click(Player player, Inventory inventory, int from, int to) {
		Inventory own = player.getInventory();
		ItemStack current = inventory.getItem(to);
		player.setItemOnCursor(own.getItem(from));
		own.setItem(from, null);
		InventoryAction action = current == null ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR;
		InventoryClickEvent event = new InventoryClickEvent(inventory == own ? tops.get("grid") : inventory, inventory, player, to, action);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			inventory.setItem(to, player.getItemOnCursor());
			player.setItemOnCursor(current);
		}
		own.setItem(from, player.getItemOnCursor());
		player.setItemOnCursor(null);
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		StringBuilder text = new StringBuilder(item.getType().name());
		meta.getEnchants().forEach((enchantment, level) -> text.append(' ').append(enchantment.getKey().key()).append(' ').append(level));
		if (meta instanceof EnchantmentStorageMeta book) {
			text.append(" stores");
			book.getStoredEnchants().forEach((enchantment, level) -> text.append(' ').append(enchantment.getKey().key()).append(' ').append(level));
		}
		if (meta.hasLore()) {
			text.append(" lore ").append(meta.getLore());
		}
		return text.toString();
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		StandInServer standIn = new StandInServer(new File(args[0]), new File("."), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			standIn.run(line);
		}
	}
}
