package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import sk.minotra.jewelexplosion.powV2.PowV2LocalScores;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.rms.RMSConnect;
import sk.minotra.jewelexplosion.screen.ScreenGame;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectBonusLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;

/**
 * Playing a level as a player does, on a 240 x 320 phone: from the main menu through the level
 * picker to the board and its result, with keys and taps. Each level gets a known board through
 * the game's own saved-game format before its start screen is left, so that a move can be
 * planned; the jewels that fall in afterwards are random.
 */
public class PlayTest {

	private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	private static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Where the buttons are on the 240 x 320 screens. */
	private static final int[] MENU_PLAY = { 130, 97 };
	private static final int[] PACK_CLASSIC = { 130, 125 };
	private static final int[] PACK_BONUS = { 130, 165 };
	private static final int[] PICKER_UP = { 120, 5 };
	private static final int[] PICKER_DOWN = { 120, 247 };
	private static final int[] GAME_MENU_RESTART = { 130, 100 };
	private static final int[] GAME_MENU_SOUNDS = { 130, 140 };
	private static final int[] GAME_MENU_INSTRUCTIONS = { 130, 180 };
	private static final int[] GAME_MENU_MAIN_MENU = { 130, 220 };

	private static final int[] HINTS = { 15, 43, 50 };

	/** The color of the result's and the picker's stars. */
	private static final int STAR = 0xFFC800;
	/** The placeholder colour of the board's selector. */
	private static final int SELECTOR = 0x202020;

	private Device phone;

	@Test
	public void aClassicLevelIsPlayedWithKeys() throws Exception {
		playTheKnownBoard();
		assertEquals("STATUS_GAME", status());

		// from 27 down to 59 and left to 58, select it and move it up onto 50
		for (int i = 0; i < 4; i++) {
			phone.key(DOWN);
		}
		phone.key(LEFT);
		assertEquals("the selector is drawn on 58", SELECTOR, phone.pixel(x(58), y(58)));
		phone.key(FIRE);
		phone.key(UP);
		waitUntil(() -> RMSObjects.game.getScore() >= 15 && ready());
		assertEquals(1, MainCanvas.moveCounter);
		// the line is gone and row 6 fell into it
		Jewel[] board = board();
		assertEquals(1, board[56].getColor());
		assertEquals(3, board[57].getColor());
		assertEquals(1, board[58].getColor());
	}

	@Test
	public void aJewelIsDraggedOntoItsNeighbour() throws Exception {
		playTheKnownBoard();

		drag(15, 7);
		waitUntil(() -> RMSObjects.game.getScore() >= 15 && ready());
		assertEquals(1, MainCanvas.moveCounter);
		Jewel[] board = board();
		assertEquals("the 4 from 7 is on 15", 4, board[15].getColor());
	}

	@Test
	public void theResultShowsTheStarsAndLeadsBackToTheLevelPicker() throws Exception {
		newPhone(0);
		toClassicPicker();
		toStartScreen();
		// level 1: 15 moves, three stars from 1950
		lay(Device.BOARD, 2000);
		MainCanvas.moveCounter = 14;
		phone.key(FIRE);
		drag(50, 58);
		waitUntil(() -> "STATUS_RESULTDIALOG".equals(status()));
		assertTrue(RMSObjects.game.isLevelDone());
		phone.paint();
		assertEquals(STAR, phone.pixel(72, 136));
		assertEquals(STAR, phone.pixel(120, 136));
		assertEquals(STAR, phone.pixel(168, 136));

		phone.key(LEFT_SOFT);
		phone.waitFor(ScreenSelectLevel.class);
		Vector scores = RMSObjects.localScores.getScoresForGame(0);
		assertEquals(1, scores.size());
		assertEquals(3, ((PowV2ScoreItem) scores.elementAt(0)).scoreValue);
		// saved, for the next start
		PowV2LocalScores saved = new PowV2LocalScores();
		assertTrue(new RMSConnect("jeScores", saved).load());
		assertEquals(1, saved.getScoresForGame(0).size());
	}

	@Test
	public void afterALossTheLevelIsPlayedAgain() throws Exception {
		newPhone(0);
		toClassicPicker();
		toStartScreen();
		lay(Device.BOARD, 0);
		MainCanvas.moveCounter = 14;
		phone.key(FIRE);
		drag(50, 58);
		waitUntil(() -> "STATUS_RESULTDIALOG".equals(status()));
		assertTrue(RMSObjects.game.isGameOver());

		phone.key(LEFT_SOFT);
		assertEquals("STATUS_STARTSCREEN", status());
		assertEquals(0, MainCanvas.moveCounter);
		assertEquals(0, RMSObjects.game.getScore());
		phone.key(FIRE);
		assertEquals("STATUS_GAME", status());
		assertFalse(RMSObjects.game.isGameOver());
	}

