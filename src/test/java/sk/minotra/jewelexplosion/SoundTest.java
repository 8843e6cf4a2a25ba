package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import sk.minotra.jewelexplosion.fx.SoundManager;
import sk.minotra.jewelexplosion.powV2.PowV2Sounds;
import sk.minotra.jewelexplosion.screen.ScreenGame;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;
import sk.minotra.jewelexplosion.screen.ScreenSplash;

/**
 * The Sounds item of the main menu and of the in-game menu, the music that follows it,
 * and the choice kept over a restart.
 */
public class SoundTest {

	// Taps on the 240x320 screen.
	private static final int[] MENU_PLAY = { 60, 95 };
	private static final int[] MENU_SOUNDS = { 60, 203 };
	private static final int[] PACK_CLASSIC = { 60, 125 };
	private static final int[] LEVEL_1 = { 40, 28 };
	private static final int[] GAME_LEFT_KEY = { 20, 310 };
	private static final int[] GAME_RIGHT_KEY = { 220, 310 };
	private static final int[] GAME_MENU_SOUNDS = { 60, 135 };

	private static final int GAME_STATUS_PLAY = 0;
	private static final int GAME_STATUS_MENU = 1;

	/** Game statics outlive a test in this JVM; a new program starts with sound on. */
	@Before
	public void newProgram() {
		PowV2Sounds.soundOn = 1;
	}

	@Test
	public void theMainMenuSoundsItemSwitchesSoundAndMenuMusicFollowsIt() throws Exception {
		Device phone = Device.start();
		toMenu(phone);
		assertEquals("SOUNDS ON", menuSoundsLabel(phone));
		assertEquals(Player.STARTED, musicState(Sounds.MUSIC_MENU));

		phone.tap(MENU_SOUNDS[0], MENU_SOUNDS[1]);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertEquals("SOUNDS OFF", menuSoundsLabel(phone));
		assertTrue(musicState(Sounds.MUSIC_MENU) != Player.STARTED);

		phone.tap(MENU_SOUNDS[0], MENU_SOUNDS[1]);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertEquals("SOUNDS ON", menuSoundsLabel(phone));
		assertEquals(Player.STARTED, musicState(Sounds.MUSIC_MENU));
	}

	@Test
	public void soundSwitchedOffStaysOffWhenTheProgramIsStartedAgain() throws Exception {
		Device phone = Device.start();
		toMenu(phone);
		phone.tap(MENU_SOUNDS[0], MENU_SOUNDS[1]);
		assertEquals("SOUNDS OFF", menuSoundsLabel(phone));

		// A new program knows only what is in the store.
		PowV2Sounds.soundOn = 1;
		MainCanvas.soundManager.SetSoundOn(true);
		phone = Device.restart();
		toMenu(phone);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertEquals("SOUNDS OFF", menuSoundsLabel(phone));
		assertTrue(musicState(Sounds.MUSIC_MENU) != Player.STARTED);
	}

	@Test
	public void theInGameMenuSoundsItemSwitchesSoundAndGameMusicFollowsIt() throws Exception {
		Device phone = Device.start();
		toMenu(phone);
		phone.tap(MENU_PLAY[0], MENU_PLAY[1]);
		phone.waitFor(ScreenSelectPack.class);
		phone.tap(PACK_CLASSIC[0], PACK_CLASSIC[1]);
		phone.waitFor(ScreenSelectLevel.class);
		phone.tap(LEVEL_1[0], LEVEL_1[1]);
		ScreenGame game = phone.waitFor(ScreenGame.class);
		assertEquals(Player.STARTED, musicState(Sounds.MUSIC_GAME));
		assertTrue(musicState(Sounds.MUSIC_MENU) != Player.STARTED);

		// the tutorial pages and the start screen, then the in-game menu
		for (int i = 0; i < 5 && status(game) != GAME_STATUS_PLAY; i++) {
			phone.tap(GAME_LEFT_KEY[0], GAME_LEFT_KEY[1]);
		}
		phone.tap(GAME_RIGHT_KEY[0], GAME_RIGHT_KEY[1]);
		assertEquals(GAME_STATUS_MENU, status(game));
		phone.paint();
		int widthOn = inGameSoundsLabelWidth(phone);

		phone.tap(GAME_MENU_SOUNDS[0], GAME_MENU_SOUNDS[1]);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertTrue(musicState(Sounds.MUSIC_GAME) != Player.STARTED);
		phone.paint();
		int widthOff = inGameSoundsLabelWidth(phone);
		assertTrue("SOUNDS OFF is wider than SOUNDS ON: " + widthOn + " " + widthOff, widthOff > widthOn);
		PowV2Sounds.soundOn = 1;
		assertEquals(0, SoundSettings.load());

		phone.tap(GAME_MENU_SOUNDS[0], GAME_MENU_SOUNDS[1]);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertEquals(Player.STARTED, musicState(Sounds.MUSIC_GAME));
		assertTrue(musicState(Sounds.MUSIC_MENU) != Player.STARTED);
		phone.paint();
		assertEquals(widthOn, inGameSoundsLabelWidth(phone));
		assertEquals(GAME_STATUS_MENU, status(game));
	}

