/*
 * Moves units through walk, group walk and ship messages, and takes a StatusMessage with status 0
 * for a unit as the sign that its movement has ended, after which positions are read with game.at
 * and compared. Units come either from the start setup or are placed by game.create, and targets
 * come from game.reachable, whose last flag is true only for the ship's sea target. The ship test
 * places the ship at coast index 1 and lands the worker at index 0.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.shared.messages.EnterShipMessage;
import pp2010.gruppe19.shared.messages.GroupWalkMessage;
import pp2010.gruppe19.shared.messages.LeaveShipMessage;
import pp2010.gruppe19.shared.messages.StatusMessage;
import pp2010.gruppe19.shared.messages.WalkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.units.Ship;

/**
 * Einheiten laufen: einzeln, in Gruppen, zu unerreichbaren Zielen, Schiffe mit Passagieren.
 */
public class WalkTest extends GameTestBase {

	@Test
	public void workerWalksAndStopsOnEveryClient() {
		int worker = game.units(game.aliceId, Constants.WORKMAN).firstElement();
		Point target = game.reachable(game.at(worker), 4, false);
		game.alice.send(new WalkMessage(worker, target));
		// Waiting on Bob checks that the walk reaches the other client and not only the sender.
		game.bob.await(WalkMessage.class, m -> m.getID() == worker && m.getTo().equals(target));
		game.alice.await(StatusMessage.class, m -> m.getId() == worker && m.getStatus() == 0);
		assertEquals(target, game.at(worker));
	}

	@Test
	public void threeKnightsWalkTogetherAndStop() {
		Point start = game.at(game.units(game.bobId, Constants.MARKET).firstElement());
		Vector<Integer> ids = new Vector<Integer>();
		// Places three knights by passing 3, 4 and 5 to reachable from Bob's market, while 10 is
		// used for the shared target.
		for (int i = 3; i <= 5; i++) {
			ids.add(game.create(Constants.KNIGHT, game.reachable(start, i, false), game.bobId));
		}
		Point target = game.reachable(start, 10, false);
		game.bob.send(new GroupWalkMessage(ids, target));
		for (Integer id : ids) {
			game.bob.await(StatusMessage.class, m -> m.getId() == id && m.getStatus() == 0);
			// Group members only have to end within 3 of the shared target, and each must have
			// left its group once it stops.
			assertTrue(game.at(id).distance(target) < 3, "Abstand zum Ziel");
			assertNull(game.server.getUnit(id).getMyGroup());
		}
	}

	@Test
	public void unreachableTargetEndsTheWalk() {
		int worker = game.units(game.aliceId, Constants.WORKMAN).lastElement();
		// Coast index 1 is where the ship test places a ship, used here as a target the worker is
		// expected not to reach.
		Point sea = game.coast(game.at(worker))[1];
		game.alice.send(new WalkMessage(worker, sea));
		game.alice.await(StatusMessage.class, m -> m.getId() == worker && m.getStatus() == 0, 120000);
		Point stop = game.at(worker);
		// After a 3000 ms pause the worker must not have moved, and its timer event list must be
		// empty, so no further step is still scheduled.
		TestClient.sleep(3000);
		assertEquals(stop, game.at(worker));
		assertTrue(game.server.getTimer().getEventHash().get(worker).isEmpty());
	}

	@Test
	public void shipSailsTakesAWorkerAndLandsHim() {
		int worker = game.units(game.aliceId, Constants.WORKMAN).firstElement();
		Point[] coast = game.coast(game.at(worker));
		int ship = game.create(Constants.SHIP, coast[1], game.aliceId);
		Vector<Integer> people = new Vector<Integer>();
		people.add(worker);
		game.alice.send(new EnterShipMessage(ship, people));
		game.alice.await(EnterShipMessage.class, m -> m.getShipId() == ship);
		// While aboard, the worker has no point on the map.
		assertNull(game.server.getUnit(worker).getPoint());
		Point sea = game.reachable(coast[1], 2, true);
		game.alice.send(new WalkMessage(ship, sea));
		game.alice.await(StatusMessage.class, m -> m.getId() == ship && m.getStatus() == 0);
		assertEquals(sea, game.at(ship));
		game.alice.send(new LeaveShipMessage(ship, coast[0]));
		// The first position reported in the LeaveShipMessage must be where the worker now stands,
		// and the ship must have no passengers left.
		Point landed = game.alice.await(LeaveShipMessage.class, m -> m.getShipId() == ship).getLeavePosition().firstElement();
		assertEquals(landed, game.at(worker));
		assertTrue(((Ship) game.server.getUnit(ship)).getPeople().isEmpty());
	}
}
