package unnamed;

import javax.microedition.lcdui.Graphics;

// Lớp đại diện cho một quái vật trong game Tower Defense
// Quản lý vị trí, sức khỏe, tuyến đường và trạng thái của quái vật
public final class Monster {
    // Vị trí của quái vật trên màn hình theo trục X
    public int posX;
    // Vị trí của quái vật trên màn hình theo trục Y
    public int posY;
    // Chỉ số đoạn đường mà quái vật đang di chuyển
    public int routeIndex;
    // Chỉ số hình ảnh của quái vật
    public int imageIndex;
    // Sức khỏe hiện tại của quái vật
    public int health;
    // Trạng thái sống của quái vật
    public boolean alive;
    // Sức khỏe tối đa của quái vật
    public int maxHealth = 0;
    // Trạng thái đang chết của quái vật
    public boolean dying;
    // Bộ đếm thời gian hiển thị hiệu ứng chết
    public int deathTimer;
    // Tham chiếu đến đối tượng GameCanvas
    private GameCanvas game;

    // Khởi tạo quái vật với GameCanvas và chỉ số đoạn đường ban đầu
    public Monster(GameCanvas game, int startRoute) {
        // Gán GameCanvas
        this.game = game;
        // Thiết lập tuyến đường ban đầu
        this.loadRoute(startRoute);
        // Đặt trạng thái sống
        this.alive = true;
        // Đặt sức khỏe dựa trên dữ liệu level hiện tại
        this.health = LevelData.enemyHealth[PlayScreen.level - 1];
        // Đặt sức khỏe tối đa
        this.maxHealth = this.health;
        // Reset bộ đếm thời gian chết
        this.deathTimer = 0;
        // Đặt trạng thái không chết
        this.dying = false;
    }

    // Phương thức tải tuyến đường từ đoạn đường hiện tại
    private void loadRoute(int route) {
        // Tách chuỗi đoạn đường thành mảng
        String[] parts = SegmentTable.split(SegmentTable.segments[route], ",");
        // Trích xuất vị trí X
        this.posX = Integer.parseInt(parts[0]);
        // Trích xuất vị trí Y
        this.posY = Integer.parseInt(parts[1]);
        // Trích xuất chỉ số hình ảnh
        this.imageIndex = Integer.parseInt(parts[2]) - 1;
        // Lưu chỉ số tuyến đường
        this.routeIndex = route;
    }

    // Đặt sức khỏe cho quái vật
    public final void setHealth(int value) {
        // Cập nhật sức khỏe
        this.health = value;
        // Kiểm tra nếu sức khỏe <= 0
        if (this.health <= 0) {
            // Clearing alive hides the sprite and health bar in draw, while dying keeps the score
            // popup showing for a few more frames. The score added here uses the level's
            // killRewards entry, and draw shows the same number.
            this.alive = false;
            // Đặt trạng thái đang chết
            this.dying = true;
            // Cộng điểm thưởng dựa trên level hiện tại
            PlayScreen.totalScore += LevelData.killRewards[PlayScreen.level - 1];
        }
    }

    // Vẽ quái vật và hiệu ứng liên quan
    public final void draw(Graphics graphics) {
        // Kiểm tra nếu quái vật còn sống
        if (this.alive) {
            // Vẽ hình ảnh quái vật
            graphics.drawImage(
                    BallSpawner.ballImages[this.imageIndex], this.posX - PlayScreen.backgroundX,
                    this.posY - PlayScreen.backgroundY, 3);
            // Đặt màu đỏ cho thanh máu viền
            graphics.setColor(16711680);
            // Vẽ viền thanh máu
            graphics.drawRect(
                    this.posX - this.maxHealth / 4 + this.maxHealth / 6 - PlayScreen.backgroundX,
                    this.posY - PlayScreen.backgroundY, this.maxHealth / 4, 6);
            // Đặt màu xanh cho lượng máu hiện tại
            graphics.setColor(65280);
            // Vẽ lượng máu hiện tại
            graphics.fillRect(
                    this.posX - this.maxHealth / 4 + this.maxHealth / 6 - PlayScreen.backgroundX,
                    this.posY - PlayScreen.backgroundY, this.health / 4, 6);
        }

        // Kiểm tra nếu quái vật đang chết
        if (this.dying) {
            // Tăng bộ đếm thời gian chết
            ++this.deathTimer;
            // deathTimer is raised before this check, so the popup shows for timer values 1 to 4,
            // four frames in all. It rises 3 pixels per frame: on frame 4 it sits 12 pixels above
            // the monster. On frame 5 dying is cleared.
            if (this.deathTimer < 5) {
                // Vẽ điểm thưởng khi chết
                TextRenderer.drawText(
                        graphics, LevelData.killRewards[PlayScreen.level - 1],
                        this.posX - PlayScreen.backgroundX - 10,
                        this.posY - PlayScreen.backgroundY - this.deathTimer * 3, 2, 1);
            } else {
                // Kết thúc trạng thái chết khi đủ thời gian
                this.dying = false;
            }
        }
    }

    // Phương thức chuyển quái vật sang đoạn đường tiếp theo
    public final void advance() {
        // Kiểm tra nếu còn đoạn đường tiếp theo
        if (this.routeIndex
            < SegmentTable.segments.length - 10) {
            // The route advances by the level's enemySpeeds entry rather than by one, so a
            // larger value skips more table rows per call. Once routeIndex reaches the last ten
            // rows of the table, the monster counts as having reached the end and the game is
            // lost.
            this.loadRoute(
                    this.routeIndex
                    + LevelData.enemySpeeds[PlayScreen.level - 1]);
        } else {
            // Xóa trạng thái phím
            GameCanvas.clearKeys();
            // Đánh dấu game kết thúc
            PlayScreen.gameOver = true;
            // Chuẩn bị màn hình thua cuộc
            this.game.loseScreen.loadImages();
            // Chuyển sang màn hình thua
            GameCanvas.currentScreen = 13;
            // Gỡ tải hình ảnh playScreen
            this.game.playScreen.unloadImages();
        }
    }
}
