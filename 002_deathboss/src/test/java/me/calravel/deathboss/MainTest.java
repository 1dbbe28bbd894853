/*
 * Runs the plug-in through scripted console lines and asserts the saved config, chat and console
 * text, entity order and blocks after each step. The spawn command makes the boss alone, while
 * fire on the totem also adds five minions, an explosion line and a spawn broadcast. In each test,
 * index 0 is the boss, and minions or reinforcements follow it in spawn order.
 */
package me.calravel.deathboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Part 002 as the stand-in server loads it: plugin.yml, Main, onEnable, then console lines. */
class MainTest extends PartTest {
	@Test
	void enableWritesTheConfigOnlyWhenAbsentAndDisableSaysSo() throws Exception {
		// Defaults are written only when no config text is given; given text stays untouched.
		start(null);
		assertEquals(defaults(), configFile());
		assertTrue(output().contains("§c[Deathboss] Unleash the terror!"));
		start("boss:\n  name: Grim\n");
		assertEquals("boss:\n  name: Grim\n", configFile());
		// The disable message must be the last console line.
		server.disable();
		assertTrue(output().endsWith("§c[Deathboss] Plugin disabled\n"));
	}

	@Test
	void spawnCommandBuildsTheDiamondBossWithTheWeaponEnchantment() throws Exception {
		// The weapon enchantment number and level from config go straight onto the axe, so 20 and
		// 2 show up as {#20=2}.
		start("boss:\n  health: 50\n  weapon-enchantment: 20\n  weapon-enchantment-lvl: 2\n", "join Steve deathboss.cmd",
				"as Steve deathboss spawn");
		// The command spawns just the boss, with no minions, and the boss targets nobody.
		assertEquals(1, entities().size());
		assertTrue(entities().get(0).toString().endsWith(" PIG_ZOMBIE at world 0.0 64.0 0.0 '§4 §lDeathboss' health 50.0 of 50.0, "
				+ "helmet DIAMOND_HELMET x1 drop 0.1, chestplate DIAMOND_CHESTPLATE x1 {#3=10, #0=4} drop 0.1, leggings DIAMOND_LEGGINGS x1 "
				+ "drop 0.1, boots DIAMOND_BOOTS x1 {#0=4, #2=10} drop 0.1, hand DIAMOND_AXE x1 {#20=2} drop 0.1, effects "
				+ "[FIRE_RESISTANCE amplifier 1 for 70000 ticks, SPEED amplifier 1 for 70000 ticks], target none, anger 20"));
		assertTrue(output().contains("[Steve] §c §lBoss spawned\n"));
	}

	@Test
	void spawnCommandRefusesOthersAndShowsHelp() throws Exception {
		// The console receives a short refusal, while Bob's refusal carries the [Deathboss]:
		// prefix.
		start(null, "join Bob deathboss.build", "as Bob deathboss spawn", "deathboss spawn", "as Bob deathboss", "as Bob deathboss a b");
		assertTrue(entities().isEmpty());
		assertTrue(output().contains("[Bob] §c[Deathboss]: You have no permissions to use this command\n"));
		assertTrue(output().contains("§c[Deathboss]: No, console.\n"));
		// The number of pieces minus one gives two help lines: one for the bare command and one
		// for the call with two extra arguments.
		assertEquals(2, output().split("\\[Bob\\] §9/deathboss spawn  §cSpawns a deathboss\n", -1).length - 1);
	}

	@Test
	void fireOnTheTotemSpawnsTheBossAndFiveMinionsAndIsCancelled() throws Exception {
		// Fire on the totem yields the boss at 5 65 5 with the default health of 200, followed by
		// five minions.
		start(null, "join Steve deathboss.build", "setblock world 5 64 5 NETHERRACK", "setblock world 5 65 5 IRON_BLOCK",
				"place Steve 5 66 5 FIRE");
		assertTrue(entities().get(0).toString().contains(" PIG_ZOMBIE at world 5.0 65.0 5.0 '§4 §lDeathboss' health 200.0 of 200.0"));
		assertEquals(6, entities().size());
		assertTrue(entities().get(5).toString().endsWith("'§cMinion' health 30.0 of 30.0, helmet null drop 0.0, chestplate "
				+ "LEATHER_CHESTPLATE x1 {#0=1} drop 0.05, leggings null drop 0.0, boots null drop 0.0, hand null drop 0.0, effects "
				+ "[SPEED amplifier 1 for 70000 ticks, FIRE_RESISTANCE amplifier 1 for 70000 ticks], target none"));
		// All three spots end as air. The totem is cleared, and because the fire placement is
		// cancelled, Server.place puts back the air that was there before.
		assertEquals(List.of(Material.AIR, Material.AIR, Material.AIR), List.of(block(5, 64, 5), block(5, 65, 5), block(5, 66, 5)));
		// The broadcast reaches Steve and the console first, then the spawn notice appears, then
		// the explosion at the boss's spot.
		assertTrue(output().contains("[Steve] §cSteve spawned a Deathboss!\n§cSteve spawned a Deathboss!\n[Steve] §c §lBoss spawned\n"
				+ "Explosion in world at 5.0 65.0 5.0, power 4.0, fire false, breaks blocks false\n"));
	}

