/*
 * Builds a land-only knight with 250 health and tier-dependent attack. The tiered constructor
 * prints the tier and the resulting attack to standard output.
 */
package pp2010.gruppe19.shared.units;

import pp2010.gruppe19.shared.misc.GameObject;

public class Knight extends GameObject {
	

	public Knight(int owner) {
		
		this.setMoveableLand(true);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(250);
		this.setAttackPoints(20);
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("knight");
		this.setTier(0);
	}
	
	public Knight(int owner, int tier) {
		
		System.out.println("knight "+tier);
		
		this.setMoveableLand(true);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(250);
		this.setDefense(false);
		
		// attack points grow with the unit's tier
		switch (tier) {
		  // Tier -1 is accepted too and gives attack 15, below tier 0's 20; tier 1 gives 22 and
		  // tier 2 gives 25, and other tiers leave attack unchanged.
		  case -1:
			  this.setAttackPoints(15);
			  break;
		  case 0:
			  this.setAttackPoints(20);
			  break;
		  case 1:
			  this.setAttackPoints(22);
			  break;
		  case 2:
			  this.setAttackPoints(25);
			  break;
		}
		
		
		System.out.println("knightattack: "+this.getAttackPoints());
		
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("knight");
		this.setTier(tier);
	}

}
