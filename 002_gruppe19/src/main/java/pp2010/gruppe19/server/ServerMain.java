/*
 * Launches the server by constructing a ServerGame; main does nothing else.
 */
package pp2010.gruppe19.server;

import pp2010.gruppe19.server.logic.ServerGame;

/**
 * ServerMain Klasse
 *
 */
public class ServerMain {
	public static void main(String[] args) {
		new ServerGame();
	}
}
