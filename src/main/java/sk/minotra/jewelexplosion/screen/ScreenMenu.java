/*
 * Runs the game's main menu screen: it lays out four stacked items (Play, Instructions, About,
 * Sounds) plus a quit button anchored bottom-right, paints them, and turns key and touch input
 * into screen changes or a sound toggle. beforeShow must run before paint, because it loads the
 * images, sprites and font whose sizes calculatePositions reads. afterHide frees the same
 * resources. Touch input is turned into virtual key presses in the shared Keys state:
 * pointerPressed presses a code, pointerDragged can cancel it, and pointerReleased replays the
 * release through keyReleased, so both input paths reach the same actions. Sound toggles write the
 * new state to soundManager, Settings.musicOn and SoundSettings together.
 */
package sk.minotra.jewelexplosion.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.MainCanvas;
import sk.minotra.jewelexplosion.Resources;
import sk.minotra.jewelexplosion.Settings;
import sk.minotra.jewelexplosion.SoundSettings;
import sk.minotra.jewelexplosion.Sounds;
import sk.minotra.jewelexplosion.text.PreparedText;
import sk.minotra.jewelexplosion.util.Keys;
import sk.minotra.jewelexplosion.util.Rectangle;

public class ScreenMenu extends MetaScreen implements IScreen {

    static {
        System.out.print("x co ti jebe");
    }

    /**
     * Six slots: the five items plus COMP_ID_NONE, which means that nothing is selected.
     */
    private static final int TOTAL_COMP_IDS = 6;
    public static final int COMP_ID_PLAY = 0;
    public static final int COMP_ID_INSTRUCTIONS = 1;
    public static final int COMP_ID_ABOUT = 2;
    public static final int COMP_ID_SOUNDS = 3;
    private static final int COMP_ID_QUIT = 4;
    public static final int COMP_ID_NONE = 5;
    /**
     * Only indices 0 to 4 are filled by calculatePositions. The COMP_ID_NONE slot stays null, so
     * every loop or lookup must stop before it.
     */
    private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
    private int interuption = 0;
    private int resource = 0;
    private int resourceFrame = 0;
    private int repeats = 0;
    /**
     * The item that keyboard actions act on, or COMP_ID_NONE after a pointer release.
     * selectorCompId is the item drawn highlighted, and the handlers copy one into the other after
     * each change.
     */
    private int selectedCompId;
    private int logoAnimation = 0;
    private int fkAnimation = 0;
    private int fkIconAnimation = 0;
    private int buttonAnimationRight = 0;
    private int buttonAnimationLeft = 0;
    private int selectorCompId;
    private int selectorAnimationRight = 0;
    private int selectorAnimationLeft = 0;
    /**
     * Gates all key handling in keyReleased. pointerReleased sets it back to true.
     */
    private boolean activeButton = true;
    boolean soundWasOn = false;
    int cycle = 10;
    private int musicControler = 0;
    private boolean releasedTouch = false;
    /**
     * Field initialisers run before the constructor body, so lastItem, pressedItem and keyItem
     * start at 0 (COMP_ID_PLAY), not at lastCompId.
     */
    private int lastItem = selectedCompId;
    private int pressedItem = selectedCompId;
    private MainCanvas mainCanvas;
    private Rectangle rectDialog;
    private int keyItem = selectedCompId;
    int buttonOffset;
    PreparedText play;
    int logoAnimOff;
    int buttonAnimOff;
    int lastKey;

    /**
     * Resets the shared MainCanvas counters and slcPack to zero whenever the menu is built.
     */
    public ScreenMenu(MainCanvas mainCanvas, int lastCompId) {
        MainCanvas.counterX = 0;
        MainCanvas.counterY = 0;
        MainCanvas.slcPack = 0;
        this.mainCanvas = mainCanvas;
        // The item that led back here is highlighted, so keys work from the start.
        selectedCompId = lastCompId;
        selectorCompId = lastCompId;
    }

