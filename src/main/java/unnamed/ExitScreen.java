/*
 * Shows a confirmation screen that asks whether to quit the game. loadImages loads the images for
 * the current ScreenLayout.sizeIndex and resets the banner slide. paint draws them each frame and
 * moves the banner down one pixel per call. handleTouch turns a press on a soft key into flags in
 * GameCanvas.keyDown and keyJustPressed, and update reads those flags. Key 12 goes to screen 10
 * when PlayScreen.paused is set, and to screen 3 otherwise, and drops the images. Key 13 calls
 * MainMidlet.instance.destroyApp. loadImages must run before paint, because paint reads the image
 * sizes.
 */
package unnamed;

import Main.MainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExitScreen {
	private Image splashImage = null;
	private Image overlayImage = null;
	private Image bannerImage = null;
	/**
	 * Top y of the banner. loadImages resets it to 0, and paint raises it by one per frame until
	 * it reaches half of ScreenLayout.currentSize().
	 */
	private int slideY = 0;
	private Image checkImage = null;
	private Image exitImage = null;

	public ExitScreen(GameCanvas gameCanvas) {
	}

	public final void loadImages() {
		slideY = 0;
		try {

			checkImage = Image.createImage("/image/check.png");
			exitImage = Image.createImage("/image/exit.png");

			// A sizeIndex of 0 selects the "0" image set, and any other value selects the "1" set.
			if (ScreenLayout.sizeIndex == 0) {
				splashImage = Image.createImage("/image/splash0.png");
				bannerImage = Image.createImage("/image/banner0.png");
			} else {
				splashImage = Image.createImage("/image/splash1.png");
				bannerImage = Image.createImage("/image/banner1.png");			
			}
			
			// The overlay is built at the splash image's exact width and height, so it covers the
			// splash image exactly when both are drawn at the same point.
			overlayImage = ImageUtil.createGradient(splashImage.getWidth(), splashImage.getHeight(),
					0, 126);

		} catch (Exception e) {
			System.out.println("Load image exit game page fail "
					+ e.toString());
		}
	}

	public final void paint(Graphics g) {

		// The clip is reset to the whole screen first, so that the full-screen fill is not cut off
		// by a clip left over from earlier drawing.
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(0x87CEFF);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		if (splashImage != null) {
			g.drawImage(splashImage, GameCanvas.screenWidth / 2
					- splashImage.getWidth() / 2, GameCanvas.screenHeight / 2
					- splashImage.getHeight() / 2, 20);
		}
		
		g.drawImage(overlayImage, GameCanvas.screenWidth / 2
				- splashImage.getWidth() / 2 , GameCanvas.screenHeight / 2
				- splashImage.getHeight() / 2, 20);

		// The banner moves one pixel per paint call. For example, a currentSize() of 240 stops it
		// at y = 120 after 120 frames.
		if (slideY < ScreenLayout.currentSize() / 2) {
			slideY++;
		}
		g.drawImage(bannerImage, GameCanvas.screenWidth / 2
				- bannerImage.getWidth() / 2 , slideY, 20);


		// On the sizeIndex 1 layout the prompt fits on one line. Otherwise it is split into two
		// lines drawn 15 px apart.
		if (ScreenLayout.sizeIndex == 1) {
			TextRenderer.drawText(g, "Bạn có muốn thoát game không ?", GameCanvas.screenWidth / 2 , GameCanvas.screenHeight / 2,
					2, 3);		
		}else {
			TextRenderer.drawText(g, "Bạn có muốn ", GameCanvas.screenWidth / 2, GameCanvas.screenHeight/2 ,
					2, 3);
			TextRenderer.drawText(g, "thoát game không ? ", GameCanvas.screenWidth/2 , GameCanvas.screenHeight / 2 +15,
					2, 3);
		}

		// The exit image sits at the bottom-left corner of the view. The check image is
		// right-aligned to the splash image's width, measured from viewLeft.
		g.drawImage(exitImage, ScreenLayout.viewLeft, ScreenLayout.viewBottom
				- exitImage.getHeight(), 20);
		g.drawImage(checkImage,
				ScreenLayout.viewLeft + splashImage.getWidth()
						- checkImage.getWidth(), ScreenLayout.viewBottom
						- checkImage.getHeight(), 20);
	}

	private void releaseImages() {
		splashImage = null;
		overlayImage = null;
		bannerImage = null;
		checkImage = null;
		exitImage = null;
		System.gc();
	}

	/**
	 * Only the left and right soft keys are recognised. clearPointer is called whether or not
	 * either key was hit.
	 */
	public static void handleTouch(int x, int y) {
		if (GameCanvas.pointerDown) {

			if (SoftKeyMapper.softKeyAt(x, y) == SoftKeyMapper.leftKeyCode) {
				GameCanvas.keyDown[12] = true;
				GameCanvas.keyJustPressed[12] = true;
			} else if (SoftKeyMapper.softKeyAt(x, y) == SoftKeyMapper.rightKeyCode) {
				GameCanvas.keyDown[13] = true;
				GameCanvas.keyJustPressed[13] = true;
			}

			GameCanvas.clearPointer();
		}
	}

	public final void update() {
		if(GameCanvas.keyDown[12]) {
			
			if(PlayScreen.paused){
				GameCanvas.currentScreen = 10;
				// After the images are released, loadImages must run again before this screen is
				// painted.
				releaseImages();
			}else {
				GameCanvas.currentScreen = 3;
				releaseImages();
			}
		}

		if (GameCanvas.keyDown[13]) {
			MainMidlet.instance.destroyApp(true);
			GameCanvas.clearKeys();
		}
		// Called on every frame, so any key state that is not handled above is discarded.
		GameCanvas.clearKeys();
	}
}
