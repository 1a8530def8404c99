package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Optional message to display changes in the game.
 */
public class UpdateMessage implements Message, Serializable {
    /**
     * Constructor of an update message
     */
    public UpdateMessage() {
    }
}
