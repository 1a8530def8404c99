package pp2010.gruppe19.server.comm;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import pp2010.gruppe19.server.logic.ServerGame;
import pp2010.gruppe19.shared.messages.Message;

/**
 * Initalisiert und wartet auf Verbindungen der Clients
 *
 */
public class ServerNetwork implements Runnable {
	private static int idCounter = 0; 
	private ConnectionChecker cc;
	private Queue<Wrapper> receiveQueue;
	private ServerSocket serverSocket;
	private Vector<ServerSender> clients = new Vector<ServerSender>();
	private ServerGame sg;

	/**
	 * Initializes class instances 
	 */
	public ServerNetwork() {
		try {
			serverSocket = new ServerSocket(6019);
		} catch (IOException e) {
			System.out.println("IOException in ServerNetwork: "
					+ e.getMessage());
		}

		receiveQueue = new ConcurrentLinkedQueue<Wrapper>();
		cc = new ConnectionChecker(this);
		this.sg = sg;
	}

	/**
	 * Closes the connection to the ServerSender
	 * with specific ID
	 * 
	 * @param id int with unique id
	 */
	public void close(int id) {
		connectionLost(id);
	}

	/**
	 * Removes the client out of the vector, which keeps
	 * track of existing senders and closes all ServerSenders
	 * and ServerReceivers with the given id 
	 * 
	 * @param id (int) unique client ID
	 */
	public synchronized void connectionLost(int id) {
		ServerSender todel = null;
		for(ServerSender s : clients) {
			if(s.getId() == id) {
				todel = s;

				s.setStopped(true);
				s.getRcv().setStopped(true);
				
				try {
					s.getClient().close();
					s.getRcv().getClient().close();
				} catch (IOException e) {
					System.out.println("IOException in ServerNetwork: "
							+ e.getMessage());
				}
			}
		}
		
		if(todel != null) {
			clients.remove(todel);
		}
	}

	/**
	 * Send messages to all clients
	 * 
	 * @param msg Message
	 */
	public synchronized void sendMessageToAll(Message msg) {
		for (ServerSender s : clients) {
			s.sendMessage(msg);
		}
	}

	/**
	 * Sends messages to specific client with given ID
	 * @param msg Message
	 */
	public synchronized void sendMessageToID(int id, Message msg) {
		for(ServerSender s : clients) {
			if(s.getId() == id) {
				s.sendMessage(msg);
			}
		}
	}

	/**
	 * Starts connection to other side
	 */
	@Override
	public void run() {
		waitForConnection();
	}

	/**
	 * Waits for an incoming connection
	 */
	public void waitForConnection() {
		while (true) {
			try {
				Socket client = serverSocket.accept();

				ServerSender s = new ServerSender(client, nextId(), this.receiveQueue, this);
				synchronized (this) {
					clients.add(s);
				}

				new Thread(s).start();
			} catch (IOException e) {
				System.out.println("IOException in ServerNetwork: "
						+ e.getMessage());
			}
		}
	}


	/**
	 * Returns the next unique id, also for computer players
	 * @return int id
	 */
	public synchronized int nextId() {
		return idCounter++;
	}

	/**
	 * Returns the ServerSender vector object
	 * @return Vector<ServerSender>
	 */
	public Vector<ServerSender> getClients() {
		return clients;
	}

	/**
	 * Returns receiveQueue
	 * @return Queue<Wrapper>
	 */
	public Queue<Wrapper> getReceiveQueue() {
		return this.receiveQueue;
	}
}
