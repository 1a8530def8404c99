package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for deleting client
 *
 */
public class DeleteClientMessage implements Message, Serializable{

	//client which has to be deleted
	private int clientId;
	//current maximum id of players/clients
	private int maxId;

	/**
	 * maxId stays 0 until setMaxId is called.
	 */
	public DeleteClientMessage(int clientId) {
		this.clientId = clientId;
	}

	public int getMaxId() {
		return maxId;
	}

	public void setMaxId(int maxId) {
		this.maxId = maxId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public int getClientId() {
		return clientId;
	}
}
