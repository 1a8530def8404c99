package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Interface modeled as dummy for all kinds of messages.
 *
 */
public interface Message extends Serializable{	
}
