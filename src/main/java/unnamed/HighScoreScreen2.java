package unnamed;

public final class HighScoreScreen2 {
	public RecordStoreHelper highScores;

	public HighScoreScreen2() {
		highScores = new RecordStoreHelper();
	}

	/**
	 * The table is 5 scores, highest first. Returns the first lower entry, 10 if the score is
	 * already present, or 5 if it is below all. For example, 500,400,300,200,100 with a score of
	 * 250 gives 3.
	 */
	private static int findInsertIndex() {
		int i;
		for (i = 0; i < 5; i++) {
			if (MainMenu.scores[i] == PlayScreen.totalScore) {
				return 10;
			}
			if (MainMenu.scores[i] < PlayScreen.totalScore) {
				return i;
			}
		}
		return i;
	}

	private static void loadScores() {
		new ScoreSaver().loadScores();
	}

	public final boolean saveScore() {
		int insertAt;
		// The table is read before the store is opened for writing: the host closes a store on
		// its first close, however often it was opened.
		loadScores();
		if (this.highScores.open(false)) {
			if ((insertAt = findInsertIndex()) < 5) {
				// Shifts from the bottom so each entry is copied before it is overwritten; the
				// last score drops out.
				for (int i = 4; i > insertAt; i--) {
					MainMenu.scores[i] = MainMenu.scores[i - 1];
				}
				System.out.println("PlayGame.iTotalSorce:" + PlayScreen.totalScore);
				MainMenu.scores[insertAt] = PlayScreen.totalScore;
			}
			for (int i = 0; i < 5; i++) {
				this.highScores.writeInt(MainMenu.scores[i]);
			}
			this.highScores.save();
			this.highScores.close();
			this.highScores = null;
			return true;
		}
		this.highScores.save();
		this.highScores.close();
		return false;
	}
}
