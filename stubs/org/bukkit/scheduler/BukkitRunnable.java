/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public long nextTick, period;

	/**
	 * Scheduling the same runnable twice is allowed here; Bukkit throws IllegalStateException.
	 */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.nextTick = Bukkit.server.tick + delay;
		this.period = Math.max(period, 1);
		Bukkit.server.tasks.add(this);
	}

	public void cancel() {
		Bukkit.server.tasks.remove(this);
	}
}
