/*
 * Scripted console lines check the saved config, the boss and minion gear, the entity order and
 * the totem blocks. Saving here merges the given config with the defaults, and the command spawns
 * a boss whatever its arguments are.
 */
package me.calravel.deathboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Part 004 as the stand-in server loads it: plugin.yml, Main, onEnable, then console lines. */
class MainTest extends PartTest {
	@Test
	void enableSavesTheConfigWithItsDefaultsAndKeepsItsValues() throws Exception {
		// Without config text, the saved file is exactly the defaults.
		start(null);
		assertEquals(defaults(), configFile());
		// A given value replaces its default in place and every other default line is added, so
		// the saved file is the defaults with only the name changed.
		start("boss:\n  name: Grim\n");
		assertEquals(defaults().replace("name: Deathboss", "name: Grim"), configFile());
	}

	@Test
	void commandBuildsTheDiamondBoss() throws Exception {
		// Both the bare command and one with arbitrary arguments spawn a boss, giving two bosses
		// and two notices; index 1 is the second boss.
		start("boss:\n  health: 50\n", "join Steve deathboss.cmd", "as Steve deathboss", "as Steve deathboss anything at all");
		assertEquals(2, entities().size());
		assertTrue(entities().get(1).toString().endsWith(" PIG_ZOMBIE at world 0.0 64.0 0.0 '§4 §lDeathboss' health 50.0 of 50.0, "
				+ "helmet DIAMOND_HELMET x1 drop 0.1, chestplate DIAMOND_CHESTPLATE x1 {#3=10, #0=4} drop 0.1, leggings DIAMOND_LEGGINGS x1 "
				+ "drop 0.1, boots DIAMOND_BOOTS x1 {#0=4, #2=10} drop 0.1, hand DIAMOND_AXE x1 {#16=5} drop 0.1, effects "
				+ "[FIRE_RESISTANCE amplifier 1 for 70000 ticks, SPEED amplifier 1 for 70000 ticks], target none, anger 20"));
		assertTrue(output().contains("[Steve] §c §lBoss spawned\n[Steve] §c §lBoss spawned\n"));

		// Bob's build permission is not enough, and the console is refused as a non-player, so
		// nothing spawns.
		start(null, "join Bob deathboss.build", "as Bob deathboss spawn", "deathboss");
		assertTrue(entities().isEmpty());
		assertTrue(output().contains("[Bob] §cYou have no permissions to use this command\n"));
		assertTrue(output().contains("\n§cThis command is only available for players!\n"));
	}

	@Test
	void fireOnTheTotemSpawnsTheBossTntAndFiveMinionsAndIsCancelled() throws Exception {
		// Fire on the totem gives the boss with default health and a diamond helmet, then TNT,
		// then five minions.
		start(null, "join Steve deathboss.build", "setblock world 5 64 5 NETHERRACK", "setblock world 5 65 5 IRON_BLOCK",
				"place Steve 5 66 5 FIRE");
		assertTrue(entities().get(0).toString().contains(" PIG_ZOMBIE at world 5.0 65.0 5.0 '§4 §lDeathboss' health 200.0 of 200.0, "
				+ "helmet DIAMOND_HELMET x1 drop 0.1"));
		assertTrue(entities().get(1).toString().endsWith(" PRIMED_TNT at world 5.0 65.0 5.0, fuse 0"));
		assertEquals(7, entities().size());
		// The minion chestplate's drop chance is 0.0 here.
		assertTrue(entities().get(2).toString().endsWith("'§cMinion' health 30.0 of 30.0, helmet null drop 0.0, chestplate "
				+ "LEATHER_CHESTPLATE x1 {#0=1} drop 0.0, leggings null drop 0.0, boots null drop 0.0, hand null drop 0.0, effects "
				+ "[SPEED amplifier 1 for 70000 ticks, FIRE_RESISTANCE amplifier 1 for 70000 ticks], target none"));
		assertTrue(entities().get(6).toString().contains("'Minion'"));
		assertEquals(List.of(Material.AIR, Material.AIR, Material.AIR), List.of(block(5, 64, 5), block(5, 65, 5), block(5, 66, 5)));
		assertTrue(output().contains("[Steve] §c §lBoss spawned\n"));
	}

	@Test
	void totemFollowsItsConfig() throws Exception {
		// With the explosion off there is no TNT, so index 1 is the first minion, with AIR in
		// every armor slot and speed only.
		start("explode-enabled: false\nminion:\n  armor-enabled: false\n  fire-resist: false\n", "join Steve deathboss.*",
				"setblock world 5 64 5 NETHERRACK", "setblock world 5 65 5 IRON_BLOCK", "place Steve 5 66 5 FIRE");
		assertEquals(6, entities().size());
		assertTrue(entities().get(1).toString().endsWith("helmet AIR x0 drop 0.0, chestplate AIR x0 drop 0.0, leggings AIR x0 drop 0.0, "
				+ "boots AIR x0 drop 0.0, hand null drop 0.0, effects [SPEED amplifier 1 for 70000 ticks], target none"));

		// With minions off, the boss and the TNT remain.
		start("minion-enabled: false\n", "join Steve deathboss.*", "setblock world 5 64 5 NETHERRACK",
				"setblock world 5 65 5 IRON_BLOCK", "place Steve 5 66 5 FIRE");
		assertEquals(2, entities().size());
	}

}
