package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send registration data from client to server and the answer back
 *
 */
public class RegistrationMessage implements Message, Serializable {

	//login of new player
	private String nick;
	//first name
	private String vname;
	//last name
	private String name;
	//password
	private String pass;
	//is registration successfully or not
	private boolean login;

	public RegistrationMessage(String nick, String vname, String name, String pass, boolean login) {
		this.nick = nick;
		this.vname = vname;
		this.name = name;
		this.pass = pass;
		this.login = login;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getVname() {
		return vname;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPass() {
		return pass;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isLogin() {
		return login;
	}
}
