/*
 * Shows the result screen after a loss. loadImages picks the backdrop for the current size index
 * and loads the lose and again images. paint centres the backdrop, puts the again button at the
 * bottom right, and places the lose label near the top. The right soft key, mapped to key 13 by
 * handleTouch, makes update clear PlayScreen.gameOver and MainMenu.canResume, show the main menu,
 * switch to screen 3 and release the images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoseScreen {
	private Image resultImage = null;
	private Image againImage = null;
	private Image loseImage = null;

	public LoseScreen(GameCanvas gameCanvas) {
	}

	public final void loadImages() {
		try {
			if (ScreenLayout.sizeIndex == 0) {
				resultImage = Image.createImage("/image/losewin0.png");
			} else {
				resultImage = Image.createImage("/image/losewin1.png");
			}
			loseImage = Image.createImage("/image/lose.png");
			againImage = Image.createImage("/image/again.png");
		} catch (Exception e) {
			System.out.println("Load image splash fail " + e.toString());
		}
	}

	public final void paint(Graphics g) {
		if (resultImage != null) {
			// Anchor 3 is HCENTER | VCENTER, so the image is centred on the middle of the screen.
			g.drawImage(resultImage, GameCanvas.screenWidth / 2,
					GameCanvas.screenHeight / 2, 3);
		}

		if (againImage != null) {

			// On screens wider than 240 the button's right edge is fixed at the centre + 120. For
			// example, a width of 320 puts it at x = 280. Otherwise the button is flush with the
			// screen's right edge.
			if (GameCanvas.screenWidth > 240) {
				g.drawImage(againImage,
						GameCanvas.screenWidth / 2 + 120
								- againImage.getWidth(), GameCanvas.screenHeight
								- againImage.getHeight(), 20);
			} else {
				g.drawImage(againImage, GameCanvas.screenWidth
						- againImage.getWidth(), GameCanvas.screenHeight
						- againImage.getHeight(), 20);
			}

		}

		if (loseImage != null) {
			// The label starts 5 px inside the left edge of the backdrop. Its y is h/2 - h/3 - 10,
			// so a height of 320 gives 160 - 106 - 10 = 44.
			g.drawImage(loseImage, GameCanvas.screenWidth / 2 - resultImage.getWidth()/2 + 5,
					GameCanvas.screenHeight / 2 - GameCanvas.screenHeight / 3
							- 10, 20);
		}
	}

	private void releaseImages() {
		resultImage = null;
		againImage = null;
		loseImage = null;
		System.gc();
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

	public final void update() {
		if (GameCanvas.keyDown[13]) {
			PlayScreen.gameOver = false;		
			MainMenu.canResume = false;
			GameCanvas.instance.mainMenu.show();
			GameCanvas.currentScreen = 3;	
			releaseImages();
			GameCanvas.clearKeys();
		}
		// Runs every frame after the check above, so presses of other keys are dropped.
		GameCanvas.clearKeys();
	}
}
