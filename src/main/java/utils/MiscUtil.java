package utils;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;

public final class MiscUtil {

	/**
	 * A whole number from min to max, both included.
	 */
	public static int getRandomNumberFrom(int min, int max) {
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}

	/**
	 * Turns & colour codes into chat colours.
	 */
	public static String colour(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}
