/*
 * Runs a game as a stack of screens held in activeScreens. A loop thread calls update on every
 * screen at most once per UPDATE_INTERVAL. Paint draws the stack from bottom to top, and key and
 * pointer input goes to the top screen only. The first paint reads the real screen size, sets up
 * the graphics folders and pushes the first screen; until then the loop only asks for repaints.
 * Screen-stack changes pause painting and wait on the paintIn flag, so a screen is not hidden
 * while it is being drawn.
 */
package sk.minotra.jewelexplosion;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import sk.minotra.jewelexplosion.fx.SoundManager;
import sk.minotra.jewelexplosion.screen.IScreen;
import sk.minotra.jewelexplosion.screen.ScreenLanguage;
import sk.minotra.jewelexplosion.screen.ScreenSplash;
import sk.minotra.jewelexplosion.util.Keys;

public class MainCanvas extends GameCanvas implements Runnable {

	/**
	 * The minimum milliseconds between updates: 40 ms gives at most 25 updates per second.
	 */
	public static final int UPDATE_INTERVAL = 40;

	/**
	 * Shared by every instance, so setting it to a new thread makes any older loop thread leave
	 * its while loop at its next check.
	 */
	private static Thread mainThread;

	public static SoundManager soundManager;
	public static SoundManager soundsManager;

	public static int lastPointerPressedX = 0;
	public static int lastPointerPressedY = 0;

	public static int WIDTH = 0;
	public static int HEIGHT = 0;

	public static int WIDTH_FROM_DC = 0;
	public static int HEIGHT_FROM_DC = 0;
	public static int counterX = 0;
	public static int counterY = 0;

	public static int slcPack = 0;
	public static int slcLvl = 0;

	public static boolean music = false;

	public static int moveCounter = 0;

	public static boolean moveCheck = false;

	public static int controlsTut = 0;
	public static int ctrl = 0;
	public static boolean webControl = false;

	public static int totalStars = 0;
	public static int totalBonusStars = 0;

	public static boolean touchActivated = false;

	static {
		// The size the layout was designed for, kept in the _FROM_DC fields; for example it parses
		// to a width of 240 and a height of 320. WIDTH and HEIGHT are replaced by the real size on
		// the first paint.
		String fullCanvasSize = "240x320";
		try {
			WIDTH = WIDTH_FROM_DC = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
			HEIGHT = HEIGHT_FROM_DC = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
		} catch (Exception e) {
		}

	}

	private boolean bScreenSizeAdjusted;
	private boolean bSupported;
	public boolean interuptionIn;
	public long lLastRun;

	private volatile boolean paintIn;
	private volatile boolean paintPaused;

	private Vector activeScreens;

	public MainCanvas() {

		super(false);

		// Matching is by prefix, so "en_US" counts as English. Any other locale starts in English,
		// and the first paint has the player pick a language. The property must be present.
		String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");

		// Each check is ORed in, so bSupported is true if any one prefix matches.
		bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("es");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("pt");
		bSupported |= strDefaultLanguage.startsWith("sk");
		System.out.println("Jazyk: " + strDefaultLanguage);
		if (bSupported) {
			// Only the two-letter code is passed on, for example "de" from "de_AT".
			Resources.initLangDirs(strDefaultLanguage.substring(0, 2));
		} else {
			Resources.initLangDirs("en");
		}

		// Must exist before initCanvas starts the loop thread, which reads it.
		activeScreens = new Vector();

		initCanvas();

		Keys.canvas = this;

		soundManager = new SoundManager();
		soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);

