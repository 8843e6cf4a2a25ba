/*
 * Runs one level of an 8 by 8 match-three board: it holds the jewels, turns cursor and pointer
 * input into animated swaps, clears lines of three or more with their bonus effects, refills
 * columns from the top and decides win or loss per mode. The host calls restartGame, then update
 * each frame with the elapsed milliseconds, and paint. A status value drives the flow from the
 * opening drop through READY, SWAP, DESTROY and FALL back to READY, with swap-back, escape steps
 * and two end states. Cells are numbered 0 to 63 row by row from the top left.
 */
package sk.minotra.jewelexplosion;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.fx.SoundManager;
import sk.minotra.jewelexplosion.rms.RMSHandler;
import sk.minotra.jewelexplosion.util.Particles;
import sk.minotra.jewelexplosion.util.RandomNum;
import sk.minotra.jewelexplosion.util.Rectangle;

/**
 * Acts as an RMSHandler: save and load stream the game state in one fixed order, so a level in
 * progress can be stored and resumed.
 */
public class Game implements RMSHandler {

    /**
     * Mode ids passed to restartGame and kept in gameMode; the per-mode switches in
     * initLevelVariables, initModeVariables, updateTime and updateStatusFall branch on them.
     */
    public static final int MODE_MOVES = 0;
    public static final int MODE_TIME_ATTACK = 1;
    public static final int MODE_ESCAPE = 2;
    public static final int MODE_FALL = 3;
    public static final int MODE_MIXED_TIME_AND_BLOCKS = 4;
    public static final int MODE_BLOCK = 5;
    public static final int MODE_MIXED_TIME_AND_ESCAPE = 6;
    public static final int MODE_MIXED_TIME_AND_MOVES = 7;
    public static final int MODE_MIXED = 8;
    public static final int MODE_ENDLESS = 20;
    public static final int MODE_ACTION = 60;
    /**
     * Loss reasons stored by setLoseMode when a game ends and returned by getLoseMode; 0 means no
     * reason has been recorded since restartGame.
     */
    public static final int LOSE_OUT_OF_MOVES = 1;
    public static final int LOSE_OUT_OF_OPTIONS = 2;
    public static final int LOSE_OUT_OF_TIME = 3;
    public static final int LOSE_BUBBLE_ESCAPED = 4;
    public static final int LOSE_SCORE = 5;
    public static int lose = 0;
    public static int lc;
    /**
     * When true while the mode is MODE_BLOCK, each cleared cell also throws nine plain-coloured
     * particles on top of its usual burst; this class only reads the flag.
     */
    public static boolean blockChecker = false;
    /**
     * Set to true by showHint whenever it is called, in any status; this class never clears it.
     */
    public static boolean bhint = false;
    /**
     * Count toward progressSecondaryFinal: raised when an escape bonus is cleared and when a fall
     * bonus drops off the bottom row. getProgresText shows the pair, and initModeVariables resets
     * it in the escape, fall and mixed time-and-escape modes.
     */
    public static int progressSecondary;
    /**
     * Cell suggested by the last getMovesCount pass, or -1 when that pass found no move; showHint
     * moves the cursor there and getGameOverMessage tests it for -1.
     */
    public int hint;
    /**
     * Values of status, the state update dispatches on; apart from restartGame and load, it is
     * changed only through setStatus.
     */
    private static final int STATUS_INITLEVEL = 0;
    private static final int STATUS_FALL = 1;
    private static final int STATUS_READY = 2;
    private static final int STATUS_SWAP = 3;
    private static final int STATUS_SWAPBACK = 4;
    private static final int STATUS_DESTROY = 5;
    private static final int STATUS_LEVELDONE = 6;
    private static final int STATUS_GAMEOVER = 7;
    private static final int STATUS_ESCAPESWAP = 8;
    /**
     * Multiplied by 10, 20 or 50 for the bomb, cross and spectrum bonuses still on the board when
     * getResidueScore and setStatus total them.
     */
    private static final int SCOREPERJEWEL = 5;
    /**
     * The board is one row-major array of 64 cells; row 0 is the top, where refilled jewels enter.
     */
    public static final int JEWELSCOUNT = 8 * 8;
    public static final int JEWELSINROW = 8;
    /**
     * Set by initLevelVariables from mode and level: in the timed tiers level 1 gives 300, level 2
     * gives 150, level 4 gives 225 and level 8 gives 350, while the escape, fall, endless and two
     * mixed modes set 0.
     */
    private static int TIMEPERJEWEL;
    /**
     * Board rectangle in screen pixels, rebuilt by restartGame to centre the grid; tap mapping,
     * particle origins and the draw positions in paint are measured from it.
     */
    public static Rectangle rectGameArea;


    /**
     * The 64 jewels of the board; cells swap by exchanging references, and a cleared jewel object
     * is reset and reused at the top of its column.
     */
    private Jewel[] jewels = new Jewel[JEWELSCOUNT];
    /**
     * One slot per column for a fall-bonus jewel that has left the bottom row; it is stepped by
     * updateFall and drawn over the bottom cell without the board clip until it is one and a half
     * blocks down, then dropped.
     */
    private Jewel[] fallBonus = new Jewel[JEWELSINROW];
    private int totalColors;
    /**
     * Milliseconds played, counted by updateTime only for frames under a second; getTimeInSec
     * truncates it for the end-of-time checks.
     */
    private long timeElapsed; // ms
    /**
     * Main progress counter whose meaning depends on the mode: remaining milliseconds in the timed
     * modes, time until the next escape step in the escape modes, otherwise a start value;
     * getProgresRate scales it against progressMainFinal.
     */
    private long progressMain;
    /**
     * Full value of progressMain for the level, set in initLevelVariables before initModeVariables
     * reads it.
     */
    private long progressMainFinal;
    private int progressSecondaryFinal;
    /**
     * Cursor cell; it starts at 27, row 3 column 3, and while a jewel is dragged it follows that
     * jewel to its new cell.
     */
    private int selectorPos;
    /**
     * Selector animation frame, stepped 0 to 3 by update while dragging and held at 1 otherwise.
     */
    private int selectorFrame;
    /**
     * Neighbour cell of the current swap; after a move method it is the cell the dragged jewel
     * left.
     */
    private int swappedPos;
    /**
     * When true, the next direction or neighbour tap swaps the jewel under the cursor instead of
     * moving the cursor; updateStatusSwap clears it once the swap settles.
     */
    private boolean isDragged;
    /**
     * Set by updateStatusFinishLevel when the end-of-level drop has left the board; from then
     * update does nothing and isGameOver or isLevelDone can report.
     */
    private boolean isFinishedScreen;
    private int gameMode;
    private int gameLevel;
    private int status;
    private int score;
    /**
     * Cascade multiplier: reset to 1 when READY is reached, raised by one for each refill wave in
     * updateStatusDestroy, and read by addScore.
     */
    private int multiplicator;
    /**
     * Marks that the hint penalty has been charged; getMovesCount clears it and runs each time
     * READY is reached, so one penalty is taken per waiting phase.
     */
    private boolean penalty;
    /**
     * Set on reaching READY and cleared by swapEscapeGems, so in escape mode updateStatusFall
     * starts at most one escape step per READY phase.
     */
    private boolean allowEscapeSwap;
    /**
     * Ceiling for random bonus spawning: the chance of a new escape or fall bonus is
     * (maxSpecialGems - count) * 100 / maxSpecialGems percent.
     */
    private int maxSpecialGems;
    private int loseMode = 0;
    /**
     * Milliseconds carried between frames so jewels advance in fixed 50 ms steps in updateJewels.
     */
    public int synchro;
    private boolean block = false, ecs = false, down = false, goodScore = false;
    /**
     * Parts of the score kept apart: scoreBomb takes the leftover bonus value at the end, scoreEsc
     * 250 per cleared escape bonus and scoreDown 250 per fall bonus that drops out.
     */
    private int scoreBomb;
    private int scoreEsc;
    private int scoreDown;

    /**
     * Builds a fresh level: copies the arguments, resets counters and the Block, Flame and
     * Particles layers, sets mode targets, fills the board and starts every jewel above the board
     * so the first drop cascades in. initLevelVariables must run before initModeVariables, which
     * reads progressMainFinal, and initModeVariables must run after the jewels exist, since it
     * puts bonuses on them.
     */
    public void restartGame(int mode, int lev, int scr, int totalCol) {

        gameMode = mode;
        gameLevel = lev;
        score = scr;
        penalty = false;
        loseMode = 0;
        selectorFrame = 1;
        totalColors = totalCol;

        // Centres the board: with a 240 by 320 screen and 30 pixel blocks the board is 240 square
        // at x 0 and y (320 - 240) / 2 = 40.
        rectGameArea = new Rectangle((MainCanvas.WIDTH - (JEWELSINROW * Jewel.BLOCKSIZE)) >> 1,
                (MainCanvas.HEIGHT - (JEWELSINROW * Jewel.BLOCKSIZE)) >> 1,
                JEWELSINROW * Jewel.BLOCKSIZE, JEWELSINROW * Jewel.BLOCKSIZE);


        synchro = 0;
        // Cell 27 is row 3, column 3, near the middle of the board.
        selectorPos = 27;
        isDragged = false;
        timeElapsed = 0;
        status = STATUS_INITLEVEL;
        isFinishedScreen = false;
        multiplicator = 1;
        hint = -1;
        // Clears the block layer, the flames and the particles left from an earlier level before
        // any new effects are made.
        Block.reset();
        Flame.reset();
        Particles.resetParticles();

        System.out.println("tu som velmi rychlo sa dostal _1");
        initLevelVariables();

        // init gems and cascade
        int delta = -JEWELSINROW * Jewel.BLOCKSIZE;
        // Fills cells in index order. validatePosition looks only at the two cells above and the
        // two to the left, which already hold jewels, so redrawing the colour until it passes
        // keeps any cell from completing a line of three with the cells before it.
        for (int i = 0; i < JEWELSCOUNT; i++) {

            // The first eight passes also empty the per-column fall-bonus slots.
            if (i < JEWELSINROW) {
                fallBonus[i] = null;
            }
            jewels[i] = new Jewel();
            do {
                jewels[i].setColor(RandomNum.getRandomUInt(totalColors));
            } while (!validatePosition(i));
            // Downward acceleration used for the opening drop.
            jewels[i].setAccY(256);
            // Only the bottom row gets its start height here: one board height above its cell plus
            // a random extra of up to two blocks; the rows above are set after the loop because
            // each depends on the row below.
            if (i >= JEWELSCOUNT - JEWELSINROW) {
                jewels[i].setDeltaY(delta - RandomNum.getRandomUInt(2 * Jewel.BLOCKSIZE));
            }
        }

        // Runs once every cell holds a jewel, since the escape and fall modes place a bonus on a
        // random bottom or top cell.
        initModeVariables();

        // Walks upward from row 6 to row 0, starting each jewel higher than the one below it by a
        // random amount of up to two blocks, so each column arrives bottom jewel first and the top
        // row starts highest, which is the row updateStatusInitLevel watches.
        for (int i = JEWELSCOUNT - JEWELSINROW - 1; i >= 0; i--) {
            jewels[i].setDeltaY(jewels[i + JEWELSINROW].getDeltaY() - RandomNum.getRandomUInt(2 * Jewel.BLOCKSIZE));
        }

        scoreBomb = 0;
        scoreEsc = 0;
        scoreDown = 0;
        block = false;
        ecs = false;
        down = false;
        System.out.println("tu som velmi rychlo sa dostal");
    }

