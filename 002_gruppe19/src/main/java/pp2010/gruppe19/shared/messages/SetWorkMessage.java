package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send the work of a workman (0 build, 1 wood, 2 ore, 3 stone, 4 food)
 *
 */
public class SetWorkMessage implements Message, Serializable {

	//id of workman
	private int id;
	//new work of workman
	private int work;

	public SetWorkMessage(int id, int work) {
		this.id = id;
		this.work = work;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setWork(int work) {
		this.work = work;
	}

	public int getWork() {
		return work;
	}
}
