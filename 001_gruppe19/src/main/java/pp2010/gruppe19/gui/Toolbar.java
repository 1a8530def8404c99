/*
 * Draws a 175 by 300 pixel side panel that shows details of whatever the player has selected, and
 * passes clicks on the panel to the client game. The panel has modes chosen by showOnToolbar. Mode
 * 1 reads the player's active selection and unit map from the client and shows one unit's stats, a
 * worker's build palette, or a grid of icons for a group. Mode 2 shows the building stored through
 * setBuilding and setBuildingID. Mode 3 shows the resource array stored through setRessource. Any
 * other value leaves the panel empty. Callers must set the matching data before they switch modes
 * and repaint.
 */
package pp2010.gruppe19.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.misc.ImageLoader;
import pp2010.gruppe19.shared.units.Archer;
import pp2010.gruppe19.shared.units.Axedwarf;
import pp2010.gruppe19.shared.units.Barracks;
import pp2010.gruppe19.shared.units.Knight;
import pp2010.gruppe19.shared.units.Market;
import pp2010.gruppe19.shared.units.Mill;
import pp2010.gruppe19.shared.units.Orerep;
import pp2010.gruppe19.shared.units.Port;
import pp2010.gruppe19.shared.units.Sawmill;
import pp2010.gruppe19.shared.units.Ship;
import pp2010.gruppe19.shared.units.Stonerep;
import pp2010.gruppe19.shared.units.Tower;
import pp2010.gruppe19.shared.units.Workman;

/**
 * Is a Swing panel that paints everything by hand in paint and listens to its own mouse events.
 */
public class Toolbar extends JPanel implements MouseListener{

	/**
	 * Holds the pictures. units is indexed by unit kind (0 to 4 are the worker jobs, then 5
	 * knight, 6 axe fighter, 7 archer, 8 ship), icons by resource column, and buildings by
	 * buildingID.
	 */
	private ImageLoader img;
	/**
	 * Supplies the player, its selection, its unit map and the per-building status array, and
	 * receives every click made on this panel.
	 */
	private ClientGame myClient;
	/**
	 * Used only to ask the map view whether it is currently day.
	 */
	private GUIWindow gui;
	
	/**
	 * Selects the row used for the name, the upgrade costs and the health lookups in mode 2. It
	 * must describe the same building as the building field.
	 */
	private int buildingID;
	/**
	 * Index 0 holds the resource kind, compared against Constants.WOOD, ORE, STONE and FOOD. Index
	 * 1 holds the remaining amount, and mode 3 draws nothing unless it is above zero.
	 */
	private int [] ressource;
	
	/**
	 * Display mode: 1 for units, 2 for a building, 3 for a resource. Any other value draws
	 * nothing.
	 */
	private int showOnToolbar;
	/**
	 * The building shown in mode 2. paint casts it to the class that matches buildingID, so the
	 * two must agree or a ClassCastException follows.
	 */
	private GameObject building;
	
	/**
	 * Bounds used only by isMouseOver.
	 */
	private int width, height;
	private Font bold, normal;
	
	/**
	 * medtransp blends at 50 percent alpha and is used for entries that are not yet available and
	 * for the white cost strips. original restores full opacity.
	 */
	AlphaComposite medtransp, original;
	
	// Konstruktor
	public Toolbar(ImageLoader img, ClientGame myClient, GUIWindow gui) {
		
		// Registers the panel as its own listener, so clicks on it reach mouseClicked.
		addMouseListener(this);
		
		this.img = img;
		this.myClient = myClient;
		this.gui = gui;
		
		// Starts in mode 0, so nothing is drawn until a caller picks a mode.
		showOnToolbar = 0;
		
		width = 175;
		height = 300;
		
		bold = new Font("Arial", Font.BOLD, 12);
		normal = new Font("Arial", Font.PLAIN, 12);
		
		medtransp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		original = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
		
	}

	/**
	 * Tests a point against the panel's own coordinates. All four bounds are inclusive, so a point
	 * at (175, 300) still counts as over the panel.
	 */
	public boolean isMouseOver(int mousePosX, int mousePosY) {
		if (mousePosX >= 0 && mousePosY >= 0 && mousePosX <= width && mousePosY <= height)
			return true;
		return false;
	}

