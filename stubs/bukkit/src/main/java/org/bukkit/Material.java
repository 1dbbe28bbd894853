// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit;

public enum Material {
	AIR, FIRE, IRON_BLOCK, NETHERRACK, DIAMOND, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
	DIAMOND_AXE, LEATHER_CHESTPLATE;

	/** The constant of exactly that name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name))
				return material;
		return null;
	}
}