    /**
     * Sets the level's targets from the mode and the Level values: progressMainFinal,
     * TIMEPERJEWEL, the bonus ceiling and secondary goal, and in block modes the block layout.
     * Level.time is compared with whole seconds elsewhere and is stored here as milliseconds.
     */
    private void initLevelVariables() {

        switch (gameMode) {

            case Game.MODE_MOVES:

                progressMainFinal = Level.moves;
                break;
            case Game.MODE_TIME_ATTACK:

                progressMainFinal = Level.time * 1000L;

                // Four level tiers: levels 1 and 2 give 300 and 150, levels 3 and 4 give 300 and
                // 225, levels 5 and 6 give 400 and 300, and from level 7 it drops 50 a level from
                // 400, so level 9 gives 300.
                if (gameLevel > 6) {
                    TIMEPERJEWEL = 400 - ((gameLevel - 7) * 50);
                } else if (gameLevel > 4) {
                    TIMEPERJEWEL = 400 - ((gameLevel - 5) * 100);
                } else if (gameLevel > 2) {
                    TIMEPERJEWEL = 300 - ((gameLevel - 3) * 75);
                } else {
                    TIMEPERJEWEL = 300 - ((gameLevel - 1) * 150);
                }
                break;
            case Game.MODE_ESCAPE:

                // The bonus ceiling sits four above the goal: 6 escaped jewels allow up to 10
                // escape bonuses.
                maxSpecialGems = (Level.escapedJewels) + 4;
                TIMEPERJEWEL = 0;
                // Milliseconds between escape steps, half a second per required jewel: 6 jewels
                // give 3000 ms.
                progressMainFinal = (Level.escapedJewels * 1000) / 2;
                progressSecondaryFinal = Level.escapedJewels;
                break;
            case Game.MODE_FALL:

                // Same pattern for fall bonuses: a ceiling four above Level.diamondsCount, with
                // the move limit as the main value.
                maxSpecialGems = Level.diamondsCount + 4;
                TIMEPERJEWEL = 0;
                progressMainFinal = Level.moves;
                progressSecondaryFinal = Level.diamondsCount;
                break;
            case Game.MODE_MIXED_TIME_AND_BLOCKS:

                TIMEPERJEWEL = 0;
                progressMainFinal = Level.time * 1000L;
                lc = gameLevel;
                // Lays out the block layer for this level number; Block.count, destroy and
                // getValue read it later.
                Block.createBlockShape(gameLevel);
                break;
            case Game.MODE_BLOCK:
                progressMainFinal = Level.moves;
                lc = gameLevel;
                Block.createBlockShape(gameLevel);
                break;
            case Game.MODE_MIXED_TIME_AND_ESCAPE:

                maxSpecialGems = (Level.escapedJewels) + 4;
                TIMEPERJEWEL = 0;
                // A fixed 3000 ms between escape steps, whatever the goal.
                progressMainFinal = 3000;
                progressSecondaryFinal = Level.escapedJewels;
                break;
            case Game.MODE_MIXED_TIME_AND_MOVES:
                progressMainFinal = Level.time * 1000L;
                if (gameLevel > 6) {
                    TIMEPERJEWEL = 400 - ((gameLevel - 7) * 50);
                } else if (gameLevel > 4) {
                    TIMEPERJEWEL = 400 - ((gameLevel - 5) * 100);
                } else if (gameLevel > 2) {
                    TIMEPERJEWEL = 300 - ((gameLevel - 3) * 75);
                } else {
                    TIMEPERJEWEL = 300 - ((gameLevel - 1) * 150);
                }
                break;
            case Game.MODE_MIXED:

                progressMainFinal = Level.time * 1000L;
                if (gameLevel > 6) {
                    TIMEPERJEWEL = 400 - ((gameLevel - 7) * 50);
                } else if (gameLevel > 4) {
                    TIMEPERJEWEL = 400 - ((gameLevel - 5) * 100);
                } else if (gameLevel > 2) {
                    TIMEPERJEWEL = 300 - ((gameLevel - 3) * 75);
                } else {
                    TIMEPERJEWEL = 300 - ((gameLevel - 1) * 150);
                }
                break;
            case Game.MODE_ENDLESS:
                TIMEPERJEWEL = 0;
                // The main value grows with the square of level plus two: level 1 gives 9 * 500 =
                // 4500, level 3 gives 25 * 500 = 12500.
                progressMainFinal = (gameLevel + 2) * 500 * (gameLevel + 2);
                break;
            case Game.MODE_ACTION:
                // Action mode sets both values by tier: levels 1 to 6 give 120000, 110000, 110000,
                // 100000, 100000 and 90000 ms, and from level 7 the time falls 5000 a level, so
                // level 8 gives 85000.
                if (gameLevel > 6) {
                    progressMainFinal = 90000 - ((gameLevel - 7) * 5000);
                    TIMEPERJEWEL = 400 - ((gameLevel - 7) * 50);
                } else if (gameLevel > 4) {
                    progressMainFinal = 100000 - ((gameLevel - 5) * 10000);
                    TIMEPERJEWEL = 400 - ((gameLevel - 5) * 100);
                } else if (gameLevel > 2) {
                    progressMainFinal = 110000 - ((gameLevel - 3) * 10000);
                    TIMEPERJEWEL = 300 - ((gameLevel - 3) * 75);
                } else {
                    progressMainFinal = 120000 - ((gameLevel - 1) * 10000);
                    TIMEPERJEWEL = 300 - ((gameLevel - 1) * 150);
                }
                break;
        }
    }

    /**
     * Sets the starting progress and places the first mode bonus: counters that rise start at 0,
     * countdowns start at progressMainFinal, and action mode starts half full.
     */
    private void initModeVariables() {
        switch (gameMode) {
            case Game.MODE_MOVES:

                progressMain = 0;
                break;
            case Game.MODE_TIME_ATTACK:
                progressMain = progressMainFinal;
                break;
            case Game.MODE_ESCAPE:

                progressMain = progressMainFinal;
                // One random bottom-row cell becomes the first escape bonus.
                jewels[RandomNum.getRandomUInt(JEWELSINROW) + (JEWELSCOUNT - JEWELSINROW)].setBonus(Jewel.BONUS_ESCAPE);
                progressSecondary = 0;
                break;
            case Game.MODE_FALL:

                // One random top-row cell becomes the first fall bonus; the case then falls
                // through to start the move counter full.
                jewels[RandomNum.getRandomUInt(JEWELSINROW)].setBonus(Jewel.BONUS_FALL);
                progressSecondary = 0;
                // falls through
            case Game.MODE_MIXED_TIME_AND_BLOCKS:
                progressMain = progressMainFinal;
                break;
            case Game.MODE_BLOCK:

                progressMain = 0;
                break;
            case Game.MODE_MIXED_TIME_AND_ESCAPE:

                progressMain = 0;
                progressSecondary = 0;
                break;
            case Game.MODE_MIXED_TIME_AND_MOVES:
                progressMain = progressMainFinal;
                break;
            case Game.MODE_ENDLESS:
                progressMain = 0;
                break;
            case Game.MODE_ACTION:
                // Starts at half the level time, so action level 1 starts with 60000 of its
                // 120000.
                progressMain = (progressMainFinal / 2);
                break;
        }
    }

    /**
     * Returns false when cell i would finish a vertical line with the two cells above it or a
     * horizontal line with the two to its left, each colour-bearing and of its colour. Cells below
     * or to the right are not tested, which is enough while cells are filled in index order. For i
     * = 18 it compares with 10 and 2, then with 17 and 16; a row or column below 2 skips that
     * half.
     */
    private boolean validatePosition(int i) {
        // vertical line || horizontal line
        return !((
                i / JEWELSINROW > 1 && jewels[i].isColorDepended() && jewels[i].getColor() == jewels[i - JEWELSINROW].getColor() && jewels[i - JEWELSINROW].isColorDepended() && jewels[i].getColor() == jewels[i - (JEWELSINROW + JEWELSINROW)].getColor() && jewels[i - (JEWELSINROW + JEWELSINROW)].isColorDepended())
                || (i % JEWELSINROW > 1 && jewels[i].isColorDepended() && jewels[i].getColor() == jewels[i - 1].getColor() && jewels[i - 1].isColorDepended() && jewels[i].getColor() == jewels[i - 2].getColor() && jewels[i - 2].isColorDepended()));
    }

    /**
     * Acts in READY, DESTROY or FALL and ignores the top row. Without drag it moves the cursor up
     * one row; with drag it swaps the cursor jewel with the one above, leaves the cursor on the
     * moved jewel and the partner on the cell it left, and enters SWAP. From 27: partner 19, swap,
     * cursor 19, partner 27.
     */
    public void moveUp() {
        if ((status == STATUS_READY || status == STATUS_DESTROY || status == STATUS_FALL)
                && selectorPos >= JEWELSINROW) {

            if (isDragged) {
                swappedPos = selectorPos - JEWELSINROW;
                swap(selectorPos, swappedPos);
                selectorPos -= JEWELSINROW;
                swappedPos += JEWELSINROW;
                setStatus(STATUS_SWAP);
                // Marks a pending move: destroyJewelOnPosition counts it into moveCounter at the
                // first clear, and updateStatusSwap clears it if the swap is undone.
                MainCanvas.moveCheck = true;
            } else {
                selectorPos -= JEWELSINROW;
            }
        }
    }

    /**
     * Mirror of moveUp for the row below; the bottom row, cells 56 to 63, is ignored.
     */
    public void moveDown() {
        if ((status == STATUS_READY || status == STATUS_DESTROY || status == STATUS_FALL) && selectorPos < JEWELSCOUNT - JEWELSINROW) {
            if (isDragged) {
                swappedPos = selectorPos + JEWELSINROW;
                swap(selectorPos, swappedPos);
                selectorPos += JEWELSINROW;
                swappedPos -= JEWELSINROW;
                setStatus(STATUS_SWAP);
                MainCanvas.moveCheck = true;
            } else {
                selectorPos += JEWELSINROW;
            }
        }
    }

    /**
     * Mirror of moveUp for the left neighbour; column 0 is ignored, so the cursor does not wrap to
     * the row above.
     */
    public void moveLeft() {
        if ((status == STATUS_READY || status == STATUS_DESTROY || status == STATUS_FALL) && selectorPos % JEWELSINROW > 0) {
            if (isDragged) {
                swappedPos = selectorPos - 1;
                swap(selectorPos, swappedPos);
                selectorPos--;
                swappedPos++;
                setStatus(STATUS_SWAP);
                MainCanvas.moveCheck = true;
            } else {
                selectorPos--;
            }
        }
    }

    /**
     * Mirror of moveUp for the right neighbour; column 7 is ignored.
     */
    public void moveRight() {
        if ((status == STATUS_READY || status == STATUS_DESTROY || status == STATUS_FALL) && selectorPos % JEWELSINROW < 7) {

            if (isDragged) {
                swappedPos = selectorPos + 1;
                swap(selectorPos, swappedPos);
                selectorPos++;
                swappedPos--;
                setStatus(STATUS_SWAP);
                MainCanvas.moveCheck = true;
            } else {
                selectorPos++;
            }
        }
    }

    /**
     * Exchanges two neighbouring jewels with animation: each jewel gets an offset pointing back to
     * the cell it came from and a velocity of the opposite sign, then the references are swapped.
     * Swapping 27 with 19 gives the jewel that ends at 19 a dy of one block, so it is drawn at 27
     * and moves up. Pairs that differ by neither 1 nor 8 leave the board unchanged; callers check
     * row and column edges themselves.
     */
    private void swap(int firstPos, int secondPos) {

        int dx = 0, dy = 0, vx = 0, vy = 0;

        if (secondPos == firstPos - JEWELSINROW) {
            dy = Jewel.BLOCKSIZE;
            vy = -Jewel.MOVE_VELOCITY;
        } else if (secondPos == firstPos + JEWELSINROW) {
            dy = -Jewel.BLOCKSIZE;
            vy = Jewel.MOVE_VELOCITY;
        } else if (secondPos == firstPos - 1) {
            dx = Jewel.BLOCKSIZE;
            vx = -Jewel.MOVE_VELOCITY;
        } else if (secondPos == firstPos + 1) {
            dx = -Jewel.BLOCKSIZE;
            vx = Jewel.MOVE_VELOCITY;
        } else {
            return;
        }

        jewels[firstPos].setDeltaX(dx);
        jewels[firstPos].setDeltaY(dy);
        jewels[firstPos].setVelX(vx);
        jewels[firstPos].setVelY(vy);
        jewels[secondPos].setDeltaX(-dx);
        jewels[secondPos].setDeltaY(-dy);
        jewels[secondPos].setVelX(-vx);
        jewels[secondPos].setVelY(-vy);

        // swap Objects
        Jewel gb = jewels[firstPos];
        jewels[firstPos] = jewels[secondPos];
        jewels[secondPos] = gb;

        // Jewels using the rotating resource play one animation run after being swapped.
        if (jewels[firstPos].getResource() == Jewel.RES_ROTATE) {
            jewels[firstPos].startAnimation(1);
        }
        if (jewels[secondPos].getResource() == Jewel.RES_ROTATE) {
            jewels[secondPos].startAnimation(1);
        }
    }

    /**
     * Toggles drag mode, but only in READY; dropping also resets the selector frame.
     */
    public void DragOrDrop() {
        if (status == STATUS_READY) {
            isDragged = !isDragged;
            if (!isDragged) {
                selectorFrame = 1;
            }
        }
    }

    /**
     * Gives the cursor jewel a cross bonus, which clears its row and column when the jewel is
     * destroyed.
     */
    public void bomb() {
        jewels[selectorPos].setBonus(Jewel.BONUS_CROSS);
    }


    /**
     * Maps a tap to a cell and acts in READY, DESTROY or FALL. x and y are made board-relative, y
     * one pixel higher, and divided by the cell size: with the board at x 0, 30 pixel cells and x
     * = 95, the column is 3. While dragging, a tap on one of the four neighbours swaps through the
     * move methods; any other tap moves the cursor there.
     */
    public void pointerPressed(int x, int y) {
        if (status == STATUS_READY || status == STATUS_DESTROY || status == STATUS_FALL) {
            int xPos = x - rectGameArea.x, yPos = (y - 1) - rectGameArea.y;
            xPos /= rectGameArea.width / JEWELSINROW;
            yPos /= rectGameArea.height / JEWELSINROW;
            int pointedPos = JEWELSINROW * yPos + xPos;

            if (isDragged) {
                if (selectorPos == pointedPos - 1) {
                    moveRight();
                } else if (selectorPos == pointedPos + 1) {
                    moveLeft();
                } else if (selectorPos == pointedPos - JEWELSINROW) {
                    moveDown();
                } else if (selectorPos == pointedPos + JEWELSINROW) {
                    moveUp();
                } else {
                    selectorPos = pointedPos;
                }
            } else {
                selectorPos = pointedPos;
            }

            // A tap in READY arms dragging, so a later tap on a neighbour swaps; when this tap
            // just started a swap, status is already SWAP and drag is not re-armed.
            if (status == STATUS_READY) {
                isDragged = true;
            }
        }
    }

