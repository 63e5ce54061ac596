/*
 * Plays the whole game end to end through one MIDlet started once in startTheGame. Each test
 * presses keys or taps the canvas through Play, then checks the game's static state or painted
 * pixels. Tests run in name order and share everything: screens, money, towers, the record store
 * and the sound setting. So each test first returns to a known screen through toMainMenu,
 * openMenuEntry or newGame. The tests use screen 3 for the main menu, 4 for play, 10 for pause, 9
 * for the exit question, 12 for a win and 13 for a loss. t99 ends the MIDlet, so its name must
 * keep sorting last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Play.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import Main.MainMidlet;

/**
 * One test a job of ../shared/JOBS.md, played in order through one running MIDlet with sound
 * on; the MIDlet ends in the last one.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	@BeforeClass
	public static void startTheGame() throws Exception {
		start();
	}

	@Test
	public void t01_logoThenSoundQuestion() {
		assertEquals(0, firstScreen);
		waitForScreen(1);
		// start recorded firstScreen when the canvas first appeared and startedAt before
		// Headless.main ran, so 50 * FRAME (2050 ms) is only a lower bound on the logo.
		assertTrue("50 frames of logo", System.currentTimeMillis() - startedAt >= 50 * FRAME);
	}

	@Test
	public void t02_soundOnThenSplashThenMenuMusic() {
		waitForScreen(1);
		frames(5);
		Image question = paint();
		// the translucent overlay darkens the splash, and the question is written over it
		int shaded = pixel(question, 10, 150);
		// The sampled pixel must differ from 0x2e6fa8 and have a blue byte below 0x70; the white
		// pixels in the box are the question's text.
		assertTrue(Integer.toHexString(shaded), shaded != 0x2e6fa8 && (shaded & 0xff) < 0x70);
		assertTrue(hasColour(question, 40, 115, 96, 15, 0xffffff));

		// The right soft key answers yes, so soundOn must already be set when screen 2 shows.
		press(RIGHT_SOFT);
		waitForScreen(2);
		assertTrue(SoundScreen.soundOn);
		// Timed from screen 2's arrival, the splash must last at least 45 frames, that is 1845 ms.
		long splashFrom = System.currentTimeMillis();
		waitForScreen(3);
		assertTrue(System.currentTimeMillis() - splashFrom >= 45 * FRAME);
		waitFor("the menu music", () -> playing(game.mainMenu.music), 5000);
	}

	@Test
	public void t03_mainMenuMovesWrapsAndOpens() throws Exception {
		toMainMenu();
		MainMenu menu = game.mainMenu;
		// The menu opens on entry 1; up from 1 lands on 6 and down from 6 returns to 1, so the
		// selection wraps both ways.
		assertEquals(1, menu.selectedIndex);
		pressAndWait(UP);
		assertEquals(6, menu.selectedIndex);
		pressAndWait(DOWN);
		assertEquals(1, menu.selectedIndex);
		// The digit keys act as directions: '8' moves down a row and '5' opens the entry, here
		// entry 2, which is screen 6.
		pressAndWait('8');
		assertEquals(2, menu.selectedIndex);
		press('5');
		waitForScreen(6);

		toMainMenu();
		// menuRowY(2) is 113. The first tap only selects entry 3 and leaves the screen at 3; a
		// second tap on the selected row opens screen 7.
		tap(88, menuRowY(2));
		assertEquals(3, menu.selectedIndex);
		assertEquals(3, GameCanvas.currentScreen);
		tap(88, menuRowY(2));
		waitForScreen(7);
	}

	@Test
	public void t04_newGameSpawnsWalkersAndShowsTheHud() throws Exception {
		newGame();
		// Every new game starts at level 1 with 200 money, and the first monster has moved along
		// its route by the time a second one spawns.
		assertEquals(1, PlayScreen.level);
		assertEquals(200, PlayScreen.totalScore);
		waitFor("a second monster", () -> BallSpawner.ballCount >= 2, 5000);
		assertTrue(BallSpawner.balls[0].routeIndex > 0);
		waitFor("the play music", () -> playing(game.playScreen.music), 5000);
		Image hud = paint();
		// The HUD's numbers are drawn in 0xffcc00, TextRenderer's heading colour, somewhere inside
		// these two boxes.
		assertTrue("level", hasColour(hud, 21, 2, 20, 12, 0xffcc00));
		assertTrue("money", hasColour(hud, 119, 2, 25, 12, 0xffcc00));
	}

	@Test
	public void t05_buildWithKeysOnlyWhenMoneyAllows() throws Exception {
		newGame();
		// Left and right move the focus frame between tower types. Fire opens the build menu
		// (menuState 1), where up and down move between map slots.
		pressAndWait(RIGHT);
		assertEquals(1, FocusFrame.focusIndex);
		pressAndWait(LEFT);
		assertEquals(0, FocusFrame.focusIndex);
		pressAndWait(FIRE);
		assertEquals(1, PlayScreen.menuState);
		LevelMap map = game.playScreen.levelMap;
		pressAndWait(UP);
		assertEquals(1, map.selectedIndex);
		pressAndWait(DOWN);
		assertEquals(0, map.selectedIndex);
		pressAndWait(FIRE);
		// A type 0 tower on slot 0 costs 125, taking 200 down to 75.
		assertEquals(0, map.nodes[0].type);
		assertEquals(75, PlayScreen.totalScore);

		// With 75 left, a second type 0 tower can't be paid for: the slot stays empty and the
		// money is unchanged.
		pressAndWait(UP);
		pressAndWait(FIRE);
		assertNull(map.nodes[1]);
		assertEquals(75, PlayScreen.totalScore);
	}

	@Test
	public void t05b_buildWithTaps() throws Exception {
		newGame();
		tap(149, 200);
		assertEquals(2, FocusFrame.focusIndex);
		tap(149, 200);
		assertEquals(1, PlayScreen.menuState);
		LevelMap map = game.playScreen.levelMap;
		// Map point (308,82) becomes a screen point by subtracting the view offset; the first tap
		// selects slot 3 and the second builds on it.
		tap(308 - PlayScreen.backgroundX, 82 - PlayScreen.backgroundY);
		assertEquals(3, map.selectedIndex);
		assertNull(map.nodes[3]);
		tap(308 - PlayScreen.backgroundX, 82 - PlayScreen.backgroundY);
		// Polled because the tower is built on a later frame; type 2 costs 75, which leaves 125.
		waitFor("the tower", () -> map.nodes[3] != null, 2000);
		assertEquals(2, map.nodes[3].type);
		assertEquals(125, PlayScreen.totalScore);
	}

	@Test
	public void t06_upgradeUntilShort() throws Exception {
		Tower tower = newGameWithTowerAt(0);
		// The upgrade costs 60, taking 75 to 15 and the tower to level 2; at 15 the next upgrade
		// is refused and nothing changes.
		pressAndWait(FIRE);
		assertEquals(2, tower.level);
		assertEquals(15, PlayScreen.totalScore);
		pressAndWait(FIRE);
		assertEquals(2, tower.level);
		assertEquals(15, PlayScreen.totalScore);
	}

	/** A new game with a tower of the first type bought with keys on the slot. */
	private static Tower newGameWithTowerAt(int slot) throws Exception {
		newGame();
		pressAndWait(FIRE);
		// Presses up slot times and expects that to land on that slot; 200 money covers the type 0
		// tower.
		for (int i = 0; i < slot; i++) {
			pressAndWait(UP);
		}
		pressAndWait(FIRE);
		return game.playScreen.levelMap.nodes[slot];
	}

	@Test
	public void t07_towerHitsAndKillPays() throws Exception {
		newGameWithTowerAt(3); // the path passes close by
		waitFor("a hit", () -> BallSpawner.balls[0].health < BallSpawner.balls[0].maxHealth, 5000);
		// The health lost to hits by the level 1 tower must be a multiple of 4.
		assertEquals(0, (BallSpawner.balls[0].maxHealth - BallSpawner.balls[0].health) % 4);
		// The upgrade spends 60 of the 75, so after the kill the money is 15 plus the first kill
		// reward.
		pressAndWait(FIRE);
		assertEquals(2, game.playScreen.levelMap.nodes[3].level);
		waitFor("a kill", () -> !BallSpawner.balls[0].alive, 5000);
		assertEquals(15 + LevelData.killRewards[0], PlayScreen.totalScore);
		Monster dead = BallSpawner.balls[0];
		Image reward = paint();
		// The reward is painted in yellow in a 30x14 box just up and left of where the monster
		// died, in screen coordinates.
		assertTrue(hasColour(reward, dead.posX - PlayScreen.backgroundX - 25,
				dead.posY - PlayScreen.backgroundY - 3, 30, 14, 0xffcc00));
	}

	@Test
	public void t08_clearedRoundStartsTheNextLevelAndTheViewFollows() throws Exception {
		newGameWithTowerAt(3); // the path passes close by
		// The upgraded tower clears the first round. Level 2's round counts as started once its
		// spawner's cap equals waveEnemyCounts[1].
		pressAndWait(FIRE);
		waitFor("level 2's round", () -> PlayScreen.level == 2
				&& game.playScreen.ballSpawner.maxBalls == LevelData.waveEnemyCounts[1], 30000);

		// the new round hands the keys back to the frame: fire, then down from slot 3 to slot 17
		pressAndWait(FIRE);
		for (int i = 0; i < 4; i++) {
			pressAndWait(DOWN);
		}
		assertEquals(17, game.playScreen.levelMap.selectedIndex);
		// Slot 17 lies at the map's bottom left, so the view scrolls to x 0 and y 300 minus the
		// screen height, which is 80 on a 220 high screen.
		waitFor("the view at the bottom left", () -> PlayScreen.backgroundX == 0
				&& PlayScreen.backgroundY == 300 - GameCanvas.screenHeight, 5000);
	}

	@Test
	public void t09_monsterAtTheEndLoses() throws Exception {
		newGame();
		// With no tower built, a monster reaching the end loses the game within 30 s; the right
		// soft key leaves the lost screen.
		waitFor("the lost game", () -> GameCanvas.currentScreen == 13, 30000);
		assertTrue(PlayScreen.gameOver);
		press(RIGHT_SOFT);
		waitForScreen(3);
	}

	@Test
	public void t10_winAfterLevel12SavesTheScore() throws Exception {
		newGame();
		// straight to the last level: every monster of the round falls as it comes
		PlayScreen.level = 12;
		// Each poll zeroes the health of every living monster, so the round clears as monsters
		// come; the wait ends once play is left.
		waitFor("the last round cleared", () -> {
			for (int i = 0; i < BallSpawner.ballCount; i++) {
				if (BallSpawner.balls[i].alive) {
					BallSpawner.balls[i].setHealth(0);
				}
			}
			return GameCanvas.currentScreen != 4;
		}, 30000);
		// Screen 12 is the win, as opposed to 13, the loss.
		assertEquals(12, GameCanvas.currentScreen);
		int score = PlayScreen.totalScore;
		// Five frames give the game time to save. scores[0] is set to -1 first, so loadScores must
		// overwrite it with the stored top score.
		frames(5);
		MainMenu.scores[0] = -1;
		assertTrue(new ScoreSaver().loadScores());
		assertEquals(score, MainMenu.scores[0]);
		press(RIGHT_SOFT);
		waitForScreen(3);
	}

	@Test
	public void t11_pauseMenuContinuesLeavesAndOffersContinue() throws Exception {
		Tower tower = newGameWithTowerAt(0);
		// The left soft key pauses (screen 10) and fire resumes with the same tower object, so
		// pausing keeps the game's state.
		press(LEFT_SOFT);
		waitForScreen(10);
		press(FIRE);
		waitForScreen(4);
		assertSame(tower, game.playScreen.levelMap.nodes[0]);

		// (10,210) is in the left third of the bottom band, the left soft key, so this also
		// pauses. Two downs reach the third row, options (screen 6).
		tap(10, 210);
		waitForScreen(10);
		pressAndWait(DOWN);
		pressAndWait(DOWN);
		press(FIRE);
		waitForScreen(6);
		press(RIGHT_SOFT);
		waitForScreen(10);
		// One more down reaches the fourth row, the exit question (9); its left soft key returns
		// to pause.
		pressAndWait(DOWN);
		press(FIRE);
		waitForScreen(9);
		press(LEFT_SOFT);
		waitForScreen(10);
		// Two ups from the fourth row reach the second, back to the main menu, where entry 0 is
		// now selected and fire continues the same game.
		pressAndWait(UP);
		pressAndWait(UP);
		press(FIRE);
		waitForScreen(3);
		assertEquals(0, game.mainMenu.selectedIndex);
		press(FIRE);
		waitForScreen(4);
		assertSame(tower, game.playScreen.levelMap.nodes[0]);
	}

	@Test
	public void t12_optionsToggleSound() throws Exception {
		// Options is entry 2, and left turns the sound off at once.
		openMenuEntry(2, 6);
		pressAndWait(LEFT);
		assertFalse(SoundScreen.soundOn);
		Image options = null;
		for (int i = 0; i < 15; i++) {
			options = paint(); // the label shows once the banner has slid in
		}
		// A white label must show in the band at y 110. The tap at (147,110) turns the sound back
		// on, and on the menu the music starts again.
		assertTrue(hasColour(options, 0, 110, 176, 15, 0xffffff));
		tap(147, 110);
		assertTrue(SoundScreen.soundOn);
		press(RIGHT_SOFT);
		waitForScreen(3);
		waitFor("the menu music", () -> playing(game.mainMenu.music), 5000);
	}

	@Test
	public void t13_helpScrolls() throws Exception {
		// Help is entry 3 (screen 7); (170,205) is in the right soft key's third of the bottom
		// band, which leaves it.
		openMenuEntry(3, 7);
		assertScrolls();
		tap(170, 205);
		waitForScreen(3);
	}

	@Test
	public void t14_highScoresHighestFirst() throws Exception {
		// Five scores written straight to the store, highest first, must be what the high score
		// screen (entry 4, screen 11) loads into MainMenu.scores.
		RecordStoreHelper store = new RecordStoreHelper();
		store.open(false);
		for (int score : new int[] {900, 700, 500, 300, 100}) {
			store.writeInt(score);
		}
		store.save();
		store.close();
		openMenuEntry(4, 11);
		assertEquals(900, MainMenu.scores[0]);
		assertEquals(100, MainMenu.scores[4]);
		assertTrue(hasColour(paint(), 68, 70, 40, 15, 0xffffff));
		press(RIGHT_SOFT);
		waitForScreen(3);
	}

	@Test
	public void t15_aboutScrolls() throws Exception {
		openMenuEntry(5, 8);
		assertScrolls();
		tap(170, 205);
		waitForScreen(3);
	}

	private static void assertScrolls() {
		// After 60 paints two consecutive frames are compared: some pixel between y 60 and 159
		// must change, and white text must still be there.
		Image first = null;
		for (int i = 0; i < 60; i++) {
			first = paint(); // each paint scrolls the text up by one pixel
		}
		Image second = paint();
		boolean moved = false;
		for (int y = 60; y < 160 && !moved; y++) {
			for (int x = 0; x < GameCanvas.screenWidth && !moved; x++) {
				moved = pixel(first, x, y) != pixel(second, x, y);
			}
		}
		assertTrue(moved);
		assertTrue(hasColour(second, 0, 60, 176, 100, 0xffffff));
	}

	@Test
	public void t16_hideStopsLoopAndMusicShowGoesOn() throws Exception {
		newGame();
		waitFor("the play music", () -> playing(game.playScreen.music), 5000);
		// Hiding ends the loop: running goes false, the thread reference is dropped and the play
		// music is released.
		hide("hidden");
		assertFalse(GameCanvas.running);
		assertNull(game.gameThread);
		assertNull(game.playScreen.music);
		// With no loop, the first monster's route index must stay put for 10 frames; showing the
		// canvas again starts a loop that moves it on and replays the music.
		int route = BallSpawner.balls[0].routeIndex;
		frames(10);
		assertEquals(route, BallSpawner.balls[0].routeIndex);
		Display.getDisplay(MainMidlet.instance).setCurrent(game);
		waitFor("the monsters to walk on", () -> BallSpawner.balls[0].routeIndex != route, 5000);
		waitFor("the play music", () -> playing(game.playScreen.music), 5000);

		// hidden and shown again while the old loop is inside a frame: that loop ends, one goes on
		press(LEFT_SOFT);
		waitForScreen(10);
		Thread old = game.gameThread;
		Display.getDisplay(MainMidlet.instance).setCurrent(new Form("flash"));
		// Spins until the loop flags itself stopped, then shows the canvas at once. Afterwards the
		// old thread must end and fire must still leave pause.
		long end = System.currentTimeMillis() + 5000;
		while (GameCanvas.running && System.currentTimeMillis() < end) {
			Thread.yield(); // shown again at once, within the frame
		}
		Display.getDisplay(MainMidlet.instance).setCurrent(game);
		waitFor("the old loop to end", () -> !old.isAlive(), 5000);
		press(FIRE);
		waitForScreen(4);
	}

	@Test
	public void t99_exitAsksThenEnds() throws Exception {
		// Exit is entry 6 and asks first (screen 9). The left soft key tap declines, fire on the
		// still selected entry asks again, and the right soft key ends the MIDlet.
		openMenuEntry(6, 9);
		tap(10, 205);
		waitForScreen(3);
		press(FIRE);
		waitForScreen(9);
		press(RIGHT_SOFT);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != MainMidlet.instance, 5000);
		assertNotEquals(MainMidlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