	public void paint(Graphics g) {
		// Keeps all drawing inside the 175 by 300 panel area.
		g.setClip(0, 0, 175, 300);
		
		// Unit mode. The null check on the selection comes before size(), so an empty or missing
		// selection draws nothing.
		if (showOnToolbar == 1) {
			
			// Exactly one unit is selected. It is looked up in the unit map by the id held in the
			// first element of the selection.
			if (myClient.getPlayer().getActive() != null && myClient.getPlayer().getActive().size() == 1) { 
				
				// The instanceof checks run in the order worker, knight, axe fighter, archer,
				// ship. A unit of any other class draws nothing.
				if (myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement()) instanceof Workman) {
					
					Workman worker = (Workman) myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement());
			
					// A worker with no job (work 0) whose build flag is set gets the building
					// palette. Every other worker gets the stats view in the else branch.
					if (worker.getWork() == 0 && worker.isBuild()) {
				
						// Oberfläche Bauen
						Graphics2D g2d = (Graphics2D) g;
				
						// Market
						g.drawImage(img.market, 10, 10, 60, 60, null);
						
						// Hafen
						if (myClient.getBuildingStatus()[Constants.MARKET] < 2) {
							// The port is drawn half transparent while getBuildingStatus()[Constants.MARKET] is
							// below 2.
							g2d.setComposite(medtransp);
							g2d.drawImage(img.port, 100, 10, 60, 60, null);
						} else {
							g2d.setComposite(original);
							// g and g2d are the same Graphics object, so the composite set on g2d
							// also applies to this g.drawImage call.
							g.drawImage(img.port, 100, 10, 60, 60, null);
						}
				
						// Mühle, Sägewerk, Erzbergwerk, Steinbruch
						if (myClient.getBuildingStatus()[Constants.MARKET] < 1) {
							// These four are drawn half transparent while getBuildingStatus()[Constants.MARKET]
							// is below 1, so they switch to opaque one step before the port.
							g2d.setComposite(medtransp);
							g2d.drawImage(img.mill, 10, 80, 60, 60, null);
							g2d.drawImage(img.sawmill, 100, 80, 60, 50, null);
							g2d.drawImage(img.orerep, 10, 150, 60, 60, null);
							g2d.drawImage(img.stonerep, 100, 150, 60, 55, null);
						} else {
							g2d.setComposite(original);
							g.drawImage(img.mill, 10, 80, 60, 60, null);
							g.drawImage(img.sawmill, 100, 80, 60, 50, null);
							g.drawImage(img.orerep, 10, 150, 60, 60, null);
							g.drawImage(img.stonerep, 100, 150, 60, 55, null);
						}
				
						// Turm
						if (myClient.getBuildingStatus()[Constants.BARRACKS] < 1) {
							// The tower is drawn half transparent while the barracks entry in the
							// building status array is below 1.
							g2d.setComposite(medtransp);
							g2d.drawImage(img.tower, 10, 220, 50, 60, null);
						} else {
							g2d.setComposite(original);
							g.drawImage(img.tower, 10, 220, 50, 60, null);
						}
						
						// Kaserne
						g2d.setComposite(original);
						// The barracks is always opaque. The composite is reset just above because
						// the tower branch may have left it at 50 percent.
						g.drawImage(img.barracks, 100, 220, 55, 60, null);
						
						// Lays a half transparent white strip, 30 by 70 pixels, to the right of
						// each of the eight pictures, as the background for the cost lists.
						g2d.setComposite(medtransp);
						g.setColor(Color.WHITE);
						g2d.fillRect(55, 5, 30, 70);
						g2d.fillRect(145, 5, 30, 70);
						g2d.fillRect(55, 75, 30, 70);
						g2d.fillRect(145, 75, 30, 70);
						g2d.fillRect(55, 145, 30, 70);
						g2d.fillRect(145, 145, 30, 70);
						g2d.fillRect(55, 215, 30, 70);
						g2d.fillRect(145, 215, 30, 70);
						
						g2d.setColor(Color.BLACK);
						// Each outline starts one pixel up and left of its strip and is one pixel
						// larger, so it frames the fill.
						g2d.drawRect(54, 4, 31, 71);
						g2d.drawRect(144, 4, 31, 71);
						g2d.drawRect(54, 74, 31, 71);
						g2d.drawRect(144, 74, 31, 71);
						g2d.drawRect(54, 144, 31, 71);
						g2d.drawRect(144, 144, 31, 71);
						g2d.drawRect(54, 214, 31, 71);
						g2d.drawRect(144, 214, 31, 71);
						
						// Restores full opacity so the cost icons and numbers are not blended.
						g2d.setComposite(original);
						
						// Starts at -1 because the first even index raises it to row 0.
						int m = -1;
						
						// Walks COST rows 0 to 7 in reading order. Even i moves down one row (m)
						// in the left column (l = 0), and odd i stays on that row in the right
						// column (l = 1). For example, i = 5 gives m = 2 and l = 1, so its costs
						// start at (145, 150), beside the picture drawn at (100, 150).
						for (int i = 0; i < 8; i++) {	
						
							int k = 0;
							int l = 0;
							
							if (i % 2 == 0) {
								m++;	
							} else {
								l = 1;
							}
							
							// k counts only the nonzero costs, so skipped resources leave no gap.
							// If a row has costs in columns 0 and 2, column 0 goes at y offset 0
							// and column 2 at offset 15.
							for (int j = 0; j < Constants.COST[0].length; j++) {
								if (Constants.COST[i][j] > 0) {
									g.drawImage(img.icons[j], 55 + 90 * l, 10 + k * 15 + 70 * m, null);
									g.drawString(String.valueOf((Constants.COST[i][j])), 70 + 90 * l, 20 + k * 15 + 70 * m);
									k++;
								}
							}
						}
					
					} else {
						// Oberfläche Worker
					
						g.drawImage(img.hammer, 10, 10, 40, 40, null);
						// Stats view for a worker that is not in build mode.
						g.drawImage(img.shield, 60, 10, 40, 40, null);
					
						// Health- & Attackpoints
						g.setFont(bold);
						g.drawString("Leben", 10, 100);
						g.drawString("Angriff", 120, 100);
					
						g.setFont(normal);
						// The maximum is read from a new Workman(0), so it follows whatever start
						// health that class gives a fresh unit.
						g.drawString(String.valueOf(worker.getHealthPoints()) + " / " + String.valueOf(new Workman(0).getHealthPoints()), 10, 118);
						g.drawString(String.valueOf(worker.getAttackPoints()), 120, 118);
					
						// Scales health to a 40 pixel bar with integer division. For example, 30
						// of 60 health gives 30 * 40 / 60 = 20 pixels of green.
						int percentLife = worker.getHealthPoints() * 40 / new Workman(0).getHealthPoints();
				
						// Lebensbalken
						g.setColor(Color.GREEN);
						g.fillRect(10, 123, percentLife , 10);
						g.setColor(Color.RED);
						// The red part fills the rest of the 40 pixels, starting where the green
						// ends.
						g.fillRect(10 + percentLife, 123, 40 - percentLife , 10);
						g.setColor(Color.BLACK);
						g.drawRect(10, 123, 40, 10);
						
						// Angriffsbalken
						g.fillRect(120, 123, 2 * worker.getAttackPoints(), 10);
						// The attack bar uses 2 pixels per attack point inside a 50 pixel frame.
						// For example, attack 10 fills 20 pixels.
						g.drawRect(120, 123, 50, 10);
				
						// The job code picks the picture, the label and the carried amount from
						// getTransportet(): 0 is plain worker, 1 wood, 2 ore, 3 stone, 4 berries.
						// Any other code shows no job.
						if (worker.getWork() == 0) {
							// Arbeiter
							g.setFont(bold);
							g.drawString("Arbeiter", 80, 190);
							g.drawImage(img.units[0], 10, 180, 50, 50, null);
						} else if (worker.getWork() ==	1) {			
							// Holzfäller
							g.drawImage(img.wood, 10, 180, 60, 80, null);
							g.setFont(bold);
							g.drawString("Holzfäller:", 80, 190);
							g.setFont(normal);
							g.drawString((worker.getTransportet() + " Holz"), 90, 220);
						} else if (worker.getWork() ==	2) {	
							// Erzarbeiter
							g.drawImage(img.ore, 10, 180, 60, 80, null);
							g.setFont(bold);
							g.drawString("Erzarbeiter:", 80, 190);
							g.setFont(normal);
							g.drawString((worker.getTransportet() + " Erz"), 90, 220);
						} else if (worker.getWork() ==	3) {	
							// Steinmetz
							g.drawImage(img.stone, 10, 180, 60, 80, null);
							g.setFont(bold);
							g.drawString("Steinmetz:", 80, 190);
							g.setFont(normal);
							g.drawString((worker.getTransportet() + " Stein"), 90, 220);
						} else if (worker.getWork() ==	4) {	
							// Nahrungssammler
							g.drawImage(img.food, 10, 180, 60, 80, null);
							g.setFont(bold);
							g.drawString("Beerensammler:", 80, 190);
							g.setFont(normal);
							// Uses the singular label only when exactly one is carried.
							g.drawString((worker.getTransportet() != 1 ? worker.getTransportet() + " Beeren" : "1 Beere"), 90, 220);
						}
					}
				} else if (myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement()) instanceof Knight) {
				
					// Oberfläche Knight
				
					Knight knight = (Knight) myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement());
			
