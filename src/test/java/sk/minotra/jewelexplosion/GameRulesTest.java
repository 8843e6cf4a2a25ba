package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenGame;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;

/**
 * The rules that Game rests on, with Game.update driven directly in steps of 40 ms, the phone's
 * frame. Boards are laid through the game's own saved-game format (Game.save and Game.load), so
 * that each case starts from a known board; new jewels that fall in from the top are random, so
 * the checks are on the cells below them.
 */
public class GameRulesTest {

	/** Game's status values, as save writes them. */
	private static final int INITLEVEL = 0;
	private static final int FALL = 1;
	private static final int READY = 2;
	private static final int DESTROY = 5;

	/** Game's lose reasons. */
	private static final int OUT_OF_MOVES = Game.LOSE_OUT_OF_MOVES;
	private static final int OUT_OF_TIME = Game.LOSE_OUT_OF_TIME;
	private static final int BUBBLE_ESCAPED = Game.LOSE_BUBBLE_ESCAPED;

	/** No line and no move: colours follow (row + 2 x column) mod 5. */
	private static final String[] NO_MOVE = {
			"02413024",
			"13024130",
			"24130241",
			"30241302",
			"41302413",
			"02413024",
			"13024130",
			"24130241" };

	private static Device phone;
	private Game game;

	@BeforeClass
	public static void onTheGameScreen() throws Exception {
		// Game draws with the game screen's sprites and sizes: the phone shows level 1, held at
		// its tutorial, which doesn't run the screen's own game.
		phone = Device.start();
		// fire skips the logo and the splash
		phone.key(-5);
		phone.key(-5);
		phone.waitFor(ScreenMenu.class);
		phone.tap(130, 97);
		phone.waitFor(ScreenSelectPack.class);
		phone.tap(130, 125);
		phone.waitFor(ScreenSelectLevel.class);
		phone.key(-5);
		phone.waitFor(ScreenGame.class);
	}

	@Test
	public void aLineOfThreeClearsAndScoresAndTheColumnsAboveFall() throws Exception {
		begin(level(0, Device.BOARD));

		swap(0, 1);
		runUntil(READY);
		assertEquals("a swap that makes no line is taken back", 0, now().jewels[0].getColor());
		assertEquals(2, now().jewels[1].getColor());
		assertEquals(0, game.getScore());
		assertEquals("and isn't a move", 0, MainCanvas.moveCounter);

		swap(50, 58);
		runUntil(DESTROY);
		Saved board = now();
		for (int cell = 56; cell <= 58; cell++) {
			assertTrue("cleared " + cell, destroyed(board, cell));
		}
		assertFalse(destroyed(board, 59));
		assertEquals("5 a jewel", 15, game.getScore());
		assertEquals(1, MainCanvas.moveCounter);

		runUntil(READY);
		board = now();
		// row 6 fell into row 7: 1 and 3, and the 1 that the swap put on 50
		assertEquals(1, board.jewels[56].getColor());
		assertEquals(3, board.jewels[57].getColor());
		assertEquals(1, board.jewels[58].getColor());
		assertEquals(3, board.jewels[59].getColor());
	}

	@Test
	public void aCascadeClearsAgainForMorePointsAndNoExtraMove() throws Exception {
		// as BOARD, with a 2 on 42: when 56-58 clear, 41 and 42 fall onto 49 and 50, beside the 2
		// on 51
		Saved level = level(0, Device.BOARD);
		level.jewels[42].setColor(2);
		begin(level);

		swap(50, 58);
		runUntil(DESTROY);
		assertEquals(15, game.getScore());
		runUntil(FALL);
		runUntil(DESTROY);
		Saved board = now();
		for (int cell = 49; cell <= 51; cell++) {
			assertTrue("cleared " + cell, destroyed(board, cell));
		}
		assertEquals("the second wave's multiplicator", 2, board.multiplicator);
		assertTrue("6 a jewel in the second wave: " + game.getScore(), game.getScore() >= 15 + 18);
		assertEquals(1, MainCanvas.moveCounter);
	}

