package sk.minotra.jewelexplosion.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.jewelexplosion.rms.RMSHandler;

/**
 * Remembers whether the tracker messages were sent. MainMidlet.saveTracker and loadTracker keep
 * the flag in record store 9.
 */
public class PowV2c2mTracker implements RMSHandler {

	public static boolean sentMessages = false;

	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeBoolean(sentMessages);
	}

	public void load(DataInputStream dis, String rmsName) throws IOException {
		sentMessages = dis.readBoolean();
	}

	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeBoolean(false);
	}

}
