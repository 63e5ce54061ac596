/*
 * Checks single rules directly on the game's classes instead of through play. The class first
 * returns to the main menu and hides the canvas until the loop thread ends, so no frame touches
 * money, keys or scores while a test sets them. Each test starts with every key cleared.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Play.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, with the game hidden so its loop leaves the shared state alone.
 */
public class RulesTest {

	@BeforeClass
	public static void hideTheGame() throws Exception {
		toMainMenu();
		hide("rules");
	}

	@Before
	public void noKeys() {
		GameCanvas.clearKeys();
	}

	@Test
	public void upgradeCostsByTypeAndStopsAtLevelThree() {
		PlayScreen.totalScore = 100;
		// A type 2 tower starts at level 1. Two upgrades cost 70 together (100 to 30) and reach
		// level and power 3; a third upgrade is refused without charge.
		Tower tower = new Tower(0, 0, null, null, 2);
		assertTrue(tower.upgrade());
		assertTrue(tower.upgrade());
		assertEquals(3, tower.level);
		assertEquals(3, tower.power);
		assertEquals(30, PlayScreen.totalScore);
		assertFalse(tower.upgrade());
		assertEquals(3, tower.level);
		assertEquals(30, PlayScreen.totalScore);
	}

	@Test
	public void directionCancelsOtherKeysFireDoesNot() {
		// After FIRE, '2' holds slot 2 and leaves slot 5 clear. '5' keeps 2 held and marks 5 as
		// just pressed, '*' is held without being just pressed, and the right soft key clears 2.
		game.keyPressed(FIRE);
		game.keyPressed('2');
		assertTrue(GameCanvas.keyDown[2]);
		assertFalse(GameCanvas.keyDown[5]);
		game.keyPressed('5');
		assertTrue(GameCanvas.keyDown[2]);
		assertTrue(GameCanvas.keyJustPressed[5]);
		game.keyPressed('*');
		assertTrue(GameCanvas.keyDown[10]);
		assertFalse(GameCanvas.keyJustPressed[10]);
		game.keyPressed(RIGHT_SOFT);
		assertTrue(GameCanvas.keyDown[13]);
		assertFalse(GameCanvas.keyDown[2]);
	}

	@Test
	public void softKeysAreTheThirdsOfTheBottomBand() {
		int bottom = ScreenLayout.viewBottom;
		// Five pixels above the bottom, x 10 gives left and x 88 gives fire; x 170 at the bottom
		// gives right, and 20 pixels up is outside the band, -1.
		assertEquals(SoftKeyMapper.leftKeyCode, SoftKeyMapper.softKeyAt(10, bottom - 5));
		assertEquals(SoftKeyMapper.fireKeyCode, SoftKeyMapper.softKeyAt(88, bottom - 5));
		assertEquals(SoftKeyMapper.rightKeyCode, SoftKeyMapper.softKeyAt(170, bottom));
		assertEquals(-1, SoftKeyMapper.softKeyAt(170, bottom - 20));
	}

	@Test
	public void highScoreTableKeepsTheFiveHighestFirst() {
		RecordStoreHelper store = new RecordStoreHelper();
		assertTrue(store.open(false));
		assertFalse("a second open is refused", store.open(false));
		for (int score : new int[] {500, 400, 300, 200, 100}) {
			store.writeInt(score);
		}
		store.save();
		store.close();

		// 250 goes in order and pushes out 100. 300, already present, and 50, below the lowest,
		// leave the table unchanged.
		PlayScreen.totalScore = 250;
		assertTrue(new HighScoreScreen2().saveScore());
		assertScores(500, 400, 300, 250, 200);
		PlayScreen.totalScore = 300;
		new HighScoreScreen2().saveScore();
		assertScores(500, 400, 300, 250, 200);
		PlayScreen.totalScore = 50;
		new HighScoreScreen2().saveScore();
		assertScores(500, 400, 300, 250, 200);
	}

	private static void assertScores(int... expected) {
		// Zeroing first means every value compared must have come from the store.
		java.util.Arrays.fill(MainMenu.scores, 0);
		assertTrue(new ScoreSaver().loadScores());
		assertArrayEquals(expected, MainMenu.scores);
	}
}
