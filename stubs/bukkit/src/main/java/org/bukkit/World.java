// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

/** Blocks by whole position and the entities in it. Nothing ticks: no physics, no explosion damage. */
public class World {
	private final String name;
	private final Server server;
	private final Map<String, Block> blocks = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	World(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	Iterable<Block> getBlocks() {
		return blocks.values();
	}

	/** The entities now in this world, players aside; a dead entity leaves it. */
	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity entity = switch (type) {
			case PIG_ZOMBIE -> new PigZombie(type, loc);
			case ZOMBIE -> new Zombie(type, loc);
			case PRIMED_TNT -> new TNTPrimed(type, loc);
			default -> throw new IllegalArgumentException("Cannot spawn " + type);
		};
		entities.add(entity);
		return entity;
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		server.out.println("Explosion in " + name + " at " + x + " " + y + " " + z + ", power " + power + ", fire "
				+ setFire + ", breaks blocks " + breakBlocks);
		return true;
	}

	public Item dropItemNaturally(Location loc, ItemStack stack) {
		Item item = new Item(loc, stack);
		entities.add(item);
		return item;
	}
}
