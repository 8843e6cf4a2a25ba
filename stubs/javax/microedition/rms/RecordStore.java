/*
 * Stand-in of the phone's MIDP 2.0 runtime (the host): RMS record stores, with the members the
 * game calls. Each store is a file in the folder that the system property "rms.dir" names
 * (default: <user.home>/.jewelexplosion/rms), so saved data outlives a run. Every change is
 * written to the file at once.
 */
package javax.microedition.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RecordStore {

	/** The folder of the store files, read on every open. */
	private static final String RMS_DIR_PROPERTY = "rms.dir";

	private static final int FILE_MAGIC = 0x524D5331; // "RMS1"

	/** Stores open now, by file; opening an open store again gives the same object. */
	private static final Map<File, RecordStore> openStores = new HashMap<File, RecordStore>();

	private final String name;
	private final File file;
	private int openCount;
	private int nextRecordId = 1;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/**
	 * Opens the store of that name, creating an empty one if it is missing and createIfNecessary
	 * is true. Each open needs its own closeRecordStore.
	 */
	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreNotFoundException {
		if (recordStoreName == null || recordStoreName.length() < 1 || recordStoreName.length() > 32) {
			throw new IllegalArgumentException("record store name must be 1 to 32 characters: " + recordStoreName);
		}
		File file = new File(getDir(), fileName(recordStoreName));
		synchronized (openStores) {
			RecordStore rs = openStores.get(file);
			if (rs == null) {
				rs = new RecordStore(recordStoreName, file);
				if (file.exists()) {
					rs.read();
				} else if (createIfNecessary) {
					rs.write();
				} else {
					throw new RecordStoreNotFoundException(recordStoreName);
				}
				openStores.put(file, rs);
			}
			rs.openCount++;
			return rs;
		}
	}

	/**
	 * The store is really closed once this has been called as often as openRecordStore.
	 */
	public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
		synchronized (openStores) {
			checkOpen();
			openCount--;
			if (openCount == 0) {
				openStores.remove(file);
			}
		}
	}

	public synchronized int getNumRecords() throws RecordStoreNotOpenException {
		checkOpen();
		return records.size();
	}

	/**
	 * A copy of the record's data, or null for a record with no data.
	 */
	public synchronized byte[] getRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		checkOpen();
		byte[] data = records.get(Integer.valueOf(recordId));
		if (data == null) {
			throw new InvalidRecordIDException("no record " + recordId + " in " + name);
		}
		if (data.length == 0) {
			return null;
		}
		byte[] copy = new byte[data.length];
		System.arraycopy(data, 0, copy, 0, data.length);
		return copy;
	}

	/**
	 * Adds a record and answers its id; ids start at 1 and are never used again.
	 */
	public synchronized int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreNotOpenException, RecordStoreException {
		checkOpen();
		int recordId = nextRecordId;
		records.put(Integer.valueOf(recordId), copyOf(data, offset, numBytes));
		nextRecordId++;
		write();
		return recordId;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		checkOpen();
		if (!records.containsKey(Integer.valueOf(recordId))) {
			throw new InvalidRecordIDException("no record " + recordId + " in " + name);
		}
		records.put(Integer.valueOf(recordId), copyOf(newData, offset, numBytes));
		write();
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		if (openCount <= 0) {
			throw new RecordStoreNotOpenException(name);
		}
	}

	private static byte[] copyOf(byte[] data, int offset, int numBytes) {
		if (data == null) {
			if (numBytes != 0) {
				throw new NullPointerException("data is null");
			}
			return new byte[0];
		}
		if (offset < 0 || numBytes < 0 || offset + numBytes > data.length) {
			throw new ArrayIndexOutOfBoundsException("offset " + offset + ", numBytes " + numBytes);
		}
		byte[] copy = new byte[numBytes];
		System.arraycopy(data, offset, copy, 0, numBytes);
		return copy;
	}

	private static File getDir() {
		String dir = System.getProperty(RMS_DIR_PROPERTY);
		if (dir == null || dir.length() == 0) {
			dir = System.getProperty("user.home") + "/.jewelexplosion/rms";
		}
		return new File(dir);
	}

	/**
	 * Letters, digits, '-' and '_' stay; any other character becomes '%' and four hex digits.
	 */
	private static String fileName(String recordStoreName) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < recordStoreName.length(); i++) {
			char c = recordStoreName.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_') {
				sb.append(c);
			} else {
				sb.append('%').append(String.format("%04x", (int) c));
			}
		}
		return sb.append(".rms").toString();
	}

	/** File layout: magic, next record id, record count, then id, length and data of each. */
	private void read() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
			if (in.readInt() != FILE_MAGIC) {
				throw new RecordStoreException("not a record store file: " + file);
			}
			nextRecordId = in.readInt();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				int recordId = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.put(Integer.valueOf(recordId), data);
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot read " + file + ": " + e);
		}
	}

	private void write() throws RecordStoreException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(FILE_MAGIC);
			out.writeInt(nextRecordId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey().intValue());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
			out.flush();

			File dir = file.getParentFile();
			if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
				throw new IOException("cannot make folder " + dir);
			}
			File tmp = new File(dir, file.getName() + ".tmp");
			Files.write(tmp.toPath(), bytes.toByteArray());
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new RecordStoreException("cannot write " + file + ": " + e);
		}
	}
}
