/*
 * Shared base for menu-style screens: it lays out a top bar, a middle dialog area and a bottom
 * soft-key strip, and paints the chrome in them. A subclass first calls initGraphics, which loads
 * any missing sprites, the dots image and the menu font from Resources and caches them in fields.
 * It then calls calculate, which derives the three rectangles from the cached time-bar and button
 * sprite sizes. paintTop, paintFK and paintTopBorderOnly read both the rectangles and the cached
 * sprites, so they need both earlier calls; freeGraphics releases the same resources. The methods
 * ending in S return false so that a subclass's own handling runs, and beforeInterruption writes
 * the current sound state through SoundSettings.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.SoundSettings;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Rectangle;

public class MetaScreen
{
	
	/**
	 * Drawn twice across the top bar, above and below its centre line, each half the top-icon
	 * height away from it.
	 */
	private Image dots; 
	protected Rectangle topRect;
	protected Rectangle rectDialog;
	protected Rectangle botRect;
	/**
	 * One sprite serves both soft keys, so its frame and position are set again before every
	 * paint.
	 */
	public Sprite fkButton;
	private Sprite fkIcon;
	private Sprite timeBtn;
	/**
	 * Light strip drawn under the top bar and above the soft-key row; wide screens and the 352x416
	 * and 360x480 sizes draw it twice, side by side.
	 */
	private Sprite borderLight;
	private Sprite topIcons;
	public boolean isGameScreen = false;
	
	private PreparedText font;
	private MainCanvas mc;





public MetaScreen()
{


}


public void initGraphics(MainCanvas mainCanvas){

	mc = mainCanvas;
		
		// Each slot is loaded only when it is still null, so a subclass that already loaded some
		// of these ids does not load them again; the fields below then refer to the shared
		// Resources entries.
		if (Resources.resImgs[Resources.IMG_MNU_BRD]==null)
        {
            Resources.loadImage(Resources.IMG_MNU_BRD);
        }

		
		
		if (Resources.resSprs[Resources.SPR_TIME_BAR]==null)
		{
	        Resources.loadSprite(Resources.SPR_TIME_BAR);   
		}
		
		if (Resources.resSprs[Resources.SPR_MENU_ICONS]==null)
		{
	        Resources.loadSprite(Resources.SPR_MENU_ICONS);   
		}
		
	
		if (Resources.resSprs[Resources.SPR_GAME_BORDER_LIGHT]==null)
		{
	        Resources.loadSprite(Resources.SPR_GAME_BORDER_LIGHT);   
		}
		
		
		if (Resources.resSprs[Resources.SPR_BUTON_BG]==null)
		{
	        Resources.loadSprite(Resources.SPR_BUTON_BG);   
		}
		
		if (Resources.resSprs[Resources.SPR_MNU_FK]==null)
		{
	        Resources.loadSprite(Resources.SPR_MNU_FK);   
		}
		
		fkButton = Resources.resSprs[Resources.SPR_BUTON_BG];
		fkIcon = Resources.resSprs[Resources.SPR_MNU_FK];
		timeBtn = Resources.resSprs[Resources.SPR_TIME_BAR];
		topIcons = Resources.resSprs[Resources.SPR_MENU_ICONS];
		borderLight = Resources.resSprs[Resources.SPR_GAME_BORDER_LIGHT];
		dots = Resources.resImgs[Resources.IMG_MNU_BRD];
		// The font is loaded without a null check, unlike the entries above, and the text is
		// wrapped to the full screen width.
		Resources.loadGFont(Resources.GFONT_MNU);
		font = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		font.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTINUE) + "?", mc.WIDTH);
}


/**
 * Each slot is freed only when it is non-null, so this can follow a subclass that has already
 * freed the same ids. The cached fields are not reset here, so initGraphics must run again before
 * the next paint.
 */