	@Test
	public void longerLinesAndCrossingLinesLeaveABonusWhereTheJewelMoved() throws Exception {
		// four in a row: a bomb
		begin(level(0, row(Device.BOARD, 7, "00103241")));
		swap(50, 58);
		runUntil(DESTROY);
		Saved board = now();
		assertEquals(Jewel.BONUS_BOMB, board.jewels[58].getBonus());
		assertFalse(destroyed(board, 58));
		assertTrue(destroyed(board, 56) && destroyed(board, 57) && destroyed(board, 59));

		// five in a row: a colour clear
		String[] rows = row(row(Device.BOARD, 7, "00100241"), 5, "02013024");
		begin(level(0, rows));
		swap(50, 58);
		runUntil(DESTROY);
		board = now();
		assertEquals(Jewel.BONUS_SPECTRUM, board.jewels[58].getBonus());
		assertFalse(destroyed(board, 58));
		assertTrue(destroyed(board, 56) && destroyed(board, 57) && destroyed(board, 59) && destroyed(board, 60));

		// a row of three and a column of three through the same cell: a cross
		begin(level(0, rows));
		swap(59, 58);
		runUntil(DESTROY);
		board = now();
		assertEquals(Jewel.BONUS_CROSS, board.jewels[58].getBonus());
		assertFalse(destroyed(board, 58));
		assertTrue(destroyed(board, 56) && destroyed(board, 57) && destroyed(board, 42) && destroyed(board, 50));
	}

	@Test
	public void anLWhoseFiveLongRowEndsInColumn0KeepsItsSecondBonusInThatRow() throws Exception {
		// level 7: the clock runs out and the bubbles of colour 0 on 24 and 26 rise to 16 and 18,
		// which lines up 16-20 and, with 0 and 8, column 0
		Saved level = level(6, "02413024", "03024130", "20100241", "01041302", "41302413", "02413024",
				"13024130", "24130241");
		level.jewels[24].setBonus(Jewel.BONUS_ESCAPE);
		level.jewels[26].setBonus(Jewel.BONUS_ESCAPE);
		level.progressMain = 200;
		level.swappedPos = 27;
		begin(level);
		runUntil(DESTROY);
		Saved board = now();
		assertEquals(Jewel.BONUS_CROSS, board.jewels[16].getBonus());
		assertEquals(Jewel.BONUS_SPECTRUM, board.jewels[17].getBonus());
		assertEquals("the row above's last cell", Jewel.BONUS_NONE, board.jewels[15].getBonus());
	}

	@Test
	public void aBombInALineClearsItsNeighboursAndACrossItsRowAndColumn() throws Exception {
		Saved level = level(0, Device.BOARD);
		level.jewels[57].setBonus(Jewel.BONUS_BOMB);
		begin(level);
		swap(50, 58);
		runUntil(DESTROY);
		Saved board = now();
		for (int cell = 48; cell <= 50; cell++) {
			assertTrue("cleared " + cell, destroyed(board, cell));
			assertTrue("on fire " + cell, Flame.getFrame(cell) >= 0);
		}
		assertFalse(destroyed(board, 41));
		assertFalse(destroyed(board, 59));
		assertEquals("the line and the three above it", 6 * 5, game.getScore());

		level = level(0, Device.BOARD);
		level.jewels[57].setBonus(Jewel.BONUS_CROSS);
		begin(level);
		swap(50, 58);
		runUntil(DESTROY);
		board = now();
		for (int i = 0; i < 8; i++) {
			assertTrue("row 7, column " + i, destroyed(board, 56 + i));
			assertTrue("column 1, row " + i, destroyed(board, 1 + 8 * i));
		}
		assertFalse(destroyed(board, 48));
		assertFalse(destroyed(board, 50));
	}

	@Test
	public void aColourClearMovedOntoAJewelClearsEveryJewelOfThatColour() throws Exception {
		Saved level = level(0, Device.BOARD);
		level.jewels[0].setBonus(Jewel.BONUS_SPECTRUM);
		begin(level);
		swap(0, 1);
		runUntil(DESTROY);
		Saved board = now();
		assertTrue(destroyed(board, 0) && destroyed(board, 1));
		for (int cell = 2; cell < Game.JEWELSCOUNT; cell++) {
			assertEquals("cell " + cell, Device.BOARD[cell / 8].charAt(cell % 8) == '2', destroyed(board, cell));
		}
		assertTrue("the storm's bolts", Storm.getCount() > 0);
	}

