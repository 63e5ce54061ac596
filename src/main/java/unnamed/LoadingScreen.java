package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * LoadingScreen
 * -------------
 * Màn hình loading đầu game:
 * - Hiển thị logo trong 50 frame.
 * - Tự chuyển sang màn hình bắt đầu.
 */
public final class LoadingScreen {

    private GameCanvas game;

    // Ảnh logo loading
    public Image logoImage = null;

    public LoadingScreen(GameCanvas game) {
        this.game = game;
        frameCount = 0;
    }

    /** Đếm frame để auto-chuyển màn */
    public int frameCount;

    // ---------------- load / unload ----------------
    public final void load() {
        frameCount = 0;
        try {
            logoImage = Image.createImage("/image/jamo.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void unload() {
        logoImage = null;
        System.gc();
    }

    // ---------------- update / draw ----------------
    public final void update() {

        frameCount++;
        // The switch fires exactly once, at the 50th update. load resets the counter, so every
        // load shows the logo for 50 frames. The start screen is loaded before this screen
        // releases its logo.
        if (frameCount == 50) {
            game.soundScreen.loadImages();
            GameCanvas.currentScreen = 1;
            unload();
        }

        // Keys are cleared on every update, so presses made while the logo shows are never acted
        // on.
        GameCanvas.clearKeys();
    }

    public final void draw(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // A failed logo load leaves only the white background.
        if (logoImage != null) {
            g.drawImage(
                logoImage,
                GameCanvas.screenWidth / 2,
                GameCanvas.screenHeight / 2,
                Graphics.HCENTER | Graphics.VCENTER
            );
        }
    }
}
