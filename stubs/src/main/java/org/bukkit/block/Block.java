package org.bukkit.block;

import org.bukkit.World;

/**
 * Stand-in for the Bukkit server API: one block of a world, with its type and data.
 */
public class Block {
	private final World world;
	private final int x, y, z;
	private int typeId; // 0 is air
	private byte data;
	
	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getZ() {
		return z;
	}
	
	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}
	
	/**
	 * Sets the block's type; its data goes back to 0.
	 * 
	 * @param typeId
	 * @return void
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
		this.data = 0;
	}
	
	public int getTypeId() {
		return typeId;
	}
	
	public void setData(byte data) {
		// Sets only the data and applies no block physics, whereas Bukkit's setData(byte) applies
		// physics.
		this.data = data;
	}
	
	public byte getData() {
		return data;
	}
}
