/*
 * Builds the boss and its minions from values read out of the plugin config. spawnBoss reads the
 * boss stats, armor materials, enchantments and drop chances, and spawns an angry, named pig
 * zombie next to the player. It can also trigger an explosion, broadcast a message and call
 * spawnMinion. spawnMinion is also called on its own from the damage listener. Neither method
 * keeps state between calls; each one reads the config again every time it runs.
 */
package me.calravel.deathboss;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps a plugin reference, but both spawning methods are static and take the plugin as a
 * parameter, and the class declares no event handlers.
 */
public class BossManager implements Listener {
	private DeathBossPlugin plugin;
	public BossManager(DeathBossPlugin plugin) {
		this.plugin=plugin;
	}
	public static void spawnBoss(Player p, Location loc, DeathBossPlugin plugin){

		// These two switches decide, at the end of the method, whether an explosion happens and
		// whether minions follow the boss.
		boolean boomie = plugin.getConfig().getBoolean("explode-enabled");
		boolean minionenabled = plugin.getConfig().getBoolean("minion-enabled");
		// Health of the boss
		double health = plugin.getConfig().getDouble("boss.health");
		String name = plugin.getConfig().getString("boss.name");
		double dropchancehelm = plugin.getConfig().getDouble("boss.dropchancehelm");
		double dropchancechestplate = plugin.getConfig().getDouble("boss.dropchancechestplate");
		double dropchanceboots = plugin.getConfig().getDouble("boss.dropchanceboots");
		// The weapon's drop chance is read from the boss.dropchanceaxe key.
		double dropchancesword = plugin.getConfig().getDouble("boss.dropchanceaxe");
		double dropchancelegs = plugin.getConfig().getDouble("boss.dropchancelegs");
		// Get boss materials for armor and weapon

		Material bosschest = Material.getMaterial(plugin.getConfig().getString("boss.chestplate-material"));
		Material bosslegs = Material.getMaterial(plugin.getConfig().getString("boss.legging-material"));
		Material bosshelm = Material.getMaterial(plugin.getConfig().getString("boss.helmet-material"));
		Material bossboots = Material.getMaterial(plugin.getConfig().getString("boss.boots-material"));
		Material bossweapon = Material.getMaterial(plugin.getConfig().getString("boss.weapon"));
		// Get bossitemstacks

		ItemStack chest = new ItemStack(bosschest,1);

		ItemStack boots = new ItemStack(bossboots, 1);

		ItemStack axe = new ItemStack(bossweapon,1);

		// Get enchantment values + Add enchantments
	 	int enchant = plugin.getConfig().getInt("boss.chestplate-enchantment");
		int enchantlvl = plugin.getConfig().getInt("boss.chestplate-enchantment-lvl");
		
		int axeenchant = plugin.getConfig().getInt("boss.axe-enchantment");
		int axeenchantlvl = plugin.getConfig().getInt("boss.axe-enchantment-lvl");
		
		// Enchantments are looked up by numeric id from the config. The same wrapper is put on
		// both the boots and the chestplate at the same level.
		EnchantmentWrapper one = new EnchantmentWrapper(enchant);

		EnchantmentWrapper axone = new EnchantmentWrapper(axeenchant);

		boots.addUnsafeEnchantment(one, enchantlvl);
		// addUnsafeEnchantment allows levels above an enchantment's normal maximum, so the fixed
		// level 10 here is accepted.
		boots.addUnsafeEnchantment(new EnchantmentWrapper(2), 10);

		chest.addUnsafeEnchantment(new EnchantmentWrapper(3), 10);
		chest.addUnsafeEnchantment(one, enchantlvl);
		axe.addUnsafeEnchantment(axone,axeenchantlvl);
		// Make boss fire resistant and somewhat fast
		PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
		PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);

		PigZombie boss;
		// The boss spawns in the player's world at loc. The cast holds because the entity type
		// requested is PIG_ZOMBIE.
		boss = ((PigZombie)p.getWorld().spawnEntity(loc, EntityType.PIG_ZOMBIE));
		// DeathDrop and DeathMinion recognise the boss only by this exact colored name format, so
		// changing it here stops drops and reinforcements unless their comparisons change with it.
		boss.setCustomName(ChatColor.DARK_RED + " " + ChatColor.BOLD + name);
		boss.setCustomNameVisible(true);
		// Stops the server from despawning the boss when no player is near.
		boss.setRemoveWhenFarAway(false);
		// Max health is raised before health is set because Bukkit rejects a health value above
		// the current maximum.
		boss.setMaxHealth(health);
		boss.setAnger(20);
		boss.setHealth(health);
		boss.getEquipment().setChestplate(chest);
		boss.getEquipment().setLeggings(new ItemStack(bosslegs,1));
		boss.getEquipment().setBoots(boots);
		boss.getEquipment().setHelmet(new ItemStack(bosshelm,1));
		boss.getEquipment().setItemInHand(axe);
		// Drop chances are cast to float and run from 0 (never drops) to 1 (always drops).
		boss.getEquipment().setChestplateDropChance((float)dropchancechestplate);
		boss.getEquipment().setLeggingsDropChance((float)dropchancelegs);
		boss.getEquipment().setBootsDropChance((float)dropchanceboots);
		boss.getEquipment().setItemInHandDropChance((float)dropchancesword);
		boss.getEquipment().setHelmetDropChance((float)dropchancehelm);
		boss.addPotionEffect(firer);
		boss.addPotionEffect(speed);

