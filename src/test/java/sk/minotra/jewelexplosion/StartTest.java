package sk.minotra.jewelexplosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
