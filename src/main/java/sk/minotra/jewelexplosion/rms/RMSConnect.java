package sk.minotra.jewelexplosion.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * A named record store joined to the handler that reads and writes it. The data is kept in the
 * store's first record. The store is opened for each call and closed again, so nothing stays
 * open between calls.
 */
public class RMSConnect {

	private static final int RECORD_ID = 1;

	private String rmsName;
	private RMSHandler rmsHandler;

	public RMSConnect(String rmsName, RMSHandler rmsHandler) {
		this.rmsName = rmsName;
		this.rmsHandler = rmsHandler;
	}

	/**
	 * True when the record store exists, even if nothing has been written to it yet.
	 */
	public boolean isExist() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(rmsName, false);
			return true;
		} catch (RecordStoreNotFoundException e) {
			return false;
		} catch (Exception e) {
			return false;
		} finally {
			close(rs);
		}
	}

	/**
	 * Creates the record store if missing and writes the handler's defaults into it, over any
	 * data it held. The handler's own data in memory is left alone.
	 */
	public boolean create() {
		return write(true);
	}

	/**
	 * Reads the record through the handler. False where there is nothing to read: no store, no
	 * record, or a record too short or broken for the handler.
	 */
	public boolean load() {
		RecordStore rs = null;
		byte[] data = null;
		try {
			rs = RecordStore.openRecordStore(rmsName, false);
			if (rs.getNumRecords() == 0) {
				return false;
			}
			data = rs.getRecord(RECORD_ID);
		} catch (Exception e) {
			return false;
		} finally {
			close(rs);
		}

		if (data == null) {
			return false;
		}

		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			rmsHandler.load(dis, rmsName);
			dis.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes the handler's current data, creating the store if it is missing.
	 */
	public boolean save() {
		return write(false);
	}

	/**
	 * Writes the handler's defaults, or its current data, into the store's record.
	 */
	private boolean write(boolean defaults) {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			if (defaults) {
				rmsHandler.setDefault(dos, rmsName);
			} else {
				rmsHandler.save(dos, rmsName);
			}
			dos.flush();
			byte[] data = baos.toByteArray();
			rs = RecordStore.openRecordStore(rmsName, true);
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(RECORD_ID, data, 0, data.length);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			close(rs);
		}
	}

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