					g.drawImage(img.shield, 60, 10, 40, 40, null);
				
					// Health- & Attackpoints
					g.setFont(bold);
					g.drawString("Leben", 10, 100);
					g.drawString("Angriff", 120, 100);
				
					g.setFont(normal);
					// Same layout as the worker stats, with the maximum taken from a new
					// Knight(0).
					g.drawString(String.valueOf(knight.getHealthPoints()) + " / " + String.valueOf(new Knight(0).getHealthPoints()), 10, 118);
					g.drawString(String.valueOf(knight.getAttackPoints()), 120, 118);
				
					int percentLife = knight.getHealthPoints() * 40 / new Knight(0).getHealthPoints();
				
					// During the day, a red -4 is drawn to the right of the knight's attack value.
					if (gui.getShowMap().isDay()) {
						g.setColor(Color.RED);
						g.drawString(String.valueOf(-4), 160, 118);
						g.setColor(Color.BLACK);
					}
				
					// Lebensbalken
					g.setColor(Color.GREEN);
					g.fillRect(10, 123, percentLife , 10);
					g.setColor(Color.RED);
					g.fillRect(10 + percentLife, 123, 40 - percentLife , 10);
					g.setColor(Color.BLACK);
					g.drawRect(10, 123, 40, 10);
					
