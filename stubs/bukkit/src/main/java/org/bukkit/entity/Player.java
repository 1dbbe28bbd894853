// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** A player holds the permissions it joined with; what it is sent is printed as [name] message. */
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;

	public Player(String name, Location location, Set<String> permissions, PrintStream out) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	/** Only a client shows the inventory, so there is nothing to send. */
	public void updateInventory() {
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public String toString() {
		return "#" + getEntityId() + " PLAYER " + name + " at " + location + ", permissions " + permissions;
	}
}
