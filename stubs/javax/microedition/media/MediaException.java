/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): the Mobile Media API's exception for a
 * player that cannot be made or cannot do what it is asked.
 */
package javax.microedition.media;

public class MediaException extends Exception {

	public MediaException() {
	}

	public MediaException(String reason) {
		super(reason);
	}
}
