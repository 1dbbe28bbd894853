/*
 * Drives the plug-in through scripted console lines and checks what each step leaves behind: the
 * saved config, the chat and console text, the entities in the world and the blocks. Each test
 * calls start with config text, or null for none, and the lines to run in order. A player must
 * join before an "as", "place" or "hit" line names it. Entity indexes follow spawn order, so index
 * 0 is the boss and any minions come after it.
 */
package me.calravel.deathboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Part 001 as the stand-in server loads it: plugin.yml, DeathBossPlugin, onEnable, then console lines. */
class DeathBossPluginTest extends PartTest {
	@Test
	void enableWritesTheConfigOnlyWhenAbsentAndDisableSaysSo() throws Exception {
		// Started without config text, the plug-in writes its defaults. Started with some, the
		// file is left exactly as given.
		start(null);
		assertEquals(defaults(), configFile());
		assertTrue(output().contains("§c[Deathboss] Unleash the terror!"));
		// A given config is kept as written and is not merged with the defaults, so only the name
		// line remains.
		start("boss:\n  name: Grim\n");
		assertEquals("boss:\n  name: Grim\n", configFile());
		// Server.disable calls each plug-in's onDisable, so the disable message must be the last
		// console line.
		server.disable();
		assertTrue(output().endsWith("§c[Deathboss] Plugin disabled\n"));
	}

	@Test
	void spawnCommandBuildsTheBossMinionsExplosionAndBroadcast() throws Exception {
		// The deathboss.cmd permission is enough for the spawn subcommand. The boss appears at
		// Steve's join spot, 0 64 0, with health 50 set as both its current and its maximum value.
		start("boss:\n  name: Grim\n  health: 50\n", "join Steve deathboss.cmd", "as Steve deathboss spawn");
		String boss = entities().get(0).toString();
		assertTrue(boss.endsWith(" PIG_ZOMBIE at world 0.0 64.0 0.0 '§4 §lGrim' health 50.0 of 50.0, helmet DIAMOND_HELMET x1 drop 0.1, "
				+ "chestplate DIAMOND_CHESTPLATE x1 {#3=10, #0=4} drop 0.1, leggings DIAMOND_LEGGINGS x1 drop 0.1, "
				+ "boots DIAMOND_BOOTS x1 {#0=4, #2=10} drop 0.1, hand DIAMOND_AXE x1 {#16=5} drop 0.1, effects "
				+ "[FIRE_RESISTANCE amplifier 1 for 70000 ticks, SPEED amplifier 1 for 70000 ticks], target Steve, anger 20"), boss);
		// Spawning adds five minions after the boss, six entities in all. The last one, at index
		// 5, is checked for its single leather chestplate and its target.
		assertEquals(6, entities().size());
		assertTrue(entities().get(5).toString().endsWith("'§cMinion' health 30.0 of 30.0, helmet null drop 0.0, "
				+ "chestplate LEATHER_CHESTPLATE x1 {#0=1} drop 0.05, leggings null drop 0.0, boots null drop 0.0, hand null drop 0.0, "
				+ "effects [SPEED amplifier 1 for 70000 ticks, FIRE_RESISTANCE amplifier 1 for 70000 ticks], target Steve"));
		// The broadcast shows twice, once in Steve's chat and once on the console, because
		// Server.broadcastMessage sends to each player and then to the console. The explosion line
		// sits between the spawn notice and the broadcast.
		assertTrue(output().contains("[Steve] §c §lBoss spawned\nExplosion in world at 0.0 64.0 0.0, power 4.0, fire false, "
				+ "breaks blocks false\n[Steve] §cSteve has summoned the Deathboss!\n§cSteve has summoned the Deathboss!\n"));
	}

	@Test
	void spawnWithoutExplosionBroadcastOrMinionsMakesTheBossAlone() throws Exception {
		// With all three switches off, only the boss is left, with no explosion line and no summon
		// broadcast.
		start("explode-enabled: false\nbroadcast-spawn-message: false\nminion-enabled: false\n", "join Steve deathboss.*",
				"as Steve deathboss spawn");
		assertEquals(1, entities().size());
		assertFalse(output().contains("Explosion") || output().contains("summoned"));
	}

