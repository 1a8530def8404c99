/*
 * Reads serialized Message objects from the server socket on its own thread. KeepAliveMessages are
 * not queued; their arrival only prints the time since the PingTimer last sent one. Every other
 * message is offered to the queue shared with ClientNetwork. An I/O failure ends the loop and,
 * unless shutdown has already begun, reports the loss.
 */
package pp2010.gruppe19.client.comm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.Queue;

import pp2010.gruppe19.shared.messages.KeepAliveMessage;
import pp2010.gruppe19.shared.messages.Message;

public class ClientReceiver implements Runnable {
	
	private volatile boolean stopped;
	private ClientNetwork cn;
	private ObjectInputStream ois;
	private Queue<Message> rcvQ;
	private Socket server;
	
	/**
	 * If the input stream cannot be built, ois stays null and ClientNetwork is told through
	 * couldNotCreateStream.
	 */
	public ClientReceiver(Queue<Message> rcvQ, Socket server, ClientNetwork cn) {
		this.rcvQ = rcvQ;
		this.server = server;
		this.cn = cn;
		try {
			ois = new ObjectInputStream(server.getInputStream());
		} catch (IOException e) {
			System.out.println("IOException in ClientReceiver: " + e.getMessage());
			cn.couldNotCreateStream();

		}
	}
	
	@Override
	public void run() {
		this.stopped = false;
		
		while (!stopped){
			try {
				// readObject blocks until a whole object arrives, and closing the socket in
				// connectionLost makes it throw IOException, which is how a blocked loop notices
				// the stop.
				Message msg = (Message) ois.readObject();
				if (msg != null && msg instanceof Message) {	
					if (msg instanceof KeepAliveMessage) {
						// Example: a keep-alive sent at 60000 ms whose answer arrives at 60250 ms
						// prints 0.25 seconds.
						if (cn.getPingtimer().getLastSend() != 0)
							System.out.println("New Ping: " + (double)((System.currentTimeMillis()-cn.getPingtimer().getLastSend())/1000d));
					}
					else			
						rcvQ.offer(msg);
				
				}
		} catch (IOException e) {
			System.out.println("IOException in ClientReceiver: " + e.getMessage());
			// nach close() oder einem Fehler des Senders ist die Verbindung schon beendet
			if (!stopped)
				cn.connectionLost();
			System.out.println("ClientConn beendet");
		} catch (ClassNotFoundException e) {
			// A class that cannot be resolved skips only that object, and the loop keeps reading.
			System.out.println("ClassNotFoundException in ClientReceiver: " + e.getMessage());
		} 	
		}
		
		
	}
	
	public Socket getServer() {
		return server;
	}
	
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	
}
