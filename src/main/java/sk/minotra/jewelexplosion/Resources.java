/*
 * Loads, caches and frees the game's images, frame-split sprites, bitmap fonts and text bundle,
 * each kept in a public static array indexed by the integer constants declared here. A load method
 * maps an index to a file name under a directory prefix, builds the object and stores it, skipping
 * slots already filled, while the free methods just null the slot so a later load reads the file
 * again. initGraphicsDirs and initLangDirs set those prefixes and must run before the loads they
 * should affect. The three font builders choose a per-glyph width table by the pixel height of the
 * font image.
 */
package sk.minotra.jewelexplosion;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.graphics.GFont;
import sk.minotra.jewelexplosion.text.ResourceBundle;

/**
 * Every field and method is static, so all callers share one set of caches and one set of
 * directory prefixes, and no instance is ever needed.
 */
public class Resources {

	//hard codded colors
	static public final int COLOR_WHITE = 0x00FFFFFF;

	// IMAGES
	public static final int IMG_SPLASH = 0;
	public static final int IMG_INLOGIC_LOGO = 1;
	public static final int IMG_RES_ROTATION = 2; 
	public static final int IMG_MNU_SLCTR = 3;
	public static final int IMG_MENU_LOGO = 4;
	public  static final int IMG_SOUNDS = 5;
	public static final int IMG_LOCK = 6;
	public static final int IMG_STAR = 7;
	public static final int IMG_MNU_BRD = 8;
	public static final int IMG_MNU_BRD_SEL = 9;
	public static final int IMG_LANG_SELECTOR = 10;
	public static final int IMG_STAR_SMALL = 11;


	/**
	 * Length of resImgs. Each IMG_ value from 0 to 11 is used both as an index into resImgs and as
	 * a switch label in loadImage, so a new image needs an unused value below this bound, a raised
	 * bound and a matching case, or its slot is never filled.
	 */
	public static final int TOTAL_IMGS = 12;

	//SPRITES
	public static final int SPR_MNU_FK = 0;
	public static final int SPR_GAM_DIAROTATE = 1;
	public static final int SPR_GAM_BNSSPECTRUM = 2;
	public static final int SPR_GAM_BNSBOMB = 3;
	public static final int SPR_GAM_PROGRES = 4;
	public static final int SPR_GAM_SELECTOR = 5;
	public static final int SPR_GAM_BLOCK = 6;
	public static final int SPR_GAM_PARTICLES = 7;
	public static final int SPR_GAM_BNSCROSS = 8;
	public static final int SPR_GAM_FLAME = 9;
	/**
	 * Shares its file and 1 by 1 grid with SPR_GAME_BORDER_LIGHT below, yet the two get separate
	 * slots and separate objects.
	 */
	public static final int SPR_GAME_BORDER= 10;
	public static final int SPR_TIME_BAR = 11;
	public static final int SPR_BUTON_BG = 12;
	public static final int SPR_MENU_ICONS = 13;
	public static final int SPR_ARROW = 14;
	public static final int SPR_LANGUAGE = 15;
	public static final int SPR_LEVEL_ICONS = 16;
	public static final int SPR_CUPS = 17;
	/**
	 * loadSprite gives this index the same file as SPR_GAME_BORDER but runs createImage again, so
	 * this slot holds its own Image and Sprite and can be freed without touching the other.
	 */
	public static final int SPR_GAME_BORDER_LIGHT= 18;
	public static final int SPR_GLASS_PARTICLES= 19;
	public static final int SPR_GAM_BNSFALL = 20;

	/**
	 * Length of resSprs; it must stay one past the highest SPR_ value, which is 20. Each SPR_
	 * value is both the array index and the switch label in loadSprite, so giving two names the
	 * same value would make them share one cached sprite.
	 */
	public static final int TOTAL_SPRS = 21;

	//FONTS
	public static final int GFONT_GAME = 0;
	public static final int GFONT_NUMBERS = 1;
	public static final int GFONT_MNU= 2;

	/**
	 * Length of resGFonts. GFONT_ values 0 to 2 must stay below it, and each needs its own case in
	 * loadGFont, otherwise that slot is never filled.
	 */
	public static final int TOTAL_GFONTS = 3;


	//Text fields
	public static final int TEXT_MAIN=0;

	//text keys
	public static final int TEXT_MAIN_INSTRUCTIONS = 1;
	/**
	 * These TEXT_ constants, from 1 up to 78, are never used as indexes anywhere in this class.
	 * resTexts has only TOTAL_TEXTS slots, so only TEXT_MAIN (0) is a valid argument to loadText
	 * and freeText; passing a key such as this one there would index past the array.
	 */
	public static final int TEXT_REALY_QUIT = 2;
	/**
	 * No constant here has the value 3 or 4, so the numbering jumps from TEXT_REALY_QUIT straight
	 * to this one.
	 */
	public static final int TEXT_MAIN_ENABLE_MUSIC = 5;
	public static final int TEXT_MAIN_YES = 6;
	public static final int TEXT_MAIN_NO = 7;
	public static final int TEXT_LEVEL = 8;
	public static final int TEXT_COMPLETED = 9;
	public static final int TEXT_SCORE = 10;
	public static final int TEXT_TIMEISUP = 11;
	public static final int TEXT_NOMOREMOVES = 12;
	public static final int TEXT_GAMEOVER = 13;
	public static final int TEXT_CONTINUE = 14;
	public static final int TEXT_NEWRECORD = 15;
	public static final int TEXT_CONTROLS_NOTOUCH = 16;
	public static final int TEXT_CONTROLS_TOUCH_1 = 17;
	public static final int TEXT_MENU_ITEMS = 18;
	public static final int TEXT_MENU = 19;
	public static final int TEXT_BACK = 20;
	public static final int TEXT_NEW_GAME = 21;
	public static final int TEXT_INSTRUCT = 22;
	public static final int TEXT_ABOUT = 23;
	public static final int TEXT_CONT = 24;
	public static final int TEXT_RESTART = 25;
	public static final int TEXT_ON = 26;
	public static final int TEXT_OFF = 27;
	public static final int TEXT_SOUNDS = 28;

	public static final int TEXT_TUTORIAL_KEYBOARD = 29;
	public static final int TEXT_TUTORIAL_TOUCH = 30;
	public static final int TEXT_TUTORIAL_MOVES = 31;
	public static final int TEXT_TUTORIAL_BLOCKS = 32;
	public static final int TEXT_TUTORIAL_ESCAPE = 33;
	public static final int TEXT_TUTORIAL_DOWNFALL = 34;
	public static final int TEXT_TUTORIAL_TIME_ATTACK= 35;


	public static final int TEXT_GOALS_SCORE_GET= 36;
	public static final int TEXT_GOALS_SCORE_POINTS= 37;
	public static final int TEXT_GOALS_BLOCKS= 38;
	public static final int TEXT_GOALS_ESCAPE_POP= 39;
	public static final int TEXT_GOALS_ESCAPE_DIAMONDS= 40;
	public static final int TEXT_GOALS_DOWNFALL_BRING= 41;
	public static final int TEXT_GOALS_DOWNFALL_DIAMONDS= 42;
	public static final int TEXT_GOALS_MOVES_MAKE= 43;
	public static final int TEXT_GOALS_MOVES_TURNS= 44;
	public static final int TEXT_GOALS_TIME_ADD_WITHIN= 45;
	public static final int TEXT_GOALS_TIME_ADD_SECONDS= 46;
	public static final int TEXT_GOALS_TURNS_ADD_WITHIN= 47;
	public static final int TEXT_GOALS_TURNS_ADD_TURNS= 48;

	public static final int TEXT_RESULT_WELL_DONE= 49;
	public static final int TEXT_RESULT_GLAMOROUS= 50;
	public static final int TEXT_RESULT_SHINY= 51;
	public static final int TEXT_RESULT_GAME_OVER= 52;
	public static final int TEXT_CONTROLS_TOUCH_2= 53;
	public static final int TEXT_CONTROLS_KEYS= 54;
	public static final int TEXT_MORE_GAMES= 55;

	public static final int TEXT_RESULT_TITLE= 56;
	public static final int TEXT_RESULT_BOMB_LEFT= 57;
	public static final int TEXT_RESULT_DIAMOND= 58;
	public static final int TEXT_RESULT_RING= 59;
	public static final int TEXT_RESULT_TITLE_LOSE= 60;
	public static final int TEXT_RESULT_LOSE_OUT_OF_OPTIONS= 61;
	public static final int TEXT_RESULT_LOSE_BUBBLE_ESCAPED= 62;
	public static final int TEXT_RESULT_LOSE_OUT_OF_MOVES= 63;
	public static final int TEXT_RESULT_LOSE_OUT_OF_TIMES= 64;
	public static final int TEXT_RESULT_FAIL_POINTS= 65;
	public static final int TEXT_RESULT_FAIL_BLOCKS= 66;
	public static final int TEXT_RESULT_FAIL_RING= 67;
	public static final int TEXT_RESULT_FAIL_DIAMOND= 68;
	public static final int TEXT_RESULT_FAIL_MOVES= 69;

	public static final int TEXT_CLASSIC_PACK= 70;
	public static final int TEXT_BONUS_PACK= 71;

	public static final int TEXT_LAST_MESSAGE_FAIL= 72;
	public static final int TEXT_LAST_MESSAGE_OK= 73;
	public static final int TEXT_LAST_MESSAGE_SURPRISE= 74;
	public static final int TEXT_LAST_MESSAGE_BONUS_FAIL= 75;
	public static final int TEXT_LAST_MESSAGE_BONUS_OK= 76;

	public static final int TEXT_INGAME_REALY_QUIT= 77;
	
	public static final int TEXT_RESTART_QUESTIONS= 78;



	/**
	 * Length of resTexts. It counts ResourceBundle slots, not the TEXT_ key constants above, which
	 * is why it is 1 while those run up to 78.
	 */
	public static final int TOTAL_TEXTS = 1;
	//---------------------------------------------------------------------------
	//All images and others resources dir
	private static String graphicsBaseDir = "/";
	/**
	 * Only the IMG_SPLASH case of loadImage reads this prefix, and initGraphicsDirs always gives
	 * it the same string as graphicsBaseDir.
	 */
	private static  String graphicsDisplayDir = "/"; //needed for splash logo.
	//Images
	public static Image[] resImgs = new Image[TOTAL_IMGS];	
	//Sprites
	public static Sprite[] resSprs = new Sprite[TOTAL_SPRS];	
	//fontTypes

	public static boolean sysFont;
	/**
	 * Bitmap font cache indexed by GFONT_ values. A slot stays null until loadGFont succeeds and
	 * becomes null again after freeGFont. The sysFont flag just above is not read in this class;
	 * initLangDirs sets it.
	 */
	public static GFont[] resGFonts = new GFont[TOTAL_GFONTS];

	//text resources	
	private static String langDir = "/";
	/**
	 * Text bundles indexed by TEXT_MAIN. loadText builds the file path from the prefix that
	 * initLangDirs sets, which stays "/" until that call.
	 */
	public static ResourceBundle[] resTexts =  new ResourceBundle[TOTAL_TEXTS];

	/*******************************************************************************
	 * LOADING RESOURCES
	 ******************************************************************************/
	public static void initGraphicsDirs(int resX,int resY) {

		// Both prefixes get the same form: for resX 240 and resY 320 they become "/240x320/", so
		// the splash resolves to "/240x320/s.png". Nothing checks that such a folder exists; a
		// missing file only shows up later as a null slot returned through createImage.
		graphicsBaseDir = "/"+resX+"x"+resY+"/";
		graphicsDisplayDir = "/"+resX+"x"+resY+"/";

	}

	/**
	 * Returns the decoded image, or null on any failure. Every Throwable is caught, including the
	 * IOException Image.createImage throws for a missing resource, a NullPointerException for a
	 * null name and an OutOfMemoryError, and only the name is printed. Callers therefore test the
	 * result for null instead of catching anything.
	 */
	static public Image createImage( String imgName ) {
		Image img = null;
		try{
			// Runs before the load attempt, so it sees every requested name, including names whose
			// load then fails.
			Common.trace(imgName);
			img = Image.createImage(imgName);
		} catch( Throwable t ) {
			System.out.println("ERROR: "+imgName);
		}

		return img;
	}

