package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for raising a building one tier
 *
 */
public class UpperStatusMessage implements Message, Serializable {

	//id of building
	private int id;

	public UpperStatusMessage(int id) {
		this.id = id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
