package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Lớp quản lý màn hình khởi động (splash screen) của game Tower Defense
public final class SplashScreen {
    // GameCanvas chính
    private GameCanvas game;
    // Hình ảnh splash để hiển thị
    private Image splashImage = null;
    // Biến đếm frame để kiểm soát thời gian hiển thị splash
    private int frameCount;

    // Khởi tạo đối tượng SplashScreen với GameCanvas
    public SplashScreen(GameCanvas game) {
        this.game = game;
    }

    // Tải hình ảnh splash dựa trên kích thước màn hình
    public final void load() {
        this.frameCount = 0;

        try {
            // Tải hình ảnh splash phù hợp với kích thước màn hình
            if (ScreenLayout.sizeIndex == 0) {
                this.splashImage = Image.createImage("/image/splash0.png");
            } else {
                this.splashImage = Image.createImage("/image/splash1.png");
            }
        } catch (Exception ex) {
            // In thông báo lỗi nếu tải hình ảnh thất bại
            System.out.println(
                "Load imag splash fail " + ex.toString());
        }
    }

    // Vẽ nền và hình ảnh splash lên màn hình
    public final void draw(Graphics graphics) {
        // Vẽ nền màu xanh
        graphics.setColor(8900351);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // Vẽ hình ảnh splash nếu đã tải thành công
        if (this.splashImage != null) {
            // If the image failed to load, only the background is drawn.
            graphics.drawImage(this.splashImage,
                           GameCanvas.screenWidth / 2 - this.splashImage.getWidth() / 2,
                           GameCanvas.screenHeight / 2 - this.splashImage.getHeight() / 2,
                           20);
        }
    }

    // Cập nhật trạng thái của splash screen, chuyển sang màn hình 3 sau 50 frame
    public final void update() {
        // The counter keeps rising after 50, but the equality test makes the switch happen only
        // once per load.
        ++this.frameCount;
        // Chuyển màn hình khi đạt 50 frame
        if (this.frameCount == 50) {
            // After 50 updates the main menu is loaded and shown. This screen's image is not
            // released here.
            GameCanvas.clearKeys();
            this.game.mainMenu.show();
            GameCanvas.currentScreen = 3;
        }

        // Keys are cleared on every frame, so presses during the splash are discarded.
        GameCanvas.clearKeys();
    }
}
