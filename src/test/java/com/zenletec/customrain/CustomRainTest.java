/*
 * Starts a fresh console server in a temporary folder for each test, with Builder and Miner
 * online, and checks the plug-in only through what it prints. capture redirects System.out around
 * an action, and run feeds console lines through it. Each handle call also runs every scheduled
 * task, so a rain's drops are already printed when run returns. DROP parses the drop lines and
 * dropsOnGrid checks them against the expected grid. Config edits go straight to the YAML file and
 * take effect after a reload line.
 */
package com.zenletec.customrain;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_10_R1.ConsoleServer;
import org.bukkit.craftbukkit.v1_10_R1.command.CraftBlockCommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in through the console server stand-in, line by line as a player types them.
 */
class CustomRainTest {

	/**
	 * Matches the drop lines printed after each task. Group 1 is the material, groups 2 to 4 are
	 * x, y and z as printed doubles such as 100.5 or -20.5, group 5 is the pickup delay and group
	 * 6 is the world name.
	 */
	private static final Pattern DROP = Pattern.compile("drop (\\w+) at (\\S+) (\\S+) (\\S+) pickup delay (\\d+) in (\\w+)");

	/**
	 * Works like Runnable but may throw, so capture can wrap the server's constructor.
	 */
	interface Action {
		void run() throws Exception;
	}

	@TempDir
	File dir;
	ConsoleServer server;
	String startOutput;

	@BeforeEach
	void start() throws Exception {
		// The loot state is static, so without this reset it would carry over from the previous
		// test into this server's enable.
		Loot.setLoot(null);
		startOutput = capture(() -> {
			server = new ConsoleServer(dir);
			server.handle("join Builder 10 64 10");
			server.handle("join Miner 100.5 70 -20.5");
		});
	}

	private String capture(Action action) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// An auto-flushing UTF-8 stream lets accented messages compare exactly. The finally block
		// restores the console even when the action throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			action.run();
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	private String run(String... lines) throws Exception {
		return capture(() -> {
			for(String line : lines)
				server.handle(line);
		});
	}

	private Path config() {
		return new File(dir, "plugins/CustomRain/config.yml").toPath();
	}

	private String configText() throws Exception {
		return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
	}

	private void setConfig(String key, String value) throws Exception {
		// The (?m) flag lets ^ and $ match each line, so setConfig("RainSurface", "3") turns
		// "RainSurface: 5" into "RainSurface: 3". The key is used as a regex, and an absent key
		// leaves the file unchanged.
		Files.write(config(), configText().replaceAll("(?m)^" + key + ":.*$", key + ": " + value).getBytes(StandardCharsets.UTF_8));
	}

	/** Checks that every drop lies on the size x size grid centred on x y z and returns the drops. */
	private List<MatchResult> dropsOnGrid(String output, double x, double y, double z, int size) {
		List<MatchResult> drops = new ArrayList<MatchResult>();
		Matcher m = DROP.matcher(output);
		while(m.find()) {
			// size / 2 is integer division, so size 5 allows offsets up to 2 and size 3 allows up
			// to 1.
			assertTrue(Math.abs(Double.parseDouble(m.group(2)) - x) <= size / 2, m.group());
			// The height must match exactly. In these tests it is the centre's y plus 3, so 64
			// gives 67.
			assertEquals(y, Double.parseDouble(m.group(3)), m.group());
			assertTrue(Math.abs(Double.parseDouble(m.group(4)) - z) <= size / 2, m.group());
			drops.add(m.toMatchResult());
		}
		return drops;
	}

	@Test
	void enableWritesDefaultConfigAndSetsLootFromIt() throws Exception {
		assertTrue(startOutput.contains("[CustomRain] Les loots ont \u00e9t\u00e9 activ\u00e9s !"), startOutput);
		assertTrue(Loot.isLoot(Loot.OUI));
		String text = configText();
		for(String line : new String[] {"Language: FR", "RecoverableItems: 'true'", "RainSurface: 5", "NumberItemSpawn: 10"})
			assertTrue(text.contains(line), text);

		// An unknown value gives the config warning on reload and a PTET status, instead of
		// keeping the old state.
		setConfig("RecoverableItems", "peutetre");
		String out = run("reload", "Builder /customrain statutloot");
		assertTrue(out.contains("WARNING, an information in file configuration is not good. Thanks for change : RecoverableItems."), out);
		assertTrue(out.contains("[Builder] Statut des loots : PTET"), out);
	}

	@Test
	void helpForNoWordHelpAndUnknownWord() throws Exception {
		// No argument, the help word, an unknown word and the French aide on itemrain all lead to
		// the French help.
		for(String line : new String[] {"Builder /customrain", "Builder /customrain help", "Builder /customrain nimportequoi", "Builder /itemrain aide"}) {
			String out = run(line);
			assertTrue(out.startsWith("[Builder] ----- CustomRain : aide -----"), line + ": " + out);
			assertTrue(out.contains("/itemrain <loot|noloot> <joueur> <objets...>"), out);
		}
	}

