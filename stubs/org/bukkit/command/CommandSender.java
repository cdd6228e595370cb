/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
