package org.bukkit;

/**
 * Stand-in for the Bukkit server API: where a player stands, in which world, and which way it
 * faces.
 */
public class Location {
	private final World world;
	private final double x, y, z;
	private final float yaw;
	
	/**
	 * Takes no pitch, unlike Bukkit's Location, whose constructor with a yaw also takes a pitch.
	 */
	public Location(World world, double x, double y, double z, float yaw) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}
	
	public World getWorld() {
		return world;
	}
	
	public int getBlockX() {
		return (int) Math.floor(x);
	}
	
	public int getBlockY() {
		return (int) Math.floor(y);
	}
	
	public int getBlockZ() {
		return (int) Math.floor(z);
	}
	
	public float getYaw() {
		return yaw;
	}
}
