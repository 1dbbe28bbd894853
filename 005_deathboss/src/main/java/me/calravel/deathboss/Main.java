/*
 * Summons a boss when a player places fire on an iron block that sits on netherrack, but only in a
 * configured world and only for a player with permission. onEnable registers the plugin as its own
 * event listener and saves the config. onBlockPlace then rereads every setting on each placement.
 * When the pattern matches, it clears the two blocks, cancels the fire and spawns a
 * diamond-armoured pig zombie boss. Depending on config, it also sets off an instant TNT blast and
 * spawns five named zombie minions, all at the iron block's location.
 */
package me.calravel.deathboss;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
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

public class Main extends JavaPlugin implements Listener{

	  /**
	   * Copies any config defaults into the loaded config and writes it to disk, so later
	   * getConfig reads find those keys.
	   */
	  public void onEnable(){
		  Bukkit.getServer().getPluginManager().registerEvents(this, this);
		  getConfig().options().copyDefaults(true);
		  this.saveConfig();
	  }
	  @SuppressWarnings("unchecked")
	  @EventHandler()
	   public void onBlockPlace(BlockPlaceEvent event){
		  // The expected stack is netherrack at the bottom, then the iron block, then the placed
		  // fire on top.
		  Block onedown = event.getBlock().getRelative(0, -1, 0);
		  Block twodown = event.getBlock().getRelative(0, -2, 0);
		  // The boss, TNT and minions all spawn at this corner of the iron block, which is cleared
		  // before any of them spawn.
		  Location odloc = onedown.getLocation();
		  // Settings are read on every placement, so changes to the loaded config apply at once; a
		  // missing boolean key reads as false, which turns that feature off.
		  Boolean boomie = getConfig().getBoolean("explode-enabled");
		  Player p = event.getPlayer();
		  // The world name comes from the player's position, not the block's, and must match an
		  // entry in enabled-worlds exactly.
		  String w = p.getLocation().getWorld().getName();
		  Boolean minionenabled = getConfig().getBoolean("minion-enabled");
		  double health = getConfig().getDouble("boss.health");
		  double mhealth = getConfig().getDouble("minion.health");
		  String name = getConfig().getString("boss.name");
		  String minionname = getConfig().getString("minion.name");
		  double dropchancehelm = getConfig().getDouble("boss.dropchancehelm");
		  double dropchancechestplate = getConfig().getDouble("boss.dropchancechestplate");
		  double dropchanceboots = getConfig().getDouble("boss.dropchanceboots");
		  double dropchancesword = getConfig().getDouble("boss.dropchancesword");
		  double dropchancelegs = getConfig().getDouble("boss.dropchancelegs");
		      if (getConfig().getStringList("enabled-worlds").contains(w)){
		    
		      // Either the specific node or the wildcard node is enough.
		      if (event.getPlayer().hasPermission("deathboss.build") || event.getPlayer().hasPermission("deathboss.*")){
		    	  
		    	  
		    	  
	              if(event.getBlock().getType().equals(Material.FIRE)){
	                  if(onedown.getType() == Material.IRON_BLOCK){
	                      if(twodown.getType() == Material.NETHERRACK){
	                      
	                    	  
	                    	  
	                    	  
		                      // Clearing both blocks leaves room for the boss. Cancelling the
		                      // event keeps the fire from being placed, and updateInventory
		                      // resyncs the player's client after the cancelled placement.
		                      onedown.setType(Material.AIR);
		                      twodown.setType(Material.AIR);
		                      event.setCancelled(true);
		                      event.getPlayer().updateInventory();
		                      PigZombie boss = (PigZombie) p.getWorld().spawnEntity(odloc, EntityType.PIG_ZOMBIE);
	                          boss.setCustomName(ChatColor.DARK_RED + name);
	                          boss.setCustomNameVisible(true);
	                          boss.setRemoveWhenFarAway(false);
	                          // Max health must be raised first, because Bukkit rejects a health
	                          // value above the current maximum. For example, a boss.health of 100
	                          // against the default maximum of 20 would fail if setHealth ran
	                          // first.
	                          boss.setMaxHealth(health);
	                          boss.setAnger(20);
	                          boss.setHealth(health);

	                          boss.getEquipment().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));     // armour & clothing
	                          boss.getEquipment().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
	                          boss.getEquipment().setBoots(new ItemStack(Material.DIAMOND_BOOTS, 1));
	                          boss.getEquipment().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
	                          boss.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_AXE, 1));             // item in hand

	                          // Config doubles are narrowed to float. A chance of 0 never drops
	                          // the item, 1 always does, and 0.25 drops it on about a quarter of
	                          // deaths. The dropchancesword value governs the held diamond axe.
	                          boss.getEquipment().setChestplateDropChance((float)dropchancechestplate);
	                          boss.getEquipment().setLeggingsDropChance((float) dropchancelegs);
	                          boss.getEquipment().setBootsDropChance((float) dropchanceboots);
	                          boss.getEquipment().setItemInHandDropChance((float) dropchancesword);
	                          boss.getEquipment().setHelmetDropChance((float) dropchancehelm);

	                          p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Boss spawned");
		                      if (boomie == true){
		                    		
		                          // A fuse of 0 makes the TNT go off almost at once, right where
		                          // the boss and minions stand.
		                          TNTPrimed tnt = (TNTPrimed) p.getWorld().spawnEntity(odloc, EntityType.PRIMED_TNT);
		                          tnt.setFuseTicks(0);                          
			                      }
		                      if (minionenabled == true){
		                      // Each minion gets the configured name without the dark red prefix
		                      // the boss has, and is kept loaded when no player is near.
		                      Zombie minion = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
	                          minion.setCustomName(minionname);
	                          minion.setCustomNameVisible(true);
	                          minion.setRemoveWhenFarAway(false);
	                          // As with the boss, max health is set before current health so that
	                          // values above the default maximum are accepted.
	                          minion.setMaxHealth(mhealth);
	                          minion.setHealth(mhealth);
	                          
	                          Zombie minion1 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
	                          minion1.setCustomName(minionname);
	                          minion1.setCustomNameVisible(true);
	                          minion1.setRemoveWhenFarAway(false);
	                          minion1.setMaxHealth(mhealth);
	                          minion1.setHealth(mhealth);
	                          
	                          Zombie minion2 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
	                          minion2.setCustomName(minionname);
	                          minion2.setCustomNameVisible(true);
	                          minion2.setRemoveWhenFarAway(false);
	                          minion2.setMaxHealth(mhealth);
	                          minion2.setHealth(mhealth);
	                          
	                          Zombie minion3 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
	                          minion3.setCustomName(minionname);
	                          minion3.setCustomNameVisible(true);
	                          minion3.setRemoveWhenFarAway(false);
	                          minion3.setMaxHealth(mhealth);
	                          minion3.setHealth(mhealth);	                          
	                          
	                          // This is the fifth minion; all five are identical and share one
	                          // spawn point.
	                          Zombie minion4 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
	                          minion4.setCustomName(minionname);
	                          minion4.setCustomNameVisible(true);
	                          minion4.setRemoveWhenFarAway(false);
	                          minion4.setMaxHealth(mhealth);
	                          minion4.setHealth(mhealth);

	                          
		                      }

	              }
		      }
		      }
	  }
	  }
	  }
	  
}
