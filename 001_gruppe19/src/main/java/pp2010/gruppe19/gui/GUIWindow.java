/*
 * Full-screen undecorated frame that shows one screen panel at a time (login, lobby, create,
 * in-game or stats) and replaces it through changeScreen. paint draws the panel into an off-screen
 * buffer and copies that buffer to the window, and run repaints every 50 ms once started on a
 * thread. The frame listens to the mouse itself and, on the in-game screen, converts window
 * coordinates to the local coordinates of the map, toolbar or minimap and forwards the event to
 * the child under the cursor. changeScreen(INGAME) builds the map view from the values last stored
 * by createMap.
 */
package pp2010.gruppe19.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.messages.Message;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.ImageLoader;
import pp2010.gruppe19.shared.misc.Map;


public class GUIWindow extends JFrame implements Runnable, MouseListener, MouseMotionListener {
	
	
	/**
	 * The panel now in the frame's centre; mouse routing to the child views happens only while it
	 * is the ingame panel.
	 */
	private JPanel currScreen;
	
	private PaintLogin login;
	
	private PaintLobby lobby;
	
	private PaintCreate create;
	
	private PaintIngame ingame;
	
	private PaintStats stats;
	
	/**
	 * Holds the stats panel built in mode 1 as well as the one built in mode 2.
	 */
	private PaintStats statsAll;
	
	
	/**
	 * Constants code of the shown screen; the final branch of changeScreen also records STATSALL
	 * here.
	 */
	private int screen;
	
	private ShowMap showMap;
	
	private ShowMinimap minimap;
	
	private Toolbar toolbar;
	
	private ShowRessources ressources;
	
	/**
	 * Screen size, read once in the constructor; every child position and every mouse offset is
	 * computed from its centre.
	 */
	private Dimension d;
	
	private Map map;
	
	
	private Cursor sword;
	
