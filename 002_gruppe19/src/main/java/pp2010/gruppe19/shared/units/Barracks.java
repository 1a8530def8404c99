/*
 * Creates a non-attacking barracks that cannot move on land or water, with health read from
 * Constants.HEALTHPOINTS[0][7]; the empty constructor sets nothing.
 */
package pp2010.gruppe19.shared.units;

import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;

public class Barracks extends GameObject {

	public Barracks() { }
	
	public Barracks(int owner) {
		
		this.setMoveableLand(false);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(Constants.HEALTHPOINTS[0][7]);
		this.setAttackPoints(0);
		this.setActive(false);
		this.setName("barrack");
		this.setTier(0);
	}
}
