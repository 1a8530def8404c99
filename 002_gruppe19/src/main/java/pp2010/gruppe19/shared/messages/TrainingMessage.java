/*
 * Describes a training request for a building: a building id and typ from the constructor, plus a
 * point and a perc that are filled only through their setters.
 */
package pp2010.gruppe19.shared.messages;

import java.awt.Point;
import java.io.Serializable;

public class TrainingMessage implements Message, Serializable {

	private int buildingId;
	
	private Point point;

	private int typ;

	private int perc;

	/**
	 * perc is not a parameter here, so it keeps its default of 0 until setPerc is called.
	 */
	public TrainingMessage(int buildingId, int typ) {
		setTyp(typ);
		setBuildingId(buildingId);
		setPoint(point);
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public Point getPoint() {
		return point;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	public int getTyp() {
		return typ;
	}

	public void setPerc(int perc) {
		this.perc = perc;
	}

	public int getPerc() {
		return perc;
	}
}
