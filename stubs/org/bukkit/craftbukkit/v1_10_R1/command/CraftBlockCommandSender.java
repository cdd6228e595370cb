/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit.craftbukkit.v1_10_R1.command;

import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;

public class CraftBlockCommandSender implements BlockCommandSender {
	private final Block block;

	public CraftBlockCommandSender(Block block) {
		this.block = block;
	}

	@Override
	public Block getBlock() {
		return block;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[@] " + message);
	}
}
