/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): one display, whose current Displayable the
 * host shows in its window.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {

	private static final Display display = new Display();

	private Displayable current;

	public static Display getDisplay(MIDlet m) {
		return display;
	}

	public void setCurrent(Displayable d) {
		current = d;
		if (d instanceof Canvas) {
			((Canvas) d).repaint();
		}
	}

	public Displayable getCurrent() {
		return current;
	}
}
