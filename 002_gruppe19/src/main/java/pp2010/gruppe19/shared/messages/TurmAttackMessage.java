/*
 * Holds a tower id and a target id for an attack, set in the constructor and then exposed through
 * plain getters and setters.
 */
package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

public class TurmAttackMessage implements Message, Serializable {
	private int towerID;

	private int targetID;

	public TurmAttackMessage(int towerID, int targetID) {
		setTargetID(targetID);
		setTowerID(towerID);
	}

	public void setTowerID(int towerID) {
		this.towerID = towerID;
	}

	public int getTowerID() {
		return towerID;
	}

	public void setTargetID(int targetID) {
		this.targetID = targetID;
	}

	public int getTargetID() {
		return targetID;
	}
}
