// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.inventory;

/** What a mob wears and holds, and the chance, 0 to 1, that each piece drops when it dies. */
public class EntityEquipment {
	private ItemStack helmet, chestplate, leggings, boots, itemInHand;
	private float helmetDropChance, chestplateDropChance, leggingsDropChance, bootsDropChance, itemInHandDropChance;

	public void setHelmet(ItemStack stack) {
		helmet = stack;
	}

	public void setChestplate(ItemStack stack) {
		chestplate = stack;
	}

	public void setLeggings(ItemStack stack) {
		leggings = stack;
	}

	public void setBoots(ItemStack stack) {
		boots = stack;
	}

	public void setItemInHand(ItemStack stack) {
		itemInHand = stack;
	}

	public void setHelmetDropChance(float chance) {
		helmetDropChance = chance;
	}

	public void setChestplateDropChance(float chance) {
		chestplateDropChance = chance;
	}

	public void setLeggingsDropChance(float chance) {
		leggingsDropChance = chance;
	}

	public void setBootsDropChance(float chance) {
		bootsDropChance = chance;
	}

	public void setItemInHandDropChance(float chance) {
		itemInHandDropChance = chance;
	}

	@Override
	public String toString() {
		return "helmet " + helmet + " drop " + helmetDropChance + ", chestplate " + chestplate + " drop "
				+ chestplateDropChance + ", leggings " + leggings + " drop " + leggingsDropChance + ", boots " + boots
				+ " drop " + bootsDropChance + ", hand " + itemInHand + " drop " + itemInHandDropChance;
	}
}
