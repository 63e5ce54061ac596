/*
 * Keeps the player's towers on a level's 18 build slots, with a cursor over those slots. On each
 * frame, update reads the key flags to move the cursor or to buy or upgrade at it. It then eases
 * the background offsets shared through PlayScreen toward the cursor and updates the built towers.
 * paint draws the towers and the focus marker at each slot position minus those offsets. onPointer
 * turns taps into cursor moves, or into a confirm flag that the next update acts on, and towers
 * are paid for out of PlayScreen.totalScore.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds one tower slot for each of the 18 points in LevelData.towerSlots, and selectedIndex is the
 * cursor over those slots, so it must stay in 0..17.
 */
public final class LevelMap {
    public Tower[] nodes = new Tower[18];
    public int selectedIndex;
    /**
     * Half the side of the square tap target around each slot, so a slot takes taps within a 40 by
     * 40 pixel box centred on it.
     */
    private int hitRadius = 20;
    /**
     * These are static, so each new LevelMap replaces the arrays for every instance. They hold one
     * image per tower type 0..2 and are indexed by FocusFrame.focusIndex when a tower is built.
     */
    public static Image[] danImages;
    public static Image[] shotImages;
    /**
     * The cursor marker drawn while PlayScreen.menuState is 1; focusImageAlt is drawn in any other
     * state.
     */
    public Image focusImage;
    public Image focusImageAlt;