	@Test
	public void theInGameMenuResumesRestartsShowsInstructionsSwitchesSoundsAndLeaves() throws Exception {
		playTheKnownBoard();
		drag(50, 58);
		waitUntil(() -> RMSObjects.game.getScore() >= 15 && ready());

		phone.key(RIGHT_SOFT);
		assertEquals("STATUS_INGAMEMENU", status());
		phone.key(RIGHT_SOFT);
		assertEquals("resumed", "STATUS_GAME", status());
		assertEquals(1, MainCanvas.moveCounter);

		phone.key(RIGHT_SOFT);
		phone.tap(GAME_MENU_RESTART[0], GAME_MENU_RESTART[1]);
		assertEquals("asks", "STATUS_RESTARTSCREEN", status());
		phone.key(RIGHT_SOFT);
		assertEquals("STATUS_INGAMEMENU", status());
		assertEquals(1, MainCanvas.moveCounter);
		phone.tap(GAME_MENU_RESTART[0], GAME_MENU_RESTART[1]);
		phone.key(LEFT_SOFT);
		assertEquals("STATUS_GAME", status());
		assertEquals(0, MainCanvas.moveCounter);
		assertEquals(0, RMSObjects.game.getScore());

		phone.key(RIGHT_SOFT);
		phone.tap(GAME_MENU_INSTRUCTIONS[0], GAME_MENU_INSTRUCTIONS[1]);
		assertEquals("STATUS_INSTRUCTIONS", status());
		phone.key(RIGHT_SOFT);
		assertEquals("STATUS_INGAMEMENU", status());

		boolean sound = MainCanvas.soundManager.IsSoundOn();
		phone.tap(GAME_MENU_SOUNDS[0], GAME_MENU_SOUNDS[1]);
		assertEquals(!sound, MainCanvas.soundManager.IsSoundOn());
		phone.tap(GAME_MENU_SOUNDS[0], GAME_MENU_SOUNDS[1]);
		assertEquals(sound, MainCanvas.soundManager.IsSoundOn());

		phone.tap(GAME_MENU_MAIN_MENU[0], GAME_MENU_MAIN_MENU[1]);
		assertEquals("asks", "STATUS_REALY_QUIT", status());
		phone.key(RIGHT_SOFT);
		assertEquals("STATUS_INGAMEMENU", status());
		phone.tap(GAME_MENU_MAIN_MENU[0], GAME_MENU_MAIN_MENU[1]);
		phone.key(LEFT_SOFT);
		phone.waitFor(ScreenMenu.class);
	}

	@Test
	public void theInGameMenuIsWorkedWithKeys() throws Exception {
		playTheKnownBoard();
		phone.key(RIGHT_SOFT);
		// from Restart down to Instructions
		phone.key(DOWN);
		phone.key(DOWN);
		phone.key(FIRE);
		assertEquals("STATUS_INSTRUCTIONS", status());
		phone.key(RIGHT_SOFT);
		// from Instructions down to the main menu
		phone.key(DOWN);
		phone.key(FIRE);
		assertEquals("STATUS_REALY_QUIT", status());
	}

	@Test
	public void theTimeBarKeepsItsPlaceWhenPlayResumesFromTheInGameMenu() throws Exception {
		newPhone(2);
		toClassicPicker();
		// level 3: time attack, 60 s, the bar a sixth shorter each 10 s
		phone.key(RIGHT);
		phone.key(RIGHT);
		toStartScreen();
		clock(9500);
		phone.key(FIRE);
		waitUntil(() -> RMSObjects.game.getTimeInSec() >= 11);
		assertEquals(1, step());
		phone.key(RIGHT_SOFT);
		phone.key(RIGHT_SOFT);
		assertEquals("STATUS_GAME", status());
		assertEquals(1, step());
	}

	@Test
	public void theHintShowsAPossibleMove() throws Exception {
		playTheKnownBoard();
		waitUntil(this::ready);

		phone.key(LEFT_SOFT);
		int hint = RMSObjects.game.hint;
		assertTrue("a jewel of a move: " + hint, Arrays.binarySearch(HINTS, hint) >= 0);
		assertEquals("the selector is on it", hint, saved().readSelector());
		assertTrue("and it turns", board()[hint].getAnimationRepeats() != 0);
	}

