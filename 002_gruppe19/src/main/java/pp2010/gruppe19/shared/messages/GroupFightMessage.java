package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Is used for sending a fight command to a group
 *
 */
public class GroupFightMessage implements Message, Serializable{

	//ids of group
	private Vector<Integer> ids;
	//target of fight
	private int target;

	/**
	 * target is an id here, not a position. The id vector is kept by reference.
	 */
	public GroupFightMessage(Vector<Integer> ids, int target){
		this.ids = ids;
		this.target = target;
	}

	public void setIds(Vector<Integer> ids) {
		this.ids = ids;
	}

	public Vector<Integer> getIds() {
		return ids;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getTarget() {
		return target;
	}

}
