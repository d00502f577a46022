/*
 * Caches the plugin's config values in fields, so listeners and commands read them through getters
 * instead of the config. The constructor loads once. reload re-reads the file from disk before
 * copying the values again, so callers see new settings after the reload subcommand.
 */
package files;

import SelneNo.Click2Enchant;

import java.util.ArrayList;
import java.util.List;

public class ConfigClass {

	// Variables
	private Click2Enchant plugin;
	private List<String> successCommands = new ArrayList<String>();
	private List<String> failureCommands = new ArrayList<String>();
	private boolean addUnsafeEnchantments;
	private String DragNDropLore;
	private boolean sendLevelMessages;
	private boolean addChanceToLore;
	private boolean deleteItemOnFail;
	private boolean closeInvent;
	private boolean useRegularBooks;
	/**
	 * Minimum and maximum bound the random failure chance InstantEnchant draws for books without a
	 * failure lore line. Failure_Chance is the fixed chance used when Add_Chance_To_Lore is off.
	 */
	private int maximumFailureChance;
	private int minimumFailureChance;
	private int failureChance;
	/**
	 * The value "none" suppresses the failure message in InstantEnchant; any other text is
	 * colour-translated by MiscUtil before sending.
	 */
	private String failureMessage;
	/**
	 * Colour settings are passed to ChatColor.valueOf, so each must name a ChatColor constant
	 * exactly, such as RED; other values throw IllegalArgumentException when lore is built or
	 * read.
	 */
	private String successLoreColour;
	private String successLoreText;
	private String failureLoreColour;
	private String failureLoreText;

	public ConfigClass(Click2Enchant plugin) {
		this.plugin = plugin;
		loadFromFile();
	}

	public void loadFromFile() {
		DragNDropLore = plugin.getConfig().getString("DragNDropLore");
		addUnsafeEnchantments = plugin.getConfig().getBoolean("Add_Unsafe_Enchantments");
		sendLevelMessages = plugin.getConfig().getBoolean("Send_Level_Messages");
		addChanceToLore = plugin.getConfig().getBoolean("Add_Chance_To_Lore");
		closeInvent = plugin.getConfig().getBoolean("Close_Invent_On_Fail");
		deleteItemOnFail = plugin.getConfig().getBoolean("Delete_Item_On_Fail");
		useRegularBooks = plugin.getConfig().getBoolean("Use_Regular_Books");
		minimumFailureChance = plugin.getConfig().getInt("Minimum_Failure_Chance");
		maximumFailureChance = plugin.getConfig().getInt("Maximum_Failure_Chance");
		failureChance = plugin.getConfig().getInt("Failure_Chance");
		failureMessage = plugin.getConfig().getString("Failure_Message");
		successLoreColour = plugin.getConfig().getString("Lore_Success_Color");
		successLoreText = plugin.getConfig().getString("Lore_Success_Text");
		failureLoreColour = plugin.getConfig().getString("Lore_Failure_Color");
		failureLoreText = plugin.getConfig().getString("Lore_Failure_Text");
		failureCommands = plugin.getConfig().getStringList("Failure_Commands");
		successCommands = plugin.getConfig().getStringList("Success_Commands");
	}

	public void reload() {
		// reloadConfig must come first; loadFromFile alone would copy the same in-memory values
		// again.
		plugin.reloadConfig();
		loadFromFile();
	}

	public String getDragNDropLore() {
		return DragNDropLore;
	}

	public boolean isAddUnsafeEnchantments() {
		return addUnsafeEnchantments;
	}

	public boolean isSendLevelMessages() {
		return sendLevelMessages;
	}

	public boolean isAddChanceToLore() {
		return addChanceToLore;
	}

	public int getMaximumFailureChance() {
		return maximumFailureChance;
	}

	public int getMinimumFailureChance() {
		return minimumFailureChance;
	}

	public int getFailureChance() {
		return failureChance;
	}

	public String getFailureMessage() {
		return failureMessage;
	}

	public boolean isCloseInvent() {
		return closeInvent;
	}

	public String getSuccessLoreColour() {
		return successLoreColour;
	}

	public String getSuccessLoreText() {
		return successLoreText;
	}

	public String getFailureLoreColour() {
		return failureLoreColour;
	}

	public String getFailureLoreText() {
		return failureLoreText;
	}

	public boolean isUseRegularBooks() {
		return useRegularBooks;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller persist until the next load.
	 */
	public List<String> getSuccessCommands() {
		return successCommands;
	}

	public List<String> getFailureCommands() {
		return failureCommands;
	}

	public boolean isDeleteItemOnFail() {
		return deleteItemOnFail;
	}
}