	/**
	 * Cuts img into a grid of maxX columns and maxY rows and makes a Sprite whose frame is one
	 * cell. Integer division truncates: a 130 by 140 image with maxX 6 and maxY 7 gives 21 by 20
	 * frames, and the Sprite constructor then rejects 21 because 130 is not a multiple of it. That
	 * exception, a null img or a zero count are all swallowed, and null is returned.
	 */
	static public Sprite createSprite( Image img, int maxX, int maxY ) {
		Sprite spr = null;
		try {
			int width = img.getWidth()/maxX;
			int height = img.getHeight()/maxY;
			// Sprite numbers its frames row by row, left to right, so frame 6 of a 6 by 7 grid is
			// the first cell of the second row.
			spr = new Sprite( img, width, height );
		} catch( Exception e ) {
		}
		return spr;
	}

	/**
	 * Picks the file for idx under the current prefix and loads it only when the slot is empty. An
	 * index with no case, including any value outside 0 to 11, leaves path null, so the method
	 * returns without touching resImgs and cannot throw an index error here.
	 */
	public static void loadImage( int idx ) {
		String path = null;

		switch( idx ) {

		// The splash is the only image read through graphicsDisplayDir; every other case uses
		// graphicsBaseDir.
		case IMG_SPLASH: path = graphicsDisplayDir + "s.png"; break;
		case IMG_INLOGIC_LOGO: path = graphicsBaseDir + "l.png"; break;
		case IMG_RES_ROTATION: path = graphicsBaseDir + "rot.png"; break;
		case IMG_MENU_LOGO: path = graphicsBaseDir + "jewels.png"; break;
		case IMG_SOUNDS: path = graphicsBaseDir + "sound.png"; break;
		case IMG_LOCK: path = graphicsBaseDir + "lock.png"; break;
		case IMG_STAR: path = graphicsBaseDir + "star.png"; break;
		case IMG_MNU_BRD: path = graphicsBaseDir + "menu_border2.png"; break;
		case IMG_MNU_BRD_SEL: path = graphicsBaseDir + "menu_border.png"; break;
		case IMG_LANG_SELECTOR: path = graphicsBaseDir + "LangSlctr.png"; break;
		case IMG_STAR_SMALL: path = graphicsBaseDir + "star_levelsel.png"; break;

		}

		// Both tests matter: a null path means this index has no file, and a filled slot is kept
		// as is, so repeated calls cost nothing. A failed load stores null, which leaves the slot
		// open for a retry on the next call.
		if (( path != null ) && ( resImgs[idx] == null )) {
			resImgs[idx] = createImage( path );
		}
	}

	/**
	 * Only drops the reference held here; the Image can be reclaimed once no other code holds it.
	 * Unlike loadImage, an index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
	 */
	public static void freeImage( int idx ) {
		resImgs[idx] = null;
	}

	/**
	 * Calls loadImage for each listed index in array order. Duplicates and already filled slots
	 * are skipped by loadImage's own check, and an empty array does nothing.
	 */
	public static void loadImages( int[] a ) {
		for( int i=0 ; i<a.length ; ++i ) {
			loadImage( a[ i ] );
		}
	}

	/**
	 * Nulls each slot directly rather than through freeImage, with the same effect. An index
	 * outside 0 to 11 throws at that entry, and the entries after it are then left loaded.
	 */
	public static void freeImages( int[] a ) {
		for( int i=0 ; i<a.length ; ++i ) {
			resImgs[ a[ i ] ] = null;
		}
	}


	// Loads a sprite from image
	public static void loadSprite( int idx ) {
		// Picks a file plus a grid size for idx, then builds the sprite only if a path was found
		// and the slot is empty. The frame count is columns times rows; GamDiaAnm.png at 6 by 7
		// gives 42 frames. An index with no case leaves path null and changes nothing.
		String path = null;
		// The 1 by 1 defaults are overwritten by every case that sets a path, so they never reach
		// createSprite.
		int maxX = 1;
		int maxY = 1;


		switch( idx ) {

		// Values are columns, then rows, of equal cells in the file; here 11 cells in a single
		// row. If the art's layout changes, these numbers must change with it, or createSprite
		// derives a frame size the Sprite constructor rejects and the slot stays null.
		case SPR_MNU_FK: path = graphicsBaseDir + "MnuFK.png"; maxX = 11; maxY = 1; break;
		case SPR_GAM_DIAROTATE: path = graphicsBaseDir + "GamDiaAnm.png"; maxX = 6; maxY = 7; break;
		case SPR_GAM_BNSSPECTRUM: path = graphicsBaseDir + "GamBnsSpectrum.png"; maxX = 6; maxY = 1; break;
		case SPR_GAM_BNSBOMB: path = graphicsBaseDir + "GamBnsBomb.png"; maxX = 6; maxY = 7; break;
		case SPR_GAM_SELECTOR: path = graphicsBaseDir + "GamSlctr.png"; maxX = 1; maxY = 1; break;
		case SPR_GAM_BLOCK: path = graphicsBaseDir + "GamBlock.png"; maxX = 3; maxY = 1; break;
		case SPR_GAM_PARTICLES: path = graphicsBaseDir + "GamParticles.png"; maxX = 7; maxY = 7; break;
		case SPR_GAM_BNSCROSS: path = graphicsBaseDir + "GamBnsCross.png"; maxX = 6; maxY = 7; break;
		case SPR_GAM_FLAME: path = graphicsBaseDir + "GamFlame.png"; maxX = 8; maxY = 1; break;
		case SPR_GAME_BORDER: path = graphicsBaseDir + "game_border.png"; maxX = 1; maxY = 1; break;
		case SPR_TIME_BAR: path = graphicsBaseDir + "time_bar.png"; maxX = 3; maxY = 1; break;
		case SPR_BUTON_BG: path = graphicsBaseDir + "buton_bg.png"; maxX = 3; maxY = 1; break;
		case SPR_MENU_ICONS: path = graphicsBaseDir + "menu_icons.png"; maxX = 7; maxY = 1; break;
		case SPR_ARROW: path = graphicsBaseDir + "menu_arow.png"; maxX = 1; maxY = 1; break;
		case SPR_LANGUAGE: path = graphicsBaseDir + "language.png"; maxX = 2; maxY = 3; break;
		case SPR_LEVEL_ICONS: path = graphicsBaseDir + "level_icons.png"; maxX = 5; maxY = 1; break;
		case SPR_CUPS: path = graphicsBaseDir + "cups.png"; maxX = 3; maxY = 1; break;
		// Same file and grid as SPR_GAME_BORDER, but a separate createImage call, so no Image
		// object is shared between the two slots.
		case SPR_GAME_BORDER_LIGHT: path = graphicsBaseDir + "game_border.png"; maxX = 1; maxY = 1; break;
		case SPR_GLASS_PARTICLES: path = graphicsBaseDir + "GlassParticles.png"; maxX = 7; maxY = 1; break;
		case SPR_GAM_BNSFALL: path = graphicsBaseDir + "GamBnsFall.png"; maxX = 8; maxY = 1; break;

		}

		// The image is created inside this call only when the slot is empty, so a loaded sprite is
		// never read from its file again. If the file is missing, createImage returns null,
		// createSprite swallows the resulting NullPointerException and the slot stays null for a
		// later retry.
		if (( path != null ) && ( resSprs[idx] == null )) {
			resSprs[idx] = createSprite( createImage( path ), maxX, maxY );
		}
	}

	/**
	 * Same contract as freeImage, but for resSprs: an index outside 0 to 20 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void freeSprite( int idx ) {
		resSprs[idx] = null;
	}

	/**
	 * Calls loadSprite for each listed index in order; indexes already loaded or lacking a case
	 * are skipped inside loadSprite.
	 */
	public static void loadSprites( int[] a ) {
		for( int i=0 ; i<a.length ; ++i ) {
			loadSprite( a[ i ] );
		}
	}

	/**
	 * Nulls each listed slot directly; an out-of-range index throws and leaves the sprites listed
	 * after it still loaded.
	 */
	public static void freeSprites( int[] a ) {
		for( int i=0 ; i<a.length ; ++i ) {
			resSprs[ a[ i ] ] = null;
		}
	}

