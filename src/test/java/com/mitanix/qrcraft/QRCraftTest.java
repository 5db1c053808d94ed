package com.mitanix.qrcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mcstats.Metrics;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Each test starts the stand-in server, types lines at it, and reads what it prints.
 */
public class QRCraftTest {
	@BeforeEach
	public void startWithoutFile() {
		// Without this, codes saved by an earlier test would be loaded, and IDs would not start at
		// 0.
		new File("qrcodes.dat").delete();
	}
	
	@Test
	public void startWritesAnEmptyFileAndStopIsLogged() throws Exception {
		String printed = serve();
		assertTrue(new File("qrcodes.dat").exists());
		assertTrue(printed.contains("[QRCraft] QR Craft is now enabled! :-)\n"));
		assertTrue(printed.endsWith("[QRCraft] QR Craft is now disabled! :-(\n"));
		
		// A file that can't be read leaves the list empty, and the commands still work
		try (FileOutputStream file = new FileOutputStream("qrcodes.dat")) {
			file.write("not a list".getBytes());
		}
		// The first code placed after the unreadable file gets ID 0, which shows that nothing was
		// loaded from it.
		assertTrue(serve("/qrplace v hello", "/qrlist").contains("\nVertical QR Code: hello @ (0, 64, 0) ID: 0\n"));
	}
	
	@Test
	public void placeBuildsTheTypedTextUprightOrFlat() throws Exception {
		List<int[]> upright = blocks(serve("/qrplace v hello world", "blocks"));
		assertEquals("hello world", decode(upright));
		// An upright code at the start position lies wholly in z 0 and reaches y 84, twenty above
		// the player's y of 64.
		assertTrue(upright.stream().allMatch(block -> block[2] == 0) && upright.stream().anyMatch(block -> block[1] == 84));
		
		// The two bad commands build nothing, so the blocks listed here belong to "second code"
		// alone. The full word "horizontal" is accepted as flat.
		String printed = serve("/qrplace up nothing", "/qrplace v", "/qrplace horizontal second code", "blocks");
		assertTrue(printed.contains("The QR code is either vertical or horizontal! Try: /qrplace [v/h] <data>\n"));
		assertTrue(printed.contains("Wrong formatting. Try: /qrplace [v/h] <data>\n"));
		List<int[]> flat = blocks(printed);
		assertEquals("second code", decode(flat));
		// A flat code lies wholly at the player's y of 64.
		assertTrue(flat.stream().allMatch(block -> block[1] == 64));
	}
	
	@Test
	public void listShowsEachCodeWithItsId() throws Exception {
		assertTrue(serve("/qrlist").contains("There are no QR codes to list.\n"));
		// The tp between the two commands places the second code at (40, 64, 0) facing yaw 90, so
		// the two codes do not overlap.
		String printed = serve("/qrplace v hello world", "tp 40 64 0 90", "/qrplace h second code", "/qrlist");
		assertTrue(printed.contains("\nVertical QR Code: hello world @ (0, 64, 0) ID: 0\n"));
		assertTrue(printed.contains("\nHorizontal QR Code: second code @ (40, 64, 0) ID: 1\n"));
	}
	
	@Test
	public void removeTurnsTheBlocksToAirAndAnswersBadIds() throws Exception {
		// In one run, the second remove of 0 finds nothing, "x" is not a number and a missing
		// argument gets its own message. The list that follows is empty.
		String printed = serve("/qrplace v hello world", "/qrremove 0", "/qrremove 0", "/qrremove x", "/qrremove", "/qrlist", "blocks");
		assertTrue(printed.contains("Successfully removed QR code 0\nID 0 does not represent any QR code.\n"
				+ "That's not a valid QR code ID. Remember: /qrremove <id>\nY U NO ENTER ID? Remember: /qrremove <id>\n"
				+ "There are no QR codes to list.\n"));
		assertEquals(0, blocks(printed).size());
		
		// Removed from another world, the code's own blocks still turn to air
		printed = serve("/qrplace v hello world", "tp 0 64 0 0 nether", "/qrremove 0", "tp 0 64 0 0 world", "blocks");
		assertTrue(printed.contains("Successfully removed QR code 0\n"));
		assertEquals(0, blocks(printed).size());
	}
	
	@Test
	public void consoleIsRefusedAndShownTheUsage() throws Exception {
		// Lines without "/" come from the console, which is refused. The usage then follows
		// because the executor returns false.
		String printed = serve("qrplace v hello", "qrlist", "qrremove 0");
		String refused = "This command can only be run by a player.\n";
		assertTrue(printed.contains(refused + "/qrplace [v/h] <data>\n" + refused + "/qrlist\n" + refused + "/qrremove <id>\n"));
	}
	
