package sk.minotra.jewelexplosion.util;

import java.util.Random;

/**
 * Random numbers for the game, from one shared generator.
 */
public class RandomNum {

	private static Random random = new Random();

	/**
	 * A number from 0 to max - 1, e.g. a colour out of max colours. A max of 0 or less gives 0.
	 */
	public static int getRandomUInt(int max) {
		if (max <= 0) {
			return 0;
		}
		return random.nextInt(max);
	}

	/**
	 * A number from -max to max, e.g. a shake of a few pixels either way.
	 */
	public static int getRandomInt(int max) {
		return getRandomUInt((max << 1) + 1) - max;
	}

	/**
	 * A number from min to max, made negative half of the time, e.g. a speed that carries a
	 * particle to the left or to the right: 8 and 3 give 3 to 8 or -8 to -3.
	 */
	public static int getRandomInt(int max, int min) {
		int value = min + getRandomUInt(max - min + 1);
		if (random.nextInt(2) == 0) {
			return -value;
		}
		return value;
	}
}
