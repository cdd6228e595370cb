/*
 * Runs /itemrain for players. One word reloads the plugin, shows help, reports the loot state or
 * switches it. A loot word followed by a player name starts a Rain above that player, or above the
 * sender when the name is not a valid player. LootManager keeps the Loot enum, the
 * RecoverableItems config entry and CustomRain.RecoverableItems in step. AddItemToRain fills the
 * static item list that each new Rain receives along with its size, and command blocks only get a
 * console line with their location.
 */
package com.zenletec.customrain;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.command.CraftBlockCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ItemRainCommand implements CommandExecutor{
	
	/**
	 * Static, so all itemrain calls share this one list; it is a separate list from the one in
	 * CustomRainCommand.
	 */
	public static ArrayList<Material> item = new ArrayList<Material>();
	public CustomRain pl = CustomRain.getInstance();

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] arg) {
		if(sender instanceof Player){
			final Player p = (Player) sender;
			
			// Zero words and unknown single words both end at the help text.
			if(arg.length == 1 || arg.length == 0) {
				if(arg.length == 0) {
					CustomRain.sendHelpPlugin(p);
					return false;
				} else {
					if(arg[0].equalsIgnoreCase("reload")){
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_ReloadingPlugin, CustomRain.EN_ReloadingPlugin));
						Plugin pl = Bukkit.getPluginManager().getPlugin("CustomRain");
						Bukkit.getPluginManager().disablePlugin(pl);
						Bukkit.getPluginManager().enablePlugin(pl);
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_PluginReloaded, CustomRain.EN_PluginReloaded));
						return false;
						
					} else if(arg[0].equalsIgnoreCase("help") || arg[0].equalsIgnoreCase("aide")){
						CustomRain.sendHelpPlugin(p);
						return false;
						
					} else if(arg[0].equalsIgnoreCase("statutloot")){
						// The placeholder is filled in both language texts before
						// sendTranslatedMessage picks one, so either choice shows the current
						// state.
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_StatutLoot.replaceAll("%lootstatut%", Loot.getLoot().toString()), CustomRain.EN_StatutLoot.replaceAll("%lootstatut%", Loot.getLoot().toString())));
						return false;
						
					} else if(arg[0].equalsIgnoreCase("oui") || arg[0].equalsIgnoreCase("loot")
							|| arg[0].equalsIgnoreCase("non") || arg[0].equalsIgnoreCase("noloot")
							|| arg[0].equalsIgnoreCase("true") || arg[0].equalsIgnoreCase("false")
							|| arg[0].equalsIgnoreCase("yes") || arg[0].equalsIgnoreCase("no")){
						LootManager(arg[0], p);
						return false;
						
					} else {
						CustomRain.sendHelpPlugin(p);
						return false;
					}
				}
			} else if(arg.length > 1){
				if(arg[0].equalsIgnoreCase("oui") || arg[0].equalsIgnoreCase("loot")
						|| arg[0].equalsIgnoreCase("non") || arg[0].equalsIgnoreCase("noloot")
						|| arg[0].equalsIgnoreCase("true") || arg[0].equalsIgnoreCase("false")
						|| arg[0].equalsIgnoreCase("yes") || arg[0].equalsIgnoreCase("no")){
					// The loot switch is saved before the target is resolved, so it holds whether
					// the rain starts above the named player or above the sender.
					LootManager(arg[0], p);
					
					if(CustomRain.isValidPlayer(arg[1])){
						CustomRain.AddItemToRain(item, p, arg);
						// Looked up by the same name that isValidPlayer accepted; the rain then
						// starts 3 blocks above that player's location as it is at this moment.
						Player p2 = Bukkit.getPlayer(arg[1]);
						
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_StartingRainPlayerValid, CustomRain.EN_StartingRainPlayerValid)
								.replaceAll("%beforerain%", String.valueOf(CustomRain.TimeBeforeRain))
								.replaceAll("%betweenspawn%", String.valueOf(CustomRain.TimeBetweenSpawn)));
						
						int nbitem = item.size();
						// Scheduled with TimeBeforeRain as the delay before the first run and
						// TimeBetweenSpawn as the period; the message above quotes these same two
						// values.
						new Rain(p2.getLocation().add(0, 3, 0), item, p, nbitem).runTaskTimer(CustomRain.getInstance(), CustomRain.TimeBeforeRain , CustomRain.TimeBetweenSpawn);
						
						return false;
					} else {
						// An unknown name does not stop the rain. It falls back to 3 blocks above
						// the sender and sends the invalid-player text instead.
						CustomRain.AddItemToRain(item, p, arg);
						
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_StartingRainPlayerInValid, CustomRain.EN_StartingRainPlayerInValid)
								.replaceAll("%beforerain%", String.valueOf(CustomRain.TimeBeforeRain))
								.replaceAll("%betweenspawn%", String.valueOf(CustomRain.TimeBetweenSpawn)));
						
						int nbitem = item.size();
						new Rain(p.getLocation().add(0, 3, 0), item, p, nbitem).runTaskTimer(CustomRain.getInstance(), CustomRain.TimeBeforeRain , CustomRain.TimeBetweenSpawn);
						
						return false;
					}
				}
			}
		} else if(sender instanceof CraftBlockCommandSender) {
			BlockCommandSender cb = (BlockCommandSender) sender;
			System.out.println(CustomRain.prc + "Le commande block aux coordonn\u00e9es " + cb.getBlock().getLocation() + " a execute une commande qui n'est pas encore pris en charge.");
		}
		return false;
	}

	/**
	 * Behaves the same as LootManager in CustomRainCommand, and also takes oui/yes as loot and
	 * non/no as noloot.
	 */
	private void LootManager(String arg, Player p) {
		// When the state is already OUI, only a message is sent. Otherwise "true" is written to
		// the config and saved before the static flag is set, so the saved file and the flag
		// agree.
		if (arg.equalsIgnoreCase("loot") || arg.equalsIgnoreCase("true") || arg.equalsIgnoreCase("oui") || arg.equalsIgnoreCase("yes")) {
			if(Loot.isLoot(Loot.OUI)){
				if(p == null) {
					System.out.println(CustomRain.prc + "Les loots restent activ\u00e9s !");
				} else 
					p.sendMessage("Les loots restent activ\u00e9s !");
			} else if(Loot.getLoot() != Loot.OUI) {
				Loot.setLoot(Loot.OUI);
				
				pl.getConfig().set("RecoverableItems", "true");
				pl.saveConfig();
				
				CustomRain.RecoverableItems = true;
				
				if(p == null) {
					System.out.println(CustomRain.prc + "Les loots ont \u00e9t\u00e9 activ\u00e9s !");
				} else
					p.sendMessage("Les loots ont \u00e9t\u00e9 activ\u00e9s !");
			}
		} else if(arg.equalsIgnoreCase("noloot") || arg.equalsIgnoreCase("false") || arg.equalsIgnoreCase("non") || arg.equalsIgnoreCase("no")) {
			if(Loot.isLoot(Loot.NON)){
				if(p == null) {
					System.out.println(CustomRain.prc + "Les loots restent d\u00e9sactiv\u00e9s !");
				} else {
					p.sendMessage("Les loots restent d\u00e9sactiv\u00e9s !");
				}
			} else if(Loot.getLoot() != Loot.NON) {
				Loot.setLoot(Loot.NON);
				
				pl.getConfig().set("RecoverableItems", "false");
				pl.saveConfig();
				
				CustomRain.RecoverableItems = false;
				
				if(p == null) {
					System.out.println(CustomRain.prc + "Les loots ont \u00e9t\u00e9 d\u00e9sactiv\u00e9s !");
				} else
					p.sendMessage("Les loots ont \u00e9t\u00e9 d\u00e9sactiv\u00e9s !");
			}
		} else {
			// Any other word sets PTET, which cannot loot, leaves the config untouched, and shows
			// the help, or warns on the console when there is no player.
			Loot.setLoot(Loot.PTET);
			
			if(p == null) {
				System.out.println(CustomRain.prc + "WARNING, an information in file configuration is not good. Thanks for change : RecoverableItems.");
			} else {
				CustomRain.sendHelpPlugin(p);
			}
		}
	}
	
}
