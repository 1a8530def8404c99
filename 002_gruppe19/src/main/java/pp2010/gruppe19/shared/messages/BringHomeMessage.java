package pp2010.gruppe19.shared.messages;

import java.awt.Point;

/**
 * Is used to bring an unit back to its last position
 *
 */
public class BringHomeMessage implements Message {

	//id of entity
	private int id;

	//type of entity
	private int typ;

	//last position of entity
	private Point goBackTo;

	/**
	 * Arguments come as id, typ, position. Serializable through Message, though not declared here.
	 */
	public BringHomeMessage(int id, int typ, Point goBack) {
		this.typ = typ;
		this.id = id;
		this.goBackTo = goBack;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	public int getTyp() {
		return typ;
	}

	public void setGoBackTo(Point goBackTo) {
		this.goBackTo = goBackTo;
	}

	public Point getGoBackTo() {
		return goBackTo;
	}
}
