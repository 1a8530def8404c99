/*
 * Drives the computer player's military side as a two-state machine: getToDo runs defence while
 * status is 1 and attack while it is 2, and each mode switches to the other only when it finds no
 * target. Defence sends idle fighters from fightUnits, one per call, to points near the object on
 * the KI's starting point or an own rune, counting them in numberDefend until six guard it. Attack
 * gathers two to four idle fighters in forAttack, then posts one group fight message at a foreign
 * market or rune. When no idle fighter exists, either mode orders one unit from a free barracks,
 * paid from the KI's resources.
 */
package pp2010.gruppe19.server.ki;

import java.awt.Point;
import java.util.HashMap;
import java.util.Vector;

import pp2010.gruppe19.server.comm.ServerSender;
import pp2010.gruppe19.server.comm.Wrapper;
import pp2010.gruppe19.shared.messages.GroupFightMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.messages.WalkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.misc.Player;

public class WarLogic {

	private KiLogic myKi;
	/**
	 * 1 runs defence and 2 runs attack; any other value makes getToDo do nothing.
	 */
	private int status;
	private int lastStatus;
	private int econCounter;
	/**
	 * Id of the object being defended, or -1 when a new defence target must be chosen.
	 */
	private int defend;
	/**
	 * Id of the attack target, or -1 when none is chosen; reset after each attack is sent.
	 */
	private int attack;
	/**
	 * Number of fighters to gather before attacking, drawn anew for each target.
	 */
	private int attackAmount;
	/**
	 * Fighters reserved for the pending attack, in the order they were picked.
	 */
	private Vector<Integer> forAttack = new Vector<Integer>();
	boolean waitforUnits;
	/**
	 * turnCounter counts units sent to defend since the last hand-over; when it equals maxTurn the
	 * economy gets its turn.
	 */
	private int turnCounter;
	private int maxTurn;
	private boolean pause;
	/**
	 * Set once a unit is ordered and cleared when an idle fighter is taken, so at most one unit is
	 * ordered while waiting.
	 */
	private boolean created;
	/**
	 * Maps a defending unit id to the id of the object it was sent to.
	 */
	private HashMap<Integer, Integer> task;
	/**
	 * Maps a defended object id to how many units were sent to it; entries are removed rather than
	 * kept at zero.
	 */
	private HashMap<Integer, Integer> numberDefend;
	private Vector<Integer> createdUnits;
	/**
	 * Ids of fighters this class may pick from; getInactive returns the first one not working for
	 * the KI.
	 */
	private Vector<Integer> fightUnits;

	/**
	 * Starts in defence mode with no targets, so the first getToDo chooses a defence target.
	 */
	public WarLogic(KiLogic ki) {
		this.myKi = ki;
		this.status = 1;
		this.setLastStatus(1);
		this.defend = -1;
		this.attack = -1;
		this.setLastStatus(1);
		this.pause = true;
		this.turnCounter = 0;
		this.maxTurn = 3;
		this.task = new HashMap<Integer, Integer>();
		this.numberDefend = new HashMap<Integer, Integer>();
		this.createdUnits = new Vector<Integer>();
		this.fightUnits = new Vector<Integer>();
	}

	public void getToDo() {
		switch (status) {
		case 1:
			defend();
			break;

		case 2:
			attack();
			break;

		default:
			break;

		}
	}

	/**
	 * A target is either chosen or served in one call, never both; if none can be chosen, the next
	 * getToDo attacks instead.
	 */
	public void defend() {
		if (defend == -1) {
			setNewDefendTarget();
			if (defend == -1) {
				this.setStatus(2);
			}
		} else {
			defendId();
		}
	}

	public void setNewDefendTarget() {
		// The object on the KI's starting point is checked first, so it has priority over runes.
		// A destroyed market leaves the field empty; then only the runes are checked.
		GameObject start = this
				.getMyKi()
				.getServerGame()
				.getMap()
				.getFields()[this.getMyKi().getStartinPoint().x][this
				.getMyKi().getStartinPoint().y].getObjct();
		if (start != null && !checkSafe(start.getID())) {
			defend = start.getID();
		}
		// Runes are only tried when the starting point gave no target; the first own rune that is
		// not safe wins.
		if (defend == -1) {
			for (Integer i : this.getMyKi().getServerGame().getRunes()) {
				if (this.getMyKi().getServerGame().getUnit(i).getPlayerId() == this
						.getMyKi().getGameId()) {
					if (!checkSafe(i)) {
						defend = i;
						break;
					}
				}
			}
		}

	}

