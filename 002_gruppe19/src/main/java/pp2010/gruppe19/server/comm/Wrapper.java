package pp2010.gruppe19.server.comm;

import pp2010.gruppe19.shared.messages.Message;

/**
 * Diese Klasse dient als Wrapper, der zum einen 
 * den Spieler als ServerSender und zum andern die 
 * Nachricht entgegennimmt
 *
 */
public class Wrapper {
	private Message msg;
	private ServerSender sender;
	
	/**
	 * @param msg Message
	 * @param sender ServerSender
	 */
	public Wrapper(Message msg, ServerSender sender) {
		this.msg = msg;
		this.sender = sender;
	}

	/**
	 * Liefert die Nachricht des Spielers
	 * @return Message msg
	 */
	public Message getMsg() {
		return msg;
	}

	/**
	 * Liefert den Spieler, der die Nachricht sendet
	 * @return ServerSender sender
	 */
	public ServerSender getSender() {
		return sender;
	}
	
	/**
	 * Speichert die Nachricht in der Klasse
	 * @param msg Message
	 */
	public void setMsg(Message msg) {
		this.msg = msg;
	}
	
	/**
	 * Speichert den Spieler, der die Nachricht
	 * versand hat in der Klasse
	 * @param sender ServerSender
	 */
	public void setSender(ServerSender sender) {
		this.sender = sender;
	}
}
