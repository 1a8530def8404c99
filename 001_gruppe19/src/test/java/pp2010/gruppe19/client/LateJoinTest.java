/*
 * Checks that a client logging in after another player has sent a ForbidCreateMessage cannot
 * create a game, and that it joins the game as a non-creator when it opens the create screen. The
 * protocol client waits for the server's ForbidCreateMessage before the GUI client starts. The
 * join is confirmed by the protocol client receiving a JoinMessage carrying the GUI client's nick.
 */
package pp2010.gruppe19.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static pp2010.gruppe19.client.TestClientGame.D;
import static pp2010.gruppe19.client.TestClientGame.click;
import static pp2010.gruppe19.client.TestClientGame.gui;
import static pp2010.gruppe19.client.TestClientGame.login;
import static pp2010.gruppe19.client.TestClientGame.waitFor;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.server.TestClient;
import pp2010.gruppe19.server.TestServer;
import pp2010.gruppe19.shared.messages.ForbidCreateMessage;
import pp2010.gruppe19.shared.messages.JoinMessage;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Wer sich erst nach dem Erstellen eines Spiels anmeldet, tritt ihm bei.
 */
public class LateJoinTest {

	@Test
	public void laterClientJoinsTheCreatedGame() throws Exception {
		TestServer.get();
		TestClient alice = new TestClient(false, "alice", "x");
		alice.send(new ForbidCreateMessage("alice"));
		// The predicate accepts any ForbidCreateMessage, so this returns as soon as the server has
		// answered, before the GUI client exists.
		alice.await(ForbidCreateMessage.class, m -> true);
		TestClientGame client = new TestClientGame("localhost");
		gui();
		login("carol");
		assertFalse(client.isCreatable());
		click(D.width / 2 + 122, D.height / 2 + 230);
		waitFor(() -> gui().getScreen() == Constants.CREATE);
		alice.await(JoinMessage.class, m -> client.getNickname().equals(m.getNick()));
		assertFalse(client.isCreater());
	}
}
