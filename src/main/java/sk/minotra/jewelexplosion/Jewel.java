/*
 * Models one board jewel: its color, an offset from its cell with velocity and acceleration, a
 * looping animation resource, and an optional bonus with its own frame counter. Each tick the
 * caller runs update() to slide the jewel back to its cell, or updateFall() for free motion. Both
 * then step the resource frame and the bonus frame. paint() picks the sprite sheet and frame from
 * those counters and the color, draws it at the cell position plus the offset, and overlays any
 * bonus sprite. save() and load() carry all twelve state fields as ints in one fixed order.
 */
package sk.minotra.jewelexplosion;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelexplosion.util.RandomNum;

public class Jewel {
    public static int BLOCKSIZE;
    public static final int BONUS_BOMB = 1;
    public static final int BONUS_COL = 4;
    public static final int BONUS_CROSS = 5;
    public static final int BONUS_ESCAPE = 7;
    public static final int BONUS_FALL = 6;
    public static final int BONUS_NONE = 0;
    public static final int BONUS_ROW = 3;
    public static final int BONUS_SPECTRUM = 2;
    public static int DSP_BNSBOMB;
    public static int DSP_BNSCROSS;
    public static int MOVE_VELOCITY;
    public static final int RES_FADE = 1;
    public static final int RES_FADEFALL = 4;
    public static final int RES_FALL = 3;
    public static final int RES_ROTATE = 0;
    public static final int RES_SPECTRUM = 2;
    public static final int UPDATEDURATION = 50;
    /**
     * The sequences map a tick index to a sprite frame, and doubled entries hold a frame for two
     * ticks. paint() computes color*6 plus a value from these sequences, so their values stay from
     * 0 to 5 and each color owns six consecutive frames.
     */
    private static final int[] RESROTATEFRAMESEQUENCE = {0, 1, 1, 2, 2, 3, 3, 4, 4, 5};
    private static final int[] RESSPECTRUMFRAMESEQUENCE = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
    private static final int[] RESFALLFRAMESEQUENCE = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15};
    private static final int[] RESFADEFALLFRAMESEQUENCE = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15};
    private static final int[] RESCROSSFRAMESEQUENCE = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
    private static final int[] RESEXPLODEFRAMESEQUENCE = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
    private static final int[] RESESCAPEFRAMESEQUENCE = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11};
    private int accX;
    private int accY;
    private int bonusFrame;
    private int bonusType;
    private int color;
    // Offsets, velocities and accelerations are fixed point with 8 fractional bits.
    private int deltaX;
    private int deltaY;
    /**
     * A positive value counts the loops left, a negative value loops forever (startAnimation(-1)),
     * and zero stops frame stepping.
     */
    private int repeats;
    private int resource;
    private int resourceFrame;
    private int velX;
    private int velY;

    public Jewel() {
        reset();
    }

    /**
     * Zero is RES_ROTATE for the resource and BONUS_NONE for the bonus, so a reset jewel draws as
     * a plain rotating gem.
     */
    public void reset() {
        this.resource = 0;
        this.color = 0;
        this.deltaX = 0;
        this.deltaY = 0;
        this.velX = 0;
        this.velY = 0;
        this.accX = 0;
        this.accY = 0;
        this.repeats = 0;
        this.resourceFrame = 0;
        this.bonusType = 0;
        this.bonusFrame = 0;
    }

    public void update() {
        updatePosition();
        updateAnimation();
        updateBonus();
    }

    public void updateFall() {
        updatePositionFall();
        updateAnimation();
        updateBonus();
    }

    /**
     * Nothing is clamped here, and position takes the old velocity before acceleration is added.
     * Example: delta 0, vel 256, acc 64 gives delta 256 (one pixel) and vel 320 after one tick.
     */
    private void updatePositionFall() {
        this.deltaX += this.velX;
        this.velX += this.accX;
        this.deltaY += this.velY;
        this.velY += this.accY;
    }

    /**
     * Moves only while an offset is nonzero, and snaps to the cell once the offset reaches or
     * crosses zero, clearing velocity and acceleration. The caller must aim velocity toward zero,
     * or the offset keeps growing. Example: deltaX 2560 (10 px) with velX -1024 goes 1536, then
     * 512, then -512, which is clamped to 0.
     */
    private void updatePosition() {
        if (this.deltaX > 0) {
            this.deltaX += this.velX;
            this.velX += this.accX;
            if (this.deltaX <= 0) {
                this.deltaX = 0;
                this.velX = 0;
                this.accX = 0;
            }
        } else if (this.deltaX < 0) {
            this.deltaX += this.velX;
            this.velX += this.accX;
            if (this.deltaX >= 0) {
                this.deltaX = 0;
                this.velX = 0;
                this.accX = 0;
            }
        }
        // The vertical axis follows the same rule, independent of the horizontal one.
        if (this.deltaY > 0) {
            this.deltaY += this.velY;
            this.velY += this.accY;
            if (this.deltaY <= 0) {
                this.deltaY = 0;
                this.velY = 0;
                this.accY = 0;
            }
        } else if (this.deltaY < 0) {
            this.deltaY += this.velY;
            this.velY += this.accY;
            if (this.deltaY >= 0) {
                this.deltaY = 0;
                this.velY = 0;
                this.accY = 0;
            }
        }
    }

    /**
     * Resources with no branch here, such as RES_FADE, keep lastFrame 0, so each tick ends a loop.
     * For RES_ROTATE with repeats 2, frames run 0 to 9, the tenth tick drops repeats to 1 and
     * rewinds, and the twentieth tick reaches 0 and stops.
     */
    private void updateAnimation() {
        if (this.repeats != 0) {
            int lastFrame = 0;
            if (this.resource == RES_ROTATE) {
                lastFrame = RESROTATEFRAMESEQUENCE.length - 1;
            } else if (this.resource == RES_SPECTRUM) {
                lastFrame = RESSPECTRUMFRAMESEQUENCE.length - 1;
            } else if (this.resource == RES_FALL) {
                lastFrame = RESFALLFRAMESEQUENCE.length - 1;
            } else if (this.resource == RES_FADEFALL) {
                lastFrame = RESFADEFALLFRAMESEQUENCE.length - 1;
            }
            if (this.resourceFrame < lastFrame) {
                this.resourceFrame++;
                return;
            }
            // Negative counts are never decremented, which keeps endless animations looping.
            if (this.repeats > 0) {
                this.repeats--;
            }
            this.resourceFrame = 0;
        }
    }

    /**
     * Cross, bomb and escape bonuses cycle their frame endlessly with no repeat count. Other bonus
     * types leave bonusFrame unchanged.
     */
    private void updateBonus() {
        if (this.bonusType == BONUS_CROSS) {
            if (this.bonusFrame < RESCROSSFRAMESEQUENCE.length - 1) {
                this.bonusFrame++;
            } else {
                this.bonusFrame = 0;
            }
        } else if (this.bonusType == BONUS_BOMB) {
            if (this.bonusFrame < RESEXPLODEFRAMESEQUENCE.length - 1) {
                this.bonusFrame++;
            } else {
                this.bonusFrame = 0;
            }
        } else if (this.bonusType != BONUS_ESCAPE) {
        } else {
            if (this.bonusFrame < RESESCAPEFRAMESEQUENCE.length - 1) {
                this.bonusFrame++;
            } else {
                this.bonusFrame = 0;
            }
        }
    }

    /**
     * RES_FADE keeps the rotate sheet at frame 0, and shaking adds a random jitter from RandomNum
     * only for RES_ROTATE.
     */
    public void paint(Graphics graphics, int x, int y, boolean shake) {
        int bonus = this.bonusType;
        int res = this.resource;
        int frame = this.resourceFrame;
        Sprite sprite = Resources.resSprs[Resources.SPR_GAM_DIAROTATE];
        int animFrame = 0;
        int jewelColor = this.color;
        int shakeX = 0;
        int shakeY = 0;
        if (res == RES_ROTATE) {
            // resourceFrame may have advanced through a longer sequence before the resource
            // changed, for example up to 31 under RES_FALL. It is wrapped to 0 rather than
            // indexing past the rotate table.
            if (frame >= RESROTATEFRAMESEQUENCE.length) {
                frame = 0;
            }
            animFrame = RESROTATEFRAMESEQUENCE[frame];
            if (shake) {
                shakeX = RandomNum.getRandomInt(2);
                shakeY = RandomNum.getRandomInt(2);
            }
        } else if (res != RES_FADE) {
            if (res == RES_SPECTRUM) {
                sprite = Resources.resSprs[Resources.SPR_GAM_BNSSPECTRUM];
                animFrame = RESSPECTRUMFRAMESEQUENCE[frame];
                jewelColor = 0;
            } else if (res == RES_FALL) {
                sprite = Resources.resSprs[Resources.SPR_GAM_BNSFALL];
                animFrame = 0;
                jewelColor = 0;
            } else if (res == RES_FADEFALL) {
                sprite = Resources.resSprs[Resources.SPR_GAM_BNSFALL];
                animFrame = 0;
                jewelColor = 0;
            }
        }
        // Example: color 2 with animFrame 3 selects frame 15. The fixed-point offset is shifted
        // down to whole pixels.
        sprite.setFrame((jewelColor * 6) + animFrame);
        sprite.setPosition((this.deltaX >> 8) + x + shakeX, (this.deltaY >> 8) + y + shakeY);
        // Bomb and cross bonuses replace the base sprite, while escape is drawn on top of it.
        if (bonus != BONUS_BOMB && bonus != BONUS_CROSS) {
            sprite.paint(graphics);
        }
        if (bonus == BONUS_BOMB) {
            Sprite bombSprite = Resources.resSprs[Resources.SPR_GAM_BNSBOMB];
            bombSprite.setFrame((jewelColor * 6) + RESEXPLODEFRAMESEQUENCE[this.bonusFrame]);
            // The overlay is moved up and left by DSP_BNSBOMB pixels from the jewel's drawn
            // position.
            bombSprite.setPosition((x + (this.deltaX >> 8)) - DSP_BNSBOMB, (y + (this.deltaY >> 8)) - DSP_BNSBOMB);
            bombSprite.paint(graphics);
        } else if (bonus == BONUS_ESCAPE) {
            Sprite escapeSprite = Resources.resSprs[Resources.SPR_GAM_BNSFALL];
            // Uses the stored color plus one on the fall sheet, not jewelColor and not bonusFrame.
            escapeSprite.setFrame(getColor() + 1);
            escapeSprite.setPosition((this.deltaX >> 8) + x, (this.deltaY >> 8) + y);
            escapeSprite.paint(graphics);
        } else if (bonus == BONUS_CROSS) {
            Sprite crossSprite = Resources.resSprs[Resources.SPR_GAM_BNSCROSS];
            crossSprite.setFrame((jewelColor * 6) + RESCROSSFRAMESEQUENCE[this.bonusFrame]);
            crossSprite.setPosition((x + (this.deltaX >> 8)) - DSP_BNSCROSS, (y + (this.deltaY >> 8)) - DSP_BNSCROSS);
            crossSprite.paint(graphics);
        }
    }

    public int getResource() {
        return this.resource;
    }

    public int getColor() {
        return this.color;
    }

    /**
     * The arithmetic shift rounds toward negative infinity: an internal -384 (-1.5 px) returns -2.
     */
    public int getDeltaX() {
        return this.deltaX >> 8;
    }

    public int getDeltaY() {
        return this.deltaY >> 8;
    }

    /**
     * Velocity and acceleration getters and setters work in raw fixed-point units, unlike the
     * offset accessors.
     */
    public int getVelX() {
        return this.velX;
    }

    public int getVelY() {
        return this.velY;
    }

    public int getAccY() {
        return this.accY;
    }

    public int getAccX() {
        return this.accX;
    }

    public int getAnimationRepeats() {
        return this.repeats;
    }

    public int getAnimationFrame() {
        return this.resourceFrame;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setVelX(int velX) {
        this.velX = velX;
    }

    public void setVelY(int velY) {
        this.velY = velY;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }

    /**
     * Takes whole pixels and stores them with 8 fractional bits, so 3 becomes 768.
     */
    public void setDeltaX(int dx) {
        this.deltaX = dx << 8;
    }

    public void setDeltaY(int dy) {
        this.deltaY = dy << 8;
    }

    /**
     * Only the offset counts, so a jewel sitting on its cell with a leftover velocity reports
     * false.
     */
    public boolean isMoving() {
        return this.deltaX != 0 || this.deltaY != 0;
    }

    /**
     * Restarts from frame 0. Pass -1 for an endless loop, or a positive count of full loops.
     */
    public void startAnimation(int repeat) {
        this.repeats = repeat;
        this.resourceFrame = 0;
    }

    public void stopAnimation() {
        this.repeats = 0;
        this.resourceFrame = 0;
    }

    /**
     * Every bonus first falls back to the rotate resource. Spectrum and fall switch to their own
     * sheets with endless animation, while the others leave the repeat count as it was.
     */
    public void setBonus(int bonusType) {
        this.bonusType = bonusType;
        this.bonusFrame = 0;
        this.resource = RES_ROTATE;
        if (bonusType == BONUS_SPECTRUM) {
            this.resource = RES_SPECTRUM;
            startAnimation(-1);
        } else if (bonusType != BONUS_FALL) {
        } else {
            this.resource = RES_FALL;
            startAnimation(-1);
        }
    }

    public int getBonus() {
        return this.bonusType;
    }

    /**
     * Returns false exactly for the two bonuses whose paint path forces color 0.
     */
    public boolean isColorDepended() {
        return (this.bonusType == BONUS_SPECTRUM || this.bonusType == BONUS_FALL) ? false : true;
    }

    /**
     * Scans the Game.JEWELSINROW square and returns the checkerboard parity of the requested cell:
     * 1 when col+row is odd, otherwise 0. Example: (2,3) gives 1. Coordinates outside the square
     * also give 0.
     */
    public int getTileColor(int col, int row) {
        int tileColor = 0;
        for (int x = 0; x < Game.JEWELSINROW; x++) {
            for (int y = 0; y < Game.JEWELSINROW; y++) {
                if ((x + y) % 2 != 0) {
                    if (x == col && y == row) {
                        return 1;
                    }
                } else if (x == col && y == row) {
                    return tileColor;
                }
            }
        }
        return tileColor;
    }

    /**
     * Reads fields in exactly the order save() writes them, so the two methods must change
     * together. deltaX and deltaY come back as raw fixed point, bypassing the pixel setters. A
     * stream that ends early makes a readInt call throw.
     */
    public void load(DataInputStream dataInputStream) throws IOException {
        this.resource = dataInputStream.readInt();
        this.resourceFrame = dataInputStream.readInt();
        this.repeats = dataInputStream.readInt();
        this.color = dataInputStream.readInt();
        this.deltaX = dataInputStream.readInt();
        this.deltaY = dataInputStream.readInt();
        this.velX = dataInputStream.readInt();
        this.velY = dataInputStream.readInt();
        this.accX = dataInputStream.readInt();
        this.accY = dataInputStream.readInt();
        this.bonusType = dataInputStream.readInt();
        this.bonusFrame = dataInputStream.readInt();
    }

    /**
     * Writes twelve big-endian ints, 48 bytes per jewel.
     */
    public void save(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(this.resource);
        dataOutputStream.writeInt(this.resourceFrame);
        dataOutputStream.writeInt(this.repeats);
        dataOutputStream.writeInt(this.color);
        dataOutputStream.writeInt(this.deltaX);
        dataOutputStream.writeInt(this.deltaY);
        dataOutputStream.writeInt(this.velX);
        dataOutputStream.writeInt(this.velY);
        dataOutputStream.writeInt(this.accX);
        dataOutputStream.writeInt(this.accY);
        dataOutputStream.writeInt(this.bonusType);
        dataOutputStream.writeInt(this.bonusFrame);
    }
}
