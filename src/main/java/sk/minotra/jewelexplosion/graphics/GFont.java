package sk.minotra.jewelexplosion.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap font. Its glyphs sit side by side in one strip image, in the order of the characters
 * array, each as wide as its entry in the width table and as high as the image. A space, and any
 * character that the strip lacks, is a blank of spaceWidth. Every character moves the pen on by
 * its width plus spaceBetweenChar.
 * <p>
 * Anchors are the Graphics constants, read as the game uses them: LEFT, RIGHT and TOP as in MIDP;
 * HCENTER, or BASELINE without LEFT or RIGHT, centres horizontally; VCENTER, or BOTTOM together
 * with BASELINE, centres vertically; BOTTOM alone aligns the bottom. So 80 (TOP | BASELINE) is top
 * centre and 96 (BOTTOM | BASELINE) is the centre.
 */
public class GFont {

	private Image image;
	private char[] characters;
	private short[] widths;
	/**
	 * The x of each glyph in the strip.
	 */
	private int[] offsets;
	private int spaceBetweenChar;
	private int spaceWidth;

	/**
	 * widths may be longer than characters; the extra entries are not used.
	 */
	public GFont(Image image, char[] characters, short[] widths, short spaceBetweenChar, short spaceWidth) {
		this.image = image;
		this.characters = characters;
		this.widths = widths;
		this.spaceBetweenChar = spaceBetweenChar;
		this.spaceWidth = spaceWidth;

		offsets = new int[characters.length];
		int x = 0;
		for (int i = 0; i < characters.length; i++) {
			offsets[i] = x;
			x += widths[i];
		}
	}

	public int getHeight() {
		return image.getHeight();
	}

	public int stringWidth(char[] chars) {
		return charsWidth(chars, 0, chars.length);
	}

	/**
	 * The spacing after the last character is not counted.
	 */
	public int charsWidth(char[] chars, int offset, int length) {
		if (length <= 0) {
			return 0;
		}
		int width = 0;
		for (int i = offset; i < offset + length; i++) {
			width += charWidth(chars[i]) + spaceBetweenChar;
		}
		return width - spaceBetweenChar;
	}

	public void drawString(Graphics g, char[] chars, int x, int y, int anchor) {
		drawChars(g, chars, 0, chars.length, x, y, anchor);
	}

	public void drawChars(Graphics g, char[] chars, int offset, int length, int x, int y, int anchor) {
		x = alignX(anchor, x, charsWidth(chars, offset, length));
		y = alignY(anchor, y, getHeight());
		int height = getHeight();
		for (int i = offset; i < offset + length; i++) {
			int glyph = indexOf(chars[i]);
			if (glyph < 0) {
				x += spaceWidth + spaceBetweenChar;
			} else {
				if (widths[glyph] > 0) {
					g.drawRegion(image, offsets[glyph], 0, widths[glyph], height, Sprite.TRANS_NONE, x, y,
							Graphics.TOP | Graphics.LEFT);
				}
				x += widths[glyph] + spaceBetweenChar;
			}
		}
	}

	/**
	 * The left edge of something width wide that the anchor places at x.
	 */
	public static int alignX(int anchor, int x, int width) {
		if ((anchor & Graphics.LEFT) != 0) {
			return x;
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			return x - width;
		}
		if ((anchor & (Graphics.HCENTER | Graphics.BASELINE)) != 0) {
			return x - (width >> 1);
		}
		return x;
	}

	/**
	 * The top edge of something height high that the anchor places at y.
	 */
	public static int alignY(int anchor, int y, int height) {
		if ((anchor & Graphics.TOP) != 0) {
			return y;
		}
		if ((anchor & Graphics.VCENTER) != 0
				|| (anchor & (Graphics.BOTTOM | Graphics.BASELINE)) == (Graphics.BOTTOM | Graphics.BASELINE)) {
			return y - (height >> 1);
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			return y - height;
		}
		return y;
	}

	private int charWidth(char c) {
		int glyph = indexOf(c);
		if (glyph < 0) {
			return spaceWidth;
		}
		return widths[glyph];
	}

	private int indexOf(char c) {
		for (int i = 0; i < characters.length; i++) {
			if (characters[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
