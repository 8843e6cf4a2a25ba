/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): MIDP drawing with its anchors and
 * transforms, carried out on a java.awt image.
 */
package javax.microedition.lcdui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.microedition.lcdui.game.Sprite;

/**
 * Carries out MIDP drawing on a java.awt image. drawString and drawRegion check the anchor and
 * shift the point by half or all of the text or image size, and drawRegion turns the region with
 * an AffineTransform before copying it.
 */
public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Graphics2D g2;
	private int clipX, clipY, clipWidth, clipHeight;
	private int color;
	private Font font = Font.getDefaultFont();

	/** A Graphics that draws on the whole of the given image; Image.getGraphics hands it out. */
	Graphics(java.awt.image.BufferedImage target) {
		g2 = target.createGraphics();
		setClip(0, 0, target.getWidth(), target.getHeight());
		setColor(0);
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		g2.setColor(new Color(color));
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = (f == null) ? Font.getDefaultFont() : f;
	}

	public Font getFont() {
		return font;
	}

	public void setClip(int x, int y, int width, int height) {
		clipX = x;
		clipY = y;
		clipWidth = Math.max(0, width);
		clipHeight = Math.max(0, height);
		g2.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public void clipRect(int x, int y, int width, int height) {
		int x2 = Math.min(clipX + clipWidth, x + width);
		int y2 = Math.min(clipY + clipHeight, y + height);
		int nx = Math.max(clipX, x);
		int ny = Math.max(clipY, y);
		setClip(nx, ny, x2 - nx, y2 - ny);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void fillRect(int x, int y, int width, int height) {
		g2.fillRect(x, y, width, height);
	}

	public void drawRect(int x, int y, int width, int height) {
		g2.drawRect(x, y, width, height);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g2.drawLine(x1, y1, x2, y2);
	}

	public void drawString(String str, int x, int y, int anchor) {
		checkAnchor(anchor, BASELINE);
		java.awt.FontMetrics fm = g2.getFontMetrics(font.awtFont);
		x -= offset(anchor, HCENTER, RIGHT, fm.stringWidth(str));
		if ((anchor & TOP) != 0 || (anchor & (BOTTOM | BASELINE)) == 0) {
			y += fm.getAscent();
		} else if ((anchor & BOTTOM) != 0) {
			y -= fm.getDescent();
		}
		g2.setFont(font.awtFont);
		g2.drawString(str, x, y);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_NONE, x, y, anchor);
	}

	/**
	 * A region that runs past the edges of the source image is drawn here as far as the image
	 * reaches, where MIDP throws IllegalArgumentException.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest,
			int anchor) {
		checkAnchor(anchor, VCENTER);
		AffineTransform t = transform(transform, width, height);
		boolean swap = t.getScaleX() == 0;
		xDest -= offset(anchor, HCENTER, RIGHT, swap ? height : width);
		yDest -= offset(anchor, VCENTER, BOTTOM, swap ? width : height);
		Graphics2D g = (Graphics2D) g2.create();
		g.translate(xDest, yDest);
		g.transform(t);
		g.drawImage(src.awtImage, 0, 0, width, height, xSrc, ySrc, xSrc + width, ySrc + height, null);
		g.dispose();
	}

	private static int offset(int anchor, int center, int far, int size) {
		if ((anchor & center) != 0) {
			return size / 2;
		}
		return ((anchor & far) != 0) ? size : 0;
	}

	/** MIDP refuses an anchor with two horizontal or two vertical parts, or a foreign one. */
	private static void checkAnchor(int anchor, int middle) {
		int h = anchor & (LEFT | HCENTER | RIGHT);
		int v = anchor & (TOP | middle | BOTTOM);
		if (anchor != 0 && (Integer.bitCount(h) != 1 || Integer.bitCount(v) != 1 || (h | v) != anchor)) {
			throw new IllegalArgumentException("anchor " + anchor);
		}
	}

	/** Maps a width x height region onto its place after a Sprite.TRANS_ transform. */
	public static AffineTransform transform(int transform, int w, int h) {
		switch (transform) {
		case Sprite.TRANS_ROT90: return new AffineTransform(0, 1, -1, 0, h, 0);
		case Sprite.TRANS_ROT180: return new AffineTransform(-1, 0, 0, -1, w, h);
		case Sprite.TRANS_ROT270: return new AffineTransform(0, -1, 1, 0, 0, w);
		case Sprite.TRANS_MIRROR: return new AffineTransform(-1, 0, 0, 1, w, 0);
		case Sprite.TRANS_MIRROR_ROT90: return new AffineTransform(0, -1, -1, 0, h, w);
		case Sprite.TRANS_MIRROR_ROT180: return new AffineTransform(1, 0, 0, -1, 0, h);
		case Sprite.TRANS_MIRROR_ROT270: return new AffineTransform(0, 1, 1, 0, 0, 0);
		default: return new AffineTransform();
		}
	}
}
