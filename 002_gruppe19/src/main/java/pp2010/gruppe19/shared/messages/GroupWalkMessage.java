package pp2010.gruppe19.shared.messages;

import java.awt.Point;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * Is used for moving an group of entities to the target
 *
 */
public class GroupWalkMessage implements Message, Serializable{

	//id of entities
	private Vector<Integer> ids;
	//id of leader
	private int leaderId;
	//target of group
	private Point target;
	//lines of group (line leader : followers)
	private HashMap<Integer, Integer> myLineLeader;
	//task of each entity
	private HashMap<Integer, Integer> task;
	//list of leaders
	private Vector<Integer> leaders;
	//list of entities which are removed from group
	private Vector<Integer> removed;
	//list of entities which are additional added to group
	private Vector<Integer> added;
	//counts seconds
	private int counter;
	//is one entity waiting
	private int wait;
	//speed of movement
	private long speed;
	//point where a fight happens (between two groups)
	private Point fightPosition;
	//id of attcking leader
	private int fight;
	
	/**
	 * removed starts as an empty vector, but added stays null until setAdded, so callers must
	 * check it. leaderId and counter start at 0.
	 */
	public GroupWalkMessage(Vector<Integer> ids, Point target) {
		this.ids = ids;
		this.removed = new Vector<Integer> ();
		this.target = target;
		myLineLeader = new HashMap<Integer, Integer> ();
		task = new HashMap<Integer, Integer> ();
		// speed starts at 2000. fightPosition stays (-1, -1) and fight stays -1 until a fight is
		// set.
		speed = 2000L;
		fightPosition = new Point(-1, -1);
		fight = -1;
		leaders = new Vector<Integer> ();
		wait = 0;
		
	}

	/**
	 * Used for a new order: resets lines, tasks, leaders and wait. It keeps removed, added,
	 * counter, speed, leaderId and both fight fields as they were.
	 */
	public void setIds(Vector<Integer> ids, Point target) {
		this.ids = ids;
		this.target = target;
		this.myLineLeader = new HashMap <Integer, Integer> ();
		this.task = new HashMap<Integer, Integer> ();
		leaders = new Vector<Integer> ();
		wait = 0;
	}

	public Vector<Integer> getIds() {
		return ids;
	}

	public void setLeaderId(int leaderId) {
		this.leaderId = leaderId;
	}

	public int getLeaderId() {
		return leaderId;
	}

	public void setTarget(Point target) {
		this.target = target;
	}

	public Point getTarget() {
		return target;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public int getCounter() {
		return counter;
	}

	public void setMyLineLeader(HashMap<Integer, Integer> myLeader) {
		this.myLineLeader = myLeader;
	}

	public HashMap<Integer, Integer> getMyLineLeader() {
		return myLineLeader;
	}

	public void setTask(HashMap<Integer, Integer> task) {
		this.task = task;
	}

	public HashMap<Integer, Integer> getTask() {
		return task;
	}

	public void setLeaders(Vector<Integer> leader) {
		this.leaders = leader;
	}

	public Vector<Integer> getLeaders() {
		return leaders;
	}

	public void setWait(int wait) {
		this.wait = wait;
	}

	public int getWait() {
		return wait;
	}

	public void setRemoved(Vector<Integer> removed) {
		this.removed = removed;
	}

	public Vector<Integer> getRemoved() {
		return removed;
	}

	/**
	 * @param speed the speed to set
	 */
	public void setSpeed(long speed) {
		this.speed = speed;
	}

	/**
	 * @return the speed
	 */
	public long getSpeed() {
		return speed;
	}

	/**
	 * @param added the added to set
	 */
	public void setAdded(Vector<Integer> added) {
		this.added = added;
	}

	/**
	 * @return the added
	 */
	public Vector<Integer> getAdded() {
		return added;
	}

	/**
	 * @param fightPos the fightPosition to set
	 */
	public void setFightPosition(Point fightPos) {
		this.fightPosition = fightPos;
	}

	/**
	 * @return the fightPosition
	 */
	public Point getFightPosition() {
		return fightPosition;
	}

	/**
	 * @param fight the fight to set
	 */
	public void setFight(int fight) {
		this.fight = fight;
	}

	/**
	 * @return the fight
	 */
	public int getFight() {
		return fight;
	}
}
