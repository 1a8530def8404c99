/*
 * Draws a scrollable 20 by 20 field window of the game map at 29 pixels per field, so the visible
 * area is 580 by 580 pixels, and turns mouse input into scrolling, selection and clicks for
 * ClientGame. Floors are drawn into an offscreen buffer that is rebuilt only when repaintOnMove is
 * set. Resources, units, buildings, fog, the building preview, the selection rectangle, the tech
 * tree, the night overlay and messages are drawn on top on every paint. Unit animation is advanced
 * inside paint: setMovementImage picks frames every 100 ms and uses setWalkingInitial and
 * setWalking to slide a pixel offset per object ID. Scroll offsets posX0/posY0 stay within 0 to
 * fields.length-20 so the 20-field loops never leave the array.
 */
package pp2010.gruppe19.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.Field;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.misc.ImageLoader;
import pp2010.gruppe19.shared.misc.Map;
import pp2010.gruppe19.shared.units.Archer;
import pp2010.gruppe19.shared.units.Axedwarf;
import pp2010.gruppe19.shared.units.Barracks;
import pp2010.gruppe19.shared.units.Knight;
import pp2010.gruppe19.shared.units.Market;
import pp2010.gruppe19.shared.units.Mill;
import pp2010.gruppe19.shared.units.Orerep;
import pp2010.gruppe19.shared.units.Port;
import pp2010.gruppe19.shared.units.Rune;
import pp2010.gruppe19.shared.units.Sawmill;
import pp2010.gruppe19.shared.units.Ship;
import pp2010.gruppe19.shared.units.Stonerep;
import pp2010.gruppe19.shared.units.Tower;
import pp2010.gruppe19.shared.units.Workman;

/**
 * Registers itself as both mouse listeners in the constructor, so all input on the panel is
 * handled by the methods at the end of the class.
 */
public class ShowMap extends JPanel implements MouseMotionListener, MouseListener {
	
	/**
	 * The constructor edits tree, sea and mushroom images of this loader in place, so every other
	 * user of the same loader sees the transparent versions.
	 */
	private ImageLoader img;
	private ClientGame myClient;
	private Map map;
	/**
	 * Indexed as fields[x][y]; both axes are bounded by maxSize, which is taken from the first
	 * dimension only.
	 */
	private Field[][] fields;
	/**
	 * Holds at most 9 messages; addMsg drops the oldest and paint removes any older than 7
	 * seconds.
	 */
	private LinkedList<GUIMessage> msgs;
	private Font bold;
	private Font     normal;
	
	//Sichtfeld
	private int width = 580;
	/**
	 * width and height bound the clip in paint and the hit test in isMouseOver; 580 equals 20
	 * fields of 29 pixels.
	 */
	private int height = 580;
	
	//Offset
	private int posX0;
	/**
	 * Top-left visible field; the setters and mouseDragged keep it in 0..maxSize-20, which paint
	 * relies on when it reads fields up to posY0+19.
	 */
	private int posY0;
	
	//responsible for buffering the map
	private boolean repaintOnMove;
	
	//buffers the map
	private BufferedImage mapBuffer;
	
	//building mode (mouseover etc)
	private boolean buildable;
	
	//current mouse position
	private int mouseX;
	/**
	 * Snapped to a multiple of 29 by mouseMoved, and only updated while the player is placing a
	 * building; paintBuildingToBuild converts it back to a field with mouseX/29.
	 */
	private int mouseY;
	
	//show bounding rect
	private boolean showRect;
	/**
	 * Panel pixel coordinates; mousePressed and mouseDragged change these Point objects in place,
	 * so a Point handed out by the getters or to ClientGame keeps changing.
	 */
	private Point showRectStart;
	/**
	 * May end up above or left of showRectStart when the user drags up or left.
	 */
	private Point showRectEnd;
	
	//Bewegungsfaktoren auf der Karte
	private HashMap<Integer,Integer> moveTime;
	/**
	 * Keyed by GameObject ID: whole pixels moved per animation step, filled by setWalkingInitial
	 * and read by setWalking, which fails on unboxing if the key is missing.
	 */
	private HashMap<Integer,Integer> pixelPerChange;
	/**
	 * Per ID, the step interval at which setWalking adds one extra pixel, or 0 when the distance
	 * divides evenly into the steps.
	 */
	private HashMap<Integer,Integer> rest;
	/**
	 * Pixel length of a straight move, one field.
	 */
	private int goStraight;
	/**
	 * Pixel length of a diagonal move; 41 is close to 29 times the square root of two.
	 */
	private int goPyth;
	
	//Dimensionen
	private Dimension d;
	
	//TechnologieTree
	private boolean showTechTree;
	/**
	 * Drawn at (550,0) by paintTechTree; mouseClicked tests the same 30 by 30 corner directly
	 * instead of asking the button.
	 */
	private ImageButton close;
	
	//Max size between x and y
	private int maxSize;
	
	//mouseposition old at mouse listener
	private int mouseCurrX;
	/**
	 * Last mouse position seen during a right-button drag; mouseDragged compares against it in
	 * steps of 3 pixels.
	 */
	private int mouseCurrY;
	
	//Tag/Nacht Wechsel
	private boolean day;
	/**
	 * Start time of the current day or night phase; the 6 s, 30 s and 54 s thresholds in
	 * paintDayNNight are measured from it.
	 */
	private long daytimeSince;
	/**
	 * Time of the last dawnProgress change; steps happen at most every 750 ms.
	 */
	private long dayGraphicsChange1;
	/**
	 * Index into night; paintDayNNight keeps it between 0 and 7, which stays inside the ten
	 * entries.
	 */
	private int dawnProgress;
	/**
	 * Time of the last graphicsProgress tick, which happens at most every 1500 ms.
	 */
	private long dayGraphicsChange2;
	/**
	 * Changed only by paintDayNNight and reset by setDay; the panel itself only exposes these
	 * counters through getters.
	 */
	private int graphicsProgressX;
	private int graphicsProgressY;
	
	/**
	 * Ten overlay opacities from 0.04 to 0.4 in steps of 0.04; paintDayNNight selects one with
	 * dawnProgress.
	 */
	AlphaComposite night[];
	/**
	 * Half opacity, used for transparent resources, owner circles, fog, the building preview and
	 * unavailable tech tree entries.
	 */
	AlphaComposite medtransp;
	/**
	 * Full opacity; every method that switches to another composite switches back to this one, not
	 * to whatever the caller had before.
	 */
	AlphaComposite original;
	
	/**
	 * Initialise the Field
	 * @param posX0 - offset X
	 * @param posY0 - offset Y
	 * @param img - ImageLoader for preloadet images
	 * @param map - for the size of the map
	 * @param myClient - the main class with the game logic
	 */
	public ShowMap(int posX0,int posY0, ImageLoader img, Map map, ClientGame myClient) {
		// Listeners are registered before the fields are set, so events arriving during
		// construction would see null state.
		addMouseMotionListener(this);
		addMouseListener(this);
		this.myClient = myClient;
		this.map = map;
		fields = map.getFields();
		// Used as the size in both directions, so the map is treated as square.
		maxSize = fields.length;
		this.posX0 = posX0;
		this.posY0 = posY0;
		// Forces the first paint to build the floor buffer.
		repaintOnMove = true;
		// Fixed to the 580 by 580 view; ARGB so unpainted pixels stay transparent.
		mapBuffer = new BufferedImage(580, 580, BufferedImage.TYPE_INT_ARGB);
		
		mouseX = 0;
		mouseY = 0;
		buildable = false;
		
		showRectStart = new Point();
		showRectEnd = new Point();
		
		this.img = img;
		msgs = new LinkedList<GUIMessage>();
		bold = new Font( "Arial", Font.BOLD, 12 );
		normal = new Font( "Arial", Font.PLAIN, 12 );
		//hier dynamische transparent verhältniss ändern
		for (int i = 0; i < img.treeTiles.length; i++) {
			setTransparency(img.treeTiles[i]);
		}
		for (int i = 0; i < img.seaTiles.length; i++) {
			setTransparency(img.seaTiles[i]);
		}
		//hier mushroom-hintergrund transparent
		setTransparency(img.mushr1);
		setTransparency(img.mushr2);
		
		// Created once here and reused by every draw call that needs transparency.
		medtransp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		original = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);
		
		moveTime = new HashMap<Integer,Integer>();
		pixelPerChange = new HashMap<Integer,Integer>();
		rest = new HashMap<Integer,Integer>();
		// Both distances are in pixels and feed setWalkingInitial's per-step division.
		goStraight = 29;
		goPyth = 41;
		
		d = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Constructed with this panel as its owner; only its image is used in paintTechTree.
		close = new ImageButton(img.close,img.close,550,0,this);
		showTechTree = false;
		
