/*
 * Drives the main menu, instructions, about and quit screens through a Device with key codes and
 * pointer events, the way a player would. Results are read three ways: the screen on top, pixel
 * scans for placeholder colours, and the PreparedText lines that screens hold, reached by
 * reflection. The row and arrow helpers find positions from those colours, so taps follow the
 * drawn layout instead of fixed coordinates. Expected texts come straight from the resource files,
 * and links handed to the device are caught from what the program prints.
 */
package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import inlogic.android.app.InlogicMidletActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenAbout;
import sk.minotra.jewelexplosion.screen.ScreenInstructions;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenRealyQuit;
import sk.minotra.jewelexplosion.screen.ScreenSelectLevel;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;
import sk.minotra.jewelexplosion.text.PreparedText;

/**
 * The main menu and the screens it opens, worked by keys and taps as a player would.
 */
public class ScreensTest {

	/**
	 * The frame that every tap point and pixel scan below uses; row scans run over y from 0 to H.
	 */
	private static final int W = 240;
	private static final int H = 320;
	/** The placeholder colours of the menu rows' borders, the selected one and the others. */
	private static final int SELECTED = 0xFF8000;
	private static final int UNSELECTED = 0xA0A0A0;
	/** The placeholder colour of the instructions' scroll arrows. */
	private static final int ARROW = 0x3070C0;
	/** The placeholder colour of the company logo. */
	private static final int LOGO = 0x505050;

	/**
	 * Select on the first menu row opens the pack picker, and select there opens the level picker,
	 * so both open with their first item focused.
	 */
	@Test
	public void aPackIsPickedWithKeys() throws Exception {
		Device phone = menu("en");
		phone.key(-5);
		phone.waitFor(ScreenSelectPack.class);
		phone.key(-5);
		phone.waitFor(ScreenSelectLevel.class);
	}

	/**
	 * The timeout makes a hang after the failed paint fail the test instead of stalling the whole
	 * run.
	 */
	@Test(timeout = 20000)
	public void aPaintThatFailsDoesNotHoldUpTheNextScreen() throws Exception {
		Device phone = menu("en");
		// With the logo freed, the menu's paint throws a NullPointerException, which the catch
		// below expects.
		Resources.freeImage(Resources.IMG_MENU_LOGO);
		try {
			phone.canvas.paint(phone.screen.getGraphics());
			fail("the menu paints without its logo");
		} catch (NullPointerException expected) {
		}
		// Press and release go straight to the canvas with no run in between, yet the pack picker
		// must already be on top afterwards.
		phone.canvas.keyPressed(-5);
		phone.canvas.keyReleased(-5);
		assertTrue(phone.top() instanceof ScreenSelectPack);
	}

	@Test
	public void theMenuIsWorkedWithKeys() throws Exception {
		Device phone = menu("en");
		// Rows count from 0 at Play; the tests use 1 for instructions, 2 for about and 3 as the
		// last row, where up from Play wraps to.
		assertEquals(0, selectedRow(phone));
		phone.key(-1);
		assertEquals("up from Play wraps to Sounds", 3, selectedRow(phone));
		phone.key(-2);
		assertEquals("down from Sounds wraps to Play", 0, selectedRow(phone));
		phone.key(-2);
		assertEquals(1, selectedRow(phone));
		phone.key(-5);
		assertTrue(phone.top() instanceof ScreenInstructions);
		phone.key(-7);
		assertTrue(phone.top() instanceof ScreenMenu);
		assertEquals("back on the item that led away", 1, selectedRow(phone));
		phone.key(-7);
		assertTrue(phone.top() instanceof ScreenRealyQuit);
	}

	@Test
	public void theMenuIsWorkedWithTaps() throws Exception {
		Device phone = menu("en");
		int[] rows = rowCentres(phone);
		// The taps aim at row centres measured from the drawn borders, so they stay valid if the
		// layout shifts.
		phone.tap(W / 2, rows[2]);
		assertTrue(phone.top() instanceof ScreenAbout);
		// The bottom-right corner backs out of about and instructions, and on the menu it asks to
		// quit.
		phone.tap(W - 10, H - 10);
		assertTrue(phone.top() instanceof ScreenMenu);
		phone.tap(W / 2, rows[1]);
		assertTrue(phone.top() instanceof ScreenInstructions);
		phone.tap(W - 10, H - 10);
		assertTrue(phone.top() instanceof ScreenMenu);
		phone.tap(W - 10, H - 10);
		assertTrue(phone.top() instanceof ScreenRealyQuit);
	}

