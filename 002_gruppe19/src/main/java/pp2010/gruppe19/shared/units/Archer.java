/*
 * Builds an archer as a land-only GameObject with 150 health, facing EAST and inactive, with
 * attack that depends on tier. It also stores a target point and two arrow offsets, which callers
 * set and read through plain accessors.
 */
package pp2010.gruppe19.shared.units;

import java.awt.Point;

import pp2010.gruppe19.shared.misc.GameObject;

public class Archer extends GameObject {

	/**
	 * Null until setEnemy is called; both arrow offsets start at 0.
	 */
	private Point enemy;
	private int distanceArrowX;
	private int distanceArrowY;
	
	public Archer(int owner) {
		
		this.setMoveableLand(true);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(150);
		this.setAttackPoints(9);
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("archer");
		this.setTier(0);
	}
	
	/**
	 * Only this constructor also clears the defense flag. Tiers 0, 1 and 2 give attack 9, 11 and
	 * 14; any other tier matches no case, so attack keeps whatever GameObject already held.
	 */
	public Archer(int owner, int tier) {
		
		this.setMoveableLand(true);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(150);
		this.setDefense(false);
		
		// attack points grow with the unit's tier
		switch (tier) {
		  case 0:
			  this.setAttackPoints(9);
			  break;
		  case 1:
			  this.setAttackPoints(11);
			  break;
		  case 2:
			  this.setAttackPoints(14);
			  break;
		}
		
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("archer");
		this.setTier(tier);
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
