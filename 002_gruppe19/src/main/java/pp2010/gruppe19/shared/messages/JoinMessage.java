package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for sending a nickname from server to clients
 *
 */
public class JoinMessage implements Message, Serializable{
	
	//creation of a new game
	private boolean create;
	//name of joining player
	private String nick;
	
	public JoinMessage(boolean create) {
		setCreate(create);
	}

	/**
	 * Leaves create false and nick null until the setters run.
	 */
	public JoinMessage() {

	}

	public void setCreate(boolean create) {
		this.create = create;
	}

	public boolean isCreate() {
		return create;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}
}
