// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	public File dataFolder;
	YamlConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, the jar's config.yml is not added as defaults.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		if (file.exists() && !replace) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			// Unlike Bukkit, an existing file throws here even with replace true.
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("Could not save " + path, e);
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}
}
