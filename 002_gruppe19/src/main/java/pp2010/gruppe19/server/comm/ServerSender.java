package pp2010.gruppe19.server.comm;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import pp2010.gruppe19.shared.messages.Message;

/**
 * Verschickt die Datenpakete des Servers zum Client
 *
 */
public class ServerSender implements Runnable {
	private volatile boolean stopped;
	private int id;
	private ObjectOutputStream oos;
	private Queue<Message> sendQueue;
	private ServerNetwork sn;
	private ServerReceiver rcv;
	private Socket client;
	
	/**
	 * Konstruktor initialisiert den ObjectOutputStream und die
	 * ServerRecevier Objekte
	 *
	 * @param client Socket
	 * @param senderId int
	 * @param receiveQueue Queue<Wrapper>
	 * @param sn ServerNetwork
	 */
	public ServerSender(Socket client, int senderId, Queue<Wrapper> receiveQueue, ServerNetwork sn) {
		this.client = client;
		this.id = senderId;
		this.sn = sn;

		try {
			oos = new ObjectOutputStream(client.getOutputStream());
		} catch (IOException e) {
			System.out.println("IOException in ServerSender: "
					+ e.getMessage());
		}

		// vor dem Empfaenger: er beantwortet KeepAliveMessages sofort ueber diese Queue
		sendQueue = new ConcurrentLinkedQueue<Message>();

		this.rcv = new ServerReceiver(client, receiveQueue, this, sn);
		new Thread(this.rcv).start();
	}
	
	/**
	 * Konstruktor mit id des Spielers
	 * 
	 * @param senderId int
	 */
	public ServerSender(int senderId) {
		this.id = senderId;
	}

	/**
	 * Liest das naechste Objekt aus der Queue und schreibt es in den
	 * ObjectOutputStream
	 */
	@Override
	public void run() {
		stopped = false;

		while (!stopped) {
			if (!sendQueue.isEmpty()) {
				Message temp = null;
				try {
					temp = sendQueue.poll();
				} catch (NoSuchElementException ex) {

				}

				if (temp != null) {
					try {
						oos.writeObject(temp);
						oos.flush();
						oos.reset();
					} catch (IOException ex) {
						System.out.println("IOException in ServerSender: "
								+ ex.getMessage());
						sn.connectionLost(this.id);
					}
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				System.out.println("InterruptedException in ServerSender: "
						+ e.getMessage());
			}
		}
	}

	/**
	 * Schreibt die Nachricht in die Warteschlange
	 * 
	 * @param msg Message
	 */
	public void sendMessage(Message msg) {
		sendQueue.offer(msg);
	}

	/**
	 * @return Socket client
	 */
	public Socket getClient() {
		return this.client;
	}
	
	/**
	 * @return int id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return ServerReceiver rcv
	 */
	public ServerReceiver getRcv() {
		return this.rcv;
	}
	
	/**
	 * 
	 * @param stopped boolean
	 */
  public void setStopped(boolean stopped) {
  	this.stopped = stopped;
  }

}
