package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to tell the server whether the game runs online (with database) or local
 *
 */
public class OnlineMessage implements Message, Serializable {

	//online or local game
	private boolean online;

	public OnlineMessage(boolean online) {
		this.online = online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOnline() {
		return online;
	}
}
