package pp2010.gruppe19.shared.messages;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * Is used for sending a mining command to a group
 *
 */
public class MiningGroupMessage implements Message, Serializable{

	//ids of entities for mining
	private Vector<Integer> ids;
	//mining target
	private Point target;

	/**
	 * Both the id vector and the target point are kept by reference, so caller changes show
	 * through.
	 */
	public MiningGroupMessage(Vector<Integer> ids, Point target) {
		this.ids = ids;
		this.target = target;
	}

	public void setIds(Vector<Integer> ids) {
		this.ids = ids;
	}

	public Vector<Integer> getIds() {
		return ids;
	}

	public void setTarget(Point target) {
		this.target = target;
	}

	public Point getTarget() {
		return target;
	}

}
