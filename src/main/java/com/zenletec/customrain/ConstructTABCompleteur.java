/*
 * Offers tab completions to players for the customrain and itemrain commands. The first argument
 * gets the fixed subcommand words, and later arguments get lowercased Material names filtered by
 * the word being typed. Every other case, and any sender that is not a CraftPlayer, returns null,
 * which leaves completion to Bukkit's default.
 */
package com.zenletec.customrain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;

public class ConstructTABCompleteur implements TabCompleter{
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] arg) {
		List<String> list = new ArrayList<String>();
		if(sender instanceof CraftPlayer) {
			// Only the last argument is matched, lowercased so it can be compared with the
			// lowercased material names; typing "dia" there keeps names such as diamond and
			// diamond_ore.
			String prefix = (arg.length == 0 ? " " : arg[arg.length - 1].toLowerCase());
			if(label.equalsIgnoreCase("customrain")) {
				// From the fifth argument on, after loot x y z, every Material whose lowercased name
				// starts with the typed prefix is offered.
				if(((arg.length >= 5) && (arg.length > 0))) {
					for(Material m : Material.values()) {
						if(prefix.isEmpty() || m.toString().toLowerCase().startsWith(prefix))
							list.add(m.toString().toLowerCase());
					}
					// An empty result also sends the sender a message naming the prefix, so the
					// player learns why nothing is offered.
					if(list.isEmpty())
						sender.sendMessage("D\u00e9sol\u00e9 il n'y a rien d\u00e9marrant par " + prefix);
					return list;
					
				} else if(arg.length == 1) {
					list.add("help");
					list.add("loot");
					list.add("noloot");
					list.add("reload");
					list.add("statutloot");
					return list;
				}
			} else if(label.equalsIgnoreCase("itemrain")) {
				// For itemrain, material completion starts at the third argument, after loot and the player.
				if(((arg.length >= 3) && (arg.length > 0))) {
					for(Material m : Material.values()) {
						if(prefix.isEmpty() || m.toString().toLowerCase().startsWith(prefix))
							list.add(m.toString().toLowerCase());
					}
					if(list.isEmpty())
						sender.sendMessage("D\u00e9sol\u00e9 il n'y a rien d\u00e9marrant par " + prefix);
					return list;
				} else if(arg.length == 1) {
					list.add("reload");
					list.add("help");
					list.add("statutloot");
					list.add("loot");
					list.add("noloot");
					return list;
				}
			}
		}
		return null;
	}

}
