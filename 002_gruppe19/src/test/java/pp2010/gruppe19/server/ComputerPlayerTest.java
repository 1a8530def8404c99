package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.ForbidCreateMessage;
import pp2010.gruppe19.shared.messages.IncreaseResourceMessage;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.PlayerMessage;
import pp2010.gruppe19.shared.messages.StartGameMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Ein Computerspieler baut ab, baut eine Barracke und bildet Kaempfer aus; seine Antworten
 * gehen nicht an den menschlichen Spieler.
 */
public class ComputerPlayerTest {

	@Test
	public void computerMinesBuildsAndTrainsFighters() throws Exception {
		TestServer server = TestServer.get();
		TestClient alice = new TestClient(false, "alice", "x");
		alice.send(new ForbidCreateMessage("alice"));
		Vector<String> nicks = new Vector<String>();
		nicks.add("alice");
		nicks.add("Computer");
		alice.send(new StartGameMessage(1, 1, 1, true, false, nicks, new Vector<Integer>(), 0, 0, false));
		int ki = 1 - alice.await(PlayerMessage.class, m -> true).getPlayer().getGameId();
		alice.await(IncreaseResourceMessage.class, m -> server.getUnit(m.getID()).getPlayerId() == ki, 180000);
		alice.await(CreateMessage.class, m -> m.getTyp() == Constants.BARRACKS && m.getPlayer() == ki, 180000);
		alice.await(CreateMessage.class, m -> m.getTyp() > Constants.WORKMAN && m.getPlayer() == ki, 180000);
		assertNull(alice.find(MiningMessage.class, m -> m.getAmount() == -1));
		assertNull(alice.find(TrainingMessage.class, m -> true));
	}
}
