package pp2010.gruppe19.server;

import pp2010.gruppe19.server.logic.ServerGame;

/**
 * Der echte Server (Port 6019, Timer, KI); nur die Nachrichtenschleife laeuft in einem eigenen
 * Thread, damit der Test das Objekt bekommt. Ein Server je Test-JVM.
 */
public class TestServer extends ServerGame {

	private static TestServer server;

	public static synchronized TestServer get() {
		if (server == null) {
			server = new TestServer();
		}
		return server;
	}

	@Override
	public void waitForMessage() {
		new Thread(super::waitForMessage).start();
	}
}