	@Test
	public void twoBonusesSwappedIntoEachOtherGoOffTogether() throws Exception {
		Saved level = level(0, Device.BOARD);
		level.jewels[0].setBonus(Jewel.BONUS_SPECTRUM);
		level.jewels[1].setBonus(Jewel.BONUS_SPECTRUM);
		begin(level);
		swap(0, 1);
		runUntil(DESTROY);
		Saved board = now();
		for (int cell = 0; cell < Game.JEWELSCOUNT; cell++) {
			assertTrue("two colour clears clear the board: " + cell, destroyed(board, cell));
		}

		level = level(0, Device.BOARD);
		level.jewels[27].setBonus(Jewel.BONUS_BOMB);
		level.jewels[28].setBonus(Jewel.BONUS_BOMB);
		begin(level);
		swap(27, 28);
		runUntil(DESTROY);
		board = now();
		for (int cell = 0; cell < Game.JEWELSCOUNT; cell++) {
			boolean around = cell / 8 >= 2 && cell / 8 <= 4 && cell % 8 >= 2 && cell % 8 <= 5;
			assertEquals("two bombs clear the 3 x 3 around each: " + cell, around, destroyed(board, cell));
		}
	}

	@Test
	public void aBoardWithNoMoveLeftEndsTheLevel() throws Exception {
		load(level(0, NO_MOVE));
		runToEnd(5);
		assertTrue(game.isGameOver());
		assertEquals("no more moves", 12, game.getGameOverMessage());
	}

	@Test
	public void movesModeEndsWhenTheMovesAreMadeWonOnTheScore() throws Exception {
		// level 1: 15 moves, 550 points
		Saved level = level(0, Device.BOARD);
		level.score = 600;
		begin(level);
		MainCanvas.moveCounter = 14;
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isLevelDone());

