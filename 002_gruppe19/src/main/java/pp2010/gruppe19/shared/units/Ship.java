/*
 * Builds a water-only ship with 100 health and no attack, facing EAST. It starts flagged empty and
 * not full, with a fresh Vector of integers as its passengers.
 */
package pp2010.gruppe19.shared.units;

import java.util.Vector;

import pp2010.gruppe19.shared.misc.GameObject;

public class Ship extends GameObject {

	private boolean full;
	private boolean empty;
	
	/**
	 * getShipContent and getPeople return this same Vector, so changes made through either are
	 * visible to both; setPeople swaps in another one.
	 */
	private Vector<Integer> people;


	public Ship(int owner) {
		
		this.setPlayerId(owner);
		full = false;
		empty = true;
		this.people = new Vector<Integer>();

		this.setMoveableLand(false);
		this.setMoveableWater(true);
		this.setHealthPoints(100);
		this.setAttackPoints(0);
		this.setDirection(EAST);
		this.setState(NOTHING);
		this.setActive(false);
		this.setName("ship");
		this.setTier(0);
		
	}
	
	public boolean isEmpty(){
		
		return empty;
		
	}
	
	public boolean isFull(){
		
		return full;
		
	}
	
	public Vector<Integer> getShipContent() {
		return this.people;
	}
	
	public Vector<Integer> getPeople() {
		return people;
	}

	public void setPeople(Vector<Integer> people) {
		this.people = people;
	}
	
}
