package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to forbid the creation if maximum number of units is reached
 *
 */
public class ForbidCreateMessage implements Message, Serializable{

	//id of player
	private int playerId;
	//name of player
	private String nick;

	public ForbidCreateMessage(String nick) {
		this.nick = nick;
	}

	/**
	 * Leaves nick null. playerId is 0 in both constructors until setPlayerId.
	 */
	public ForbidCreateMessage() {

	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}
}
