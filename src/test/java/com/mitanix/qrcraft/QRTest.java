package com.mitanix.qrcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QRTest {
	@BeforeEach
	public void startWithoutFile() {
		new File("qrcodes.dat").delete();
	}
	
	@Test
	public void placedWoolDecodesToTheText() throws Exception {
		World world = new World();
		new QR().place(new Player(world, new Location(0, 64, 0, 0)), true, "hello world");
		
		List<int[]> blocks = new ArrayList<int[]>();
		for (Block block : world.getBlocks())
			if (block.getTypeId() != 0)
				blocks.add(new int[] {block.getX(), block.getY(), block.getZ(), block.getTypeId(), block.getData()});
		assertEquals("hello world", decode(blocks).trim());
	}
	
	/**
	 * Reads the two axes that the blocks span into a picture, black wool dark, and decodes it.
	 */
	static String decode(List<int[]> blocks) throws Exception {
		int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
		int[] max = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
		for (int[] block : blocks)
			for (int axis = 0; axis < 3; axis++) {
				min[axis] = Math.min(min[axis], block[axis]);
				max[axis] = Math.max(max[axis], block[axis]);
			}
		int across = max[0] > min[0] ? 0 : 1, down = max[2] > min[2] ? 2 : 1;
		int scale = 4, margin = 4 * scale, side = (max[across] - min[across] + 1) * scale + 2 * margin;
		int[] pixels = new int[side * side];
		java.util.Arrays.fill(pixels, 0xFFFFFFFF);
		for (int[] block : blocks) {
			assertEquals(35, block[3]); // Wool only
			if (block[4] == 15)
				for (int i = 0; i < scale * scale; i++)
					pixels[(margin + (block[down] - min[down]) * scale + i / scale) * side + margin + (block[across] - min[across]) * scale + i % scale] = 0xFF000000;
		}
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(side, side, pixels)))).getText();
	}
}
