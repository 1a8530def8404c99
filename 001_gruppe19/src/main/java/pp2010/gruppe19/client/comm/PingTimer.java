/*
 * Every 60 seconds it records the time in lastSend and queues a KeepAliveMessage through
 * ClientNetwork. ClientReceiver reads lastSend to print the round trip, and the loop ends after
 * the current sleep once it is stopped.
 */
package pp2010.gruppe19.client.comm;

import pp2010.gruppe19.shared.messages.KeepAliveMessage;

public class PingTimer implements Runnable {

	private volatile boolean stopped;	
	private ClientNetwork cn;
	private long lastSend;

	public PingTimer(ClientNetwork cn) {
		this.cn = cn;
		this.stopped = false;
		lastSend = System.currentTimeMillis();
	}
	
	@Override
	public void run() {
		lastSend = System.currentTimeMillis();
		while(!stopped){
		try {
			Thread.sleep(60000);
		} catch (InterruptedException e) {
			System.out.println("InterruptedException in PingTimer: " + e.getMessage());
		}
			lastSend = System.currentTimeMillis();
			KeepAliveMessage msg = new KeepAliveMessage();
			cn.sendMessage(msg);
		}
	}

	public long getLastSend() {
		return lastSend;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}	
}
