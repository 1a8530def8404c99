/*
 * Connects the client to a game server on TCP port 6019 and owns the connection's three threads.
 * connect opens the socket and builds a ClientSender, whose constructor also creates and starts
 * the ClientReceiver, then starts the sender and the PingTimer. Received messages collect in rcvQ,
 * which getRcvQ hands out, and sendMessage passes outgoing ones to the sender's queue.
 * connectionLost is the shutdown path: it tells ClientGame, flags all three loops to stop and
 * closes the socket.
 */
package pp2010.gruppe19.client.comm;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.messages.CloseMessage;
import pp2010.gruppe19.shared.messages.Message;

public class ClientNetwork {

	private ClientSender sender;
	private ClientReceiver rcv;
	private PingTimer pingtimer;
	/**
	 * The receiver thread writes this queue while other threads read it, so it is a concurrent
	 * queue.
	 */
	private Queue<Message> rcvQ = new ConcurrentLinkedQueue<Message>();
	private ClientGame cg;
	
	public ClientNetwork(ClientGame cg){		
		pingtimer = new PingTimer(this);
		this.cg = cg;
	}
	
	public void close() {	
		CloseMessage closemsg = new CloseMessage();
		sendMessage(closemsg);
		connectionLost();
	}
	
	/**
	 * Returns false, leaving sender and rcv null, when the host is unknown or the socket cannot be
	 * opened. A stream failure inside ClientSender is reported through couldNotCreateStream
	 * instead, so true only means the socket opened.
	 */
	public boolean connect(String adress) {
		boolean result = false;
		try {			
			Socket socket = new Socket(adress, 6019);
			System.out.println("Client verbunden mit " + socket.getInetAddress());
			sender = new ClientSender(rcvQ, socket, this);
			new Thread(sender).start();					
			rcv = sender.getRcv();
			new Thread(pingtimer).start();	
			System.out.println("Sender gestartet");
			result = true;			
		}
		catch (UnknownHostException e) {
			System.out.println("UnknownHostException in ClientNetwork: " + e.getMessage());
		}
		catch (IOException e) {
			System.out.println("IOException in ClientNetwork: " + e.getMessage());
		}		
		return result;
	}
	
	/**
	 * Reached from close, from the sender and from the receiver; the null checks cover a connect
	 * that never succeeded. Both getServer calls return the same socket, and closing an already
	 * closed socket has no effect.
	 */
	public void connectionLost() {		
		cg.connectionLost();	
		if(rcv != null)
			rcv.setStopped(true);
		if(sender != null)
			sender.setStopped(true);
		pingtimer.setStopped(true);
		try {
			if(sender != null)
				sender.getServer().close();
			if(rcv != null)
				rcv.getServer().close();
		} catch (IOException e) {
			System.out.println("IOException in ClientNetwork: " + e.getMessage());
		}		
	}
	
	public void couldNotCreateStream() {
		cg.couldNotCreateStream();
	}
	/**
	 * Before a successful connect, sender is null and the message is dropped without notice.
	 */
	public void sendMessage(Message msg) {
		try {
			sender.sendMessage(msg);
		}
		catch (NullPointerException e) {
		}
	}
	
	public ClientGame getCg() {
		return cg;
	}
	
	public PingTimer getPingtimer() {
		return pingtimer;
	}
	
	public Queue<Message> getRcvQ() {
		return rcvQ;
	}

}
