package org.bukkit;

/**
 * Stand-in for the Bukkit server API: where a player stands and which way it faces.
 */
public class Location {
	private final double x, y, z;
	private final float yaw;
	
	public Location(double x, double y, double z, float yaw) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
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
