package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for entering first the waitingroom and later the game
 *
 */
public class EnterGameMessage implements Message, Serializable{
	//name of given player
	private String nick;

	/**
	 * The name argument is stored as nick.
	 */
	public EnterGameMessage(String name) {
		nick = name;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

}
