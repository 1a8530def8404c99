package pp2010.gruppe19.shared.messages;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * Is used for leaving a carrier
 *
 */
public class LeaveShipMessage implements Message, Serializable {

	//id of ship
	private int shipId;
	//field where the units go ashore
	private Point target;
	//positions of the units after leaving, in the order of the ship's people
	private Vector<Point> leavePosition;

	public LeaveShipMessage(int shipId, Point target) {
		this.shipId = shipId;
		this.target = target;
		this.leavePosition = new Vector<Point>();
	}

	public void setShipId(int shipId) {
		this.shipId = shipId;
	}

	public int getShipId() {
		return shipId;
	}

	public void setTarget(Point target) {
		this.target = target;
	}

	public Point getTarget() {
		return target;
	}

	public void setLeavePosition(Vector<Point> leavePosition) {
		this.leavePosition = leavePosition;
	}

	public Vector<Point> getLeavePosition() {
		return leavePosition;
	}
}
