/*
 * Checks worker mining on the two-player game that GameTestBase shares across these tests. It
 * covers the full chop, carry-home and return cycle, workers whose path is walled in by the other
 * player's units, and orders given while carrying or aimed at an emptied field. Setup changes the
 * server directly under its monitor by creating units, editing fields and queueing timer events,
 * then waits on client messages for the server's reaction. Only messages are forgotten between
 * tests, so each test searches for its own resource and worker instead of assuming an untouched
 * map.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.server.logic.GameEvent;
import pp2010.gruppe19.server.logic.ServerGame;
import pp2010.gruppe19.shared.messages.BringHomeMessage;
import pp2010.gruppe19.shared.messages.IncreaseResourceMessage;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.SetWorkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.Field;
import pp2010.gruppe19.shared.units.Workman;

/**
 * Arbeiter bauen Rohstoffe ab und bringen sie zum Lager.
 */
public class MiningTest extends GameTestBase {

	@Test
	public void workerChopsCarriesHomeAndGoesBack() {
		int worker = game.units(game.aliceId, Constants.WORKMAN).firstElement();
		// resource searches outward from the worker for a free wood field next to land the worker
		// can reach.
		Point tree = game.resource(game.at(worker), Constants.WOOD);
		// Stock before mining; after delivery it must have grown by exactly RESOURCECAPACITY, and
		// the worker must carry nothing.
		int wood = game.server.getPlayerByGameId(game.aliceId).getResources()[Constants.WOOD];
		game.alice.send(new MiningMessage(worker, tree));
		game.alice.await(SetWorkMessage.class, m -> m.getId() == worker && m.getWork() == Constants.WOOD);
		IncreaseResourceMessage home = game.alice.await(IncreaseResourceMessage.class, m -> m.getID() == worker, 90000);
		assertEquals(Constants.WOOD, home.getTyp());
		assertEquals(wood + Constants.RESOURCECAPACITY, game.server.getPlayerByGameId(game.aliceId).getResources()[Constants.WOOD]);
		assertEquals(0, ((Workman) game.server.getUnit(worker)).getTransportet());
		// Counting the received messages first means only a MiningMessage that arrives after the
		// delivery counts as the worker going back to the same tree.
		int before = game.alice.received.size();
		game.alice.await(MiningMessage.class, m -> m.getID() == worker && m.getTarget().equals(tree) && m.getAmount() == 1
				&& game.alice.received.indexOf(m) > before, 60000);
	}

	@Test
	public void blockedWorkerMinesOnceTheWayIsFree() {
		// The tree is searched from the market, and the area to wall off is just that one tree
		// field.
		Point tree = game.resource(game.at(game.units(game.aliceId, Constants.MARKET).firstElement()), Constants.WOOD);
		Vector<Point> area = new Vector<Point>();
		area.add(tree);
		Vector<Integer> blockers = new Vector<Integer>();
		int worker = blockedWorker(area, blockers);
		game.alice.send(new MiningMessage(worker, tree));
		game.alice.await(SetWorkMessage.class, m -> m.getId() == worker);
		// The order is sent while the worker is walled in, and the blockers go only after
		// SetWorkMessage, so the test expects the server to keep the order and carry it out once
		// the way clears.
		free(blockers);
		game.alice.await(MiningMessage.class, m -> m.getID() == worker && m.getTarget().equals(tree) && m.getAmount() == 1, 30000);
	}

	@Test
	public void blockedWorkerBringsHomeOnceTheWayIsFree() {
		int market = game.units(game.aliceId, Constants.MARKET).firstElement();
		Vector<Point> area = new Vector<Point>();
		Vector<Integer> blockers = new Vector<Integer>();
		int worker;
		// The whole market rectangle becomes the area, so the worker is boxed away from where it
		// must deliver.
		synchronized (game.server) {
			Point p = game.at(market);
			for (int x = p.x; x < p.x + Constants.buildings[Constants.MARKET][0]; x++) {
				for (int y = p.y; y < p.y + Constants.buildings[Constants.MARKET][1]; y++) {
					area.add(new Point(x, y));
				}
			}
			worker = blockedWorker(area, blockers);
			// voll beladen auf dem Heimweg, wie EventTimer.bringHome
			((Workman) game.server.getUnit(worker)).setTransportet(Constants.RESOURCECAPACITY);
			// The event carries the current time and is put both into the event hash under the
			// worker's id and into the queue, so it is due at once.
			GameEvent home = new GameEvent(System.currentTimeMillis(), new BringHomeMessage(worker, Constants.WOOD, null),
					game.server.getPlayerByGameId(game.aliceId).getCommId());
			game.server.getTimer().addGameEventToEventHash(home, worker);
			game.server.getTimer().addGameEvent(home);
		}
		free(blockers);
		game.alice.await(IncreaseResourceMessage.class, m -> m.getID() == worker, 30000);
	}

