// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity {
	private boolean baby;
	private LivingEntity target;

	public Zombie(EntityType type, Location location) {
		super(type, location);
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	@Override
	public String toString() {
		return super.toString() + (baby ? ", baby" : "") + ", target "
				+ (target instanceof Player player ? player.getName() : target == null ? "none" : "#" + target.getEntityId());
	}
}
