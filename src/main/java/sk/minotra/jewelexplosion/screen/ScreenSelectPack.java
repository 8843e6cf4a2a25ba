/*
 * Shows a pack-selection menu with a classic pack, a bonus pack and a back soft key, and opens the
 * matching level screen or returns to the main menu. beforeShow loads the sprites, images and
 * font, computes every rectangle, opens the score store and decides from the stored scores whether
 * the bonus pack is locked; paint and the input handlers depend on that state, so beforeShow must
 * run first. Key releases move the selection between the two packs or act on it. Touches are
 * matched against the item rectangles and turned into simulated key presses in Keys.
 * pointerReleased then forwards those presses to keyReleased, so touch and keys share one action
 * path.
 */
package sk.minotra.jewelexplosion.screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.RMSObjects;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenSelectPack extends MetaScreen implements IScreen {

	/**
	 * Component ids double as indexes into rectItems. The COMP_ID_NONE slot is never filled, so
	 * pointerPressed stops its scan there and pointerDragged checks for NONE before any lookup.
	 */
	public static final int COMP_ID_CLASSIC = 0;
	public static final int COMP_ID_BONUS = 1;
	private static final int COMP_ID_QUIT = 2;
	public static final int COMP_ID_NONE = 3;
	private static final int TOTAL_COMP_IDS = 4;

	// rectangle which idicates size of individual components
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	/**
	 * Band between the two soft-key columns, at x = soft-key width and as tall as the canvas; its
	 * width is the wrap width for pack labels.
	 */
	private Rectangle rectDialog;

	/**
	 * Vertical shift that centres the menu-icon sprite within the time-bar sprite's height.
	 */
	private int buttonOffset;
	// text of the pack button being painted
	PreparedText title;
	private int interuption = 0;
	private int resource = 0;
	private int resourceFrame = 0;
	private int repeats = 0;
	// points y on dialog
	private int logoAnimation = 0;
	private int fkAnimation = 0;
	private int fkIconAnimation = 0;
	private int buttonAnimationRight = 0;
	private int buttonAnimationLeft = 0;
	private int selectorAnimationRight = 0;
	private int selectorAnimationLeft = 0;
	// condition which prevents accidental pressed/released event
	private boolean activeButton = true;
	// if bonus pack is locked or not
	private boolean bonusLocked = true;
	private MainCanvas mainCanvas;
	/**
	 * Captured in beforeInteruption just before the sound is stopped.
	 */
	boolean soundWasOn = false;

	// number of scores in local high
	private int scoresCount = 0;
	// number of played levels of classic pack
	private int count = 0;
	// array of scores from classic pack
	private String[] levelStars = new String[60];
	//Animation cycle
	int cycle = 10;
	private boolean releasedTouch = false;
	int lastSelection;
	private int lastItem;
	private int pressedItem;

	/**
	 * The item that key and touch actions act on, while selectorCompId is the item drawn
	 * highlighted; both are set to COMP_ID_NONE after every touch release.
	 */
	private int selectedCompId;
	private int selectorCompId;

	/**
	 * lastItem and pressedItem read selectedCompId before it is assigned, so both start at its
	 * default 0, COMP_ID_CLASSIC. The static level and pack selections on MainCanvas are cleared
	 * on every construction.
	 */
	public ScreenSelectPack(MainCanvas canvas, int lastActive) {
		super();
		lastItem = selectedCompId;
		pressedItem = selectedCompId;
		MainCanvas.counterX = 0;
		MainCanvas.counterY = 0;
		MainCanvas.slcPack = 0;
		MainCanvas.slcLvl = 0;
		// sets MainCanvas - reference
		mainCanvas = canvas;
		// selected item on this screen: the pack that led here, so keys work from the start
		this.selectedCompId = lastActive;
		// item which was observed last
		this.selectorCompId = lastActive;

	}

	/**
	 * The sprites and font must be loaded before calculatePositions and PreparedText read their
	 * sizes. The score store is created when loading fails, and unlockBonusPack runs last so it
	 * sees the scores.
	 */
	@Override
	public void beforeShow() {
		isGameScreen = false;
		Resources.loadImages(new int[] { 9, 8, 6, 4 });
		Resources.loadSprites(new int[] { 13, 18, 11, 12, 0 });
		Resources.loadGFont(Resources.GFONT_MNU);
		initGraphics(mainCanvas);
		calculatePositions();
		title = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CLASSIC_PACK), rectDialog.width);

		RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_SCORES);
		if (!RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES]
				.load()) {
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES]
					.create();
		}

		unlockBonusPack();

	}

	/**
	 * Frees exactly the image, sprite and font ids that beforeShow loads, so the two lists must be
	 * changed together.
	 */
	@Override
	public void afterHide() {
		Resources.freeImages(new int[] { 9, 8, 6, 4 });
		Resources.freeSprites(new int[] { 13, 18,
				11, 12, 0 });
		Resources.freeGFont(Resources.GFONT_MNU);
		freeGraphics();

	}

	@Override
	public void beforeInteruption() {
		super.beforeInterruption();
		soundWasOn = MainCanvas.soundManager.IsSoundOn();
		MainCanvas.soundManager.Stop();
	}

	/**
	 * Restarts the menu music whatever soundWasOn holds.
	 */
	@Override
	public void afterInteruption() {
		super.afterInteruption();
		MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
	}

	/**
	 * Lays out the rows below the logo, each a time-bar height tall with a quarter of that height
	 * as the gap. With a logo 40 high and an item 32 high, the gap is 8, classic starts at y = 40
	 * + 10 + 8 = 58 and bonus at 58 + 32 + 8 = 98. The rows are centred horizontally on the border
	 * image's width.
	 */
	private void calculatePositions() {
		calculate();
		// calculate positions of menu items
		int itemHeight = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();
		int itemWidth = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
		int fkWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		int fkHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();
		rectDialog = new Rectangle(fkWidth, 0, MainCanvas.WIDTH - (fkWidth << 1), mainCanvas.getHeight());
		logoAnimation = 0 - Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight();
		int posX = (mainCanvas.getWidth() - Resources.resImgs[Resources.IMG_MNU_BRD]
				.getWidth()) >> 1;
		int i = (MainCanvas.HEIGHT >> 1) - (itemHeight << 1);
		// offset to apply between dialog elements
		int btnSpaceY = (Resources.resSprs[Resources.SPR_TIME_BAR].getHeight()) >> 2;
		int posY = Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight()
				+ (Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight() >> 2) + btnSpaceY;
		// items on dialog
		rectItems[COMP_ID_CLASSIC] = new Rectangle(posX, posY,
				Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(), itemHeight);
		posY += itemHeight + btnSpaceY;
		rectItems[COMP_ID_BONUS] = new Rectangle(posX, posY,
				Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(), itemHeight);

		// touch area of the back key in the bottom right corner
		rectItems[COMP_ID_QUIT] = new Rectangle(MainCanvas.WIDTH - (itemWidth << 1),
				MainCanvas.HEIGHT - (itemHeight << 1), itemWidth << 1,
				itemHeight << 1);

		buttonOffset = (Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() - Resources.resSprs[Resources.SPR_MENU_ICONS]
				.getHeight()) >> 1;
		fkAnimation = mainCanvas.getWidth()
				+ Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		fkIconAnimation = mainCanvas.getWidth()
				+ Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		// Rounds the width down to whole background tiles, negates it and subtracts 5: width 240
		// with tiles 36 wide gives 6 tiles, 216, then -221.
		buttonAnimationRight = 0
				- (mainCanvas.getWidth()
						/ Resources.resSprs[Resources.SPR_BUTON_BG]
								.getWidth() * Resources.resSprs[Resources.SPR_BUTON_BG]
						.getWidth()) - 5;
		buttonAnimationLeft = mainCanvas.getWidth();
		selectorAnimationRight = 0;
		selectorAnimationLeft = mainCanvas.getWidth();

	}

	/**
	 * Reads the scores for game 0 into levelStars, stopping at 60 even when more are stored;
	 * scoresCount stays 0 when the vector is null.
	 */
	private void unlockBonusPack() {
		Vector scores = RMSObjects.localScores
				.getScoresForGame(0);
		if (scores != null) {
			scoresCount = scores.size();
		}
		PowV2ScoreItem scoreItem = null;
		for (int i = 0; i < 60; i++) {
			if (i < scoresCount) {
				scoreItem = (PowV2ScoreItem) scores.elementAt(i);
				levelStars[i] = Integer.toString(scoreItem.scoreValue);
				count++;
			} else {
				levelStars[i] = null;
			}
		}
		// bonus pack is unlocked once the last classic level has a score
		if (levelStars[levelStars.length - 1] != null) {
			levelStars[levelStars.length - 1] = Integer
					.toString(scoreItem.scoreValue);
			if (levelStars[levelStars.length - 1].equals("")) {
				bonusLocked = true;
			} else {
				bonusLocked = false;
			}

		}

	}

	private void reset() {
		logoAnimation = 0;
		fkAnimation = 0;
		fkIconAnimation = 0;
		buttonAnimationRight = 0;
		buttonAnimationLeft = 0;
		selectorAnimationRight = 0;
		selectorAnimationLeft = 0;

	}

	/**
	 * When the superclass updateS does not report the frame as handled, keys are re-enabled
	 * through activeButton, which keyReleased checks.
	 */
	@Override
	public void update(long lastRunLenght) {
		if (super.updateS(lastRunLenght)) {
			return;

		} else {
			activeButton = true;
		}

	}

	/**
	 * Steps the offset one pixel at a time toward half the classic row's y, or its negative when
	 * instant is false. Every step happens inside this one call, and each repaint only requests a
	 * redraw.
	 */
	private void logoAnimation(boolean instant) {

		if (instant) {
			while (logoAnimation != rectItems[COMP_ID_CLASSIC].y / 2) {
				logoAnimation++;
				mainCanvas.repaint();
			}

		}
		if (!instant) {
			while (logoAnimation != 0 - rectItems[COMP_ID_CLASSIC].y / 2) {
				logoAnimation--;
				mainCanvas.repaint();
			}

		}

	}

	/**
	 * Moves both soft-key offsets toward the width minus the sprite width when instant is true, or
	 * out to the full width when it is false, one pixel per step.
	 */
	private void fkAnimation(boolean instant) {

		if (instant) {
			while (fkAnimation != mainCanvas.getWidth()
					- Resources.resSprs[Resources.SPR_BUTON_BG]
							.getWidth()) {
				fkAnimation--;
				mainCanvas.repaint();
			}
			while (fkIconAnimation != mainCanvas.getWidth()
					- Resources.resSprs[Resources.SPR_MNU_FK].getWidth()) {
				fkIconAnimation--;
				mainCanvas.repaint();
			}

		}
		if (!instant) {
			while (fkIconAnimation != mainCanvas.getWidth()) {
				fkIconAnimation++;
				mainCanvas.repaint();
			}
			while (fkAnimation != mainCanvas.getWidth()) {
				fkAnimation++;
				mainCanvas.repaint();
			}

		}

	}

	/**
	 * Increments the right offset to 5, or to width + 5 when instant is false, and decrements the
	 * left offset each step until it reaches its own target.
	 */
	private void buttonAnimation(boolean instant) {

		if (instant) {
			while (buttonAnimationRight != 5) {
				buttonAnimationRight++;
				if (buttonAnimationLeft != 5) {
					buttonAnimationLeft--;
				}
				mainCanvas.repaint();
			}

		}
		if (!instant) {
			while (buttonAnimationRight != mainCanvas.getWidth() + 5) {
				buttonAnimationRight++;
				if (buttonAnimationLeft != 0 - mainCanvas.getWidth() + 5) {
					buttonAnimationLeft--;
				}
				mainCanvas.repaint();
			}

		}

	}

	private void selectorAnimation(boolean instant) {
		activeButton = true;

	}

	/**
	 * Draws only when the superclass paintS returns false. The order is a white fill, the logo
	 * centred horizontally a quarter of its height from the top, the pack buttons, and then the
	 * inherited six-argument paintFK on top.
	 */
	@Override
	public void paint(Graphics g) {
		if (!super.paintS(g)) {
			// cleans screen
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			paintBody(g);
			// logo
			g.drawImage(Resources.resImgs[Resources.IMG_MENU_LOGO], mainCanvas.getWidth() >> 1, Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight() >> 2, Graphics.TOP | Graphics.HCENTER);
			paintDialogItems(g);
			paintFK(g, false, true, 0, 9, false);
		}
	}

	/**
	 * Builds a bar from the background sprite: frame 0 as the left cap at x 5, frame 1 tiled from
	 * one tile width up to before the right cap, and frame 2 as the right cap. The title, the time
	 * sprite and icon frame 2 centred on it go over the bar, with border strips at the top and
	 * bottom edges of rectDialog.
	 */
	private void paintTop(Graphics g) {
		Sprite time = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite bg = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite icons = Resources.resSprs[Resources.SPR_MENU_ICONS];
		Sprite border = Resources.resSprs[Resources.SPR_GAME_BORDER_LIGHT];
		int posY = (time.getHeight() >> 1) - (bg.getHeight() >> 1);
		int animFrame = 1;
		Rectangle titleRect = new Rectangle((bg.getWidth() >>1) + 5 + time.getWidth(), posY,
				MainCanvas.WIDTH, bg.getHeight());
		bg.setFrame(0);
		bg.setPosition(5, posY);
		bg.paint(g);
		bg.setFrame(1);
		for (int i = bg.getWidth(); i < MainCanvas.WIDTH - 5
				- bg.getWidth(); i += bg.getWidth()) {
			bg.setPosition(i, posY);
			bg.paint(g);
		}
		title.drawText(g, titleRect, 0, Graphics.BOTTOM | Graphics.LEFT);
		bg.setFrame(2);
		bg.setPosition(MainCanvas.WIDTH - bg.getWidth() - 5, posY);
		bg.paint(g);
		time.setFrame(animFrame);
		time.setPosition((bg.getWidth() >> 1) + 5, 0);
		time.paint(g);
		icons.setFrame(2);
		icons.setPosition((bg.getWidth() >> 1) + 5 + (time.getWidth() >> 1)
				- (icons.getWidth() >> 1), posY);
		icons.paint(g);
		border.setFrame(0);
		border
				.setPosition(0, rectDialog.y + rectDialog.height
						- border.getHeight());
		border.paint(g);
		border.setFrame(0);
		border.setPosition(0, rectDialog.y - border.getHeight());
		border.paint(g);
	}

	private void paintBody(Graphics g) {
		g.setColor(0xFFFFFF);
	}

	/**
	 * The highlight follows selectorCompId, which gives the selected border image and sprite frame
	 * 2, or frame 0 otherwise. The border image is drawn twice, one icon height apart. The label
	 * starts 1.75 button widths in, so a 40-wide button gives x + 80 - 10 = x + 70.
	 */
	private void paintDialogButton(Graphics g, int btnId, Sprite button,
			Image botom, Sprite icons, int iconFrame, PreparedText prep) {
		Image image;
		if (selectorCompId == btnId) {
			image = Resources.resImgs[Resources.IMG_MNU_BRD_SEL];
			button.setFrame(2);
		} else {
			image = Resources.resImgs[Resources.IMG_MNU_BRD];
			button.setFrame(0);
		}
		g.drawImage(image, rectItems[btnId].x, rectItems[btnId].y
				+ buttonOffset, Graphics.TOP | Graphics.LEFT);
		g.drawImage(image, rectItems[btnId].x, rectItems[btnId].y
				+ buttonOffset + icons.getHeight(), Graphics.TOP
				| Graphics.LEFT);
		// paints background of item
		button.setPosition(rectItems[btnId].x + (button.getWidth() >> 1),
				rectItems[btnId].y);
		button.paint(g);
		// prints logo of current pack

		icons.setFrame(iconFrame);
		icons.setPosition(rectItems[btnId].x + button.getWidth()
				- (icons.getWidth() >> 1), rectItems[btnId].y + buttonOffset);
		icons.paint(g);
		Rectangle rect = new Rectangle(rectItems[btnId].x
				+ (button.getWidth() << 1) - (button.getWidth() >> 2),
				rectItems[btnId].y + buttonOffset, mainCanvas.getWidth(), icons
						.getHeight());
		prep.drawText(g, rect, 0, Graphics.BOTTOM | Graphics.LEFT);
	}

	/**
	 * Works like the sprite overload, except a plain image is drawn as the icon, centred
	 * vertically on the button sprite's height instead of at buttonOffset.
	 */
	private void paintDialogButton(Graphics g, int btnId, Sprite button,
			Image botom, Image icon, PreparedText prep) {
		Image image;
		if (selectorCompId == btnId) {
			image = Resources.resImgs[Resources.IMG_MNU_BRD_SEL];
			button.setFrame(2);
		} else {
			image = Resources.resImgs[Resources.IMG_MNU_BRD];
			button.setFrame(0);
		}
		g.drawImage(image, rectItems[btnId].x, rectItems[btnId].y
				+ buttonOffset, Graphics.TOP | Graphics.LEFT);
		g.drawImage(image, rectItems[btnId].x, rectItems[btnId].y
				+ buttonOffset + icon.getHeight(), Graphics.TOP
				| Graphics.LEFT);
		// paints background of item
		button.setPosition(rectItems[btnId].x + (button.getWidth() >> 1),
				rectItems[btnId].y);
		button.paint(g);
		// prints logo of current pack
		g.drawImage(icon, rectItems[btnId].x + button.getWidth()
				- (icon.getWidth() >> 1), rectItems[btnId].y
				+ (button.getHeight() >> 1) - (icon.getHeight() >> 1),
				Graphics.TOP | Graphics.LEFT);
		Rectangle rect = new Rectangle(rectItems[btnId].x
				+ (button.getWidth() << 1) - (button.getWidth() >> 2),
				rectItems[btnId].y + buttonOffset, mainCanvas.getWidth(), icon
						.getHeight());
		prep.drawText(g, rect, 0, Graphics.BOTTOM | Graphics.LEFT);
	}

	/**
	 * One PreparedText serves both labels, so it is re-prepared before each button on every paint.
	 * A locked bonus pack gets the lock image in place of the icon frame.
	 */
	private void paintDialogItems(Graphics g) {
		Sprite sprBtns1 = Resources.resSprs[Resources.SPR_TIME_BAR];
		Image botom = Resources.resImgs[Resources.IMG_MNU_BRD];
		Sprite icons = Resources.resSprs[Resources.SPR_MENU_ICONS];
		int i = (sprBtns1.getHeight() >> 1) - (botom.getHeight() >> 1);
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CLASSIC_PACK),
				rectDialog.width);
		paintDialogButton(g, COMP_ID_CLASSIC, sprBtns1, botom, icons, 0, title);
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_BONUS_PACK),
				rectDialog.width);
		if (bonusLocked) {

			// sets up image of locked pack
			paintDialogButton(g, COMP_ID_BONUS, sprBtns1, botom, Resources.resImgs[Resources.IMG_LOCK], title);
		} else {
			paintDialogButton(g, COMP_ID_BONUS, sprBtns1, botom, icons, 0, title);
		}
	}

	/**
	 * Draws a bottom-left base piece, then two raised keys inset by a quarter of the key width and
	 * height, with soft-key frame 1 centred on the left key and frame 9 on the right.
	 */
	private void paintFK(Graphics g) {
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_MNU_FK];
		funKey.setFrame(2);
		funKey.setPosition(0, mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		fk.setFrame(1);
		fk.setPosition(0, mainCanvas.getHeight() - funKey.getHeight()
				+ (funKey.getHeight() >> 1) - (fk.getHeight() >> 1));
		fk.paint(g);

		funKey.setFrame(0);
		funKey.setPosition(funKey.getWidth() >> 2, mainCanvas.getHeight() - funKey.getHeight()
				- (funKey.getHeight() >> 2));

		funKey.paint(g);

		fk.setFrame(1);
		fk.setPosition((funKey.getWidth() >> 1) + (funKey.getWidth() >> 2)
				- (fk.getWidth() >> 1), mainCanvas.getHeight() - funKey.getHeight()
				- (funKey.getHeight() >> 2) + (funKey.getHeight() >> 1)
				- (fk.getHeight() >> 1));
		fk.paint(g);
		funKey.setFrame(0);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth()
				- (funKey.getWidth() >> 2), mainCanvas.getHeight() - funKey.getHeight()
				- (funKey.getHeight() >> 2));
		funKey.paint(g);

		fk.setFrame(9);
		fk.setPosition(mainCanvas.getWidth() - (funKey.getWidth() >> 1)
				- (funKey.getWidth() >> 2) - (fk.getWidth() >> 1), mainCanvas.getHeight()
				- (funKey.getHeight() >> 2) - funKey.getHeight()
				+ (funKey.getHeight() >> 1) - (fk.getHeight() >> 1));
		fk.paint(g);

	}

	/**
	 * Every action happens on release, so presses are ignored here.
	 */
	@Override
	public void keyPressed(int keyCode) {
	}

	/**
	 * Nothing happens until update has set activeButton again. The left soft key opens the
	 * selected pack, and the bonus pack only when unlocked. The right soft key returns to the main
	 * menu with Play highlighted.
	 */
	@Override
	public void keyReleased(int keyCode) {
		if (!super.keyReleasedS(keyCode)) {
			lastSelection = keyCode;
			if (activeButton) {
				if (Keys.isFKLeftCode(keyCode)) {
					switch (selectedCompId) {
					case COMP_ID_CLASSIC:
						mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(mainCanvas, COMP_ID_CLASSIC));
						break;
					case COMP_ID_BONUS:
						System.out.println(" 1 selected id asdasdasdasdasdasd: " + selectedCompId);
						if (!bonusLocked) {
							mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(
									mainCanvas, COMP_ID_CLASSIC));
						}
						break;
					}
				} else if (Keys.isFKRightCode(keyCode)) {
					mainCanvas
							.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
				} else {
					// Key codes 8, 10, 14 and 16 skip navigation. Actions 1 and 2 both switch to
					// the other pack, because there are only two rows, and action 5 opens the
					// selected pack.
					if (keyCode != 8
							&& keyCode != 10
							&& keyCode != 16
							&& keyCode != 14) {
						switch (selectedCompId) {
						case COMP_ID_CLASSIC:
							if (Keys.isActionGeneratedByKey(1,
									keyCode)) {
								selectedCompId = COMP_ID_BONUS;
							} else
							if (Keys.isActionGeneratedByKey(2,
									keyCode)) {
								selectedCompId = COMP_ID_BONUS;
							} else
							if (Keys.isActionGeneratedByKey(5,
									keyCode)) {
								mainCanvas
										.changeLastActiveScreen(new ScreenSelectLevel(
												mainCanvas, COMP_ID_CLASSIC));
							}
							break;
						case COMP_ID_BONUS:
							if (Keys.isActionGeneratedByKey(1,
									keyCode)) {
								selectedCompId = COMP_ID_CLASSIC;
							} else
							if (Keys.isActionGeneratedByKey(2,
									keyCode)) {
								selectedCompId = COMP_ID_CLASSIC;
							} else
							if (Keys.isActionGeneratedByKey(5,
									keyCode)) {
								releasedTouch = true;
								if (!bonusLocked) {
									mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(
											mainCanvas, COMP_ID_CLASSIC));
								}
							}
							break;
						}
					}
					// Runs after any non-soft key, even the skipped codes, so the highlight always
					// matches the selection.
					selectorCompId = selectedCompId;
					lastSelection = selectedCompId;
				}
				mainCanvas.repaint();

			}
		}
	}

	/**
	 * Scans the rectangles in id order, and the first one holding the point wins. When none has
	 * matched by the NONE index, the selection is cleared. Back simulates a press of key -7, and a
	 * pack row is highlighted and simulates a press of key 12.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		for (int i = 0; i < rectItems.length; i++) {
			if (i == COMP_ID_NONE) {
				selectedCompId = COMP_ID_NONE;
				selectorCompId = selectedCompId;
				mainCanvas.repaint();
				break;
			}

			if (i != COMP_ID_NONE && rectItems[i].contains(x, y)) {
				lastItem = i <= TOTAL_COMP_IDS ? i : lastItem;
				selectedCompId = i;
				pressedItem = i;
				switch (selectedCompId) {
				case COMP_ID_QUIT:
					Keys.keyPressed(-7);
					break;
				default:
					selectorCompId = i;
					lastSelection = selectedCompId;
					Keys.keyPressed(12);
					mainCanvas.repaint();
					break;
				}
				break;
			}
		}
	}

	/**
	 * Dragging off the selected row releases the simulated key. For a pack row, pointerReleased
	 * then finds key 12 no longer pressed and does not forward it, while back still leaves the
	 * screen on release.
	 */
	@Override
	public void pointerDragged(int x, int y) {
		if (selectedCompId != COMP_ID_NONE) {
			if (!rectItems[selectedCompId].contains(x, y)) {
				switch (selectedCompId) {
				case COMP_ID_QUIT:
					Keys.keyReleased(-7);
					break;
				default:
					Keys.keyReleased(12);
					break;
				}
			}
		} else {
			selectedCompId = COMP_ID_NONE;
			selectorCompId = selectedCompId;
			mainCanvas.repaint();
		}
	}

	/**
	 * Back always leaves for the menu, playing the tap sound if sound is on. For a pack row, a key
	 * 12 still held is passed to keyReleased, which acts on the row pointerPressed chose, and only
	 * then cleared in Keys. The selection is cleared on every release that the superclass does not
	 * handle.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		if (super.pointerReleasedS(x, y)) {
			return;
		} else {

			if (selectedCompId != COMP_ID_NONE) {
				switch (selectedCompId) {
				case COMP_ID_QUIT:
					mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
					if(MainCanvas.soundManager.IsSoundOn()){
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
					}
					if (Keys.isKeyPressed(-7)) {

						keyReleased(-7);
						Keys.keyReleased(-7);
					}
					break;
				default:
					activeButton = true;
					if(MainCanvas.soundManager.IsSoundOn()){
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
					}
					if (Keys.isKeyPressed(12)) {
						keyReleased(12);
						Keys.keyReleased(12);
					}
					break;
				}
			}
			selectedCompId = COMP_ID_NONE;
			selectorCompId = selectedCompId;
			mainCanvas.repaint();
		}

	}

}
