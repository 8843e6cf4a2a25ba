package sk.minotra.jewelexplosion;

/**
 * The levels: 60 classic ones in three packs of 20, and 20 bonus ones. getLevel and
 * getBonusLevel take a zero-based index and copy that level into the static fields, which the
 * level pickers, ScreenGame and Game then read. TYPE_ values are the mode numbers of Game's MODE_
 * constants.
 */
public class Level {

	public static final int TYPE_MOVES = 0;
	public static final int TYPE_TIME_ATTACK = 1;
	public static final int TYPE_ESCAPE = 2;
	public static final int TYPE_FALL = 3;
	public static final int TYPE_MIXED_TIME_AND_BLOCKS = 4;
	public static final int TYPE_BLOCKER = 5;
	public static final int TYPE_MIXED_TIME_AND_ESCAPE = 6;
	public static final int TYPE_MIXED_TIME_AND_MOVES = 7;

	/** The mode the level is played in, one of the TYPE_ values. */
	public static int gameMode;
	/** The same mode number; Game's end-of-move check reads it for the moves and time modes. */
	public static int type;
	/** Seconds to play in time attack and the three mixed modes; 0 in the others. */
	public static long time;
	/**
	 * The moves to play in the moves, escape, downfall and block modes, the moves to make at
	 * least in time and moves, and the most moves in time and escape, where 999 leaves them free.
	 */
	public static int moves;
	/** The score that wins the level, with one star. */
	public static int minScore;
	/** The score for two stars. */
	public static int midleScore;
	/** The score for three stars. */
	public static int highScore;
	/** Bubbles to pop in the escape modes. */
	public static int escapedJewels;
	/** Stars to bring down in the downfall mode. */
	public static int diamondsCount;
	/** The number of jewel colours on the board, up to 7. */
	public static int colors;
	/** The score the level starts from, which restartGame takes as its score: 0 for all. */
	public static int startScore;
	/** The blocker shape of the two block modes, from 1 (Block.createBlockShape). */
	public static int blockShape;
	/** The level opens with the tutorial of its mode. */
	public static boolean tutorial;

	private static final int MODE = 0;
	private static final int TUTORIAL = 1;
	private static final int COLORS = 2;
	private static final int TIME = 3;
	private static final int MOVES = 4;
	private static final int ESCAPED = 5;
	private static final int DIAMONDS = 6;
	private static final int SHAPE = 7;
	private static final int MIN = 8;
	private static final int MIDLE = 9;
	private static final int HIGH = 10;

