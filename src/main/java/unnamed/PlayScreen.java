/*
 * Runs a level. init resets the static game flags, sets level 1 and score 200, and builds the
 * focus frame, level map and ball spawner. update handles the menu soft key and music, then
 * advances focus, map and spawner. When the spawner sets roundClear, nextLevel either starts a
 * fresh spawner for the next level or, after level 12, switches to the win screen. paint layers
 * background, map, balls, frame, focus and HUD. The static fields are read or set by BallSpawner,
 * FocusFrame and OptionScreen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class PlayScreen {
	private Image frameImage;

	private Image levelImage; // icon level
	private Image moneyImage; // icon money

	private Image menuImage;

	private int drawWidth; // draw width;
	private int drawHeight; // draw height;

	private int frameX; // x
	private int frameY; // y

	private GameCanvas canvas;

	/**
	 * These are source offsets into backgroundImage for the drawn region.
	 */
	public static int backgroundX;
	public static int backgroundY;
	private int bottomY;

	public static int backgroundMaxX;
	public static int backgroundMaxY;

	public static int totalScore;
	public static int menuState;

	public static int level;
	public static boolean gameOver;
	public static boolean levelWon;
	public static boolean roundClear;
	public static boolean paused;

	public BallSpawner ballSpawner;
	public LevelMap levelMap;
	public FocusFrame focusFrame;
	public SoundPlayer music;
	public static Image backgroundImage;

	public PlayScreen(GameCanvas canvas) {
		this.canvas = canvas;
		// The score is set here too, so the HUD value is defined before init runs.
		totalScore = 200;
	}

	public final void init() {
		roundClear = false;
		paused = false;
		gameOver = false;
		levelWon = false;
		// level must be set before the BallSpawner is built below, because its constructor indexes
		// the level tables with level - 1.
		level = 1;
		totalScore = 200;

		this.focusFrame = new FocusFrame();
		menuState = 0;

		this.levelMap = new LevelMap();
		this.ballSpawner = new BallSpawner(this.canvas);
		try {
			// One failing load leaves it and every later image null. frameImage loads after
			// backgroundImage, so drawFrame finds a background whenever a frame exists.
			backgroundImage = Image.createImage("/image/bgplay.jpg");
			this.frameImage = Image.createImage("/image/frame.png");
			this.levelImage = Image.createImage("/image/lv.png");
			this.moneyImage = Image.createImage("/image/money.png");
			this.menuImage = Image.createImage("/image/menu.png");
		} catch (IOException ex) {
			System.out.println("Load image background error:" + ex.toString());
		}

		// get start x for bg
		if (backgroundImage != null) {
			// A background wider than the screen is right-aligned. A 360 px image on a 240 px
			// screen starts at x 120; a narrower one starts at 0.
			backgroundX = backgroundImage.getWidth() < GameCanvas.screenWidth ? 0
					: (backgroundImage.getWidth() - GameCanvas.screenWidth);
			backgroundY = 0;
			backgroundMaxX = backgroundX;
			backgroundMaxY = backgroundY;
		}

		// These start at screen size; drawBackground shrinks them when the image is smaller.
		this.drawWidth = GameCanvas.screenWidth;
		this.drawHeight = GameCanvas.screenHeight;
		// position
		this.frameX = GameCanvas.screenWidth;
		this.frameY = GameCanvas.screenHeight;
	}

	/**
	 * Reloads only the images after unloadImages; game state is untouched.
	 */
	public final void loadImages() {
		try {
			backgroundImage = Image.createImage("/image/bgplay.jpg");
			this.frameImage = Image.createImage("/image/frame.png");
			this.levelImage = Image.createImage("/image/lv.png");
			this.moneyImage = Image.createImage("/image/money.png");
			this.menuImage = Image.createImage("/image/menu.png");

		} catch (IOException ex) {
			System.out.println("Load image background error:" + ex.toString());
		}
	}

	/**
	 * Keeps level and score. The new spawner reads the already-raised level.
	 */
	private void resetRound() {
		paused = false;
		roundClear = false;
		gameOver = false;
		levelWon = false;
		menuState = 0;
		this.ballSpawner = new BallSpawner(this.canvas);
	}

	private void drawBackground(Graphics g) {
		if (backgroundImage != null) {
			if (GameCanvas.screenWidth > backgroundImage.getWidth()) {
				this.drawWidth = backgroundImage.getWidth();
			}
			if (GameCanvas.screenHeight > backgroundImage.getHeight()) {
				// When the image is shorter than the screen, the height is reduced by backgroundY,
				// which init sets to 0, so the full image height is drawn.
				this.drawHeight = backgroundImage.getHeight() - backgroundY;
			}
			g.drawRegion(backgroundImage, backgroundX, backgroundY, this.drawWidth, this.drawHeight, 0, 0, 0,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	private void drawHud(Graphics g) {
		if (levelImage != null) {
			g.drawImage(levelImage, 0, 0, 20);
			// The level number is drawn 5 px right of the level icon.
			TextRenderer.drawText(g, level, levelImage.getWidth() + 5, 2, 1, 1);
		}
		if (moneyImage != null) {
			// The icon is centred on the middle of the screen (anchor 3). For a 20 px icon on a
			// 240 px screen it spans 110..130 and the score starts at 120 + 20 + 15 = 155.
			g.drawImage(moneyImage, GameCanvas.screenWidth / 2, moneyImage.getHeight() / 2, 3);
			TextRenderer.drawText(g, PlayScreen.totalScore,
					GameCanvas.screenWidth / 2 + moneyImage.getWidth() + 15, 2, 1, 1);
		}
		if (this.menuImage != null) {
			// Anchor 36 is bottom-left, so the menu image sits on frameY.
			g.drawImage(this.menuImage, 0, this.frameY, 36);
		}
	}

	public final void unloadImages() {
		if (backgroundImage != null) {
			backgroundImage = null;
		}
		if (this.menuImage != null) {
			this.menuImage = null;
		}
		if (this.moneyImage != null) {
			this.moneyImage = null;
		}
		if (this.levelImage != null) {
			this.levelImage = null;
		}
		if (this.frameImage != null) {
			this.frameImage = null;
		}
		// Music is stopped only while sound is on; otherwise the player is kept.
		if (SoundScreen.soundOn && (this.music != null)) {
			this.music.stop();
			this.music = null;
		}
		System.gc();
	}

	public final void paint(Graphics g) {
		// Normal play draws every layer; game over or a won game draws only the background. A
		// paused screen draws nothing here.
		if (!gameOver && !paused) {
			drawBackground(g);
			this.levelMap.paint(g);
			BallSpawner.paintBalls(g);
			this.drawFrame(g);
			this.focusFrame.paint(g);
			this.drawHud(g);
		}
		if (gameOver || levelWon) {
			drawBackground(g);
		}
	}

	private void nextLevel() {
		PlayScreen.level++;
		// Reaching 13 means level 12 was cleared. The win images load before the screen index
		// changes, so the first win paint finds them.
		if (PlayScreen.level == 13) {
			PlayScreen.levelWon = true;
			System.out.println("init win ");
			this.canvas.winScreen.loadImages();
			System.out.println("init win 1");
			GameCanvas.currentScreen = 12;
			unloadImages();
			GameCanvas.clearKeys();
		} else {
			resetRound();
		}
	}

	/**
	 * Zones: a 40 px strip above min(height, 360) where x 0..20 acts as the left soft key and the
	 * right 120 px drives the focus frame. A tap in the middle of the strip does nothing. Anywhere
	 * above the strip goes to levelMap with menuState 1.
	 */
	public final void handlePointer(int x, int y) {
		if (GameCanvas.pointerDown) {
			if (gameOver) {
				// this is game over
				if (SoftKeyMapper.softKeyAt(x, y) == SoftKeyMapper.rightKeyCode) {
					GameCanvas.keyDown[13] = true;
					GameCanvas.keyJustPressed[13] = true;
					GameCanvas.clearPointer();
				}
				GameCanvas.clearPointer();
				return;
			}
			// button at bottom
			bottomY = GameCanvas.screenHeight > 360 ? 360 : GameCanvas.screenHeight;
			// On a 320 px screen the strip is 280..320. On a 480 px screen it is 320..360, and
			// taps below 360 also fall to the level map.
			if (y >= bottomY - 40 && y <= bottomY) {
				if (x >= 0 && x <= 20) {
					GameCanvas.keyDown[12] = true;
					GameCanvas.clearPointer();
				} else if (x >= GameCanvas.screenWidth - 120 && x <= GameCanvas.screenWidth) {
					// menuState is set to 0 first, so the focus frame draws its focus image after
					// the tap.
					PlayScreen.menuState = 0;
					this.focusFrame.handlePointer(x, y);
					GameCanvas.clearPointer();
				}
			} else {
				PlayScreen.menuState = 1;
				this.levelMap.onPointer(x, y);
				GameCanvas.clearPointer();
			}
			GameCanvas.clearPointer();
		}
	}

	private void drawFrame(Graphics g) {
		if (frameImage != null) {
			// This uses backgroundImage without a check, relying on it loading before frameImage.
			if (GameCanvas.screenWidth > backgroundImage.getWidth()) {
				this.frameX = backgroundImage.getWidth();
			}
			if (GameCanvas.screenHeight > backgroundImage.getHeight()) {
				this.frameY = backgroundImage.getHeight();
			}
			g.drawImage(frameImage, this.frameX, this.frameY, 40);
		}
	}

	public final void update() {
		// Left soft key leaves for screen 10. menuScreen is loaded before the switch, and the play
		// images are released after.
		if (GameCanvas.keyDown[12] && GameCanvas.currentScreen == 4) {
			if (SoundScreen.soundOn) {
				music.stop();
				music = null;
			}
			paused = true;

			this.canvas.menuScreen.load();
			GameCanvas.currentScreen = 10;
			unloadImages();
			GameCanvas.clearKeys();
			return;
		}
		// The player loops the background MIDI (count -1) and is created lazily, including after
		// hideNotify or unloadImages dropped it.
		if (SoundScreen.soundOn && !gameOver && !levelWon) {
			if (this.music == null) {
				this.music = new SoundPlayer();
				this.music.loadMidi("background", -1);
				this.music.play();
			} else {
				// Music restarts whenever it has stopped.
				if (this.music.player.getState() != Player.STARTED) {
					this.music.play();
				}
			}
		}
		if (!gameOver && !paused) {
			// Right or left sets 0. Otherwise up sets 1, and otherwise menuState stays. The second
			// test of slot 4 is always false there, since slot 4 is already known to be up.
			PlayScreen.menuState = !GameCanvas.keyDown[6] && !GameCanvas.keyDown[4] ? (!GameCanvas.keyDown[2] && !GameCanvas.keyDown[4] ? menuState : 1)
					: 0;
			// FocusFrame.handleKeys moves focus only when menuState is 0, so the value just set
			// decides whether arrows move the focus.
			FocusFrame.handleKeys();
			this.levelMap.update();
			this.ballSpawner.update();
		}
		// roundClear comes from the spawner update just above, so a cleared wave advances the
		// level in the same frame.
		if (roundClear) {
			nextLevel();
			GameCanvas.clearKeys();
		}
	}
}
