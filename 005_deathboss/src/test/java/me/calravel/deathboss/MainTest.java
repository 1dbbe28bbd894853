package me.calravel.deathboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 005 as the stand-in server loads it: plugin.yml, Main, onEnable, then console lines. */
class MainTest {
	@TempDir
	File plugins;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	/** Starts the server with the part, its config.yml holding these lines when they are given. */
	void start(String config, String... lines) throws Exception {
		File file = new File(plugins, "Deathboss/config.yml");
		if (config != null) {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		out.reset();
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader(), plugins);
		for (String line : lines)
			server.run(line);
	}

	String output() {
		return out.toString(StandardCharsets.UTF_8);
	}

	List<Entity> entities() {
		return server.world("world").getEntities();
	}

	Material block(int x, int y, int z) {
		return server.world("world").getBlockAt(x, y, z).getType();
	}

	@Test
	void enableSavesTheConfigWithItsDefaultsAndKeepsItsValues() throws Exception {
		start(null);
		File file = new File(plugins, "Deathboss/config.yml");
		String defaults = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		assertEquals(defaults, Files.readString(file.toPath()));
		start("boss:\n  name: Grim\n");
		assertEquals(defaults.replace("name: Deathboss", "name: Grim"), Files.readString(file.toPath()));
	}

	@Test
	void fireOnTheTotemSpawnsTheBossTntAndFiveMinionsAndIsCancelled() throws Exception {
		start("boss:\n  dropchancesword: 0.5\n", "join Steve deathboss.build", "setblock world 5 64 5 NETHERRACK",
				"setblock world 5 65 5 IRON_BLOCK", "place Steve 5 66 5 FIRE");
		assertTrue(entities().get(0).toString().endsWith(" PIG_ZOMBIE at world 5.0 65.0 5.0 '§4Deathboss' health 200.0 of 200.0, "
				+ "helmet DIAMOND_HELMET x1 drop 0.1, chestplate DIAMOND_CHESTPLATE x1 drop 0.1, leggings DIAMOND_LEGGINGS x1 drop 0.1, "
				+ "boots DIAMOND_BOOTS x1 drop 0.1, hand DIAMOND_AXE x1 drop 0.5, effects [], target none, anger 20"));
		assertTrue(entities().get(1).toString().endsWith(" PRIMED_TNT at world 5.0 65.0 5.0, fuse 0"));
		assertEquals(7, entities().size());
		assertTrue(entities().get(6).toString().contains(" ZOMBIE at world 5.0 65.0 5.0 'Minion' health 30.0 of 30.0"));
		assertEquals(List.of(Material.AIR, Material.AIR, Material.AIR), List.of(block(5, 64, 5), block(5, 65, 5), block(5, 66, 5)));
		assertTrue(output().contains("[Steve] §c§lBoss spawned\n"));

		start("explode-enabled: false\nminion-enabled: false\n", "join Steve deathboss.*", "setblock world 5 64 5 NETHERRACK",
				"setblock world 5 65 5 IRON_BLOCK", "place Steve 5 66 5 FIRE");
		assertEquals(1, entities().size());
	}

	@Test
	void totemDoesNothingElsewhereWithoutPermissionOrOnOtherBlocks() throws Exception {
		start(null, "join Bob", "join Steve deathboss.*", "setblock world 1 64 1 IRON_BLOCK", "setblock world 1 65 1 NETHERRACK",
				"place Steve 1 66 1 FIRE", "setblock world 2 64 2 NETHERRACK", "setblock world 2 65 2 IRON_BLOCK",
				"place Bob 2 66 2 FIRE", "setblock nether 3 64 3 NETHERRACK", "setblock nether 3 65 3 IRON_BLOCK",
				"tp Steve nether 0 64 0", "place Steve 3 66 3 FIRE");
		assertTrue(entities().isEmpty() && server.world("nether").getEntities().isEmpty());
		assertEquals(List.of(Material.FIRE, Material.FIRE), List.of(block(1, 66, 1), block(2, 66, 2)));
		assertEquals(Material.IRON_BLOCK, server.world("nether").getBlockAt(3, 65, 3).getType());
	}
}
