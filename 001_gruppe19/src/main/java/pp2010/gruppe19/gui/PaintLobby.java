/*
 * Draws the client's lobby screen on a JPanel and turns button clicks and the Enter key into calls
 * on the ClientGame. The static layer (tiled background, frame, lobby image, nickname, and the
 * send, stats and logout buttons) is painted into an off-screen buffer only while the repaint flag
 * is set. Chat lines, the create or join button and the wait or error overlay are drawn straight
 * onto the screen on every paint. addMsg keeps at most nine chat lines and asks the GUIWindow to
 * repaint, while sending hands the input text to the client and clears the field.
 */
package pp2010.gruppe19.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.ImageLoader;

/**
 * Diese Klasse stellt die Lobby-Oberflaeche des Clients bereit.
 * 
 */
public class PaintLobby extends JPanel implements GUIButtonAnalyze, KeyListener{
	private ImageLoader img;
	private GUIWindow gui;
	private ClientGame myClient;
	/**
	 * When error is true paint shows the error image, which takes priority over wait; wait is set
	 * after a create click.
	 */
	private boolean wait,error;
	private ImageButton stats, create, send, logout, join;
	/**
	 * Screen size is read once at construction, and every position below is an offset from its
	 * centre, so the layout is centred on the screen rather than on the panel.
	 */
	private Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Chat history, oldest first; addMsg caps it at nine entries.
	 */
	private LinkedList<GUIMessage> chatMsgs;
	private TextField inputArea;
	private Font bold,normal;
	private Color darkgray;
	private BufferedImage buffer;
	private Graphics bufferGraphics;
	private boolean repaint;
	/**
	 * Number of 120-pixel tiles across and down the screen, e.g. 1920x1080 gives 16 and 9; the
	 * loops in paint run one step past these to cover the remainder.
	 */
	private int repeatX, repeatY;
	
	/**
	 * Erzeugt ein PaintLobby Objekt und die zu aktivierenden Buttons.
	 * @param image Bilddatenbank
	 * @param gui Die GUI, die gerade aktiv ist
	 * @param myClient Der Client, zu dem das GUI gehoert
	 */
	public PaintLobby(ImageLoader image, GUIWindow gui, ClientGame myClient){
		this.gui=gui;
		img=image;
		this.myClient=myClient;
		error=false;
		wait=false;
		
		// create and join share one position; paint draws only one of them, chosen by isCreatable.
		create=new ImageButton(img.create,img.createon , d.width/2+50, d.height/2+200,this);
		join=new ImageButton(img.join,img.joinon , d.width/2+50, d.height/2+200,this);
		send=new ImageButton(img.send, img.sendon, d.width/2+200, d.height/2+200,this);
		stats=new ImageButton(img.stats,img.statson ,d.width/2+50, d.height/2+270,this);
		logout=new ImageButton(img.logout,img.logouton ,d.width/2+200, d.height/2+270,this);
		
		inputArea=new TextField("");
		inputArea.setBounds(d.width/2-300,d.height/2+200,275,100);
		inputArea.addKeyListener(this);
		add(inputArea);
		inputArea.requestFocus();
		chatMsgs=new LinkedList<GUIMessage>();
		
		bold=new Font("Arial", Font.BOLD, 12);
		normal=new Font("Arial", Font.PLAIN, 12);
		darkgray=new Color(50,50,50);
		
		repaint=true;
		// The buffer is 120 pixels larger than the screen each way, leaving room for the last
		// partial tile of each 120-pixel loop.
		buffer=new BufferedImage(d.width+120,d.height+120,BufferedImage.TYPE_INT_ARGB);
		bufferGraphics=buffer.getGraphics();
		repeatX=d.width/120;
		repeatY=d.height/120;
	}

	/**
	 * Fuegt eine Nachricht dem Chat des Clients hinzu
	 * @param type Nachrichtentyp des Senders
	 * 			    -> 0 fuer Server, 1 fuer anderen Nutzer, 2 fuer eigene Nachricht
	 * @param sender Absender der Nachricht
	 * @param msgString Text der Nachricht
	 */
	public void addMsg(int type, String sender, String msgString){
		GUIMessage msg=new GUIMessage(); 
		msg.setType(type);
		msg.setSender(sender);
		msg.setMessage(msgString);
		
		chatMsgs.add(msg);
		// When a tenth message arrives the oldest is dropped, so at most nine rows are painted, 20
		// pixels apart.
		if (chatMsgs.size()>9){
			chatMsgs.remove(chatMsgs.getFirst());
		}
		
		// Chat lines are not in the buffer; the repaint request is what makes paint run again and
		// draw the new row.
		repaint=true;
		gui.repaint();
	}
	
