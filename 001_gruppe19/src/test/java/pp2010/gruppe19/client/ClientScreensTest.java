package pp2010.gruppe19.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pp2010.gruppe19.client.TestClientGame.D;
import static pp2010.gruppe19.client.TestClientGame.click;
import static pp2010.gruppe19.client.TestClientGame.gui;
import static pp2010.gruppe19.client.TestClientGame.type;
import static pp2010.gruppe19.client.TestClientGame.waitFor;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pp2010.gruppe19.server.TestClient;
import pp2010.gruppe19.server.TestServer;
import pp2010.gruppe19.shared.messages.ChatMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.units.Market;
import pp2010.gruppe19.shared.units.Rune;
import pp2010.gruppe19.shared.units.Workman;

/**
 * Der Client wie ein Nutzer: Anmelden, Lobby, Chat, Spiel erstellen und starten.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ClientScreensTest {

	static TestClientGame client;

	@Test
	@Order(1)
	public void opensOnTheLoginScreen() {
		TestServer.get();
		client = new TestClientGame("localhost");
		assertEquals(Constants.LOGIN, gui().getScreen());
	}

	@Test
	@Order(2)
	public void loginShowsTheLobby() throws Exception {
		type(D.width / 2 + 75, D.height / 2 + 10, "carol");
		click(D.width / 2 - 28, D.height / 2 + 230);
		waitFor(() -> gui().getScreen() == Constants.LOBBY);
		assertEquals("carol", client.getNickname());
	}

	@Test
	@Order(3)
	public void lobbyChatLineIsSent() throws Exception {
		TestClient dave = new TestClient(false, "dave", "x");
		type(D.width / 2 - 160, D.height / 2 + 250, "hallo");
		click(D.width / 2 + 272, D.height / 2 + 230);
		dave.await(ChatMessage.class, m -> m.getText().equals("hallo") && m.getNick().equals("carol"));
	}

	@Test
	@Order(4)
	public void createOpensTheCreateScreen() throws Exception {
		click(D.width / 2 + 122, D.height / 2 + 230);
		waitFor(() -> gui().getScreen() == Constants.CREATE);
	}

	@Test
	@Order(5)
	public void startAgainstComputerShowsOwnMarketRuneAndWorkers() throws Exception {
		click(D.width / 2 - 73, D.height / 2 - 53);
		for (int i = 1; i < 7; i++) {
			click(D.width / 2 - 133, D.height / 2 - 53 + 35 * i);
		}
		click(D.width / 2 + 72, D.height / 2 + 300);
		waitFor(() -> gui().getScreen() == Constants.INGAME);
		waitFor(() -> owns(Market.class) && owns(Rune.class) && owns(Workman.class));
	}

	@Test
	@Order(6)
	public void threeWorkersOrderedAtTheMarketComeOneAfterAnother() throws Exception {
		GameObject market = null;
		for (GameObject obj : client.getPlayer().getUnitsHash().values()) {
			if (obj instanceof Market && obj.getPlayerId() == client.getPlayer().getGameId()) {
				market = obj;
			}
		}
		click(D.width / 2 - 180 + (market.getPoint().x - gui().getShowMap().getPosX0()) * 29 + 14,
				D.height / 2 - 292 + (market.getPoint().y - gui().getShowMap().getPosY0()) * 29 + 14);
		long workers = count(Workman.class);
		for (int i = 0; i < 3; i++) {
			click(D.width / 2 - 367 + 35, D.height / 2 - 110 + 65);
		}
		assertEquals(3, client.getTrainedUnits().get(market.getID()).size());
		waitFor(() -> count(Workman.class) == workers + 1);
		assertEquals(2, client.getTrainedUnits().get(market.getID()).size());
		waitFor(() -> count(Workman.class) == workers + 3);
	}

	private static boolean owns(Class<?> typ) {
		return count(typ) > 0;
	}

	private static long count(Class<?> typ) {
		return client.getPlayer().getUnitsHash().values().stream()
				.filter(obj -> typ.isInstance(obj) && obj.getPlayerId() == client.getPlayer().getGameId()).count();
	}
}
