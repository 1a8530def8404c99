package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.Field;
import pp2010.gruppe19.shared.misc.Map;

/**
 * Karten aller Typen: jeder Spieler hat Platz fuer seinen Markt und drei Arbeiter.
 */
public class MapTest {

	@Test
	public void everyPlayerGetsItsMarketAndThreeWorkers() {
		for (int typ = 0; typ < 3; typ++) {
			for (int n = 0; n < 10; n++) {
				Map map = new Map(4, typ);
				Field[][] fields = map.getFields();
				// wie ServerGame.startGame: Markt am Startpunkt, Arbeiter auf dem Feld und den zwei darunter
				for (int i = 0; i < 4; i++) {
					Point p = map.getWorker().get(i);
					for (int y = p.y; y < p.y + 3; y++) {
						assertFalse(fields[p.x][y].isBlockedBeta(), "Typ " + typ + ", Spieler " + i);
						for (Point market : map.getStartingPoints()) {
							assertFalse(p.x >= market.x && p.x < market.x + Constants.buildings[Constants.MARKET][0]
									&& y >= market.y && y < market.y + Constants.buildings[Constants.MARKET][1]);
						}
					}
				}
			}
		}
	}
}
