/*
 * Ordered tests share one server, one human client alice and the computer player's game id, all
 * held in static fields. Only the first test sets these fields, so the others fail if it is
 * skipped or run out of order. Each test reads the computer player's state inside synchronized
 * (server), so the checks do not run while the server changes that state.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pp2010.gruppe19.server.ki.KiLogic;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.ForbidCreateMessage;
import pp2010.gruppe19.shared.messages.IncreaseResourceMessage;
import pp2010.gruppe19.shared.messages.JoinMessage;
import pp2010.gruppe19.shared.messages.KilledClientMessage;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.PlayerMessage;
import pp2010.gruppe19.shared.messages.StartGameMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Ein Computerspieler baut ab, baut eine Barracke und bildet Kaempfer aus; seine Antworten
 * gehen nicht an den menschlichen Spieler.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ComputerPlayerTest {

	/**
	 * Set by the first test and reused by the later ones.
	 */
	static TestServer server;
	static TestClient alice;
	/**
	 * Game id of the computer player.
	 */
	static int ki;

	@Test
	@Order(1)
	public void computerMinesBuildsAndTrainsFighters() throws Exception {
		server = TestServer.get();
		alice = new TestClient(false, "alice", "x");
		alice.send(new ForbidCreateMessage("alice"));
		Vector<String> nicks = new Vector<String>();
		nicks.add("alice");
		nicks.add("Computer");
		// A two-player game of alice against "Computer".
		alice.send(new StartGameMessage(1, 1, 1, true, false, nicks, new Vector<Integer>(), 0, 0, false));
		// With the game ids 0 and 1, the computer is the other id: alice 0 gives ki 1.
		ki = 1 - alice.await(PlayerMessage.class, m -> true).getPlayer().getGameId();
		// The first IncreaseResourceMessage for a unit owned by ki shows the computer has started
		// mining.
		alice.await(IncreaseResourceMessage.class, m -> server.getUnit(m.getID()).getPlayerId() == ki, 180000);
		alice.await(CreateMessage.class, m -> m.getTyp() == Constants.BARRACKS && m.getPlayer() == ki, 180000);
		// Unit types above WORKMAN count as fighters here.
		alice.await(CreateMessage.class, m -> m.getTyp() > Constants.WORKMAN && m.getPlayer() == ki, 180000);
		// Mining and training replies for the computer player must not reach alice.
		assertNull(alice.find(MiningMessage.class, m -> m.getAmount() == -1));
		assertNull(alice.find(TrainingMessage.class, m -> true));
	}

	@Test
	@Order(2)
	public void queuedFightersAreTrainedAndPaidOnce() {
		KiLogic computer = (KiLogic) server.getPlayerByGameId(ki);
		int barracks = computer.getUnits()[Constants.BARRACKS].firstElement().getID();
		int food;
		int knight;
		// Polls every 100 ms, holding the lock only for each check, until the barracks has no
		// queued units.
		while (true) {
			synchronized (server) {
				// sonst bestellt er selbst weiter (Nahrung baut er nicht ab)
				computer.setWarOn(false);
				computer.getEconomy().setPause(true);
				if (computer.getTrainedUnits().get(barracks).isEmpty()) {
					food = computer.getResources()[4];
					// The id counter before ordering is a lower bound for the ids of the new
					// units.
					knight = server.getidCounter();
					// Both orders are placed in the same locked block, so the second one queues
					// behind the first.
					assertTrue(computer.getWar().buildUnit(Constants.KNIGHT, barracks));
					// wartet in der Liste der Barracke, bis der Ritter fertig ist
					assertTrue(computer.getWar().buildUnit(Constants.AXEDWARF, barracks));
					break;
				}
			}
			TestClient.sleep(100);
		}
		alice.await(CreateMessage.class, m -> m.getTyp() == Constants.KNIGHT && m.getId() >= knight && m.getPlayer() == ki, 180000);
		alice.await(CreateMessage.class, m -> m.getTyp() == Constants.AXEDWARF && m.getId() >= knight && m.getPlayer() == ki, 180000);
		synchronized (server) {
			// Resource slot 4 must drop by exactly the two costs, so each fighter is paid once
			// even though the second one waited in the queue.
			assertEquals(food - Constants.COST[Constants.KNIGHT][4] - Constants.COST[Constants.AXEDWARF][4], computer.getResources()[4]);
		}
	}

	@Test
	@Order(3)
	public void laterClientLogsInAndItsEndLeavesTheComputerPlayer() throws Exception {
		// A client that joins later.
		TestClient eve = new TestClient(false, "eve", "x");
		eve.await(JoinMessage.class, m -> true);
		eve.close();
		// eve's connection closing is reported to alice.
		alice.await(KilledClientMessage.class, m -> true);
		synchronized (server) {
			// The game still holds a computer-controlled player after eve leaves, and that player
			// still owns a market.
			assertTrue(server.getPlayer().stream().anyMatch(p -> p.isCpuControlled()));
			assertTrue(server.getUnitsHash().values().stream().anyMatch(u -> u.getPlayerId() == ki && server.getUnitTyp(u.getID()) == Constants.MARKET));
		}
	}
}