	/**
	 * Builds the menu font: characters fixes the glyph order, and a switch on the image's pixel
	 * height picks a width table and a spacing value to pass to GFont. A height with no case takes
	 * default, which uses the 22-pixel widths with spacing 0, so an unexpected image still yields
	 * a font, just with those widths.
	 */
	private static GFont createGFontMenu( Image fontImg  ){
		// 115 entries, indices 0 to 114: 27 capitals with Æ after B, 36 accented capitals, 37
		// symbols, the digits 0 to 9 from index 100, then five more signs. Every width table below
		// is filled by these same indices, so inserting a character here shifts the meaning of
		// each later width.
		char[] characters = {
				'A','B','Æ','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','Á','À','Ä','Å','Â','Ã','Ç','Č','Ď','É','È','Ë','Ê','Ì','Í','Ï','Î','Ľ','Ñ','Ň','Ò','Ó','Ö','Ô','Õ','Ù','Ú','Ü','Ý','Ů','Ŕ','Ř','Š','Ś','Ť','Ž','$','£','¥','#','&','*','@','\\','€','®','©','™','[','(','{','}',')',']','|','%','°','<','>','+','=','.',',',':',';','\'','`','\u201c','!','?','-','_','÷','0','1','2','3','4','5','6','7','8','9','ß','Ð','¿','¡','/'
		};
		// Assigned in every branch, default included, which Java's definite assignment requires
		// before the return reads it.
		short[] charsWidth;
		// Stays 0 for heights 8, 12 and 16 and for default; it is raised to 1 for 22 and 25, to 2
		// for 34 through 63, and to 3 for 75 and 84.
		short spaceBetweenChar = 0;


		// Exact height match only: 8, 12, 16, 22, 25, 34, 37, 42, 50, 56, 63, 75 and 84 have
		// tables, and any other height, say 24, takes default.
		switch( fontImg.getHeight() ){
		case 8:
			// This is the only menu table with length 115, one slot per character. The indexed
			// tables for the other heights allocate 116 and fill 0 to 114, leaving index 115 at 0.
			charsWidth = new short[115];
			charsWidth[0] = 4;
			charsWidth[1] = 4;
			charsWidth[2] = 6;
			charsWidth[3] = 3;
			charsWidth[4] = 4;
			charsWidth[5] = 4;
			charsWidth[6] = 3;
			charsWidth[7] = 4;
			charsWidth[8] = 4;
			charsWidth[9] = 2;
			charsWidth[10] = 3;
			charsWidth[11] = 4;
			charsWidth[12] = 3;
			charsWidth[13] = 5;
			charsWidth[14] = 4;
			charsWidth[15] = 5;
			charsWidth[16] = 4;
			charsWidth[17] = 5;
			charsWidth[18] = 4;
			charsWidth[19] = 4;
			charsWidth[20] = 3;
			charsWidth[21] = 4;
			charsWidth[22] = 4;
			charsWidth[23] = 6;
			charsWidth[24] = 4;
			charsWidth[25] = 3;
			charsWidth[26] = 4;
			charsWidth[27] = 4;
			charsWidth[28] = 4;
			charsWidth[29] = 4;
			charsWidth[30] = 4;
			charsWidth[31] = 4;
			charsWidth[32] = 4;
			charsWidth[33] = 4;
			charsWidth[34] = 4;
			charsWidth[35] = 4;
			charsWidth[36] = 3;
			charsWidth[37] = 3;
			charsWidth[38] = 3;
			charsWidth[39] = 3;
			charsWidth[40] = 1;
			charsWidth[41] = 2;
			charsWidth[42] = 1;
			charsWidth[43] = 1;
			charsWidth[44] = 3;
			charsWidth[45] = 4;
			charsWidth[46] = 4;
			charsWidth[47] = 5;
			charsWidth[48] = 5;
			charsWidth[49] = 5;
			charsWidth[50] = 5;
			charsWidth[51] = 5;
			charsWidth[52] = 4;
			charsWidth[53] = 4;
			charsWidth[54] = 5;
			charsWidth[55] = 3;
			charsWidth[56] = 4;
			charsWidth[57] = 4;
			charsWidth[58] = 3;
			charsWidth[59] = 3;
			charsWidth[60] = 3;
			charsWidth[61] = 3;
			charsWidth[62] = 4;
			charsWidth[63] = 3;
			charsWidth[64] = 3;
			charsWidth[65] = 4;
			charsWidth[66] = 3;
			charsWidth[67] = 5;
			charsWidth[68] = 2;
			charsWidth[69] = 6;
			charsWidth[70] = 2;
			charsWidth[71] = 4;
			charsWidth[72] = 3;
			charsWidth[73] = 5;
			charsWidth[74] = 5;
			charsWidth[75] = 2;
			charsWidth[76] = 2;
			charsWidth[77] = 3;
			charsWidth[78] = 3;
			charsWidth[79] = 2;
			charsWidth[80] = 2;
			charsWidth[81] = 1;
			charsWidth[82] = 6;
			charsWidth[83] = 2;
			charsWidth[84] = 3;
			charsWidth[85] = 3;
			charsWidth[86] = 3;
			charsWidth[87] = 3;
			charsWidth[88] = 1;
			charsWidth[89] = 1;
			charsWidth[90] = 1;
			charsWidth[91] = 2;
			charsWidth[92] = 1;
			charsWidth[93] = 2;
			charsWidth[94] = 3;
			charsWidth[95] = 1;
			charsWidth[96] = 3;
			charsWidth[97] = 2;
			charsWidth[98] = 4;
			charsWidth[99] = 3;
			charsWidth[100] = 4;
			charsWidth[101] = 2;
			charsWidth[102] = 3;
			charsWidth[103] = 3;
			charsWidth[104] = 4;
			charsWidth[105] = 4;
			charsWidth[106] = 3;
			charsWidth[107] = 2;
			charsWidth[108] = 4;
			charsWidth[109] = 3;
			charsWidth[110] = 8;
			charsWidth[111] = 5;
			charsWidth[112] = 2;
			charsWidth[113] = 3;
			charsWidth[114] = 3;

			break;
		// Widths here run from 1 up to 11, the value at index 110; spacing stays 0.
		case 12:
			charsWidth = new short[116];
			charsWidth[0] = 6;
			charsWidth[1] = 5;
			charsWidth[2] = 8;
			charsWidth[3] = 6;
			charsWidth[4] = 6;
			charsWidth[5] = 5;
			charsWidth[6] = 5;
			charsWidth[7] = 6;
			charsWidth[8] = 5;
			charsWidth[9] = 2;
			charsWidth[10] = 4;
			charsWidth[11] = 5;
			charsWidth[12] = 4;
			charsWidth[13] = 6;
			charsWidth[14] = 6;
			charsWidth[15] = 6;
			charsWidth[16] = 5;
			charsWidth[17] = 6;
			charsWidth[18] = 5;
			charsWidth[19] = 5;
			charsWidth[20] = 5;
			charsWidth[21] = 6;
			charsWidth[22] = 6;
			charsWidth[23] = 8;
			charsWidth[24] = 5;
			charsWidth[25] = 5;
			charsWidth[26] = 5;
			charsWidth[27] = 6;
			charsWidth[28] = 6;
			charsWidth[29] = 5;
			charsWidth[30] = 5;
			charsWidth[31] = 6;
			charsWidth[32] = 6;
			charsWidth[33] = 6;
			charsWidth[34] = 5;
			charsWidth[35] = 5;
			charsWidth[36] = 4;
			charsWidth[37] = 4;
			charsWidth[38] = 4;
			charsWidth[39] = 4;
			charsWidth[40] = 1;
			charsWidth[41] = 1;
			charsWidth[42] = 3;
			charsWidth[43] = 3;
			charsWidth[44] = 4;
			charsWidth[45] = 5;
			charsWidth[46] = 5;
			charsWidth[47] = 6;
			charsWidth[48] = 7;
			charsWidth[49] = 6;
			charsWidth[50] = 7;
			charsWidth[51] = 6;
			charsWidth[52] = 5;
			charsWidth[53] = 5;
			charsWidth[54] = 6;
			charsWidth[55] = 5;
			charsWidth[56] = 5;
			charsWidth[57] = 5;
			charsWidth[58] = 5;
			charsWidth[59] = 5;
			charsWidth[60] = 5;
			charsWidth[61] = 5;
			charsWidth[62] = 5;
			charsWidth[63] = 5;
			charsWidth[64] = 4;
			charsWidth[65] = 4;
			charsWidth[66] = 5;
			charsWidth[67] = 6;
			charsWidth[68] = 3;
			charsWidth[69] = 9;
			charsWidth[70] = 3;
			charsWidth[71] = 5;
			charsWidth[72] = 5;
			charsWidth[73] = 7;
			charsWidth[74] = 6;
			charsWidth[75] = 2;
			charsWidth[76] = 2;
			charsWidth[77] = 3;
			charsWidth[78] = 3;
			charsWidth[79] = 2;
			charsWidth[80] = 2;
			charsWidth[81] = 1;
			charsWidth[82] = 9;
			charsWidth[83] = 3;
			charsWidth[84] = 5;
			charsWidth[85] = 4;
			charsWidth[86] = 5;
			charsWidth[87] = 5;
			charsWidth[88] = 1;
			charsWidth[89] = 2;
			charsWidth[90] = 1;
			charsWidth[91] = 2;
			charsWidth[92] = 1;
			charsWidth[93] = 2;
			charsWidth[94] = 2;
			charsWidth[95] = 1;
			charsWidth[96] = 4;
			charsWidth[97] = 2;
			charsWidth[98] = 5;
			charsWidth[99] = 5;
			charsWidth[100] = 5;
			charsWidth[101] = 4;
			charsWidth[102] = 5;
			charsWidth[103] = 5;
			charsWidth[104] = 5;
			charsWidth[105] = 5;
			charsWidth[106] = 5;
			charsWidth[107] = 4;
			charsWidth[108] = 5;
			charsWidth[109] = 4;
			charsWidth[110] = 11;
			charsWidth[111] = 7;
			charsWidth[112] = 4;
			charsWidth[113] = 1;
			charsWidth[114] = 4;

			break;
		case 16:
			charsWidth = new short[116];
			charsWidth[0] = 8;
			charsWidth[1] = 8;
			charsWidth[2] = 12;
			charsWidth[3] = 7;
			charsWidth[4] = 8;
			charsWidth[5] = 6;
			charsWidth[6] = 6;
			charsWidth[7] = 8;
			charsWidth[8] = 8;
			charsWidth[9] = 2;
			charsWidth[10] = 6;
			charsWidth[11] = 7;
			charsWidth[12] = 6;
			charsWidth[13] = 9;
			charsWidth[14] = 7;
			charsWidth[15] = 9;
			charsWidth[16] = 7;
			charsWidth[17] = 9;
			charsWidth[18] = 7;
			charsWidth[19] = 7;
			charsWidth[20] = 8;
			charsWidth[21] = 8;
			charsWidth[22] = 8;
			charsWidth[23] = 11;
			charsWidth[24] = 7;
			charsWidth[25] = 7;
			charsWidth[26] = 7;
			charsWidth[27] = 7;
			charsWidth[28] = 8;
			charsWidth[29] = 8;
			charsWidth[30] = 8;
			charsWidth[31] = 8;
			charsWidth[32] = 7;
			charsWidth[33] = 8;
			charsWidth[34] = 7;
			charsWidth[35] = 7;
			charsWidth[36] = 6;
			charsWidth[37] = 6;
			charsWidth[38] = 6;
			charsWidth[39] = 6;
			charsWidth[40] = 3;
			charsWidth[41] = 2;
			charsWidth[42] = 4;
			charsWidth[43] = 3;
			charsWidth[44] = 6;
			charsWidth[45] = 8;
			charsWidth[46] = 7;
			charsWidth[47] = 9;
			charsWidth[48] = 9;
			charsWidth[49] = 9;
			charsWidth[50] = 9;
			charsWidth[51] = 9;
			charsWidth[52] = 7;
			charsWidth[53] = 8;
			charsWidth[54] = 8;
			charsWidth[55] = 7;
			charsWidth[56] = 7;
			charsWidth[57] = 7;
			charsWidth[58] = 7;
			charsWidth[59] = 7;
			charsWidth[60] = 7;
			charsWidth[61] = 8;
			charsWidth[62] = 7;
			charsWidth[63] = 6;
			charsWidth[64] = 6;
			charsWidth[65] = 6;
			charsWidth[66] = 7;
			charsWidth[67] = 8;
			charsWidth[68] = 3;
			charsWidth[69] = 12;
			charsWidth[70] = 4;
			charsWidth[71] = 7;
			charsWidth[72] = 6;
			charsWidth[73] = 10;
			charsWidth[74] = 9;
			charsWidth[75] = 3;
			charsWidth[76] = 3;
			charsWidth[77] = 4;
			charsWidth[78] = 3;
			charsWidth[79] = 3;
			charsWidth[80] = 3;
			charsWidth[81] = 1;
			charsWidth[82] = 12;
			charsWidth[83] = 4;
			charsWidth[84] = 7;
			charsWidth[85] = 7;
			charsWidth[86] = 7;
			charsWidth[87] = 6;
			charsWidth[88] = 2;
			charsWidth[89] = 3;
			charsWidth[90] = 2;
			charsWidth[91] = 2;
			charsWidth[92] = 2;
			charsWidth[93] = 2;
			charsWidth[94] = 5;
			charsWidth[95] = 2;
			charsWidth[96] = 5;
			charsWidth[97] = 3;
			charsWidth[98] = 7;
			charsWidth[99] = 6;
			charsWidth[100] = 7;
			charsWidth[101] = 6;
			charsWidth[102] = 6;
			charsWidth[103] = 6;
			charsWidth[104] = 7;
			charsWidth[105] = 6;
			charsWidth[106] = 7;
			charsWidth[107] = 6;
			charsWidth[108] = 7;
			charsWidth[109] = 7;
			charsWidth[110] = 14;
			charsWidth[111] = 9;
			charsWidth[112] = 5;
			charsWidth[113] = 2;
			charsWidth[114] = 5;

			break;
		// First height with a nonzero gap, 1. Its widths are repeated entry for entry by the
		// default case further down.
		case 22:
			spaceBetweenChar = 1;
			charsWidth = new short[116];
			charsWidth[0] = 11;
			charsWidth[1] = 10;
			charsWidth[2] = 15;
			charsWidth[3] = 10;
			charsWidth[4] = 10;
			charsWidth[5] = 9;
			charsWidth[6] = 8;
			charsWidth[7] = 10;
			charsWidth[8] = 10;
			charsWidth[9] = 2;
			charsWidth[10] = 8;
			charsWidth[11] = 10;
			charsWidth[12] = 7;
			charsWidth[13] = 12;
			charsWidth[14] = 10;
			charsWidth[15] = 12;
			charsWidth[16] = 9;
			charsWidth[17] = 12;
			charsWidth[18] = 9;
			charsWidth[19] = 9;
			charsWidth[20] = 10;
			charsWidth[21] = 10;
			charsWidth[22] = 11;
			charsWidth[23] = 15;
			charsWidth[24] = 9;
			charsWidth[25] = 9;
			charsWidth[26] = 9;
			charsWidth[27] = 11;
			charsWidth[28] = 11;
			charsWidth[29] = 10;
			charsWidth[30] = 10;
			charsWidth[31] = 10;
			charsWidth[32] = 11;
			charsWidth[33] = 10;
			charsWidth[34] = 10;
			charsWidth[35] = 10;
			charsWidth[36] = 8;
			charsWidth[37] = 9;
			charsWidth[38] = 8;
			charsWidth[39] = 8;
			charsWidth[40] = 3;
			charsWidth[41] = 4;
			charsWidth[42] = 6;
			charsWidth[43] = 4;
			charsWidth[44] = 8;
			charsWidth[45] = 10;
			charsWidth[46] = 10;
			charsWidth[47] = 12;
			charsWidth[48] = 12;
			charsWidth[49] = 11;
			charsWidth[50] = 12;
			charsWidth[51] = 12;
			charsWidth[52] = 10;
			charsWidth[53] = 10;
			charsWidth[54] = 10;
			charsWidth[55] = 9;
			charsWidth[56] = 10;
			charsWidth[57] = 10;
			charsWidth[58] = 9;
			charsWidth[59] = 9;
			charsWidth[60] = 9;
			charsWidth[61] = 10;
			charsWidth[62] = 9;
			charsWidth[63] = 8;
			charsWidth[64] = 8;
			charsWidth[65] = 8;
			charsWidth[66] = 9;
			charsWidth[67] = 12;
			charsWidth[68] = 6;
			charsWidth[69] = 15;
			charsWidth[70] = 7;
			charsWidth[71] = 9;
			charsWidth[72] = 7;
			charsWidth[73] = 14;
			charsWidth[74] = 12;
			charsWidth[75] = 4;
			charsWidth[76] = 4;
			charsWidth[77] = 5;
			charsWidth[78] = 5;
			charsWidth[79] = 4;
			charsWidth[80] = 4;
			charsWidth[81] = 2;
			charsWidth[82] = 16;
			charsWidth[83] = 5;
			charsWidth[84] = 9;
			charsWidth[85] = 9;
			charsWidth[86] = 9;
			charsWidth[87] = 9;
			charsWidth[88] = 2;
			charsWidth[89] = 4;
			charsWidth[90] = 2;
			charsWidth[91] = 4;
			charsWidth[92] = 2;
			charsWidth[93] = 3;
			charsWidth[94] = 6;
			charsWidth[95] = 2;
			charsWidth[96] = 7;
			charsWidth[97] = 5;
			charsWidth[98] = 9;
			charsWidth[99] = 9;
			charsWidth[100] = 9;
			charsWidth[101] = 7;
			charsWidth[102] = 9;
			charsWidth[103] = 8;
			charsWidth[104] = 9;
			charsWidth[105] = 8;
			charsWidth[106] = 8;
			charsWidth[107] = 8;
			charsWidth[108] = 8;
			charsWidth[109] = 8;
			charsWidth[110] = 19;
			charsWidth[111] = 11;
			charsWidth[112] = 7;
			charsWidth[113] = 3;
			charsWidth[114] = 6;

			break;
		// Spacing stays 1 as at 22 pixels; most widths grow by one or two, index 0 going from 11
		// to 12.
		case 25:
			spaceBetweenChar = 1;
			charsWidth = new short[116];
			charsWidth[0] = 12;
			charsWidth[1] = 11;
			charsWidth[2] = 17;
			charsWidth[3] = 12;
			charsWidth[4] = 11;
			charsWidth[5] = 9;
			charsWidth[6] = 9;
			charsWidth[7] = 12;
			charsWidth[8] = 11;
			charsWidth[9] = 2;
			charsWidth[10] = 9;
			charsWidth[11] = 10;
			charsWidth[12] = 9;
			charsWidth[13] = 13;
			charsWidth[14] = 11;
			charsWidth[15] = 13;
			charsWidth[16] = 11;
			charsWidth[17] = 13;
			charsWidth[18] = 10;
			charsWidth[19] = 10;
			charsWidth[20] = 11;
			charsWidth[21] = 11;
			charsWidth[22] = 12;
			charsWidth[23] = 17;
			charsWidth[24] = 11;
			charsWidth[25] = 10;
			charsWidth[26] = 10;
			charsWidth[27] = 12;
			charsWidth[28] = 12;
			charsWidth[29] = 11;
			charsWidth[30] = 12;
			charsWidth[31] = 12;
			charsWidth[32] = 12;
			charsWidth[33] = 12;
			charsWidth[34] = 11;
			charsWidth[35] = 11;
			charsWidth[36] = 10;
			charsWidth[37] = 9;
			charsWidth[38] = 9;
			charsWidth[39] = 9;
			charsWidth[40] = 4;
			charsWidth[41] = 4;
			charsWidth[42] = 6;
			charsWidth[43] = 6;
			charsWidth[44] = 9;
			charsWidth[45] = 11;
			charsWidth[46] = 11;
			charsWidth[47] = 13;
			charsWidth[48] = 13;
			charsWidth[49] = 13;
			charsWidth[50] = 13;
			charsWidth[51] = 13;
			charsWidth[52] = 11;
			charsWidth[53] = 11;
			charsWidth[54] = 11;
			charsWidth[55] = 11;
			charsWidth[56] = 11;
			charsWidth[57] = 10;
			charsWidth[58] = 10;
			charsWidth[59] = 10;
			charsWidth[60] = 11;
			charsWidth[61] = 12;
			charsWidth[62] = 10;
			charsWidth[63] = 8;
			charsWidth[64] = 10;
			charsWidth[65] = 10;
			charsWidth[66] = 10;
			charsWidth[67] = 13;
			charsWidth[68] = 7;
			charsWidth[69] = 18;
			charsWidth[70] = 7;
			charsWidth[71] = 11;
			charsWidth[72] = 8;
			charsWidth[73] = 15;
			charsWidth[74] = 14;
			charsWidth[75] = 5;
			charsWidth[76] = 5;
			charsWidth[77] = 6;
			charsWidth[78] = 6;
			charsWidth[79] = 4;
			charsWidth[80] = 4;
			charsWidth[81] = 1;
			charsWidth[82] = 18;
			charsWidth[83] = 6;
			charsWidth[84] = 10;
			charsWidth[85] = 10;
			charsWidth[86] = 10;
			charsWidth[87] = 11;
			charsWidth[88] = 3;
			charsWidth[89] = 3;
			charsWidth[90] = 3;
			charsWidth[91] = 4;
			charsWidth[92] = 2;
			charsWidth[93] = 4;
			charsWidth[94] = 6;
			charsWidth[95] = 3;
			charsWidth[96] = 8;
			charsWidth[97] = 6;
			charsWidth[98] = 11;
			charsWidth[99] = 10;
			charsWidth[100] = 10;
			charsWidth[101] = 8;
			charsWidth[102] = 9;
			charsWidth[103] = 10;
			charsWidth[104] = 10;
			charsWidth[105] = 10;
			charsWidth[106] = 9;
			charsWidth[107] = 10;
			charsWidth[108] = 10;
			charsWidth[109] = 9;
			charsWidth[110] = 20;
			charsWidth[111] = 13;
			charsWidth[112] = 8;
			charsWidth[113] = 3;
			charsWidth[114] = 7;

			break;
		// Spacing rises to 2 from here through the 63-pixel case; the widest entry, index 110, is
		// 28 against 19 at 22 pixels.
		case 34:
			spaceBetweenChar = 2;
			charsWidth = new short[116];
			charsWidth[0] = 16;
			charsWidth[1] = 14;
			charsWidth[2] = 23;
			charsWidth[3] = 15;
			charsWidth[4] = 15;
			charsWidth[5] = 12;
			charsWidth[6] = 12;
			charsWidth[7] = 15;
			charsWidth[8] = 15;
			charsWidth[9] = 3;
			charsWidth[10] = 11;
			charsWidth[11] = 15;
			charsWidth[12] = 11;
			charsWidth[13] = 17;
			charsWidth[14] = 15;
			charsWidth[15] = 17;
			charsWidth[16] = 13;
			charsWidth[17] = 17;
			charsWidth[18] = 14;
			charsWidth[19] = 14;
			charsWidth[20] = 15;
			charsWidth[21] = 14;
			charsWidth[22] = 15;
			charsWidth[23] = 22;
			charsWidth[24] = 15;
			charsWidth[25] = 15;
			charsWidth[26] = 15;
			charsWidth[27] = 15;
			charsWidth[28] = 16;
			charsWidth[29] = 16;
			charsWidth[30] = 16;
			charsWidth[31] = 16;
			charsWidth[32] = 16;
			charsWidth[33] = 14;
			charsWidth[34] = 15;
			charsWidth[35] = 15;
			charsWidth[36] = 12;
			charsWidth[37] = 13;
			charsWidth[38] = 12;
			charsWidth[39] = 12;
			charsWidth[40] = 5;
			charsWidth[41] = 5;
			charsWidth[42] = 9;
			charsWidth[43] = 7;
			charsWidth[44] = 11;
			charsWidth[45] = 14;
			charsWidth[46] = 15;
			charsWidth[47] = 18;
			charsWidth[48] = 18;
			charsWidth[49] = 18;
			charsWidth[50] = 18;
			charsWidth[51] = 18;
			charsWidth[52] = 15;
			charsWidth[53] = 14;
			charsWidth[54] = 15;
			charsWidth[55] = 14;
			charsWidth[56] = 15;
			charsWidth[57] = 14;
			charsWidth[58] = 14;
			charsWidth[59] = 14;
			charsWidth[60] = 14;
			charsWidth[61] = 15;
			charsWidth[62] = 14;
			charsWidth[63] = 12;
			charsWidth[64] = 12;
			charsWidth[65] = 14;
			charsWidth[66] = 14;
			charsWidth[67] = 17;
			charsWidth[68] = 10;
			charsWidth[69] = 22;
			charsWidth[70] = 10;
			charsWidth[71] = 14;
			charsWidth[72] = 12;
			charsWidth[73] = 20;
			charsWidth[74] = 18;
			charsWidth[75] = 6;
			charsWidth[76] = 6;
			charsWidth[77] = 7;
			charsWidth[78] = 7;
			charsWidth[79] = 5;
			charsWidth[80] = 6;
			charsWidth[81] = 2;
			charsWidth[82] = 23;
			charsWidth[83] = 8;
			charsWidth[84] = 14;
			charsWidth[85] = 14;
			charsWidth[86] = 14;
			charsWidth[87] = 14;
			charsWidth[88] = 4;
			charsWidth[89] = 5;
			charsWidth[90] = 4;
			charsWidth[91] = 4;
			charsWidth[92] = 3;
			charsWidth[93] = 5;
			charsWidth[94] = 8;
			charsWidth[95] = 4;
			charsWidth[96] = 11;
			charsWidth[97] = 7;
			charsWidth[98] = 15;
			charsWidth[99] = 14;
			charsWidth[100] = 13;
			charsWidth[101] = 12;
			charsWidth[102] = 13;
			charsWidth[103] = 13;
			charsWidth[104] = 14;
			charsWidth[105] = 13;
			charsWidth[106] = 13;
			charsWidth[107] = 13;
			charsWidth[108] = 13;
			charsWidth[109] = 13;
			charsWidth[110] = 28;
			charsWidth[111] = 17;
			charsWidth[112] = 10;
			charsWidth[113] = 3;
			charsWidth[114] = 10;

			break;
		case 37:
			spaceBetweenChar = 2;
			charsWidth = new short[116];
			charsWidth[0] = 18;
			charsWidth[1] = 16;
			charsWidth[2] = 26;
			charsWidth[3] = 16;
			charsWidth[4] = 17;
			charsWidth[5] = 13;
			charsWidth[6] = 14;
			charsWidth[7] = 17;
			charsWidth[8] = 17;
			charsWidth[9] = 4;
			charsWidth[10] = 13;
			charsWidth[11] = 17;
			charsWidth[12] = 13;
			charsWidth[13] = 19;
			charsWidth[14] = 16;
			charsWidth[15] = 20;
			charsWidth[16] = 15;
			charsWidth[17] = 20;
			charsWidth[18] = 16;
			charsWidth[19] = 15;
			charsWidth[20] = 16;
			charsWidth[21] = 17;
			charsWidth[22] = 18;
			charsWidth[23] = 25;
			charsWidth[24] = 17;
			charsWidth[25] = 16;
			charsWidth[26] = 16;
			charsWidth[27] = 18;
			charsWidth[28] = 19;
			charsWidth[29] = 18;
			charsWidth[30] = 19;
			charsWidth[31] = 18;
			charsWidth[32] = 18;
			charsWidth[33] = 17;
			charsWidth[34] = 16;
			charsWidth[35] = 16;
			charsWidth[36] = 13;
			charsWidth[37] = 14;
			charsWidth[38] = 13;
			charsWidth[39] = 14;
			charsWidth[40] = 5;
			charsWidth[41] = 5;
			charsWidth[42] = 10;
			charsWidth[43] = 9;
			charsWidth[44] = 13;
			charsWidth[45] = 16;
			charsWidth[46] = 16;
			charsWidth[47] = 19;
			charsWidth[48] = 20;
			charsWidth[49] = 20;
			charsWidth[50] = 19;
			charsWidth[51] = 19;
			charsWidth[52] = 17;
			charsWidth[53] = 16;
			charsWidth[54] = 17;
			charsWidth[55] = 16;
			charsWidth[56] = 16;
			charsWidth[57] = 15;
			charsWidth[58] = 16;
			charsWidth[59] = 16;
			charsWidth[60] = 15;
			charsWidth[61] = 17;
			charsWidth[62] = 15;
			charsWidth[63] = 13;
			charsWidth[64] = 14;
			charsWidth[65] = 15;
			charsWidth[66] = 15;
			charsWidth[67] = 20;
			charsWidth[68] = 10;
			charsWidth[69] = 26;
			charsWidth[70] = 11;
			charsWidth[71] = 15;
			charsWidth[72] = 13;
			charsWidth[73] = 22;
			charsWidth[74] = 20;
			charsWidth[75] = 6;
			charsWidth[76] = 7;
			charsWidth[77] = 8;
			charsWidth[78] = 8;
			charsWidth[79] = 7;
			charsWidth[80] = 6;
			charsWidth[81] = 2;
			charsWidth[82] = 26;
			charsWidth[83] = 9;
			charsWidth[84] = 15;
			charsWidth[85] = 15;
			charsWidth[86] = 15;
			charsWidth[87] = 15;
			charsWidth[88] = 4;
			charsWidth[89] = 5;
			charsWidth[90] = 4;
			charsWidth[91] = 6;
			charsWidth[92] = 4;
			charsWidth[93] = 6;
			charsWidth[94] = 8;
			charsWidth[95] = 5;
			charsWidth[96] = 11;
			charsWidth[97] = 9;
			charsWidth[98] = 16;
			charsWidth[99] = 15;
			charsWidth[100] = 14;
			charsWidth[101] = 13;
			charsWidth[102] = 15;
			charsWidth[103] = 14;
			charsWidth[104] = 15;
			charsWidth[105] = 14;
			charsWidth[106] = 14;
			charsWidth[107] = 15;
			charsWidth[108] = 14;
			charsWidth[109] = 15;
			charsWidth[110] = 32;
			charsWidth[111] = 20;
			charsWidth[112] = 12;
			charsWidth[113] = 4;
			charsWidth[114] = 11;

			break;
		case 42:
			spaceBetweenChar = 2;
			charsWidth = new short[116];
			charsWidth[0] = 20;
			charsWidth[1] = 18;
			charsWidth[2] = 29;
			charsWidth[3] = 18;
			charsWidth[4] = 18;
			charsWidth[5] = 15;
			charsWidth[6] = 15;
			charsWidth[7] = 19;
			charsWidth[8] = 18;
			charsWidth[9] = 3;
			charsWidth[10] = 14;
			charsWidth[11] = 18;
			charsWidth[12] = 15;
			charsWidth[13] = 21;
			charsWidth[14] = 18;
			charsWidth[15] = 22;
			charsWidth[16] = 17;
			charsWidth[17] = 22;
			charsWidth[18] = 17;
			charsWidth[19] = 17;
			charsWidth[20] = 19;
			charsWidth[21] = 19;
			charsWidth[22] = 20;
			charsWidth[23] = 28;
			charsWidth[24] = 18;
			charsWidth[25] = 18;
			charsWidth[26] = 17;
			charsWidth[27] = 20;
			charsWidth[28] = 20;
			charsWidth[29] = 20;
			charsWidth[30] = 20;
			charsWidth[31] = 20;
			charsWidth[32] = 20;
			charsWidth[33] = 18;
			charsWidth[34] = 18;
			charsWidth[35] = 18;
			charsWidth[36] = 15;
			charsWidth[37] = 15;
			charsWidth[38] = 16;
			charsWidth[39] = 15;
			charsWidth[40] = 7;
			charsWidth[41] = 6;
			charsWidth[42] = 10;
			charsWidth[43] = 9;
			charsWidth[44] = 14;
			charsWidth[45] = 18;
			charsWidth[46] = 18;
			charsWidth[47] = 22;
			charsWidth[48] = 22;
			charsWidth[49] = 21;
			charsWidth[50] = 22;
			charsWidth[51] = 21;
			charsWidth[52] = 18;
			charsWidth[53] = 19;
			charsWidth[54] = 18;
			charsWidth[55] = 18;
			charsWidth[56] = 19;
			charsWidth[57] = 18;
			charsWidth[58] = 17;
			charsWidth[59] = 17;
			charsWidth[60] = 17;
			charsWidth[61] = 18;
			charsWidth[62] = 18;
			charsWidth[63] = 14;
			charsWidth[64] = 15;
			charsWidth[65] = 17;
			charsWidth[66] = 17;
			charsWidth[67] = 22;
			charsWidth[68] = 11;
			charsWidth[69] = 28;
			charsWidth[70] = 12;
			charsWidth[71] = 18;
			charsWidth[72] = 15;
			charsWidth[73] = 25;
			charsWidth[74] = 21;
			charsWidth[75] = 7;
			charsWidth[76] = 7;
			charsWidth[77] = 9;
			charsWidth[78] = 9;
			charsWidth[79] = 7;
			charsWidth[80] = 8;
			charsWidth[81] = 2;
			charsWidth[82] = 29;
			charsWidth[83] = 10;
			charsWidth[84] = 16;
			charsWidth[85] = 16;
			charsWidth[86] = 17;
			charsWidth[87] = 17;
			charsWidth[88] = 5;
			charsWidth[89] = 6;
			charsWidth[90] = 4;
			charsWidth[91] = 6;
			charsWidth[92] = 4;
			charsWidth[93] = 6;
			charsWidth[94] = 10;
			charsWidth[95] = 5;
			charsWidth[96] = 13;
			charsWidth[97] = 9;
			charsWidth[98] = 18;
			charsWidth[99] = 17;
			charsWidth[100] = 15;
			charsWidth[101] = 14;
			charsWidth[102] = 16;
			charsWidth[103] = 16;
			charsWidth[104] = 18;
			charsWidth[105] = 16;
			charsWidth[106] = 16;
			charsWidth[107] = 16;
			charsWidth[108] = 16;
			charsWidth[109] = 16;
			charsWidth[110] = 34;
			charsWidth[111] = 21;
			charsWidth[112] = 13;
			charsWidth[113] = 5;
			charsWidth[114] = 12;

			break;
		case 50:
			spaceBetweenChar = 2;
			charsWidth = new short[116];
			charsWidth[0] = 24;
			charsWidth[1] = 21;
			charsWidth[2] = 35;
			charsWidth[3] = 22;
			charsWidth[4] = 22;
			charsWidth[5] = 18;
			charsWidth[6] = 18;
			charsWidth[7] = 23;
			charsWidth[8] = 22;
			charsWidth[9] = 4;
			charsWidth[10] = 16;
			charsWidth[11] = 22;
			charsWidth[12] = 17;
			charsWidth[13] = 25;
			charsWidth[14] = 22;
			charsWidth[15] = 26;
			charsWidth[16] = 20;
			charsWidth[17] = 26;
			charsWidth[18] = 20;
			charsWidth[19] = 21;
			charsWidth[20] = 22;
			charsWidth[21] = 22;
			charsWidth[22] = 23;
			charsWidth[23] = 33;
			charsWidth[24] = 22;
			charsWidth[25] = 21;
			charsWidth[26] = 21;
			charsWidth[27] = 25;
			charsWidth[28] = 24;
			charsWidth[29] = 24;
			charsWidth[30] = 24;
			charsWidth[31] = 24;
			charsWidth[32] = 25;
			charsWidth[33] = 22;
			charsWidth[34] = 22;
			charsWidth[35] = 22;
			charsWidth[36] = 18;
			charsWidth[37] = 18;
			charsWidth[38] = 18;
			charsWidth[39] = 18;
			charsWidth[40] = 8;
			charsWidth[41] = 8;
			charsWidth[42] = 12;
			charsWidth[43] = 12;
			charsWidth[44] = 17;
			charsWidth[45] = 22;
			charsWidth[46] = 21;
			charsWidth[47] = 25;
			charsWidth[48] = 25;
			charsWidth[49] = 25;
			charsWidth[50] = 25;
			charsWidth[51] = 25;
			charsWidth[52] = 22;
			charsWidth[53] = 22;
			charsWidth[54] = 22;
			charsWidth[55] = 21;
			charsWidth[56] = 22;
			charsWidth[57] = 21;
			charsWidth[58] = 21;
			charsWidth[59] = 20;
			charsWidth[60] = 21;
			charsWidth[61] = 22;
			charsWidth[62] = 21;
			charsWidth[63] = 18;
			charsWidth[64] = 19;
			charsWidth[65] = 20;
			charsWidth[66] = 20;
			charsWidth[67] = 25;
			charsWidth[68] = 13;
			charsWidth[69] = 34;
			charsWidth[70] = 15;
			charsWidth[71] = 21;
			charsWidth[72] = 18;
			charsWidth[73] = 29;
			charsWidth[74] = 26;
			charsWidth[75] = 9;
			charsWidth[76] = 9;
			charsWidth[77] = 11;
			charsWidth[78] = 12;
			charsWidth[79] = 8;
			charsWidth[80] = 8;
			charsWidth[81] = 3;
			charsWidth[82] = 34;
			charsWidth[83] = 12;
			charsWidth[84] = 20;
			charsWidth[85] = 20;
			charsWidth[86] = 20;
			charsWidth[87] = 20;
			charsWidth[88] = 6;
			charsWidth[89] = 7;
			charsWidth[90] = 5;
			charsWidth[91] = 7;
			charsWidth[92] = 4;
			charsWidth[93] = 8;
			charsWidth[94] = 12;
			charsWidth[95] = 6;
			charsWidth[96] = 16;
			charsWidth[97] = 10;
			charsWidth[98] = 22;
			charsWidth[99] = 20;
			charsWidth[100] = 19;
			charsWidth[101] = 16;
			charsWidth[102] = 20;
			charsWidth[103] = 19;
			charsWidth[104] = 21;
			charsWidth[105] = 20;
			charsWidth[106] = 19;
			charsWidth[107] = 19;
			charsWidth[108] = 20;
			charsWidth[109] = 19;
			charsWidth[110] = 40;
			charsWidth[111] = 25;
			charsWidth[112] = 16;
			charsWidth[113] = 6;
			charsWidth[114] = 15;

			break;
		case 56:
			spaceBetweenChar = 2;
			charsWidth = new short[116];
			charsWidth[0] = 27;
			charsWidth[1] = 24;
			charsWidth[2] = 39;
			charsWidth[3] = 25;
			charsWidth[4] = 24;
			charsWidth[5] = 19;
			charsWidth[6] = 19;
			charsWidth[7] = 25;
			charsWidth[8] = 24;
			charsWidth[9] = 5;
			charsWidth[10] = 18;
			charsWidth[11] = 24;
			charsWidth[12] = 19;
			charsWidth[13] = 28;
			charsWidth[14] = 23;
			charsWidth[15] = 29;
			charsWidth[16] = 23;
			charsWidth[17] = 29;
			charsWidth[18] = 22;
			charsWidth[19] = 22;
			charsWidth[20] = 25;
			charsWidth[21] = 24;
			charsWidth[22] = 27;
			charsWidth[23] = 36;
			charsWidth[24] = 25;
			charsWidth[25] = 24;
			charsWidth[26] = 23;
			charsWidth[27] = 27;
			charsWidth[28] = 27;
			charsWidth[29] = 27;
			charsWidth[30] = 27;
			charsWidth[31] = 27;
			charsWidth[32] = 27;
			charsWidth[33] = 25;
			charsWidth[34] = 25;
			charsWidth[35] = 24;
			charsWidth[36] = 20;
			charsWidth[37] = 20;
			charsWidth[38] = 20;
			charsWidth[39] = 20;
			charsWidth[40] = 9;
			charsWidth[41] = 9;
			charsWidth[42] = 14;
			charsWidth[43] = 13;
			charsWidth[44] = 19;
			charsWidth[45] = 24;
			charsWidth[46] = 23;
			charsWidth[47] = 28;
			charsWidth[48] = 29;
			charsWidth[49] = 28;
			charsWidth[50] = 29;
			charsWidth[51] = 28;
			charsWidth[52] = 24;
			charsWidth[53] = 25;
			charsWidth[54] = 23;
			charsWidth[55] = 23;
			charsWidth[56] = 24;
			charsWidth[57] = 23;
			charsWidth[58] = 23;
			charsWidth[59] = 23;
			charsWidth[60] = 23;
			charsWidth[61] = 24;
			charsWidth[62] = 23;
			charsWidth[63] = 20;
			charsWidth[64] = 21;
			charsWidth[65] = 22;
			charsWidth[66] = 22;
			charsWidth[67] = 28;
			charsWidth[68] = 15;
			charsWidth[69] = 38;
			charsWidth[70] = 16;
			charsWidth[71] = 24;
			charsWidth[72] = 19;
			charsWidth[73] = 33;
			charsWidth[74] = 29;
			charsWidth[75] = 9;
			charsWidth[76] = 9;
			charsWidth[77] = 13;
			charsWidth[78] = 13;
			charsWidth[79] = 10;
			charsWidth[80] = 9;
			charsWidth[81] = 4;
			charsWidth[82] = 38;
			charsWidth[83] = 13;
			charsWidth[84] = 23;
			charsWidth[85] = 22;
			charsWidth[86] = 21;
			charsWidth[87] = 22;
			charsWidth[88] = 6;
			charsWidth[89] = 7;
			charsWidth[90] = 6;
			charsWidth[91] = 7;
			charsWidth[92] = 5;
			charsWidth[93] = 8;
			charsWidth[94] = 14;
			charsWidth[95] = 6;
			charsWidth[96] = 18;
			charsWidth[97] = 12;
			charsWidth[98] = 24;
			charsWidth[99] = 22;
			charsWidth[100] = 20;
			charsWidth[101] = 19;
			charsWidth[102] = 21;
			charsWidth[103] = 21;
			charsWidth[104] = 23;
			charsWidth[105] = 21;
			charsWidth[106] = 21;
			charsWidth[107] = 21;
			charsWidth[108] = 21;
			charsWidth[109] = 21;
			charsWidth[110] = 45;
			charsWidth[111] = 28;
			charsWidth[112] = 18;
			charsWidth[113] = 6;
			charsWidth[114] = 16;

			break;
		case 63:
			spaceBetweenChar = 2;
			// Same layout written as one array initializer of 116 values. A value's position in
			// this list is its character index, so adding or dropping one shifts every later
			// glyph's width.
			charsWidth = new short[] { 30 , 26 , 43 , 27 , 27 , 22 , 22 , 29 , 28 , 5 , 20 , 27 , 21 , 
					31 , 27 , 33 , 26 , 33 , 26 , 26 , 27 , 27 , 29 , 41 , 27 , 26 , 26 , 30 , 30 , 30 , 30 , 30 , 30 , 28 , 27 , 27 , 22 , 22 , 22 , 22 , 
					10 , 10 , 16 , 14 , 21 , 26 , 27 , 32 , 32 , 32 , 32 , 32 , 27 , 27 , 27 , 26 , 27 , 26 , 26 , 26 , 26 , 27 , 26 , 21 , 23 , 25 , 25 ,
					31 , 17 , 42 , 19 , 26 , 22 , 36 , 33 , 11 , 11 , 14 , 14 , 11 , 10 , 4 , 42 , 14 , 25 , 25 , 24 , 25 , 7 , 9 , 7 , 8 , 5 , 10 , 16 , 8 ,
					19 , 13 , 27 , 24 , 23 , 21 , 24 , 24 , 26 , 25 , 23 , 24 , 24 , 24 , 52 , 32 , 19 , 7 , 15 , 3 
			};

			break;
		// Spacing rises to 3 for this and the 84-pixel table, the two largest menu heights that
		// have a case.
		case 75:
			spaceBetweenChar = 3;
			charsWidth = new short[116];
			charsWidth[0] = 36;
			charsWidth[1] = 31;
			charsWidth[2] = 52;
			charsWidth[3] = 33;
			charsWidth[4] = 32;
			charsWidth[5] = 26;
			charsWidth[6] = 26;
			charsWidth[7] = 35;
			charsWidth[8] = 33;
			charsWidth[9] = 6;
			charsWidth[10] = 24;
			charsWidth[11] = 33;
			charsWidth[12] = 26;
			charsWidth[13] = 38;
			charsWidth[14] = 32;
			charsWidth[15] = 38;
			charsWidth[16] = 30;
			charsWidth[17] = 39;
			charsWidth[18] = 31;
			charsWidth[19] = 31;
			charsWidth[20] = 33;
			charsWidth[21] = 32;
			charsWidth[22] = 34;
			charsWidth[23] = 50;
			charsWidth[24] = 31;
			charsWidth[25] = 32;
			charsWidth[26] = 31;
			charsWidth[27] = 36;
			charsWidth[28] = 37;
			charsWidth[29] = 36;
			charsWidth[30] = 36;
			charsWidth[31] = 36;
			charsWidth[32] = 36;
			charsWidth[33] = 33;
			charsWidth[34] = 33;
			charsWidth[35] = 33;
			charsWidth[36] = 27;
			charsWidth[37] = 27;
			charsWidth[38] = 26;
			charsWidth[39] = 27;
			charsWidth[40] = 12;
			charsWidth[41] = 11;
			charsWidth[42] = 18;
			charsWidth[43] = 18;
			charsWidth[44] = 25;
			charsWidth[45] = 33;
			charsWidth[46] = 31;
			charsWidth[47] = 39;
			charsWidth[48] = 38;
			charsWidth[49] = 38;
			charsWidth[50] = 38;
			charsWidth[51] = 38;
			charsWidth[52] = 32;
			charsWidth[53] = 33;
			charsWidth[54] = 31;
			charsWidth[55] = 32;
			charsWidth[56] = 32;
			charsWidth[57] = 31;
			charsWidth[58] = 31;
			charsWidth[59] = 31;
			charsWidth[60] = 31;
			charsWidth[61] = 33;
			charsWidth[62] = 31;
			charsWidth[63] = 26;
			charsWidth[64] = 28;
			charsWidth[65] = 30;
			charsWidth[66] = 30;
			charsWidth[67] = 38;
			charsWidth[68] = 20;
			charsWidth[69] = 51;
			charsWidth[70] = 22;
			charsWidth[71] = 32;
			charsWidth[72] = 26;
			charsWidth[73] = 44;
			charsWidth[74] = 38;
			charsWidth[75] = 13;
			charsWidth[76] = 13;
			charsWidth[77] = 17;
			charsWidth[78] = 17;
			charsWidth[79] = 12;
			charsWidth[80] = 13;
			charsWidth[81] = 5;
			charsWidth[82] = 52;
			charsWidth[83] = 17;
			charsWidth[84] = 29;
			charsWidth[85] = 29;
			charsWidth[86] = 29;
			charsWidth[87] = 30;
			charsWidth[88] = 9;
			charsWidth[89] = 10;
			charsWidth[90] = 9;
			charsWidth[91] = 10;
			charsWidth[92] = 7;
			charsWidth[93] = 11;
			charsWidth[94] = 18;
			charsWidth[95] = 8;
			charsWidth[96] = 23;
			charsWidth[97] = 16;
			charsWidth[98] = 32;
			charsWidth[99] = 29;
			charsWidth[100] = 29;
			charsWidth[101] = 25;
			charsWidth[102] = 28;
			charsWidth[103] = 29;
			charsWidth[104] = 31;
			charsWidth[105] = 29;
			charsWidth[106] = 28;
			charsWidth[107] = 28;
			charsWidth[108] = 28;
			charsWidth[109] = 28;
			charsWidth[110] = 62;
			charsWidth[111] = 38;
			charsWidth[112] = 23;
			charsWidth[113] = 8;
			charsWidth[114] = 22;

			break;

		case 84:
			spaceBetweenChar = 3;
			charsWidth = new short[116];
			charsWidth[0] = 40;
			charsWidth[1] = 35;
			charsWidth[2] = 57;
			charsWidth[3] = 37;
			charsWidth[4] = 36;
			charsWidth[5] = 29;
			charsWidth[6] = 29;
			charsWidth[7] = 37;
			charsWidth[8] = 36;
			charsWidth[9] = 7;
			charsWidth[10] = 27;
			charsWidth[11] = 36;
			charsWidth[12] = 28;
			charsWidth[13] = 42;
			charsWidth[14] = 35;
			charsWidth[15] = 42;
			charsWidth[16] = 34;
			charsWidth[17] = 43;
			charsWidth[18] = 34;
			charsWidth[19] = 34;
			charsWidth[20] = 37;
			charsWidth[21] = 36;
			charsWidth[22] = 39;
			charsWidth[23] = 55;
			charsWidth[24] = 36;
			charsWidth[25] = 35;
			charsWidth[26] = 34;
			charsWidth[27] = 40;
			charsWidth[28] = 40;
			charsWidth[29] = 40;
			charsWidth[30] = 40;
			charsWidth[31] = 40;
			charsWidth[32] = 40;
			charsWidth[33] = 37;
			charsWidth[34] = 37;
			charsWidth[35] = 36;
			charsWidth[36] = 30;
			charsWidth[37] = 30;
			charsWidth[38] = 29;
			charsWidth[39] = 29;
			charsWidth[40] = 13;
			charsWidth[41] = 13;
			charsWidth[42] = 21;
			charsWidth[43] = 20;
			charsWidth[44] = 28;
			charsWidth[45] = 35;
			charsWidth[46] = 36;
			charsWidth[47] = 42;
			charsWidth[48] = 42;
			charsWidth[49] = 42;
			charsWidth[50] = 42;
			charsWidth[51] = 42;
			charsWidth[52] = 36;
			charsWidth[53] = 36;
			charsWidth[54] = 36;
			charsWidth[55] = 36;
			charsWidth[56] = 35;
			charsWidth[57] = 34;
			charsWidth[58] = 34;
			charsWidth[59] = 34;
			charsWidth[60] = 34;
			charsWidth[61] = 36;
			charsWidth[62] = 35;
			charsWidth[63] = 29;
			charsWidth[64] = 30;
			charsWidth[65] = 33;
			charsWidth[66] = 34;
			charsWidth[67] = 42;
			charsWidth[68] = 22;
			charsWidth[69] = 57;
			charsWidth[70] = 24;
			charsWidth[71] = 36;
			charsWidth[72] = 28;
			charsWidth[73] = 48;
			charsWidth[74] = 43;
			charsWidth[75] = 14;
			charsWidth[76] = 14;
			charsWidth[77] = 18;
			charsWidth[78] = 18;
			charsWidth[79] = 14;
			charsWidth[80] = 14;
			charsWidth[81] = 5;
			charsWidth[82] = 57;
			charsWidth[83] = 20;
			charsWidth[84] = 33;
			charsWidth[85] = 31;
			charsWidth[86] = 33;
			charsWidth[87] = 33;
			charsWidth[88] = 9;
			charsWidth[89] = 12;
			charsWidth[90] = 10;
			charsWidth[91] = 12;
			charsWidth[92] = 7;
			charsWidth[93] = 13;
			charsWidth[94] = 20;
			charsWidth[95] = 10;
			charsWidth[96] = 26;
			charsWidth[97] = 18;
			charsWidth[98] = 36;
			charsWidth[99] = 33;
			charsWidth[100] = 31;
			charsWidth[101] = 27;
			charsWidth[102] = 32;
			charsWidth[103] = 32;
			charsWidth[104] = 35;
			charsWidth[105] = 32;
			charsWidth[106] = 31;
			charsWidth[107] = 31;
			charsWidth[108] = 31;
			charsWidth[109] = 31;
			charsWidth[110] = 68;
			charsWidth[111] = 42;
			charsWidth[112] = 26;
			charsWidth[113] = 9;
			charsWidth[114] = 24;

			break;

		// Copies the 22-pixel widths exactly but keeps spacing at 0, since spaceBetweenChar is
		// only raised inside the cases.
		default:
			charsWidth = new short[116];
			charsWidth[0] = 11;
			charsWidth[1] = 10;
			charsWidth[2] = 15;
			charsWidth[3] = 10;
			charsWidth[4] = 10;
			charsWidth[5] = 9;
			charsWidth[6] = 8;
			charsWidth[7] = 10;
			charsWidth[8] = 10;
			charsWidth[9] = 2;
			charsWidth[10] = 8;
			charsWidth[11] = 10;
			charsWidth[12] = 7;
			charsWidth[13] = 12;
			charsWidth[14] = 10;
			charsWidth[15] = 12;
			charsWidth[16] = 9;
			charsWidth[17] = 12;
			charsWidth[18] = 9;
			charsWidth[19] = 9;
			charsWidth[20] = 10;
			charsWidth[21] = 10;
			charsWidth[22] = 11;
			charsWidth[23] = 15;
			charsWidth[24] = 9;
			charsWidth[25] = 9;
			charsWidth[26] = 9;
			charsWidth[27] = 11;
			charsWidth[28] = 11;
			charsWidth[29] = 10;
			charsWidth[30] = 10;
			charsWidth[31] = 10;
			charsWidth[32] = 11;
			charsWidth[33] = 10;
			charsWidth[34] = 10;
			charsWidth[35] = 10;
			charsWidth[36] = 8;
			charsWidth[37] = 9;
			charsWidth[38] = 8;
			charsWidth[39] = 8;
			charsWidth[40] = 3;
			charsWidth[41] = 4;
			charsWidth[42] = 6;
			charsWidth[43] = 4;
			charsWidth[44] = 8;
			charsWidth[45] = 10;
			charsWidth[46] = 10;
			charsWidth[47] = 12;
			charsWidth[48] = 12;
			charsWidth[49] = 11;
			charsWidth[50] = 12;
			charsWidth[51] = 12;
			charsWidth[52] = 10;
			charsWidth[53] = 10;
			charsWidth[54] = 10;
			charsWidth[55] = 9;
			charsWidth[56] = 10;
			charsWidth[57] = 10;
			charsWidth[58] = 9;
			charsWidth[59] = 9;
			charsWidth[60] = 9;
			charsWidth[61] = 10;
			charsWidth[62] = 9;
			charsWidth[63] = 8;
			charsWidth[64] = 8;
			charsWidth[65] = 8;
			charsWidth[66] = 9;
			charsWidth[67] = 12;
			charsWidth[68] = 6;
			charsWidth[69] = 15;
			charsWidth[70] = 7;
			charsWidth[71] = 9;
			charsWidth[72] = 7;
			charsWidth[73] = 14;
			charsWidth[74] = 12;
			charsWidth[75] = 4;
			charsWidth[76] = 4;
			charsWidth[77] = 5;
			charsWidth[78] = 5;
			charsWidth[79] = 4;
			charsWidth[80] = 4;
			charsWidth[81] = 2;
			charsWidth[82] = 16;
			charsWidth[83] = 5;
			charsWidth[84] = 9;
			charsWidth[85] = 9;
			charsWidth[86] = 9;
			charsWidth[87] = 9;
			charsWidth[88] = 2;
			charsWidth[89] = 4;
			charsWidth[90] = 2;
			charsWidth[91] = 4;
			charsWidth[92] = 2;
			charsWidth[93] = 3;
			charsWidth[94] = 6;
			charsWidth[95] = 2;
			charsWidth[96] = 7;
			charsWidth[97] = 5;
			charsWidth[98] = 9;
			charsWidth[99] = 9;
			charsWidth[100] = 9;
			charsWidth[101] = 7;
			charsWidth[102] = 9;
			charsWidth[103] = 8;
			charsWidth[104] = 9;
			charsWidth[105] = 8;
			charsWidth[106] = 8;
			charsWidth[107] = 8;
			charsWidth[108] = 8;
			charsWidth[109] = 8;
			charsWidth[110] = 19;
			charsWidth[111] = 11;
			charsWidth[112] = 7;
			charsWidth[113] = 3;
			charsWidth[114] = 6;
			break;
		}

		// The fifth argument is the width of the first character, 'A', taken from the chosen
		// table: 4 for an 8-pixel image, 11 for a 22-pixel one or for the default.
		return new GFont( fontImg, characters, charsWidth, spaceBetweenChar, charsWidth[0]);
	}

