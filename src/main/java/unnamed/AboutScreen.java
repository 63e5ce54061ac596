package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Lớp quản lý màn hình giới thiệu-about của game Tower Defense
public final class AboutScreen {
    // Mảng hai chiều chứa thông tin giới thiệu-about chia thành các đoạn
    public String[][] lines = new String[][]{{
                "Giới thiệu chung", "Game Thủ thành",
                "Chơi 1 người", "Phiên bản 1.0.0"}, {
                "Mobile Game Manager : ",
                "Lê Minh Bình"
            }, {
                "Developer : ", "Đỗ Thị Cúc"
            }, {
                "Designer : ", "Hoàng Quốc Dũng"
            }, {
                "Tester : ", "Vũ Thanh Hà"
            }, {
                "Bản quyền :", "Công ty Sample Studio"
            }
    };
    // Tọa độ trung tâm theo trục X của văn bản
    private int centerX = 0;
    // Vị trí cuộn theo trục Y
    private int scrollY = 0;
    // Chiều cao mỗi dòng văn bản
    private int lineHeight = 15;
    // Hình ảnh nút "again" để quay lại
    private Image againImage = null;
    // Hình ảnh banner trang trí
    private Image bannerImage = null;
    // Vị trí Y của banner
    private int bannerY = 0;

    // Khởi tạo đối tượng AboutScreen với GameCanvas
    public AboutScreen(GameCanvas game) {
    }

    // Tải dữ liệu và hình ảnh cho màn hình giới thiệu-about
    public final void load() {
        // Tính tọa độ trung tâm theo trục X
        this.centerX = GameCanvas.screenWidth / 2;
        // Thiết lập vị trí cuộn dọc dựa trên chiều cao màn hình
        this.scrollY = GameCanvas.screenHeight > 320 ? 270
                       : GameCanvas.screenHeight - 50;
        // Reset vị trí Y của banner
        this.bannerY = 0;

        // If either load throws, the exception is only printed and later images stay null.
        try {
            // Tải hình ảnh nút "again"
            this.againImage = Image.createImage("/image/again.png");
            // Kiểm tra kích thước màn hình và tải banner phù hợp
            if (ScreenLayout.sizeIndex == 0) {
                this.bannerImage = Image.createImage("/image/banner0.png");
            } else {
                this.bannerImage = Image.createImage("/image/banner1.png");
            }
        } catch (Exception ex) {
            // In thông báo lỗi nếu tải hình ảnh thất bại
            System.out.println(
                "Load image about fail " + ex.toString());
        }
    }

