package sk.minotra.jewelexplosion;

import sk.minotra.jewelexplosion.powV2.PowV2Sounds;

/**
 * Keeps the sound choice, 1 on and 0 off, in the record store of connect 11 through PowV2Sounds, so that it
 * outlives a run. Until a choice is saved, load answers the value PowV2Sounds starts with.
 */
public class SoundSettings {

	private static final int RMS_CONNECT_ID = RMSObjects.RMS_CONNECT_SOUNDS;

	public static void save(int soundOn) {
		PowV2Sounds.soundOn = soundOn;

		RMSObjects.createRMSConnect(RMS_CONNECT_ID);
		if (!RMSObjects.rmsConnects[RMS_CONNECT_ID].isExist()) {
			RMSObjects.rmsConnects[RMS_CONNECT_ID].create();
		}
		RMSObjects.rmsConnects[RMS_CONNECT_ID].save();
	}

	/**
	 * Returns the saved choice; when nothing can be read, the one in memory.
	 */
	public static int load() {
		RMSObjects.createRMSConnect(RMS_CONNECT_ID);
		RMSObjects.rmsConnects[RMS_CONNECT_ID].load();
		return PowV2Sounds.soundOn;
	}
}
