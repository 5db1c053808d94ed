package com.mitanix.qrcraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

/**
 * Keeps every placed code in memory and mirrors the whole list to a serialized file after each
 * place or remove.
 */
public class QR {
	// Declarations
	private ArrayList<QRData> QRCodes = new ArrayList<QRData>();
	/**
	 * This is a relative path, so the file sits in the server's working directory, not the plugin
	 * folder.
	 */
	private String configPath = "qrcodes.dat";
	
	/**
	 * (Constructor) This function is run when a new QR plugin is created.
	 * 
	 * @param none
	 * @return void
	 */
	public QR() {
		// If the file exists, the list comes only from it, and stays empty when it can't be read;
		// otherwise an empty file is written at once, so the next start takes the read branch.
		File config = new File(configPath);
		
		if (config.exists()) // Config file exists
			this.saveNew(true);
		else
			this.saveNew(false);
	}
	
	/**
	 * This function will be run when a user requests a QR code to be placed.
	 * 
	 * @param player
	 * @param vertical
	 * @param rawData
	 * @return void
	 */
	public void place(Player player, boolean vertical, String rawData) {
		Block originBlock = player.getTargetBlock(null, 256);
		int[] origin = {originBlock.getX(), originBlock.getY(), originBlock.getZ()};
		BlockFace blockFace = this.getFacing(player);
		// Only the four straight directions are stored; a diagonal from getFacing is stored as its
		// east or west part.
		int face = blockFace == BlockFace.NORTH ? QRData.NORTH : (blockFace == BlockFace.EAST || blockFace == BlockFace.NORTH_EAST || blockFace == BlockFace.SOUTH_EAST ? QRData.EAST : (blockFace == BlockFace.SOUTH ? QRData.SOUTH : QRData.WEST));
		// Use one more than the highest existing ID so IDs stay unique after removals
		int qrID = 0;
		// For example, with IDs 0 and 3 the new ID is 4; with an empty list it is 0.
		for (QRData code : QRCodes)
			if (code.getId() >= qrID)
				qrID = code.getId() + 1;
		QRData tempQR = new QRData(origin, player.getWorld().getName(), rawData, vertical, face, qrID);
		
		// The code is added before saving so that saveChanges writes it along with the rest.
		QRCodes.add(tempQR); // Add the new QR code to the array now
		this.updateQR(player, tempQR, false); // Update the blocks for this QR
		this.saveChanges();
	}
	
	/**
	 * This function will be run when a user requests to remove a QR code using its ID.
	 * 
	 * @param player
	 * @param qrID
	 * @return void
	 */
	public void remove(Player player, int qrID) {
		boolean removed = false;
		
		for (int i = 0; i < QRCodes.size(); i++)
			if (QRCodes.get(i).getId() == qrID) {
				QRData tempQR = QRCodes.get(i);
				// The blocks are cleared before the entry leaves the list, since the origin and
				// orientation are only held in it.
				this.updateQR(player, tempQR, true);
				QRCodes.remove(i);
				removed = true;
				player.sendRawMessage("Successfully removed QR code " + qrID);
				// IDs are unique, so the first match is the only one, and breaking also keeps the
				// index valid after the removal.
				break;
			}
		
		if (!removed)
			player.sendRawMessage("ID " + qrID + " does not represent any QR code.");
		
		// The file is rewritten even when no ID matched.
		this.saveChanges();
	}
	
	/**
	 * This function will send the player an in-game list of all crafted QR codes.
	 * 
	 * @param player
	 * @return void
	 */
	public void list(Player player) {
		int size = QRCodes.size();
		
		if (size != 0)
			for (int i = 0; i < size; i++)
				player.sendRawMessage(QRCodes.get(i).toString() + " ID: " + QRCodes.get(i).getId());
		else
			player.sendRawMessage("There are no QR codes to list.");
	}
	
