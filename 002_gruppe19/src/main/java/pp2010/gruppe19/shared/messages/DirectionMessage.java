package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send the viewing direction of an entity (GameObject.NORTH .. GameObject.NORTHWEST)
 *
 */
public class DirectionMessage implements Message, Serializable {

	//id of entity
	private int id;
	//new direction of entity
	private int direction;

	public DirectionMessage(int id, int direction) {
		this.id = id;
		this.direction = direction;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}
}
