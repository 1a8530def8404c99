package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used for activating golden units
 *
 */
public class GoldMessage implements Message, Serializable{

}
