/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	public final List<Item> drops = new ArrayList<Item>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Drops at the exact location. Bukkit adds a small random offset.
	 */
	public Item dropItemNaturally(Location location, ItemStack item) {
		Item drop = new Item(location.clone(), item);
		drops.add(drop);
		return drop;
	}
}
