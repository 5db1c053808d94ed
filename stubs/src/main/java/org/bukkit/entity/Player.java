package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit server API: a player at a location in a world. Its target block is the
 * block at its location.
 */
public class Player implements CommandSender {
	private Location location;
	
	public Player(Location location) {
		this.location = location;
	}
	
	public void sendRawMessage(String message) {
		this.sendMessage(message);
	}
	
	public Block getTargetBlock(Set<?> transparent, int maxDistance) {
		// Ignores both arguments and gives the block at the player's position, whereas Bukkit
		// traces along the player's line of sight.
		return location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}
	
	public Location getLocation() {
		return location;
	}
	
	public void teleport(Location location) {
		this.location = location;
	}
	
	public World getWorld() {
		return location.getWorld();
	}
}
