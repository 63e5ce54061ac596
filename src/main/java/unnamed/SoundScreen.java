/*
 * Asks the player whether to turn sound on before the splash screen appears. loadImages loads the
 * backdrop, icon and button images, centres ScreenLayout's viewport on the splash size, and sets
 * the banner's start height. paint slides the banner down from that height. handleTouch maps the
 * left soft key to key 12 and the right one to key 13. In update, either key sets the static
 * soundOn flag, loads game.splashScreen, switches to screen 2 and releases the images. Key 12 sets
 * soundOn to false and key 13 sets it to true.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundScreen {
	public Image splashImage = null;
	public Image overlayImage = null;
	public Image bannerImage = null;
	private int slideY = 0;
	/**
	 * Static, so it can be read without a SoundScreen instance. The constructor and loadImages
	 * reset it to true, and update sets the player's choice.
	 */
	public static boolean soundOn = false;
	private Image soundIcon = null;
	private Image checkImage = null;
	private Image exitImage = null;
	/**
	 * Start y of the banner. The banner slides from baseY down to baseY + currentSize()/2.
	 */
	private int baseY;
	private GameCanvas game;

	public SoundScreen(GameCanvas game) {
		this.game = game;
		soundOn = true;
		slideY = 0;
	}

	public final void loadImages() {
		soundOn = true;
		slideY = 0;
		try {

			soundIcon = Image.createImage("/image/sound.png");
			checkImage = Image.createImage("/image/check.png");
			exitImage = Image.createImage("/image/exit.png");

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
			System.out.println("Load image again fail !");
		}
		// The viewport is centred on the splash image's size. paint places the exit and check
		// buttons from the resulting ScreenLayout.viewLeft and viewBottom.
		ScreenLayout.centerViewport(splashImage.getWidth(), splashImage.getHeight());
		
		// When the screen is shorter than the splash image, the banner starts at y 0. Otherwise it
		// starts at the splash image's top edge. For example, a 320 px screen and a 240 px splash
		// give 160 - 120 = 40.
		if(GameCanvas.screenHeight < splashImage.getHeight()){
			slideY = baseY = 0;
		}else {
			slideY = baseY = GameCanvas.screenHeight / 2
			- splashImage.getHeight() / 2;
		}
	}

	public final void paint(Graphics g) {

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

		// The limit is measured from baseY rather than from 0, so the banner travels the same
		// distance whatever its starting height.
		if (slideY < baseY + ScreenLayout.currentSize() / 2) {
			slideY++;
		}
		g.drawImage(bannerImage, GameCanvas.screenWidth / 2
				- bannerImage.getWidth() / 2 , slideY, 20);


		// The icon's bottom edge sits on the vertical centre of the screen, and the prompt text is
		// drawn 5 px below the centre.
		g.drawImage(soundIcon, GameCanvas.screenWidth / 2
				- soundIcon.getWidth() / 2 , GameCanvas.screenHeight / 2
				- soundIcon.getHeight(), 20);
		
		TextRenderer.drawText(g, "Bật âm thanh ?",GameCanvas.screenWidth / 2 , GameCanvas.screenHeight / 2 + 5,
				2, 3);
		
		g.drawImage(exitImage, ScreenLayout.viewLeft, ScreenLayout.viewBottom
				- exitImage.getHeight(), 20);
		// The exit button is aligned with viewLeft, and the check button is right-aligned to the
		// splash image's width from viewLeft, so the two frame the splash area.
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
		soundIcon = null;
		System.gc();
	}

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
		// Images are released before the splash screen loads, so their memory is freed first.
		if(GameCanvas.keyDown[12]) {
			soundOn = false;
			releaseImages();
			GameCanvas.clearKeys();
			// The screen switches to 2 only after load returns, so the splash screen is loaded
			// before it becomes current.
			game.splashScreen.load();
			GameCanvas.currentScreen = 2;
			releaseImages();
		}
		
		// Here the splash screen loads while this screen's images are still held, and they are
		// released afterwards.
		if (GameCanvas.keyDown[13]) {
			soundOn = true;
			GameCanvas.clearKeys();
			game.splashScreen.load();
			GameCanvas.currentScreen = 2;
			releaseImages();
		}
		// Runs every frame, so key state that neither branch handled is discarded.
		GameCanvas.clearKeys();
	}
}
