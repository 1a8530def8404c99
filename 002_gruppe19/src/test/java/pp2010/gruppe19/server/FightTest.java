/*
 * Ordered tests build up fights on the shared game: units and buildings are placed directly with
 * game.create, orders are sent as client messages, and the results are seen as FightMessages at
 * the other client and as units vanishing from game.server. Some tests also call the computer
 * player's war and economy logic directly, under the server lock, with a KiLogic built for id 99.
 * The rune test ends the game, so it carries the highest order.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.Vector;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pp2010.gruppe19.server.ki.KiLogic;
import pp2010.gruppe19.shared.messages.CountdownMessage;
import pp2010.gruppe19.shared.messages.FightMessage;
import pp2010.gruppe19.shared.messages.GroupFightMessage;
import pp2010.gruppe19.shared.messages.RuneMessage;
import pp2010.gruppe19.shared.messages.StatsMessage;
import pp2010.gruppe19.shared.messages.TowerAttackMessage;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Kaempfe, Tuerme, Runen und das Spielende.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class FightTest extends GameTestBase {

	@Test
	@Order(1)
	public void twoKnightsKillAWorkerEvenWithADeadUnitOrTargetInTheOrder() {
		Point market = game.at(game.units(game.bobId, Constants.MARKET).firstElement());
		// ein Arbeiter auf freiem Platz: an einen eingezwaengten kommt nur ein Ritter heran
		Point open = game.site(market, 3, 3);
		// The worker stands one field diagonally inside the free area.
		int worker = game.create(Constants.WORKMAN, new Point(open.x + 1, open.y + 1), game.bobId);
		Vector<Integer> knights = new Vector<Integer>();
		knights.add(game.create(Constants.KNIGHT, game.reachable(market, 4, false), game.aliceId));
		// An id with no unit, placed between two real knights, must not stop the order for the
		// others.
		knights.add(99999);
		knights.add(game.create(Constants.KNIGHT, game.reachable(market, 5, false), game.aliceId));
		// ein Ziel, das es nicht mehr gibt, wird uebergangen
		game.alice.send(new GroupFightMessage(knights, 99999));
		game.alice.send(new GroupFightMessage(knights, worker));
		// Each real knight attacks on its own, so bob sees one FightMessage per knight.
		game.bob.await(FightMessage.class, m -> m.getTargetId() == worker && m.getId() == knights.get(0));
		game.bob.await(FightMessage.class, m -> m.getTargetId() == worker && m.getId() == knights.get(2));
		// The worker is dead once the server no longer returns a unit for its id.
		game.alice.await(FightMessage.class, m -> m.getTargetId() == worker && game.server.getUnit(worker) == null);
	}

	@Test
	@Order(2)
	public void groupAttackDestroysABuilding() {
		Point worker = game.at(game.units(game.bobId, Constants.MARKET).firstElement());
		Point site = game.site(worker, 3, 2);
		// Placed on a site found next to bob's market.
		int mill = game.create(Constants.OREREP, site, game.bobId);
		// Health is lowered to 60, so three attackers destroy the building quickly.
		game.server.getUnit(mill).setHealthPoints(60);
		Vector<Integer> knights = new Vector<Integer>();
		// Attackers are placed on reachable fields at distances 3, 4 and 5 from the market.
		for (int i = 3; i < 6; i++) {
			knights.add(game.create(Constants.AXEDWARF, game.reachable(worker, i, false), game.aliceId));
		}
		game.alice.send(new GroupFightMessage(knights, mill));
		game.bob.await(FightMessage.class, m -> m.getTargetId() == mill && game.server.getUnit(mill) == null, 60000);
		// After destruction this field inside the building's site no longer holds an object.
		assertNull(game.server.getMap().getFields()[site.x + 2][site.y + 1].getObjct());
	}

	@Test
	@Order(3)
	public void towerShootsEnemiesButNotOwnUnits() {
		Point market = game.at(game.units(game.bobId, Constants.MARKET).firstElement());
		int worker = game.create(Constants.WORKMAN, game.reachable(market, 6, false), game.bobId);
		int tower = game.create(Constants.TOWER, game.site(game.at(worker), 3, 2), game.aliceId);
		// A unit of the tower's own player stands within reach.
		int own = game.create(Constants.WORKMAN, game.reachable(game.at(worker), 4, false), game.aliceId);
		// Health is lowered to 15, so a single shot or a few shots kill the worker.
		game.server.getUnit(worker).setHealthPoints(15);
		// The order against the tower's own unit comes first; the assertion below checks that it
		// is never executed.
		game.alice.send(new TowerAttackMessage(tower, own));
		game.alice.send(new TowerAttackMessage(tower, worker));
		game.bob.await(FightMessage.class, m -> m.getId() == tower && m.getTargetId() == worker && game.server.getUnit(worker) == null);
		assertNull(game.bob.find(FightMessage.class, m -> m.getTargetId() == own));
	}

	@Test
	@Order(4)
	public void zeroDamageAndLostBuildingsOfAComputerPlayerAreHarmless() {
		synchronized (game.server) {
			// A ship placed on a coast field near alice's workman.
			int ship = game.create(Constants.SHIP, game.coast(game.at(game.units(game.aliceId, Constants.WORKMAN).firstElement()))[1], game.aliceId);
			// A ship deals 0 damage to a market.
			assertEquals(0, game.server.getDamage(ship, game.units(game.bobId, Constants.MARKET).firstElement()));
			// Removing a sawmill from a computer player that has no units must complete without
			// error.
			new KiLogic(99, game.server).removeUnit(1, Constants.SAWMILL);
			// ohne Markt auf dem Startfeld sucht der Computerspieler ein anderes Ziel
			KiLogic lost = new KiLogic(99, game.server);
			lost.setGameId(99);
			lost.setStartingPoint(game.site(game.at(game.units(game.aliceId, Constants.MARKET).firstElement()), 1, 1));
			lost.getWar().setNewDefendTarget();
			// -1 means no defend target was chosen.
			assertEquals(-1, lost.getWar().getDefend());
		}
	}

	@Test
	@Order(5)
	public void computerPlayerGoesOnAfterAnAttack() {
		synchronized (game.server) {
			KiLogic ki = new KiLogic(99, game.server);
			// Economy in status 5 and paused, with war running, so only the war logic acts.
			ki.getEconomy().setStatus(5);
			ki.getEconomy().setPause(true);
			ki.getWar().setPause(false);
			ki.getWar().setAttack(game.units(game.bobId, Constants.MARKET).firstElement());
			ki.getWar().getFightUnits().add(game.create(Constants.KNIGHT,
					game.reachable(game.at(game.units(game.aliceId, Constants.WORKMAN).firstElement()), 3, false), game.aliceId));
			// der einzige freie Kaempfer kommt nur einmal in die Gruppe
			ki.getWar().setAttackAmount(2);
			// Calling attackId twice with the same single free fighter must not add it twice.
			ki.getWar().attackId();
			ki.getWar().attackId();
			assertEquals(1, ki.getWar().getForAttack().size());
			// Starting the attack and then running the economy step must leave war unpaused.
			ki.getWar().attackNow();
			// ein Durchlauf von KiLogic.mainLoopKi: die Wirtschaft gibt den Krieg wieder frei
			if (!ki.getEconomy().isPause()) {
				ki.getEconomy().getToDo();
			}
			assertFalse(ki.getWar().isPause());
		}
	}

	@Test
	@Order(6)
	public void takingTheRunesCountsDownAndEndsTheGame() {
		// Alice takes the rune from bob.
		int rune = game.takeRune(game.aliceId, game.bobId, game.alice);
		// The rune now belongs to alice and its amount is 0.
		game.bob.await(RuneMessage.class, m -> m.getId() == rune && m.getNewOwner() == game.aliceId && m.getAmount() == 0);
		// Bob is told that alice's countdown runs with 12 minutes.
		game.bob.await(CountdownMessage.class, m -> m.getTyp() == 1 && m.getNick().equals("alice") && m.getMinutes() == 12);
		// Alice receives a countdown message of type -1 naming bob.
		game.alice.await(CountdownMessage.class, m -> m.getTyp() == -1 && m.getNick().equals("bob"));
		// der Verlierer scheidet aus und sieht die Statistik, das Spiel geht weiter
		game.endCountdown(game.bobId);
		game.bob.await(StatsMessage.class, m -> true);
		// When bob is out, he has no workmen left.
		assertTrue(game.units(game.bobId, Constants.WORKMAN).isEmpty());
		// The game goes on while alice is still in.
		assertTrue(game.server.getTimer().isInGame());
		game.endCountdown(game.aliceId);
		// The final statistics hold one entry for each of the two players.
		game.alice.await(StatsMessage.class, m -> m.getDbEntry().size() == 2);
		assertFalse(game.server.getTimer().isInGame());
		// Once the game ends, no timer events are left waiting.
		assertTrue(game.server.getTimer().getEventQueue().isEmpty());
	}
}
