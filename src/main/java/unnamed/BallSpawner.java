/*
 * Keeps a round's enemies in one static array that fills one Monster at a time. The constructor
 * sizes the array from the current level's wave count, loads seven ball images and places the
 * first Monster. update adds another Monster each time spawnTimer reaches spawnInterval, advances
 * every alive one, and sets PlayScreen.roundClear once the array is full and none is alive.
 * paintBalls draws from the same static array, so building a new spawner replaces balls and resets
 * ballCount for everyone.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BallSpawner {
    public static Image[] ballImages;
    public int maxBalls;
    public int spawnTimer;
    public static Monster[] balls;
    public static int ballCount = 0;
    public int spawnInterval;
    private GameCanvas canvas;
    public int updateTimer;

    public BallSpawner(GameCanvas canvas) {
        this.canvas = canvas;
        BallSpawner.ballCount = 0;
        new SegmentTable();
        // PlayScreen.level counts from 1, so level 1 reads entry 0. The first Monster is stored
        // below without a check, so the count must be at least 1.
        this.maxBalls = LevelData.waveEnemyCounts[PlayScreen.level - 1];
        BallSpawner.balls = new Monster[this.maxBalls];
        BallSpawner.ballImages = new Image[7];
        // A failing load ends the loop, leaving that image and every later one null, and the error
        // is dropped.
        try {
            int i;
            for (i = 0; i < ballImages.length; i++) {
                BallSpawner.ballImages[i] = Image.createImage("/image/c" + i + ".png");
            }
        } catch (Exception err) {
        }

        this.spawnInterval = LevelData.spawnIntervals[PlayScreen.level - 1]; // delay
        if (ScreenLayout.sizeIndex == 0) {
            // Size class 0 (screens under 200 px wide) waits 5 more frames between spawns, so an
            // interval of 20 becomes 25.
            this.spawnInterval += 5; // slow
        }
        BallSpawner.balls[BallSpawner.ballCount] = new Monster(this.canvas, 0);
        BallSpawner.ballCount++;
    }

    public static void paintBalls(Graphics g) {
        for (int i = 0; i < BallSpawner.ballCount; i++) {
            // Dying balls are still drawn even though update advances only alive ones.
            if (BallSpawner.balls[i].alive || BallSpawner.balls[i].dying) {
                balls[i].draw(g);
            }
        }
    }

    public final void update() {
        this.spawnTimer++;
        // The count check keeps ballCount within the array. Once the wave is full, spawnTimer
        // keeps counting but nothing more is stored.
        if (this.spawnTimer >= this.spawnInterval && ballCount < this.maxBalls) {
            this.spawnTimer = 0;
            BallSpawner.balls[BallSpawner.ballCount] = new Monster(this.canvas, 0);
            BallSpawner.ballCount++;
        }
        this.updateTimer++;
        // updateTimer is reset on every call, so alive balls advance every frame.
        if (this.updateTimer >= 1) {
            this.updateTimer = 0;
            // The pass stops as soon as gameOver becomes true partway through.
            for (int i = 0; i < BallSpawner.ballCount && !PlayScreen.gameOver; i++) {
                if (BallSpawner.balls[i].alive) {
                    balls[i].advance();
                }
            }
        }
        // This stays true on each later frame until PlayScreen reacts to roundClear and replaces
        // the spawner.
        if (!PlayScreen.gameOver && BallSpawner.ballCount == this.maxBalls && allBallsStopped()) {
            PlayScreen.roundClear = true;
            System.out.println(">>>qua man>>>>>>");
        }
    }

    private static boolean allBallsStopped() {
        for (int i = 0; i < BallSpawner.ballCount; i++) {
            if (BallSpawner.balls[i].alive) {
                return false;
            }
        }
        return true;
    }
}
