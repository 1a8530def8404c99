package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 *  Is used for killing a client while the game is running
 *
 */
public class KilledClientMessage implements Message, Serializable{

}
