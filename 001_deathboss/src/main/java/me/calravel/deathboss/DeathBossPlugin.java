/*
 * Acts as the plugin entry point. On enable, it prepares the config and registers this class and
 * the other listeners. It handles /deathboss from players, where "spawn" calls
 * BossManager.spawnBoss at the player's position. It also builds a totem: placing fire on top of
 * two configured blocks spawns the boss there and removes the blocks.
 */
package me.calravel.deathboss;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DeathBossPlugin extends JavaPlugin implements Listener {
	public void onEnable() {
		// Events are called
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Adds default config values to the loaded config and writes config.yml if it does not
		// exist yet.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		  PluginManager pm = this.getServer().getPluginManager();
		  pm.registerEvents(new BossManager(this), this);
		  pm.registerEvents(new DeathMinion(this), this);
		  pm.registerEvents(new DeathDrop(this), this);
		  ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		  console.sendMessage(ChatColor.RED + "[Deathboss] Unleash the terror!");
	}

	public void onDisable() {
	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	console.sendMessage(ChatColor.RED + "[Deathboss] Plugin disabled");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("deathboss")) { //IF THE COMMAND IS /deathboss
			if (sender instanceof Player) { // CHECK IF THE COMMAND SENDER IS A PLAYER
				// If the command args = 1
				if (args.length == 1) {
				//If the first arg is spawn
					if (args[0].equalsIgnoreCase("spawn")) {
						// Either the specific permission or the wildcard permission allows
						// spawning.
						if (sender.hasPermission("deathboss.cmd") || sender.hasPermission("deathboss.*")) {
							BossManager.spawnBoss (((Player) sender), ((Player) sender).getLocation(), this); 
							return true;
						}
						else
						{
							sender.sendMessage(ChatColor.RED + "[Deathboss]: You have no permissions to use this command");
							return false;
						}
					}
				}// if the command args = 0 or >1
				else if (args.length == 0 || args.length > 1) {
					sender.sendMessage(ChatColor.BLUE + "=*=*=*=Deathboss Commands=*=*=*=");
					sender.sendMessage(ChatColor.BLUE + "/deathboss spawn" + "  " + ChatColor.RED + "Spawns a deathboss");
					sender.sendMessage(ChatColor.BLUE + "/deathboss" + "  " + ChatColor.RED + "Opens help");
					return false;
					}
			}
			else
			{
				// When the sender is not a player, the reply goes to the console.
				ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();	
				console.sendMessage(ChatColor.RED + "[Deathboss]: This command is only available for players!");
				return false;
			}
		}
		return false; 
	}
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {

		// Placements are ignored unless the world is listed in enabled-worlds and the player has
		// the build permission or the wildcard permission.
		if (!getConfig().getStringList("enabled-worlds").contains(event.getPlayer().getWorld().getName()) || 
			!(event.getPlayer().hasPermission("deathboss.build") || event.getPlayer().hasPermission("deathboss.*"))) 		
			return;
		
		Material materialonedown = Material.getMaterial(getConfig().getString("totem.upper-totem-block"));
		Material materialtwodown = Material.getMaterial(getConfig().getString("totem.lower-totem-block"));
		Block onedown = event.getBlock().getRelative(0, -1, 0);
		Block twodown = event.getBlock().getRelative(0, -2, 0); 

		// The totem is fire placed directly on the upper totem block, which itself sits on the
		// lower totem block.
		if (event.getBlock().getType().equals(Material.FIRE)) {
			if (onedown.getType() == materialonedown) {
				if (twodown.getType() == materialtwodown) {
					// The boss is spawned at the upper block's position before both blocks are set
					// to air.
					BossManager.spawnBoss(event.getPlayer(), onedown.getLocation(), this);
					onedown.setType(Material.AIR);
					twodown.setType(Material.AIR);
				}
			}

		}        

	}
  }
