// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command that a plug-in names in its plugin.yml. */
public class Command {
	private final String name, usage;
	private final JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	/** Runs the plug-in's onCommand; when it returns false, the sender gets the usage, if there is one. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = plugin.onCommand(sender, this, label, args);
		if (!done && usage != null)
			sender.sendMessage(usage.replace("<command>", label));
		return done;
	}
}