	@Test
	void spawnCommandRefusesOthersAndShowsHelp() throws Exception {
		// Bob lacks the command permission and the console is not a player. A bare command and a
		// call with two unknown arguments each print the help line.
		start(null, "join Bob deathboss.build", "as Bob deathboss spawn", "deathboss spawn", "as Bob deathboss", "as Bob deathboss a b");
		assertTrue(entities().isEmpty());
		assertTrue(output().contains("[Bob] §c[Deathboss]: You have no permissions to use this command\n[Bob] /deathboss [spawn]\n"));
		assertTrue(output().contains("§c[Deathboss]: This command is only available for players!\n"));
		// Splitting with limit -1 keeps a trailing empty piece, so the number of pieces minus one
		// counts every help line, even one that ends the output. Two means the bare call and the
		// two-argument call each printed it once.
		assertEquals(2, output().split("\\[Bob\\] §9/deathboss spawn  §cSpawns a deathboss\n", -1).length - 1);
	}

	@Test
	void fireOnTheTotemSpawnsTheBossThereAndClearsTheTotem() throws Exception {
		// Fire placed on an iron block above netherrack makes the totem. The boss spawns at the
		// iron block's spot, 5 65 5, and both totem blocks turn to air.
		start(null, "join Steve deathboss.build", "setblock world 5 64 5 NETHERRACK", "setblock world 5 65 5 IRON_BLOCK",
				"place Steve 5 66 5 FIRE");
		assertTrue(entities().get(0).toString().contains(" PIG_ZOMBIE at world 5.0 65.0 5.0 '§4 §lDeathboss'"));
		assertEquals(6, entities().size());
		assertEquals(Material.AIR, server.world("world").getBlockAt(5, 65, 5).getType());
		assertEquals(Material.AIR, server.world("world").getBlockAt(5, 64, 5).getType());
	}

	@Test
	void hitsOnTheBossCallReinforcementsByChance() throws Exception {
		start("boss:\n  reinforcements-spawn-chance: 100\n", "join Steve deathboss.*", "as Steve deathboss spawn");
		// Hitting a minion at index 1 adds nothing, even at chance 100. Only a hit on the boss
		// adds a reinforcement, which takes the count from 6 to 7.
		server.run("hit Steve " + entities().get(1).getEntityId());
		assertEquals(6, entities().size());
		server.run("hit Steve " + entities().get(0).getEntityId());
		assertEquals(7, entities().size());
		assertTrue(entities().get(6).toString().endsWith("target Steve"));
		assertTrue(output().contains("[Steve] §cThe boss summons the undead!"));

		// At chance 0, twenty hits on the boss add no entity.
		start("boss:\n  reinforcements-spawn-chance: 0\n", "join Steve deathboss.*", "as Steve deathboss spawn");
		for (int i = 0; i < 20; i++)
			server.run("hit Steve " + entities().get(0).getEntityId());
		assertEquals(6, entities().size());
	}

	@Test
	void bossDeathDropsLootAndByAPlayerBroadcastsAndRunsTheCommand() throws Exception {
		start("send-command-on-death: true\nminion-enabled: false\n", "join Steve deathboss.*", "as Steve deathboss spawn");
		// Server.kill removes the boss from its world before firing the death event, so index 0
		// afterwards is the dropped loot: five diamonds at the boss's spot.
		server.run("kill " + entities().get(0).getEntityId() + " Steve");
		assertTrue(entities().get(0).toString().endsWith(" DROPPED_ITEM at world 0.0 64.0 0.0, DIAMOND x5"));
		// The death command goes through Server.dispatch. No loaded plug-in declares give, so the
		// unknown-command line is printed, and that line shows the command ran.
		assertTrue(output().contains("§cSteve has defeated the Deathboss!\nUnknown command: give Steve diamond 1\n"));

		start("send-command-on-death: true\nminion-enabled: false\n", "join Steve deathboss.*", "as Steve deathboss spawn");
		// Without a killer name the killer is null. Loot still drops, but there is neither a
		// defeat broadcast nor a death command.
		server.run("kill " + entities().get(0).getEntityId());
		assertTrue(entities().get(0).toString().endsWith(" DROPPED_ITEM at world 0.0 64.0 0.0, DIAMOND x5"));
		assertFalse(output().contains("defeated") || output().contains("Unknown command"));
	}
}