public void freeGraphics(){
	

	if(  Resources.resImgs[Resources.IMG_MNU_BRD]!=null )
		Resources.freeImage(Resources.IMG_MNU_BRD);

	
	
    if(! (Resources.resSprs[Resources.SPR_TIME_BAR]==null) )
        Resources.freeSprite(Resources.SPR_TIME_BAR);   
	
    if(! (Resources.resSprs[Resources.SPR_MENU_ICONS]==null) )
        Resources.freeSprite(Resources.SPR_MENU_ICONS);   
	
	
    if(! (Resources.resSprs[Resources.SPR_GAME_BORDER_LIGHT]==null) )
        Resources.freeSprite(Resources.SPR_GAME_BORDER_LIGHT);   
	
	
    if(! (Resources.resSprs[Resources.SPR_BUTON_BG]==null) )
        Resources.freeSprite(Resources.SPR_BUTON_BG);   
	
    if(! (Resources.resSprs[Resources.SPR_MNU_FK]==null) )
        Resources.freeSprite(Resources.SPR_MNU_FK);   
	
	Resources.freeGFont(Resources.GFONT_MNU);
}

/**
 * These default hooks return false, meaning not handled, and the subclass then does its own paint,
 * key, update or pointer work.
 */
public boolean paintS(Graphics g){
	return false;
}

public boolean keyReleasedS(int keyCode) {
	return false;
}

public void beforeInterruption(){

	// Saves 0 when the sound manager reports sound off and 1 otherwise.
	if(!mc.soundManager.IsSoundOn())

	{
					SoundSettings.save(0);
					System.out.println("sound save 0");
	}
	else
	{
					SoundSettings.save(1);
					System.out.println("sound save 1");
	}
}

public void afterInteruption(){

	
}

public boolean updateS(long lTick){
	return false;
}

public boolean  pointerReleasedS(int x, int y) {
	return false;
}

/**
 * On screens up to 400 px tall the top bar is 1.5 time-bar heights, and on taller screens it is 2.
 * The bottom strip is two button heights at the foot of the screen, and the dialog fills the gap
 * between them. Example: a screen 320 tall with a time bar 20 tall and a button 24 tall gives a
 * top bar of 0..30, a bottom strip at y=272 with h=48, and a dialog at y=30 with h=242. It needs
 * initGraphics first, because it reads timeBtn and fkButton.
 */
public void calculate()
{
	if(mc.getHeight() <= 400 )
	topRect = new Rectangle(0, 0, mc.getWidth(), timeBtn.getHeight() + (timeBtn.getHeight() >>1) );
	else 
		topRect = new Rectangle(0, 0, mc.getWidth(), timeBtn.getHeight() <<1 );
	botRect = new Rectangle(0,mc.getHeight() - (fkButton.getHeight()<<1), mc.getWidth(), fkButton.getHeight() <<1);	
	rectDialog = new Rectangle(0,topRect.y+topRect.height, mc.getWidth(), mc.getHeight() - topRect.height - botRect.height);
	
}


/**
 * bLeft and bRight pick which soft keys to draw, leftSpr and rightSpr pick their icon frames, and
 * border adds the light strip.
 */
