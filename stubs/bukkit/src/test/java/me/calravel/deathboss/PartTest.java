package me.calravel.deathboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The base of each part's test: it starts the stand-in server with the part as the server loads it
 * (plugin.yml, main class, onEnable) and acts through console lines. Its test is the totem's refusals,
 * which all five parts share.
 */
public abstract class PartTest {
	@TempDir
	protected File plugins;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Server server;

	/** Starts the server with the part, its config.yml holding these lines when they are given, then runs the lines. */
	protected void start(String config, String... lines) throws Exception {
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

	protected String output() {
		return out.toString(StandardCharsets.UTF_8);
	}

	protected List<Entity> entities() {
		return server.world("world").getEntities();
	}

	protected Material block(int x, int y, int z) {
		return server.world("world").getBlockAt(x, y, z).getType();
	}

	protected String configFile() throws IOException {
		return Files.readString(new File(plugins, "Deathboss/config.yml").toPath());
	}

	protected String defaults() throws IOException {
		return new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void totemDoesNothingElsewhereWithoutPermissionOrOnOtherBlocks() throws Exception {
		start(null, "join Bob", "join Steve deathboss.*", "setblock world 1 64 1 IRON_BLOCK", "setblock world 1 65 1 NETHERRACK",
				"place Steve 1 66 1 FIRE", "setblock world 2 64 2 NETHERRACK", "setblock world 2 65 2 IRON_BLOCK",
				"place Bob 2 66 2 FIRE", "place Steve 2 67 2 FIRE", "place Steve 2 66 2 NETHERRACK",
				"setblock nether 3 64 3 NETHERRACK", "setblock nether 3 65 3 IRON_BLOCK", "tp Steve nether 0 64 0",
				"place Steve 3 66 3 FIRE");
		assertTrue(entities().isEmpty() && server.world("nether").getEntities().isEmpty());
		assertEquals(List.of(Material.FIRE, Material.IRON_BLOCK, Material.FIRE), List.of(block(1, 66, 1), block(2, 65, 2), block(2, 67, 2)));
		assertEquals(Material.IRON_BLOCK, server.world("nether").getBlockAt(3, 65, 3).getType());
	}
}