	public void defendId() {
		// The created flag is only cleared when an idle fighter is picked up (here or for an
		// attack), so no further unit is queued before that.
		int id = getInactive();
		if (id != -1) {
			created = false;
			// The walk goal comes from getRandomPoint with the target's position and the value 8,
			// not the target field itself.
			Point targetLocation = this.getMyKi().getRandomPoint(
					this.getMyKi().getServerGame().getUnit(defend).getPoint(),
					8);
			WalkMessage walkMsg = new WalkMessage(id, targetLocation);
			// Marking the unit as working keeps getInactive from returning it again.
			this.getMyKi().getServerGame().getUnit(id).setWorkingForKi(true);
			this.getTask().put(id, defend);
			this.increaseDefend(defend);
			this.getMyKi().getServerGame()
					.useWalkWrapper(new Wrapper(walkMsg, new ServerSender(this.getMyKi().getCommId())),
							System.currentTimeMillis());
			// Example: with maxTurn 3, counters 0, 1 and 2 are incremented; the fourth unit sent
			// finds 3, resets it to 0, draws a new maxTurn of 1, 2 or 3 and clears the economy's
			// pause.
			if (this.turnCounter == this.maxTurn) {
				this.turnCounter = 0;
				this.maxTurn = (int) (1 + Math.random() * (3));
				pause = true;
				this.getMyKi().getEconomy().setPause(false);
			} else {
				this.turnCounter++;
			}
			// The sixth defender pushes the count above 5, matching checkSafe's limit of six, so
			// the next call looks for a new target.
			if (this.getNumberOfDefenders(defend) > 5) {
				defend = -1;
			}
		} else {
			if (!this.isCreated()) {
				// Defence only ever orders knights.
				int building = this.getMyKi().getFirstInactive(Constants.BARRACKS);
				if (building != -1) {
					if (this.buildUnit(Constants.KNIGHT, building)) {
						created = true;
					}
				}
			}
		}
	}

	public void attack() {
		if (attack == -1) {
			// (int)(2 + random * 3) yields 2, 3 or 4.
			this.attackAmount = (int) (2 + Math.random() * 3);
			System.out.println("attack amount: " + this.attackAmount);
			setNewAttackTarget();
			System.out.println("new attack target: " + attack);
			this.waitforUnits = true;
			// No foreign target was found, so the next call defends instead.
			if (attack == -1) {
				this.setStatus(1);
			}
		} else {
			attackId();
		}
	}

	public void attackId() {
		// Each call adds at most one fighter; the attack fires on the first call after the list is
		// full.
		if (this.forAttack.size() < this.attackAmount) {
			int id = getInactive();
			if (id != -1) {
				created = false;
				this.getMyKi().getServerGame().getUnit(id).setWorkingForKi(true);
				this.forAttack.add(id);
				System.out.println("for attack  geaddet: " + id);
			} else {
				if (!this.isCreated()) {
					int building = this.getMyKi().getFirstInactive(Constants.BARRACKS);
					if (building != -1) {
						// (int)(11 + random * 2) yields unit type 11 or 12.
						int randomTyp = (int) (11 + Math.random() * (2));
						if (this.buildUnit(randomTyp, building)) {
							created = true;
						}
					}
				}
			}
		} else {
			attackNow();
		}

	}

	public void attackNow() {
		GroupFightMessage fiMsg = new GroupFightMessage(
				(Vector<Integer>) this.forAttack.clone(), this.attack);
		// The message goes into the server's receive queue, so it is handled like one arriving
		// with the KI's comm id.
		this.getMyKi().getServerGame()
				.getNetwork()
				.getReceiveQueue()
				.add(new Wrapper(fiMsg,
						new ServerSender(this.myKi.getCommId())));
		this.forAttack.clear();
		// Clearing the target makes the next attack() draw a new target and amount; status stays
		// 2.
		this.attack = -1;
		this.pause = true;
		this.getMyKi().getEconomy().setPause(false);

	}

	/**
	 * About 30% of calls go to setAttackMarket, the rest to setAttackRune.
	 */
	public void setNewAttackTarget() {
		double random = Math.random();
		if (random < 0.3) {
			setAttackMarket();
		} else {
			setAttackRune();
		}
	}

