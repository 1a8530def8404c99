package pp2010.gruppe19.shared.misc;

import java.io.Serializable;

/**
 * Data structure of a field of a game map
 */
public class Field implements Serializable {

    private GameObject content;

    private int[] resource;

    private int floor;

    private boolean blocked;

    /**
     * Constructor of a field
     */
    public Field() {
    }

    /**
     * Constructor of a field
     *
     * @param floor the floor type of the field
     * @param resource the resources of the field
     * @param content the content of the field
     */
    public Field(int floor, int[] resource, GameObject content) {
        this.floor = floor;
        // Stores the caller's array itself, so later writes through either reference are visible
        // to both.
        this.resource = resource;
        this.content = content;
        // The blocked flag starts false, and neither terrain check below reads it.
        this.blocked = false;
    }

    /**
     * Returns if the field is blocked for units on land
     *
     * @return boolean representing if the field is blocked
     */
    public boolean isBlockedBeta() {
        // Floor 3 and above (BRIDGE to LAVA) can be passed, while MOUNTAIN, SEA and RIVER always
        // block. The resource check runs only when the first two conditions hold, and it throws
        // NullPointerException if resource was never set.
        if (getFloor() >= 3 && getObjct() == null && getResources()[0] == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns boolean if a unit is unable to go over this tile on water
     *
     * @return boolean representing if the unit can not cross the field
     */
    public boolean isBlockedWater() {

        // Only SEA counts as open water here, so RIVER blocks water units. Any object on the field
        // also blocks them.
        if (getFloor() == Constants.SEA && getObjct() == null) {
            return false;
        } else {
            return true;
        }


    }

    /**
     * Checks if a field is blocked
     *
     * @return boolean representing blocked status
     */
    public boolean isBlocked() {
        // Returns only the flag set through setBlocked or the constructor; the floor and content
        // are not checked.
        return blocked;
    }

    /**
     * Setting a field to blocked
     *
     * @param blocked Value representing blocked status to set
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Sets the resources data of the field
     *
     * @param typ Type of the resource to set
     * @param amount Amount of resources to set
     */
    public void setResources(int typ, int amount) {
        // Allocates the two-slot array lazily, for fields built with the empty constructor. An
        // existing array is reused, whatever its length.
        if (resource == null) {
            resource = new int[2];
        }

        resource[0] = typ;
        resource[1] = amount;

    }

    /**
     * Changing the resources count
     *
     * @param amount Resource amount to set
     */
    public void setResourceAmount(int amount) {
        // Throws NullPointerException when no resource array exists yet. Call setResources first.
        resource[1] = amount;
    }

    /**
     * Gets the resource amount
     *
     * @return the amount of resources on this field.
     */
    public int getResAmount() {
        // Throws NullPointerException when no resource array exists yet. Call setResources first.
        return resource[1];
    }

    /**
     * Gets the resources of this field
     *
     * @return the resource type and amount
     */
    public int[] getResources() {
        return resource;

    }

    /**
     * Sets the floor data of the field
     *
     * @param typ
     */
    public void setFloor(int typ) {
        this.floor = typ;
    }

    /**
     * Getter for the floor
     *
     * @return the int representing the floor
     */
    public int getFloor() {
        return floor;
    }

    /**
     * Setter for the game object
     *
     * @param content
     */
    public void setObjct(GameObject content) {
        this.content = content;
    }

    /**
     * Getter for the content of a field
     *
     * @return the game object on this field
     */
    public GameObject getObjct() {
        return content;
    }
}
