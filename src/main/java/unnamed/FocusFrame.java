/*
 * Tracks which of three bottom-right slots has focus, in the static focusIndex that the pointer,
 * key and paint paths all share. layout fixes the slot centres from the screen size. handlePointer
 * moves focus to a tapped slot, and a second tap on the focused slot raises keyDown[5]. handleKeys
 * cycles the focus with slots 4 and 6 and, on slot 5, sets PlayScreen.menuState to 1. paint shows
 * focusImage while menuState is 0 and doneImage otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FocusFrame {
	public Image focusImage;
	public Image doneImage;
	private int[] columnX = new int[3];
	private int rowY;
	public static int focusIndex = 0;

	public FocusFrame() {
		focusIndex = 0;
		try {
			this.focusImage = Image.createImage("/image/focus0.png");
			this.doneImage = Image.createImage("/image/focus5.png");
		} catch (Exception ex) {
			System.out.println("Load image fail focus frame " + ex.toString());
		}
		this.layout();
	}

	private void layout() {
		this.columnX[0] = GameCanvas.screenWidth - 119;
		this.columnX[1] = GameCanvas.screenWidth - 72;
		this.columnX[2] = GameCanvas.screenWidth - 27;

		// Screens taller than 360 px pin the row at 340. Otherwise it sits 20 px above the bottom,
		// so a height of 320 gives 300.
		this.rowY = GameCanvas.screenHeight > 360 ? 340 : GameCanvas.screenHeight - 20;
	}

	public final void paint(Graphics g) {
		if (this.focusImage != null && PlayScreen.menuState == 0) {
			// Anchor 3 centres the image on the slot both ways.
			g.drawImage(this.focusImage, this.columnX[focusIndex], this.rowY, 3);
		} else if (this.doneImage != null) {
			g.drawImage(this.doneImage, this.columnX[focusIndex], this.rowY, 3);
		}
	}

	public final void handlePointer(int x, int y) {
		if (GameCanvas.pointerDown) {
			int chosen = -1;

			System.out.println("px:" + x + " py:" + y);

			// Only x is tested, ±20 px around each centre. On a 240 px screen the centres are 121,
			// 168 and 213, so x 150 falls in 148..188 and picks slot 1.
			if (x >= (this.columnX[0] - 20) && x <= (this.columnX[0] + 20)) {
				chosen = 0;
			} else if ((x >= (this.columnX[1] - 20)) && (x <= (this.columnX[1] + 20))) {
				chosen = 1;
			} else if ((x >= (this.columnX[2] - 20)) && (x <= (this.columnX[2] + 20))) {
				chosen = 2;
			}

			if (chosen != -1) {
				// Tapping the slot that already has focus acts as the OK key, which handleKeys
				// reads during the same frame's update.
				if (chosen == focusIndex) {
					GameCanvas.keyDown[5] = true;
					GameCanvas.clearPointer();
					return;
				}
				focusIndex = chosen;
			}

			GameCanvas.clearPointer();
		}
	}

	public static void handleKeys() {
		if(PlayScreen.menuState == 0) {
		if (GameCanvas.keyDown[6]) {
			focusIndex++;
			// Focus wraps around both ways: 2 goes to 0 on right, and 0 goes to 2 on left.
			if (focusIndex > 2) {
				focusIndex = 0;
			}
			GameCanvas.clearKeys();
			return;
		}
		if (GameCanvas.keyDown[4]) {
			focusIndex--;
			if (focusIndex < 0) {
				focusIndex = 2;
			}
			GameCanvas.clearKeys();
			return;
		}
		if (GameCanvas.keyDown[5]) {
			System.out.println("Ok frame ");
			PlayScreen.menuState = 1;
			GameCanvas.clearKeys();
		}
		}
	}
}
