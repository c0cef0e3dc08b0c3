// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	Material type;
	ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		// Null throws here; Bukkit clears the meta instead.
		this.meta = meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.meta = meta;
		return copy;
	}

	public String toString() {
		return type + (meta == null ? "" : " " + meta);
	}
}