	/**
	 * Minimising calls every screen's interruption code, which stops the music and plays it again
	 * on return without asking whether sound is on: the switch itself must keep it quiet.
	 */
	@Test
	public void menuMusicComesBackAfterAnInterruptionOnlyWhileSoundIsOn() throws Exception {
		Device phone = Device.start();
		toMenu(phone);

		phone.canvas.hideNotify();
		assertTrue(musicState(Sounds.MUSIC_MENU) != Player.STARTED);
		phone.canvas.showNotify();
		assertEquals(Player.STARTED, musicState(Sounds.MUSIC_MENU));

		phone.tap(MENU_SOUNDS[0], MENU_SOUNDS[1]);
		phone.canvas.hideNotify();
		phone.canvas.showNotify();
		phone.run(100);
		assertTrue(musicState(Sounds.MUSIC_MENU) != Player.STARTED);
		assertEquals("SOUNDS OFF", menuSoundsLabel(phone));
	}

	/** The game plays its effects by file name; the one switch silences them as well. */
	@Test
	public void switchingSoundOffStopsTheEffectsAndKeepsThemQuiet() throws Exception {
		Device phone = Device.start();
		toMenu(phone);
		String destroy = Sounds.GAME_SOUND_FILES[Sounds.SOUND_DESTROY];
		SoundManager.playSfx(destroy);
		assertEquals(Player.STARTED, effectState(Sounds.SOUND_DESTROY));

		phone.tap(MENU_SOUNDS[0], MENU_SOUNDS[1]);
		assertTrue(effectState(Sounds.SOUND_DESTROY) != Player.STARTED);
		SoundManager.playSfx(destroy);
		assertTrue(effectState(Sounds.SOUND_DESTROY) != Player.STARTED);

		phone.tap(MENU_SOUNDS[0], MENU_SOUNDS[1]);
		SoundManager.playSfx(destroy);
		assertEquals(Player.STARTED, effectState(Sounds.SOUND_DESTROY));
	}

	/**
	 * Taps the logo away, as a player may, and lets the splash run its time: the game then goes
	 * to the menu on its own thread, which must not meet a screen change made by a tap.
	 */
	private static void toMenu(Device phone) throws Exception {
		if (phone.top() instanceof ScreenSplash) {
			phone.tap(120, 160);
		}
		phone.waitFor(ScreenMenu.class);
	}

	/** The sounds row is painted last, so after a paint the menu's text holds its label. */
	private static String menuSoundsLabel(Device phone) throws Exception {
		phone.paint();
		Object text = field(phone.waitFor(ScreenMenu.class), "play");
		Vector lines = (Vector) field(text, "lines");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			sb.append(i > 0 ? "\n" : "").append(new String((char[]) lines.elementAt(i)));
		}
		return sb.toString();
	}

	/** Right end of the dark glyphs in the in-game menu's sounds row. */
	private static int inGameSoundsLabelWidth(Device phone) {
		int right = 0;
		for (int y = GAME_MENU_SOUNDS[1] - 10; y < GAME_MENU_SOUNDS[1] + 10; y++) {
			for (int x = 85; x < 240; x++) {
				int rgb = phone.pixel(x, y);
				if (((rgb >> 16) & 0xFF) < 0x60 && ((rgb >> 8) & 0xFF) < 0x60 && (rgb & 0xFF) < 0x60) {
					right = Math.max(right, x);
				}
			}
		}
		return right;
	}

	private static int musicState(int id) throws Exception {
		Player[] players = (Player[]) field(MainCanvas.soundManager, "players");
		return players[id].getState();
	}

	private static int effectState(int id) throws Exception {
		Field f = SoundManager.class.getDeclaredField("sfxPlayers");
		f.setAccessible(true);
		return ((Player[]) f.get(null))[id].getState();
	}

	private static int status(ScreenGame game) throws Exception {
		return ((Integer) field(game, "status")).intValue();
	}

	private static Object field(Object target, String name) throws Exception {
		for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
