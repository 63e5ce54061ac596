/*
 * Sound options page. loadImages reads the images, copies SoundScreen.soundOn and must run before
 * paint, which calls getWidth on bannerImage directly. paint slides the banner down one pixel per
 * frame to half of ScreenLayout.currentSize(), then draws the label with a check or exit icon that
 * follows SoundScreen.soundOn. handlePointer toggles sound on a tap beside the label, or raises
 * slot 13 on the right soft key. handleKeys toggles sound on left or right. On slot 13 it returns
 * to screen 10 if play was paused, or to screen 3 otherwise, and releases the images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionScreen {
	private int selectedItem;
	private Image againImage;
	private Image bannerImage;
	private Image exitImage;
	private Image checkImage;
	/**
	 * This is the banner's top y. It is reset to 0 on load and on leaving so the slide replays
	 * each visit.
	 */
	private int slideY;
	public static boolean soundOn;

	public static String soundLabel;

	public OptionScreen(GameCanvas canvas) {
		this.selectedItem = 0;
		this.bannerImage = null;
		this.checkImage = null;
		this.exitImage = null;
		this.againImage = null;
		this.slideY = 0;
	}

	static {
		OptionScreen.soundOn = true;
		OptionScreen.soundLabel = "M\u1edf \u00e2m thanh game:  ";
	}

	public final void loadImages() {
		this.slideY = 0;
		OptionScreen.soundOn = SoundScreen.soundOn;
		try {
			this.checkImage = Image.createImage("/image/check.png");
			this.exitImage = Image.createImage("/image/exit.png");
			this.againImage = Image.createImage("/image/again.png");
			// Size class 0 gets banner0; the return skips loading banner1 over it.
			if (ScreenLayout.sizeIndex == 0) {
				this.bannerImage = Image.createImage("/image/banner0.png");
				return;
			}
			this.bannerImage = Image.createImage("/image/banner1.png");
		} catch (Exception ex) {
			System.out.println("Load iamge option page fail " + ex.toString());
		}
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// With currentSize 100, the banner moves from 0 to 50 over 50 frames. The label and icon
		// appear only once it stops.
		if (this.slideY < ScreenLayout.currentSize() / 2) {
			++this.slideY;
		}
		g.drawImage(this.bannerImage, GameCanvas.screenWidth / 2 - this.bannerImage.getWidth() / 2, this.slideY, 20);
		if (this.slideY >= ScreenLayout.currentSize() / 2) {
			final int centerY = GameCanvas.screenHeight / 2;
			if (SoundScreen.soundOn) {
				TextRenderer.drawText(g, OptionScreen.soundLabel, GameCanvas.screenWidth / 2, centerY, 2, this.selectedItem == 0 ? 3 : 1);
				// The icon's x grows by one pixel per character of the label, not by drawn width.
				// A 20-character label on a 240 px screen puts it at 120 + 20 + 40 = 180.
				g.drawImage(this.checkImage,
						GameCanvas.screenWidth / 2 + OptionScreen.soundLabel.length()
								+ 40,
						centerY - 7, 20);
			} else {
				TextRenderer.drawText(g, OptionScreen.soundLabel, GameCanvas.screenWidth / 2, centerY, 2, this.selectedItem == 0 ? 3 : 1);
				g.drawImage(this.exitImage,
						GameCanvas.screenWidth / 2 + OptionScreen.soundLabel.length()
								+ 40,
						centerY - 3, 20);
			}
		}
		if (this.againImage != null) {
			// Anchor 20 is top-left. Wider screens put the image's right edge at viewLeft + 240,
			// narrower ones at viewLeft + screenWidth, and its bottom at viewBottom.
			if (GameCanvas.screenWidth > 250) {
				g.drawImage(this.againImage, ScreenLayout.viewLeft +
						240 - this.againImage.getWidth(),
						ScreenLayout.viewBottom - this.againImage.getHeight(),
						20);
			} else {
				g.drawImage(this.againImage, ScreenLayout.viewLeft +
						GameCanvas.screenWidth - this.againImage.getWidth(),
						ScreenLayout.viewBottom - this.againImage.getHeight(),
						20);
			}
		}
	}

	private void unloadImages() {
		this.againImage = null;
		this.bannerImage = null;
		this.checkImage = null;
		this.exitImage = null;
		System.gc();
	}

	public static void handlePointer(final int x, final int y) {
		if (GameCanvas.pointerDown) {
			if (SoftKeyMapper.softKeyAt(x, y) == SoftKeyMapper.rightKeyCode) {
				GameCanvas.keyDown[13] = true;
				GameCanvas.keyJustPressed[13] = true;
			} else if (x >= ScreenLayout.viewLeft && x <= ScreenLayout.viewRight && y >= ScreenLayout.viewTop && y <= ScreenLayout.viewBottom && x >= GameCanvas.screenWidth / 2 + OptionScreen.soundLabel.length()
					+ 20
					&& x <= GameCanvas.screenWidth / 2 + OptionScreen.soundLabel.length() + 60
					&& y >= GameCanvas.screenHeight / 2 - 10 && y <= GameCanvas.screenHeight / 2 + 10) {
				// Only SoundScreen.soundOn changes here; OptionScreen.soundOn keeps its old value
				// until the next key toggle or load.
				SoundScreen.soundOn = !SoundScreen.soundOn;
			}
			GameCanvas.clearPointer();
		}
	}

	public final void handleKeys() {
		// Left and right each flip the setting, so both held in one frame cancel out.
		if (GameCanvas.keyDown[4]) {
			if (this.selectedItem == 0) {
				OptionScreen.soundOn = (SoundScreen.soundOn = !SoundScreen.soundOn);
			} else if (SoundScreen.soundOn) {
				OptionScreen.soundOn = !OptionScreen.soundOn;
			}
		}
		if (GameCanvas.keyDown[6]) {
			if (this.selectedItem == 0) {
				OptionScreen.soundOn = (SoundScreen.soundOn = !SoundScreen.soundOn);
			} else if (SoundScreen.soundOn) {
				OptionScreen.soundOn = !OptionScreen.soundOn;
			}
		}
		if (GameCanvas.keyDown[13]) {
			this.slideY = 0;
			// When play was left through the in-game menu, PlayScreen.paused is true and this
			// returns to screen 10; otherwise it goes to the main menu.
			GameCanvas.currentScreen = ((PlayScreen.paused) ? 10 : 3);
			this.unloadImages();
			GameCanvas.clearKeys();
		}
		// Keys are cleared every frame whether used or not, so a held key toggles only once per
		// press.
		GameCanvas.clearKeys();
	}
}
