/*
 * Gives a boss a chance to summon one reinforcement zombie each time a player hits it. The handler
 * reads the minion settings from the shared plugin config and checks that the victim carries the
 * boss name set by Deathboss or Main. It then rolls against boss.reinforcements-spawn-chance and
 * spawns a named, equipped zombie at the boss's location. Damage from non-players, such as arrows
 * or other mobs, never triggers a summon.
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

public class DeathMinion implements Listener
{
	private Main plugin;
	public DeathMinion(Main plugin)
	{
		this.plugin = plugin;
	}
		
	
	@EventHandler
	public void onBossDamaged(EntityDamageByEntityEvent event)
	{
		// The config values and the minion chestplate are built before the victim checks, so they
		// are prepared on every entity-damage event.
		double dropchanceminion = plugin.getConfig().getDouble("minion.dropchancechestplate");
		Material minionchestplate = Material.getMaterial(plugin.getConfig().getString("minion.chestplate-material"));
		String minionname = plugin.getConfig().getString("minion.name");
		boolean minionarmor = plugin.getConfig().getBoolean("minion.armor-enabled");
		boolean fireresist = plugin.getConfig().getBoolean("minion.fire-resist");
		ItemStack mchest = new ItemStack(minionchestplate, 1);
		int menchant = plugin.getConfig().getInt("minion.chestplate-enchantment");
		int menchantlvl = plugin.getConfig().getInt("minion.chestplate-enchantment-lvl");
		mchest.addUnsafeEnchantment(new EnchantmentWrapper(menchant), menchantlvl);
		// Durations are in ticks, so 70000 is about 58 minutes at 20 ticks per second, and
		// amplifier 1 is level II.
		PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
		PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);
		double mhealth = plugin.getConfig().getDouble("minion.health");
		if(!(event.getEntity() instanceof LivingEntity))
		{
			return;
		}
		LivingEntity e = (LivingEntity) event.getEntity();
		Entity damager = event.getDamager();
		String name = plugin.getConfig().getString("boss.name");
		if(damager instanceof Player)
		{
			Player p = (Player) damager;
			if(!(e.getCustomName() == null) && e.getCustomName().equalsIgnoreCase(ChatColor.DARK_RED + " " + ChatColor.BOLD + name))
			{
				Random random = new Random();
				int percen = plugin.getConfig().getInt("boss.reinforcements-spawn-chance");
				// nextInt(100) + 1 gives 1 to 100, so a chance of 25 summons on rolls 1 to 25,
				// which is a quarter of hits; 0 never summons and 100 or more always does.
				if(random.nextInt(100) + 1 <= percen)
				{
					p.sendMessage(ChatColor.RED + "The boss summons the undead!");
					Location bossloc = e.getLocation();
					Zombie minion = (Zombie) p.getWorld().spawnEntity(bossloc, EntityType.ZOMBIE);
					minion.setCustomName(ChatColor.RED + minionname);
					minion.setCustomNameVisible(true);
					// Keeps the minion from despawning when players move away.
					minion.setRemoveWhenFarAway(false);
					// Max health is set before current health, because setHealth rejects values
					// above the current maximum.
					minion.setMaxHealth(mhealth);
					minion.setHealth(mhealth);
					minion.addPotionEffect(speed);
					if(fireresist)
					{
						minion.addPotionEffect(firer);	
					}
					if(minionarmor)
					{
						minion.getEquipment().setChestplate(mchest);
						minion.getEquipment().setChestplateDropChance((float) dropchanceminion);
						// Clearing the other slots removes any armor the zombie spawned with,
						// leaving only the configured chestplate.
						minion.getEquipment().setBoots(null);
						minion.getEquipment().setLeggings(null);
						minion.getEquipment().setHelmet(null);
					}
					else
					{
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
