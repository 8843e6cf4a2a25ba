/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): RMS exception for an operation on a record store that is closed.
 */
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {

	public RecordStoreNotOpenException() {
	}

	public RecordStoreNotOpenException(String message) {
		super(message);
	}
}