	/**
	 * This function will run whenever a block needs to change due to a QR code being changed
	 * in some way from its byte data. (Facing, delete, or new)
	 * 
	 * @param player
	 * @param tempQR
	 * @param remove
	 * @return void
	 */
	public void updateQR(Player player, QRData tempQR, boolean remove) {
		// Blocks are changed in the world the code was placed in, not the one the player is in now.
		Block originBlock = tempQR.getOriginBlock(player.getWorld());
		boolean vertical = tempQR.getVertical();
		boolean useZ = tempQR.getUseZ();
		int face = tempQR.getFace();
		int newX, newY, newZ;
		Block qrBlock;
		// QR matrices are square, so the same length bounds both loops; version 1 gives 21 by 21,
		// or 441 blocks.
		int maxLength = tempQR.getByteData().length;
		
		for (int x = 0; x < maxLength; x++)
			for (int y = 0; y < maxLength; y++) {
				// Vertical codes grow upward from the origin; horizontal ones lie flat on the
				// origin's layer.
				newX = vertical ? (useZ ? 0 : x) : (useZ ? y : x);
				newY = vertical ? y : 0;
				newZ = vertical ? (useZ ? x : 0) : (useZ ? x : y);
				
				// Inverse X and Z where need be
				newX = ((face == QRData.SOUTH) || (face == QRData.WEST) ? (newX * -1) : newX);
				// For example, a horizontal WEST code puts cell (2,4) at X -4, Z -2 from the
				// origin.
				newZ = ((face == QRData.NORTH) || (face == QRData.WEST) ? (newZ * -1) : newZ);
				
				qrBlock = originBlock.getRelative(newX, newY, newZ); // Gets the relative blocks from newX to newZ
				
				if (remove) // Means this function is used for deletions
					qrBlock.setTypeId(0); // Set type to air
				else {
					// Every cell becomes wool; only cells equal to 1 in the matrix get data 15.
					qrBlock.setTypeId(35); // Set type to wool
					if (tempQR.getByteData()[x][y] == 1) // If index equals 1 on wool
						qrBlock.setData((byte) 15); // Change this bit to black
				}
			}
	}
	
	/**
	 * This function will get the BlockFace of where the owner is looking
	 * for an accurate value of their facing. (NOT maximum of 4 options)
	 * 
	 * @param player
	 * @return BlockFace
	 */
	private BlockFace getFacing(Player player) { // Return BlockFace the player is facing
		// Java's % keeps the sign, so a yaw of -270 gives -90 here and 270 after the fix below,
		// which is WEST.
		int rotation = (Math.round(player.getLocation().getYaw()) + 180) % 360; // Get one only number value
		
		if (rotation < 0) // Converts negatives to their positive counterparts
			rotation = rotation + 360;
		
		// Compare rotation to return the accurate BlockFace
		if ((0 <= rotation) && (rotation < 22.5)) return BlockFace.NORTH;
		else if ((22.5 <= rotation) && (rotation < 67.5)) return BlockFace.NORTH_EAST;
		else if ((67.5 <= rotation) && (rotation < 112.5)) return BlockFace.EAST;
		else if ((112.5 <= rotation) && (rotation < 157.5)) return BlockFace.SOUTH_EAST;
		else if ((157.5 <= rotation) && (rotation < 202.5)) return BlockFace.SOUTH;
		else if ((202.5 <= rotation) && (rotation < 247.5)) return BlockFace.SOUTH_WEST;
		else if ((247.5 <= rotation) && (rotation < 292.5)) return BlockFace.WEST;
		else if ((292.5 <= rotation) && (rotation < 337.5)) return BlockFace.NORTH_WEST;
		else if ((337.5 <= rotation) && (rotation < 360.0)) return BlockFace.NORTH;
		else return null;
	}
	
	/**
	 * This function loads any QR codes stored in the serialized file created by this
	 * plugin, or writes a new file when reading is not requested.
	 * 
	 * @param read
	 * @return void
	 */
	public void saveNew(boolean read) {
		try {
			if (read)
				this.deserialize();
			else
				this.serialize();
		} catch (Exception e) { // Should never see this if everything is loaded properly
			// Only the read or write is skipped; the constructor carries on.
			e.printStackTrace();
			System.err.println("QR Craft failed to" + (read ? " read " : " write ") + "to config file!");
		}
	}
	
	/**
	 * This function handles writing changes to file where any QR code is added/removed
	 * from the database.
	 * 
	 * @param none
	 * @return void
	 */
	public void saveChanges() {
		try {
			this.serialize();
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("QR Craft could not save last added QR code! Did someone delete the data file?");
		}
	}
	
	/**
	 * This function handles returning the total number of QR codes crafted by users for stats.
	 * 
	 * @param none
	 * @return int
	 */
	public int getQRCount() {
		return QRCodes.size();
	}
	
	/*
	 * From here on down are the necessary functions for serializing data into the
	 * file specified by "configPath" above.
	 * This is used for storing plugin persistence data when the server stops.
	 */
	private void serialize() throws IOException {
		FileOutputStream fileOut = new FileOutputStream(configPath);
		ObjectOutputStream out = new ObjectOutputStream(fileOut);
		
		// The whole list is written each time, replacing the previous file.
		out.writeObject(QRCodes);
		
		out.close();
		fileOut.close();
	}
	
	@SuppressWarnings("unchecked")
	private void deserialize() throws IOException, ClassNotFoundException {
		try (FileInputStream fileIn = new FileInputStream(configPath); ObjectInputStream in = new ObjectInputStream(fileIn)) {
			// The saved list replaces the in-memory one wholesale, matrices included, so codes are not
			// re-encoded on load.
			QRCodes = (ArrayList<QRData>) in.readObject(); // Do not worry about warning here
		}
	}
}
