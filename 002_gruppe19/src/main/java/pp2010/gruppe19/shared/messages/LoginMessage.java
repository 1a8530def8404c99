package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send login information from client to server and from server back to clients
 *
 */
public class LoginMessage implements Message, Serializable{
	//login of a given player
	private String nick;
	//password of a given player
	private String pass;
	//is login successfully or not
	private boolean login;
	
	/**
	 * One class serves both directions; login carries the server's answer. The password is stored
	 * exactly as given.
	 */
	public LoginMessage(String nick, String pass, boolean login) {
		setNick(nick);
		setPass(pass);
		setLogin(login);
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPass() {
		return pass;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isLogin() {
		return login;
	}
}
