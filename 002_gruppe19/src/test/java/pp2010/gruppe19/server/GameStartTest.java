/*
 * Runs one server through a single ordered scenario: a raw socket connect, a login, a lobby chat
 * between two clients, announcing a game, starting it against a computer player, and waiting for
 * the first gold and day-change messages. The static server and clients carry state from one test
 * to the next, so the @Order values are required, and a test run alone finds null clients. Each
 * check polls a client's received messages with await, which throws AssertionError once its
 * timeout passes without a match.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.util.Vector;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pp2010.gruppe19.shared.messages.ChangeDaytimeMessage;
import pp2010.gruppe19.shared.messages.ChatMessage;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.ForbidCreateMessage;
import pp2010.gruppe19.shared.messages.GoldMessage;
import pp2010.gruppe19.shared.messages.InitializeMessage;
import pp2010.gruppe19.shared.messages.LoginMessage;
import pp2010.gruppe19.shared.messages.PlayerMessage;
import pp2010.gruppe19.shared.messages.StartGameMessage;

/**
 * Server starten, anmelden, Lobby, Spiel gegen einen Computer erstellen und starten.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class GameStartTest {

	static TestServer server;
	static TestClient alice, bob;

	@Test
	@Order(1)
	public void serverListensAndLogsInLocally() throws Exception {
		server = TestServer.get();
		// Opening and closing a plain socket checks only that something accepts connections on
		// port 6019 before any protocol message is sent.
		new Socket("localhost", 6019).close();
		alice = new TestClient(false, "alice", "x");
		// The TestClient constructor already waited for a LoginMessage; since received is never
		// cleared here, this await returns that same reply and checks its login flag.
		assertTrue(alice.await(LoginMessage.class, m -> true).isLogin());
	}

	@Test
	@Order(2)
	public void lobbyChatReachesEveryone() throws Exception {
		bob = new TestClient(false, "bob", "y");
		alice.send(new ChatMessage("hallo", "alice"));
		assertEquals("alice", bob.await(ChatMessage.class, m -> m.getText().equals("hallo")).getNick());
	}

	@Test
	@Order(3)
	public void createAnnouncesTheHost() {
		alice.send(new ForbidCreateMessage("alice"));
		// bob sees the ForbidCreateMessage only if the server relays alice's announcement to the
		// other lobby clients; the predicate ties it to the sender's nick.
		bob.await(ForbidCreateMessage.class, m -> "alice".equals(m.getNick()));
	}

	@Test
	@Order(4)
	public void startPlacesMarketRuneAndWorkers() {
		Vector<String> nicks = new Vector<String>();
		nicks.add("alice");
		nicks.add("Computer");
		alice.send(new StartGameMessage(1, 1, 0, true, false, nicks, new Vector<Integer>(), 0, 1, false));
		// The game id from the PlayerMessage lets the CreateMessage checks tell alice's objects
		// from the computer player's, using getPlayer() == me and != me.
		int me = alice.await(PlayerMessage.class, m -> true).getPlayer().getGameId();
		alice.await(InitializeMessage.class, m -> m.getNumberOfPlayer() == 2);
		alice.await(CreateMessage.class, m -> m.getTyp() == 0 && m.getPlayer() == me && m.isComplete());
		alice.await(CreateMessage.class, m -> m.getTyp() == 8 && m.getPlayer() == me);
		alice.await(CreateMessage.class, m -> m.getTyp() == 10 && m.getPlayer() == me);
		alice.await(CreateMessage.class, m -> m.getTyp() == 0 && m.getPlayer() != me);
	}

	@Test
	@Order(5)
	public void goldAndNightComeAfterAMinute() {
		// Up to 70 seconds are allowed for the first GoldMessage, then 5 more for the daytime to
		// change; after that the server must report night.
		alice.await(GoldMessage.class, m -> true, 70000);
		alice.await(ChangeDaytimeMessage.class, m -> true, 5000);
		assertTrue(server.isNight());
	}
}
