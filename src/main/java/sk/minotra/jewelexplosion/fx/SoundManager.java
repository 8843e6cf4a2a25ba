package sk.minotra.jewelexplosion.fx;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays sound files through MIDP players, one player per file, made and prefetched when a list
 * is loaded. A manager plays its play list by index; the effects are one list for the whole
 * game, played by file name. Sound on or off is one switch for all managers and the effects:
 * while it is off, nothing starts.
 */
public class SoundManager {

	private static boolean soundOn = true;

	private static String[] sfxFiles;
	private static Player[] sfxPlayers;

	String[] files;
	Player[] players;

	/**
	 * Makes a player for each file; Play then takes an index of files.
	 */
	public void LoadPlayList(String[] files) {
		this.files = files;
		players = createPlayers(files);
	}

	/**
	 * Plays file id of the play list from its start, loops times, -1 for endless. A file that is
	 * already playing starts again; the others go on.
	 */
	public void Play(int id, int loops) {
		if (!soundOn || players == null || id < 0 || id >= players.length) {
			return;
		}
		startPlayer(players[id], loops);
	}

	/**
	 * Stops everything this manager and the effects are playing.
	 */
	public void Stop() {
		stopPlayers(players);
		stopPlayers(sfxPlayers);
	}

	/**
	 * Switching sound off also stops what is playing.
	 */
	public void SetSoundOn(boolean on) {
		soundOn = on;
		if (!on) {
			Stop();
		}
	}

	public boolean IsSoundOn() {
		return soundOn;
	}

	/**
	 * Makes a player for each effect file; playSfx then takes one of these names.
	 */
	public static void LoadSfxList(String[] files) {
		sfxFiles = files;
		sfxPlayers = createPlayers(files);
	}

	/**
	 * Plays an effect once, if sound is on. A name not in the effect list is ignored.
	 */
	public static void playSfx(String file) {
		if (!soundOn || sfxFiles == null) {
			return;
		}
		for (int i = 0; i < sfxFiles.length; i++) {
			if (sfxFiles[i].equals(file)) {
				startPlayer(sfxPlayers[i], 1);
				return;
			}
		}
	}

	private static Player[] createPlayers(String[] files) {
		Player[] newPlayers = new Player[files.length];
		for (int i = 0; i < files.length; i++) {
			newPlayers[i] = createPlayer(files[i]);
		}
		return newPlayers;
	}

	/**
	 * A realized and prefetched player, or null when the file is missing or cannot be played.
	 */
	private static Player createPlayer(String file) {
		try {
			InputStream is = SoundManager.class.getResourceAsStream(file);
			if (is == null) {
				System.out.println("sound not found: " + file);
				return null;
			}
			Player player = Manager.createPlayer(is, getContentType(file));
			player.realize();
			player.prefetch();
			return player;
		} catch (Exception e) {
			System.out.println("sound not loaded: " + file + " " + e);
			return null;
		}
	}

	private static String getContentType(String file) {
		String name = file.toLowerCase();
		if (name.endsWith(".mid") || name.endsWith(".midi")) {
			return "audio/midi";
		} else if (name.endsWith(".mp3")) {
			return "audio/mpeg";
		} else if (name.endsWith(".amr")) {
			return "audio/amr";
		}
		return "audio/x-wav";
	}

	private static void startPlayer(Player player, int loops) {
		if (player == null) {
			return;
		}
		try {
			if (player.getState() == Player.STARTED) {
				player.stop();
			}
			player.setMediaTime(0);
			player.setLoopCount(loops);
			player.start();
		} catch (Exception e) {
			System.out.println("sound not played " + e);
		}
	}

	private static void stopPlayers(Player[] stopPlayers) {
		if (stopPlayers == null) {
			return;
		}
		for (int i = 0; i < stopPlayers.length; i++) {
			if (stopPlayers[i] != null && stopPlayers[i].getState() == Player.STARTED) {
				try {
					stopPlayers[i].stop();
				} catch (Exception e) {
				}
			}
		}
	}
}
