/*
 * Drives training and upgrades through Alice's client and checks the results both in the messages
 * she receives and on the server's own objects. A one-time setup finds her market and places a
 * barracks and a port near her first worker, and the three ids are shared by every test. Because
 * the game is shared, a raised tier or a unit upgrade made by one test stays in place for the
 * others.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.messages.UpgradeUnitMessage;
import pp2010.gruppe19.shared.messages.UpperStatusMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;

/**
 * Gebaeude bilden Einheiten aus; Gebaeude und Einheitentypen werden verbessert.
 */
public class TrainingTest extends GameTestBase {

	static int market, barracks, port;

	@BeforeAll
	public static void buildings() {
		market = game.units(game.aliceId, Constants.MARKET).firstElement();
		Point worker = game.at(game.units(game.aliceId, Constants.WORKMAN).firstElement());
		barracks = game.create(Constants.BARRACKS, game.site(worker, 3, 2), game.aliceId);
		// Uses coast index 0, the same point WalkTest lands a worker on, while index 1 is where
		// WalkTest places a ship.
		port = game.create(Constants.PORT, game.coast(worker)[0], game.aliceId);
	}

	@Test
	public void eachUnitAppearsBesideItsBuilding() {
		int[][] orders = {{market, Constants.WORKMAN}, {barracks, Constants.KNIGHT}, {barracks, Constants.AXEDWARF},
			{barracks, Constants.ARCHER}, {port, Constants.SHIP}};
		// All orders go out before any wait, so the buildings can work on them while the loop
		// below checks each in turn.
		for (int[] order : orders) {
			game.alice.send(new TrainingMessage(order[0], order[1]));
		}
		for (int[] order : orders) {
			// Waits up to 60000 ms for this building's progress message for this type at 100
			// percent, then, with the default limit, for the new unit of that type.
			game.alice.await(TrainingMessage.class, m -> m.getBuildingId() == order[0] && m.getTyp() == order[1] && m.getPerc() == 100, 60000);
			CreateMessage unit = game.alice.await(CreateMessage.class, m -> m.getTyp() == order[1] && m.getPlayer() == game.aliceId);
			assertTrue(unit.getPoint().distance(game.at(order[0])) < 10, "neben dem Gebaeude");
		}
		// find returns null here only if Bob received no TrainingMessage at all.
		assertTrue(game.bob.find(TrainingMessage.class, m -> true) == null, "nur der Besitzer sieht die Ausbildung");
	}

	@Test
	public void marketIsRaisedOneTier() {
		game.alice.send(new UpperStatusMessage(market));
		game.alice.await(UpperStatusMessage.class, m -> m.getId() == market);
		GameObject building = game.server.getUnit(market);
		// One raise must leave the market at tier 1, with its health taken from the HEALTHPOINTS
		// row for tier 1.
		assertEquals(1, building.getTier());
		assertEquals(Constants.HEALTHPOINTS[1][Constants.MARKET], building.getHealthPoints());
	}

	@Test
	public void knightUpgradeGivesNewKnightsMoreAttack() {
		game.alice.send(new UpgradeUnitMessage(Constants.KNIGHT));
		game.alice.await(UpgradeUnitMessage.class, m -> m.getTyp() == Constants.KNIGHT);
		game.alice.send(new TrainingMessage(barracks, Constants.KNIGHT));
		int knight = game.alice.await(CreateMessage.class, m -> m.getTyp() == Constants.KNIGHT).getId();
		// A knight trained after the upgrade must have 22 attack points.
		assertEquals(22, game.server.getUnit(knight).getAttackPoints());
	}
}
