/*
 * Models a tower that fires one shot at a time in one of four directions. When no shot is flying,
 * update calls findDirection to scan BallSpawner.balls for a live ball near the tower, then starts
 * a shot 10 px from the tower's centre on that side. Each later update moves the shot by speed
 * until hitEnemy reports a hit, which subtracts power from that ball's health, or until the shot
 * is 65 px or more from the tower. upgrade spends PlayScreen.totalScore to raise level, speed and
 * power. paint draws everything offset by the PlayScreen background scroll.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A turret with one projectile in flight at a time. shotX/shotY hold the projectile position,
 * and active means it is flying.
 */
public final class Tower {
	public int posX;
	public int posY;
	public int speed;
	public Image image;
	public int level;
	public int type;
	public int power;
	public boolean active;
	public int shotX;
	public int shotY;
	/**
	 * Direction of the shot in flight, copied from facing when the shot starts: 0 is +x, 1 is -x,
	 * 2 is +y and 3 is -y.
	 */
	public int heading;
	/**
	 * Result of the last findDirection call, which is -1 when no ball was in range. It is only
	 * recomputed while no shot is active.
	 */
	public int facing;

	/**
	 * Creates a placeholder with level 0 and no image. speed keeps its default of 0.
	 */
	public Tower(){
		this.facing = -1;
		this.posX = 0;
		this.posY = 0;
		this.image = null;
		this.level = 0;
		this.type = 0;
		this.active = false;
		this.power = 0;
	}
	
	public Tower(int x, int y, Image img, Image shotImage, int type) {
		this.facing = -1;
		this.posX = x;
		this.posY = y;
		this.image = img;
		this.level = 1;
		this.type = type;
		this.active = false;
		this.shotX = this.posX;
		this.shotY = this.posY;
		// Type 0 gets speed 3 and power 4, type 1 gets 2 and 2, and type 2 gets 2 and 1. Any other
		// type keeps both at 0.
		switch (this.type) {
		case 0:
			this.speed = 3;
			this.power = 4;
			break;
		case 1:			
			this.speed = 2;
			this.power = 2;
			break;
		case 2:
			this.speed = 2;
			this.power = 1;
			break;
		default:
			break;
		}

	}

	/**
	 * Allowed only while level is below 3. It costs 60, 50 or 35 points for types 0, 1 and 2, and
	 * adds 1 to level, speed and power. It returns false without spending when the score is short.
	 * For example, a type 2 tower at level 1 with 40 points moves to level 2 and leaves 5 points.
	 */
	public final boolean upgrade() {
		if (this.level < 3) {
			switch (this.type) {
			case 0:
				if (PlayScreen.totalScore - 60 >= 0) {
					this.level++;
					this.speed++;
					this.power++;
					PlayScreen.totalScore -= 60;
					return true;
				}
				return false;
			case 1:
				if (PlayScreen.totalScore - 50 >= 0) {
					this.level++;
					this.speed++;
					this.power++;
					PlayScreen.totalScore -= 50;
					return true;
				}
				return false;
			case 2:
				if (PlayScreen.totalScore - 35 >= 0) {
					this.level++;
					this.speed++;
					this.power++;
					PlayScreen.totalScore -= 35;
					return true;
				}
				return false;
			default:
				return false;
			}
		}
		return false;
	}
	
	/**
	 * The first live ball in array order that qualifies decides the result. A ball within 20 px
	 * vertically counts only if it is within 60 px to the right (0) or the left (1). Otherwise it
	 * must be within 20 px horizontally and within 60 px below (2) or above (3). For example, a
	 * tower at (100,100) and a ball at (130,110) give 0.
	 */
	private int findDirection() {

		for (int i = 0; i < BallSpawner.ballCount; i++) {

			if (BallSpawner.balls[i].alive) {

				if ((this.posY - BallSpawner.balls[i].posY) > -20
						&& (this.posY - BallSpawner.balls[i].posY) < 20) {

					if ((BallSpawner.balls[i].posX - this.posX) >= 0
							&& (BallSpawner.balls[i].posX - this.posX) < 60) {
						return 0;
					}

					if ((this.posX - BallSpawner.balls[i].posX) >= 0
							&& (this.posX - BallSpawner.balls[i].posX) < 60) {
						return 1;
					}

				} else {

					if ((this.posX - BallSpawner.balls[i].posX) > -20
							&& (this.posX - BallSpawner.balls[i].posX) < 20) {

						if ((BallSpawner.balls[i].posY - this.posY) >= 0
								&& (BallSpawner.balls[i].posY - this.posY) < 60) {
							return 2;
						}

						if ((this.posY - BallSpawner.balls[i].posY) >= 0
								&& (this.posY - BallSpawner.balls[i].posY) < 60) {
							return 3;
						}
					}
				}

			} 
		}
		return -1;
	}

