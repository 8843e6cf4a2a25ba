/*
 * Shows six flags in a two-column, three-row grid and lets the player pick a language by keys or
 * touch. The grid index selects both the sprite frame and the langCodes entry. Left/right and
 * up/down actions move selectedCompId within the grid. The fire action sets the language
 * directories and moves on to ScreenSplash, while actions -6 and -7 only set the directories.
 * beforeShow must run before paint or pointer input, because it builds the rectangles both use.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenLanguage implements IScreen
{

    private static final int selectorPadding = 0;
	private int selectedCompId;
	int x;
	int y;
	private MainCanvas mainCanvas;
	private Rectangle[] rectItems = new Rectangle[6];
	/**
	 * Order matches sprite frames 0–5 and rectItems indices.
	 */
	private static String[] langCodes = {"en", "de", "fr", "es", "pt", "sk"};
	
	public ScreenLanguage(MainCanvas mainCanvas)
	{
		this.mainCanvas = mainCanvas;
	}
	
	public void beforeShow()
	{
		Resources.loadSprite(Resources.SPR_LANGUAGE);
		Resources.loadImage(Resources.IMG_LANG_SELECTOR);
		
		calculatePositions();	
	
		selectedCompId = 0;
		calculateSelectorPos();
	}

	public void afterHide()
	{
		Resources.freeSprite(Resources.SPR_LANGUAGE);
	}
	
	public void beforeInteruption(){}
	public void afterInteruption(){}
	
	private void calculatePositions()
	{
		if(Resources.resSprs[Resources.SPR_LANGUAGE] == null)
			System.out.println("nill lenguagess");
		int sprWidth = Resources.resSprs[Resources.SPR_LANGUAGE].getWidth();
		int sprHeight = Resources.resSprs[Resources.SPR_LANGUAGE].getHeight();
		
		// flags laid out in a grid of 2 columns and 3 rows
		int dx = (MainCanvas.WIDTH - (sprWidth * 2)) / 3;
	    // Spacing splits the leftover width into three gaps and the leftover height into four;
	    // e.g. width 240 with 80 px flags gives dx = 26, so the columns sit at x 26 and 132.
	    int dy = (MainCanvas.HEIGHT - (sprHeight * 3)) / 4;
	    
	    for(int i = 0; i < 6; i++)
	    {
	    	// Index i sits in column i % 2 and row i / 2; e.g. index 3 is column 1, row 1.
	    	rectItems[i] = new Rectangle(dx + (i % 2) * (sprWidth + dx),dy + (i / 2) * (sprHeight + dy),sprWidth,sprHeight);
	    }
	}

	private void calculateSelectorPos()
	{
		if(MainCanvas.touchActivated)
		{
		    
		}
	}
	
	public void update(long delta)
	{	
		
	}
	
	public void keyPressed(int keyCode)
	{
		mainCanvas.repaint();
	}
	
	public void keyReleased(int keyCode)
	{
		// Codes 8, 10, 16 and 14 change nothing here, though the screen still repaints.
		if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14)
		{
		 if(Keys.isActionGeneratedByKey(3, keyCode))
		 {
			 // Left moves only from the right column and right only from the left, so the
			 // selection never wraps to another row.
			 if(selectedCompId % 2 == 1)
			 {
				 selectedCompId--;
				 calculateSelectorPos();
			 }
		 }
		 else if(Keys.isActionGeneratedByKey(4, keyCode))
		 {
			 if(selectedCompId % 2 == 0)
			 {
				 selectedCompId++;
				 calculateSelectorPos();
			 }
		 }
		 else if(Keys.isActionGeneratedByKey(1, keyCode))
		 {
			 if(selectedCompId / 2 > 0)
			 {
				 selectedCompId-=2;
				 calculateSelectorPos();
			 }
		 }
		 else if(Keys.isActionGeneratedByKey(2, keyCode))
		 {	
			 // Indices 4 and 5 form the last row and cannot move down; for the rest the row check
			 // always holds.
			 if(selectedCompId != 5 && selectedCompId != 4)
				 if(selectedCompId / 2 < 3)
				 {	
					 selectedCompId+=2;
					 calculateSelectorPos();
				 }
		 }
		 else if(Keys.isActionGeneratedByKey(5,keyCode))
		 {
			 // Sets the language from the selected flag and replaces this screen with the splash
			 // screen.
			 Resources.initLangDirs(langCodes[selectedCompId]);
			 mainCanvas.changeLastActiveScreen(new ScreenSplash(mainCanvas));
		 }
		 else if(Keys.isActionGeneratedByKey(-6, keyCode))
		 {
			 Resources.initLangDirs(langCodes[selectedCompId]);
		 }
		 else if(Keys.isActionGeneratedByKey(-7, keyCode))
		 {
			 Resources.initLangDirs(langCodes[selectedCompId]);
		 }
		}
		mainCanvas.repaint();
	}

	public void paint(Graphics g)
	{
		Sprite flag = Resources.resSprs[Resources.SPR_LANGUAGE];
		
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0,MainCanvas.WIDTH,MainCanvas.HEIGHT);
		
		flag.setFrame(0);
		flag.setPosition(rectItems[0].x,rectItems[0].y);
		flag.paint(g);
		flag.setFrame(1);
		flag.setPosition(rectItems[1].x, rectItems[1].y);
		flag.paint(g);
		flag.setFrame(2);
		flag.setPosition(rectItems[2].x,rectItems[2].y);
		flag.paint(g);
		flag.setFrame(3);
		flag.setPosition(rectItems[3].x, rectItems[3].y);
		flag.paint(g);
		flag.setFrame(4);
		flag.setPosition(rectItems[4].x,rectItems[4].y);
		flag.paint(g);
		flag.setFrame(5);
		flag.setPosition(rectItems[5].x, rectItems[5].y);
		flag.paint(g);
		
		// The selector image is centred on the selected flag and drawn only when touch is not
		// activated.
		if(!MainCanvas.touchActivated)
			g.drawImage(Resources.resImgs[Resources.IMG_LANG_SELECTOR],rectItems[selectedCompId].x + (flag.getWidth() >> 1),rectItems[selectedCompId].y + (flag.getHeight() >> 1),Graphics.HCENTER | Graphics.VCENTER);
		
	}

	/**
	 * Touching a flag selects it and presses code 12 in Keys.
	 */
	public void pointerPressed(int pX, int pY) {
		
		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(pX, pY)) {
				selectedCompId = i;
				switch (selectedCompId) {
					default:
						Keys.keyPressed(12);
				}
			}
		}
	}

	public void pointerDragged(int pX, int pY) {
		// Dragging off the selected flag releases code 12, cancelling the pending release action.
		if (!rectItems[selectedCompId].contains(pX, pY)) {
			switch (selectedCompId) {
				default:
					Keys.keyReleased(12);
			}
		}
	}

	public void pointerReleased(int pX, int pY) {
		switch (selectedCompId) {
				default:
					// If code 12 is still held, it goes through keyReleased, so it has an effect
					// only when Keys maps 12 to one of the actions handled there.
					if (Keys.isKeyPressed(12)) {
							keyReleased(12);
							Keys.keyReleased(12);
					}
		}
	}
}
