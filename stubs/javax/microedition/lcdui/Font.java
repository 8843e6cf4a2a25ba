/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): the device's system font, measured with
 * java.awt.
 */
package javax.microedition.lcdui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/**
 * Measures text with java.awt font metrics; getDefaultFont gives one fixed 12-point plain
 * sans-serif font, where a MIDP phone gives its own system font.
 */
public class Font {

	private static Font defaultFont;

	final java.awt.Font awtFont;
	private final FontMetrics metrics;

	private Font(java.awt.Font f) {
		awtFont = f;
		metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(f);
	}

	public static synchronized Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12));
		}
		return defaultFont;
	}

	public int getHeight() {
		return metrics.getHeight();
	}

	public int getBaselinePosition() {
		return metrics.getAscent();
	}

	public int stringWidth(String str) {
		return metrics.stringWidth(str);
	}

	public int charWidth(char ch) {
		return metrics.charWidth(ch);
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return metrics.charsWidth(ch, offset, length);
	}

	public int substringWidth(String str, int offset, int len) {
		return metrics.stringWidth(str.substring(offset, offset + len));
	}
}
