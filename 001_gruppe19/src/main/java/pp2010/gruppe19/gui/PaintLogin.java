/*
 * Shows the login screen with the nick, vname, name and pw text fields and passes button clicks to
 * the ClientGame for login, registration or closing. The background, frame, login image, the three
 * buttons and the wait or error overlay are all painted into an off-screen buffer that is rebuilt
 * only while the repaint flag is set, so each state change also sets that flag. removeComp takes
 * the four text fields off the panel.
 */
package pp2010.gruppe19.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JTextField;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.ImageLoader;

/**
 * Diese Klasse stellt die Login-Oberflaeche des Clients bereit.
 * 
 */
public class PaintLogin extends JPanel implements GUIButtonAnalyze {
	
	private ImageLoader img;
	private ClientGame myClient;
	private ImageButton login, reg, end;
	/**
	 * Screen size read once; field and button positions are offsets from its centre.
	 */
	private Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	private JTextField nick, vname, name, pw;
	private boolean wait,error;
	private BufferedImage buffer;
	private Graphics bufferGraphics;
	private boolean repaint;
	private int repeatX, repeatY;
	
	/**
	 * Erzeugt ein PaintLogin Objekt und die zu aktivierenden Buttons.
	 * @param image Bilddatenbank
	 * @param myClient Der Client, zu dem das GUI gehoert
	 */
	public PaintLogin(ImageLoader image, ClientGame myClient){
		img=image;
		this.myClient=myClient;
		error=false;
		wait=false;
		// Each field starts with its label as text, which is sent as entered if the user does not
		// overwrite it.
		nick = new JTextField("Nickname", 30);
		nick.setBounds(d.width/2-25, d.height/2, 200, 20);
		vname = new JTextField("Vorname", 30);
		vname.setBounds(d.width/2-25, d.height/2+36, 200, 20);
		name = new JTextField("Name", 30);
		name.setBounds(d.width/2-25, d.height/2+72, 200, 20);
		pw = new JTextField("Passwort", 30);
		pw.setBounds(d.width/2-25, d.height/2+108, 200, 20);
		add(nick);
		add(vname);
		add(name);
		add(pw);
		
		// Button positions are kept in the ImageButton and read back in paint through getStartX
		// and getStartY.
		login=new ImageButton(img.login, img.loginon, d.width/2-100, d.height/2+200,this);
		reg=new ImageButton(img.reg, img.regon, d.width/2+50, d.height/2+200,this);
		end=new ImageButton(img.end, img.endon, d.width/2+200, d.height/2+200,this);

		repaint=true;
		buffer=new BufferedImage(d.width+120,d.height+120,BufferedImage.TYPE_INT_ARGB);
		bufferGraphics=buffer.getGraphics();
		repeatX=d.width/120;
		repeatY=d.height/120;
	}

	public boolean isWait() {
		return wait;
	}

	/**
	 * wait and error are drawn into the buffer, so their setters set repaint or the change would
	 * stay hidden until another rebuild.
	 */
	public void setWait(boolean wait) {
		this.wait = wait;
		repaint=true;
	}

	public boolean isError() {
		return error;
	}

	void setError(boolean error) {
		this.error = error;
		repaint=true;
	}

	public void paint(Graphics g){
		if (repaint){
			for (int i=0; i<=repeatX; i++){
				int m = 30+120*i;
				
				bufferGraphics.drawImage(img.top, m, 0, null);
				for (int k=0; k<=repeatY; k++){
					bufferGraphics.drawImage(img.bg, m, 30+120*k, null);
				}
				bufferGraphics.drawImage(img.bottom, m, d.height-30, null);
			}
			
			bufferGraphics.drawImage(img.topleft, 0, 0, null);
			bufferGraphics.drawImage(img.topright, d.width-30, 0, null);
			for (int i=0; i<=repeatY; i++){
				int m = 30+120*i;
				bufferGraphics.drawImage(img.left, 0, m, null);
				bufferGraphics.drawImage(img.right, d.width-30, m, null);
			}
			bufferGraphics.drawImage(img.bottomleft, 0, d.height-30, null);
			bufferGraphics.drawImage(img.bottomright, d.width-30, d.height-30, null);

			bufferGraphics.drawImage(img.loginui,d.width/2-380, d.height/2-300,null);
			
			bufferGraphics.drawImage(login.getImage(), login.getStartX(), login.getStartY(),null);
			
			bufferGraphics.drawImage(reg.getImage(), reg.getStartX(), reg.getStartY(),null);

			bufferGraphics.drawImage(end.getImage(), end.getStartX(), end.getStartY(),null);
			
			// error takes priority over wait when both are set.
			if (error) bufferGraphics.drawImage(img.error,d.width/2-100,d.height/2-200,null);
			else if (wait) bufferGraphics.drawImage(img.wait,d.width/2-100,d.height/2-200,null);
			repaint=false;
		}
		if (buffer!=null) g.drawImage(buffer, 0,0,null);
	}

	/**
	 * Only the text fields are removed; the buttons are painted images, not components.
	 */
	public void removeComp(){
		remove(nick);
		remove(name);
		remove(vname);
		remove(pw);
	}
	
	@Override
	public void buttonClicked(MouseEvent mE) {
		// Login and registration set wait and clear error, so the wait image replaces any earlier
		// error until setError is called again.
		if (login.isClickedOn(mE)){
			myClient.checkUserLogin(nick.getText(), pw.getText());
			wait=true;
			error=false;
		}
		else if (reg.isClickedOn(mE)){
			myClient.checkUserRegistraion(nick.getText(), vname.getText(),name.getText(), pw.getText());
			wait=true;
			error=false;
		}
		else if (end.isClickedOn(mE)){
			// Closing keeps error as it is, so an error image still covers the wait image.
			myClient.close();
			wait=true;
		}
		// the cached buffer shows the new state only when it is rebuilt
		repaint=true;
	}
}
