package sk.minotra.jewelexplosion;

import sk.minotra.jewelexplosion.powV2.PowV2LocalScores;
import sk.minotra.jewelexplosion.powV2.PowV2Sounds;
import sk.minotra.jewelexplosion.powV2.PowV2c2mTracker;
import sk.minotra.jewelexplosion.rms.RMSConnect;
import sk.minotra.jewelexplosion.rms.RMSHandler;

/**
 * The objects the game keeps in record stores, and the connects that save and load them. A
 * connect id picks the store name and its handler: 0 the classic scores, 9 the tracker, 10 the
 * bonus scores and 11 the sound setting. The handlers live here for the whole run; a connect is
 * only the way to their store.
 */
public class RMSObjects {

	public static final int RMS_CONNECT_SCORES = 0;
	public static final int RMS_CONNECT_TRACKER = 9;
	public static final int RMS_CONNECT_SCORES_BONUS = 10;
	public static final int RMS_CONNECT_SOUNDS = 11;

	private static final int TOTAL_RMS_CONNECTS = 12;

	/** The board that ScreenGame plays. */
	public static Game game = new Game();

	/** Stars of the classic levels, one item per level. */
	public static PowV2LocalScores localScores = new PowV2LocalScores();

	/** Stars of the bonus levels, one item per level. */
	public static PowV2LocalScores localScoresBonus = new PowV2LocalScores();

	private static PowV2c2mTracker tracker = new PowV2c2mTracker();
	private static PowV2Sounds sounds = new PowV2Sounds();

	/** Indexed by connect id; null until createRMSConnect and again after freeRMSConnect. */
	public static RMSConnect[] rmsConnects = new RMSConnect[TOTAL_RMS_CONNECTS];

	/**
	 * Makes the connect for id unless it is already there. Ids without a store are left null.
	 */
	public static void createRMSConnect(int id) {
		if (id < 0 || id >= TOTAL_RMS_CONNECTS || rmsConnects[id] != null) {
			return;
		}

		String rmsName = null;
		RMSHandler rmsHandler = null;
		switch (id) {
		case RMS_CONNECT_SCORES:
			rmsName = "jeScores";
			rmsHandler = localScores;
			break;
		case RMS_CONNECT_TRACKER:
			rmsName = "jeTracker";
			rmsHandler = tracker;
			break;
		case RMS_CONNECT_SCORES_BONUS:
			rmsName = "jeScoresBonus";
			rmsHandler = localScoresBonus;
			break;
		case RMS_CONNECT_SOUNDS:
			rmsName = "jeSounds";
			rmsHandler = sounds;
			break;
		default:
			return;
		}
		rmsConnects[id] = new RMSConnect(rmsName, rmsHandler);
	}

	/**
	 * Drops the connect for id; the data in memory and in the store stay.
	 */
	public static void freeRMSConnect(int id) {
		if (id < 0 || id >= TOTAL_RMS_CONNECTS) {
			return;
		}
		rmsConnects[id] = null;
	}
}