	/**
	 * Same scheme for a 15-glyph set: digits, colon, slash, two letters and an asterisk. Tables
	 * allocate 16 slots and fill 0 to 14. Heights with a case are 7, 10, 13, 18, 20, 27, 31, 34,
	 * 41, 46, 52, 62 and 69; the default copies the 18-pixel widths with spacing 0.
	 */
	private static GFont createGFontGame( Image fontImg  ){
		char[] characters = {
				'0','1','2','3','4','5','6','7','8','9', ':','/', 'm', 'd', '*'
		};
		short[] charsWidth;
		short spaceBetweenChar = 0;


		// Exact match on height; a 24-pixel image, for example, has no case and takes default.
		switch( fontImg.getHeight() ){
		// Smallest game table; the colon at index 10 is 1 pixel wide and the last three glyphs are
		// 7 each.
		case 7:
			charsWidth = new short[16];
			charsWidth[0] = 4;
			charsWidth[1] = 4;
			charsWidth[2] = 4;
			charsWidth[3] = 4;
			charsWidth[4] = 5;
			charsWidth[5] = 4;
			charsWidth[6] = 4;
			charsWidth[7] = 4;
			charsWidth[8] = 5;
			charsWidth[9] = 4;
			charsWidth[10] = 1;
			charsWidth[11] = 4;
			charsWidth[12] = 7;
			charsWidth[13] = 7;
			charsWidth[14] = 7;

			break;
		case 10:
			charsWidth = new short[16];
			charsWidth[0] = 5;
			charsWidth[1] = 4;
			charsWidth[2] = 5;
			charsWidth[3] = 5;
			charsWidth[4] = 5;
			charsWidth[5] = 5;
			charsWidth[6] = 6;
			charsWidth[7] = 5;
			charsWidth[8] = 5;
			charsWidth[9] = 6;
			charsWidth[10] = 2;
			charsWidth[11] = 3;
			charsWidth[12] = 8;
			charsWidth[13] = 8;
			charsWidth[14] = 8;

			break;
		case 13:
			charsWidth = new short[16];
			charsWidth[0] = 7;
			charsWidth[1] = 7;
			charsWidth[2] = 7;
			charsWidth[3] = 7;
			charsWidth[4] = 8;
			charsWidth[5] = 7;
			charsWidth[6] = 7;
			charsWidth[7] = 7;
			charsWidth[8] = 8;
			charsWidth[9] = 8;
			charsWidth[10] = 3;
			charsWidth[11] = 6;
			charsWidth[12] = 12;
			charsWidth[13] = 11;
			charsWidth[14] = 12;

			break;
		// Spacing becomes 1 here and for 20 pixels, then 2 from 27 upward.
		case 18:
			spaceBetweenChar = 1;
			charsWidth = new short[16];
			charsWidth[0] = 9;
			charsWidth[1] = 9;
			charsWidth[2] = 9;
			charsWidth[3] = 10;
			charsWidth[4] = 10;
			charsWidth[5] = 9;
			charsWidth[6] = 10;
			charsWidth[7] = 10;
			charsWidth[8] = 10;
			charsWidth[9] = 10;
			charsWidth[10] = 4;
			charsWidth[11] = 8;
			charsWidth[12] = 16;
			charsWidth[13] = 14;
			charsWidth[14] = 16;

			break;
		case 20:
			spaceBetweenChar = 1;
			charsWidth = new short[16];
			charsWidth[0] = 10;
			charsWidth[1] = 10;
			charsWidth[2] = 11;
			charsWidth[3] = 11;
			charsWidth[4] = 12;
			charsWidth[5] = 11;
			charsWidth[6] = 11;
			charsWidth[7] = 11;
			charsWidth[8] = 11;
			charsWidth[9] = 11;
			charsWidth[10] = 4;
			charsWidth[11] = 9;
			charsWidth[12] = 17;
			charsWidth[13] = 16;
			charsWidth[14] = 18;

			break;
		case 27:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 14;
			charsWidth[1] = 13;
			charsWidth[2] = 15;
			charsWidth[3] = 15;
			charsWidth[4] = 16;
			charsWidth[5] = 15;
			charsWidth[6] = 15;
			charsWidth[7] = 14;
			charsWidth[8] = 14;
			charsWidth[9] = 14;
			charsWidth[10] = 5;
			charsWidth[11] = 11;
			charsWidth[12] = 22;
			charsWidth[13] = 21;
			charsWidth[14] = 23;

			break;
		case 31:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 15;
			charsWidth[1] = 14;
			charsWidth[2] = 15;
			charsWidth[3] = 15;
			charsWidth[4] = 17;
			charsWidth[5] = 16;
			charsWidth[6] = 15;
			charsWidth[7] = 16;
			charsWidth[8] = 16;
			charsWidth[9] = 15;
			charsWidth[10] = 5;
			charsWidth[11] = 11;
			charsWidth[12] = 24;
			charsWidth[13] = 21;
			charsWidth[14] = 25;

			break;
		case 34:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 17;
			charsWidth[1] = 15;
			charsWidth[2] = 17;
			charsWidth[3] = 18;
			charsWidth[4] = 19;
			charsWidth[5] = 17;
			charsWidth[6] = 16;
			charsWidth[7] = 17;
			charsWidth[8] = 17;
			charsWidth[9] = 16;
			charsWidth[10] = 5;
			charsWidth[11] = 13;
			charsWidth[12] = 27;
			charsWidth[13] = 24;
			charsWidth[14] = 28;

			break;
		case 41:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 20;
			charsWidth[1] = 18;
			charsWidth[2] = 20;
			charsWidth[3] = 20;
			charsWidth[4] = 22;
			charsWidth[5] = 21;
			charsWidth[6] = 20;
			charsWidth[7] = 21;
			charsWidth[8] = 20;
			charsWidth[9] = 20;
			charsWidth[10] = 6;
			charsWidth[11] = 16;
			charsWidth[12] = 32;
			charsWidth[13] = 30;
			charsWidth[14] = 34;

			break;
		case 46:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 22;
			charsWidth[1] = 19;
			charsWidth[2] = 22;
			charsWidth[3] = 23;
			charsWidth[4] = 25;
			charsWidth[5] = 23;
			charsWidth[6] = 22;
			charsWidth[7] = 22;
			charsWidth[8] = 22;
			charsWidth[9] = 22;
			charsWidth[10] = 7;
			charsWidth[11] = 18;
			charsWidth[12] = 36;
			charsWidth[13] = 33;
			charsWidth[14] = 38;

			break;
		case 52:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 25;
			charsWidth[1] = 22;
			charsWidth[2] = 26;
			charsWidth[3] = 26;
			charsWidth[4] = 27;
			charsWidth[5] = 25;
			charsWidth[6] = 25;
			charsWidth[7] = 25;
			charsWidth[8] = 25;
			charsWidth[9] = 25;
			charsWidth[10] = 7;
			charsWidth[11] = 20;
			charsWidth[12] = 40;
			charsWidth[13] = 37;
			charsWidth[14] = 43;

			break;
		case 62:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 30;
			charsWidth[1] = 26;
			charsWidth[2] = 30;
			charsWidth[3] = 30;
			charsWidth[4] = 33;
			charsWidth[5] = 30;
			charsWidth[6] = 29;
			charsWidth[7] = 30;
			charsWidth[8] = 30;
			charsWidth[9] = 30;
			charsWidth[10] = 9;
			charsWidth[11] = 23;
			charsWidth[12] = 48;
			charsWidth[13] = 44;
			charsWidth[14] = 52;

			break;

		// Widths and spacing match the 27-pixel case exactly, so a 69-pixel image is laid out with
		// those 27-pixel numbers.
		case 69:
			spaceBetweenChar = 2;
			charsWidth = new short[16];
			charsWidth[0] = 14;
			charsWidth[1] = 13;
			charsWidth[2] = 15;
			charsWidth[3] = 15;
			charsWidth[4] = 16;
			charsWidth[5] = 15;
			charsWidth[6] = 15;
			charsWidth[7] = 14;
			charsWidth[8] = 14;
			charsWidth[9] = 14;
			charsWidth[10] = 5;
			charsWidth[11] = 11;
			charsWidth[12] = 22;
			charsWidth[13] = 21;
			charsWidth[14] = 23;

			break;

		// Same widths as the 18-pixel case, but spacing stays 0 because only the cases raise it.
		default:
			charsWidth = new short[16];
			charsWidth[0] = 9;
			charsWidth[1] = 9;
			charsWidth[2] = 9;
			charsWidth[3] = 10;
			charsWidth[4] = 10;
			charsWidth[5] = 9;
			charsWidth[6] = 10;
			charsWidth[7] = 10;
			charsWidth[8] = 10;
			charsWidth[9] = 10;
			charsWidth[10] = 4;
			charsWidth[11] = 8;
			charsWidth[12] = 16;
			charsWidth[13] = 14;
			charsWidth[14] = 16;
			break;
		}

		// The fifth argument is the width of '0' from the chosen table, for example 9 at 18 pixels
		// or in the default.
		return new GFont( fontImg, characters, charsWidth, spaceBetweenChar, charsWidth[0]);
	}

