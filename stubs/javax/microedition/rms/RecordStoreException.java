/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): the general RMS exception, the parent of
 * the others.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

	public RecordStoreException() {
	}

	public RecordStoreException(String message) {
		super(message);
	}
}
