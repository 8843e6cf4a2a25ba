/*
 * Shows a scrollable instructions page with a title, a wrapped text body, up/down arrows and a
 * back key. beforeShow loads the sprites, font and texts, lays out the text area and the hit
 * rectangles, and wraps three joined strings into a PreparedText. When the superclass step does
 * not consume an update, textMove turns up/down actions into a half-line change of textOffsetY,
 * clamped to the scrollable range. The scrollUP/scrollDOWN flags then decide which arrows paint.
 * Touch presses map hit rectangles to key codes in Keys, drags inside the dialog scroll, and
 * releasing the right function key returns to ScreenMenu.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenInstructions extends MetaScreen implements IScreen{
	/**
	 * The page opens at the top, so only the down arrow is shown at first.
	 */
	private boolean scrollUP=false;
	private boolean scrollDOWN=true;
	private static final int COMP_ID_BACK = 0;
	private static final int COMP_ID_ARR_UP = 1;
	private static final int COMP_ID_ARR_DOWN = 2;

	private static final int TOTAL_COMP_IDS = 3;
	private int selectedCompId;

	/**
	 * Hit rectangles indexed by the COMP_ID constants; built in calculatePositions, so the pointer
	 * methods need beforeShow to have run first.
	 */
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];

	private PreparedText title;

	//info
	private Rectangle rectText;
	/**
	 * Pixels the text is scrolled, passed to drawText; every scroll path clamps it at 0 below and
	 * at text height minus area height above.
	 */
	private int textOffsetY;
	private boolean needRepaint;
	/**
	 * Static, so it is shared by every instance and rebuilt on each beforeShow.
	 */
	private static PreparedText preparedText;
	
	private MainCanvas mainCanvas;

	private int interuption =0;
	private int resource =0;
	private int resourceFrame =0;
	private int repeats =0;
	private int resourceFrame1 =0;
	private int repeats1 =0;
	private int fkAnimation =0;
	private int fkIconAnimation =0;

	private int logoAnimation =0;
	private int textAnimation =0;
	private int bottomShow=0;
	private int bottomHide=0;
	private int bottomAnimationS=0;
	private int bottomAnimationH=0;
	private int topAnimation=0;
	private int topMove=0;
	boolean bottom =false;

	/**
	 * savedTextY is the laid-out top of the text area; hiddenTextY is the lower position
	 * calculatePositions moves it to.
	 */
	int savedTextY =0;
	int hiddenTextY =0;
	int cycle=10;
	int textAnimation2=0;

	public ScreenInstructions(MainCanvas mainCanvas) {
		this.mainCanvas=mainCanvas;
		this.resourceFrame=0;

	}

	public void beforeShow() {

		isGameScreen=false;

		// afterHide frees this same id list, so both arrays must stay identical or sprites leak or
		// get freed while still loaded elsewhere.
		int sprites[] = {18,
				14,
				13,
				11,
				12,
				12,
				0
		};

		Resources.loadSprites(sprites);

		Resources.loadGFont(Resources.GFONT_MNU);
		
		Resources.loadText(0);

		initGraphics(mainCanvas);

		calculatePositions();

		textOffsetY = 0;

		// With the system font the text gets an explicit colour; the bitmap font path loads
		// GFONT_MNU (already loaded above) and wraps with it.
		if (Resources.sysFont){
			preparedText = new PreparedText(Font.getDefaultFont());
			preparedText.setFontColor(0xD2C61C);
		}else{
			Resources.loadGFont(Resources.GFONT_MNU);
			preparedText = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		}

		// The three texts are joined with a blank line between each, so they wrap as one block.
		String textInfo=Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS)+"\n\n"
		+Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1)+"\n\n"
		+Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU_ITEMS);

		// Wraps to rectText.width, which only exists after calculatePositions, so that call must
		// come first.
		preparedText.prepareText(textInfo, rectText.width);
		preparedText.setLineHeightCorrection(-2);
		title = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
		title.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectText.width);

	}

	public void afterHide() {
		int sprites[] = {18,
				14,
				13,
				11,
				12,
				12,
				0
		};

		Resources.freeSprites(sprites);
		Resources.freeGFont(Resources.GFONT_MNU);
		freeGraphics();

	}

	public void beforeInteruption() {
		super.beforeInterruption();
		MainCanvas.soundManager.Stop();
	}

	public void afterInteruption() {
		super.afterInteruption();
		MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
	}


	/**
	 * calculate() is called before rectDialog is read, and every rectangle below is derived from
	 * rectDialog and the sprite sizes.
	 */
	private void calculatePositions() {

		calculate();

		int fkHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();

		int sprIWidth = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
		int sprIHeight = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();

		int sprArrwUpDownWidth = Resources.resSprs[Resources.SPR_ARROW].getWidth();
		int sprArrwUpDownHeight = Resources.resSprs[Resources.SPR_ARROW].getHeight();

		// The back area is the icon width plus half again, anchored in the bottom-right corner;
		// e.g. a 40 px sprite gives spaceFK 20 and a 60 px wide rectangle at WIDTH - 60.
		int spaceFK = sprIWidth >> 1;
		
		rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH - sprIWidth - spaceFK, MainCanvas.HEIGHT
				- sprIHeight, sprIWidth + spaceFK, sprIHeight);

		int textMarginLeft = 16; 

		// Canvases up to 400 px tall reserve one function-key height below the text, taller ones
		// reserve two.
		if (mainCanvas.getHeight()<=400){
			rectText = new Rectangle(
				rectDialog.x + textMarginLeft, 
				rectDialog.y + sprArrwUpDownHeight, 
				rectDialog.width - 2 * textMarginLeft - 4, 
				rectDialog.height - fkHeight);
		}
		else{
			rectText = new Rectangle(
				rectDialog.x + textMarginLeft,
				rectDialog.y + sprArrwUpDownHeight,
				rectDialog.width - 2 * textMarginLeft - 4,
				rectDialog.height - fkHeight*2);
		}

		int centreX = rectDialog.getCenterX();

		// Both arrow hit areas are centred on the dialog and twice the arrow height: the up one
		// ends at the text top, the down one starts at the text bottom.
		rectItems[COMP_ID_ARR_UP] = new Rectangle(centreX - (sprArrwUpDownWidth >> 1), rectText.y
				- (sprArrwUpDownHeight << 1), sprArrwUpDownWidth, sprArrwUpDownHeight << 1);
		rectItems[COMP_ID_ARR_DOWN] = new Rectangle(centreX - (sprArrwUpDownWidth >> 1), rectText.getBottom(),
				sprArrwUpDownWidth, sprArrwUpDownHeight << 1);

		//animations val
		fkAnimation=mainCanvas.getWidth()+Resources.resSprs[Resources.SPR_BUTON_BG].getWidth();
		// The animated key and icon start just past the right edge, and topAnimation starts one
		// button height above the screen.
		fkIconAnimation=mainCanvas.getWidth()+Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
		bottomHide=mainCanvas.getHeight();
		bottomShow=mainCanvas.getHeight();
		bottomAnimationS=bottomShow;
		bottomAnimationH=bottomHide;
		topAnimation=0-Resources.resSprs[Resources.SPR_BUTON_BG].getHeight();
		textAnimation=bottomAnimationS;
		savedTextY=rectText.y;
		// Pushes the text area below its bottom by two font heights; paintDialogItems puts it back
		// to savedTextY before every draw.
		rectText.y=(rectText.y + rectText.height + 2*Resources.resGFonts[Resources.GFONT_MNU].getHeight());
		hiddenTextY=rectText.y;

	}

	public void update(long delta) {

		if(super.updateS(delta)){
			return;
		}

		// While key -7 is held both flags are cleared, so no arrows are painted.
		if(Keys.isKeyPressed(-7)){
			this.scrollDOWN=false;
			this.scrollUP=false;
			mainCanvas.repaint();
		}

		// Reset before textMove so a repaint is requested only when a scroll step set it.
		needRepaint = false;

		textMove();

		if (needRepaint) {
			mainCanvas.repaint();
		}
	}

	/**
	 * Steps rectText.y one pixel per loop pass toward savedTextY when showing, or toward the
	 * canvas height when hiding, asking for a repaint at each step.
	 */
	private void textAnimation(boolean show) {
		if (show){
			while (rectText.y!=savedTextY){
				rectText.y--;
				mainCanvas.repaint();
			}
		}else{
			while (rectText.y!=mainCanvas.getHeight()){
				rectText.y++;
				mainCanvas.repaint();
			}
		}

	}

	private void topAnimationShow() {
		while(topAnimation!=0){
			topAnimation++;
			mainCanvas.repaint();
		}

	}


	/**
	 * Each press moves half a line. Example: a 16 px font steps 8 px; with text height 300 and
	 * area 200 the limit is 100, so 96 + 8 = 104 is clamped to 100 and the down arrow hides.
	 */
	private void textMove(){
			// scroll up
			if (Keys.isActionPressed(1)) {
				if (Resources.sysFont)
					textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
				else
					textOffsetY -= (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);

				scrollUP=true;
				scrollDOWN=true;

				if (textOffsetY < 0) {

					textOffsetY = 0;
					scrollUP=false;
					scrollDOWN=true;
				}

				needRepaint = true;
			}

			// scroll down
			else if (Keys.isActionPressed(2)) {
				// The largest offset that still fills the area with text.
				int totalHeight =  preparedText.getTextHeight() - rectText.height;
				if (Resources.sysFont)
					textOffsetY += Font.getDefaultFont().getHeight() >> 1;
				else
					textOffsetY += (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);

				scrollUP=true;
				scrollDOWN=true;

				if (textOffsetY > totalHeight) {
					textOffsetY = totalHeight;
					scrollUP=true;
					scrollDOWN=false;
				}

				needRepaint = true;
			}
	}

	// PAINT
	public void paint(Graphics g) {

		// The superclass may paint instead of this screen, such as during an interruption.
		if(super.paintS(g)){
			return;
		}
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		// Paint order matters: white background, then title, dialog fill, text and arrows, and
		// function keys on top.
		paintTop(g, title, 1);

		paintBody(g);
		paintDialog(g);
		paintFK(g, false, true, 0, 9, true);

	}

	private void paintBottom(Graphics g) {

	}

	private void paintBody(Graphics g) {

		g.setColor(0xFFFFFF);
		g.fillRect( rectDialog.x, rectDialog.y, rectDialog.width, rectDialog.height);

	}

	private boolean checker = false;
	private int deltaY = 0;

	// moves the scroll arrows back and forth between 0 and 4 pixels
	private void updateArrow() {

		// deltaY runs 0,1,2,3,4,4,3,2,1,0,0,1…; each end value repeats once because the step that
		// flips checker does not move deltaY.
		if (!checker) {
			if (deltaY < 4)
				deltaY++;
			else if (deltaY == 4)
				checker = true;
		} else {
			if (deltaY > 0)
				deltaY--;
			else if (deltaY == 0)
				checker = false;
		}

		mainCanvas.repaint();

	}

	private void paintDialog(Graphics g) {
		paintDialogItems(g);
	}

	private void paintDialogItems(Graphics g) {

		// Arrows appear only when the text is taller than its area.
		if (preparedText.getTextHeight() > rectText.height) {

			Sprite sprArrwUpDown = Resources.resSprs[Resources.SPR_ARROW];

			if (scrollUP){
				sprArrwUpDown.setFrame(0);
				// The same frame is mirrored and rotated to point up; deltaY moves the up arrow
				// upward and the down arrow downward.
				sprArrwUpDown.setTransform(Sprite.TRANS_MIRROR_ROT180);
				sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_UP].x, rectItems[COMP_ID_ARR_UP].y - deltaY);
				sprArrwUpDown.paint(g);
			}
			if (scrollDOWN){
				sprArrwUpDown.setFrame(0);
				sprArrwUpDown.setTransform(Sprite.TRANS_NONE);
				sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_DOWN].x, rectItems[COMP_ID_ARR_DOWN].y + deltaY);
				sprArrwUpDown.paint(g);
			}
		}

		// Undoes the offset set in calculatePositions so the text always draws at its laid-out
		// top.
		rectText.y=savedTextY;
		preparedText.drawText(g, rectText, textOffsetY, 80);

	}

	/**
	 * Draws the two halves of the button background at the bottom right with icon frame 9, then a
	 * second key and icon at the animated x positions.
	 */
	private void paintFK(Graphics g) {
		Sprite funKey = Resources.resSprs[Resources.SPR_BUTON_BG];
		Sprite fk= Resources.resSprs[Resources.SPR_MNU_FK];

		funKey.setFrame(1);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth()/2, mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		funKey.setFrame(0);
		funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() - funKey.getWidth()/2, mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		fk.setFrame(9);
		fk.setPosition(mainCanvas.getWidth() - Resources.resSprs[Resources.SPR_MNU_FK].getWidth(),mainCanvas.getHeight() - funKey.getHeight()+funKey.getHeight()/2-fk.getHeight()/2);
		fk.paint(g);
		// animated key and icon
		funKey.setFrame(0);
		funKey.setPosition(fkAnimation, mainCanvas.getHeight() - funKey.getHeight());
		funKey.paint(g);
		fk.setFrame(9);
		fk.setPosition(fkIconAnimation, mainCanvas.getHeight() - funKey.getHeight()+funKey.getHeight()/2-fk.getHeight()/2);
		fk.paint(g);
	}

	//RESOURCE

	public void startAnimation(int repeats){
		// Stores the repeat count and rewinds to the first frame.
		this.repeats=repeats;
		this.resourceFrame=0;
	}


	// INPUT
	int lastKeyCode;

	public void keyPressed(int keyCode) {
		mainCanvas.repaint();
	}

	public void keyReleased(int keyCode) {
		if(super.keyReleasedS(keyCode)){
			return;
		}

		lastKeyCode = keyCode;

		// Codes 8, 10, 16 and 14 are excluded even if Keys counts them as the right function key;
		// otherwise the menu replaces this screen with the instructions item selected.
		if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14 && Keys.isFKRightCode(keyCode)) {
			mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_INSTRUCTIONS));
			mainCanvas.repaint();
		}
	}

	/**
	 * A touched rectangle becomes the selection and presses its key: -7 for back, 9 for up, 15 for
	 * down.
	 */
	public void pointerPressed(int pX, int pY) {

		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(pX, pY)) {
				selectedCompId = i;
				switch (selectedCompId) {
					case COMP_ID_BACK:
						Keys.keyPressed(-7);
						break;
					case COMP_ID_ARR_UP:
						Keys.keyPressed(9);
						break;
					case COMP_ID_ARR_DOWN:
						Keys.keyPressed(15);
						break;
					default:
						mainCanvas.keyPressed(12);
				}
			}
		}
	}

	public void pointerDragged(int pX, int pY) {
		
		// Leaving the pressed rectangle releases its key, so pointerReleased will not act on it;
		// with no prior press selectedCompId is 0, the back area.
		if (!rectItems[selectedCompId].contains(pX, pY)) {
			switch (selectedCompId) {
				case COMP_ID_BACK:
					Keys.keyReleased(-7);
					break;
				case COMP_ID_ARR_UP:
					Keys.keyReleased(9);
					break;
				case COMP_ID_ARR_DOWN:
					Keys.keyReleased(15);
					break;
				default:
					Keys.keyReleased(12);
			}
		}

		// dragging in the lower half scrolls down, in the upper half scrolls up
		if(pY > MainCanvas.HEIGHT >> 1 && pY<MainCanvas.HEIGHT - Resources.resSprs[Resources.SPR_MNU_FK].getHeight()){
			// Only drags within the dialog's horizontal span scroll; the band between half height
			// and the key row scrolls down.
			if (pX >= rectDialog.x && pX <= (rectDialog.x + rectDialog.width)){
				dragDown();
			}
		}else if(pY < MainCanvas.HEIGHT >> 1 && pY> (0+ Resources.resSprs[Resources.SPR_MNU_FK].getHeight())){
			if (pX >= rectDialog.x && pX <= (rectDialog.x + rectDialog.width)){
				dragUp();
			}
		}
	}


	/**
	 * Same half-line step and clamp at 0 as the up branch of textMove, but it repaints directly
	 * instead of waiting for update.
	 */
	public void dragUp(){

		if (Resources.sysFont)
			textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
		else
			textOffsetY -= (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);

		scrollUP=true;
		scrollDOWN=true;

		if (textOffsetY < 0) {

			textOffsetY = 0;
			scrollUP=false;
			scrollDOWN=true;
		}

		needRepaint = true;
		mainCanvas.repaint();	
	}

	public void dragDown(){
		// Same upper clamp as textMove: text height minus area height.
		int totalHeight =  preparedText.getTextHeight() - rectText.height;
		if (Resources.sysFont)
			textOffsetY += Font.getDefaultFont().getHeight() >> 1;
		else
			textOffsetY += (Resources.resGFonts[Resources.GFONT_MNU].getHeight() >> 1);

		scrollUP=true;
		scrollDOWN=true;

		if (textOffsetY > totalHeight) {
			textOffsetY = totalHeight;
			scrollUP=true;
			scrollDOWN=false;
		}

		needRepaint = true;
		mainCanvas.repaint();
	}

	/**
	 * Acts only if the selected key is still held, that is, the drag did not cancel it; it runs
	 * the screen's key handling and then clears the key in Keys.
	 */
	public void pointerReleased(int pX, int pY) {

		if(super.pointerReleasedS(pX, pY)){
			return;
		}

		switch (selectedCompId) {
			case COMP_ID_BACK:
				if (Keys.isKeyPressed(-7)) {

					// The tap sound plays only for the back area and only when sound is on.
					if (MainCanvas.soundManager.IsSoundOn()) {  
						MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
					}

					keyReleased(-7);
					Keys.keyReleased(-7);
				}
				break;
			case COMP_ID_ARR_UP:
				if (Keys.isKeyPressed(9)) {

					keyReleased(9);
					Keys.keyReleased(9);
				}
				break;
			case COMP_ID_ARR_DOWN:
				if (Keys.isKeyPressed(15)) {

					keyReleased(15);
					Keys.keyReleased(15);
				}
				break;

			default:
				// Fallback that releases any held scroll or code 12 key.
				if (Keys.isKeyPressed(9)) {
					keyReleased(9);
					Keys.keyReleased(9);
				}
				if (Keys.isKeyPressed(15)) {
					keyReleased(15);
					Keys.keyReleased(15);
				}
				if (Keys.isKeyPressed(12)) {
					keyReleased(12);
					Keys.keyReleased(12);
				}
		}
	}

}
