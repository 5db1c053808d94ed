package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * Stand-in for the Bukkit server API: a named world that holds its blocks in memory by x, y and
 * z. A block that was never set is air.
 */
public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new LinkedHashMap<List<Integer>, Block>();
	
	public World(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Accepts any y, whereas a Bukkit world has a limited build height.
	 */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
	}
	
	/**
	 * Returns every block that has been asked for, air included.
	 * 
	 * @param none
	 * @return Collection<Block>
	 */
	public Collection<Block> getBlocks() {
		return blocks.values();
	}
}
