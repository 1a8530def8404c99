package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

import pp2010.gruppe19.shared.misc.Player;

/**
 * Is used to send a client its own player at the start of a game
 *
 */
public class PlayerMessage implements Message, Serializable {

	//player of the client
	private Player player;

	public PlayerMessage(Player player) {
		this.player = player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
