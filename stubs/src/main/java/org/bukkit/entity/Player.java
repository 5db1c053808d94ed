package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit server API: a player in a world. Its target block is the block at its
 * location.
 */
public class Player implements CommandSender {
	private final World world;
	private Location location;
	
	public Player(World world, Location location) {
		this.world = world;
		this.location = location;
	}
	
	public void sendRawMessage(String message) {
		this.sendMessage(message);
	}
	
	public Block getTargetBlock(Set<?> transparent, int maxDistance) {
		return world.getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}
	
	public Location getLocation() {
		return location;
	}
	
	public void teleport(Location location) {
		this.location = location;
	}
	
	public World getWorld() {
		return world;
	}
}
