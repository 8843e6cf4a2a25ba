package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;

/**
 * A screen on MainCanvas's stack. Every screen on the stack is updated and painted, bottom first;
 * key and pointer input and the interruption calls go only to the top one.
 */
public interface IScreen {

	/**
	 * Called before the screen joins the stack, so it loads and lays out here.
	 */
	public void beforeShow();

	/**
	 * Called when the screen leaves the stack, so it frees what beforeShow loaded.
	 */
	public void afterHide();

	/**
	 * lastRunLenght is the number of milliseconds since the previous update, at least
	 * MainCanvas.UPDATE_INTERVAL.
	 */
	public void update(long lastRunLenght);

	public void paint(Graphics g);

	/**
	 * Key codes are MIDP codes, or the touch codes that screens press through Keys.
	 */
	public void keyPressed(int keyCode);

	public void keyReleased(int keyCode);

	public void pointerPressed(int x, int y);

	public void pointerDragged(int x, int y);

	public void pointerReleased(int x, int y);

	/**
	 * The application is being hidden, e.g. by a call.
	 */
	public void beforeInteruption();

	/**
	 * The application is shown again after beforeInteruption.
	 */
	public void afterInteruption();
}
