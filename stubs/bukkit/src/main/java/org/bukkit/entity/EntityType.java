// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.entity;

public enum EntityType {
	PIG_ZOMBIE, ZOMBIE, PRIMED_TNT, DROPPED_ITEM, PLAYER
}