	/**
	 * Digits-only font of ten glyphs. No case changes spaceBetweenChar, so spacing is always 0;
	 * each table has 11 slots with 0 to 9 filled. Heights with a case are 7, 10, 14, 19, 22, 29,
	 * 33, 37, 44, 49, 55, 66 and 74, and the default repeats the 14-pixel widths.
	 */
	private static GFont createGFontNumbers( Image fontImg  ){
		char[] characters = {
				'0','1','2','3','4','5','6','7','8','9'
		};
		short[] charsWidth;
		short spaceBetweenChar = 0;


		switch( fontImg.getHeight() ){
		// Smallest digit table; widths alternate between 6 and 7 pixels.
		case 7:
			charsWidth = new short[11];
			charsWidth[0] = 6;
			charsWidth[1] = 6;
			charsWidth[2] = 7;
			charsWidth[3] = 7;
			charsWidth[4] = 7;
			charsWidth[5] = 6;
			charsWidth[6] = 6;
			charsWidth[7] = 7;
			charsWidth[8] = 7;
			charsWidth[9] = 6;
			break;
		case 10:
			charsWidth = new short[11];
			charsWidth[0] = 8;
			charsWidth[1] = 7;
			charsWidth[2] = 8;
			charsWidth[3] = 8;
			charsWidth[4] = 9;
			charsWidth[5] = 9;
			charsWidth[6] = 8;
			charsWidth[7] = 8;
			charsWidth[8] = 9;
			charsWidth[9] = 8;
			break;
		case 14:
			charsWidth = new short[11];
			charsWidth[0] = 11;
			charsWidth[1] = 10;
			charsWidth[2] = 11;
			charsWidth[3] = 11;
			charsWidth[4] = 12;
			charsWidth[5] = 12;
			charsWidth[6] = 11;
			charsWidth[7] = 11;
			charsWidth[8] = 11;
			charsWidth[9] = 11;
			break;
		case 19:
			charsWidth = new short[11];
			charsWidth[0] = 14;
			charsWidth[1] = 13;
			charsWidth[2] = 14;
			charsWidth[3] = 15;
			charsWidth[4] = 16;
			charsWidth[5] = 15;
			charsWidth[6] = 15;
			charsWidth[7] = 14;
			charsWidth[8] = 15;
			charsWidth[9] = 14;
			break;
		case 22:
			charsWidth = new short[11];
			charsWidth[0] = 16;
			charsWidth[1] = 15;
			charsWidth[2] = 15;
			charsWidth[3] = 16;
			charsWidth[4] = 17;
			charsWidth[5] = 17;
			charsWidth[6] = 17;
			charsWidth[7] = 16;
			charsWidth[8] = 16;
			charsWidth[9] = 16;
			break;
		case 29:
			charsWidth = new short[11];
			charsWidth[0] = 21;
			charsWidth[1] = 20;
			charsWidth[2] = 21;
			charsWidth[3] = 21;
			charsWidth[4] = 24;
			charsWidth[5] = 21;
			charsWidth[6] = 21;
			charsWidth[7] = 21;
			charsWidth[8] = 21;
			charsWidth[9] = 21;
			break;
		case 33:
			charsWidth = new short[11];
			charsWidth[0] = 24;
			charsWidth[1] = 21;
			charsWidth[2] = 25;
			charsWidth[3] = 25;
			charsWidth[4] = 25;
			charsWidth[5] = 25;
			charsWidth[6] = 23;
			charsWidth[7] = 23;
			charsWidth[8] = 23;
			charsWidth[9] = 23;
			break;
		case 37:
			charsWidth = new short[11];
			charsWidth[0] = 26;
			charsWidth[1] = 23;
			charsWidth[2] = 27;
			charsWidth[3] = 26;
			charsWidth[4] = 29;
			charsWidth[5] = 27;
			charsWidth[6] = 26;
			charsWidth[7] = 26;
			charsWidth[8] = 27;
			charsWidth[9] = 26;
			break;

		case 44:
			charsWidth = new short[11];
			charsWidth[0] = 31;
			charsWidth[1] = 29;
			charsWidth[2] = 31;
			charsWidth[3] = 32;
			charsWidth[4] = 33;
			charsWidth[5] = 32;
			charsWidth[6] = 31;
			charsWidth[7] = 31;
			charsWidth[8] = 31;
			charsWidth[9] = 31;
			break;
		case 49:
			charsWidth = new short[11];
			charsWidth[0] = 35;
			charsWidth[1] = 32;
			charsWidth[2] = 35;
			charsWidth[3] = 35;
			charsWidth[4] = 37;
			charsWidth[5] = 35;
			charsWidth[6] = 35;
			charsWidth[7] = 34;
			charsWidth[8] = 34;
			charsWidth[9] = 35;
			break;
		case 55:
			charsWidth = new short[11];
			charsWidth[0] = 39;
			charsWidth[1] = 35;
			charsWidth[2] = 40;
			charsWidth[3] = 40;
			charsWidth[4] = 42;
			charsWidth[5] = 40;
			charsWidth[6] = 40;
			charsWidth[7] = 38;
			charsWidth[8] = 38;
			charsWidth[9] = 39;
			break;

		case 66:
			charsWidth = new short[11];
			charsWidth[0] = 47;
			charsWidth[1] = 43;
			charsWidth[2] = 47;
			charsWidth[3] = 48;
			charsWidth[4] = 50;
			charsWidth[5] = 48;
			charsWidth[6] = 46;
			charsWidth[7] = 46;
			charsWidth[8] = 46;
			charsWidth[9] = 46;
			break;
		case 74:
			charsWidth = new short[11];
			charsWidth[0] = 52;
			charsWidth[1] = 46;
			charsWidth[2] = 52;
			charsWidth[3] = 53;
			charsWidth[4] = 56;
			charsWidth[5] = 53;
			charsWidth[6] = 52;
			charsWidth[7] = 51;
			charsWidth[8] = 52;
			charsWidth[9] = 52;
			break;

		default:
			charsWidth = new short[11];
			charsWidth[0] = 11;
			charsWidth[1] = 10;
			charsWidth[2] = 11;
			charsWidth[3] = 11;
			charsWidth[4] = 12;
			charsWidth[5] = 12;
			charsWidth[6] = 11;
			charsWidth[7] = 11;
			charsWidth[8] = 11;
			charsWidth[9] = 11;
			break;

		}

		// Since spacing is fixed at 0, only the widths vary by height; the fifth argument is the
		// width of '0', for example 11 at 14 pixels or in the default.
		return new GFont( fontImg, characters, charsWidth, spaceBetweenChar, charsWidth[0]);
	}

