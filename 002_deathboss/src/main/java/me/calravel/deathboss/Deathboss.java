/*
 * Turns a fire block placed on a two-block totem into a boss fight. When a permitted player in an
 * enabled world places fire on top of blocks matching totem.upper-totem-block and
 * totem.lower-totem-block, the handler removes the totem and spawns an angry, armored pig zombie
 * carrying the boss name. It can also add five minion zombies and an explosion, all at the upper
 * totem block's location, and then cancels the fire placement. DeathMinion and DeathDrop later
 * find the boss by its custom name, so that name format must stay in step with theirs and with
 * Main.
 */
package me.calravel.deathboss;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Deathboss implements Listener
{
	private Main plugin;
	public Deathboss(Main plugin)
	{
		this.plugin = plugin;
	}
		
		
	    @EventHandler
	    public void onBlockPlace(BlockPlaceEvent event)
	    {
	        // The totem is read straight below the placed block: one down is the upper totem block
	        // and two down is the lower one.
	        Block onedown = event.getBlock().getRelative(0, -1, 0);
	        Block twodown = event.getBlock().getRelative(0, -2, 0);
	        // The boss, the minions and the explosion all use this location, where the upper totem
	        // block stood.
	        Location odloc = onedown.getLocation();
	        boolean boomie = plugin.getConfig().getBoolean("explode-enabled");
	        Player p = event.getPlayer();
	        // The world filter uses the player's world, taken from their location, not the world
	        // of the block.
	        String w = p.getLocation().getWorld().getName();
	        boolean minionenabled = plugin.getConfig().getBoolean("minion-enabled");
	        // Every block placement reads the full configuration and builds all the items before
	        // any world, permission or totem check filters the event.
	        double health = plugin.getConfig().getDouble("boss.health");
	        double mhealth = plugin.getConfig().getDouble("minion.health");
	        String name = plugin.getConfig().getString("boss.name");
	        String minionname = plugin.getConfig().getString("minion.name");
	        boolean minionarmor = plugin.getConfig().getBoolean("minion.armor-enabled");
	        boolean fireresist = plugin.getConfig().getBoolean("minion.fire-resist");
	        double dropchancehelm = plugin.getConfig().getDouble("boss.dropchancehelm");
	        double dropchancechestplate = plugin.getConfig().getDouble("boss.dropchancechestplate");
	        double dropchanceboots = plugin.getConfig().getDouble("boss.dropchanceboots");
	        double dropchancesword = plugin.getConfig().getDouble("boss.dropchanceaxe");
	        double dropchancelegs = plugin.getConfig().getDouble("boss.dropchancelegs");
	        double dropchanceminion = plugin.getConfig().getDouble("minion.dropchancechestplate");
	        Material bosschest = Material.getMaterial(plugin.getConfig().getString("boss.chestplate-material"));
	        Material bosslegs = Material.getMaterial(plugin.getConfig().getString("boss.legging-material"));
	        Material bosshelm = Material.getMaterial(plugin.getConfig().getString("boss.helmet-material"));
	        Material bossboots = Material.getMaterial(plugin.getConfig().getString("boss.boots-material"));
	        Material bossweapon = Material.getMaterial(plugin.getConfig().getString("boss.weapon"));
	        Material minionchestplate = Material.getMaterial(plugin.getConfig().getString("minion.chestplate-material"));
	        ItemStack chest = new ItemStack(bosschest, 1);
	        ItemStack boots = new ItemStack(bossboots, 1);
	        ItemStack mchest = new ItemStack(minionchestplate, 1);
	        ItemStack axe = new ItemStack(bossweapon, 1);
	        // An AIR stack with amount 0 serves as an empty slot for unarmored minions.
	        ItemStack air = new ItemStack(Material.AIR, 0);
	        int enchant = plugin.getConfig().getInt("boss.chestplate-enchantment");
	        int enchantlvl = plugin.getConfig().getInt("boss.chestplate-enchantment-lvl");
	        int axeenchant = plugin.getConfig().getInt("boss.axe-enchantment");
	        int axeenchantlvl = plugin.getConfig().getInt("boss.axe-enchantment-lvl");
	        int menchant = plugin.getConfig().getInt("minion.chestplate-enchantment");
	        int menchantlvl = plugin.getConfig().getInt("minion.chestplate-enchantment-lvl");
	        // Enchantments are given by numeric id through EnchantmentWrapper, and
	        // addUnsafeEnchantment accepts levels above the normal cap. The boots get the
	        // configured chestplate enchantment plus fixed id 2 at level 10, and the chestplate
	        // gets fixed id 3 at level 10 plus the configured one.
	        boots.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
	        boots.addUnsafeEnchantment(new EnchantmentWrapper(2), 10);
	        chest.addUnsafeEnchantment(new EnchantmentWrapper(3), 10);
	        chest.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
	        mchest.addUnsafeEnchantment(new EnchantmentWrapper(menchant), menchantlvl);
	        axe.addUnsafeEnchantment(new EnchantmentWrapper(axeenchant), axeenchantlvl);
	        Material materialonedown = Material.getMaterial(plugin.getConfig().getString("totem.upper-totem-block"));
	        Material materialtwodown = Material.getMaterial(plugin.getConfig().getString("totem.lower-totem-block"));
	        // enabled-worlds is a list of world names; if the list is empty or missing, this check
	        // fails in every world and no totem ever works.
	        if(!plugin.getConfig().getStringList("enabled-worlds").contains(w))
	        {
	        	return;
	        }
	        // Either permission is enough, and only fire placement counts; any other block, or
	        // fire placed by a player without permission, leaves the event untouched.
	        if((event.getPlayer().hasPermission("deathboss.build") || event.getPlayer().hasPermission("deathboss.*")) && event.getBlock().getType().equals(Material.FIRE))
	        {
	            // Both materials must match exactly. getMaterial returns null for an unknown name
	            // and no block type equals null, so a misspelled totem key stops spawning.
	            if(onedown.getType() == materialonedown && twodown.getType() == materialtwodown)
	            {
	            	// The totem is consumed before spawning, which clears the space the boss
	            	// appears in.
	            	onedown.setType(Material.AIR);
	            	twodown.setType(Material.AIR);
	            	if(plugin.getConfig().getBoolean("broadcast-spawn-message"))
	            	{
	            		Bukkit.broadcastMessage(ChatColor.RED + p.getName() + " spawned a " + name + "!");
	            	}
	            	// 70000 ticks is about 58 minutes, and amplifier 1 means level II.
	            	PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
	            	PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);
					PigZombie boss = (PigZombie) p.getWorld().spawnEntity(odloc, EntityType.PIG_ZOMBIE);
					// The exact format is DARK_RED, a space, BOLD, then the name. DeathMinion and
					// DeathDrop compare against this string ignoring case, so changing it here
					// without changing them stops reinforcements and boss drops.
					boss.setCustomName(ChatColor.DARK_RED + " " + ChatColor.BOLD + name);
					boss.setCustomNameVisible(true);
					boss.setRemoveWhenFarAway(false);
					// Max health must be raised before setHealth, which rejects values above the
					// current maximum; setAnger between them makes the pig zombie hostile without
					// being hit first.
					boss.setMaxHealth(health);
					boss.setAnger(20);
					boss.setHealth(health);
					boss.getEquipment().setChestplate(chest);
					boss.getEquipment().setLeggings(new ItemStack(bosslegs, 1));
					boss.getEquipment().setBoots(boots);
					boss.getEquipment().setHelmet(new ItemStack(bosshelm, 1));
					boss.getEquipment().setItemInHand(axe);
					// Drop chances are floats from 0 to 1, and the weapon's chance is read from
					// boss.dropchanceaxe.
					boss.getEquipment().setChestplateDropChance((float) dropchancechestplate);
					boss.getEquipment().setLeggingsDropChance((float) dropchancelegs);
					boss.getEquipment().setBootsDropChance((float) dropchanceboots);
					boss.getEquipment().setItemInHandDropChance((float) dropchancesword);
					boss.getEquipment().setHelmetDropChance((float) dropchancehelm);
					boss.addPotionEffect(firer);
					boss.addPotionEffect(speed);
					// Pig zombies can spawn as babies, so this forces the adult form.
					boss.setBaby(false);
					p.sendMessage(ChatColor.RED + " " + ChatColor.BOLD + "Boss spawned");
					// Five minions, minion through minion4, go through the same steps at the same
					// spot, and fire resistance is added to all five only after they exist.
					if(minionenabled == true)
					{
						Zombie minion = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
						minion.setCustomName(ChatColor.RED + minionname);
						minion.setCustomNameVisible(true);
						minion.setRemoveWhenFarAway(false);
						minion.setMaxHealth(mhealth);
						minion.setHealth(mhealth);
						minion.addPotionEffect(speed);
						// With armor on, the minion wears only the configured chestplate and the
						// other slots are cleared; with armor off, every slot gets the empty AIR
						// stack, which removes any armor the zombie spawned with.
						if(minionarmor)
						{
							minion.getEquipment().setChestplate(mchest);
							minion.getEquipment().setChestplateDropChance((float) dropchanceminion);
							minion.getEquipment().setBoots(null);
							minion.getEquipment().setLeggings(null);
							minion.getEquipment().setHelmet(null);
						}
						else
						{
							minion.getEquipment().setChestplate(air);
							minion.getEquipment().setBoots(air);
							minion.getEquipment().setLeggings(air);
							minion.getEquipment().setHelmet(air);
						}
						
						Zombie minion1 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
						minion1.setCustomName(ChatColor.RED + minionname);
						minion1.setCustomNameVisible(true);
						minion1.setRemoveWhenFarAway(false);
						minion1.setMaxHealth(mhealth);
						minion1.setHealth(mhealth);
						minion1.addPotionEffect(speed);
						if(minionarmor)
						{
							minion1.getEquipment().setChestplate(mchest);
							minion1.getEquipment().setChestplateDropChance((float) dropchanceminion);
							minion1.getEquipment().setBoots(null);
							minion1.getEquipment().setLeggings(null);
							minion1.getEquipment().setHelmet(null);
						}
						else
						{
							minion1.getEquipment().setChestplate(air);
							minion1.getEquipment().setBoots(air);
							minion1.getEquipment().setLeggings(air);
							minion1.getEquipment().setHelmet(air);
						}
						
						Zombie minion2 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
						minion2.setCustomName(ChatColor.RED + minionname);
						minion2.setCustomNameVisible(true);
						minion2.setRemoveWhenFarAway(false);
						minion2.setMaxHealth(mhealth);
						minion2.setHealth(mhealth);
						minion2.addPotionEffect(speed);
						if(minionarmor)
						{
							minion2.getEquipment().setChestplate(mchest);
							minion2.getEquipment().setChestplateDropChance((float) dropchanceminion);
							minion2.getEquipment().setBoots(null);
							minion2.getEquipment().setLeggings(null);
							minion2.getEquipment().setHelmet(null);
						}
						else
						{
							minion2.getEquipment().setChestplate(air);
							minion2.getEquipment().setBoots(air);
							minion2.getEquipment().setLeggings(air);
							minion2.getEquipment().setHelmet(air);
						}
						
						Zombie minion3 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
						minion3.setCustomName(ChatColor.RED + minionname);
						minion3.setCustomNameVisible(true);
						minion3.setRemoveWhenFarAway(false);
						minion3.setMaxHealth(mhealth);
						minion3.setHealth(mhealth);
						minion3.addPotionEffect(speed);
						if(minionarmor)
						{
							minion3.getEquipment().setChestplate(mchest);
							minion3.getEquipment().setChestplateDropChance((float) dropchanceminion);
							minion3.getEquipment().setBoots(null);
							minion3.getEquipment().setLeggings(null);
							minion3.getEquipment().setHelmet(null);
						}
						else
						{
							minion3.getEquipment().setChestplate(air);
							minion3.getEquipment().setBoots(air);
							minion3.getEquipment().setLeggings(air);
							minion3.getEquipment().setHelmet(air);
						}
						
						Zombie minion4 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
						minion4.setCustomName(ChatColor.RED + minionname);
						minion4.setCustomNameVisible(true);
						minion4.setRemoveWhenFarAway(false);
						minion4.setMaxHealth(mhealth);
						minion4.setHealth(mhealth);
						minion4.addPotionEffect(speed);
						if(minionarmor)
						{
							minion4.getEquipment().setChestplate(mchest);
							minion4.getEquipment().setChestplateDropChance((float) dropchanceminion);
							minion4.getEquipment().setBoots(null);
							minion4.getEquipment().setLeggings(null);
							minion4.getEquipment().setHelmet(null);
						}
						else
						{
							minion4.getEquipment().setChestplate(air);
							minion4.getEquipment().setBoots(air);
							minion4.getEquipment().setLeggings(air);
							minion4.getEquipment().setHelmet(air);
						}
						// Speed goes on each minion as it spawns, but fire resistance waits until
						// all five exist and is applied only when minion.fire-resist is true.
						if(fireresist)
						{
							minion4.addPotionEffect(firer);
							minion3.addPotionEffect(firer);
							minion2.addPotionEffect(firer);
							minion1.addPotionEffect(firer);
							minion.addPotionEffect(firer);
						}
					}
					if(boomie == true)
					{
						World world = boss.getWorld();
						// The integer explosion-damage becomes the float explosion power, so 4
						// gives power 4.0.
						float power = plugin.getConfig().getInt("explosion-damage");
						boolean breakblocks = plugin.getConfig().getBoolean("explosion-destroys-blocks");
						// The explosion sets no fires, and explosion-destroys-blocks decides
						// whether it breaks blocks around the boss and minions, which stand at its
						// center.
						world.createExplosion(odloc.getX(), odloc.getY(), odloc.getZ(), power, false, breakblocks);
					}
					// Cancelling stops the fire block from being placed, so only the spawn
					// remains; this runs only when the totem matched.
					event.setCancelled(true);
				}
	        }
	    }
		
   }
