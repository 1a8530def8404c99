package pp2010.gruppe19.shared.messages;

import java.awt.Point;

/**
 * Is used for single mining
 *
 */
public class MiningMessage implements Message{

	//id of mining car
	private int ID;
	//position of resources
	private Point target;
	//amount of resource
	private int amount;
	//type of resource
	private int typ;

	/**
	 * typ stays 0 here. amount is 0 in both constructors until setAmount is called. Serializable
	 * through Message.
	 */
	public MiningMessage(int iD, Point target) {
		ID = iD;
		this.target = target;
	}

	public MiningMessage(int iD, Point target, int typ) {
		ID = iD;
		this.target = target;
		this.typ = typ;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getID() {
		return ID;
	}

	public void setTarget(Point target) {
		this.target = target;
	}

	public Point getTarget() {
		return target;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	public int getTyp() {
		return typ;
	}

}
