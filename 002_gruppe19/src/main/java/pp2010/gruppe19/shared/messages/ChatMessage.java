package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for sending the chat text between clients
 *
 */
public class ChatMessage implements Message, Serializable{

	//text of message
	private String text;
	//name of author
	private String nick;
	
	public ChatMessage (String text, String nick){
		this.text = text;
		this.nick = nick;
	}
	
	/**
	 * Messages built without an author go out under the nick "System".
	 */
	public ChatMessage(String text) {
		this.text = text;
		this.nick = "System";
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}
}
