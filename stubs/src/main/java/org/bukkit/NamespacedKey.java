// Stand-in for the server API: a namespaced key such as minecraft:sharpness.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {

	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey("minecraft", key);
	}
}
