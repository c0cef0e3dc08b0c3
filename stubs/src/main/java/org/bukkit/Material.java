// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	EMPTY_MAP, BARRIER, PAPER
}
