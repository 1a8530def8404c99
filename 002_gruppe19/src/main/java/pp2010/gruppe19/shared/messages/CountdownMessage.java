package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for count down for special attacks
 *
 */
public class CountdownMessage implements Message, Serializable {

	//number minutes to wait
	private int minutes;
	//playername
	private String nick;
	//type of countdown
	private int typ;
	//id of special attack
	private int playerGameId;

	/**
	 * playerGameId is not an argument; it stays 0 until setPlayerGameId is called.
	 */
	public CountdownMessage(int minutes, String nick, int typ) {
		this.minutes = minutes;
		this.nick = nick;
		this.typ = typ;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getMinutes() {
		return minutes;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	public int getTyp() {
		return typ;
	}

	public void setPlayerGameId(int playerGameId) {
		this.playerGameId = playerGameId;
	}

	public int getPlayerGameId() {
		return playerGameId;
	}
}
