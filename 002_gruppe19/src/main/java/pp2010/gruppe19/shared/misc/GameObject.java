package pp2010.gruppe19.shared.misc;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import pp2010.gruppe19.shared.messages.GroupWalkMessage;

/**
 * Objects in the Game are interpreted as a GameObject. They will be used to
 * manage different attributes.
 * 
 */
public class GameObject implements Serializable {

	private int healthPoints;
	private int attackPoints;
	private int tier;
	/**
	 * attacks refers to another GameObject, so serializing this object also writes the object it
	 * points to.
	 */
	private GameObject attacks;
	private boolean isFighting;
	private boolean defense;

	/**
	 * direction holds one of NORTH..NORTHWEST. The values 0 to 7 run clockwise in steps of 45
	 * degrees, so (d + 4) % 8 is the opposite direction. For example, EAST 2 + 4 = 6, which is
	 * WEST.
	 */
	private int direction;
	/**
	 * state holds one of NOTHING..WORK. Neither setter checks the range, so any int is accepted.
	 */
	private int state;
	private int playerId;
	private boolean moveableLand;
	private boolean moveableWater;

	private int ID;
	private Point from;
	private int positionX;
	private int positionY;
	private Point point;
	/**
	 * Player.setIsActive sets this flag to true when the object becomes the player's active unit.
	 */
	private boolean active; // nur f√ºr Spieler Units wichtig

	private transient BufferedImage shownImage; // drawn by the client only, not sent
	private int shownNr;
	private long shownSince;

	private boolean workingForKi; // for kis who are doing something

	/**
	 * buildingPerc is stored without a range check.
	 */
	private int buildingPerc; // for kis who are building

	private GroupWalkMessage myGroup; // for kis in group

	/**
	 * name is public, so it can be changed directly without going through setName.
	 */
	public String name;

	/**
	 * direction
	 */
	public static final int NORTH = 0;
	public static final int NORTHEAST = 1;
	public static final int EAST = 2;
	public static final int SOUTHEAST = 3;
	public static final int SOUTH = 4;
	public static final int SOUTHWEST = 5;
	public static final int WEST = 6;
	public static final int NORTHWEST = 7;

	/**
	 * state
	 */
	public static final int NOTHING = 0;
	public static final int WALK = 1;
	public static final int RUN = 2;
	public static final int ATTACK = 3;
	public static final int BEENHIT = 4;
	public static final int TIPOVER = 5;
	public static final int WORK = 6;

	/**
	 * default constructor
	 */
	public GameObject() {

	}

	/**
	 * new object with user and id
	 * 
	 * @param playerId
	 * @param id
	 */
	public GameObject(int playerId, int id) {
		// Only the ID and owner are set. Health, attack and the movement flags keep their default
		// values of 0 or false until set.
		this.ID = id;
		this.playerId = playerId;
	}

	/**
	 * To whom does this object belong
	 * 
	 * @return user reference
	 */
	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	/**
	 * Is this Object a moveable object on Land.
	 * 
	 * @param moveableLand
	 */
	public void setMoveableLand(boolean moveableLand) {
		this.moveableLand = moveableLand;
	}

	public boolean isMoveableLand() {
		return moveableLand;
	}

	/**
	 * Is this Object a moveable object in the water
	 * 
	 * @param moveableWater
	 */
	public void setMoveableWater(boolean moveableWater) {
		this.moveableWater = moveableWater;
	}

	public boolean isMoveableWater() {
		return moveableWater;
	}

	/**
	 * Set healthpoints of current object
	 * 
	 * @param healthPoints
	 */
	public void setHealthPoints(int healthPoints) {
		this.healthPoints = healthPoints;
	}

	public int getHealthPoints() {
		return healthPoints;
	}

	/**
	 * Set attackpoints of current object
	 * 
	 * @param attackPoints
	 */
	public void setAttackPoints(int attackPoints) {
		this.attackPoints = attackPoints;
	}

	public int getAttackPoints() {
		return attackPoints;
	}

	public int getTier() {
		return tier;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getID() {
		return ID;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public Point getPoint() {
		return point;
	}

	public Point getFrom() {
		return from;
	}

	public void setFrom(Point from) {
		this.from = from;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	public BufferedImage getShownImage() {
		return shownImage;
	}

	public void setShownImage(BufferedImage shownImage) {
		this.shownImage = shownImage;
	}

	public int getShownNr() {
		return shownNr;
	}

	public void setShownNr(int shownNr) {
		this.shownNr = shownNr;
	}

	public long getShownSince() {
		return shownSince;
	}

	public void setShownSince(long shownSince) {
		this.shownSince = shownSince;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBuildingPerc(int buildingPerc) {
		this.buildingPerc = buildingPerc;
	}

	public int getBuildingPerc() {
		return buildingPerc;
	}

	public void setWorkingForKi(boolean workingForKi) {
		this.workingForKi = workingForKi;
	}

	public boolean isWorkingForKi() {
		return workingForKi;
	}

	public void setMyGroup(GroupWalkMessage myGroup) {
		this.myGroup = myGroup;
	}

	public GroupWalkMessage getMyGroup() {
		return myGroup;
	}

	public void setFighting(boolean isFighting) {
		this.isFighting = isFighting;
	}

	public boolean isFighting() {
		return isFighting;
	}

	public void setDefense(boolean defense) {
		this.defense = defense;
	}

	public boolean isDefense() {
		return defense;
	}
}