	/**
	 * Stellt Arbeiter von bob auf alle freien Felder neben area und dahinter, zwei Felder von area
	 * entfernt, einen neuen Arbeiter von alice
	 */
	private int blockedWorker(Vector<Point> area, Vector<Integer> blockers) {
		synchronized (game.server) {
			Field[][] fields = game.server.getMap().getFields();
			for (Point a : area) {
				// Directions 1 to 8 of getNeighborCoords give the eight neighbours; every free
				// neighbour of any area field gets a bob worker.
				for (int i = 1; i < 9; i++) {
					Point n = ServerGame.getNeighborCoords(a, i);
					if (ServerGame.inMap(n, fields) && !fields[n.x][n.y].isBlockedBeta()) {
						blockers.add(game.create(Constants.WORKMAN, n, game.bobId));
					}
				}
			}
			// b walks all 8 neighbours of each blocker: b / 8 picks the blocker and b % 8 + 1 the
			// direction, so b = 10 is direction 3 of the second blocker.
			for (int b = 0; b < blockers.size() * 8; b++) {
				Point p = ServerGame.getNeighborCoords(game.at(blockers.get(b / 8)), b % 8 + 1);
				boolean away = true;
				for (Point a : area) {
					// A Chebyshev distance of at least 2 from every area field keeps the new
					// worker outside the ring of blockers.
					away = away && Math.max(Math.abs(p.x - a.x), Math.abs(p.y - a.y)) >= 2;
				}
				if (away && ServerGame.inMap(p, fields) && !fields[p.x][p.y].isBlockedBeta()) {
					// The first free field found gets a new alice worker; if none exists, the loop
					// ends and the helper fails the test.
					return game.create(Constants.WORKMAN, p, game.aliceId);
				}
			}
			throw new AssertionError("kein Feld hinter den Arbeitern");
		}
	}

	/**
	 * Nach einer Weile gehen die Arbeiter von bob aus dem Weg
	 */
	private void free(Vector<Integer> blockers) {
		TestClient.sleep(5000);
		synchronized (game.server) {
			for (int b : blockers) {
				Point p = game.at(b);
				// A blocker is removed by clearing its field and dropping it from the unit hash;
				// the 5 second sleep before gives the server time to run into the blocked path.
				game.server.getMap().getFields()[p.x][p.y].setObjct(null);
				game.server.getUnitsHash().remove(b);
			}
		}
	}

	@Test
	public void orderWhileCarryingIsKeptAndEmptyFieldIsReported() {
		int worker = game.units(game.bobId, Constants.WORKMAN).firstElement();
		Point stone = game.resource(game.at(worker), Constants.STONE);
		synchronized (game.server) {
			// With only 2 units of stone left, one trip empties the field, and the await checks
			// that through isResourceEmpty.
			game.server.getMap().getFields()[stone.x][stone.y].setResourceAmount(2);
		}
		game.bob.send(new MiningMessage(worker, stone));
		game.bob.await(MiningMessage.class, m -> m.getID() == worker && m.getAmount() == 1
				&& game.server.isResourceEmpty(stone));
		Point next = game.resource(game.at(worker), Constants.STONE);
		// The new order arrives while the worker still carries its stone; the test expects a
		// delivery first and then mining at next.
		game.bob.send(new MiningMessage(worker, next));
		game.bob.await(IncreaseResourceMessage.class, m -> m.getID() == worker, 90000);
		game.bob.await(MiningMessage.class, m -> m.getID() == worker && m.getTarget().equals(next) && m.getAmount() == 1, 60000);
		// Sending another bob worker to the emptied field must bring a MiningMessage with amount 0
		// for that field.
		game.bob.send(new MiningMessage(game.units(game.bobId, Constants.WORKMAN).lastElement(), stone));
		game.bob.await(MiningMessage.class, m -> m.getTarget().equals(stone) && m.getAmount() == 0, 60000);
	}
}