    // Vẽ nội dung màn hình giới thiệu-about
    public final void draw(Graphics graphics) {
        // Thiết lập vùng vẽ toàn màn hình
        graphics.setClip(0, 0, GameCanvas.screenWidth,
                     GameCanvas.screenHeight);
        // Đặt màu đen cho nền
        graphics.setColor(0);
        // Vẽ nền đen
        graphics.fillRect(0, 0, GameCanvas.screenWidth,
                      GameCanvas.screenHeight);
        // Thiết lập vùng vẽ cho banner
        graphics.setClip(0, 0, GameCanvas.screenWidth,
                     this.bannerImage.getHeight() + 20);

        // Di chuyển banner xuống nếu chưa đủ vị trí
        if (this.bannerY < ScreenLayout.currentSize() / 2) {
            // The banner slides down one pixel per frame until it reaches half of
            // ScreenLayout.currentSize().
            ++this.bannerY;
        }

        // Vẽ hình ảnh banner ở vị trí xác định
        graphics.drawImage(this.bannerImage,
                       GameCanvas.screenWidth / 2
                       - this.bannerImage.getWidth() / 2, this.bannerY, 20);
        // Thiết lập vùng vẽ cho nội dung cuộn
        graphics.setClip(0, this.bannerImage.getHeight() + 15,
                     GameCanvas.screenWidth,
                     GameCanvas.screenHeight - this.bannerImage.getHeight()
                     - this.againImage.getHeight() - 20);
        // Cập nhật vị trí cuộn
        --this.scrollY;
        // Đặt lại tọa độ trung tâm
        this.centerX = GameCanvas.screenWidth / 2;
        // Khởi tạo vị trí dọc cho văn bản
        int textY = this.scrollY;

        // Lặp qua mảng lines để vẽ các đoạn văn bản
        for (int section = 0; section < this.lines.length; ++section) {
            // Lặp qua từng dòng trong đoạn
            for (int row = 0; row < this.lines[section].length; ++row) {
                // Row 0 of each section is its heading and is drawn with last argument 1. Other
                // rows use 3.
                if (row == 0) {
                    // Vẽ tiêu đề của đoạn
                    TextRenderer.drawText(
                            graphics, this.lines[section][row], this.centerX, textY + this.lineHeight, 2,
                            1);
                } else {
                    // Vẽ dòng nội dung
                    TextRenderer.drawText(
                            graphics, this.lines[section][row], this.centerX, textY + this.lineHeight, 2,
                            3);
                }

                // Tăng vị trí dọc cho dòng tiếp theo
                textY += 15;
            }

            // Thêm khoảng cách giữa các đoạn
            textY += 10;
        }

        // Reset vị trí cuộn khi toàn bộ văn bản đã cuộn qua
        if (textY < this.bannerImage.getHeight() + 15) {
            // The six sections hold 14 rows, so textY ends at scrollY + 14 * 15 + 6 * 10 = scrollY
            // + 270. Once that passes above banner height + 15, the text restarts from the same
            // start that load uses.
            this.scrollY = GameCanvas.screenHeight > 320 ? 270 : GameCanvas.screenHeight - 50;
        }

        // Thiết lập vùng vẽ cho nút "again"
        graphics.setClip(0, GameCanvas.screenHeight
                     - this.bannerImage.getHeight()
                     - this.againImage.getHeight() - 20, GameCanvas.screenWidth,
                     GameCanvas.screenHeight);

        // Vẽ nút "again" nếu hình ảnh được tải thành công
        if (this.againImage != null) {
            // Wider screens place the button as if the screen were 240 wide. Both cases add
            // ScreenLayout.viewLeft and anchor the image TOP | LEFT (20).
            if (GameCanvas.screenWidth > 250) {
                graphics.drawImage(
                    this.againImage,
                    240 + ScreenLayout.viewLeft - this.againImage.getWidth(),
                    ScreenLayout.viewBottom
                    - this.againImage.getHeight(),
                    20);
            } else {
                graphics.drawImage(this.againImage,
                               GameCanvas.screenWidth
                               + ScreenLayout.viewLeft
                               - this.againImage.getWidth(),
                               ScreenLayout.viewBottom
                               - this.againImage.getHeight(), 20);
            }
        }
    }

    // Xử lý sự kiện chạm trên màn hình
    public static void handleTouch(int x, int y) {
        // Kiểm tra nếu con trỏ được nhấn
        if (GameCanvas.pointerDown) {
            // Kiểm tra nếu chạm vào nút softkey right
            if (SoftKeyMapper.softKeyAt(x, y)
                    == SoftKeyMapper.rightKeyCode) {
                // Mô phỏng nhấn phím right
                GameCanvas.keyDown[13] = true;
                // A right soft-key touch becomes key 13, so update treats it like the hardware
                // key. The images are kept loaded when the screen is left.
                GameCanvas.keyJustPressed[13] = true;
            }

            // Xóa trạng thái trỏ chuột
            GameCanvas.clearPointer();
        }
    }

    // Cập nhật trạng thái của màn hình
    public final void update() {
        // Kiểm tra nếu phím right được nhấn
        if (GameCanvas.keyDown[13]) {
            // Đặt lại tọa độ trung tâm
            this.centerX = GameCanvas.screenWidth / 2;
            // Đặt lại vị trí cuộn
            this.scrollY = GameCanvas.screenHeight - 50;
            // Reset vị trí Y của banner
            this.bannerY = 0;
            // Chuyển về màn hình chính
            GameCanvas.currentScreen = 3;
            // Xóa trạng thái phím
            GameCanvas.clearKeys();
        }
    }
}
