/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): images held as java.awt images.
 */
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Image {

	final BufferedImage awtImage;

	private Image(BufferedImage img) {
		awtImage = img;
	}

	/** Reads a PNG from the application's resources, e.g. "/240x320/s.png". */
	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException(name);
		}
		try {
			BufferedImage read = ImageIO.read(in);
			if (read == null) {
				throw new IOException(name);
			}
			BufferedImage img = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
			img.getGraphics().drawImage(read, 0, 0, null);
			return new Image(img);
		} finally {
			in.close();
		}
	}

	/** A mutable, white image. */
	public static Image createImage(int width, int height) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, width, height);
		return new Image(img);
	}

	public Graphics getGraphics() {
		return new Graphics(awtImage);
	}

	public int getWidth() {
		return awtImage.getWidth();
	}

	public int getHeight() {
		return awtImage.getHeight();
	}

	/** The host's view of the pixels, for its window. */
	public BufferedImage getAwtImage() {
		return awtImage;
	}
}
