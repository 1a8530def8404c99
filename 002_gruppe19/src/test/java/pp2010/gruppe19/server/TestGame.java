package pp2010.gruppe19.server;

import java.awt.Point;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Vector;

import pp2010.gruppe19.server.logic.ServerGame;
import pp2010.gruppe19.server.logic.GameEvent;
import pp2010.gruppe19.shared.messages.CountdownMessage;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.EnterGameMessage;
import pp2010.gruppe19.shared.messages.FightMessage;
import pp2010.gruppe19.shared.messages.ForbidCreateMessage;
import pp2010.gruppe19.shared.messages.JoinMessage;
import pp2010.gruppe19.shared.messages.PlayerMessage;
import pp2010.gruppe19.shared.messages.StartGameMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.Field;
import pp2010.gruppe19.shared.misc.GameObject;

/**
 * Ein laufendes Spiel von alice und bob (zwei Clients auf Protokollebene) auf dem Testserver.
 */
public class TestGame {

	public final TestServer server = TestServer.get();
	public final TestClient alice;
	public final TestClient bob;
	public final int aliceId;
	public final int bobId;

	public TestGame() throws Exception {
		this(false, "alice", "bob");
	}

	/**
	 * Im Online-Spiel muessen beide Nicks registriert sein (Passwort "x")
	 */
	public TestGame(boolean online, String aliceNick, String bobNick) throws Exception {
		alice = new TestClient(online, aliceNick, "x");
		bob = new TestClient(online, bobNick, "x");
		alice.send(new ForbidCreateMessage(aliceNick));
		bob.await(ForbidCreateMessage.class, m -> aliceNick.equals(m.getNick()));
		bob.send(new EnterGameMessage(bobNick));
		alice.await(JoinMessage.class, m -> bobNick.equals(m.getNick()));
		Vector<String> nicks = new Vector<String>();
		nicks.add(aliceNick);
		nicks.add(bobNick);
		alice.send(new StartGameMessage(2, 0, 1, true, false, nicks, new Vector<Integer>(), 0, 0, online));
		aliceId = alice.await(PlayerMessage.class, m -> true).getPlayer().getGameId();
		bobId = bob.await(PlayerMessage.class, m -> true).getPlayer().getGameId();
		alice.await(CreateMessage.class, m -> m.getTyp() == 8 && m.getPlayer() == bobId);
	}

	/**
	 * Ein Ritter des Angreifers nimmt eine neue Rune des Besitzers ein (nahe einem Arbeiter des
	 * Angreifers, ohne Objekte des Besitzers in der Naehe)
	 */
	public int takeRune(int attacker, int owner, TestClient client) {
		int rune, knight;
		// Platz suchen und besetzen, ohne dass eine laufende Einheit dazwischenkommt
		synchronized (server) {
			Point site = site(at(units(attacker, Constants.WORKMAN).firstElement()), 2, 2, owner);
			rune = create(Constants.RUNE, site, owner);
			knight = create(Constants.KNIGHT, new Point(site.x - 1, site.y), attacker);
		}
		client.send(new FightMessage(knight, rune));
		return rune;
	}

	/**
	 * Laesst den laufenden Countdown eines Spielers sofort ablaufen
	 */
	public void endCountdown(int player) {
		synchronized (server) {
			GameEvent countdown = server.getTimer().getEventHash().get(-player - 1).firstElement();
			server.getTimer().getEventQueue().remove(countdown);
			((CountdownMessage) countdown.getMsg()).setMinutes(0);
			countdown.setTime(System.currentTimeMillis());
			server.getTimer().addGameEvent(countdown);
		}
	}

	/**
	 * Vergisst die bisher empfangenen Nachrichten beider Clients
	 */
	public void forget() {
		alice.received.clear();
		bob.received.clear();
	}

	public Vector<Integer> units(int owner, int typ) {
		synchronized (server) {
			Vector<Integer> ids = new Vector<Integer>();
			for (GameObject obj : server.getUnitsHash().values()) {
				if (obj.getPlayerId() == owner && server.getUnitTyp(obj.getID()) == typ) {
					ids.add(obj.getID());
				}
			}
			return ids;
		}
	}

	public Point at(int id) {
		synchronized (server) {
			return server.getUnit(id).getPoint();
		}
	}

