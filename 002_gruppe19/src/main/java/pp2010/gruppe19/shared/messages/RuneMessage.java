/*
 * Holds a rune event as plain data: an amount, a nick, an id and a newOwner number, all given to
 * the constructor and later changeable through setters that do no checking.
 */
package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

public class RuneMessage implements Message, Serializable {
	private int amount;

	private String nick;

	private int id;

	private int newOwner;

	/**
	 * setId only assigns, so calling it here has the same effect as writing the field directly.
	 */
	public RuneMessage(int amount, String nick, int id, int newOwner) {
		this.amount = amount;
		this.nick = nick;
		setId(id);
		this.newOwner = newOwner;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setNewOwner(int newOwner) {
		this.newOwner = newOwner;
	}

	public int getNewOwner() {
		return newOwner;
	}
}