	public void setAttackMarket() {
		int market = -1;
		double random = Math.random();
		// Another 30% draw here picks a random opponent's starting-point object, so overall about
		// 9% of targets come this way and about 21% are the least guarded market.
		if (!(random > 0.3)) {
			Vector<Player> otherPlayer = new Vector<Player>();
			for (Player p : this.myKi.getServerGame().getPlayer()) {
				if (p.getGameId() != this.myKi.getGameId()) {
					otherPlayer.add(p);
				}
			}
			int player = (int) (Math.random() * otherPlayer.size());
			Player pl = otherPlayer.isEmpty() ? this.myKi.getServerGame().getPlayer()
					.elementAt(player) : otherPlayer.elementAt(player);
			if (this.myKi.getServerGame().getMap().getFields()[pl
					.getStartinPoint().x][pl.getStartinPoint().y].getObjct() != null) {
				market = this
						.myKi
						.getServerGame()
						.getMap()
						.getFields()[pl
						.getStartinPoint().x][pl.getStartinPoint().y]
						.getObjct().getID();
			} else {
				// An empty starting field falls back to the least guarded market.
				market = lowMarketPlace();
			}
		} else {
			market = lowMarketPlace();
		}
		attack = market;
	}

	/**
	 * Returns the opponent starting-point object with the lowest getDefendAmount; ties keep the
	 * earlier player, and 0 is returned when no opponent has such an object.
	 */
	public int lowMarketPlace() {
		int market = 0;
		int min = Integer.MAX_VALUE;
		int amount = 0;
		for (Player p : this.myKi.getServerGame().getPlayer()) {
			// As in setAttackMarket, a market that is gone (left or destroyed) is no target.
			if (p.getGameId() != this.myKi.getGameId() && this.myKi.getServerGame().getMap()
					.getFields()[p.getStartinPoint().x][p.getStartinPoint().y].getObjct() != null) {
				int id = this
						.myKi
						.getServerGame()
						.getMap()
						.getFields()[p.getStartinPoint().x][p
						.getStartinPoint().y].getObjct().getID();
				amount = getDefendAmount(id);
				if (amount < min) {
					min = amount;
					market = id;
				}
			}
		}
		return market;
	}

	/**
	 * Picks the foreign rune with the lowest getDefendAmount, keeping the first on ties; attack
	 * becomes -1 when every rune is the KI's own.
	 */
	public void setAttackRune() {
		int rune = -1;
		int min = Integer.MAX_VALUE;
		int amount = 0;
		for (Integer i : this.myKi.getServerGame().getRunes()) {
			if (this.myKi.getServerGame().getUnit(i).getPlayerId() != this.myKi
					.getGameId()) {
				amount = getDefendAmount(i);
				if (amount < min) {
					min = amount;
					rune = i;
				}
			}
		}
		attack = rune;
	}

	/**
	 * Counts foreign objects of a unit type above 10 within 15 fields around
	 * the given object.
	 */
	public int getDefendAmount(int id) {
		int amount = 0;
		Point buildingPoint = this.myKi.getServerGame().getUnit(id).getPoint();
		int x1 = Math.max(0, buildingPoint.x - 15);
		int y1 = Math.max(0, buildingPoint.y - 15);
		int x2 = Math.min(this.myKi.getServerGame().getMap().getFields().length,
				buildingPoint.x + 15);
		int y2 = Math.min(this.myKi.getServerGame().getMap().getFields().length,
				buildingPoint.y + 15);
		// The window spans x1 to x2-1: at x 20 it covers 5 to 34, and at x 3 it covers 0 to 17.
		// The map's first dimension bounds both axes.
		for (int k = 0; k <= x2 - x1 - 1; k++) {
			for (int m = 0; m <= y2 - y1 - 1; m++) {
				if (this.myKi.getServerGame().getMap().getFields()[x1 + k][y1
						+ m].getObjct() != null) {
					if (this.myKi.getServerGame().getMap().getFields()[x1 + k][y1
							+ m].getObjct().getPlayerId() != this.myKi
							.getGameId()) {
						if (this.myKi.getUnitTyp(this.myKi.getServerGame()
								.getMap().getFields()[x1 + k][y1 + m]
								.getObjct().getID()) > 10) {
							amount++;
						}
					}
				}
			}
		}
		return amount;
	}

	public int getNumberOfDefenders(int id) {
		if (this.getNumberDefend().containsKey(id)) {
			return this.getNumberDefend().get(id);
		}
		return 0;
	}

	public void increaseDefend(int id) {
		if (this.getNumberDefend().containsKey(id)) {
			this.getNumberDefend().put(id,
					this.getNumberDefend().get(id) + 1);
		}
		else{
			this.getNumberDefend().put(id, 1);
		}
	}

	/**
	 * Dropping from 1 removes the entry, so checkSafe and getNumberOfDefenders see the object as
	 * undefended; unknown ids are ignored.
	 */
	public void decreaseDefend(int id) {
		if (this.getNumberDefend().containsKey(id)) {
			if (this.getNumberDefend().get(id) > 1) {
				this.getNumberDefend().put(id,
						this.getNumberDefend().get(id) - 1);
			} else {
				this.getNumberDefend().remove(id);
			}

		} 
	}

