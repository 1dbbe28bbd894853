/*
 * Drops a configured item stack where a boss dies and can announce its killer; a boss is
 * recognised only by the exact custom name that Deathboss and Main give it.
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
	public DeathDrop(Main plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler
	public void bossDeathEvent(EntityDeathEvent event)
	{
		LivingEntity e = event.getEntity();
		String name = plugin.getConfig().getString("boss.name");
		// Matches DARK_RED, a space, BOLD, then boss.name, ignoring case; unnamed mobs and mobs
		// with any other name are skipped.
		if(!(e.getCustomName() == null) && e.getCustomName().equalsIgnoreCase(ChatColor.DARK_RED + " " + ChatColor.BOLD + name))
		{
			Material drop = Material.getMaterial(plugin.getConfig().getString("boss.drop"));
			// The amount comes from boss.drop-amt, so material DIAMOND with an amount of 3 drops
			// one stack of three.
			int dropamt = plugin.getConfig().getInt("boss.drop-amt");
			e.getWorld().dropItemNaturally(e.getLocation(), new ItemStack(drop, dropamt));
			// the boss may die without a player killer (fire, fall, ...)
			if(plugin.getConfig().getBoolean("broadcast-on-death") && e.getKiller() != null)
			{
				Bukkit.broadcastMessage(ChatColor.RED + e.getKiller().getName() + " has defeated the " + name + "!");
			}
		}
	}

}
