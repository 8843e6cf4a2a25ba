package sk.minotra.jewelexplosion;

/**
 * Flames that bombs and crosses leave on the cells they clear. Each cell of the 8 x 8 board holds
 * the frame of its flame, 0 to 7 in the flame sprite, or -1 when it has none. A flame plays its
 * 8 frames once, one frame per update, and goes out.
 */
public class Flame {

	private static final int FRAMES = 8;

	private static int[] frames = new int[Game.JEWELSCOUNT];

	static {
		reset();
	}

	public static void reset() {
		for (int i = 0; i < Game.JEWELSCOUNT; i++) {
			frames[i] = -1;
		}
	}

	/**
	 * Lights the cell, or lights it again from the first frame.
	 */
	public static void setFlame(int pos) {
		frames[pos] = 0;
	}

	public static void update() {
		for (int i = 0; i < Game.JEWELSCOUNT; i++) {
			if (frames[i] >= 0) {
				frames[i]++;
				if (frames[i] >= FRAMES) {
					frames[i] = -1;
				}
			}
		}
	}

	/**
	 * -1 when the cell has no flame.
	 */
	public static int getFrame(int pos) {
		return frames[pos];
	}
}
