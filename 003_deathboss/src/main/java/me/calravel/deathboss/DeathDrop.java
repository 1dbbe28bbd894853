/*
 * Drops the configured item stack where the boss dies and, if enabled, announces who killed it. A
 * dead entity counts as the boss only when its custom name matches the prefixed configured name.
 * Config values are read again on every death.
 */
package me.calravel.deathboss;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathDrop implements Listener
{
	public Main plugin;

	public DeathDrop(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void bossDeathEvent(EntityDeathEvent event) {
		
		LivingEntity e = event.getEntity();
		String name = plugin.getConfig().getString("boss.name");
		
		// The match ignores case and needs the exact prefix: the dark red code, a space, the bold
		// code, then the name. An entity without a custom name never matches.
		if((ChatColor.DARK_RED + " " + ChatColor.BOLD + name).equalsIgnoreCase(e.getCustomName())) 
{
			Material drop = Material.getMaterial(plugin.getConfig().getString("boss.drop"));
			int dropamt = plugin.getConfig().getInt("boss.drop-amt");
			
			e.getWorld().dropItemNaturally(e.getLocation(), new ItemStack(drop,dropamt));
			
			// The killer must be present because its name goes into the broadcast.
			if(plugin.getConfig().getBoolean("broadcast-on-death") && e.getKiller() != null) {
				
				//*****BOSS DEAD BROADCAST******\\
		
				Bukkit.broadcastMessage(ChatColor.RED + e.getKiller().getName() + " has defeated the " + name + "!");
			}
			
		}
		
		
	}
	
}
