/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): the Mobile Media API's factory of players.
 * Its players read their data when realized and then only keep their state; there is no sound
 * device here.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {

	private Manager() {
	}

	/**
	 * An UNREALIZED player of the stream. type is a content type such as "audio/x-wav" or
	 * "audio/midi", or null.
	 */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		return new StreamPlayer(stream, type);
	}

	private static final class StreamPlayer implements Player {

		private InputStream stream;
		private String type;
		private int state = UNREALIZED;
		private int loopCount = 1;
		private long mediaTime = 0;

		StreamPlayer(InputStream stream, String type) {
			this.stream = stream;
			this.type = type;
		}

		private void checkNotClosed() {
			if (state == CLOSED) {
				throw new IllegalStateException("player is closed");
			}
		}

		public synchronized void realize() throws MediaException {
			checkNotClosed();
			if (state != UNREALIZED) {
				return;
			}
			// The data is read through once, as a real player would parse it.
			try {
				byte[] buf = new byte[512];
				while (stream.read(buf) != -1) {
				}
			} catch (IOException e) {
				throw new MediaException("cannot read " + type + ": " + e.getMessage());
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
				stream = null;
			}
			state = REALIZED;
		}

		public synchronized void prefetch() throws MediaException {
			checkNotClosed();
			if (state == UNREALIZED) {
				realize();
			}
			if (state == REALIZED) {
				state = PREFETCHED;
			}
		}

		public synchronized void start() throws MediaException {
			checkNotClosed();
			if (state != PREFETCHED && state != STARTED) {
				prefetch();
			}
			state = STARTED;
		}

		public synchronized void stop() throws MediaException {
			checkNotClosed();
			if (state == STARTED) {
				state = PREFETCHED;
			}
		}

		public synchronized void close() {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
				stream = null;
			}
			state = CLOSED;
		}

		public synchronized void setLoopCount(int count) {
			if (count == 0) {
				throw new IllegalArgumentException("loop count 0");
			}
			if (state == STARTED || state == CLOSED) {
				throw new IllegalStateException("loop count set while " + (state == CLOSED ? "closed" : "started"));
			}
			loopCount = count;
		}

		public synchronized long setMediaTime(long now) throws MediaException {
			if (state == UNREALIZED || state == CLOSED) {
				throw new IllegalStateException("media time set while " + (state == CLOSED ? "closed" : "unrealized"));
			}
			mediaTime = now < 0 ? 0 : now;
			return mediaTime;
		}

		public synchronized int getState() {
			return state;
		}
	}
}
