/*
 * Scripted lines check that the saved config merges with the defaults. They also check that fire
 * on the totem spawns an unenchanted boss with no effects, a primed TNT and five minions.
 */
package me.calravel.deathboss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Part 005 as the stand-in server loads it: plugin.yml, Main, onEnable, then console lines. */
class MainTest extends PartTest {
	@Test
	void enableSavesTheConfigWithItsDefaultsAndKeepsItsValues() throws Exception {
		start(null);
		assertEquals(defaults(), configFile());
		// A given name replaces its default line while the other defaults are filled in.
		start("boss:\n  name: Grim\n");
		assertEquals(defaults().replace("name: Deathboss", "name: Grim"), configFile());
	}

	@Test
	void fireOnTheTotemSpawnsTheBossTntAndFiveMinionsAndIsCancelled() throws Exception {
		// dropchancesword sets the axe's drop chance to 0.5 while the armor stays at 0.1. The name
		// carries no bold code and the spawn notice has no space.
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

		// With both the explosion and minions off, only the boss remains.
		start("explode-enabled: false\nminion-enabled: false\n", "join Steve deathboss.*", "setblock world 5 64 5 NETHERRACK",
				"setblock world 5 65 5 IRON_BLOCK", "place Steve 5 66 5 FIRE");
		assertEquals(1, entities().size());
	}

}