	@Test
	public void restartLoadsTheSavedCodesAndIdsFollowTheHighest() throws Exception {
		// This run saves three codes and removes ID 0. The next run starts by loading what this
		// one saved.
		serve("/qrplace v first", "/qrplace v second", "/qrplace v third", "/qrremove 0");
		String printed = serve("/qrremove 1", "/qrplace h fourth", "/qrlist");
		assertTrue(printed.contains("Successfully removed QR code 1\n"));
		// The loaded IDs are 1 and 2. After 1 is removed only 2 is left, and the new code gets 3,
		// one above the highest ID.
		assertTrue(printed.contains("\nVertical QR Code: third @ (0, 64, 0) ID: 2\nHorizontal QR Code: fourth @ (0, 64, 0) ID: 3\n"));
		assertTrue(!printed.contains("first") && !printed.contains("second"));
	}
	
	@Test
	public void graphReportsTheLiveCount() throws Exception {
		String printed = serve("/qrplace v hello", "/qrplace h world");
		// The graph is read once when the plug-in is enabled, before any code exists, so it logs
		// 0.
		assertTrue(printed.contains("[QRCraft] MCStats graph \"Total QR's Crafted\": 0\n"));
		// report reads the plotter again now, after both placements, and gets 2.
		assertEquals(2, Metrics.getStarted().report().get("Total QR's Crafted"));
	}
	
	@Test
	public void facingFromTheYawDecidesTheSideTheCodeIsBuiltOn() throws Exception {
		// yaw, then the far corner of an upright code and of a flat one; a diagonal is stored as its
		// east or west part: 45 (south-west) as WEST, -135 (north-east) as EAST
		int[][] cases = {{0, -20, 0, -20, 20}, {90, 0, -20, -20, -20}, {180, 20, 0, 20, -20}, {-90, 0, 20, 20, 20}, {45, 0, -20, -20, -20},
				{-135, 0, 20, 20, 20}};
		// Each case teleports to the origin with the given yaw and checks one corner of each code.
		// For example, yaw 90 puts the upright corner at (0, 84, -20), so that code runs toward
		// negative z.
		for (int[] c : cases) {
			String printed = serve("tp 0 64 0 " + c[0], "/qrplace v a", "/qrplace h a", "blocks");
			// The leading newline pins the whole x value, and "35 " matches wool with any data.
			assertTrue(printed.contains("\n" + c[1] + " 84 " + c[2] + " 35 "), "upright, yaw " + c[0]);
			assertTrue(printed.contains("\n" + c[3] + " 64 " + c[4] + " 35 "), "flat, yaw " + c[0]);
		}
	}
	
	/**
	 * Runs the stand-in server on the typed lines and returns what it printed.
	 */
	private static String serve(String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The lines are joined without a final newline; readLine still returns the last line, and
		// the end of input that follows makes the server disable the plug-in.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			StandInServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}
	
	/**
	 * Returns the lines of the "blocks" console command as x, y, z, type and data.
	 */
	private static List<int[]> blocks(String printed) {
		List<int[]> blocks = new ArrayList<int[]>();
		for (String line : printed.split("\n"))
			if (line.matches("-?\\d+ -?\\d+ -?\\d+ \\d+ \\d+"))
				blocks.add(Arrays.stream(line.split(" ")).mapToInt(Integer::parseInt).toArray());
		return blocks;
	}
	
	/**
	 * Reads the two axes that the blocks span into a picture, black wool dark, and decodes it.
	 */
	private static String decode(List<int[]> blocks) throws Exception {
		int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
		int[] max = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
		for (int[] block : blocks)
			for (int axis = 0; axis < 3; axis++) {
				min[axis] = Math.min(min[axis], block[axis]);
				max[axis] = Math.max(max[axis], block[axis]);
			}
		// x runs across when it varies, otherwise y; z runs down when it varies, otherwise y. An
		// upright code in x and y gives x across and y down, and a flat one gives x across and z
		// down.
		int across = max[0] > min[0] ? 0 : 1, down = max[2] > min[2] ? 2 : 1;
		// Each block becomes a 4 by 4 pixel square, with a 4-block border on every side. For a
		// code 21 blocks wide, side is 21 × 4 + 2 × 16 = 116. The picture is square, sized from
		// the across axis only.
		int scale = 4, margin = 4 * scale, side = (max[across] - min[across] + 1) * scale + 2 * margin;
		int[] pixels = new int[side * side];
		Arrays.fill(pixels, 0xFFFFFFFF);
		for (int[] block : blocks) {
			assertEquals(35, block[3]); // Wool only
			// Only data 15 is painted dark; any other wool stays as the white background.
			if (block[4] == 15)
				for (int i = 0; i < scale * scale; i++)
					pixels[(margin + (block[down] - min[down]) * scale + i / scale) * side + margin + (block[across] - min[across]) * scale + i % scale] = 0xFF000000;
		}
		// The reader throws when it finds no code, and that fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(side, side, pixels)))).getText();
	}
}
