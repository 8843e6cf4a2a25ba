package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenLanguage;
import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSplash;

/**
 * The start in the device's language, or, for a language that the game lacks, the player's pick
 * among the six flags.
 */
public class LanguageTest {

	private static final int W = 240;
	private static final int H = 320;

	@Test
	public void anotherLocaleShowsTheFlagsAndFrenchIsPickedByKeys() throws Exception {
		Device phone = start(new Locale("it"));
		assertTrue(phone.top() instanceof ScreenLanguage);
		List<int[]> flags = flags(phone);
		BufferedImage strip = ImageIO.read(LanguageTest.class.getResource("/240x320/language.png"));
		int fw = strip.getWidth() / 2;
		int fh = strip.getHeight() / 3;
		for (int i = 0; i < 6; i++) {
			int[] flag = flags.get(i);
			assertEquals(strip.getRGB((i % 2) * fw + fw / 2, (i / 2) * fh + fh / 2) & 0xFFFFFF,
					phone.pixel(flag[0], flag[1]));
		}
		phone.key(-2);
		phone.key(-5);
		assertTrue(phone.top() instanceof ScreenSplash);
		assertMenuIn(phone, "fr");
	}

	@Test
	public void theSlovakFlagIsPickedByATapAndATapDraggedOffAFlagPicksNothing() throws Exception {
		Device phone = start(new Locale("it"));
		int[] pt = flags(phone).get(4);
		phone.canvas.pointerPressed(pt[0], pt[1]);
		phone.canvas.pointerDragged(W / 2, pt[1]);
		phone.canvas.pointerReleased(W / 2, pt[1]);
		phone.run(60);
		assertTrue(phone.top() instanceof ScreenLanguage);
		int[] sk = flags(phone).get(5);
		phone.tap(sk[0], sk[1]);
		assertTrue(phone.top() instanceof ScreenSplash);
		assertMenuIn(phone, "sk");
	}

	@Test
	public void theKeysStayInsideTheFlags() throws Exception {
		Device phone = start(new Locale("it"));
		// From the first flag: up twice, down three times, left, right twice. The moves past an
		// edge stay put, and this ends on the sixth flag.
		for (int code : new int[] { -1, -1, -2, -2, -2, -3, -4, -4 }) {
			phone.key(code);
			assertTrue(phone.top() instanceof ScreenLanguage);
		}
		phone.key(-5);
		assertMenuIn(phone, "sk");
	}

	@Test
	public void aSupportedLocaleStartsAtTheSplashInItsLanguage() throws Exception {
		Device phone = start(Locale.GERMANY);
		assertTrue(phone.top() instanceof ScreenSplash);
		assertMenuIn(phone, "de");
	}

	private static Device start(Locale locale) throws Exception {
		Locale.setDefault(locale);
		return Device.start();
	}

	/** Skips the logo and the splash, and finds the menu's texts in the given language. */
	private static void assertMenuIn(Device phone, String language) throws Exception {
		phone.key(-5);
		phone.key(-5);
		phone.waitFor(ScreenMenu.class);
		String texts = read("/lang/" + language + "/m.csr");
		for (int key : new int[] { 21, 22, 23, 26, 27, 28 }) {
			assertTrue(key + " in " + language,
					texts.contains("\n" + key + "=" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(key) + "\n"));
		}
	}

	/**
	 * The middle of each flag, found as the coloured blocks down the left and the right half of
	 * the screen: the first, third and fifth flags on the left, the others on the right.
	 */
	private static List<int[]> flags(Device phone) {
		List<int[]> flags = new ArrayList<int[]>();
		for (int row = 0; row < 3; row++) {
			for (int x : new int[] { W / 4, 3 * W / 4 }) {
				int[] block = blocks(phone, x).get(row);
				flags.add(new int[] { x, (block[0] + block[1]) / 2 });
			}
		}
		return flags;
	}

	private static List<int[]> blocks(Device phone, int x) {
		List<int[]> blocks = new ArrayList<int[]>();
		for (int y = 0; y < H; y++) {
			if (phone.pixel(x, y) != 0xFFFFFF) {
				if (blocks.isEmpty() || blocks.get(blocks.size() - 1)[1] != y - 1) {
					blocks.add(new int[] { y, y });
				}
				blocks.get(blocks.size() - 1)[1] = y;
			}
		}
		assertEquals(3, blocks.size());
		return blocks;
	}

	private static String read(String name) throws Exception {
		InputStream in = LanguageTest.class.getResourceAsStream(name);
		try {
			return new String(in.readAllBytes(), "UTF-8").replace("\r", "");
		} finally {
			in.close();
		}
	}
}
