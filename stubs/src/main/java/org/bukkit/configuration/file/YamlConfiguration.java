// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	Map<?, ?> values = new HashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			config.values = new Yaml().load(in);
		} catch (IOException e) {
			// a missing file gives an empty configuration
		}
		return config;
	}

	public String getString(String path) {
		// Only top-level keys; Bukkit also follows dotted paths into nested sections.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
}
