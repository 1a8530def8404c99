package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

import pp2010.gruppe19.shared.misc.DatabaseEntry;

/**
 * Message that contains the stats information
 */
public class StatsMessage implements Message, Serializable {
	/**
	 * Kept by reference, and the getter returns the same Vector; null is stored as given if the
	 * constructor or setDbEntry receives null.
	 */
	private Vector <DatabaseEntry> dbEntry;


    /**
     * Constructor of a stats message
     *
     * @param dbEntry the database entries
     */
	public StatsMessage(Vector <DatabaseEntry> dbEntry) {
		this.dbEntry = dbEntry;
	}

    /**
     * Sets the database entry
     *
     * @param dbEntry the database entries
     */
	public void setDbEntry(Vector <DatabaseEntry> dbEntry) {
		this.dbEntry = dbEntry;
	}

    /**
     * Gets the database entry
     *
     * @return the database entries
     */
	public Vector <DatabaseEntry> getDbEntry() {
		return dbEntry;
	}
}
