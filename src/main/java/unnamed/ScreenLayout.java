/*
 * Holds shared screen geometry: a table of sizes chosen by sizeIndex, and a viewport rectangle
 * that centerViewport derives from GameCanvas's screen size for other classes such as
 * SoftKeyMapper to read.
 */
package unnamed;

public final class ScreenLayout {

    public static int sizeIndex = 0;
    public static final int[] sizes;
    public static int viewLeft;
    public static int viewTop;
    public static int viewBottom;
    public static int viewRight;

    public ScreenLayout() {
    }

    public static int currentSize() {
        // sizeIndex must stay 0 or 1, since sizes has two entries.
        return sizes[sizeIndex];
    }

    // centers a viewport of the given size on the screen
    public static void centerViewport(int width, int height) {
        viewLeft = 0;
        viewTop = 0;
        viewRight = GameCanvas.screenWidth;
        viewBottom = GameCanvas.screenHeight;
        if (GameCanvas.screenWidth > width) {
            // Integer halving can shrink odd sizes: screen 240 and width 101 give left 70, right
            // 170.
            viewLeft = GameCanvas.screenWidth / 2 - width / 2;
            viewRight = GameCanvas.screenWidth / 2 + width / 2;
        }
        if (GameCanvas.screenHeight > height) {
            viewTop = GameCanvas.screenHeight / 2 - height / 2;
            viewBottom = GameCanvas.screenHeight / 2 + height / 2;
        }
    }

    static {
        sizes = new int[]{28, 28};
    }
}