    public LevelMap() {
        selectedIndex = 0;
        nodes = new Tower[18];

        danImages = new Image[3];
        shotImages = new Image[3];

        // A failed load ends the loop early, so every image after it stays null, and the error is
        // only printed.
        try {

            focusImage = Image.createImage("/image/focus3.png");
            focusImageAlt = Image.createImage("/image/focus4.png");

            for (int i = 0; i < danImages.length; ++i) {
                danImages[i] = Image.createImage("/image/dan" + i + ".png");
                shotImages[i] = Image.createImage("/image/b" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("Load image fail " + e.toString());
        }
    }

    public final void paint(Graphics g) {
        // Only towers whose level is above 0 are drawn, and empty slots hold null.
        for (int i = 0; i < nodes.length; i++)
            if (nodes[i] != null && nodes[i].level > 0) {
                nodes[i].paint(g);
            }

        if (focusImage != null && PlayScreen.menuState == 1) {
            // Slot coordinates are in background space, so subtracting the scroll offsets gives
            // the screen position, and the marker is centred on it.
            g.drawImage(focusImage,
                    LevelData.towerSlots[selectedIndex][0] - PlayScreen.backgroundX,
                    LevelData.towerSlots[selectedIndex][1] - PlayScreen.backgroundY,
                    Graphics.HCENTER | Graphics.VCENTER);
        } else if (focusImageAlt != null) {
            g.drawImage(focusImageAlt,
                    LevelData.towerSlots[selectedIndex][0] - PlayScreen.backgroundX,
                    LevelData.towerSlots[selectedIndex][1] - PlayScreen.backgroundY,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    // Takes the price of the given tower type from the score if it can be afforded.
    private static boolean trySpend(int type) {
        // Type 0 costs 125, type 1 costs 100 and type 2 costs 75, and any other type is refused.
        // With a score of 110, type 0 fails and leaves the score unchanged, while type 1 succeeds
        // and leaves 10.
        switch (type) {
            default:
                return false;
            case 0:
                if (PlayScreen.totalScore - 125 >= 0) {
                    PlayScreen.totalScore -= 125;
                    return true;
                }
                return false;
            case 1:
                if (PlayScreen.totalScore - 100 >= 0) {
                    PlayScreen.totalScore -= 100;
                    return true;
                }
                return false;
            case 2:
                if (PlayScreen.totalScore - 75 >= 0) {
                    PlayScreen.totalScore -= 75;
                    return true;
                }
                return false;
        }
    }

    public final void onPointer(int px, int py) {
        if (GameCanvas.pointerDown) {
            for (int i = 0; i < 18; i++) {
                // Slots are tested in index order, so where two boxes overlap the lower index
                // wins. Example: a slot at x 300 with backgroundX 200 is on screen at 100 and
                // takes taps from x 80 to 120.
                if (px >= LevelData.towerSlots[i][0] - PlayScreen.backgroundX - hitRadius
                        && px <= LevelData.towerSlots[i][0] - PlayScreen.backgroundX + hitRadius
                        && py >= LevelData.towerSlots[i][1] - PlayScreen.backgroundY - hitRadius
                        && py <= LevelData.towerSlots[i][1] - PlayScreen.backgroundY + hitRadius) {

                    if (i == selectedIndex) {
                        // A tap on the already selected slot acts as the confirm key, which update
                        // handles on its next call by buying or upgrading there.
                        GameCanvas.keyDown[5] = true;
                        GameCanvas.clearPointer();
                        return;
                    } else {
                        selectedIndex = i;
                        GameCanvas.clearPointer();
                        return;
                    }
                }
            }
            // A tap that hits no slot is still consumed.
            GameCanvas.clearPointer();
        }
    }

    /**
     * Scrolls the view a little each frame toward the selected slot, keeping backgroundX within
     * 0..backgroundMaxX and backgroundY within the background image.
     */
    private void keepInView() {
        // Slots 0 and 17 pull the view toward opposite corners at 10 pixels per frame. Slot 0
        // moves it toward the largest X and Y offsets, and slot 17 toward X 0 and the bottom of
        // the image.
        if (this.selectedIndex == 0) {
            PlayScreen.backgroundX += 10;
            if (PlayScreen.backgroundX > PlayScreen.backgroundMaxX) {
                PlayScreen.backgroundX = PlayScreen.backgroundMaxX;
            }
            PlayScreen.backgroundY = PlayScreen.backgroundMaxY;
        }
        if (this.selectedIndex == 17) {
            PlayScreen.backgroundX -= 10;
            if (PlayScreen.backgroundX < 0) {
                PlayScreen.backgroundX = 0;
            }
            PlayScreen.backgroundY = PlayScreen.backgroundImage.getHeight() - GameCanvas.screenHeight;
            if (PlayScreen.backgroundY <= 0) {
                PlayScreen.backgroundY = 0;
            }
        }
        // Centring moves 2 pixels per call. On a 240 pixel screen, a slot at x 300 with
        // backgroundX 200 sits at 100, which is below 119, so backgroundX drops to 198. The view
        // does not move while the slot is at 119 or 120.
        if (LevelData.towerSlots[this.selectedIndex][0] - PlayScreen.backgroundX < GameCanvas.screenWidth / 2 - 1) {
            PlayScreen.backgroundX -= 2;
            if (PlayScreen.backgroundX <= 0) {
                PlayScreen.backgroundX = 0;
            }
        }
        if (LevelData.towerSlots[this.selectedIndex][0] - PlayScreen.backgroundX > GameCanvas.screenWidth / 2) {
            PlayScreen.backgroundX += 2;
            if (PlayScreen.backgroundX > PlayScreen.backgroundMaxX) {
                PlayScreen.backgroundX = PlayScreen.backgroundMaxX;
            }
        }
        if (LevelData.towerSlots[this.selectedIndex][1] - PlayScreen.backgroundY > GameCanvas.screenHeight / 2) {
            PlayScreen.backgroundY += 2;
            // Vertical scrolling stops where the bottom of the screen meets the bottom of the
            // image, or at 0 when the image is shorter than the screen.
            if (PlayScreen.backgroundY + GameCanvas.screenHeight > PlayScreen.backgroundImage.getHeight()) {
                PlayScreen.backgroundY = PlayScreen.backgroundImage.getHeight() - GameCanvas.screenHeight;
                if (PlayScreen.backgroundY <= 0) {
                    PlayScreen.backgroundY = 0;
                }
            }
        }
        if (LevelData.towerSlots[this.selectedIndex][1] - PlayScreen.backgroundY < GameCanvas.screenHeight / 2 - 1) {
            PlayScreen.backgroundY -= 2;
            if (PlayScreen.backgroundY < 0) {
                PlayScreen.backgroundY = 0;
            }
        }
    }

    public final void update() {
        // Input is read only while menuState is 1, but scrolling and tower updates run in every
        // state.
        if (PlayScreen.menuState == 1) {
            if (GameCanvas.keyDown[2]) {
                // Keys 2 and 8 step the cursor forward and back, wrapping between 17 and 0.
                selectedIndex++;
                if (selectedIndex > 17) {
                    selectedIndex = 0;
                }
                GameCanvas.clearKeys();
            } else if (GameCanvas.keyDown[8]) {
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = 17;
                }
                GameCanvas.clearKeys();
            } else if (GameCanvas.keyDown[5]) {
                System.out.println("Ok point ");
                // An occupied slot is upgraded. An empty slot gets a tower of the type chosen in
                // FocusFrame only if trySpend charged for it, which also keeps focusIndex within
                // the three image entries.
                if (nodes[selectedIndex] != null) {
                    nodes[selectedIndex].upgrade();
                } else {
                    if (LevelMap.trySpend(FocusFrame.focusIndex)) {
                        Tower b = new Tower(
                                LevelData.towerSlots[selectedIndex][0],
                                LevelData.towerSlots[selectedIndex][1],
                                danImages[FocusFrame.focusIndex],
                                shotImages[FocusFrame.focusIndex],
                                FocusFrame.focusIndex);
                        nodes[selectedIndex] = b;
                    }
                }
                GameCanvas.clearKeys();
            }
        }

        // This runs every frame, so the view keeps gliding toward the slot after the cursor has
        // moved.
        keepInView();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null && nodes[i].level > 0) {

                nodes[i].update();
            }
        }
    }

}
