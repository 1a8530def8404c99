/*
 * Creates a GameObject that records only its owner's player id.
 */
package pp2010.gruppe19.shared.units;

import pp2010.gruppe19.shared.misc.GameObject;

public class Rune extends GameObject {

	public Rune() {}

	public Rune(int owner) {

		this.setPlayerId(owner);

	}
}
