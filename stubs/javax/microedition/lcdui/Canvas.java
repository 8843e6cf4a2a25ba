/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): a Canvas that the host paints and feeds
 * with key and pointer events. Repaints are handed to the host's window.
 */
package javax.microedition.lcdui;

import inlogic.android.app.InlogicMidletActivity;

public abstract class Canvas extends Displayable {

	protected Canvas() {
	}

	protected abstract void paint(Graphics g);

	public final void repaint() {
		InlogicMidletActivity.repaint(this);
	}

	public final void serviceRepaints() {
		InlogicMidletActivity.serviceRepaints(this);
	}

	public void setFullScreenMode(boolean mode) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
