package pp2010.gruppe19.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.ImageLoader;

/**
 * Diese Klasse stellt die Stats-Oberflaeche des Clients bereit.
 * 
 */
public class PaintStats extends JPanel implements GUIButtonAnalyze{
	private ImageLoader img;
	private GUIWindow gui;
	private ClientGame myClient;
	private ImageButton stats, end, lobby;
	private Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	private int type;
	private boolean wait,error;
	private BufferedImage buffer;
	private Graphics bufferGraphics;
	private boolean repaint;
	private int repeatX, repeatY;
	
	/**
	 * Erzeugt ein PaintStats Objekt und die zu aktivierenden Buttons.
	 * @param image Bilddatenbank
	 * @param gui Die GUI, die gerade aktiv ist
	 * @param myClient Der Client, zu dem das GUI gehoert
	 * @param type Gibt die Art der abzufragenden Statistik an:
	 * 				0 fuer Spielstatistik, anderen Wert fuer Gesamtstatistik
	 */
	public PaintStats(ImageLoader image, GUIWindow gui, ClientGame myClient, int type){
		img=image;
		this.gui=gui;
		this.myClient=myClient;
		lobby=new ImageButton(img.lobby, img.lobbyon, d.width/2-200, d.height/2+270,this);
		stats=new ImageButton(img.stats,img.statson, d.width/2+100, d.height/2+270,this);
		end=new ImageButton(img.end, img.endon, d.width/2+250, d.height/2+270,this);
		this.type=type;
		
		repaint=true;
		buffer=new BufferedImage(d.width+120,d.height+120,BufferedImage.TYPE_INT_ARGB);
		bufferGraphics=buffer.getGraphics();
		repeatX=d.width/120;
		repeatY=d.height/120;
	}
	
	public void paint(Graphics g){
		// The buffer holds the background, frame and buttons. The entries, the loading text and
		// the wait or error image are drawn on every call.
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
			
			bufferGraphics.drawImage(img.statsui,d.width/2-380, d.height/2-300,null);
			// Type 0 shows the stats button, type 2 the lobby button, and any other type shows
			// neither. The end button is always drawn.
			if (type==0) bufferGraphics.drawImage(stats.getImage(), stats.getStartX(), stats.getStartY(),null);
			else if (type==2) bufferGraphics.drawImage(lobby.getImage(), lobby.getStartX(), lobby.getStartY(),null);
			bufferGraphics.drawImage(end.getImage(), end.getStartX(), end.getStartY(),null);
		}
		g.drawImage(buffer, 0,0,null);
		// A null entry list means the statistics have not arrived yet, so a loading text for the
		// requested kind is shown instead. Each entry takes one row, 27 pixels below the one
		// before, starting at half the screen height minus 100.
		if (myClient.getDatabaseEntry()!=null){
			for (int i=0; i<myClient.getDatabaseEntry().size(); i++){
				g.drawString(myClient.getDatabaseEntry().get(i).getNick(), d.width/2-325, d.height/2-100+27*i);
				g.drawString(String.valueOf(myClient.getDatabaseEntry().get(i).getScore()), d.width/2-100, d.height/2-100+27*i);
				g.drawString(String.valueOf(myClient.getDatabaseEntry().get(i).getScoremil()), d.width/2+75, d.height/2-100+27*i);
				g.drawString(String.valueOf(myClient.getDatabaseEntry().get(i).getScoreeco()), d.width/2+250, d.height/2-100+27*i);
				// The won and lost counts, with the suffixes " S" and " N", appear only for total
				// statistics (type 1 or more).
				if (type>=1){
					g.drawString(String.valueOf(myClient.getDatabaseEntry().get(i).getGameswon()+" S"), d.width/2-225, d.height/2-100+27*i);
					g.drawString(String.valueOf(myClient.getDatabaseEntry().get(i).getGameslost()+" N"), d.width/2-175, d.height/2-100+27*i);
				}
			}
		}
		else if (type==0) g.drawString("Bitte warten! Spielstatistiken werden geladen...", d.width/2-100, d.height/2-20);
		else g.drawString("Bitte warten! Gesamtstatistiken werden geladen...", d.width/2-100, d.height/2-20);
		if (error) g.drawImage(img.error,d.width/2-100,d.height/2-200,null);
		else if (wait) g.drawImage(img.wait,d.width/2-100,d.height/2-200,null);
	}
	
	@Override
	public void buttonClicked(MouseEvent mE) {
		// Only the first matching button is handled. End closes the client and shows the wait
		// image, and lobby switches the window to screen 1.
		// Type 2 draws no stats button and type 0 no lobby button, so there they do not react.
		if (type!=2 && stats.isClickedOn(mE)) myClient.showTotalStats(Constants.STATSALL);
		else if (end.isClickedOn(mE)) {
			myClient.close();
			wait=true;
		}
		else if (type!=0 && lobby.isClickedOn(mE)) gui.changeScreen(Constants.LOBBY);
	}

}
