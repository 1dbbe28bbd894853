// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Minecraft server, in memory: it loads plug-ins and turns what players do into their events and
 * commands. main is the start: it loads the plug-in jars named and reads one action a line.
 */
public class Server {
	final PrintStream out;
	private final PluginManager pluginManager;
	private final ConsoleCommandSender console;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(PrintStream out) {
		this.out = out;
		pluginManager = new PluginManager(out);
		console = new ConsoleCommandSender(out);
		world("world");
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** The world of that name, made on first use. */
	public World world(String name) {
		return worlds.computeIfAbsent(name, key -> new World(key, this));
	}

	/** Loads the plug-in whose plugin.yml the loader holds, with its data folder in pluginsFolder, and enables it. */
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
		InputStream description = loader.getResourceAsStream("plugin.yml");
		if (description == null)
			throw new IllegalArgumentException("No plugin.yml");
		Map<?, ?> yml = FileConfiguration.read(description);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor()
				.newInstance();
		plugin.init(this, new File(pluginsFolder, (String) yml.get("name")));
		if (yml.get("commands") instanceof Map<?, ?> declared)
			declared.forEach((name, value) -> commands.put(name.toString().toLowerCase(), new Command(name.toString(),
					value instanceof Map<?, ?> command && command.get("usage") != null ? command.get("usage").toString()
							: null, plugin)));
		plugins.add(plugin);
		out.println("Enabling " + yml.get("name"));
		plugin.onEnable();
		return plugin;
	}

	/** Loads a plug-in jar, whose data folder is the folder of the plug-in's name beside the jar. */
	public JavaPlugin load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		return load(loader, jar.getAbsoluteFile().getParentFile());
	}

	public void disable() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public void broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	/** Runs a command line: its first word names a plug-in's command, the other words are its arguments. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + line);
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace(out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, new Location(world("world"), 0, 64, 0), Set.of(permissions), out);
		players.put(name, player);
		out.println(name + " joined the game");
		return player;
	}

	/** The player sets a block in its world; when a listener cancels the placement, the old block comes back. */
	public void place(Player player, int x, int y, int z, Material type) {
		Block block = player.getWorld().getBlockAt(x, y, z);
		Material old = block.getType();
		block.setType(type);
		BlockPlaceEvent event = new BlockPlaceEvent(block, player);
		pluginManager.callEvent(event);
		if (event.isCancelled())
			block.setType(old);
	}

	public void hit(Player player, Entity entity) {
		pluginManager.callEvent(new EntityDamageByEntityEvent(player, entity));
	}

	/** The entity dies, killed by that player or, with null, by no player, and leaves its world. */
	public void kill(LivingEntity entity, Player killer) {
		entity.setKiller(killer);
		entity.getWorld().getEntities().remove(entity);
		pluginManager.callEvent(new EntityDeathEvent(entity));
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("No player " + name);
		return player;
	}

	private Entity entity(String id) {
		int wanted = Integer.parseInt(id);
		for (World world : worlds.values())
			for (Entity entity : world.getEntities())
				if (entity.getEntityId() == wanted)
					return entity;
		throw new IllegalArgumentException("No entity " + id);
	}

	/** Prints the players, each entity and each block that is not air. */
	public void list() {
		players.values().forEach(out::println);
		for (World world : worlds.values()) {
			world.getEntities().forEach(out::println);
			for (Block block : world.getBlocks())
				if (block.getType() != Material.AIR)
					out.println(block);
		}
	}

	/** One console line: a player's action, list, or else a console command. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
				case "" -> {
				}
				case "join" -> join(w[1], Arrays.copyOfRange(w, 2, w.length));
				case "tp" -> player(w[1]).teleport(new Location(world(w[2]), Double.parseDouble(w[3]),
						Double.parseDouble(w[4]), Double.parseDouble(w[5])));
				case "setblock" -> world(w[1]).getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]),
						Integer.parseInt(w[4])).setType(Material.valueOf(w[5]));
				case "place" -> place(player(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
						Material.valueOf(w[5]));
				case "hit" -> hit(player(w[1]), entity(w[2]));
				case "kill" -> kill((LivingEntity) entity(w[1]), w.length > 2 ? player(w[2]) : null);
				case "as" -> dispatch(player(w[1]), line.trim().split("\\s+", 3)[2]);
				case "list" -> list();
				default -> dispatch(console, line);
			}
		} catch (RuntimeException e) {
			out.println("Cannot do '" + line.trim() + "': " + e);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		for (String jar : args)
			server.load(new File(jar));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			server.run(line);
		server.disable();
	}
}
