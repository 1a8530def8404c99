/*
 * Logs in with the button at +122,+230 on the login screen, not the login button that the other
 * tests use, and expects the lobby. The same position in the lobby opens the create screen, where
 * exactly one nickname must be listed. The setup clicks and the start click then have to reach
 * INGAME.
 */
package pp2010.gruppe19.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pp2010.gruppe19.client.TestClientGame.D;
import static pp2010.gruppe19.client.TestClientGame.click;
import static pp2010.gruppe19.client.TestClientGame.gui;
import static pp2010.gruppe19.client.TestClientGame.type;
import static pp2010.gruppe19.client.TestClientGame.waitFor;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.server.TestServer;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Wer sich registriert hat, kann ein Spiel erstellen und starten.
 */
public class RegisterScreenTest {

	@Test
	public void registeredPlayerCanStartAGame() throws Exception {
		TestServer.get();
		TestClientGame client = new TestClientGame("localhost");
		gui();
		type(D.width / 2 + 75, D.height / 2 + 10, "hanna");
		click(D.width / 2 + 122, D.height / 2 + 230);
		waitFor(() -> gui().getScreen() == Constants.LOBBY);
		click(D.width / 2 + 122, D.height / 2 + 230);
		waitFor(() -> gui().getScreen() == Constants.CREATE);
		// Only this client is listed on the create screen, so no other player is in the game being
		// made.
		assertEquals(1, client.getNicknames().size());
		click(D.width / 2 - 73, D.height / 2 - 53);
		for (int i = 1; i < 7; i++) {
			click(D.width / 2 - 133, D.height / 2 - 53 + 35 * i);
		}
		click(D.width / 2 + 72, D.height / 2 + 300);
		waitFor(() -> gui().getScreen() == Constants.INGAME);
	}
}