		soundsManager = new SoundManager();
		SoundManager.LoadSfxList(Sounds.GAME_SOUND_FILES);

	}

	public void startGame() {
		mainThread = new Thread(this);
		mainThread.start();
	}

	private void initCanvas() {
		super.setFullScreenMode(true);
		// startGame later replaces this thread, and then this loop stops.
		mainThread = new Thread(this);
		mainThread.start();

		interuptionIn = false;
		paintIn = false;
		paintPaused = false;

		bScreenSizeAdjusted = false;
		lLastRun = 0;

	}

	/**
	 * Replaces the top screen and does nothing if the stack is empty, so it cannot be used to push
	 * the first screen.
	 */
	public void changeLastActiveScreen(final IScreen newScreen) {
		if (newScreen == null) {
			return;
		}

		if (activeScreens.size() == 0) {
			return;
		}

		Keys.resetAllPressedKeysAndActions();

		// Set before the wait so that paint either returns at once or has already set paintIn,
		// which the loop below then waits out.
		paintPaused = true;

		while (paintIn) {
			System.out.println("wait");
		}
		((IScreen) activeScreens.lastElement()).afterHide();
		activeScreens.removeElement(activeScreens.lastElement());

		newScreen.beforeShow();
		activeScreens.addElement(newScreen);

		paintPaused = false;
	}

	/**
	 * Does not pause painting. A paint already running counted the screens before this push, so
	 * the new screen is first drawn on the next paint.
	 */
	public void addActiveScreen(final IScreen screen) {
		if (screen == null) {
			return;
		}

		Keys.resetAllPressedKeysAndActions();

		screen.beforeShow();
		activeScreens.addElement(screen);
	}

	public void removeLastActiveScreen() {
		if (activeScreens.size() == 0) {
			return;
		}

		Keys.resetAllPressedKeysAndActions();

		paintPaused = true;

		while (paintIn) {
			System.out.println("wait");
		}

		((IScreen) activeScreens.lastElement()).afterHide();
		activeScreens.removeElement(activeScreens.lastElement());

		// Asks the VM to reclaim the hidden screen's resources before painting resumes.
		System.gc();

		paintPaused = false;
	}

	@Override
	public void hideNotify() {
		// The flag keeps repeated hide events from calling beforeInteruption twice. Before the first
		// paint has pushed a screen there is nothing to interrupt.
		if (!interuptionIn && activeScreens.size() > 0) {
			interuptionIn = true;
			soundManager.Stop();
			((IScreen) activeScreens.lastElement()).beforeInteruption();

			Keys.resetAllPressedKeysAndActions();

		}
	}

	@Override
	public void showNotify() {
		// interuptionIn stays set, so a later showNotify after unlocking still resumes the screen.
		if (InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {
			return;
		}

		if (interuptionIn) {
			interuptionIn = false;

			Keys.resetAllPressedKeysAndActions();

			((IScreen) activeScreens.lastElement()).afterInteruption();
			repaint();
		}
	}

	@Override
	public void run() {

		try {
			lLastRun = System.currentTimeMillis();

			while (Thread.currentThread() == mainThread) {
				Thread.yield();
				final long currentTime = System.currentTimeMillis();
				if ((currentTime - lLastRun) >= UPDATE_INTERVAL) {
					// Before the first paint no screen exists. Repainting gets paint to size the
					// canvas, and lLastRun is not moved here.
					if (!bScreenSizeAdjusted) {
						repaint();
					} else {

						// The size is read again each time: input on the event thread may remove a screen.
						for (int i = 0; i < activeScreens.size(); i++) {
							((IScreen) activeScreens.elementAt(i)).update(currentTime - lLastRun);
						}

						// Advanced only after an update, so the elapsed time passed to update is
						// always at least UPDATE_INTERVAL.
						lLastRun = currentTime;
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the loop for good.
			e.printStackTrace();
		}
	}

	@Override
	public void paint(final Graphics g) {
		// A stack change is under way, so nothing is drawn this time.
		if (paintPaused) {
			return;
		}

		if (!bScreenSizeAdjusted) {
			touchActivated = true;

			// The clip on the first paint is taken as the whole screen size.
			HEIGHT = g.getClipHeight();
			WIDTH = g.getClipWidth();

			Resources.initGraphicsDirs(WIDTH, HEIGHT);

			bScreenSizeAdjusted = true;

			addActiveScreen(bSupported ? new ScreenSplash(this) : new ScreenLanguage(this));
		}

		// True when the screen's orientation differs from the design size. With 240x320, a 320x240
		// screen is landscape against a portrait design, so only the rotation notice is drawn.
		if (((WIDTH_FROM_DC < HEIGHT_FROM_DC) && (WIDTH > HEIGHT)) || ((WIDTH_FROM_DC > HEIGHT_FROM_DC) && (WIDTH < HEIGHT))) {
			paintResRotation(g);
			return;
		}

		if (activeScreens.size() > 0) {
			// Brackets the drawing so that screen-stack changes can wait for it to finish. A change
			// that paused painting before the bracket opened is not waited for, so paint yields.
			paintIn = true;
			if (paintPaused) {
				paintIn = false;
				return;
			}

			// Clears to black under the screens, which then draw in white by default.
			g.setColor(0x000000);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor(Resources.COLOR_WHITE);

			int activeScreensCount = activeScreens.size();

			// A paint that fails still ends the bracket, or screen changes would wait for ever.
			try {
				for (int i = 0; i < activeScreensCount; i++) {
					((IScreen) activeScreens.elementAt(i)).paint(g);
				}
			} finally {
				paintIn = false;
			}
		}

	}

	private void paintResRotation(final Graphics g) {

		g.setClip(0, 0, WIDTH, HEIGHT);
		g.setColor(0x00000000);

		g.fillRect(0, 0, WIDTH, HEIGHT);

		// The first call only loads the image, so it is drawn from a later paint onward.
		if (Resources.resImgs[Resources.IMG_RES_ROTATION] == null) {
			Resources.loadImage(Resources.IMG_RES_ROTATION);
		} else {
			g.drawImage(Resources.resImgs[Resources.IMG_RES_ROTATION], WIDTH / 2, HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
		}

	}

	@Override
	public void keyPressed(final int keyCode) {

		// Keys records the press before the screen sees it.
		Keys.keyPressed(keyCode);
		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).keyPressed(keyCode);
		}
	}

	/**
	 * On release the screen is called first, and Keys records the release after it.
	 */
	private void onKeyReleased(final int keyCode) {
		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).keyReleased(keyCode);
		}
		Keys.keyReleased(keyCode);
	}

	@Override
	public void keyReleased(final int keyCode) {

		onKeyReleased(keyCode);
	}

	@Override
	public void pointerPressed(final int x, final int y) {
		// The pointer position is kept in statics so other classes can read it.
		touchActivated = true;
		lastPointerPressedX = x;
		lastPointerPressedY = y;

		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).pointerPressed(x, y);
		}
	}

	@Override
	public void pointerDragged(final int x, final int y) {

		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).pointerDragged(x, y);
		}
	}

	@Override
	public void pointerReleased(final int x, final int y) {

		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).pointerReleased(x, y);
		}
	}

}
