package unnamed;

public final class ScoreSaver {
	public RecordStoreHelper store;

	public ScoreSaver() {
		store = new RecordStoreHelper();
	}

	/**
	 * Reads five ints into MainMenu.scores. Missing values read as -1. Returns false, with
	 * the array untouched, if the store cannot be opened. Because store is nulled afterwards, each
	 * instance serves one call.
	 */
	public final boolean loadScores() {
		if (!store.open(true)) {
			return false;
		} else {
			for (int i = 0; i < 5; i++) {
				MainMenu.scores[i] = store.readInt();
			}
			store.close();
			store = null;

			return true;
		}
	}

}
