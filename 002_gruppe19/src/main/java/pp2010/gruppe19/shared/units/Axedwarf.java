/*
 * Builds an axe-dwarf as a land-only GameObject with 250 health, facing EAST and inactive, with
 * attack 15 or chosen by tier.
 */
package pp2010.gruppe19.shared.units;

import pp2010.gruppe19.shared.misc.GameObject;

public class Axedwarf extends GameObject {

	
	public Axedwarf(int owner) {
		
		this.setMoveableLand(true);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(250);
		this.setAttackPoints(15);
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("axedwarf");
		this.setTier(0);
	}
	
	/**
	 * Tiers 0, 1 and 2 map to attack 15, 17 and 20, and other tiers leave attack as it was. Only
	 * this constructor clears defense.
	 */
	public Axedwarf(int owner, int tier) {
		
		this.setMoveableLand(true);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(250);
		this.setDefense(false);
		
		// attack points grow with the unit's tier
		switch (tier) {
		  case 0:
			  this.setAttackPoints(15);
			  break;
		  case 1:
			  this.setAttackPoints(17);
			  break;
		  case 2:
			  this.setAttackPoints(20);
			  break;
		}
		
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("axedwarf");
		this.setTier(tier);
	}
}
