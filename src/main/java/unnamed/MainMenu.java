/*
 * Runs the game's title menu: a list of seven entries, each drawn with a normal and a highlighted
 * image, below a banner that slides down over a splash picture. show loads the images and works
 * out the layout, and it must run before paint, which uses those images. paint moves the banner
 * down one pixel per call and shows the list once the banner stops. update plays the menu music
 * and moves the selection using key flags, which onPointer may set from taps. On confirm, update
 * loads the chosen screen's assets and switches GameCanvas.currentScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class MainMenu {

    public static int[] scores = new int[5];
    public int selectedIndex = 0;
    private Image splashImage = null;
    private Image overlayImage = null;
    private Image bannerImage = null;
    /**
     * Row i holds entry i's normal image at column 0 and its highlighted image at column 1.
     */
    private Image[][] itemImages = new Image[7][2];
    /**
     * The banner's current top; it starts at bannerRestY and paint moves it down.
     */
    private int bannerY;
    private int bannerRestY;
    /**
     * This is static, and when false, entry 0 is hidden and the list starts at entry 1. Each new
     * MainMenu sets it to false.
     */
    public static boolean canResume;
    /**
     * Index of the first entry shown, 0 or 1; list rows and tap positions are counted from it.
     */
    private int firstVisibleItem = 0;
    private int listTop = 0;
    private int itemHeight = 22;
    /**
     * Divides ScreenLayout.currentSize() to give both how far the banner slides and how far below
     * it the list sits. It is 2 normally and 6 when the list is taller than the screen.
     */
    private int slideDivisor = 2;
    private GameCanvas canvas;
    /**
     * listTop and listBottom are the pixel bounds of the visible entries, used to match taps.
     */
    private int listBottom;
    private boolean scrollable;
    public SoundPlayer music = null;

    public MainMenu(GameCanvas canvas) {
        this.canvas = canvas;
        canResume = false;
        scrollable = false;
    }

    public final void show() {
        PlayScreen.gameOver = false;
        PlayScreen.levelWon = false;

        bannerY = 0;

        try {
            itemImages = new Image[7][2];
            for (int i = 0; i < itemImages.length; i++) {
                // For example, entry 3 loads /image/30.png as its normal image and /image/31.png
                // as its highlighted one.
                itemImages[i][0] = Image.createImage("/image/" + i + "0.png");
                itemImages[i][1] = Image.createImage("/image/" + i + "1.png");
            }
            // Size index 0 picks the first set of splash and banner images, and any other value
            // picks the second.
            if(ScreenLayout.sizeIndex == 0){
                splashImage = Image.createImage("/image/splash0.png");
                bannerImage = Image.createImage("/image/banner0.png");
            }else{
                splashImage = Image.createImage("/image/splash1.png");
                bannerImage = Image.createImage("/image/banner1.png");
            }
            overlayImage = ImageUtil.createGradient(
                    splashImage.getWidth(),
                    splashImage.getHeight(), 0, 0x7e);

        } catch (Exception e) {
            System.out.println("Load image menu page fail");
        }

        // Entry 0 can be reached only when canResume is set. Otherwise the list starts at entry 1,
        // and the selection starts on the first visible entry.
        firstVisibleItem = (selectedIndex = canResume ? 0 : 1);
        scrollable = listBottom > GameCanvas.screenHeight;
        if (scrollable) {
            listTop -= itemHeight;
        }
        slideDivisor = scrollable ? 6 : 2;
        // When the splash is taller than the screen, the banner starts at the top; otherwise it
        // starts where the centred splash starts. Example with size 40, divisor 2, a banner 30
        // pixels high and a start at 0: the banner stops at 21 with its bottom at 51, and the list
        // starts at 54.
        if (GameCanvas.screenHeight < splashImage.getHeight()) {
            bannerY = 0;
            bannerRestY = 0;
            listTop = ScreenLayout.currentSize() / slideDivisor + bannerImage.getHeight() + 4;
        } else {
            bannerY = GameCanvas.screenHeight / 2 - splashImage.getHeight() / 2;
            bannerRestY = bannerY;
            listTop = ScreenLayout.currentSize() / slideDivisor + bannerImage.getHeight() + 4 + bannerY;
        }

        // selectedIndex equals firstVisibleItem here, so the list gets 22 pixels per visible
        // entry. That is seven entries when resuming is allowed and six otherwise, or 132 pixels
        // in the second case.
        listBottom = listTop + itemHeight * (7 - selectedIndex);
    }

    public final void paint(Graphics g) {
        g.setColor(0x87ceff);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (splashImage != null) {
            g.drawImage(
                    splashImage,
                    GameCanvas.screenWidth / 2 - splashImage.getWidth() / 2,
                    GameCanvas.screenHeight / 2 - splashImage.getHeight() / 2,
                    Graphics.TOP | Graphics.LEFT);
        }
        g.drawImage(
                overlayImage,
                GameCanvas.screenWidth / 2 - splashImage.getWidth() / 2,
                GameCanvas.screenHeight / 2 - splashImage.getHeight() / 2,
                Graphics.TOP | Graphics.LEFT);

        // Slide the banner down until it reaches its resting place.
        if (bannerY <= bannerRestY + ScreenLayout.currentSize() / slideDivisor) {
            ++bannerY;
        }

        g.drawImage(bannerImage,
                GameCanvas.screenWidth / 2 - bannerImage.getWidth() / 2,
                bannerY,
                Graphics.TOP | Graphics.LEFT);

        // The list appears only after the banner has stopped, clipped to the area from the
        // banner's top downward.
        if (bannerY > bannerRestY + ScreenLayout.currentSize() / slideDivisor) {
            g.setClip(0, bannerY, GameCanvas.screenWidth, GameCanvas.screenHeight);
            for (int i = firstVisibleItem; i < 7; ++i) {
                if (i != selectedIndex) {
                    g.drawImage(itemImages[i][0],
                            GameCanvas.screenWidth / 2 - itemImages[i][0].getWidth() / 2,
                            listTop + itemHeight * (i - firstVisibleItem),
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(itemImages[i][1],
                            GameCanvas.screenWidth / 2 - itemImages[i][1].getWidth() / 2,
                            listTop + itemHeight * (i - firstVisibleItem),
                            Graphics.TOP | Graphics.LEFT);
                }
            }
        }

    }

    /**
     * Drops the menu images when leaving for play. itemImages becomes null, so show must run again
     * before paint.
     */
    private void releaseImages() {
        splashImage = null;
        overlayImage = null;
        bannerImage = null;
        for (int i = 0; i < 7; i++) {
            itemImages[i][0] = null;
            itemImages[i][1] = null;
        }
        itemImages = null;
        System.gc();
    }

    public final void onPointer(int px, int py) {
        if (GameCanvas.pointerDown) {
            if (px >= ScreenLayout.viewLeft && px <= ScreenLayout.viewRight && py >= listTop && py < listBottom) {
                // Rows are 22 pixels tall, counted from listTop. Example: with listTop 54, a tap
                // at y 80 gives 26 / 22 = 1, which is the entry after firstVisibleItem.
                int index = (py - listTop) / itemHeight + firstVisibleItem;
                if (selectedIndex == index) {
                    // Tapping the selected entry sets the confirm key flags, so the next update
                    // acts on it as if the key had been pressed.
                    GameCanvas.keyDown[5] = true;
                    GameCanvas.keyJustPressed[5] = true;
                } else {
                    selectedIndex = index;
                }

                GameCanvas.clearPointer();
            }
            GameCanvas.clearPointer();
        }
        GameCanvas.clearPointer();
    }

    public final void update() {
        if (SoundScreen.soundOn) {
            // The music starts the first time update runs with sound on, and restarts whenever its
            // player is not in the STARTED state.
            if (music == null) {
                music = new SoundPlayer();
                music.loadMidi("menu", -1);
                music.play();
            } else if (music.player.getState() != Player.STARTED) {
                music.play();
            }
        }
        if (GameCanvas.keyDown[2]) {
            // Key 2 moves up and key 8 moves down, wrapping between firstVisibleItem and 6. Each
            // key is tested separately, so pressing both leaves the selection where it was.
            --selectedIndex;
            if (selectedIndex < firstVisibleItem) {
                selectedIndex = 6;
            }
        }

        if (GameCanvas.keyDown[8]) {
            ++selectedIndex;
            if (selectedIndex > 6) {
                selectedIndex = firstVisibleItem;
            }
        }
        if (GameCanvas.keyDown[5]) {
            if (SoundScreen.soundOn) {
                // music is non-null here, because the block above creates it whenever sound is on.
                music.stop();
                music = null;
            }
            switch (selectedIndex) {
                // Entry 0 resumes by loading the play screen's images without calling init, which
                // entry 1 calls to start a new game. Both entries release the menu images.
                case 0:
                    canResume = true;
                    canvas.playScreen.loadImages();
                    GameCanvas.currentScreen = 4;
                    GameCanvas.clearKeys();
                    releaseImages();

                    break;
                case 1:
                    canResume = false;
                    canvas.playScreen.init();
                    GameCanvas.currentScreen = 4;
                    GameCanvas.clearKeys();
                    releaseImages();
                    break;
                // The other entries load the target screen's assets and switch to its screen
                // number, and they keep the menu images loaded.
                case 2:
                    canvas.optionScreen.loadImages();
                    GameCanvas.currentScreen = 6;
                    GameCanvas.clearKeys();
                    break;
                case 3:
                    canvas.helpScreen.load();
                    GameCanvas.currentScreen = 7;
                    GameCanvas.clearKeys();
                    break;
                case 4:
                    canvas.highScoreScreen.loadImages();
                    GameCanvas.currentScreen = 11;
                    GameCanvas.clearKeys();
                    break;
                case 5:
                    canvas.aboutScreen.load();
                    GameCanvas.currentScreen = 8;
                    GameCanvas.clearKeys();
                    break;
                case 6:
                    canvas.exitScreen.loadImages();
                    GameCanvas.currentScreen = 9;
                    GameCanvas.clearKeys();
                    break;
            }

            GameCanvas.clearKeys();
        }
        // Key flags are cleared on every call, so each press acts for one update only.
        GameCanvas.clearKeys();
    }

}