	@Test
	void reloadTakesTheEditedConfig() throws Exception {
		setConfig("TimeBeforeRain", "7");
		String out = run("Builder /itemrain reload", "Builder /itemrain loot Miner diamond");
		// The loot message sits between the two reload messages, so the loot state is re-read
		// during the reload.
		assertTrue(out.contains("[Builder] Rechargement du plugin...\n[CustomRain] Les loots restent activ\u00e9s !\n[Builder] Le plugin a \u00e9t\u00e9 recharg\u00e9 !"), out);
		assertTrue(out.contains("dans 7 ticks"), out);
	}

	@Test
	void languageEnglish() throws Exception {
		setConfig("Language", "EN");
		String out = run("Builder /customrain reload", "Builder /customrain", "Builder /itemrain statutloot");
		assertTrue(out.contains("[Builder] The plugin has been reloaded!"), out);
		assertTrue(out.contains("[Builder] ----- CustomRain: help -----"), out);
		assertTrue(out.contains("[Builder] Loot status: OUI"), out);
	}

	@Test
	void lootSwitchIsSavedAndStaysWhenUnchanged() throws Exception {
		String out = run("Builder /customrain noloot", "Builder /customrain statutloot");
		assertTrue(out.contains("[Builder] Les loots ont \u00e9t\u00e9 d\u00e9sactiv\u00e9s !\n[Builder] Statut des loots : NON"), out);
		assertTrue(configText().contains("RecoverableItems: 'false'"));
		// true and false work like loot and noloot, and setting the current state again reports it
		// as unchanged.
		assertTrue(run("Builder /customrain false").contains("[Builder] Les loots restent d\u00e9sactiv\u00e9s !"));
		assertTrue(run("Builder /customrain true").contains("[Builder] Les loots ont \u00e9t\u00e9 activ\u00e9s !"));
		assertTrue(configText().contains("RecoverableItems: 'true'"));
		assertTrue(run("Builder /customrain loot").contains("[Builder] Les loots restent activ\u00e9s !"));
	}

	@Test
	void itemRainTakesOuiAndNon() throws Exception {
		assertTrue(run("Builder /itemrain non").contains("[Builder] Les loots ont \u00e9t\u00e9 d\u00e9sactiv\u00e9s !"));
		assertTrue(Loot.isLoot(Loot.NON));
		assertTrue(run("Builder /itemrain oui").contains("[Builder] Les loots ont \u00e9t\u00e9 activ\u00e9s !"));
		assertTrue(Loot.isLoot(Loot.OUI));
	}

	@Test
	void tabCompletion() throws Exception {
		assertEquals("[tab] help, loot, noloot, reload, statutloot\n", run("tab Builder /customrain lo"));
		// Matching ignores case and lists lower-case material names.
		assertEquals("[tab] diamond, diamond_block, diamond_ore, diamond_sword\n", run("tab Builder /itemrain loot Miner DIA"));
		// The fourth argument is still a coordinate, so the completer returns null there.
		assertEquals("[tab] null\n", run("tab Builder /customrain loot 10 64 1"));
		assertEquals("[tab] diamond_block\n", run("tab Builder /customrain loot 10 64 1 diamond_b"));
		// With no match, the sender is told so and the list is empty.
		assertEquals("[Builder] D\u00e9sol\u00e9 il n'y a rien d\u00e9marrant par zz\n[tab] \n", run("tab Builder /customrain loot 10 64 1 zz"));
		// Built by hand because console tab lines only come from players.
		CraftBlockCommandSender block = new CraftBlockCommandSender(new Block(server.world, 5, 60, 5));
		assertNull(server.commands.get("customrain").tabComplete(block, "customrain", new String[] {"lo"}));
	}

	@Test
	void commandBlockIsReportedOnTheConsole() throws Exception {
		String out = run("block 5 60 5 /customrain help");
		// A command block's command is not run; only this console report is printed.
		assertEquals("[CustomRain] Le commande block aux coordonnees x : 5, y : 60 et z : 5 a execute une commande qui n'est pas encore pris en charge.\n", out);
	}

