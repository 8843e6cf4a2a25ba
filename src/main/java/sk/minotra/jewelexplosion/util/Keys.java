package sk.minotra.jewelexplosion.util;

import javax.microedition.lcdui.Canvas;

/**
 * Keeps the keys that are held down and maps key codes to the actions that screens ask about:
 * 1 up, 2 down, 3 left, 4 right, 5 select, and -6 and -7 for the left and right soft keys.
 * Codes are MIDP codes (arrows -1 to -4, fire -5, soft keys -6 and -7, digits 48 to 57, where
 * 2, 8, 4, 6 and 5 act as the arrows and fire), or the touch codes that screens press themselves:
 * a keypad grid of 8 to 16 around 12, with 9 up, 11 left, 12 select, 13 right and 15 down. The
 * corner codes 8, 10, 14 and 16 have no action. An action is pressed while any key mapped to it is
 * held. Input and the game loop run on different threads, so the held keys are read and changed
 * under the class lock.
 */
public class Keys {

	private static final int ACTION_NONE = 0;

	/**
	 * The canvas whose keys are kept here; MainCanvas sets it when it is created.
	 */
	public static Canvas canvas;

	private static final int MAX_PRESSED_KEYS = 16;

	private static int[] pressedKeys = new int[MAX_PRESSED_KEYS];
	private static int pressedCount = 0;

	/**
	 * A key that is already held is not added again, nor a key past MAX_PRESSED_KEYS held at once.
	 */
	public static synchronized void keyPressed(int keyCode) {
		if (!isKeyPressed(keyCode) && pressedCount < MAX_PRESSED_KEYS) {
			pressedKeys[pressedCount++] = keyCode;
		}
	}

	/**
	 * Releasing a key that is not held does nothing.
	 */
	public static synchronized void keyReleased(int keyCode) {
		for (int i = 0; i < pressedCount; i++) {
			if (pressedKeys[i] == keyCode) {
				pressedKeys[i] = pressedKeys[--pressedCount];
				return;
			}
		}
	}

	public static synchronized boolean isKeyPressed(int keyCode) {
		for (int i = 0; i < pressedCount; i++) {
			if (pressedKeys[i] == keyCode) {
				return true;
			}
		}
		return false;
	}

	public static synchronized boolean isActionPressed(int action) {
		for (int i = 0; i < pressedCount; i++) {
			if (getAction(pressedKeys[i]) == action) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when keyCode is mapped to the action, held or not, e.g. -1, 50 ('2') and 9 for action 1.
	 */
	public static boolean isActionGeneratedByKey(int action, int keyCode) {
		return action != ACTION_NONE && getAction(keyCode) == action;
	}

	public static boolean isFKLeftCode(int keyCode) {
		return keyCode == -6;
	}

	public static boolean isFKRightCode(int keyCode) {
		return keyCode == -7;
	}

	/**
	 * Forgets every held key, and with them every pressed action.
	 */
	public static synchronized void resetAllPressedKeysAndActions() {
		pressedCount = 0;
	}

	private static int getAction(int keyCode) {
		switch (keyCode) {
		case -1:
		case 50:
		case 9:
			return 1;
		case -2:
		case 56:
		case 15:
			return 2;
		case -3:
		case 52:
		case 11:
			return 3;
		case -4:
		case 54:
		case 13:
			return 4;
		case -5:
		case 53:
		case 12:
			return 5;
		case -6:
			return -6;
		case -7:
			return -7;
		}
		return ACTION_NONE;
	}
}
