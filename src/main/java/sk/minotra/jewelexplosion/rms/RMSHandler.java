package sk.minotra.jewelexplosion.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Reads and writes one kind of saved data. An RMSConnect hands it the stream of its record;
 * load must read the same types in the same order that save writes them.
 */
public interface RMSHandler {

	/**
	 * Writes the current data.
	 */
	public void save(DataOutputStream dos, String rmsName) throws IOException;

	/**
	 * Reads the data that save wrote; throws IOException when the record is short or broken.
	 */
	public void load(DataInputStream dis, String rmsName) throws IOException;

	/**
	 * Writes the data a new record store starts with.
	 */
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}
