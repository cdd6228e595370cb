/*
 * Players are routed by argument count: zero or one word goes to a subcommand, and four or more to
 * the coordinate form. Loot words go through LootManager, which keeps the Loot enum, the
 * RecoverableItems config entry and CustomRain.RecoverableItems in step. AddItemToRain fills the
 * static item list, which a new Rain task then receives together with its size. Command blocks
 * only get a console line.
 */
package com.zenletec.customrain;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.command.CraftBlockCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handles /customrain: one word runs a subcommand, and loot/noloot followed by x y z starts a rain
 * at those coordinates in the sender's world.
 */
public class CustomRainCommand implements CommandExecutor{
	
	/**
	 * Static, so every call of this command shares this one list; the Rain is handed the list and
	 * the size it has just before scheduling.
	 */
	public static ArrayList<Material> item = new ArrayList<Material>();
	/**
	 * Read from the plugin singleton when the executor is built, and used by LootManager to write
	 * and save the config.
	 */
	public CustomRain pl = CustomRain.getInstance();

	/**
	 * Every path returns false, so Bukkit treats each call as unsuccessful and may also send the
	 * usage text declared for the command.
	 */
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] arg) {
		if(sender instanceof Player){
			final Player p = (Player) sender;
			
			if(arg.length == 1 || arg.length == 0) {
				if(arg.length == 0) {
					CustomRain.sendHelpPlugin(p);
					return false;
				} else {
					if(arg[0].equalsIgnoreCase("reload")){
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_ReloadingPlugin, CustomRain.EN_ReloadingPlugin));
						// Reload works by disabling and then enabling the plugin registered as
						// CustomRain, which runs its startup again.
						Plugin pl = Bukkit.getPluginManager().getPlugin("CustomRain");
						Bukkit.getPluginManager().disablePlugin(pl);
						Bukkit.getPluginManager().enablePlugin(pl);
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_PluginReloaded, CustomRain.EN_PluginReloaded));
						return false;
						
					} else if(arg[0].equalsIgnoreCase("help") || arg[0].equalsIgnoreCase("aide")){
						CustomRain.sendHelpPlugin(p);
						return false;
						
					} else if(arg[0].equalsIgnoreCase("statutloot")){
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_StatutLoot, CustomRain.EN_StatutLoot).replaceAll("%lootstatut%", Loot.getLoot().toString()));
						return false;
						
					} else if(arg[0].equalsIgnoreCase("loot") || arg[0].equalsIgnoreCase("noloot")
							|| arg[0].equalsIgnoreCase("true") || arg[0].equalsIgnoreCase("false")){
						LootManager(arg[0], p);
						return false;
						
					} else {
						CustomRain.sendHelpPlugin(p);
						return false;
					}
				}
			} else if(arg.length > 3){
				if(arg[0].equalsIgnoreCase("loot") || arg[0].equalsIgnoreCase("noloot")
						|| arg[0].equalsIgnoreCase("true") || arg[0].equalsIgnoreCase("false")){
					// The loot switch is applied before the coordinates are checked, so a bad x, y
					// or z still leaves the new loot state saved.
					LootManager(arg[0], p);
					
					// Each coordinate must be an integer or ~. The first one that fails is
					// reported with its value, and no rain starts.
					if(!CustomRain.isInteger(arg[1]) && !arg[1].equalsIgnoreCase("~")){
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_ErrorX, CustomRain.EN_ErrorX).replace("%valeurX%", arg[1]));
						return false;
					} else if(!CustomRain.isInteger(arg[2]) && !arg[2].equalsIgnoreCase("~")){
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_ErrorY, CustomRain.EN_ErrorY).replace("%valeurY%", arg[2]));
						return false;
					} else if(!CustomRain.isInteger(arg[3]) && !arg[3].equalsIgnoreCase("~")){
						p.sendMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_ErrorZ, CustomRain.EN_ErrorZ).replace("%valeurZ%", arg[3]));
						return false;
					} else {
						// A ~ takes the sender's own block coordinate. For example, "loot ~ 64 ~"
						// from a player on block x 10, z -5 gives 10, 64, -5, which the next line
						// raises to y 67.
						Location locrain = new Location(p.getLocation().getWorld(),
								arg[1].equals("~") ? p.getLocation().getBlockX() : Integer.valueOf(arg[1]),
								arg[2].equals("~") ? p.getLocation().getBlockY() : Integer.valueOf(arg[2]),
								arg[3].equals("~") ? p.getLocation().getBlockZ() : Integer.valueOf(arg[3]));
						locrain.add(0, 3, 0);
						CustomRain.AddItemToRain(item, p, arg);
						Bukkit.broadcastMessage(CustomRain.sendTranslatedMessage(CustomRain.FR_BroadcastRain, CustomRain.EN_BroadcastRain).replaceAll("%rainman%", p.getName()));
						
						int nbitem = item.size();
						new Rain(locrain, item, p, nbitem).runTaskTimer(CustomRain.getInstance(), CustomRain.TimeBeforeRain , CustomRain.TimeBetweenSpawn);
						
						return false;
					}
				}
			}
		} else if(sender instanceof CraftBlockCommandSender) {
			BlockCommandSender cb = (BlockCommandSender) sender;
			System.out.println(CustomRain.prc + "Le commande block aux coordonnees x : " + cb.getBlock().getX() + ", y : " + cb.getBlock().getY() + " et z : " + cb.getBlock().getZ() + " a execute une commande qui n'est pas encore pris en charge.");
		}
		return false;
	}

	/**
	 * Maps loot or true to OUI and noloot or false to NON. On a real change it writes "true" or
	 * "false" as a string to RecoverableItems, saves, and sets the static CustomRain flag. Asking
	 * for the state already in force only says so, and a null player sends each message to the
	 * console instead.
	 */
	void LootManager(String arg, Player p) {
		if (arg.equalsIgnoreCase("loot") || arg.equalsIgnoreCase("true")) {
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
		} else if(arg.equalsIgnoreCase("noloot") || arg.equalsIgnoreCase("false")) {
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
			// Any other word sets PTET, which cannot loot, and leaves the config untouched.
			Loot.setLoot(Loot.PTET);
			
			if(p == null) {
				System.out.println(CustomRain.prc + "WARNING, an information in file configuration is not good. Thanks for change : RecoverableItems.");
			} else {
				CustomRain.sendHelpPlugin(p);
			}
		}
	}
	
}
