/*
 * Makes the boss sometimes summon a zombie minion when a player hits it. Each hit rolls against a
 * configured percent chance. On a hit the minion spawns at the boss's location with its configured
 * name, health, speed, optional fire resistance and an optional enchanted chestplate. The boss is
 * recognised by the same prefixed-name test used on its death.
 */
package me.calravel.deathboss;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DeathMinion implements Listener {

	private Main plugin;

	public DeathMinion(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onBossDamaged(EntityDamageByEntityEvent event) {
		
		// The config values, the chestplate and the effects are built on every damage event,
		// before the target is checked.
		double dropchanceminion = plugin.getConfig().getDouble("minion.dropchancechestplate");
		
		Material minionchestplate = Material.getMaterial(plugin.getConfig().getString("minion.chestplate-material"));
		String minionname = plugin.getConfig().getString("minion.name");
		boolean minionarmor = plugin.getConfig().getBoolean("minion.armor-enabled");
		boolean fireresist = plugin.getConfig().getBoolean("minion.fire-resist");
		ItemStack mchest = new ItemStack(minionchestplate, 1);
		int menchant = plugin.getConfig().getInt("minion.chestplate-enchantment");
		int menchantlvl = plugin.getConfig().getInt("minion.chestplate-enchantment-lvl");
		
		// The enchantment comes from a configured integer id, and an unsafe enchantment lets the
		// level go past the normal maximum.
		mchest.addUnsafeEnchantment(new EnchantmentWrapper(menchant), menchantlvl);
		
		// The duration is in ticks, and amplifier 1 gives the second effect level.
		PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
		PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);
		double mhealth = plugin.getConfig().getDouble("minion.health");
		
		if(!(event.getEntity() instanceof LivingEntity)) {
			return;
		}
		LivingEntity e = (LivingEntity)event.getEntity();
		Entity damager = event.getDamager();
		
		String name = plugin.getConfig().getString("boss.name");
		
		if(damager instanceof Player) {
			
			Player p = (Player) damager;
			
			if((ChatColor.DARK_RED + " " + ChatColor.BOLD + name).equalsIgnoreCase(e.getCustomName())) 
{
				
				Random random = new Random();
				
				int percen = plugin.getConfig().getInt("boss.reinforcements-spawn-chance");
				
				// The roll is 1 to 100, so a chance of 25 spawns on rolls 1 to 25. A chance of 0
				// or less never spawns, and 100 or more always spawns.
				if(random.nextInt(100) + 1 <= percen) {
					
					p.sendMessage(ChatColor.RED + "The boss summons the undead!");
					
					Location bossloc = e.getLocation();
					
					Zombie minion = (Zombie)p.getWorld().spawnEntity(bossloc,EntityType.ZOMBIE);
					
					minion.setCustomName(ChatColor.RED + minionname);
					minion.setCustomNameVisible(true);
					// This keeps the minion from despawning when players move away.
					minion.setRemoveWhenFarAway(false);
					
					// Max health is set before health so that the new health is not above the old
					// maximum.
					minion.setMaxHealth(mhealth);
					minion.setHealth(mhealth);
					
					minion.addPotionEffect(speed);
					
					if(fireresist) {
						minion.addPotionEffect(firer);
					}
					
					
					if(minionarmor) {
						
						minion.getEquipment().setChestplate(mchest);
						minion.getEquipment().setChestplateDropChance((float)dropchanceminion);
						// Every other armor slot is emptied so no naturally spawned armor remains.
						minion.getEquipment().setBoots(null);
						minion.getEquipment().setLeggings(null);
						minion.getEquipment().setHelmet(null);
					}else {
						// With armor off, all four slots are cleared.
						minion.getEquipment().setChestplate(null);
						minion.getEquipment().setBoots(null);
						minion.getEquipment().setLeggings(null);
						minion.getEquipment().setHelmet(null);
					}
					
					
				}
				
			}
			
		}
		
		
		
	}
	
}
