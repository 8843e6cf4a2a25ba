package sk.minotra.jewelexplosion.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.util.Rectangle;

/**
 * A text broken into lines that fit a width, drawn with a bitmap font or, when there is none, a
 * system font. prepareText breaks the text at '\n' and between words; a word longer than the
 * width is broken inside. drawText places the block of lines in a rectangle by an anchor, read
 * as GFont reads anchors, and clips to that rectangle.
 */
public class PreparedText {

	private GFont gFont;
	private Font font;
	private int fontColor = 0x000000;
	private int lineHeightCorrection = 0;
	/**
	 * One char[] per line.
	 */
	private Vector lines = new Vector();

	/**
	 * A null font, e.g. a font slot that failed to load, falls back to the default system font.
	 */
	public PreparedText(GFont gFont) {
		this.gFont = gFont;
		if (gFont == null) {
			font = Font.getDefaultFont();
		}
	}

	public PreparedText(Font font) {
		this.font = font;
	}

	/**
	 * The colour of a system font; a bitmap font keeps the colours of its image.
	 */
	public void setFontColor(int color) {
		fontColor = color;
	}

	/**
	 * Pixels added between two lines; a negative value packs the lines closer.
	 */
	public void setLineHeightCorrection(int correction) {
		lineHeightCorrection = correction;
	}

	/**
	 * Replaces the lines held so far. Spaces at the start and the end of each line are dropped, so
	 * " 1 " takes the room of "1". An empty text is one empty line.
	 */
	public void prepareText(String text, int width) {
		lines.removeAllElements();
		char[] chars = text.toCharArray();
		int length = chars.length;
		int start = skipSpaces(chars, 0);
		int lastSpace = -1;
		int i = start;
		while (i < length) {
			char c = chars[i];
			if (c == '\n') {
				addLine(chars, start, i);
				start = skipSpaces(chars, i + 1);
				lastSpace = -1;
				i = start;
				continue;
			}
			if (c == ' ') {
				lastSpace = i;
			}
			if (i > start && charsWidth(chars, start, i + 1 - start) > width) {
				if (lastSpace > start) {
					// break at the last space
					addLine(chars, start, lastSpace);
					start = skipSpaces(chars, lastSpace + 1);
				} else {
					// no space to break at, so the word is broken before this character
					addLine(chars, start, i);
					start = i;
				}
				lastSpace = -1;
				i = start;
				continue;
			}
			i++;
		}
		addLine(chars, start, length);
	}

	/**
	 * Lines times the line height, plus the correction between each two lines.
	 */
	public int getTextHeight() {
		int count = lines.size();
		if (count == 0) {
			return 0;
		}
		return count * getLineHeight() + (count - 1) * lineHeightCorrection;
	}

	/**
	 * offsetY scrolls the text up by that many pixels, e.g. to show its later lines in a rectangle
	 * that is too low for all of them.
	 */
	public void drawText(Graphics g, Rectangle rect, int offsetY, int anchor) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(rect.x, rect.y, rect.width, rect.height);

		int lineHeight = getLineHeight();
		int textHeight = getTextHeight();
		// The anchor places the block in the room that the rectangle leaves around it: none of it
		// for TOP or LEFT, half for a centre, all of it for BOTTOM or RIGHT.
		int y = rect.y - GFont.alignY(anchor, 0, rect.height - textHeight);
		y -= offsetY;

		if (gFont == null) {
			g.setFont(font);
			g.setColor(fontColor);
		}
		for (int i = 0; i < lines.size(); i++) {
			char[] line = (char[]) lines.elementAt(i);
			if (y + lineHeight > rect.y && y < rect.y + rect.height) {
				int x = rect.x - GFont.alignX(anchor, 0, rect.width - charsWidth(line, 0, line.length));
				if (gFont != null) {
					gFont.drawChars(g, line, 0, line.length, x, y, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawString(new String(line), x, y, Graphics.TOP | Graphics.LEFT);
				}
			}
			y += lineHeight + lineHeightCorrection;
		}

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	private int getLineHeight() {
		if (gFont != null) {
			return gFont.getHeight();
		}
		return font.getHeight();
	}

	private int charsWidth(char[] chars, int offset, int length) {
		if (gFont != null) {
			return gFont.charsWidth(chars, offset, length);
		}
		return font.charsWidth(chars, offset, length);
	}

	private static int skipSpaces(char[] chars, int start) {
		while (start < chars.length && chars[start] == ' ') {
			start++;
		}
		return start;
	}

	/**
	 * start is past any spaces; the spaces before end are dropped here.
	 */
	private void addLine(char[] chars, int start, int end) {
		while (end > start && chars[end - 1] == ' ') {
			end--;
		}
		char[] line = new char[end - start];
		System.arraycopy(chars, start, line, 0, line.length);
		lines.addElement(line);
	}
}