					// Angriffsbalken
					g.fillRect(120, 123, 2 * knight.getAttackPoints(), 10);	
					g.drawRect(120, 123, 50, 10);
				
					g.setFont(bold);
					g.drawString("Ritter", 90, 190);
					g.drawImage(img.units[5], 10, 180, 50, 50, null);
				
				} else if (myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement()) instanceof Axedwarf) {
					
					// Oberfläche Axedwarf
					
					Axedwarf barbar = (Axedwarf) myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement());
			
					g.drawImage(img.shield, 60, 10, 40, 40, null);
				
					// Health- & Attackpoints
					g.setFont(bold);
					g.drawString("Leben", 10, 100);
					g.drawString("Angriff", 120, 100);
				
					g.setFont(normal);
					// Same layout again, with the maximum taken from a new Axedwarf(0) and no day
					// or night marker.
					g.drawString(String.valueOf(barbar.getHealthPoints()) + " / " + String.valueOf(new Axedwarf(0).getHealthPoints()), 10, 118);
					g.drawString(String.valueOf(barbar.getAttackPoints()), 120, 118);
				
					int percentLife = barbar.getHealthPoints() * 40 / new Axedwarf(0).getHealthPoints();
				
					// Lebensbalken
					g.setColor(Color.GREEN);
					g.fillRect(10, 123, percentLife , 10);
					g.setColor(Color.RED);
					g.fillRect(10 + percentLife, 123, 40 - percentLife , 10);
					g.setColor(Color.BLACK);
					g.drawRect(10, 123, 40, 10);
					
					// Angriffsbalken
					g.fillRect(120, 123, 2 * barbar.getAttackPoints(), 10);		
					g.drawRect(120, 123, 50, 10);
				
					g.setFont(bold);
					g.drawString("Axtkaempfer", 90, 190);
					g.drawImage(img.units[6], 10, 180, 50, 50, null);
				
				} else if (myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement()) instanceof Archer) {
				
					// Oberfläche Archer
					
					Archer archer = (Archer) myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement());
			
					g.drawImage(img.shield, 60, 10, 40, 40, null);
				
					// Health- & Attackpoints
					g.setFont(bold);
					g.drawString("Leben", 10, 100);
					g.drawString("Angriff", 120, 100);
				
					g.setFont(normal);
					g.drawString(String.valueOf(archer.getHealthPoints()) + " / " + String.valueOf(new Archer(0).getHealthPoints()), 10, 118);
					g.drawString(String.valueOf(archer.getAttackPoints()), 120, 118);
				
					// The archer's marker works the other way round: a red -3 appears only when it
					// is not day.
					if (!gui.getShowMap().isDay()) {
						g.setColor(Color.RED);
						g.drawString(String.valueOf(-3), 160, 118);
						g.setColor(Color.BLACK);
					}
				
					int percentLife = archer.getHealthPoints() * 40 /	new Archer(0).getHealthPoints();
				
					// Lebensbalken
					g.setColor(Color.GREEN);
					g.fillRect(10, 123, percentLife , 10);
					g.setColor(Color.RED);
					g.fillRect(10 + percentLife, 123, 40 - percentLife , 10);
					g.setColor(Color.BLACK);
					g.drawRect(10, 123, 40, 10);
					
					// Angriffsbalken
					g.fillRect(120, 123, 2 * archer.getAttackPoints(), 10);
					g.drawRect(120, 123, 50, 10);
				
					g.setFont(bold);
					g.drawString("Schuetze", 90, 190);
					g.drawImage(img.units[7], 10, 180, 50, 50, null);
				
				} else if (myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement()) instanceof Ship) {
				
					// Oberfläche Schiff
				
					Ship ship = (Ship) myClient.getPlayer().getUnitsHash().get(myClient.getPlayer().getActive().firstElement());
				
					g.drawImage(img.shield, 60, 10, 40, 40, null);
				
					// Healthpoints
					g.setFont(bold);
					g.drawString("Leben", 10, 100);
				
					g.setFont(normal);
					// Ships show health only, with no attack value or attack bar.
					g.drawString(String.valueOf(ship.getHealthPoints()) + " / " + String.valueOf(new Ship(0).getHealthPoints()), 10, 118);
				
					int percentLife = ship.getHealthPoints() * 40 / new Ship(0).getHealthPoints();
				
					// Lebensbalken
					g.setColor(Color.GREEN);
					g.fillRect(10, 123, percentLife , 10);
					g.setColor(Color.RED);
					g.fillRect(10 + percentLife, 123, 40 - percentLife , 10);
					g.setColor(Color.BLACK);
					g.drawRect(10, 123, 40, 10);
				
					g.setFont(bold);
					g.drawString("Schiff", 90, 190);
					g.drawImage(img.units[8], 10, 180, 50, 50, null);
					
					// The text appears only when the ship carries units, and the singular form is
					// used for exactly one.
					if (ship.getPeople().size() > 0) {		
						g.setFont(normal);
						g.drawString((ship.getPeople().size() != 1 ? ship.getPeople().size() + " Einheiten" : "1 Einheit"), 110, 70);
						g.drawString("geladen", 110, 85);
					}
				}
						
			} else if (myClient.getPlayer().getActive() != null && myClient.getPlayer().getActive().size() > 1) {
				
				// Oberfläche mehrere Selektionen
				
				int k = 0;
				// k is the column and l is the row of the icon grid for a group selection.
				int l = 0;
				
				// Goes through the selected ids in the order the selection yields them and looks
				// each one up in the unit map.
				for (Integer i : myClient.getPlayer().getActive()) {
					// The shield is drawn again on every pass, always at the same spot.
					g.drawImage(img.shield, 60, 10, 40, 40, null);
					
					if (myClient.getPlayer().getUnitsHash().get(i) instanceof Workman) {
						
						Workman worker = (Workman) myClient.getPlayer().getUnitsHash().get(i);
						
						// A worker's job code picks units[0] to units[4], so each job has its own
						// icon.
						if (worker.getWork() == 0) {
							g.drawImage(img.units[0], 10 + k * 30, 180 + l * 30, 50, 50, null);
						} else if (worker.getWork() == 1) {
							g.drawImage(img.units[1], 10 + k * 30, 180 + l * 30, 50, 50, null);
						} else if (worker.getWork() == 2) {
							g.drawImage(img.units[2], 10 + k * 30, 180 + l * 30, 50, 50, null);
						} else if (worker.getWork() == 3) {
							g.drawImage(img.units[3], 10 + k * 30, 180 + l * 30, 50, 50, null);
						} else if (worker.getWork() == 4) {
							g.drawImage(img.units[4], 10 + k * 30, 180 + l * 30, 50, 50, null);
						}
						
					} else if (myClient.getPlayer().getUnitsHash().get(i) instanceof Knight) {
						g.drawImage(img.units[5], 10 + k * 30, 180 + l * 30, 50, 50, null);
					} else if (myClient.getPlayer().getUnitsHash().get(i) instanceof Axedwarf) {
						g.drawImage(img.units[6], 10 + k * 30, 180 + l * 30, 50, 50, null);
					} else if (myClient.getPlayer().getUnitsHash().get(i) instanceof Archer) {
						g.drawImage(img.units[7], 10 + k * 30, 180 + l * 30, 50, 50, null);
					} else if (myClient.getPlayer().getUnitsHash().get(i) instanceof Ship) {
						g.drawImage(img.units[8], 10 + k * 30, 180 + l * 30, 50, 50, null);	
					}
					
					// Wraps after five icons. For example, the seventh unit gets k = 1 and l = 1,
					// so it is drawn at (40, 210).
					if (++k == 5) {
						k = 0;
						l++;
					}
				}
				
			}	
		} else if (showOnToolbar == 2) {
			// Building Interface
			
			// Bild		
			g.drawImage(img.buildings[buildingID], 10, 180, img.buildings[buildingID].getWidth(), img.buildings[buildingID].getHeight(), null);
			
			// Building mode. The picture above is drawn at its own size from
			// img.buildings[buildingID].
			g.setFont(bold);
			
			// Only ids below 8 show a tier (stored 0-based and shown as 1-based) and may offer an
			// upgrade. Higher ids show only their name.
			if (buildingID < 8) {
				// Name & Tier
				g.drawString(Constants.buildingStrings[buildingID] + " Stufe " + (building.getTier() + 1) , 10, 30);
				
				// Upgrade
				if (building.getTier() < 2) {
					// The upgrade offer appears only below tier 2. Its costs come from
					// UPGRADE[buildingID][current tier], and zero entries are skipped as in the
					// palette.
					g.drawImage(img.arrow, 115, 190, null);
					g.drawString("Ausbauen", 115, 180);
					
					g.setFont(normal);
					
					int j = 0;
					for (int i = 0; i < Constants.UPGRADE[0][0].length; i++) {
						if (Constants.UPGRADE[buildingID][building.getTier()][i] > 0) {
							g.drawImage(img.icons[i], 115, 240 + j * 15, null);
							g.drawString(String.valueOf((Constants.UPGRADE[buildingID][building.getTier()][i])), 135, 250 + j * 15);
							j++;
						}
					}
				}
			} else
				g.drawString(Constants.buildingStrings[buildingID], 10, 30);
			
			g.setFont(normal);
			
			// The branches below compare buildingID with the Constants ids. Each one casts
			// building to the matching class and shows current health against
			// HEALTHPOINTS[tier][id].
			if (buildingID == Constants.MARKET) {
				
				// Market
				g.drawImage(img.units[0], 10, 40, null);
				
				// Kosten
				int j = 0;
				// The market lists the cost of a worker from COST[Constants.WORKMAN].
				for (int i = 0; i < Constants.COST[0].length; i++) {
					if (Constants.COST[Constants.WORKMAN][i] > 0) {
						g.drawImage(img.icons[i], 10, 90 + j * 15, null);
						g.drawString(String.valueOf((Constants.COST[Constants.WORKMAN][i])),	40, 100 + j * 15);
						j++;
					}
				}
				
				Market market = (Market) building;
				
				g.drawString(String.valueOf(market.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[market.getTier()][Constants.MARKET]), 10, 168);
				
				// Same 40 pixel scaling as the unit bars, but the maximum depends on the
				// building's tier.
				int percentLife = market.getHealthPoints() * 40 / Constants.HEALTHPOINTS[market.getTier()][Constants.MARKET];
				
				// Lebensbalken
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
				
			} else if (buildingID == Constants.PORT) {
				
				// Port
				g.drawImage(img.units[8], 10, 40, null);
				
				// Kosten
				int j = 0;
				// The port lists the cost of a ship from COST[Constants.SHIP].
				for (int i = 0; i < Constants.COST[0].length; i++) {
					if (Constants.COST[Constants.SHIP][i] > 0) {
						g.drawImage(img.icons[i], 10, 90 + j * 15, null);
						g.drawString(String.valueOf((Constants.COST[Constants.SHIP][i])), 40,	100 + j * 15);
						j++;
					}
				}
				
				Port port = (Port) building;
				
				g.drawString(String.valueOf(port.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[port.getTier()][Constants.PORT]), 10, 168);
				
				int percentLife = port.getHealthPoints() * 40 / Constants.HEALTHPOINTS[port.getTier()][Constants.PORT];
				
				// Lebensbalken
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
			} else if (buildingID == Constants.MILL) {
				// Mill
				
				Mill mill = (Mill) building;
				
				// Mill, sawmill, stone quarry and tower show only the health text and bar.
				g.drawString(String.valueOf(mill.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[mill.getTier()][Constants.MILL]), 10, 168);
				
				int percentLife = mill.getHealthPoints() * 40 / Constants.HEALTHPOINTS[mill.getTier()][Constants.MILL];
				
				// Lebensbalken
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
				
			} else if (buildingID == Constants.SAWMILL) {
				// Sawmill
				
				Sawmill sawmill = (Sawmill) building;
				
				g.drawString(String.valueOf(sawmill.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[sawmill.getTier()][Constants.SAWMILL]), 10, 168);
				
				int percentLife = sawmill.getHealthPoints() * 40 / Constants.HEALTHPOINTS[sawmill.getTier()][Constants.SAWMILL];
				
				// Lebensbalken
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
				
			} else if (buildingID == Constants.OREREP) {
				
				// Orerep
				g.setFont(normal);
				
				// Ritter
				g.drawImage(img.units[5], 10, 40, null);
				
				// Kosten
				int j = 0;
				// The ore building's three lists read UPGRADE rows 0, 1 and 2 at this building's
				// current tier, one list under each fighter icon. The column count comes from
				// COST[0].length.
				for (int i = 0; i < Constants.COST[0].length; i++) {
					if (Constants.UPGRADE[0][building.getTier()][i] > 0) {
						g.drawImage(img.icons[i], 10, 90 + j * 15, null);
						g.drawString(String.valueOf((Constants.UPGRADE[0][building.getTier()][i])),	40, 100 + j * 15);
						j++;
					}
				}
				
				// Axtkaempfer
				g.drawImage(img.units[6], 65, 40, null);
				
				// Kosten
				j = 0;
				for (int i = 0; i < Constants.COST[0].length; i++) {
					if (Constants.UPGRADE[1][building.getTier()][i] > 0) {
						g.drawImage(img.icons[i], 65, 90 + j * 15, null);
						g.drawString(String.valueOf((Constants.UPGRADE[1][building.getTier()][i])),	95, 100 + j * 15);
						j++;
					}
				}
				
				// Schütze
				g.drawImage(img.units[7], 120, 40, null);
				
				// Kosten
				j = 0;
				for (int i = 0; i < Constants.COST[0].length; i++) {
					if (Constants.UPGRADE[2][building.getTier()][i] > 0) {
						g.drawImage(img.icons[i], 120, 90 + j * 15, null);
						g.drawString(String.valueOf((Constants.UPGRADE[2][building.getTier()][i])),	150, 100 + j * 15);
						j++;
					}
				}
				
				Orerep orerep = (Orerep) building;
				
				g.drawString(String.valueOf(orerep.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[orerep.getTier()][Constants.OREREP]), 10, 168);
				
				int percentLife = orerep.getHealthPoints() * 40 / Constants.HEALTHPOINTS[orerep.getTier()][Constants.OREREP];
				
				// Lebensbalken
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
				
			} else if (buildingID == Constants.STONEREP) {
				// Stonerep
				
				Stonerep stonerep = (Stonerep) building;
				
				g.drawString(String.valueOf(stonerep.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[stonerep.getTier()][Constants.STONEREP]), 10, 168);
				
				int percentLife = stonerep.getHealthPoints() * 40 / Constants.HEALTHPOINTS[stonerep.getTier()][Constants.STONEREP];
				
				// Lebensbalken
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
				
			} else if (buildingID == Constants.TOWER) {	
				// Tower
				
				Tower tower = (Tower) building;
				
				g.drawString(String.valueOf(tower.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[tower.getTier()][Constants.TOWER]), 10, 168);
				
				int percentLife = tower.getHealthPoints() * 40 / Constants.HEALTHPOINTS[tower.getTier()][Constants.TOWER];
				
				// Lebensbalken
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
				
			} else if (buildingID == Constants.BARRACKS) {
				
				// Barracks
				Barracks barracks = (Barracks) building;
				
				g.drawString(String.valueOf(barracks.getHealthPoints()) + " / " + String.valueOf(Constants.HEALTHPOINTS[barracks.getTier()][Constants.BARRACKS]), 10, 168);
				
				// Same health bar as the other buildings, drawn before the unit costs.
				int percentLife = barracks.getHealthPoints() * 40 / Constants.HEALTHPOINTS[barracks.getTier()][Constants.BARRACKS];
				
				g.setColor(Color.GREEN);
				g.fillRect(10, 173, percentLife , 10);
				g.setColor(Color.RED);
				g.fillRect(10 + percentLife, 173, 40 - percentLife , 10);
				g.setColor(Color.BLACK);
				g.drawRect(10, 173, 40, 10);
				
				g.setFont(normal);
				
				// Ritter
				g.drawImage(img.units[5], 10, 40, null);
				
				// Kosten
				int j = 0;
				for (int i = 0; i < Constants.COST[0].length; i++) {
					// Knight and axe fighter costs come from COST at their unit ids.
					if (Constants.COST[Constants.KNIGHT][i] > 0) {
						g.drawImage(img.icons[i], 10, 90 + j * 15, null);
						g.drawString(String.valueOf((Constants.COST[Constants.KNIGHT][i])),	40, 100 + j * 15);
						j++;
					}
				}
				
				// Axtkaempfer
				g.drawImage(img.units[6], 65, 40, null);
				
				// Kosten
				j = 0;
				for (int i = 0; i < Constants.COST[0].length; i++) {
					if (Constants.COST[Constants.AXEDWARF][i] > 0) {
						g.drawImage(img.icons[i], 65, 90 + j * 15, null);
						g.drawString(String.valueOf((Constants.COST[Constants.AXEDWARF][i])),	95, 100 + j * 15);
						j++;
					}
				}
				
				// Schütze
				if (barracks.getTier() > 0) {
					// The archer and its cost are offered only once the barracks has reached tier
					// 1 or higher.
					g.drawImage(img.units[7], 120, 40, null);
					
					// Kosten
					j = 0;
					for (int i = 0; i < Constants.COST[0].length; i++) {
						if (Constants.COST[Constants.ARCHER][i] > 0) {
							g.drawImage(img.icons[i], 120, 90 + j * 15, null);
							g.drawString(String.valueOf((Constants.COST[Constants.ARCHER][i])),	150, 100 + j * 15);
							j++;
						}
					}
				}
			}
			
		} else if (showOnToolbar == 3) {
			// Ressource Interface
			
			// Ressource angeklickt
			
			if (ressource[0] == Constants.WOOD && ressource[1] > 0) {
				
				// Resource mode. ressource must have been set before this mode is used. A kind
				// that matches none of the four, or an amount of zero or less, leaves the panel
				// empty.
				g.drawImage(img.wood, 10, 180, 60, 80, null);
				g.setFont(bold);
				g.drawString("Baum:", 80, 190);
				g.setFont(normal);
				g.drawString((String.valueOf(ressource[1])), 90, 220);
				
			} else if (ressource[0] == Constants.ORE && ressource[1] > 0) {
				
				g.drawImage(img.ore, 10, 180, 60, 80, null);
				g.setFont(bold);
				g.drawString("Erzmine:", 80, 190);
				g.setFont(normal);
				g.drawString((String.valueOf(ressource[1])), 90, 220);
				
			} else if (ressource[0] == Constants.STONE && ressource[1] > 0) {
				
				g.drawImage(img.stone, 10, 180, 60, 80, null);
				g.setFont(bold);
				g.drawString("Steinblock:", 80, 190);
				g.setFont(normal);
				g.drawString((String.valueOf(ressource[1])), 90, 220);
				
			} else if (ressource[0] == Constants.FOOD && ressource[1] > 0) {	
				
				g.drawImage(img.food, 10, 180, 60, 80, null);
				g.setFont(bold);
				g.drawString("Beerenstrauch:", 80, 190);
				g.setFont(normal);
				g.drawString((String.valueOf(ressource[1])), 90, 220);
			}
		}
	}
	
	// Ressource
	public void setRessource(int[] ressource) {
		// Keeps the caller's array itself, so later changes to its entries appear on the next
		// paint.
		this.ressource = ressource;
	}

	// Building
	public int getBuildingID() {
		// Returns the id last set, which is 0 until setBuildingID is called.
		return buildingID;
	}
	
	public void setBuildingID(int buildingID) {
		// Must be called together with setBuilding before switching to mode 2.
		this.buildingID = buildingID;
	}
	
	public GameObject getBuilding() {
		return building;
	}

	public void setBuilding(GameObject building) {
		// The object's class must match the id given to setBuildingID, because paint casts it.
		this.building = building;
	}

	public int getShowOnToolbar() {
		// Reports the current mode (0 to 3).
		return showOnToolbar;
	}

	public void setShowOnToolbar(int showOnToolbar) {
		// Takes effect on the next paint. Callers must set the data for the new mode first.
		this.showOnToolbar = showOnToolbar;
	}

	public void mouseClicked(MouseEvent mE) {
		// Clicks are not handled here. The whole event goes to the client game for analysis.
		myClient.mouseClickAnalyseGame(mE);
	}

	/**
	 * Only clicks are acted on, so the other mouse callbacks are left empty.
	 */
	public void mouseEntered(MouseEvent mE) {}

	public void mouseExited(MouseEvent mE) {}

	public void mousePressed(MouseEvent mE) {}

	public void mouseReleased(MouseEvent mE) {}
}
