/*
 * Runs the Click2Enchant plug-in end to end on a StandInServer that is built fresh for every test.
 * The tests feed it console and player lines and check the text it prints. The run helper clears
 * the captured output first, so each assertion sees only what its own lines printed. The config
 * helper rewrites config.yml and reloads it. The clickBook helper scripts a whole drag-and-drop
 * try, from join to the final inventory listing.
 */
package SelneNo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Drives the plug-in through the stand-in server with console lines, as players would.
 */
class Click2EnchantTest {

	// Variables
	@TempDir
	File dir;
	/**
	 * Collects everything the server prints, as UTF-8 so that the '§' of colour codes survives
	 * being turned back into text.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// Each test gets a new server over its own TempDir and loads the built plug-in from
		// target/classes. The stream autoflushes, so output is complete as soon as a line has run.
		server = new StandInServer(new File("target/classes"), dir, new PrintStream(output, true, StandardCharsets.UTF_8));
	}

	private Path configFile() {
		// The plug-in's data folder sits under the temp directory, so every test starts without a
		// config.yml of its own.
		return dir.toPath().resolve("plugins/Click2Enchant/config.yml");
	}

	/**
	 * Runs console lines and returns what they printed.
	 */
	private String run(String... lines) {
		// Without this reset, text from earlier lines would leak into the result and could satisfy
		// a contains check by accident.
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	private void config(String... settings) throws IOException {
		// Replaces the whole file, so a call must list every setting its test relies on; the
		// reload that follows makes the plug-in read it.
		Files.write(configFile(), List.of(settings));
		run("/click2enchant reload");
	}

	/**
	 * A new player ("name level permissions…") is given a book, clicks it onto a sword, and shows
	 * the inventory.
	 */
	private String clickBook(String join, String book, String swordEnchants) {
		// The first word of the join line is the name, for example alex from "alex 20
		// click2enchant.enchant click2enchant.costs".
		String player = join.split(" ")[0];
		// The given book lands in the first empty slot, 0, and the sword goes in slot 1. "click 0
		// 1" clicks the book onto the sword, and inv prints the level and slots. An empty
		// swordEnchants leaves a plain sword.
		return run("join " + join, "/click2enchant give " + player + " " + book, player + " item 1 DIAMOND_SWORD " + swordEnchants,
				player + " click 0 1", player + " inv");
	}

	@Test
	void startWritesDefaultConfigAndBindsCommand() throws IOException {
		// The default config is written at start-up with no command run first.
		assertTrue(Files.readString(configFile()).contains("DragNDropLore:"));
		assertTrue(run("/click2enchant reload").contains("[CONSOLE] §aReload Successful!"));
	}

	@Test
	void usageListsWhatPermissionsAllow() {
		// The console has every permission, so both usage lines appear.
		String console = run("/click2enchant");
		assertTrue(console.contains("[CONSOLE] §c/click2enchant give <player> <enchantment name> <level> <failure chance>"));
		assertTrue(console.contains("[CONSOLE] §c/click2enchant reload"));
		// This line is plugin.yml's usage, which the server sends when the executor returns false.
		assertTrue(console.contains("[CONSOLE] Usage: /click2enchant <give|reload>"));
		run("join alex 0 click2enchant.give");
		// alex holds only the give permission, so he sees the give line without the failure-chance
		// argument and no reload line.
		String player = run("alex /click2enchant nosuch");
		assertTrue(player.contains("[alex] §c/click2enchant give <player> <enchantment name> <level>"));
		assertFalse(player.contains("reload"));
	}

	@Test
	void reloadAppliesChangedConfigOnlyWithPermission() throws IOException {
		config("Lore_Success_Text: 'Works: '");
		run("join alex 0");
		// A book given without a chance gets 0% failure. The changed success text shows that the
		// reload took effect.
		assertTrue(run("/click2enchant give alex sharpness 1", "alex inv").contains("§aWorks: 100%"));
		assertTrue(run("alex /click2enchant reload").contains("[alex] §4You don't have permission to do this!"));
	}

	@Test
	void giveAddsBookWithChanceLore() {
		run("join alex 0");
		// A failure chance of 30 gives success 100 − 30 = 70. The capitalised "Sharpness" still
		// stores sharpness, so name lookup ignores case.
		String inventory = run("/click2enchant give alex sharpness 3 30", "/click2enchant give alex Sharpness 2", "alex inv");
		assertTrue(inventory.contains("0: ENCHANTED_BOOK stores sharpness 3 lore [Drag and drop onto an item to enchant, §aSuccess: 70%, §cFailure: 30%]"));
		assertTrue(inventory.contains("1: ENCHANTED_BOOK stores sharpness 2 lore [Drag and drop onto an item to enchant, §aSuccess: 100%, §cFailure: 0%]"));
	}

	@Test
	void tableBookGetsChanceLoreOnNextTick() throws IOException {
		// The table picks the book's failure chance from this range.
		config("Minimum_Failure_Chance: 10", "Maximum_Failure_Chance: 20");
		run("join alex 0", "alex item 0 BOOK", "alex table 0 mending 1");
		Matcher lore = Pattern.compile("0: ENCHANTED_BOOK stores mending 1 lore \\[Drag and drop onto an item to enchant, §aSuccess: (\\d+)%, §cFailure: (\\d+)%]")
				.matcher(run("alex inv"));
		assertTrue(lore.find());
		int failure = Integer.parseInt(lore.group(2));
		// For example, failure 14 must pair with success 86.
		assertTrue(failure >= 10 && failure <= 20 && Integer.parseInt(lore.group(1)) == 100 - failure);
		// A book the table leaves without meta gets the lore too.
		assertTrue(run("alex item 1 BOOK", "alex table 1", "alex inv").contains("1: ENCHANTED_BOOK stores lore [Drag and drop onto an item to enchant, §aSuccess: "));
	}

	@Test
	void clickEnchantsOrLosesBook() throws IOException {
		// %p in a command becomes the clicking player's name, as the next assertions show.
		config("Success_Commands: ['/say %p won']", "Failure_Commands: ['/say %p lost']", "Failure_Message: '&cBroke'",
				"Delete_Item_On_Fail: true", "Close_Invent_On_Fail: true");
		// A book given with no chance never fails.
		String won = clickBook("alex 0 click2enchant.enchant", "sharpness 3", "");
		assertTrue(won.contains("alex issued server command: /say alex won"));
		// Slot 0 is empty because the book was used up. The level stays 0 because alex lacks the
		// costs permission.
		assertTrue(won.endsWith("alex: level 0\n  1: DIAMOND_SWORD sharpness 3\n"));
		// A failure chance of 100 always fails.
		String lost = clickBook("bob 0 click2enchant.enchant", "sharpness 3 100", "");
		assertTrue(lost.contains("[bob] §cBroke") && lost.contains("bob issued server command: /say bob lost"));
		// With Delete_Item_On_Fail the sword goes along with the book, and Close_Invent_On_Fail
		// closes the inventory.
		assertTrue(lost.endsWith("bob's inventory closed\nbob: level 0\n"));
		// A book clicked into an open chest swaps as usual; on failure in the crafting grid only the clicked item goes.
		String chest = run("/click2enchant give alex sharpness 3 100", "alex item 1 STICK", "alex chest item 1 DIAMOND_SWORD", "alex chest click 0 1", "alex chest inv");
		// The book now sits in chest slot 1 unused, its lore unchanged.
		assertTrue(chest.endsWith("alex: level 0\n  1: ENCHANTED_BOOK stores sharpness 3 lore [Drag and drop onto an item to enchant, §aSuccess: 0%, §cFailure: 100%]\n"));
		String grid = run("/click2enchant give alex sharpness 3 100", "alex grid item 1 DIAMOND_AXE", "alex grid click 2 1", "alex grid inv", "alex inv");
		assertTrue(grid.endsWith("alex: level 0\nalex: level 0\n  0: DIAMOND_SWORD\n  1: STICK\n"));
		// A plain book swaps with the item it is clicked onto.
		String plain = run("alex item 2 BOOK", "alex click 2 1", "alex inv");
		// The plugin manager prints "Error" when a handler throws. Its absence shows that a book
		// with no meta passes through without trouble.
		assertTrue(plain.endsWith("1: BOOK\n  2: STICK\n") && !plain.contains("Error"));
	}

	@Test
	void costsTakeLevelsOrRefuse() {
		// 20 levels minus the cost of 15 leaves 5.
		assertTrue(clickBook("alex 20 click2enchant.enchant click2enchant.costs", "sharpness 3", "")
				.endsWith("alex: level 5\n  1: DIAMOND_SWORD sharpness 3\n"));
		String refused = clickBook("bob 14 click2enchant.enchant click2enchant.costs", "sharpness 3", "");
		// Bob has 14 levels, one short of the 15 needed, so the click is refused and he keeps his
		// levels.
		assertTrue(refused.contains("[bob] §4You need 15 levels to complete this action!"));
		assertTrue(refused.contains("bob: level 14\n  0: DIAMOND_SWORD\n"));
	}

	@Test
	void giveRefusesBadRequests() throws IOException {
		run("join alex 0");
		// bob never joined, so he cannot be found.
		assertTrue(run("/click2enchant give bob sharpness 1").contains("[CONSOLE] §4Player not found!"));
		assertTrue(run("/click2enchant give alex nosuch 1").contains("[CONSOLE] §4Unknown Enchantment!"));
		assertTrue(run("/click2enchant give alex sharpness x").contains("[CONSOLE] §4Invalid level!"));
		// 101 is past the top of the 0 to 100 range.
		assertTrue(run("/click2enchant give alex sharpness 1 101").contains("[CONSOLE] §4Failure chance must be between 0 and 100"));
		// Sharpness tops out at 5, so 6 is refused while unsafe enchantments are off.
		assertTrue(run("/click2enchant give alex sharpness 6").contains("[CONSOLE] §4This enchantment is incompatible with a level this high!"));
		config("Add_Unsafe_Enchantments: true");
		// With Add_Unsafe_Enchantments on, the level-6 book goes into slot 0.
		run("/click2enchant give alex sharpness 6");
		// Sticks fill slots 1 to 35, so all 36 slots are taken.
		for (int slot = 1; slot < 36; slot++) {
			run("alex item " + slot + " STICK");
		}
		String full = run("/click2enchant give alex sharpness 1", "alex inv");
		assertTrue(full.contains("[CONSOLE] §4Player needs to have at least one empty inventory slot!"));
		// The earlier level-6 book is still in slot 0, which shows the unsafe give worked.
		assertTrue(full.contains("0: ENCHANTED_BOOK stores sharpness 6 lore"));
	}

	@Test
	void permissionsRefuse() {
		run("join alex 0");
		// alex joined with no permissions.
		assertTrue(run("alex /click2enchant give alex sharpness 1").contains("[alex] §4You don't have permission to do this!"));
		// Without the enchant permission the click acts as an ordinary swap, so the sword and the
		// book trade slots.
		assertTrue(clickBook("bob 0", "sharpness 1", "").endsWith("0: DIAMOND_SWORD\n  1: ENCHANTED_BOOK stores sharpness 1 lore [Drag and drop onto an item to enchant, §aSuccess: 100%, §cFailure: 0%]\n"));
	}

	@Test
	void bookOnEnchantedSword() {
		// A book of the same level as the sword raises it by one: 2 and 2 give 3.
		assertTrue(clickBook("alex 0 click2enchant.enchant", "sharpness 2", "sharpness 2").endsWith("1: DIAMOND_SWORD sharpness 3\n"));
		String atMaximum = clickBook("bob 0 click2enchant.enchant", "sharpness 1", "sharpness 5");
		assertTrue(atMaximum.contains("[bob] §4This enchantment is already at its maximum level!") && atMaximum.contains("0: DIAMOND_SWORD sharpness 5\n"));
		// The unsafe permission lets level 5 rise past the maximum, to 6.
		assertTrue(clickBook("una 0 click2enchant.enchant click2enchant.unsafe", "sharpness 1", "sharpness 5").endsWith("1: DIAMOND_SWORD sharpness 6\n"));
		// A book below the sword's level is refused: 1 is less than 3.
		assertTrue(clickBook("cid 0 click2enchant.enchant", "sharpness 1", "sharpness 3")
				.contains("[cid] §4This enchantment book is not a high enough level to complete this action!"));
		// Smite and sharpness conflict, so the sharpness book does not go onto the smite sword.
		assertTrue(clickBook("dee 0 click2enchant.enchant", "sharpness 1", "smite 1").contains("0: DIAMOND_SWORD smite 1\n"));
	}

	@Test
	void failureChanceDecidesWhenLoreChanceIsOff() throws IOException {
		// With chance lore off, the configured Failure_Chance of 100 decides the outcome,
		// overriding the book's own chance of 0.
		config("Add_Chance_To_Lore: false", "Failure_Chance: 100");
		String lost = clickBook("alex 0 click2enchant.enchant", "sharpness 1 0", "");
		// Only the book is lost; the sword stays in slot 1 without the enchantment.
		assertTrue(lost.contains("[alex] §cThe enchantment failed and the book was lost!") && lost.endsWith("1: DIAMOND_SWORD\n"));
	}
}
