/*
 * Drives the real client through one fixed run of screens with mouse and keyboard, and the order
 * annotation makes each test start from the state the previous one left. Test 0 starts and closes
 * a separate client process; test 1 creates the client kept in the static field, and the later
 * tests go from the login screen to the lobby, the chat, the create screen and finally a running
 * game. All positions are pixel offsets from the screen centre D. waitFor polls the GUI or game
 * state until the expected change appears. The helpers turn a game object's map field into screen
 * pixels and count the player's own units of a type.
 */
package pp2010.gruppe19.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pp2010.gruppe19.client.TestClientGame.D;
import static pp2010.gruppe19.client.TestClientGame.click;
import static pp2010.gruppe19.client.TestClientGame.drag;
import static pp2010.gruppe19.client.TestClientGame.gui;
import static pp2010.gruppe19.client.TestClientGame.login;
import static pp2010.gruppe19.client.TestClientGame.type;
import static pp2010.gruppe19.client.TestClientGame.waitFor;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pp2010.gruppe19.client.start.ClientMain;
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

	/**
	 * Set in the Order(1) test and read by every later test, so running one of those alone finds
	 * it null.
	 */
	static TestClientGame client;

	@Test
	@Order(0)
	public void endButtonEndsTheProgram() throws Exception {
		TestServer.get();
		// Starts ClientMain in a new JVM with the same java executable and class path as the test
		// run; inheritIO sends the child's output to the test console.
		Process main = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
				System.getProperty("java.class.path"), ClientMain.class.getName()).inheritIO().start();
		try {
			Robot robot = new Robot();
			// A pixel that is no longer black at the end button's position shows the window has
			// painted there, so the click cannot land before the button exists.
			waitFor(() -> !robot.getPixelColor(D.width / 2 + 272, D.height / 2 + 230).equals(Color.BLACK));
			click(D.width / 2 + 272, D.height / 2 + 230);
			// Process.waitFor with a timeout returns false if the child is still running after 20
			// seconds, which fails the assertion.
			assertTrue(main.waitFor(20, TimeUnit.SECONDS));
		} finally {
			// Runs even when the assertion fails, so the child process never outlives the test.
			main.destroyForcibly().waitFor();
		}
	}

	@Test
	@Order(1)
	public void opensOnTheLoginScreen() {
		// gui() waits up to 60 seconds for a showing GUIWindow before the screen is checked.
		client = new TestClientGame("localhost");
		assertEquals(Constants.LOGIN, gui().getScreen());
	}

	@Test
	@Order(2)
	public void loginShowsTheWaitImageAndThenTheLobby() throws Exception {
		Robot robot = new Robot();
		// The expected colour is read from the wait image itself at pixel (100, 87), so the check
		// compares against whatever that image contains.
		Color wait = new Color(ImageIO.read(new File("images/wait.jpg")).getRGB(100, 87));
		type(D.width / 2 + 75, D.height / 2 + 10, "carol");
		// der Server antwortet erst nach diesem Block
		synchronized (TestServer.get()) {
			// Clicked while this test holds the server object's monitor; per the comment above,
			// the reply is held back until the block ends, so the wait image stays on screen for
			// the pixel check.
			click(D.width / 2 - 28, D.height / 2 + 230);
			// This check has to happen inside the block, because once the reply arrives the lobby
			// replaces the wait image.
			waitFor(() -> robot.getPixelColor(D.width / 2, D.height / 2 - 112).equals(wait));
		}
		// Leaving the block lets the server answer, and only then can the screen switch to the
		// lobby.
		waitFor(() -> gui().getScreen() == Constants.LOBBY);
		assertEquals("carol", client.getNickname());
	}

	@Test
	@Order(3)
	public void lobbyChatLineIsSent() throws Exception {
		// A second client at protocol level that only listens for what the server sends to other
		// players.
		TestClient dave = new TestClient(false, "dave", "x");
		type(D.width / 2 - 160, D.height / 2 + 250, "hallo");
		// The same position as the end button in test 0 acts here, on the lobby screen, as the
		// send button for the typed line.
		click(D.width / 2 + 272, D.height / 2 + 230);
		// Returns only once the listening client has received a ChatMessage with the typed text
		// and the GUI client's nick, which shows the server passed the line on.
		dave.await(ChatMessage.class, m -> m.getText().equals("hallo") && m.getNick().equals("carol"));
	}

	@Test
	@Order(4)
	public void logoutAndLoginAgainUnderAnotherNick() throws Exception {
		// Logout; the screen has to be back at LOGIN before the field can be typed into again.
		click(D.width / 2 + 272, D.height / 2 + 300);
		waitFor(() -> gui().getScreen() == Constants.LOGIN);
		login("carol2");
		assertEquals("carol2", client.getNickname());
	}

	@Test
	@Order(5)
	public void createOpensTheCreateScreen() throws Exception {
		click(D.width / 2 + 122, D.height / 2 + 230);
		waitFor(() -> gui().getScreen() == Constants.CREATE);
	}

	@Test
	@Order(6)
	public void startAgainstComputerShowsOwnMarketRuneAndWorkers() throws Exception {
		// One click in the top row, then rows 1 to 6 below it, 35 pixels apart, set up the game
		// before the start click at 164.
		click(D.width / 2 - 73, D.height / 2 - 53);
		for (int i = 1; i < 7; i++) {
			click(D.width / 2 - 133, D.height / 2 - 53 + 35 * i);
		}
		click(D.width / 2 + 72, D.height / 2 + 300);
		waitFor(() -> gui().getScreen() == Constants.INGAME);
		// The player's unit hash fills only after the game has started, so this polls until it
		// holds at least one own Market, Rune and Workman.
		waitFor(() -> owns(Market.class) && owns(Rune.class) && owns(Workman.class));
		// ein Gebaeude ragte am Rand ueber die Karte hinaus
		int last = client.getView().length - 1;
		// Uses the last index on both axes, which puts a barracks on the bottom-right corner
		// field; any building larger than one field would reach past the map there, so the check
		// must refuse it.
		assertFalse(client.buildingPossibility(last, last, Constants.BARRACKS));
	}

	@Test
	@Order(7)
	public void threeWorkersOrderedAtTheMarketComeOneAfterAnother() throws Exception {
		// If there are several own markets, the last one in iteration order is used; with none,
		// market stays null and the click below throws.
		GameObject market = null;
		for (GameObject obj : client.getPlayer().getUnitsHash().values()) {
			if (obj instanceof Market && obj.getPlayerId() == client.getPlayer().getGameId()) {
				market = obj;
			}
		}
		// Adding 14 hits about the middle of a 29-pixel field and selects the market.
		click(x(market) + 14, y(market) + 14);
		// Counted before ordering, so both waits compare against the number at the start; for
		// example with 1 worker they wait for 2 and then for 4.
		long workers = count(Workman.class);
		for (int i = 0; i < 3; i++) {
			// The same training button clicked three times queues three workers at the market.
			click(D.width / 2 - 367 + 35, D.height / 2 - 110 + 65);
		}
		// getTrainedUnits is keyed by building ID and holds the queue: three entries straight
		// after ordering, two once the first worker has appeared.
		assertEquals(3, client.getTrainedUnits().get(market.getID()).size());
		waitFor(() -> count(Workman.class) == workers + 1);
		assertEquals(2, client.getTrainedUnits().get(market.getID()).size());
		waitFor(() -> count(Workman.class) == workers + 3);
	}

	@Test
	@Order(8)
	public void buildingChoiceIsCancelledAfterADragSelection() throws Exception {
		Workman worker = null;
		for (GameObject obj : client.getPlayer().getUnitsHash().values()) {
			// Only a worker whose field lies inside the visible map area is chosen, so the drag
			// coordinates land on screen.
			if (obj instanceof Workman && obj.getPlayerId() == client.getPlayer().getGameId()
					&& x(obj) > D.width / 2 - 180 && x(obj) < D.width / 2 + 300 && y(obj) > D.height / 2 - 292 && y(obj) < D.height / 2 + 200) {
				worker = (Workman) obj;
			}
		}
		// A left drag from 3 to 26 pixels inside the worker's field must select exactly this one
		// unit.
		drag(x(worker) + 3, y(worker) + 3, x(worker) + 26, y(worker) + 26, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(1, client.getPlayer().getActive().size());
		click(D.width / 2 - 367 + 30, D.height / 2 - 110 + 30);
		click(D.width / 2 - 367 + 30, D.height / 2 - 110 + 30);
		assertTrue(client.getPlayer().isBuild());
		// Pressing and releasing the right button at the same point is a right click on the
		// worker; it must leave build mode for the player and the worker.
		drag(x(worker) + 14, y(worker) + 14, x(worker) + 14, y(worker) + 14, InputEvent.BUTTON3_DOWN_MASK);
		assertFalse(client.getPlayer().isBuild());
		assertFalse(worker.isBuild());
	}

	/**
	 * Bildschirmkoordinaten der linken oberen Ecke des Feldes eines Objekts
	 */
	private static int x(GameObject obj) {
		// The map starts 180 pixels left of the centre and each field is 29 pixels wide, shifted
		// by ShowMap's scroll origin; e.g. with D.width 1280, point.x 12 and posX0 10: 640 - 180 +
		// 2 * 29 = 518.
		return D.width / 2 - 180 + (obj.getPoint().x - gui().getShowMap().getPosX0()) * 29;
	}

	private static int y(GameObject obj) {
		// Same as x, with the map's top 292 pixels above the centre and the vertical scroll origin
		// posY0.
		return D.height / 2 - 292 + (obj.getPoint().y - gui().getShowMap().getPosY0()) * 29;
	}

	private static boolean owns(Class<?> typ) {
		return count(typ) > 0;
	}

	private static long count(Class<?> typ) {
		// Counts only objects whose player ID equals the client player's game ID, so enemy units
		// of the same class are ignored.
		return client.getPlayer().getUnitsHash().values().stream()
				.filter(obj -> typ.isInstance(obj) && obj.getPlayerId() == client.getPlayer().getGameId()).count();
	}
}
