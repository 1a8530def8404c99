package pp2010.gruppe19.shared.messages;

/*
 * Is used for creating new game
 *
 */

public class CreateGameMessage {

}
