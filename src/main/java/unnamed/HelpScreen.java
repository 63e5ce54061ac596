package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Lớp quản lý màn hình hướng dẫn của game Tower Defense
public final class HelpScreen {
    // Mảng hai chiều lưu nội dung hướng dẫn
    public String[][] lines = new String[][]{{
                "Giới thiệu chung", "Game Thủ thành",
                "Chơi 1 người", "Phiên bản 1.0.0",
                "Công ty Sample Studio"}, {
                "Bao gồm 12 Level ", " Mỗi level tốc độ và máu",
                "của con quái vật tăng lên", "Level càng cao thì",
                "tốc độ càng nhanh", "và máu nhiều hơn"}, {
                "Cách chơi:", "Dùng phím :",
                "Phím 4, 6 hoặc ", "left, right "
                                   + "để di chuyển", "chọn tháp",
                "Phím 2, 8 hoặc ", "up, down "
                                   + "để di chuyển", "chọn vị trí đặt tháp",
                "Phím : 5 hoặc Fire "
                + "để đồng ý", "Phím : Right để quay lại"}, {
                "Tính điểm: ", "Ban đầu người chơi ",
                "được 200 tiền để mua ", "tháp. Giá mua tháp: ",
                "Tháp màu xanh: 125 tiền",
                "Tháp màu xanh dương: ", "100 tiền.",
                "Tháp màu vàng: 75 tiền.",
                "Tháp xanh bắn trúng: -4 máu",
                "Tháp xanh dương bắn trúng:",
                " -2 máu", "Tháp vàng bắn trúng: -1 máu"}
    };
    // Tọa độ trung tâm theo trục X
    private int centerX = 0;
    // Vị trí cuộn theo trục Y
    private int scrollY = 0;
    // Chiều cao mỗi dòng văn bản
    private int lineHeight = 15;
    // Hình ảnh nút "again"
    private Image againImage = null;
    // Hình ảnh banner
    private Image bannerImage = null;
    // Vị trí Y của banner
    private int bannerY = 0;
    // Giới hạn chiều cao cuộn
    private int scrollLimit;

    // Khởi tạo đối tượng HelpScreen với GameCanvas
    public HelpScreen(GameCanvas game) {
    }

    // Tải dữ liệu và hình ảnh cho màn hình
    public final void load() {
        // Tính tọa độ trung tâm theo trục X
        this.centerX = GameCanvas.screenWidth / 2;
        // Thiết lập giới hạn cuộn dựa trên kích thước màn hình
        this.scrollLimit = (GameCanvas.screenHeight
                            > 320) ? (320) : (GameCanvas.screenHeight);
        // Đặt vị trí cuộn ban đầu
        this.scrollY = this.scrollLimit - 50;
        // Reset vị trí Y của banner
        this.bannerY = 0;

        // If any image load throws, the exception is only printed and the images not yet loaded
        // stay null.
        try {
            // Tải hình ảnh nút "again"
            this.againImage = Image.createImage("/image/again.png");
            // Kiểm tra kích thước màn hình và tải banner phù hợp
            if (ScreenLayout.sizeIndex == 0) {
                // sizeIndex 0 picks banner0, otherwise banner1. The menu and about screens follow
                // the same rule.
                this.bannerImage = Image.createImage("/image/banner0.png");
            } else {
                this.bannerImage = Image.createImage("/image/banner1.png");
            }
        } catch (Exception e) {
            // In thông báo lỗi nếu tải hình ảnh thất bại
            System.out.println("Load image again fail !");
        }
    }

