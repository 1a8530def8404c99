package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send the new state of an entity (GameObject.NOTHING .. GameObject.WORK)
 *
 */
public class StatusMessage implements Message, Serializable {

	//id of entity
	private int id;
	//new state of entity
	private int status;

	public StatusMessage(int id, int status) {
		this.id = id;
		this.status = status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