	/**
	 * Loads the image for idx and hands it to that font's builder, which then reads the image
	 * height to pick widths. A filled slot makes the call a no-op, a missing image leaves the slot
	 * null for a retry, and an index outside 0 to 2 throws at the first array read.
	 */
	public static void loadGFont( int idx ){
		if( resGFonts[idx] == null ){
			Image gFontImage;

			switch( idx ) {
			case GFONT_GAME: 
				gFontImage = createImage( graphicsBaseDir + "fontGame.png" );
				// Each builder calls fontImg.getHeight() before anything else, so it must never
				// receive null; this test is what keeps a missing font file from throwing.
				if( gFontImage != null ){
					resGFonts[idx] = createGFontGame(gFontImage);
				}
				break;
			case GFONT_NUMBERS: 
				gFontImage = createImage( graphicsBaseDir + "fontLevel.png" );
				if( gFontImage != null ){
					resGFonts[idx] = createGFontNumbers(gFontImage);
				}
				break;
			case GFONT_MNU: 
				gFontImage = createImage( graphicsBaseDir + "fnt.png" );
				if( gFontImage != null ){
					resGFonts[idx] = createGFontMenu(gFontImage);
				}
				break;

			}

		}
	}

	/**
	 * Drops the cached font so the next loadGFont reads the file again; an index outside 0 to 2
	 * throws.
	 */
	public static void freeGFont( int idx ){
		resGFonts[idx] = null;
	}

