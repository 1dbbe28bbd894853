/*
 * Summons a configurable zombie pigman boss in one of two ways: a player with the build permission
 * lights fire on a two-block totem in an enabled world, or a player runs /deathboss spawn.
 * onEnable must run first, since it registers this class and two more listeners and writes the
 * default config that both paths read each time they run. The totem path can also detonate primed
 * TNT at the spot and add five zombie minions, then removes the totem and cancels the fire. The
 * command path spawns only the boss, at the player's feet, in fixed diamond gear.
 */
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

/**
 * Holds no fields, so every tunable value is read from the plugin config at the moment it is
 * needed.
 */
public class Main extends JavaPlugin implements Listener{

  @Override
  public void onEnable(){
    // The same instance goes in twice: once as the listener whose handlers are registered, and
    // once as the plugin that owns them.
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    // copyDefaults makes keys missing from the user's config.yml fall back to the bundled defaults
    // when read, and saveDefaultConfig writes the bundled file only if none exists yet.
    getConfig().options().copyDefaults(true);
    saveDefaultConfig();
    // Both helper listeners are handed this plugin and registered under it, alongside this class's
    // own handler.
    getServer().getPluginManager().registerEvents(new DeathMinion(this), this);
    getServer().getPluginManager().registerEvents(new DeathDrop(this), this);
  
 }

/**
 * Fires for every block placement on the server; only fire placed on a matching totem by a
 * permitted player in an enabled world leads to a summon.
 */
@EventHandler
public void onBlockPlace(BlockPlaceEvent event){




  // The totem is the two blocks directly beneath the placed block. For fire placed at y=64,
  // onedown is y=63 and must match totem.upper-totem-block, and twodown is y=62 and must match
  // totem.lower-totem-block.
  Block onedown = event.getBlock().getRelative(0,-1,0);
  Block twodown = event.getBlock().getRelative(0,-2,0);
  // The boss, the TNT and all minions spawn at this block's corner location, which lies inside the
  // upper totem block until that block is cleared at the end.
  Location odloc = onedown.getLocation();
  
                  // Every value below is read and every item built on each placement, before the
                  // world, permission and totem checks, so ordinary placements pay this cost too.
                  Boolean boomie = getConfig().getBoolean("explode-enabled");
                  Player p = event.getPlayer();
                  // The world is taken from the player's position, not the block's, and is
                  // compared by name against the enabled-worlds list.
                  String w = p.getLocation().getWorld().getName();
                  Boolean minionenabled = getConfig().getBoolean("minion-enabled");
                  double health = getConfig().getDouble("boss.health");  
                  double mhealth= getConfig().getDouble("minion.health");
                  String name = getConfig().getString("boss.name");
                  String minionname = getConfig().getString("minion.name");
                  Boolean minionarmor = getConfig().getBoolean("minion.armor-enabled");
                  Boolean fireresist = getConfig().getBoolean("minion.fire-resist");
                  double dropchancehelm = getConfig().getDouble("boss.dropchancehelm");
                  double dropchancechestplate= getConfig().getDouble("boss.dropchancechestplate");    
                  double dropchanceboots= getConfig().getDouble("boss.dropchanceboots");
                  // The weapon's drop chance comes from the key boss.dropchanceaxe.
                  double dropchancesword= getConfig().getDouble("boss.dropchanceaxe");
                  double dropchancelegs= getConfig().getDouble("boss.dropchancelegs");
                  // Minion chestplates take their drop chance from minion.dropchancechestplate.
                  double dropchanceminion= getConfig().getDouble("minion.dropchancechestplate");
                  Material bosschest = Material.getMaterial(getConfig().getString("boss.chestplate-material"));
                  Material bosslegs = Material.getMaterial(getConfig().getString("boss.legging-material"));
                  Material bosshelm = Material.getMaterial(getConfig().getString("boss.helmet-material"));
                  Material bossboots = Material.getMaterial(getConfig().getString("boss.boots-material"));
                  Material bossweapon = Material.getMaterial(getConfig().getString("boss.weapon"));
                  Material minionchestplate = Material.getMaterial(getConfig().getString("minion.chestplate-material")); 
                  ItemStack chest = new ItemStack(bosschest, 1);
                  ItemStack boots = new ItemStack(bossboots, 1);
                  ItemStack mchest = new ItemStack(minionchestplate, 1);
                  ItemStack axe = new ItemStack(bossweapon, 1);
                  // An AIR stack with amount 0 is what empties the armour slots of unarmoured
                  // minions.
                  ItemStack air = new ItemStack(Material.AIR, 0);
                  int enchant = getConfig().getInt("boss.chestplate-enchantment");
                  int enchantlvl = getConfig().getInt("boss.chestplate-enchantment-lvl");
                  int axeenchant = getConfig().getInt("boss.axe-enchantment");
                  int axeenchantlvl = getConfig().getInt("boss.axe-enchantment-lvl");
                  int menchant = getConfig().getInt("minion.chestplate-enchantment");
                  int menchantlvl = getConfig().getInt("minion.chestplate-enchantment-lvl");
                  // addUnsafeEnchantment skips the item-type and maximum-level checks, which lets
                  // level 10 and any configured id through. The boots receive the chestplate's
                  // configured enchantment plus fixed id 2, and the chestplate receives fixed id 3
                  // plus the configured one.
                  boots.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
                  boots.addUnsafeEnchantment(new EnchantmentWrapper(2), 10);
                  chest.addUnsafeEnchantment(new EnchantmentWrapper(3), 10);
                  chest.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
                  mchest.addUnsafeEnchantment(new EnchantmentWrapper(menchant), menchantlvl);
                  axe.addUnsafeEnchantment(new EnchantmentWrapper(axeenchant), axeenchantlvl);

                  // Totem block types are resolved by material name from the config.
                  Material materialonedown = Material.getMaterial(getConfig().getString("totem.upper-totem-block"));
                  Material materialtwodown = Material.getMaterial(getConfig().getString("totem.lower-totem-block"));


                  // The permission test accepts either deathboss.build or the deathboss.* node,
                  // each checked explicitly.
                  if(getConfig().getStringList("enabled-worlds").contains(w) && (event.getPlayer().hasPermission("deathboss.build") || event.getPlayer().hasPermission("deathboss.*"))){
           
           // Only placing fire counts as lighting the totem; any other block placed on the totem
           // is left alone.
           if(event.getBlock().getType().equals(Material.FIRE)){

                  // Fire lit on top of the configured two-block totem summons the boss
                  if (onedown.getType() == materialonedown && twodown.getType() == materialtwodown){
                  // A duration of 70000 ticks is about 58 minutes at 20 ticks per second, and
                  // amplifier 1 means level II. The same two effect objects are used for the boss
                  // and for every minion.
                  PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
                  PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1); 
                      PigZombie boss = (PigZombie) p.getWorld().spawnEntity(odloc, EntityType.PIG_ZOMBIE);

                      boss.setCustomName(ChatColor.DARK_RED + " " + ChatColor.BOLD + name );
                      boss.setCustomNameVisible(true);
                      boss.setRemoveWhenFarAway(false);
                      // Max health is set before current health because setHealth rejects values
                      // above the current maximum. With boss.health at 200, the reverse order
                      // would fail against the pigman's default maximum of 20.
                      boss.setMaxHealth(health);
                      // A positive anger value makes the pigman start out hostile instead of
                      // neutral.
                      boss.setAnger(20);
                      boss.setHealth(health);
                      boss.getEquipment().setChestplate(chest);
                      boss.getEquipment().setLeggings(new ItemStack(bosslegs, 1));
                      boss.getEquipment().setBoots(boots);
                      boss.getEquipment().setHelmet(new ItemStack(bosshelm, 1));
                      boss.getEquipment().setItemInHand(axe);
                      // Drop chances are read as doubles and narrowed to float for the equipment
                      // API.
                      boss.getEquipment().setChestplateDropChance((float) dropchancechestplate);
                      boss.getEquipment().setLeggingsDropChance((float) dropchancelegs);
                      boss.getEquipment().setBootsDropChance((float) dropchanceboots);
                      boss.getEquipment().setItemInHandDropChance((float) dropchancesword);
                      boss.getEquipment().setHelmetDropChance((float) dropchancehelm);
                      boss.addPotionEffect(firer);
                      boss.addPotionEffect(speed);
                      
                      p.sendMessage(ChatColor.RED + " " + ChatColor.BOLD + "Boss spawned");    

            // A fuse of 0 makes the TNT detonate on its first tick, at the same spot where the
            // boss has just appeared.
            if (boomie){
                      
                      TNTPrimed tnt = (TNTPrimed) p.getWorld().spawnEntity(odloc, EntityType.PRIMED_TNT);
                      tnt.setFuseTicks(0); 
                      
                           }
            // When minions are enabled, five zombies are spawned with identical setup. Each gets
            // minion.health as both maximum and current health, in that order for the same reason
            // as the boss, plus the shared speed effect.
            if (minionenabled)  {   



                      Zombie minion = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
                      // Only this first minion's name carries the red colour prefix; the other
                      // four show the configured name as it is.
                      minion.setCustomName(ChatColor.RED + minionname);
                      minion.setCustomNameVisible(true);
                      minion.setRemoveWhenFarAway(false);
                      minion.setMaxHealth(mhealth);
                      minion.setHealth(mhealth);
                      minion.addPotionEffect(speed);
                      // With armour enabled, only the chestplate slot is filled and given the
                      // minion drop chance. Otherwise all four armour slots are set to the empty
                      // air stack.
                      if (minionarmor){
                      minion.getEquipment().setChestplate(mchest);
                      minion.getEquipment().setChestplateDropChance((float) dropchanceminion);} else{
                      minion.getEquipment().setChestplate(air);
                      minion.getEquipment().setBoots(air);
                      minion.getEquipment().setLeggings(air);
                      minion.getEquipment().setHelmet(air);
                              }
//minion2
                    Zombie minion1 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
                      minion1.setCustomName(minionname);
                      minion1.setCustomNameVisible(true);
                      minion1.setRemoveWhenFarAway(false);
                      minion1.setMaxHealth(mhealth);
                      minion1.setHealth(mhealth);
                      minion1.addPotionEffect(speed);
                      if (minionarmor){
                      minion1.getEquipment().setChestplate(mchest);
                      minion1.getEquipment().setChestplateDropChance((float) dropchanceminion);} else{
                      minion1.getEquipment().setChestplate(air);
                      minion1.getEquipment().setBoots(air);
                      minion1.getEquipment().setLeggings(air);
                      minion1.getEquipment().setHelmet(air);
                              }
//minion3
                    Zombie minion2 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
                      minion2.setCustomName(minionname);
                      minion2.setCustomNameVisible(true);
                      minion2.setRemoveWhenFarAway(false);
                      minion2.setMaxHealth(mhealth);
                      minion2.setHealth(mhealth);
                      minion2.addPotionEffect(speed);
                      if (minionarmor){
                      minion2.getEquipment().setChestplate(mchest);
                      minion2.getEquipment().setChestplateDropChance((float) dropchanceminion);} else{
                      minion2.getEquipment().setChestplate(air);
                      minion2.getEquipment().setBoots(air);
                      minion2.getEquipment().setLeggings(air);
                      minion2.getEquipment().setHelmet(air);
                              }
//minion4
                    Zombie minion3 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
                      minion3.setCustomName(minionname);
                      minion3.setCustomNameVisible(true);
                      minion3.setRemoveWhenFarAway(false);
                      minion3.setMaxHealth(mhealth);
                      minion3.setHealth(mhealth);
                      minion3.addPotionEffect(speed);
                      if (minionarmor){
                      minion3.getEquipment().setChestplate(mchest);
                      minion3.getEquipment().setChestplateDropChance((float) dropchanceminion);} else{
                      minion3.getEquipment().setChestplate(air);
                      minion3.getEquipment().setBoots(air);
                      minion3.getEquipment().setLeggings(air);
                      minion3.getEquipment().setHelmet(air);
                              }

                    Zombie minion4 = (Zombie) p.getWorld().spawnEntity(odloc, EntityType.ZOMBIE);
                      minion4.setCustomName(minionname);
                      minion4.setCustomNameVisible(true);
                      minion4.setRemoveWhenFarAway(false);
                      minion4.setMaxHealth(mhealth);
                      minion4.setHealth(mhealth);
                      minion4.addPotionEffect(speed);
                        if (minionarmor){
                      minion4.getEquipment().setChestplate(mchest);
                      minion4.getEquipment().setChestplateDropChance((float) dropchanceminion);} else{
                      minion4.getEquipment().setChestplate(air);
                      minion4.getEquipment().setBoots(air);
                      minion4.getEquipment().setLeggings(air);
                      minion4.getEquipment().setHelmet(air);
                              }
                      // Fire resistance is added to all five minions at once, after they exist,
                      // and only when minion.fire-resist is true.
                      if (fireresist){
                    minion4.addPotionEffect(firer);
                    minion3.addPotionEffect(firer);
                    minion2.addPotionEffect(firer);
                    minion1.addPotionEffect(firer);
                    minion.addPotionEffect(firer);}
                  }
                      // Clearing both totem blocks uses up the totem, so one build yields one
                      // summon. Cancelling the event keeps the triggering fire from being placed.
                      // If the totem does not match, neither happens and the fire stays.
                      onedown.setType(Material.AIR);
                      twodown.setType(Material.AIR);
                      event.setCancelled(true);
                  }
            }              

       }

  }
 /**
  * Handles /deathboss for players only. With the spawn argument and permission it summons a boss
  * at the sender, and otherwise it prints help or a refusal.
  */
 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
 {
      // Any other command routed to this plugin is declined at once.
      if (!cmd.getName().equalsIgnoreCase("deathboss"))
          return false;

      // Console senders get a refusal and fall through to the final return.
      if (!(sender instanceof Player))
      {

        sender.sendMessage("No, console");

      }else{

            // No argument, or any first argument other than spawn in any letter case, shows the
            // help lines instead.
            if (args.length > 0 && args[0].equalsIgnoreCase("spawn"))
            {
              // As on the totem path, deathboss.* is accepted alongside the specific deathboss.cmd
              // node. A denied sender gets the message and the method still returns false.
              if(!sender.hasPermission("deathboss.cmd") && !sender.hasPermission("deathboss.*")){
                  sender.sendMessage(ChatColor.RED + "You have no permissions to use this command");
              }else{
                      double health = getConfig().getDouble("boss.health");  
                      String name = getConfig().getString("boss.name");
                      double dropchancehelm = getConfig().getDouble("boss.dropchancehelm");
                      double dropchancechestplate= getConfig().getDouble("boss.dropchancechestplate");    
                      double dropchanceboots= getConfig().getDouble("boss.dropchanceboots");
                      double dropchancesword= getConfig().getDouble("boss.dropchanceaxe");
                      double dropchancelegs= getConfig().getDouble("boss.dropchancelegs");
                      // Unlike the totem path, the gear materials here are always diamond. Only
                      // the enchantments, health, name and drop chances come from the config.
                      ItemStack chest = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
                      ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
                      ItemStack axe = new ItemStack(Material.DIAMOND_AXE, 1);
                      int enchant = getConfig().getInt("boss.chestplate-enchantment");
                      int enchantlvl = getConfig().getInt("boss.chestplate-enchantment-lvl");
                      int axeenchant = getConfig().getInt("boss.axe-enchantment");
                      int axeenchantlvl = getConfig().getInt("boss.axe-enchantment-lvl");
                      // The boss spawns at the sender's own location, and the enabled-worlds list
                      // is not consulted on this path.
                      Location playerloc = ((Player)sender).getLocation();
                      boots.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
                      boots.addUnsafeEnchantment(new EnchantmentWrapper(2), 10);
                      chest.addUnsafeEnchantment(new EnchantmentWrapper(3), 10);
                      chest.addUnsafeEnchantment(new EnchantmentWrapper(enchant), enchantlvl);
                      axe.addUnsafeEnchantment(new EnchantmentWrapper(axeenchant), axeenchantlvl);

                      PotionEffect firer = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 70000, 1);
                      PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 70000, 1); 
                          // Spawning, naming, health order, anger, gear, drop chances and effects
                          // repeat the totem-path boss setup, but no TNT or minions follow.
                          PigZombie boss = (PigZombie) ((Player)sender).getWorld().spawnEntity(playerloc, EntityType.PIG_ZOMBIE);

                          boss.setCustomName(ChatColor.DARK_RED + " " + ChatColor.BOLD + name );
                          boss.setCustomNameVisible(true);
                          boss.setRemoveWhenFarAway(false);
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
                          boss.getEquipment().setHelmetDropChance((float) dropchancehelm);
                          boss.addPotionEffect(firer);
                          boss.addPotionEffect(speed);
                          
                         sender.sendMessage(ChatColor.RED + " " + ChatColor.BOLD + "Boss spawned");
                         // Only a successful spawn returns true, which is the one case where
                         // Bukkit shows no usage text.
                         return true;

                  }


            }else{
                  sender.sendMessage(ChatColor.GOLD + "<--Deathboss Commands-->");
                  sender.sendMessage(ChatColor.GOLD + "/deathboss spawn" + "  " + ChatColor.RED + "Spawns a deathboss");
                  sender.sendMessage(ChatColor.GOLD + "/deathboss" + "  " + ChatColor.RED + "Opens help");
            }
      }
      // Every other path ends here with false, so Bukkit also sends the command's usage text from
      // plugin.yml.
      return false;
 }
}
