/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
	public final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugin(Plugin plugin) {
		// Calls onDisable even if the plugin is already disabled; Bukkit skips disabled plugins.
		plugin.onDisable();
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}
}