	@Test
	public void aTapDraggedOffAnItemOpensNothing() throws Exception {
		Device phone = menu("en");
		int[] rows = rowCentres(phone);
		phone.canvas.pointerPressed(W / 2, rows[1]);
		// The release point is one row pitch below the last row, off every item: centres 100, 140,
		// 180 and 220 give 220 + 40 = 260.
		phone.canvas.pointerDragged(W / 2, rows[3] + (rows[3] - rows[2]));
		phone.canvas.pointerReleased(W / 2, rows[3] + (rows[3] - rows[2]));
		// Running the device lets any pending screen change take effect before the top screen is
		// checked.
		phone.run(100);
		assertTrue(phone.top() instanceof ScreenMenu);
		// Still pressed on letting go, the same item opens.
		phone.canvas.pointerPressed(W / 2, rows[1]);
		// A 10-pixel sideways drag stays inside the row, so the release still counts as on the
		// item.
		phone.canvas.pointerDragged(W / 2 + 10, rows[1]);
		phone.canvas.pointerReleased(W / 2 + 10, rows[1]);
		phone.run(60);
		assertTrue(phone.top() instanceof ScreenInstructions);
	}

	@Test
	public void instructionsOpenScrollByKeysAndByTheirArrowsAndGoBack() throws Exception {
		Device phone = menu("en");
		phone.key(-2);
		phone.key(-5);
		assertTrue(phone.top() instanceof ScreenInstructions);
		// This snapshot of the text area is the reference; comparing later snapshots with it shows
		// whether the text has scrolled.
		int[] first = textArea(phone);
		// At the top of the text, only the down arrow is drawn.
		assertFalse(arrowShown(phone, true));
		assertTrue(arrowShown(phone, false));

		phone.key(-2);
		assertFalse(Arrays.equals(first, textArea(phone)));
		assertTrue(arrowShown(phone, true));
		// One second held on up is enough to scroll back to the very top, where the up arrow goes
		// away again.
		hold(phone, -1, 1000);
		assertArrayEquals(first, textArea(phone));
		assertFalse(arrowShown(phone, true));

		int down = arrowY(phone, false);
		// The down arrow's centre y is pressed for 150 ms, a press long enough to scroll.
		phone.canvas.pointerPressed(W / 2, down);
		phone.run(150);
		phone.canvas.pointerReleased(W / 2, down);
		phone.run(60);
		assertFalse(Arrays.equals(first, textArea(phone)));
		int up = arrowY(phone, true);
		phone.canvas.pointerPressed(W / 2, up);
		phone.run(1000);
		phone.canvas.pointerReleased(W / 2, up);
		phone.run(60);
		assertArrayEquals(first, textArea(phone));

		phone.tap(W - 10, H - 10);
		assertTrue(phone.top() instanceof ScreenMenu);
	}

	@Test
	public void instructionsStopScrollingAtTheEndOfTheText() throws Exception {
		Device phone = menu("en");
		phone.key(-2);
		phone.key(-5);
		// The down arrow's y is read while it is still drawn; at the end of the text it
		// disappears, and arrowY would throw.
		int down = arrowY(phone, false);
		hold(phone, -2, 4000);
		int[] end = textArea(phone);
		assertFalse(arrowShown(phone, false));
		assertTrue(arrowShown(phone, true));
		phone.key(-2);
		phone.canvas.pointerPressed(W / 2, down);
		phone.run(150);
		phone.canvas.pointerReleased(W / 2, down);
		phone.run(60);
		// Neither the extra key nor the press on the arrow's old spot moves the text past its end.
		assertArrayEquals(end, textArea(phone));
		// Back up a little, and the way down shows again.
		phone.key(-1);
		assertTrue(arrowShown(phone, false));
	}

	@Test
	public void aboutShowsNameAndVersionHandsItsLinkAndGoesBack() throws Exception {
		Device phone = menu("en");
		phone.key(-2);
		phone.key(-2);
		phone.key(-5);
		ScreenAbout about = phone.waitFor(ScreenAbout.class);
		// The about text must be the descriptor's name in upper case, a comma, then its version,
		// as one prepared line.
		assertEquals(descriptor("MIDlet-Name").toUpperCase() + ", " + descriptor("MIDlet-Version"),
				shown(about, "preparedText"));

		assertTrue(printed(() -> phone.key(-5)).contains("platformRequest: http://"));
		// span insists the logo colour forms exactly one run down the centre column; a tap on its
		// middle hands out the link, and a tap 30 pixels below it does not.
		int[] logo = span(phone, W / 2, LOGO);
		assertTrue(printed(() -> phone.tap(W / 2, (logo[0] + logo[1]) / 2)).contains("platformRequest: http://"));
		assertFalse(printed(() -> phone.tap(W / 2, logo[1] + 30)).contains("platformRequest"));

		// Back prints no link, and the menu returns focused on About, row 2.
		assertFalse(printed(() -> phone.key(-7)).contains("platformRequest"));
		assertTrue(phone.top() instanceof ScreenMenu);
		assertEquals(2, selectedRow(phone));
	}

