package sk.minotra.jewelexplosion;

import javax.microedition.lcdui.Graphics;

import sk.minotra.jewelexplosion.util.Rectangle;

/**
 * The storm of a colour clear: bolts from the cell where it started to each cell it cleared,
 * drawn until the board falls again. Cells are numbered row x 8 + column, as in Game.
 */
public class Storm {

	private static final int COLOR_BOLT = 0xFFFFFF;

	private static int start;
	private static int count;
	private static int[] points = new int[Game.JEWELSCOUNT];

	/**
	 * Starts a new storm at pos, or ends it: a storm with no points draws nothing.
	 */
	public static void reset(int pos) {
		start = pos;
		count = 0;
	}

	public static int getCount() {
		return count;
	}

	/**
	 * A cell already struck is not struck twice.
	 */
	public static void addPoint(int pos) {
		for (int i = 0; i < count; i++) {
			if (points[i] == pos) {
				return;
			}
		}
		points[count++] = pos;
	}

	public static void paint(Graphics g, Rectangle rectGameArea) {
		int half = Jewel.BLOCKSIZE >> 1;
		int x = rectGameArea.x + (start % Game.JEWELSINROW) * Jewel.BLOCKSIZE + half;
		int y = rectGameArea.y + (start / Game.JEWELSINROW) * Jewel.BLOCKSIZE + half;
		g.setColor(COLOR_BOLT);
		for (int i = 0; i < count; i++) {
			g.drawLine(x, y, rectGameArea.x + (points[i] % Game.JEWELSINROW) * Jewel.BLOCKSIZE + half,
					rectGameArea.y + (points[i] / Game.JEWELSINROW) * Jewel.BLOCKSIZE + half);
		}
	}
}
