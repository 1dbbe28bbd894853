/*
 * Calls in reinforcements: when a player hits the entity carrying the boss's custom name, a random
 * roll against a configured percentage decides whether BossManager.spawnMinion adds a minion at
 * the boss that targets that player.
 */
package me.calravel.deathboss;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DeathMinion implements Listener {
    private DeathBossPlugin plugin;
    public DeathMinion(DeathBossPlugin plugin) {
      this.plugin = plugin;
    }

    @EventHandler
    public void onBossDamaged(EntityDamageByEntityEvent event)	{
        Entity damager = event.getDamager();
	    String name = plugin.getConfig().getString("boss.name"); 
        if (!(event.getEntity() instanceof LivingEntity))
	    return;
    LivingEntity e = (LivingEntity) event.getEntity();
    if (!(damager instanceof Player))
		return;
    Player p = (Player) damager;
	if (e.getCustomName() != null && e.getCustomName().equalsIgnoreCase(ChatColor.DARK_RED + " " + ChatColor.BOLD + name)) {
		Random random = new Random();
		int percen = plugin.getConfig().getInt("boss.reinforcements-spawn-chance");
		// nextInt(100) + 1 gives a value from 1 to 100. With a chance of 25, rolls 1–25 pass,
		// which is 25%. A chance of 0 never passes, and 100 or more always passes.
		if (random.nextInt(100) + 1  <= percen) {
			p.sendMessage(ChatColor.RED + "The boss summons the undead!");
			Location bossloc = e.getLocation();
			// One minion spawns at the boss's position and targets the player who attacked.
			BossManager.spawnMinion(p, bossloc, 1, plugin);
		}
	}
	}
  
}
