/*
 * Carries a vector of database entries; with no constructor of its own, dbEntry stays null until
 * setDbEntry is called.
 */
package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

import pp2010.gruppe19.shared.misc.DatabaseEntry;

public class ShowTotalStatsMessage implements Message, Serializable {
	private Vector <DatabaseEntry> dbEntry;

	public void setDbEntry(Vector <DatabaseEntry> dbEntry) {
		this.dbEntry = dbEntry;
	}

	public Vector <DatabaseEntry> getDbEntry() {
		return dbEntry;
	}
}
