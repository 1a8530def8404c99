package pp2010.gruppe19.shared.messages;

import java.awt.Point;
import java.io.Serializable;

/**
 * Is used for creating new entities
 *
 */
public class CreateMessage implements Message, Serializable {

	//id of entity to create
	private int id;
	//type of entity to create
	private int typ;
	//owner
	private int player;
	//target
	private Point point;
	//is complete or under construction ?
	private boolean complete;

	/**
	 * complete is not an argument and starts false, so the entity counts as under construction
	 * until setComplete(true). The point is kept by reference.
	 */
	public CreateMessage(int id, int typ, int player, Point point){

		this.id = id;
		this.typ = typ;
		this.player = player;
		this.point = point;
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

	public void setPlayer(int player) {
		this.player = player;
	}

	public int getPlayer() {
		return player;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public Point getPoint() {
		return point;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public boolean isComplete() {
		return complete;
	}
}
