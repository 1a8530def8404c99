package pp2010.gruppe19.shared.messages;

/**
 * This message is ignored by the receiver
 *
 */
public class KeepAliveMessage implements Message {

}
