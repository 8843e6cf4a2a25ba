package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;

import sk.minotra.jewelexplosion.screen.ScreenMenu;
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

	private static BufferedImage image(String name) throws Exception {
		return ImageIO.read(StartTest.class.getResource(name));
	}
}
