// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.enchantments;

/** An enchantment by its number: two of one number are the same enchantment. */
public abstract class Enchantment {
	private final int id;

	protected Enchantment(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Enchantment enchantment && enchantment.id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "#" + id;
	}
}
