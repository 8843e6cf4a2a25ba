package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import sk.minotra.jewelexplosion.powV2.PowV2LocalScores;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.powV2.PowV2Sounds;
import sk.minotra.jewelexplosion.powV2.PowV2c2mTracker;
import sk.minotra.jewelexplosion.screen.ScreenGame;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectBonusLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;
import sk.minotra.jewelexplosion.screen.ScreenSplash;

/**
 * Stars of finished levels, the levels and the bonus pack they open, and the tracker
 * flag, all kept in record stores over a restart.
 */
public class ProgressTest {

	// Taps on the 240x320 screen.
	private static final int[] MENU_PLAY = { 60, 95 };
	private static final int[] PACK_CLASSIC = { 60, 125 };
	private static final int[] PACK_BONUS = { 60, 162 };
	private static final int[] PICKER_DOWN_ARROW = { 119, 247 };
	private static final int[] PACK_BACK = { 230, 310 };

	private static final int GAME_STATUS_PLAY = 0;
	private static final int GAME_STATUS_RESULT = 2;

	/** A new program: tables, connects, flags and art as the classes start them. */
	@Before
	public void newProgram() {
		Arrays.fill(Resources.resImgs, null);
		Arrays.fill(Resources.resSprs, null);
		Arrays.fill(Resources.resGFonts, null);
		RMSObjects.localScores = new PowV2LocalScores();
		RMSObjects.localScoresBonus = new PowV2LocalScores();
		Arrays.fill(RMSObjects.rmsConnects, null);
		PowV2c2mTracker.sentMessages = false;
		PowV2Sounds.soundOn = 1;
	}