	/**
	 * Erzeugt eine Einheit oder ein fertiges Gebaeude wie der Server selbst
	 */
	public int create(int typ, Point p, int owner) {
		synchronized (server) {
			if (!server.createUnit(typ, p, owner)) {
				throw new AssertionError("Feld nicht frei: " + p);
			}
			int id = server.getidCounter() - 1;
			server.getUnit(id).setBuildingPerc(100);
			return id;
		}
	}

	/**
	 * Linke obere Ecke eines freien Bauplatzes w x h neben einem von from aus erreichbaren Feld
	 */
	public Point site(Point from, int w, int h) {
		return site(from, w, h, -1);
	}

	/**
	 * Bauplatz ohne Objekte des Spielers avoid im Umkreis von 9 Feldern um die linke obere Ecke
	 * (wie ServerGame.checkRune)
	 */
	public Point site(Point from, int w, int h, int avoid) {
		synchronized (server) {
			Field[][] fields = server.getMap().getFields();
			for (Point p : search(from, false).keySet()) {
				boolean free = p.distance(from) > 2;
				for (int x = p.x + 1 - 9; x <= p.x + 1 + 9; x++) {
					for (int y = p.y - 9; y <= p.y + 9; y++) {
						free = free && !(ServerGame.inMap(new Point(x, y), fields) && fields[x][y].getObjct() != null
								&& fields[x][y].getObjct().getPlayerId() == avoid);
					}
				}
				for (int x = p.x + 1; x <= p.x + w; x++) {
					for (int y = p.y; y < p.y + h; y++) {
						free = free && ServerGame.inMap(new Point(x, y), fields) && !fields[x][y].isBlockedBeta();
					}
				}
				if (free) {
					return new Point(p.x + 1, p.y);
				}
			}
			throw new AssertionError("kein Bauplatz");
		}
	}

	/**
	 * Ein Rohstofffeld des Typs (1 Holz .. 4 Nahrung) neben einem von from aus erreichbaren Feld
	 */
	public Point resource(Point from, int typ) {
		synchronized (server) {
			Field[][] fields = server.getMap().getFields();
			for (Point land : search(from, false).keySet()) {
				for (int i = 1; i < 9; i++) {
					Point r = ServerGame.getNeighborCoords(land, i);
					if (ServerGame.inMap(r, fields) && fields[r.x][r.y].getResources()[0] == typ
							&& fields[r.x][r.y].getResAmount() > 0 && fields[r.x][r.y].getObjct() == null) {
						return r;
					}
				}
			}
			throw new AssertionError("kein Rohstoff " + typ);
		}
	}

	/**
	 * Ein freies Meeresfeld neben einem von from aus erreichbaren Landfeld: {Land, Meer}
	 */
	public Point[] coast(Point from) {
		synchronized (server) {
			Field[][] fields = server.getMap().getFields();
			for (Point land : search(from, false).keySet()) {
				for (int i = 1; i < 9; i++) {
					Point sea = ServerGame.getNeighborCoords(land, i);
					if (ServerGame.inMap(sea, fields) && !fields[sea.x][sea.y].isBlockedWater()) {
						return new Point[] {land, sea};
					}
				}
			}
			throw new AssertionError("keine Kueste");
		}
	}

	/**
	 * Ein Feld, das von from aus in genau steps Schritten ueber freie Felder erreichbar ist
	 * (water: auf dem Meer)
	 */
	public Point reachable(Point from, int steps, boolean water) {
		LinkedHashMap<Point, Integer> found = search(from, water);
		for (Point p : found.keySet()) {
			if (found.get(p) == steps) {
				return p;
			}
		}
		throw new AssertionError("kein Feld in " + steps + " Schritten");
	}

	/**
	 * Breitensuche ueber freie Felder: Feld -> Schritte von from
	 */
	private LinkedHashMap<Point, Integer> search(Point from, boolean water) {
		synchronized (server) {
			Field[][] fields = server.getMap().getFields();
			LinkedHashMap<Point, Integer> found = new LinkedHashMap<Point, Integer>();
			LinkedList<Point> queue = new LinkedList<Point>();
			queue.add(from);
			found.put(from, 0);
			while (!queue.isEmpty()) {
				Point p = queue.remove();
				for (int i = 1; i < 9; i++) {
					Point n = ServerGame.getNeighborCoords(p, i);
					if (ServerGame.inMap(n, fields) && !found.containsKey(n)
							&& !(water ? fields[n.x][n.y].isBlockedWater() : fields[n.x][n.y].isBlockedBeta())) {
						found.put(n, found.get(p) + 1);
						queue.add(n);
					}
				}
			}
			return found;
		}
	}
}
