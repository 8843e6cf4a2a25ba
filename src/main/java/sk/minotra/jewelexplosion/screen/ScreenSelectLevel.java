/*
 * Shows the level picker: three packs of twenty levels, drawn as a grid of five rows by four
 * columns with earned stars under each tile, arrows to switch pack and a soft-key back action.
 * beforeShow loads images, sprites and fonts, builds the layout rectangles from sprite sizes, and
 * reads stored scores; count, the number of score records, decides how far levels are open. Key
 * and pointer handlers move a cursor (column, row, pack) that is kept both here and in the
 * MainCanvas statics, and start ScreenGame for an open level. beforeShow must run before any paint
 * or input. Tile touch areas exist only after the first paint.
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

public class ScreenSelectLevel extends MetaScreen implements IScreen
{

	private PreparedText preparedText;


	/**
	 * Holds the level number text; paintBody prepares it again for each tile before paintLevel
	 * draws it.
	 */
	private PreparedText	levelNum;
	private PreparedText	levelStar;		

	/**
	 * Indexes into rectItems. pointerPressed stores the touched index in selectedCompId, and the
	 * drag and release handlers switch on it.
	 */
	private static final int COMP_ID_BACK = 0;
	private static final int COMP_ID_ARR_UP = 1;
	private static final int COMP_ID_ARR_DOWN = 2;
	private static final int COMP_ID_ALLLEVELS = 3;
	private static final int TOTAL_COMP_IDS = 4;

	/**
	 * Game mode read from Level after Level.getLevel; it is passed to ScreenGame.
	 */
	private int								gameMode;

	Rectangle	rectDialog;
	Rectangle	rectStar;
	Rectangle	rectSelector;
	Rectangle	selectedLevel;
	/**
	 * The COMP_ID_ALLLEVELS slot is the same object as rectBody. A touch anywhere in the grid area
	 * picks the grid first, and rectLevel then picks the tile.
	 */
	Rectangle	rectItems[] = new Rectangle[TOTAL_COMP_IDS];
	/**
	 * Holds one touch area per tile of the shown pack in row-major order, so index = row*4 +
	 * column, which is also the level's offset within the pack.
	 */
	Rectangle rectLevel[] = new Rectangle[20];
	private Rectangle rectBody;	
	private Rectangle rectTop;

	/**
	 * Index of the component under the last press, or -1 when there is none.
	 */
	private int selectedCompId;

	private int dy = 0;
	private int selectorDx = 0;
	private int selectorDy = 0;
	/**
	 * Cursor column (0..3) and row (0..4). Every move also updates the MainCanvas copies.
	 */
	private int counterX=0, counterY=0, resourceFrame=0;
	private int repeats = 0, repeat=0;
	/**
	 * Shown pack, 0..2. The level index is pack*20 + row*4 + column; for example pack 2, row 1,
	 * column 3 gives 40 + 4 + 3 = 47.
	 */
	private int selectedPack = 0;
	/**
	 * Zero-based index of the level under the cursor, kept in step with the cursor fields.
	 */
	private int selectdLevel = 0;
	/**
	 * Running one-based level number while paintBody walks the tiles; paintLevel also reads it to
	 * measure the number's width.
	 */
	private int levelNumber = 0;

	/**
	 * Score of each of the 60 levels as text. Null means no stored score, which paints no stars.
	 */
	private String[] levelStars = new String[60];
	private String[] levelnames = new String[60];
	private int x = 0;
	private int y = 0;
	private int scoresCount = 0;
	/**
	 * Number of score records found. Levels with a zero-based index up to count are open, so with
	 * 5 records levels 1 to 6 can be played.
	 */
	private int count = 0;
	private int interuption = 0;
	public boolean animatedMenu = false;
	/**
	 * gapX is the horizontal space between tiles, and startX only feeds its calculation.
	 * rectLevelCount counts the filled rectLevel slots.
	 */
	int gapX, startX, cycle = 10, rectLevelCount = 0;
	/**
	 * One-based number of the tile highlighted while a finger is down, or -1 for none.
	 */
	private int selLevel  = -1;


	MainCanvas				mainCanvas;

	public ScreenSelectLevel(MainCanvas mainCanvas, int selectedLevel)
	{
		this.mainCanvas = mainCanvas;
		// The cursor position and pack are restored from MainCanvas statics, and the level follows
		// from them, so a recreated screen reopens where the player left it.
		counterX = MainCanvas.counterX;
		counterY = MainCanvas.counterY;
		selectedPack = MainCanvas.slcPack;
		// Example: pack 1, row 2, column 3 gives 20 + 8 + 3 = 31.
		selectdLevel = selectedPack * 20 + counterY * 4 + counterX;
		System.out.println("counterX: "+counterX+" counterY: "+counterY+" selectedPack: "+selectedPack+" selectdLevel: "+selectdLevel);
	}

	/**
	 * Loads resources first, then builds the layout, then reads scores. The layout step reads
	 * sprite and image sizes, so the loads must come before it.
	 */
	public void beforeShow() {
		isGameScreen = false;
		// totalStars and count are reset because prepareLevelStars adds to them; a screen shown
		// again would otherwise count its scores twice.
		MainCanvas.totalStars = 0;
		count = 0;
		 Resources.loadImages(new int[] {11, 6});
		System.out.println("haha");

		Resources.loadSprites(new int[] 
		{
			11,
			14,
			12,
			1,
			0});

		Resources.loadGFont(Resources.GFONT_GAME);
		Resources.loadGFont(Resources.GFONT_NUMBERS);

		preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_NUMBERS]);
		

		initGraphics(mainCanvas);
		calculatePositions();		
		
		
		levelNum = new PreparedText(Resources.resGFonts[Resources.GFONT_NUMBERS]);
		levelStar = new PreparedText(Resources.resGFonts[Resources.GFONT_GAME]); 
		
		for(int i = 0; i<60; i++)
		{
			levelStars[i] = null;
			levelnames[i] = null;
		}
		
		
		// Opens the score store, creating it when nothing could be loaded, before the scores are
		// read.
		RMSObjects.createRMSConnect(RMSObjects.RMS_CONNECT_SCORES);
		if(!RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].load()){
			RMSObjects.rmsConnects[RMSObjects.RMS_CONNECT_SCORES].create();
		}
		prepareLevelStars();
		
	}

	/**
	 * Copies the first scoresCount score records into levelStars in order, so record i gives the
	 * stars of zero-based level i, and later slots stay null. Each record adds its value to
	 * MainCanvas.totalStars and adds one to count.
	 */
	private void prepareLevelStars() {
		Vector scores = RMSObjects.localScores.getScoresForGame(0);
		if (scores != null) scoresCount = scores.size();
		PowV2ScoreItem scoreItem;
		for(int i = 0; i<60; i++)
		{
			if (i<scoresCount) 
			{
				scoreItem = (PowV2ScoreItem) scores.elementAt(i);
				levelStars[i] = Integer.toString(scoreItem.scoreValue);
				MainCanvas.totalStars += scoreItem.scoreValue;
				count++;

			} else
			{
				levelStars[i] = null;   
			}
		}

	}
	

	public void afterHide()
	{
		Resources.freeImages(new int[] {11, 6});

		Resources.freeSprites(new int[] {
				11,
				14,
				11,
				12,
				1,
				0
		});
		Resources.freeGFont(Resources.GFONT_NUMBERS);
		freeGraphics();
	}

	/**
	 * Stops the music while the screen is interrupted; afterInteruption starts the menu music
	 * again.
	 */
	public void beforeInteruption() {
		super.beforeInterruption();
		MainCanvas.soundManager.Stop();
	}
	
	public void afterInteruption() {
		super.afterInteruption();
		MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
	}

	/**
	 * Derives every layout rectangle from sprite sizes and the canvas size.
	 */
	private void calculatePositions()
	{

		calculate();

		int sprFKWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		int sprFKHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();	
		int sprSelectWidth = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		int sprSelectHeight = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();	
		int sprArrwUpDownWidth = Resources.resSprs[Resources.SPR_ARROW].getWidth();
		int sprArrwUpDownHeigth = Resources.resSprs[Resources.SPR_ARROW].getHeight();	
		
		
		
		int marginLeft = sprFKWidth;	
		
		// startX is half the width left after five tile widths, and gapX splits what remains after
		// four tiles and two startX margins into three gaps. Example: width 240, tile 40 gives
		// startX = (240-200)/2 = 20 and gapX = (240-40-160)/3 = 13.
		startX = ( mainCanvas.getWidth() - (Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()*5))>> 1;
		gapX = (mainCanvas.getWidth()-(startX << 1)- (Resources.resSprs[Resources.SPR_TIME_BAR].getWidth()<<2))/3;
		// In landscape the gaps are doubled, spreading the grid across the wider screen.
		if(MainCanvas.WIDTH > MainCanvas.HEIGHT) gapX <<= 1;
	
		rectDialog = new Rectangle(marginLeft,
				0, 
				(Resources.resSprs[Resources.SPR_TIME_BAR].getWidth() * 4) + (gapX * 3),
				mainCanvas.getHeight() );
		// Screens taller than 480 get a top strip three arrow heights tall instead of one.
		if(MainCanvas.HEIGHT <= 480)
			rectTop = new Rectangle(0, 0, mainCanvas.getWidth(), sprArrwUpDownHeigth);
		else
			rectTop = new Rectangle(0, 0, mainCanvas.getWidth(), sprArrwUpDownHeigth*3);
		// Body height is five rows of (tile + star + star/8 + star/2), less one star height. Its x
		// is then centred on the screen.
		rectBody = new Rectangle(Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()/2, rectTop.height, 
				(Resources.resSprs[Resources.SPR_TIME_BAR].getWidth() * 4) + (gapX *3), 
				((Resources.resSprs[Resources.SPR_TIME_BAR].getHeight()+Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()+(Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>3)+(Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight()>>1))*5)
				-Resources.resImgs[Resources.IMG_STAR_SMALL].getHeight());
		rectBody.x = (MainCanvas.WIDTH - rectBody.width)>>1;
		
		// The back target is the button sprite enlarged by half in both directions and anchored to
		// the bottom-right corner.
		rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH - sprSelectWidth - (sprSelectWidth >> 1), 
				MainCanvas.HEIGHT - sprSelectHeight - (sprSelectHeight >>1), 
				(sprSelectWidth >> 1) + sprSelectWidth, 
				(sprSelectHeight >> 1) + sprSelectHeight);
		rectItems[COMP_ID_ARR_UP] = new Rectangle( rectTop.getCenterX () - sprArrwUpDownWidth / 2, rectTop.getBottom() - sprArrwUpDownHeigth, 
				sprArrwUpDownWidth, 
				sprArrwUpDownHeigth);

		// The down arrow sits directly below the grid, centred on it.
		rectItems[COMP_ID_ARR_DOWN] = new Rectangle(rectBody.getCenterX () - sprArrwUpDownWidth / 2, rectBody.getBottom(), sprArrwUpDownWidth, sprArrwUpDownHeigth);

		rectItems[COMP_ID_ALLLEVELS] = rectBody;

		dy = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		selectorDx = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		selectorDy = dy;

	}

	/**
	 * Only the base class update runs; this screen has no per-frame logic of its own.
	 */
	public void update(long lastRunLenght) {

		if(super.updateS(lastRunLenght))
			return;                            
	}

	/**
	 * Draws back to front: white background, grid, soft keys, then the arrows on top.
	 */
	public void paint(Graphics g) {

		if(super.paintS(g))
			return;
		
		
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		paintBody(g);
		paintFK(g, false, true, 0, 9, false);
		paintTop(g);
		paintBottom(g);
		
	}

	/**
	 * The arrow sprite is shared with paintBottom, so each method sets frame, transform and
	 * position again before painting. Mirrored and rotated by 180, it points the other way from
	 * the down arrow, and it is hidden on pack 0 because no earlier pack exists.
	 */
	private void paintTop(Graphics g){
		Sprite sprArrwUp = Resources.resSprs[Resources.SPR_ARROW];
		sprArrwUp.setFrame(0);
		sprArrwUp.setTransform(Sprite.TRANS_MIRROR_ROT180);

		if(MainCanvas.HEIGHT <= 480)
			sprArrwUp.setPosition(rectTop.getCenterX () - ( sprArrwUp.getWidth() >> 1 ), - sprArrwUp.getHeight());
		else
			sprArrwUp.setPosition(rectTop.getCenterX () - ( sprArrwUp.getWidth() >> 1 ), rectTop.y + (sprArrwUp.getHeight() >> 1));
		
		if(selectedPack != 0){
			sprArrwUp.paint(g);
		}
	}

	/**
	 * Down arrow, hidden on pack 2 because that is the last pack.
	 */
	private void paintBottom(Graphics g){
		Sprite sprArrwDown = Resources.resSprs[Resources.SPR_ARROW];
		sprArrwDown.setFrame(0);
		sprArrwDown.setTransform(Sprite.TRANS_NONE);
		sprArrwDown.setPosition( rectItems[COMP_ID_ARR_DOWN].x, rectItems[COMP_ID_ARR_DOWN].y);

		if(selectedPack != 2){
			sprArrwDown.paint(g);
		}

	}

	/**
	 * Frame 2 marks the highlighted tile and frame 0 a normal one. The number is centred by
	 * measuring levelNumber in the numbers font and is drawn bottom-aligned inside the tile. The
	 * stars run under the tile, one per point of score, each 1.25 star widths apart, for example
	 * 20 pixels apart for a 16-pixel star.
	 */
	private void paintLevel(Graphics g, boolean selected, Sprite level, Image star, int numStars, PreparedText levelNum, int x, int y){
		if(selected){		
			level.setFrame(2);
		} else {			
			level.setFrame(0);
		}
		
		level.setPosition(x, y);
		level.paint(g);
		
		int fntA = Resources.resGFonts[Resources.GFONT_NUMBERS].stringWidth(("" + levelNumber).toCharArray());
		Rectangle bounds = new Rectangle(x + (level.getWidth() >> 1) - (fntA >> 1), y, 
				fntA,
				level.getHeight());
		levelNum.drawText(g, bounds, 0, Graphics.BOTTOM | Graphics.LEFT);
		
		
		for(int i=0; i<numStars; i++){
			
			// On these two screen sizes the stars touch the tile. Elsewhere they drop by an eighth
			// of a star height, matching the wider row step in paintBody.
			if(MainCanvas.WIDTH == 240 && MainCanvas.HEIGHT <= 300 || MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480){
				g.drawImage(star, (star.getWidth() + (star.getWidth() >> 2)) * i + x,
						level.getHeight() + y,
						Graphics.TOP | Graphics.LEFT);
			} else
				g.drawImage(star, (star.getWidth() + (star.getWidth() >> 2)) * i + x,
						level.getHeight() + y + (star.getHeight() >> 3),
						Graphics.TOP | Graphics.LEFT);
		}	
		
	}
	
	/**
	 * A locked tile uses frame 1 with the lock image centred on it.
	 */
	private void paintLevelLocked(Graphics g, Sprite level, Image lock, int x, int y){
		level.setFrame(1);
		level.setPosition(x, y);
		level.paint(g);		
		g.drawImage(lock,
				x + (level.getWidth() >> 1) - (lock.getWidth() >> 1),
				y + (level.getHeight() >> 1) - (lock.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);		
	}

	/**
	 * Walks the 20 tiles of the shown pack row by row, starting levelNumber at the pack's first
	 * index. Before the increment, levelNumber is the zero-based index into levelStars; after it,
	 * it is the one-based number shown on the tile.
	 */
	private void paintBody(Graphics g) {

		Sprite level = Resources.resSprs[Resources.SPR_TIME_BAR];
		Image star = Resources.resImgs[Resources.IMG_STAR_SMALL];
		Image lock = Resources.resImgs[Resources.IMG_LOCK];
		switch (selectedPack) {
		case 0:
			levelNumber = 0;
			break;
		case 1:
			levelNumber = 20;
			break;
		case 2:
			levelNumber = 40;
			break;
		}
		
		for(int y=0; y<5; y++){
			for(int x=0; x<4; x++){				
				int stars = 0;
				// A missing or unparsable score leaves the tile with zero stars.
				try{
					if(levelStars[levelNumber] != null)
						stars = Integer.parseInt(levelStars[levelNumber]);
				}catch(Exception e){}
				
								
				levelNumber++;
				
				String num;
				if(levelNumber<10)
					num = " "+levelNumber+" ";
				else
					num = ""+levelNumber;
								
				levelNum.prepareText(num, level.getWidth());
				if(MainCanvas.WIDTH == 240 && MainCanvas.HEIGHT <= 300 || MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480){
					// A tile is open when its one-based number is at most count + 1. This is the
					// same test as a zero-based index at most count, which the key and pointer
					// handlers use.
					if(levelNumber <= count + 1){
						if(selLevel == levelNumber){
							paintLevel(g, true, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight()) * y);
						} else {
							paintLevel(g, false, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight()) * y);
						}
						
					} else {
						paintLevelLocked(g, level, lock, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight()) * y);
					}
				} else{
					if(levelNumber <= count + 1){
						if(selLevel == levelNumber){
							paintLevel(g, true, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight()+(star.getHeight()>>3)+(star.getHeight()>>1)) * y);
						} else {
							paintLevel(g, false, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight()+(star.getHeight()>>3)+(star.getHeight()>>1)) * y);
						}
						
					} else {
						paintLevelLocked(g, level, lock, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight()+(star.getHeight()>>3)+(star.getHeight()>>1)) * y);
					}
				}
				
				// touch areas of the levels are filled in once, on the first paint
				if(rectLevelCount < 20){
					// The touch area starts at the tile just painted and spans it and the star row
					// beneath it, so tapping the stars also picks the level.
					rectLevel[rectLevelCount] = new Rectangle(rectBody.x + (level.getWidth() + gapX) * x, 
							level.getY(), 
							level.getWidth(), 
							level.getHeight() + star.getHeight()+(star.getHeight()>>3<<1));
					rectLevelCount++;
				}
				
				
				
				
			}
		}

		
		
	}

	/**
	 * Presses do nothing here; all key handling happens on release.
	 */
	public void keyPressed(int keyCode) {

	}

	/**
	 * The left soft key and action 5 start the level under the cursor if it is open, and the right
	 * soft key returns to the pack screen. Moves never land on a locked level: right and down
	 * check the target index against count.
	 */
	public void keyReleased(int keyCode) {
		if(super.keyReleasedS(keyCode))
		{
			return;
		}

		// These codes are ignored. pointerReleased sends code 8 after a pack change, so for it
		// only the repaint below takes effect.
		switch(keyCode)
		{
		case 8:
		case 10:
		case 16:
		case 14:
			break;
		default:
			if(Keys.isFKLeftCode(keyCode))
			{
				System.out.println("selected LEVEL "+selectdLevel);
				if(selectdLevel<=count){
					// Level.getLevel must run before Level.gameMode is read, because the game
					// screen is built with that mode.
					Level.getLevel(selectdLevel);
					gameMode = Level.gameMode;
					System.out.println(" level@ "+ selectdLevel);
					MainCanvas.slcLvl = selectdLevel;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if(MainCanvas.soundManager.IsSoundOn())	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}
				else if(count == 2 && selectdLevel == 0){
					Level.getLevel(selectdLevel);
					gameMode = Level.gameMode;
					MainCanvas.slcLvl = selectdLevel;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if(MainCanvas.soundManager.IsSoundOn())	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}
			}
			else if(Keys.isFKRightCode(keyCode))
			{
				mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, ScreenSelectPack.COMP_ID_CLASSIC));
			}
			else if(Keys.isActionGeneratedByKey(5, keyCode))
			{		
				if(selectdLevel<=count){
					Level.getLevel(selectdLevel);
					System.out.println(" level@ "+ selectdLevel);
					gameMode = Level.gameMode;
					MainCanvas.slcLvl = selectdLevel;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if(MainCanvas.soundManager.IsSoundOn())	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}
				else if(count == 2 && selectdLevel == 0){
					Level.getLevel(selectdLevel);
					gameMode = Level.gameMode;
					MainCanvas.slcLvl = selectdLevel;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();
					if(MainCanvas.soundManager.IsSoundOn())	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}
			} else if(Keys.isActionGeneratedByKey(3, keyCode)){
				// Action 3 moves one column left. No unlock check is needed, since every lower
				// index is open too.
				if(counterX > 0){
					counterX--;
					MainCanvas.counterX--;
					selectdLevel-=1;
				}
			} else if(Keys.isActionGeneratedByKey(4, keyCode)){
				// Action 4 moves right only onto an open level and never past column 3.
				if(selectdLevel + 1 <= count){
					if(counterX < 3){
						counterX++;
						selectdLevel+=1;
						MainCanvas.counterX++;						
					}
				}
			} else if(Keys.isActionGeneratedByKey(1, keyCode)){
				// Action 1 moves up a row; from the top row it jumps to the first level of the
				// previous pack.
				if(counterY > 0){
					counterY--;
					MainCanvas.counterY--;
					selectdLevel-=4;
				} else if(selectedPack > 0){
					counterX = 0;
					counterY = 0;
					MainCanvas.counterX = 0;
					MainCanvas.counterY = 0;
					selectedPack--;
					MainCanvas.slcPack--;
					selectdLevel = selectedPack * 20;
				}
			} else if(Keys.isActionGeneratedByKey(2, keyCode)){
				// Action 2 moves down only if the level four ahead is open; from the bottom row it
				// opens the next pack at its first level. Example: pack 0, row 4, column 2 is
				// index 18; it needs count >= 22, and the cursor then lands on index 20.
				if(selectdLevel + 4 <= count){
					if(counterY < 4){
						counterY++;
						MainCanvas.counterY++;
						selectdLevel+=4;
					} else if(selectedPack < 2){
						counterX = 0;
						counterY = 0;
						MainCanvas.counterX = 0;
						MainCanvas.counterY = 0;
						selectedPack++;	
						MainCanvas.slcPack++;
						selectdLevel = selectedPack * 20;
					}
				}
			}
		}

		mainCanvas.repaint();
		System.out.println("selectedLevel "+selectdLevel);
		System.out.println("counterX: "+counterX+" counterY: "+counterY+" selectedPack: "+selectedPack+" selectdLevel: "+selectdLevel);
	}

	/**
	 * Back and arrow presses are fed to Keys as simulated key codes. A press on the grid only
	 * highlights the open tile under it, using rectLevel, which the first paint fills in.
	 */
	public void pointerPressed(int x, int y)
	{
		// A press beside every component selects none, so its release acts on no earlier one.
		selectedCompId = -1;
		for(int i = 0; i < rectItems.length ; i++)
		{   
			if(rectItems[i].contains(x, y))
			{     
				selectedCompId = i;
				switch (selectedCompId) {
				case COMP_ID_BACK:
					Keys.keyPressed(-7); 
					break;

				case COMP_ID_ARR_DOWN:
					Keys.keyPressed(15);
					// Arrow presses clear Keys at once; the pack change itself happens in
					// pointerReleased.
					Keys.resetAllPressedKeysAndActions();
					break;  
				case COMP_ID_ARR_UP:
					Keys.keyPressed(9);
					Keys.resetAllPressedKeysAndActions();
					break;
				case COMP_ID_ALLLEVELS:
					for(int j = 0; j < rectLevel.length; j++){
						if(rectLevel[j].contains(x, y)){
							if(selectedPack * 20 + j <= count){
								// selLevel is one-based so that it matches levelNumber in
								// paintBody.
								selLevel = selectedPack * 20 + j + 1;
								mainCanvas.repaint();
							}
						}
					}
					break;
				}    
			}
		}
	}

	public void pointerDragged(int x, int y)
	{      
		// A drag that leaves the touched component releases the key its press simulated. A drag
		// within it, or from no component, changes nothing.
		if(selectedCompId < 0 || rectItems[selectedCompId].contains(x, y))
		{
			return;
		} else {
			switch(selectedCompId)
			{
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
	 * Acts on the component chosen by the last press rather than where the finger lifts; the grid
	 * is the exception and checks the release point again. The highlight is cleared first.
	 */
	public void pointerReleased(int x, int y)
	{
		if(super.pointerReleasedS(x, y))
		{
			return;
		}
		selLevel = -1;

		System.out.println("released sdadas "+selectedCompId);
		switch(selectedCompId)
		{
		case COMP_ID_ARR_UP:
		{
			if(selectedPack > 0){
				counterX = 0;
				counterY = 0;
				MainCanvas.counterX = 0;
				MainCanvas.counterY = 0;
				selectedPack--;
				MainCanvas.slcPack--;
				selectdLevel = selectedPack * 20;
			}
			keyReleased(8);
			mainCanvas.repaint();
			break;
		}
		case COMP_ID_BACK:
		{
			if(MainCanvas.soundManager.IsSoundOn())
				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
			// Only if the simulated back key is still down (a drag off the button releases it) is
			// it passed through keyReleased and then cleared in Keys.
			if(Keys.isKeyPressed(-7)) 
			{
				keyReleased(-7);
				Keys.keyReleased(-7);
			}
			break;
		}
		case COMP_ID_ARR_DOWN:
		{
			System.out.println("pointer arrow");
			if(selectedPack < 2){
				counterX = 0;
				counterY = 0;
				MainCanvas.counterX = 0;
				MainCanvas.counterY = 0;
				selectedPack++;
				MainCanvas.slcPack++;
				selectdLevel = selectedPack * 20;
			}
			keyReleased(8);
			mainCanvas.repaint();
			break;
		}
		case COMP_ID_ALLLEVELS:
		{
			for(int i = 0; i < rectLevel.length; i++){
				if(rectLevel[i].contains(x, y)){
					if(selectedPack * 20 + i <= count){

						if(MainCanvas.soundManager.IsSoundOn())	MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
						Level.getLevel(selectedPack * 20 + i);
						System.out.println("level: "+(selectedPack * 20 + i));
						gameMode = Level.gameMode;
						// slcPack is set from the level index for the first two packs; for levels
						// 40 and up it is left unchanged.
						if(selectedPack * 20 + i <= 19)
							MainCanvas.slcPack = 0;
						else if(selectedPack * 20 + i <= 39)
							MainCanvas.slcPack = 1;
						ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectedPack * 20 + i, false);
						mainCanvas.changeLastActiveScreen(sg);
						MainCanvas.soundManager.Stop();
						if(MainCanvas.soundManager.IsSoundOn())	MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
					}
				}
			}			
			
			mainCanvas.repaint();
			break;
		}
		default:
		{
			// A release after a press on no component passes code 5 to keyReleased.
			keyReleased(5);
		}
		}

	}	
}
