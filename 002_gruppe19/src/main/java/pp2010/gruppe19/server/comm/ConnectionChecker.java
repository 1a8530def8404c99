package pp2010.gruppe19.server.comm;

import java.util.Vector;

import pp2010.gruppe19.shared.messages.KilledClientMessage;

/**
 * Kontrolliert ob alle Verbindungen der Clients 
 * zum Server noch "stabil" sind
 *
 */
public class ConnectionChecker implements Runnable {
	private ServerNetwork sn;
	
	/**
	 * Initializes class by storing reference to invocating
	 * ServerNetwork
	 * 
	 * @param sn ServerNetwork
	 */
	public ConnectionChecker(ServerNetwork sn) {
		this.sn = sn;

		new Thread(this).start();
	}

	/**
	 * Checks every two minutes if there were incoming signals within the
	 * last two minutes
	 */
	@Override
	public void run() {
		while (true) {
			for (ServerSender s : new Vector<ServerSender>(sn.getClients())) {
				if ((System.currentTimeMillis() - s.getRcv().getLastReceive() > 120000)) {
					KilledClientMessage msg = new KilledClientMessage();
					Wrapper w = new Wrapper(msg, s);

					sn.getReceiveQueue().add(w);

					sn.close(s.getId());
				}
			}
			try {
				Thread.sleep(120000);
			} catch (InterruptedException e) {
				System.out.println("InterruptedException in ConnectionChecker: "
						+ e.getMessage());
			}
		}
	}
}
