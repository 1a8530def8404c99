package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send the new administrator from server to clients
 *
 */
public class ChangeAdminMessage implements Message, Serializable{
	
	//new admin
	private String admin;

	/**
	 * No constructor sets admin; it stays null until this setter runs.
	 */
	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getAdmin() {
		return admin;
	}

}
