package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Stores all data in record 1 of one record store, as 4-byte little-endian ints read and written
 * at a moving cursor.
 */
public final class RecordStoreHelper {

	private RecordStore recordStore = null;
	private byte[] buffer = null;
	private String storeName;
	private int iCur = 0;// vi tri hien tai
	private int ilen; // record length

	public RecordStoreHelper() {
		storeName = "dbthuthanh";
		iCur = 0;
	}

	/**
	 * Little-endian: 0x01020304 is stored as 04 03 02 01. It needs a buffer from open(false),
	 * which holds 768 ints.
	 */
	public final void writeInt(int value) {
		buffer[iCur + 0] = (byte) (value & 0xff);
		buffer[iCur + 1] = (byte) ((value >> 8) & 0xff);
		buffer[iCur + 2] = (byte) ((value >> 16) & 0xff);
		buffer[iCur + 3] = (byte) ((value >> 24) & 0xff);
		iCur = iCur + 4;
	}

	/**
	 * Returns -1 when fewer than 4 bytes remain, so a stored -1 cannot be told apart from the end
	 * of the data.
	 */
	public final int readInt() {
		if ((iCur + 4) > ilen)
			return -1;
		int w = (0xff & buffer[iCur + 0]) | ((0xff & buffer[iCur + 1]) << 8)
				| ((0xff & buffer[iCur + 2]) << 16) | ((0xff & buffer[iCur + 3]) << 24);
		iCur = iCur + 4;
		return w;
	}

	/**
	 * Open the record store. When reuse is true the first record is loaded
	 * into the buffer, otherwise an empty buffer is created for writing.
	 */
	public final boolean open(boolean reuse) {
		// A non-null buffer marks the helper as open, so close must run before open can succeed
		// again.
		if (buffer != null) {
			log("Already open!");
			return false;
		}
		try {  
			recordStore = RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
			log(e.toString());
			return false;
		}
		iCur = 0;
		ilen = 0;

		if (reuse) // neu reuse thi moi load 
		{
			try {
				if (recordStore.getNumRecords() == 0) {
					log("NumRecords = 0");
					close();
					return false;
				} else {
					if (recordStore.getRecordSize(1) > 0)
						buffer = new byte[recordStore.getRecordSize(1)];
					recordStore.getRecord(1, buffer, 0);
					ilen = recordStore.getRecordSize(1);
					log("openRecStore >>ilen " + ilen);
				}
				return true;
			} catch (Exception e) {
				log(e.toString());
				close();
				return false;
			}
		} else {
			// 3072 bytes holds 768 ints.
			buffer = new byte[3072]; // tao 1 buffer 3K de ghi data
			return true;
		}
	}

	/**
	 * Write the buffer up to the current position as the first record.
	 */
	public final void save() {
		// Only the bytes written since open are stored. Record 1 is created if the store is empty,
		// otherwise replaced.
		ilen = iCur;
		try {
			if (recordStore.getNumRecords() == 0) {
				recordStore.addRecord(buffer, 0, ilen);
			} else {
				recordStore.setRecord(1, buffer, 0, ilen);
			}
		} catch (Exception e) {
			log(e.toString());
			return;
		}
	}

	/**
	 * Close opened connection to record store.
	 */
	public final void close() {
		// Nulling the buffer is what marks the helper closed for the next open.
		if (buffer != null) {
			buffer = null;
			System.gc();
		}
		try {
			recordStore.closeRecordStore();
		} catch (Exception e) {
			log(e.toString());
			return;
		}
	}

	/**
	 * Print out message to stderr.
	 */
	private static void log(String message) {
		System.err.println("Msg: " + message);
	}

}