	@Test
	void rainAtCoordinates() throws Exception {
		// The ~ takes the sender's z of 10, so the centre is 100 67 10.
		String out = run("Builder /customrain loot 100 64 ~ diamond STONE");
		assertTrue(out.contains("[Broadcast] Builder fait pleuvoir des objets !"), out);
		List<MatchResult> drops = dropsOnGrid(out, 100, 67, 10, 5);
		// Ten drops, matching the NumberItemSpawn of the default config.
		assertEquals(10, drops.size(), out);
		for(MatchResult drop : drops) {
			assertTrue(Arrays.asList("DIAMOND", "STONE").contains(drop.group(1)), drop.group());
			// With loot on, each drop keeps a pickup delay of 10. Compare the noloot case below.
			assertEquals("10", drop.group(5));
		}
		// The static list of materials is empty once the rain has started, so the next command
		// starts from none.
		assertTrue(CustomRainCommand.item.isEmpty());

		// Diver in the nether checks that drops land in the sender's world, not the default one.
		run("join Diver 5 30 5 world_nether");
		drops = dropsOnGrid(run("Diver /customrain loot 0 30 0 cake"), 0, 33, 0, 5);
		assertEquals(10, drops.size());
		for(MatchResult drop : drops)
			assertEquals("world_nether", drop.group(6), drop.group());

		// Both rains start before any tick runs, and handle("") only runs the tasks. The two rains
		// therefore interleave, and each must keep its own materials and centre.
		out = capture(() -> {
			PluginCommand customrain = server.commands.get("customrain");
			customrain.execute(server.players.get("builder"), "customrain", new String[] {"loot", "0", "64", "0", "diamond"});
			customrain.execute(server.players.get("miner"), "customrain", new String[] {"loot", "50", "64", "0", "stone"});
			server.handle("");
		});
		assertFalse(out.contains("task failed"), out);
		// Removing the other rain's lines leaves the ten drops of each rain to check against its
		// own centre.
		assertEquals(10, dropsOnGrid(out.replaceAll("drop STONE.*", ""), 0, 67, 0, 5).size(), out);
		assertEquals(10, dropsOnGrid(out.replaceAll("drop DIAMOND.*", ""), 50, 67, 0, 5).size(), out);
	}

	@Test
	void rainAtCoordinatesRejectsBadArguments() throws Exception {
		// The loot switch is handled and reported before x is checked.
		assertEquals("[Builder] Les loots restent activ\u00e9s !\n[Builder] La coordonn\u00e9e x (a) n'est pas un nombre entier !\n", run("Builder /customrain loot a 64 10 diamond"));
		assertTrue(run("Builder /customrain loot 1 6.5 10 diamond").endsWith("[Builder] La coordonn\u00e9e y (6.5) n'est pas un nombre entier !\n"));
		assertTrue(run("Builder /customrain loot 1 64 z diamond").endsWith("[Builder] La coordonn\u00e9e z (z) n'est pas un nombre entier !\n"));
		assertEquals("", run("Builder /customrain loot 10", "Builder /customrain loot 10 64"));
	}

	@Test
	void rainOverAPlayerOrOverTheSender() throws Exception {
		String out = run("Builder /itemrain loot miner apple");
		// The lower-case name still finds Miner. The 60 and 10 ticks come from the default config.
		assertTrue(out.startsWith("[Builder] Les loots restent activ\u00e9s !\n[Builder] La pluie tombe sur le joueur dans 60 ticks, un envoi tous les 10 ticks.\n"), out);
		assertEquals(10, dropsOnGrid(out, 100.5, 73, -20.5, 5).size(), out);

		out = run("Builder /itemrain noloot Nobody cake");
		assertTrue(out.contains("[Builder] Ce joueur n'est pas en ligne, la pluie tombe sur vous dans 60 ticks"), out);
		// An offline target makes the rain fall on the sender, Builder, around 10 67 10.
		List<MatchResult> drops = dropsOnGrid(out, 10, 67, 10, 5);
		assertEquals(10, drops.size(), out);
		// With noloot, every drop has the largest int as its pickup delay.
		for(MatchResult drop : drops)
			assertEquals(String.valueOf(Integer.MAX_VALUE), drop.group(5), drop.group());

		drops = dropsOnGrid(run("join Diver 5 30 5 world_nether", "Builder /itemrain loot Diver cake"), 5, 33, 5, 5);
		assertEquals(10, drops.size());
		for(MatchResult drop : drops)
			assertEquals("world_nether", drop.group(6), drop.group());
	}

	@Test
	void rainWithNoMaterialStops() throws Exception {
		String out = run("Builder /itemrain loot Miner nothing");
		// A word that names no material stops the rain with a broadcast and a console message, and
		// no item drops.
		assertTrue(out.endsWith("[Broadcast] \u00a7cUne erreur est survenu, la pluie c'est arr\u00eat\u00e9.\n[CustomRain] Une erreur est survenu, merci de contacter DevPluie\n"), out);
		assertFalse(out.contains("drop "), out);
	}

	@Test
	void rainSurfaceThreeOrAnotherValue() throws Exception {
		setConfig("RainSurface", "3");
		String out = run("reload", "Builder /customrain loot 0 0 0 arrow");
		assertEquals(10, dropsOnGrid(out, 0, 3, 0, 3).size(), out);

		// A RainSurface of 4 makes the command report a config error and drop nothing.
		setConfig("RainSurface", "4");
		out = run("reload", "Builder /customrain loot 0 0 0 arrow");
		assertTrue(out.contains("[Builder] Config is not well configured. An error is occured."), out);
		assertFalse(out.contains("drop "), out);
	}

	@Test
	void twoDropsOfOneRunGoToTwoCells() throws Exception {
		Rain rain = new Rain(new Location(server.world, 0, 0, 0), new ArrayList<Material>(Arrays.asList(Material.CAKE)), null, 1);
		// This Random returns 0 for every bound, so every random choice in the rain is the same.
		rain.randomb = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		// run is called directly, not through handle, so the drops stay in the world's list
		// instead of being printed and cleared.
		rain.run();
		assertEquals(2, server.world.drops.size());
	}
}