	@Test
	public void quitAsksNoReturnsToTheMenuAndYesEndsTheProgram() throws Exception {
		Device phone = menu("en");
		phone.key(-7);
		assertTrue(phone.top() instanceof ScreenRealyQuit);
		// Select on the quit question changes nothing; only the soft keys answer it.
		phone.key(-5);
		assertTrue(phone.top() instanceof ScreenRealyQuit);
		phone.key(-7);
		assertTrue(phone.top() instanceof ScreenMenu);
		// The activity's finishing flag is the sign that the program has ended.
		assertFalse(InlogicMidletActivity.DEFAULT_ACTIVITY.isFinishing());
		phone.key(-7);
		phone.key(-6);
		assertTrue(InlogicMidletActivity.DEFAULT_ACTIVITY.isFinishing());
	}

	@Test
	public void quitIsAnsweredByTapsAndADragChangesTheAnswer() throws Exception {
		Device phone = menu("en");
		phone.tap(W - 10, H - 10);
		phone.tap(W - 10, H - 10);
		assertTrue(phone.top() instanceof ScreenMenu);
		phone.tap(W - 10, H - 10);
		// Pressed on yes, slid over to no and let go there: no.
		phone.canvas.pointerPressed(10, H - 10);
		phone.canvas.pointerDragged(W - 10, H - 10);
		phone.canvas.pointerReleased(W - 10, H - 10);
		phone.run(60);
		assertTrue(phone.top() instanceof ScreenMenu);
		assertFalse(InlogicMidletActivity.DEFAULT_ACTIVITY.isFinishing());
		phone.tap(W - 10, H - 10);
		phone.tap(10, H - 10);
		assertTrue(InlogicMidletActivity.DEFAULT_ACTIVITY.isFinishing());
	}

	@Test
	public void theScreensShowTheTextsOfTheDevicesLanguage() throws Exception {
		Device phone = menu("es");
		// These text keys, as loaded for the Spanish locale, must equal the lines of the Spanish
		// file.
		for (int key : new int[] { 21, 22, 23, 26, 27, 28 }) {
			assertEquals(csr("es", key), Resources.resTexts[Resources.TEXT_MAIN].getHashedString(key));
		}
		phone.key(-2);
		phone.key(-5);
		ScreenInstructions instructions = phone.waitFor(ScreenInstructions.class);
		assertEquals(csr("es", 22), shown(instructions, "title"));
		String text = shown(instructions, "preparedText");
		// Keys 1, 17 and 18 together make the instructions. Whitespace and the file's literal
		// backslash-n are stripped from both sides, because line breaking changes them.
		assertEquals((csr("es", 1) + csr("es", 17) + csr("es", 18)).replaceAll("\\\\n|\\s", ""),
				text.replaceAll("\\s", ""));
		// A \n of the file breaks the line.
		assertTrue(text, lines(instructions, "preparedText").contains(csr("es", 18).split("\\\\n")[0]));
		phone.key(-7);
		phone.key(-2);
		phone.key(-5);
		assertEquals(csr("es", 23), shown(phone.waitFor(ScreenAbout.class), "title"));
		phone.key(-7);
		// The first back leaves about for the menu; the second one opens the quit question.
		phone.key(-7);
		assertEquals(csr("es", 2), shown(phone.waitFor(ScreenRealyQuit.class), "title"));
	}

	/** A new phone in the given language, past the logo and the splash, at the main menu. */
	private static Device menu(String language) throws Exception {
		// The locale is set before start so that the program loads the texts of that language.
		Locale.setDefault(new Locale(language));
		Device phone = Device.start();
		// The two selects get past the logo and then the splash.
		phone.key(-5);
		phone.key(-5);
		phone.waitFor(ScreenMenu.class);
		return phone;
	}

	private static void hold(Device phone, int code, long millis) throws Exception {
		phone.canvas.keyPressed(code);
		phone.run(millis);
		phone.canvas.keyReleased(code);
		// The extra 60 ms lets the release take effect before the caller looks at the screen.
		phone.run(60);
	}

	/** The runs of one colour down the column x, each as its first and last y. */
	private static List<int[]> runs(Device phone, int x, int colour) {
		List<int[]> runs = new ArrayList<int[]>();
		for (int y = 0; y < H; y++) {
			if (phone.pixel(x, y) == colour) {
				// A new run starts when the last run doesn't end on the row above: pixels at y 5,
				// 6, 7 and 12 give [5,7] and [12,12].
				if (runs.isEmpty() || runs.get(runs.size() - 1)[1] != y - 1) {
					runs.add(new int[] { y, y });
				}
				runs.get(runs.size() - 1)[1] = y;
			}
		}
		return runs;
	}

