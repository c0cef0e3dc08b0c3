// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	String name;
	List<String> lore;

	public void setDisplayName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean hasDisplayName() {
		return name != null;
	}

	public void setLore(List<String> lore) {
		// Null throws here; Bukkit removes the lore instead.
		this.lore = new ArrayList<>(lore);
	}

	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.name = name;
		copy.lore = lore;
		return copy;
	}

	public String toString() {
		return name + " " + lore;
	}
}
