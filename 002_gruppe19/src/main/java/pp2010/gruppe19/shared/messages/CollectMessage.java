package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Is used to send all messages collected by the server in one package
 *
 */
public class CollectMessage implements Message, Serializable {

	//collected messages
	private Vector<Message> messages;

	public CollectMessage() {
		messages = new Vector<Message>();
	}

	public void setMessages(Vector<Message> messages) {
		this.messages = messages;
	}

	public Vector<Message> getMessages() {
		return messages;
	}
}
