package me.calravel.deathboss;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener {
		

    @Override
    public void onEnable() {
    	
    // Registers this class so onBlockPlace receives block place events.
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    // Copies the bundled config.yml defaults into the saved config so the keys read by the
    // handlers are present.
    this.getConfig().options().copyDefaults(true);
    saveConfig();
    
    }
   
    
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        	Block onedown = event.getBlock().getRelative(0, -1, 0);
	    	Block twodown = event.getBlock().getRelative(0, -2, 0);
	    	// The boss and all minions spawn at this block's corner, which is turned to air only
	    	// after they exist.
	    	Location odloc = onedown.getLocation();
	    	// getBoolean yields false for a missing key, so the explosion and the minions stay off
	    	// unless configured.
	    	Boolean boomie = this.getConfig().getBoolean("explode-enabled");
	    	Player p = event.getPlayer();
	        String w = p.getLocation().getWorld().getName();
	        
	        //initialize a bunch of config stuff
	        Boolean minionenabled = this.getConfig().getBoolean("minion-enabled");
	        double health = this.getConfig().getDouble("boss.health");
	        double mhealth = this.getConfig().getDouble("minion.health");
	        String name = this.getConfig().getString("boss.name");
	        
	        
	        String minionname = this.getConfig().getString("minion.name");
	        Boolean minionarmor = this.getConfig().getBoolean("minion.armor-enabled");
	        Boolean fireresist = this.getConfig().getBoolean("minion.fire-resist");
	        double dropchancehelm = this.getConfig().getDouble("boss.dropchancehelm");
	        double dropchancechestplate = this.getConfig().getDouble("boss.dropchancechestplate");
	        double dropchanceboots = this.getConfig().getDouble("boss.dropchanceboots");
	        double dropchancesword = this.getConfig().getDouble("boss.dropchanceaxe");
	        double dropchancelegs = this.getConfig().getDouble("boss.dropchancelegs");
	        // Always 0, so a minion's leather chestplate never drops.
	        double dropchanceminion = 0;
	        ItemStack chest = new ItemStack(Material.DIAMOND_CHESTPLATE,1);
	        ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS,1);
	        ItemStack mchest = new ItemStack(Material.LEATHER_CHESTPLATE,1);
	        ItemStack axe = new ItemStack(Material.DIAMOND_AXE,1);
	        // AIR with amount 0 is used below to empty an equipment slot.
	        ItemStack air = new ItemStack(Material.AIR,0);
	        int enchant = this.getConfig().getInt("boss.chestplate-enchantment");
	        int enchantlvl = this.getConfig().getInt("boss.chestplate-enchantment-lvl");
	        int axeenchant = this.getConfig().getInt("boss.axe-enchantment");
	        int axeenchantlvl = this.getConfig().getInt("boss.axe-enchantment-lvl");
	        int menchant = this.getConfig().getInt("minion.chestplate-enchantment");
	        int menchantlvl = this.getConfig().getInt("minion.chestplate-enchantment-lvl");
	        // The boots reuse the chestplate's configured enchantment and level, plus a fixed id
	        // at level 10. addUnsafeEnchantment accepts levels above the normal cap.
	        boots.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
	        boots.addUnsafeEnchantment(new EnchantmentWrapper(2), 10);
	        // The fixed id is added before the configured one, so if both ids match, the
	        // configured level is the one kept.
	        chest.addUnsafeEnchantment(new EnchantmentWrapper(3), 10);
	        chest.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
	        mchest.addUnsafeEnchantment(new EnchantmentWrapper(menchant), menchantlvl);
	        axe.addUnsafeEnchantment(new EnchantmentWrapper(axeenchant), axeenchantlvl);
	        // Exact, case-sensitive match of the player's world name against enabled-worlds.
	        if(this.getConfig().getStringList("enabled-worlds").contains(w)){
	        if(event.getPlayer().hasPermission("deathboss.build") || event.getPlayer().hasPermission("deathboss.*")){
	        	// Trigger pattern: fire placed on an iron block that sits on netherrack, by a
	        	// player with deathboss.build or deathboss.*, in a listed world.
	        	if(event.getBlock().getType().equals(Material.FIRE)){
	        if(onedown.getType() == Material.IRON_BLOCK){
	        if(twodown.getType() == Material.NETHERRACK){
	        	
	        	// Durations are in ticks: 70000 / 20 per second = 3500 seconds, just under an
	        	// hour. Amplifier 1 is level II.
	        	PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
	        	PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);	 //initialize potion effect				        		   
	        	//boss spawner
	        	PigZombie boss = (PigZombie) p.getWorld().spawnEntity(odloc, EntityType.PIG_ZOMBIE); //spawns a zombie pigman
	        	// The space sits between the two colour codes, so the shown name starts with a
	        	// space. A missing boss.name is shown as "null".
	        	boss.setCustomName(ChatColor.DARK_RED + " " + ChatColor.BOLD + name); //sets the name of the zombie
	        	boss.setCustomNameVisible(true); //allows name tag of zombie to be visible
	        	boss.setRemoveWhenFarAway(false); //won't despawn
	        	// setMaxHealth must run before setHealth, because Bukkit rejects a health above
	        	// the current maximum. Both calls need a positive boss.health, which reads as 0
	        	// when the key is missing.
	        	boss.setMaxHealth(health); //health of zombie
	        	boss.setAnger(20);//force pigman to stay angry
	        	boss.setHealth(health); //actual health of zombie
	        	boss.getEquipment().setChestplate(chest); //sets zombie armor
	        	boss.getEquipment().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
	        	boss.getEquipment().setBoots(boots);
	        	boss.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
	        	boss.getEquipment().setItemInHand(axe); //sets zombie hand item
	        	// Drop chances are read as doubles and narrowed to float; a value of 0 never
	        	// drops.
	        	boss.getEquipment().setChestplateDropChance((float) dropchancechestplate);
	        	boss.getEquipment().setLeggingsDropChance((float) dropchancelegs);
	        	boss.getEquipment().setBootsDropChance((float) dropchanceboots);
	        	boss.getEquipment().setItemInHandDropChance((float) dropchancesword); // sets drop chance
	        	boss.getEquipment().setHelmetDropChance((float) dropchancehelm);
	        	boss.addPotionEffect(firer);
	        	boss.addPotionEffect(speed);
	        	p.sendMessage(ChatColor.RED + " " + ChatColor.BOLD + "Boss spawned");
	        	
	        	//boomie
	        	if(boomie == true){	
	        		TNTPrimed tnt = (TNTPrimed) p.getWorld().spawnEntity(odloc, EntityType.PRIMED_TNT);
	        		// A fuse of 0 sets the TNT off on the next tick, at the same block corner
	        		// where the boss and minions are spawned.
	        		tnt.setFuseTicks(0);
		        }					
	        	//minion spawner
	        if(minionenabled == true){
	        	//minion1
	        	Zombie minion = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE); //spawns a zombie
	        	// Only this first minion gets a red name; the other four use minion.name as
	        	// written.
	        	minion.setCustomName(ChatColor.RED  + minionname); //sets the name of the zombie
	        	minion.setCustomNameVisible(true); //allows name tag of zombie to be visible
	        	minion.setRemoveWhenFarAway(false); //won't despawn
	        	// Max health is raised first so the following setHealth stays in range. For
	        	// example, a minion.health of 40 would exceed the default zombie maximum of 20.
	        	minion.setMaxHealth(mhealth); //health of zombie
	        	minion.setHealth(mhealth); //actual health of zombie
	        	minion.addPotionEffect(speed);
	        	// With armor enabled, all five minions are given the same mchest stack. Otherwise
	        	// every armor slot is emptied.
	        	if(minionarmor == true){
	        		minion.getEquipment().setChestplate(mchest);
	        		minion.getEquipment().setChestplateDropChance((float) dropchanceminion);
	        	}
	        	else{
	        		minion.getEquipment().setChestplate(air);	//sets nothing as armor because it was configured that way
	        	minion.getEquipment().setBoots(air);
	        	minion.getEquipment().setLeggings(air);
	        	minion.getEquipment().setHelmet(air);
		        }
	        	//minion2
	        	Zombie minion1 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE); //spawns a zombie
	        	minion1.setCustomName(minionname); //sets the name of the zombie
	        	minion1.setCustomNameVisible(true); //allows name tag of zombie to be visible
	        	minion1.setRemoveWhenFarAway(false); //won't despawn
	        	minion1.setMaxHealth(mhealth); //health of zombie
	        	minion1.setHealth(mhealth); //actual health of zombie
	        	minion1.addPotionEffect(speed);
	        	if(minionarmor == true){
	        		minion1.getEquipment().setChestplate(mchest);
	        		minion1.getEquipment().setChestplateDropChance((float) dropchanceminion);
	        	}
	        	else{
	        		minion1.getEquipment().setChestplate(air);	//sets nothing as armor because it was configured that way
	        	minion1.getEquipment().setBoots(air);
	        	minion1.getEquipment().setLeggings(air);
	        	minion1.getEquipment().setHelmet(air);
		        }
	        	//minion3
	        	Zombie minion2 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE); //spawns a zombie
	        	minion2.setCustomName(minionname); //sets the name of the zombie
	        	minion2.setCustomNameVisible(true); //allows name tag of zombie to be visible
	        	minion2.setRemoveWhenFarAway(false); //won't despawn
	        	minion2.setMaxHealth(mhealth); //health of zombie
	        	minion2.setHealth(mhealth); //actual health of zombie
	        	minion2.addPotionEffect(speed);
	        	if(minionarmor == true){
	        		minion2.getEquipment().setChestplate(mchest);
	        		minion2.getEquipment().setChestplateDropChance((float) dropchanceminion);
	        	}
	        	else{
	        		minion2.getEquipment().setChestplate(air);	//sets nothing as armor because it was configured that way
	        	minion2.getEquipment().setBoots(air);
	        	minion2.getEquipment().setLeggings(air);
	        	minion2.getEquipment().setHelmet(air);
		        }
	        	//minion4
	        	Zombie minion3 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE); //spawns a zombie
	        	minion3.setCustomName(minionname); //sets the name of the zombie
	        	minion3.setCustomNameVisible(true); //allows name tag of zombie to be visible
	        	minion3.setRemoveWhenFarAway(false); //won't despawn
	        	minion3.setMaxHealth(mhealth); //health of zombie
	        	minion3.setHealth(mhealth); //actual health of zombie
	        	minion3.addPotionEffect(speed);
	        	if(minionarmor == true){
	        		minion3.getEquipment().setChestplate(mchest);
	        		minion3.getEquipment().setChestplateDropChance((float) dropchanceminion);
	        	}
	        	else{
	        		minion3.getEquipment().setChestplate(air);	//sets nothing as armor because it was configured that way
	        	minion3.getEquipment().setBoots(air);
	        	minion3.getEquipment().setLeggings(air);
	        	minion3.getEquipment().setHelmet(air);
		        }
	        	//minion5
	        	Zombie minion4 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE); //spawns a zombie
	        	minion4.setCustomName(minionname); //sets the name of the zombie
	        	minion4.setCustomNameVisible(true); //allows name tag of zombie to be visible
	        	minion4.setRemoveWhenFarAway(false); //won't despawn
	        	minion4.setMaxHealth(mhealth); //health of zombie
	        	minion4.setHealth(mhealth); //actual health of zombie
	        	minion4.addPotionEffect(speed);
	        	if(minionarmor == true){
	        		minion4.getEquipment().setChestplate(mchest);
	        		minion4.getEquipment().setChestplateDropChance((float) dropchanceminion);
	        	}
	        	else{
	        		minion4.getEquipment().setChestplate(air);	//sets nothing as armor because it was configured that way
	        	minion4.getEquipment().setBoots(air);
	        	minion4.getEquipment().setLeggings(air);
	        	minion4.getEquipment().setHelmet(air);
		        }
	        	// Fire resistance is added only after all five minions exist, to each of them.
	        	if(fireresist == true){
	        		minion4.addPotionEffect(firer);
	        		minion3.addPotionEffect(firer);
	        		minion2.addPotionEffect(firer);
	        		minion1.addPotionEffect(firer);
	        		minion.addPotionEffect(firer);
	        	}
	        }
	        //resets blocks and other things
	        onedown.setType(Material.AIR);
	        twodown.setType(Material.AIR);
	        // Cancelling keeps the fire itself from being placed. The two structure blocks are
	        // already cleared, so the same pattern cannot trigger again.
	        event.setCancelled(true);
	        //end of event
	        
	        	}
	        	}
	        }
	        }
	        }
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {                
    if (cmd.getName().equalsIgnoreCase("deathboss")){
    	if(!(sender instanceof Player)){
    		sender.sendMessage(ChatColor.RED + "This command is only available for players!");
    		return false;
    	}
    	if(sender.hasPermission("deathboss.cmd") || sender.hasPermission("deathboss.*")){
    	        
    //initialize
        double health = this.getConfig().getDouble("boss.health");
        String name = this.getConfig().getString("boss.name");
        double dropchancehelm = this.getConfig().getDouble("boss.dropchancehelm");
        double dropchancechestplate = this.getConfig().getDouble("boss.dropchancechestplate");
        double dropchanceboots = this.getConfig().getDouble("boss.dropchanceboots");
        double dropchancesword = this.getConfig().getDouble("boss.dropchanceaxe");
        double dropchancelegs = this.getConfig().getDouble("boss.dropchancelegs");
        ItemStack chest = new ItemStack(Material.DIAMOND_CHESTPLATE,1);
        ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS,1);
        ItemStack axe = new ItemStack(Material.DIAMOND_AXE,1);
        int enchant = this.getConfig().getInt("boss.chestplate-enchantment");
        int enchantlvl = this.getConfig().getInt("boss.chestplate-enchantment-lvl");
        int axeenchant = this.getConfig().getInt("boss.axe-enchantment");
        int axeenchantlvl = this.getConfig().getInt("boss.axe-enchantment-lvl");

        // The boss spawns at the sender's own position; the cast requires the sender to be a
        // player.
        Location playerloc = ((Player) sender).getLocation();


        boots.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
        boots.addUnsafeEnchantment(new EnchantmentWrapper(2), 10);
        chest.addUnsafeEnchantment(new EnchantmentWrapper(3), 10);
        chest.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
        axe.addUnsafeEnchantment(new EnchantmentWrapper(axeenchant), axeenchantlvl);
        
        PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
    	PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1);	 //initialize potion effect				        		   
    	//boss spawner
    	PigZombie boss = (PigZombie) ((Player) sender).getWorld().spawnEntity(playerloc, EntityType.PIG_ZOMBIE); //spawns a zombie pigman
    	boss.setCustomName(ChatColor.DARK_RED + " " + ChatColor.BOLD + name); //sets the name of the zombie
    	boss.setCustomNameVisible(true); //allows name tag of zombie to be visible
    	boss.setRemoveWhenFarAway(false); //won't despawn
    	boss.setMaxHealth(health); //health of zombie
    	boss.setAnger(20);//force pigman to stay angry
    	boss.setHealth(health); //actual health of zombie
    	boss.getEquipment().setChestplate(chest); //sets zombie armor
    	boss.getEquipment().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
    	boss.getEquipment().setBoots(boots);
    	boss.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
    	boss.getEquipment().setItemInHand(axe); //sets zombie hand item
    	boss.getEquipment().setChestplateDropChance((float) dropchancechestplate);
    	boss.getEquipment().setLeggingsDropChance((float) dropchancelegs);
    	boss.getEquipment().setBootsDropChance((float) dropchanceboots);
    	boss.getEquipment().setItemInHandDropChance((float) dropchancesword); // sets drop chance
    	boss.getEquipment().setHelmetDropChance((float) dropchancehelm);
    	boss.addPotionEffect(firer);
    	boss.addPotionEffect(speed);
    	sender.sendMessage(ChatColor.RED + " " + ChatColor.BOLD + "Boss spawned");
    	return true;
    	}else{
    		sender.sendMessage(ChatColor.RED + "You have no permissions to use this command");
    	}  
    
    }
    // Every other path returns false, so Bukkit also sends the command's usage text.
    return false;
    }

}
