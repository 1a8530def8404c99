/*
 * Names a tower and a target by integer ids for an attack; both come from the constructor and can
 * be replaced later through the setters.
 */
package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

public class TowerAttackMessage implements Message, Serializable {
	private int towerID;

	private int targetID;

	public TowerAttackMessage(int towerID, int targetID) {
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
