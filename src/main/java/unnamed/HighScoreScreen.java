/*
 * Shows the five stored high scores over the same splash, overlay and banner backdrop used by the
 * other menu screens. loadImages resets the banner slide, loads the images for the current size
 * index, and then reads the scores into MainMenu.scores through ScoreSaver. paint draws the
 * backdrop, one numbered row per score, and an "again" button. handleTouch maps the right soft key
 * to key 13, and update then returns to screen 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighScoreScreen {
	private Image againImage = null;
	private Image splashImage = null;
	private Image overlayImage = null;
	private Image bannerImage = null;
	/**
	 * Top y of the banner. It is reset by loadImages and by update, and paint raises it by one per
	 * frame up to half of ScreenLayout.currentSize().
	 */
	private int slideY = 0;

	public HighScoreScreen(GameCanvas gameCanvas) {

	}

	public final void loadImages() {
		slideY = 0;
		try {
			againImage = Image.createImage("/image/again.png");
			
			
			if (ScreenLayout.sizeIndex == 0) {
				splashImage = Image.createImage("/image/splash0.png");
				bannerImage = Image.createImage("/image/banner0.png");
			} else {
				splashImage = Image.createImage("/image/splash1.png");
				bannerImage = Image.createImage("/image/banner1.png");
			}
			
			
			overlayImage = ImageUtil.createGradient(splashImage.getWidth(), splashImage.getHeight(),
					0, 126);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Loads the five stored scores into MainMenu.scores. This runs even if image loading
		// failed.
		new ScoreSaver().loadScores();
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(0x87CEFF);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		// draw splash
		if (splashImage != null) {
			g.drawImage(splashImage, GameCanvas.screenWidth / 2
					- splashImage.getWidth() / 2, GameCanvas.screenHeight / 2
					- splashImage.getHeight() / 2, 20);
		}
		g.drawImage(overlayImage, GameCanvas.screenWidth / 2
				- splashImage.getWidth() / 2 , GameCanvas.screenHeight / 2
				- splashImage.getHeight() / 2, 20);

		if (slideY < ScreenLayout.currentSize() / 2) {
			slideY++;
		}
		g.drawImage(bannerImage, GameCanvas.screenWidth / 2
				- bannerImage.getWidth() / 2 , slideY, 20);

		// The rows start a quarter of the way down the screen plus 15 px, and each row is 20 px
		// below the last. For example, a height of 320 puts the rows at 95, 115, 135, 155 and 175.
		int topH = GameCanvas.screenHeight / 4;
		topH = topH + 15;

		for (int i = 0; i < 5; i++) {
			// Each row draws its rank 12 px left of the screen-width third, a dot at the third,
			// and the score 10 px to its right.
			TextRenderer.drawText(g, (i + 1), GameCanvas.screenWidth/3 - 12, topH, 20, 1);
			TextRenderer.drawText(g, ".", GameCanvas.screenWidth/3, topH, 0, 1);
			// Holds whatever loadScores read. Any slot that lies past the end of the stored record
			// reads as -1.
			TextRenderer.drawText(g, MainMenu.scores[i], GameCanvas.screenWidth/3 + 10, topH, Graphics.TOP | Graphics.LEFT, 3);
			topH = topH + 20;
		}

		if (againImage != null) {

			// On screens wider than 250 the button's right edge is placed at viewLeft + 240.
			// Otherwise it is placed at viewLeft + screenWidth.
			if (GameCanvas.screenWidth > 250) {
				g.drawImage(againImage,
						ScreenLayout.viewLeft + 240 - againImage.getWidth(),
						ScreenLayout.viewBottom - againImage.getHeight(), 20);
			} else {
				g.drawImage(againImage, ScreenLayout.viewLeft
						+ GameCanvas.screenWidth - againImage.getWidth(),
						ScreenLayout.viewBottom - againImage.getHeight(), 20);
			}

		}
	}

	public static void handleTouch(int x, int y) {
		if (GameCanvas.pointerDown) {

			if (SoftKeyMapper.softKeyAt(x, y) == SoftKeyMapper.rightKeyCode) {
				GameCanvas.keyDown[13] = true;
				GameCanvas.keyJustPressed[13] = true;
			}

			GameCanvas.clearPointer();
		}
	}

	/**
	 * The images stay referenced after leaving this screen, and the next loadImages call replaces
	 * them. Keys are cleared only when key 13 is handled.
	 */
	public final void update() {
		if (GameCanvas.keyDown[13]) {
			slideY = 0;
			System.gc();
			GameCanvas.currentScreen = 3;
			GameCanvas.clearKeys();
		}

	}
}
