/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): only the members that the game calls.
 * The application properties come from the app descriptor that InlogicMidletActivity reads.
 */
package javax.microedition.midlet;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {

	/** The running MIDlet, set by the host before startApp. */
	public static MIDlet DEFAULT_MIDLET;

	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** A descriptor attribute, or "locale", which answers the device's locale. */
	public final String getAppProperty(String key) {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getAppProperty(key);
	}

	/** Hands the address to the device; here it is printed. */
	public final boolean platformRequest(String url) {
		System.out.println("platformRequest: " + url);
		return false;
	}

	public final void notifyDestroyed() {
		InlogicMidletActivity.DEFAULT_ACTIVITY.finish();
	}
}
