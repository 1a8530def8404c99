package pp2010.gruppe19.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pp2010.gruppe19.client.TestClientGame.click;
import static pp2010.gruppe19.client.TestClientGame.gui;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.gui.StartGameGUI;
import pp2010.gruppe19.server.TestServer;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.ImageLoader;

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
		// die Knoepfe liegen in der Mitte des Fensters, nicht des Bildschirms
		click(start[0].getX() + start[0].getWidth() / 2 - 178, start[0].getY() + start[0].getHeight() / 2 + 30);
		assertEquals(Constants.LOGIN, gui().getScreen());
		// die Oberflaeche zeichnet noch: ihr Thread ist nicht von der Nachrichtenschleife belegt
		CompletableFuture<Boolean> painted = new CompletableFuture<Boolean>();
		SwingUtilities.invokeLater(() -> painted.complete(true));
		assertTrue(painted.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void everyDirectionAndEveryRiverTileHasItsImage() throws Exception {
		// eine Datei ohne Richtungsnummer im Ordner, wie sie ein Dateisystem anlegt
		File hidden = new File("images/knight/walk/.hidden");
		hidden.createNewFile();
		try {
			ImageLoader img = new ImageLoader();
			for (int direction = 0; direction < 8; direction++) {
				assertNotNull(img.images[5][1][direction][0], "Richtung " + direction);
			}
			// Wasser auf allen Seiten: kein leeres Bild
			assertNotEquals(0, img.riverTiles[15].getRGB(14, 14) >>> 24);
		} finally {
			hidden.delete();
		}
	}
}
