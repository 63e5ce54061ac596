/*
 * The game's one Canvas and frame loop. Key and pointer input go into static arrays and fields,
 * which the screen classes read and then clear. The static currentScreen index selects which
 * screen object is updated in run and drawn in paint. showNotify starts the loop thread.
 * hideNotify stops music for screens 3 and 4, drops the thread so the loop ends, and sets paused
 * so the first pass after resume is skipped. Every screen is built once as a field; the
 * constructor runs the loading screen and sets the size class.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
	public long frameTime = 0L;

	public GameCanvas() {
		this.setFullScreenMode(true);
		// When the device reports -20 for FIRE, keyPressed checks game actions first and rewrites
		// soft key codes -21 and -22 to -6 and -7.
		softKeyNavigation = this.getKeyCode(Canvas.FIRE) == -20;
		// This replaces the loading screen built by the field initializer, which runs before this
		// body.
		loadingScreen = new LoadingScreen(this);

		loadingScreen.load();

		currentScreen = 0;
		instance = this;
		pointerDown = false;
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();

		initScale();
	}

	private static void initScale() {
		int newSize;
		// Size class 0 is for widths under 200; every other width gets 1. So 176 gives 0, and both
		// 240 and 360 give 1.
		if (screenWidth < 200) {
			newSize = 0;
		} else if (screenWidth >= 200 && screenWidth < 300) {
			newSize = 1;
		} else {
			newSize = 1;
		}
		ScreenLayout.sizeIndex = newSize;
	}

	/**
	 * Clears both flags in every slot except index, so a direction or soft key press cancels any
	 * other pending key. An index outside 0..13 clears all slots.
	 */
	private static void clearKeysExcept(int index) {
		for (int i = 0; i < 14; i++) {
			if (i != index) {
				keyJustPressed[i] = false;
				keyDown[i] = false;
			}
		}
	}

	/**
	 * Screens call this after acting on input so that one press acts only once.
	 */
	public static void clearKeys() {
		for (int i = 0; i < 14; i++) {
			keyJustPressed[i] = false;
			keyDown[i] = false;
		}
	}

	/**
	 * Slots 0 to 9 are digit keys, 10 is star, 11 is pound, 12 is soft key -6, 13 is soft key -7,
	 * and fire shares slot 5. Direction keys, soft keys and digits 2, 4, 6 and 8 cancel every
	 * other pending slot. Fire, digits 0, 1, 3, 5, 7 and 9, star and pound leave other slots set.
	 * Star and pound set only keyDown.
	 */
	public final void keyPressed(int keyCode) {
		if (GameCanvas.softKeyNavigation) {
			switch (this.getGameAction(keyCode)) {
				case Canvas.UP:
					keyDown[2] = true;
					keyJustPressed[2] = true;
					clearKeysExcept(2);
					return;
				case Canvas.LEFT:
					keyDown[4] = true;
					keyJustPressed[4] = true;
					clearKeysExcept(4);
					return;
				case Canvas.RIGHT:
					keyDown[6] = true;
					keyJustPressed[6] = true;
					clearKeysExcept(6);
					return;
				case Canvas.DOWN:
					keyDown[8] = true;
					keyJustPressed[8] = true;
					clearKeysExcept(8);
					return;
				case Canvas.FIRE:
					keyDown[5] = true;
					keyJustPressed[5] = true;
					return;
				// Other keys fall through to the raw key code switch below, after any soft key
				// code has been rewritten.
				default:
					// map these soft key codes to the standard ones
					if (keyCode == -21) {
						keyCode = -6;
					} else if (keyCode == -22) {
						keyCode = -7;
					}
			}
		}
		switch (keyCode) {
			case -7:
				keyDown[13] = true;
				keyJustPressed[13] = true;
				clearKeysExcept(13);
				break;
			case -6:
				keyDown[12] = true;
				keyJustPressed[12] = true;
				clearKeysExcept(12);
				break;
			case -5:
				keyDown[5] = true;
				keyJustPressed[5] = true;
				break;
			case Canvas.KEY_POUND:
				keyDown[11] = true;
				break;
			case Canvas.KEY_STAR:
				keyDown[10] = true;
				break;
			case Canvas.KEY_NUM0:
			case Canvas.KEY_NUM1:
			case Canvas.KEY_NUM3:
			case Canvas.KEY_NUM5:
			case Canvas.KEY_NUM7:
			case Canvas.KEY_NUM9:
				// The slot is the key code minus KEY_NUM0, so KEY_NUM7 (55) minus 48 gives slot 7.
				keyDown[keyCode - Canvas.KEY_NUM0] = true;
				keyJustPressed[keyCode - Canvas.KEY_NUM0] = true;
				break;
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM8:
				keyDown[keyCode - Canvas.KEY_NUM0] = true;
				keyJustPressed[keyCode - Canvas.KEY_NUM0] = true;
				clearKeysExcept(keyCode - Canvas.KEY_NUM0);
				break;
			default:
				// Game actions map to slots 2, 4, 6, 8 and 5.
				switch (this.getGameAction(keyCode)) {
					case Canvas.UP:
						keyDown[2] = true;
						keyJustPressed[2] = true;
						clearKeysExcept(2);
						break;
					case Canvas.LEFT:
						keyDown[4] = true;
						keyJustPressed[4] = true;
						clearKeysExcept(4);
						break;
					case Canvas.RIGHT:
						keyDown[6] = true;
						keyJustPressed[6] = true;
						clearKeysExcept(6);
						break;
					case Canvas.DOWN:
						keyDown[8] = true;
						keyJustPressed[8] = true;
						clearKeysExcept(8);
						break;
					case Canvas.FIRE:
						keyDown[5] = true;
						keyJustPressed[5] = true;
						break;
				}
				break;
		}
	}

	public final void pointerPressed(int x, int y) {
		// A release also clears pointerDown, so a tap must be read during a frame that runs
		// between press and release.
		pointerDown = true;
		pointerX = x;
		pointerY = y;
	}

	public final void pointerReleased(int x, int y) {
		pointerDown = false;
		pointerX = x;
		pointerY = y;
	}

	public static void clearPointer() {
		pointerDown = false;
	}

	public final void hideNotify() {
		// The player is dropped so that PlayScreen.update builds a fresh one when play resumes.
		if (SoundScreen.soundOn) {
			if (currentScreen == 3) {
				instance.mainMenu.music.stop();
				instance.mainMenu.music = null;
			} else if (currentScreen == 4) {
				instance.playScreen.music.stop();
				instance.playScreen.music = null;
			}
		}
		running = false;
		paused = true;
		// With gameThread cleared, the old loop fails its thread check and ends, even if
		// showNotify sets running again first.
		gameThread = null;
	}

	public final void showNotify() {
		running = true;
		if (gameThread == null) {
			gameThread = new Thread(this);
			gameThread.start();
		}
	}

	public final void paint(Graphics g) {
		// The screen is cleared to black before each one draws; screen 5 shows only black.
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		// get current screen
		switch (currentScreen) {
			case 0:
				loadingScreen.draw(g);
				break;
			case 1:
				soundScreen.paint(g);
				break;
			case 2:
				splashScreen.draw(g);
				break;
			case 3:
				mainMenu.paint(g);
				break;
			case 4:
				playScreen.paint(g); // play game
				break;
			case 5:
				break;
			case 6:
				optionScreen.paint(g); // show option
				break;
			case 7:
				helpScreen.draw(g);
				break;
			case 8:
				aboutScreen.draw(g);
				break;
			case 9:
				exitScreen.paint(g);
				break;
			case 10:
				menuScreen.draw(g);
				break;
			case 11:
				highScoreScreen.paint(g);
				break;
			case 12:
				winScreen.paint(g);
				break;
			case 13:
				loseScreen.paint(g);
		}
	}

	/**
	 * One pass per frame: update the current screen with pointer handling first, paint
	 * synchronously, then spin until FRAME_PERIOD ms have passed since the start of the pass.
	 * Only the thread in gameThread loops, and a new loop waits until the old one has ended.
	 */
	public final synchronized void run() {
		// function game run at here
		while (running && gameThread == Thread.currentThread()) {
			// start time
			final long start = System.currentTimeMillis();

			// The first pass after hideNotify skips update and paint. Because continue also skips
			// the frame wait, the next pass starts at once.
			if (paused) {
				paused = false;
				continue;
			}

			// Where a screen has both steps, pointer handling runs first, so a tap turned into a
			// key flag is seen by the same frame's update. Screen 5 updates nothing.
			switch (currentScreen) {
				case 0:
					loadingScreen.update();
					break;
				case 1:
					SoundScreen.handleTouch(pointerX, pointerY);
					soundScreen.update();
					break;
				case 2:
					splashScreen.update();
					break;
				case 3:
					mainMenu.onPointer(pointerX, pointerY);
					mainMenu.update();
					break;
				case 4:
					playScreen.handlePointer(pointerX, pointerY);
					playScreen.update();
					break;
				case 6:
					OptionScreen.handlePointer(pointerX, pointerY);
					optionScreen.handleKeys();
					break;
				case 7:
					HelpScreen.handleTouch(pointerX, pointerY);
					helpScreen.update();
					break;
				case 8:
					AboutScreen.handleTouch(pointerX, pointerY);
					aboutScreen.update();
					break;
				case 9:
					ExitScreen.handleTouch(pointerX, pointerY);
					exitScreen.update();
					break;
				case 10:
					menuScreen.handleTouch(pointerX, pointerY);
					menuScreen.update();
					break;
				case 11:
					HighScoreScreen.handleTouch(pointerX, pointerY);
					highScoreScreen.update();
					break;
				case 12:
					WinScreen.handleTouch(pointerX, pointerY);
					winScreen.update();
					break;
				case 13:
					LoseScreen.handleTouch(pointerX, pointerY);
					loseScreen.update();
			}

			// repain and sync
			this.repaint();
			// serviceRepaints returns only after the pending paint has run, so each frame's draw
			// finishes before timing and the next update.
			this.serviceRepaints();

			this.frameTime = System.currentTimeMillis() - start;

			// The time is held at 1 ms or more.
			this.frameTime = this.frameTime == 0L ? 1L : this.frameTime;

			// delay to set fps
			if (this.frameTime < FRAME_PERIOD) {
				// The loop yields in a busy wait until the period is reached. A pass that already
				// took longer starts the next one straight away.
				while (System.currentTimeMillis() - start < FRAME_PERIOD) {
					Thread.yield();
				}
			}
		}
	}

	private static final int FRAME_PERIOD = 41; // 41ms ~24fps
	public static boolean running;
	public static int currentScreen = 0;
	public static boolean paused = false;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Both arrays are indexed by the 14 slots that keyPressed assigns.
	 */
	public static boolean[] keyJustPressed = new boolean[14];
	public static boolean[] keyDown = new boolean[14];
	public static boolean softKeyNavigation;
	public static int pointerX;
	public static int pointerY;
	public static boolean pointerDown;
	public static GameCanvas instance;
	/**
	 * All screens are built once with this canvas and reused; they switch by index only.
	 */
	public LoadingScreen loadingScreen = new LoadingScreen(this);
	public SoundScreen soundScreen = new SoundScreen(this);
	public SplashScreen splashScreen = new SplashScreen(this);
	public PlayScreen playScreen = new PlayScreen(this);
	public MainMenu mainMenu = new MainMenu(this);
	public OptionScreen optionScreen = new OptionScreen(this);
	public HelpScreen helpScreen = new HelpScreen(this);
	public AboutScreen aboutScreen = new AboutScreen(this);
	public ExitScreen exitScreen = new ExitScreen(this);
	public MenuScreen menuScreen = new MenuScreen(this);
	public HighScoreScreen highScoreScreen = new HighScoreScreen(this);
	public WinScreen winScreen = new WinScreen(this);
	public LoseScreen loseScreen = new LoseScreen(this);
	public Thread gameThread;
}