	@Test
	public void minimisingDuringPlayOpensTheInGameMenu() throws Exception {
		playTheKnownBoard();
		phone.run(300);

		phone.canvas.hideNotify();
		assertEquals("STATUS_INGAMEMENU", status());
		long time = saved().readTime();
		phone.run(300);
		phone.canvas.showNotify();
		phone.run(300);
		assertEquals("STATUS_INGAMEMENU", status());
		assertEquals("the game waits", time, saved().readTime());
		phone.key(RIGHT_SOFT);
		assertEquals("STATUS_GAME", status());
	}

	@Test
	public void eachModeShowsItsGoalBeforePlay() throws Exception {
		newPhone(24);
		// the first level of each mode: moves, time attack, blocks, escape, downfall, time and
		// moves, time and blocks, time and escape
		int[] levels = { 0, 2, 4, 6, 9, 20, 22, 24 };
		Set<Integer> goals = new HashSet<Integer>();
		for (int level : levels) {
			Vector<Object> presses = new Vector<Object>();
			for (int i = 0; i < level / 20 * 5 + level % 20 / 4; i++) {
				presses.add(DOWN);
			}
			for (int i = 0; i < level % 4; i++) {
				presses.add(RIGHT);
			}
			assertEquals(level, pick(presses.toArray()));
			while ("STATUS_TUTORIAL".equals(status())) {
				phone.key(LEFT_SOFT);
			}
			assertEquals("STATUS_STARTSCREEN", status());
			assertEquals(Level.gameMode, RMSObjects.game.getMode());
			int goal = text();
			assertNotEquals("a goal is written", blank(), goal);
			goals.add(goal);
		}
		assertEquals("each its own", levels.length, goals.size());
	}

	@Test
	public void aTutorialLevelShowsItsTutorialFirst() throws Exception {
		newPhone(1);
		toClassicPicker();
		phone.key(FIRE);
		phone.waitFor(ScreenGame.class);
		assertEquals("level 1", "STATUS_TUTORIAL", status());
		int controls = text();
		phone.key(LEFT_SOFT);
		assertEquals("STATUS_TUTORIAL", status());
		int moves = text();
		assertNotEquals("the controls, then the moves mode", controls, moves);
		phone.key(LEFT_SOFT);
		assertEquals("STATUS_STARTSCREEN", status());
		assertNotEquals(moves, text());

		// level 2 has none
		toMainMenu();
		toClassicPicker();
		phone.key(RIGHT);
		phone.key(FIRE);
		phone.waitFor(ScreenGame.class);
		assertEquals("STATUS_STARTSCREEN", status());
	}

	@Test
	public void aBonusLevelPlaysTheSameWay() throws Exception {
		newPhone(60);
		phone.waitFor(ScreenMenu.class);
		phone.tap(MENU_PLAY[0], MENU_PLAY[1]);
		phone.waitFor(ScreenSelectPack.class);
		phone.tap(PACK_BONUS[0], PACK_BONUS[1]);
		phone.waitFor(ScreenSelectBonusLevel.class);
		phone.key(FIRE);
		phone.waitFor(ScreenGame.class);
		assertEquals("STATUS_STARTSCREEN", status());
		// bonus level 1: 20 moves, three stars from 1500
		lay(Device.BOARD, 2000);
		MainCanvas.moveCounter = 19;
		phone.key(FIRE);
		drag(50, 58);
		waitUntil(() -> "STATUS_RESULTDIALOG".equals(status()));
		assertTrue(RMSObjects.game.isLevelDone());

		phone.key(LEFT_SOFT);
		phone.waitFor(ScreenSelectBonusLevel.class);
		Vector scores = RMSObjects.localScoresBonus.getScoresForGame(0);
		assertEquals(1, scores.size());
		assertEquals(3, ((PowV2ScoreItem) scores.elementAt(0)).scoreValue);
	}

	@Test
	public void aLevelStartedFromThePickerStartsWithNoMoveMade() throws Exception {
		playTheKnownBoard();
		drag(50, 58);
		waitUntil(() -> RMSObjects.game.getScore() >= 15 && ready());
		assertEquals(1, MainCanvas.moveCounter);

		toMainMenu();
		toClassicPicker();
		phone.key(FIRE);
		phone.waitFor(ScreenGame.class);
		assertEquals(0, MainCanvas.moveCounter);
	}