		level = level(0, Device.BOARD);
		level.score = 0;
		begin(level);
		MainCanvas.moveCounter = 14;
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isGameOver());
		assertEquals(OUT_OF_MOVES, game.getLoseMode());
	}

	@Test
	public void timeAttackEndsWhenTheTimeIsUpWonOnTheScore() throws Exception {
		// level 3: 60 s, 650 points
		Saved level = level(2, Device.BOARD);
		level.timeElapsed = 59000;
		level.progressMain = 1000;
		level.score = 700;
		begin(level);
		runFor(800);
		assertFalse(game.isLevelDone() || game.isGameOver());
		runToEnd(5);
		assertTrue(game.isLevelDone());

		level = level(2, Device.BOARD);
		level.timeElapsed = 59000;
		level.progressMain = 1000;
		level.score = 600;
		begin(level);
		runToEnd(5);
		assertTrue(game.isGameOver());
		assertEquals(OUT_OF_TIME, game.getLoseMode());
	}

	@Test
	public void escapeModeWantsTheBubblesPoppedAndIsLostWhenOneEscapes() throws Exception {
		// level 7: 10 moves, 6 bubbles, 1350 points; a new level has a bubble in its bottom row
		Saved level = restart(6);
		assertEquals(1, bubbles(level, 56, 64));
		assertEquals(1, bubbles(level, 0, 64));
		level = level(6, Device.BOARD);

		// the last bubble is popped in a line on the last move
		level.jewels[57].setBonus(Jewel.BONUS_ESCAPE);
		level.progressSecondary = 5;
		level.score = 1100;
		begin(level);
		MainCanvas.moveCounter = 9;
		swap(50, 58);
		runUntil(DESTROY);
		assertEquals(6, Game.progressSecondary);
		assertEquals("250 a bubble", 1100 + 15 + 250, game.getScore());
		runToEnd(10);
		assertTrue(game.isLevelDone());

		// the clock runs out with a bubble in the top row
		level = level(6, Device.BOARD);
		level.jewels[3].setBonus(Jewel.BONUS_ESCAPE);
		level.progressMain = 200;
		begin(level);
		runToEnd(5);
		assertTrue(game.isGameOver());
		assertEquals(BUBBLE_ESCAPED, game.getLoseMode());
	}

	@Test
	public void aSwapThatIsTakenBackLeavesNoMoveToCountLater() throws Exception {
		// level 7: a bubble of colour 0 under cell 7, which rises beside the 0s on 5 and 6
		Saved level = level(6, Device.BOARD);
		level.jewels[15].setBonus(Jewel.BONUS_ESCAPE);
		level.progressMain = 1000;
		begin(level);
		swap(0, 1);
		runUntil(READY);
		runUntil(DESTROY);
		assertTrue(destroyed(now(), 7));
		assertEquals(0, MainCanvas.moveCounter);
	}

	@Test
	public void aLevelPlayedAgainStartsWithNoLossReason() throws Exception {
		// level 25, lost to an escaped bubble, played again and lost at its time-out, which
		// names no reason
		Saved timeUp = level(24, Device.BOARD);
		timeUp.timeElapsed = 29800;
		timeUp.progressMain = 3000;
		timeUp.progressSecondary = 3;
		timeUp.score = 1100;
		Saved escaped = level(24, Device.BOARD);
		escaped.jewels[3].setBonus(Jewel.BONUS_ESCAPE);
		escaped.progressMain = 200;
		begin(escaped);
		runToEnd(5);
		assertEquals(BUBBLE_ESCAPED, game.getLoseMode());

		game.restartGame(Level.gameMode, 1, Level.startScore, Level.colors);
		begin(timeUp);
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isGameOver());
		assertEquals(0, game.getLoseMode());
	}

	@Test
	public void escapeBubblesRiseARowAfterEachMove() throws Exception {
		Saved level = level(6, Device.BOARD);
		level.jewels[39].setBonus(Jewel.BONUS_ESCAPE);
		begin(level);
		swap(50, 58);
		runUntil(READY);
		assertEquals(Jewel.BONUS_ESCAPE, now().jewels[31].getBonus());
	}

	@Test
	public void downfallModeWantsTheStarsBroughtDownByTheLastMove() throws Exception {
		// level 10: 35 moves, 2 stars, 1400 points; a new level has a star in its top row
		Saved level = restart(9);
		assertEquals(1, stars(level, 0, 8));
		assertEquals(1, stars(level, 0, 64));
		level = level(9, Device.BOARD);

		// the star on 49 falls into the bottom row, which takes it
		level.jewels[49].setBonus(Jewel.BONUS_FALL);
		level.progressSecondary = 1;
		level.score = 1200;
		begin(level);
		MainCanvas.moveCounter = 34;
		swap(50, 58);
		runToEnd(10);
		assertEquals(2, Game.progressSecondary);
		assertTrue(game.isLevelDone());
		assertTrue("250 a star", game.getScore() >= 1200 + 15 + 250);

		level = level(9, Device.BOARD);
		level.progressSecondary = 1;
		level.score = 1200;
		begin(level);
		MainCanvas.moveCounter = 34;
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isGameOver());
		assertEquals(OUT_OF_MOVES, game.getLoseMode());
	}

	@Test
	public void blockModeWantsEveryPlateBrokenWhenTheMovesAreMade() throws Exception {
		// level 5: 12 moves, 400 points, plates on 26-29 and 34-37; a plate breaks under a cleared
		// jewel
		Saved level = level(4, Device.BOARD);
		assertEquals(8, Block.count());
		Arrays.fill(level.blocks, 0);
		level.blocks[57] = 1;
		level.score = 500;
		begin(level);
		MainCanvas.moveCounter = 11;
		swap(50, 58);
		runToEnd(10);
		assertEquals(0, Block.getValue(57));
		assertTrue(game.isLevelDone());

		level = level(4, Device.BOARD);
		level.score = 500;
		begin(level);
		MainCanvas.moveCounter = 11;
		swap(50, 58);
		runToEnd(10);
		assertEquals(8, Block.count());
		assertTrue(game.isGameOver());
		assertEquals(OUT_OF_MOVES, game.getLoseMode());

		// the last plate broken with 6 moves left ends the level, with 100 points for each
		level = level(4, Device.BOARD);
		Arrays.fill(level.blocks, 0);
		level.blocks[57] = 1;
		level.score = 500;
		begin(level);
		MainCanvas.moveCounter = 5;
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isLevelDone());
		assertTrue("" + game.getScore(), game.getScore() >= 500 + 15 + 600);
	}

	@Test
	public void timeAndBlocksModeWantsEveryPlateBrokenWhenTheTimeIsUp() throws Exception {
		// level 23: 45 s, 700 points; the plates broken early, the level still runs to the time
		Saved level = level(22, Device.BOARD);
		Arrays.fill(level.blocks, 0);
		level.blocks[57] = 1;
		level.timeElapsed = 43000;
		level.progressMain = 2000;
		level.score = 800;
		begin(level);
		swap(50, 58);
		runUntil(READY);
		assertEquals(0, Block.count());
		assertFalse(game.isLevelDone());
		runToEnd(5);
		assertTrue(game.isLevelDone());

		level = level(22, Device.BOARD);
		level.timeElapsed = 44000;
		level.progressMain = 1000;
		level.score = 800;
		begin(level);
		runToEnd(5);
		assertTrue(game.isGameOver());
		assertEquals(OUT_OF_TIME, game.getLoseMode());
	}

	@Test
	public void timeAndEscapeModeIsDecidedAtTheFirstMoveAfterTheTime() throws Exception {
		// level 25: 30 s, 4 bubbles, 1050 points
		Saved level = level(24, Device.BOARD);
		level.timeElapsed = 29800;
		level.progressMain = 3000;
		level.progressSecondary = 4;
		level.score = 1100;
		begin(level);
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isLevelDone());

		level = level(24, Device.BOARD);
		level.timeElapsed = 29800;
		level.progressMain = 3000;
		level.progressSecondary = 3;
		level.score = 1100;
		begin(level);
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isGameOver());

		// with no move made, a goal missed when the time is up is enough to lose
		level = level(24, Device.BOARD);
		level.timeElapsed = 30500;
		level.progressMain = 100;
		level.progressSecondary = 4;
		level.score = 500;
		begin(level);
		runToEnd(5);
		assertTrue(game.isGameOver());
	}

	@Test
	public void timeAndMovesModeWantsTheMovesMadeWhenTheTimeIsUp() throws Exception {
		// level 21: 60 s, at least 12 moves, 1000 points
		Saved level = level(20, Device.BOARD);
		level.timeElapsed = 59000;
		level.progressMain = 1000;
		level.score = 1100;
		begin(level);
		MainCanvas.moveCounter = 12;
		runToEnd(5);
		assertTrue(game.isLevelDone());

		level = level(20, Device.BOARD);
		level.timeElapsed = 59000;
		level.progressMain = 1000;
		level.score = 1100;
		begin(level);
		MainCanvas.moveCounter = 11;
		runToEnd(5);
		assertTrue(game.isGameOver());
		assertEquals(OUT_OF_MOVES, game.getLoseMode());
	}

	@Test
	public void aMovesLevelWhoseCountIsPastItsMovesEndsAtTheNextSettle() throws Exception {
		// level 1: 15 moves, but 15 already counted, as a count that a level began with
		begin(level(0, Device.BOARD));
		MainCanvas.moveCounter = 15;
		swap(50, 58);
		runToEnd(10);
		assertTrue(game.isGameOver());
		assertEquals(OUT_OF_MOVES, game.getLoseMode());
	}

	@Test
	public void timeAndEscapeAddsTheBonusesOnTheBoardOnceWhenItsTimeIsUp() throws Exception {
		// level 25: 30 s; the bubbles' clock runs out 100 ms into the 30th second, with every
		// bubble popped, enough points and a bomb (50) on the board
		Saved level = level(24, Device.BOARD);
		level.jewels[0].setBonus(Jewel.BONUS_BOMB);
		level.timeElapsed = 29500;
		level.progressMain = 600;
		level.progressSecondary = 4;
		level.score = 1100;
		begin(level);
		runToEnd(2);
		assertTrue(game.isLevelDone());
		assertEquals(1100 + 50, game.getScore());
		assertEquals("the points played, as the result shows them", 1100, game.getScore() - game.getBombScore());
	}

	// ---------------------------------------------------------------------------------------

	/** A level's game after restartGame, as ScreenGame starts it, with the given board. */
	private Saved level(int index, String... rows) throws IOException {
		Saved level = restart(index);
		for (int cell = 0; cell < Game.JEWELSCOUNT; cell++) {
			Jewel jewel = new Jewel();
			jewel.setColor(rows[cell / 8].charAt(cell % 8) - '0');
			level.jewels[cell] = jewel;
		}
		level.status = INITLEVEL;
		return level;
	}

	/** A level's game as restartGame leaves it, with its board still to land. */
	private Saved restart(int index) throws IOException {
		Level.getLevel(index);
		MainCanvas.moveCounter = 0;
		MainCanvas.moveCheck = false;
		game = new Game();
		boolean blocks = Level.gameMode == Level.TYPE_BLOCKER || Level.gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS;
		game.restartGame(Level.gameMode, blocks ? Level.blockShape : 1, Level.startScore, Level.colors);
		return now();
	}

	/** Lays the board, still, and lets it land. */
	private void begin(Saved level) throws IOException {
		level.selectorPos = 27;
		level.hint = -1;
		load(level);
		runUntil(READY);
	}

	/** Taps a jewel and then its neighbour, as ScreenGame passes taps on the board. */
	private void swap(int from, int to) {
		tap(from);
		tap(to);
	}

	private void tap(int cell) {
		game.pointerPressed(Game.rectGameArea.x + (cell % 8) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
				Game.rectGameArea.y + (cell / 8) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2);
	}

	private void step() {
		game.update(40);
	}

	private void runUntil(int status) throws IOException {
		for (int frame = 0; frame < 2000; frame++) {
			step();
			if (now().status == status) {
				return;
			}
		}
		fail("no status " + status + ", but " + now().status);
	}

	/** Runs at most the given seconds of play, until the level is won or lost. */
	private void runToEnd(int seconds) {
		for (int frame = 0; frame < seconds * 25 && !game.isLevelDone() && !game.isGameOver(); frame++) {
			step();
		}
	}

	private void runFor(int millis) {
		for (int t = 0; t < millis; t += 40) {
			step();
		}
	}

	private static int bubbles(Saved board, int from, int to) {
		return count(board, Jewel.BONUS_ESCAPE, from, to);
	}

	private static int stars(Saved board, int from, int to) {
		return count(board, Jewel.BONUS_FALL, from, to);
	}

	private static int count(Saved board, int bonus, int from, int to) {
		int count = 0;
		for (int cell = from; cell < to; cell++) {
			if (board.jewels[cell].getBonus() == bonus) {
				count++;
			}
		}
		return count;
	}

	/** The rows with one row replaced. */
	private static String[] row(String[] rows, int row, String colours) {
		String[] copy = rows.clone();
		copy[row] = colours;
		return copy;
	}

	private static boolean destroyed(Saved board, int cell) {
		return board.jewels[cell].getResource() == Jewel.RES_FADE;
	}

	/** The game as its save writes it. */
	private static class Saved {
		int status, mode, level;
		long timeElapsed;
		int score, multiplicator, hint;
		long progressMain, progressMainFinal;
		int progressSecondaryFinal, progressSecondary, selectorPos, swappedPos;
		boolean dragged;
		int colors;
		boolean escapeSwap;
		int maxSpecialGems;
		Jewel[] jewels = new Jewel[Game.JEWELSCOUNT];
		int[] blocks = new int[Game.JEWELSCOUNT];
	}

	private Saved now() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		game.save(new DataOutputStream(bytes), null);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		Saved s = new Saved();
		s.status = in.readInt();
		s.mode = in.readInt();
		s.level = in.readInt();
		s.timeElapsed = in.readLong();
		s.score = in.readInt();
		s.multiplicator = in.readInt();
		s.hint = in.readInt();
		s.progressMain = in.readLong();
		s.progressMainFinal = in.readLong();
		s.progressSecondaryFinal = in.readInt();
		s.progressSecondary = in.readInt();
		s.selectorPos = in.readInt();
		s.swappedPos = in.readInt();
		s.dragged = in.readBoolean();
		s.colors = in.readInt();
		s.escapeSwap = in.readBoolean();
		s.maxSpecialGems = in.readInt();
		for (int cell = 0; cell < Game.JEWELSCOUNT; cell++) {
			s.jewels[cell] = new Jewel();
			s.jewels[cell].load(in);
			s.blocks[cell] = in.readInt();
		}
		return s;
	}

	private void load(Saved s) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(s.status);
		out.writeInt(s.mode);
		out.writeInt(s.level);
		out.writeLong(s.timeElapsed);
		out.writeInt(s.score);
		out.writeInt(s.multiplicator);
		out.writeInt(s.hint);
		out.writeLong(s.progressMain);
		out.writeLong(s.progressMainFinal);
		out.writeInt(s.progressSecondaryFinal);
		out.writeInt(s.progressSecondary);
		out.writeInt(s.selectorPos);
		out.writeInt(s.swappedPos);
		out.writeBoolean(s.dragged);
		out.writeInt(s.colors);
		out.writeBoolean(s.escapeSwap);
		out.writeInt(s.maxSpecialGems);
		for (int cell = 0; cell < Game.JEWELSCOUNT; cell++) {
			s.jewels[cell].save(out);
			out.writeInt(s.blocks[cell]);
		}
		game.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
	}
}
