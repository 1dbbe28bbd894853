/*
 * Gives a configured item drop when the boss dies. The boss is recognised by its custom name. When
 * a player made the kill, it can also broadcast a death message and run a console command that
 * names the killer.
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

public class DeathDrop implements Listener {
  public DeathBossPlugin plugin;
   public DeathDrop(DeathBossPlugin plugin) {
	   this.plugin=plugin;
	}
  @EventHandler
  public void bossDeathEvent(EntityDeathEvent event) {
    LivingEntity e = event.getEntity();
    String name = plugin.getConfig().getString("boss.name");
    // Most entities have no custom name, and the comparison below needs a non-null value.
    if (e.getCustomName() == null)
      return; 
    // This must match the name format set in BossManager.spawnBoss, ignoring case.
    if (e.getCustomName().equalsIgnoreCase(ChatColor.DARK_RED + " " + ChatColor.BOLD + name)) {
    	Material drop = Material.getMaterial(plugin.getConfig().getString("boss.drop"));
    	int dropamt = plugin.getConfig().getInt("boss.drop-amt");
        // Spawns boss.drop-amt items of the boss.drop material at the place of death.
        e.getWorld().dropItemNaturally(e.getLocation(), new ItemStack(drop, dropamt));
      	// The messages name the killer, so they need a player kill
      	if (plugin.getConfig().getBoolean("broadcast-on-death") && e.getKiller() != null) {
	    Bukkit.broadcastMessage(ChatColor.RED + plugin.getConfig().getString("broadcast-death-msg").replaceAll("%player%", e.getKiller().getName()));
	    // The console command runs only inside the broadcast branch, so it also needs
	    // broadcast-on-death to be on and a player killer.
	    if (plugin.getConfig().getBoolean("send-command-on-death"))  {
	    Bukkit.dispatchCommand( Bukkit.getConsoleSender(), plugin.getConfig().getString("command-to-send-on-death").replaceAll("%player%", e.getKiller().getName()));
	    }
	}
    } 
    else 
    {
      return;
    } 
    
  }
}
