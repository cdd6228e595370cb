/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit;

public enum ChatColor {
	RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
