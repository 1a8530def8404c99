/*
 * Builds and repairs are driven the way a player would drive them: a client sends a CreateMessage
 * or ExtraBuildMessage, and then awaits the server's replies. Each test waits for a StatusMessage
 * with status 0 for the worker, which marks the end of the work, and then checks server state
 * through game.server or counts what alice received. The step counts asserted here (20 for a new
 * mill, 2 for 8 points of repair) fix the server's building granularity, so changing it breaks
 * these tests.
 */
package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.shared.messages.BuildingProcessMessage;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.ExtraBuildMessage;
import pp2010.gruppe19.shared.messages.StatusMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;

/**
 * Arbeiter errichten Gebaeude, helfen beim Bauen und reparieren.
 */
public class BuildTest extends GameTestBase {

	@Test
	public void workerPutsUpAMill() {
		int worker = game.units(game.aliceId, Constants.WORKMAN).firstElement();
		Point site = game.site(game.at(worker), 2, 2);
		game.alice.send(new CreateMessage(worker, Constants.MILL, game.aliceId, site));
		// The mill's id is known only from the server's echoed CreateMessage of type MILL.
		int mill = game.alice.await(CreateMessage.class, m -> m.getTyp() == Constants.MILL).getId();
		game.alice.await(StatusMessage.class, m -> m.getId() == worker && m.getStatus() == 0, 60000);
		assertEquals(100, game.server.getUnit(mill).getBuildingPerc());
		// A mill from 0 to 100 percent takes exactly 20 BuildingProcessMessages at alice.
		assertEquals(20, count(BuildingProcessMessage.class));
		// Exactly one MILL CreateMessage must arrive, so the order is not executed twice.
		assertEquals(1, game.alice.received.stream()
				.filter(m -> m instanceof CreateMessage && ((CreateMessage) m).getTyp() == Constants.MILL).count());
	}

	@Test
	public void twoWorkersBuildFasterThanOne() {
		Vector<Integer> workers = game.units(game.bobId, Constants.WORKMAN);
		Point site = game.site(game.at(workers.get(0)), 2, 2);
		game.bob.send(new CreateMessage(workers.get(0), Constants.MILL, game.bobId, site));
		int mill = game.bob.await(CreateMessage.class, m -> m.getTyp() == Constants.MILL).getId();
		Vector<Integer> helper = new Vector<Integer>();
		helper.add(workers.get(1));
		game.bob.send(new ExtraBuildMessage(helper, mill));
		// The clock starts only after the first building step, so the delay before construction
		// starts is not measured.
		game.bob.await(BuildingProcessMessage.class, m -> true, 60000);
		long start = System.currentTimeMillis();
		game.bob.await(StatusMessage.class, m -> m.getId() == workers.get(0) && m.getStatus() == 0, 60000);
		game.bob.await(StatusMessage.class, m -> m.getId() == workers.get(1) && m.getStatus() == 0, 60000);
		// The limit is 19 times buildingTime[MILL] milliseconds, below the 20 steps a mill needs,
		// so it only passes if the helper really adds steps.
		assertTrue(System.currentTimeMillis() - start < 19 * Constants.buildingTime[Constants.MILL]);
		assertEquals(100, game.server.getUnit(mill).getBuildingPerc());
	}

	@Test
	public void damagedMarketIsRepaired() {
		int worker = game.units(game.aliceId, Constants.WORKMAN).lastElement();
		int market = game.units(game.aliceId, Constants.MARKET).firstElement();
		GameObject building = game.server.getUnit(market);
		// At 100 percent the ExtraBuildMessage below acts as a repair rather than construction.
		building.setBuildingPerc(100);
		// Health is set 8 below the tier 0 maximum for a market.
		building.setHealthPoints(Constants.HEALTHPOINTS[0][Constants.MARKET] - 8);
		Vector<Integer> repair = new Vector<Integer>();
		repair.add(worker);
		game.alice.send(new ExtraBuildMessage(repair, market));
		game.alice.await(StatusMessage.class, m -> m.getId() == worker && m.getStatus() == 0, 60000);
		assertEquals(Constants.HEALTHPOINTS[0][Constants.MARKET], building.getHealthPoints());
		// Repairing 8 missing points takes 2 building steps.
		assertEquals(2, count(BuildingProcessMessage.class));
	}

	/**
	 * Counts every message of the given type in alice's received list, not just those from the
	 * current step.
	 */
	private long count(Class<?> typ) {
		return game.alice.received.stream().filter(typ::isInstance).count();
	}
}
