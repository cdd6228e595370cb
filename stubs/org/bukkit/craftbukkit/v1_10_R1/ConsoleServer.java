/*
 * Stand-in for the Minecraft 1.10 server (the host program): a console that makes the world "world",
 * loads the plug-in named by plugin.yml on the class path and reads lines from standard input:
 *   join NAME X Y Z [WORLD]      a player joins at x y z in WORLD, by default "world"
 *   NAME /command args...        a player types a command
 *   tab NAME /command args...    a player presses TAB
 *   block X Y Z /command args... a command block runs a command
 *   reload                       disables and enables every plug-in
 * After each line it runs the scheduled tasks tick by tick until none is left.
 */
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_10_R1.command.CraftBlockCommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	public final World world = new World("world");
	public final Map<String, World> worlds = new HashMap<String, World>();
	public final Map<String, Player> players = new HashMap<String, Player>();
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final PluginManager pluginManager = new PluginManager();
	public final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	public long tick;

	@SuppressWarnings("unchecked")
	public ConsoleServer(File root) throws Exception {
		Bukkit.server = this;
		worlds.put(world.getName(), world);
		Map<String, Object> description;
		try(InputStream in = ConsoleServer.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(root, "plugins/" + name));
		for(String label : ((Map<String, Object>) description.get("commands")).keySet())
			commands.put(label, new PluginCommand());
		pluginManager.plugins.put(name, plugin);
		pluginManager.enablePlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch(RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
	}

	public void handle(String line) {
		String[] words = line.split(" +");
		if(line.equals("reload")) {
			// Reload disables and enables the same plugin object, so its classes and static fields
			// are kept. Bukkit's reload loads the plug-ins anew.
			for(Plugin plugin : pluginManager.plugins.values()) {
				pluginManager.disablePlugin(plugin);
				pluginManager.enablePlugin(plugin);
			}
		} else if(words[0].equals("join") && (words.length == 5 || words.length == 6)) {
			World in = worlds.computeIfAbsent(words.length == 6 ? words[5] : world.getName(), World::new);
			players.put(words[1].toLowerCase(), new CraftPlayer(words[1], new Location(in, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
		} else if(words[0].equals("block") && words.length > 4) {
			Block block = new Block(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			dispatch(new CraftBlockCommandSender(block), line.split(" +", 5)[4], false);
		} else if(words[0].equals("tab") && words.length > 2) {
			dispatch(player(words[1]), line.split(" +", 3)[2], true);
		} else if(words.length > 1) {
			dispatch(player(words[0]), line.split(" +", 2)[1], false);
		} else if(!line.isEmpty()) {
			System.out.println("Unknown line: " + line);
		}
		runTasks();
	}

	private Player player(String name) {
		Player player = players.get(name.toLowerCase());
		if(player == null)
			throw new IllegalArgumentException("no player " + name + " has joined");
		return player;
	}

	private void dispatch(CommandSender sender, String commandLine, boolean tab) {
		String[] words = commandLine.replaceFirst("^/", "").split(" ", tab ? -1 : 0);
		PluginCommand command = commands.get(words[0].toLowerCase());
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if(command == null)
			System.out.println("Unknown command: " + words[0]);
		else if(tab) {
			List<String> completions = command.tabComplete(sender, words[0], args);
			// A null list is printed as null, whereas Bukkit's PluginCommand falls back to
			// matching online player names.
			System.out.println("[tab] " + (completions == null ? "null" : String.join(", ", completions)));
		} else
			command.execute(sender, words[0], args);
	}

	private void runTasks() {
		// Tasks run until the list is empty, so a task that never cancels keeps handle from
		// returning. Bukkit instead runs one tick per server tick.
		while(!tasks.isEmpty()) {
			tick++;
			for(BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
				if(task.nextTick > tick)
					continue;
				task.nextTick += task.period;
				try {
					task.run();
				} catch(RuntimeException e) {
					System.out.println("task failed and dropped: " + e);
					tasks.remove(task);
				}
				for(World in : worlds.values()) {
					for(Item item : in.drops)
						System.out.println(item + " in " + in.getName());
					in.drops.clear();
				}
			}
		}
	}
}
