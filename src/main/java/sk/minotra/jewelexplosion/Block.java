package sk.minotra.jewelexplosion;

/**
 * Blockers of the block modes: plates under the jewels that break as the jewels above them are
 * cleared. Cells are indexed row * 8 + column, as in Game. A value of 1 to 3 is the number of
 * clears a plate still takes, and Game draws it with frame value - 1 of the block sprite; 0 is a
 * free cell. The level is won only when every plate is broken.
 */
public class Block {

	private static int[] values = new int[Game.JEWELSCOUNT];

	/**
	 * The plates of the block levels, one 8 x 8 grid each, row by row. Shape n, as Level.blockShape
	 * names it, is SHAPES[n - 1].
	 */
	private static final int[][] SHAPES = {
		// 1: a bar in the middle
		{
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
		},
		// 2: a square ring
		{
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 0, 1, 0, 0, 1, 0, 0,
			0, 0, 1, 0, 0, 1, 0, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
		},
		// 3: two long bars
		{
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 1, 1, 1, 1, 1, 1, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 1, 1, 1, 1, 1, 1, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
		},
		// 4: a square with a double core
		{
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 0, 1, 2, 2, 1, 0, 0,
			0, 0, 1, 2, 2, 1, 0, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
		},
		// 5: a plus
		{
			0, 0, 0, 1, 1, 0, 0, 0,
			0, 0, 0, 1, 1, 0, 0, 0,
			0, 0, 0, 1, 1, 0, 0, 0,
			1, 1, 1, 2, 2, 1, 1, 1,
			1, 1, 1, 2, 2, 1, 1, 1,
			0, 0, 0, 1, 1, 0, 0, 0,
			0, 0, 0, 1, 1, 0, 0, 0,
			0, 0, 0, 1, 1, 0, 0, 0,
		},
		// 6: the floor
		{
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 2, 2, 2, 2, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1,
		},
		// 7: a diamond
		{
			0, 0, 0, 1, 1, 0, 0, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 1, 1, 2, 2, 1, 1, 0,
			1, 1, 2, 3, 3, 2, 1, 1,
			1, 1, 2, 3, 3, 2, 1, 1,
			0, 1, 1, 2, 2, 1, 1, 0,
			0, 0, 1, 1, 1, 1, 0, 0,
			0, 0, 0, 1, 1, 0, 0, 0,
		},
		// 8: two pillars
		{
			0, 1, 1, 0, 0, 1, 1, 0,
			0, 1, 1, 0, 0, 1, 1, 0,
			0, 1, 2, 0, 0, 2, 1, 0,
			0, 1, 2, 0, 0, 2, 1, 0,
			0, 1, 2, 0, 0, 2, 1, 0,
			0, 1, 2, 0, 0, 2, 1, 0,
			0, 1, 1, 0, 0, 1, 1, 0,
			0, 1, 1, 0, 0, 1, 1, 0,
		},
		// 9: the frame
		{
			1, 1, 1, 1, 1, 1, 1, 1,
			1, 0, 0, 0, 0, 0, 0, 1,
			1, 0, 0, 0, 0, 0, 0, 1,
			1, 0, 0, 2, 2, 0, 0, 1,
			1, 0, 0, 2, 2, 0, 0, 1,
			1, 0, 0, 0, 0, 0, 0, 1,
			1, 0, 0, 0, 0, 0, 0, 1,
			1, 1, 1, 1, 1, 1, 1, 1,
		},
		// 10: the cross of the diagonals
		{
			2, 1, 0, 0, 0, 0, 1, 2,
			1, 2, 1, 0, 0, 1, 2, 1,
			0, 1, 2, 1, 1, 2, 1, 0,
			0, 0, 1, 3, 3, 1, 0, 0,
			0, 0, 1, 3, 3, 1, 0, 0,
			0, 1, 2, 1, 1, 2, 1, 0,
			1, 2, 1, 0, 0, 1, 2, 1,
			2, 1, 0, 0, 0, 0, 1, 2,
		},
		// 11: the chessboard
		{
			1, 0, 1, 0, 1, 0, 1, 0,
			0, 1, 0, 1, 0, 1, 0, 1,
			1, 0, 2, 0, 2, 0, 1, 0,
			0, 1, 0, 3, 0, 2, 0, 1,
			1, 0, 2, 0, 3, 0, 1, 0,
			0, 1, 0, 2, 0, 2, 0, 1,
			1, 0, 1, 0, 1, 0, 1, 0,
			0, 1, 0, 1, 0, 1, 0, 1,
		},
		// 12: the full board
		{
			1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 2, 2, 2, 2, 1, 1,
			1, 1, 2, 3, 3, 2, 1, 1,
			1, 1, 2, 3, 3, 2, 1, 1,
			1, 1, 2, 2, 2, 2, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1,
		},
	};

	public static void reset() {
		for (int i = 0; i < Game.JEWELSCOUNT; i++) {
			values[i] = 0;
		}
	}

	/**
	 * Lays out shape n, 1-based, over the whole board.
	 */
	public static void createBlockShape(int shape) {
		int[] cells = SHAPES[shape - 1];
		for (int i = 0; i < Game.JEWELSCOUNT; i++) {
			values[i] = cells[i];
		}
	}

	/**
	 * The number of cells that still hold a plate.
	 */
	public static int count() {
		int count = 0;
		for (int i = 0; i < Game.JEWELSCOUNT; i++) {
			if (values[i] > 0) {
				++count;
			}
		}
		return count;
	}

	/**
	 * A jewel was cleared on pos: its plate, if any, loses one layer. Game.blockChecker tells the
	 * caller whether a plate was hit, for the debris it throws.
	 */
	public static void destroy(int pos) {
		if (values[pos] > 0) {
			values[pos]--;
			Game.blockChecker = true;
		} else {
			Game.blockChecker = false;
		}
	}

	public static int getValue(int pos) {
		return values[pos];
	}

	public static void setValue(int pos, int value) {
		values[pos] = value;
	}
}
