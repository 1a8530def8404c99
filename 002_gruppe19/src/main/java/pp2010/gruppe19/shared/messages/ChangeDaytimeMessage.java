package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send change from day to night and inverse
 *
 */
public class ChangeDaytimeMessage implements Message, Serializable{

}
