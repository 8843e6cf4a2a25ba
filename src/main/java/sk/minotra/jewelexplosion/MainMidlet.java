/*
 * Entry point of the MIDlet. The constructor reads a stored tracker flag, marks the device family
 * from the package name, and registers the screen sizes the app supports along with size
 * replacements. startApp creates the single MainCanvas on the first call; on later calls it
 * resumes the canvas through showNotify. Every call starts a fresh game loop. pauseApp passes the
 * pause to hideNotify, and quitApp stops music before ending the MIDlet.
 */
package sk.minotra.jewelexplosion;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import sk.minotra.jewelexplosion.powV2.PowV2c2mTracker;

public class MainMidlet extends MIDlet {

	public static MainMidlet singleton = null;

	public static MainCanvas mainCanvas = null;

	public MainMidlet() {

		// The field initializer further down runs before this body, so the loaded value is kept.
		sentMessages = loadTracker();

		singleton = this;
		// Detekcia na nook-a

		if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook")) {
			InlogicMidletActivity.bDisableWakeLock = true;
			NOOK_DEV = true;
		}

		if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle")) {
			KINDLE_DEV = true;
		}

		InlogicMidletActivity.addSupportedResolution(240, 320);
		InlogicMidletActivity.addSupportedResolution(320, 480);
		InlogicMidletActivity.addSupportedResolution(360, 480);
		InlogicMidletActivity.addSupportedResolution(360, 640);
		InlogicMidletActivity.addSupportedResolution(480, 640);
		InlogicMidletActivity.addSupportedResolution(480, 800);
		InlogicMidletActivity.addSupportedResolution(480, 854);

		InlogicMidletActivity.addSupportedResolution(600, 1024);

		InlogicMidletActivity.addSupportedResolution(720, 1280);
		InlogicMidletActivity.addSupportedResolution(800, 1280);
		InlogicMidletActivity.addSupportedResolution(900, 1440);
		InlogicMidletActivity.addSupportedResolution(1080, 1920);

		// The last pair in each call is one of the sizes registered above.
		InlogicMidletActivity.addReplacementResolution(1280, 1836, 720, 1280);
		InlogicMidletActivity.addReplacementResolution(1080, 1776, 720, 1280);
		InlogicMidletActivity.addReplacementResolution(1440, 2392, 480, 854);

	}

	public static boolean NOOK_DEV = false;
	public static boolean KINDLE_DEV = false;

	/**
	 * In both branches the flag is set before save, and a missing record is created first.
	 */
	public static void saveTracker(boolean sent) {
		// open connection
		RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_TRACKER);

		// test if exists
		if (RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].isExist()) {
			PowV2c2mTracker.sentMessages = sent;

			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].save();
		} else {
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].create();

			PowV2c2mTracker.sentMessages = sent;
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].save();

		}

	}

	/**
	 * If no record exists, the current value of PowV2c2mTracker.sentMessages is returned and
	 * nothing is created.
	 */
	public static boolean loadTracker() {
		// open connection
		RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_TRACKER);

		// test if exists
		if (RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].isExist()) {
			// if load fails, create new
			if (!RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].load()) {
				// A record that fails to load is recreated, saved as false and read back, so false
				// is returned.
				RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].create();

				PowV2c2mTracker.sentMessages = false;
				RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].save();
				RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].load();
			} else {
				RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_TRACKER].load();
			}
		}

		return PowV2c2mTracker.sentMessages;
	}

	private boolean sentMessages = false;

	@Override
	protected void startApp() throws MIDletStateChangeException {
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas();

		} else {
			// Resumes the top screen if a pause interrupted it.
			mainCanvas.showNotify();
		}

		Display.getDisplay(this).setCurrent(mainCanvas);
		// Runs on every start. The new thread replaces mainThread, so the loop started earlier
		// stops.
		mainCanvas.startGame();
	}

	@Override
	protected void pauseApp() {
		mainCanvas.hideNotify();
	}

	@Override
	public void destroyApp(final boolean unconditional) {
	}

	public void requestLink(String link) {
		// Any failure to open the link is ignored.
		try {
			platformRequest(link);
		} catch (Exception e) {
			;
		}
	}

	public static void quitApp() {

		// Music is stopped before the MIDlet is destroyed. destroyApp does nothing here.
		MainCanvas.soundManager.Stop();

		singleton.destroyApp(true);
		singleton.notifyDestroyed();

	}
}
