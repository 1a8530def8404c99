package pp2010.gruppe19.server;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Ein Spiel je Testklasse; vor jedem Test werden die empfangenen Nachrichten vergessen.
 */
public abstract class GameTestBase {

	static TestGame game;

	@BeforeAll
	public static void start() throws Exception {
		game = new TestGame();
	}

	@BeforeEach
	public void forget() {
		game.forget();
	}
}
