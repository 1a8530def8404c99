package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Is used for sending a vector of name of all current players
 *
 */
public class AllPlayerMessage implements Message, Serializable {

	//contains a vector of all players
	private Vector<String> player;

	/**
	 * The vector is kept as given, so later changes by the caller show up in this message.
	 */
	public AllPlayerMessage (Vector<String> player){
		setPlayer(player);
	}

	public void setPlayer(Vector<String> player) {
		this.player = player;
	}

	public Vector<String> getPlayer() {
		return player;
	}
}
