/*
 * Runs one level as a screen whose status moves between tutorial, goal text, play, in-game menu,
 * instructions, restart and quit confirmations, result dialog and a closing message. The
 * constructor loads the level into the static Level fields. beforeShow loads resources, lays out
 * rectangles and restarts the shared RMSObjects.game with those values. update advances the game
 * and opens the result dialog on a win or loss, and paint draws what the status calls for. Key and
 * pointer handlers change status, and taps become simulated key codes in Keys. A finished level
 * stores a one-to-three rating in its pack's score table.
 */
package sk.minotra.jewelexplosion.screen;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.Game;
import sk.minotra.jewelexplosion.Jewel;
import sk.minotra.jewelexplosion.Level;
import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.RMSObjects;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Settings;
import sk.minotra.jewelexplosion.SoundSettings;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenGame extends MetaScreen implements IScreen {

	/**
	 * PROGRESWIDTH is picked from the screen width in calculatePositions. PROGRESH gets 50 there,
	 * and paintPanelTop then overwrites it with the time bar sprite height on every frame.
	 */
	private static int PROGRESH;
	private static int PROGRESWIDTH;
	/**
	 * Component ids index rectItems and are the values selectedCompId takes. TOTAL_COMP_IDS is
	 * both the array length and the bound of the hit-test loop in pointerPressed, so a new id must
	 * stay below it or the array must grow.
	 */
	private static final int COMP_ID_HINT = 0;
	private static final int COMP_ID_MENU = 1;
	private static final int COMP_ID_RESUME = 2;
	private static final int COMP_ID_RESTART = 3;
	private static final int COMP_ID_SOUNDS = 4;
	private static final int COMP_ID_MAINMENU = 5;
	private static final int COMP_ID_INSTRUCTION = 6;
	private static final int COMP_ID_ARR_UP = 7;
	private static final int COMP_ID_ARR_DOWN = 8;
	private static final int TOTAL_COMP_IDS = 9;
	/**
	 * Values of status. paint, keyReleased, pointerPressed and existComponentInState all switch on
	 * them, so a new status needs a case in each to be drawn or reachable by touch.
	 */
	private static final int STATUS_GAME = 0;
	private static final int STATUS_INGAMEMENU = 1;
	private static final int STATUS_RESULTDIALOG = 2;
	private static final int STATUS_INSTRUCTIONS = 3;
	private static final int STATUS_TUTORIAL = 4;
	private static final int STATUS_STARTSCREEN = 5;
	private static final int STATUS_RESTARTSCREEN = 6;
	private static final int STATUS_LAST_MESSAGE = 7;
	private static final int STATUS_REALY_QUIT = 8;
	/**
	 * Names the stacked menu button drawn highlighted by paintDialogButton. It also names the
	 * component whose simulated key the pointer handlers press and release. As an int field it
	 * starts at 0, COMP_ID_HINT.
	 */
	private int selectedCompId;
	/**
	 * Filled in calculatePositions. The COMP_ID_RESUME entry is an empty rectangle at the origin.
	 */
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	private static PreparedText preparedInstructionsText;
	private static PreparedText preparedText1;
	private static PreparedText preparedText2;
	private static PreparedText play;
	private static int DSP_X, X1, X2;
	private Rectangle rectText, rectDialog;
	private Rectangle rectTextInstrructions;
	private PreparedText insTitle;
	/**
	 * Decide which scroll arrows paintInstructions draws. The text starts at offset 0, so only the
	 * down arrow is on at first.
	 */
	private boolean scrollUP = false;
	private boolean scrollDOWN = true;
	/**
	 * Pixel offset of the instructions text. textMove and dragUp clamp it at 0 from below, and
	 * textMove and dragDown clamp it from above at text height minus a box height. Every way back
	 * to the menu sets it to 0 again.
	 */
	private int textOffsetY;
	private int interuption = 0;

	private Rectangle rectTextDialog;
	private Rectangle rectGameArea;
	Rectangle ret;
	int buttonOffset;
	boolean changed;
	/**
	 * step counts the ten-second slices already cut from the time bar in paintPanelTop, and
	 * changed is the latch that lets step grow once per slice.
	 */
	int step;
	int level = 0;
	/**
	 * updateAnimation walks resourceFrame through the indices 0 to 11 of this table, then wraps to
	 * 0 and spends one of repeats.
	 */
	private final int[] SELECTEDSEQUENCE = { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6 };
	private int resourceFrame = 0;
	private int repeats = 0;
	private int bodyAnimation = 0;
	private int bodyAnimation2 = 0;
	private boolean bonusPack = false;
	int cycle = 10;

	private int score = 0;
	/**
	 * Cleared by reset on every status change that calls it.
	 */
	private String stars = "";
	int lvl = 0;
	int checkButton = 2;
	int checkButton2 = 2;
	private MainCanvas mainCanvas;
	private int gameMode;
	private int actualLevel;
	private int status;

	/**
	 * The level is loaded before status is chosen, because Level.tutorial is only valid after
	 * getLevel or getBonusLevel has filled the static Level fields. No resources are loaded here;
	 * that waits for beforeShow.
	 */
	public ScreenGame(MainCanvas mainCanvas, int gameMode, int level,
			boolean bonus) {
		bonusPack = bonus;
		if (bonusPack)
			Level.getBonusLevel(level);
		else
			Level.getLevel(level);

		actualLevel = level;
		this.mainCanvas = mainCanvas;
		this.gameMode = gameMode;
		if (Level.tutorial)
			status = STATUS_TUTORIAL;
		else
			status = STATUS_STARTSCREEN;
	}

	/**
	 * Sprites and fonts are loaded before initGraphics and calculatePositions, because
	 * calculatePositions reads sprite widths such as the block size to build every rectangle.
	 */
	public void beforeShow() {
		isGameScreen = true;
		Resources.loadImages(new int[] { 7, 8, 9 });
		Resources.loadSprites(new int[] { 17, 16, 18, 14, 12, 13, 11, 10, 3,
				6, 7, 19, 5, 20, 1, 9, 2, 8, 0, 6, 3 });
		Resources.loadGFonts(new int[] { 2, 1, 0 });

		initGraphics(mainCanvas);

		calculatePositions();
		Resources.loadText(0);

		Resources.loadGFonts(new int[] { 2, 1, 0 });

		preparedInstructionsText = new PreparedText(
				Resources.resGFonts[Resources.GFONT_MNU]);
		preparedText1 = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		preparedText2 = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		Resources.loadGFont(Resources.GFONT_NUMBERS);

		// The level is loaded again so that restartGame below reads Level.startScore, blockShape and colors
		// for actualLevel.
		if (!bonusPack)
			Level.getLevel(actualLevel);
		else
			Level.getBonusLevel(actualLevel);

		// Only blocker and mixed time-and-blocks modes pass Level.blockShape; every other mode passes
		// 1.
		int lvl2;
		if (gameMode == Level.TYPE_BLOCKER
				|| gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS)
			lvl2 = Level.blockShape;
		else
			lvl2 = 1;

		// The panel shows Level.moves minus this counter, so a stale value from a former level
		// would show too few moves left.
		MainCanvas.moveCounter = 0;
		RMSObjects.game.restartGame(gameMode, lvl2, Level.startScore, Level.colors);
		play = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		String textKey1 = Resources.resTexts[Resources.TEXT_MAIN]
				.getHashedString(Resources.TEXT_CONTROLS_TOUCH_1)
				+ "\n\n\n\n" + "\n\n\n\n";
		// The controls text followed by twelve newline characters, appended after the instructions
		// as the tail of the scrollable text.
		String textKey2 = Resources.resTexts[Resources.TEXT_MAIN]
				.getHashedString(Resources.TEXT_CONTROLS_TOUCH_1)
				+ "\n\n\n\n\n\n\n\n\n\n\n\n";
		// Wrapped to the canvas width minus two block sizes, the same width as
		// rectTextInstrructions, so lines fit the box they scroll in.
		preparedInstructionsText.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n" + textKey2, mainCanvas.getWidth() - (Jewel.BLOCKSIZE<<1));
		preparedInstructionsText.setLineHeightCorrection(-2);
		// Opens connect 0, the id getRMSConnectIdByGameType yields. setGameMenuStatus later saves
		// it, and afterHide frees it.
		RMSObjects.createRMSConnect(getRMSConnectIdByGameType(0));
		
		
		
		// DSP_X ends up 5 on every width; the branch for width 128 assigns the same value.
		DSP_X = 5;

		if (MainCanvas.WIDTH == 128) {
			DSP_X = 5;
		}

		// X1 is the hint button width, one and a half time bar widths. X2 is two thirds of the
		// screen width, e.g. 240 gives 160.
		X1 = rectItems[COMP_ID_HINT].width;

		X2 = MainCanvas.WIDTH * 2 / 3;

		// The pack's score table is loaded now, so getTopScore and addScoreToTable work on the
		// stored ratings and not on an empty table.
		if(!bonusPack){
			RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_SCORES);
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].load();
		}
		else{ 
			RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_SCORES_BONUS);
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES_BONUS].load();
		}
		
		insTitle = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		// Wrapped to rectText.width; paint hands it to paintTop while status is
		// STATUS_INSTRUCTIONS.
		insTitle.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectText.width);
	}

	/**
	 * Turns the final score into a rating and stores it at position actualLevel in the pack's
	 * table, then saves the matching connect and creates it first if it does not exist. With
	 * highScore 5000 and midleScore 3000, a score of 3500 gives 2, and a score of 6000 gives 3.
	 */
	private void addScoreToTable()
	{
		if(!bonusPack)
		{
		
			PowV2ScoreItem oScoreItem = new PowV2ScoreItem();
			
			oScoreItem.powGameId = 0;
			oScoreItem.scorePos = actualLevel;
			oScoreItem.userName = Integer.toString(actualLevel);
			// The higher threshold is tested first, so a score that meets both takes 3. Any score
			// under midleScore gets 1, since only keyReleasedResult on a finished level calls
			// this.
			if(RMSObjects.game.getScore() >= Level.highScore)
				oScoreItem.scoreValue = 3;
			else if(RMSObjects.game.getScore() >= Level.midleScore)
				oScoreItem.scoreValue = 2;
			else
				oScoreItem.scoreValue = 1;
		
			RMSObjects.localScores.userName = Integer.toString(actualLevel);
			
			RMSObjects.localScores.insertScoreItem(oScoreItem, actualLevel);
			if(!RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].isExist())
				RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].create();
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].save();
		}
		else
		{
			// Same rating rule as the branch above, but written to localScoresBonus and saved
			// through RMS_CONNECT_SCORES_BONUS.
			PowV2ScoreItem oScoreItem = new PowV2ScoreItem();
			oScoreItem.powGameId = 0;
			oScoreItem.scorePos = actualLevel;
			oScoreItem.userName = Integer.toString(actualLevel);
			
			if(RMSObjects.game.getScore() >= Level.highScore)
				oScoreItem.scoreValue = 3;
			else if(RMSObjects.game.getScore() >= Level.midleScore)
				oScoreItem.scoreValue = 2;
			else
				oScoreItem.scoreValue = 1;
			RMSObjects.localScoresBonus.userName = Integer.toString(actualLevel);
			RMSObjects.localScoresBonus.insertScoreItem(oScoreItem, actualLevel);
			if(!RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES_BONUS].isExist())
				RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES_BONUS].create();
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES_BONUS].save();
		}

	}
	private int getRMSConnectIdByGameType(int gameMode)
	{
		// The case table maps 1 to 7 and 20 to other connect ids. Because the switch tests the
		// literal 0, no case matches and this initial 0 is returned.
		int rmsConnectId = 0;
		
		// the connect id does not depend on the given game type
		switch(0)
		{
		case 1:
			rmsConnectId = 2;
			break;
		case 2:
			rmsConnectId = 3;
			break;
		case 3:
			rmsConnectId = 4;
			break;
		case 4:
			rmsConnectId = 6;
			break;
		case 5:
			rmsConnectId = 5;
			break;
		case 6:
			rmsConnectId = 7;
			break;
		case 7:
			rmsConnectId = 8;
			break;
		case 20:
			rmsConnectId = 1;
			break;
		
		}
		return rmsConnectId;
	}
	/**
	 * Releases the images, sprites and fonts taken in beforeShow, and the connect returned by
	 * getRMSConnectIdByGameType, which is always 0, and for the bonus pack connect 10.
	 */
	public void afterHide() {
		Resources.freeImages(new int[] { 8, 7, 9 });
		Resources.freeSprites(new int[] { 17, 16, 18, 12, 13, 12, 11, 10, 0,
				1, 2, 20, 5, 6, 7, 8, 9, 3, 19 });
		// Sprite 14 is loaded in beforeShow and is released here in a call of its own.
		Resources.freeSprites(new int[] { 14 });
		Resources.freeGFont(Resources.GFONT_NUMBERS);
		Resources.freeGFont(Resources.GFONT_GAME);
		freeGraphics();
		RMSObjects.freeRMSConnect(getRMSConnectIdByGameType(gameMode));
		if (bonusPack)
			RMSObjects.freeRMSConnect(10);
	}

	/**
	 * An interruption during play opens the in-game menu, so play stays stopped when the screen
	 * comes back. setGameMenuStatus also saves connect 0. Other statuses are kept as they are, and
	 * the music is stopped in every case.
	 */
	public void beforeInteruption() {
		super.beforeInterruption();
		if (status == STATUS_GAME)
			setGameMenuStatus();
		MainCanvas.soundManager.Stop();
	}

	public void afterInteruption() {
		super.afterInteruption();
		// Starts the game music again with loop count -1.
		MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
	}

	/**
	 * Derives the whole layout from sprite and font sizes. The board is eight blocks square and
	 * centred. With a block of 24 on a 240 by 320 screen it is 192 wide at x = (240 - 192) / 2 =
	 * 24, y = (320 - 192) / 2 = 64.
	 */
	private void calculatePositions() {
		calculate();
		
		Jewel.BLOCKSIZE = Resources.resSprs[Resources.SPR_GAM_BLOCK].getWidth();
		rectGameArea = new Rectangle(((MainCanvas.WIDTH - (Jewel.BLOCKSIZE<<3)) >> 1),
				((MainCanvas.HEIGHT - (Jewel.BLOCKSIZE<<3)) >> 1), Jewel.BLOCKSIZE << 3,
				Jewel.BLOCKSIZE << 3);
		// The same square as the board with its top pushed down by two menu font heights and its
		// height cut by the same amount, so its bottom edge stays on the board's bottom edge.
		ret = new Rectangle(((MainCanvas.WIDTH - (Jewel.BLOCKSIZE<<3)) >> 1),
				((MainCanvas.HEIGHT - (Jewel.BLOCKSIZE<<3)) >> 1), Jewel.BLOCKSIZE << 3, Jewel.BLOCKSIZE << 3);
		ret.y = ret.y + (Resources.resGFonts[Resources.GFONT_MNU].getHeight() << 1);
		ret.height  = ret.height - (Resources.resGFonts[Resources.GFONT_MNU].getHeight() << 1);
		// Board width shifted left by eight bits, then divided by 48: a 192 pixel board gives
		// 49152 / 48 = 1024.
		Jewel.MOVE_VELOCITY = (rectGameArea.width << 8) / 48;
		
		// Half the amount by which the bonus sprite is wider than a block. A 32 pixel sprite over
		// a 24 pixel block gives 4, the shift that centres it on a cell.
		Jewel.DSP_BNSBOMB = (Resources.resSprs[Resources.SPR_GAM_BNSBOMB].getWidth() - Jewel.BLOCKSIZE) >> 1;
		Jewel.DSP_BNSCROSS = (Resources.resSprs[Resources.SPR_GAM_BNSCROSS].getWidth() - Jewel.BLOCKSIZE) >> 1;

		int fkWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		int fkHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();
		int buttonWidth = Resources.resSprs[Resources.SPR_TIME_BAR]
				.getWidth();
		int buttonHeight = Resources.resSprs[Resources.SPR_TIME_BAR]
				.getHeight();
		step = 0;
		changed = true;
		// Hint sits at the bottom left and menu at the bottom right. Each is one and a half time
		// bar widths wide and one time bar tall, and both serve as touch areas.
		rectItems[COMP_ID_HINT] = new Rectangle(0, MainCanvas.HEIGHT - buttonHeight,
				buttonWidth + (buttonWidth >> 1), buttonHeight);
		rectItems[COMP_ID_MENU] = new Rectangle(MainCanvas.WIDTH - (buttonWidth + (buttonWidth >> 1)),
				MainCanvas.HEIGHT - buttonHeight, buttonWidth + (buttonWidth >> 1), buttonHeight);
		// The dialog spans the full height and leaves one soft-key sprite width free on each side.
		// rectText below is its lower half.
		rectDialog = new Rectangle(fkWidth, 0, MainCanvas.WIDTH - (fkWidth * 2),
				mainCanvas.getHeight());

		rectText = new Rectangle(rectDialog.x, rectDialog.y + (rectDialog.height >> 1),
				rectDialog.width, rectDialog.height >> 1);
		
		Sprite sprItems2 = Resources.resSprs[Resources.SPR_TIME_BAR];
		int offsetY = ((MainCanvas.HEIGHT >> 1) - (Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() << 1))
				- (Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() >> 1);
		int offsetX = (MainCanvas.WIDTH >> 1) - (sprItems2.getWidth() >> 1);
		// Subtraction binds tighter than the shift, so this is (canvas width - border width) >> 1,
		// the left edge that centres the border image. A width of 240 and a border of 200 give 20.
		int x = mainCanvas.getWidth() - Resources.resImgs[Resources.IMG_MNU_BRD].getWidth() >> 1;
		int y = ((MainCanvas.HEIGHT >> 1) - (buttonHeight << 1));
		
		int buttonOffsetY = Resources.resSprs[Resources.SPR_TIME_BAR]
				.getHeight() >> 2;
		// The shift applies to the sum, so the start is twice (button height + gap) above the
		// middle. A height of 320, buttons of 40 and a gap of 10 give 160 - 100 = 60. The four
		// buttons then sit at 60, 110, 160 and 210.
		int startYDialog = (mainCanvas.getHeight() >> 1) - (buttonHeight + buttonOffsetY << 1);  
		// offset pre image pozadie a ikony
		buttonOffset = (Resources.resSprs[Resources.SPR_TIME_BAR]
				.getHeight() - Resources.resSprs[Resources.SPR_MENU_ICONS]
				.getHeight()) >> 1;
		int centerX = rectDialog.getCenterX();
		
		// The stacked order is restart, sounds, instructions, main menu. This is the same order
		// that up and down keys cycle through in keyReleasedMenuGame.
		rectItems[COMP_ID_RESTART] = new Rectangle(x, startYDialog, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(),
				buttonHeight);
		startYDialog = startYDialog + buttonHeight + buttonOffsetY; 
		rectItems[COMP_ID_SOUNDS] = new Rectangle(x, startYDialog, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(),
				buttonHeight);
		startYDialog = startYDialog + buttonHeight + buttonOffsetY; 
		rectItems[COMP_ID_INSTRUCTION] = new Rectangle(x, startYDialog, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(),
				buttonHeight);
		startYDialog = startYDialog + buttonHeight + buttonOffsetY; 
		rectItems[COMP_ID_MAINMENU] = new Rectangle(x, startYDialog, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(),
				buttonHeight);		
		rectItems[COMP_ID_RESUME] = new Rectangle(0, 0, 0, 0);
		
		// The default is 194/240 of the width, used when no case below matches: width 300 gives
		// 58200 / 240 = 242. The listed widths override it, and for 320 and 480 the height also
		// decides.
		PROGRESWIDTH = MainCanvas.WIDTH * 194 / 240;
		/*128*/
		if (MainCanvas.WIDTH == 128) {
			PROGRESWIDTH = 108;

		}
		/* 176 */
		else if (MainCanvas.WIDTH == 176) {
			PROGRESWIDTH = 140;

		}
		/* 208 */
		else if (MainCanvas.WIDTH == 208) {
			PROGRESWIDTH = 160;

		}
		/* 220 */
		else if (MainCanvas.WIDTH == 220) {
			PROGRESWIDTH = 126;

		}
		/* 240 */
		else if (MainCanvas.WIDTH == 240) {
			PROGRESWIDTH = 194;

		}
		/* 320 */
		else if (MainCanvas.WIDTH == 320) {
			if (MainCanvas.HEIGHT == 480)
				PROGRESWIDTH = 256;
			else
				PROGRESWIDTH = 178;

		}
		/* 352 */
		else if (MainCanvas.WIDTH == 352) {
			PROGRESWIDTH = 282;

		}
		/* 360 */
		else if (MainCanvas.WIDTH == 360) {
			PROGRESWIDTH = 288;

		}
		/* 480 */
		else if (MainCanvas.WIDTH == 480) {
			if (MainCanvas.HEIGHT >= 640) {
				PROGRESWIDTH = 390;
			} // for portrait
			else {
				PROGRESWIDTH = 194;
			} // for landsape
		}
		/* 540 */
		else if (MainCanvas.WIDTH == 540) {
			PROGRESWIDTH = 438;

		}
		PROGRESH = 50;
		int arrowUpDownWidth = Resources.resSprs[Resources.SPR_ARROW].getWidth();
		int arrowUpDownHeight = Resources.resSprs[Resources.SPR_ARROW].getHeight();
		
		// rectTextDialog is the same object as rectGameArea, not a copy. Any change to the board
		// rectangle, such as the shift in paintTutorial, is seen through both names.
		rectTextDialog = rectGameArea;
		// The text box is inset one block on each side. It starts two arrow heights below the
		// board top and is four arrow heights shorter than the board. With a board of 192 and
		// arrows of 10 the box is 152 tall, leaving 20 pixels for an arrow above and below.
		rectTextInstrructions = new Rectangle(Jewel.BLOCKSIZE, ((MainCanvas.HEIGHT - (Jewel.BLOCKSIZE<<3)) >> 1) + (arrowUpDownHeight<<1),mainCanvas.getWidth() - (Jewel.BLOCKSIZE<<1),(Jewel.BLOCKSIZE<<3) - (arrowUpDownHeight<<2));
		
		// The arrow touch areas are centred on the dialog's centre x and are two arrow heights
		// tall. One sits right above the text box and one right below it.
		rectItems[COMP_ID_ARR_UP] = 
			new Rectangle((centerX - (arrowUpDownWidth>>1)),rectTextInstrructions.y - (arrowUpDownHeight<<1),arrowUpDownWidth,arrowUpDownHeight<<1);
		rectItems[COMP_ID_ARR_DOWN] =
			new Rectangle((centerX - (arrowUpDownWidth>>1)),rectTextInstrructions.getBottom(),arrowUpDownWidth,arrowUpDownHeight<<1);
		// Start of the slide that updateWindow counts down to rectTextDialog.y.
		bodyAnimation = rectGameArea.y + rectGameArea.height;
	}

	/**
	 * Only during play is the game advanced by the elapsed time. isLevelDone is tested first, so
	 * when both outcomes hold the win path is taken.
	 */
	public void update(long lastRunLenght) {
		if (status == STATUS_GAME) {
			RMSObjects.game.update(lastRunLenght);

			if (RMSObjects.game.isLevelDone()) {
				status = STATUS_RESULTDIALOG;
			} else if (RMSObjects.game.isGameOver()) {
				status = STATUS_RESULTDIALOG;
				// On a loss the result counter stays off at -1. It starts at 0 only when the first
				// stored rating is below the current score. On a win icount keeps whatever value
				// it had, and the field starts at 0.
				icount = -1;

				if (getTopScore() < RMSObjects.game.getScore()) {
					icount = 0;
				}
			}
			mainCanvas.repaint();
		}

		// While on, the counter runs 0 to 9 and wraps to 0, with a repaint each tick. A value of
		// -1 keeps it and its repaints off.
		if (status == STATUS_RESULTDIALOG && icount >= 0) {
			icount++;
			icount %= 10;
			mainCanvas.repaint();
		}
		// Held up or down keys scroll the instructions here every tick. textMove also repaints,
		// and needRepaint is cleared first so each tick decides afresh.
		if (status == STATUS_INSTRUCTIONS)
		{
			needRepaint= false;
			textMove();
			if (needRepaint) {
				mainCanvas.repaint();
			}
		}
	}

	/**
	 * Blocks the caller, moving bodyAnimation up and bodyAnimation2 down by one per pass with a 1
	 * ms sleep and a repaint request each time. It ends only on equality and only decrements, so
	 * it needs bodyAnimation to start at or below the target, which the board bottom set in
	 * calculatePositions gives.
	 */
	private void updateWindow() {
		while (bodyAnimation != rectTextDialog.y) {
			bodyAnimation--;
			bodyAnimation2++;
			try {
				Thread.sleep(1);
			} catch (Exception e) {
			}
			mainCanvas.repaint();
		}
	}

	/**
	 * Advances one frame per call. After index 11 it goes back to 0 and lowers repeats by one, but
	 * never below 0.
	 */
	private void updateAnimation() {
		int lastFrame = SELECTEDSEQUENCE.length - 1;
		if (resourceFrame < lastFrame) {
			resourceFrame++;
		} else {
			if (repeats > 0) {
				repeats--;
			}
			resourceFrame = 0;
		}
		mainCanvas.repaint();
	}

	/**
	 * Clears the per-result fields. step 0 and changed true restart the shrinking time bar, but
	 * only for a level that starts again or is over: a level still in play keeps its bar.
	 */
	private void reset() {
		try {
			score = 0;
			stars = "";
			if (RMSObjects.game.getTimeInSec() == 0 || RMSObjects.game.isGameOver()) {
				step = 0;
				changed = true;
			}

		} catch (Exception e) {
			// The exception is printed and dropped, so the status change the caller made before
			// calling reset still stands.
			System.out.println("Exception in: RESET()");
		}
	}
	private boolean needRepaint;
	/**
	 * Action 1 moves the text up and action 2 moves it down by half a line of the font in use. A
	 * 16 pixel font gives 8 pixels per tick. The arrows are turned on after each step, and the
	 * clamp then turns off the arrow for the end that was reached.
	 */
	public void textMove() 
	{
		needRepaint = false;
		if (Keys.isActionPressed(1)) 
		{
			if (Resources.sysFont) 
			{
				textOffsetY -= (Font.getDefaultFont().getHeight() >> 1);
				scrollUP = true;
				scrollDOWN = true;
			}
			else
			{
				textOffsetY -= (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);
				scrollUP = true;
				scrollDOWN = true;
			}
				
			if (textOffsetY < 0) 
			{
				textOffsetY = 0;	
				scrollUP = false;
				scrollDOWN = true;
			} 
			needRepaint = true;
		} 
		else if (Keys.isActionPressed(2)) 
		{
 			// The text can scroll until its last line meets the box bottom. Text 400 tall in a 152
 			// box gives a limit of 248.
 			int maxOffset = preparedInstructionsText.getTextHeight()  - rectTextInstrructions.height;

 			if (Resources.sysFont) 
			{
 				textOffsetY += (Font.getDefaultFont().getHeight() >> 1);
				scrollUP = true;
				scrollDOWN = true;
			}

			else 
			{
		  		
	 			textOffsetY += (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);
				scrollUP = true;
				scrollDOWN = true;
			}

			if (textOffsetY > maxOffset) 
			{
				textOffsetY = maxOffset;
				scrollUP = true;
				scrollDOWN = false;
			} 
			needRepaint = true;
  		}
		if (needRepaint) 
		{
			mainCanvas.repaint();
		}
	}

	/**
	 * The screen is filled white first so nothing from the former status shows through. Each case
	 * then draws its content and its soft keys last, on top.
	 */
	public void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		switch (status) {
		// The overload with arguments comes from MetaScreen. The no-argument paintFK below covers
		// only the result dialog and the last message.
		case STATUS_INGAMEMENU:
			paintMenuDialogItems(g);
			paintFK(g, false, true, 0, 9, false);
			break;
		case STATUS_RESULTDIALOG:
			paintTopBorderOnly(g);
			paintResultText(g);
			paintFK(g);
			break;
		case STATUS_GAME:
			paintBgGame(g);
			RMSObjects.game.paint(g);
			paintPanelTop(g);
			paintFK(g, true, true, 3, 4, false);
			break;
		case STATUS_INSTRUCTIONS:
			paintTop(g, insTitle, 1);
			paintInstructions(g);
			paintFK(g, false, true, 0, 9, true);
			break;
		case STATUS_TUTORIAL:
			paintTopBorderOnly(g);
			paintTutorial(g);
			paintFK(g, true, false, 1, 0, true);
			break;
		case STATUS_STARTSCREEN:
			paintTopBorderOnly(g);
			paintStartText(g);
			paintFK(g, true, false, 1, 0, true);
			break;
		case STATUS_LAST_MESSAGE:
			paintLastMessage(g);
			paintPanelBottom(g);
			paintFK(g);
			break;
		case STATUS_RESTARTSCREEN:
			paintTopBorderOnly(g);
			paintRestartText(g);
			paintFK(g, true, true, 1, 2, true);
			break;
		case STATUS_REALY_QUIT:
			paintTopBorderOnly(g);
			paintRealyQuit(g);
			paintFK(g, true, true, 1, 2, true);
			break;
		}

	}

	private void paintRealyQuit(Graphics g) {
		// A fresh PreparedText is built and wrapped to the board width on each repaint, and it is
		// drawn at half its own height as vertical offset.
		PreparedText startInfo = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		String info;
		info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INGAME_REALY_QUIT);
		startInfo.prepareText(info, rectGameArea.width);
		startInfo.setLineHeightCorrection(-2);
		startInfo.drawText(g, rectGameArea, startInfo.getTextHeight() >> 1,
				96);
	}

	/**
	 * The success text needs exactly 180 total stars in the main pack, or exactly 60 in the bonus
	 * pack; every other total takes the fail text.
	 */
	private void paintLastMessage(Graphics g) {
		PreparedText startInfo = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		String info;
		if (!bonusPack) {
			if (MainCanvas.totalStars == 180)
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_OK)+" "+Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_SURPRISE);
			else
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_FAIL);
		} else {
			if (MainCanvas.totalBonusStars == 60)
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_BONUS_OK);
			else
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_LAST_MESSAGE_BONUS_FAIL);
		}

		startInfo.prepareText(info, rectGameArea.width);
		startInfo.setLineHeightCorrection(-2);
		startInfo.drawText(g, rectGameArea, 0, 96);
	}

	private void paintRestartText(Graphics g) {
		PreparedText startInfo = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		String info;
		info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART_QUESTIONS);
		startInfo.prepareText(info, rectGameArea.width);
		startInfo.setLineHeightCorrection(-2);
		startInfo.drawText(g, rectGameArea, 0,  96);
	}

	/**
	 * Builds the goal sentence for the level type from text pieces and the Level numbers. With 20
	 * moves and a minimum of 5000 in moves mode it reads: make, 20, turns, then get, 5000, points.
	 * A type not listed leaves info empty.
	 */
	private void paintStartText(Graphics g) {
		String info = "";
		PreparedText startInfo = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		switch (gameMode) {
		case Level.TYPE_MOVES: {
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_MAKE)
					+ " " + Level.moves + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_TURNS)
					+ ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
			break;
		}
		case Level.TYPE_TIME_ATTACK:
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS)
					+ " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN)
					+ " " + Level.time + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS);
			break;
		case Level.TYPE_ESCAPE: {
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_POP)
					+ " " + Level.escapedJewels + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_DIAMONDS)
					+ " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_MAKE)
					+ " " + Level.moves + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TURNS_ADD_TURNS)
					+ ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
			break;
		}
		case Level.TYPE_FALL:
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_DOWNFALL_BRING)
					+ " " + Level.diamondsCount + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_DOWNFALL_DIAMONDS)
					+ " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TURNS_ADD_WITHIN)
					+ " " + Level.moves + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TURNS_ADD_TURNS)
					+ ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
			break;
		case Level.TYPE_MIXED_TIME_AND_BLOCKS:
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_BLOCKS)
					+ " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN)
					+ " " + Level.time + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS)
					+ ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
			break;
		case Level.TYPE_BLOCKER:
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_BLOCKS)
					+ " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
			break;
		case Level.TYPE_MIXED_TIME_AND_ESCAPE:
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_POP)
					+ " " + Level.escapedJewels + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_ESCAPE_DIAMONDS)
					+ " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN)
					+ " " + Level.time + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS)
					+ ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
			break;
		case Level.TYPE_MIXED_TIME_AND_MOVES:
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_MAKE)
					+ " " + Level.moves + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_MOVES_TURNS)
					+ " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_WITHIN)
					+ " " + Level.time + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_TIME_ADD_SECONDS)
					+ ". " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_GET)
					+ " " + Level.minScore + " "
					+ Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GOALS_SCORE_POINTS);
			break;			
		}
		startInfo.prepareText(info, rectGameArea.width);
		startInfo.setLineHeightCorrection(-2);
		startInfo.drawText(g, rectGameArea, 0, 96);
	}

	/**
	 * While controlsTut is 0 the touch controls page shows. After that, the page for the game mode
	 * shows, and a mode not listed leaves the text empty. The width is cut by 10 pixels to keep
	 * the text off the box edges.
	 */
	private void paintTutorial(Graphics g) {
		String info = "";
		PreparedText startInfo = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		if (MainCanvas.controlsTut == 0) {
			info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_TOUCH);
		}

		else {
			switch (gameMode) {
			case Level.TYPE_MOVES: {
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_MOVES);
				break;
			}
			case Level.TYPE_TIME_ATTACK: {
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_TIME_ATTACK);
				break;
			}
			case Level.TYPE_ESCAPE: {
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_ESCAPE);
				break;
			}
			case Level.TYPE_FALL: {
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_DOWNFALL);
				break;
			}
			case Level.TYPE_BLOCKER: {
				info = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_TUTORIAL_BLOCKS);
				break;
			}
			}

		}
		startInfo.prepareText(info, rectGameArea.width - 10);
		startInfo.setLineHeightCorrection(-2);
		if (MainCanvas.HEIGHT <= 480)
			startInfo.drawText(g, rectGameArea, 0, 96);
		else {
			// On screens taller than 480 the box is moved down two font heights for drawing and
			// moved back right after. The move must be undone because rectGameArea is also the
			// board and the tap area, and it is shared with rectTextDialog.
			rectGameArea.y += Resources.resGFonts[Resources.GFONT_MNU].getHeight() << 1;
			startInfo.drawText(g, rectGameArea, 0, 80);
			rectGameArea.y -= Resources.resGFonts[Resources.GFONT_MNU].getHeight() << 1;
		}
	}
	/**
	 * Arrows show only when the text is at least as tall as its box. Both use frame 0: the up
	 * arrow is the mirrored and rotated copy at the board top, and the down arrow sits one and a
	 * half sprite heights above the board bottom.
	 */
	private void paintInstructions(Graphics g) {
		if(preparedInstructionsText.getTextHeight() >= rectTextInstrructions.height)
		{
			Sprite sprArrwUpDown = Resources.resSprs[Resources.SPR_ARROW];
			if(scrollUP) 
			{
				sprArrwUpDown.setFrame(0);
				sprArrwUpDown.setTransform(Sprite.TRANS_MIRROR_ROT180);
				sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_UP].x,  rectGameArea.y);
				sprArrwUpDown.paint(g);
			}
			if(scrollDOWN)
			{
				sprArrwUpDown.setFrame(0);
				sprArrwUpDown.setTransform(Sprite.TRANS_NONE);
				sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_DOWN].x,rectGameArea.getBottom() - sprArrwUpDown.getHeight() - (sprArrwUpDown.getHeight()>>1));
				sprArrwUpDown.paint(g);
			}
		}
		preparedInstructionsText.drawText(g, rectTextInstrructions,
				textOffsetY, 68);
	}
	/**
	 * Sets the clip back to the whole screen and fills it white before RMSObjects.game.paint draws
	 * the board.
	 */
	private void paintBgGame(Graphics g) {
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(0xffffff);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	/**
	 * Draws the bar above the board. botY puts the text row in the middle of the space above the
	 * board: a board top at 64 and a font of 16 give 32 - 8 = 24.
	 */
	private void paintPanelTop(Graphics g) {
 		Sprite progres = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite sprite = Resources.resSprs[Resources.SPR_GAME_BORDER];
		Sprite levelIcon = Resources.resSprs[Resources.SPR_LEVEL_ICONS];
		Image botom = Resources.resImgs[Resources.IMG_MNU_BRD];
		GFont gameFont = Resources.resGFonts[Resources.GFONT_GAME];
		int botY = (rectGameArea.y >> 1) - (gameFont.getHeight() >> 1);
		// As in calculatePositions, the subtraction comes before the shift, so offX centres the
		// border image.
		int offX = mainCanvas.getWidth() - botom.getWidth() >> 1;
 		/* left part of the panel */
 		g.setClip(0, 0, (mainCanvas.getWidth() >> 1)
 				- (levelIcon.getWidth()), mainCanvas.getHeight());
		g.drawImage(botom,offX, botY - botom.getHeight()-(gameFont.getHeight()>>2), Graphics.TOP| Graphics.LEFT);
		g.drawImage(botom,offX, botY - botom.getHeight() + gameFont.getHeight() + (gameFont.getHeight()>>2), Graphics.TOP| Graphics.LEFT);
		/* right part of the panel */
		g.setClip((mainCanvas.getWidth() >> 1) + (levelIcon.getWidth()), 0, mainCanvas
				.getWidth(), mainCanvas.getHeight());
		g.drawImage(botom,offX, botY - botom.getHeight() - (gameFont.getHeight()>>2), Graphics.TOP| Graphics.LEFT);
		g.drawImage(botom,offX, botY - botom.getHeight() + gameFont.getHeight() + (gameFont.getHeight()>>2), Graphics.TOP| Graphics.LEFT);
		/********* LEFT *****************/
		g.setClip(0, 0, mainCanvas.getWidth(), mainCanvas.getHeight());
		// Modes without a clock show moves left, and mixed time-and-moves shows the moves made.
		// Time attack and mixed time-and-blocks show the seconds left only in the last ten and a
		// blank otherwise. With 60 s allowed and 52 s gone the text is " 8".
		String leftText = " ";
		if (gameMode != Level.TYPE_TIME_ATTACK && gameMode != Level.TYPE_MIXED_TIME_AND_MOVES
				&& gameMode != Level.TYPE_MIXED_TIME_AND_BLOCKS  && gameMode != Level.TYPE_MIXED_TIME_AND_ESCAPE)
			leftText += "m "
					+ Integer.toString(Level.moves - MainCanvas.moveCounter);
		else if (gameMode == Level.TYPE_MIXED_TIME_AND_MOVES)
			leftText = " m " + Integer.toString(MainCanvas.moveCounter);
		else if (gameMode == Level.TYPE_TIME_ATTACK
				|| gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS)
			if ((Level.time - RMSObjects.game.getTimeInSec()) < 10)
				leftText = " "
						+ Integer
								.toString((int) Level.time
										- RMSObjects.game.getTimeInSec());

		// Diamonds still needed are appended after the moves text and floored at zero. With 5
		// needed and 7 done the text ends in "d0"; with 5 needed and 2 done it ends in "d3".
		if (gameMode == Level.TYPE_FALL) {
			if (Level.diamondsCount - Game.progressSecondary >= 0)
				leftText += "d"
						+ (Level.diamondsCount - Game.progressSecondary);
			else
				leftText += "d0";
		}

		if (gameMode == Level.TYPE_ESCAPE) {
			if (Level.escapedJewels - Game.progressSecondary >= 0)
				leftText += "d"
						+ (Level.escapedJewels - Game.progressSecondary);
			else
				leftText += "d0";
		}
		// Escapes still needed, floored at zero, followed by the seconds left once fewer than ten
		// remain.
		if (gameMode == Level.TYPE_MIXED_TIME_AND_ESCAPE) {
			if (Level.escapedJewels - Game.progressSecondary >= 0)
			{		
				leftText += "d"
					+ (Level.escapedJewels - Game.progressSecondary);
				if (Level.time - RMSObjects.game.getTimeInSec() < 10)
					leftText += " " + Integer.toString((int)Level.time - RMSObjects.game.getTimeInSec());
			}
			else
			{
				leftText += "d0";
				if (Level.time - RMSObjects.game.getTimeInSec() < 10)
					leftText += " " + Integer.toString((int)Level.time - RMSObjects.game.getTimeInSec());
			}
		}
		gameFont.drawString(g, leftText.toCharArray(), offX, botY,Graphics.TOP | Graphics.LEFT);

		/***********************************/
		
		/*=====progres bar=====*/
		PROGRESH = progres.getHeight();
		progres.setPosition(rectGameArea.getCenterX() - (progres.getWidth() >> 1), ( gameFont.getHeight() >> 1) + (botY - (progres.getHeight()>>1)) );
		progres.setFrame(1);
		progres.paint(g); 
		try
		{
		// The score is anchored at its right edge at canvas width minus offX, mirroring where the
		// left text starts.
		String rightText = "* " + Integer.toString(RMSObjects.game.getScore());
		gameFont.drawString(g, rightText.toCharArray(), mainCanvas.getWidth() - offX , botY,Graphics.TOP | Graphics.RIGHT);
		
		if (gameMode == Level.TYPE_TIME_ATTACK || gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS   || gameMode == Level.TYPE_MIXED_TIME_AND_ESCAPE || gameMode == Level.TYPE_MIXED_TIME_AND_MOVES )

			{
				// The bar is cut into one slice per ten seconds of allowed time, and tile is the
				// pixels each slice removes, at least 1. With 60 s and a 30 pixel bar, steps is 6
				// and tile is 5. After 20 s step is 2 and 20 pixels of fill remain. A Level.time
				// under 10 makes steps 0, and the division throws ArithmeticException, which the
				// empty catch absorbs; the fill is then not drawn.
				int steps = (int) (Level.time / 10);
				int tile = (progres.getHeight() / steps);
				if (tile == 0)
					tile = 1;
				int time = (int)(Level.time - RMSObjects.game.getTimeInSec());
	
				// One-shot latch. step advances once when the remaining time reaches a multiple of
				// 10 after play has started, and the latch re-arms only once the time moves off
				// that multiple. Without it, step would grow on every repaint within that second.
				// reset() restores step 0 and changed true when the level starts again.
				if (changed) {
					if (time % 10 == 0 && RMSObjects.game.getTimeInSec() > 0) {
						step++;
						changed = false;
					}
				} else if (time % 10 != 0)
					changed = true;
			progres.setFrame(2);
			
			// The clip keeps the top of frame 2 and trims step times tile pixels from its bottom,
			// so the fill shrinks upward. The clip is reset to the full canvas right after.
			g.setClip((MainCanvas.WIDTH >> 1)
					- (progres.getWidth() >> 1), ( gameFont.getHeight() >> 1) +  botY - (progres.getHeight() >> 1),
					progres.getWidth(), progres.getHeight() - (step * tile));
			progres.paint(g); 
			g.setClip(0, 0, mainCanvas.getWidth(), mainCanvas.getHeight());
		}
		}catch(Exception ex)
		{
			
		}
		// Modes without a clock draw only frame 1, at the position set above.
		if(gameMode==Level.TYPE_MOVES)
			{
			progres.setFrame(1);
			progres.paint(g);
			}
		if (gameMode==Level.TYPE_BLOCKER)
			{
			progres.setFrame(1);
			progres.paint(g);
			
			}
		
		/*=======================*/
		/* level icon */
		switch (gameMode) {
		case Level.TYPE_MOVES: {
			levelIcon.setFrame(0);
			break;
		}
		case Level.TYPE_TIME_ATTACK: {
			levelIcon.setFrame(1);
			break;
		}
		case Level.TYPE_ESCAPE: {
			levelIcon.setFrame(3);
			break;
		}
		case Level.TYPE_FALL: {
			levelIcon.setFrame(2);
			break;
		}
		case Level.TYPE_MIXED_TIME_AND_BLOCKS: {
			levelIcon.setFrame(1);
			break;
		}
		case Level.TYPE_BLOCKER:
			levelIcon.setFrame(4);
			break;
		case Level.TYPE_MIXED_TIME_AND_ESCAPE:
			levelIcon.setFrame(1);
			break;
		case Level.TYPE_MIXED_TIME_AND_MOVES:
			levelIcon.setFrame(1);
			break;
		case 8:
			levelIcon.setFrame(4);
			break;
		}
		// The icon is centred on the board horizontally and on the progress bar vertically.
		levelIcon.setPosition(rectGameArea.getCenterX() - (levelIcon.getWidth() / 2), ( gameFont.getHeight() >> 1) +  (botY - (progres.getHeight()>>1)) + progres.getHeight() /2-levelIcon.getHeight() / 2);
		levelIcon.paint(g); 
 		
	}

	/**
	 * Draws frame 0 of the border just below the board's bottom edge.
	 */
	private void paintPanelBottom(Graphics g) {
 		Sprite border = Resources.resSprs[Resources.SPR_GAME_BORDER];
		border.setPosition(0, rectGameArea.getBottom());
		border.setFrame(0);
		border.paint(g); 

	}

	/**
	 * Draws the key backgrounds and icons for each status. During play, the left and right keys
	 * are inset a quarter sprite from the edges, with icons 3 and 4 centred on them. Instructions
	 * and the in-game menu draw only a right key. Tutorial, start and last message draw only a
	 * left key. Restart and quit draw both.
	 */
	private void paintFK(Graphics g) {
		Sprite sprFK = Resources.resSprs[Resources.SPR_MNU_FK];
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		if (status == STATUS_GAME) {
			funKey.setFrame(0);
			funKey.setPosition(funKey.getWidth() >> 2, mainCanvas.getHeight() -  funKey.getHeight()-(funKey.getHeight()>>2));
			funKey.paint(g);
			sprFK.setFrame(3);
			sprFK.setPosition((funKey.getWidth() >> 1) + (funKey.getWidth() >> 2)- (sprFK.getWidth() >> 1), mainCanvas.getHeight() - funKey.getHeight()  - (funKey.getHeight()>>2)+ (funKey.getHeight() >> 1)- (sprFK.getHeight() >> 1));
			
			sprFK.paint(g);

			funKey.setFrame(0);
 
			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth()-(funKey.getWidth()>>2), mainCanvas.getHeight() - funKey.getHeight()  - (funKey.getHeight()>>2));
			funKey.paint(g); 
			sprFK.setFrame(4);
			
			sprFK.setPosition(mainCanvas.getWidth()  - (funKey.getWidth() >> 1)  - (funKey.getWidth() >> 2) - (sprFK.getWidth() >> 1) , mainCanvas.getHeight() - (funKey.getHeight()>>2)- funKey.getHeight() + (funKey.getHeight() / 2) - sprFK.getHeight() / 2);
			sprFK.paint(g);
			
		} else if (status == STATUS_RESULTDIALOG) {
			// A loss offers two keys and a win only the left one, which matches the keys
			// keyReleasedResult acts on.
			if (RMSObjects.game.isGameOver()) 
				paintFK(g, true, true, 0, 5, true);
			else if (RMSObjects.game.isLevelDone()) 
				paintFK(g, true, false, 1, 0, true);			
		}
		else if (status == STATUS_INSTRUCTIONS) {
			funKey.setFrame(1);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
					mainCanvas.getHeight() - funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(0);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2
					- funKey.getWidth(), mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			sprFK.setFrame(9);
			sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas
					.getHeight()
					- funKey.getHeight() + funKey.getHeight() / 2
					- sprFK.getHeight() / 2);
			sprFK.paint(g);
		} else if (status == STATUS_INGAMEMENU) {
			funKey.setFrame(1);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
					mainCanvas.getHeight() - funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(0);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2
					- funKey.getWidth(), mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			sprFK.setFrame(9);
			sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas
					.getHeight()
					- funKey.getHeight() + funKey.getHeight() / 2
					- sprFK.getHeight() / 2);
			sprFK.paint(g);
		} else if (status == STATUS_TUTORIAL) {
			funKey.setFrame(1);

			funKey.setPosition(0 - funKey.getWidth() / 2, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(2);

			funKey.setPosition(funKey.getWidth() / 2 + 0, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			sprFK.setFrame(1);
			sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight()
					+ funKey.getHeight() / 2 - sprFK.getHeight() / 2);
			sprFK.paint(g);
		} else if (status == STATUS_STARTSCREEN) {
			funKey.setFrame(1);

			funKey.setPosition(0 - funKey.getWidth() / 2, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(2);

			funKey.setPosition(funKey.getWidth() / 2 + 0, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			sprFK.setFrame(1);
			sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight()
					+ funKey.getHeight() / 2 - sprFK.getHeight() / 2);
			sprFK.paint(g);
		} else if (status == STATUS_LAST_MESSAGE) {
			funKey.setFrame(1);

			funKey.setPosition(0 - funKey.getWidth() / 2, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(2);

			funKey.setPosition(funKey.getWidth() / 2 + 0, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			sprFK.setFrame(1);
			sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight()
					+ funKey.getHeight() / 2 - sprFK.getHeight() / 2);
			sprFK.paint(g);
		} else if (status == STATUS_RESTARTSCREEN) {
			funKey.setFrame(1);

			funKey.setPosition(0 - funKey.getWidth() / 2, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(2);

			funKey.setPosition(funKey.getWidth() / 2 + 0, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(1);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
					mainCanvas.getHeight() - funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(0);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2
					- funKey.getWidth(), mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			sprFK.setFrame(1);
			sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight()
					+ funKey.getHeight() / 2 - sprFK.getHeight() / 2);
			sprFK.paint(g);

			sprFK.setFrame(2);
			sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas
					.getHeight()
					- funKey.getHeight() + funKey.getHeight() / 2
					- sprFK.getHeight() / 2);
			sprFK.paint(g);
		} else if (status == STATUS_REALY_QUIT) {
			funKey.setFrame(1);

			funKey.setPosition(0 - funKey.getWidth() / 2, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(2);

			funKey.setPosition(funKey.getWidth() / 2 + 0, mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(1);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
					mainCanvas.getHeight() - funKey.getHeight());
			funKey.paint(g);
			funKey.setFrame(0);

			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2
					- funKey.getWidth(), mainCanvas.getHeight()
					- funKey.getHeight());
			funKey.paint(g);
			sprFK.setFrame(1);
			sprFK.setPosition(0, mainCanvas.getHeight() - funKey.getHeight()
					+ funKey.getHeight() / 2 - sprFK.getHeight() / 2);
			sprFK.paint(g);

			sprFK.setFrame(2);
			sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(), mainCanvas
					.getHeight()
					- funKey.getHeight() + funKey.getHeight() / 2
					- sprFK.getHeight() / 2);
			sprFK.paint(g);
		}

	}

	private void paintResultText(Graphics g) {
		if (RMSObjects.game.isLevelDone()) {			
			paintWin(g);
		} else if (RMSObjects.game.isGameOver()) {
			paintLose(g);
		}
	}

	/**
	 * Stars are drawn three for highScore, two for midleScore and one for minScore, with none
	 * below. Base score is the total minus the bomb, escape and downfall bonuses: 5200 - 300 - 500
	 * - 0 = 4400. A bonus line beyond bombs appears only for escape and fall modes, and the total
	 * line sits two font heights above the dialog bottom.
	 */
	private void paintWin(Graphics g) {
		GFont gameFont = Resources.resGFonts[Resources.GFONT_GAME];
		GFont gameFont2 = Resources.resGFonts[Resources.GFONT_MNU];
		Image stars = Resources.resImgs[Resources.IMG_STAR];
		int offSet =  rectTextDialog.y + (gameFont.getHeight() << 1);
		int resultScore = RMSObjects.game.getScore();
		if (resultScore >= Level.highScore) {
			g.drawImage(stars, MainCanvas.WIDTH >> 1, (mainCanvas.getHeight() >> 1) - stars.getHeight(),
					Graphics.TOP | Graphics.HCENTER );
 			g.drawImage(stars, (MainCanvas.WIDTH >> 1) - stars.getWidth(), (mainCanvas.getHeight() >> 1) - stars.getHeight(),
					Graphics.TOP | Graphics.HCENTER );			 
			g.drawImage(stars, (MainCanvas.WIDTH >> 1) + stars.getWidth(), (mainCanvas.getHeight() >> 1) - stars.getHeight(),
					Graphics.TOP | Graphics.HCENTER );
		}
		else if(resultScore >= Level.midleScore)
		{
			g.drawImage(stars, MainCanvas.WIDTH >> 1, (mainCanvas.getHeight() >> 1) - stars.getHeight() ,
					Graphics.TOP | Graphics.LEFT );
 			g.drawImage(stars,MainCanvas.WIDTH >> 1, (mainCanvas.getHeight() >> 1) - stars.getHeight(),
					Graphics.TOP | Graphics.RIGHT );
		}
		else if (resultScore >= Level.minScore) {
			g.drawImage(stars, MainCanvas.WIDTH >> 1, (mainCanvas.getHeight() >> 1) - stars.getHeight() ,
					Graphics.TOP | Graphics.HCENTER );
 		}
 		gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_TITLE)
				.toCharArray(), MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) - stars.getHeight() - (gameFont2.getHeight() << 1), 80);
		int baseScore = resultScore
				- RMSObjects.game.getBombScore()
				- RMSObjects.game.getEscScore()
				-RMSObjects.game.getDownScore() ;
		gameFont2.drawString(g, new StringBuilder().append(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SCORE))
				.append(" : ").append(baseScore).toString().toCharArray(),
				MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1)+ (gameFont2.getHeight()>>1), 80);
		gameFont2.drawString(g, new StringBuilder()
				.append(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_BOMB_LEFT))
				.append(" : ").append(RMSObjects.game.getBombScore()).toString().toCharArray(),
				MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1)+ (gameFont2.getHeight()>>1)+gameFont2.getHeight(),
				80);
		if (gameMode == Level.TYPE_ESCAPE) {
			gameFont2.drawString(g, new StringBuilder()
					.append(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_RING))
					.append(" : ").append(RMSObjects.game.getEscScore()).toString().toCharArray(),
					MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1)+ (gameFont2.getHeight()>>1)+gameFont2.getHeight()+gameFont2.getHeight(),
					80);
		} else if (gameMode == Level.TYPE_FALL) {
			gameFont2.drawString(g, new StringBuilder()
					.append(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_DIAMOND))
					.append(" : ").append(RMSObjects.game.getDownScore()).toString().toCharArray(),
					MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) + (gameFont2.getHeight()>>1)+gameFont2.getHeight()+gameFont2.getHeight(),
					80);
		}
		gameFont2.drawString(g, ("TOTAL" + " : " + resultScore)
				.toCharArray(), MainCanvas.WIDTH >> 1, rectTextDialog.getBottom() - gameFont2.getHeight() * 2,
				80);
	}

	/**
	 * The rating branches draw nothing. The lines are the title, game over, the loss reason and
	 * the total, stacked around the screen middle.
	 */
	private void paintLose(Graphics g) {
		GFont gameFont = Resources.resGFonts[Resources.GFONT_GAME];
		GFont gameFont2 = Resources.resGFonts[Resources.GFONT_MNU];
		int offSet =  rectTextDialog.y + (gameFont.getHeight() << 1);
		int resultScore = RMSObjects.game.getScore();
		if (resultScore >= Level.highScore) {
			
		}
		else if(resultScore >= Level.midleScore)
		{

		}
		else if (resultScore >= Level.minScore) {

		}
  		gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_TITLE_LOSE)
				.toCharArray(), MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) - (gameFont2.getHeight()<<1) - (gameFont2.getHeight()>>1),
				80);
 		gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_GAME_OVER)
				.toCharArray(), MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) - gameFont2.getHeight(),
				80);
		switch (RMSObjects.game.getLoseMode()) {
		case Game.LOSE_OUT_OF_MOVES: {
			gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN]
					.getHashedString(Resources.TEXT_RESULT_LOSE_OUT_OF_MOVES).toCharArray(),
					MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1,
					80);
			break;
		}
		case Game.LOSE_OUT_OF_OPTIONS: {
			gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN]
					.getHashedString(Resources.TEXT_RESULT_LOSE_OUT_OF_OPTIONS).toCharArray(),
					MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1,
					80);
			break;
		}
		case Game.LOSE_OUT_OF_TIME: {
			gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN]
					.getHashedString(Resources.TEXT_RESULT_LOSE_OUT_OF_TIMES).toCharArray(),
					MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1,
					80);
			break;
		}
		case Game.LOSE_BUBBLE_ESCAPED: {
			gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN]
					.getHashedString(Resources.TEXT_RESULT_LOSE_BUBBLE_ESCAPED).toCharArray(),
					MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1,
					80);
			break;
		}
		// Any loss mode not listed shows the same text as running out of options.
		default: {
			gameFont2.drawString(g, Resources.resTexts[Resources.TEXT_MAIN]
					.getHashedString(Resources.TEXT_RESULT_LOSE_OUT_OF_OPTIONS).toCharArray(),
					MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1,
					80);
			break;
		}

		}
 
			gameFont2.drawString(g, ("TOTAL" + " : " + resultScore).toCharArray(), MainCanvas.WIDTH >> 1,
					(MainCanvas.HEIGHT >> 1)+gameFont2.getHeight()*2,
					80);
 
		
	}
 
 
	/**
	 * Result dialog counter; -1 keeps the update loop from running it.
	 */
	private int icount;

	/**
	 * Returns the scoreValue of the first item the pack's table gives for game 0. addScoreToTable
	 * stores that value as a rating of 1 to 3. A null or empty list gives 0.
	 */
	private int getTopScore() {
		int topScore = 0;

		if(!bonusPack)
		{
 
			Vector scores = RMSObjects.localScores.getScoresForGame(0);

			int scoresCount = 0;
			if(scores != null)
			{
				scoresCount = scores.size();
			}
			
			if(scoresCount > 0)
			{
				PowV2ScoreItem oScoreItem = (PowV2ScoreItem) scores.elementAt(0);
				topScore = oScoreItem.scoreValue;
			}
		}
		else
		{
			

			Vector scores = RMSObjects.localScoresBonus.getScoresForGame(0);

			int scoresCount = 0;
			if(scores != null)
			{
				scoresCount = scores.size();
			}
			
			if(scoresCount > 0)
			{
				PowV2ScoreItem oScoreItem = (PowV2ScoreItem) scores.elementAt(0);
				topScore = oScoreItem.scoreValue;
			}
		}
 
		return topScore;
	}

	/**
	 * The selected button uses the selected border image and sprite frame 2, and the others use
	 * frame 0. The border image is drawn twice, one icon height apart. The label area starts 1.75
	 * button sprite widths right of the item's x, so a 40 pixel sprite puts it 70 pixels in.
	 */
	private void paintDialogButton(Graphics g, int componentId,
			Sprite sprDialogButtons, Image imgDialogButton,
			Sprite sprDialogButtonIcons, int icon, PreparedText text) {
		Image dialogButton;
		if (selectedCompId == componentId) {
			dialogButton = Resources.resImgs[Resources.IMG_MNU_BRD_SEL];
			sprDialogButtons.setFrame(2);
		} else {
			dialogButton = Resources.resImgs[Resources.IMG_MNU_BRD];
			sprDialogButtons.setFrame(0);
		}

		g.drawImage(dialogButton, rectItems[componentId].x, rectItems[componentId].y
				+ buttonOffset, Graphics.TOP| Graphics.LEFT);
		g.drawImage(dialogButton, rectItems[componentId].x, rectItems[componentId].y
				+ buttonOffset + sprDialogButtonIcons.getHeight(), Graphics.TOP| Graphics.LEFT);

		sprDialogButtons.setPosition(rectItems[componentId].x + (sprDialogButtons.getWidth() >> 1),
				rectItems[componentId].y);
		sprDialogButtons.paint(g);

		sprDialogButtonIcons.setFrame(icon);
		sprDialogButtonIcons.setPosition(rectItems[componentId].x + sprDialogButtons.getWidth()
				- (sprDialogButtonIcons.getWidth() >> 1), rectItems[componentId].y
				+ buttonOffset);
		sprDialogButtonIcons.paint(g);

		Rectangle rectArea = new Rectangle(
				rectItems[componentId].x + (sprDialogButtons.getWidth() << 1)
						- (sprDialogButtons.getWidth() >> 2), rectItems[componentId].y
						+ buttonOffset, mainCanvas.getWidth(),
						sprDialogButtonIcons.getHeight());
		text.drawText(g, rectArea, 0, Graphics.BOTTOM | Graphics.LEFT);
 	}

	/**
	 * One PreparedText is re-wrapped before each button. This works because paintDialogButton
	 * draws it at once, so the next prepareText cannot change text already drawn. The sound label
	 * and icon, 3 or 4, follow the sound state at paint time.
	 */
	private void paintMenuDialogItems(Graphics g) {
		Sprite sprBtns1 = Resources.resSprs[Resources.SPR_TIME_BAR];
		Sprite icons = Resources.resSprs[Resources.SPR_MENU_ICONS];

		play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART),rectDialog.width);
		paintDialogButton(g, COMP_ID_RESTART, sprBtns1, null, icons, 5, play);

			if (MainCanvas.soundManager.IsSoundOn()) {
				play.prepareText(Resources.resTexts[Resources.TEXT_MAIN]
						.getHashedString(Resources.TEXT_SOUNDS)
						+ " "
						+ Resources.resTexts[Resources.TEXT_MAIN]
								.getHashedString(Resources.TEXT_ON), rectDialog.width);
				paintDialogButton(g, COMP_ID_SOUNDS, sprBtns1, null, icons,
						3, play) ;
			} else {
				play.prepareText(Resources.resTexts[Resources.TEXT_MAIN]
						.getHashedString(Resources.TEXT_SOUNDS)
						+ " "
						+ Resources.resTexts[Resources.TEXT_MAIN]
								.getHashedString(Resources.TEXT_OFF), rectDialog.width);
				paintDialogButton(g, COMP_ID_SOUNDS, sprBtns1, null, icons, 4,
						play);
 			}
			play.prepareText(Resources.resTexts[Resources.TEXT_MAIN]
							.getHashedString(Resources.TEXT_INSTRUCT), rectDialog.width);		

		paintDialogButton(g, COMP_ID_INSTRUCTION, sprBtns1, null, icons, 1,
				play);
		play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU),rectDialog.width);
		paintDialogButton(g, COMP_ID_MAINMENU, sprBtns1, null, icons, 6,
 				play);	


	}

	/**
	 * Nothing happens on press; every key acts on release.
	 */
	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
		// MetaScreen gets the key first, and when it reports the key as handled no status here
		// sees it.
		if (super.keyReleasedS(keyCode))
			return;

		switch (status) {
		case STATUS_GAME:
			// During play the right soft key opens the menu and the left one shows a hint. The
			// four codes 10, 8, 16 and 14 are swallowed, actions 3, 4, 1 and 2 move the game's
			// cursor, and action 5 picks up or drops.
			if (Keys.isFKRightCode(keyCode)) {
					setGameMenuStatus();
			} else if (Keys.isFKLeftCode(keyCode)) {
				RMSObjects.game.showHint();
			} else if (keyCode == 10 || keyCode == 8 || keyCode == 16 || keyCode == 14) {
				
			} else if (Keys.isActionGeneratedByKey(3, keyCode)) {
				RMSObjects.game.moveLeft();
			} else if (Keys.isActionGeneratedByKey(4, keyCode)) {
				RMSObjects.game.moveRight();
			} else if (Keys.isActionGeneratedByKey(1, keyCode)) {
				RMSObjects.game.moveUp();
			} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
				RMSObjects.game.moveDown();
			} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
				RMSObjects.game.DragOrDrop();
			}

			break;

		case STATUS_INGAMEMENU: {
			if (keyCode == 10 || keyCode == 8 || keyCode == 16 || keyCode == 14) {}
			else keyReleasedMenuGame(keyCode);
			break;
		}
		case STATUS_RESULTDIALOG:
 			keyReleasedResult(keyCode);
			break;
		case STATUS_INSTRUCTIONS:
			if (keyCode == 10 || keyCode == 8 || keyCode == 16 || keyCode == 14) {}
			else if (Keys.isFKRightCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2,
							1);
				status = STATUS_INGAMEMENU;
				textOffsetY = 0;
				scrollUP = false;
				scrollDOWN = true;
				selectedCompId = COMP_ID_INSTRUCTION;
				reset();
			}
			break;
		case STATUS_TUTORIAL:
			// The first left press moves controlsTut from 0 to 1 and stays in the tutorial, so the
			// next paint shows the mode page. The second press goes to the goal screen.
			// controlsTut is static on MainCanvas, so a later level starts past the touch page. A
			// value above 1 makes the key do nothing.
			if (Keys.isFKLeftCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				if (MainCanvas.controlsTut == 0) {
					status = STATUS_TUTORIAL;
					MainCanvas.controlsTut++;
				}

				else if (MainCanvas.controlsTut == 1) {
					status = STATUS_STARTSCREEN;
				}
			}
			break;
		case STATUS_STARTSCREEN:
			if (Keys.isFKLeftCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
			}
			// Any key starts play from the goal screen; only the left soft key also plays the tap
			// sound.
			status = STATUS_GAME;
			break;
		case STATUS_LAST_MESSAGE:
			break;
		// Restarting reloads the level and resets the move counter. Modes 4 and 5 pass
		// Level.blockShape; the others pass 1.
		case STATUS_RESTARTSCREEN:
			if (Keys.isFKLeftCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				if (!bonusPack)
					Level.getLevel(actualLevel);
				else
					Level.getBonusLevel(actualLevel);

				MainCanvas.moveCounter = 0;
				if (gameMode != Level.TYPE_MIXED_TIME_AND_BLOCKS && gameMode != Level.TYPE_BLOCKER) {
					RMSObjects.game.restartGame(RMSObjects.game.getMode(), 1,
							Level.startScore, Level.colors);
				} else {
					RMSObjects.game.restartGame(RMSObjects.game.getMode(),
							Level.blockShape, Level.startScore, Level.colors);
				}
				status = STATUS_GAME;
				reset();
 
			} else if (Keys.isFKRightCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				status = STATUS_INGAMEMENU;
				reset();
 			}
			break;
		case STATUS_REALY_QUIT:
			if (Keys.isFKRightCode(keyCode) && MainCanvas.soundManager.IsSoundOn())
				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
						1);
			// Any key first returns to the menu. Only the left soft key then replaces this screen
			// with the main menu on its play item and swaps to menu music.
			status = STATUS_INGAMEMENU;
			if (Keys.isFKLeftCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas,
						ScreenMenu.COMP_ID_PLAY));
				if (MainCanvas.soundManager.IsSoundOn()) {
					MainCanvas.soundManager.Stop();
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU,
							-1);
				}
				reset();
			}
			break;
 		}
		// A repaint is requested after every key, whether it changed anything or not.
		mainCanvas.repaint();
	}

	/**
	 * Saves connect 0, creating it if absent, every time the menu opens, including on
	 * interruption. The menu opens on its first item, so that keys can move from it.
	 */
	private void setGameMenuStatus() {
		int rmsConnectId = getRMSConnectIdByGameType(0);
		if(!RMSObjects.rmsConnects[rmsConnectId].isExist())
			RMSObjects.rmsConnects[rmsConnectId].create();
		RMSObjects.rmsConnects[rmsConnectId].save();
 		status = STATUS_INGAMEMENU;
		selectedCompId = COMP_ID_RESTART;
	}

	/**
	 * Up and down cycle restart, sounds, instructions, main menu and wrap around. Action 5
	 * activates the selected item. After a tap the selection may be a soft key, where no case
	 * matches, so only the right soft key below has an effect. That key resumes play from any
	 * selection.
	 */
	private void keyReleasedMenuGame(int keyCode) {
		switch (selectedCompId) {
		case COMP_ID_RESTART:
			if (Keys.isActionGeneratedByKey(1, keyCode)) {
				selectedCompId = COMP_ID_MAINMENU;

			}

			else if (Keys.isActionGeneratedByKey(2, keyCode)) {
				selectedCompId = COMP_ID_SOUNDS;

			}

			else if (Keys.isActionGeneratedByKey(5, keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				// Restart does not act at once; it opens the restart confirmation.
				status = STATUS_RESTARTSCREEN;

				mainCanvas.repaint();
			}
			break;
		case COMP_ID_SOUNDS:

			if (Keys.isActionGeneratedByKey(1, keyCode)) {
				selectedCompId = COMP_ID_RESTART;

			}

			else if (Keys.isActionGeneratedByKey(2, keyCode)) {
				selectedCompId = COMP_ID_INSTRUCTION;

			}

			else if (Keys.isActionGeneratedByKey(5, keyCode)) {
				// Toggling sound flips the manager, mirrors the choice in Settings.musicOn, and
				// saves it as 0 or 1 through SoundSettings. Turning it on starts the looping game
				// music.
				if (MainCanvas.soundManager.IsSoundOn()) {
					MainCanvas.soundManager.SetSoundOn(false);
					Settings.musicOn = false;
					MainCanvas.soundManager.Stop();
					SoundSettings.save(0);
				}

				else {
					MainCanvas.soundManager.SetSoundOn(true);
					Settings.musicOn = true;
					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME,
							-1);
					SoundSettings.save(1);
				}

			}
			break;
		case COMP_ID_INSTRUCTION:
			if (Keys.isActionGeneratedByKey(1, keyCode)) {
				selectedCompId = COMP_ID_SOUNDS;

			}

			else if (Keys.isActionGeneratedByKey(2, keyCode)) {
				selectedCompId = COMP_ID_MAINMENU;

			}

			else if (Keys.isActionGeneratedByKey(5, keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				status = STATUS_INSTRUCTIONS;
			}
			break;
		case COMP_ID_MAINMENU:
			if (Keys.isActionGeneratedByKey(1, keyCode)) {
				selectedCompId = COMP_ID_INSTRUCTION;

			}

			else if (Keys.isActionGeneratedByKey(2, keyCode)) {
				selectedCompId = COMP_ID_RESTART;
			}

			else if (Keys.isActionGeneratedByKey(5, keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				// The main menu item opens the quit confirmation instead of leaving at once.
				status = STATUS_REALY_QUIT;
			}

			break;
		}

		if (Keys.isFKRightCode(keyCode)) {
			status = STATUS_GAME;
			reset();
		}
	}

	/**
	 * After game over, right goes to the main menu and left replays the level through the start
	 * screen. After a finished level, left saves the rating and returns to level select. Finishing
	 * level 19 with pack 0 or level 39 with pack 1 opens the picker on the next page's first level.
	 */
	private void keyReleasedResult(int keyCode) {

		if (RMSObjects.game.isGameOver()) {
			if (Keys.isFKRightCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				reset();
				stars = "";
				mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas,
						ScreenMenu.COMP_ID_PLAY));
				if (MainCanvas.soundManager.IsSoundOn()) {
					MainCanvas.soundManager.Stop();
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU,
							-1);
				}
			} else if (Keys.isFKLeftCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				stars = "";
				reset();
				// The level is reloaded so restartGame gets fresh start values. The mode passed
				// comes from the running game and not from the gameMode field. Status goes back to
				// the goal screen, so the goals show again before play.
				if (!bonusPack)
					Level.getLevel(actualLevel);
				else
					Level.getBonusLevel(actualLevel);

				MainCanvas.moveCounter = 0;
				if (gameMode != Level.TYPE_MIXED_TIME_AND_BLOCKS && gameMode != Level.TYPE_BLOCKER) {
					status = STATUS_STARTSCREEN;
					if (!bonusPack)
						Level.getLevel(actualLevel);
					else
						Level.getBonusLevel(actualLevel);
					RMSObjects.game.restartGame(RMSObjects.game.getMode(), 1,
							Level.startScore, Level.colors);
				} else {
					status = STATUS_STARTSCREEN;
					RMSObjects.game.restartGame(RMSObjects.game.getMode(),
							Level.blockShape, Level.startScore, Level.colors);
				}
				// Whatever played on the result screen is stopped, and game music starts again
				// only when sound is on.
				MainCanvas.soundManager.Stop();
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME,
							-1);
			}
		} else if (RMSObjects.game.isLevelDone()) {
			if (Keys.isFKLeftCode(keyCode)) {
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP,
							1);
				status = STATUS_STARTSCREEN;
				stars = "";
				reset();
				
				// Runs after reset, which clears only this screen's fields, so RMSObjects.game
				// still holds the final score to rate.
				addScoreToTable();
				
				if (actualLevel == 19 && MainCanvas.slcPack == 0) {
					MainCanvas.slcPack++;
					MainCanvas.counterX = 0;
					MainCanvas.counterY = 0;

				} else if (actualLevel == 39 && MainCanvas.slcPack == 1) {
					MainCanvas.slcPack++;
					MainCanvas.counterX = 0;
					MainCanvas.counterY = 0;
				}
				if (!bonusPack)
				{
					mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(
						mainCanvas, 0));
				}
				else
				{
					mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(
						mainCanvas, 0));
				}
				MainCanvas.soundManager.Stop();
				if (MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU,
							-1);
			} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
				// Action 5 only copies the final score into the score field; status does not
				// change.
				score = RMSObjects.game.getScore();
			}
		}
	}

	/**
	 * A tap on the board during play clears Game.bhint and goes straight to the game. Any other
	 * tap is tested against every component valid in the current status. The loop does not stop at
	 * a hit, so when rectangles overlap the last matching id is selected.
	 */
	public void pointerPressed(int x, int y) 
	{
		if (status == STATUS_GAME
				&& rectGameArea.contains(x, y)) {
 
			Game.bhint = false;
			RMSObjects.game.pointerPressed(x, y);

		} else {
			for (int i = 0; i < TOTAL_COMP_IDS; i++) {
				if (existComponentInState(i, status)) {
					if (rectItems[i].contains(x, y)) {
						selectedCompId = i;
						switch (selectedCompId) {
						case COMP_ID_HINT: {
							// The tap presses a simulated key in Keys. pointerReleased later
							// delivers the matching keyReleased, unless a drag off the button has
							// already released it.
							Keys.keyPressed(-6);
							break;
						}
						case COMP_ID_MENU: {
							// In instructions the menu button returns to the menu directly, with
							// no simulated key.
							if (status == STATUS_INSTRUCTIONS) {
								status = STATUS_INGAMEMENU;
								textOffsetY = 0;
								scrollUP = false;
								scrollDOWN = true;
								mainCanvas.repaint();
							} else
								Keys.keyPressed(-7);
							break;
						}
						case COMP_ID_SOUNDS: {
							// The sound button toggles on the press itself, with the same steps as
							// the keyboard path in keyReleasedMenuGame.
							if (MainCanvas.soundManager.IsSoundOn()) {
								MainCanvas.soundManager
										.SetSoundOn(false);
								Settings.musicOn = false;
								MainCanvas.soundManager.Stop();
								SoundSettings.save(0);
							} else {
								MainCanvas.soundManager
										.SetSoundOn(true);
								Settings.musicOn = true;
								MainCanvas.soundManager
								.Play(Sounds.MUSIC_GAME,
										-1);
								SoundSettings.save(1);
							}
							mainCanvas.repaint();
							break;
						}
						// Every other component presses key 12, and the release path turns it into
						// keyReleased(12).
						default: {
							Keys.keyPressed(12);
							mainCanvas.repaint();
						}
						}
					}
				}
			}
		}
	}

	/**
	 * Lists which component rectangles take taps in each status. The last message status matches
	 * no branch, so no tap selects anything there.
	 */
	private boolean existComponentInState(int id, int state) {
		if (state == STATUS_GAME)
			return id == COMP_ID_MENU || id == COMP_ID_HINT;
		else if (state == STATUS_REALY_QUIT)
			return id == COMP_ID_MENU || id == COMP_ID_HINT;
		else if (state == STATUS_INGAMEMENU)
			return id == COMP_ID_HINT || id == COMP_ID_MENU
					|| id == COMP_ID_RESUME || id == COMP_ID_RESTART
					|| id == COMP_ID_SOUNDS || id == COMP_ID_INSTRUCTION || id == COMP_ID_MAINMENU;
		else if (state == STATUS_INSTRUCTIONS)
			return id == COMP_ID_MENU;
		else if (state == STATUS_RESULTDIALOG)
			return id == COMP_ID_MENU || id == COMP_ID_HINT;
		else if (state == STATUS_RESTARTSCREEN)
			return id == COMP_ID_MENU || id == COMP_ID_HINT;
		else if (state == STATUS_INSTRUCTIONS)
			return id == COMP_ID_MENU;		
		else if (state == STATUS_STARTSCREEN)
			return id == COMP_ID_HINT;
		else if (state == STATUS_TUTORIAL)
			return id == COMP_ID_HINT;
		return false;
	}

	/**
	 * A drag on the board during play is passed on as a press, so the game sees each new position.
	 * In instructions a drag in the lower half scrolls down and one in the upper half scrolls up.
	 * Each drag must be within the dialog's width and off the soft-key strip, whose size is the
	 * soft-key sprite's height.
	 */
	public void pointerDragged(int x, int y) {
		if (status == STATUS_GAME
				&& rectGameArea.contains(x, y)) {
			RMSObjects.game.pointerPressed(x, y);
		} else {
			if (status == STATUS_INSTRUCTIONS) {
				if (y > MainCanvas.HEIGHT / 2 && y < MainCanvas.HEIGHT - Resources.resSprs[Resources.SPR_MNU_FK].getHeight()) {
					if (x >= rectDialog.x && x <= rectDialog.x
							+ rectDialog.width)
						dragDown();
				} else if (y < MainCanvas.HEIGHT / 2 && y > 0 + Resources.resSprs[Resources.SPR_MNU_FK].getHeight()) {
					if (x >= rectDialog.x && x <= rectDialog.x + rectDialog.width)
						dragUp();
				}
			}
			// leaving the selected component releases its key
			if (selectedCompId >= 0 && !rectItems[selectedCompId].contains(x, y)) {
				switch (selectedCompId) {
				case COMP_ID_HINT: {
					Keys.keyReleased(-6);
					break;
				}
				case COMP_ID_MENU: {
					if (status == STATUS_INSTRUCTIONS) {
						status = STATUS_INGAMEMENU;
						textOffsetY = 0;
						scrollUP = false;
						scrollDOWN = true;
					} else
						Keys.keyReleased(-7);
					break;
				}

				// Every other component releases key 12. In the menu the selection then moves to
				// the menu id, which is not one of the stacked buttons, so no button stays
				// highlighted.
				default: {
					Keys.keyReleased(12);
					if (status == STATUS_INGAMEMENU) {
						selectedCompId = COMP_ID_MENU;
						mainCanvas.repaint();
					}
				}
				}

			}
		}
	}

	public void pointerReleased(int x, int y) {
		// MetaScreen gets the release first and can end it here.
		if (super.pointerReleasedS(x, y))
			return;
		switch (selectedCompId) {
		case COMP_ID_HINT: {
			// Only a key still held from pointerPressed is delivered. The screen handler runs
			// before Keys clears the key, and a drag that already released it skips both steps.
			if (Keys.isKeyPressed(-6)) {
				keyReleased(-6);
				Keys.keyReleased(-6);
			}
			break;
		}
		case COMP_ID_MENU: {
			if (status == STATUS_INSTRUCTIONS) {
				status = STATUS_INGAMEMENU;
				textOffsetY = 0;
				scrollUP = false;
				scrollDOWN = true;
			} else if (Keys.isKeyPressed(-7)) {
				keyReleased(-7);
				Keys.keyReleased(-7);
			}
			break;
		}
		default: {
			if (Keys.isKeyPressed(12)) {
				keyReleased(12);
				Keys.keyReleased(12);
			}
			// After any tap in the menu the selection is moved to the menu id, clearing the
			// highlight on the stacked buttons.
			if (status == STATUS_INGAMEMENU) {
				selectedCompId = COMP_ID_MENU;
				mainCanvas.repaint();
			}
		}
		}
		// Prints the status to the console after every release.
		System.out.println("2released koniec metody: "+ status);		
	}

	/**
	 * Scrolls up by half a line of the font in use, the same step textMove uses, and stops at
	 * offset 0 with the up arrow turned off.
	 */
	public void dragUp() {
		if (Resources.sysFont) {
			textOffsetY -= (Font.getDefaultFont().getHeight() >> 1);
			scrollUP = true;
			scrollDOWN = true;
		} else {
			textOffsetY -= (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);
			scrollUP = true;
			scrollDOWN = true;
		}

		if (textOffsetY < 0)
		{
			textOffsetY = 0;
			scrollUP = false;
			scrollDOWN = true;
		}
		needRepaint = true ;
 		mainCanvas.repaint();
	}

	/**
	 * The lower limit is text height minus the board height: text 400 tall over a 192 board gives
	 * 208. Reaching it turns the down arrow off.
	 */
	public void dragDown() {
		int maxOffset = preparedInstructionsText.getTextHeight()
				- rectGameArea.height;
		if (Resources.sysFont) {
			textOffsetY += (Font.getDefaultFont().getHeight() >> 1);
			scrollUP = true;
			scrollDOWN = true;
		} else {
			textOffsetY += (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);
			scrollUP = true;
			scrollDOWN = true;
		}
		if (textOffsetY > maxOffset) {
			textOffsetY = maxOffset;
			scrollUP = true;
			scrollDOWN = false;
		}
 		needRepaint = true;
 		mainCanvas.repaint();
	}
}