		//DayTime
		day = true;
		// The three timestamps start equal so the first phase begins with all counters at zero,
		// the same state setDay creates.
		daytimeSince = System.currentTimeMillis();
		dayGraphicsChange1 = System.currentTimeMillis();
		dayGraphicsChange2 = System.currentTimeMillis();
		dawnProgress = 0;
		graphicsProgressX = 0;
		graphicsProgressY = 0;
		// Indexed by dawnProgress in paintDayNNight; the ten entries cover its whole range.
		night = new AlphaComposite[10];
		//Tag Progress
		night[0] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.04f);
		night[1] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.08f);
		night[2] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.12f);
		night[3] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.16f);
		night[4] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
		night[5] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.24f);
		night[6] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.28f);
		night[7] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.32f);
		night[8] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.36f);
		night[9] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f);
	}
	/**
	 * check if the field's mouse over the map
	 * @param int x - mousePos
	 * @param int y - mousePos
	 * @return true if so
	 */
	public boolean isMouseOver(int x,int y) {
		// Both bounds are inclusive, so x and y from 0 up to 580 count as inside; for example
		// (580, 0) returns true.
		if(x >=0 && y >=0 && x<=width && y<=height) {
    		return true;
    	} else {
    		return false;
    	}
	}
	/**
	 * makes the light background of an image transparent
	 * @param image
	 */
	public void setTransparency(BufferedImage image) {
		//go through images's pixels and change the opacity
		for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
               // getRGB returns packed ARGB and new Color(rgb) ignores the alpha byte, so the test
               // only looks at the colour channels.
               int rgb = image.getRGB(x, y);
               Color c = new Color(rgb);
               
               // A pixel is cleared only if all three channels exceed 120; for example
               // (200,200,200) becomes fully transparent while (200,100,200) is kept.
               if(c.getRed()>120 && c.getGreen()>120 && c.getBlue()>120) { 
                   // Writes alpha 0, so the pixel is invisible whatever colour remains stored.
                   image.setRGB(x, y, new Color(50,50,50,0).getRGB());
               }
            }
		 }
	}
	/** 
	 * Add a new GUIMessage to the queue
	 * @param type of message (0,1,2)
	 * @param sender of the message
	 * @param msgString for the message
	 */
	public void addMsg(int type,String sender, String msgString) {
		GUIMessage msg = new GUIMessage();
		msg.setType(type);
		msg.setSender(sender);
		msg.setMessage(msgString);
		msgs.add(msg);
		// The check runs after the add, so the list never holds more than 9 entries; adding a
		// tenth removes the oldest, which paint draws at the bottom.
		if(msgs.size() > 9) {
			msgs.remove(msgs.getFirst());
		}
	}
	
	/*
	 * Getter/Setter
	 */
	public int getPosX0() {
		// Scroll offset in fields, not pixels.
		return posX0;
	}
	public int getPosY0() {
		return posY0;
	}
	public void setPosX0(int posX0) {
		// Clamps to 0..length-20 so the 20-field window fits; with a 50-field map, 40 becomes 30
		// and -3 becomes 0.
		if(posX0>map.getFields().length-20) {
			this.posX0=map.getFields().length-20;
		} else {
			if(posX0<0) {
				this.posX0=0;
			} else {
				this.posX0 = posX0;
			}
		}
		// Only marks the floor buffer as stale; the caller must still trigger a repaint.
		repaintOnMove = true;
	}
	public void setPosY0(int posY0) {
		// Same clamping as setPosX0, also using the first dimension of the map as the height.
		if(posY0>map.getFields().length-20) {
			this.posY0=map.getFields().length-20;
		} else {
			if(posY0<0) {
				this.posY0=0;
			} else {
				this.posY0 = posY0;
			}
		}
		repaintOnMove = true;
	}
	
	/**
	 * Setting true makes the next paint rebuild the whole floor buffer for the visible window.
	 */
	public void setRepaintOnMove(boolean repaintOnMove) {
		this.repaintOnMove = repaintOnMove;
	}
	public Point getShowRectStart() {
		return showRectStart;
	}
	public void setShowRectStart(Point showRectStart) {
		// Replaces the Point that mousePressed and mouseDragged later mutate.
		this.showRectStart = showRectStart;
	}
	public Point getShowRectEnd() {
		return showRectEnd;
	}
	public void setShowRectEnd(Point showRectEnd) {
		this.showRectEnd = showRectEnd;
	}
	/**
	 * True only between a left press and its release.
	 */
	public boolean isShowRect() {
		return showRect;
	}
	public boolean isShowTechTree() {
		return showTechTree;
	}
	public void setShowTechTree(boolean showTechTree) {
		this.showTechTree = showTechTree;
	}
	public boolean isDay() {
		return day;
	}
	/**
	 * These getters expose the day/night timing state that paintDayNNight and setDay maintain.
	 */
	public long getDaytimeSince() {
		return daytimeSince;
	}
	public long getDayGraphicsChange1() {
		return dayGraphicsChange1;
	}
	public int getDawnProgress() {
		return dawnProgress;
	}
	public long getDayGraphicsChange2() {
		return dayGraphicsChange2;
	}
	public int getGraphicsProgressX() {
		return graphicsProgressX;
	}
	public int getGraphicsProgressY() {
		return graphicsProgressY;
	}
	/*
	 * Methoden für Paint-Methode
	 */
	/**
	 * paints a floor tile whose border depends on the neighbouring floors
	 * @param g - graphics to paint
	 * @param tiles - to paint
	 * @param constFloor - range of floor types that belong together
	 * @param i - position of the field
	 * @param j - position of the field
	 */
	public void paintContinous(Graphics g, BufferedImage[] tiles, int[] constFloor, int i, int j) {
		//tile index: neighbour outside the range links = 8, oben = 4, rechts = 2, unten = 1
			if (i == 0 || (fields[i-1][j].getFloor() >= constFloor[0] && fields[i-1][j].getFloor() <= constFloor[constFloor.length-1])) {
				if (j == 0 || (fields[i][j-1].getFloor() >= constFloor[0] && fields[i][j-1].getFloor() <= constFloor[constFloor.length-1])) {
					if (i == maxSize-1 || (fields[i+1][j].getFloor() >= constFloor[0] && fields[i+1][j].getFloor() <= constFloor[constFloor.length-1])) {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//0 keine Grenze
							g.drawImage(tiles[0], 29*(i-posX0), 29*(j-posY0), null);	
						} else {
							//1 unten = gruen frei
							g.drawImage(tiles[1], 29*(i-posX0), 29*(j-posY0), null);
						}
					} else {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//2 rechts = gruen frei
							g.drawImage(tiles[2], 29*(i-posX0), 29*(j-posY0), null);
						} else {
							//3 rechts unten gruen frei
							g.drawImage(tiles[3], 29*(i-posX0), 29*(j-posY0), null);
						}
					}
				} else {
					if (i == maxSize-1 || (fields[i+1][j].getFloor() >= constFloor[0] && fields[i+1][j].getFloor() <= constFloor[constFloor.length-1])) {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//4 oben
							g.drawImage(tiles[4], 29*(i-posX0), 29*(j-posY0), null);
						} else {
							//5 oben unten
							g.drawImage(tiles[5], 29*(i-posX0), 29*(j-posY0), null);
						}
					} else {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//6 oben rechts
							g.drawImage(tiles[6], 29*(i-posX0), 29*(j-posY0), null);
						} else {
							//7 oben rechts unten
							g.drawImage(tiles[7], 29*(i-posX0), 29*(j-posY0), null);
						}
					}
				}
			} else {
				if (j == 0 || (fields[i][j-1].getFloor() >= constFloor[0] && fields[i][j-1].getFloor() <= constFloor[constFloor.length-1])) {
					if (i == maxSize-1 || (fields[i+1][j].getFloor() >= constFloor[0] && fields[i+1][j].getFloor() <= constFloor[constFloor.length-1])) {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//8 links
							g.drawImage(tiles[8], 29*(i-posX0), 29*(j-posY0), null);
						} else {
							//9 links unten
							g.drawImage(tiles[9], 29*(i-posX0), 29*(j-posY0), null);
						}
					} else {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//10 links rechts
							g.drawImage(tiles[10], 29*(i-posX0), 29*(j-posY0), null);
						} else {
							//11 links rechts unten
							g.drawImage(tiles[11], 29*(i-posX0), 29*(j-posY0), null);
						}
					}
				} else {
					if (i == maxSize-1 || (fields[i+1][j].getFloor() >= constFloor[0] && fields[i+1][j].getFloor() <= constFloor[constFloor.length-1])) {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//12 links oben
							g.drawImage(tiles[12], 29*(i-posX0), 29*(j-posY0), null);
						} else {
							//13 links oben unten
							g.drawImage(tiles[13], 29*(i-posX0), 29*(j-posY0), null);
						}
					} else {
						if (j == maxSize-1 || (fields[i][j+1].getFloor() >= constFloor[0] && fields[i][j+1].getFloor() <= constFloor[constFloor.length-1])) {
							//14 links oben rechts
							g.drawImage(tiles[14], 29*(i-posX0), 29*(j-posY0), null);
						} else {
							//15 alle Seiten
							g.drawImage(tiles[15], 29*(i-posX0), 29*(j-posY0), null);
						}
					}
				}
			}
			
		} 
	/**
	 * Paint all Elements with Ressources with animations and transparency of the map
	 * @param g - for buffering
	 * @param tiles - image to paint
	 * @param tilesSnow - for snow-offset paint
	 * @param i - position of field
	 * @param j - position of field
	 */		
	public void paintRessources(Graphics g, BufferedImage[] tiles, BufferedImage[] tilesSnow, int i, int j) {
		// k depends only on the field position, so a field shows the same tile every frame; it
		// ranges over 0..tiles.length-2. For i=3, j=5 and five tiles: 15%7=1, 16*3=48, 30%32=30,
		// and 79 % 4 gives k=3. tilesSnow must be at least as long as the reachable k.
		int k = (i*j%7+16*i+j*6%32) % (tiles.length-1);
		//wenn im Feld darueber kein Objekt existiert -> normales zeichnen, sonst transparent
		if (fields[i][j].getFloor() == Constants.ICE) {
			//Schnee
			if(j>0 && fields[i][j-1].getObjct()==null) {
				if (k==0) {
					// The offset centres the image horizontally and aligns its bottom with the
					// field's bottom, using tiles[k]'s size even though the snow image is drawn at
					// its own size; a 45 by 60 image lands 8 pixels left and 31 pixels up.
					g.drawImage(tilesSnow[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tilesSnow[k].getWidth(),tilesSnow[k].getHeight(),null);
				} else if(k==1) {
					g.drawImage(tilesSnow[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tilesSnow[k].getWidth(),tilesSnow[k].getHeight(),null);
				} else if(k==2) {
					g.drawImage(tilesSnow[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tilesSnow[k].getWidth(),tilesSnow[k].getHeight(),null);
				} else if(k==3) {
					g.drawImage(tilesSnow[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tilesSnow[k].getWidth(),tilesSnow[k].getHeight(),null);
				} else {
					g.drawImage(tilesSnow[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tilesSnow[k].getWidth(),tilesSnow[k].getHeight(),null);				
				}
			} else {
				// Half transparency keeps an object on the field above visible through the tall
				// resource image.
				paintTransparent((Graphics2D)g,tiles[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tiles[k].getWidth(),tiles[k].getHeight());				
			}
		} else {
			//Hier Rest
			if(j>0 && fields[i][j-1].getObjct()==null) {
				if (k==0) {
					g.drawImage(tiles[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tiles[k].getWidth(),tiles[k].getHeight(),null);
				} else if(k==1) {
					g.drawImage(tiles[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tiles[k].getWidth(),tiles[k].getHeight(),null);
				} else if(k==2) {
					g.drawImage(tiles[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tiles[k].getWidth(),tiles[k].getHeight(),null);
				} else if(k==3) {
					g.drawImage(tiles[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tiles[k].getWidth(),tiles[k].getHeight(),null);
				} else {
					g.drawImage(tiles[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tiles[k].getWidth(),tiles[k].getHeight(),null);				
				}
			} else {
				// Draws at half opacity because an object stands on the field above.
				paintTransparent((Graphics2D)g,tiles[k],29*(i-posX0)-(tiles[k].getWidth()-29)/2,29*(j-posY0)-(tiles[k].getHeight()-29),tiles[k].getWidth(),tiles[k].getHeight());				
			}
		}
	}
	/**
	 * paints a half transparent image on the map
	 * @param g - for buffering the map
	 * @param image - image to paint
	 * @param x - position of the image
	 * @param y - position of the image
	 * @param width - size of the image
	 * @param height - size of the image
	 */
	public void paintTransparent(Graphics2D g, BufferedImage image, int x,int y, int width, int height) {
		// Switches to half opacity only for this one draw.
		g.setComposite(medtransp);
		g.drawImage(image, x, y,width, height ,null);
		// Resets to full opacity, not to the composite the caller had before.
		g.setComposite( original );	
	}
	/**
	 * paints a round circle
	 * @param g - for buffering the map
	 * @param color - circle's color
	 * @param x - position of the circle
	 * @param y - position of the circle
	 * @param width - size of the circle
	 * @param heigth - size of the circle
	 */
	public void paintCircle(Graphics2D g,Color color,int x,int y, int width, int heigth) {
		// The colour stays set on g after return, so later unset-colour draws use it.
		g.setColor(color);
		g.setComposite(medtransp);
		g.fillOval(x, y, width, heigth);
		g.setComposite(original);
	}
	/**
	 * set the next move image (picture) after x ms
	 * @param gameObj - the GameObject, which should be painted
	 */
	public void setMovementImage(GameObject gameObj) {
		// The Workman branch and the combat branch below differ only in the first image index: a
		// worker uses its work value, the others a fixed row. The first call for an object only
		// shows frame 0. Later calls restart the slide when the object's field differs from
		// getFrom, and every 100 ms show the next frame and move the offset one step.
		if(gameObj instanceof Workman) {
			Workman worker = (Workman)gameObj;
			if(gameObj.getShownImage() != null) {
				// A changed field means the server moved the object; setWalkingInitial puts the
				// sprite one field back so it slides from the previous field.
				if(gameObj.getFrom() == null || gameObj.getFrom().x != gameObj.getPoint().x || gameObj.getFrom().y != gameObj.getPoint().y) {
					if(gameObj.getFrom() == null) {
						gameObj.setFrom(gameObj.getPoint());
					} else {
						setWalkingInitial(gameObj);
						// When this fires, the 100 ms check below is also true, because shownSince
						// has not been updated yet, so that tick calls setWalking twice.
						if(System.currentTimeMillis() - gameObj.getShownSince() > 100) {
							setWalking(gameObj);
						}
					}
				}
				if(System.currentTimeMillis() - gameObj.getShownSince() > 100) {
					// Frames are indexed [row][state][direction][frame]; the current shownNr is
					// displayed before it is advanced.
					gameObj.setShownImage(img.images[worker.getWork()][gameObj.getState()][gameObj.getDirection()][gameObj.getShownNr()]);
					// Advances to the next frame if the next slot holds an image and otherwise
					// wraps to 0, so each frame row needs a slot after its last frame.
					gameObj.setShownNr((img.images[worker.getWork()][gameObj.getState()][gameObj.getDirection()][gameObj.getShownNr()+1] instanceof BufferedImage) ? gameObj.getShownNr()+1 : 0);
					gameObj.setShownSince(System.currentTimeMillis());	
					if(gameObj.getState() == Constants.WALK) {
						// Initialises on demand, because setWalking reads both maps without a
						// default value.
						if (!pixelPerChange.containsKey(gameObj.getID())) {
							setWalkingInitial(gameObj);
						}
						setWalking(gameObj);
					} else {
						// Any non-walking state removes the slide offset so the sprite sits
						// exactly on its field.
						gameObj.setPositionX(0);
						gameObj.setPositionY(0);
					}
				}
				
			} else {
				// No image yet: start at frame 0 and stamp the time, so the next frame change
				// comes 100 ms later.
				gameObj.setShownImage(img.images[worker.getWork()][gameObj.getState()][gameObj.getDirection()][0]);
				gameObj.setShownNr(0);
				gameObj.setShownSince(System.currentTimeMillis());		
				if(gameObj.getState() == Constants.WALK) {
					// Recording the current field means this walk does not trigger a slide restart
					// on the next call.
					gameObj.setFrom(gameObj.getPoint());
				}
			}
			
		} else if(gameObj instanceof Knight || gameObj instanceof Axedwarf || gameObj instanceof Archer || gameObj instanceof Ship) {
					// Selects the image row by class: 5 for Knight, 6 for Axedwarf, 7 for Archer,
					// and 8 for Ship, which reaches the last else.
					int imgID = 0;
				if(gameObj instanceof Knight) {
					imgID = 5;
				} else if(gameObj instanceof Axedwarf) {
					imgID = 6;
				} else if(gameObj instanceof Archer) {
					imgID = 7;
				} else {
					imgID = 8;
				}
				if(gameObj.getShownImage() != null) {
					if(gameObj.getFrom() == null || gameObj.getFrom().x != gameObj.getPoint().x || gameObj.getFrom().y != gameObj.getPoint().y) {
						if(gameObj.getFrom() == null) {
							gameObj.setFrom(gameObj.getPoint());
						} else {
							// Same restart rule as the worker branch, including the double step
							// when more than 100 ms have passed.
							setWalkingInitial(gameObj);
							if(System.currentTimeMillis() - gameObj.getShownSince() > 100) {
								setWalking(gameObj);
							}
						}
					}
					if(System.currentTimeMillis() - gameObj.getShownSince() > 100) {
						gameObj.setShownImage(img.images[imgID][gameObj.getState()][gameObj.getDirection()][gameObj.getShownNr()]);
						gameObj.setShownNr((img.images[imgID][gameObj.getState()][gameObj.getDirection()][gameObj.getShownNr()+1] instanceof BufferedImage) ? gameObj.getShownNr()+1 : 0);
						gameObj.setShownSince(System.currentTimeMillis());
						if(gameObj.getState() == Constants.WALK) {
							if (!pixelPerChange.containsKey(gameObj.getID())) {
								setWalkingInitial(gameObj);
							}
							setWalking(gameObj);
						} else {
							gameObj.setPositionX(0);
							gameObj.setPositionY(0);
							// The arrow only advances on the animation ticks of an attacking
							// archer, so its speed follows the 100 ms frame rate.
							if(gameObj instanceof Archer && gameObj.getState() == Constants.ATTACK) {
								paintArcherAttack((Archer) gameObj);
							}
						}
						
					}
					
				} else {
					// First sight of the unit: frame 0, and the current field is taken as the
					// start point.
					gameObj.setShownImage(img.images[imgID][gameObj.getState()][gameObj.getDirection()][0]);
					gameObj.setShownNr(0);
					gameObj.setShownSince(System.currentTimeMillis());
					if(gameObj.getState() == Constants.WALK) {
						gameObj.setFrom(gameObj.getPoint());
					}
				}
		} 
	}
	
	/**
	 * initialise the walking animation
	 * @param gameObj - the gameObject, which should be walk
	 */
	public void setWalkingInitial(GameObject gameObj) { 
		//Hole Bewegungsdaten
		moveTime = myClient.getWalkTime();
		// Directions run clockwise from 0 (up) in steps of 45 degrees to 7 (up-left). Each case
		// stores whole pixels per step and, if there is a remainder, the interval at which
		// setWalking adds one pixel. Example: 29 pixels over 4 steps gives 7 per step, remainder
		// 29-28=1, interval 29/1=29. The start offset is one field against the direction of
		// travel.
		if(gameObj.getDirection() == 0) {
			//oben
			pixelPerChange.put(gameObj.getID(),goStraight/moveTime.get(gameObj.getID()));
			//alle rest px gleich verteilen, wenn rest != 0 rest beachten
			rest.put(gameObj.getID(),goStraight-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goStraight/rest.get(gameObj.getID()));
			}
			gameObj.setPositionX(0);
			gameObj.setPositionY(goStraight);//unten
		} else if (gameObj.getDirection() == 1) { 
			//rechtsoben
			pixelPerChange.put(gameObj.getID(),goPyth/moveTime.get(gameObj.getID()));
			rest.put(gameObj.getID(),goPyth-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goPyth/rest.get(gameObj.getID()));
			}
			// The diagonal start offset is 29 pixels on each axis; goPyth only sets the speed.
			gameObj.setPositionX(-goStraight);
			gameObj.setPositionY(goStraight);//untenlinks
		} else if (gameObj.getDirection() == 2) { 
			//rechts
			pixelPerChange.put(gameObj.getID(),goStraight/moveTime.get(gameObj.getID()));
			rest.put(gameObj.getID(),goStraight-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goStraight/rest.get(gameObj.getID()));
			}
			gameObj.setPositionX(-goStraight);//links
			gameObj.setPositionY(0);
		} else if (gameObj.getDirection() == 3) { 
			//rechtsunten
			pixelPerChange.put(gameObj.getID(),goPyth/moveTime.get(gameObj.getID()));
			rest.put(gameObj.getID(),goPyth-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goPyth/rest.get(gameObj.getID()));
			}
			gameObj.setPositionX(-goStraight);//obenlinks
			gameObj.setPositionY(-goStraight);
		} else if (gameObj.getDirection() == 4) { 
			//unten
			pixelPerChange.put(gameObj.getID(),goStraight/moveTime.get(gameObj.getID()));
			rest.put(gameObj.getID(),goStraight-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goStraight/rest.get(gameObj.getID()));
			}
			gameObj.setPositionX(0);//oben
			gameObj.setPositionY(-goStraight);
		} else if (gameObj.getDirection() == 5) { 
			//linksunten
			pixelPerChange.put(gameObj.getID(),goPyth/moveTime.get(gameObj.getID()));
			rest.put(gameObj.getID(),goPyth-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goPyth/rest.get(gameObj.getID()));
			}
			gameObj.setPositionX(goStraight);//obenrechts
			gameObj.setPositionY(-goStraight);
		} else if (gameObj.getDirection() == 6) { 
			//links
			pixelPerChange.put(gameObj.getID(),goStraight/moveTime.get(gameObj.getID()));
			rest.put(gameObj.getID(),goStraight-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goStraight/rest.get(gameObj.getID()));
			}
			gameObj.setPositionX(goStraight);
			gameObj.setPositionY(0);
		} else { 
			//obenlinks
			pixelPerChange.put(gameObj.getID(),goPyth/moveTime.get(gameObj.getID()));
			rest.put(gameObj.getID(),goPyth-(pixelPerChange.get(gameObj.getID()) * moveTime.get(gameObj.getID())));
			if (rest.get(gameObj.getID()) > 0 ) {
				rest.put(gameObj.getID(),goPyth/rest.get(gameObj.getID()));
			}
			gameObj.setPositionX(goStraight);
			gameObj.setPositionY(goStraight);
		}
		// Marks the current field as the start so the next setMovementImage call does not restart
		// the slide.
		gameObj.setFrom(gameObj.getPoint());
	}
	
	/**
	 * Calculate the next position of the walk-animation
	 * @param gameObj - the object, which chould be moved
	 */
	public void setWalking(GameObject gameObj) { 
		// Each call moves the offset by pixelPerChange toward and past zero; nothing clamps it,
		// and it is cleared only when setMovementImage sees a non-walking state or restarts a
		// slide. Going right from -29 at 7 per step gives -22, -15, -8, -1. An extra pixel is
		// added whenever the moved coordinate becomes a multiple of the rest interval.
		if(gameObj.getDirection() == 0) { 
			//obenMitte
			gameObj.setPositionY(gameObj.getPositionY()-pixelPerChange.get(gameObj.getID()));
			//Bei jedem x abarbeiten des rest
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionY() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionY(gameObj.getPositionY()-1);
			}
		} else if (gameObj.getDirection() == 1) { 
			//Rechtsoben Rest nur erste Koordinate
			gameObj.setPositionX(gameObj.getPositionX()+pixelPerChange.get(gameObj.getID()));
			gameObj.setPositionY(gameObj.getPositionY()-pixelPerChange.get(gameObj.getID()));
			//Bei jedem x abarbeiten des rest
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionX() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionX(gameObj.getPositionX()+1);
				gameObj.setPositionY(gameObj.getPositionY()-1);
			}
		} else if (gameObj.getDirection() == 2) { 
			//RechtsMitte
			gameObj.setPositionX(gameObj.getPositionX()+pixelPerChange.get(gameObj.getID()));
			// Java's % keeps the sign of the dividend, so on the negative offsets used here a
			// match still requires an exact multiple of rest.
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionX() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionX(gameObj.getPositionX()+1);
			}
		} else if (gameObj.getDirection() == 3) { 
			//RechtsUnten
			gameObj.setPositionX(gameObj.getPositionX()+pixelPerChange.get(gameObj.getID()));
			gameObj.setPositionY(gameObj.getPositionY()+pixelPerChange.get(gameObj.getID()));
			//Rest nicht verwenden wenn 0
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionX() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionX(gameObj.getPositionX()+1);
				gameObj.setPositionY(gameObj.getPositionY()+1);
			}
		} else if (gameObj.getDirection() == 4) { 
			//unten
			gameObj.setPositionY(gameObj.getPositionY()+pixelPerChange.get(gameObj.getID()));
			// Same rule for downward movement, where the offset climbs from -29.
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionY() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionY(gameObj.getPositionY()+1);
			}
		} else if (gameObj.getDirection() == 5) { 
			//linksUnten
			gameObj.setPositionX(gameObj.getPositionX()-pixelPerChange.get(gameObj.getID()));
			gameObj.setPositionY(gameObj.getPositionY()+pixelPerChange.get(gameObj.getID()));
			// Moving down-left, the test is again on X only, with both axes adjusted.
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionX() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionX(gameObj.getPositionX()-1);
				gameObj.setPositionY(gameObj.getPositionY()+1);
			}
		} else if (gameObj.getDirection() == 6) { 
			//linksMitte
			gameObj.setPositionX(gameObj.getPositionX()-pixelPerChange.get(gameObj.getID()));
			// Moving left, the offset starts at +29 and decreases.
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionX() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionX(gameObj.getPositionX()-1);
			}
		} else { 
			//LinksOben
			gameObj.setPositionX(gameObj.getPositionX()-pixelPerChange.get(gameObj.getID()));
			gameObj.setPositionY(gameObj.getPositionY()-pixelPerChange.get(gameObj.getID()));
			// The last else covers direction 7 and any other value outside 0..6.
			if (rest.get(gameObj.getID()) > 0 && (gameObj.getPositionX() % rest.get(gameObj.getID())) == 0) {
				gameObj.setPositionX(gameObj.getPositionX()-1);
				gameObj.setPositionY(gameObj.getPositionY()-1);
			}
		}
	}
	
	/**
	 * Paint the Archers animation to attack enemys
	 * @param archer
	 */
	public void paintArcherAttack(Archer archer) {
		// Per axis, the arrow offset grows by one fifteenth of the pixel distance to the enemy
		// (field difference times 29) while its size stays within that distance minus 10; once
		// past it, that axis jumps back to 10 pixels toward the enemy, which restarts the flight.
		// With the enemy 3 fields to the right the X step is 87/15 = 5 up to 77. On the same row
		// the Y limit is -10, so Y is always set to -10. getEnemy must not be null.
		if(Math.abs(archer.getDistanceArrowX()) <= Math.abs(archer.getEnemy().x-archer.getPoint().x)*29-10) {
			if(Math.abs(archer.getDistanceArrowY()) <= Math.abs(archer.getEnemy().y-archer.getPoint().y)*29-10) {
				archer.setDistanceArrowX(archer.getDistanceArrowX()+(((archer.getEnemy().x-archer.getPoint().x)*29)/15));
				archer.setDistanceArrowY(archer.getDistanceArrowY()+(((archer.getEnemy().y-archer.getPoint().y)*29)/15));
			} else {
				//wenn nur y y auf +- 10 setzen
				archer.setDistanceArrowX(archer.getDistanceArrowX()+(((archer.getEnemy().x-archer.getPoint().x)*29)/15));
				if(archer.getEnemy().y-archer.getPoint().y > 0) {
					// Only Y restarts here, on the side of the enemy; a zero difference counts as
					// upward.
					archer.setDistanceArrowY(10);
				} else {
					archer.setDistanceArrowY(-10);
				}
			}
		} else {
			if(Math.abs(archer.getDistanceArrowY()) <= Math.abs(archer.getEnemy().y-archer.getPoint().y)*29-10) {
				//wenn nur x x auf +- 10 setzen
				if(archer.getEnemy().x-archer.getPoint().x > 0) {
					// Only X restarts here; a zero difference counts as leftward.
					archer.setDistanceArrowX(10);
				} else {
					archer.setDistanceArrowX(-10);
				}
				archer.setDistanceArrowY(archer.getDistanceArrowY()+(((archer.getEnemy().y-archer.getPoint().y)*29)/15));
			} else {	
				// Both axes are past their limits, so both restart 10 pixels toward the enemy.
				if(archer.getEnemy().x-archer.getPoint().x > 0) {
					if(archer.getEnemy().y-archer.getPoint().y > 0) {
						//rechtsunten
						archer.setDistanceArrowX(10);
						archer.setDistanceArrowY(10);
					} else {
						//rechtsoben
						archer.setDistanceArrowX(10);
						archer.setDistanceArrowY(-10);
					}
				} else {
					if(archer.getEnemy().y-archer.getPoint().y > 0) {
						//linksunten
						archer.setDistanceArrowX(-10);
						archer.setDistanceArrowY(10);
					} else {
						//linksoben
						archer.setDistanceArrowX(-10);
						archer.setDistanceArrowY(-10);
					}
				}
			}
		}
	}
	
	/**
	 * Paint Tower animation to attack enemys
	 * @param tower
	 */
	public void paintTowerAttack(Tower tower) {
		// Same arithmetic as paintArcherAttack, applied to a tower's arrow; paintBuilding calls it
		// each frame while the tower is fighting.
		if(Math.abs(tower.getDistanceArrowX()) <= Math.abs(tower.getEnemy().x-tower.getPoint().x)*29-10) {
			if(Math.abs(tower.getDistanceArrowY()) <= Math.abs(tower.getEnemy().y-tower.getPoint().y)*29-10) {
				tower.setDistanceArrowX(tower.getDistanceArrowX()+(((tower.getEnemy().x-tower.getPoint().x)*29)/15));
				tower.setDistanceArrowY(tower.getDistanceArrowY()+(((tower.getEnemy().y-tower.getPoint().y)*29)/15));
			} else {
				//wenn nur y y auf +- 10 setzen
				tower.setDistanceArrowX(tower.getDistanceArrowX()+(((tower.getEnemy().x-tower.getPoint().x)*29)/15));
				// Y restarts toward the enemy while X keeps flying.
				if(tower.getEnemy().y-tower.getPoint().y > 0) {
					tower.setDistanceArrowY(10);
				} else {
					tower.setDistanceArrowY(-10);
				}
			}
		} else {
			if(Math.abs(tower.getDistanceArrowY()) <= Math.abs(tower.getEnemy().y-tower.getPoint().y)*29-10) {
				//wenn nur x x auf +- 10 setzen
				if(tower.getEnemy().x-tower.getPoint().x > 0) {
					// X restarts toward the enemy while Y keeps flying.
					tower.setDistanceArrowX(10);
				} else {
					tower.setDistanceArrowX(-10);
				}
				tower.setDistanceArrowY(tower.getDistanceArrowY()+(((tower.getEnemy().y-tower.getPoint().y)*29)/15));
			} else {	
				// Both axes restart at the 10-pixel start point in the enemy's quadrant.
				if(tower.getEnemy().x-tower.getPoint().x > 0) {
					if(tower.getEnemy().y-tower.getPoint().y > 0) {
						//rechtsunten
						tower.setDistanceArrowX(10);
						tower.setDistanceArrowY(10);
					} else {
						//rechtsoben
						tower.setDistanceArrowX(10);
						tower.setDistanceArrowY(-10);
					}
				} else {
					if(tower.getEnemy().y-tower.getPoint().y > 0) {
						//linksunten
						tower.setDistanceArrowX(-10);
						tower.setDistanceArrowY(10);
					} else {
						//linksoben
						tower.setDistanceArrowX(-10);
						tower.setDistanceArrowY(-10);
					}
				}
			}
		}
	}
	
	/**
	 * Paint healthbars over GameObjects
	 * @param g 
	 * @param gameObj
	 * @param x
	 * @param y
	 */
	public void paintHealthbar(Graphics g, GameObject gameObj, int x, int y) {
		// Inactive objects get no bar at all.
		if(gameObj.isActive()) {
			// Stays 0 for any class not listed, so such an object shows an all-red bar.
			int percentLife = 0;
			if(gameObj instanceof Workman) {
				// The maximum comes from a newly constructed unit of the same class, scaled to 30
				// pixels; 50 of 100 health points gives 15 green and 15 red pixels.
				percentLife = (gameObj.getHealthPoints()*30)/new Workman(0).getHealthPoints();
			} else if(gameObj instanceof Knight) {
				percentLife = (gameObj.getHealthPoints()*30)/new Knight(0).getHealthPoints();
			} else if(gameObj instanceof Axedwarf) {
				percentLife = (gameObj.getHealthPoints()*30)/new Axedwarf(0).getHealthPoints();
			} else if(gameObj instanceof Archer) {
				percentLife = (gameObj.getHealthPoints()*30)/new Archer(0).getHealthPoints();
			} else if(gameObj instanceof Ship) {
				percentLife = (gameObj.getHealthPoints()*30)/new Ship(0).getHealthPoints();
			}
			
			//paint remaining life green
			g.setColor(Color.GREEN);
			// The green part shows the remaining health and the red part fills the rest of the 30
			// pixels.
			g.fillRect(x, y, percentLife, 6);
			g.setColor(Color.RED);
			g.fillRect(x+percentLife, y, 30-percentLife, 6);
			//finally paint border
			g.setColor(Color.BLACK);
			// The border is one pixel taller than the fill.
			g.drawRect(x, y, 30, 7);
		}
	}
	
	/**
	 * Check whether a building is painted at this field, so that it is painted only once
	 * @param x
	 * @param y
	 * @param buildingTypeID
	 * @param buildingID
	 * @return true if the building should be painted at this field
	 */
	public boolean checkBuildingPaint(int x, int y, int buildingTypeID, int buildingID) {
		// Scans from buildings[type] fields up and to the left down to (x,y). The first cell in
		// column order holding an object of the same class and ID decides. Only if that cell is
		// (x,y) itself is the building drawn here, so a multi-field building is painted once.
		for (int i=x-Constants.buildings[buildingTypeID][0]; i<=x; i++) {
			for (int j=y-Constants.buildings[buildingTypeID][1]; j<=y; j++) {
				// fields[x][y] must hold an object, since its class is compared. Negative indices
				// are skipped, and the scan never goes beyond (x,y). For example, with a footprint
				// entry of {2,2} and a building at 10..12, a call at (12,12) scans 10..12 and
				// stops at (10,10), returning false.
				if (i >= 0 && j >= 0 && fields[i][j].getObjct() != null && fields[i][j].getObjct().getClass().equals(fields[x][y].getObjct().getClass()) && fields[i][j].getObjct().getID() == buildingID) {
					if (i == x && j == y) {
						return true;
					}
					return false;
				}
			}
		}
		// Reached only when no cell in the window holds a matching class and ID.
		return true;
	}
	
	/**
	 * Paint green/red rectangle for buildings are buildable/not
	 * @param g
	 * @param building
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param fieldsX
	 * @param fieldsY
	 */
	public void paintBuildingToBuild(Graphics2D g, BufferedImage building, int x, int y, int width, int height, int fieldsX, int fieldsY) {
		// The half opacity covers both the green or red field highlight and the building image.
		g.setComposite(medtransp);
		buildable = true;
		// Compares references, so only the exact port image from the loader selects the port
		// rules.
		if (building != img.port) {
			for (int i=0; i<fieldsX; i++) {
				for (int j=0; j<fieldsY; j++) {
					int x1 = 0;
					// Field indices are clamped to the map, so footprint cells past the edge test
					// the edge field again.
					if (posX0+mouseX/29+i > maxSize-1) {
						x1 = maxSize-1;
					} else if (posX0+mouseX/29+i < 0) {
						x1 = 0;
					} else {
						x1 = posX0+mouseX/29+i;
					}
					int y1 = 0;
					if (posY0+mouseY/29+j > maxSize-1) {
						y1 = maxSize-1;
					} else if (posY0+mouseY/29+j < 0) {
						y1 = 0;
					} else {
						y1 = posY0+mouseY/29+j;
					}
					// A single blocked field marks the whole footprint as not buildable.
					if (fields[x1][y1].isBlockedBeta()) {
						buildable = false;
					}
				}
			}
		} else {
			int waterCount = 0;
			int landCount = 0;
			for (int i=0; i<fieldsX; i++) {
				for (int j=0; j<fieldsY; j++) {
					int x1 = 0;
					if (posX0+mouseX/29+i > maxSize-1) {
						x1 = maxSize-1;
					} else if (posX0+mouseX/29+i < 0) {
						x1 = 0;
					} else {
						x1 = posX0+mouseX/29+i;
					}
					int y1 = 0;
					if (posY0+mouseY/29+j > maxSize-1) {
						y1 = maxSize-1;
					} else if (posY0+mouseY/29+j < 0) {
						y1 = 0;
					} else {
						y1 = posY0+mouseY/29+j;
					}
					// Sea fields count as water whether blocked or not; land fields count only if
					// not blocked.
					if (fields[x1][y1].getFloor() == Constants.SEA) {
						waterCount++;
					} else {
						if (!fields[x1][y1].isBlockedBeta()) {
							landCount++;
						}
					}
				}
			}
			// All counted fields must add up to 6 and neither kind may exceed the other by more
			// than 3: 3 sea and 3 land pass, 1 sea and 5 land fail, and one blocked land field
			// drops the total to 5 and fails.
			if (landCount+waterCount != 6 || waterCount-landCount > 3 || landCount-waterCount > 3) {
				buildable = false;
			}
		}
		if (buildable) {
			g.setColor(Color.GREEN);
		} else {
			g.setColor(Color.RED);
		}
		// The highlight covers the footprint starting at the snapped mouse position.
		g.fillRect(x, y, 29*fieldsX, 29*fieldsY);
		// Shifts the image 30 pixels up and left per field below 3, so a 2 by 2 image lands 30
		// pixels up and left of the highlight.
		g.drawImage(building, x-30*(3-fieldsX), y-30*(3-fieldsY), width, height, null);
		g.setComposite(original);
	}
	
	/**
	 * Paint all buildings with there Alies-color game on the Map
	 * @param g
	 * @param i
	 * @param j
	 */
	public void paintBuilding(Graphics g, int i, int j) {
		g.setFont(bold);
		// Stays -1 unless this building has a non-empty training queue; then it holds the progress
		// of the first queued entry.
		int buildPerc = -1;
		if (myClient.getTrainedUnits().containsKey(fields[i][j].getObjct().getID())) {
			if (myClient.getTrainedUnits().get(fields[i][j].getObjct().getID()).size()>0) {
				buildPerc = myClient.getTrainedUnits().get(fields[i][j].getObjct().getID()).firstElement().getBuildingPerc();
			}
		}
		// The owner's player ID indexes Constants.colors for the circle.
		int m = fields[i][j].getObjct().getPlayerId();
		if (fields[i][j].getObjct() instanceof Market) {
			// Each building type draws only at the field where checkBuildingPaint finds the
			// building's first cell, so a multi-field building is drawn once.
			if (checkBuildingPaint(i, j, Constants.MARKET, fields[i][j].getObjct().getID())) {
				// The circle is 3 fields plus 6 pixels wide (93) and starts 3 pixels outside the
				// field.
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,93,93);
				// 100 means finished; anything less draws the construction placeholder sized to
				// the footprint.
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					if (buildPerc >= 0) {
						g.setColor(Color.BLACK);
						g.drawString(buildPerc+" %", 29*(i-posX0)+30, 29*(j-posY0)-20);
					}
					g.drawImage(img.market, 29*(i-posX0),29*(j-posY0)-10, null);
				} else {	
					g.drawImage(img.building33, 29*(i-posX0), 29*(j-posY0), null);
				}
			}
		} else if (fields[i][j].getObjct() instanceof Port) {
			if (checkBuildingPaint(i, j, Constants.PORT, fields[i][j].getObjct().getID())) {
				// Ports, and most types below, use a 93 by 64 circle matching a 3 by 2 footprint.
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,93,64);	
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					if (buildPerc >= 0) {
						g.setColor(Color.BLACK);
						g.drawString(buildPerc+" %", 29*(i-posX0)+15, 29*(j-posY0)-40);
					}
					g.drawImage(img.port, 29*(i-posX0),29*(j-posY0)-30, null);
				} else {	
					g.drawImage(img.building32, 29*(i-posX0), 29*(j-posY0), null);
				}
			}
		} else if (fields[i][j].getObjct() instanceof Mill) {
			if (checkBuildingPaint(i, j, Constants.MILL, fields[i][j].getObjct().getID())) {
				// 64 by 64 circle for the 2 by 2 footprint.
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,64,64);
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					g.drawImage(img.mill, 29*(i-posX0)-30,29*(j-posY0)-30, null);
				} else {
					g.drawImage(img.building22, 29*(i-posX0), 29*(j-posY0), null);
				}
			}
		} else if (fields[i][j].getObjct() instanceof Sawmill) {
			if (checkBuildingPaint(i, j, Constants.SAWMILL, fields[i][j].getObjct().getID())) {
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,93,64);
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					g.drawImage(img.sawmill, 29*(i-posX0),29*(j-posY0)-30, null);
				} else {	
					g.drawImage(img.building32, 29*(i-posX0), 29*(j-posY0), null);
				}
			}
		} else if (fields[i][j].getObjct() instanceof Orerep) {
			if (checkBuildingPaint(i, j, Constants.OREREP, fields[i][j].getObjct().getID())) {
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,93,64);
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					g.drawImage(img.orerep, 29*(i-posX0),29*(j-posY0)-30, null);
				} else {	
					g.drawImage(img.building32, 29*(i-posX0), 29*(j-posY0), null);
				}
			}
		} else if (fields[i][j].getObjct() instanceof Stonerep) {
			if (checkBuildingPaint(i, j, Constants.STONEREP, fields[i][j].getObjct().getID())) {
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,93,64);	
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					g.drawImage(img.stonerep, 29*(i-posX0),29*(j-posY0)-20, null);
				} else {	
					g.drawImage(img.building32, 29*(i-posX0), 29*(j-posY0), null);
				}
			}
		} else if (fields[i][j].getObjct() instanceof Tower) {
			if (checkBuildingPaint(i, j, Constants.TOWER, fields[i][j].getObjct().getID())) {
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,93,64);
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					g.drawImage(img.tower, 29*(i-posX0)+8,29*(j-posY0)-30, null);
					// The arrow is advanced and drawn here, so it moves once per paint while the
					// tower is fighting.
					if(((Tower)fields[i][j].getObjct()).isFighting()) {
						paintTowerAttack((Tower)fields[i][j].getObjct());
						g.setColor(Color.BLACK);
						// The arrow is a 4 by 4 square offset from 15 pixels into the tower's
						// first field.
						g.fillRect(29*(i-posX0)+15+((Tower)fields[i][j].getObjct()).getDistanceArrowX(), 29*(j-posY0)+15+((Tower)fields[i][j].getObjct()).getDistanceArrowY(), 4, 4);
					}
				} else {
					g.drawImage(img.building32, 29*(i-posX0), 29*(j-posY0), null);
				}
			} 
		} else if (fields[i][j].getObjct() instanceof Barracks) {
			if (checkBuildingPaint(i, j, Constants.BARRACKS, fields[i][j].getObjct().getID())) {
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,93,64);	
				if (fields[i][j].getObjct().getBuildingPerc() == 100) {
					if (buildPerc >= 0) {
						g.setColor(Color.BLACK);
						g.drawString(buildPerc+" %", 29*(i-posX0)+15, 29*(j-posY0)-40);
					}
					g.drawImage(img.barracks, 29*(i-posX0),29*(j-posY0)-30, null);
				} else {	
					g.drawImage(img.building32, 29*(i-posX0), 29*(j-posY0), null);
				}
			}
		} else if (fields[i][j].getObjct() instanceof Rune) {
			if (checkBuildingPaint(i, j, Constants.RUNE, fields[i][j].getObjct().getID())) {
				// Runes have no construction state; their image is drawn at once.
				paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)-3,29*(j-posY0)-3,64,64);
				g.drawImage(img.rune, 29*(i-posX0)-10,29*(j-posY0)-20, null);
			}
		}
	}
	
	/**
	 * Paint Fog of war, if the FieldObject is not viewed
	 * @param g
	 * @param i
	 * @param j
	 */
	public void paintFogOfWar(Graphics2D g, int i, int j) {
		// The colour stays black on g after return.
		g.setColor(Color.BLACK);
		g.setComposite(medtransp);
		g.fillRect(29*(i-posX0), 29*(j-posY0), 29, 29);
		g.setComposite(original);
	}
	
	/**
	 * Paint TechnologieTree
	 * @param g
	 */
	public void paintTechTree(Graphics g) {
		// Covers the map with the background and close button, then draws entries grouped by
		// availability. Before each group the composite is chosen from the client's building
		// counts: half opacity when the count is below the group's threshold, full otherwise. The
		// last composite chosen stays on g after return.
		Graphics2D g2d = (Graphics2D)g;
		g.setColor(Color.BLACK);
		g.setFont(bold);
		g.drawImage(img.techtreebg, 0, 0, null);
		g.drawImage(close.getImage(), 550, 0, null);
		
		// Blue bars connect the entries.
		g.setColor(Color.BLUE);
		g.fillRect(225, 150, 5, 50);
		g.fillRect(225, 250, 5, 50);
		g.fillRect(50, 350, 5, 50);
		g.fillRect(475, 75, 5, 25);
		g.fillRect(475, 150, 5, 50);
		g.fillRect(125, 350, 5, 50);
		g.fillRect(125, 450, 5, 50);
		g.setColor(Color.BLACK);
		g.drawString("Keine Anzeige der lediglich",100,60);
		g.drawString("Lebenspunkteerhöhung bedeutenden Upgrades",100,75);
		g.drawString("Nur Anzeige der Verfuegbarkeit!",100,90);
		//Erste Reihe Gebäude
		g.drawImage(img.market, 200, 100, 50, 50, null);
		g.drawString("Markt 1",200,150);
		g.drawImage(img.market, 200, 200, 50, 50, null);
		g.drawString("Markt 2",200,250);
		g.drawImage(img.barracks, 450, 25, 50, 45, null);
		g.drawString("Barracke 1", 450, 75);
		// Entries below are dimmed until at least one market is counted.
		if(myClient.getBuildingStatus()[Constants.MARKET] < 1) {//allowed
			g2d.setComposite(medtransp);
		} else {
			g2d.setComposite(original);
		}
		g.drawImage(img.orerep, 100, 300, 50, 50, null);
		g.drawString("Schmiede 1", 100, 350);
		g.drawString("Schmiede 2",100,475);
		
		g.drawImage(img.mill, 175, 300, 50, 50, null);
		g.drawString("Muehle",175,350);
		g.drawImage(img.sawmill, 250, 300, 50, 40, null);
		g.drawString("Saegewerk",250,350);
		g.drawImage(img.stonerep, 325, 300, 50, 45, null);
		g.drawString("Stein-&Erzlager",325,350);
		// Requires a count of 2 markets.
		if(myClient.getBuildingStatus()[Constants.MARKET] < 2) {//allowed
			g2d.setComposite(medtransp);
		} else {
			g2d.setComposite(original);
		}
		g.drawImage(img.market, 25, 300, 50, 50, null);
		g.drawString("Markt 3", 25, 350);
		if(myClient.getBuildingStatus()[Constants.MARKET] < 3) {//allowed
			g2d.setComposite(medtransp);
		} else {
			g2d.setComposite(original);
		}
		g.drawImage(img.port, 25, 400, 50, 50, null);
		g.drawString("Hafen", 25, 450);
		// Soldiers and the tower depend on the barracks count.
		if(myClient.getBuildingStatus()[Constants.BARRACKS] < 1) {//allowed
			g2d.setComposite(medtransp);
		} else {
			g2d.setComposite(original);
		}
		g.drawImage(img.barracks, 450, 100, 50, 45, null);
		g.drawString("Barracke 2", 450, 150);
		g.drawImage(img.knight, 300, 100, null);
		g.drawString("Ritter", 300, 150);
		g.drawImage(img.axedwarf, 375, 100, null);
		g.drawString("Axtkaempfer", 375, 150);
		g.drawImage(img.archer, 375, 200, null);
		g.drawString("Schuetze", 375, 250);
		g.drawImage(img.tower, 450, 200, 50, 45, null);
		g.drawString("Turm", 450, 250);
		// A count is never below 0, so this group is drawn at full opacity.
		if(myClient.getBuildingStatus()[Constants.OREREP] < 0) {//allowed pro Schmiede 2
			g2d.setComposite(medtransp);
		} else {
			g2d.setComposite(original);
		}
		g.drawImage(img.knight, 100, 400, null);
		g.drawString("+2", 100, 450);
		g.drawImage(img.axedwarf, 175, 400, null);
		g.drawString("+2", 175, 450);
		g.drawImage(img.archer, 250, 400, null);
		g.drawString("+2", 250, 450);
		
		if(myClient.getBuildingStatus()[Constants.OREREP] < 1) {//allowed
			g2d.setComposite(medtransp);
		} else {
			g2d.setComposite(original);
		}
		g.drawImage(img.knight, 100, 500, null);
		g.drawString("+3", 100, 550);
		g.drawImage(img.axedwarf, 175, 500, null);
		g.drawString("+3", 175, 550);
		g.drawImage(img.archer, 250, 500, null);
		g.drawString("+3", 250, 550);
	}
	/**
	 * Set Day to true or night to false
	 * @param day
	 */
	public void setDay(boolean day) {
		// Restarts every timer and counter, so a new night begins with the lightest overlay and
		// ramps from there.
		this.day = day;
		daytimeSince = System.currentTimeMillis();
		dayGraphicsChange1 = System.currentTimeMillis();
		dayGraphicsChange2 = System.currentTimeMillis();
		dawnProgress = 0;
		graphicsProgressX = 0;
		graphicsProgressY = 0;
	}
	/**
	 * Paint the Day-nNight animation
	 * @param g
	 */
	public void paintDayNNight(Graphics2D g) {
		// During the day nothing is drawn; only the two progress counters tick.
		if(day) {
			if(System.currentTimeMillis() - dayGraphicsChange2 > 1500) {
				dayGraphicsChange2 = System.currentTimeMillis();
				// Ticks every 1.5 s; Y falls during the first 30 s of a phase and rises after
				// that.
				graphicsProgressX++;
				if(System.currentTimeMillis() - daytimeSince < 30000) {
					graphicsProgressY--;
				} else {
					graphicsProgressY++;
				}
			}
		} else {
			//nach nachtwechsel zu normalen sicht
			if(System.currentTimeMillis() - dayGraphicsChange2 > 1500) {
				dayGraphicsChange2 = System.currentTimeMillis();
				graphicsProgressX++;
				if(System.currentTimeMillis() - daytimeSince < 30000) {
					graphicsProgressY--;
				} else {
					graphicsProgressY++;
				}
			}
			// In the first 6 s one step is taken every 750 ms; since each step needs more than 750
			// ms, at most 7 happen, so the index stays within night.
			if(System.currentTimeMillis() - daytimeSince < 6000) {
				//Dunkelprogression
				if (System.currentTimeMillis() - dayGraphicsChange1 > 750) {
					dayGraphicsChange1 = System.currentTimeMillis();
					dawnProgress++;
				}
			} else if (System.currentTimeMillis() - daytimeSince > 54000) {
				//dunkelpause rückgängig
				if (System.currentTimeMillis() - dayGraphicsChange1 > 750) {
					dayGraphicsChange1 = System.currentTimeMillis();
					// After 54 s the darkness steps back down by one per 750 ms and stops at 0.
					if (dawnProgress > 0) {
						dawnProgress--;
					} else {
						dawnProgress = 0;
					}
				}
			}
			// The overlay covers the whole 580 by 580 view, including the tech tree and preview
			// drawn before it, but not the messages drawn afterwards.
			g.setComposite(night[dawnProgress]);
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, 580, 580);	
			g.setComposite(original);
		}
	}
	
	/**
	 * Paint Method for the Map
	 */
	@Override
	public void paint(Graphics g) {
		//paint map
		g.setClip(0, 0, width, height);
		Graphics bufferGraphics;
		// The buffer is not cleared, so a field whose case draws nothing keeps the pixels from the
		// last rebuild.
		bufferGraphics = mapBuffer.getGraphics();
		if(repaintOnMove) {
			// Reads posX0..posX0+19 and posY0..posY0+19, which stays inside the map only while the
			// offsets keep the clamp invariant.
			for(int i=posX0;i < posX0+20; i++) {
				for(int j=posY0;j < posY0+20;j++) {
					//Sichtfeld beachten nicht ausgewählte
					if(myClient.getViewed(i, j)) {
							if(fields[i][j].getFloor() == Constants.GRASS) {//gruen
								bufferGraphics.drawImage(img.green, 29*(i-posX0), 29*(j-posY0), null);
							} else if(fields[i][j].getFloor() == Constants.DIRTYGRASS) {//dirtygreen
								bufferGraphics.drawImage(img.dirtygreen, 29*(i-posX0), 29*(j-posY0), null);
							} else if(fields[i][j].getFloor() == Constants.ICE) {//schneegrün
								paintContinous(bufferGraphics, img.snowTiles, new int[]{Constants.ICE}, i, j);
							} else if(fields[i][j].getFloor() == Constants.MOUNTAIN) {//gebirge
								// A mountain field gets a grass base first, and the mountain image
								// overhangs 3 pixels left and 12 pixels up.
								bufferGraphics.drawImage(img.green, 29*(i-posX0), 29*(j-posY0), null);
								bufferGraphics.drawImage(img.mountain, 29*(i-posX0)-3, 29*(j-posY0)-12, null);
							} else if(fields[i][j].getFloor() == Constants.SAND) {//wueste
								paintContinous(bufferGraphics, img.sandTiles, new int[]{Constants.SAND}, i, j);
							} else if(fields[i][j].getFloor() == Constants.LAVA) {//lava
								paintContinous(bufferGraphics, img.lavaTiles, new int[]{Constants.LAVA}, i, j);
							} else if(fields[i][j].getFloor() == Constants.SEA) {//meer
								paintContinous(bufferGraphics, img.seaTiles, new int[]{Constants.SEA}, i, j);
							} else if(fields[i][j].getFloor() == Constants.RIVER) {
								// The range runs from SEA to BRIDGE, so river borders are not
								// drawn where river meets sea or a bridge.
								paintContinous(bufferGraphics, img.riverTiles, new int[]{Constants.SEA, Constants.RIVER, Constants.BRIDGE}, i, j);
							} else if(fields[i][j].getFloor() == Constants.BRIDGE) {//bruecke
								//Brücken tiles
								if(i!=0 && fields[i-1][j].getFloor() == Constants.RIVER) {
									if((j==0 || fields[i][j-1].getFloor() != Constants.RIVER) && (j >= maxSize-1 || fields[i][j+1].getFloor() != Constants.RIVER)) {
										bufferGraphics.drawImage(img.bridgetop, 29*(i-posX0), 29*(j-posY0), null);
									}
								} else if (i >= maxSize-1 || fields[i+1][j].getFloor() != Constants.RIVER) {
									bufferGraphics.drawImage(img.bridgeleft, 29*(i-posX0), 29*(j-posY0), null);
								}
							}
					} else {
						//Nicht in Sichtfeld -> schwarz
						bufferGraphics.setColor(Color.BLACK);
						bufferGraphics.fillRect(29*(i-posX0), 29*(j-posY0), 29, 29);
					}
				}
			}
			// Cleared after the rebuild, so plain repaints only copy the buffer.
			repaintOnMove=false;
		}
		// The buffer is drawn on every paint, and everything below is drawn fresh on top.
		g.drawImage(mapBuffer, 0, 0, null);
		//paint resources
		for(int i=posX0;i < posX0+20; i++) {
			for(int j=posY0;j < posY0+20;j++) {
				//Sichtfeld beachten nicht ausgewählte
				if(myClient.getViewed(i, j)) {
					//map floor
					if(fields[i][j].getResources()[0] == Constants.WOOD && fields[i][j].getResAmount() > 0) {
						paintRessources(g,img.treeTiles,img.treeTilesSnow,i,j);
					} else if(fields[i][j].getResources()[0] == Constants.ORE && fields[i][j].getResAmount() > 0) {
						paintRessources(g,img.oreTiles,img.oreTilesSnow,i,j);
					} else if(fields[i][j].getResources()[0] == Constants.STONE && fields[i][j].getResAmount() > 0) {
						paintRessources(g,img.stoneTiles,img.stoneTilesSnow,i,j);
					} else if(fields[i][j].getResources()[0] == Constants.FOOD && fields[i][j].getResAmount() > 0) {
						g.drawImage(img.food1, 29*(i-posX0) -8,29*(j-posY0) -10, null);
					} else {
						//Figur als Objekt
						if(myClient.getView(i, j) > 0  && fields[i][j].getObjct() instanceof Workman) {
							int m = fields[i][j].getObjct().getPlayerId();
							//setzt neues Bild
							setMovementImage(fields[i][j].getObjct());
							// The bar sits 19 pixels above the field and moves with the slide
							// offset.
							paintHealthbar(g, fields[i][j].getObjct(), 29*(i-posX0) + fields[i][j].getObjct().getPositionX(), 29*(j-posY0)-19 + fields[i][j].getObjct().getPositionY());
							paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)+ fields[i][j].getObjct().getPositionX(),29*(j-posY0)+5 + fields[i][j].getObjct().getPositionY(),29,29);
							if(fields[i][j].getObjct()!=null && fields[i][j].getObjct().getShownImage()!=null) {
								int imgWidth = fields[i][j].getObjct().getShownImage().getWidth();
								int imgHeight = fields[i][j].getObjct().getShownImage().getHeight();
								// The sprite is centred on a 50 by 50 box that starts 15 pixels up
								// and left of the field; a 50-pixel image lands exactly 15 pixels
								// up and left.
								g.drawImage(fields[i][j].getObjct().getShownImage(), 29*(i-posX0) - 15 - (imgWidth-50)/2  + fields[i][j].getObjct().getPositionX(), 29*(j-posY0) - 15 - (imgHeight-50)/2 + fields[i][j].getObjct().getPositionY(), imgWidth, imgHeight, null);
							}
						} else if(myClient.getView(i, j) > 0 && fields[i][j].getObjct() instanceof Knight) {
							int m = fields[i][j].getObjct().getPlayerId();
							setMovementImage(fields[i][j].getObjct());
							paintHealthbar(g, fields[i][j].getObjct(), 29*(i-posX0) + fields[i][j].getObjct().getPositionX(), 29*(j-posY0)-19 + fields[i][j].getObjct().getPositionY());
							paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)+ fields[i][j].getObjct().getPositionX(),29*(j-posY0)+5 + fields[i][j].getObjct().getPositionY(),29,29);
							if(fields[i][j].getObjct()!=null && fields[i][j].getObjct().getShownImage()!=null) {
								int imgWidth = fields[i][j].getObjct().getShownImage().getWidth();
								int imgHeight = fields[i][j].getObjct().getShownImage().getHeight();
								g.drawImage(fields[i][j].getObjct().getShownImage(), 29*(i-posX0) - 15 - (imgWidth-50)/2  + fields[i][j].getObjct().getPositionX(), 29*(j-posY0) - 15 - (imgHeight-50)/2 + fields[i][j].getObjct().getPositionY(), imgWidth, imgHeight, null);
							}
						} else if(myClient.getView(i, j) > 0 && fields[i][j].getObjct() instanceof Axedwarf) {
							int m = fields[i][j].getObjct().getPlayerId();
							setMovementImage(fields[i][j].getObjct());
							paintHealthbar(g, fields[i][j].getObjct(), 29*(i-posX0) + fields[i][j].getObjct().getPositionX(), 29*(j-posY0)-19 + fields[i][j].getObjct().getPositionY());
							paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)+ fields[i][j].getObjct().getPositionX(),29*(j-posY0)+5 + fields[i][j].getObjct().getPositionY(),29,29);
							if(fields[i][j].getObjct()!=null && fields[i][j].getObjct().getShownImage()!=null) {
								int imgWidth = fields[i][j].getObjct().getShownImage().getWidth();
								int imgHeight = fields[i][j].getObjct().getShownImage().getHeight();
								g.drawImage(fields[i][j].getObjct().getShownImage(), 29*(i-posX0) - 15 - (imgWidth-50)/2  + fields[i][j].getObjct().getPositionX(), 29*(j-posY0) - 15 - (imgHeight-50)/2 + fields[i][j].getObjct().getPositionY(), imgWidth, imgHeight, null);
							}
						} else if(myClient.getView(i, j) > 0 && fields[i][j].getObjct() instanceof Archer) {
							int m = fields[i][j].getObjct().getPlayerId();
							setMovementImage(fields[i][j].getObjct());
							paintHealthbar(g, fields[i][j].getObjct(), 29*(i-posX0) + fields[i][j].getObjct().getPositionX(), 29*(j-posY0)-19 + fields[i][j].getObjct().getPositionY());
							paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)+ fields[i][j].getObjct().getPositionX(),29*(j-posY0)+5 + fields[i][j].getObjct().getPositionY(),29,29);
							if(fields[i][j].getObjct()!=null && fields[i][j].getObjct().getShownImage()!=null) {
								int imgWidth = fields[i][j].getObjct().getShownImage().getWidth();
								int imgHeight = fields[i][j].getObjct().getShownImage().getHeight();
								g.drawImage(fields[i][j].getObjct().getShownImage(), 29*(i-posX0) - 15 - (imgWidth-50)/2  + fields[i][j].getObjct().getPositionX(), 29*(j-posY0) - 15 - (imgHeight-50)/2 + fields[i][j].getObjct().getPositionY(), imgWidth, imgHeight, null);
								// Draws the arrow square at the offset paintArcherAttack last
								// computed.
								if(fields[i][j].getObjct().getState() == Constants.ATTACK) {
									g.setColor(Color.BLACK);
									g.fillRect(29*(i-posX0)+15+((Archer)fields[i][j].getObjct()).getDistanceArrowX(), 29*(j-posY0)+15+((Archer)fields[i][j].getObjct()).getDistanceArrowY(), 4, 4);
								}
							}
						} else if(myClient.getView(i, j) > 0 && fields[i][j].getObjct() instanceof Ship) {
							int m = fields[i][j].getObjct().getPlayerId();
							//Boot
							setMovementImage(fields[i][j].getObjct());
							paintHealthbar(g, fields[i][j].getObjct(), 29*(i-posX0) + fields[i][j].getObjct().getPositionX(), 29*(j-posY0)-19 + fields[i][j].getObjct().getPositionY());
							paintCircle((Graphics2D)g,Constants.colors[m],29*(i-posX0)+ fields[i][j].getObjct().getPositionX(),29*(j-posY0)+5 + fields[i][j].getObjct().getPositionY(),29,29);
							if(fields[i][j].getObjct()!=null && fields[i][j].getObjct().getShownImage()!=null) {
								int imgWidth = fields[i][j].getObjct().getShownImage().getWidth();
								int imgHeight = fields[i][j].getObjct().getShownImage().getHeight();
								g.drawImage(fields[i][j].getObjct().getShownImage(), 29*(i-posX0) - 15 - (imgWidth-50)/2  + fields[i][j].getObjct().getPositionX(), 29*(j-posY0) - 15 - (imgHeight-50)/2 + fields[i][j].getObjct().getPositionY(), imgWidth, imgHeight, null);
							}
						} else if(myClient.getView(i, j) > 0 && fields[i][j].getObjct() instanceof GameObject && !fields[i][j].getObjct().isMoveableLand() && !fields[i][j].getObjct().isMoveableWater() ) {//BUILDINGS
							paintBuilding(g,i,j);							
						}
					}
					//FogOfWar
					if(myClient.getView(i, j) <= 0) {
						paintFogOfWar((Graphics2D)g,i,j);
					}
					//Mushrooms hinter GameObject	
					int l = (i*23*j%7+16*i-j*6%32) % 507; 
					// Mushrooms appear only on unblocked bridge fields whose hash is 41 or 76.
					if(!fields[i][j].isBlockedBeta() && fields[i][j].getFloor() == Constants.BRIDGE) {
						if(l == 41) {
							g.drawImage(img.mushr1,29*(i-posX0)+5,29*(j-posY0)+5,20,20,null);
						} else if(l == 76) {
							g.drawImage(img.mushr2,29*(i-posX0)+5,29*(j-posY0)+5,20,20,null);
						}
					}
				} 
			}
			
		}
		// The preview's image, size and footprint are all looked up by the player's selected
		// building index.
		if(myClient.getPlayer().isBuild()) {
			int width = img.buildings[myClient.getPlayer().getBuilding()].getWidth();
			int height = img.buildings[myClient.getPlayer().getBuilding()].getHeight();
			paintBuildingToBuild((Graphics2D)g, img.buildings[myClient.getPlayer().getBuilding()], mouseX, mouseY, width, height, Constants.buildings[myClient.getPlayer().getBuilding()][0],Constants.buildings[myClient.getPlayer().getBuilding()][1]);
		} 
		if(showRect) {
			//paint golden selection-rectangle
			g.setColor(Color.YELLOW); 
			// drawRect draws nothing for a negative width or height, so a rectangle dragged up or
			// left is not shown.
			g.drawRect(showRectStart.x, showRectStart.y, showRectEnd.x-showRectStart.x, showRectEnd.y-showRectStart.y);
			g.setColor(Color.BLACK);
		}
		// Drawn after the map and before the night overlay, so the overlay darkens it too.
		if(showTechTree) {
			paintTechTree(g);
		}
		//TAG/NACHT
		//Nachtprozess alle 0,75 sec immer dunkler oder heller
		paintDayNNight((Graphics2D)g);
		//paint msgs
		if(msgs.size() > 0) {
			for(int i=0;i<msgs.size();i++) {
				// Messages expire 7 s after their receive time; index 0 is drawn at y=560 and each
				// later one 20 pixels higher.
				if(System.currentTimeMillis() - msgs.get(i).getTimeReceived() < 7000) {
					if(msgs.get(i).getType() == 0) {//admin
						// The sender width is measured with whatever font g holds at that moment;
						// the message starts 10 pixels after it.
						int dist = g.getFontMetrics().stringWidth(msgs.get(i).getSender());
						g.setColor(Color.RED);
						g.setFont(bold);
						g.drawString(msgs.get(i).getSender(), 20, 560-(20*i));
						g.setFont(normal);
						g.drawString(msgs.get(i).getMessage(), 30+dist, 560-(20*i));
					} else if(msgs.get(i).getType() == 1) {//System
						int dist = g.getFontMetrics().stringWidth(msgs.get(i).getSender());
						g.setColor(Color.ORANGE);
						g.setFont(bold);
						g.drawString(msgs.get(i).getSender(), 20, 560-(20*i));
						g.setFont(normal);
						g.drawString(msgs.get(i).getMessage(), 30+dist, 560-(20*i));
					} else if(msgs.get(i).getType() == 2) {//pm
						int dist = g.getFontMetrics().stringWidth(msgs.get(i).getSender());
						
						g.setFont(bold);
						g.setColor(Color.BLACK);
						// Two black copies offset by 1 and 2 pixels give the white text a shadow.
						g.drawString(msgs.get(i).getSender(), 21, 561-(20*i));
						g.drawString(msgs.get(i).getSender(), 22, 562-(20*i));
						g.setColor(Color.WHITE);
						g.drawString(msgs.get(i).getSender(), 20, 560-(20*i));
						g.setFont(normal);
						
						g.setColor(Color.BLACK);
						g.drawString(msgs.get(i).getMessage(), 31+dist, 561-(20*i));
						g.drawString(msgs.get(i).getMessage(), 32+dist, 562-(20*i));
						g.setColor(Color.WHITE);
						g.drawString(msgs.get(i).getMessage(), 30+dist, 560-(20*i));
					}
				} else {
					// the next message moves up to index i
					msgs.remove(i);
					i--;
				}
			}
		}
	}
	/*
	 * Listener
	 */
	//MouseMotionListener
	/**
	 * Options for mouse dragged
	 */
	@Override
	public void mouseDragged(MouseEvent mE) {
		// Each right-drag event scrolls at most one field per axis, in the direction of mouse
		// movement measured in 3-pixel steps, and never past 0 or maxSize-20. From x=10 to x=14, 3
		// < 4, so posX0 grows; to x=11 both give 3 and nothing moves horizontally.
		if(SwingUtilities.isRightMouseButton(mE)) {
			//rechts
			if(mouseCurrX/3 < mE.getX()/3) {
				//rechts unten
				if(mouseCurrY/3 < mE.getY()/3) {
					if(posX0<(maxSize-20)) {
						posX0++;
					}
					if(posY0<(maxSize-20)) {
						posY0++;
					}
				} else if(mouseCurrY/3 > mE.getY()/3) {//rechts oben
					if(posX0<(maxSize-20)) {
						posX0++;
					}
					if(posY0>0) {
						posY0--;
					}
				} else {//rechts mitte
					if(posX0<(maxSize-20)) {
						posX0++;
					}
				}
			} else if(mouseCurrX/3 > mE.getX()/3) {
				//links unten
				if(mouseCurrY/3 < mE.getY()/3) {
					if(posX0>0) {
						posX0--;
					}
					if(posY0<(maxSize-20)) {
						posY0++;
					}
				} else if(mouseCurrY/3 > mE.getY()/3) {//links oben
					if(posX0>0) {
						posX0--;
					}
					if(posY0>0) {
						posY0--;
					}
				} else {//links mitte
					if(posX0>0) {
						posX0--;
					}
				}
			} else {
				//mitte mitte
				if(mouseCurrY/3 < mE.getY()/3) {
					//mitte unten
					if(mouseCurrX/3 < mE.getX()/3) {
						//rechts unten
						if(posY0<(maxSize-20)) {
							posY0++;
						}
						if(posX0<(maxSize-20)) {
							posX0++;
						}
					} else if(mouseCurrX/3 > mE.getX()/3) {//links unten
						if(posY0<(maxSize-20)) {
							posY0++;
						}
						if(posX0>0) {
							posX0--;
						}
					} else {
						if(posY0<(maxSize-20)) {
							posY0++;
						}
					}
				} else if(mouseCurrY/3 > mE.getY()/3) {
					//mitte oben
					if(mouseCurrX/3 < mE.getX()/3) {
						//rechts oben
						if(posY0>0) {
							posY0--;
						}
						if(posX0<(maxSize-20)) {
							posX0++;
						}
					} else if(mouseCurrX/3 > mE.getX()/3) {//links oben
						if(posY0>0) {
							posY0--;
						}
						if(posX0>0) {
							posX0--;
						}
					} else {
						if(posY0>0) {
							posY0--;
						}
					}
				}
			}
			// Stores the new reference position only for right drags, so the next event compares
			// against it.
			mouseCurrX = mE.getX();
			mouseCurrY = mE.getY();
			// Scrolling changes which fields are visible, so the floor buffer has to be rebuilt.
			repaintOnMove = true;
			repaint();
		}
		if(SwingUtilities.isLeftMouseButton(mE)) {
			// Updates the end corner in place; the panel does not call repaint here.
			if(showRect) {
				showRectEnd.x = mE.getX();
				showRectEnd.y = mE.getY();
			}
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent mE) {
		if(myClient.getPlayer().isBuild()) {
			// Snaps to the 29-pixel grid, so x=100 becomes 87; outside build mode the values stay
			// as they were.
			mouseX = (mE.getX()/29)*29;
			mouseY = (mE.getY()/29)*29;
		}
	}
	/**
	 *Options for mouse clicked 
	 */
	//MouseListener
	@Override
	public void mouseClicked(MouseEvent mE) {
		//close button of the tech tree
		if(showTechTree){
			// Closes the tech tree when the 30 by 30 corner of the close button is hit.
			if(mE.getX() >= 550 && mE.getX() <= 580 && mE.getY() >= 0 && mE.getY() <= 30) {
				showTechTree = false;
			}
		}
		// The click is forwarded in every case, including clicks that closed the tech tree.
		myClient.mouseClickAnalyseGame(mE);
	}
	
	@Override
	public void mouseEntered(MouseEvent mE) {
	}
	
	@Override
	public void mouseExited(MouseEvent mE) {
		if(myClient.getPlayer().isBuild()) {
			// Moves the preview to the top-left field while the mouse is outside the panel.
			mouseX = 0;
			mouseY = 0;
		}
	}
	/**
	 * Options for mouse pressed
	 */
	@Override
	public void mousePressed(MouseEvent mE) {
		if(SwingUtilities.isRightMouseButton(mE)) {
			// Sets the reference point that mouseDragged compares against during the right drag.
			mouseCurrX = mE.getX();
			mouseCurrY = mE.getY();
		}
		if(SwingUtilities.isLeftMouseButton(mE)) {
			// Both corners start at the press point, so a plain click yields an empty rectangle.
			showRect = true;
			showRectStart.x = mE.getX();
			showRectStart.y = mE.getY();
			showRectEnd.x = mE.getX();
			showRectEnd.y = mE.getY();
		}
	}
	/**
	 * Options for mouse released
	 */
	@Override
	public void mouseReleased(MouseEvent mE) {
		if(SwingUtilities.isLeftMouseButton(mE)) {
			// Passes the same Point objects that the next press will overwrite; the corners are
			// not ordered, so start may lie below or right of end.
			showRect = false;
			//MARKIERT
			myClient.mouseFieldAnalyse(showRectStart, showRectEnd);
		}	
	}
}
