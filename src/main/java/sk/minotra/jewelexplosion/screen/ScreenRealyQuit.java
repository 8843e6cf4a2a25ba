/*
 * Shows a quit-confirmation screen whose two bottom soft-key buttons either exit the application
 * or return to the main menu. beforeShow loads sprites, menu font and texts, then computes touch
 * rectangles and animation offsets, and prepares the title. paint draws a white background, the
 * question, the title and the soft-key buttons. Touch input is turned into Keys presses: a touch
 * on a button rectangle presses that button's key code, and the release forwards it to
 * keyReleased, which quits or swaps in a ScreenMenu. afterHide frees the same resources that
 * beforeShow loaded.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.MainMidlet;
import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenRealyQuit extends MetaScreen implements IScreen {

	// tegxty a menu
	private static final int	COMP_ID_YES			= 0;
	private static final int	COMP_ID_NO			= 1;
	/**
	 * Sizes rectItems, so the pointer loop only ever checks the YES and NO rectangles.
	 */
	private static final int	TOTAL_COMP_IDS		= 2;

	/**
	 * Index into rectItems of the last touched button, shared by pointerPressed, pointerDragged
	 * and pointerReleased.
	 */
	private int					selectedCompId;
	/**
	 * Menu item passed back to the new ScreenMenu so the menu reopens on the entry that led here.
	 */
	private int					selectedComMenuId;

	private PreparedText		title;
	private MainCanvas			mainCanvas;

	public ScreenRealyQuit(MainCanvas mainCanvas, int selectedItem) {
		super();
		this.mainCanvas = mainCanvas;
		selectedComMenuId = selectedItem;
	}

	public void beforeShow() {

		super.isGameScreen = false;

		// Must list the same sprite ids as freeSprites in afterHide; calculatePositions and
		// paintFK read resSprs[Resources.SPR_MNU_FK] and resSprs[Resources.SPR_BUTON_BG], so this load must come first.
		Resources.loadSprites(new int[] { 18, 14, 13, 11, 12, 12, 0, 12 });
		Resources.loadText(0);
		Resources.loadGFont(Resources.GFONT_MNU);

		
		// calculatePositions reads rectDialog and sprite sizes, so it runs after initGraphics and
		// the loads above.
		initGraphics(mainCanvas);
		
		calculatePositions();

		if (!Resources.sysFont) {
			Resources.loadGFont(Resources.GFONT_MNU);
		}

		// The title is wrapped to the canvas width here once, and paint hands the prepared text to
		// paintTop on every frame.
		title = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), mainCanvas.getWidth());
	}

	public void afterHide() {
		// Frees the identical id list that beforeShow loaded, so each load is matched by exactly
		// one free.
		Resources.freeSprites(new int[] { 18, 14, 13, 11, 12, 12, 0, 12 });
		Resources.freeGFont(Resources.GFONT_MNU);
		freeGraphics();
	}

	public void beforeInteruption() {
		// Stops all sound while the application is interrupted; afterInteruption restarts the menu
		// music.
		mainCanvas.soundManager.Stop();
	}

	public void afterInteruption() {
		// Plays the menu music with a repeat argument of -1, unlike the tap sound in
		// pointerReleased, which uses 1.
		mainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
	}
	
	private int	interuption			= 0;	
	private Rectangle[] rectItems = new Rectangle[ TOTAL_COMP_IDS ];

	private int		resource				= 0;
	private int		resourceFrame			= 0;
	private int		repeats					= 0;
	private int		resourceFrame1			= 0;
	private int		repeats1				= 0;

	private void calculatePositions() {
		
		calculate();
		
		/*
		prvy sipka
		fk
		fk ikona
		top
		body
		bottom
		*/
		
		int fkIconWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		
		int bottomW = Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		int bottomH = Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		
		// Each touch area is one and a half button widths wide and spans the bottom strip; for
		// example, with a 40-pixel button and a 240-pixel screen, YES covers x 0 to 59.
		rectItems[COMP_ID_YES] = new Rectangle(0, MainCanvas.HEIGHT - bottomH, (bottomW>>1) + bottomW, bottomH);
		// NO is the mirror image of YES at the right edge; with the same numbers it starts at 240
		// - 40 - 20 = 180.
		rectItems[COMP_ID_NO] =  new Rectangle(MainCanvas.WIDTH - bottomW - (bottomW>>1), MainCanvas.HEIGHT - bottomH, (bottomW>>1) + bottomW, bottomH);

		fkAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		fkIconAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		
		// bottomHide and its targets all start at the canvas height, so the bottom show and hide
		// loops make no steps until bottomHide is changed.
		bottomAnimationH = bottomHide = mainCanvas.getHeight(); 
		bottomAnimationS = bottomShow = mainCanvas.getHeight();
		topAnimation = 0-Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		
		// The body offset starts at the dialog's lower edge, and bodyAnimationShow walks it up one
		// pixel per step to rectDialog.y.
		bodyAnimation = rectDialog.y + rectDialog.height;
		
		fkAnimationR = mainCanvas.getWidth();
		fkAnimationL = 0 - bottomW;
		
		fkIconAnimationR = mainCanvas.getWidth() + fkIconWidth;
		fkIconAnimationL = 0 - fkIconWidth;
		
		showFkRAnimation = mainCanvas.getWidth() + fkIconWidth;
		hideFkRAnimation = mainCanvas.getWidth() - fkIconWidth;
		
		showFkLAnimation = 0 + fkIconWidth;
		hideFkLAnimation = 0 - fkIconWidth;
	}
	
	private int		fkAnimation				= 0;
	private int		fkIconAnimation			= 0;
	
	private int		logoAnimation			= 0;
	
	private int		textAnimation			= 0;
	
	private int		bottomShow				= 0;
	private int		bottomHide				= 0;
	private int		bottomAnimationS		= 0;
	private int		bottomAnimationH		= 0;
	
	private int		topAnimation			= 0;
	private int		topMove					= 0;
	
	public void	update(long lastRunLenght) {
		
		Keys.isKeyPressed(-6);
		
	}
	
	int						cycle				= 10;
	boolean					bottom				= false;
	
	private void textAnimation(boolean show)
	{
	}
	
	private void topAnimationShow()
	{
		// Steps one pixel per iteration and requests a repaint each time; it ends only when
		// topAnimation reaches exactly 0.
		while(topAnimation != 0)
		{
			topAnimation++;
			mainCanvas.repaint();
		}
	}
	
	private void topAnimationHide()
	{
		while( topAnimation != 0-Resources.resSprs[Resources.SPR_TIME_BAR].getHeight())
		{
			topAnimation--;
			mainCanvas.repaint();
		}
	}
	
	private int		bodyAnimation2			= 0;
	private int		bodyAnimation			= 0;
	
	private void bodyAnimationShow()
	{
		// Moves the body up while bodyAnimation2 grows by the same amount, so the two offsets
		// always change in lockstep.
		while( bodyAnimation != rectDialog.y)
		{
			bodyAnimation--;
			
			bodyAnimation2++;
			mainCanvas.repaint();
		}
	}
	
	private void bodyAnimationHide()
	{
		while( bodyAnimation < bottomAnimationS)
		{
			bodyAnimation++;
			
			bodyAnimation2--;
			mainCanvas.repaint();
		}
		bottom = false;
	}
	
	private void bottomAnimationShow()
	{
		while(bottomHide != bottomAnimationS)
		{
			bottomHide--;
			mainCanvas.repaint();
		}
		bottom = true;
	}
	
	private void bottomAnimationHide()
	{
		
		while(bottomHide != bottomAnimationH)
		{
			bottomHide++;
			mainCanvas.repaint();
		}
		
	}
	
	private int		fkAnimationR			= 0;
	private int		fkAnimationL			= 0;
	
	private int		fkIconAnimationR		= 0;
	private int		fkIconAnimationL		= 0;
	
	private int		hideFkLAnimation		= 0;
	private int		hideFkRAnimation		= 0;
	
	private int		showFkLAnimation		= 0;
	private int		showFkRAnimation		= 0;
	
	private void fkAnimationShow()
	{
		// The bar slides left one pixel per step until it sits one button width inside the right
		// edge, while the left bar moves right only as far as 0.
		while( fkAnimationR != mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_BUTON_BG].getWidth())
		{
			fkAnimationR--;
			
			if(fkAnimationL < 0)
				fkAnimationL++;
			
			mainCanvas.repaint();
		}
		while( fkIconAnimationR != hideFkRAnimation)
		{
			fkIconAnimationR--;
			
			if(fkIconAnimationL != 0)
				fkIconAnimationL++;
			
			mainCanvas.repaint();
		}
	}
	
	private void fkAnimationHide()
	{
		// odstrani sa na koniec obrazovky
		while( fkIconAnimationR != showFkRAnimation)
		{
			fkIconAnimationR++;
			
			if(fkIconAnimationL > hideFkLAnimation)
				fkIconAnimationL--;
			
			mainCanvas.repaint();
		}
		
		while( fkAnimationR != mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_BUTON_BG].getWidth())
		{
			fkAnimationR++;
			
			if(0 - Resources.resSprs[Resources.SPR_BUTON_BG].getWidth() < fkAnimationL)
				fkAnimationL--;
			mainCanvas.repaint();
		}
	}

	public void paint(Graphics g) {

		g.setColor( 0xffffff );
		
		// Clears the whole screen first, so the body, title and soft keys are drawn over a white
		// background in that order.
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		
		paintBody(g);
		paintTop(g, title, 6);
		paintFK(g, true,true,1,2,true);
	}

	private void paintBottom(Graphics g) {
	}
	
	private void paintBody(Graphics g) {
		g.setColor( 0xffffff );
		
		// body
		
		g.fillRect(rectDialog.x, rectDialog.y,rectDialog.width,rectDialog.height);
		// text vnutri boxu
		if(Resources.sysFont)
		{
			g.setFont(Font.getDefaultFont());
			g.setColor( 0xd2c61c );
			// The text is centred horizontally and its top is placed half a font height above
			// mid-screen; for example, a 16-pixel font on a 320-pixel-high screen gives y = 152.
			g.drawString(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), MainCanvas.WIDTH>>1, (MainCanvas.HEIGHT>>1) - (Font.getDefaultFont().getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
			g.setColor( 0x000000 );
		}
		else
		{
			GFont font = Resources.resGFonts[ Resources.GFONT_MNU ];
			String text = Resources.resTexts[ Resources.TEXT_MAIN ].getHashedString( Resources.TEXT_REALY_QUIT );
			
			// Without the system font, the bitmap menu font draws the same hashed text anchored at
			// the screen centre.
			font.drawString(g, text.toCharArray(), MainCanvas.WIDTH>>1, MainCanvas.HEIGHT>>1, 96);
		}
	}
	
	/**
	 * Draws the same centred question as paintBody, choosing between the system font and the
	 * bitmap font in the same way.
	 */
	public void paintDialogItems(Graphics g)
	{
		if(Resources.sysFont)
		{
			g.setFont(Font.getDefaultFont());
			g.setColor( 0xd2c61c );
			g.drawString(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), MainCanvas.WIDTH>>1, (MainCanvas.HEIGHT>>1) - (Font.getDefaultFont().getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
			g.setColor( 0x000000 );
		}
		else
		{
			GFont font = Resources.resGFonts[ Resources.GFONT_MNU ];
			String text = Resources.resTexts[ Resources.TEXT_MAIN ].getHashedString( Resources.TEXT_REALY_QUIT );
			
			font.drawString(g, text.toCharArray(), MainCanvas.WIDTH>>1, MainCanvas.HEIGHT>>1, 96);
		}
	}

	public void paintFK(Graphics g) {
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_MNU_FK];
		funKey.setFrame(1);
		// The left button is built from two frames: frame 1 is shifted half its width off screen
		// and frame 2 follows, with the icon vertically centred in the strip.
		funKey.setPosition(0 - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		funKey.setFrame(2);
		funKey.setPosition(funKey.getWidth() / 2, mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		fk.setFrame(1);
		fk.setPosition(0, mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (fk.getHeight() / 2));
		fk.paint(g);

		funKey.setFrame(1);
		// The right side mirrors the left: frame 1 hangs half off the right edge, frame 0 sits
		// before it, and icon frame 2 is flush with the edge.
		funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		funKey.setFrame(0);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() - (funKey.getWidth() / 2), mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		fk.setFrame(2);
		fk.setPosition(mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_MNU_FK].getWidth(), mainCanvas.getHeight() - funKey.getHeight() + (funKey.getHeight() / 2) - (fk.getHeight() / 2));
		fk.paint(g);
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
		
		// Quitting or returning to the menu happens on key release rather than on press;
		// pointerReleased relies on this by forwarding the stored key code here.
		if (Keys.isFKLeftCode(keyCode)) 
			MainMidlet.quitApp();
		else if (Keys.isFKRightCode(keyCode)) {
			mainCanvas.changeLastActiveScreen( new ScreenMenu(mainCanvas, selectedComMenuId) );
		}
		
		mainCanvas.repaint();
	}

	public void pointerPressed(int x, int y) {
		// Only the first rectangle that contains the point is used, and a touch outside both
		// leaves selectedCompId unchanged.
		for (int i = 0; i < rectItems.length; i++) {
			if( rectItems[i].contains(x, y)) {
				selectedCompId = i;
				
				switch(selectedCompId) {
					case COMP_ID_YES: 
					{
						Keys.keyPressed( -6 );
						
					} break;
					case COMP_ID_NO: 
					{
						Keys.keyPressed( -7 );
						
					} break;
					default: 
						Keys.keyPressed( 12 ); 
					break;
				}
				
				
				break;
			}
		}

	}

	public void pointerDragged(int x, int y) {
		// When the pointer leaves the held button, that button's key is released and the point is
		// tested again, so sliding onto the other button re-selects it.
		if ( !rectItems[ selectedCompId ].contains(x, y) ) {
			switch(selectedCompId) {
				case COMP_ID_YES: {
					Keys.keyReleased( -6 );
				} break;
				case COMP_ID_NO: {
					Keys.keyReleased( -7 );
				} break;
				default:
					Keys.keyReleased( 12 );
				break;
			}
			
			pointerPressed(x,y);
		}
		
	}

	public void pointerReleased(int x, int y) {
		
		switch(selectedCompId)
		{
			case COMP_ID_YES:
			{
				// Acts only if Keys still records the press; a drag that moved off the button has
				// already cleared it, so lifting the finger there does nothing.
				if(Keys.isKeyPressed(-6))
				{
					keyReleased(-6);
					Keys.keyReleased(-6);
				}
			} break;
			case COMP_ID_NO: 
			{
				// The tap sound for NO plays whenever sound is on, even if a drag has already
				// released the key.
				if (mainCanvas.soundManager.IsSoundOn())
					mainCanvas.soundManager.Play( Sounds.MUSIC_TAP2, 1);
				
				if(Keys.isKeyPressed(-7))
				{
					keyReleased(-7);
					Keys.keyReleased(-7);
				}
			} break;
			default:
			{
				if(Keys.isKeyPressed(12))
				{
					keyReleased(12);
					Keys.keyReleased(12);
				}
			}
		}
		
	}

}
