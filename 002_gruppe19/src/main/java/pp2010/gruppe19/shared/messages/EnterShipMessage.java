package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Is used for entering a carrier
 *
 */
public class EnterShipMessage implements Message, Serializable {

	//id of ship
	private int shipId;
	//ids of units
	private Vector<Integer> ids;

	/**
	 * The id vector is kept by reference, so changing it afterwards changes this message.
	 */
	public EnterShipMessage(int shipId, Vector<Integer> ids) {
		this.shipId = shipId;
		this.ids = ids;
	}

	public int getShipId() {
		return shipId;
	}

	public void setShipId(int shipId) {
		this.shipId = shipId;
	}

	public Vector<Integer> getIds() {
		return ids;
	}

	public void setIds(Vector<Integer> ids) {
		this.ids = ids;
	}
}
