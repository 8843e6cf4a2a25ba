package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import inlogic.android.app.InlogicMidletActivity;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenMenu;
import sk.minotra.jewelexplosion.screen.ScreenSelectPack;
import sk.minotra.jewelexplosion.screen.ScreenSplash;

public class StartTest {

	@Test
	public void theGameStartsAtTheLogoAndReachesTheMainMenu() throws Exception {
		Device phone = Device.start();
		assertTrue(phone.top() instanceof ScreenSplash);
		phone.waitFor(ScreenMenu.class);
		assertEquals(240, MainCanvas.WIDTH);
		assertEquals(320, MainCanvas.HEIGHT);
	}

	@Test
	public void aTapAndTheFireKeySkipTheCompanyLogoAndTheSplash() throws Exception {
		Device phone = Device.start();
		int splash = image("/240x320/s.png").getRGB(5, 5) & 0xFFFFFF;
		// The logo sits on white; only the fire key or a tap moves on.
		assertEquals(0xFFFFFF, phone.pixel(5, 5));
		phone.key(-7);
		phone.key(-1);
		assertEquals(0xFFFFFF, phone.pixel(5, 5));
		phone.tap(120, 160);
		assertEquals(splash, phone.pixel(5, 5));
		phone.key(-5);
		// Well before the splash's own three seconds are up.
		assertTrue(phone.top() instanceof ScreenMenu);
	}

	@Test
	public void aCallThatComesBeforeTheFirstPaintInterruptsNothing() throws Exception {
		System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());
		MainMidlet.mainCanvas = null;
		InlogicMidletActivity.start(240, 320);
		MainCanvas canvas = MainMidlet.mainCanvas;
		canvas.hideNotify();
		canvas.showNotify();
		// the first paint shows the logo, on white
		Image screen = Image.createImage(240, 320);
		canvas.paint(screen.getGraphics());
		assertEquals(0xFFFFFF, screen.getAwtImage().getRGB(5, 5) & 0xFFFFFF);
	}

	@Test
	public void aLandscapeScreenShowsTheRotationImageInsteadOfTheGame() throws Exception {
		Device phone = Device.start(320, 240);
		assertEquals(320, MainCanvas.WIDTH);
		assertEquals(240, MainCanvas.HEIGHT);
		// The game runs behind the image, on to the menu, and never shows.
		phone.waitFor(ScreenSplash.class);
		phone.key(-5);
		phone.key(-5);
		phone.waitFor(ScreenMenu.class);
		phone.run(200);
		BufferedImage rot = image("/320x240/rot.png");
		int w = rot.getWidth();
		int h = rot.getHeight();
		int x = (320 - w) / 2;
		int y = (240 - h) / 2;
		int colour = rot.getRGB(0, 0) & 0xFFFFFF;
		assertEquals(colour, phone.pixel(x, y));
		assertEquals(colour, phone.pixel(x + w - 1, y + h - 1));
		assertEquals(0, phone.pixel(x - 1, y));
		assertEquals(0, phone.pixel(x + w, y + h - 1));
		assertEquals(0, phone.pixel(x, y - 1));
		assertEquals(0, phone.pixel(x + w - 1, y + h));
		assertEquals(0, phone.pixel(0, 0));
		assertEquals(0, phone.pixel(319, 239));
	}

	/**
	 * The sizes that MainMidlet registers, each with art of its own, and a device that it replaces
	 * with one of them: device size, then canvas size.
	 */
	private static final int[][] SIZES = { { 240, 320 }, { 320, 480 }, { 360, 480 }, { 360, 640 },
			{ 480, 640 }, { 480, 800 }, { 480, 854 }, { 600, 1024 }, { 720, 1280 }, { 800, 1280 },
			{ 900, 1440 }, { 1080, 1920 }, { 1280, 1836, 720, 1280 } };

	@Test
	public void everySizeReachesTheMenuUprightAndTheRotationImageTurned() throws Exception {
		for (int[] size : SIZES) {
			int w = size[size.length - 2];
			int h = size[size.length - 1];
			Device phone = startFresh(size[0], size[1]);
			assertEquals(size[0] + "x" + size[1], w + "x" + h, MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT);
			skipToMenu(phone);
			// Play, the selected item, lies between the two lines of the selected border.
			int top = 0, bottom = h - 1;
			while (top < h && phone.pixel(w / 2, top) != 0xFF8000) {
				top++;
			}
			while (bottom > top && phone.pixel(w / 2, bottom) != 0xFF8000) {
				bottom--;
			}
			assertTrue(w + "x" + h + " shows no selected item", bottom - top > 2);
			phone.canvas.pointerPressed(w / 2, (top + bottom) / 2);
			phone.canvas.pointerReleased(w / 2, (top + bottom) / 2);
			phone.waitFor(ScreenSelectPack.class);

			phone = startFresh(size[1], size[0]);
			assertEquals(h + "x" + w, MainCanvas.WIDTH + "x" + MainCanvas.HEIGHT);
			skipToMenu(phone);
			phone.paint();
			assertEquals(image("/" + h + "x" + w + "/rot.png").getRGB(0, 0) & 0xFFFFFF, phone.pixel(h / 2, w / 2));
			assertEquals(0, phone.pixel(0, 0));
		}
	}

	/** Fire, pressed and let go at once, skips the company logo, then the splash. */
	private static void skipToMenu(Device phone) throws Exception {
		for (int i = 0; i < 2; i++) {
			phone.canvas.keyPressed(-5);
			phone.canvas.keyReleased(-5);
		}
		phone.waitFor(ScreenMenu.class);
	}

	/** A start on a new program: the art that an earlier start loaded is gone. */
	private static Device startFresh(int width, int height) throws Exception {
		Arrays.fill(Resources.resImgs, null);
		Arrays.fill(Resources.resSprs, null);
		Arrays.fill(Resources.resGFonts, null);
		return Device.start(width, height);
	}

	private static BufferedImage image(String name) throws Exception {
		return ImageIO.read(StartTest.class.getResource(name));
	}
}
