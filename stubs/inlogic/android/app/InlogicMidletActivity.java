/*
 * Stand-in of the MIDP-on-Android bridge (the host): the bridge members that the game calls, and
 * the activity's part of the start. main reads the app descriptor, creates the MIDlet that it
 * names, picks the canvas size from the device's screen size (setting "screen", default 240x320)
 * and the registered resolutions, calls startApp and shows the current Canvas in a window. Mouse
 * and keys reach the canvas as pointer events and MIDP key codes; minimising the window calls
 * hideNotify, restoring it showNotify.
 */
package inlogic.android.app;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity {

	public static InlogicMidletActivity DEFAULT_ACTIVITY;

	public static boolean bDisableWakeLock = false;

	/** The size that the Canvas gets, picked by start. */
	public static int canvasWidth = 240;
	public static int canvasHeight = 320;

	private static final Vector supported = new Vector();
	private static final Vector replacements = new Vector();

	private static volatile javax.swing.JComponent window;
	private static Image screen;

	public boolean bScreenLocked = false;

	private final Properties descriptor;
	private boolean finishing;

	private InlogicMidletActivity(Properties descriptor) {
		this.descriptor = descriptor;
	}

	public String getPackageName() {
		String midlet = midletClassName();
		return midlet.substring(0, midlet.lastIndexOf('.'));
	}

	public static void addSupportedResolution(int width, int height) {
		supported.addElement(new int[] { width, height });
	}

	/** A device of deviceWidth x deviceHeight gets the graphics of width x height. */
	public static void addReplacementResolution(int deviceWidth, int deviceHeight, int width, int height) {
		replacements.addElement(new int[] { deviceWidth, deviceHeight, width, height });
	}

	public String getAppProperty(String key) {
		if ("locale".equals(key)) {
			return Locale.getDefault().toString();
		}
		return descriptor.getProperty(key);
	}

	/** notifyDestroyed: the program ends. */
	public void finish() {
		finishing = true;
		if (window != null) {
			System.exit(0);
		}
	}

	public boolean isFinishing() {
		return finishing;
	}

	private String midletClassName() {
		String midlet1 = descriptor.getProperty("MIDlet-1");
		return midlet1.substring(midlet1.lastIndexOf(',') + 1).trim();
	}

	/**
	 * Creates the MIDlet that the app descriptor names on a device of the given screen size and
	 * starts it. The window, where there is one, is set up by main.
	 */
	public static MIDlet start(int deviceWidth, int deviceHeight) throws Exception {
		Properties descriptor = new Properties();
		BufferedReader in = new BufferedReader(
				new InputStreamReader(InlogicMidletActivity.class.getResourceAsStream("/app.jad"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				descriptor.setProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
		in.close();

		DEFAULT_ACTIVITY = new InlogicMidletActivity(descriptor);
		supported.removeAllElements();
		replacements.removeAllElements();
		MIDlet midlet = (MIDlet) Class.forName(DEFAULT_ACTIVITY.midletClassName()).getDeclaredConstructor()
				.newInstance();
		pickCanvasSize(deviceWidth, deviceHeight);
		screen = Image.createImage(canvasWidth, canvasHeight);
		MIDlet.DEFAULT_MIDLET = midlet;
		call(midlet, "startApp");
		return midlet;
	}

	/**
	 * A replacement for the device's size wins; else the largest supported size that fits the
	 * device, else the smallest, turned to the device's orientation.
	 */
	private static void pickCanvasSize(int deviceWidth, int deviceHeight) {
		int shortSide = Math.min(deviceWidth, deviceHeight);
		int longSide = Math.max(deviceWidth, deviceHeight);
		int[] best = null;
		for (int i = 0; i < replacements.size(); i++) {
			int[] r = (int[]) replacements.elementAt(i);
			if (r[0] == shortSide && r[1] == longSide) {
				best = new int[] { r[2], r[3] };
			}
		}
		for (int i = 0; best == null && i < supported.size(); i++) {
			int[] s = (int[]) supported.elementAt(supported.size() - 1 - i);
			if (s[0] <= shortSide && s[1] <= longSide) {
				best = s;
			}
		}
		if (best == null) {
			best = supported.isEmpty() ? new int[] { shortSide, longSide } : (int[]) supported.elementAt(0);
		}
		boolean landscape = deviceWidth > deviceHeight;
		canvasWidth = landscape ? best[1] : best[0];
		canvasHeight = landscape ? best[0] : best[1];
	}

	/** Calls a Canvas or MIDlet method that MIDP keeps protected from other packages. */
	public static void call(Object target, String name, Object... args) {
		try {
			for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					if (m.getName().equals(name) && m.getParameterCount() == args.length) {
						m.setAccessible(true);
						m.invoke(target, args);
						return;
					}
				}
			}
		} catch (java.lang.reflect.InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Canvas current() {
		return (Canvas) Display.getDisplay(MIDlet.DEFAULT_MIDLET).getCurrent();
	}

	/** Canvas.repaint: the window paints the canvas again when it can. */
	public static void repaint(Canvas canvas) {
		if (window != null) {
			window.repaint();
		}
	}

	/** Canvas.serviceRepaints: a pending paint is done before this returns. */
	public static void serviceRepaints(Canvas canvas) {
		if (window == null) {
			return;
		}
		Runnable paint = new Runnable() {
			public void run() {
				window.paintImmediately(0, 0, canvasWidth, canvasHeight);
			}
		};
		if (EventQueue.isDispatchThread()) {
			paint.run();
		} else {
			try {
				EventQueue.invokeAndWait(paint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The MIDP key code of a desktop key, or 0 for a key that the phone doesn't have. */
	static int keyCode(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_UP: return -1;
		case KeyEvent.VK_DOWN: return -2;
		case KeyEvent.VK_LEFT: return -3;
		case KeyEvent.VK_RIGHT: return -4;
		case KeyEvent.VK_ENTER: case KeyEvent.VK_SPACE: return -5;
		case KeyEvent.VK_F1: return -6;
		case KeyEvent.VK_F2: case KeyEvent.VK_ESCAPE: return -7;
		}
		char ch = e.getKeyChar();
		return (ch >= '0' && ch <= '9') ? ch : 0;
	}

	public static void main(String[] args) throws Exception {
		String size = System.getProperty("screen", "240x320");
		int deviceWidth = Integer.parseInt(size.substring(0, size.indexOf('x')));
		int deviceHeight = Integer.parseInt(size.substring(size.indexOf('x') + 1));
		start(deviceWidth, deviceHeight);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				openWindow();
			}
		});
	}

	private static void openWindow() {
		final javax.swing.JFrame frame = new javax.swing.JFrame();
		final Set down = new HashSet();
		window = new javax.swing.JComponent() {
			protected void paintComponent(Graphics g) {
				Canvas canvas = current();
				if (canvas != null && screen != null) {
					call(canvas, "paint", screen.getGraphics());
					g.drawImage(screen.getAwtImage(), 0, 0, null);
				}
			}
		};
		window.setPreferredSize(new java.awt.Dimension(canvasWidth, canvasHeight));
		window.setFocusable(true);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				pointer("pointerPressed", e);
			}

			public void mouseDragged(MouseEvent e) {
				pointer("pointerDragged", e);
			}

			public void mouseReleased(MouseEvent e) {
				pointer("pointerReleased", e);
			}
		};
		window.addMouseListener(mouse);
		window.addMouseMotionListener(mouse);
		window.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int code = keyCode(e);
				if (code != 0 && current() != null && down.add(code)) {
					call(current(), "keyPressed", code);
				}
			}

			public void keyReleased(KeyEvent e) {
				int code = keyCode(e);
				if (code != 0 && current() != null && down.remove(code)) {
					call(current(), "keyReleased", code);
				}
			}
		});
		frame.addWindowListener(new WindowAdapter() {
			public void windowIconified(WindowEvent e) {
				if (current() != null) {
					call(current(), "hideNotify");
				}
			}

			public void windowDeiconified(WindowEvent e) {
				if (current() != null) {
					call(current(), "showNotify");
				}
			}
		});
		frame.setTitle(DEFAULT_ACTIVITY.getAppProperty("MIDlet-Name"));
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.add(window);
		frame.pack();
		frame.setVisible(true);
		window.requestFocusInWindow();
	}

	private static void pointer(String name, MouseEvent e) {
		if (current() != null) {
			call(current(), name, e.getX(), e.getY());
		}
	}
}