    public int getMode() {
        return gameMode;
    }

    public int getLevel() {
        return gameLevel;
    }

    public int getScore() {
        return score;
    }

    public int getBombScore() {
        return scoreBomb;
    }

    public int getEscScore() {
        return scoreEsc;
    }

    public int getDownScore() {
        return scoreDown;
    }

    /**
     * Whole seconds, truncated: 59999 ms gives 59; the end-of-time checks compare this value with
     * Level.time.
     */
    public int getTimeInSec() {
        return (int) (timeElapsed / 1000L);
    }

    /**
     * Fixed-point ratio on a 0 to 256 scale: 30000 left of 60000 gives 128.
     */
    public int getProgresRate() {
        return (int) ((progressMain << 8) / progressMainFinal);
    }

    /**
     * Shown as "3/10" with three of ten secondary goals done.
     */
    public String getProgresText() {
        return Integer.toString(progressSecondary) + '/' + Integer.toString(progressSecondaryFinal);
    }

    /**
     * True only after the end drop has finished, not as soon as the status changes.
     */
    public boolean isGameOver() {
        return isFinishedScreen && status == STATUS_GAMEOVER;
    }

    public boolean isLevelDone() {
        return isFinishedScreen && status == STATUS_LEVELDONE;
    }

    /**
     * Frame step, given the milliseconds since the last frame. Jewels move first so the status
     * handlers see updated positions, then the handler for the current status runs, then particles
     * and flames advance. The clock runs only in the playing statuses, not during the opening drop
     * or the end states, and nothing runs once the finish screen is set.
     */
    public void update(long lastRunLenght) {

        if (isFinishedScreen) {
            return;
        }

        this.updateJewels(lastRunLenght);


        if (isDragged) {
            // Cycles 0, 1, 2, 3 while a jewel is held.
            selectorFrame = (selectorFrame + 1) % 4;
        } else {
            selectorFrame = 1;
        }

        switch (status) {
            // The opening drop also runs the fall handler, so a settled board is checked for lines
            // in the same frame it becomes ready.
            case STATUS_INITLEVEL:
                this.updateStatusInitLevel();
                this.updateStatusFall();
                break;
            case STATUS_FALL:
                this.updateStatusFall();
                this.updateTime(lastRunLenght);
                break;
            case STATUS_READY:

                this.updateTime(lastRunLenght);
                break;
            case STATUS_DESTROY:
                this.updateStatusDestroy();
                this.updateTime(lastRunLenght);
                break;
            case STATUS_SWAP:
                this.updateStatusSwap();
                this.updateTime(lastRunLenght);
                break;
            case STATUS_SWAPBACK:
                this.updateStatusSwapBack();
                this.updateTime(lastRunLenght);
                break;
            case STATUS_LEVELDONE:
            case STATUS_GAMEOVER:
                this.updateStatusFinishLevel();
                break;
            // An escape step reuses updateStatusSwap to clear any line at the cursor pair once it
            // settles; its swap-back branch needs SWAP, so it undoes nothing here.
            case STATUS_ESCAPESWAP:
                this.updateStatusSwap();
                this.updateStatusEscapeSwap();
                this.updateTime(lastRunLenght);
                break;
        }

        // update Particles and Flames
        Particles.update();
        Flame.update();
    }

    /**
     * Adds the frame time to timeElapsed and, in the timed modes, counts it off progressMain;
     * escape mode counts only while READY, SWAP or SWAPBACK, so its timer waits during clears and
     * falls. When progressMain goes below zero, the per-mode branch decides between an escape
     * step, a win, a loss and a return to READY.
     */
    private void updateTime(long lastRunLenght) {

        // frames of a second or longer are not counted
        if (lastRunLenght < 1000L) {
            timeElapsed += lastRunLenght;

            // Included: time attack, action, escape and the three mixed timed modes; the moves,
            // fall, block, mixed and endless modes never count down here.
            if ((gameMode == Game.MODE_TIME_ATTACK || gameMode == Game.MODE_ACTION || gameMode == Game.MODE_ESCAPE
                    || gameMode == Game.MODE_MIXED_TIME_AND_MOVES
                    || gameMode == Game.MODE_MIXED_TIME_AND_BLOCKS
                    || gameMode == Game.MODE_MIXED_TIME_AND_ESCAPE)
                    && (gameMode == Game.MODE_ESCAPE
                    && (status == STATUS_READY || status == STATUS_SWAP || status == STATUS_SWAPBACK) || gameMode != Game.MODE_ESCAPE)) {
                progressMain -= lastRunLenght;
                if (progressMain < 0) {
                    // out of time
                    if (gameMode == Game.MODE_MIXED_TIME_AND_ESCAPE) {
                        // Mixed time and escape compares whole seconds played with Level.time:
                        // past it, a missed goal loses; exactly at it, all goals met wins; before
                        // it, the 3000 ms timer has run out and an escape step starts.
                        if (this.getTimeInSec() > Level.time) {
                            if (progressSecondary < progressSecondaryFinal || this.getScore() < Level.minScore || MainCanvas.moveCounter > Level.moves) {
                                setStatus(STATUS_GAMEOVER);
                            }
                        } else if (this.getTimeInSec() == Level.time) {
                            if (progressSecondary >= progressSecondaryFinal) {
                                if (this.getScore() + this.getResidueScore() >= Level.minScore) {

                                    if (MainCanvas.moveCounter <= Level.moves) {
                                        setStatus(STATUS_LEVELDONE);
                                    }
                                }
                            }
                        } else {
                            this.swapEscapeGems();
                        }
                    } else if (gameMode == Game.MODE_ESCAPE) {
                        // In escape mode the timer running out is no loss; it starts the next
                        // escape step, which also refills the timer.
                        this.swapEscapeGems();
                    } else if (gameMode == Game.MODE_TIME_ATTACK) {
                        // Score plus leftover bonus value at or over the goal wins as soon as the
                        // timer runs out. Otherwise the loss waits until whole seconds equal
                        // Level.time, so after a hint penalty the check repeats each frame: with
                        // Level.time 60 and a hint taken with 30000 ms left, the timer runs out at
                        // 58800 ms played and the loss comes at 60 s.
                        if (Level.minScore <= this.getScore() + this.getResidueScore()) {
                            setStatus(STATUS_LEVELDONE);
                        } else {
                            if (this.getTimeInSec() == Level.time) {
                                setStatus(STATUS_GAMEOVER);
                                setLoseMode(Game.LOSE_OUT_OF_TIME);
                            }
                        }
                    } else if (gameMode == Game.MODE_MIXED_TIME_AND_BLOCKS) {
                        // With blocks left, the level is lost once Level.time seconds have passed;
                        // before that it returns to READY.
                        if (Block.count() > 0) {
                            if (this.getTimeInSec() >= Level.time) {
                                setStatus(STATUS_GAMEOVER);
                                setLoseMode(Game.LOSE_OUT_OF_TIME);
                            } else {
                                setStatus(STATUS_READY);
                            }
                        } else {
                            // With every block gone, the result waits for Level.time; then score
                            // plus leftover bonuses decides.
                            if (this.getTimeInSec() >= Level.time) {
                                if (this.getScore() + this.getResidueScore() >= Level.minScore) {
                                    setStatus(STATUS_LEVELDONE);
                                } else {

                                    setStatus(STATUS_GAMEOVER);
                                    setLoseMode(Game.LOSE_OUT_OF_TIME);
                                }
                            } else {
                                setStatus(STATUS_READY);
                            }
                        }
                    } else if (gameMode == Game.MODE_MIXED_TIME_AND_MOVES) {
                        // After Level.time, the moves must have reached Level.moves and the score
                        // alone, without leftover bonuses, must reach the goal; too few moves
                        // records an out-of-moves loss.
                        if (this.getTimeInSec() >= Level.time) {
                            if (MainCanvas.moveCounter >= Level.moves) {
                                if (Level.minScore <= this.getScore()) {
                                    setStatus(STATUS_LEVELDONE);
                                } else {
                                    setStatus(STATUS_GAMEOVER);
                                    setLoseMode(Game.LOSE_OUT_OF_TIME);
                                }
                            } else {
                                setStatus(STATUS_GAMEOVER);
                                setLoseMode(Game.LOSE_OUT_OF_MOVES);
                            }
                        } else {
                            setStatus(STATUS_READY);
                        }
                    } else {
                        // The remaining timed mode here, action, loses as soon as its timer runs
                        // out.
                        setStatus(STATUS_GAMEOVER);
                        setLoseMode(Game.LOSE_OUT_OF_TIME);
                    }
                }
            }
        }
    }

    /**
     * Runs the jewels in fixed 50 ms steps: the frame time is added to synchro and one step is
     * taken once it exceeds 50, keeping the rest. With 30 ms frames a step comes every second
     * frame with 10 ms carried the first time; a 120 ms frame still takes one step and leaves 70
     * for the next. A total of exactly 50 waits for the next frame.
     */
    private void updateJewels(long lastRunLenght) {
        synchro += lastRunLenght;
        if (synchro > 50) {

            for (int i = 0; i < JEWELSCOUNT; i++) {
                jewels[i].update();
                if (i < JEWELSINROW) {
                    if (fallBonus[i] != null) {
                        fallBonus[i].updateFall();
                        // A fall-bonus jewel is let go once it is more than one and a half blocks
                        // below the bottom cell.
                        if (fallBonus[i].getDeltaY() > (3 * Jewel.BLOCKSIZE) / 2) {
                            fallBonus[i] = null;
                        }
                    }
                }
            }
            synchro -= 50;
        }
    }

    /**
     * The opening drop is over once no top-row jewel is moving; the top row starts highest, so it
     * is the row watched.
     */
    private void updateStatusInitLevel() {
        for (int i = 0; i < JEWELSINROW; i++) {
            if (jewels[i].isMoving()) {
                return;
            }
        }
        setStatus(STATUS_READY);
    }

    /**
     * The end drop is over once each top-row jewel is a full board height below its cell, that is
     * out of the board.
     */
    private void updateStatusFinishLevel() {

        for (int i = 0; i < JEWELSINROW; i++) {
            if (jewels[i].getDeltaY() < Jewel.BLOCKSIZE * JEWELSINROW) {
                return;
            }
        }
        isFinishedScreen = true;
    }

    /**
     * Waits for the jewel at the cursor to stop, then looks for lines through both swapped cells.
     * destroyPosition sets DESTROY when it clears anything, so status still being SWAP means
     * nothing matched: the pair is swapped back and cursor and partner trade places so the cursor
     * stays on the jewel that moves back.
     */
    private void updateStatusSwap() {
        if (!jewels[selectorPos].isMoving()) {
            isDragged = false; // stop draged movement
            destroyPosition(selectorPos);
            destroyPosition(swappedPos);

            if (status == STATUS_SWAP) { // pokial nebola najdena ziadna kombinacia moze sa vratit
                // swap back
                swap(selectorPos, swappedPos);
                int back = selectorPos;
                selectorPos = swappedPos;
                swappedPos = back;
                setStatus(STATUS_SWAPBACK);
                // A swap that is undone is no move.
                MainCanvas.moveCheck = false;
            }
        }
    }

    /**
     * Finishes an escape step once every escape bonus has reached its cell. One more than 30
     * pixels above its cell has flown off the top row, and the level is lost. Otherwise lines are
     * looked for at each escape bonus and at the cell below it, where the jewel it swapped with
     * went down; with no line the board returns to READY.
     */
    private void updateStatusEscapeSwap() {

        // park all ESC Bonuses
        for (int i = 0; i < JEWELSCOUNT; i++) {
            if (jewels[i].getBonus() == Jewel.BONUS_ESCAPE) {
                if (jewels[i].getDeltaY() < -30) {
                    setStatus(STATUS_GAMEOVER);
                    setLoseMode(Game.LOSE_BUBBLE_ESCAPED);
                    return;
                } else if (jewels[i].getDeltaY() != 0) {
                    return;
                }
            }
        }
        for (int i = 0; i < JEWELSCOUNT; i++) {
            if (jewels[i].getBonus() == Jewel.BONUS_ESCAPE) {
                destroyPosition(i);
                // destroy also below
                if (i < JEWELSCOUNT - JEWELSINROW) {
                    destroyPosition(i + JEWELSINROW);
                }
            }
        }
        if (status == STATUS_ESCAPESWAP) {
            setStatus(STATUS_READY);
        }
    }

