/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit;

import org.bukkit.craftbukkit.v1_10_R1.ConsoleServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	public static ConsoleServer server;

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	/**
	 * Exact, case-insensitive match only. Bukkit also accepts the start of an online player's
	 * name.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
	}
}