	public void paint(Graphics g){
		if (repaint){
			for (int i=0; i<=repeatX; i++){
				// Columns start at x=30, after the 30-pixel left frame; i runs 0..repeatX, so a
				// 1920-wide screen gets 17 columns, the last starting at 1950.
				int m = 30+120*i;
				
				bufferGraphics.drawImage(img.top, m, 0, null);
				for (int k=0; k<=repeatY; k++){
					bufferGraphics.drawImage(img.bg, m, 30+120*k, null);
				}
				bufferGraphics.drawImage(img.bottom, m, d.height-30, null);
			}
			
			// Corners and side borders are drawn after the tiles so they cover the tile edges.
			bufferGraphics.drawImage(img.topleft, 0, 0, null);
			bufferGraphics.drawImage(img.topright, d.width-30, 0, null);
			for (int i=0; i<=repeatY; i++){
				int m = 30+120*i;
				bufferGraphics.drawImage(img.left, 0, m, null);
				bufferGraphics.drawImage(img.right, d.width-30, m, null);
			}
			bufferGraphics.drawImage(img.bottomleft, 0, d.height-30, null);
			bufferGraphics.drawImage(img.bottomright, d.width-30, d.height-30, null);
			
			bufferGraphics.drawImage(img.lobbyui,d.width/2-380, d.height/2-300,null);
			
			bufferGraphics.setFont(bold);
			bufferGraphics.setColor(Color.WHITE);
			// The nickname is part of the buffer, so a changed nickname appears only after the
			// next rebuild.
			bufferGraphics.drawString("eingeloggt als: "+myClient.getNickname(), d.width/2+250, d.height/2-200);
			bufferGraphics.setColor(Color.BLACK);
			bufferGraphics.setFont(normal);
			
			bufferGraphics.drawImage(send.getImage(), d.width/2+200, d.height/2+200,null);

			bufferGraphics.drawImage(stats.getImage(), d.width/2+50, d.height/2+270,null);
			bufferGraphics.drawImage(logout.getImage(), d.width/2+200, d.height/2+270,null);
			
			repaint=false;
		}
		// Everything below is drawn directly on g each time, so it follows current state without
		// rebuilding the buffer.
		g.drawImage(buffer, 0,0,null);
		
		//create oder join Button?
		if (myClient.isCreatable()) g.drawImage(create.getImage(), d.width/2+50, d.height/2+200,null);
		else g.drawImage(join.getImage(), d.width/2+50, d.height/2+200,null);

		//chats Nachrichten ausgeben
		if (chatMsgs.size()>0){
			// Row i sits 20*i pixels below the chat origin and the message starts 10 pixels after
			// the sender's bold width; types 0, 1 and 2 differ only in colour, and any other type
			// is skipped but still leaves its row empty.
			for (int i=0; i<chatMsgs.size(); i++){
				if (chatMsgs.get(i).getType() == 0){ // Server Nachricht ausgeben
					g.setColor(Color.RED);
					g.setFont(bold);
					int dist = g.getFontMetrics().stringWidth(chatMsgs.get(i).getSender());
					g.drawString(chatMsgs.get(i).getSender(), d.width/2-300, d.height/2-50+20*i);
					g.setFont(normal);
					g.drawString(chatMsgs.get(i).getMessage(), d.width/2-290+dist, d.height/2-50+20*i);
				}
				else if (chatMsgs.get(i).getType() == 1){ // andere Usernachricht ausgeben
					g.setColor(Color.WHITE);
					g.setFont(bold);
					int dist = g.getFontMetrics().stringWidth(chatMsgs.get(i).getSender());
					g.drawString(chatMsgs.get(i).getSender(), d.width/2-300, d.height/2-50+20*i);
					g.setFont(normal);
					g.drawString(chatMsgs.get(i).getMessage(), d.width/2-290+dist, d.height/2-50+20*i);
				}
				else if (chatMsgs.get(i).getType() == 2){ // eigene Usernachricht ausgeben
					g.setColor(darkgray);
					g.setFont(bold);
					int dist = g.getFontMetrics().stringWidth(chatMsgs.get(i).getSender());
					g.drawString(chatMsgs.get(i).getSender(), d.width/2-300, d.height/2-50+20*i);
					g.setFont(normal);
					g.drawString(chatMsgs.get(i).getMessage(), d.width/2-290+dist, d.height/2-50+20*i);
				}
			}
		}
		
		// Wait or Error ausgeben?
		if (error) g.drawImage(img.error,d.width/2-100,d.height/2-200,null);
		else if (wait) g.drawImage(img.wait,d.width/2-100,d.height/2-200,null);
	}
	
	@Override
	public void buttonClicked(MouseEvent mE) {
		// Only the first button whose area contains the click is handled; a create click also sets
		// wait so the wait image appears.
		if (logout.isClickedOn(mE)) myClient.logOut();
		else if (stats.isClickedOn(mE)) myClient.showTotalStats(6);
		else if (create.isClickedOn(mE)) {
			myClient.createCheck();
			wait=true;
		}
		else if (send.isClickedOn(mE)) {
			// The text is only handed to the client; nothing is added to chatMsgs here.
			myClient.setChatMsg(inputArea.getText());
			inputArea.setText("");
		}
	}

	@Override
	public void keyPressed(KeyEvent kE) {
		if (kE.getKeyCode()==KeyEvent.VK_ENTER){
			myClient.setChatMsg(inputArea.getText());
			inputArea.setText("");
		}
		// Any key press sets the flag, not only Enter.
		repaint=true;
	}

	@Override
	public void keyReleased(KeyEvent kE) {
	}

	@Override
	public void keyTyped(KeyEvent kE) {
	}
	
	
}
