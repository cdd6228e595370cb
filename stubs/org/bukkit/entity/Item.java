/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item {
	private final Location location;
	private final ItemStack stack;
	private int pickupDelay = 10;
	private int ticksLived;

	public Item(Location location, ItemStack stack) {
		this.location = location;
		this.stack = stack;
	}

	public void setPickupDelay(int delay) {
		pickupDelay = delay;
	}

	public void setTicksLived(int ticks) {
		ticksLived = ticks;
	}

	@Override
	public String toString() {
		return "drop " + stack.getType() + " at " + location.coordinates() + " pickup delay " + pickupDelay;
	}
}
