// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	Collection<String> permissions;
	Inventory open;

	public Player(String name, Collection<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) {
		// Only the listed names count; Bukkit also applies operator status and defaults.
		return permissions.contains(permission);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println(getName() + " opens " + inventory);
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void closeInventory() {
		open = null;
		System.out.println(getName() + " closes the window");
	}
}