	/**
	 * Calls loadGFont for each listed index in order; already loaded fonts are skipped by its null
	 * check.
	 */
	public static void loadGFonts( int[] a ){
		for( int i=0 ; i<a.length ; ++i ) {
			loadGFont( a[ i ] );
		}
	}

	/**
	 * Nulls each listed slot directly; an out-of-range entry throws and leaves the fonts listed
	 * after it loaded.
	 */
	public static void freeGFonts( int[] a ){
		for( int i=0 ; i<a.length ; ++i ) {
			resGFonts[a[ i ]] = null;
		}

	}

	/**
	 * Sets the text prefix, so "de" gives "/lang/de/", and sets sysFont true for exactly "ru" or
	 * "cn" and false for any other code. The match is case-sensitive, so "RU" gives false. A null
	 * language throws NullPointerException at equals, after langDir has already become
	 * "/lang/null/". Bundles loaded earlier keep their text until loadText runs again.
	 */
	public static void initLangDirs( String language ) {

		langDir = "/lang/" + language + "/";
		if( language.equals("ru") || language.equals("cn")){
			sysFont = true;
		} else {
			sysFont = false;
		}
	}

	/**
	 * Unlike the other loaders it has no already-loaded check, so each call builds a new
	 * ResourceBundle from the file under langDir and replaces the slot; this is how a call after
	 * initLangDirs picks up the new language. Only TEXT_MAIN maps to a file, and any other value
	 * cannot be stored, since resTexts has a single slot.
	 */
	public static void loadText( int text ) {
		String path = null;

		switch( text ) {

		case TEXT_MAIN:	path = langDir + "m.csr"; break;

		}

		// The midlet singleton is passed with the path, so MainMidlet.singleton must already be
		// set when text is first loaded.
		resTexts[text] = new ResourceBundle( MainMidlet.singleton, path );
	}

	public static void freeText( int text ) {
		// Drops the bundle; only index 0 is valid, any other value throws
		// ArrayIndexOutOfBoundsException.
		resTexts[text] = null;
	}
}
