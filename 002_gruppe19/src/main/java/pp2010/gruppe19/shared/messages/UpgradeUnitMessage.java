package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Message to change the unit type
 */
public class UpgradeUnitMessage implements Message, Serializable {

    private int typ;

    /**
     * Constructor of an upgrading message
     *
     * @param id the type to upgrade
     */
    public UpgradeUnitMessage(int id) {
        // The parameter is named id, but it fills typ, which is read back with getTyp.
        this.typ = id;
    }

    /**
     * Gets the type
     *
     * @return the type
     */
    public int getTyp() {
        return typ;
    }

    /**
     * Sets the type
     *
     * @param typ
     */
    public void setTyp(int typ) {
        this.typ = typ;
    }
}