	/**
	 * All five resource kinds are checked against COST[typ] before any is deducted, so a failed
	 * check spends nothing.
	 */
	public boolean buildUnit(int typ, int buildingId) {
		boolean res = true;

		for (int i = 0; i < 5; i++) {
			if (this.getMyKi().getResources()[i] < Constants.COST[typ][i]) {
				res = false;
			}
		}
		if (res) {

			for (int i = 0; i < 5; i++) {
				this.getMyKi().getResources()[i] = this.getMyKi().getResources()[i]
						- Constants.COST[typ][i];
			}
			// Only a barracks with no queued units gets a TrainingMessage to start training;
			// otherwise the new unit just joins its queue.
			if (this.getMyKi().getTrainedUnits().get(buildingId) == null
					|| this.getMyKi().getTrainedUnits().get(buildingId)
							.isEmpty()) {
				GameObject obj = this.getMyKi().createUnit(typ);
				this.getMyKi().addUnitToTrained(obj, buildingId);
				TrainingMessage trMsg = new TrainingMessage(buildingId, typ);

				this.getMyKi().getServerGame().getNetwork()
						.getReceiveQueue()
						.add(new Wrapper(trMsg, new ServerSender(this.getMyKi().getCommId())));

			} else {
				GameObject obj = this.getMyKi().createUnit(typ);
				this.getMyKi().addUnitToTrained(obj, buildingId);
			}
			return true;
		} else {
			return false;
		}

	}

	/**
	 * An object counts as safe only with six or more recorded defenders; ids with no entry are
	 * unsafe.
	 */
	public boolean checkSafe(int id) {
		boolean safe = true;
		if (this.getNumberDefend().containsKey(id)) {
			System.out.println("anzahl: " + this.getNumberDefend().get(id));
			if (this.getNumberDefend().get(id) < 6) {
				safe = false;
			}
		} else {
			safe = false;
		}
		System.out.println("safe: " + id + ": " + safe);
		return safe;
	}

	/**
	 * Returns the first fighter in fightUnits not working for the KI, or -1 when all are busy or
	 * the list is empty.
	 */
	public int getInactive() {
		int id = -1;

		for (Integer i : fightUnits) {
			if (!this.getMyKi().getServerGame().getUnit(i).isWorkingForKi()) {
				id = i;
				break;
			}
		}

		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMyKi(KiLogic myKi) {
		this.myKi = myKi;
	}

	public KiLogic getMyKi() {
		return myKi;
	}

	public void setEconCounter(int econCounter) {
		this.econCounter = econCounter;
	}

	public int getEconCounter() {
		return econCounter;
	}

	public void setTurnCounter(int turnCounter) {
		this.turnCounter = turnCounter;
	}

	public int getTurnCounter() {
		return turnCounter;
	}

	public void setMaxTurn(int maxTurn) {
		this.maxTurn = maxTurn;
	}

	public int getMaxTurn() {
		return maxTurn;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public boolean isPause() {
		return pause;
	}

	public void setCreated(boolean created) {
		this.created = created;
	}

	public boolean isCreated() {
		return created;
	}

	public void setTask(HashMap<Integer, Integer> task) {
		this.task = task;
	}

	public HashMap<Integer, Integer> getTask() {
		return task;
	}

	public void setCreatedUnits(Vector<Integer> createdUnits) {
		this.createdUnits = createdUnits;
	}

	public Vector<Integer> getCreatedUnits() {
		return createdUnits;
	}

	public void setDefend(int defend) {
		this.defend = defend;
	}

	public int getDefend() {
		return defend;
	}

	public void setLastStatus(int lastStatus) {
		this.lastStatus = lastStatus;
	}

	public int getLastStatus() {
		return lastStatus;
	}

	public void setNumberDefend(HashMap<Integer, Integer> numberDefend) {
		this.numberDefend = numberDefend;
	}

	public HashMap<Integer, Integer> getNumberDefend() {
		return numberDefend;
	}

	public void setFightUnits(Vector<Integer> fightUnits) {
		this.fightUnits = fightUnits;
	}

	public Vector<Integer> getFightUnits() {
		return fightUnits;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getAttack() {
		return attack;
	}

	public int getAttackAmount() {
		return attackAmount;
	}

	public void setAttackAmount(int attackAmount) {
		this.attackAmount = attackAmount;
	}

	public void setForAttack(Vector<Integer> forAttack) {
		this.forAttack = forAttack;
	}

	public Vector<Integer> getForAttack() {
		return forAttack;
	}

	public boolean isWaitforUnits() {
		return waitforUnits;
	}

	public void setWaitforUnits(boolean waitforUnits) {
		this.waitforUnits = waitforUnits;
	}

}
