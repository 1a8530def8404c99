package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Is used for build a extra for a given building
 *
 */
public class ExtraBuildMessage implements Message, Serializable {

	//new extra of building
	private Vector<Integer> build;
	//id of building
	private int id;

	/**
	 * Arguments come as vector, then building id; the vector is kept by reference.
	 */
	public ExtraBuildMessage(Vector<Integer> build, int id) {
		this.id = id;
		this.build = build;
	}

	public void setBuild(Vector<Integer> build) {
		this.build = build;
	}

	public Vector<Integer> getBuild() {
		return build;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
