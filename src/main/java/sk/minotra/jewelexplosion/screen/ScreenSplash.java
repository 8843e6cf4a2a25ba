/*
 * Runs the start-up splash sequence: a company logo, then a splash image, each shown for a fixed
 * time, and finally a switch to the main menu. beforeShow loads resources and starts in the logo
 * mode; update counts down modeDelay; nextMode swaps images and advances the mode. Key and pointer
 * handlers can call nextMode early. A third mode asks whether to enable music, using soft keys or
 * the two touch rectangles in rectItems. afterHide frees what beforeShow loaded.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Settings;
import sk.minotra.jewelexplosion.SoundSettings;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenSplash extends MetaScreen implements IScreen {
	private static final int MODE_ENABLE_MUSIC_QUESTION = 0;
	private static final int MODE_COMPANY_LOGO = 1;
	private static final int MODE_SPLASH = 2;

	/**
	 * Time in milliseconds each timed mode stays on screen before update advances it.
	 */
	private static final int MODE_TIME = 3 * 1000;
	private long modeDelay;

	private int resourceFrame = 0;
	private int repeats = 0;

	private int resourceFrame1 = 0;
	private int repeats1 = 0;

	private int mode;
	private int fkAnimationR = 0;
	private int fkAnimationL = 0;
	private int fkIconAnimationR = 0;
	private int fkIconAnimationL = 0;
	private int hideFkLAnimation = 0;
	private int hideFkRAnimation = 0;
	private int showFkRAnimation = 0;
	private int bodyAnimation2 = 0;
	private int bottomHide = 0;
	private int bottomAnimationS = 0;
	private int bottomAnimationH = 0;
	private int interuption = 0;
	private int topAnimation;
	private int bodyAnimation;
	boolean bottom = false;
	private boolean hide = false;
	private int kCode = 0;

	/**
	 * Indices into rectItems, not resource ids: slot 0 is the left "yes" area and slot 1 the right
	 * "no" area.
	 */
	private int COMP_ID_YES = 0;
	private int COMP_ID_NO = 1;

	private Rectangle rectItems[] = new Rectangle[2];
	private PreparedText title;
	private MainCanvas mainCanvas;

	/**
	 * The value returned by SoundSettings.load() is ignored here; beforeShow and nextMode read it
	 * again when they act on it.
	 */
	public ScreenSplash(MainCanvas mainCanvas) {

		this.mainCanvas = mainCanvas;
		SoundSettings.load();

	}

	/**
	 * Resources are loaded before initGraphics and calculatePosition because calculatePosition
	 * reads sprite sizes. The stored sound setting only switches sound on when load() returns
	 * exactly 1. The sequence always starts in the logo mode with a full MODE_TIME countdown.
	 */
	public void beforeShow() {
		isGameScreen = false;

		Resources.loadSprite(Resources.SPR_BUTON_BG);
		Resources.loadImage(Resources.IMG_INLOGIC_LOGO);

		modeDelay = MODE_TIME;
		mode = MODE_COMPANY_LOGO;

		Resources.loadImage(Resources.IMG_SOUNDS);
		Resources.loadImages(new int[] { 8, 9, 1 });
		Resources.loadSprites(new int[] { 18, 14, 13, 11, 12, 12, 12, 0 });
		Resources.loadGFont(Resources.GFONT_MNU);
		Resources.loadText(0);
		initGraphics(mainCanvas);

		if (SoundSettings.load() == 1) {
			MainCanvas.soundManager.SetSoundOn(true);
			System.out.println("sound oin");
		} else {
			MainCanvas.soundManager.SetSoundOn(false);
			System.out.println("sound off");

		}
		calculatePosition();
	}

	/**
	 * Frees the same resource indices beforeShow loaded, listed in a different order.
	 */
	public void afterHide() {
		Resources.freeSprite(Resources.SPR_BUTON_BG);
		Resources.freeImage(Resources.IMG_SOUNDS);
		Resources.freeImages(new int[] { 8, 9, 1 });
		Resources.freeSprites(new int[] { 14, 13, 18, 11, 12, 12, 12, 0 });
		Resources.freeGFont(Resources.GFONT_MNU);
		freeGraphics();

	}

	/**
	 * calculate() runs before rectDialog and the sprite sizes are read. Each touch rectangle is
	 * one and a half button widths wide and two button heights tall, at the bottom edge. With w2 =
	 * 40 and h2 = 20, "yes" is (0, HEIGHT-40, 60, 40) and "no" starts at x = WIDTH-60. The
	 * soft-key positions start just off-screen, to the left and right.
	 */
	public void calculatePosition() {
		calculate();
		int w = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		int w2 = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		int h2 = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();


		rectItems[COMP_ID_YES] = new Rectangle(0, MainCanvas.HEIGHT - 2 * h2,
				w2 + (w2 >> 1), 2 * h2);
		rectItems[COMP_ID_NO] = new Rectangle(MainCanvas.WIDTH - w2 - (w2 >> 1),
				MainCanvas.HEIGHT - 2 * h2, w2 + (w2 >> 1), (h2 << 1));

		this.fkAnimationR = this.mainCanvas.getWidth();
		this.fkAnimationL = 0 - w2;
		this.fkIconAnimationR = this.mainCanvas.getWidth() + (w2 >> 1)
				- (w >> 1);
		this.fkIconAnimationL = 0 - (w2 >> 1) - (w >> 1);
		showFkRAnimation = this.mainCanvas.getWidth() + w;
		hideFkRAnimation = this.mainCanvas.getWidth() - w;
		hideFkLAnimation = 0 - w;
		bottomAnimationH = bottomHide = this.mainCanvas.getHeight();
		bottomAnimationS = this.mainCanvas.getHeight() - h2;
		// bottomHide ends a quarter button height plus one button height above the bottom; with h2
		// = 20 that is height-25.
		this.bottomHide -= (h2 >> 2) + h2;

		topAnimation = 0 - Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		this.bodyAnimation = rectDialog.y + rectDialog.height;
		System.out.println("t");
		title = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		System.out.println("t1");
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SOUNDS),
				mainCanvas.getWidth());
		System.out.println("t2");

	}

	/**
	 * Stops all sound on interruption, whatever the mode.
	 */
	public void beforeInteruption() {
		if (mode == MODE_ENABLE_MUSIC_QUESTION) {
			MainCanvas.soundManager.Stop();
		}
		MainCanvas.soundManager.Stop();

	}

	/**
	 * Resumes the looping menu music, then stops it again while the music question is open.
	 */
	public void afterInteruption() {

		MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		if (mode == MODE_ENABLE_MUSIC_QUESTION) {
			MainCanvas.soundManager.Stop();

		}
	}

	/**
	 * lastRunLenght is subtracted from modeDelay each frame. The mode advances on the first update
	 * where modeDelay is already 0 or less. With 50 ms frames, 3000 reaches 0 after 60 updates and
	 * the 61st calls nextMode. In the music-question mode nothing happens until a handler has set
	 * hide.
	 */
	public void update(long lastRunLenght) {

		switch (mode) {
		case MODE_COMPANY_LOGO:
			if (modeDelay > 0) {
				modeDelay -= lastRunLenght;
			} else {
				nextMode();
			}
			break;
		case MODE_ENABLE_MUSIC_QUESTION:
			if (hide) {

				if (Keys.isFKRightCode(kCode)) {
					Settings.musicOn = false;
					MainCanvas.soundManager.SetSoundOn(false);
					nextMode();
					MainCanvas.music = false;
				} else if (Keys.isFKLeftCode(kCode)) {
					Settings.musicOn = true;
					MainCanvas.music = true;
					MainCanvas.soundManager.SetSoundOn(true);
					nextMode();

				}
			}
			break;

		case MODE_SPLASH:

			if (modeDelay > 0) {
				modeDelay -= lastRunLenght;
			} else {
				nextMode();
			}
			break;
		}
	}

	/**
	 * Each branch resets modeDelay and requests an immediate repaint, so the new mode is drawn
	 * before the next countdown. Leaving the splash frees its image, applies the stored sound
	 * setting (looping menu music only if it equals 1) and replaces this screen with the menu,
	 * with Play preselected.
	 */
	private void nextMode() {
		switch (mode) {
		case MODE_ENABLE_MUSIC_QUESTION:
			Resources.loadImage(Resources.IMG_INLOGIC_LOGO);
			Resources.loadSprite(Resources.SPR_MNU_FK);
			modeDelay = MODE_TIME;
			mode = MODE_SPLASH;
			mainCanvas.repaint();
			mainCanvas.serviceRepaints();

			break;
		case MODE_COMPANY_LOGO:
			Resources.freeImage(Resources.IMG_INLOGIC_LOGO);
			Resources.loadImage(Resources.IMG_SPLASH);
			modeDelay = MODE_TIME;
			mode = MODE_SPLASH;

			mainCanvas.repaint();
			mainCanvas.serviceRepaints();
			break;

		case MODE_SPLASH:
			Resources.freeImage(Resources.IMG_SPLASH);

			if (SoundSettings.load() == 1) {
				MainCanvas.soundManager.SetSoundOn(true);
				MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
			} else {
				MainCanvas.soundManager.SetSoundOn(false);
			}
			mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));

			mainCanvas.repaint();
			mainCanvas.serviceRepaints();
			break;
		}
	}

	/**
	 * Steps the value one pixel per iteration and asks for a repaint each step. It ends only on
	 * exact equality with 0, so it must start at or below 0.
	 */
	private void topAnimationShow() {
		while (topAnimation != 0) {
			topAnimation++;
			mainCanvas.repaint();
		}

	}

	private void topAnimationHide() {
		while (topAnimation != 0 - Resources.resSprs[Resources.SPR_TIME_BAR].getHeight()) {
			topAnimation--;
			mainCanvas.repaint();
		}

	}

	/**
	 * Moves bodyAnimation up and bodyAnimation2 down in lockstep until bodyAnimation equals
	 * rectDialog.y exactly.
	 */
	private void bodyAnimationShow() {
		while (bodyAnimation != rectDialog.y) {
			bodyAnimation--;
			bodyAnimation2++;
			mainCanvas.repaint();
		}

	}

	private void bodyAnimationHide() {
		while (bodyAnimation < bottomAnimationS) {
			bodyAnimation++;
			bodyAnimation2--;
			mainCanvas.repaint();

		}
		bottom = false;
	}

	/**
	 * Sets bottom to true once bottomHide has reached bottomAnimationS; bodyAnimationHide clears
	 * it.
	 */
	private void bottomAnimationShow() {
		while (bottomHide != bottomAnimationS) {

			bottomHide--;
			mainCanvas.repaint();

		}
		bottom = true;
	}

	private void bottomAnimationHide() {
		while (bottomHide != bottomAnimationH) {

			bottomHide++;
			mainCanvas.repaint();

		}

	}

	/**
	 * The button backgrounds slide in first and then the icons, with the left side moving only
	 * while it is still off-screen.
	 */
	private void fkAnimationShow() {
		while (this.fkAnimationR != this.mainCanvas.getWidth()
				- Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()) {
			fkAnimationR--;
			if (fkAnimationL < 0) {
				fkAnimationL++;
			}
			mainCanvas.repaint();
		}
		while (this.fkIconAnimationR != hideFkRAnimation) {

			fkIconAnimationR--;
			if (fkIconAnimationL != 0) {
				fkIconAnimationL++;
			}
			mainCanvas.repaint();
		}
	}

	/**
	 * Reverses fkAnimationShow: icons leave before backgrounds, and the left side stops at its
	 * off-screen limit.
	 */
	private void fkAnimationHide() {
		while (this.fkIconAnimationR != showFkRAnimation) {
			fkIconAnimationR++;

			if (fkIconAnimationL > hideFkLAnimation) {
				fkIconAnimationL--;
			}
			mainCanvas.repaint();
		}

		while (this.fkAnimationR != this.mainCanvas.getWidth()
				+ Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()) {
			fkAnimationR++;
			if (0 - Resources.resSprs[Resources.SPR_BUTON_BG].getWidth() < fkAnimationL) {
				fkAnimationL--;
			}
			mainCanvas.repaint();
		}

	}

	public void paintSoundBoby(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(this.rectDialog.x, this.rectDialog.y, this.rectDialog.width,
				this.rectDialog.height);
		g.drawImage(Resources.resImgs[Resources.IMG_SOUNDS],
				rectDialog.getCenterX(), rectDialog.getCenterY(), Graphics.HCENTER | Graphics.VCENTER);

	}

	/**
	 * One background sprite is drawn twice, once at each horizontal position, so its frame and
	 * position are reset before each paint. The icon uses frame 1 on the left and frame 2 on the
	 * right.
	 */
	public void paintSoundFk(Graphics g) {
		Sprite fkBg = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_MNU_FK];
		fkBg.setFrame(0);
		fkBg.setPosition(fkAnimationL, this.mainCanvas.getHeight()
				- fkBg.getHeight() - (fkBg.getHeight() >> 1));
		fkBg.paint(g);
		fk.setFrame(1);
		fk.setPosition(
				fkIconAnimationL,
				this.mainCanvas.getHeight() - fkBg.getHeight()
						+ fkBg.getHeight() / 2 - fk.getHeight() / 2);
		fk.paint(g);

		fkBg.setFrame(0);
		fkBg.setPosition(fkAnimationR, this.mainCanvas.getHeight()
				- fkBg.getHeight() - (fkBg.getHeight() >> 1));
		fkBg.paint(g);
		fk.setFrame(2);
		fk.setPosition(
				fkIconAnimationR,
				this.mainCanvas.getHeight() - fkBg.getHeight()
						+ fkBg.getHeight() / 2 - fk.getHeight() / 2);
		fk.paint(g);

	}

	/**
	 * Every mode first clips to and whitens the whole screen, so nothing from the previous mode
	 * remains. The splash image is anchored at the top-left corner and the logo at the centre.
	 */
	public void paint(Graphics g) {
		switch (mode) {
		case MODE_ENABLE_MUSIC_QUESTION:
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			paintSoundBoby(g);
			paintTop(g, title, 3);
			paintFK(g, true, true, 1, 2, true);
			break;
		case MODE_COMPANY_LOGO:
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			g.drawImage(Resources.resImgs[Resources.IMG_INLOGIC_LOGO], MainCanvas.WIDTH / 2,
					MainCanvas.HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);

			break;
		case MODE_SPLASH:
			g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			g.drawImage(Resources.resImgs[Resources.IMG_SPLASH], 0, 0,
					Graphics.LEFT | Graphics.TOP);

			break;
		}
	}

	public void keyPressed(int keyCode) {

	}

	/**
	 * The choice is made on release, not on press. In the timed modes, input mapped to action 5
	 * skips the rest of the countdown.
	 */
	public void keyReleased(int keyCode) {

		switch (mode) {
		case MODE_ENABLE_MUSIC_QUESTION:
			if (Keys.isFKLeftCode(keyCode)) {
				kCode = keyCode;
				hide = true;
				Settings.musicOn = true;
				MainCanvas.soundManager.SetSoundOn(true);
				nextMode();
			} else if (Keys.isFKRightCode(keyCode)) {
				kCode = keyCode;
				hide = true;
				Settings.musicOn = false;
				MainCanvas.soundManager.SetSoundOn(false);
				nextMode();
			}
			break;

		case MODE_COMPANY_LOGO:
		case MODE_SPLASH:
			if (Keys.isActionGeneratedByKey(5, keyCode)) {
				nextMode();
			}
			break;
		default:
			;
		}
	}

	/**
	 * Both rectangles are tested, and a hit calls nextMode straight away. In the timed modes a tap
	 * is recorded as key 12 so that pointerReleased can replay it.
	 */
	public void pointerPressed(int x, int y) {
		switch (mode) {
		case MODE_ENABLE_MUSIC_QUESTION:
		    System.out.println("som tu 1");
			for (int i = 0; i < rectItems.length; i++) {
	            System.out.println("som na pol ceste");
				if (rectItems[i].contains(x, y)) {
			        System.out.println("presiel som podmienkou");
					if (i == COMP_ID_YES) {
						hide = true;
						Settings.musicOn = true;
						MainCanvas.music = true;
						MainCanvas.soundManager.SetSoundOn(true);
						nextMode();
					} else if (i == COMP_ID_NO) {
						hide = true;
						Settings.musicOn = false;
						MainCanvas.soundManager.SetSoundOn(false);
						nextMode();
						MainCanvas.music = false;
					}
				}
			}
			break;

		case MODE_COMPANY_LOGO:
		case MODE_SPLASH:
			Keys.keyPressed(12);

			break;
		default:
			;
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		return;
	}

	/**
	 * A release inside a rectangle also calls nextMode, without setting hide. In the timed modes
	 * the tap is passed to keyReleased only if pointerPressed recorded key 12, and that state is
	 * then cleared.
	 */
	public void pointerReleased(int x, int y) {
		switch (mode) {
		case MODE_ENABLE_MUSIC_QUESTION:
			for (int i = 0; i < rectItems.length; i++) {
				if (rectItems[i].contains(x, y)) {
					if (i == COMP_ID_YES) {
						Settings.musicOn = true;
						MainCanvas.music = true;
						MainCanvas.soundManager.SetSoundOn(true);
						nextMode();
					} else if (i == COMP_ID_NO) {
						Settings.musicOn = false;
						MainCanvas.soundManager.SetSoundOn(false);
						nextMode();
						MainCanvas.music = false;
					}
				}
			}
			break;

		case MODE_COMPANY_LOGO:
		case MODE_SPLASH:
			if (Keys.isKeyPressed(12)) {
				keyReleased(12);
				Keys.keyReleased(12);

			}
			break;
		default:
			;
		}
	}

}
