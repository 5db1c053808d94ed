package com.mitanix.qrcraft;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.io.Serializable;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;

public class QRData implements Serializable {
	// Needed for files
	private static final long serialVersionUID = 1L;
	
	// Declarations
	private String rawData;
	/**
	 * Matrix cells hold 1 for dark modules and 0 for light ones, indexed [x][y] by updateQR.
	 */
	private byte[][] byteData;
	private boolean vertical; // True == Vertical and False == Horizontal
	private boolean useZ; // True when the QR code is facing EAST or WEST
	private int face; // Direction vector
	private int[] origin; // Holds x, y, and z for QR code placed origin
	private String worldName; // Name of the world the origin is in
	private int id; // For deletion
	
	// Constants for each of the four directions
	public static final int NORTH = 0;
	/**
	 * These values are saved in the data file, so renumbering them changes the facing of existing
	 * codes.
	 */
	public static final int EAST = 1;
	public static final int SOUTH = 2;
	public static final int WEST = 3;
	
	/**
	 * (Constructor) This function is run when a new QRData is created.
	 * 
	 * @param origin
	 * @param worldName
	 * @param rawData
	 * @param vertical
	 * @param face
	 * @param id
	 */
    public QRData(int[] origin, String worldName, String rawData, boolean vertical, int face, int id) {
    	this.rawData = rawData;
    	// Encoding needs only rawData, so it can run before the other fields are set.
    	this.setByteArray();
    	this.origin = origin;
    	this.worldName = worldName;
    	this.vertical = vertical;
    	this.face = face;
    	// This must follow the face assignment because it reads this.face.
    	this.setUseZ();
    	this.id = id;
    }
    
    /**
     * Returns what the user has put in their QR code.
     * 
     * @param none
     * @return String
     */
    public String getRawData() {
    	return rawData;
    }
    
    /**
     * Returns the byte array of the QR code.
     * 
     * @param none
     * @return byte[][]
     */
    public byte[][] getByteData() {
    	return byteData;
    }
    
    /**
     * Returns the Block where the QR code originated, in the world it was placed in, or in the
     * given world for a code saved before the world was kept.
     * 
     * @param world
     * @return Block
     */
    public Block getOriginBlock(World world) {
    	return (worldName == null ? world : Bukkit.getWorld(worldName)).getBlockAt(origin[0], origin[1], origin[2]);
    }
    
    /**
     * Returns whether or not the QR code is vertical
     * 
     * @param none
     * @return boolean
     */
    public boolean getVertical() {
    	return vertical;
    }
    
    /**
     * Returns whether or not we should use the Z axis to increase vertex count.
     * 
     * @param none
     * @return boolean
     */
    public boolean getUseZ() {
    	return useZ;
    }
    
    /**
     * Sets the boolean "useZ" to reflect whether the QR code is facing
     * the EAST or WEST which would make us want to use the
     * Z axis to increase vertex count.
     * 
     * @param none
     * @return void
     */
    private void setUseZ() {
    	this.useZ = ((this.face == QRData.EAST) || (this.face == QRData.WEST));
    }
    
    /**
     * Returns the direction vector found in this QR code's face variable.
     * 
     * @param none
     * @return int
     */
    public int getFace() {
    	return face;
    }
    
    /**
     * Returns the ID provided in the constructor.
     * This is for identifying this QR code on the list.
     * 
     * @param none
     * @return int
     */
    public int getId() {
    	return id;
    }
    
    /**
     * Sets the byteData using the byte matrix generated
     * by the ZXing encoder.
     * 
     * @param none
     * @return void
     */
    private void setByteArray() { // Like the ZXing library generator but this returns the byte data of the given qr_data
    	QRCode qr = new QRCode(); // New QRCode class object
		
		// Mysterious function in ZXing that does not get documented anywhere else but inside of this library
		try {
			// Level L is the lowest error correction, giving the smallest matrix and so the fewest
			// blocks for a given text.
			qr = Encoder.encode(rawData, ErrorCorrectionLevel.L); // Getting object with the data encoded
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		// Generate a matrix with the QR generation
		byteData = qr.getMatrix().getArray();
    }
    
    /**
     * Returns a String for menu list purposes.
     * 
     * @param none
     * @return String
     */
    @Override
    public String toString() { // For the list command
    	return (vertical ? "Vertical" : "Horizontal") + " QR Code: " + rawData + " @ (" + origin[0] + ", " + origin[1] + ", " + origin[2] + ")";
    }
}
