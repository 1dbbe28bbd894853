// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.entity;

import org.bukkit.Location;

public class PigZombie extends Zombie {
	private int anger;

	public PigZombie(EntityType type, Location location) {
		super(type, location);
	}

	public void setAnger(int anger) {
		this.anger = anger;
	}

	@Override
	public String toString() {
		return super.toString() + ", anger " + anger;
	}
}