		boss.setBaby(false);
		// Target to look hostile on spawn
		boss.setTarget(p);
		p.sendMessage(ChatColor.RED + " " + ChatColor.BOLD + "Boss spawned");

		// Explosion crap, check explosion config val
		if (boomie) {
			World world = boss.getWorld();
			// The config value is read as an int and widened to float, so 4 becomes 4.0f. The
			// explosion is centred on the spawn location and never sets fire.
			float power = plugin.getConfig().getInt("explosion-damage");
			boolean breakblocks = plugin.getConfig().getBoolean("explosion-destroys-blocks");
			world.createExplosion(loc.getX(), loc.getY(), loc.getZ(), power, false, breakblocks); 
		}

		// Broadcast to all of spawn, to let everyone know Boss is spawned
			if (plugin.getConfig().getBoolean("broadcast-spawn-message")) {
				// Every %player% in the configured message is replaced with the spawning player's
				// name.
				Bukkit.broadcastMessage(ChatColor.RED + plugin.getConfig().getString("broadcast-spawn-msg").replaceAll("%player%", p.getName()));

			}
			if (minionenabled) {
			spawnMinion(p, loc, plugin.getConfig().getInt("minion.num-minions-spawned"), plugin);
			}
	}
		/**
		 * Reads the minion settings once and then spawns amt zombies at loc. minion-enabled is
		 * checked on every pass, so when it is off no minions appear even if a damage listener
		 * requests them. An amt of zero or less spawns none.
		 */
		public static void spawnMinion(LivingEntity target, Location loc, int amt, DeathBossPlugin plugin) {
			// Some of the vals will get duplicated between the boss and minion, KEEP EYE OUT!
			boolean minionenabled = plugin.getConfig().getBoolean("minion-enabled");
			double mhealth = plugin.getConfig().getDouble("minion.health");
			String minionname = plugin.getConfig().getString("minion.name");
			boolean minionarmor = plugin.getConfig().getBoolean("minion.armor-enabled");
			boolean fireresist = plugin.getConfig().getBoolean("minion.fire-resist");
			double dropchanceminion = plugin.getConfig().getDouble("minion.dropchancechestplate");
			Material minionchestplate = Material.getMaterial(plugin.getConfig().getString("minion.chestplate-material"));
			// One chestplate stack is built before the loop and given to every minion.
			ItemStack mchest = new ItemStack(minionchestplate, 1);
			// When armor is disabled, these zero-count air stacks are used to clear every armor
			// slot.
			ItemStack air = new ItemStack(Material.AIR, 0);
			
			int menchant = plugin.getConfig().getInt("minion.chestplate-enchantment");
			int menchantlvl = plugin.getConfig().getInt("minion.chestplate-enchantment-lvl");
			
			mchest.addUnsafeEnchantment(new EnchantmentWrapper(menchant),  menchantlvl);
			
			
		for (int i = 0; i < amt; i++) {
		if (minionenabled) {
			PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);
			PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);

			  Zombie minion;
			  // Unlike the boss, minions spawn in loc's own world.
			  minion = ((Zombie)loc.getWorld().spawnEntity(loc, EntityType.ZOMBIE));
			  minion.setCustomName(ChatColor.RED + minionname);
			  minion.setCustomNameVisible(true);
			  minion.setRemoveWhenFarAway(false);
			  minion.setMaxHealth(mhealth);
			  minion.setHealth(mhealth);
			  minion.addPotionEffect(speed);
			  if (minionarmor) {
				  minion.getEquipment().setChestplate(mchest);
				  minion.getEquipment().setChestplateDropChance((float)dropchanceminion);
				  // With armor enabled, only the chestplate is kept and the other armor slots are
				  // cleared.
				  minion.getEquipment().setBoots(null);
				  minion.getEquipment().setLeggings(null);
				  minion.getEquipment().setHelmet(null);
			  }
			  else {
				  minion.getEquipment().setChestplate(air);
				  minion.getEquipment().setBoots(air);
				  minion.getEquipment().setLeggings(air);
				  minion.getEquipment().setHelmet(air);
			  }
			  if (fireresist) {
				  minion.addPotionEffect(firer);
			  }
			  // target may be null, in which case the minion spawns without one.
			  if (target != null) {
			  minion.setTarget(target);
			  }
		}
		}
}
}
