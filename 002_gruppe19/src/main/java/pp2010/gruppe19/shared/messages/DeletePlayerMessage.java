package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used when a player leaves the create screen
 *
 */
public class DeletePlayerMessage implements Message, Serializable {

	//name of leaving player, set by the server
	private String nickname;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}
}
