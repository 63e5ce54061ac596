package unnamed;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.app.Headless;

import Main.MainMidlet;

/**
 * Plays the game as a person would: starts the MIDlet in MicroEmulator's headless host inside
 * this JVM, presses keys and taps on the canvas, and waits, with a bound, for what follows.
 */
final class Play {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static final int FRAME = 41;

	interface Condition {
		boolean holds();
	}

	static GameCanvas game;
	static int firstScreen = -1;
	static long startedAt;

	/** Starts the MIDlet once per JVM, as the host does. */
	static void start() throws Exception {
		if (game != null) {
			return;
		}
		startedAt = System.currentTimeMillis();
		Headless.main(new String[] {"--appclassloader", "system", "Main.MainMidlet"});
		waitFor("the canvas", () -> GameCanvas.instance != null, 10000);
		firstScreen = GameCanvas.currentScreen;
		game = GameCanvas.instance;
	}

	static void waitFor(String what, Condition condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + " (screen " + GameCanvas.currentScreen + ")");
			}
			frames(0);
		}
	}

	/** Puts a form in front of the game and waits until the loop's thread has ended. */
	static void hide(String title) {
		Thread loop = game.gameThread;
		Display.getDisplay(MainMidlet.instance).setCurrent(new Form(title));
		waitFor("the loop to end", () -> !loop.isAlive(), 5000);
	}

	static void waitForScreen(int screen) {
		waitFor("screen " + screen, () -> GameCanvas.currentScreen == screen, 10000);
	}

	static void frames(int count) {
		try {
			Thread.sleep(count == 0 ? 5 : (long) count * FRAME);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A key press a few frames after the last change, so no screen switch swallows it. */
	static void press(int keyCode) {
		frames(3);
		game.keyPressed(keyCode);
	}

	/** Presses a key and waits until the game has taken it. */
	static void pressAndWait(int keyCode) {
		press(keyCode);
		waitFor("the key to be taken", () -> !anyKeyDown(), 2000);
	}

	static boolean anyKeyDown() {
		for (int i = 0; i < GameCanvas.keyDown.length; i++) {
			if (GameCanvas.keyDown[i]) {
				return true;
			}
		}
		return false;
	}

	/** A finger held until the screen has read it, then lifted. */
	static void tap(int x, int y) {
		frames(3);
		game.pointerPressed(x, y);
		waitFor("the tap to be taken", () -> !GameCanvas.pointerDown, 2000);
		game.pointerReleased(x, y);
	}

	/** Paints the current screen into an image the size of the canvas. */
	static Image paint() {
		Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		game.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** True if some pixel in the box has the colour. */
	static boolean hasColour(Image image, int x, int y, int width, int height, int colour) {
		for (int i = x; i < x + width; i++) {
			for (int j = y; j < y + height; j++) {
				if (pixel(image, i, j) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean playing(SoundPlayer sound) {
		Player player = sound == null ? null : sound.player;
		return player != null && player.getState() == Player.STARTED;
	}

	/** The main menu's rows: the first visible one at 64 on a 176x220 screen, 22 apart. */
	static int menuRowY(int row) {
		return 64 + 22 * row + 5;
	}

	/** Back to the main menu from wherever the game is, with the keys a player would use. */
	static void toMainMenu() throws Exception {
		start();
		for (int tries = 0; GameCanvas.currentScreen != 3; tries++) {
			if (tries > 20) {
				fail("could not get back to the main menu from screen " + GameCanvas.currentScreen);
			}
			int screen = GameCanvas.currentScreen;
			switch (screen) {
				case 4:
				case 9:
					press(LEFT_SOFT);
					break;
				case 10:
					// the pause menu's second row goes back to the main menu: select it, then open it
					tap(88, menuRowY(1));
					frames(3);
					if (GameCanvas.currentScreen == 10) {
						tap(88, menuRowY(1));
					}
					break;
				case 1:
				case 6:
				case 7:
				case 8:
				case 11:
				case 12:
				case 13:
					press(RIGHT_SOFT);
					break;
				default:
					break;
			}
			waitFor("a change from screen " + screen, () -> GameCanvas.currentScreen != screen, 10000);
		}
		frames(3);
	}

	/** Moves the main menu's selection down to the entry and opens it. */
	static void openMenuEntry(int entry, int screen) throws Exception {
		toMainMenu();
		while (game.mainMenu.selectedIndex != entry) {
			pressAndWait(DOWN);
		}
		press(FIRE);
		waitForScreen(screen);
		frames(3);
	}

	/** A new game from the main menu's entry 1. */
	static void newGame() throws Exception {
		openMenuEntry(1, 4);
	}
}
