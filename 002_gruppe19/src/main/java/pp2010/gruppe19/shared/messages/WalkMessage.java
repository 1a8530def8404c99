/*
 * Carries a move order: a unit ID and a target point, plus counter, time and go fields that stay
 * at 0, 0 and false until their setters run.
 */
package pp2010.gruppe19.shared.messages;

import java.awt.Point;

public class WalkMessage implements Message {

	private Point to;

	private int ID;

	private int counter;

	private long time;

	private boolean go;

	public WalkMessage(int id, Point target) {
		setID(id);
		setTo(target);
	}

	/**
	 * Leaves to at null and ID at 0 until setTo and setID are called.
	 */
	public WalkMessage() {

	}

	public void setTo(Point to) {
		this.to = to;
	}

	public Point getTo() {
		return to;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getID() {
		return ID;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public int getCounter() {
		return counter;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setGo(boolean go) {
		this.go = go;
	}

	public boolean isGo() {
		return go;
	}
}
