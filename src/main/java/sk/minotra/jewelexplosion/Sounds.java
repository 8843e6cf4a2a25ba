package sk.minotra.jewelexplosion;

/**
 * Sound files and their ids. A MUSIC_ id indexes GAME_MUSIC_FILES and is played with
 * MainCanvas.soundManager.Play; a SOUND_ id indexes GAME_SOUND_FILES, whose file name is what
 * SoundManager.playSfx takes.
 */
public class Sounds {

	public static final int MUSIC_MENU = 0;
	public static final int MUSIC_GAME = 1;
	public static final int MUSIC_WIN = 2;
	public static final int MUSIC_OVER = 3;
	public static final int MUSIC_TAP = 4;
	public static final int MUSIC_TAP2 = 5;

	public static final String[] GAME_MUSIC_FILES = {
		"/sounds/menu.mid",
		"/sounds/game.mid",
		"/sounds/win.mid",
		"/sounds/over.mid",
		"/sounds/tap.wav",
		"/sounds/tap2.wav",
	};

	public static final int SOUND_DESTROY = 0;
	public static final int SOUND_EXPLODE = 1;
	public static final int SOUND_CROSS = 2;
	public static final int SOUND_SPECTRUM = 3;

	public static final String[] GAME_SOUND_FILES = {
		"/sounds/destroy.wav",
		"/sounds/explode.wav",
		"/sounds/cross.wav",
		"/sounds/spectrum.wav",
	};
}
