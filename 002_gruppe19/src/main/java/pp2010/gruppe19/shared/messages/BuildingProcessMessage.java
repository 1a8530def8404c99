package pp2010.gruppe19.shared.messages;

import java.awt.Point;
import java.io.Serializable;

/**
 * Is used when a workman builds or repairs one step of a building
 *
 */
public class BuildingProcessMessage implements Message, Serializable {

	//a field of the building
	private Point point;

	public BuildingProcessMessage(Point point) {
		this.point = point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public Point getPoint() {
		return point;
	}
}
