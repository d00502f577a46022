// Stand-in for the server API: a YAML file's top-level settings, over the plug-in's bundled defaults.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	// Variables
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	/**
	 * A missing file leaves only the defaults.
	 */
	public FileConfiguration(Path file, InputStream defaults) {
		try (InputStream in = Files.exists(file) ? Files.newInputStream(file) : null) {
			this.values = read(in);
			this.defaults = read(defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) {
		Map<String, Object> map = in == null ? null : new Yaml().load(in);
		return map == null ? Map.of() : map;
	}

	/**
	 * The file's value when it has the type, else the default's, else the fallback.
	 */
	private <T> T get(String path, Class<T> type, T fallback) {
		for (Map<String, Object> map : List.of(values, defaults)) {
			if (type.isInstance(map.get(path))) {
				return type.cast(map.get(path));
			}
		}
		return fallback;
	}

	public String getString(String path) {
		Object value = get(path, Object.class, null);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return get(path, Boolean.class, false);
	}

	public int getInt(String path) {
		return get(path, Number.class, 0).intValue();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		for (Object entry : get(path, List.class, List.of())) {
			if (entry != null) {
				list.add(entry.toString());
			}
		}
		return list;
	}
}
