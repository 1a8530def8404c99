package pp2010.gruppe19.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.ImageLoader;

/**
 * Undecorated 800x640 start window offering a local or an online game.
 */
public class StartGameGUI extends JFrame implements GUIButtonAnalyze, MouseListener {

	private JPanel content;
	private ImageLoader img;
	private Dimension d;
	private ImageButton local;
	private ImageButton online;
	private Cursor sword;
	
	public StartGameGUI() {
		img = new ImageLoader();
		content = new JPanel();
		d = Toolkit.getDefaultToolkit().getScreenSize();

		// Prepare JFrame:
		// Center the 800x640 UI on the screen
		this.setLocation((d.getWidth()-800.0>0.0)?(int)(d.getWidth()-800.0)/2:0, (d.getHeight()-640.0>0.0)?(int)(d.getHeight()-640.0)/2:0);
		// On a 1280x1024 screen the position is (240, 192); screens smaller than 800x640 put the
		// frame at 0.
		this.setSize(800, 640);
		this.setPreferredSize(new Dimension(800, 640));
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setResizable(false);
		this.setUndecorated(true);
		addMouseListener(this);
		
		sword = this.getToolkit().createCustomCursor(new ImageIcon("images/cursor.gif").getImage(), new Point(0,0), "Cursor");
		this.setCursor(sword);

		// load Buttons
		local = new ImageButton(img.local, img.localon, getWidth()/2-250, getHeight()/2, content);
		// Buttons are placed from the frame size, so they stay inside the frame on every screen.
		// paint draws the images at the same coordinates, so keep both in step.
		online = new ImageButton(img.online, img.onlineon, getWidth()/2-250, getHeight()/2+75, content);

		this.setVisible(true);
	}

	public void paint(Graphics g) {
		g.drawImage(img.startui, 0, 0, null);
		g.drawImage(local.getImage(), getWidth()/2-250, getHeight()/2, null);
		g.drawImage(online.getImage(), getWidth()/2-250, getHeight()/2+75, null);
	}

	/* Main Method */
	public static void main(String[] args) {
		new StartGameGUI();

	}
	
	/* Mouse Control */
	@Override
	public void buttonClicked(MouseEvent mE) {
		// Clicks outside both buttons do nothing.
		if(local.isClickedOn(mE)) {
			/* Lokal */
			this.setVisible(false);
			this.dispose();
			try {
				// Mouse handlers run on the event dispatch thread, so this sleep blocks the UI for
				// 2 seconds before the client is created.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// ClientGame kehrt nicht zurueck (Nachrichtenschleife), daher eigener Thread
			new Thread(new Runnable() {
				public void run() {
					new ClientGame("localhost");
				}
			}).start();
		} else {
			if(online.isClickedOn(mE)) {
				/* on dem Gruppen Server (Adresse aus -Dgruppe19.server) */	
				this.setVisible(false);
				this.dispose();
				// Unlike the local path, the online client is started at once, without delay.
				new Thread(new Runnable() {
					public void run() {
						new ClientGame(System.getProperty("gruppe19.server", "gameserver.example"));
					}
				}).start();
			}
		}
	}
	@Override
	public void mouseClicked(MouseEvent mE) {
		buttonClicked(mE);
	}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
}
