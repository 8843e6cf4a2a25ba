/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): the base of what Display shows.
 */
package javax.microedition.lcdui;

public abstract class Displayable {

	public int getWidth() {
		return inlogic.android.app.InlogicMidletActivity.canvasWidth;
	}

	public int getHeight() {
		return inlogic.android.app.InlogicMidletActivity.canvasHeight;
	}
}