	private static int[] span(Device phone, int x, int colour) {
		List<int[]> runs = runs(phone, x, colour);
		assertEquals(1, runs.size());
		return runs.get(0);
	}

	/** The menu rows' borders down the column x = 30, two lines a row, in the order drawn. */
	private static List<int[]> borders(Device phone) {
		List<int[]> lines = new ArrayList<int[]>();
		for (int y = 0; y < H; y++) {
			int p = phone.pixel(30, y);
			// Each entry holds the last y of a band of border colour and the colour of that band's
			// first pixel; four rows with a top and a bottom border make the eight bands asserted
			// below.
			if ((p == SELECTED || p == UNSELECTED) && (lines.isEmpty() || lines.get(lines.size() - 1)[0] != y - 1)) {
				lines.add(new int[] { y, p });
			} else if (p == SELECTED || p == UNSELECTED) {
				lines.get(lines.size() - 1)[0] = y;
			}
		}
		assertEquals(8, lines.size());
		return lines;
	}

	/** The highlighted row of the menu, Play being 0, or -1 for none. */
	private static int selectedRow(Device phone) {
		List<int[]> lines = borders(phone);
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i)[1] == SELECTED) {
				// Bands pair up by row, so bands 4 and 5 belong to row 2.
				return i / 2;
			}
		}
		return -1;
	}

	private static int[] rowCentres(Device phone) {
		List<int[]> lines = borders(phone);
		int[] centres = new int[4];
		for (int i = 0; i < 4; i++) {
			// A row's centre lies halfway between its two border bands: bands ending at 100 and
			// 130 give 115.
			centres[i] = (lines.get(2 * i)[0] + lines.get(2 * i + 1)[0]) / 2;
		}
		return centres;
	}

	/** The instructions' up arrow, above the middle of the screen, or the down one, below it. */
	private static boolean arrowShown(Device phone, boolean up) {
		for (int[] r : runs(phone, W / 2, ARROW)) {
			// An arrow counts as the up one when its run starts above y = 160, half of H.
			if ((r[0] < H / 2) == up) {
				return true;
			}
		}
		return false;
	}

	/** The middle y of the shown arrow. */
	private static int arrowY(Device phone, boolean up) {
		for (int[] r : runs(phone, W / 2, ARROW)) {
			if ((r[0] < H / 2) == up) {
				return (r[0] + r[1]) / 2;
			}
		}
		throw new AssertionError("no arrow");
	}

	/** The pixels between the instructions' title bar and its arrows. */
	private static int[] textArea(Device phone) {
		// Reads rows 60 to 249 across the full width into one array of 240 × 190 pixels.
		return phone.screen.getAwtImage().getRGB(0, 60, W, 190, null, 0, W);
	}

	/** The lines of a PreparedText that a screen draws. */
	private static List<String> lines(Object screen, String field) throws Exception {
		Field f = screen.getClass().getDeclaredField(field);
		f.setAccessible(true);
		Field lines = PreparedText.class.getDeclaredField("lines");
		lines.setAccessible(true);
		List<String> text = new ArrayList<String>();
		// PreparedText keeps its lines as a Vector of char arrays.
		for (Object line : (Vector) lines.get(f.get(screen))) {
			text.add(new String((char[]) line));
		}
		return text;
	}

	private static String shown(Object screen, String field) throws Exception {
		return String.join("\n", lines(screen, field));
	}

	/** A line of the app descriptor, read as the host reads it. */
	private static String descriptor(String name) throws Exception {
		for (String line : read("/app.jad").split("\n")) {
			if (line.startsWith(name + ":")) {
				// Returns the value after "name:" without surrounding spaces.
				return line.substring(name.length() + 1).trim();
			}
		}
		throw new AssertionError(name);
	}

	/** The text of a key as written in /lang/<language>/m.csr. */
	private static String csr(String language, int key) throws Exception {
		for (String line : read("/lang/" + language + "/m.csr").split("\n")) {
			// Matching key + "=" keeps key 2 from matching a line such as "21=…"; the text is
			// everything after the first '='.
			if (line.startsWith(key + "=")) {
				return line.substring(line.indexOf('=') + 1).trim();
			}
		}
		throw new AssertionError(key);
	}

	private static String read(String name) throws Exception {
		InputStream in = ScreensTest.class.getResourceAsStream(name);
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private interface Action {
		void run() throws Exception;
	}

	/** What the program prints while the action runs, e.g. the links that it hands the device. */
	private static String printed(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// System.out is restored in finally even if the action throws, so a failing test does not
		// leave output redirected.
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		// The captured bytes are decoded with the platform's default charset.
		return bytes.toString();
	}
}
