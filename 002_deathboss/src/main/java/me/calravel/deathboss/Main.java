/*
 * Plugin entry point that prepares the config, wires up the three listeners and handles the
 * /deathboss command. onEnable sets up default settings and saves config.yml, then registers
 * Deathboss, DeathMinion and DeathDrop, each holding this plugin so they all read the same
 * configuration. The spawn subcommand builds a boss at the player's feet with fixed diamond gear
 * and the same name format as the totem spawn, so drop and reinforcement handling apply to it too.
 * It adds no minions or explosion and makes no world check.
 */
package me.calravel.deathboss;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main  extends JavaPlugin implements Listener
{
	public void onEnable()
	{
	    Bukkit.getServer().getPluginManager().registerEvents(this, this);
	    // Turns on copying of bundled default values into the config, and saveDefaultConfig writes
	    // config.yml from the jar only if it does not exist yet.
	    this.getConfig().options().copyDefaults(true);
	    saveDefaultConfig();
	    final PluginManager manager = getServer().getPluginManager();
	    // Each listener gets this plugin and calls getConfig on every event, so all of them see
	    // the same configuration object.
	    manager.registerEvents(new Deathboss(this), this);
	    manager.registerEvents(new DeathMinion(this), this);
	    manager.registerEvents(new DeathDrop(this), this);
	    final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	    console.sendMessage(ChatColor.RED + "[Deathboss] Unleash the terror!");
	}
    public void onDisable()
    {
    	final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
    	console.sendMessage(ChatColor.RED + "[Deathboss] Plugin disabled");
    }
    public boolean onCommand(final CommandSender sender, final Command cmd, String label, final String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("deathboss"))
        {
        	// Non-players are refused, because the boss is spawned at the sender's location.
        	if((sender instanceof Player)) 
        	{
        		if (args.length == 1)
        		{
        			if (args[0].equalsIgnoreCase("spawn"))
        			{
        				// Either permission allows spawning; a sender with neither is told so, and
        				// the method returns false.
        				if (!sender.hasPermission("deathboss.cmd") && !sender.hasPermission("deathboss.*")) 
        				{
        					sender.sendMessage(ChatColor.RED + "[Deathboss]: You have no permissions to use this command");
        					return false;
        				}
	        			double health = this.getConfig().getDouble("boss.health");
		        		String name = this.getConfig().getString("boss.name");
		    			double dropchancehelm = this.getConfig().getDouble("boss.dropchancehelm");
		    			double dropchancechestplate = this.getConfig().getDouble("boss.dropchancechestplate");
		    			double dropchanceboots = this.getConfig().getDouble("boss.dropchanceboots");
		    			double dropchancesword = this.getConfig().getDouble("boss.dropchanceaxe");
		    			double dropchancelegs = this.getConfig().getDouble("boss.dropchancelegs");
		    			// Armor and weapon are fixed diamond items here; only enchantments,
		    			// health, name and drop chances come from config.
		    			ItemStack chest = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
		    			ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
		    			ItemStack axe = new ItemStack(Material.DIAMOND_AXE, 1);
		    			int enchant = this.getConfig().getInt("boss.chestplate-enchantment");
		    			int enchantlvl = this.getConfig().getInt("boss.chestplate-enchantment-lvl");
		    			// The weapon enchantment here comes from boss.weapon-enchantment and
		    			// boss.weapon-enchantment-lvl, while the totem spawn reads
		    			// boss.axe-enchantment.
		    			int axeenchant = this.getConfig().getInt("boss.weapon-enchantment");
		    			int axeenchantlvl = this.getConfig().getInt("boss.weapon-enchantment-lvl");
		    			Location playerloc = ((Player)sender).getLocation();
		    			// This uses the same enchantment layout as the totem boss: the boots get
		    			// the configured enchantment plus id 2 at level 10, and the chestplate
		    			// gets id 3 at level 10 plus the configured one.
		    			boots.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
		    			boots.addUnsafeEnchantment(new EnchantmentWrapper(2), 10);
		    			chest.addUnsafeEnchantment(new EnchantmentWrapper(3), 10);
		    			chest.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
		    			axe.addUnsafeEnchantment(new EnchantmentWrapper(axeenchant), axeenchantlvl);
		    			PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
		    			PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);
      					PigZombie boss = (PigZombie) ((Player)sender).getWorld().spawnEntity(playerloc, EntityType.PIG_ZOMBIE);
      					// Must match the name format that DeathDrop and DeathMinion compare
      					// against.
      					boss.setCustomName(ChatColor.DARK_RED + " " + ChatColor.BOLD + name);
      					boss.setCustomNameVisible(true);
      					boss.setRemoveWhenFarAway(false);
      					// Max health is raised first, because setHealth rejects values above the
      					// current maximum.
      					boss.setMaxHealth(health);
      					boss.setAnger(20);
      					boss.setHealth(health);
      					boss.getEquipment().setChestplate(chest);
      					boss.getEquipment().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
      					boss.getEquipment().setBoots(boots);
      					boss.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
      					boss.getEquipment().setItemInHand(axe);
      					boss.getEquipment().setChestplateDropChance((float) dropchancechestplate);
      					boss.getEquipment().setLeggingsDropChance((float) dropchancelegs);
      					boss.getEquipment().setBootsDropChance((float) dropchanceboots);
      					boss.getEquipment().setItemInHandDropChance((float) dropchancesword);
      					boss.getEquipment().setHelmetDropChance((float)  dropchancehelm);
      					boss.addPotionEffect(firer);
      					boss.addPotionEffect(speed);
          				sender.sendMessage(ChatColor.RED + " " + ChatColor.BOLD + "Boss spawned");
          				return true;
	          		}
				}
				else if (args.length == 0 || args.length > 1)
        		{
        			sender.sendMessage(ChatColor.BLUE + "<------Deathboss Commands------>");
        			sender.sendMessage(ChatColor.BLUE + "/deathboss spawn" + "  " + ChatColor.RED + "Spawns a deathboss");
        			sender.sendMessage(ChatColor.BLUE + "/deathboss" + "  " + ChatColor.RED + "Opens help");
        		}
        	}
        	else
        	{
        		final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        		console.sendMessage(ChatColor.RED + "[Deathboss]: No, console.");
        	}
        	// The handler returns false even after printing help or the console refusal.
        	return false;
        }
		return false;
    }
 
}
