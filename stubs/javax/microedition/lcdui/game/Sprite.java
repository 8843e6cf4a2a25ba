/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): a Sprite with its frame grid, reference
 * pixel and transforms, with the MIDP meanings.
 */
package javax.microedition.lcdui.game;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	private final Image image;
	private final int frameWidth, frameHeight, columns, frameCount;
	private int frame;
	private int refX, refY;
	private int transform = TRANS_NONE;

	/** The frames are cut from the image left to right, then top to bottom. */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(frameWidth, frameHeight);
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0) {
			throw new IllegalArgumentException("frame " + frameWidth + "x" + frameHeight);
		}
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
	}

	public void setFrame(int sequenceIndex) {
		if (sequenceIndex < 0 || sequenceIndex >= frameCount) {
			throw new IndexOutOfBoundsException("frame " + sequenceIndex);
		}
		frame = sequenceIndex;
	}

	public final int getFrame() {
		return frame;
	}

	public int getRawFrameCount() {
		return frameCount;
	}

	public void defineReferencePixel(int x, int y) {
		refX = x;
		refY = y;
	}

	/** Places the sprite so that its reference pixel, as transformed, lies at (x, y). */
	public void setRefPixelPosition(int x, int y) {
		Point2D ref = transformedRef(transform);
		setPosition(x - (int) ref.getX(), y - (int) ref.getY());
	}

	public int getRefPixelX() {
		return x + (int) transformedRef(transform).getX();
	}

	public int getRefPixelY() {
		return y + (int) transformedRef(transform).getY();
	}

	/** The reference pixel keeps its place on the screen while the frame turns around it. */
	public void setTransform(int transform) {
		int rx = getRefPixelX();
		int ry = getRefPixelY();
		this.transform = transform;
		boolean swap = Graphics.transform(transform, frameWidth, frameHeight).getScaleX() == 0;
		width = swap ? frameHeight : frameWidth;
		height = swap ? frameWidth : frameHeight;
		setRefPixelPosition(rx, ry);
	}

	private Point2D transformedRef(int t) {
		AffineTransform at = Graphics.transform(t, frameWidth, frameHeight);
		Point2D p = at.transform(new Point2D.Double(refX + 0.5, refY + 0.5), null);
		return new Point2D.Double(Math.floor(p.getX()), Math.floor(p.getY()));
	}

	public final void paint(Graphics g) {
		g.drawRegion(image, (frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth, frameHeight,
				transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