    @Override
    public void beforeShow() {
        isGameScreen = false;
        // These id lists must match the ones in afterHide. Loading comes before
        // calculatePositions, which reads sprite and image sizes, and rectDialog must exist before
        // prepareText uses its width.
        Resources.loadImages(new int[]{8, 9, 4});
        Resources.loadSprites(new int[]{13, 11, 12, 0});
        Resources.loadGFont(Resources.GFONT_MNU);
        initGraphics(mainCanvas);
        calculatePositions();
        play = new PreparedText(Resources.resGFonts[Resources.GFONT_MNU]);
        play.prepareText("PLAY", rectDialog.width);
    }

    /**
     * Frees exactly the image, sprite and font ids that beforeShow loaded.
     */
    @Override
    public void afterHide() {
        /* remove resources */
        Resources.freeImages(new int[]{8, 9, 4});
        Resources.freeSprites(new int[]{13, 11, 12, 0});
        Resources.freeGFont(Resources.GFONT_MNU);
        freeGraphics();
    }

    /**
     * Remembers whether sound was on, then stops playback for the interruption.
     */
    @Override
    public void beforeInteruption() {
        super.beforeInterruption();
        soundWasOn = MainCanvas.soundManager.IsSoundOn();
        MainCanvas.soundManager.Stop();
    }

    @Override
    public void afterInteruption() {
        super.afterInteruption();
        System.out.println("hehe1");
        // Menu music restarts here without reading soundWasOn or IsSoundOn().
        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        musicControler = 0;
        System.out.println("hehe2");
    }

    /**
     * Builds rectDialog and every item rectangle from the loaded resource sizes, and sets the
     * start offsets of the slide-in animations.
     */
    private void calculatePositions() {

        calculate();
        int menuItemHeight = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight();
        int menuItemWidth = Resources.resSprs[Resources.SPR_TIME_BAR].getWidth();
        int fkWidth = Resources.resSprs[Resources.SPR_MNU_FK].getWidth();
        int fkHeight = Resources.resSprs[Resources.SPR_MNU_FK].getHeight();
        // The dialog spans the screen minus one fk sprite width on each side. Its width is the
        // wrap width for every menu label.
        rectDialog = new Rectangle(fkWidth, 0, MainCanvas.WIDTH - (fkWidth << 1), mainCanvas.getHeight());
        // The logo offset starts at minus its own height, so it begins fully above the top edge.
        logoAnimation = ((0 - Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight()));
        int space;
        // Centers the item column horizontally using the width of the item border image.
        int x = ((mainCanvas.getWidth() - Resources.resImgs[Resources.IMG_MNU_BRD].getWidth()) >> 1);
        int y = (MainCanvas.HEIGHT >> 1) - (menuItemHeight << 1);

        // Screens 481 pixels or taller get a quarter-bar gap and extra room under the logo. For
        // example, with a 100 px logo and a 40 px bar, space is 10 and Play starts at 100 + 25 +
        // 10 = 135, so the four items sit at 135, 185, 235 and 285. Shorter screens use an
        // eighth-bar gap and start right under the logo.
        if (MainCanvas.HEIGHT >= 481 && !(MainCanvas.WIDTH == 352 && MainCanvas.HEIGHT == 416) && !(MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480)) {
            space = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() >> 2;
            y = Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight() + (Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight() >> 2) + space;
        } else {
            space = Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() >> 3;
            y = Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight();
        }
        /* create item */
        rectItems[COMP_ID_PLAY] = new Rectangle(x, y, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(), menuItemHeight);
        y += menuItemHeight + space;
        /* create item */
        rectItems[COMP_ID_INSTRUCTIONS] = new Rectangle(x, y, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(), menuItemHeight);
        y += menuItemHeight + space;
        /* create item */
        rectItems[COMP_ID_ABOUT] = new Rectangle(x, y, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(), menuItemHeight);
        y += menuItemHeight + space;
        rectItems[COMP_ID_SOUNDS] = new Rectangle(x, y, Resources.resImgs[Resources.IMG_MNU_BRD].getWidth(), menuItemHeight);
        // Quit is not placed from y. It is 1.5 times the bar sprite's size and anchored
        // bottom-right: on a 240x320 screen with a 40x40 sprite it gets x = 240 - 40 - 20 = 180, y
        // = 260 and size 60x60.
        y += menuItemHeight + space;

        /* create item */
        rectItems[COMP_ID_QUIT] = new Rectangle(MainCanvas.WIDTH - menuItemWidth - (menuItemWidth >> 1), MainCanvas.HEIGHT - menuItemHeight - (menuItemHeight >> 1),
                menuItemWidth + (menuItemWidth >> 1), menuItemHeight + (menuItemHeight >> 1));

        // Centers the icons vertically inside the bar. A 40 px bar and a 30 px icon give an offset
        // of 5.
        buttonOffset = ((Resources.resSprs[Resources.SPR_TIME_BAR].getHeight() - Resources.resSprs[Resources.SPR_MENU_ICONS].getHeight()) >> 1);

        // Both fk offsets start beyond the right edge by one and a half button widths.
        fkAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_BUTON_BG].getWidth() + (Resources.resSprs[Resources.SPR_BUTON_BG].getWidth() >> 1);
        fkIconAnimation = mainCanvas.getWidth() + Resources.resSprs[Resources.SPR_MNU_FK].getWidth() + (Resources.resSprs[Resources.SPR_BUTON_BG].getWidth() >> 1);
        // Rounds the screen width down to whole button widths, negates it and subtracts 5. For a
        // 240 px screen and 50 px buttons: 240 / 50 = 4, giving -200 - 5 = -205.
        buttonAnimationRight = 0 - ((mainCanvas.getWidth()/ Resources.resSprs[Resources.SPR_BUTON_BG].getWidth()) * Resources.resSprs[Resources.SPR_BUTON_BG].getWidth())-5;
        buttonAnimationLeft = mainCanvas.getWidth();
        selectorAnimationRight = 0;
        selectorAnimationLeft = mainCanvas.getWidth();
        System.out.println("tu somm presiel");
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
     * Repaints only when the superclass update returns false.
     */
    @Override
    public void update(long lastRunLenght) {
        if (!super.updateS(lastRunLenght)) {
            System.out.println("updajete ide");
            mainCanvas.repaint();
        }
    }

