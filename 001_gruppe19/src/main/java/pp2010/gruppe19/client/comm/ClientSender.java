/*
 * Sends outgoing messages over the socket on its own thread by polling a private queue every 50
 * ms. The constructor opens the output stream and then creates and starts the ClientReceiver on
 * the same socket, so a single ClientSender sets up both directions. The rcvQ parameter is only
 * passed through to the receiver.
 */
package pp2010.gruppe19.client.comm;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import pp2010.gruppe19.shared.messages.Message;

public class ClientSender implements Runnable {
	private volatile boolean stopped;

	private ClientNetwork cn;
	private ClientReceiver rcv;
	private ObjectOutputStream oos;
	private Queue<Message> sendQueue;
	private Socket server;
	
	public ClientSender(Queue<Message> rcvQ, Socket server, ClientNetwork cn) {		
		this.server = server;
		this.cn = cn;
		try {
			// The output stream is built before the receiver's input stream, so its header goes
			// out at once and cannot wait on the server's header.
			oos = new ObjectOutputStream(server.getOutputStream());
		} catch (IOException e) {
			System.out.println("IOException in ClientSender: " + e.getMessage());
			cn.couldNotCreateStream();
		}
		rcv = new ClientReceiver(rcvQ, server, cn);
		new Thread(rcv).start();
		sendQueue = new ConcurrentLinkedQueue<Message>();
	}
	@Override
	public void run() {
		this.stopped = false;
		
		while (!stopped){
			if(!sendQueue.isEmpty()) {
				// At most one message leaves per 50 ms cycle; for example, five queued messages
				// take about 250 ms to go out.
				Message msg = sendQueue.poll();	
				try {
					oos.writeObject(msg);
					oos.flush();
					// reset clears the stream's table of objects already written, so an object
					// that is sent again after changing is written in full rather than as a
					// back-reference.
					oos.reset();
				} catch (IOException e) {
					System.out.println("IOException in ClientSender: " + e.getMessage());
					// connectionLost sets this sender's stopped flag, which ends the loop after
					// the sleep.
					cn.connectionLost();
				}			
			}
			try {					
				Thread.sleep(50);
			} catch (InterruptedException e) {
				System.out.println("InterruptedException in ClientSender: " + e.getMessage());
			}		
		}			
	}
	
	public void sendMessage(Message msg) {
		sendQueue.offer(msg);
	}
	
	public ClientReceiver getRcv() {
		return rcv;
	}
	
	public Socket getServer() {
		return server;
	}
	
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

}
