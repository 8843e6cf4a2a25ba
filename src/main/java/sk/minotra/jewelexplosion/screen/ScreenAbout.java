/*
 * About screen: it shows a logo centred in the dialog area, with the application name and version
 * below it, inside the base class's top bar and right soft key. beforeShow loads resources, lets
 * MetaScreen cache its sprites and lay out the bars, and then computes the back, logo and text
 * rectangles before wrapping the text to the text width, so the order of these steps matters. A
 * key release goes back to the menu on the right soft key, or requests a fixed address when Keys
 * maps the key to action 5. Touches on the back or logo rectangle become synthetic key presses and
 * releases through Keys and reach keyReleased the same way. afterHide frees what beforeShow
 * loaded.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.MainMidlet;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenAbout extends MetaScreen implements IScreen
{
	/**
	 * Indexes into rectItems; pointerPressed treats index 0 as back and any other hit as the logo.
	 */
	private static final int COMP_ID_INLOGIC = 1;
	private static final int COMP_ID_BACK = 0;
	private static final int TOTAL_COMP_IDS = 2;
	
	private static final String INLOGIC_URL = "http://www.gamestudio.example";
	
	/**
	 * Static, so each beforeShow replaces the text shared by every instance.
	 */
	private static PreparedText preparedText;
	/**
	 * Pixels the logo is raised above the dialog centre, and also the gap left between the logo
	 * and the text.
	 */
	private static final int textMarginTop = 20;
	
	private MainCanvas mainCanvas;
	private int interuption = 0;
	private int resourceFrame = 0;
	private int repeats = 0;
	private int resourceFrame1 = 0;
	private int repeats1 = 0;
	private PreparedText title;
	
	/** Komponenty suradnice  */
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	/**
	 * Offsets that calculatePositions starts beyond the screen edges; the animation helpers step
	 * them one pixel at a time, and the one-argument paintFK reads fkAnimation and
	 * fkIconAnimation.
	 */
	private int fkAnimation = 0;
	private int fkIconAnimation = 0;
	private int bottomHide = 0;
	private int bottomAnimationS = 0;
	private int bottomAnimationH = 0;
	private int topAnimation = 0;
	private int bodyAnimation ;
	boolean bottom = false;
	private int bodyAnimation2 = 0;
	private Rectangle rectText;
	int cycle = 10;
	/**
	 * Index of the rectangle last hit in pointerPressed, which the drag and release handlers act
	 * on; it stays 0, the back index, until a hit changes it.
	 */
	private int selectedCompId;
	private int musicControler=0;

	/** Konstruktor. */
	public ScreenAbout(MainCanvas mainCanvas)
	{
		this.mainCanvas = mainCanvas;
	}
	
	/** @see IScreen#beforeShow() */
	public void beforeShow()
	{
		isGameScreen = false;
		// The same numeric id lists are freed again in afterHide.
		Resources.loadImages(new int[] { 1 });
		Resources.loadSprites(new int[]{18, 14, 13, 11, 12, 12, 12, 0 });
	
		Resources.loadGFont(Resources.GFONT_MNU);
		// initGraphics must come before calculatePositions, because calculate reads the cached
		// sprites; rectText must exist before the text below is wrapped to its width.
		initGraphics(mainCanvas);
		 calculatePositions();
		 Resources.loadGFont(Resources.GFONT_MNU);
		//Texty
		preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		// Upper-cased MIDlet name plus the version, read from the application properties.
		preparedText.prepareText(MainMidlet.singleton.getAppProperty("MIDlet-Name").toUpperCase() + ", " + MainMidlet.singleton.getAppProperty("MIDlet-Version"), rectText.width);
		title = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectText.width);
	}
	
	/** @see IScreen#afterHide() */
	public void afterHide()
	{

		Resources.freeImages(new int[] { 1 });
		
		Resources.freeSprites(new int[]{18, 14, 13, 11, 12, 12, 12, 0 });
		Resources.freeGFont(Resources.GFONT_MNU);
		freeGraphics();
	}

	public void beforeInteruption(){
		// The base class saves the sound flag before playback is stopped.
		super.beforeInterruption();
		mainCanvas.soundManager.Stop();
	}
	public void afterInteruption(){
		super.afterInteruption();
		// Restarts the menu music and resets musicControler.
		mainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		musicControler = 0;
	}
	
	/**
	 * The back rectangle is 1.5 time-bar widths wide and one time-bar high, in the bottom-right
	 * corner. For example, a 240x320 screen with a 30x20 bar gives (195, 300, 45, 20). The logo
	 * rectangle is centred in rectDialog and raised by textMarginTop. rectText starts
	 * textMarginTop below the logo, spans the dialog width, and is half the dialog height minus
	 * the margin.
	 */
	private void calculatePositions()
	{
		calculate();
		//rect korectness
		final int width1 = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
		final int height1 = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();
		 
		rectItems[COMP_ID_BACK] = new Rectangle(
				MainCanvas.WIDTH - width1 - (width1 >> 1),
				MainCanvas.HEIGHT - height1,
				width1 + (width1 >> 1),
				height1);
		
		final Image imgLogo = Resources.resImgs[Resources.IMG_INLOGIC_LOGO];
		rectItems[COMP_ID_INLOGIC] = new Rectangle(
				rectDialog.x  + (rectDialog.width >> 1) - (imgLogo.getWidth() >> 1),
				rectDialog.y  + (rectDialog.height  >> 1) - (imgLogo.getHeight() >> 1) - textMarginTop,
				imgLogo.getWidth(),
				imgLogo.getHeight());
		rectText = new Rectangle(rectDialog.x, rectItems[COMP_ID_INLOGIC].getBottom() + textMarginTop, rectDialog.width, (rectDialog.height  >> 1) - textMarginTop);
		fkAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		fkIconAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		bodyAnimation = rectDialog.y+rectDialog.height;
		bottomHide = bottomAnimationH = mainCanvas.getHeight();
		bottomAnimationS = mainCanvas.getHeight();
		topAnimation = 0 - Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
	}
		
	/** @see IScreen#update(long) */
	public void update(long lastRunLenght)
	{
		if(super.updateS(lastRunLenght)){
			
		}
	}
	
	/**
	 * Each animation helper loops until its offset equals the target and requests a repaint at
	 * every step; because the test is != with steps of one, the start value must lie on the right
	 * side of the target.
	 */
	private void topAnimationShow()
	{
		while(topAnimation != 0)
		{
			topAnimation++;
			mainCanvas.repaint();
		}
	}
	
	private void topAnimationHide()
	{
		while(topAnimation != 0 - Resources.resSprs[Resources.SPR_TIME_BAR].getHeight())
		{
			topAnimation--;
			mainCanvas.repaint();
		}
	}
	
	private void bodyAnimationShow()
	{
		while(bodyAnimation != rectDialog.y)
		{
			bodyAnimation--;
			bodyAnimation2++;
			mainCanvas.repaint();
		}
	}
	
	private void bodyAnimationHide()
	{
		while(bodyAnimation < bottomAnimationS)
		{
			bodyAnimation++;
			bodyAnimation2--;
			mainCanvas.repaint();
		}
		bottom  = false;
	}
	
	private void bottomAnimationShow()
	{
		while(bottomHide != bottomAnimationS)
		{
			bottomHide--;
			mainCanvas.repaint();
		}
		bottom  = true;
	}
	
	private void bottomAnimationHide()
	{
		while(bottomHide != bottomAnimationH)
		{
			bottomHide++;
			mainCanvas.repaint();
		}
	}
	
	private void fkAnimation(boolean show)
	{
		if(show)
		{
			while(fkAnimation != mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_BUTON_BG].getWidth())
			{
				fkAnimation--;
				mainCanvas.repaint();
			}
			while(fkIconAnimation != mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_MNU_FK].getWidth())
			{
				fkIconAnimation--;
				mainCanvas.repaint();
			}
		}
		else
		{
			while(fkIconAnimation != mainCanvas.getWidth())
			{
				fkIconAnimation++;
				mainCanvas.repaint();
			}
			while(fkAnimation != mainCanvas.getWidth())
			{
				fkAnimation++;
				mainCanvas.repaint();
			}
		}
	}

	/** @see IScreen#keyPressed(int) */
	public void keyPressed(int keyCode)
	{
	}
	
	/** @see IScreen#keyReleased(int) */
	public void keyReleased(int keyCode)
	{
		if(super.keyReleasedS(keyCode)){

		}
		else{
		// The right soft key replaces this screen with the menu, passing ScreenMenu.COMP_ID_ABOUT.
		if (Keys.isFKRightCode(keyCode))
		{
			mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_ABOUT));
		}
		System.out.println("1");
		// When Keys maps this code to action 5, the address above is requested.
		if(Keys.isActionGeneratedByKey(5, keyCode)){
			MainMidlet.singleton.requestLink(INLOGIC_URL);
		}
		System.out.println("2");
		 System.out.println("3");
		mainCanvas.repaint();
		}
	}
	
	/** @see IScreen#paint(Graphics) */
	public void paint(Graphics g)
	{
		if(paintS(g)){
			
		}
		else{
		{
		// Clears to white, then paints the base top bar with icon frame 2, the body, and only the
		// right soft key, using icon frame 9 and the bottom border.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, mainCanvas.WIDTH, mainCanvas.HEIGHT);
		paintTop(g, title,2);
		paintBody(g);
		paintFK(g, false, true, 0, 9, true);
		
		if(mainCanvas.touchActivated)
		{
			
		}
		}
		}
	}
	
	private void paintBody(Graphics g)
	{
		
		g.setColor(0xFFFFFF);
		g.fillRect(rectDialog.x, rectDialog.y, rectDialog.width, rectDialog.height);
		// The logo is drawn at rectItems[1], its hit rectangle, so the touch area and the image
		// coincide.
		g.drawImage(Resources.resImgs[Resources.IMG_INLOGIC_LOGO], rectItems[1].x, rectItems[1].y, Graphics.TOP | Graphics.LEFT);
		
		preparedText.drawText(g, rectText, 0, 80);
	}
	
	private void paintBottom(Graphics g)
	{
	}
	
	/**
	 * Draws two static button frames at the bottom right, plus a button and icon at the
	 * fkAnimation and fkIconAnimation x positions, all with icon frame 9.
	 */
	private void paintFK(Graphics g)
	{
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk = Resources.resSprs[Resources.SPR_MNU_FK];
		funKey.setFrame(1);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth()/2, 
				mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		funKey.setFrame(0);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() - funKey.getWidth()/2, 
				mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		
		fk.setFrame(9);
		fk.setPosition(mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_MNU_FK].getWidth(), mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight()/2 - fk.getHeight()/2);
		fk.paint(g);
		
		funKey.setFrame(0);
		funKey.setPosition(fkAnimation, 
				mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		
		fk.setFrame(9);
		fk.setPosition(fkIconAnimation, mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight()/2 - fk.getHeight()/2);
		fk.paint(g);
	}
	
	// TouchScreen

	public void pointerPressed(int x, int y) {
		// The first rectangle that contains the point wins: back becomes key -7 and the logo
		// becomes key 12 in Keys.
		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(x, y)) {
				selectedCompId = i;
				switch (selectedCompId) {
				case COMP_ID_BACK:
					Keys.keyPressed(-7);
					break;
				default:
					Keys.keyPressed(12);
					mainCanvas.repaint();
					break;
				}
				break;
			}
		}
	}

	public void pointerDragged(int x, int y) {
		// Leaving the pressed rectangle releases the synthetic key in Keys; pointerReleased
		// forwards a release only while Keys still reports that key pressed.
		if (!rectItems[selectedCompId].contains(x, y)) {
			switch (selectedCompId) {
			case COMP_ID_BACK:
				Keys.keyReleased(-7);
				break;
			default:
				Keys.keyReleased(12);
				break;
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if(super.pointerReleasedS(x, y)){
		
		}else{
		// The screen's own keyReleased runs before Keys is told of the release; on back, the tap
		// sound plays first when sound is on.
		switch (selectedCompId) {
		case COMP_ID_BACK:
			if(mainCanvas.soundManager.IsSoundOn())
			mainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
			if (Keys.isKeyPressed(-7)) {
				keyReleased(-7);
				Keys.keyReleased(-7);
			}
			break;
		default:
			if (Keys.isKeyPressed(12)) {
				keyReleased(12);
				Keys.keyReleased(12);
			}
			break;
		}
		}
	}
}