	/**
	 * The bounds are inclusive, so two boxes that only touch along an edge still count as
	 * overlapping.
	 */
	private static boolean overlaps(int xmin1, int xmax1, int ymin1,
			int ymax1, int xmin2, int xmax2, int ymin2, int ymax2) {

		if ((xmin2 <= xmax1) && (xmin1 <= xmax2) && (ymin2 <= ymax1)
				&& (ymin1 <= ymax2)) {
			return true;
		}
		return false;
	}

	/**
	 * The shot is treated as a 9x9 box and each ball as a 31x31 box around its centre. Only the
	 * first overlapping live ball takes damage.
	 */
	private boolean hitEnemy(int posX, int posY) {

		for (int i = 0; i < BallSpawner.ballCount; i++) {

			if (BallSpawner.balls[i].alive
					&& overlaps(posX - 4, posX + 4, posY - 4, posY + 4,
							BallSpawner.balls[i].posX - 15,
							BallSpawner.balls[i].posX + 15,
							BallSpawner.balls[i].posY - 15,
							BallSpawner.balls[i].posY + 15)) {

				BallSpawner.balls[i].setHealth(BallSpawner.balls[i].health
						- this.power);
				return true;
			}
		}
		return false;
	}

	public final void paint(Graphics g) {

		if (image != null) {
			// Positions are stored in background coordinates, so the current scroll offsets are
			// subtracted before drawing.
			g.drawImage(image, posX - PlayScreen.backgroundX, posY - PlayScreen.backgroundY, Graphics.HCENTER | Graphics.VCENTER);
			TextRenderer.drawText(g, level, this.posX - 8 - PlayScreen.backgroundX, this.posY - 7 - PlayScreen.backgroundY, Graphics.TOP | Graphics.LEFT, 1);

		}

		if (active) {
			g.drawImage(LevelMap.shotImages[this.type], this.shotX - PlayScreen.backgroundX, this.shotY - PlayScreen.backgroundY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
	
	/**
	 * The int cast truncates, so the distance is rounded down.
	 */
	private int distanceTo(int posX, int posY) {
		// The squared distance uses int arithmetic before the square root. For example, offsets of
		// 3 and 4 give 5.
		return (int) Math.sqrt((this.posX - posX) * (this.posX - posX) + (this.posY - posY) * (this.posY - posY));
	}
	
	public final void update() {
		if(!active){
			facing = findDirection();
			
			if (facing != -1) {

				heading = facing;

				// The shot starts 10 px from the tower's centre on the side where the ball was
				// found.
				if (facing == 0) {
					this.shotX = this.posX + 10;
					this.shotY = this.posY;
				} else if (facing == 1) {
					this.shotX = this.posX - 10;
					this.shotY = this.posY;
				} else if (facing == 3) {				
					this.shotX = this.posX;
					this.shotY = this.posY -10;
				} else if (facing == 2) {
					this.shotX = this.posX;
					this.shotY = this.posY + 10;
				}
				active = true;
			}
		}	
		
		if (active) {

			// The distance is measured from the tower's centre to the shot. With speed 3 the shot
			// goes 10, 13, … 64, 67, and the update after it reaches 67 deactivates it.
			if (distanceTo(shotX, shotY) < 65) {

				if (heading == 0) {
					this.shotX += speed;
				} else if (heading == 1) {
					this.shotX -= speed;
				} else if (heading == 3) {
					this.shotY -= speed;
				} else if (heading == 2) {
					this.shotY += speed;
				}

				if (hitEnemy(this.shotX, this.shotY)) {
					active = false;
				}

			} else {
				// The shot has expired, so the next update can aim again.
				active = false;
			}
		}
	}
}
