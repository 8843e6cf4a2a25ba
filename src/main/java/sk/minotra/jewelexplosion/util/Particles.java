package sk.minotra.jewelexplosion.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A fixed pool of short-lived particles. A particle is either a square of one colour or one frame
 * of a sprite, centred on its position. Velocity and acceleration are in eighths of a pixel per
 * update: each update adds the acceleration to the velocity and the velocity to the position, and
 * takes one from the life; at 0 the particle is gone. Each particle belongs to a layer, and paint
 * draws one layer at a time. When the pool is full, a new particle replaces the oldest.
 */
public class Particles {

	private static final int MAX_PARTICLES = 256;
	private static final int SHIFT = 3;

	private static int[] posX = new int[MAX_PARTICLES];
	private static int[] posY = new int[MAX_PARTICLES];
	private static int[] velX = new int[MAX_PARTICLES];
	private static int[] velY = new int[MAX_PARTICLES];
	private static int[] accX = new int[MAX_PARTICLES];
	private static int[] accY = new int[MAX_PARTICLES];
	private static int[] size = new int[MAX_PARTICLES];
	private static int[] color = new int[MAX_PARTICLES];
	private static Sprite[] sprite = new Sprite[MAX_PARTICLES];
	private static int[] frame = new int[MAX_PARTICLES];
	private static int[] life = new int[MAX_PARTICLES];
	private static int[] layer = new int[MAX_PARTICLES];
	private static int next = 0;

	/**
	 * A square of size x size pixels in the colour 0xRRGGBB. x and y are in pixels.
	 */
	public static void createParticle(int x, int y, int vx, int vy, int ax, int ay, int sz,
			int rgb, int lifeTime, int layerId) {
		int i = add(x, y, vx, vy, ax, ay, lifeTime, layerId);
		size[i] = sz;
		color[i] = rgb;
		sprite[i] = null;
	}

	/**
	 * One frame of a sprite. A null sprite gives a particle that is never drawn.
	 */
	public static void createParticle(int x, int y, int vx, int vy, int ax, int ay, Sprite spr,
			int frm, int lifeTime, int layerId) {
		int i = add(x, y, vx, vy, ax, ay, lifeTime, layerId);
		size[i] = 0;
		sprite[i] = spr;
		frame[i] = frm;
	}

	private static int add(int x, int y, int vx, int vy, int ax, int ay, int lifeTime, int layerId) {
		int i = next;
		next = (next + 1) % MAX_PARTICLES;
		posX[i] = x << SHIFT;
		posY[i] = y << SHIFT;
		velX[i] = vx;
		velY[i] = vy;
		accX[i] = ax;
		accY[i] = ay;
		life[i] = lifeTime;
		layer[i] = layerId;
		return i;
	}

	public static void update() {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			if (life[i] > 0) {
				posX[i] += velX[i];
				posY[i] += velY[i];
				velX[i] += accX[i];
				velY[i] += accY[i];
				life[i]--;
				if (life[i] == 0) {
					sprite[i] = null;
				}
			}
		}
	}

	public static void paint(Graphics g, int layerId) {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			if (life[i] > 0 && layer[i] == layerId) {
				int x = posX[i] >> SHIFT;
				int y = posY[i] >> SHIFT;
				if (sprite[i] != null) {
					Sprite spr = sprite[i];
					spr.setFrame(frame[i]);
					spr.setPosition(x - (spr.getWidth() >> 1), y - (spr.getHeight() >> 1));
					spr.paint(g);
				} else if (size[i] > 0) {
					g.setColor(color[i]);
					g.fillRect(x - (size[i] >> 1), y - (size[i] >> 1), size[i], size[i]);
				}
			}
		}
	}

	public static void resetParticles() {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			life[i] = 0;
			sprite[i] = null;
		}
		next = 0;
	}
}
