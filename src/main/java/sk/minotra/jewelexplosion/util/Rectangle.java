package sk.minotra.jewelexplosion.util;

/**
 * An area of the screen in pixels: x and y are its top left corner. Fields are public, and
 * screens move and resize rectangles by writing them.
 */
public class Rectangle {

	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * The left and top edges are inside, the right and bottom ones are not: a 10 x 10 rectangle at
	 * 0,0 contains 0,0 and 9,9 but not 10,10.
	 */
	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public int getCenterX() {
		return x + (width >> 1);
	}

	public int getCenterY() {
		return y + (height >> 1);
	}

	/**
	 * The first row below the rectangle, y + height.
	 */
	public int getBottom() {
		return y + height;
	}
}