	@Test
	void totemFollowsItsConfig() throws Exception {
		// The config swaps the totem blocks, so iron below netherrack now triggers the spawn. The
		// helmet slot takes whatever material is named, even a chestplate.
		start("explode-enabled: false\nbroadcast-spawn-message: false\ntotem:\n  upper-totem-block: NETHERRACK\n"
				+ "  lower-totem-block: IRON_BLOCK\nboss:\n  helmet-material: LEATHER_CHESTPLATE\nminion:\n  armor-enabled: false\n"
				+ "  fire-resist: false\n", "join Steve deathboss.*", "setblock world 5 64 5 IRON_BLOCK",
				"setblock world 5 65 5 NETHERRACK", "place Steve 5 66 5 FIRE");
		assertTrue(entities().get(0).toString().contains("helmet LEATHER_CHESTPLATE x1 drop 0.1"));
		// With minion armor off, the armor slots hold empty AIR items rather than null. With fire
		// resistance off, only speed remains.
		assertTrue(entities().get(1).toString().endsWith("helmet AIR x0 drop 0.0, chestplate AIR x0 drop 0.0, leggings AIR x0 drop 0.0, "
				+ "boots AIR x0 drop 0.0, hand null drop 0.0, effects [SPEED amplifier 1 for 70000 ticks], target none"));
		assertFalse(output().contains("Explosion") || output().contains("spawned a"));

		// With minions off, the boss is alone.
		start("minion-enabled: false\n", "join Steve deathboss.*", "setblock world 5 64 5 NETHERRACK",
				"setblock world 5 65 5 IRON_BLOCK", "place Steve 5 66 5 FIRE");
		assertEquals(1, entities().size());
	}

	@Test
	void hitsOnTheBossCallReinforcementsByChance() throws Exception {
		// At chance 100, a hit on the boss adds one minion at the boss's spot, and a hit on that
		// minion adds none.
		start("boss:\n  reinforcements-spawn-chance: 100\n", "join Steve deathboss.*", "as Steve deathboss spawn");
		server.run("hit Steve " + entities().get(0).getEntityId());
		server.run("hit Steve " + entities().get(1).getEntityId());
		assertEquals(2, entities().size());
		assertTrue(entities().get(1).toString().contains(" ZOMBIE at world 0.0 64.0 0.0 '§cMinion' health 30.0 of 30.0"));
		assertTrue(output().contains("[Steve] §cThe boss summons the undead!"));
		// After the boss dies, a hit on its minion must throw nothing. Server.run's catch would
		// print any thrown exception into the output.
		server.run("kill " + entities().get(0).getEntityId());
		server.run("hit Steve " + entities().get(1).getEntityId());
		assertFalse(output().contains("Exception"));

		// At chance 0, twenty hits on the boss leave it alone.
		start("boss:\n  reinforcements-spawn-chance: 0\n", "join Steve deathboss.*", "as Steve deathboss spawn");
		for (int i = 0; i < 20; i++)
			server.run("hit Steve " + entities().get(0).getEntityId());
		assertEquals(1, entities().size());
	}

	@Test
	void bossDeathDropsLootAndByAPlayerBroadcasts() throws Exception {
		start(null, "join Steve deathboss.*", "as Steve deathboss spawn");
		// The killed boss leaves the entity list before the death event, so index 0 is its
		// five-diamond drop. A kill by a player broadcasts to Steve and to the console.
		server.run("kill " + entities().get(0).getEntityId() + " Steve");
		assertTrue(entities().get(0).toString().endsWith(" DROPPED_ITEM at world 0.0 64.0 0.0, DIAMOND x5"));
		assertTrue(output().contains("[Steve] §cSteve has defeated the Deathboss!\n§cSteve has defeated the Deathboss!\n"));

		start(null, "join Steve deathboss.*", "as Steve deathboss spawn");
		// With no killer, loot drops but no defeat message appears.
		server.run("kill " + entities().get(0).getEntityId());
		assertTrue(entities().get(0).toString().endsWith("DIAMOND x5"));
		assertFalse(output().contains("defeated"));
	}
}
