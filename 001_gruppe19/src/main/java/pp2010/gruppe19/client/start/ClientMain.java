/*
 * Starts the client by creating a ClientGame with the address "localhost".
 */
package pp2010.gruppe19.client.start;

import pp2010.gruppe19.client.logic.ClientGame;

public class ClientMain {	
	public static void main(String[] args){
		new ClientGame("localhost");

	}
}
