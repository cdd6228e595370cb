/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit;

/**
 * Far fewer materials than Bukkit, so name lookups and tab lists find fewer matches here.
 */
public enum Material {
	STONE, DIRT, COBBLESTONE, SAND, GOLD_INGOT, GOLD_BLOCK, IRON_INGOT, DIAMOND, DIAMOND_BLOCK, DIAMOND_ORE, DIAMOND_SWORD, EMERALD, APPLE, ARROW, CAKE
}
