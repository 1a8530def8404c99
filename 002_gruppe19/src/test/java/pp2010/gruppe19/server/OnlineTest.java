/*
 * Tests the online mode against the gruppe19 database: registration, login, the high score list
 * and the score columns written after a finished game. cleanUp deletes test users left from
 * earlier runs and starts the server once. The tests run in order because later ones log in as
 * users registered in the first. Server behaviour is checked through protocol messages, and the
 * stored rows are read back directly through the shared JDBC connection.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pp2010.gruppe19.shared.messages.LoginMessage;
import pp2010.gruppe19.shared.messages.RegistrationMessage;
import pp2010.gruppe19.shared.messages.ShowTotalStatsMessage;
import pp2010.gruppe19.shared.messages.StatsMessage;

/**
 * Online-Spiel mit der Datenbank gruppe19 (MariaDB, siehe 002_gruppe19/db): registrieren,
 * anmelden, Bestenliste, Punkte nach dem Spiel.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class OnlineTest {

	static Connection db;

	@BeforeAll
	public static void cleanUp() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://localhost/gruppe19", "gruppe19", "PASSWORD");
		try (PreparedStatement ps = db.prepareStatement("DELETE FROM user WHERE nick LIKE ?")) {
			// The backslash escapes the LIKE wildcard underscore, so only nicks that literally
			// begin with test_ match, and % covers the rest.
			ps.setString(1, "test\\_%");
			ps.executeUpdate();
		}
		TestServer.get();
	}

	@Test
	@Order(1)
	public void registrationAddsTheUser() throws Exception {
		assertTrue(register("test_erin"));
		assertTrue(register("test_finn"));
		// gespeichert wird Salz und Hash, nicht das Passwort
		assertNotEquals("x", column("test_erin", "pw"));
		// Two users with the same password must still end up with different stored values.
		assertNotEquals(column("test_erin", "pw"), column("test_finn", "pw"));
	}

	@Test
	@Order(2)
	public void loginNeedsTheRightPassword() throws Exception {
		assertTrue(login("test_erin", "x"));
		assertFalse(login("test_erin", "y"));
		// A nick that was never registered must be refused like a wrong password.
		assertFalse(login("test_nobody", ""));
	}

	@Test
	@Order(3)
	public void takenOrUnwritableNickCannotRegister() throws Exception {
		assertFalse(register("test_erin"));
		// zu lang fuer die Spalte nick: die Zeile wird nicht geschrieben
		assertFalse(register("test_" + "x".repeat(50)));
		try (PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM user WHERE nick = ?")) {
			ps.setString(1, "test_erin");
			ResultSet rs = ps.executeQuery();
			rs.next();
			// Exactly one row for test_erin shows the second registration was refused rather than
			// written twice.
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	@Order(4)
	public void statsShowTheHighscoreList() throws Exception {
		TestClient client = new TestClient(true, null, null);
		client.send(new ShowTotalStatsMessage());
		ShowTotalStatsMessage stats = client.await(ShowTotalStatsMessage.class, m -> m.getDbEntry() != null);
		assertTrue(stats.getDbEntry().stream().anyMatch(e -> e.getNick().equals("test_finn")));
		// No entry in the list may carry a password value.
		assertTrue(stats.getDbEntry().stream().allMatch(e -> e.getPw() == null));
	}

	@Test
	@Order(5)
	public void finishedGameAddsScoresWinsAndLosses() throws Exception {
		TestGame game = new TestGame(true, "test_erin", "test_finn");
		// test_erin's knight takes a rune of test_finn; endCountdown then makes the attacker's
		// countdown expire at once, which ends the game.
		game.takeRune(game.aliceId, game.bobId, game.alice);
		TestClient.sleep(1000);
		game.endCountdown(game.aliceId);
		game.bob.await(StatsMessage.class, m -> true);
		// The second sleep gives the server time to write the results before the columns are read.
		TestClient.sleep(1000);
		assertEquals("1", column("test_erin", "gameswon"));
		assertEquals("1", column("test_finn", "gameslost"));
		assertTrue(Integer.parseInt(column("test_erin", "score")) > 0);
		// The loser's score must equal scoremil plus scoreeco, compared as text.
		assertEquals(column("test_finn", "score"),
				String.valueOf(Integer.parseInt(column("test_finn", "scoremil")) + Integer.parseInt(column("test_finn", "scoreeco"))));
	}

	/**
	 * Each helper opens its own online client and returns the login flag of the first reply of the
	 * expected type.
	 */
	private static boolean register(String nick) throws Exception {
		TestClient client = new TestClient(true, null, null);
		client.send(new RegistrationMessage(nick, "Vorname", "Name", "x", false));
		return client.await(RegistrationMessage.class, m -> true).isLogin();
	}

	private static boolean login(String nick, String pass) throws Exception {
		TestClient client = new TestClient(true, null, null);
		client.send(new LoginMessage(nick, pass, false));
		return client.await(LoginMessage.class, m -> true).isLogin();
	}

	private static String column(String nick, String column) throws Exception {
		try (PreparedStatement ps = db.prepareStatement("SELECT * FROM user WHERE nick = ?")) {
			ps.setString(1, nick);
			ResultSet rs = ps.executeQuery();
			// column expects the row to exist; with no row, next() returns false and getString
			// throws SQLException.
			rs.next();
			return rs.getString(column);
		}
	}
}
