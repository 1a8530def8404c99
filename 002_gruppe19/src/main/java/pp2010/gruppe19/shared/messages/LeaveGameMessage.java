package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for leaving a game
 *
 */
public class LeaveGameMessage implements Message, Serializable{

}
