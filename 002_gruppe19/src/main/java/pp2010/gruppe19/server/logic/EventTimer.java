/*
 * Runs the server's timed game events. Due events wait in a priority queue, and run() checks it
 * every 10 ms, handling each event whose time has passed while holding the ServerGame lock.
 * handleEvent picks a handler by message class; most handlers either put the same event back with
 * a later time for the next step of walking, mining, building, training, fighting or the
 * countdown, or drop it from eventHash. eventHash keeps each unit's events, including ones that
 * are not in the queue; when a walk ends, runParked restarts those, which is how mining,
 * delivering and building resume once a unit arrives. Changes go into the game's message box,
 * which the recurring UpdateMessage event sends to all clients in one batch.
 */
package pp2010.gruppe19.server.logic;

import java.awt.Point;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.Vector;

import pp2010.gruppe19.server.comm.ServerSender;
import pp2010.gruppe19.server.comm.Wrapper;
import pp2010.gruppe19.shared.messages.BringHomeMessage;
import pp2010.gruppe19.shared.messages.BuildingProcessMessage;
import pp2010.gruppe19.shared.messages.ChangeDaytimeMessage;
import pp2010.gruppe19.shared.messages.CollectMessage;
import pp2010.gruppe19.shared.messages.CountdownMessage;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.DirectionMessage;
import pp2010.gruppe19.shared.messages.ExtraBuildMessage;
import pp2010.gruppe19.shared.messages.FightMessage;
import pp2010.gruppe19.shared.messages.GoldMessage;
import pp2010.gruppe19.shared.messages.GroupWalkMessage;
import pp2010.gruppe19.shared.messages.IncreaseResourceMessage;
import pp2010.gruppe19.shared.messages.Message;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.SetWorkMessage;
import pp2010.gruppe19.shared.messages.StatsMessage;
import pp2010.gruppe19.shared.messages.StatusMessage;
import pp2010.gruppe19.shared.messages.TowerAttackMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.messages.UpdateMessage;
import pp2010.gruppe19.shared.messages.UpgradeUnitMessage;
import pp2010.gruppe19.shared.messages.UpperStatusMessage;
import pp2010.gruppe19.shared.messages.WalkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.DatabaseEntry;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.misc.Player;
import pp2010.gruppe19.shared.units.Workman;

/**
 * Ereignissteuerung des Servers. Arbeitet die Spielereignisse (GameEvents) in zeitlicher
 * Reihenfolge ab: Laufen, Abbauen, Bauen, Ausbilden, Kaempfen, Countdown und das Verschicken
 * der gesammelten Nachrichten.
 */
public class EventTimer implements Runnable {

	/**
	 * run() locks this object while handling events, so game changes from other code that locks it
	 * do not interleave with a pass.
	 */
	private ServerGame game;
	/**
	 * Checked once per loop in run(); setStopped ends the loop after the current pass and sleep.
	 */
	private boolean stopped = false;
	/**
	 * Set to false only by endGame.
	 */
	private boolean inGame = true;
	// alle anstehenden Ereignisse, nach Zeit geordnet
	private PriorityQueue<GameEvent> eventQueue;
	// Ereignisse je Einheit (bzw. -Spiel-ID-1 fuer den Countdown eines Spielers), auch wartende
	private HashMap<Integer, Vector<GameEvent>> eventHash;
	// Abbaufeld je Arbeiter
	private HashMap<Integer, Point> targetSource;
	// Bauplatz (Verbindungspunkt) je Arbeiter
	private HashMap<Integer, Point> targetBuild;
	private HashMap<Integer, Point> oldBuildPoint;
	private HashMap<Integer, Point> oldTargetSource;
	/**
	 * Where a unit last chased its target: fightEvent sets it when it sends the unit walking and
	 * removes it once the unit is in range.
	 */
	private HashMap<Integer, Point> oldAttackPoint;
	// Arbeiter -> Gebaeude, an dem er baut
	private HashMap<Integer, Integer> buildWorkers;

	@SuppressWarnings("unchecked")
	public EventTimer(ServerGame game) {
		this.game = game;
		// run() stops at the head as soon as it is not yet due, so the comparator must put the
		// earliest time first.
		eventQueue = new PriorityQueue<GameEvent>(11, new GameEventComparator());
		eventHash = new HashMap<Integer, Vector<GameEvent>>();
		targetSource = new HashMap<Integer, Point>();
		targetBuild = new HashMap<Integer, Point>();
		oldBuildPoint = new HashMap<Integer, Point>();
		oldTargetSource = new HashMap<Integer, Point>();
		oldAttackPoint = new HashMap<Integer, Point>();
		buildWorkers = new HashMap<Integer, Integer>();
	}

