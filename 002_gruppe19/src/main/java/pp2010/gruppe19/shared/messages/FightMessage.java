package pp2010.gruppe19.shared.messages;

import java.awt.Point;
import java.io.Serializable;

/**
 * Is used for attacking a specific target
 *
 */
public class FightMessage implements Message, Serializable{

	//id of attacker
	private int id;
	//id of target
	private int targetId;
	//how many demage on target
	private int demage;
	//target position (for exploding mines)
	private Point target;
	//how many exploding mines
	private int counter;
	//is target building or not
	private boolean building;
	//type of target
	private int typ;

	/**
	 * Only attacker and target ids are set here. demage, counter and typ start at 0, target at
	 * null and building at false until their setters run.
	 */
	public FightMessage(int id, int targetId) {
		this.id = id;
		this.targetId = targetId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setDemage(int demage) {
		this.demage = demage;
	}

	public int getDemage() {
		return demage;
	}

	public void setTarget(Point target) {
		this.target = target;
	}

	public Point getTarget() {
		return target;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public int getCounter() {
		return counter;
	}

	public void setBuilding(boolean building) {
		this.building = building;
	}

	public boolean isBuilding() {
		return building;
	}

	public int getTyp() {
		return typ;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}
	

}