	@Test
	public void thePickerArrowsKeepTheSelectedLevelOnThePageShown() throws Exception {
		newPhone(24);
		// the arrow under the levels: page 2, whose first level is 21
		assertEquals(20, pick(PICKER_DOWN));
		// level 19, the third of the last row, and the down key: page 2
		assertEquals(20, pick(RIGHT, RIGHT, DOWN, DOWN, DOWN, DOWN, DOWN));
		// level 23, the third of the first row of page 2, and the up key: page 1
		assertEquals(0, pick(RIGHT, RIGHT, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, RIGHT, UP));
		// or the arrow over the levels
		assertEquals(0, pick(RIGHT, RIGHT, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, RIGHT, PICKER_UP));
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * A phone of a new program, whose saved progress is the given number of classic levels done,
	 * three stars each.
	 */
	private void newPhone(int levelsDone) throws Exception {
		phone = Device.start();
		// the statics that a new program starts with
		MainCanvas.controlsTut = 0;
		MainCanvas.moveCounter = 0;
		PowV2LocalScores scores = new PowV2LocalScores();
		for (int level = 0; level < levelsDone; level++) {
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.userName = Integer.toString(level);
			item.scoreValue = 3;
			scores.insertScoreItem(item, level);
		}
		assertTrue(new RMSConnect("jeScores", scores).save());
		assertTrue(new RMSConnect("jeScoresBonus", new PowV2LocalScores()).save());
		// fire skips the logo and the splash
		phone.key(FIRE);
		phone.key(FIRE);
		phone.waitFor(ScreenMenu.class);
	}

	private void toClassicPicker() throws Exception {
		phone.waitFor(ScreenMenu.class);
		phone.tap(MENU_PLAY[0], MENU_PLAY[1]);
		phone.waitFor(ScreenSelectPack.class);
		phone.tap(PACK_CLASSIC[0], PACK_CLASSIC[1]);
		phone.waitFor(ScreenSelectLevel.class);
	}

	/**
	 * Opens the level picker, presses the keys and taps the arrows given, and starts the level
	 * selected: its index.
	 */
	private int pick(Object... presses) throws Exception {
		if (phone.top() instanceof ScreenGame) {
			toMainMenu();
		}
		toClassicPicker();
		for (Object press : presses) {
			if (press instanceof int[]) {
				phone.tap(((int[]) press)[0], ((int[]) press)[1]);
			} else {
				phone.key((Integer) press);
			}
		}
		phone.key(FIRE);
		phone.waitFor(ScreenGame.class);
		return MainCanvas.slcLvl;
	}

	/** Starts the picker's level and leaves its tutorial, if it has one. */
	private void toStartScreen() throws Exception {
		phone.key(FIRE);
		phone.waitFor(ScreenGame.class);
		while ("STATUS_TUTORIAL".equals(status())) {
			phone.key(LEFT_SOFT);
		}
		assertEquals("STATUS_STARTSCREEN", status());
	}

	/** A new phone with no level done, playing level 1 on the known board. */
	private void playTheKnownBoard() throws Exception {
		newPhone(0);
		toClassicPicker();
		toStartScreen();
		lay(Device.BOARD, 0);
		phone.key(FIRE);
	}

	/** From a level's tutorial, start screen or play, through the in-game menu. */
	private void toMainMenu() throws Exception {
		while ("STATUS_TUTORIAL".equals(status())) {
			phone.key(LEFT_SOFT);
		}
		if ("STATUS_STARTSCREEN".equals(status())) {
			phone.key(FIRE);
		}
		phone.key(RIGHT_SOFT);
		phone.tap(GAME_MENU_MAIN_MENU[0], GAME_MENU_MAIN_MENU[1]);
		phone.key(LEFT_SOFT);
		phone.waitFor(ScreenMenu.class);
	}

	/** Presses on a jewel, drags onto another and lets go. */
	private void drag(int from, int to) throws Exception {
		phone.canvas.pointerPressed(x(from), y(from));
		phone.run(60);
		phone.canvas.pointerDragged(x(to), y(to));
		phone.run(60);
		phone.canvas.pointerReleased(x(to), y(to));
		phone.run(60);
	}

	private static int x(int cell) {
		return Game.rectGameArea.x + (cell % 8) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2;
	}

	private static int y(int cell) {
		return Game.rectGameArea.y + (cell / 8) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2;
	}

	private void waitUntil(BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			phone.run(40);
			if (condition.getAsBoolean()) {
				return;
			}
		}
		fail("not in time; the game is in " + status());
	}

