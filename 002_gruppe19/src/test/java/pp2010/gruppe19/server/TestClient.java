/*
 * Connects to the local server on port 6019, sends messages as serialized objects and collects
 * every incoming one in received from a background daemon thread, unpacking CollectMessage bundles
 * into their parts. Tests poll received with find or await, which match by type and predicate.
 * received keeps growing until a caller clears it, so an await can return a message that arrived
 * long before.
 */
package pp2010.gruppe19.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Vector;
import java.util.function.Predicate;

import pp2010.gruppe19.shared.messages.CollectMessage;
import pp2010.gruppe19.shared.messages.JoinMessage;
import pp2010.gruppe19.shared.messages.LoginMessage;
import pp2010.gruppe19.shared.messages.Message;
import pp2010.gruppe19.shared.messages.OnlineMessage;

/**
 * Ein Client auf Protokollebene: schickt Nachrichten an den Server und sammelt alle
 * empfangenen (CollectMessages ausgepackt).
 */
public class TestClient {

	private Socket socket;
	private ObjectOutputStream out;
	public final Vector<Message> received = new Vector<Message>();

	public TestClient(boolean online, String nick, String pass) throws IOException {
		socket = new Socket("localhost", 6019);
		// The output stream is created first because the ObjectInputStream constructor blocks
		// until it reads the peer's stream header; the other order could hang if the server does
		// the same.
		out = new ObjectOutputStream(socket.getOutputStream());
		ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
		Thread reader = new Thread(() -> {
			try {
				while (true) {
					Message m = (Message) in.readObject();
					if (m instanceof CollectMessage) {
						received.addAll(((CollectMessage) m).getMessages());
					} else {
						received.add(m);
					}
				}
			} catch (IOException | ClassNotFoundException e) {
				// Verbindung zu
			}
		});
		// As a daemon, the reader never keeps the JVM running; once the socket closes, readObject
		// throws and the loop ends quietly.
		reader.setDaemon(true);
		reader.start();
		// OnlineMessage and JoinMessage always go first; with a nick, the constructor then logs in
		// and blocks until any LoginMessage reply arrives, successful or not.
		send(new OnlineMessage(online));
		send(new JoinMessage());
		if (nick != null) {
			send(new LoginMessage(nick, pass, false));
			await(LoginMessage.class, m -> true);
		}
	}

	public synchronized void send(Message m) {
		try {
			out.writeObject(m);
			out.flush();
			// reset clears the stream's object cache, so a message object sent again or changed is
			// written in full rather than as a back-reference.
			out.reset();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Bricht die Verbindung ab, ohne sich abzumelden (wie ein beendeter Prozess)
	 */
	public void close() throws IOException {
		socket.close();
	}

	public <T> T await(Class<T> type, Predicate<T> p) {
		return await(type, p, 30000);
	}

	/**
	 * Wartet auf eine empfangene Nachricht des Typs, die p erfuellt
	 */
	public <T> T await(Class<T> type, Predicate<T> p, long timeout) {
		long end = System.currentTimeMillis() + timeout;
		// Polls every 50 ms until the deadline and throws AssertionError if nothing matched by
		// then.
		while (System.currentTimeMillis() < end) {
			T found = find(type, p);
			if (found != null) {
				return found;
			}
			sleep(50);
		}
		throw new AssertionError("keine passende " + type.getSimpleName());
	}

	public <T> T find(Class<T> type, Predicate<T> p) {
		// Iterating over a copy avoids a ConcurrentModificationException while the reader thread
		// appends; the earliest matching message wins.
		for (Message m : new Vector<Message>(received)) {
			if (type.isInstance(m) && p.test(type.cast(m))) {
				return type.cast(m);
			}
		}
		return null;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
