package pp2010.gruppe19.gui;

/**
 * Eine Nachricht, die im Chat der Lobby oder auf der Karte angezeigt wird
 * (wird nicht verschickt).
 */
public class GUIMessage {

	// 0 Server/Admin, 1 System oder anderer Nutzer, 2 eigene/private Nachricht
	private int type;
	private String sender;
	private String message;
	// Empfangszeit, ShowMap blendet die Nachricht nach 7 Sekunden aus
	private long timeReceived;

	public GUIMessage() {
		timeReceived = System.currentTimeMillis();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getTimeReceived() {
		return timeReceived;
	}
}
