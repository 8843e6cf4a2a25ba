package sk.minotra.jewelexplosion;

/**
 * Helpers shared by the whole game.
 */
public class Common {

	/**
	 * Prints a trace line, e.g. the name of each image that Resources loads.
	 */
	public static void trace(String text) {
		System.out.println("TRACE: " + text);
	}
}