	@Test
	public void finishingAClassicLevelStoresItsStars() throws Exception {
		Device phone = Device.start();
		toLevelPicker(phone);
		tapLevel(phone, 0);
		win(phone, Level.midleScore);
		phone.waitFor(ScreenSelectLevel.class);

		newProgram();
		RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_SCORES);
		assertTrue(RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].load());
		Vector scores = RMSObjects.localScores.getScoresForGame(0);
		assertEquals(1, scores.size());
		PowV2ScoreItem item = (PowV2ScoreItem) scores.elementAt(0);
		assertEquals(0, item.scorePos);
		assertEquals(2, item.scoreValue);
	}

	/** Level i+1 opens once level i has stars: with three levels played, levels 1 to 4 are open. */
	@Test
	public void afterARestartTheLevelPickerShowsTheStarsAndOpensTheNextLevel() throws Exception {
		Device.start();
		storeScores(0, new int[] { 3, 1, 2 });

		newProgram();
		Device phone = Device.restart();
		ScreenSelectLevel picker = toLevelPicker(phone);
		String[] stars = (String[]) field(picker, "levelStars");
		assertEquals("3", stars[0]);
		assertEquals("1", stars[1]);
		assertEquals("2", stars[2]);
		assertNull(stars[3]);

		tapLevel(phone, 4);
		assertTrue(phone.top() instanceof ScreenSelectLevel);
		tapLevel(phone, 3);
		ScreenGame game = phone.waitFor(ScreenGame.class);
		assertEquals(3, field(game, "actualLevel"));
	}

	@Test
	public void finishingTheLastClassicLevelOpensTheBonusPack() throws Exception {
		Device.start();
		storeScores(0, new int[59]);

		newProgram();
		Device phone = Device.restart();
		toPackPicker(phone);
		phone.tap(PACK_BONUS[0], PACK_BONUS[1]);
		phone.run(200);
		assertTrue(phone.top() instanceof ScreenSelectPack);

		phone.tap(PACK_CLASSIC[0], PACK_CLASSIC[1]);
		phone.waitFor(ScreenSelectLevel.class);
		phone.tap(PICKER_DOWN_ARROW[0], PICKER_DOWN_ARROW[1]);
		phone.tap(PICKER_DOWN_ARROW[0], PICKER_DOWN_ARROW[1]);
		tapLevel(phone, 19);
		ScreenGame game = phone.waitFor(ScreenGame.class);
		assertEquals(59, field(game, "actualLevel"));
		win(phone, Level.highScore);

		phone.waitFor(ScreenSelectLevel.class);
		phone.key(-7);
		phone.waitFor(ScreenSelectPack.class);
		phone.tap(PACK_BONUS[0], PACK_BONUS[1]);
		phone.waitFor(ScreenSelectBonusLevel.class);
	}

	/**
	 * The pack picker's Back opens the menu on Play; the level picker opens on the page that the
	 * player left, and after the page's last level on the next page's first.
	 */
	@Test
	public void thePickersOpenWhereThePlayerLeftThem() throws Exception {
		Device.start();
		storeScores(0, new int[24]);

		newProgram();
		Device phone = Device.restart();
		toPackPicker(phone);
		phone.tap(PACK_BONUS[0], PACK_BONUS[1]);
		phone.tap(PACK_BACK[0], PACK_BACK[1]);
		phone.waitFor(ScreenMenu.class);
		phone.key(-5);
		phone.waitFor(ScreenSelectPack.class);
		phone.tap(PACK_CLASSIC[0], PACK_CLASSIC[1]);
		phone.waitFor(ScreenSelectLevel.class);

		// down to page 2, up back to page 1, and level 1 played
		for (int i = 0; i < 5; i++) {
			phone.key(-2);
		}
		phone.key(-1);
		phone.key(-5);
		win(phone, Level.midleScore);
		ScreenSelectLevel picker = phone.waitFor(ScreenSelectLevel.class);
		assertEquals(0, field(picker, "selectedPack"));

		// level 20, the last of page 1
		for (int i = 0; i < 4; i++) {
			phone.key(-4);
			phone.key(-2);
		}
		phone.key(-5);
		assertEquals(19, field(phone.waitFor(ScreenGame.class), "actualLevel"));
		win(phone, Level.midleScore);
		picker = phone.waitFor(ScreenSelectLevel.class);
		assertEquals(1, field(picker, "selectedPack"));
		phone.key(-5);
		assertEquals(20, field(phone.waitFor(ScreenGame.class), "actualLevel"));
	}

	/**
	 * The bonus level is picked with the keys; the picker that the finished level returns to
	 * keeps its cursor there.
	 */
	@Test
	public void aBonusLevelsStarsShowInTheBonusPickerAfterARestart() throws Exception {
		Device.start();
		storeScores(0, new int[60]);
		storeScores(10, new int[] { 2 });

		newProgram();
		Device phone = Device.restart();
		toBonusPicker(phone);
		phone.key(-4);
		phone.key(-5);
		assertEquals(1, field(phone.waitFor(ScreenGame.class), "actualLevel"));
		win(phone, Level.highScore);
		phone.waitFor(ScreenSelectBonusLevel.class);
		phone.key(-5);
		assertEquals(1, field(phone.waitFor(ScreenGame.class), "actualLevel"));

		newProgram();
		phone = Device.restart();
		ScreenSelectBonusLevel picker = toBonusPicker(phone);
		String[] stars = (String[]) field(picker, "levelStars");
		assertEquals("2", stars[0]);
		assertEquals("3", stars[1]);
		assertNull(stars[2]);
	}

	/**
	 * A level started by a tap, on the page that the down arrow opened, leads back to that page
	 * with the keys' cursor where the arrow put it: on the page's first level.
	 */
	@Test
	public void theLevelPickerComesBackWithItsKeyCursorInStep() throws Exception {
		Device phone = Device.start();
		storeScores(0, new int[20]);
		toLevelPicker(phone);
		phone.key(-4);
		phone.key(-2);
		phone.tap(PICKER_DOWN_ARROW[0], PICKER_DOWN_ARROW[1]);
		tapLevel(phone, 0);
		win(phone, Level.midleScore);
		phone.waitFor(ScreenSelectLevel.class);
		phone.key(-5);
		assertEquals(20, field(phone.waitFor(ScreenGame.class), "actualLevel"));
	}

	/** A tap beside every button, after one on the down arrow, turns no page. */
	@Test
	public void aTapBesideTheButtonsAfterTheArrowKeepsThePage() throws Exception {
		Device phone = Device.start();
		ScreenSelectLevel picker = toLevelPicker(phone);
		phone.tap(PICKER_DOWN_ARROW[0], PICKER_DOWN_ARROW[1]);
		phone.tap(20, 300);
		assertEquals(1, field(picker, "selectedPack"));
	}

	/** On 360x480 the rows stand closer: a tap on a bottom tile's middle starts that level. */
	@Test
	public void aTapOnABottomTileStartsItsLevelOn360x480() throws Exception {
		Device phone = Device.start(360, 480);
		storeScores(0, new int[60]);
		storeScores(10, new int[16]);
		toLevelPicker(phone);
		phone.tap(60, 294);
		assertEquals(16, field(phone.waitFor(ScreenGame.class), "actualLevel"));
		win(phone, Level.midleScore);
		phone.waitFor(ScreenSelectLevel.class);
		phone.key(-7);
		phone.waitFor(ScreenSelectPack.class);
		tapScaled(phone, PACK_BONUS);
		phone.waitFor(ScreenSelectBonusLevel.class);
		phone.tap(60, 276);
		assertEquals(16, field(phone.waitFor(ScreenGame.class), "actualLevel"));
	}

	@Test
	public void theTrackerFlagSavedIsReadBackInANewRun() throws Exception {
		Device.start();
		MainMidlet.saveTracker(true);

		newProgram();
		Device.restart();
		assertTrue(PowV2c2mTracker.sentMessages);
		assertTrue(MainMidlet.loadTracker());
	}

	/**
	 * A level played again has its stars replaced, so the picker, which reads the store again,
	 * shows the new ones and opens no level for the replay.
	 */
	@Test
	public void replayingALevelReplacesItsStars() throws Exception {
		Device phone = Device.start();
		toLevelPicker(phone);
		tapLevel(phone, 0);
		win(phone, Level.highScore);
		tapLevel(phone, 0);
		win(phone, Level.minScore);

		ScreenSelectLevel picker = phone.waitFor(ScreenSelectLevel.class);
		String[] stars = (String[]) field(picker, "levelStars");
		assertEquals("1", stars[0]);
		assertNull(stars[1]);
		assertEquals(1, field(picker, "count"));
		tapLevel(phone, 2);
		assertTrue(phone.top() instanceof ScreenSelectLevel);
	}

	/**
	 * A record that doesn't read to its end gives no stars: the pickers open level 1 only and
	 * write an empty table over it.
	 */
	@Test
	public void aScoreRecordThatCannotBeReadLeavesLevelOneOpenAndIsReplaced() throws Exception {
		Device phone = Device.start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(2);
		out.writeInt(0);
		out.writeInt(0);
		out.writeUTF("0");
		out.writeInt(3);
		out.writeInt(0); // the second item ends here
		writeRecord("jeScores", bytes.toByteArray());

		ScreenSelectLevel picker = toLevelPicker(phone);
		assertNull(((String[]) field(picker, "levelStars"))[0]);
		assertEquals(0, field(picker, "count"));
		tapLevel(phone, 1);
		assertTrue(phone.top() instanceof ScreenSelectLevel);

		newProgram();
		RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_SCORES);
		assertTrue(RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].load());
		assertEquals(0, RMSObjects.localScores.getScoresForGame(0).size());
	}

	/**
	 * saveTracker writes over a record that is there; loadTracker rewrites a record it cannot read
	 * with false.
	 */
	@Test
	public void theTrackerFlagIsOverwrittenAndABrokenOneReadsFalse() throws Exception {
		Device.start();
		MainMidlet.saveTracker(true);
		MainMidlet.saveTracker(false);
		newProgram();
		PowV2c2mTracker.sentMessages = true;
		Device.restart();
		assertFalse(PowV2c2mTracker.sentMessages);

		writeRecord("jeTracker", new byte[0]);
		PowV2c2mTracker.sentMessages = true;
		assertFalse(MainMidlet.loadTracker());
		PowV2c2mTracker.sentMessages = true;
		assertTrue(RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].load());
		assertFalse(PowV2c2mTracker.sentMessages);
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

	private static void toPackPicker(Device phone) throws Exception {
		toMenu(phone);
		tapScaled(phone, MENU_PLAY);
		phone.waitFor(ScreenSelectPack.class);
	}

	private static ScreenSelectLevel toLevelPicker(Device phone) throws Exception {
		toPackPicker(phone);
		tapScaled(phone, PACK_CLASSIC);
		return phone.waitFor(ScreenSelectLevel.class);
	}

	private static ScreenSelectBonusLevel toBonusPicker(Device phone) throws Exception {
		toPackPicker(phone);
		tapScaled(phone, PACK_BONUS);
		return phone.waitFor(ScreenSelectBonusLevel.class);
	}

	/** Taps a point given for 240x320 on the same place of a larger screen. */
	private static void tapScaled(Device phone, int[] at) throws Exception {
		phone.tap(at[0] * MainCanvas.WIDTH / 240, at[1] * MainCanvas.HEIGHT / 320);
	}

	/** Taps tile i (0 to 19, row by row) of the level picker's page, or the bonus picker's first. */
	private static void tapLevel(Device phone, int tile) throws Exception {
		phone.tap(40 + 53 * (tile % 4), 28 + 48 * (tile / 4));
	}

	/**
	 * Plays the level just opened to its end with the given score, then leaves the result with
	 * the left soft key, which files the stars. Winning by real play takes too long here, so the
	 * board is put through Game's own save and load into the state after a last move: settled and
	 * falling, time up, blocks broken and moves used. The game then ends the level itself.
	 */
	private static void win(Device phone, int score) throws Exception {
		ScreenGame game = phone.waitFor(ScreenGame.class);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		RMSObjects.game.save(new DataOutputStream(bytes), null);
		ByteBuffer state = ByteBuffer.wrap(bytes.toByteArray());
		state.putInt(0, 1); // status: falling
		state.putLong(12, Level.time * 1000L); // time played, ms
		state.putInt(20, score);
		state.putLong(32, 0); // time left, ms, in the timed modes
		RMSObjects.game.load(new DataInputStream(new ByteArrayInputStream(state.array())), null);
		for (int i = 0; i < Game.JEWELSCOUNT; i++) {
			Block.setValue(i, 0);
		}
		MainCanvas.moveCounter = Level.moves;

		for (int i = 0; i < 5 && status(game) != GAME_STATUS_PLAY; i++) {
			phone.key(-6);
		}
		for (long end = System.currentTimeMillis() + 20000; status(game) != GAME_STATUS_RESULT;) {
			assertTrue("the level doesn't end", System.currentTimeMillis() < end);
			phone.run(40);
		}
		assertTrue(RMSObjects.game.isLevelDone());
		assertEquals(score, RMSObjects.game.getScore());
		phone.key(-6);
	}

	/**
	 * Stars of levels 0, 1, ... of the classic (connect 0) or bonus (connect 10) table, filed and
	 * saved as the game does; 0 stands for 1.
	 */
	private static void storeScores(int connect, int[] stars) {
		RMSObjects.createRMSConnect(connect);
		PowV2LocalScores table = connect == 0 ? RMSObjects.localScores : RMSObjects.localScoresBonus;
		for (int i = 0; i < stars.length; i++) {
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.scoreValue = Math.max(1, stars[i]);
			table.insertScoreItem(item, i);
		}
		assertTrue(RMSObjects.rmsConnects[connect].save());
	}

	private static void writeRecord(String store, byte[] data) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, true);
		if (rs.getNumRecords() == 0) {
			rs.addRecord(data, 0, data.length);
		} else {
			rs.setRecord(1, data, 0, data.length);
		}
		rs.closeRecordStore();
	}

	private static int status(ScreenGame game) throws Exception {
		return ((Integer) field(game, "status")).intValue();
	}

	private static Object field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}
}
