package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Lớp quản lý màn hình menu chính của game Tower Defense
public final class MenuScreen {
    // GameCanvas chính
    private GameCanvas game;
    // Mảng hai chiều lưu hình ảnh các nút menu ở trạng thái chưa chọn và đã chọn
    private Image[][] buttonImages = new Image[4][2];
    // Lựa chọn hiện tại trong menu
    private int selected = 0;
    // Hình ảnh nền splash
    private Image splashImage = null;
    // Giá trị trạng thái, khởi tạo bằng 0
    public int state = 0;
    // Lớp phủ bán trong suốt vẽ trên splash
    private Image overlayImage = null;
    // Hình ảnh banner
    private Image bannerImage = null;
    // Chiều cao mỗi dòng menu
    private int rowHeight = 22;

    // Đối tượng phát âm thanh
    private SoundPlayer music = null;
    // Tọa độ cuộn dọc
    private int scrollY;
    // Vị trí Y cơ bản cho cuộn
    private int baseY;
    // Vị trí trên của menu
    private int menuTop = 0;
    // Vị trí dưới của menu
    private int menuBottom;

    // Khởi tạo đối tượng MenuScreen với GameCanvas
    public MenuScreen(GameCanvas game) {
        this.game = game;
    }

    // Tải dữ liệu và hình ảnh cho màn hình menu
    public final void load() {
        this.scrollY = 0;
        // selected must be 0 here, because menuBottom at the end of load uses it. That gives four
        // rows: menuTop + 4 * 22 = menuTop + 88.
        this.selected = 0;

        try {
            // Khởi tạo mảng hình ảnh nút menu
            this.buttonImages = new Image[4][2];
            // Tải hình ảnh cho từng nút (chưa chọn và đã chọn)
            this.buttonImages[0][0] = Image.createImage("/image/00.png");
            this.buttonImages[0][1] = Image.createImage("/image/01.png");
            this.buttonImages[1][0] = Image.createImage("/image/70.png");
            this.buttonImages[1][1] = Image.createImage("/image/71.png");
            this.buttonImages[2][0] = Image.createImage("/image/20.png");
            this.buttonImages[2][1] = Image.createImage("/image/21.png");
            this.buttonImages[3][0] = Image.createImage("/image/80.png");
            this.buttonImages[3][1] = Image.createImage("/image/81.png");
            // Tải hình ảnh splash và banner theo kích thước màn hình
            if (ScreenLayout.sizeIndex == 0) {
                this.splashImage = Image.createImage("/image/splash0.png");
                this.bannerImage = Image.createImage("/image/banner0.png");
            } else {
                this.splashImage = Image.createImage("/image/splash1.png");
                this.bannerImage = Image.createImage("/image/banner1.png");
            }

            // Tạo lớp phủ bán trong suốt cùng kích thước splash
            // The overlay is created at the splash's exact size, so drawing it at the splash
            // position covers the splash fully.
            this.overlayImage = ImageUtil
                              .createGradient(this.splashImage.getWidth(), this.splashImage.getHeight(), 0,
                                 126);
        } catch (Exception ex) {
            // In thông báo lỗi nếu tải hình ảnh thất bại
            System.out.println(
                "Load image menu playing fail " + ex.toString());
        }

        // Thiết lập chiều cao mỗi dòng menu
        this.rowHeight = 22;

        // Tính toán vị trí cuộn và menu dựa trên kích thước màn hình
        if (GameCanvas.screenHeight < this.splashImage.getHeight()) {
            // The screen is shorter than the splash, so there is no vertical offset and the banner
            // starts at the top.
            this.scrollY = 0;
            this.baseY = 0;
            this.menuTop = ScreenLayout.currentSize() / 2 + this.bannerImage.getHeight() + 4 + this.scrollY;
        } else {
            // Otherwise everything is offset by the splash's top edge. With a 320 high screen and
            // a 300 high splash, the offset is 10.
            this.scrollY = GameCanvas.screenHeight / 2 - this.splashImage.getHeight() / 2;
            this.baseY = this.scrollY;
            // menuTop sits bannerHeight + 4 below the banner's start offset plus half of
            // currentSize(). That places the buttons just under the banner's final resting place.
            this.menuTop = ScreenLayout.currentSize() / 2 + this.bannerImage.getHeight() + 4 + this.scrollY;
        }

        // Tính toán vị trí đáy menu
        this.menuBottom = this.menuTop + (4 - this.selected) * this.rowHeight;
    }

