package pp2010.gruppe19.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pp2010.gruppe19.client.TestClientGame.D;
import static pp2010.gruppe19.client.TestClientGame.click;
import static pp2010.gruppe19.client.TestClientGame.gui;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.gui.StartGameGUI;
import pp2010.gruppe19.server.TestServer;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Das Startfenster startet den Client, ohne die Oberflaeche zu blockieren.
 */
public class StartWindowTest {

	@Test
	public void localButtonOpensTheLoginScreen() throws Exception {
		TestServer.get();
		StartGameGUI[] start = new StartGameGUI[1];
		SwingUtilities.invokeAndWait(() -> start[0] = new StartGameGUI());
		Thread.sleep(1000);
		click(start[0].getX() + D.width / 2 - 178, start[0].getY() + D.height / 2 + 30);
		assertEquals(Constants.LOGIN, gui().getScreen());
		// die Oberflaeche zeichnet noch: ihr Thread ist nicht von der Nachrichtenschleife belegt
		CompletableFuture<Boolean> painted = new CompletableFuture<Boolean>();
		SwingUtilities.invokeLater(() -> painted.complete(true));
		assertTrue(painted.get(5, TimeUnit.SECONDS));
	}
}
