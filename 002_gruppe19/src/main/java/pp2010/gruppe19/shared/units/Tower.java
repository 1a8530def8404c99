/*
 * Creates a tower that cannot move, with attack 10 and health from Constants.HEALTHPOINTS[0][6].
 * Like Archer, it holds a target point and two arrow offsets that callers set and read through
 * plain accessors.
 */
package pp2010.gruppe19.shared.units;

import java.awt.Point;

import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;

public class Tower extends GameObject {

	/**
	 * Null until setEnemy is called; the arrow offsets start at 0.
	 */
	private Point enemy;
	private int distanceArrowX;
	private int distanceArrowY;

	public Tower() { }
	
	public Tower(int owner) {
		
		this.setMoveableLand(false);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(Constants.HEALTHPOINTS[0][6]);
		this.setAttackPoints(10);
		this.setActive(false);
		this.setName("tower");
		this.setTier(0);
	}
	
	
	public void setEnemy(Point enemy) {
		this.enemy = enemy;
	}
	
	public Point getEnemy() {
		return this.enemy;
	}
	
	public int getDistanceArrowX() {
		return distanceArrowX;
	}

	public void setDistanceArrowX(int distanceArrowX) {
		this.distanceArrowX = distanceArrowX;
	}

	public int getDistanceArrowY() {
		return distanceArrowY;
	}

	public void setDistanceArrowY(int distanceArrowY) {
		this.distanceArrowY = distanceArrowY;
	}
}
