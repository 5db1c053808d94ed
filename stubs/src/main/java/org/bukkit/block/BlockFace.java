package org.bukkit.block;

/**
 * Stand-in for the Bukkit server API: the directions a player can face.
 */
public enum BlockFace {
	/**
	 * Lacks UP, DOWN, SELF and the finer in-between faces of Bukkit's BlockFace.
	 */
	NORTH, EAST, SOUTH, WEST, NORTH_EAST, SOUTH_EAST, SOUTH_WEST, NORTH_WEST
}
