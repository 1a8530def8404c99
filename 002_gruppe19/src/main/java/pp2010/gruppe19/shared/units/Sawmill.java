/*
 * Creates a non-attacking sawmill that cannot move, owned by the given player, with health from
 * Constants.HEALTHPOINTS[0][3]; the empty constructor sets nothing.
 */
package pp2010.gruppe19.shared.units;

import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;

public class Sawmill extends GameObject {

	public Sawmill() { }
	
	public Sawmill(int owner) {
		
		this.setMoveableLand(false);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(Constants.HEALTHPOINTS[0][3]);
		this.setAttackPoints(0);
		this.setActive(false);
		this.setName("sawmill");
		this.setTier(0);
	}
}