public void paintFK(Graphics g, boolean bLeft, boolean bRight, int leftSpr, int rightSpr, boolean border)
{
		if(bLeft)
		{
			// Screens up to 400 px tall and the two listed sizes put the button in the corner,
			// inset by an eighth of the button height. For example, a screen 320 tall with a
			// button 24 tall puts it at x=3, y=320-24-3=293, with the icon centred on the button.
			if(mc.HEIGHT <= 400 || (mc.WIDTH == 352 && mc.HEIGHT == 416) || (mc.WIDTH == 360 && mc.HEIGHT == 480) )
			{
			fkButton.setFrame(0);
			fkButton.setPosition(fkButton.getHeight() >>3	, mc.getHeight() - fkButton.getHeight() - (fkButton.getHeight() >>3)); 
			fkButton.paint(g);
			fkIcon.setFrame(leftSpr);
			fkIcon.setPosition((fkButton.getHeight() >>3 ) +(fkButton.getWidth()>>1) - (fkIcon.getWidth()>>1) , mc.getHeight() - (fkButton.getHeight()>>1)- (fkIcon.getHeight()>>1)  -(fkButton.getHeight() >>3));
			fkIcon.paint(g);	}
		else {
		fkButton.setFrame(0);
		// Taller screens centre the button vertically in botRect, half a button width in from the
		// left edge. The icon x, w - iconW/2, equals the button x plus half its width minus half
		// the icon width, so the icon is centred on the button.
		fkButton.setPosition((fkButton.getWidth()>>1), botRect.y + (botRect.height>>1)-(fkButton.getHeight()>>1)); 
		fkButton.paint(g);
		fkIcon.setFrame(leftSpr);
		fkIcon.setPosition(fkButton.getWidth() - (fkIcon.getWidth()>>1), botRect.y+ (botRect.height>>1)-(fkIcon.getHeight()>>1));
		fkIcon.paint(g);
		}
	}	
		if(bRight)
		{
			if(mc.HEIGHT <= 400 || (mc.WIDTH == 352 && mc.HEIGHT == 416) || (mc.WIDTH == 360 && mc.HEIGHT == 480))
			{
					
					fkButton.setFrame(0);
					fkButton.setPosition(mc.getWidth()-fkButton.getWidth() - (fkButton.getHeight() >>3), mc.getHeight() - fkButton.getHeight() - (fkButton.getHeight() >>3)); 
					fkButton.paint(g);
					fkIcon.setFrame(rightSpr);
					fkIcon.setPosition((mc.getWidth() - (fkButton.getWidth()>>1)) - (fkButton.getHeight()>>3) - (fkIcon.getWidth() >>1) , mc.getHeight() - (fkButton.getHeight()>>1)- (fkButton.getHeight() >>3) -  (fkIcon.getHeight()>>1));
					fkIcon.paint(g);		
			}
			else
			{
					
					fkButton.setFrame(0);
					// Mirror of the left layout: the button's right edge sits half a button width
					// in from the screen edge, and the icon x, W - w - iconW/2, centres the icon
					// on the button.
					fkButton.setPosition(mc.getWidth()-(fkButton.getWidth()>>1)-fkButton.getWidth(), botRect.y + (botRect.height>>1)-(fkButton.getHeight()>>1)); 
					fkButton.paint(g);
					fkIcon.setFrame(rightSpr);
					fkIcon.setPosition(mc.getWidth()-fkButton.getWidth() - (fkIcon.getWidth() >>1) , botRect.y + (botRect.height>>1)-(fkIcon.getHeight()>>1));
					fkIcon.paint(g);	
					
			}
		}
		if(border)
		{
			// Landscape screens and the two listed sizes draw two strips side by side, two strip
			// heights above the top of the button row.
			if(mc.HEIGHT <mc.WIDTH || (mc.WIDTH == 352 && mc.HEIGHT == 416) || (mc.WIDTH == 360 && mc.HEIGHT == 480) )
			{
				borderLight.setFrame(0);
				borderLight.setPosition(0, mc.getHeight() - fkButton.getHeight()  - (borderLight.getHeight() << 1)); 
				borderLight.paint(g);
				borderLight.setPosition(borderLight.getWidth(), mc.getHeight() - fkButton.getHeight()  - (borderLight.getHeight() << 1)); 
				borderLight.paint(g);
			
				
			}		
			else if(mc.HEIGHT <= 400 || (mc.WIDTH == 352 && mc.HEIGHT == 416) || (mc.WIDTH == 360 && mc.HEIGHT == 480) )
			{
				borderLight.setFrame(0);
				borderLight.setPosition(0, mc.getHeight() - fkButton.getHeight()  - (borderLight.getHeight() << 1)); 
				borderLight.paint(g);
				
				

			}
			else 
			{
				borderLight.setFrame(0);
				// The remaining tall portrait screens draw a single strip at the top edge of
				// botRect.
				borderLight.setPosition(0, botRect.y); 
				borderLight.paint(g);
			}
			
		}
		
}

/**
 * Paints the two dot rows, frame 1 of the time bar with the icon frame centred on it, the title to
 * the right of the bar, and then the border strip. Needs calculate to have set topRect.
 */
