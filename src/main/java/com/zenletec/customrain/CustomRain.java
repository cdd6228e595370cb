/*
 * Loads the plug-in's settings from config.yml into public static fields, passes the
 * RecoverableItems text to the command's LootManager, and binds both commands to their executors
 * and one shared tab completer. Each enable re-reads every setting, so the statics hold what the
 * file said at the last enable. The static helpers serve the commands: they pick message text by
 * Language, send the help line by line, and check arguments as integers, online player names or
 * material names.
 */
package com.zenletec.customrain;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: reads config.yml into the static settings, sets the loot state and registers both
 * commands with their executors and the tab completer.
 */
public class CustomRain extends JavaPlugin{
	
	/**
	 * Set in onEnable, so getInstance returns null before the first enable.
	 */
	private static CustomRain instance;
	
	public static String prc = "[CustomRain] ";
	
	public static boolean RecoverableItems;
	public static int TimeBeforeRain;
	public static int TimeBetweenSpawn;
	public static int NumberItemSpawn;
	/**
	 * onEnable replaces both defaults with the config values, so they only hold until it first
	 * runs.
	 */
	public static int RainSurface = 5;
	public static String Language = "FR";
	
	public static final String FR_ReloadingPlugin = "Rechargement du plugin...";
	public static final String EN_ReloadingPlugin = "Reloading the plugin...";
	public static final String FR_PluginReloaded = "Le plugin a \u00e9t\u00e9 recharg\u00e9 !";
	public static final String EN_PluginReloaded = "The plugin has been reloaded!";
	public static final String FR_StatutLoot = "Statut des loots : %lootstatut%";
	public static final String EN_StatutLoot = "Loot status: %lootstatut%";
	public static final String FR_ErrorX = "La coordonn\u00e9e x (%valeurX%) n'est pas un nombre entier !";
	public static final String EN_ErrorX = "The x coordinate (%valeurX%) is not an integer!";
	public static final String FR_ErrorY = "La coordonn\u00e9e y (%valeurY%) n'est pas un nombre entier !";
	public static final String EN_ErrorY = "The y coordinate (%valeurY%) is not an integer!";
	public static final String FR_ErrorZ = "La coordonn\u00e9e z (%valeurZ%) n'est pas un nombre entier !";
	public static final String EN_ErrorZ = "The z coordinate (%valeurZ%) is not an integer!";
	public static final String FR_BroadcastRain = "%rainman% fait pleuvoir des objets !";
	public static final String EN_BroadcastRain = "%rainman% is making items rain!";
	public static final String FR_StartingRainPlayerValid = "La pluie tombe sur le joueur dans %beforerain% ticks, un envoi tous les %betweenspawn% ticks.";
	public static final String EN_StartingRainPlayerValid = "The rain falls on the player in %beforerain% ticks, one drop every %betweenspawn% ticks.";
	public static final String FR_StartingRainPlayerInValid = "Ce joueur n'est pas en ligne, la pluie tombe sur vous dans %beforerain% ticks, un envoi tous les %betweenspawn% ticks.";
	public static final String EN_StartingRainPlayerInValid = "This player is not online, the rain falls on you in %beforerain% ticks, one drop every %betweenspawn% ticks.";
	/**
	 * Lines are joined with newlines because sendHelpPlugin splits the text and sends each line as
	 * its own chat message.
	 */
	public static final String FR_Help = "----- CustomRain : aide -----\n"
			+ "/customrain help|aide : affiche cette aide\n"
			+ "/customrain reload : recharge le plugin\n"
			+ "/customrain statutloot : montre si les objets peuvent \u00eatre ramass\u00e9s\n"
			+ "/customrain loot|noloot : active ou d\u00e9sactive le ramassage des objets\n"
			+ "/customrain <loot|noloot> <x> <y> <z> <objets...> : fait pleuvoir des objets aux coordonn\u00e9es (~ : la v\u00f4tre)\n"
			+ "/itemrain <loot|noloot> <joueur> <objets...> : fait pleuvoir des objets au-dessus d'un joueur\n"
			+ "/itemrain accepte aussi help, reload, statutloot, oui et non";
	public static final String EN_Help = "----- CustomRain: help -----\n"
			+ "/customrain help : shows this help\n"
			+ "/customrain reload : reloads the plugin\n"
			+ "/customrain statutloot : shows whether the items can be picked up\n"
			+ "/customrain loot|noloot : switches picking up the items on or off\n"
			+ "/customrain <loot|noloot> <x> <y> <z> <items...> : makes items rain at the coordinates (~ : yours)\n"
			+ "/itemrain <loot|noloot> <player> <items...> : makes items rain above a player\n"
			+ "/itemrain also takes help, reload, statutloot, yes and no";
	
	public static CustomRain getInstance() {
		return instance;
	}
	
	@Override
	public void onEnable() {
		instance = this;
		// saveDefaultConfig only writes the bundled config.yml when none exists, and reloadConfig
		// then reads the file from disk, so a reload picks up edits made to the file.
		saveDefaultConfig();
		reloadConfig();
		// A missing or non-numeric key reads as the bundled default or 0, and these values get no
		// range check here.
		TimeBeforeRain = getConfig().getInt("TimeBeforeRain");
		TimeBetweenSpawn = getConfig().getInt("TimeBetweenSpawn");
		NumberItemSpawn = getConfig().getInt("NumberItemSpawn");
		RainSurface = getConfig().getInt("RainSurface");
		Language = getConfig().getString("Language");
		
		CustomRainCommand customrain = new CustomRainCommand();
		// LootManager receives the raw text of RecoverableItems, so the loot state is set before
		// either command can run.
		customrain.LootManager(getConfig().getString("RecoverableItems"), null);
		ConstructTABCompleteur tab = new ConstructTABCompleteur();
		// getCommand gives null for a name missing from plugin.yml, which would make these calls
		// throw.
		getCommand("customrain").setExecutor(customrain);
		getCommand("customrain").setTabCompleter(tab);
		getCommand("itemrain").setExecutor(new ItemRainCommand());
		getCommand("itemrain").setTabCompleter(tab);
	}
	
	public static String sendTranslatedMessage(String fr, String en) {
		// The constant comes first so that a null Language does not throw. "en" or "EN" gives
		// English, while "FR", any other value or null gives French.
		return "EN".equalsIgnoreCase(Language) ? en : fr;
	}
	
	public static void sendHelpPlugin(Player p) {
		for(String line : sendTranslatedMessage(FR_Help, EN_Help).split("\n"))
			p.sendMessage(line);
	}
	
	/**
	 * Integer.parseInt rejects "6.5", "~", an empty string, null and anything outside the int
	 * range, such as "3000000000". "-3" passes.
	 */
	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch(NumberFormatException e) {
			return false;
		}
	}
	
	public static boolean isValidPlayer(String name) {
		return Bukkit.getPlayer(name) != null;
	}
	
	// Only names count, never numeric ids, so coordinates and player names are not taken for items.
	public static void AddItemToRain(ArrayList<Material> item, Player p, String[] arg) {
		for(String s : arg) {
			for(Material m : Material.values()) {
				if(m.name().equalsIgnoreCase(s))
					item.add(m);
			}
		}
	}
}
