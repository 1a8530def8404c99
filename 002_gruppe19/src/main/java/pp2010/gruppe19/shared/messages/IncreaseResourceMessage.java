package pp2010.gruppe19.shared.messages;

import java.awt.Point;

/**
 * Is used for increasing amount of resources of a tile
 *
 */
public class IncreaseResourceMessage implements Message {

	//id of miningcar
	private int ID;
	//type of resource
	private int typ;
	//coordinates of resource tiles
	private Point where;

	/**
	 * Serializable through Message, though not declared here. The iD argument is stored in ID.
	 */
	public IncreaseResourceMessage(int iD, int typ, Point where) {
		ID = iD;
		this.typ = typ;
		this.setWhere(where);
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getTyp() {
		return typ;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	public void setWhere(Point where) {
		this.where = where;
	}

	public Point getWhere() {
		return where;
	}
}