public void paintTop(Graphics g, PreparedText title, int icon){
	System.out.println("trao: ");
	int dotOff = topIcons.getHeight() >>1;
	g.drawImage(dots, (mc.getWidth() - dots.getWidth()>>1), topRect.y + (topRect.height >>1) - dotOff, Graphics.TOP | Graphics.LEFT	);
	g.drawImage(dots, (mc.getWidth() - dots.getWidth()>>1), topRect.y + (topRect.height >>1) + dotOff, Graphics.TOP | Graphics.LEFT	);	
	// In landscape every x is shifted right by (W - dotsW)>>1, the left margin of the centred dots
	// image. Note that >> binds looser than minus; for W=480 and dotsW=320 the shift is 80.
	if(MainCanvas.HEIGHT < mc.WIDTH)
	{
	timeBtn.setFrame(1);
	timeBtn.setPosition((mc.getWidth() - dots.getWidth()>>1) + timeBtn.getWidth() , topRect.y + (topRect.height >>1) - (timeBtn.getHeight() >>1));
	timeBtn.paint(g); 
	topIcons.setFrame(icon);
	// The icon x, offset + 2tw - tw/2 - iconW/2, centres the icon on the time bar, which spans
	// offset+tw to offset+2tw.
	topIcons.setPosition((mc.getWidth() - dots.getWidth()>>1) + 2*(timeBtn.getWidth()) - (timeBtn.getWidth() >>1 )-  (topIcons.getWidth() >>1) , topRect.y + (topRect.height >>1) - (fkIcon.getHeight()>>1));
	topIcons.paint(g);
	// The title starts a quarter of a time-bar width past the bar's right edge and is centred
	// vertically on the top bar using its prepared text height.
	Rectangle titleRect = new Rectangle((mc.getWidth() - dots.getWidth()>>1) + 2*(timeBtn.getWidth()) + (timeBtn.getWidth() >>2), topRect.y + (topRect.height >>1) - (title.getTextHeight()>>1),  mc.getWidth(), topIcons.getHeight());
	title.drawText(g, titleRect, 0 , Graphics.TOP | Graphics.LEFT);

	}  
	else
	{
	timeBtn.setFrame(1);
	timeBtn.setPosition(timeBtn.getWidth(), topRect.y + (topRect.height >>1) - (timeBtn.getHeight() >>1));
	timeBtn.paint(g); 
	topIcons.setFrame(icon);
	topIcons.setPosition(2*(timeBtn.getWidth()) - (timeBtn.getWidth() >>1 )-  (topIcons.getWidth() >>1) , topRect.y + (topRect.height >>1) - (fkIcon.getHeight()>>1));
	topIcons.paint(g);
	Rectangle titleRect = new Rectangle(2*(timeBtn.getWidth()) + (timeBtn.getWidth() >>2), topRect.y + (topRect.height >>1) - (title.getTextHeight()>>1),  mc.getWidth(), topIcons.getHeight());
	title.drawText(g, titleRect, 0 , Graphics.TOP | Graphics.LEFT);

	}
	// The same one-or-two strip rule as in paintFK, placed so that the strip's bottom edge meets
	// the bottom of the top bar.
	if(mc.HEIGHT < mc.WIDTH || (mc.WIDTH == 352 && mc.HEIGHT == 416) || (mc.WIDTH == 360 && mc.HEIGHT == 480)) 
	{
	borderLight.setFrame(0);
	borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	borderLight.paint(g);
	borderLight.setPosition(borderLight.getWidth(), topRect.y + topRect.height - borderLight.getHeight());
	borderLight.paint(g);

	}
	else
	{
		borderLight.setFrame(0);
		borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
		borderLight.paint(g);
	}	
}

/**
 * Repeats only the border step that ends paintTop; it relies on topRect and borderLight already
 * being set.
 */
public void paintTopBorderOnly(Graphics g)
{
	if(mc.HEIGHT < mc.WIDTH || (mc.WIDTH == 352 && mc.HEIGHT == 416) || (mc.WIDTH == 360 && mc.HEIGHT == 480)) 
	{
	borderLight.setFrame(0);
	borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	borderLight.paint(g);
	borderLight.setPosition(borderLight.getWidth(), topRect.y + topRect.height - borderLight.getHeight());
	borderLight.paint(g);

	}
	else
	{
		borderLight.setFrame(0);
		borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
		borderLight.paint(g);
	}	
	
}


}
