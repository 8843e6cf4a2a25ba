/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host).
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends Canvas {

	protected GameCanvas(boolean suppressKeyEvents) {
	}

	public void paint(Graphics g) {
	}
}
