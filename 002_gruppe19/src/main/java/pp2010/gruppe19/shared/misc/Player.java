/*
 * Keeps one player's per-game state: units by integer key, resource and rune counts, a tech-tree
 * array with a countdown, the currently selected unit, and the communication and game ids. The ID
 * constructor fills in starting values. Getters hand out the stored map, arrays and vector
 * themselves, so changes made through them alter this player.
 */
package pp2010.gruppe19.shared.misc;

import java.awt.Point;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * A player stores all the information he needs to interact with the game.
 */
public class Player implements Serializable {

	private HashMap<Integer, GameObject> unitsHash;
	private Point startingPoint;
	private int runen;
	private int gameId;
	private int commId;
	private GameObject isActive;
	private boolean build;
	private int building;
	private int unitCounter;
	private String Nickname;

	private int[] resources;

	private boolean cpuControlled;

	/**
	 * the ids of the active units listed in the map.
	 */
	private Vector<Integer> active = new Vector<Integer>();

	/**
	 * the time which is left before a tech is unlocked.
	 */
	private int countdown;
	/**
	 * the tech tree, stored in a int array.
	 */
	private int[] techTree;

	/**
	 * Leaves unitsHash, resources and techTree null; only the active vector is created by its
	 * declaration, so callers of this constructor must set the others first.
	 */
	public Player() {

	}

	/**
	 * new user with user ID as ID
	 * 
	 * @param ID
	 */
	public Player(int ID) {
		// The given ID becomes commId; gameId stays 0 until setGameId is called.
		this.commId = ID;
		runen = 1;
		resources = new int[5];

		// All five resource slots start at 50.
		for (int i = 0; i < 5; i++) {
			resources[i] = 50;
		}
		unitsHash = new HashMap<Integer, GameObject>();
		// Fourteen entries, all 0 because Java zero-fills new int arrays.
		techTree = new int[14];

	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int id) {
		this.gameId = id;
	}

	/**
	 * Both branches end with isActive = obj: when the field is null, the first assigns obj and the
	 * second then sees it non-null, while a null obj leaves the field null. Only a non-null obj is
	 * flagged active, and the object held before keeps its own flag.
	 */
	public void setIsActive(GameObject obj) {
		if (isActive == null) {
			isActive = obj;
		}
		if (isActive != null) {
			isActive = obj;
			if (obj != null) {
				obj.setActive(true);
			}
		}
	}

	public GameObject getIsActive() {
		return isActive;
	}

	public boolean isBuild() {
		return build;
	}

	public void setBuild(boolean build) {

		this.build = build;
	}

	public int getBuilding() {
		return building;
	}

	public void setBuilding(int building) {
		this.building = building;
	}

	public void setStartingPoint(Point startingPoint) {
		this.startingPoint = startingPoint;
	}

	public Point getStartinPoint() {
		return startingPoint;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setUnitCounter(int unitCounter) {
		this.unitCounter = unitCounter;
	}

	public int getUnitCounter() {
		return unitCounter;
	}

	public void setResources(int[] resources) {
		this.resources = resources;
	}

	public int[] getResources() {
		return resources;
	}

	public void setUnitsHash(HashMap<Integer, GameObject> unitsHash) {
		this.unitsHash = unitsHash;
	}

	public HashMap<Integer, GameObject> getUnitsHash() {
		return unitsHash;
	}

	public void setCpuControlled(boolean cpuControlled) {
		this.cpuControlled = cpuControlled;
	}

	public boolean isCpuControlled() {
		return cpuControlled;
	}

	public void setActive(Vector<Integer> active) {
		this.active = active;
	}

	public Vector<Integer> getActive() {
		return active;
	}

	public void setCommId(int commId) {
		this.commId = commId;
	}

	public int getCommId() {
		return commId;
	}

	public void setRunen(int runen) {
		this.runen = runen;
	}

	public int getRunen() {
		return runen;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public int getCountdown() {
		return countdown;
	}

	public int[] getTechTree() {
		return techTree;
	}

	public void setTechTree(int[] techTree) {
		this.techTree = techTree;
	}

}
