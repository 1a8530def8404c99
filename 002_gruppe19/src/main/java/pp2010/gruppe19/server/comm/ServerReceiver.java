package pp2010.gruppe19.server.comm;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;
import java.util.Queue;

import pp2010.gruppe19.shared.messages.CloseMessage;
import pp2010.gruppe19.shared.messages.KeepAliveMessage;
import pp2010.gruppe19.shared.messages.KilledClientMessage;
import pp2010.gruppe19.shared.messages.Message;

/**
 * Nimmt die Nachrichten eines Clients entgegen
 *
 */
public class ServerReceiver implements Runnable {
	private volatile boolean stopped;
	private int id;
	private long lastReceive;
	private ObjectInputStream ois;
	private Queue<Wrapper> receiveQueue;
	private ServerNetwork sn;
	private ServerSender parent;
	private Socket client;

	/**
	 * Konstruktor Initalisiert den ObjectInputStrem
	 * 
	 * @param client Socket
	 * @param receiveQ Queue<Wrapper>
	 * @param sender ServerSender
	 * @param sn ServerNetwork
	 */
	public ServerReceiver(Socket client, Queue<Wrapper> receiveQ, ServerSender sender, ServerNetwork sn) {
		this.client = client;

		try {
			ois = new ObjectInputStream(client.getInputStream()) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!isAcceptedClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Klasse nicht zugelassen");
					}
					return super.resolveClass(desc);
				}
			};
		} catch (IOException e) {
			System.out.println("IOException in ServerReceiver: "
					+ e.getMessage());
		}

		this.receiveQueue = receiveQ;
		this.parent = sender;
		this.lastReceive = 0;
		this.id = parent.getId();
		this.sn = sn;
	}

	/**
	 * Liest das objekt aus dem stream und schreibt es in die Queue
	 */
	@Override
	public void run() {
		stopped = false;
		lastReceive = System.currentTimeMillis();

		while (!stopped) {
			try {
				Object o = ois.readObject();
				if (o != null) {
					if (o instanceof Message) {
						if (o instanceof CloseMessage) {
							sn.connectionLost(id);
						} else if (o instanceof KeepAliveMessage) {
							lastReceive = System.currentTimeMillis();
							parent.sendMessage((KeepAliveMessage)o);
						} else {
							Wrapper w = new Wrapper((Message)o, parent);
							receiveQueue.offer(w);
						}
					}
				}
			} catch (IOException e)  {
				// wie eine stille Verbindung (ConnectionChecker): der Spieler wird entfernt
				if (!stopped) {
					receiveQueue.offer(new Wrapper(new KilledClientMessage(), parent));
				}
				sn.connectionLost(id);
				System.out.println("Connection to " + id + " killed!");
			} catch (ClassNotFoundException e) {
				System.out.println("ClassNotFoundException in ServerReceiver: "
						+ e.getMessage());
			}
		}
	}

	/**
	 * Prueft, ob eine Klasse aus dem Stream gelesen werden darf
	 * 
	 * @param name Klassenname
	 * @return boolean
	 */
	private static boolean isAcceptedClass(String name) {
		String n = name;
		boolean array = false;
		while (n.startsWith("[")) {
			n = n.substring(1);
			array = true;
		}
		if (array) {
			if (n.length() == 1) {
				return true;
			}
			if (n.startsWith("L") && n.endsWith(";")) {
				n = n.substring(1, n.length() - 1);
			}
		}
		return n.startsWith("pp2010.gruppe19.") || n.startsWith("java.");
	}

	/**
	 * @return Socket
	 */
	public Socket getClient() {
		return this.client;
	}

	/**
	 * @return long
	 */
	public long getLastReceive() {
		return this.lastReceive;
	}

	/**
	 * @param stopped boolean
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
}
