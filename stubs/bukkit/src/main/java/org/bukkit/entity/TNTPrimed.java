// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.entity;

import org.bukkit.Location;

/** Primed TNT keeps its fuse: nothing ticks here, so it never goes off. */
public class TNTPrimed extends Entity {
	private int fuseTicks = 80;

	public TNTPrimed(EntityType type, Location location) {
		super(type, location);
	}

	public void setFuseTicks(int fuseTicks) {
		this.fuseTicks = fuseTicks;
	}

	@Override
	public String toString() {
		return super.toString() + ", fuse " + fuseTicks;
	}
}