    /**
     * A true result from paintS means the superclass has drawn this frame itself, so the menu is
     * skipped.
     */
    @Override
    public void paint(Graphics g) {

        if (super.paintS(g)) {
            return;
        }

        g.setColor(0xffffff);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        // Uses the same tall-screen test as calculatePositions, so the logo stays above the first
        // item: it is a quarter of its height down on tall screens and at the top otherwise.
        if (MainCanvas.HEIGHT >= 481 && !(MainCanvas.WIDTH == 352 && MainCanvas.HEIGHT == 416) && !(MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480)) {
            g.drawImage(Resources.resImgs[Resources.IMG_MENU_LOGO], mainCanvas.getWidth() >> 1, (Resources.resImgs[Resources.IMG_MENU_LOGO].getHeight() >> 2) - logoAnimOff, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawImage(Resources.resImgs[Resources.IMG_MENU_LOGO], mainCanvas.getWidth() >> 1, 0 - logoAnimOff, Graphics.TOP | Graphics.HCENTER);
        }

        paintDialogItems(g);
        paintFK(g, false, true, 0, TOTAL_COMP_IDS, false);

    }

    /**
     * Draws one item: its border image, the background sprite, the icon frame and the label. The
     * selected item gets the _SEL border image and sprite frame 2, the others get frame 0.
     */
    private void paintDialogButton(Graphics g, int dialogItemId, Sprite dialogBtn, Image botton, Sprite icon, int iconFrame, PreparedText text) {
        Image img;
        if (selectorCompId == dialogItemId) {
            img = Resources.resImgs[Resources.IMG_MNU_BRD_SEL];
            dialogBtn.setFrame(2);
        } else {
            img = Resources.resImgs[Resources.IMG_MNU_BRD];
            dialogBtn.setFrame(0);
        }
        // The sign flip is stored in the field, so it carries over between calls. With a nonzero
        // offset, Play flips it, Instructions keeps it and About flips it back, which shifts
        // neighbouring items in opposite directions.
        if (dialogItemId % 2 == 0) {
            buttonAnimOff = -buttonAnimOff;
        }
        // The border image is drawn twice, the second copy one icon height lower.
        g.drawImage(img, rectItems[dialogItemId].x-buttonAnimOff, rectItems[dialogItemId].y + buttonOffset, Graphics.TOP | Graphics.LEFT);// botom
        g.drawImage(img, rectItems[dialogItemId].x-buttonAnimOff, rectItems[dialogItemId].y + buttonOffset + icon.getHeight(), Graphics.TOP | Graphics.LEFT);// shadow
        dialogBtn.setPosition(rectItems[dialogItemId].x-buttonAnimOff + (dialogBtn.getWidth() >> 1), rectItems[dialogItemId].y);
        dialogBtn.paint(g);// background buttons
        icon.setFrame(iconFrame);
        icon.setPosition(rectItems[dialogItemId].x-buttonAnimOff + dialogBtn.getWidth() - (icon.getWidth() >> 1), rectItems[dialogItemId].y + buttonOffset);
        icon.paint(g);
        // The label starts 1.75 background widths right of the item's x. A 40 px sprite gives 80 -
        // 10 = 70 px. The label is clipped to the screen width and aligned to the bottom of the
        // icon row.
        Rectangle rect = new Rectangle(rectItems[dialogItemId].x-buttonAnimOff + (dialogBtn.getWidth() << 1) - (dialogBtn.getWidth() >> 2), rectItems[dialogItemId].y + buttonOffset,
                mainCanvas.getWidth(), icon.getHeight());// text
        text.drawText(g, rect, 0, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Paints the four stacked items top to bottom. The quit button is not drawn here.
     */
    private void paintDialogItems(Graphics g) {
        final Sprite sprBtns1 = Resources.resSprs[Resources.SPR_TIME_BAR];
        final Image botom = Resources.resImgs[Resources.IMG_MNU_BRD];
        final Sprite icons = Resources.resSprs[Resources.SPR_MENU_ICONS];

        play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectDialog.width);
        int diff = (sprBtns1.getHeight() / 2 - botom.getHeight() / 2);

        play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectDialog.width);
        // One PreparedText is shared by every item, so each label must be prepared right before
        // its own paintDialogButton call. Otherwise the item would show the previous label.
        paintDialogButton(g, COMP_ID_PLAY, sprBtns1, botom, icons, 0, play);
        play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectDialog.width);
        paintDialogButton(g, COMP_ID_INSTRUCTIONS, sprBtns1, botom, icons, 1, play);
        play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectDialog.width);
        paintDialogButton(g, COMP_ID_ABOUT, sprBtns1, botom, icons, 2, play);
        // The Sounds item shows "on" with icon frame 3 or "off" with frame 4, read live from
        // soundManager on every paint.
        if (MainCanvas.soundManager.IsSoundOn()) {
            play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SOUNDS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON), rectDialog.width);

            paintDialogButton(g, COMP_ID_SOUNDS, sprBtns1, botom, icons, 3, play);
        } else {
            play.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SOUNDS) + " " + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectDialog.width);
            paintDialogButton(g, COMP_ID_SOUNDS, sprBtns1, botom, icons, 4, play);
        }

    }

    /**
     * Presses are ignored. All keyboard and replayed touch actions happen on release.
     */
    @Override
    public void keyPressed(int keyCode) {
    }

    @Override
    public void keyReleased(int keyCode) {

        // The superclass gets the first look at the key. If it consumes it, the menu does nothing.
        if (super.keyReleasedS(keyCode)) {
            return;
        }

        lastKey = keyCode;
        if (activeButton) {
            // The left soft key triggers the selected item directly. When selectedCompId is
            // COMP_ID_NONE, no case matches and nothing happens.
            if (Keys.isFKLeftCode(keyCode)) {
                // left key, e.g. select.
                switch (selectedCompId) {

                    case COMP_ID_PLAY:
                        mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, ScreenSelectPack.COMP_ID_CLASSIC));
                        break;

                    case COMP_ID_INSTRUCTIONS:
                        mainCanvas.changeLastActiveScreen(new ScreenInstructions(mainCanvas));
                        break;
                    case COMP_ID_ABOUT:
                        mainCanvas.changeLastActiveScreen(new ScreenAbout(mainCanvas));

                        break;
                    // Turns sound off or on. soundManager, Settings.musicOn and the saved setting
                    // (0 or 1) are updated together so they stay in step, and turning it on
                    // restarts looping menu music.
                    case COMP_ID_SOUNDS:
                        if (MainCanvas.soundManager.IsSoundOn()) {
                            MainCanvas.soundManager.SetSoundOn(false);
                            Settings.musicOn=false;
                            MainCanvas.soundManager.Stop();
                            SoundSettings.save(0);

                        } else {
                            MainCanvas.soundManager.SetSoundOn(true);
                            Settings.musicOn=true;
                            MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                            SoundSettings.save(1);

                        }
                        break;
                }
            } else if (Keys.isFKRightCode(keyCode)) {
                // right key, quit dialog.
                mainCanvas.changeLastActiveScreen(new ScreenRealyQuit(mainCanvas, selectorCompId));
            } else {
                // other keys
                if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14) {
                    // Action 1 steps to the previous item and action 2 to the next, wrapping
                    // between Play and Sounds. While selectedCompId is COMP_ID_NONE, as after
                    // any pointer release, no case matches and the keys change nothing.
                    switch (selectedCompId) {

                        case COMP_ID_PLAY:
                            if (Keys.isActionGeneratedByKey(1, keyCode)) {
                                selectedCompId = COMP_ID_SOUNDS;
                            } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                                selectedCompId = COMP_ID_INSTRUCTIONS;
                                System.out.println("a teraz este dalej");
                            } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                                // Only the Play path also clears the key in Keys before changing
                                // screen.
                                Keys.keyReleased(keyCode);
                                releasedTouch = true;
                                mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, ScreenSelectPack.COMP_ID_CLASSIC));
                            }
                            break;
                        case COMP_ID_INSTRUCTIONS:
                            if (Keys.isActionGeneratedByKey(1, keyCode)) {
                                selectedCompId = COMP_ID_PLAY;
                            } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                                selectedCompId = COMP_ID_ABOUT;
                            } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                                releasedTouch = true;

                                mainCanvas.changeLastActiveScreen(new ScreenInstructions(mainCanvas));
                            }
                            break;

                        case COMP_ID_ABOUT:

                            if (Keys.isActionGeneratedByKey(1, keyCode)) {
                                selectedCompId = COMP_ID_INSTRUCTIONS;
                            } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                                selectedCompId = COMP_ID_SOUNDS;
                            } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                                releasedTouch = true;
                                mainCanvas.changeLastActiveScreen(new ScreenAbout(mainCanvas));
                            }

                            break;
                        case COMP_ID_SOUNDS:
                            if (Keys.isActionGeneratedByKey(1, keyCode)) {
                                selectedCompId = COMP_ID_ABOUT;
                            } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                                selectedCompId = COMP_ID_PLAY;

                            } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                                // Action 5 on Sounds performs the same four-part toggle as the
                                // left soft key.
                                releasedTouch = true;
                                if (MainCanvas.soundManager.IsSoundOn()) {
                                    MainCanvas.soundManager.SetSoundOn(false);
                                    Settings.musicOn = false;
                                    MainCanvas.soundManager.Stop();
                                    SoundSettings.save(0);
                                } else {
                                    MainCanvas.soundManager.SetSoundOn(true);
                                    Settings.musicOn = true;
                                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                                    SoundSettings.save(1);
                                }
                            }
                            break;

                    }
                }
                // After any navigation, the highlight, lastKey and keyItem all follow the new
                // selection.
                selectorCompId = selectedCompId;
                lastKey = selectedCompId;
                keyItem = selectedCompId;
            }
            // Every key that reaches this point repaints, even when the selection did not change.
            mainCanvas.repaint();
        }
    }

    /**
     * Finds the item under the touch and records it as a virtual key press in Keys: code -7 for
     * quit, 12 for the others. A touch outside all five items clears the selection.
     */
    @Override
    public void pointerPressed(int x, int y) {
        System.out.println("pinter pressed");
        for (int i = 0; i < rectItems.length; i++) {

            // The loop reaches index COMP_ID_NONE only when no earlier rectangle held the point.
            // It stops there, before touching the null slot.
            if (i == COMP_ID_NONE) {
                selectedCompId = COMP_ID_NONE;
                selectorCompId = selectedCompId;
                mainCanvas.repaint();
                break;
            }

            if (i == COMP_ID_NONE) {
                continue;
            }

            if (rectItems[i].contains(x, y)) {
                // Here i is at most COMP_ID_QUIT, so lastItem simply takes i.
                lastItem = i <= COMP_ID_QUIT ? i : lastItem;
                selectedCompId = i;
                pressedItem = i;
                switch (selectedCompId) {

                    case COMP_ID_QUIT:
                        // Quit only records the -7 press and does not move the highlight.
                        Keys.keyPressed(-7);
                        break;

                    default:
                        selectorCompId = i;
                        lastKey = selectedCompId;
                        // Other items are highlighted at once, and 12 is recorded for
                        // pointerReleased to find.
                        Keys.keyPressed(12);
                        mainCanvas.repaint();
                        break;
                }

                break;
            }
        }

    }

    /**
     * Dragging off the pressed item releases its virtual key in Keys. pointerReleased then finds
     * it no longer pressed and does not act.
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
            // With nothing selected, the selection is set to COMP_ID_NONE again and the screen is
            // repainted.
            selectedCompId = COMP_ID_NONE;
            selectorCompId = selectedCompId;
            mainCanvas.repaint();
        }

    }

    /**
     * Completes a touch that pointerPressed started, then always clears the selection to
     * COMP_ID_NONE.
     */
    @Override
    public void pointerReleased(int x, int y) {

        System.out.println("pinter released");
        if (selectedCompId != COMP_ID_NONE) {
            switch (selectedCompId) {

                case COMP_ID_QUIT:
                    // The tap sound for quit plays whenever sound is on, even if a drag cancelled
                    // the press.
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
                    }

                    // The quit screen opens only if a drag has not already released the -7 press.
                    // Opening it clears Keys, so the replay below cannot open it a second time.
                    if (Keys.isKeyPressed(-7))
                        mainCanvas.changeLastActiveScreen(new ScreenRealyQuit(mainCanvas, selectorCompId));
                    // Any -7 press still held is replayed through keyReleased and then cleared in
                    // Keys.
                    if (Keys.isKeyPressed(-7)) {
                        keyReleased(-7);
                        Keys.keyReleased(-7);
                    }
                    break;

                default:
                    activeButton = true;
                    // Only a press of 12 that survived dragging is replayed through keyReleased,
                    // with selectedCompId still set, so the item acts as if that key had been
                    // released on it. It is then cleared in Keys and a tap sound plays.
                    if (Keys.isKeyPressed(12)) {
                        keyReleased(12);
                        Keys.keyReleased(12);
                        if (MainCanvas.soundManager.IsSoundOn()) {
                            MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                        }
                    }
                    break;

            }
        }
        // Clearing the selection means arrow navigation does nothing until a new touch or the
        // constructor sets an item.
        selectedCompId = COMP_ID_NONE;
        selectorCompId = selectedCompId;
        mainCanvas.repaint();
    }
}
