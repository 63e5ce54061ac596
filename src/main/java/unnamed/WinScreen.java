/*
 * Shows the result screen after a win and saves the score once per showing. The constructor and
 * loadImages set scoreToSave. The first update clears it before calling
 * HighScoreScreen2.saveScore, so a failed save is not tried again. paint centres the backdrop,
 * places the again button from ScreenLayout's viewport, and draws the win label near the top. On
 * key 13, update clears MainMenu.canResume and PlayScreen.gameOver, shows the main menu, switches
 * to screen 3 and releases the images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WinScreen {
	private Image resultImage;
	private Image againImage;
	private Image winImage;
	private GameCanvas game;
	/**
	 * Set to true each time loadImages runs, and cleared by the first update that follows.
	 */
	private boolean scoreToSave;

	public WinScreen(GameCanvas gameCanvas) {
		this.game = gameCanvas;
		this.scoreToSave = true; 
	}

	public final void loadImages() {
		try {
			if (ScreenLayout.sizeIndex == 0) {
				resultImage = Image.createImage("/image/losewin0.png");
			} else {
				resultImage = Image.createImage("/image/losewin1.png");
			}
			winImage = Image.createImage("/image/win.png");
			againImage = Image.createImage("/image/again.png");

		} catch (Exception e) {
			System.out.println("Load image splash fail " + e.toString());
		}
		this.scoreToSave = true; 
	}

	public final void paint(Graphics g) {

		if (resultImage != null) {
			g.drawImage(resultImage, GameCanvas.screenWidth / 2,
					GameCanvas.screenHeight / 2, 3);
		}

		if (againImage != null) {
			// The button is right-aligned to the backdrop's width measured from viewLeft, and
			// bottom-aligned to viewBottom.
			g.drawImage(againImage, ScreenLayout.viewLeft + resultImage.getWidth() -
					againImage.getWidth(), ScreenLayout.viewBottom
					- againImage.getHeight(), 20);
		}

		if (winImage != null) {
			// This uses the same formula as the loss screen's label: 5 px inside the backdrop's
			// left edge and at y = h/2 - h/3 - 10.
			g.drawImage(winImage, GameCanvas.screenWidth / 2 - resultImage.getWidth()/2 + 5,
					GameCanvas.screenHeight / 2 - GameCanvas.screenHeight / 3
							- 10, 20);
		}
	}

	private void releaseImages() {
		if (againImage != null) {
			againImage = null;
		}
		if (winImage != null) {
			winImage = null;
		}
		if (resultImage != null) {
			resultImage = null;
		}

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
		if(this.scoreToSave){
			this.scoreToSave = false;
			System.out.println("Save score");
			try {
				HighScoreScreen2 h = new HighScoreScreen2();
				if(h.saveScore()){
					System.out.println("Ghi hight score thanh cong");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// An exception during the save ends this update early, so key handling and
				// clearKeys are skipped for this frame only.
				return;
			}
		}

		if (GameCanvas.keyDown[13]) {
			MainMenu.canResume = false;
			PlayScreen.gameOver = false;
			game.mainMenu.show();
			GameCanvas.currentScreen = 3;
			releaseImages();
			GameCanvas.clearKeys();
		}

		// Runs every frame, so any presses that were not handled are discarded.
		GameCanvas.clearKeys();
	}
}