	/**
	 * One row a level: mode, tutorial (1 or 0), colours, time, moves, bubbles, stars, blocker
	 * shape, then the scores for one, two and three stars. A tutorial opens the first level of
	 * each mode that has a tutorial text.
	 */
	private static final int[][] LEVELS = {
		// pack 1: levels 1 to 20
		{ TYPE_MOVES, 1, 5, 0, 15, 0, 0, 0, 550, 1450, 1950 },
		{ TYPE_MOVES, 0, 5, 0, 18, 0, 0, 0, 700, 1800, 2200 },
		{ TYPE_TIME_ATTACK, 1, 5, 60, 0, 0, 0, 0, 650, 1500, 1850 },
		{ TYPE_MOVES, 0, 5, 0, 20, 0, 0, 0, 750, 1850, 2350 },
		{ TYPE_BLOCKER, 1, 5, 0, 12, 0, 0, 1, 400, 1150, 1650 },
		{ TYPE_TIME_ATTACK, 0, 5, 60, 0, 0, 0, 0, 650, 1450, 1950 },
		{ TYPE_ESCAPE, 1, 5, 0, 10, 6, 0, 0, 1350, 3000, 3300 },
		{ TYPE_MOVES, 0, 5, 0, 20, 0, 0, 0, 750, 1950, 2500 },
		{ TYPE_BLOCKER, 0, 5, 0, 14, 0, 0, 2, 450, 1300, 1800 },
		{ TYPE_FALL, 1, 5, 0, 35, 0, 2, 0, 1400, 3350, 4450 },
		{ TYPE_TIME_ATTACK, 0, 5, 75, 0, 0, 0, 0, 850, 1800, 2250 },
		{ TYPE_ESCAPE, 0, 5, 0, 12, 6, 0, 0, 1650, 3550, 4150 },
		{ TYPE_BLOCKER, 0, 5, 0, 16, 0, 0, 3, 550, 1400, 1900 },
		{ TYPE_MOVES, 0, 5, 0, 25, 0, 0, 0, 950, 2400, 3000 },
		{ TYPE_FALL, 0, 5, 0, 30, 0, 2, 0, 1200, 2900, 3900 },
		{ TYPE_TIME_ATTACK, 0, 5, 90, 0, 0, 0, 0, 1100, 2250, 2700 },
		{ TYPE_BLOCKER, 0, 5, 0, 14, 0, 0, 4, 450, 1350, 1750 },
		{ TYPE_ESCAPE, 0, 5, 0, 15, 6, 0, 0, 2150, 4450, 5050 },
		{ TYPE_FALL, 0, 5, 0, 35, 0, 3, 0, 1500, 3750, 4650 },
		{ TYPE_MOVES, 0, 5, 0, 30, 0, 0, 0, 1100, 2650, 3200 },
		// pack 2: levels 21 to 40
		{ TYPE_MIXED_TIME_AND_MOVES, 0, 5, 60, 12, 0, 0, 0, 1000, 1500, 1950 },
		{ TYPE_BLOCKER, 0, 5, 0, 24, 0, 0, 5, 1300, 2150, 2800 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 45, 0, 0, 0, 1, 700, 1200, 1750 },
		{ TYPE_ESCAPE, 0, 5, 0, 15, 5, 0, 0, 3100, 4450, 5200 },
		{ TYPE_MIXED_TIME_AND_ESCAPE, 0, 5, 30, 999, 4, 0, 0, 1050, 3950, 5600 },
		{ TYPE_FALL, 0, 5, 0, 35, 0, 3, 0, 2200, 3500, 4750 },
		{ TYPE_TIME_ATTACK, 0, 5, 60, 0, 0, 0, 0, 1000, 1550, 2000 },
		{ TYPE_MIXED_TIME_AND_MOVES, 0, 5, 60, 14, 0, 0, 0, 1000, 1500, 2000 },
		{ TYPE_BLOCKER, 0, 5, 0, 28, 0, 0, 7, 1500, 2400, 3250 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 50, 0, 0, 0, 2, 750, 1350, 1800 },
		{ TYPE_MOVES, 0, 5, 0, 25, 0, 0, 0, 1400, 2350, 3150 },
		{ TYPE_MIXED_TIME_AND_ESCAPE, 0, 5, 45, 999, 4, 0, 0, 1800, 4750, 6250 },
		{ TYPE_ESCAPE, 0, 5, 0, 18, 5, 0, 0, 3700, 5400, 6350 },
		{ TYPE_FALL, 0, 5, 0, 40, 0, 4, 0, 2550, 3950, 5000 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 60, 0, 0, 0, 4, 950, 1600, 2050 },
		{ TYPE_TIME_ATTACK, 0, 5, 90, 0, 0, 0, 0, 1500, 2150, 2650 },
		{ TYPE_MIXED_TIME_AND_MOVES, 0, 5, 90, 22, 0, 0, 0, 1550, 2250, 2850 },
		{ TYPE_BLOCKER, 0, 5, 0, 26, 0, 0, 8, 1300, 2100, 2850 },
		{ TYPE_MIXED_TIME_AND_ESCAPE, 0, 5, 45, 999, 6, 0, 0, 2000, 4900, 6350 },
		{ TYPE_FALL, 0, 5, 0, 45, 0, 5, 0, 3050, 4850, 6600 },
		// pack 3: levels 41 to 60
		{ TYPE_MOVES, 0, 6, 0, 25, 0, 0, 0, 1050, 1450, 1850 },
		{ TYPE_BLOCKER, 0, 5, 0, 30, 0, 0, 6, 1950, 2750, 3600 },
		{ TYPE_ESCAPE, 0, 5, 0, 20, 5, 0, 0, 5000, 6150, 7000 },
		{ TYPE_TIME_ATTACK, 0, 6, 60, 0, 0, 0, 0, 750, 1000, 1250 },
		{ TYPE_FALL, 0, 5, 0, 40, 0, 5, 0, 3100, 4600, 6150 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 70, 0, 0, 0, 5, 1400, 1900, 2400 },
		{ TYPE_MIXED_TIME_AND_ESCAPE, 0, 5, 60, 999, 6, 0, 0, 4400, 6100, 7200 },
		{ TYPE_MIXED_TIME_AND_MOVES, 0, 6, 60, 12, 0, 0, 0, 750, 1000, 1250 },
		{ TYPE_MOVES, 0, 6, 0, 30, 0, 0, 0, 1150, 1550, 2050 },
		{ TYPE_BLOCKER, 0, 5, 0, 35, 0, 0, 9, 2150, 3050, 3850 },
		{ TYPE_ESCAPE, 0, 5, 0, 24, 5, 0, 0, 6150, 7350, 8300 },
		{ TYPE_TIME_ATTACK, 0, 6, 90, 0, 0, 0, 0, 1200, 1450, 1700 },
		{ TYPE_FALL, 0, 5, 0, 45, 0, 6, 0, 3650, 5300, 6650 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 90, 0, 0, 0, 7, 1750, 2350, 3000 },
		{ TYPE_MIXED_TIME_AND_ESCAPE, 0, 5, 75, 999, 8, 0, 0, 5800, 7250, 8100 },
		{ TYPE_MIXED_TIME_AND_MOVES, 0, 6, 90, 20, 0, 0, 0, 1100, 1450, 1700 },
		{ TYPE_BLOCKER, 0, 5, 0, 45, 0, 0, 10, 3000, 3950, 4950 },
		{ TYPE_ESCAPE, 0, 5, 0, 30, 6, 0, 0, 7800, 9300, 10350 },
		{ TYPE_FALL, 0, 5, 0, 50, 0, 6, 0, 3850, 5900, 7600 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 120, 0, 0, 0, 12, 2350, 3000, 3800 },
	};