	private Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR);
	
	private ClientGame myClient;
	
	/**
	 * Start position kept by createMap until createIngameScreen passes it to ShowMap.
	 */
	private int posX0;
	
	private int posY0;
	
	/**
	 * Static, so these two values are shared by all GUIWindow instances, and initGUI overwrites
	 * them on each construction.
	 */
	private static int width;
	
	private static int height;
	
	/**
	 * Made 120 pixels wider and taller than the screen in initGUI, while paint clears only width
	 * by height of it.
	 */
	private BufferedImage		buffer;
	
	ImageLoader			img;

	
	/**
	 * The cursor image comes from images/cursor.gif, relative to the working directory, with its
	 * hotspot at the top-left corner.
	 */
	public GUIWindow(ClientGame myClient){ 
			
			this.myClient=myClient;
			
			img = new ImageLoader();
		
			d= Toolkit.getDefaultToolkit().getScreenSize();
			sword = getToolkit().createCustomCursor(new ImageIcon("images/cursor.gif").getImage(), new Point(0, 0),
					"Cursor");
			setCursor(sword);
			initGUI();
			// Shown only after initGUI, because setUndecorated throws once the frame is
			// displayable.
			setVisible(true);
	}



	
	
	public void initGUI(){
		
		    setLayout(new BorderLayout());
		    
			this.addMouseListener(this);
		    this.addMouseMotionListener(this);
		    
		    width=d.width;
			height=d.height;
		    setSize(width, height);
			setUndecorated(true);
			setResizable(false);
			setDefaultCloseOperation(EXIT_ON_CLOSE);
			
			// One image reused by every paint call, which avoids allocating a buffer 20 times a
			// second.
			buffer = new BufferedImage(d.width+120, d.height+120, BufferedImage.TYPE_INT_ARGB);
			
			login= new PaintLogin(img, myClient);
			currScreen=login;
			screen=Constants.LOGIN;
			
			// A null layout lets the child views be placed by the setBounds calls in
			// createIngameScreen.
			currScreen.setLayout(null);
			add(currScreen, BorderLayout.CENTER);
	}
	
	/**
	 * Only stores the values; nothing is built until changeScreen(INGAME) runs.
	 */
	public void createMap(int posX0, int posY0, Map map){
		this.posX0 = posX0;
		this.posY0 = posY0;
		this.map = map;
	}
	
	/**
	 * Example for a 1280 by 1024 screen: the map is at (460,220), the minimap at (273,219), the
	 * toolbar at (273,402) and the resources at (273,769). The mouse handlers subtract these same
	 * origins, so both places must change together.
	 */
	public void createIngameScreen(){
		showMap= new ShowMap(posX0, posY0, img, map, myClient);
		showMap.setBounds(d.width/2-180, d.height/2-292, 580, 580);
		currScreen.add(showMap);
		
		minimap= new ShowMinimap(map, showMap, myClient);
		minimap.setBounds(d.width/2-367, d.height/2-293, 175, 175);
		currScreen.add(minimap);
		
		toolbar= new Toolbar(img, myClient, this);
		toolbar.setBounds(d.width/2-367, d.height/2-110, 175, 300); 
		currScreen.add(toolbar);
		
		ressources= new ShowRessources(myClient);
		ressources.setBounds(d.width/2-367, d.height/2+257, 175, 75);
		currScreen.add(ressources);
		
		
	}
	
	public JPanel getCurrScreen() {
		return currScreen;
	}
	
	public ShowMap getShowMap() {
		return showMap;
	}
	
	public Toolbar getToolbar() {
		return toolbar;
	}
	
	public int getScreen(){
		return screen;
	}
	
	/**
	 * These setters do nothing until the target panel has been built, and the fields are never
	 * cleared, so a later call still reaches the last such panel while another screen is shown.
	 */
	public void setError() {
		if (login!=null)
			login.setError(true);
	}
	
	public void setConfiguration(Message configMessage) {
		if (create!=null)
			create.setConfiguration(configMessage);
	}
	
	public void setTeams(int team, int pos) {
		if (create!=null)
			create.setTeams(team, pos);
	}

	public void setDay(boolean day) {
		if (showMap!=null)
			showMap.setDay(day);
	}
	
	/**
	 * Each branch removes the current panel and builds a new one, so no state of a screen survives
	 * leaving and re-entering it.
	 */
	public void changeScreen(int screen) {
		if (screen==Constants.LOGIN) {
			
			remove(currScreen);
			
			login= new PaintLogin(img, myClient);
			currScreen=login;
			this.screen=Constants.LOGIN;
			
			currScreen.setLayout(null);
			add(currScreen, BorderLayout.CENTER);
			validate();
			repaint();
		}
		else if (screen==Constants.LOBBY) {
			if (login!=null)
				login.removeComp();

			remove(currScreen);

			lobby= new PaintLobby(img, this, myClient);
			currScreen=lobby;
			this.screen=Constants.LOBBY;
			
			add(currScreen, BorderLayout.CENTER);
			repaint();
			
		}
		else if (screen==Constants.CREATE) {

			remove(currScreen);
						
			create= new PaintCreate(img, this, myClient);
			currScreen=create;
			this.screen=Constants.CREATE;
			
			add(currScreen, BorderLayout.CENTER);
			repaint();
			
		}
		else if (screen==Constants.INGAME) {

			remove(currScreen);
			
			ingame= new PaintIngame(img, this, myClient);
			currScreen=ingame;
			
			// Runs after currScreen points at the new ingame panel, because createIngameScreen
			// adds the map, minimap, toolbar and resources to currScreen.
			createIngameScreen();
			
			this.screen=Constants.INGAME;
			
			add(currScreen, BorderLayout.CENTER);
			
			
		}
		else if (screen==Constants.STATS) {
			remove(currScreen);
			
			stats= new PaintStats(img, this, myClient, 0);
			currScreen=stats;
			this.screen=Constants.STATS;
			
			add(currScreen, BorderLayout.CENTER);
			
			
			
		}
		else if (screen==Constants.STATSALL) {
			remove(currScreen);
			
			statsAll= new PaintStats(img, this, myClient, 1);
			currScreen=statsAll;
			this.screen=Constants.STATSALL;
			
			add(currScreen, BorderLayout.CENTER);
			
		}
		else {
			// Any code not matched above builds stats in mode 2, and getScreen then reports
			// STATSALL just as in mode 1.
			remove(currScreen);
			
			statsAll= new PaintStats(img, this, myClient, 2);
			currScreen=statsAll;
			this.screen=Constants.STATSALL;
			
			add(currScreen, BorderLayout.CENTER);
			
		}
	}
	
	public void showMsgOnMap(int type, String sender, String msgString){
		if (showMap!=null)
			showMap.addMsg(type, sender, msgString);
	}
	
	public void showMsgInLobby(int type, String sender, String msgString){
		if (lobby!=null)
			lobby.addMsg(type, sender, msgString);
	}
	
	/**
	 * Clears the visible area to black, draws the panel and its children into the buffer, then
	 * copies the finished image to the window in one drawImage call, so the window is not drawn
	 * piece by piece.
	 */
	public void paint(Graphics g) {
		
		Graphics bufferGraphics;

		if ( buffer != null) {
			if(currScreen != null){
				bufferGraphics = buffer.getGraphics();
				bufferGraphics.setColor(Color.BLACK);
				bufferGraphics.fillRect(0,0,width,height);
			
				currScreen.paint(bufferGraphics);
				currScreen.paintComponents(bufferGraphics);
			
				g.drawImage(buffer,0,0,null);
			}
		}
	}
	
	/**
	 * Endless loop that asks for a repaint every 50 ms, about 20 frames per second; it only runs
	 * if some caller starts it on a thread.
	 */
	@Override
	public void run() {
			while (true){
				try { 
					Thread.sleep(50);
				} catch (InterruptedException e1) {				
					e1.printStackTrace();
				}
				repaint();
			}
		}
	
    /**
     * Every click goes to the current panel first, so each screen placed in currScreen must
     * implement GUIButtonAnalyze or the cast throws. On the in-game screen the map, then the
     * toolbar, then the minimap are tested, and only the first hit gets the event. Example on a
     * 1280 by 1024 screen: a click at (700,300) reaches the map as (240,80).
     */
    public void mouseClicked(MouseEvent mE) {
    	
    	((GUIButtonAnalyze)currScreen).buttonClicked(mE);
 		
    	if (currScreen==ingame){
 			if(showMap != null && showMap.isMouseOver(mE.getX()-(d.width/2-180), mE.getY()-(d.height/2-292)) ){
 				// The copied event keeps id, time, modifiers and click count but uses the child as
 				// source and local coordinates, as if the child had received it directly.
 				MouseEvent newMouseEvent= new MouseEvent(showMap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-180),mE.getY()-(d.height/2-292),mE.getClickCount(), mE.isPopupTrigger());
 				showMap.mouseClicked(newMouseEvent);
 			}
 			else if(toolbar != null && toolbar.isMouseOver(mE.getX()-(d.width/2-367), mE.getY()-(d.height/2-110)) ){
 				MouseEvent newMouseEvent= new MouseEvent(toolbar, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-110),mE.getClickCount(), mE.isPopupTrigger());
 				toolbar.mouseClicked(newMouseEvent);
 			}		 		
 			else if(minimap != null && minimap.isMouseOver(mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293)) ){
 				MouseEvent newMouseEvent= new MouseEvent(minimap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293),mE.getClickCount(), mE.isPopupTrigger());
 				minimap.mouseClicked(newMouseEvent);
 			  	}
 			
 			
 		}
 		
 	}
 
    
    public void mouseEntered(MouseEvent mE) {
    	
    }
 
    /**
     * Exit events from the frame go through the same map, toolbar, minimap routing as clicks.
     */
    public void mouseExited(MouseEvent mE) {
 		
    	if (currScreen==ingame){
 			
 			if(showMap != null && showMap.isMouseOver(mE.getX()-(d.width/2-180), mE.getY()-(d.height/2-292)) ){
 				MouseEvent newMouseEvent= new MouseEvent(showMap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-180),mE.getY()-(d.height/2-292),mE.getClickCount(), mE.isPopupTrigger());
 				showMap.mouseExited(newMouseEvent);
 			}
 			else if(toolbar != null && toolbar.isMouseOver(mE.getX()-(d.width/2-367), mE.getY()-(d.height/2-110)) ){
 				MouseEvent newMouseEvent= new MouseEvent(toolbar, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-110),mE.getClickCount(), mE.isPopupTrigger());
 				toolbar.mouseExited(newMouseEvent);
 			}		 		
 			else if(minimap != null && minimap.isMouseOver(mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293)) ){
 				MouseEvent newMouseEvent= new MouseEvent(minimap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293),mE.getClickCount(), mE.isPopupTrigger());
 				minimap.mouseExited(newMouseEvent);
 			}
 		}
 	}	

 
    /**
     * A right-button press over the map also switches to the move cursor, and mouseReleased
     * switches back to the sword cursor.
     */
    public void mousePressed(MouseEvent mE) {
    	
    	if (currScreen==ingame){
 			
 			if(showMap != null && showMap.isMouseOver(mE.getX()-(d.width/2-180), mE.getY()-(d.height/2-292)) ){
 				MouseEvent newMouseEvent= new MouseEvent(showMap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-180),mE.getY()-(d.height/2-292),mE.getClickCount(), mE.isPopupTrigger());
 				showMap.mousePressed(newMouseEvent);
 				if(SwingUtilities.isRightMouseButton(mE))
 					setCursor(moveCursor);
 			}
 			else if(toolbar != null && toolbar.isMouseOver(mE.getX()-(d.width/2-367), mE.getY()-(d.height/2-110)) ){
 				MouseEvent newMouseEvent= new MouseEvent(toolbar, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-110),mE.getClickCount(), mE.isPopupTrigger());
 				toolbar.mousePressed(newMouseEvent);
 			}		 		
 			else if(minimap != null && minimap.isMouseOver(mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293)) ){
 				MouseEvent newMouseEvent= new MouseEvent(minimap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293),mE.getClickCount(), mE.isPopupTrigger());
 				minimap.mousePressed(newMouseEvent);
 			}
 	    	}
		}
 
    /**
     * Only a right-button release over the map restores the sword cursor; releases elsewhere go to
     * the toolbar or minimap without touching the cursor.
     */
    public void mouseReleased(MouseEvent mE) {
 		if (currScreen==ingame){
 			if(showMap != null && showMap.isMouseOver(mE.getX()-(d.width/2-180), mE.getY()-(d.height/2-292)) ){
 				MouseEvent newMouseEvent= new MouseEvent(showMap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-180),mE.getY()-(d.height/2-292),mE.getClickCount(), mE.isPopupTrigger());
 				showMap.mouseReleased(newMouseEvent);
 				if(SwingUtilities.isRightMouseButton(mE))
 					setCursor(sword);
 			}
 			else if(toolbar != null && toolbar.isMouseOver(mE.getX()-(d.width/2-367), mE.getY()-(d.height/2-110)) ){
 				MouseEvent newMouseEvent= new MouseEvent(toolbar, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-110),mE.getClickCount(), mE.isPopupTrigger());
 				toolbar.mouseReleased(newMouseEvent);
 			}		 		
 			else if(minimap != null && minimap.isMouseOver(mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293)) ){
 				MouseEvent newMouseEvent= new MouseEvent(minimap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293),mE.getClickCount(), mE.isPopupTrigger());
 				minimap.mouseReleased(newMouseEvent);
 			}
 		}
 	}
 
    /**
     * Drags and moves are routed only to the map and minimap; the toolbar receives clicks,
     * presses, releases and exits but no motion events.
     */
    public void mouseDragged(MouseEvent mE) {
 	if (currScreen==ingame){
 			
 			if(showMap != null && showMap.isMouseOver(mE.getX()-(d.width/2-180), mE.getY()-(d.height/2-292)) ){
 				MouseEvent newMouseEvent= new MouseEvent(showMap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-180),mE.getY()-(d.height/2-292),mE.getClickCount(), mE.isPopupTrigger());
 				showMap.mouseDragged(newMouseEvent);
 			}
 			else if(minimap != null && minimap.isMouseOver(mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293)) ){
 				MouseEvent newMouseEvent= new MouseEvent(minimap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293),mE.getClickCount(), mE.isPopupTrigger());
 				minimap.mouseDragged(newMouseEvent);
 			}
 		}
 	}
 				
 		
    /**
     * The map is tested before the minimap, so a point inside both reaches only the map.
     */
    public void mouseMoved(MouseEvent mE) {
    	if (currScreen==ingame){
 			
 			if(showMap != null && showMap.isMouseOver(mE.getX()-(d.width/2-180), mE.getY()-(d.height/2-292)) ){
 				MouseEvent newMouseEvent= new MouseEvent(showMap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-180),mE.getY()-(d.height/2-292),mE.getClickCount(), mE.isPopupTrigger());
 				showMap.mouseMoved(newMouseEvent);
 			}
 			else if(minimap != null && minimap.isMouseOver(mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293)) ){
 				MouseEvent newMouseEvent= new MouseEvent(minimap, mE.getID(), mE.getWhen(), mE.getModifiers(), mE.getX()-(d.width/2-367),mE.getY()-(d.height/2-293),mE.getClickCount(), mE.isPopupTrigger());
 				minimap.mouseMoved(newMouseEvent);
 			}
 		}
    	
    }}