    // Vẽ nội dung màn hình hướng dẫn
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
            // ScreenLayout.currentSize(). With a value of 40 it stops after 20 frames.
            ++this.bannerY;
        }

        // Vẽ hình ảnh banner ở vị trí xác định
        graphics.drawImage(this.bannerImage,
                       GameCanvas.screenWidth / 2
                       - this.bannerImage.getWidth()
                       / 2, this.bannerY, 20);
        // Thiết lập vùng vẽ cho nội dung cuộn
        graphics.setClip(0, this.bannerImage.getHeight() + 15,
                     GameCanvas.screenWidth,
                     GameCanvas.screenHeight
                     - this.bannerImage.getHeight()
                     - this.againImage.getHeight() - 20);
        // Cập nhật vị trí cuộn
        --this.scrollY;
        // Đặt lại tọa độ trung tâm
        this.centerX = GameCanvas.screenWidth / 2;
        // Khởi tạo vị trí dọc cho văn bản
        int textY = this.scrollY;

        // Lặp qua đoạn văn bản hướng dẫn
        for (int section = 0; section < this.lines.length; ++section) {
            // Lặp qua từng dòng trong đoạn
            for (int row = 0; row < this.lines[section].length; ++row) {
                // The first row of every section is its heading and gets a different last argument
                // (1) from body rows (3).
                if (row == 0) {
                    // Vẽ tiêu đề của đoạn
                    TextRenderer.drawText(
                            graphics,
                            this.lines[section][row],
                            this.centerX, textY + this.lineHeight, 2, 1);
                } else {
                    // Vẽ dòng nội dung
                    TextRenderer.drawText(
                            graphics,
                            this.lines[section][row],
                            this.centerX, textY + this.lineHeight, 2, 3);
                }

                // Tăng vị trí dọc cho dòng tiếp theo
                textY += 15;
            }

            // Thêm khoảng cách giữa các đoạn
            textY += 10;
        }

        // Reset vị trí cuộn khi toàn bộ văn bản đã cuộn qua
        if (textY < this.bannerImage.getHeight() + 15) {
            // After the loop, textY is scrollY plus 33 rows times 15 plus 4 section gaps times 10,
            // which is scrollY + 535. Once that bottom edge passes above the text clip top (banner
            // height + 15), scrolling restarts near the bottom. It restarts at 270 on screens
            // taller than 320, else at height - 50, which is the same start that load computes.
            this.scrollY = (GameCanvas.screenHeight > 320) ? (270) : (
                                  GameCanvas.screenHeight - 50);
        }

        // Thiết lập vùng vẽ cho nút "again"
        graphics.setClip(0, GameCanvas.screenHeight
                     - this.bannerImage.getHeight()
                     - this.againImage.getHeight() - 20, GameCanvas.screenWidth,
                     GameCanvas.screenHeight);

        // Vẽ nút "again" nếu hình ảnh được tải thành công
        if (this.againImage != null) {
            // On screens wider than 250 pixels the button is placed as if the screen were 240
            // wide. Narrower screens use the real width. Both cases are offset by ScreenLayout.viewLeft.
            if (GameCanvas.screenWidth > 250) {
                // Anchor 20 is TOP | LEFT, so x and y give the image's top-left corner.
                graphics.drawImage(this.againImage,
                               240 + ScreenLayout.viewLeft
                               - this.againImage.getWidth(),
                               ScreenLayout.viewBottom - this.againImage.getHeight(), 20);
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

    // Giải phóng tài nguyên hình ảnh và thu hồi bộ nhớ
    private void unload() {
        // Dropping the image references lets them be collected. load must run again before the
        // next draw, which reads both images.
        this.againImage = null;
        this.bannerImage = null;
        System.gc();
    }

    // Xử lý sự kiện chạm trên màn hình
    public static void handleTouch(int x, int y) {
        // Kiểm tra nếu con trỏ được nhấn
        if (GameCanvas.pointerDown) {
            // Kiểm tra nếu chạm vào nút right (quay lại)
            if (SoftKeyMapper.softKeyAt(x, y) == SoftKeyMapper.rightKeyCode) {
                // Mô phỏng nhấn phím right
                GameCanvas.keyDown[13] = true;
                // A touch on the right soft key is turned into key 13, so update handles it
                // exactly like the hardware key.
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
            // Thu hồi bộ nhớ
            System.gc();
            // Đặt lại vị trí cuộn
            this.scrollY = GameCanvas.screenHeight - 50;
            // Chuyển về màn hình chính
            GameCanvas.currentScreen = 3;
            // Gỡ tải tài nguyên
            this.unload();
            // Xóa trạng thái phím
            GameCanvas.clearKeys();
        }
    }
}
