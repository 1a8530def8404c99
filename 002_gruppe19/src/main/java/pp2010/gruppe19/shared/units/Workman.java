/*
 * Builds a land-only workman with 100 health and attack 3, starting out of build mode. It tracks
 * an integer work value and a transported amount.
 */
package pp2010.gruppe19.shared.units;

import pp2010.gruppe19.shared.misc.GameObject;

public class Workman extends GameObject {

	private int work;
	private boolean build;

	private int transported;

	public Workman() { }
	
	public Workman(int owner) {
		
		this.setMoveableLand(true);
		this.setMoveableWater(false);
		this.setPlayerId(owner);
		this.setHealthPoints(100);
		this.setAttackPoints(3);
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("workman");
		this.setNotBuild();
		this.setTier(0);
	}

	public int getWork() {
		return work;
	}

	public void setWork(int work) {
		this.work = work;
	}

	public boolean isBuild() {
		return build;
	}

	/**
	 * Resets work to 0 before raising the flag, so each build begins with a zero work count;
	 * setNotBuild leaves work as it is.
	 */
	public void setBuild() {
		this.setWork(0);
		this.build = true;
	}
	
	public void setNotBuild() {
		this.build = false;
	}

	public void setTransportet(int transported) {
		this.transported = transported;
	}

	public int getTransportet() {
		return this.transported;
	}
}