    /**
     * Handles one swapped cell: finds the horizontal and vertical runs of its colour and clears
     * each of three or more, fires a spectrum on the cell, and clears around paired bombs or
     * crosses when both swapped cells hold the same bonus. Then a long line puts a bonus on the
     * cell: one line of 5 gives a spectrum and of 4 a bomb, while two crossing lines give a cross
     * plus an extra bonus for a long arm. A row run from column 1 to 4 through a cell at column 3
     * is 4 long and makes that cell a bomb.
     */
    private void destroyPosition(int swapPos) {

        int pos = getLeftBoundColorBlock(swapPos);
        int lenght = getHSizeOfColorBlock(pos);
        if (lenght > 2) {
            destroyBlockHorizontally(pos, lenght);
            setStatus(STATUS_DESTROY);
        }
        // Left end of the horizontal run, kept because pos is reused for the vertical run.
        int leftPos = pos;

        pos = getTopBoundColorPosition(swapPos);
        int height = getVSizeOfColorBlock(pos);
        if (height > 2) {
            destroyBlockVertically(pos, height);
            setStatus(STATUS_DESTROY);
        }

        if (jewels[swapPos].getBonus() == Jewel.BONUS_SPECTRUM) {
            destroyJewelOnPosition(swapPos);
            setStatus(STATUS_DESTROY);
        }
        // Both swapped cells must hold bombs and this cell must be one of them; each pair member
        // then clears its eight neighbours.
        if (jewels[swapPos].getBonus() == Jewel.BONUS_BOMB && (swapPos == selectorPos || swapPos == swappedPos) && ((jewels[selectorPos].getBonus() == Jewel.BONUS_BOMB && jewels[swappedPos].getBonus() == Jewel.BONUS_BOMB) || (jewels[swappedPos].getBonus() == Jewel.BONUS_BOMB && jewels[selectorPos].getBonus() == Jewel.BONUS_BOMB))) {
            destroyBonusBombBomb(selectorPos);
            destroyBonusBombBomb(swappedPos);
            setStatus(STATUS_DESTROY);
        }
        if (jewels[swapPos].getBonus() == Jewel.BONUS_CROSS && (swapPos == selectorPos || swapPos == swappedPos) && ((jewels[selectorPos].getBonus() == Jewel.BONUS_CROSS && jewels[swappedPos].getBonus() == Jewel.BONUS_CROSS) || (jewels[swappedPos].getBonus() == Jewel.BONUS_CROSS && jewels[selectorPos].getBonus() == Jewel.BONUS_CROSS))) {
            destroyBonusCrossCross(selectorPos);
            destroyBonusCrossCross(swappedPos);
            setStatus(STATUS_DESTROY);
        }

        // At most one direction formed a line here; more than 4 gives a spectrum, 4 gives a bomb,
        // shorter lines give nothing.
        if (lenght <= 2 || height <= 2) {
            if (lenght > 4) {
                jewels[swapPos].setBonus(Jewel.BONUS_SPECTRUM);
            } else if (height > 4) {
                jewels[swapPos].setBonus(Jewel.BONUS_SPECTRUM);
            } else if (lenght > 3) {
                jewels[swapPos].setBonus(Jewel.BONUS_BOMB);
            } else if (height > 3) {
                jewels[swapPos].setBonus(Jewel.BONUS_BOMB);
            }
        } else {
            // Both directions formed lines, so the cell takes a cross. A row arm of 4 or 5 puts a
            // bomb or spectrum on the left neighbour when the run reaches two or more cells to the
            // left, else on the right neighbour; a column arm of 4 or 5 puts it on the top cell of
            // the column run.
            jewels[swapPos].setBonus(Jewel.BONUS_CROSS);
            if (lenght > 4) {
                if (leftPos < swapPos - 1) {
                    jewels[swapPos - 1].setBonus(Jewel.BONUS_SPECTRUM);
                } else {
                    jewels[swapPos + 1].setBonus(Jewel.BONUS_SPECTRUM);
                }
            } else if (lenght > 3) {
                if (leftPos < swapPos - 1) {
                    jewels[swapPos - 1].setBonus(Jewel.BONUS_BOMB);
                } else {
                    jewels[swapPos + 1].setBonus(Jewel.BONUS_BOMB);
                }
            }
            if (height > 4) {
                jewels[pos].setBonus(Jewel.BONUS_SPECTRUM);
            } else if (height > 3) {
                jewels[pos].setBonus(Jewel.BONUS_BOMB);
            }
        }
    }

    private void destroyBonusBombCross(int swapPos) {

    }

    /**
     * Clears the up to eight cells around pos, skipping those past the board edges, sets a flame
     * on each, pushes the jewels around outward with setExplosionMove and sets READY;
     * destroyPosition sets DESTROY right after. For pos 0 only 1, 8 and 9 are cleared. The centre
     * cell is not cleared here.
     */
    private void destroyBonusBombBomb(int pos) {

        if (pos % JEWELSINROW > 0) {
            int tempPos = pos - 1;
            destroyJewelOnPosition(tempPos);
            Flame.setFlame(tempPos);

            if (pos / JEWELSINROW > 0) {
                tempPos = pos - JEWELSINROW - 1;
                destroyJewelOnPosition(tempPos);
                Flame.setFlame(tempPos);
            }
            if (pos / JEWELSINROW < 7) {
                tempPos = pos + JEWELSINROW - 1;
                destroyJewelOnPosition(tempPos);
                Flame.setFlame(tempPos);
            }
        }
        if (pos % JEWELSINROW < 7) {
            int tempPos = pos + 1;
            destroyJewelOnPosition(tempPos);
            Flame.setFlame(tempPos);

            if (pos / JEWELSINROW > 0) {
                tempPos = pos - JEWELSINROW + 1;
                destroyJewelOnPosition(tempPos);
                Flame.setFlame(tempPos);
            }
            if (pos / JEWELSINROW < 7) {
                tempPos = pos + JEWELSINROW + 1;
                destroyJewelOnPosition(tempPos);
                Flame.setFlame(tempPos);
            }
        }
        if (pos / JEWELSINROW > 0) {
            int tempPos = pos - JEWELSINROW;
            destroyJewelOnPosition(tempPos);
            Flame.setFlame(tempPos);

        }
        if (pos / JEWELSINROW < 7) {
            int tempPos = pos + JEWELSINROW;
            destroyJewelOnPosition(tempPos);
            Flame.setFlame(tempPos);
        }
        setExplosionMove(pos);
        setStatus(STATUS_READY);
    }

    /**
     * Clears and flames the whole column and row of pos: for 27 that is 3, 11 up to 59 and 24 to
     * 31, with 27 visited twice and the second visit skipped as already fading.
     */
    private void destroyBonusCrossCross(int pos) {
        for (int i = pos % JEWELSINROW; i < JEWELSCOUNT; i += JEWELSINROW) {
            destroyJewelOnPosition(i);
            Flame.setFlame(i);
        }
        for (int i = (pos / JEWELSINROW) * JEWELSINROW; i < (pos / JEWELSINROW + 1) * JEWELSINROW; i++) {
            destroyJewelOnPosition(i);
            Flame.setFlame(i);
        }

        setStatus(STATUS_READY);
    }

    /**
     * Walks left from position while the neighbour is colour-bearing and has the same colour,
     * stopping at column 0; a cell without a colour counts as its own run. In a row R R R G with
     * position at column 2, it returns column 0.
     */
    private int getLeftBoundColorBlock(int position) {
        if (jewels[position].isColorDepended()) {
            int i = position;
            while (i % JEWELSINROW > 0) {
                if (!jewels[i - 1].isColorDepended() || jewels[position].getColor() != jewels[i - 1].getColor()) {
                    break;
                }
                --i;
            }
            return i;
        } else {
            return position;
        }
    }

    /**
     * Same walk upwards, stopping at row 0.
     */
    private int getTopBoundColorPosition(int swapPos) {

        if (jewels[swapPos].isColorDepended()) {
            int i = swapPos;
            while (i / JEWELSINROW > 0) {
                if (!jewels[i - JEWELSINROW].isColorDepended() || jewels[swapPos].getColor() != jewels[i - JEWELSINROW].getColor()) {
                    break;
                }
                i -= JEWELSINROW;
            }
            return i;
        } else {
            return swapPos;
        }
    }


    /**
     * Counts the run rightwards from its left end, stopping at column 7 or at a different or
     * colourless cell: a run from column 1 over four equal cells gives 4, a lone cell 1.
     */
    private int getHSizeOfColorBlock(int pos) {
        int i = 0;
        int lenght = 1;
        if (jewels[pos].isColorDepended()) {
            i = pos;
            while (i % JEWELSINROW < 7) {
                if (!jewels[i + 1].isColorDepended() || jewels[i].getColor() != jewels[i + 1].getColor()) {
                    break;
                }
                ++lenght;
                ++i;
            }
            return lenght;
        } else {
            return lenght;
        }
    }

    /**
     * Counts the run downwards from its top, stopping at row 7.
     */
    private int getVSizeOfColorBlock(int pos) {
        int i = 0;
        int lenght = 1;
        if (jewels[pos].isColorDepended()) {
            i = pos;
            while (i / JEWELSINROW < 7) {
                if (!jewels[i + JEWELSINROW].isColorDepended() || jewels[i].getColor() != jewels[i + JEWELSINROW].getColor()) {
                    break;
                }
                ++lenght;
                i += JEWELSINROW;
            }
            return lenght;
        } else {
            return lenght;
        }
    }