	/** The board is still and waits for a move. */
	private boolean ready() {
		try {
			return saved().readInt() == 2;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The name of ScreenGame's status, e.g. STATUS_GAME. */
	private String status() {
		try {
			Object screen = phone.top();
			Field field = ScreenGame.class.getDeclaredField("status");
			field.setAccessible(true);
			int status = field.getInt(screen);
			for (Field constant : ScreenGame.class.getDeclaredFields()) {
				if (constant.getName().startsWith("STATUS_")) {
					constant.setAccessible(true);
					if (constant.getInt(null) == status) {
						return constant.getName();
					}
				}
			}
			return "" + status;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The time bar's ten-second steps gone. */
	private int step() throws Exception {
		Field field = ScreenGame.class.getDeclaredField("step");
		field.setAccessible(true);
		return field.getInt(phone.top());
	}

	/** Sets the level's time played, as a saved game that is loaded. */
	private void clock(long millis) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		RMSObjects.game.save(new DataOutputStream(bytes), null);
		byte[] save = bytes.toByteArray();
		ByteBuffer.wrap(save).putLong(12, millis);
		RMSObjects.game.load(new DataInputStream(new ByteArrayInputStream(save)), null);
	}

	/** What text() gives for a white screen. */
	private static int blank() {
		int hash = 0;
		for (int i = 0; i < Game.rectGameArea.height * 240; i++) {
			hash = hash * 31 + 0xFFFFFF;
		}
		return hash;
	}

	/** What the screen shows over the board, in short. */
	private int text() {
		phone.paint();
		int hash = 0;
		for (int y = Game.rectGameArea.y; y < Game.rectGameArea.y + Game.rectGameArea.height; y++) {
			for (int x = 0; x < 240; x++) {
				hash = hash * 31 + phone.pixel(x, y);
			}
		}
		return hash;
	}

	/** The game's save, with read methods for its first fields. */
	private static class Saved extends DataInputStream {
		Saved(byte[] bytes) {
			super(new ByteArrayInputStream(bytes));
		}

		/** status, mode, level, then the time in ms */
		long readTime() throws IOException {
			skipBytes(12);
			return readLong();
		}

		/** through the time, score, multiplicator, hint and progress to the selector */
		int readSelector() throws IOException {
			skipBytes(12 + 8 + 12 + 16 + 8);
			return readInt();
		}
	}

	private static final int HEADER = 12 + 8 + 12 + 16 + 8 + 8 + 1 + 4 + 1 + 4;

	private Saved saved() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		RMSObjects.game.save(new DataOutputStream(bytes), null);
		return new Saved(bytes.toByteArray());
	}

	private Jewel[] board() throws IOException {
		Saved in = saved();
		in.skipBytes(HEADER);
		Jewel[] board = new Jewel[Game.JEWELSCOUNT];
		for (int cell = 0; cell < Game.JEWELSCOUNT; cell++) {
			board[cell] = new Jewel();
			board[cell].load(in);
			in.readInt();
		}
		return board;
	}

	/**
	 * Puts the rows on the level's board, still, with the given score, as a saved game that is
	 * loaded; the board lands when play starts.
	 */
	private void lay(String[] rows, int score) throws IOException {
		Saved in = saved();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		in.readInt();
		out.writeInt(0); // status: the level's board landing
		out.writeInt(in.readInt()); // mode
		out.writeInt(in.readInt()); // level
		out.writeLong(in.readLong()); // time
		in.readInt();
		out.writeInt(score);
		out.writeInt(in.readInt()); // multiplicator
		in.readInt();
		out.writeInt(-1); // hint
		byte[] rest = new byte[8 + 8 + 4 + 4];
		in.readFully(rest); // progress
		out.write(rest);
		in.readInt();
		out.writeInt(27); // selector
		rest = new byte[HEADER - (12 + 8 + 12 + 16 + 8 + 4)];
		in.readFully(rest);
		out.write(rest);
		for (int cell = 0; cell < Game.JEWELSCOUNT; cell++) {
			new Jewel().load(in);
			Jewel jewel = new Jewel();
			jewel.setColor(rows[cell / 8].charAt(cell % 8) - '0');
			jewel.save(out);
			out.writeInt(in.readInt()); // plate
		}
		RMSObjects.game.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
	}
}
