/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): RMS exception for a record id that the record store does not hold.
 */
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {

	public InvalidRecordIDException() {
	}

	public InvalidRecordIDException(String message) {
		super(message);
	}
}
