// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

public class Inventory {
	String name;
	ItemStack[] items;

	public Inventory(int size, String name) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public void setItem(int slot, ItemStack item) {
		// Null throws here; Bukkit empties the slot instead.
		items[slot] = item.clone();
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public String toString() {
		String text = "window " + name;
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				text += "\n  slot " + i + ": " + items[i];
			}
		}
		return text;
	}
}