	private static final int[][] BONUS_LEVELS = {
		{ TYPE_MOVES, 0, 6, 0, 20, 0, 0, 0, 800, 1150, 1500 },
		{ TYPE_TIME_ATTACK, 0, 5, 45, 0, 0, 0, 0, 950, 1250, 1600 },
		{ TYPE_BLOCKER, 0, 5, 0, 30, 0, 0, 11, 1900, 2700, 3600 },
		{ TYPE_ESCAPE, 0, 5, 0, 20, 6, 0, 0, 4950, 6100, 7100 },
		{ TYPE_FALL, 0, 5, 0, 35, 0, 4, 0, 2600, 4000, 5300 },
		{ TYPE_MIXED_TIME_AND_MOVES, 0, 5, 45, 10, 0, 0, 0, 750, 1200, 1450 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 45, 0, 0, 0, 3, 900, 1250, 1700 },
		{ TYPE_MIXED_TIME_AND_ESCAPE, 0, 5, 45, 999, 5, 0, 0, 3150, 5150, 7000 },
		{ TYPE_MOVES, 0, 5, 0, 15, 0, 0, 0, 1000, 1500, 2100 },
		{ TYPE_BLOCKER, 0, 5, 0, 35, 0, 0, 12, 2250, 3050, 4050 },
		{ TYPE_TIME_ATTACK, 0, 6, 75, 0, 0, 0, 0, 950, 1200, 1450 },
		{ TYPE_ESCAPE, 0, 5, 0, 25, 5, 0, 0, 6350, 7750, 8650 },
		{ TYPE_FALL, 0, 5, 0, 40, 0, 5, 0, 3050, 4500, 6050 },
		{ TYPE_MIXED_TIME_AND_MOVES, 0, 6, 75, 16, 0, 0, 0, 900, 1200, 1500 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 75, 0, 0, 0, 8, 1450, 2000, 2500 },
		{ TYPE_MIXED_TIME_AND_ESCAPE, 0, 5, 60, 999, 6, 0, 0, 4550, 6200, 7100 },
		{ TYPE_MOVES, 0, 6, 0, 35, 0, 0, 0, 1350, 1800, 2250 },
		{ TYPE_BLOCKER, 0, 5, 0, 40, 0, 0, 10, 2600, 3650, 4500 },
		{ TYPE_TIME_ATTACK, 0, 6, 120, 0, 0, 0, 0, 1650, 1900, 2200 },
		{ TYPE_MIXED_TIME_AND_BLOCKS, 0, 5, 120, 0, 0, 0, 9, 2250, 2900, 3900 },
	};

	public static void getLevel(int index) {
		setLevel(LEVELS[index]);
	}

	public static void getBonusLevel(int index) {
		setLevel(BONUS_LEVELS[index]);
	}

	private static void setLevel(int[] row) {
		gameMode = row[MODE];
		type = row[MODE];
		tutorial = row[TUTORIAL] == 1;
		colors = row[COLORS];
		time = row[TIME];
		moves = row[MOVES];
		escapedJewels = row[ESCAPED];
		diamondsCount = row[DIAMONDS];
		blockShape = row[SHAPE];
		minScore = row[MIN];
		midleScore = row[MIDLE];
		highScore = row[HIGH];
		startScore = 0;
	}
}
