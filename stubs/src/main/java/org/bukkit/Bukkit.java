package org.bukkit;

import java.util.Map;

/**
 * Stand-in for the Bukkit server API: the running server's worlds, found by name.
 */
public final class Bukkit {
	static Map<String, World> worlds; // Set by StandInServer at each start
	
	public static World getWorld(String name) {
		return worlds.get(name);
	}
}
