/*
 * Applies enchantment books to items: it tags books with lore showing a random success and failure
 * chance, checks whether a book holds any enchantment the target item accepts, and moves stored
 * enchantments from the book onto the item. enchantWithBook drives the merge. It asks
 * getEnchantmentLevel for the resulting level and, for players with the costs permission,
 * getEnchantmentCosts for the experience price, passing the item's current level or 0 when the
 * item lacks that enchantment. The "click2enchant.unsafe" permission and the config's
 * unsafe-enchantments flag lift max-level limits in several places. Name lookups happen only in
 * the minecraft namespace.
 */
package utils;

import SelneNo.Click2Enchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public final class EnchantmentUtil {

    public static void addBookLore(Click2Enchant plugin, ItemStack book) {
        // The lore is written in a sync task scheduled with no delay, so it runs on the main
        // thread on a later tick rather than inside this call, and it edits the captured book
        // stack.
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { public void run() {
                ItemMeta meta = book.getItemMeta();
                List<String> lore = new ArrayList<>();
                if (book.hasItemMeta()) {
                        if (meta.hasLore()) {
                                // Existing lore lines are kept and the three new lines are
                                // appended after them; a book without meta or lore starts from an
                                // empty list.
                                lore = meta.getLore();
                        }
                }
                // Failure is drawn from the configured min/max range and success is its
                // complement, e.g. a failure of 30 gives success 70, so the two shown percentages
                // add up to 100.
                int failure = MiscUtil.getRandomNumberFrom(plugin.getConfigClass().getMinimumFailureChance(), plugin.getConfigClass().getMaximumFailureChance());
                int success = 100 - failure;
                lore.add(plugin.getConfigClass().getDragNDropLore());
                // ChatColor.valueOf needs the configured colour to be an exact enum constant name,
                // otherwise it throws IllegalArgumentException.
                lore.add(ChatColor.valueOf(plugin.getConfigClass().getSuccessLoreColour()) + plugin.getConfigClass().getSuccessLoreText() + success + "%");
                lore.add(ChatColor.valueOf(plugin.getConfigClass().getFailureLoreColour()) + plugin.getConfigClass().getFailureLoreText() + failure + "%");
                meta.setLore(lore);
                book.setItemMeta(meta);
            }
        });
    }

    /**
     * Returns true as soon as one stored enchantment fits, meaning the item type accepts it and it
     * conflicts with none of the item's present enchantments; a book whose meta is not enchantment
     * storage, or one with no stored enchantments, gives false.
     */
    public static boolean canEnchantWithBook(Click2Enchant plugin, ItemStack enchantmentBook, ItemStack itemToEnchant) {
        if (!(enchantmentBook.getItemMeta() instanceof EnchantmentStorageMeta meta)) return false;
        Set<Enchantment> enchantmentBookEnchantments = meta.getStoredEnchants().keySet();
        Set<Enchantment> itemEnchantments;
        for (Enchantment enchantmentBookEnchantment : enchantmentBookEnchantments) {
            if (!enchantmentBookEnchantment.canEnchantItem(itemToEnchant)) continue;
            boolean canEnchant = true;
            assert (itemToEnchant.getItemMeta() != null);
            itemEnchantments = itemToEnchant.getItemMeta().getEnchants().keySet();
            // One conflict among the item's enchantments rejects this book enchantment, and the
            // outer loop then tries the next one.
            for (Enchantment itemEnchantment : itemEnchantments) {
                if (!enchantmentBookEnchantment.conflictsWith(itemEnchantment)) continue;
                canEnchant = false;
            }
            if (canEnchant) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the book ends with no stored enchantments; anything not applied stays
     * on the book and the result is false.
     */
    public static boolean enchantWithBook(Click2Enchant plugin, Player player, ItemStack enchantmentBook, ItemStack itemToEnchant) {
        Set<Enchantment> enchantmentBookEnchantments;
        EnchantmentStorageMeta meta;
        // Players with the costs permission pay experience levels for each applied enchantment
        if (player.hasPermission("click2enchant.costs")) {
            meta = (EnchantmentStorageMeta)enchantmentBook.getItemMeta();
            enchantmentBookEnchantments = meta.getStoredEnchants().keySet();
            boolean warningGiven = false;
            for (Enchantment enchantmentBookEnchantment : enchantmentBookEnchantments) {
                int enchantLevelsToAdd = meta.getStoredEnchantLevel(enchantmentBookEnchantment);
                int playerLevel = player.getLevel();
                int enchantmentCosts = 0;
                int enchantMaxLevel = enchantmentBookEnchantment.getMaxLevel();

                if (itemToEnchant.containsEnchantment(enchantmentBookEnchantment)) {
                    // Cost is computed from the book's raw level before the next line replaces it
                    // with the merged level, so these two calls must stay in this order.
                    enchantmentCosts = EnchantmentUtil.getEnchantmentCosts(player, enchantmentBookEnchantment.getKey(), itemToEnchant.getEnchantmentLevel(enchantmentBookEnchantment), enchantLevelsToAdd);
                    enchantLevelsToAdd = EnchantmentUtil.getEnchantmentLevel(player, enchantmentBookEnchantment.getKey(), itemToEnchant.getEnchantmentLevel(enchantmentBookEnchantment), enchantLevelsToAdd, plugin);
                } else {
                    enchantmentCosts = EnchantmentUtil.getEnchantmentCosts(player, enchantmentBookEnchantment.getKey(), 0, enchantLevelsToAdd);
                    enchantLevelsToAdd = EnchantmentUtil.getEnchantmentLevel(player, enchantmentBookEnchantment.getKey(), 0, enchantLevelsToAdd, plugin);
                }
                // A player short on levels gets one warning per book; later unaffordable
                // enchantments are skipped silently and stay on the book.
                if (playerLevel < enchantmentCosts) {
                    if (warningGiven) continue;
                    warningGiven = true;
                    player.sendMessage(ChatColor.DARK_RED + "You need " + enchantmentCosts + " levels to complete this action!");
                    continue;
                }
                if (enchantmentBookEnchantment.canEnchantItem(itemToEnchant)) {
                    // On this path only the permission lifts the refusal; the config's unsafe flag
                    // is consulted only on the no-cost path below.
                    if (!player.hasPermission("click2enchant.unsafe") && itemToEnchant.getEnchantmentLevel(enchantmentBookEnchantment) >= enchantMaxLevel) {
                        player.sendMessage(ChatColor.DARK_RED + "This enchantment is already at its maximum level!");
                        continue;
                    }
                    // getEnchantmentLevel returns 0 when the item outranks the book and no unsafe
                    // option applies, which fails this check and reaches the message below.
                    if (enchantLevelsToAdd >= itemToEnchant.getEnchantmentLevel(enchantmentBookEnchantment)) {
                        // addUnsafeEnchantment sets the level without a max-level check, replacing
                        // any existing level; the stored enchant is removed and the meta written
                        // back before the levels are deducted.
                        itemToEnchant.addUnsafeEnchantment(enchantmentBookEnchantment, enchantLevelsToAdd);
                        meta.removeStoredEnchant(enchantmentBookEnchantment);
                        enchantmentBook.setItemMeta(meta);
                        player.setLevel(playerLevel - enchantmentCosts);
                        continue;
                    }
                    player.sendMessage(ChatColor.DARK_RED + "The enchantment book does not have a high enough level to complete this action!");
                }
            }
            return !meta.hasStoredEnchants();
        }
        // Without the costs permission the same merge runs for free, and here the config's unsafe
        // flag also allows raising an enchantment already at max level.
        meta = (EnchantmentStorageMeta)enchantmentBook.getItemMeta();
        enchantmentBookEnchantments = meta.getStoredEnchants().keySet();
        for (Enchantment enchantmentBookEnchantment : enchantmentBookEnchantments) {
            int enchantLevelsToAdd = meta.getStoredEnchantLevel(enchantmentBookEnchantment);
            int enchantMaxLevel = enchantmentBookEnchantment.getMaxLevel();
            if (itemToEnchant.containsEnchantment(enchantmentBookEnchantment)) {
                enchantLevelsToAdd = EnchantmentUtil.getEnchantmentLevel(player, enchantmentBookEnchantment.getKey(), itemToEnchant.getEnchantmentLevel(enchantmentBookEnchantment), enchantLevelsToAdd, plugin);
            } else {
                enchantLevelsToAdd = EnchantmentUtil.getEnchantmentLevel(player, enchantmentBookEnchantment.getKey(), 0, enchantLevelsToAdd, plugin);
            }
            if (enchantmentBookEnchantment.canEnchantItem(itemToEnchant)) {
                if (!player.hasPermission("click2enchant.unsafe") && itemToEnchant.getEnchantmentLevel(enchantmentBookEnchantment) >= enchantMaxLevel && !plugin.getConfigClass().isAddUnsafeEnchantments()) {
                    player.sendMessage(ChatColor.DARK_RED + "This enchantment is already at its maximum level!");
                } else if (enchantLevelsToAdd >= itemToEnchant.getEnchantmentLevel(enchantmentBookEnchantment)) {
                    itemToEnchant.addUnsafeEnchantment(enchantmentBookEnchantment, enchantLevelsToAdd);
                    meta.removeStoredEnchant(enchantmentBookEnchantment);
                    enchantmentBook.setItemMeta(meta);
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "This enchantment book is not a high enough level to complete this action!");
                }
                if (!meta.hasStoredEnchants()) {
                    return true;
                }
            }
        }
        return !meta.hasStoredEnchants();
    }

    /**
     * The multiplier is the enchantment's max level. For a max-5 enchantment: item 0 and book 3
     * cost 15, item 2 and book 2 cost 5*3 = 15, and item 1 and book 3 cost 5*4 = 20. Item 3 and
     * book 4 give 35, which is capped to 25 without the unsafe permission. When the item outranks
     * the book, the cost is the sum times the multiplier with the permission and 0 without it.
     */
    public static int getEnchantmentCosts(Player player, NamespacedKey enchantKey, int itemEnchantLevel, int bookEnchantLevel) {
        int costs = 0;
        int enchantMaxLevel = Enchantment.getByKey(enchantKey).getMaxLevel();
        int multiplier = Enchantment.getByKey(enchantKey).getMaxLevel();

        if (itemEnchantLevel == 0) {
            costs = multiplier * bookEnchantLevel;
        }
        if (itemEnchantLevel == bookEnchantLevel) {
            costs = multiplier * (bookEnchantLevel + 1);
        }
        if (itemEnchantLevel < bookEnchantLevel) {
            costs = multiplier * (itemEnchantLevel + bookEnchantLevel);
        }
        if (costs > multiplier * enchantMaxLevel && !player.hasPermission("click2enchant.unsafe")) {
            costs = multiplier * enchantMaxLevel;
        }
        if (itemEnchantLevel > bookEnchantLevel && player.hasPermission("click2enchant.unsafe")) {
            costs = multiplier * (itemEnchantLevel + bookEnchantLevel);
        }
        return costs;
    }

    /**
     * An absent enchantment takes the book's level, equal levels step up by one (2 and 2 give 3),
     * and a higher book adds both (1 and 3 give 4). Only the permission, not the config flag, caps
     * this at max level, so 1 and 3 on a max-3 enchantment give 3. When the item outranks the
     * book, the sum is used if the permission or the config flag allows it, otherwise 0.
     */
    public static int getEnchantmentLevel(Player player, NamespacedKey enchantKey, int itemEnchantLevel, int bookEnchantLevel, Click2Enchant plugin) {
        int level = 0;
        int enchantMaxLevel = Enchantment.getByKey(enchantKey).getMaxLevel();

        if (itemEnchantLevel == 0) {
            level = bookEnchantLevel;
        }
        if (itemEnchantLevel == bookEnchantLevel) {
            level = itemEnchantLevel + 1;
        }
        if (itemEnchantLevel < bookEnchantLevel) {
            level = itemEnchantLevel + bookEnchantLevel;
        }
        if (level > enchantMaxLevel && !player.hasPermission("click2enchant.unsafe")) {
            level = enchantMaxLevel;
        }
        if (itemEnchantLevel > bookEnchantLevel && player.hasPermission("click2enchant.unsafe") || itemEnchantLevel > bookEnchantLevel && plugin.getConfigClass().isAddUnsafeEnchantments()) {
            level = itemEnchantLevel + bookEnchantLevel;
        }
        return level;
    }

    /**
     * Returns "Vanilla" only for names that resolve as a minecraft-namespace enchantment after
     * lowercasing, and "Unknown" for anything else.
     */
    public static String getEnchantmentType(Click2Enchant plugin, String enchantmentName) {
        if (Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName.toLowerCase())) != null) {
            return "Vanilla";
        }
        return "Unknown";
    }

    /**
     * The given item is changed in place and returned, or null is returned when the level is
     * refused.
     */
    public static ItemStack addEnchantByName(CommandSender sender, String enchantmentName, int enchantLevel, ItemStack item, Click2Enchant plugin) {
        // The cast requires the item to carry EnchantmentStorageMeta, as enchanted books do.
        Enchantment enchant = Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName.toLowerCase()));
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta)item.getItemMeta();
        assert enchant != null;
        // Levels up to the max are stored with the level restriction enforced; higher levels are
        // stored with it ignored only when the config allows unsafe enchantments.
        if (enchant.getMaxLevel() >= enchantLevel){
            assert meta != null;
            meta.addStoredEnchant(enchant, enchantLevel, false);
            item.setItemMeta(meta);
            return item;
        }
        if (enchantLevel > enchant.getMaxLevel() && plugin.getConfigClass().isAddUnsafeEnchantments()){
            assert meta != null;
            meta.addStoredEnchant(enchant, enchantLevel, true);
            item.setItemMeta(meta);
            return item;
        } else {
            sender.sendMessage(ChatColor.DARK_RED + "This enchantment is incompatible with a level this high!");
            return null;
        }
    }
}
