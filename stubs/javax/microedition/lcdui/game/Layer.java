/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host).
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;

/**
 * Holds a layer's position and size, with no visibility flag, unlike MIDP's Layer, which offers
 * setVisible and isVisible.
 */
public abstract class Layer {

	int x, y, width, height;

	Layer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public abstract void paint(Graphics g);
}
