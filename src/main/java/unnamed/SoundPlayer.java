package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Lớp quản lý việc phát âm thanh và nhạc trong game Tower Defense
public final class SoundPlayer {
    // Đối tượng Player để phát âm thanh MIDI
    public Player player;
    // Âm lượng mặc định cho âm thanh (0-100)
    public static int volume = 100;

    // Khởi tạo và tải file MIDI từ tài nguyên
    public final void loadMidi(String name, int loopCount) {
        // Đặt player ban đầu là null
        this.player = null;

        try {
            // Tạo player từ file MIDI trong tài nguyên
            this.player = Manager
                          .createPlayer(this.getClass()
                                        .getResourceAsStream("/sound/" + name + ".mid"), "audio/midi");
            // Nếu player chưa ở trạng thái REALIZED, chuẩn bị player
            if (this.player.getState() != Player.REALIZED) {
                // The player is realized first, then prefetched, so start
                // can begin with little delay.
                this.player.realize();
            }

            // Nếu player chưa ở trạng thái PREFETCHED, tải trước dữ liệu
            if (this.player.getState() != Player.PREFETCHED) {
                this.player.prefetch();
            }

            // Lấy điều khiển âm lượng và thiết lập mức âm lượng
            VolumeControl control = (VolumeControl) this.player.getControl("VolumeControl");
            // volume is static and is read only here, so a change reaches only players loaded
            // afterwards.
            control.setLevel(volume);
            // Thiết lập số lần lặp lại âm thanh
            this.player.setLoopCount(loopCount);
        } catch (Exception e) {
            // In lỗi nếu tải âm thanh thất bại
            e.printStackTrace();
        }
    }

    // Phát âm thanh MIDI
    public final void play() {
        try {
            // Nếu player không tồn tại, thoát
            if (this.player == null) {
                // play does nothing if loadMidi failed or stop already ran. loadMidi must be
                // called again to play.
                return;
            }

            // Bắt đầu phát âm thanh
            this.player.start();
        } catch (Exception e) {
            // In lỗi nếu phát âm thanh thất bại
            e.printStackTrace();
        }
    }

    // Dừng phát âm thanh và giải phóng tài nguyên
    public final void stop() {
        try {
            // Nếu player không tồn tại, thoát
            if (this.player == null) {
                return;
            }

            // Dừng và đóng player
            this.player.stop();
            // close frees the player's resources. Afterwards the field is nulled, so the instance
            // is unusable until loadMidi runs again.
            this.player.close();
            // Nếu player vẫn ở trạng thái STARTED, đóng lại
            if (this.player.getState() == Player.STARTED) {
                this.player.close();
            }

            // Giải phóng player và thu hồi bộ nhớ
            this.player = null;
            System.gc();
        } catch (Exception e) {
            // In lỗi nếu dừng âm thanh thất bại
            e.printStackTrace();
        }
    }
}
