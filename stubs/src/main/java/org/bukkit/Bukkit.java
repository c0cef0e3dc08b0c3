// Stand-in for Bukkit's static entry point.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * The holder is ignored; Bukkit's inventory returns it from getHolder.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}
}