    /**
     * Plays one destroy sound for the whole run, then clears each of its cells.
     */
    private void destroyBlockHorizontally(int pos, int lenght) {

        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_DESTROY]);

        for (int tempPos = pos; tempPos < pos + lenght; tempPos++) {
            destroyJewelOnPosition(tempPos);
        }
    }

    /**
     * Vertical form: cells pos, pos + 8 and onward, height of them.
     */
    private void destroyBlockVertically(int pos, int height) {

        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_DESTROY]);


        for (int tempPos = pos; tempPos < pos + (height * JEWELSINROW); tempPos += JEWELSINROW) {
            destroyJewelOnPosition(tempPos);

        }
    }

    /**
     * Clears one cell with its effects. A cell already fading is skipped, and the fading mark is
     * set before any bonus effect runs, so chain reactions that come back to this cell stop and
     * the recursion ends. Each new clear adds points, starts the fade and throws particles, then
     * fires the cell's bonus: escape adds 250 and a progress step, a bomb clears its eight
     * neighbours, a cross its row and column, a spectrum a whole colour or a pair effect. The
     * first clear after a swap also counts the move.
     */
    private void destroyJewelOnPosition(int tempPos) {

        if (jewels[tempPos].getResource() != Jewel.RES_FADE) {
            // The block layer is told of the clear at this cell, whatever the mode.
            Block.destroy(tempPos);
            if (gameMode == Game.MODE_BLOCK) {
                if (blockChecker) {
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                    Particles.createParticle(rectGameArea.x + (tempPos % JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            rectGameArea.y + (tempPos / JEWELSINROW) * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2,
                            RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3),
                            RandomNum.getRandomUInt(1 << 2) + 2, 3, 0x885221, RandomNum.getRandomUInt(10) + 15, 0);
                }
            }
            // Adds multiplicator + 4 points through addScore.
            addScore(1);
            // The fade mark has to come before the bonus effects below, which call back into this
            // method for neighbouring cells.
            jewels[tempPos].setResource(Jewel.RES_FADE);
            jewels[tempPos].startAnimation(1);

            // The particle sprite is loaded the first time it is needed.
            if ((Resources.resSprs[Resources.SPR_GAM_PARTICLES] == null)) {
                Resources.loadSprite(Resources.SPR_GAM_PARTICLES);
            }
            Sprite sprParticle = Resources.resSprs[Resources.SPR_GAM_PARTICLES];
            Sprite sprParticleSun = Resources.resSprs[Resources.SPR_GLASS_PARTICLES];

            // Sprite rows for colours 3, 4 and 6 are taken from rows 4, 6 and 3; other colours use
            // their own row, and frames are picked at row * 7 plus a random offset.
            int particleRow = jewels[tempPos].getColor();
            if (particleRow == 3) {
                particleRow = 4;
            } else if (particleRow == 4) {
                particleRow = 6;
            } else if (particleRow == 6) {
                particleRow = 3;
            }
            // Burst of thirteen particles from the cell centre: three from SPR_GLASS_PARTICLES,
            // five from the colour row and five plain dots in the jewel's RGB from
            // getParticlesColor.
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticleSun, RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticleSun, RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticleSun, RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticle, particleRow * 7 + RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticle, particleRow * 7 + RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticle, particleRow * 7 + RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticle, particleRow * 7 + RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, sprParticle, particleRow * 7 + RandomNum.getRandomUInt(6), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, 3, getParticlesColor(jewels[tempPos].getColor()), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, 3, getParticlesColor(jewels[tempPos].getColor()), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, 3, getParticlesColor(jewels[tempPos].getColor()), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, 3, getParticlesColor(jewels[tempPos].getColor()), RandomNum.getRandomUInt(10) + 15, 0);
            Particles.createParticle(rectGameArea.x + tempPos % JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, rectGameArea.y + tempPos / JEWELSINROW * Jewel.BLOCKSIZE + Jewel.BLOCKSIZE / 2, RandomNum.getRandomInt(8, 3), -RandomNum.getRandomUInt(16) - 12, RandomNum.getRandomInt(3), RandomNum.getRandomUInt(1 << 2) + 2, 3, getParticlesColor(jewels[tempPos].getColor()), RandomNum.getRandomUInt(10) + 15, 0);


            if (jewels[tempPos].getBonus() == Jewel.BONUS_ESCAPE) {
                score += 250;
                scoreEsc += 250;
            }
            // Bomb: the same eight-cell pattern as destroyBonusBombBomb, with flames and the
            // outward push, but without changing status.
            if (jewels[tempPos].getBonus() == Jewel.BONUS_BOMB) {

                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_EXPLODE]);

                if (tempPos % JEWELSINROW > 0) {
                    int temppos = tempPos - 1;
                    destroyJewelOnPosition(temppos);
                    Flame.setFlame(temppos);

                    if (tempPos / JEWELSINROW > 0) {
                        temppos = tempPos - JEWELSINROW - 1;
                        destroyJewelOnPosition(temppos);
                        Flame.setFlame(temppos);
                    }
                    if (tempPos / JEWELSINROW < 7) {
                        temppos = tempPos + JEWELSINROW - 1;
                        destroyJewelOnPosition(temppos);
                        Flame.setFlame(temppos);
                    }
                }
                if (tempPos % JEWELSINROW < 7) {
                    int temppos = tempPos + 1;
                    destroyJewelOnPosition(temppos);
                    Flame.setFlame(temppos);

                    if (tempPos / JEWELSINROW > 0) {
                        temppos = tempPos - JEWELSINROW + 1;
                        destroyJewelOnPosition(temppos);
                        Flame.setFlame(temppos);
                    }
                    if (tempPos / JEWELSINROW < 7) {
                        temppos = tempPos + JEWELSINROW + 1;
                        destroyJewelOnPosition(temppos);
                        Flame.setFlame(temppos);
                    }
                }
                if (tempPos / JEWELSINROW > 0) {
                    int temppos = tempPos - JEWELSINROW;
                    destroyJewelOnPosition(temppos);
                    Flame.setFlame(temppos);

                }
                if (tempPos / JEWELSINROW < 7) {
                    int temppos = tempPos + JEWELSINROW;
                    destroyJewelOnPosition(temppos);
                    Flame.setFlame(temppos);
                }
                setExplosionMove(tempPos);
            } else if (jewels[tempPos].getBonus() == Jewel.BONUS_CROSS) {

                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CROSS]);

                for (int i = tempPos % JEWELSINROW; i < JEWELSCOUNT; i += JEWELSINROW) {
                    destroyJewelOnPosition(i);
                    Flame.setFlame(i);
                }
                for (int i = (tempPos / JEWELSINROW) * JEWELSINROW; i < (tempPos / JEWELSINROW + 1) * JEWELSINROW; i++) {
                    destroyJewelOnPosition(i);
                    Flame.setFlame(i);
                }
            } else if (jewels[tempPos].getBonus() == Jewel.BONUS_SPECTRUM) {

                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_SPECTRUM]);

                // A spectrum that was one of the swapped pair, swapped with another spectrum,
                // clears all 64 cells.
                if ((tempPos == selectorPos || tempPos == swappedPos) && (jewels[selectorPos].getBonus() == Jewel.BONUS_SPECTRUM && jewels[swappedPos].getBonus() == Jewel.BONUS_SPECTRUM)) {
                    for (int i = 0; i < JEWELSCOUNT; i++) {
                        destroyJewelOnPosition(i);
                    }
                } else if ((tempPos == selectorPos || tempPos == swappedPos) && (jewels[selectorPos].getBonus() == Jewel.BONUS_SPECTRUM && jewels[swappedPos].getBonus() == Jewel.BONUS_CROSS)) {
                    for (int j = 0; j < JEWELSCOUNT; j++) {
                        if (jewels[j].getColor() == jewels[swappedPos].getColor()) {
                            jewels[j].setBonus(Jewel.BONUS_CROSS);
                            destroyJewelOnPosition(j);
                        }
                    }
                    for (int k = 0; k < JEWELSCOUNT; k++) {
                        if (jewels[k].getBonus() == Jewel.BONUS_CROSS) {
                            destroyJewelOnPosition(k);
                        }
                    }
                } else if ((tempPos == selectorPos || tempPos == swappedPos) && (jewels[swappedPos].getBonus() == Jewel.BONUS_SPECTRUM && jewels[selectorPos].getBonus() == Jewel.BONUS_CROSS)) {
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_SPECTRUM]);
                    for (int j = 0; j < JEWELSCOUNT; j++) {
                        if (jewels[j].getColor() == jewels[selectorPos].getColor()) {
                            jewels[j].setBonus(Jewel.BONUS_CROSS);
                            destroyJewelOnPosition(j);
                        }
                    }
                    for (int k = 0; k < JEWELSCOUNT; k++) {
                        if (jewels[k].getBonus() == Jewel.BONUS_CROSS) {
                            destroyJewelOnPosition(k);
                        }
                    }
                } else if ((tempPos == selectorPos || tempPos == swappedPos) && (jewels[selectorPos].getBonus() == Jewel.BONUS_SPECTRUM && jewels[swappedPos].getBonus() == Jewel.BONUS_BOMB)) {
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_SPECTRUM]);
                    for (int j = 0; j < JEWELSCOUNT; j++) {
                        if (jewels[j].getColor() == jewels[swappedPos].getColor()) {
                            jewels[j].setBonus(Jewel.BONUS_BOMB);
                            destroyJewelOnPosition(j);
                        }
                    }
                    for (int k = 0; k < JEWELSCOUNT; k++) {
                        if (jewels[k].getBonus() == Jewel.BONUS_BOMB) {
                            destroyJewelOnPosition(k);
                        }
                    }
                } else if ((tempPos == selectorPos || tempPos == swappedPos) && (jewels[swappedPos].getBonus() == Jewel.BONUS_SPECTRUM && jewels[selectorPos].getBonus() == Jewel.BONUS_BOMB)) {
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_SPECTRUM]);
                    for (int j = 0; j < JEWELSCOUNT; j++) {
                        if (jewels[j].getColor() == jewels[selectorPos].getColor()) {
                            jewels[j].setBonus(Jewel.BONUS_BOMB);
                            destroyJewelOnPosition(j);
                        }
                    }
                    for (int k = 0; k < JEWELSCOUNT; k++) {
                        if (jewels[k].getBonus() == Jewel.BONUS_BOMB) {
                            destroyJewelOnPosition(k);
                        }
                    }
                } else {
                    // Target colour for a single spectrum: the partner's colour when the spectrum
                    // was swapped with a coloured jewel, else the colour of an escape bonus
                    // directly above, else a random colour.
                    int targetcolor;
                    if (tempPos == selectorPos
                            && jewels[swappedPos].isColorDepended()) {
                        // swapped Object
                        targetcolor = jewels[swappedPos].getColor();
                    } else if (tempPos == swappedPos
                            && jewels[selectorPos].isColorDepended()) {
                        targetcolor = jewels[selectorPos].getColor();
                    } else if (tempPos >= JEWELSINROW
                            && jewels[tempPos - JEWELSINROW].getBonus() == Jewel.BONUS_ESCAPE) {
                        targetcolor = jewels[tempPos - JEWELSINROW].getColor();
                    } else {
                        targetcolor = RandomNum.getRandomUInt(totalColors);
                    }

                    // The storm path starts at this cell unless one is already being drawn.
                    if (Storm.getCount() == 0) {
                        Storm.reset(tempPos);
                    }
                    // Hops to the nearest live jewel of the target colour from the last one
                    // cleared, adding each to the storm path, until getNearestOf finds none.
                    int pos = tempPos;
                    do {
                        pos = getNearestOf(pos, targetcolor);
                        if (pos == -1) {
                            break;
                        }
                        destroyJewelOnPosition(pos);
                        Storm.addPoint(pos);
                    } while (pos != -1);

                    // Catches target-colour jewels the nearest-hop search did not reach;
                    // colourless and already fading cells are passed over.
                    for (int j = 0; j < JEWELSCOUNT; j++) {
                        if (jewels[j].getColor() == targetcolor) {
                            if (!jewels[j].isColorDepended() || jewels[j].getResource() == Jewel.RES_FADE) {
                                continue;
                            }
                            destroyJewelOnPosition(j);
                            Storm.addPoint(j);

                        }
                    }
                }

            } else if (jewels[tempPos].getBonus() == Jewel.BONUS_ESCAPE) {
                progressSecondary++;
            }
        }

        // Only the first clear after a swap counts as a move, since the flag is cleared here.
        if (MainCanvas.moveCheck) {
            MainCanvas.moveCounter++;
            MainCanvas.moveCheck = false;
        }
    }

    /**
     * Throws the jewels in rings 1 and 2 around pos outward: each side of a ring gets a small
     * offset, a velocity away from pos and an acceleration back, sideways parts scaled by position
     * along the side, with ring 2 at half. Board width 240 gives velocity 1024 and acceleration
     * 256. For pos 27, ring 1 has top 18 to 20, left 18, 26, 34, bottom 34 to 36 and right 20, 28,
     * 36; corners are set twice and the later side wins. Row checks drop cells that wrap onto
     * another row.
     */
    private void setExplosionMove(int pos) {
        int velx, acc;
        velx = Game.rectGameArea.width * 1024 / 240;
        acc = Game.rectGameArea.width * 256 / 240;
        for (int i = 1; i < 3; i++) {
            int poolLeft = pos - i * JEWELSINROW - i;
            int poolRight = pos + i * JEWELSINROW + i;
            for (int k = 0; k <= i * 2; k++) {
                if (poolLeft + k >= 0 && poolLeft + k < JEWELSCOUNT && (poolLeft + k) / JEWELSINROW == pos / JEWELSINROW - i) {
                    jewels[poolLeft + k].setDeltaY(-1);
                    jewels[poolLeft + k].setVelY(-velx / i);
                    jewels[poolLeft + k].setAccY(acc / i);
                    jewels[poolLeft + k].setDeltaX(k - i);
                    jewels[poolLeft + k].setVelX((k - i) * velx / i);
                    jewels[poolLeft + k].setAccX(-(k - i) * acc / i);
                }
                // Java division rounds toward zero, so for a negative poolLeft the computed row is
                // one too high and the ternary lowers it before comparing.
                if (poolLeft + k * JEWELSINROW >= 0 && poolLeft + k * JEWELSINROW < JEWELSCOUNT && poolLeft / JEWELSINROW + k - ((poolLeft < 0) ? 1 : 0) == pos / JEWELSINROW - i + k) {
                    jewels[poolLeft + k * JEWELSINROW].setDeltaX(-1);
                    jewels[poolLeft + k * JEWELSINROW].setVelX(-velx / i);
                    jewels[poolLeft + k * JEWELSINROW].setAccX(acc / i);
                    jewels[poolLeft + k * JEWELSINROW].setDeltaY(k - i);
                    jewels[poolLeft + k * JEWELSINROW].setVelY((k - i) * velx / i);
                    jewels[poolLeft + k * JEWELSINROW].setAccY(-(k - i) * acc / i);
                }
                if (poolRight - k >= 0 && poolRight - k < JEWELSCOUNT && (poolRight - k) / JEWELSINROW == pos / JEWELSINROW + i) {
                    jewels[poolRight - k].setDeltaY(+1);
                    jewels[poolRight - k].setVelY(+velx / i);
                    jewels[poolRight - k].setAccY(-acc / i);
                    jewels[poolRight - k].setDeltaX(-k + i);
                    jewels[poolRight - k].setVelX((-k + i) * velx / i);
                    jewels[poolRight - k].setAccX(-(-k + i) * acc / i);
                }
                if (poolRight - k * JEWELSINROW >= 0 && poolRight - k * JEWELSINROW < JEWELSCOUNT && ((poolRight >= JEWELSCOUNT) ? 1 : 0) + (poolRight / JEWELSINROW - k) == pos / JEWELSINROW + i - k) {
                    jewels[poolRight - k * JEWELSINROW].setDeltaX(+1);
                    jewels[poolRight - k * JEWELSINROW].setVelX(+velx / i);
                    jewels[poolRight - k * JEWELSINROW].setAccX(-acc / i);
                    jewels[poolRight - k * JEWELSINROW].setDeltaY((-k + i));
                    jewels[poolRight - k * JEWELSINROW].setVelY((-k + i) * velx / i);
                    jewels[poolRight - k * JEWELSINROW].setAccY(-(-k + i) * acc / i);
                }
            }
        }
    }

    /**
     * Searches outward at distances 1 to 7 for a colour-bearing, non-fading jewel of the given
     * colour: for each distance i it scans the index span pos - i to pos + i in the row i above,
     * in the same row, then in the row i below, and returns the first hit, or -1 when nothing is
     * found.
     */
    private int getNearestOf(int pos, int color) {
        for (int i = 1; i < 8; i++) {
            for (int j = pos - i - i * JEWELSINROW; j <= pos + i - i * JEWELSINROW; j++) {
                if (j >= 0 && j < JEWELSCOUNT
                        && jewels[j].getColor() == color && jewels[j].isColorDepended()) {
                    if (jewels[j].getResource() != Jewel.RES_FADE) {
                        return j;
                    }
                }
            }

            for (int j = pos - i; j <= pos + i; j++) {
                if (j >= 0 && j < JEWELSCOUNT
                        && jewels[j].getColor() == color && jewels[j].isColorDepended()) {
                    if (jewels[j].getResource() != Jewel.RES_FADE) {
                        return j;
                    }
                }
            }

            for (int j = pos - i + i * JEWELSINROW; j <= pos + i + i * JEWELSINROW; j++) {
                if (j >= 0 && j < JEWELSCOUNT
                        && jewels[j].getColor() == color && jewels[j].isColorDepended()) {
                    if (jewels[j].getResource() != Jewel.RES_FADE) {
                        return j;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Back to READY once the returned jewel stops.
     */
    private void updateStatusSwapBack() {
        if (!jewels[selectorPos].isMoving()) {

            setStatus(STATUS_READY);
        }
    }

    /**
     * After a refill: waits until the top row, where new jewels enter, is still, then clears any
     * new lines. If destroyJewels found none, status is still FALL and the level goals are checked
     * by level type or mode, with an undecided level returning to READY. The first two branches
     * test Level.type, the rest gameMode.
     */
    private void updateStatusFall() {
        // wait until the top row has settled
        for (int i = 0; i < JEWELSINROW; i++) {
            if (jewels[i].isMoving()) {
                return;
            }
        }
        destroyJewels();

        if (status == STATUS_FALL) {


            // Moves levels: once moveCounter reaches Level.moves, score plus leftover bonuses
            // decides.
            if (Level.type == Level.TYPE_MOVES) {
                if (MainCanvas.moveCounter >= Level.moves) {
                    if (this.getScore() + this.getResidueScore() >= Level.minScore) {
                        setStatus(STATUS_LEVELDONE);
                    } else {
                        setStatus(STATUS_GAMEOVER);
                        setLoseMode(Game.LOSE_OUT_OF_MOVES);
                    }
                } else {
                    setStatus(STATUS_READY);
                }

            } else if (Level.type == Level.TYPE_TIME_ATTACK) {
                // Time-attack levels end here only when whole seconds played equal Level.time
                // exactly.
                if (this.getTimeInSec() == Level.time) {

                    if (this.getScore() + this.getResidueScore() >= Level.minScore) {
                        setStatus(STATUS_LEVELDONE);
                    } else {

                        setStatus(STATUS_GAMEOVER);
                        setLoseMode(Game.LOSE_OUT_OF_TIME);
                    }
                } else {
                    setStatus(STATUS_READY);
                }

            } else if (gameMode == Game.MODE_MIXED_TIME_AND_MOVES) {
                if (this.getTimeInSec() >= Level.time) {
                    if (MainCanvas.moveCounter >= Level.moves) {
                        if (Level.minScore <= this.getScore()) {
                            setStatus(STATUS_LEVELDONE);
                        } else {
                            setStatus(STATUS_GAMEOVER);
                            setLoseMode(Game.LOSE_OUT_OF_TIME);
                        }
                    } else {

                        setStatus(STATUS_GAMEOVER);
                    }
                } else {
                    setStatus(STATUS_READY);
                }
            } else if (gameMode == Game.MODE_MIXED_TIME_AND_BLOCKS) {
                // With blocks left the game goes on; with none, the result waits for Level.time.
                if (Block.count() > 0) {
                    setStatus(STATUS_READY);
                } else {
                    if (this.getTimeInSec() >= Level.time) {
                        if (this.getScore() + this.getResidueScore() >= Level.minScore) {
                            setStatus(STATUS_LEVELDONE);
                        } else {

                            setStatus(STATUS_GAMEOVER);
                            setLoseMode(Game.LOSE_OUT_OF_TIME);
                        }
                    } else {
                        setStatus(STATUS_READY);
                    }
                }
            } else if (gameMode == Game.MODE_BLOCK) {
                // Blocks left: play on while moves remain, else an out-of-moves loss.
                if (Block.count() > 0) {
                    if (MainCanvas.moveCounter < Level.moves) {
                        setStatus(STATUS_READY);
                    } else {

                        setStatus(STATUS_GAMEOVER);
                        setLoseMode(Game.LOSE_OUT_OF_MOVES);
                    }
                } else {
                    // With every plate broken the level ends once the moves are made, or earlier
                    // where the points, with 100 for each move left, already reach the goal.
                    if (MainCanvas.moveCounter >= Level.moves || this.getScore() + (Level.moves - MainCanvas.moveCounter) * 100 + this.getResidueScore() >= Level.minScore) {
                        // With Level.moves 20 and 15 made, 500 is added to the score before the
                        // final check.
                        score += (Level.moves - MainCanvas.moveCounter) * 100;
                        if (this.getScore() + this.getResidueScore() >= Level.minScore) {
                            setStatus(STATUS_LEVELDONE);
                        } else {

                            setStatus(STATUS_GAMEOVER);
                            setLoseMode(Game.LOSE_OUT_OF_MOVES);
                        }
                    } else {
                        if (MainCanvas.moveCounter < Level.moves) {
                            setStatus(STATUS_READY);
                        } else {
                            setStatus(STATUS_GAMEOVER);
                        }
                    }
                }
            } else if (gameMode == Game.MODE_FALL) {
                // Fall mode decides on the move that reaches Level.moves: the score goal and the
                // fall-bonus goal are both needed. Past the limit it is a loss, below it the game
                // goes on.
                if (MainCanvas.moveCounter == Level.moves) {
                    if (Level.minScore <= this.getScore() + this.getResidueScore()) {
                        if (progressSecondary >= progressSecondaryFinal) {
                            setStatus(STATUS_LEVELDONE);
                        } else {

                            setStatus(STATUS_GAMEOVER);
                            setLoseMode(Game.LOSE_OUT_OF_MOVES);
                        }
                    } else {

                        setStatus(STATUS_GAMEOVER);
                        setLoseMode(Game.LOSE_OUT_OF_MOVES);
                    }
                } else {
                    if (MainCanvas.moveCounter >= Level.moves) {
                        setStatus(STATUS_GAMEOVER);
                    } else {
                        setStatus(STATUS_READY);
                    }
                }
            } else if (gameMode == Game.MODE_ESCAPE) {
                // Escape mode decides the same way; with moves left, the first settled refill
                // after each READY phase starts an escape step instead of returning to READY.
                if (MainCanvas.moveCounter == Level.moves) {
                    if (Level.minScore <= this.getScore() + this.getResidueScore()) {
                        if (progressSecondary >= progressSecondaryFinal) {
                            setStatus(STATUS_LEVELDONE);
                        } else {

                            setStatus(STATUS_GAMEOVER);
                            setLoseMode(Game.LOSE_OUT_OF_MOVES);
                        }
                    } else {

                        setStatus(STATUS_GAMEOVER);
                        setLoseMode(Game.LOSE_OUT_OF_MOVES);
                    }
                } else {
                    if (MainCanvas.moveCounter < Level.moves) {
                        if (allowEscapeSwap) {
                            this.swapEscapeGems();
                        } else {
                            setStatus(STATUS_READY);
                        }
                    } else if (MainCanvas.moveCounter > Level.moves) {
                        setStatus(STATUS_GAMEOVER);
                    }
                }
            } else if (gameMode == Game.MODE_MIXED_TIME_AND_ESCAPE) {
                // After Level.time, the escape goal, the score goal and staying within the move
                // limit are all needed to win.
                if (this.getTimeInSec() >= Level.time) {
                    if (progressSecondary >= progressSecondaryFinal) {
                        if (this.getScore() + this.getResidueScore() >= Level.minScore) {
                            if (MainCanvas.moveCounter <= Level.moves) {
                                setStatus(STATUS_LEVELDONE);
                            } else {
                                setStatus(STATUS_GAMEOVER);
                            }
                        } else {
                            setStatus(STATUS_GAMEOVER);
                        }
                    } else {
                        setStatus(STATUS_GAMEOVER);
                    }
                } else {
                    setStatus(STATUS_READY);
                }
            }
        }
    }

    /**
     * One escape step: clears allowEscapeSwap, refills the timer, launches top-row escape bonuses
     * off the board and moves lower escape bonuses up one cell, then may spawn a new one in the
     * bottom row. Any bonus moved sets ESCAPESWAP, which updateStatusEscapeSwap resolves.
     */
    private void swapEscapeGems() {
        allowEscapeSwap = false;
        progressMain = progressMainFinal;

        for (int i = 0; i < JEWELSINROW; i++) {
            if (jewels[i].getBonus() == Jewel.BONUS_ESCAPE) {
                jewels[i].setDeltaY(-1);
                // Shifted left by 8, this is 256 times the normal move speed, upward.
                jewels[i].setVelY(-(Jewel.MOVE_VELOCITY << 8));
                setStatus(STATUS_ESCAPESWAP);
            }
        }

        for (int i = JEWELSINROW; i < JEWELSCOUNT; i++) {
            // Scanned from the top, so a bonus already moved up leaves a plain jewel above the
            // next one down, and a column of escape bonuses rises together; one directly under a
            // top-row escape bonus stays put.
            if (jewels[i].getBonus() == Jewel.BONUS_ESCAPE && jewels[i - JEWELSINROW].getBonus() != Jewel.BONUS_ESCAPE) { // move this ESC up
                Jewel gb = jewels[i];
                // The bonus goes one cell up with a one-block offset, so it is drawn at its old
                // cell and slides up while the plain jewel comes down the other way.
                gb.setDeltaY(Jewel.BLOCKSIZE);
                gb.setVelY(-Jewel.MOVE_VELOCITY);
                jewels[i] = jewels[i - JEWELSINROW];
                jewels[i].setDeltaY(-Jewel.BLOCKSIZE);
                jewels[i].setVelY(Jewel.MOVE_VELOCITY);
                jewels[i - JEWELSINROW] = gb;
                setStatus(STATUS_ESCAPESWAP);
            }
        }

        // calculate number of escape Bonus on ground and decide if new will be added
        int currentCount = 0;
        for (int i = 0; i < JEWELSCOUNT; i++) {
            if (jewels[i].getBonus() == Jewel.BONUS_ESCAPE) {
                ++currentCount;
            }
        }
        // Spawn chance is (maxSpecialGems - escape bonuses on the board) * 100 / maxSpecialGems
        // percent: a ceiling of 10 with 4 on the board gives 60.
        int rand = RandomNum.getRandomUInt(100);
        if (rand < ((maxSpecialGems - currentCount) * 100) / maxSpecialGems) {
            // Starts at a random bottom cell and walks right, wrapping within the bottom row, to
            // the first cell without a bonus.
            int pos = RandomNum.getRandomUInt(JEWELSINROW) + (JEWELSCOUNT - JEWELSINROW);
            // find empty place
            int i = 0;
            while (i < JEWELSINROW) {
                if (jewels[pos].getBonus() == Jewel.BONUS_NONE) {
                    break;
                }

                ++pos;
                if (pos >= JEWELSCOUNT) {
                    pos -= JEWELSINROW;
                }
                ++i;
            }
            jewels[pos].setBonus(Jewel.BONUS_ESCAPE);
        }
    }

    /**
     * Sends a fall bonus on the bottom row out of the board: it gets the falling-out resource, a
     * sideways speed proportional to the distance from its cell to the x equal to the width of
     * SPR_MNU_FK, an upward kick and gravity scaled to board width. It moves into the column's
     * fallBonus slot, the cell gets a new jewel marked as falling out so updateStatusDestroy
     * refills it, and the drop pays 250 points and one progress step.
     */
    private void setFadeFall(int pos) {
        jewels[pos].setResource(Jewel.RES_FADEFALL);
        jewels[pos].startAnimation(-1);

        // With that width 40, the board at x 0, column 2 and 30 pixel blocks, this gives 40 - 60 =
        // -20, so velX is -160.
        int speedx = Resources.resSprs[Resources.SPR_MNU_FK].getWidth() - rectGameArea.x - (pos % JEWELSINROW) * Jewel.BLOCKSIZE;
        jewels[pos].setVelX(speedx << 3);
        jewels[pos].setVelY(-(rectGameArea.width * 3840 / 240));
        jewels[pos].setAccY(rectGameArea.width * 256 / 240);

        fallBonus[pos % JEWELSINROW] = jewels[pos];

        jewels[pos] = new Jewel();
        jewels[pos].setResource(Jewel.RES_FADEFALL);

        setStatus(STATUS_DESTROY);
        progressSecondary++;
        score += 250;
        scoreDown += 250;
    }

    /**
     * Board-wide line search after a refill. A fall bonus on the bottom row leaves first. A cell
     * in both a row and a column line of three or more clears both and becomes a cross. Otherwise
     * a row line is handled once, at its rightmost cell, and a column line once, at its bottom
     * cell, so a line of 4 is cleared and rewarded once, not four times. A row of 4 puts a bomb on
     * its right end and 5 or more a spectrum; a column of 4 puts the bomb at its bottom, 5 or more
     * the spectrum at its top.
     */
    private void destroyJewels() {
        for (int i = 0; i < JEWELSCOUNT; i++) {
            // fall bonus
            if (i >= JEWELSCOUNT - JEWELSINROW) {
                if (jewels[i].getBonus() == Jewel.BONUS_FALL) {
                    setFadeFall(i);
                    continue;
                }
            }
            int pos = getLeftBoundColorBlock(i);
            int lenght = getHSizeOfColorBlock(pos);
            int lenghtPos = pos;
            pos = getTopBoundColorPosition(i);
            int height = getVSizeOfColorBlock(pos);
            int heightPos = pos;

            if (lenght > 2 && height > 2) {
                destroyBlockHorizontally(lenghtPos, lenght);
                destroyBlockVertically(heightPos, height);
                jewels[i].setBonus(Jewel.BONUS_CROSS);
                setStatus(STATUS_DESTROY);
            } else if (lenght > 2 && i == lenghtPos + lenght - 1) {
                // A line already faded by a crossing cleared earlier in this pass is not cleared
                // again, but still earns its bonus.
                if (jewels[i].getResource() != Jewel.RES_FADE) {
                    destroyBlockHorizontally(lenghtPos, lenght);
                }
                if (lenght > 4) {
                    jewels[i].setBonus(Jewel.BONUS_SPECTRUM);
                } else if (lenght > 3) {
                    jewels[i].setBonus(Jewel.BONUS_BOMB);
                }
                setStatus(STATUS_DESTROY);
            } else if (height > 2 && i == heightPos + (height - 1) * JEWELSINROW) {
                if (jewels[i].getResource() != Jewel.RES_FADE) {

                    destroyBlockVertically(heightPos, height);
                }
                if (height > 4) {
                    jewels[heightPos].setBonus(Jewel.BONUS_SPECTRUM);
                } else if (height > 3) {
                    jewels[i].setBonus(Jewel.BONUS_BOMB);
                }
                setStatus(STATUS_DESTROY);
            }
        }
    }


    /**
     * Refill step. Waits until every fade animation has ended, then replaces each cleared or
     * fallen-out cell through leachJewelOnTop. The first replacement enters FALL, resets the storm
     * and raises the multiplier, so it grows by one per wave. Cells are visited in index order and
     * pulled-down jewels land on cells already passed, so none is handled twice. In fall mode the
     * first refilled column may get a new fall bonus at its top, with the same chance formula as
     * escape bonuses.
     */
    private void updateStatusDestroy() {
        int createStarPos = -1;
        int bonusCount = 0;

        for (int i = 0; i < JEWELSCOUNT; i++) {
            if (jewels[i].getResource() == Jewel.RES_FADE) {
                if (jewels[i].getAnimationRepeats() != 0) { // destroyanimation is running
                    return;
                }
            }
        }

        for (int i = 0; i < JEWELSCOUNT; i++) {
            if (jewels[i].getBonus() == Jewel.BONUS_FALL) {
                ++bonusCount;
            }

            if (jewels[i].getResource() == Jewel.RES_FADEFALL
                    || (jewels[i].getResource() == Jewel.RES_FADE && jewels[i].getAnimationRepeats() == 0)) {
                leachJewelOnTop(i);
                if (status != STATUS_FALL) // fall nemoze byt opakovany
                {
                    if (gameMode == Game.MODE_FALL) {
                        createStarPos = i % JEWELSINROW;
                    }
                    Storm.reset(0);
                    setStatus(STATUS_FALL);
                    multiplicator++;
                }
            }
        }

        // decide you may create new star?
        if (createStarPos >= 0) {
            int rand = RandomNum.getRandomUInt(100);
            if (rand < ((maxSpecialGems - bonusCount) * 100) / maxSpecialGems) {
                jewels[createStarPos].setBonus(Jewel.BONUS_FALL);
            }
        }
    }

    /**
     * Removes cell pos from its column: each jewel above moves down one cell with its offset
     * lowered by a block, so it is drawn where it was and then falls. The removed object is reset
     * with a random colour and reused in the top cell, starting one block up or, if the jewel
     * below it is higher, at that jewel's offset. Two clears in one column give the second new
     * jewel a start two blocks up, stacked above the first.
     */
    private void leachJewelOnTop(int pos) { // make this jewel a top point
        // store this Object
        Jewel gb = jewels[pos];
        // leach all jewels on top
        int i = pos;
        while (i >= JEWELSINROW) {
            jewels[i] = jewels[i - JEWELSINROW];
            jewels[i].setDeltaY(jewels[i].getDeltaY() - Jewel.BLOCKSIZE);
            jewels[i].setVelY(Jewel.MOVE_VELOCITY);
            jewels[i].setAccY(128);
            i -= JEWELSINROW;
        }
        // reuse the stored jewel as a new one on top
        jewels[pos % JEWELSINROW] = gb;
        gb.reset();
        gb.setColor(RandomNum.getRandomUInt(totalColors));
        int dy = jewels[pos % JEWELSINROW + JEWELSINROW].getDeltaY();
        if (dy > -Jewel.BLOCKSIZE) {
            dy = -Jewel.BLOCKSIZE;
        }
        gb.setDeltaY(dy);
        gb.setVelY(Jewel.MOVE_VELOCITY);
        gb.setAccY(128);

    }

    /**
     * Points per cleared jewel are multiplicator + 4: 5 at multiplier 1, and (30 + 40) / 10 = 7 at
     * multiplier 3.
     */
    private void addScore(int status) {
        score += (multiplicator * 10 + 40) / 10;

    }

    /**
     * Returns 12 when the last move count found no move, 11 when the main counter has run out,
     * else 0.
     */
    public int getGameOverMessage() {
        if (hint == -1) {
            return 12;
        } else if (progressMain <= 0) {
            return 11;
        }
        return 0;
    }

    // setters
    private void setStatus(int newStatus) {
        // Only an actual change runs its side effects. Entering an end state plays the win or lose
        // tune when sound is on, totals the leftover bonuses and sends each jewel falling off the
        // board, which updateStatusFinishLevel waits for. Entering READY re-arms the escape step,
        // resets the multiplier and counts moves; with none left, endless mode reshuffles through
        // FALL and any other mode ends.
        if (newStatus != status) {
            status = newStatus;
            if (status == STATUS_LEVELDONE || status == STATUS_GAMEOVER) {

                if (MainCanvas.soundManager.IsSoundOn()) {
                    if (status == STATUS_LEVELDONE) {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_WIN, 1);
                    }
                    if (status == STATUS_GAMEOVER) {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_OVER, 1);
                    }
                }
                // The bonuses left on the board, which the loop below adds to the score, count as
                // bomb points too.
                scoreBomb += getResidueScore();
                // win game gems are falling down
                for (int i = 0; i < JEWELSCOUNT; i++) {

                    // cancel escape gems
                    if (jewels[i].getBonus() == Jewel.BONUS_ESCAPE && jewels[i].getDeltaY() < 0) {
                        // An escape bonus still rising out of the top is pushed a screen width
                        // sideways, out of sight, and stopped horizontally.
                        jewels[i].setDeltaX(MainCanvas.WIDTH);
                        jewels[i].setVelX(0);
                        jewels[i].setAccX(0);
                    }

                    // setdestination point
                    jewels[i].setDeltaY(1);
                    // Offset 1 starts the drop; with board width 240 the speed is 1280 and gravity
                    // 256.
                    jewels[i].setVelY(Game.rectGameArea.width * 1280 / 240);
                    jewels[i].setAccY(Game.rectGameArea.width * 256 / 240);

                    if (jewels[i].getBonus() == Jewel.BONUS_BOMB) {
                        score += 10 * SCOREPERJEWEL;
                        //bomb
                    } else if (jewels[i].getBonus() == Jewel.BONUS_CROSS) {
                        score += 20 * SCOREPERJEWEL;
                        //cross
                    } else if (jewels[i].getBonus() == Jewel.BONUS_SPECTRUM) {
                        score += 50 * SCOREPERJEWEL;
                        //spectrum
                    }
                }
                return;
            } else if (status == STATUS_READY) {
                allowEscapeSwap = true;
                multiplicator = 1;
                if (getMovesCount() == 0) {
                    if (gameMode == Game.MODE_ENDLESS) { // endless mode reshuffles instead of ending
                        setStatus(STATUS_FALL);
                        swapJewels();
                    } else {
                        // No loss reason is recorded for this case.
                        setStatus(STATUS_GAMEOVER);
                    }
                }
            }
        }
    }

    /**
     * Reshuffle for endless mode: each jewel not reported moving swaps with a random neighbour,
     * up, down, left or right, when that neighbour is inside the board and not moving either; a
     * pick past an edge leaves the jewel in place.
     */
    private void swapJewels() {
        for (int pos = 0; pos < JEWELSCOUNT; pos++) {
            if (jewels[pos].isMoving()) {
                continue;
            }
            int r = RandomNum.getRandomUInt(4);
            if (r == 0) {
                if (pos % JEWELSINROW < 7 && !jewels[pos + 1].isMoving()) {
                    swap(pos, pos + 1);
                }
            } else if (r == 1) {
                if (pos / JEWELSINROW < 7 && !jewels[pos + JEWELSINROW].isMoving()) {
                    swap(pos, pos + JEWELSINROW);
                }
            } else if (r == 2) {
                if (pos % JEWELSINROW > 0 && !jewels[pos - 1].isMoving()) {
                    swap(pos, pos - 1);
                }
            } else if (r == 3) {
                if (pos / JEWELSINROW > 0 && !jewels[pos - JEWELSINROW].isMoving()) {
                    swap(pos, pos - JEWELSINROW);
                }
            }
        }
    }

    /**
     * Counts cells from which one swap completes a line of three, plus each spectrum; each cell is
     * counted once, at its first matching pattern, and fall bonuses are not counted. Hint and
     * penalty are cleared first. One random r below 100 serves the whole pass: candidate number k
     * becomes the hint while r < 100 / k, so with r = 40 the first and second candidates qualify
     * and the second is kept.
     */
    private int getMovesCount() {
        int count = 0;
        penalty = false;
        hint = -1;
        int rand = RandomNum.getRandomUInt(100);
        for (int pos = 0; pos < JEWELSCOUNT; pos++) {
            if (jewels[pos].getBonus() == Jewel.BONUS_SPECTRUM) {
                ++count;
                if (rand < (100 / count)) {
                    hint = pos;
                }
                continue;
            } else if (jewels[pos].getBonus() == Jewel.BONUS_FALL) {
                continue;
            }
            int y = pos / JEWELSINROW;
            int x = pos % JEWELSINROW;

            // any ?x? vertical line
            if (x > 0 && x < 7) {
                // Moving this jewel up or down lands it between two equal jewels that flank the
                // target cell in that row.
                if (y > 0
                        && isDestructible(pos, pos - 1 - JEWELSINROW)
                        && isDestructible(pos, pos + 1 - JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                } else if (y < 7
                        && isDestructible(pos, pos - 1 + JEWELSINROW)
                        && isDestructible(pos, pos + 1 + JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                }
            }

            // any shape ..??
            if (x > 1) {
                // Moving it up or down puts it at the right end of two equal jewels in that row.
                if (y > 0
                        && isDestructible(pos, pos - 1 - JEWELSINROW)
                        && isDestructible(pos, pos - 2 - JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                } else if (y < 7
                        && isDestructible(pos, pos - 1 + JEWELSINROW)
                        && isDestructible(pos, pos - 2 + JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                }
            }
            // Moving it left puts it next to two equal jewels beyond the gap.
            if (x > 2
                    && isDestructible(pos, pos - 2)
                    && isDestructible(pos, pos - 3)) {
                ++count;
                if (rand < (100 / count)) {
                    hint = pos;
                }
                continue;
            }
            // Moving it up or down puts it at the left end of two equal jewels in that row.
            if (x < 6) {
                if (y > 0
                        && isDestructible(pos, pos + 1 - JEWELSINROW)
                        && isDestructible(pos, pos + 2 - JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                } else if (y < 7
                        && isDestructible(pos, pos + 1 + JEWELSINROW)
                        && isDestructible(pos, pos + 2 + JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                }
            }
            // Moving it right completes a line with pos + 2 and pos + 3.
            if (x < 5
                    && isDestructible(pos, pos + 2)
                    && isDestructible(pos, pos + 3)) {
                ++count;
                if (rand < (100 / count)) {
                    hint = pos;
                }
                continue;
            }
            // Moving it left or right lands it between two equal jewels above and below the target
            // cell.
            if (y > 0 && y < 7) {
                if (x > 0
                        && isDestructible(pos, pos - 1 - JEWELSINROW)
                        && isDestructible(pos, pos - 1 + JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                } else if (x < 7
                        && isDestructible(pos, pos + 1 - JEWELSINROW)
                        && isDestructible(pos, pos + 1 + JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                }
            }
            // Moving it sideways puts it under two equal jewels in the next column.
            if (y > 1) {
                if (x > 0
                        && isDestructible(pos, pos - 1 - JEWELSINROW)
                        && isDestructible(pos, pos - 1 - JEWELSINROW - JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                } else if (x < 7
                        && isDestructible(pos, pos + 1 - JEWELSINROW)
                        && isDestructible(pos, pos + 1 - JEWELSINROW - JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                }
            }
            // Moving it up completes a column with the two cells above the gap.
            if (y > 2
                    && isDestructible(pos, pos - JEWELSINROW - JEWELSINROW)
                    && isDestructible(pos, pos - JEWELSINROW - JEWELSINROW - JEWELSINROW)) {
                ++count;
                if (rand < (100 / count)) {
                    hint = pos;
                }
                continue;
            }
            // Moving it sideways puts it above two equal jewels in the next column.
            if (y < 6) {
                if (x > 0
                        && isDestructible(pos, pos - 1 + JEWELSINROW)
                        && isDestructible(pos, pos - 1 + JEWELSINROW + JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                } else if (x < 7
                        && isDestructible(pos, pos + 1 + JEWELSINROW)
                        && isDestructible(pos, pos + 1 + JEWELSINROW + JEWELSINROW)) {
                    ++count;
                    if (rand < (100 / count)) {
                        hint = pos;
                    }
                    continue;
                }
            }
            // Moving it down completes a column with the two cells below the gap.
            if (y < 5
                    && isDestructible(pos, pos + JEWELSINROW + JEWELSINROW)
                    && isDestructible(pos, pos + JEWELSINROW + JEWELSINROW + JEWELSINROW)) {
                ++count;
                if (rand < (100 / count)) {
                    hint = pos;
                }
                continue;
            }
        }
        return count;
    }

    /**
     * The second cell counts when it holds neither a spectrum nor a fall bonus and shares the
     * first cell's colour.
     */
    private boolean isDestructible(int pos, int pos2) {
        return (jewels[pos2].getBonus() != Jewel.BONUS_SPECTRUM && jewels[pos2].getBonus() != Jewel.BONUS_FALL && jewels[pos].getColor() == jewels[pos2]
                .getColor());
    }

    /**
     * Shows a move, but only in READY; bhint is set whatever the status. The first hint in a READY
     * phase costs 4 percent of remaining time in action, time attack and mixed time and moves,
     * 2000 ms in time and blocks, and 40 percent of the step timer in escape; 50000 ms left
     * becomes 48000. The cursor then moves to the hint cell, whose jewel plays one animation run
     * if idle.
     */
    public void showHint() {
        bhint = true;
        if (status == STATUS_READY) {

            if (!penalty) {
                penalty = true;
                // make points m penalty for hint
                if (gameMode == Game.MODE_ACTION) {
                    progressMain = (progressMain * 96) / 100;
                } else if (gameMode == Game.MODE_TIME_ATTACK) {
                    progressMain = (progressMain * 96) / 100;
                } else if (gameMode == Game.MODE_MIXED_TIME_AND_MOVES) {
                    progressMain = (progressMain * 96) / 100;
                } else if (gameMode == Game.MODE_MIXED_TIME_AND_BLOCKS) {
                    progressMain -= 2000;
                } else if (gameMode == Game.MODE_ESCAPE) {
                    progressMain = (progressMain * 6) / 10;
                }
            }

            selectorPos = hint;
            if (jewels[selectorPos].getAnimationRepeats() == 0) {
                jewels[selectorPos].startAnimation(1);
            }
        }
    }

    /**
     * Value of all bonuses on the board: 50, 100 or 250 points each. setStatus adds them to the
     * score, and to scoreBomb, when the level ends.
     */
    private int getResidueScore() {
        int score = 0;
        for (int i = 0; i < JEWELSCOUNT; i++) {
            if (jewels[i].getBonus() == Jewel.BONUS_BOMB) {
                score += 10 * SCOREPERJEWEL;
            } else if (jewels[i].getBonus() == Jewel.BONUS_CROSS) {
                score += 20 * SCOREPERJEWEL;
            } else if (jewels[i].getBonus() == Jewel.BONUS_SPECTRUM) {
                score += 50 * SCOREPERJEWEL;
            }
        }
        return score;
    }

    /**
     * Draws the frame: white screen, border strips above and below the board, then under the board
     * clip the blocks, jewels with their offsets, flames and the selector, the lower particle
     * layer and the storm; the upper particle layer is drawn over the whole screen last.
     */
    public void paint(Graphics g) {

        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        Sprite border = Resources.resSprs[Resources.SPR_GAME_BORDER_LIGHT];
        // A portrait screen other than 352 by 416 uses one border copy per edge; other screens
        // draw two copies side by side.
        if (MainCanvas.HEIGHT >= MainCanvas.WIDTH
                && (MainCanvas.WIDTH != 352
                || MainCanvas.HEIGHT != 416)) {
            border.setFrame(0);
            border.setTransform(Sprite.TRANS_ROT180);
            border.setPosition(0, rectGameArea.y - border.getHeight());
            border.paint(g);
            border.setFrame(0);
            border.setTransform(Sprite.TRANS_NONE);
            border.setPosition(0, rectGameArea.y + rectGameArea.height);
            border.paint(g);
        } else {
            border.setFrame(0);
            border.setTransform(Sprite.TRANS_ROT180);
            border.setPosition(0, rectGameArea.y - border.getHeight());
            border.paint(g);
            border.setPosition(border.getWidth(), rectGameArea.y - border.getHeight());
            border.paint(g);
            border.setFrame(0);
            border.setTransform(Sprite.TRANS_NONE);
            border.setPosition(0, rectGameArea.y + rectGameArea.height);
            border.paint(g);
            border.setPosition(border.getWidth(), rectGameArea.y + rectGameArea.height);
            border.paint(g);
        }

        g.setClip(rectGameArea.x, rectGameArea.y,
                rectGameArea.width, rectGameArea.height);

        Sprite sprBlock = Resources.resSprs[Resources.SPR_GAM_BLOCK];
        Sprite sprFlame = Resources.resSprs[Resources.SPR_GAM_FLAME];
        int x, y;

        for (int i = 0; i < JEWELSCOUNT; i++) {
            // Cells with a block value above 0 draw frame value - 1, so value 1 uses frame 0.
            if (Block.getValue(i) > 0) {
                x = rectGameArea.x + (i % JEWELSINROW) * Jewel.BLOCKSIZE;
                y = rectGameArea.y + (i / JEWELSINROW) * Jewel.BLOCKSIZE;
                sprBlock.setRefPixelPosition(x, y);
                sprBlock.setFrame(Block.getValue(i) - 1);
                sprBlock.paint(g);
            }
        }


        for (int i = 0; i < JEWELSCOUNT; i++) {
            x = rectGameArea.x + (i % JEWELSINROW) * Jewel.BLOCKSIZE;
            y = rectGameArea.y + (i / JEWELSINROW) * Jewel.BLOCKSIZE;
            boolean shake = false;
            // In escape mode an escape bonus in the top three rows is drawn shaking.
            if (gameMode == Game.MODE_ESCAPE) {
                if (jewels[i].getBonus() == Jewel.BONUS_ESCAPE) {
                    if ((i / JEWELSINROW) < 3) {
                        shake = true;
                    }
                }
            }
            // After a loss, jewels are drawn only while their offset points below the cell, that
            // is while they fall out.
            if (status != STATUS_GAMEOVER || jewels[i].getDeltaY() > 0) {
                jewels[i].paint(g, x, y, shake);
                if (i >= JEWELSCOUNT - JEWELSINROW) { // begin of lowest line?
                    if (fallBonus[i % JEWELSINROW] != null) {
                        // The clip is lifted so the fall bonus can be seen below the board, then
                        // restored.
                        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
                        fallBonus[i % JEWELSINROW].paint(g, x, y, false);
                        g.setClip(rectGameArea.x, rectGameArea.y,
                                rectGameArea.width, rectGameArea.height);
                    }
                }
            }
        }

        // Centres the flame sprite on the cell: a 40 pixel sprite on 30 pixel blocks gives 5.
        int delta = (sprFlame.getWidth() - Jewel.BLOCKSIZE) / 2;
        for (int i = 0; i < JEWELSCOUNT; i++) {
            int frame = Flame.getFrame(i);
            // Only frames 0 to 7 are drawn; other values mean no flame on that cell.
            if (frame >= 0 && frame < 8) {
                x = rectGameArea.x + (i % JEWELSINROW) * Jewel.BLOCKSIZE;
                y = rectGameArea.y + (i / JEWELSINROW) * Jewel.BLOCKSIZE;
                sprFlame.setRefPixelPosition(
                        jewels[i].getDeltaX() + x - delta,
                        jewels[i].getDeltaY() + y - delta);
                sprFlame.setFrame(frame);
                sprFlame.paint(g);
            }
        }

        Sprite sprSelector = Resources.resSprs[Resources.SPR_GAM_SELECTOR];
        sprSelector.setFrame(0);
        // While a refill falls the selector stays on the cell grid; otherwise it follows the
        // offset of the jewel under it, so it slides with a swap.
        if (status != STATUS_FALL) {
            sprSelector.setRefPixelPosition(
                    rectGameArea.x + (selectorPos % JEWELSINROW) * Jewel.BLOCKSIZE + jewels[selectorPos].getDeltaX(),
                    rectGameArea.y + (selectorPos / JEWELSINROW) * Jewel.BLOCKSIZE + jewels[selectorPos].getDeltaY());
        } else {
            sprSelector.setRefPixelPosition(rectGameArea.x + selectorPos % JEWELSINROW * Jewel.BLOCKSIZE,
                    rectGameArea.y + selectorPos / JEWELSINROW * Jewel.BLOCKSIZE);
        }
        sprSelector.paint(g);


        // paint Particle layer
        Particles.paint(g, 0);

        Storm.paint(g, rectGameArea);


        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        Particles.paint(g, 1);
    }

    /**
     * Colour index to a particle RGB value; 0 and any index outside 1 to 6 keep the default set
     * first.
     */
    private int getParticlesColor(int color) {  // return rgb
        int rgb = 0xEB1500; // red
        switch (color) {
            case 1: //yellow
                rgb = 0xFFE200;
                break;
            case 2: // green
                rgb = 0x27EB00;
                break;
            case 3:
                rgb = 0x009CDB; //blue
                break;
            case 4:
                rgb = 0x934FDB; //purple
                break;
            case 5: // orange
                rgb = 0xE7A400;
                break;
            case 6: // pink
                rgb = 0xE945DB;
                break;

        }
        return rgb;
    }

    // RMS
    @Override
    public void load(DataInputStream dis, String rmsName) throws IOException {
        // Reads the fields in the exact order save writes them, then per cell a jewel record and a
        // block value. jewels must already hold Jewel objects, as the array starts with null
        // entries until restartGame fills it.
        status = dis.readInt();
        gameMode = dis.readInt();
        gameLevel = dis.readInt();
        timeElapsed = dis.readLong();
        score = dis.readInt();
        multiplicator = dis.readInt();
        hint = dis.readInt();
        progressMain = dis.readLong();
        progressMainFinal = dis.readLong();
        progressSecondaryFinal = dis.readInt();
        progressSecondary = dis.readInt();
        selectorPos = dis.readInt();
        swappedPos = dis.readInt();
        isDragged = dis.readBoolean();
        totalColors = dis.readInt();
        allowEscapeSwap = dis.readBoolean();
        maxSpecialGems = dis.readInt();

        for (int i = 0; i < JEWELSCOUNT; i++) {
            jewels[i].load(dis);
            Block.setValue(i, dis.readInt());
        }
    }

    @Override
    public void save(DataOutputStream dos, String rmsName) throws IOException {
        // Writes the state in the order load reads it; a field added here has to be read at the
        // same place in load.
        dos.writeInt(status);
        dos.writeInt(gameMode);
        dos.writeInt(gameLevel);
        dos.writeLong(timeElapsed);
        dos.writeInt(score);
        dos.writeInt(multiplicator);
        dos.writeInt(hint);
        dos.writeLong(progressMain);
        dos.writeLong(progressMainFinal);
        dos.writeInt(progressSecondaryFinal);
        dos.writeInt(progressSecondary);
        dos.writeInt(selectorPos);
        dos.writeInt(swappedPos);
        dos.writeBoolean(isDragged);
        dos.writeInt(totalColors);
        dos.writeBoolean(allowEscapeSwap);
        dos.writeInt(maxSpecialGems);
        for (int i = 0; i < JEWELSCOUNT; i++) {
            jewels[i].save(dos);
            dos.writeInt(Block.getValue(i));
        }
    }

    @Override
    public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
        dos.writeInt(STATUS_INITLEVEL);
        dos.writeInt(gameMode);  // keep last mode
        dos.writeInt(1);  // level=1
        dos.writeLong(0); 		 // time 0
        dos.writeInt(0); 			 // score 0
        dos.writeInt(1);		 // multiplicator 1
        dos.writeInt(-1);		 // no hint
        dos.writeLong(0); // progress primary 0
        dos.writeLong(1000);
        dos.writeInt(1000);
        dos.writeInt(5);

        dos.writeInt(0);
        dos.writeInt(27);
        dos.writeInt(0);
        dos.writeBoolean(false);
        dos.writeInt(5);
        dos.writeBoolean(true);
    }

    /**
     * Recorded by the end-of-time and end-of-move checks; game-over paths that skip it leave the 0
     * set by restartGame.
     */
    private void setLoseMode(int loseMode) {
        this.loseMode = loseMode;
    }

    public int getLoseMode() {
        return loseMode;
    }

}