    // Vẽ menu, bao gồm nền splash, lớp phủ, banner và các nút lựa chọn
    public final void draw(Graphics graphics) {
        // Vẽ nền màu xanh
        graphics.setColor(8900351);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // Vẽ hình ảnh splash nếu đã tải
        if (this.splashImage != null) {
            graphics.drawImage(this.splashImage,
                           GameCanvas.screenWidth / 2 - this.splashImage.getWidth() / 2,
                           GameCanvas.screenHeight / 2 - this.splashImage.getHeight() / 2,
                           20);
        }

        graphics.drawImage(this.overlayImage,
                       GameCanvas.screenWidth / 2 - this.splashImage.getWidth() / 2,
                       GameCanvas.screenHeight / 2 - this.splashImage.getHeight() / 2,
                       20);

        // Cuộn banner từ trên xuống
        if (this.scrollY <= this.baseY + ScreenLayout.currentSize() / 2) {
            // The banner moves one pixel per frame. Buttons appear only once it has passed baseY +
            // currentSize()/2, so they stay hidden while it slides in.
            ++this.scrollY;
        }

        graphics.drawImage(this.bannerImage,
                       GameCanvas.screenWidth / 2 - this.bannerImage.getWidth() / 2,
                       this.scrollY, 20);

        // Vẽ các nút lựa chọn sau khi banner đã cuộn đến vị trí cần
        if (this.scrollY > this.baseY + ScreenLayout.currentSize() / 2) {
            graphics.setClip(0, this.scrollY, GameCanvas.screenWidth,
                         GameCanvas.screenHeight);

            // Vẽ từng nút, sử dụng hình ảnh tùy theo trạng thái chọn
            for (int row = 0; row < 4; ++row) {
                // Column 1 holds the highlighted image and column 0 the normal one.
                if (row == this.selected) {
                    graphics.drawImage(this.buttonImages[row][1],
                                   GameCanvas.screenWidth / 2
                                   - this.buttonImages[row][1].getWidth() / 2,
                                   this.menuTop + this.rowHeight * row, 20);
                } else {
                    graphics.drawImage(this.buttonImages[row][0],
                                   GameCanvas.screenWidth / 2
                                   - this.buttonImages[row][0].getWidth() / 2,
                                   this.menuTop + this.rowHeight * row, 20);
                }
            }
        }
    }

    // Giải phóng tài nguyên hình ảnh và thu hồi bộ nhớ
    private void unload() {
        this.splashImage = null;
        this.overlayImage = null;
        this.bannerImage = null;
        for (int row = 0; row < 4; ++row) {
            this.buttonImages[row][0] = null;
            this.buttonImages[row][1] = null;
        }

        this.buttonImages = null;
        System.gc();
    }

    // Xử lý sự kiện chạm trên màn hình
    public final void handleTouch(int x, int y) {
        if (GameCanvas.pointerDown) {
            // Kiểm tra nếu chạm vào vùng menu
            if (x >= ScreenLayout.viewLeft && x <= ScreenLayout.viewRight
                    && y >= this.menuTop
                    && y < this.menuBottom) {
                // Xác định dòng được chọn dựa trên tọa độ chạm
                int row = (y - this.menuTop) / this.rowHeight;
                // The row is (y - menuTop) / 22. A first tap on a row selects it, and tapping the
                // row already selected acts as the OK key (5).
                if (this.selected == row) {
                    // Mô phỏng nhấn phím OK nếu chạm vào dòng đã chọn
                    GameCanvas.keyDown[5] = true;
                    GameCanvas.keyJustPressed[5] = true;
                } else {
                    // Cập nhật lựa chọn nếu chạm vào dòng khác
                    this.selected = row;
                }

                GameCanvas.clearPointer();
            }

            GameCanvas.clearPointer();
        }

        // The pointer is cleared on every path, so a single press is handled at most once.
        GameCanvas.clearPointer();
    }

    // Cập nhật trạng thái của menu dựa trên phím bấm
    public final void update() {
        // Xử lý phím lên (cuộn lựa chọn lên)
        if (GameCanvas.keyDown[2]) {
            // Up wraps from the first row to the last (0 to 3).
            --this.selected;
            if (this.selected < 0) {
                this.selected = 3;
            }
        }

        // Xử lý phím xuống (cuộn lựa chọn xuống)
        if (GameCanvas.keyDown[8]) {
            // Down wraps from the last row to the first (3 to 0).
            ++this.selected;
            if (this.selected > 3) {
                this.selected = 0;
            }
        }

        // Xử lý phím OK (xác nhận lựa chọn)
        if (GameCanvas.keyDown[5]) {
            // Dừng âm thanh nếu đang phát
            if (this.music != null) {
                this.music.stop();
            }

            // Cases 0 and 1 release the menu images after switching screens. Cases 2 and 3 keep
            // them loaded.
            switch (this.selected) {
                case 0:
                    // Chuyển sang màn hình chơi
                    PlayScreen.paused = false;
                    // The play images are loaded before the screen switch and before this screen
                    // unloads.
                    this.game.playScreen.loadImages();
                    GameCanvas.currentScreen = 4;
                    GameCanvas.clearKeys();
                    this.unload();
                    break;
                case 1:
                    // Về menu chính, nơi có thể chơi tiếp
                    GameCanvas.clearKeys();
                    PlayScreen.paused = false;
                    MainMenu.canResume = true;
                    this.game.mainMenu.show();
                    GameCanvas.currentScreen = 3;
                    this.game.playScreen.unloadImages();
                    this.unload();
                    break;
                case 2:
                    // Chuyển sang màn hình tùy chọn
                    this.game.optionScreen.loadImages();
                    GameCanvas.currentScreen = 6;
                    GameCanvas.clearKeys();
                    break;
                case 3:
                    // Chuyển sang màn hình thoát game
                    this.game.exitScreen.loadImages();
                    GameCanvas.currentScreen = 9;
                    GameCanvas.clearKeys();
            }

            GameCanvas.clearKeys();
        }

        // clearKeys runs at the end of every update, whether or not a key was handled.
        GameCanvas.clearKeys();
    }
}
