package sk.minotra.jewelexplosion;

/**
 * Settings of the running game. musicOn follows the sound switch of the menus; the choice that
 * outlives a run is kept by SoundSettings.
 */
public class Settings {

	public static boolean musicOn = true;

}
