/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): RMS exception for no record store has the name asked for.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

	public RecordStoreNotFoundException() {
	}

	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
