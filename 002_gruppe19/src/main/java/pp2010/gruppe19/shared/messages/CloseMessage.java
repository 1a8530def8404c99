package pp2010.gruppe19.shared.messages;

/**
 * This message is send into a queue to close client connection
 *
 */
public class CloseMessage implements Message{

}