	/**
	 * Arbeitet alle faelligen Ereignisse ab, dann wird kurz gewartet
	 */
	@Override
	public void run() {
		while (!stopped) {
			// The lock is held only while draining due events; the 10 ms sleep happens outside it,
			// so other threads get the game between passes.
			synchronized (game) {
				GameEvent e = eventQueue.peek();
				// Events added during handling with the current time, as runParked does, are
				// already due and are handled in the same pass.
				while (e != null && e.getTime() <= System.currentTimeMillis()) {
					// Removed before handling, so a handler can put the same object back into the
					// queue without that entry being removed afterwards.
					eventQueue.poll();
					try {
						handleEvent(e);
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
					e = eventQueue.peek();
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Verteilt ein faelliges Ereignis nach seiner Nachricht
	 */
	public void handleEvent(GameEvent e) {
		Message m = e.getMsg();
		if (m instanceof UpdateMessage) {
			// The box is swapped before sending, so messages added later go into the fresh box; an
			// empty box is not sent at all.
			CollectMessage box = game.getMessageBox();
			game.setMessageBox(new CollectMessage());
			requeue(e, Constants.UPDATETIME);
			if (!box.getMessages().isEmpty()) {
				game.sendMessageToAllServer(box);
			}
		} else if (m instanceof ChangeDaytimeMessage) {
			game.changeDayTime();
			game.addMessageToBox(new ChangeDaytimeMessage());
			requeue(e, Constants.DAYCHANGE);
		} else if (m instanceof GoldMessage) {
			goldEvent(e);
		} else if (m instanceof WalkMessage) {
			walkEvent(e, (WalkMessage) m);
		} else if (m instanceof GroupWalkMessage) {
			groupEvent(e, (GroupWalkMessage) m);
		} else if (m instanceof IncreaseResourceMessage) {
			miningEvent(e, (IncreaseResourceMessage) m);
		} else if (m instanceof BringHomeMessage) {
			bringHomeEvent(e, (BringHomeMessage) m);
		} else if (m instanceof CreateMessage) {
			buildEvent(e, (CreateMessage) m);
		} else if (m instanceof FightMessage) {
			fightEvent(e, (FightMessage) m);
		} else if (m instanceof TowerAttackMessage) {
			towerEvent(e, (TowerAttackMessage) m);
		} else if (m instanceof TrainingMessage) {
			trainingEvent(e, (TrainingMessage) m);
		} else if (m instanceof UpperStatusMessage) {
			upperStatusEvent(e, (UpperStatusMessage) m);
		} else if (m instanceof UpgradeUnitMessage) {
			UpgradeUnitMessage u = (UpgradeUnitMessage) m;
			// Raises the tech tree level of the player found by the receiver's comm ID; this event
			// happens once and is neither queued again nor removed from eventHash.
			game.getPlayerByCommId(e.getReceiverId()).getTechTree()[u.getTyp()]++;
			game.sendMessageToIdServer(new UpgradeUnitMessage(u.getTyp()), e.getReceiverId());
		} else if (m instanceof CountdownMessage) {
			countdownEvent(e, (CountdownMessage) m);
		}
	}

	/**
	 * Gold fuer alle Spieler; die Clients rechnen es selbst aus, die KI bekommt es hier
	 */
	private void goldEvent(GameEvent e) {
		// Clients get only the GoldMessage. Each CPU player not in delClients gets (9 + runes)
		// gold per own object of type 10 or more; e.g. 2 runes and 4 units give 44 gold.
		game.addMessageToBox(new GoldMessage());
		for (Player p : game.getPlayer()) {
			if (p.isCpuControlled() && !game.getDelClients().contains(p)) {
				int units = 0;
				for (GameObject obj : game.getUnitsHash().values()) {
					if (obj.getPlayerId() == p.getGameId() && game.getUnitTyp(obj.getID()) >= 10) {
						units++;
					}
				}
				game.changeResource((9 + p.getRunen()) * units, Constants.GOLD, p);
			}
		}
		// Repeats every 60 seconds.
		requeue(e, 60000);
	}

	/**
	 * Ein Schritt auf dem Weg, den AStar in der wayHash abgelegt hat. Ist der naechste Schritt
	 * blockiert, wird der Weg einmal neu gesucht; bleibt er blockiert, bleibt die Einheit stehen.
	 */
	private void walkEvent(GameEvent e, WalkMessage m) {
		int id = m.getID();
		GameObject unit = game.getUnit(id);
		if (unit == null || unit.getPoint() == null) {
			removeFromHash(e, id);
			return;
		}
		// A counter of 0 hands the walk back to useWalkWrapper with the current time instead of
		// following a stored way.
		if (m.getCounter() == 0) {
			// Befehl einer Gruppeneinheit, die die Gruppe verlassen hat
			removeFromHash(e, id);
			game.useWalkWrapper(new Wrapper(m, new ServerSender(e.getReceiverId())), System.currentTimeMillis());
			return;
		}
		int[][] way = game.getWayHash().get(id);
		int c = m.getCounter();
		// way[0] holds x and way[1] holds y, and counter c is the index of the next step. The unit
		// must still stand on step c-1; if it stands elsewhere, the way is gone, or c has passed
		// its end, the walk counts as finished.
		if (way == null || c >= way[0].length || !unit.getPoint().equals(new Point(way[0][c - 1], way[1][c - 1]))) {
			arrive(e, id);
			return;
		}
		Point next = new Point(way[0][c], way[1][c]);
		// The same event comes back after the step's duration, so the next step starts when this
		// one is over.
		if (step(id, next, speed(id, next))) {
			m.setCounter(c + 1);
			// Clearing go after a successful step allows one new path search at the next blocked
			// step.
			m.setGo(false);
			requeue(e, speed(id, next));
		} else if (!m.isGo()) {
			game.AStar(id, new Point(way[0][way[0].length - 1], way[1][way[0].length - 1]));
			m.setCounter(1);
			m.setGo(true);
			requeue(e, Constants.TIMETONEXTSTEP);
		} else {
			arrive(e, id);
		}
	}

	/**
	 * Ziel erreicht: was fuer die Einheit wartet (Kampf, Bauen, Abbauen, Abliefern), wird
	 * gestartet, sonst steht sie still
	 */
	private void arrive(GameEvent e, int id) {
		removeFromHash(e, id);
		// A unit with nothing waiting becomes idle and the clients get a StatusMessage.
		if (!runParked(id)) {
			setState(id, GameObject.NOTHING);
		}
	}

	/**
	 * Startet die wartenden Ereignisse einer Einheit
	 *
	 * @return ob etwas gewartet hat
	 */
	private boolean runParked(int id) {
		boolean parked = false;
		if (eventHash.get(id) == null) {
			return false;
		}
		// Goes through a copy, because removeFromHash changes the unit's vector during the loop.
		for (GameEvent p : new Vector<GameEvent>(eventHash.get(id))) {
			// Events already in the queue are running, not waiting, and are skipped; a vanished
			// unit skips everything and leaves parked false.
			if (eventQueue.contains(p) || game.getUnit(id) == null) {
				continue;
			}
			parked = true;
			if (p.getMsg() instanceof MiningMessage) {
				removeFromHash(p, id);
				game.useMiningWrapper((MiningMessage) p.getMsg(), p.getReceiverId());
			} else if (p.getMsg() instanceof ExtraBuildMessage) {
				removeFromHash(p, id);
				ExtraBuildMessage eMsg = (ExtraBuildMessage) p.getMsg();
				if (game.getUnit(eMsg.getId()) != null) {
					// If the building still exists, the worker is given a new build order for that
					// building at its current position; a vanished building just drops the waiting
					// entry.
					game.addMessageToBox(new SetWorkMessage(id, 0));
					game.buildBuilding(new CreateMessage(id, game.getUnitTyp(eMsg.getId()), game.getUnit(id).getPlayerId(),
							game.getUnit(eMsg.getId()).getPoint()), eMsg.getId());
				}
			} else {
				// Any other waiting event becomes due now, stays in eventHash and runs in the
				// current pass of run().
				p.setTime(System.currentTimeMillis());
				addGameEvent(p);
			}
		}
		return parked;
	}

	/**
	 * Legt fuer eine Gruppe den Anfuehrer (naechste Einheit zum Ziel) und die Reihen fest. Die
	 * Position einer Einheit in der Formation steht in task.
	 */
	public void initFormation(GroupWalkMessage g) {
		// Insertion sort by distance to the target. Units without a position are left out, and the
		// <= puts a unit after others at the same distance, so equal distances keep their input
		// order.
		Vector<Integer> sorted = new Vector<Integer>();
		for (Integer id : g.getIds()) {
			if (game.getUnit(id) != null && game.getUnit(id).getPoint() != null) {
				int k = 0;
				while (k < sorted.size() && game.getUnit(sorted.get(k)).getPoint().distance(g.getTarget())
						<= game.getUnit(id).getPoint().distance(g.getTarget())) {
					k++;
				}
				sorted.add(k, id);
			}
		}
		if (sorted.isEmpty()) {
			return;
		}
		// Rows are ceil(sqrt(n)) units wide; e.g. 5 units give width 3, indices 0 and 3 become
		// line leaders, and the nearest unit leads the whole group.
		int width = (int) Math.ceil(Math.sqrt(sorted.size()));
		g.setLeaderId(sorted.firstElement());
		g.setLeaders(new Vector<Integer>());
		g.setMyLineLeader(new HashMap<Integer, Integer>());
		g.setTask(new HashMap<Integer, Integer>());
		for (int k = 0; k < sorted.size(); k++) {
			if (k % width == 0) {
				g.getLeaders().add(sorted.get(k));
			}
			// Each unit points to the leader of its row, and task keeps its index k, from which
			// place() works out the field.
			g.getMyLineLeader().put(sorted.get(k), g.getLeaders().lastElement());
			g.getTask().put(sorted.get(k), k);
		}
	}

	/**
	 * Ein Schritt der Gruppe: jede Einheit geht einen Schritt auf ihren Platz in der Formation zu.
	 * Sind alle angekommen (oder kommt keine mehr voran), loest sich die Gruppe auf.
	 */
	private void groupEvent(GameEvent e, GroupWalkMessage g) {
		// Units that have left leave the group, lose its link, and their waiting events restart.
		for (Integer id : new Vector<Integer>(g.getRemoved())) {
			g.getIds().remove(id);
			removeFromHash(e, id);
			if (game.getUnit(id) != null && game.getUnit(id).getMyGroup() == g) {
				game.getUnit(id).setMyGroup(null);
			}
			runParked(id);
		}
		g.getRemoved().clear();
		// If the leader is missing or has left, the formation is built again from the units that
		// remain.
		if (g.getLeaders().isEmpty() || !g.getTask().containsKey(g.getLeaderId()) || !g.getIds().contains(g.getLeaderId())) {
			initFormation(g);
		}
		long speed = 0;
		HashMap<Integer, Point> steps = new HashMap<Integer, Point>();
		for (Integer id : g.getIds()) {
			GameObject unit = game.getUnit(id);
			if (unit == null || unit.getPoint() == null || !g.getTask().containsKey(id)) {
				continue;
			}
			Point place = place(g, id);
			Point next = nextStep(id, place);
			if (next == null) {
				// Without a stored way that ends at the unit's place, AStar is asked once for a
				// way there before trying again.
				game.AStar(id, place);
				next = nextStep(id, place);
			}
			if (next != null) {
				steps.put(id, next);
				// All units move at the time of the slowest step this round, so the formation
				// stays together.
				speed = Math.max(speed, speed(id, next));
			}
		}
		boolean moved = false;
		for (Integer id : steps.keySet()) {
			if (step(id, steps.get(id), speed)) {
				moved = true;
			} else {
				// A failed step drops the stored way, so the next round searches anew for that
				// unit.
				game.getWayHash().remove(id);
			}
		}
		g.setWait(moved ? 0 : g.getWait() + 1);
		// The group ends when no unit has a step left or after 3 rounds in a row in which none
		// moved.
		if (steps.isEmpty() || g.getWait() >= 3) {
			finishGroup(e, g);
		} else {
			g.setCounter(g.getCounter() + 1);
			g.setSpeed(speed);
			requeue(e, speed);
		}
	}

	/**
	 * Platz einer Einheit in der Formation um das Ziel
	 */
	private Point place(GroupWalkMessage g, int id) {
		int n = g.getTask().size();
		int width = (int) Math.ceil(Math.sqrt(n));
		int rows = (n + width - 1) / width;
		int k = g.getTask().get(id);
		int length = game.getMap().getFields().length;
		// Column k % width and row k / width, centred on the target and kept inside the map; e.g.
		// n=5, width 3, rows 2: k=0 goes to (tx-1, ty-1) and k=4 to (tx, ty).
		int x = Math.min(Math.max(g.getTarget().x + k % width - width / 2, 0), length - 1);
		int y = Math.min(Math.max(g.getTarget().y + k / width - rows / 2, 0), length - 1);
		return new Point(x, y);
	}

	/**
	 * Naechster Schritt auf dem gespeicherten Weg zum Platz, null wenn es keinen (passenden) gibt
	 */
	private Point nextStep(int id, Point place) {
		int[][] way = game.getWayHash().get(id);
		// The stored way must end at most 1.5 fields from the place, which takes in the diagonal
		// neighbours (about 1.41 away); otherwise it leads to another goal.
		if (way == null || new Point(way[0][way[0].length - 1], way[1][way[0].length - 1]).distance(place) > 1.5) {
			return null;
		}
		// Finds the unit's current field in the way, leaving out the last entry, and returns the
		// field after it.
		for (int i = 0; i < way[0].length - 1; i++) {
			if (way[0][i] == game.getUnit(id).getPoint().x && way[1][i] == game.getUnit(id).getPoint().y) {
				return new Point(way[0][i + 1], way[1][i + 1]);
			}
		}
		return null;
	}

	/**
	 * Gruppe am Ziel: die Einheiten verlassen die Gruppe und greifen gegebenenfalls an
	 */
	private void finishGroup(GameEvent e, GroupWalkMessage g) {
		for (Integer id : g.getIds()) {
			removeFromHash(e, id);
			GameObject unit = game.getUnit(id);
			if (unit == null) {
				continue;
			}
			if (unit.getMyGroup() == g) {
				unit.setMyGroup(null);
			}
			if (g.getFight() != -1 && game.getUnit(g.getFight()) != null) {
				FightMessage fiMsg = new FightMessage(id, g.getFight());
				// A fight target of type 10 or more is a unit; lower types are buildings. A fight
				// value of -1 means the group has no target.
				if (game.getUnitTyp(g.getFight()) >= 10) {
					game.useFightMessage(fiMsg);
				} else {
					game.attackBuilding(fiMsg);
				}
			} else {
				setState(id, GameObject.NOTHING);
			}
		}
	}

	/**
	 * Ein Abbauschritt: eine Einheit Rohstoff vom Feld zum Arbeiter. Ist der Arbeiter voll oder
	 * das Feld leer, bringt er die Ware zum naechsten Lager.
	 */
	private void miningEvent(GameEvent e, IncreaseResourceMessage m) {
		int id = m.getID();
		// Only a Workman with a position can mine; otherwise the event ends, and a unit that still
		// exists goes through arrive.
		if (!(game.getUnit(id) instanceof Workman) || game.getUnit(id).getPoint() == null) {
			if (game.getUnit(id) != null) {
				arrive(e, id);
			}
			return;
		}
		if (!game.isInRange(id, Constants.RANGE[0], m.getWhere())) {
			// der Weg war versperrt: nach einer Pause noch einmal hin, das Abbauen wartet
			walkTo(id, m.getWhere(), e.getReceiverId(), Constants.TIMETONEXTSTEP);
			return;
		}
		Workman worker = (Workman) game.getUnit(id);
		MiningMessage minMsg = new MiningMessage(id, m.getWhere(), m.getTyp());
		if (game.isResourceEmpty(m.getWhere())) {
			// When the field is already empty, the MiningMessage goes out with no amount set, and
			// a worker carrying goods still delivers them.
			game.addMessageToBox(minMsg);
			if (worker.getTransportet() > 0) {
				bringHome(e, worker, m.getTyp());
			} else {
				arrive(e, id);
			}
			return;
		}
		if (worker.getState() != GameObject.WORK) {
			// The direction and WORK state are sent only when work starts, not on every unit
			// mined.
			game.addMessageToBox(new DirectionMessage(id, game.directionAnalyse(m.getWhere(), worker)));
			setState(id, GameObject.WORK);
		}
		game.changeMapResource(-1, m.getWhere());
		worker.setTransportet(worker.getTransportet() + 1);
		minMsg.setAmount(1);
		game.addMessageToBox(minMsg);
		// One unit is taken every TIMEFORONEWOOD ms until the worker carries RESOURCECAPACITY or
		// the field runs out.
		if (worker.getTransportet() >= Constants.RESOURCECAPACITY || game.isResourceEmpty(m.getWhere())) {
			bringHome(e, worker, m.getTyp());
		} else {
			requeue(e, Constants.TIMEFORONEWOOD);
		}
	}

	/**
	 * Schickt einen Arbeiter mit seiner Ware zum naechsten Lager
	 */
	private void bringHome(GameEvent e, Workman worker, int typ) {
		removeFromHash(e, worker.getID());
		// The worker's mining field goes along as the place to go back to after delivering.
		BringHomeMessage bhMsg = new BringHomeMessage(worker.getID(), typ, targetSource.get(worker.getID()));
		GameEvent bhEvent = new GameEvent(System.currentTimeMillis(), bhMsg, e.getReceiverId());
		// The mining event is replaced by a delivery event in eventHash. Near the storage it is
		// queued at once; otherwise it waits while walkTo moves the worker, and runParked queues
		// it on arrival.
		addGameEventToEventHash(bhEvent, worker.getID());
		Point storage = storagePoint(worker.getID(), typ);
		if (storage == null) {
			// With no storage the delivery event is dropped through arrive, so the worker keeps
			// its goods and idles unless something else is waiting.
			arrive(bhEvent, worker.getID());
		} else if (game.isInRange(worker.getID(), 1, storage)) {
			addGameEvent(bhEvent);
		} else {
			walkTo(worker.getID(), storage, e.getReceiverId(), 0);
		}
	}

	/**
	 * Ablieferung am Lager: die Ware geht an den Besitzer, der Arbeiter kehrt zu seinem Abbaufeld
	 * zurueck
	 */
	private void bringHomeEvent(GameEvent e, BringHomeMessage m) {
		int id = m.getId();
		if (!(game.getUnit(id) instanceof Workman)) {
			return;
		}
		Workman worker = (Workman) game.getUnit(id);
		Point storage = storagePoint(id, m.getTyp());
		// If the worker is still not next to the storage, it walks again after a pause and the
		// event stays waiting; with no storage at all, delivery happens where the worker stands.
		if (storage != null && !game.isInRange(id, 1, storage)) {
			// der Weg war versperrt: nach einer Pause noch einmal zum Lager
			walkTo(id, storage, e.getReceiverId(), Constants.TIMETONEXTSTEP);
			return;
		}
		removeFromHash(e, id);
		// The carried amount goes to the owner found by the worker's player game ID before the
		// load is set to 0.
		game.changeResource(worker.getTransportet(), m.getTyp(), game.getPlayerByGameId(worker.getPlayerId()));
		game.addMessageToBox(new IncreaseResourceMessage(id, m.getTyp(), m.getGoBackTo()));
		worker.setTransportet(0);
		Point source = targetSource.get(id);
		if (source == null) {
			setState(id, GameObject.NOTHING);
		} else {
			// After delivering, mining starts again at the saved field; without one the worker
			// idles.
			game.useMiningWrapper(new MiningMessage(id, source), e.getReceiverId());
		}
	}

	/**
	 * Verbindungspunkt des naechsten Lagers fuer eine Ware, null wenn es keines gibt
	 */
	private Point storagePoint(int id, int typ) {
		try {
			int storage = game.getNextStorage(id, typ);
			// An ArrayIndexOutOfBoundsException from the lookup is taken to mean there is no
			// storage, and the method returns null.
			return game.searchForConnectionPoint(storage, game.getUnit(storage).getPoint(), id);
		} catch (ArrayIndexOutOfBoundsException ex) {
			return null;
		}
	}

	/**
	 * Schickt eine Einheit nach delay ms los; die wartenden Ereignisse starten bei Ankunft
	 */
	private void walkTo(int id, Point target, int receiverId, long delay) {
		WalkMessage walkMsg = new WalkMessage(id, game.AStar(id, target));
		// Counter 1 makes the first step go to index 1 of the new way, index 0 being the field the
		// unit stands on.
		walkMsg.setCounter(1);
		GameEvent walkEvent = new GameEvent(System.currentTimeMillis() + delay, walkMsg, receiverId);
		addGameEventToEventHash(walkEvent, id);
		addGameEvent(walkEvent);
	}

	/**
	 * Ein Bauschritt: repariert das Gebaeude um 5 Lebenspunkte oder baut es um 5 Prozent weiter
	 */
	private void buildEvent(GameEvent e, CreateMessage m) {
		int id = m.getId();
		Integer buildingId = buildWorkers.get(id);
		GameObject building = buildingId == null ? null : game.getUnit(buildingId);
		if (game.getUnit(id) == null) {
			return;
		}
		// A building that is gone or already finished clears the worker's build entries and ends
		// the job through arrive.
		if (building == null || complete(building)) {
			removeFromHash(e, id);
			buildWorkers.remove(id);
			targetBuild.remove(id);
			arrive(e, id);
			return;
		}
		Point connection = game.searchForConnectionPoint(buildingId, building.getPoint(), id);
		if (!game.isInRange(id, 1, connection)) {
			removeFromHash(e, id);
			// If the worker is not next to the connection point, the build order goes back to
			// buildBuilding; if that leaves no way longer than one field, the unit's events are
			// cleared and it idles.
			game.buildBuilding(m, buildingId);
			if (game.getWayHash().get(id) == null || game.getWayHash().get(id)[0].length <= 1) {
				game.clearEvents(game.getUnit(id));
				setState(id, GameObject.NOTHING);
			}
			return;
		}
		if (game.getUnit(id).getState() != GameObject.WORK) {
			game.addMessageToBox(new DirectionMessage(id, game.directionAnalyse(connection, game.getUnit(id))));
			setState(id, GameObject.WORK);
		}
		int maxHealth = Constants.HEALTHPOINTS[building.getTier()][game.getUnitTyp(buildingId)];
		// Repair comes first: +5 health up to the tier's maximum. Only at full health does
		// progress rise by 5 percent, so building from 0 takes 20 steps.
		if (building.getHealthPoints() < maxHealth) {
			building.setHealthPoints(Math.min(building.getHealthPoints() + 5, maxHealth));
		} else {
			building.setBuildingPerc(Math.min(building.getBuildingPerc() + 5, 100));
		}
		game.addMessageToBox(new BuildingProcessMessage(building.getPoint()));
		if (complete(building)) {
			removeFromHash(e, id);
			buildWorkers.remove(id);
			targetBuild.remove(id);
			setState(id, GameObject.NOTHING);
		} else {
			// The step interval is buildingTime of the building's type, not the worker's.
			requeue(e, Constants.buildingTime[game.getUnitTyp(buildingId)]);
		}
	}

	private boolean complete(GameObject building) {
		// Finished means both 100 percent built and full health for the building's current tier.
		return building.getBuildingPerc() >= 100
				&& building.getHealthPoints() >= Constants.HEALTHPOINTS[building.getTier()][game.getUnitTyp(building.getID())];
	}

	/**
	 * Ein Schlag im Kampf. Ausser Reichweite folgt der Angreifer dem Ziel.
	 */
	private void fightEvent(GameEvent e, FightMessage m) {
		int id = m.getId();
		// The event is removed at once and added again only if the attack goes on.
		removeFromHash(e, id);
		GameObject unit = game.getUnit(id);
		GameObject target = game.getUnit(m.getTargetId());
		if (unit == null || unit.getPoint() == null) {
			return;
		}
		if (target == null || target.getPoint() == null) {
			setState(id, GameObject.NOTHING);
			return;
		}
		int targetTyp = game.getUnitTyp(m.getTargetId());
		if (targetTyp == Constants.RUNE) {
			// A rune is attacked once through attackRune and the attacker then idles.
			game.attackRune(m);
			setState(id, GameObject.NOTHING);
			return;
		}
		int typ = game.getUnitTyp(id);
		Point p = target.getPoint();
		int range = Constants.RANGE[typ];
		if (targetTyp < 10) {
			// Buildings are attacked from their connection point with range 1 instead of the
			// attacker's own range.
			p = game.searchForConnectionPoint(m.getTargetId(), target.getPoint(), id);
			range = 1;
		}
		if (game.isInRange(id, range, p)) {
			game.addMessageToBox(new DirectionMessage(id, game.directionAnalyse(p, unit)));
			if (unit.getState() != GameObject.ATTACK) {
				setState(id, GameObject.ATTACK);
			}
			oldAttackPoint.remove(id);
			// A damage result of 0 brings the same event back after the attacker type's
			// ATTACKSPEED; any other result ends the chain.
			if (game.getDamage(id, m.getTargetId()) == 0) {
				e.setTime(System.currentTimeMillis() + Constants.ATTACKSPEED[typ]);
				addGameEventToEventHash(e, id);
				addGameEvent(e);
			}
		} else if (unit.isMoveableLand() || unit.isMoveableWater()) {
			m.setTarget(p);
			oldAttackPoint.put(id, p);
			// A unit that can move chases the target's point through attackNotInRange; if no
			// usable way comes out of that, its events are cleared and it idles.
			game.attackNotInRange(m);
			if (game.getWayHash().get(id) == null || game.getWayHash().get(id)[0].length <= 1) {
				game.clearEvents(unit);
				setState(id, GameObject.NOTHING);
			}
		} else {
			setState(id, GameObject.NOTHING);
		}
	}

	/**
	 * Ein Schuss eines Turms auf einen Gegner in Reichweite
	 */
	private void towerEvent(GameEvent e, TowerAttackMessage m) {
		GameObject tower = game.getUnit(m.getTowerID());
		GameObject target = game.getUnit(m.getTargetID());
		// The tower stops firing if either side is gone, the target belongs to the same player or
		// team, or it is out of tower range.
		if (tower == null || target == null || target.getPoint() == null
				|| tower.getPlayerId() == target.getPlayerId() || sameTeam(tower.getPlayerId(), target.getPlayerId())
				|| !game.isInRange(m.getTowerID(), Constants.RANGE[Constants.TOWER], target.getPoint())) {
			removeFromHash(e, m.getTowerID());
			return;
		}
		if (game.getDamage(m.getTowerID(), m.getTargetID()) == 0) {
			requeue(e, Constants.ATTACKSPEED[Constants.TOWER]);
		} else {
			removeFromHash(e, m.getTowerID());
		}
	}

	private boolean sameTeam(int player1, int player2) {
		// Only team games are checked: two player game IDs are on one team if any team vector
		// holds both.
		if (game.isTeam() && game.getMyTeams() != null) {
			for (Vector<Integer> team : game.getMyTeams()) {
				if (team != null && team.contains(player1) && team.contains(player2)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Ausbildung einer Einheit: alle buildingTime ms 5 Prozent, bei 100 Prozent steht die Einheit
	 * neben dem Gebaeude
	 */
	private void trainingEvent(GameEvent e, TrainingMessage m) {
		GameObject building = game.getUnit(m.getBuildingId());
		if (building == null) {
			removeFromHash(e, m.getBuildingId());
			return;
		}
		if (m.getPerc() >= 100) {
			Point free = freeField(m.getBuildingId(), m.getTyp() == Constants.SHIP);
			// At 100 percent the unit needs a free field, a water field for ships; if there is
			// none or createUnit fails, it tries again after buildingTime, still at 100.
			if (free == null || !game.createUnit(m.getTyp(), free, building.getPlayerId())) {
				requeue(e, Constants.buildingTime[m.getTyp()]);
				return;
			}
			removeFromHash(e, m.getBuildingId());
		}
		TrainingMessage trMsg = new TrainingMessage(m.getBuildingId(), m.getTyp());
		trMsg.setPerc(m.getPerc());
		// Only the ordering client is told the progress: 0, 5, …, 100 gives 21 messages with 20
		// waits between them.
		game.sendMessageToIdServer(trMsg, e.getReceiverId());
		if (m.getPerc() < 100) {
			m.setPerc(m.getPerc() + 5);
			requeue(e, Constants.buildingTime[m.getTyp()]);
		}
	}

	/**
	 * Freies Feld (Land oder Wasser) neben einem Gebaeude
	 */
	private Point freeField(int buildingId, boolean water) {
		Point p = game.getUnit(buildingId).getPoint();
		int typ = game.getUnitTyp(buildingId);
		int length = game.getMap().getFields().length;
		for (int r = 1; r < 10; r++) {
			// Searches rings r = 1 to 9 around the building's footprint, buildings[typ] wide and
			// high; e.g. a 2x2 building at (5,5) with r = 1 checks x and y from 4 to 7, row by row
			// within each column.
			for (int x = p.x - r; x < p.x + Constants.buildings[typ][0] + r; x++) {
				for (int y = p.y - r; y < p.y + Constants.buildings[typ][1] + r; y++) {
					if (x >= 0 && y >= 0 && x < length && y < length) {
						boolean blocked = water ? game.getMap().getFields()[x][y].isBlockedWater()
								: game.getMap().getFields()[x][y].isBlockedBeta();
						if (!blocked) {
							return new Point(x, y);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Ausbau eines Gebaeudes um eine Stufe
	 */
	private void upperStatusEvent(GameEvent e, UpperStatusMessage m) {
		GameObject building = game.getUnit(m.getId());
		if (building == null) {
			return;
		}
		// A raised tier also brings health back to the full amount for the new tier.
		building.setTier(building.getTier() + 1);
		building.setHealthPoints(Constants.HEALTHPOINTS[building.getTier()][game.getUnitTyp(m.getId())]);
		game.sendMessageToIdServer(new UpperStatusMessage(m.getId()), e.getReceiverId());
	}

	/**
	 * Jede Minute eine Minute weniger; bei 0 gewinnt der Spieler (Spielende) oder scheidet aus
	 */
	private void countdownEvent(GameEvent e, CountdownMessage m) {
		// A new message holds the current minutes, so the later decrement of m does not change
		// what the box sends.
		CountdownMessage cMsg = new CountdownMessage(m.getMinutes(), m.getNick(), m.getTyp());
		cMsg.setPlayerGameId(m.getPlayerGameId());
		game.addMessageToBox(cMsg);
		// E.g. 3 minutes sends 3, 2, 1 and 0 one minute apart, and only the message at 0 ends the
		// countdown.
		if (m.getMinutes() > 0) {
			m.setMinutes(m.getMinutes() - 1);
			requeue(e, 60000);
		} else {
			removeFromHash(e, e.getReceiverId());
			// Type 1 means the player has won and the game ends; any other type removes the
			// player, and a human gets the statistics.
			if (m.getTyp() == 1) {
				endGame(m.getPlayerGameId());
			} else {
				game.deleteClient(m.getPlayerGameId());
				Player loser = game.getPlayerByGameId(m.getPlayerGameId());
				if (!loser.isCpuControlled()) {
					game.getNetwork().sendMessageToID(loser.getCommId(), new StatsMessage(stats()));
				}
			}
		}
	}

	/**
	 * Spielende: alle Clients bekommen die Statistik, im Online-Spiel kommen die Punkte der
	 * menschlichen Spieler in die Datenbank
	 */
	private void endGame(int winner) {
		for (Player p : game.getPlayer()) {
			if (!p.isCpuControlled()) {
				game.getNetwork().sendMessageToID(p.getCommId(), new StatsMessage(stats()));
			}
		}
		if (game.isOnline()) {
			game.getDatabase().getDbcon().getEntries();
			for (Player p : game.getPlayer()) {
				if (!p.isCpuControlled()) {
					DatabaseEntry entry = game.getDbEntry()[p.getGameId()];
					// The win flag is set for the winner and for the winner's teammates.
					game.getDatabase().getDbcon().updateStats(p.getNickname(), entry.getScore(), entry.getScoremil(),
							entry.getScoreeco(), p.getGameId() == winner || sameTeam(p.getGameId(), winner));
				}
			}
			game.setEndStats(game.getDatabase().getDbcon().getHigscoreList());
		}
		// With the queue and eventHash cleared, run keeps looping with nothing to do, and the
		// update event that sent batches is gone too.
		eventQueue.clear();
		eventHash.clear();
		inGame = false;
	}

	/**
	 * Die Statistik aller Spieler (wie beim Verlassen des Spiels)
	 */
	private Vector<DatabaseEntry> stats() {
		Vector<DatabaseEntry> stat = new Vector<DatabaseEntry>();
		// Takes every entry of the game's array as it is, in index order.
		for (DatabaseEntry entry : game.getDbEntry()) {
			stat.add(entry);
		}
		return stat;
	}

	/**
	 * Ein Feld weiter; der Client zeigt den Schritt in der angegebenen Zeit
	 */
	private boolean step(int id, Point next, long time) {
		WalkMessage walkMsg = new WalkMessage(id, next);
		walkMsg.setTime(time);
		if (game.moveObject(walkMsg)) {
			// Sets WALK directly without a StatusMessage; the client learns the step time from the
			// WalkMessage.
			game.getUnit(id).setState(GameObject.WALK);
			return true;
		}
		return false;
	}

	/**
	 * Zeit fuer einen Schritt auf ein Feld, nach Boden und Einheitentyp
	 */
	private long speed(int id, Point next) {
		// Indexed by the floor of the target field and the unit type minus 10, unit types starting
		// at 10.
		return Constants.SPEED[game.getMap().getFields()[next.x][next.y].getFloor()][game.getUnitTyp(id) - 10];
	}

	private void setState(int id, int state) {
		game.getUnit(id).setState(state);
		game.addMessageToBox(new StatusMessage(id, state));
	}

	private void requeue(GameEvent e, long delay) {
		// The same object goes back into the queue, so its entry in eventHash still matches.
		e.setTime(System.currentTimeMillis() + delay);
		addGameEvent(e);
	}

	private void removeFromHash(GameEvent e, int id) {
		// Does nothing if the unit has no vector.
		if (eventHash.get(id) != null) {
			eventHash.get(id).remove(e);
		}
	}

	public void addGameEvent(GameEvent e) {
		// Only queues the event; listing it for a unit is done separately through
		// addGameEventToEventHash.
		eventQueue.add(e);
	}

	public void addGameEventToEventHash(GameEvent e, int id) {
		if (eventHash.get(id) == null) {
			eventHash.put(id, new Vector<GameEvent>());
		}
		eventHash.get(id).add(e);
	}

	public void addWorkerToBuilding(int worker, int building) {
		// buildEvent reads this mapping to find the building a worker is working on.
		buildWorkers.put(worker, building);
	}

	public PriorityQueue<GameEvent> getEventQueue() {
		return eventQueue;
	}

	public HashMap<Integer, Vector<GameEvent>> getEventHash() {
		return eventHash;
	}

	public HashMap<Integer, Point> getTargetSource() {
		return targetSource;
	}

	public HashMap<Integer, Point> getTargetBuild() {
		return targetBuild;
	}

	public HashMap<Integer, Point> getOldBuildPoint() {
		return oldBuildPoint;
	}

	public HashMap<Integer, Point> getOldTargetSource() {
		return oldTargetSource;
	}

	public HashMap<Integer, Point> getOldAttackPoint() {
		return oldAttackPoint;
	}

	public HashMap<Integer, Integer> getBuildWorkers() {
		return buildWorkers;
	}

	public boolean isInGame() {
		return inGame;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
}
