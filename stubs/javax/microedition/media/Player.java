/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): the Mobile Media API's player, with the
 * members the game calls. There is no sound device here: a player only keeps its state, and one
 * that is started stays started until it is stopped or closed.
 */
package javax.microedition.media;

public interface Player {

	public static final int UNREALIZED = 100;
	public static final int REALIZED = 200;
	public static final int PREFETCHED = 300;
	public static final int STARTED = 400;
	public static final int CLOSED = 0;

	public static final long TIME_UNKNOWN = -1;

	/** UNREALIZED to REALIZED; nothing in a later state; IllegalStateException when closed. */
	public void realize() throws MediaException;

	/** Realizes if needed, then REALIZED to PREFETCHED; nothing when prefetched or started. */
	public void prefetch() throws MediaException;

	/** Prefetches if needed, then plays: STARTED. Nothing when already started. */
	public void start() throws MediaException;

	/** STARTED to PREFETCHED, keeping the media time; nothing in an earlier state. */
	public void stop() throws MediaException;

	/** Releases the player: CLOSED, for good. */
	public void close();

	/**
	 * Times to play, -1 for endless; 0 is an IllegalArgumentException. Not allowed while
	 * started or closed (IllegalStateException).
	 */
	public void setLoopCount(int count);

	/**
	 * Moves to a time in microseconds and answers the time set. Not allowed while unrealized or
	 * closed (IllegalStateException).
	 */
	public long setMediaTime(long now) throws MediaException;

	public int getState();
}
