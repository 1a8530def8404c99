/*
 * Drives four lobby clients, and later a fifth, through one shared server in a fixed order. The
 * steps are creating a game, joining, settings and teams, leaving and rejoining, and starting with
 * three players. They continue with private and public chat, a client arriving mid-game, one
 * player leaving, a dropped connection, and finally the connection check that removes silent
 * clients. The static fields keep the clients and each player's in-game Player, so later tests can
 * use the game ids from test 4. Assertions that read server state hold the server's monitor so
 * running game logic cannot change the data mid-check.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pp2010.gruppe19.server.comm.ConnectionChecker;
import pp2010.gruppe19.server.comm.ServerReceiver;
import pp2010.gruppe19.server.comm.ServerSender;
import pp2010.gruppe19.server.ki.KiLogic;
import pp2010.gruppe19.shared.messages.AllPlayerMessage;
import pp2010.gruppe19.shared.messages.ChatMessage;
import pp2010.gruppe19.shared.messages.ConfigMessage;
import pp2010.gruppe19.shared.messages.DeleteClientMessage;
import pp2010.gruppe19.shared.messages.DeletePlayerMessage;
import pp2010.gruppe19.shared.messages.EnterGameMessage;
import pp2010.gruppe19.shared.messages.ForbidCreateMessage;
import pp2010.gruppe19.shared.messages.InitializeMessage;
import pp2010.gruppe19.shared.messages.JoinMessage;
import pp2010.gruppe19.shared.messages.LeaveGameMessage;
import pp2010.gruppe19.shared.messages.LoginMessage;
import pp2010.gruppe19.shared.messages.PlayerMessage;
import pp2010.gruppe19.shared.messages.StartGameMessage;
import pp2010.gruppe19.shared.messages.StatsMessage;
import pp2010.gruppe19.shared.messages.TeamMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.Player;

/**
 * Mehrere Spieler: erstellen, beitreten, einstellen, verlassen, chatten, beenden, Verbindung
 * verloren.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class LobbyTest {

	static TestServer server;
	static TestClient alice, bob, carol, dora;
	/**
	 * Filled in test 4 from each client's PlayerMessage; tests 7 to 9 rely on their game ids.
	 */
	static Player aliceInGame, bobInGame, doraInGame;

	@Test
	@Order(1)
	public void joinerSeesTheHostAndBothSeeTheJoiner() throws Exception {
		server = TestServer.get();
		alice = new TestClient(false, "alice", "x");
		bob = new TestClient(false, "bob", "y");
		carol = new TestClient(false, "carol", "z");
		alice.send(new ForbidCreateMessage("alice"));
		// Waiting until bob sees the announcement makes sure the game exists before bob tries to
		// enter it.
		bob.await(ForbidCreateMessage.class, m -> "alice".equals(m.getNick()));
		bob.send(new EnterGameMessage("bob"));
		assertTrue(bob.await(AllPlayerMessage.class, m -> true).getPlayer().contains("alice"));
		alice.await(JoinMessage.class, m -> "bob".equals(m.getNick()));
	}

	@Test
	@Order(2)
	public void laterClientSeesTheGameAndJoinsWithoutASecondHost() throws Exception {
		dora = new TestClient(false, "dora", "x");
		// dora connects after the game was announced, so receiving the ForbidCreateMessage shows
		// the server replays the open game to new clients.
		dora.await(ForbidCreateMessage.class, m -> "alice".equals(m.getNick()));
		dora.send(new EnterGameMessage("dora"));
		assertTrue(dora.await(AllPlayerMessage.class, m -> true).getPlayer().contains("bob"));
		alice.await(JoinMessage.class, m -> "dora".equals(m.getNick()));
		// Exactly one ForbidCreateMessage at the host means dora's entry did not count as a second
		// game being created; the server's first player must still be the host.
		assertEquals(1, alice.received.stream().filter(m -> m instanceof ForbidCreateMessage).count());
		assertEquals("alice", server.getPlayer().firstElement().getNickname());
	}

	@Test
	@Order(3)
	public void hostSettingsAndTeamsReachTheJoiner() {
		Vector<String> players = new Vector<String>();
		players.add("alice");
		players.add("bob");
		alice.send(new ConfigMessage(players, new Vector<Integer>(), 1, true, 2, true));
		// The first ConfigMessage carrying a player list is taken, and its resource setting must
		// be the 2 the host sent.
		assertEquals(2, bob.await(ConfigMessage.class, m -> m.getPlayers() != null).getRessources());
		bob.send(new TeamMessage(2, 1));
		alice.await(TeamMessage.class, m -> m.getTeam() == 2 && m.getPos() == 1);
	}

	@Test
	@Order(4)
	public void joinerLeavesAndJoinsAgainAndTheGameStartsWithAll() {
		bob.send(new DeletePlayerMessage());
		alice.await(DeletePlayerMessage.class, m -> "bob".equals(m.getNickname()));
		bob.send(new EnterGameMessage("bob"));
		// The predicate also waits until the server holds three players again, so the start below
		// does not race the rejoin.
		alice.await(JoinMessage.class, m -> "bob".equals(m.getNick()) && server.getPlayer().size() == 3);
		Vector<String> nicks = new Vector<String>();
		nicks.add("alice");
		nicks.add("dora");
		nicks.add("bob");
		alice.send(new StartGameMessage(3, 0, 0, true, false, nicks, new Vector<Integer>(), 0, 0, false));
		aliceInGame = alice.await(PlayerMessage.class, m -> true).getPlayer();
		bobInGame = bob.await(PlayerMessage.class, m -> true).getPlayer();
		doraInGame = dora.await(PlayerMessage.class, m -> true).getPlayer();
		// The three game ids must add up to 3, as ids 0, 1 and 2 handed out in any order do,
		// without fixing who gets which.
		assertEquals(3, aliceInGame.getGameId() + bobInGame.getGameId() + doraInGame.getGameId());
		bob.await(InitializeMessage.class, m -> m.getNumberOfPlayer() == 3);
	}

	@Test
	@Order(5)
	public void chatAtNickReachesOnlyThatPlayer() {
		alice.send(new ChatMessage("@bob geheim", "alice"));
		alice.send(new ChatMessage("hallo alle", "alice"));
		bob.await(ChatMessage.class, m -> m.getText().equals("@bob geheim"));
		alice.await(ChatMessage.class, m -> m.getText().equals("hallo alle"));
		// find does not wait, but the public message sent after the private one has already
		// arrived, so an echo of the private text to its sender would be there by now.
		assertNull(alice.find(ChatMessage.class, m -> m.getText().startsWith("@bob")));
		// wer nicht mitspielt, bekommt nichts aus dem Spiel
		assertNull(carol.find(ChatMessage.class, m -> true));
		assertNull(carol.find(InitializeMessage.class, m -> true));
	}

	@Test
	@Order(6)
	public void laterClientDuringTheGameSeesItButStaysOutside() throws Exception {
		// eve connects without a nick and so stays a plain lobby client, then asks to enter the
		// running game before logging in.
		TestClient eve = new TestClient(false, null, null);
		eve.await(ForbidCreateMessage.class, m -> "alice".equals(m.getNick()));
		eve.send(new EnterGameMessage("eve"));
		eve.send(new LoginMessage("eve", "x", false));
		eve.await(LoginMessage.class, m -> true);
		// No AllPlayerMessage for eve and still three players on the server mean the enter request
		// during a running game was refused.
		assertNull(eve.find(AllPlayerMessage.class, m -> true));
		assertEquals(3, server.getPlayer().size());
		assertEquals(1, alice.received.stream().filter(m -> m instanceof ForbidCreateMessage).count());
	}

	@Test
	@Order(7)
	public void endShowsTheStats() {
		// bob's start point is read before he leaves, because the checks below look at the fields
		// his market covered.
		Point market = server.getPlayerByGameId(bobInGame.getGameId()).getStartinPoint();
		bob.send(new LeaveGameMessage());
		// The stats bob receives on leaving must hold one entry for each of the three players.
		bob.await(StatsMessage.class, m -> m.getDbEntry().size() == 3);
		alice.await(DeleteClientMessage.class, m -> m.getClientId() == bobInGame.getGameId());
		alice.await(ChatMessage.class, m -> m.getText().equals("bob verlaesst das Spiel"));
		// seine Rune ist weg, auch fuer die Computerspieler
		synchronized (server) {
			assertTrue(server.getRunes().stream().allMatch(rune -> server.getUnit(rune) != null));
			// sein Markt gibt alle Felder frei und ist kein Ziel eines Computerspielers mehr
			for (int x = 0; x < Constants.buildings[Constants.MARKET][0]; x++) {
				for (int y = 0; y < Constants.buildings[Constants.MARKET][1]; y++) {
					assertNull(server.getMap().getFields()[market.x + x][market.y + y].getObjct());
				}
			}
			// A fresh KiLogic acting with alice's game id is asked for its weakest market target;
			// with bob's market gone, it must be the object standing on dora's start point.
			KiLogic ki = new KiLogic(99, server);
			ki.setGameId(aliceInGame.getGameId());
			Point dora = server.getPlayerByGameId(doraInGame.getGameId()).getStartinPoint();
			assertEquals(server.getMap().getFields()[dora.x][dora.y].getObjct().getID(), ki.getWar().lowMarketPlace());
		}
	}

	@Test
	@Order(8)
	public void lostConnectionRemovesThePlayer() throws Exception {
		dora.close();
		// Closing the socket without logging out must still get dora removed; this wait allows 10
		// seconds instead of the default 30.
		alice.await(DeleteClientMessage.class, m -> m.getClientId() == doraInGame.getGameId(), 10000);
	}

	@Test
	@Order(9)
	public void silentClientsAreRemovedAfterTheCheck() throws Exception {
		// Setting each receiver's private lastReceive to 0 through reflection makes every
		// remaining connection look silent. The new ConnectionChecker is then expected to drop
		// them all before the 2 second sleep ends.
		Field lastReceive = ServerReceiver.class.getDeclaredField("lastReceive");
		lastReceive.setAccessible(true);
		for (ServerSender s : server.getNetwork().getClients()) {
			lastReceive.setLong(s.getRcv(), 0);
		}
		new ConnectionChecker(server.getNetwork());
		TestClient.sleep(2000);
		assertTrue(server.getNetwork().getClients().isEmpty());
		synchronized (server) {
			// After the removal, no object of alice with a type of 10 or higher may remain in the
			// unit hash.
			assertFalse(server.getUnitsHash().values().stream()
					.anyMatch(u -> u.getPlayerId() == aliceInGame.getGameId() && server.getUnitTyp(u.getID()) >= 10));
			// einmal je Verbindung, auch wenn die Pruefung sie schliesst
			assertEquals(1, server.getDelClients().stream().filter(p -> p.getNickname().equals("alice")).count());
		}
	}
}
