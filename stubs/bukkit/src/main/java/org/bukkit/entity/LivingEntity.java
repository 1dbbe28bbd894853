// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private String customName;
	private double maxHealth = 20, health = 20;
	private final EntityEquipment equipment = new EntityEquipment();
	private final List<PotionEffect> effects = new ArrayList<>();
	private Player killer;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/** Only a client shows the name tag, so nothing here keeps it. */
	public void setCustomNameVisible(boolean visible) {
	}

	/** Nothing despawns here, so nothing keeps it. */
	public void setRemoveWhenFarAway(boolean remove) {
	}

	public void setMaxHealth(double health) {
		if (health <= 0)
			throw new IllegalArgumentException("Must be greater than 0");
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth)
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but is " + health);
		this.health = health;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return effects.add(effect);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public String toString() {
		return super.toString() + " '" + customName + "' health " + health + " of " + maxHealth + ", " + equipment
				+ ", effects " + effects;
	}
}
