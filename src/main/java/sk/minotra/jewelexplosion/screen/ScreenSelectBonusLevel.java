/*
 * Shows the bonus-level picker, a grid of twenty tiles in four columns and five rows. beforeShow
 * loads graphics and fonts, lays the screen out in calculatePositions, and reads the stored bonus
 * scores into levelStars and count, also adding them to MainCanvas.totalBonusStars. paintBody
 * draws a tile as open, with its number and stars, when its 1-based number is at most count + 1,
 * and as locked otherwise; it also records each tile's hit area in rectLevel. The pointer handlers
 * read rectLevel, so the screen must have been painted once before a tap reaches the grid. Keys
 * move a cursor held in counterX/counterY, mirrored in mainCanvas, and confirming a level or
 * tapping an open tile replaces this screen with a ScreenGame.
 */
package sk.minotra.jewelexplosion.screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.Level;
import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.RMSObjects;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.powV2.PowV2ScoreItem;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenSelectBonusLevel extends MetaScreen implements IScreen {

	/**
	 * Indexes into rectItems. pointerPressed uses the array index itself as the component id, so
	 * each constant must match the slot its rectangle is stored in.
	 */
	private static final int COMP_ID_BACK = 0;
	private static final int COMP_ID_ARR_UP = 1;
	private static final int COMP_ID_ARR_DOWN = 2;
	private static final int COMP_ID_ALLLEVELS = 3;

	private static final int TOTAL_COMP_IDS = 4;

	Rectangle rectDialog;

	/**
	 * COMP_ID_ALLLEVELS holds the same object as rectBody, so changing rectBody later also moves
	 * that tap area.
	 */
	Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];

	private Rectangle rectTop;
	private Rectangle rectBody;
	/**
	 * Tile hit areas indexed by level number - 1. paintBody rebuilds them on every paint, and they
	 * stay null until the first paint.
	 */
	Rectangle[] rectLevel = new Rectangle[20];
	private int dy = 0;

	/**
	 * Index of the rectItems entry last hit by pointerPressed; pointerDragged and pointerReleased
	 * act on it. It starts at 0, which is COMP_ID_BACK.
	 */
	private int selectedCompId;

	Rectangle rectStar;
	Rectangle selectedLevel;

	private int selectorDx = 0;
	private int selectorDy = 0;

	/*
	 * counters aktivnho levelu na ``farme``
	 */
	private int counterX = 0;
	private int counterY = 0;

	private int resourceFrame = 0;

	private int repeats = 0;
	private int repeat = 0;
	private int selectedPack = 0;

	/**
	 * Zero-based index of the cursor tile. Each key move changes it together with the counters
	 * (left -1, right +1, up -4, down +4), so it tracks counterY * 4 + counterX.
	 */
	private int selectdLevel = 0;

	/**
	 * 1-based number of the tile being painted; paintLevel reads it to measure the width of the
	 * number text.
	 */
	private int levelNumber = 0;

	/**
	 * Stored score of each level as a decimal string, or null where the level has no score.
	 */
	private String[] levelStars = new String[20];
	private String[] levelnames = new String[20];

	private int x = 0;
	private int y = 0;

	MainCanvas mainCanvas;

	private PreparedText preparedText;

	private int scoresCount = 0;
	/**
	 * Number of levels among the first twenty that have a stored score. Tiles 1 to count + 1 are
	 * open, so the first unplayed level can always be chosen.
	 */
	private int count = 0;

	private int gameMode;


	private PreparedText levelNum;
	private PreparedText levelStar;

	private int interuption = 0;
	public boolean animatedMenu = false;

	int cycle = 10;
	/**
	 * 1-based number of the tile under a pointer press, painted highlighted; it is -1 when no tile
	 * is pressed and is reset on every pointer release.
	 */
	int iSelectorLvl = -1;
	/**
	 * Left margin and gap between tile columns, both set by calculatePositions.
	 */
	int startX;
	int gapX;

	/**
	 * Restores the cursor from the canvas' shared counters. For example, counterX 2 and counterY 1
	 * give 1 * 4 + 2 = 6, the seventh tile. The selectedLevel argument is not read.
	 */
	public ScreenSelectBonusLevel(MainCanvas mainCanvas, int selectedLevel) {
	
				
		this.mainCanvas = mainCanvas;
		counterX = mainCanvas.counterX;
		counterY = mainCanvas.counterY;
		selectdLevel = counterY * 4 + counterX;
		selectedPack = 0;
	}

	/**
	 * Fonts and sprites must be loaded before initGraphics and calculatePositions, which read
	 * sprite sizes. The bonus score store is loaded, or created when loading fails, before
	 * prepareLevelStars reads the scores.
	 */
	public void beforeShow() {
		isGameScreen = false;

		// Reset before prepareLevelStars adds to them, so showing the screen again does not add the
		// same stars and scores twice.
		MainCanvas.totalBonusStars = 0;
		count = 0;
		
		Resources.loadImages(new int[]{6, 11});
		
		System.out.println("haha");
		
		Resources.loadSprites(new int[] { 11, 14, 12, 1, 0 });

		
		
		Resources.loadGFont(Resources.GFONT_GAME);
		Resources.loadGFont(Resources.GFONT_NUMBERS);

		preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_NUMBERS]);

		initGraphics(mainCanvas);
		calculatePositions();
		
		
		levelNum = new PreparedText(Resources.resGFonts[Resources.GFONT_NUMBERS]);
		levelStar = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]);

		for (int i = 0; i < 20; i++) {
			levelStars[i] = null;
			levelnames[i] = null;
		}

		RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_SCORES_BONUS);
		if (!RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES_BONUS].load()) {
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES_BONUS].create();
		}

		prepareLevelStars();

	
	}

	/**
	 * Copies up to twenty stored scores of game 0 into levelStars, in order, adding each to the
	 * star total and to count. For example, scores 2, 3 and 1 give count 3 and add 6 stars, so
	 * tiles 1 to 4 paint as open.
	 */
	private void prepareLevelStars() {
		Vector scores = RMSObjects.localScoresBonus.getScoresForGame(0);

		if (scores != null) {
			scoresCount = scores.size();
		}

		for (int i = 0; i < 20; i++) {
			if (i < scoresCount) {
				PowV2ScoreItem scoreItem = (PowV2ScoreItem) (scores.elementAt(i));
				levelStars[i] = scoreItem.scoreValue + "";
				MainCanvas.totalBonusStars +=scoreItem.scoreValue;
				count++;
				
			} else {
				levelStars[i] = null;
			}
		}
	}

	/**
	 * Releases the images, sprites and number font loaded for this screen, then the shared
	 * graphics.
	 */
	public void afterHide() {
	

		Resources.freeImages(new int[]{6, 11});
		Resources.freeSprites(new int[] { 11, 14, 11, 12, 1, 0 });
		Resources.freeGFont(Resources.GFONT_NUMBERS);

		freeGraphics();
	}

	/**
	 * Stops all sound while the application is interrupted.
	 */
	public void beforeInteruption() {
		super.beforeInterruption();
		mainCanvas.soundManager.Stop();
	}

	/**
	 * Resumes the menu music, looped (-1), after the interruption ends.
	 */
	public void afterInteruption() {
		super.afterInteruption();
		MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
	}

	/**
	 * startX centres five tile widths on the screen, and gapX spreads the remaining width over
	 * three gaps. For example, a 240 px screen with 40 px tiles gives startX (240 - 200) >> 1 = 20
	 * and gapX (240 - 40 - 160) / 3 = 13, so the grid is 4 * 40 + 3 * 13 = 199 px wide. Landscape
	 * screens double the gap.
	 */
	private void calculatePositions() {
		calculate();

		int fkWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		int fkHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();

		int sprArrwUpDownWidth = Resources.resSprs[Resources.SPR_ARROW].getWidth();
		int sprArrwUpDownHeigth = Resources.resSprs[Resources.SPR_ARROW].getHeight();

		int itemWidth = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();

		int marginLeft = fkWidth;
		
		startX = (mainCanvas.getWidth()-Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*5)>>1;
		gapX = (mainCanvas.getWidth()-(startX<<1)-(Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()<<2))/3;
		if(MainCanvas.WIDTH > MainCanvas.HEIGHT)
			gapX = gapX<<1;
		
		rectDialog = new Rectangle(marginLeft, 0, (Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*4) + gapX*3,
				mainCanvas.getHeight());

		// The body is five rows high. On 240 x up to 300 and on 360 x 480 screens a row is tile +
		// small star; elsewhere a row also adds star / 8 + star / 2. The top band has zero height,
		// except on screens taller than 400 that are not 360 x 480, where it is one button tall.
		if (mainCanvas.getHeight() <= 400) {
			rectTop = new Rectangle(0, 0, mainCanvas.getWidth(), 0);
			if(MainCanvas.WIDTH == 240 && MainCanvas.HEIGHT <= 300 || MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480)
				rectBody = new Rectangle(Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()/2, rectTop.height, 
						(Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*4) + gapX*3, ((Resources.resSprs[Resources.SPR_TIME_BAR].getHeight()+Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight())*5));
			else
				rectBody = new Rectangle(Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()/2, rectTop.height, 
						(Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*4) + gapX*3, ((Resources.resSprs[Resources.SPR_TIME_BAR].getHeight()+Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight() 
								+ (Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>3) + (Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>1))*5));
		} else {
			if(MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480 ){
				rectTop = new Rectangle(0, 0, (Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*4) + gapX*3, 0);
				rectBody = new Rectangle(Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()/2,rectTop.height , 
						(Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*4) + gapX*3, ((Resources.resSprs[Resources.SPR_TIME_BAR].getHeight()+Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight() 
								+ (Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>3) + (Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>1))*5));
			}else{
				rectTop = new Rectangle(0, 0, (Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*4) + gapX*3, Resources.resSprs[Resources.SPR_BUTON_BG].getHeight());
				rectBody = new Rectangle(Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()/2, rectTop.height, 
						(Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*4) + gapX*3, ((Resources.resSprs[Resources.SPR_TIME_BAR].getHeight()+Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight() 
								+ (Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>3) + (Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>1))*5));
				
			}
		}

		// The back button is a square, twice the button width on each side, in the bottom-right
		// corner.
		rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH - (itemWidth << 1),MainCanvas.HEIGHT - (itemWidth << 1),
				itemWidth << 1, itemWidth << 1);
		// The up arrow is centred in the top band, and the down arrow is centred on the bottom
		// edge of the body.
		rectItems[COMP_ID_ARR_UP] = new Rectangle(rectTop.getCenterX()-sprArrwUpDownWidth/2, rectTop.getCenterY()-sprArrwUpDownHeigth/2, sprArrwUpDownWidth, sprArrwUpDownHeigth);
		rectItems[COMP_ID_ARR_DOWN] = new Rectangle(rectBody.getCenterX()-sprArrwUpDownWidth/2, rectBody.getBottom()-sprArrwUpDownHeigth/2, sprArrwUpDownWidth, sprArrwUpDownHeigth);
		rectItems[COMP_ID_ALLLEVELS] = rectBody;

		// Cursor step sizes equal one button sprite.
		dy = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		selectorDx = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		selectorDy = dy;
		
		// Centres the grid horizontally, for example (240 - 199) >> 1 = 20. The arrows were placed
		// from the earlier x, but the ALLLEVELS tap area moves with the grid because it is the
		// same object.
		rectBody.x = (MainCanvas.WIDTH - rectBody.width) >> 1;
		
	}

	/**
	 * Only the shared MetaScreen update runs; this screen has no per-frame logic of its own.
	 */
	public void update(long lastRunLenght) {
		if (super.updateS(lastRunLenght)) {
			
		}
		
	}

	/**
	 * When paintS has not handled the frame, clears the screen to white, then draws the top band,
	 * the grid and the soft-key bar, in that order.
	 */
	public void paint(Graphics g) {
		if (!super.paintS(g)) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
			
			paintTop(g);
			

			paintBody(g);

		
			paintFK(g, false, true, 0, 9, false);

		}
	}

	private void paintTop(Graphics g) {
		;
	}

	private void paintBottom(Graphics g) {
		;
	}

	/**
	 * Frame 2 marks the pressed tile and frame 0 a normal open tile. The number is centred
	 * horizontally from the width of levelNumber and drawn at the bottom of the tile. Stars form a
	 * row below the tile with a step of star width plus one quarter; for a 16 px star, star i sits
	 * at x + 20 * i, 2 px lower except on 240 x up to 300 screens.
	 */
	private void paintLevel(Graphics g, boolean selected, Sprite level,
			Image star, int numStars, PreparedText levelNum, int x, int y) {

		if (selected) {
			level.setFrame(2);
		} else {
			level.setFrame(0);
		}

		level.setPosition(x, y);
		level.paint(g);

		int fntA = Resources.resGFonts[Resources.GFONT_NUMBERS].stringWidth((levelNumber + "").toCharArray()); 
		Rectangle bounds = new Rectangle((level.getWidth() >> 1)+x - (fntA >> 1), y, fntA, (level.getHeight()));

		
		levelNum.drawText(g, bounds, 0, Graphics.BOTTOM | Graphics.LEFT);
		
		for (int i = 0; i < numStars; i++) {
			if(MainCanvas.WIDTH == 240 && MainCanvas.HEIGHT <= 300)
				g.drawImage(star, (star.getWidth()+(star.getWidth()>>2)) * i + x, (level.getHeight()) + y,
					Graphics.LEFT | Graphics.TOP);
			else
				g.drawImage(star, (star.getWidth()+(star.getWidth()>>2)) * i + x, (level.getHeight()) + y + (star.getHeight()>>3),
						Graphics.LEFT | Graphics.TOP);
		}
	}



	/**
	 * Frame 1 is the locked tile, with the lock image centred on it. For example, a 40 px tile and
	 * a 16 px lock put the lock at x + 20 - 8 = x + 12.
	 */
	private void paintLevelLocked(Graphics g, Sprite level,
			Image lock, int x, int y) {

		level.setFrame(1);
		level.setPosition(x, y);
		level.paint(g);

		g.drawImage(lock, (level.getWidth()>>1)+x-(lock.getWidth()>>1), (level.getHeight()>>1)+y-(lock.getHeight()>>1), Graphics.LEFT | Graphics.TOP);
		
	}


  


	/**
	 * levelNumber restarts at 0 on each paint and is incremented before use, so the tiles are
	 * numbered 1 to 20 in row-major order. The tile at column c is at rectBody.x + (tile + gapX) *
	 * c; with the numbers above, column 3 is at 20 + 53 * 3 = 179. The row pitch matches the row
	 * height used for rectBody.
	 */
	private void paintBody(Graphics g) {
		
		
		Sprite level = Resources.resSprs[Resources.SPR_TIME_BAR];
		Image star = Resources.resImgs[Resources.IMG_STAR_SMALL];
		Image lock = Resources.resImgs[Resources.IMG_LOCK];
		
		int posunX = (mainCanvas.getWidth()-rectBody.x*2-level.getWidth()*4)/4;
		int posunY = (mainCanvas.getHeight()-rectBody.y*2-level.getHeight()*5)/4;
		System.out.println("pX: "+posunX+"  pY: "+posunY);

		
		
		switch (selectedPack) {
		case 0:
			levelNumber = 0;
			break;
		default:
			levelNumber = 0;
			break;
		}

		for (int y = 0; y < 5; y++) {

			for (int x = 0; x < 4; x++) {

				levelNumber++;
				int stars = 0;
				// A missing or unparsable score leaves the tile with zero stars.
				try {
					if(levelStars[levelNumber - 1] != null)
						stars = Integer.parseInt(levelStars[levelNumber - 1]);
				} catch (Exception e) {}

				String num;

				// Single-digit numbers are padded with a space on each side before being laid out
				// in the tile width.
				if (levelNumber < 10) {
					num = " " + levelNumber + " ";
				} else {
					num = levelNumber + "";
				}

				levelNum.prepareText(num, level.getWidth());
				
				System.out.println("lvel num "+levelNumber);
				System.out.println("sel num "+iSelectorLvl);
				
				if(MainCanvas.WIDTH == 240 && MainCanvas.HEIGHT <= 300 || MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480){
					
					// A tile is open up to one past the last scored level. For example, with count
					// 3, tiles 1 to 4 are open and tiles 5 to 20 are locked.
					if (levelNumber <= count + 1) {
						if(iSelectorLvl == levelNumber){
							paintLevel(g, true, level, star, stars, levelNum, rectBody.x + (level.getWidth()+gapX) * x, rectBody.y + (level.getHeight()+star.getHeight()) * y);	
						}else{
							paintLevel(g, false, level, star, stars, levelNum, rectBody.x + (level.getWidth()+gapX) * x, rectBody.y + (level.getHeight()+star.getHeight()) * y);
						}
					} else {						
						paintLevelLocked(g, level, lock, rectBody.x + (level.getWidth()+gapX) * x, rectBody.y + (level.getHeight()+star.getHeight()) * y);
					}
				}else{
					
					if (levelNumber <= count + 1) {
						if(iSelectorLvl == levelNumber){
							paintLevel(g, true, level, star, stars, levelNum, rectBody.x + (level.getWidth()+gapX) * x, rectBody.y + (level.getHeight()+star.getHeight()+(star.getHeight()>>3)+(star.getHeight()>>1)) * y);
						}else{
							paintLevel(g, false, level, star, stars, levelNum, rectBody.x + (level.getWidth()+gapX) * x, rectBody.y + (level.getHeight()+star.getHeight()+(star.getHeight()>>3)+(star.getHeight()>>1)) * y);							
						}
					} else {						
						paintLevelLocked(g, level, lock, rectBody.x + (level.getWidth()+gapX) * x, rectBody.y + (level.getHeight()+star.getHeight()+(star.getHeight()>>3)+(star.getHeight()>>1)) * y);
					}
				}

				if (levelNumber < 21) {
					
					System.out.println("volam before "+levelNumber);
					
					// The hit rect starts at the tile just painted, with a height of tile + star +
					// 2 * (star / 8). For example, a 16 px star gives 4 px for the last term.
					rectLevel[levelNumber - 1] = new Rectangle(rectBody.x + (level.getWidth()+gapX) * x, level.getY(), level.getWidth(), (level.getHeight()+star.getHeight()+(star.getHeight()>>3<<1)));

					System.out.println("volam after "+levelNumber);
					
				}
			}

		}

	}

	/**
	 * Key presses are ignored; this screen acts only on key releases.
	 */
	public void keyPressed(int keyCode) {
		;
	}



	public void keyReleased(int keyCode) {
		if (!super.keyReleasedS(keyCode)) {
			
			if (keyCode == 8 || keyCode == 10 || keyCode == 16 || keyCode == 14) {
				
				// these key codes are ignored
			} else if (Keys.isFKLeftCode(keyCode) || Keys.isActionGeneratedByKey(5, keyCode)) {	
				// The left soft key and the fire action start the cursor level up to and including
				// the first unplayed one.
				if (selectdLevel <= count) {
					// getBonusLevel must run before Level.gameMode is read, because the game
					// screen is built from the mode it sets.
					Level.getBonusLevel(selectdLevel);
					gameMode = Level.gameMode;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, true);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if(MainCanvas.soundManager.IsSoundOn()) {
	 					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
	 				}
				}
				else if (count == 2 && selectdLevel == 0) {
					Level.getBonusLevel(selectdLevel);
					gameMode = Level.gameMode;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, true);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if(MainCanvas.soundManager.IsSoundOn()) {
	 					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
	 				}					
				}		
				
				
				
			} else if (Keys.isFKRightCode(keyCode)) {
				

				// The right soft key returns to the pack selection screen with the bonus entry
				// chosen.
				mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, ScreenSelectPack.COMP_ID_BONUS));
				
			} else if (Keys.isActionGeneratedByKey(3, keyCode)) {
				// move left
				if (counterX > 0) {
					counterX--;
					mainCanvas.counterX--;
					selectdLevel--;
				} 
			} else if (Keys.isActionGeneratedByKey(4, keyCode)) {
				// move right
				if (selectdLevel + 1 <= count && counterX < 3 ) {
					counterX++;
					selectdLevel++;
					mainCanvas.counterX++;
				}
			} else if (Keys.isActionGeneratedByKey(1, keyCode)) {
				// move up
				if (counterY > 0) {
					counterY--;
					mainCanvas.counterY--;
					selectdLevel-=4;
				} else {
					if (selectedPack > 0) {
						counterX = 0;
						counterY = 0;
						mainCanvas.counterX = 0;
						mainCanvas.counterY = 0;
					}
				}
			} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
				// move down
				if (selectdLevel + 4 <= count && counterY < 4) {
					counterY++;
					mainCanvas.counterY++;
					selectdLevel+=4;
				}
			}
			// Repaints after any key this screen handles, so the cursor moves on screen at once.
			mainCanvas.repaint();
			System.out.println("selectedLevel " + selectdLevel);
		}
	}

	/**
	 * Every area containing the point is handled and the loop does not stop early, so
	 * selectedCompId ends as the highest matching index. The arrows simulate a key press and clear
	 * all pressed keys right away. A grid tap only highlights the tile; the level starts on
	 * release.
	 */
	public void pointerPressed(int x, int y) {
		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(x, y)) {
				selectedCompId = i;
				switch (selectedCompId) {
				case COMP_ID_BACK:
					
					Keys.keyPressed(-7);
					break;
				case COMP_ID_ARR_UP:																	
					Keys.keyPressed(9);
					Keys.resetAllPressedKeysAndActions();
					break;
				case COMP_ID_ARR_DOWN:					
					Keys.keyPressed(15);
					Keys.resetAllPressedKeysAndActions();
					break;
				case COMP_ID_ALLLEVELS:														
					for (int j = 0; j < rectLevel.length; j++) {
						if (rectLevel[j].contains(x, y)) {				
							iSelectorLvl = j+1;
							mainCanvas.repaint();
						}
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Once the pointer leaves the pressed component, its simulated key is released.
	 * pointerReleased only acts on back while key -7 still reports pressed.
	 */
	public void pointerDragged(int x, int y) {
		if (!rectItems[selectedCompId].contains(x, y)) {
			switch (selectedCompId) {
			case COMP_ID_BACK:
				
				Keys.keyReleased(-7);
				break;
			case COMP_ID_ARR_UP:
								
				Keys.keyReleased(8);
				break;
			case COMP_ID_ARR_DOWN:
			
				Keys.keyReleased(8);

				break;
			default:

				break;
			}
		}
	}

	/**
	 * Clears the tile highlight first. A tile's level index is selectedPack * 20 + i, and it
	 * starts only when that index is at most count, the same rule paintBody uses to draw open
	 * tiles. For example, with count 3, i = 3 (tile 4) starts and i = 4 does not.
	 */
	public void pointerReleased(int x, int y) {
		if (!super.pointerReleasedS(x, y)) {		
			iSelectorLvl=-1;
			switch (selectedCompId) {
			case COMP_ID_BACK:
				if(MainCanvas.soundManager.IsSoundOn()) {
 					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
 				}
				if (Keys.isKeyPressed(-7)) {
					keyReleased(-7);
					Keys.keyReleased(-7);
				}
				break;
			case COMP_ID_ARR_UP:
								
				keyReleased(8);
				mainCanvas.repaint();
				break;
			case COMP_ID_ARR_DOWN:
				
				keyReleased(8);
				mainCanvas.repaint();
				
				break;
			case COMP_ID_ALLLEVELS:
				
				for (int i = 0; i < rectLevel.length; i++) {
					if (rectLevel[i].contains(x, y)) {
						if ((selectedPack * 20 + i) <= count) {
							
							if(MainCanvas.soundManager.IsSoundOn()) {
			 					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
			 				}

							Level.getBonusLevel(selectedPack * 20 + i);
							System.out.println("level: " + (selectedPack * 20 + i));
							gameMode = Level.gameMode;
							ScreenGame sg = new ScreenGame(mainCanvas, gameMode, (selectedPack * 20 + i), true);
							mainCanvas.changeLastActiveScreen(sg);

							mainCanvas.soundManager.Stop();
							if(MainCanvas.soundManager.IsSoundOn()) {
			 					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
			 				}
						}						
					}
				}
				mainCanvas.repaint();
				break;
			default:
				keyReleased(5);

				break;
			}
		}

	}

}
