package sk.minotra.jewelexplosion;

import inlogic.android.app.InlogicMidletActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import sk.minotra.jewelexplosion.screen.IScreen;

/**
 * A phone for the tests: starts MainMidlet through the host's own start, paints into an offscreen
 * image and feeds key and pointer events to MainCanvas, as a player would. Saved data goes to a
 * folder of the test's own, which a later start may share to try a restart.
 */
public class Device {

	/**
	 * A board with no line and three moves, one colour a digit, row by row (cell = row * 8 +
	 * column): A, 50 down onto 58, lines up 56-58; B, 15 up onto 7, lines up 5-7; C, 43 right
	 * onto 44, lines up 28, 36 and 44 in column 4. Elsewhere no move: colours follow (row + 2 x
	 * column) mod 5.
	 */
	public static final String[] BOARD = {
			"02413004",
			"13024130",
			"24130241",
			"30241302",
			"41301413",
			"02413024",
			"13024130",
			"00130241" };

	public final MainCanvas canvas;
	public final Image screen;
	private RuntimeException paintFailure;

	private Device(int width, int height) throws Exception {
		MainMidlet.mainCanvas = null;
		InlogicMidletActivity.start(width, height);
		canvas = MainMidlet.mainCanvas;
		screen = Image.createImage(InlogicMidletActivity.canvasWidth, InlogicMidletActivity.canvasHeight);
		paint();
	}

	/** A new phone with nothing saved. */
	public static Device start() throws Exception {
		System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());
		return new Device(240, 320);
	}

	/** The program started again, on the same saved data. */
	public static Device restart() throws Exception {
		return new Device(240, 320);
	}

	public static Device start(int width, int height) throws Exception {
		System.setProperty("rms.dir", Files.createTempDirectory("rms").toString());
		return new Device(width, height);
	}

	/**
	 * The game thread may change a screen while it is painted, as on the phone, where the event
	 * thread drops such a paint; a paint that fails twice in a row is a fault.
	 */
	public void paint() {
		try {
			canvas.paint(screen.getGraphics());
			paintFailure = null;
		} catch (RuntimeException e) {
			if (paintFailure != null) {
				throw e;
			}
			paintFailure = e;
		}
	}

	public int pixel(int x, int y) {
		return screen.getAwtImage().getRGB(x, y) & 0xFFFFFF;
	}

	public IScreen top() throws Exception {
		Field f = MainCanvas.class.getDeclaredField("activeScreens");
		f.setAccessible(true);
		Vector screens = (Vector) f.get(canvas);
		return screens.isEmpty() ? null : (IScreen) screens.lastElement();
	}

	/** Lets the game run, painting as the phone would, until the top screen is of the given type. */
	public <T> T waitFor(Class<T> type) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			paint();
			IScreen top = top();
			if (type.isInstance(top)) {
				return type.cast(top);
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + ", but " + top());
	}

	/** Lets the game run for the given time. */
	public void run(long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			paint();
			Thread.sleep(20);
		}
	}

	public void key(int code) throws Exception {
		canvas.keyPressed(code);
		run(60);
		canvas.keyReleased(code);
		run(60);
	}

	public void tap(int x, int y) throws Exception {
		canvas.pointerPressed(x, y);
		run(60);
		canvas.pointerReleased(x, y);
		run(60);
	}
}
