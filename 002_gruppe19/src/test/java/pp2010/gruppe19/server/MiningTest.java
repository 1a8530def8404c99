package pp2010.gruppe19.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import pp2010.gruppe19.shared.messages.IncreaseResourceMessage;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.SetWorkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.units.Workman;

/**
 * Arbeiter bauen Rohstoffe ab und bringen sie zum Lager.
 */
public class MiningTest extends GameTestBase {

	@Test
	public void workerChopsCarriesHomeAndGoesBack() {
		int worker = game.units(game.aliceId, Constants.WORKMAN).firstElement();
		Point tree = game.resource(game.at(worker), Constants.WOOD);
		int wood = game.server.getPlayerByGameId(game.aliceId).getResources()[Constants.WOOD];
		game.alice.send(new MiningMessage(worker, tree));
		game.alice.await(SetWorkMessage.class, m -> m.getId() == worker && m.getWork() == Constants.WOOD);
		IncreaseResourceMessage home = game.alice.await(IncreaseResourceMessage.class, m -> m.getID() == worker, 90000);
		assertEquals(Constants.WOOD, home.getTyp());
		assertEquals(wood + Constants.RESOURCECAPACITY, game.server.getPlayerByGameId(game.aliceId).getResources()[Constants.WOOD]);
		assertEquals(0, ((Workman) game.server.getUnit(worker)).getTransportet());
		int before = game.alice.received.size();
		game.alice.await(MiningMessage.class, m -> m.getID() == worker && m.getTarget().equals(tree) && m.getAmount() == 1
				&& game.alice.received.indexOf(m) > before, 60000);
	}

	@Test
	public void orderWhileCarryingIsKeptAndEmptyFieldIsReported() {
		int worker = game.units(game.bobId, Constants.WORKMAN).firstElement();
		Point stone = game.resource(game.at(worker), Constants.STONE);
		synchronized (game.server) {
			game.server.getMap().getFields()[stone.x][stone.y].setResourceAmount(2);
		}
		game.bob.send(new MiningMessage(worker, stone));
		game.bob.await(MiningMessage.class, m -> m.getID() == worker && m.getAmount() == 1
				&& game.server.isResourceEmpty(stone));
		Point next = game.resource(game.at(worker), Constants.STONE);
		game.bob.send(new MiningMessage(worker, next));
		game.bob.await(IncreaseResourceMessage.class, m -> m.getID() == worker, 90000);
		game.bob.await(MiningMessage.class, m -> m.getID() == worker && m.getTarget().equals(next) && m.getAmount() == 1, 60000);
		game.bob.send(new MiningMessage(game.units(game.bobId, Constants.WORKMAN).lastElement(), stone));
		game.bob.await(MiningMessage.class, m -> m.getTarget().equals(stone) && m.getAmount() == 0, 60000);
	}
}
