/*
 * Runs the client side of the game: after connecting it loops forever, takes each server message
 * off the network receive queue and passes it to a handler that updates the local Player, the Map,
 * the two fog-of-war arrays and the GUIWindow. Mouse input from the map panel and the toolbar
 * comes in through mouseClickAnalyseGame and mouseFieldAnalyse, which turn the current selection
 * (player.getActive()) into walk, fight, mining, build, upgrade and training requests for the
 * server. Resources, unit counters, training queues and upgrade levels are changed partly when the
 * player acts and partly when the server confirms. The player's units hash serves as the registry
 * of every object on the map, own or foreign, keyed by object ID.
 */
package pp2010.gruppe19.client.logic;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pp2010.gruppe19.client.comm.ClientNetwork;
import pp2010.gruppe19.gui.GUIWindow;
import pp2010.gruppe19.shared.messages.AllPlayerMessage;
import pp2010.gruppe19.shared.messages.BuildingProcessMessage;
import pp2010.gruppe19.shared.messages.ChangeAdminMessage;
import pp2010.gruppe19.shared.messages.ChangeDaytimeMessage;
import pp2010.gruppe19.shared.messages.ChatMessage;
import pp2010.gruppe19.shared.messages.CollectMessage;
import pp2010.gruppe19.shared.messages.ConfigMessage;
import pp2010.gruppe19.shared.messages.CountdownMessage;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.DeleteClientMessage;
import pp2010.gruppe19.shared.messages.DeletePlayerMessage;
import pp2010.gruppe19.shared.messages.DirectionMessage;
import pp2010.gruppe19.shared.messages.EnterGameMessage;
import pp2010.gruppe19.shared.messages.EnterShipMessage;
import pp2010.gruppe19.shared.messages.ExtraBuildMessage;
import pp2010.gruppe19.shared.messages.FightMessage;
import pp2010.gruppe19.shared.messages.ForbidCreateMessage;
import pp2010.gruppe19.shared.messages.GoldMessage;
import pp2010.gruppe19.shared.messages.GroupFightMessage;
import pp2010.gruppe19.shared.messages.GroupWalkMessage;
import pp2010.gruppe19.shared.messages.IncreaseResourceMessage;
import pp2010.gruppe19.shared.messages.InitializeMessage;
import pp2010.gruppe19.shared.messages.JoinMessage;
import pp2010.gruppe19.shared.messages.LeaveGameMessage;
import pp2010.gruppe19.shared.messages.LeaveShipMessage;
import pp2010.gruppe19.shared.messages.LoginMessage;
import pp2010.gruppe19.shared.messages.Message;
import pp2010.gruppe19.shared.messages.MiningGroupMessage;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.OnlineMessage;
import pp2010.gruppe19.shared.messages.PlayerMessage;
import pp2010.gruppe19.shared.messages.RegistrationMessage;
import pp2010.gruppe19.shared.messages.RuneMessage;
import pp2010.gruppe19.shared.messages.SetWorkMessage;
import pp2010.gruppe19.shared.messages.ShowTotalStatsMessage;
import pp2010.gruppe19.shared.messages.StartGameMessage;
import pp2010.gruppe19.shared.messages.StatsMessage;
import pp2010.gruppe19.shared.messages.StatusMessage;
import pp2010.gruppe19.shared.messages.TeamMessage;
import pp2010.gruppe19.shared.messages.TowerAttackMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.messages.UpgradeUnitMessage;
import pp2010.gruppe19.shared.messages.UpperStatusMessage;
import pp2010.gruppe19.shared.messages.WalkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.DatabaseEntry;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.misc.Map;
import pp2010.gruppe19.shared.misc.Player;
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
 * Das wichtigste Objekt wahrend des Spieles. Verarbeitet alle ankommenden
 * Nachrichten und erstellt fuer Nachrichten, die vom Server gebraucht werden;
 * Dementsprechend werden Daten fuer das Clientobjekt Player, Map und GUIWindow
 * gefuellt. Des Weiteren verarbeitet es alle Nutzereingaben und verschickt
 * entsprechende Servernachrichten
 */
public class ClientGame {

	/**
	 * Daten um das Spiel voranzutreiben. Player -> enthalt alle Informationen
	 * des Client-Spielers.
	 */
	private Player player;
	/**
	 * Created only when a JoinMessage without nickname arrives, so it is null before that; every
	 * handler that shows a notice depends on it.
	 */
	private GUIWindow gui;
	/**
	 * Network link; getMessages polls its receive queue and every outgoing request goes through
	 * its sendMessage.
	 */
	private ClientNetwork communication;
	/**
	 * Set by initializeMessageAnalyse. A building writes the same instance into every field of its
	 * footprint, so several fields can point at one object.
	 */
	private Map map;
	/**
	 * Count, per field, of own objects that currently see it; increaseViewers adds one per
	 * sighting and decreaseViewers subtracts one with a floor of zero.
	 */
	private int[][] view;
	/**
	 * Marks fields that were ever seen; the viewer methods only set it to true and never clear it,
	 * unlike view.
	 */
	private boolean[][] viewed;

	/**
	 * Durch die Nickname kann ich wahrend des Spiels mir den Nickname von
	 * meinem Benutzer holen
	 */
	private String nickname;

	/**
	 * Wahrend des Spieles hilft somit mir zu Kontrollieren ist es in der Lage
	 * oder nicht ein Spiel zu erstellen
	 */
	private boolean creater;

	/**
	 * Falls es schon ein Spiel gibt, kann kein Spiel mehr erstellt werden,
	 * solange das eine Spiel noch lauft
	 */
	private boolean creatable;

	/**
	 * In dieser Vektor befinden sich alle Spieler von einem Spiel. Wichtig ist
	 * dass dieser Vektor nur wahrend einer Lobby benutzt wird.
	 */
	private Vector<String> nicknames;

	/**
	 * Warteschlange der Einheiten, die in einem Gebaeude (Schluessel:
	 * Gebaeude-ID) ausgebildet werden
	 */
	private HashMap<Integer, Vector<GameObject>> trainedUnits;

	/**
	 * Index into teamArray of the team holding this player's game id, or -1 when the game has no
	 * teams; with -1 every foreign object counts as an enemy.
	 */
	private int teamNr;

	private boolean teamSelect;

	/**
	 * Lobby configuration; configMessageAnalyse copies incoming values into this same instance,
	 * and changeTeam edits its teams vector in place before telling the server.
	 */
	private ConfigMessage config;

	/*
	 * Stufe je Objekttyp (-1 -> noch nicht vorhanden): 0 -> Markt, 1 -> Hafen,
	 * 2 -> Muehle, 3 -> Saege, 4 -> Schmiede, 5 -> Stein, 6 -> Turm, 7 ->
	 * Barracke, 8 -> Runensteinchen, 10 -> Arbeiter, 11 -> Ritter, 12 ->
	 * Axtzwerg, 13 -> Bogenschuetze, 14 -> Schiff
	 */
	private int[] buildingStatus;
	/**
	 * For each team index, the game ids of its members, as delivered in the InitializeMessage.
	 */
	private Vector<Integer>[] teamArray;

	/**
	 * False only when the host string is exactly localhost; sent to the server right after
	 * connecting and again inside the StartGameMessage.
	 */
	private boolean online;

	private int time;

	/**
	 * Target field of the last attack order issued by a right click on a foreign object.
	 */
	private Point fightPoint;

	/**
	 * Object ID to the first one or two digits of the integer part of the last walk time the
	 * server reported for that object; see walkMessageAnalyse.
	 */
	private HashMap<Integer, Integer> walkTime;

	/**
	 * Statistics rows from the latest StatsMessage or ShowTotalStatsMessage; each of these
	 * handlers overwrites it.
	 */
	private Vector<DatabaseEntry> databaseEntry;

	private Vector<DatabaseEntry> databaseEntryTotal;

	private Vector<String> databaseString;

	/**
	 * Flipped by every ChangeDaytimeMessage; it starts as false, so the first such message makes
	 * it night.
	 */
	private boolean isNight;

	// Hiermit ist gespeichert welches Statistikbild angezeigt werden soll.
	private int totalStats;

	/**
	 * Konstruktor des Clientspiels Einleitend wird mir der Client erstellt die
	 * mir helfen die ganze Kommunikation zu verwirklichen
	 */
	public ClientGame(String host) {
		// Any host other than the literal string localhost counts as online.
		setOnline(true);
		if (host.equals("localhost")) {
			setOnline(false);
		}
		trainedUnits = new HashMap<Integer, Vector<GameObject>>();
		walkTime = new HashMap<Integer, Integer>();
		this.communication = new ClientNetwork(this);

		this.communication.connect(host);
		OnlineMessage om = new OnlineMessage(isOnline());
		this.communication.sendMessage(om);
		setCreatable(true);
		setTeamSelect(false);
		this.nicknames = new Vector<String>();
		this.config = new ConfigMessage();

		// All slots start at -1; trainingMessageAnalyse and buildingProcessMessageAnalyse lift a
		// slot to 0 when the first object of that type is finished, and upgrades raise it further.
		buildingStatus = new int[15];
		for (int i = 0; i < buildingStatus.length; i++) {
			buildingStatus[i] = -1;
		}
		// getMessages never returns, so the constructor blocks here for the life of the client and
		// this thread handles every incoming message.
		this.getMessages();
	}

	/**
	 * Uses a modal Swing dialog with no parent window, so it works even before the GUIWindow
	 * exists.
	 */
	public void couldNotCreateStream() {
		JOptionPane.showMessageDialog(null,
				"Stream konnte nicht erstellt werden", "Error",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the notice through gui, which exists only after the JoinMessage reply has been
	 * handled.
	 */
	public void connectionLost() {
		gui.showMsgOnMap(0, "Fehler!", "Verbindung zum Server unterbrochen!");
	}

	/**
	 * Um dann mehrere Objekte zu selektieren muss ich eine Analyse des
	 * Bewegungsfelds machen
	 */
	public void mouseFieldAnalyse(Point from, Point to) {

		// Turns a drag rectangle in map-panel pixels into field coordinates and selects every own
		// unit inside it. Pixel offsets are divided by 29 and shifted by the current view origin,
		// so a press at (100, 60) with origin (10, 5) becomes field (13, 7). A press and release
		// on the same pixel does nothing here; single clicks are handled by mouseClickAnalyseGame.
		Point fromPoint;
		Point toPoint;
		if (from.x != to.x || from.y != to.y) {
			fromPoint = new Point((from.x / 29) + this.gui.getShowMap().getPosX0(),
					(from.y / 29) + this.gui.getShowMap().getPosY0());
			toPoint = new Point((to.x / 29) + this.gui.getShowMap().getPosX0(),
					(to.y / 29) + this.gui.getShowMap().getPosY0());
			// The previous selection is cleared before the scan, both the active flag on each
			// object and the ID list.
			for (Integer j : this.player.getActive()) {
				this.player.getUnitsHash().get(j).setActive(false);

			}
			this.player.getActive().clear();
			// Toolbar mode 0 shows nothing; it stays 0 if the rectangle holds no own unit.
			this.gui.getToolbar().setShowOnToolbar(0);

			// The loops count upward from the press corner to the release corner inclusive, so
			// only a drag toward the lower right, or along one axis in that direction, selects
			// anything.
			for (int x = fromPoint.x; x <= toPoint.x; x++) {
				for (int y = fromPoint.y; y <= toPoint.y; y++) {
					if (this.map.getFields()[x][y].getObjct() != null) {
						if (this.map.getFields()[x][y].getObjct().getPlayerId() == this.player.getGameId()) {
							// Only type numbers of 10 and above, the units in the buildingStatus
							// table, are picked; own buildings inside the rectangle are skipped.
							if (objectGetInt(this.map.getFields()[x][y].getObjct()) >= 10) {
								this.player.getActive().add(
										this.map.getFields()[x][y].getObjct().getID());
								this.map.getFields()[x][y].getObjct().setActive(true);
								this.gui.getToolbar().setShowOnToolbar(1);
							}
						}
					}
				}
			}
			// A single selected object that can move neither on land nor on water gets toolbar
			// mode 2, the building panel; any other selection ends in mode 1.
			if (this.player.getActive().size() == 1) {
				if (!this.player.getUnitsHash()
						.get(this.player.getActive().firstElement())
						.isMoveableLand()
						&& !this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.isMoveableWater()) {
					this.gui.getToolbar().setShowOnToolbar(2);
					return;
				}
			}
			this.gui.getToolbar().setShowOnToolbar(1);
		}
	}

	/**
	 * Diese Methode ist eine der wichtigsten Funktionen des Spiels. Sie
	 * analysiert die Maustaste und schickt aus dem eigenen Datensatz
	 * entsprechende Objekte als Nachrichten an den Server weiter. Ebenfalls
	 * analysiert sie auch ob ein anklickbares Feld angeklickt wurde oder auch
	 * nicht.
	 * 
	 * @param m
	 */
	public void mouseClickAnalyseGame(MouseEvent m) {

		// Field under the cursor, computed as in mouseFieldAnalyse: pixel divided by 29 plus the
		// view origin.
		Point mousePoint = new Point();
		mousePoint.x = m.getX() / 29 + this.gui.getShowMap().getPosX0();
		mousePoint.y = m.getY() / 29 + this.gui.getShowMap().getPosY0();
		int x = mousePoint.x;
		int y = mousePoint.y;

		/**
		 * BUILDING ABFRAGE -> Obj == null -> ohne Gebaeude
		 */
		if (SwingUtilities.isLeftMouseButton(m)
				&& m.getComponent() == this.gui.getShowMap()) {

			// A left click outside build mode replaces the selection with the clicked own object,
			// if there is one, and sets the toolbar mode: 2 for an object that cannot move, 1 for
			// one that can, 0 for an empty or foreign field, and 3 when the field carries
			// resources.
			if (!this.player.isBuild()) {

				// Workmen in the old selection leave their build menu as they are deselected.
				for (Integer j : this.player.getActive()) {
					if (this.player.getUnitsHash().get(j) instanceof Workman) {
						((Workman) this.player.getUnitsHash().get(j))
								.setNotBuild();
					}
					this.player.getUnitsHash().get(j).setActive(false);
				}
				this.player.getActive().clear();
				// isActive holds the single clicked object; drag selection never sets it, and the
				// training buttons use it for the building ID.
				this.player.setIsActive(null);

				if (this.map.getFields()[x][y].getObjct() != null
						&& this.map.getFields()[x][y].getObjct().getPlayerId() == this.player
								.getGameId()) {
					this.player.getActive().add(
							this.map.getFields()[x][y].getObjct().getID());
					this.player.setIsActive(this.map.getFields()[x][y]
							.getObjct());
					this.map.getFields()[x][y].getObjct().setActive(true);

					if (!this.player.getUnitsHash()
							.get(this.player.getActive().firstElement())
							.isMoveableLand()
							&& !this.player.getUnitsHash()
									.get(this.player.getActive()
											.firstElement())
									.isMoveableWater()) {
						this.gui.getToolbar().setShowOnToolbar(2);
					} else {
						this.gui.getToolbar().setShowOnToolbar(1);
					}
					/**
					 * ohne eigenes Objekt
					 */
				} else {
					this.gui.getToolbar().setShowOnToolbar(0);
				}

				// resources[0] is the resource type and resources[1] the remaining amount, as
				// miningMessageAnalyse keeps them; a field with a type and a positive amount
				// switches the toolbar to the resource view and overrides the mode set above.
				if (this.map.getFields()[x][y].getResources()[1] > 0
						&& this.map.getFields()[x][y].getResources()[0] != 0) {
					this.gui.getToolbar().setShowOnToolbar(3);
					this.gui.getToolbar().setRessource(
							this.map.getFields()[x][y].getResources());
				}

				// Any object of a known type, own or foreign, is handed to the toolbar together
				// with its type number; objectGetInt gives -1 for classes it does not list.
				if (this.map.getFields()[x][y].getObjct() != null) {
					int buildingInt = objectGetInt(this.map.getFields()[x][y]
							.getObjct());
					if (buildingInt != -1) {

						this.gui.getToolbar().setBuildingID(buildingInt);

						this.gui.getToolbar().setBuilding(
								this.map.getFields()[x][y].getObjct());
					}
				}

				/**
				 * BUILDING CREATE
				 */
			} else if (buildingPossibility(x, y, this.player.getBuilding())) {

				// Build mode, and buildingPossibility has accepted the spot after checking
				// resources and footprint. A CreateMessage goes out only when exactly one object
				// is selected, and the click point becomes the footprint's upper left field.
				// Resources are not deducted here; CreateMessageAnalyse deducts them when the
				// server reports the creation.
				if (this.player.getActive().size() == 1) {
					CreateMessage cm = new CreateMessage(
							this.player.getActive().firstElement(), this.player
							.getBuilding(), this.player.getGameId(),
							mousePoint);
					this.communication.sendMessage(cm);

					// With defense off, autoAttack no longer starts fights for this builder.
					this.player.getUnitsHash().get(
							this.player.getActive().firstElement()).setFighting(false);
					this.player.getUnitsHash().get(
							this.player.getActive().firstElement()).setDefense(false);
				}
				// Build mode ends whether or not a message was sent.
				this.player.setBuild(false);
				for (Integer j : this.player.getActive()) {
					if (this.player.getUnitsHash().get(j) instanceof Workman) {
						((Workman) this.player.getUnitsHash().get(j))
								.setNotBuild();
					}
				}
			} else {
				// buildingPossibility may already have shown a resource message, so one click can
				// produce two notices.
				this.gui.showMsgOnMap(0, "Fehler",
						"Gebaeude kann hier nicht gebaut werden");
			}
		}

		/**
		 * Toolbar Building
		 */
		if (m.getComponent() == this.gui.getToolbar()
				&& this.gui.getToolbar().getShowOnToolbar() == 2) {
			// Toolbar clicks in mode 2 go to the panel of the building type that the toolbar
			// stored at the last left click.
			this.toolbarUnitsBuild(m.getX(), m.getY());
		}

		if (!this.player.getActive().isEmpty()
				&& m.getComponent() == this.gui.getToolbar()) {
			// Runs for any toolbar click while something is selected, so a click in mode 2 reaches
			// both dispatchers.
			this.toolbarBuildingAnalyse(m.getX(), m.getY());
		}

		/**
		 * Rechtsklick: Bauen abbrechen oder Befehl an die aktiven Objekte
		 */

		if (SwingUtilities.isRightMouseButton(m)
				&& m.getComponent() == this.gui.getShowMap()) {

			// A right click in build mode cancels it and closes every selected workman's build
			// menu; otherwise the floor of the target field decides between the water and the land
			// order.
			if (this.player.isBuild()) {
				this.player.setBuild(false);

				for (Integer j : this.player.getActive()) {
					if (this.player.getUnitsHash().get(j) instanceof Workman) {
						((Workman) this.player.getUnitsHash().get(j))
								.setNotBuild();
						this.player.getUnitsHash().get(j).setDefense(false);
					}
				}
				this.player.setBuild(false);
			} else if (!this.player.getActive().isEmpty()) {
				// Fields whose floor is neither SEA nor at least RIVER get no order.
				if (this.map.getFields()[x][y].getFloor() == Constants.SEA) {
					this.mouseClickWaterVektor(x, y);

				} else if (this.map.getFields()[x][y].getFloor() >= Constants.RIVER) {
					this.mouseClickLandVektor(x, y);
				}
			}
		}
	}

	/**
	 * Rechtsklick auf ein Wasserfeld: leeres Feld -> wasserfaehige Einheiten
	 * laufen hin, Schiff -> nahe Landeinheiten steigen ein.
	 */
	public void mouseClickWaterVektor(int x, int y) {
		// On an empty sea field, selected units that cannot move on water are dropped from the
		// selection and the rest get one walk order; on a Ship, nearby land units are asked to
		// board. A click on any other occupied field does nothing.
		Point targetPoint = new Point(x, y);
		if (this.map.getFields()[x][y].getObjct() == null) {
			Vector<Integer> waterVektor = new Vector<Integer>();
			Vector<Integer> rest = new Vector<Integer>();
			for (Integer j : this.player.getActive()) {
				if (this.player.getUnitsHash().get(j).isMoveableWater()) {
					waterVektor.add(j);
				} else {
					this.player.getUnitsHash().get(j).setActive(false);
					rest.add(j);
				}
			}
			// Removal happens after the loop, because changing the active Vector while iterating
			// over it would make its iterator throw ConcurrentModificationException.
			for (Integer i : rest) {
				this.player.getActive().remove(i);
			}
			// Two or more movers go as one GroupWalkMessage. A single mover goes as a WalkMessage
			// using the first active ID, which after the removal above is that mover.
			if (waterVektor.size() > 1) {
				GroupWalkMessage wm = new GroupWalkMessage(waterVektor,
						targetPoint);
				this.communication.sendMessage(wm);
			} else if (waterVektor.size() == 1) {
				WalkMessage wm = new WalkMessage(
						this.player.getActive().firstElement(), targetPoint);
				this.communication.sendMessage(wm);
			} else if (waterVektor.isEmpty()) {
				this.gui.showMsgOnMap(0, "Fehler",
						"Einheit(en) koennen hier nicht hinlaufen");
			}
		} else if (this.map.getFields()[x][y].getObjct() != null
				&& this.map.getFields()[x][y].getObjct() instanceof Ship) {
			Vector<Integer> entering = new Vector<Integer>();
			for (Integer j : this.player.getActive()) {
				GameObject go = this.player.getUnitsHash().get(j);
				Point playerPoint = go.getPoint();

				// Boarding range: the straight-line distance to the ship, truncated to an int,
				// must be at most 10, so a unit 10.9 fields away still boards and one 11.0 away
				// does not. The message is sent even when no unit qualifies.
				if (((int) targetPoint.distance( playerPoint)) <= 10
						&& go.isMoveableLand()) {

					entering.add(j);

				}
			}
			EnterShipMessage esm = new EnterShipMessage(this.map.getFields()[x][y].getObjct().getID(), entering);
			this.communication.sendMessage(esm);
		}

	}

	/**
	 * Routes a right click on a land field to one of four orders by what the field holds: a free
	 * field gets a walk order (or unloads a selected ship), a blocked field with resources gets
	 * mining by workmen, a foreign object gets an attack unless it belongs to a team mate, and an
	 * own building that is unfinished or damaged gets help from workmen. In each branch the
	 * selection is first narrowed to the objects able to carry out the order, and the rest are
	 * removed after the loop.
	 */
	public void mouseClickLandVektor(int x, int y) {
		Point targetPoint = new Point(x, y);
		if (!this.map.getFields()[x][y].isBlockedBeta()) {

			Vector<Integer> landVektor = new Vector<Integer>();
			Vector<Integer> rest = new Vector<Integer>();
			for (Integer j : this.player.getActive()) {
				if (this.player.getUnitsHash().get(j).isMoveableLand()) {
					landVektor.add(j);
				} else {
					this.player.getUnitsHash().get(j).setActive(false);
					rest.add(j);
				}
			}
			for (Integer i : rest) {
				this.player.getActive().remove(i);
			}

			// Walking turns off defense and fighting, so autoAttack does not start fights for
			// these units on the way.
			for (Integer j : landVektor) {
				this.player.getUnitsHash().get(j).setDefense(false);
				this.player.getUnitsHash().get(j).setFighting(false);
			}
			if (landVektor.size() > 1) {
				GroupWalkMessage wm = new GroupWalkMessage(landVektor,
						targetPoint);
				wm.setLeaderId(-1);
				this.communication.sendMessage(wm);
			} else if (landVektor.isEmpty()) {
				// No land mover is selected: if the clicked object is a ship with passengers and
				// the target lies less than 5 fields away, the server is asked to unload it there;
				// otherwise nothing happens.
				if (this.player.getIsActive() instanceof Ship
						&& !((Ship) this.player.getIsActive()).getPeople()
								.isEmpty()) {
					if (this.player.getIsActive().getPoint()
							.distance(targetPoint) < 5.0) {
						LeaveShipMessage lsm = new LeaveShipMessage(
								this.player.getIsActive().getID(), targetPoint);
						this.communication.sendMessage(lsm);
					}
				}
			} else if (landVektor.size() == 1) {
				WalkMessage wm = new WalkMessage(this.player.getUnitsHash()
						.get(this.player.getActive().firstElement()).getID(),
						targetPoint);
				this.communication.sendMessage(wm);
			}
		} else if (this.map.getFields()[x][y].getResAmount() > 0) {
			Vector<Integer> resVektor = new Vector<Integer>();
			Vector<Integer> rest = new Vector<Integer>();
			for (Integer j : this.player.getActive()) {
				if (this.player.getUnitsHash().get(j) instanceof Workman) {
					resVektor.add(j);
				} else {
					this.player.getUnitsHash().get(j).setActive(false);
					rest.add(j);
				}
			}
			for (Integer j : resVektor) {
				this.player.getUnitsHash().get(j).setDefense(false);
				this.player.getUnitsHash().get(j).setFighting(false);
			}
			for (Integer i : rest) {
				this.player.getActive().remove(i);
			}
			// One workman sends a MiningMessage and several send a MiningGroupMessage; when the
			// field runs dry, miningMessageAnalyse searches nearby fields to keep the worker busy.
			if (resVektor.size() > 1) {
				MiningGroupMessage gminMsg = new MiningGroupMessage(resVektor,
						targetPoint);
				this.communication.sendMessage(gminMsg);
			} else if (resVektor.isEmpty()) {
				this.gui.showMsgOnMap(0, "Fehler",
						"Einheit(en) koennen nicht Ressourcen abbauen");
			} else if (resVektor.size() == 1) {
				MiningMessage mm = new MiningMessage(this.player.getUnitsHash()
						.get(this.player.getActive().firstElement()).getID(),
						targetPoint);
				this.communication.sendMessage(mm);
			}
		} else if (this.map.getFields()[x][y].getObjct() != null
				&& this.map.getFields()[x][y].getObjct().getPlayerId() != this.player
				.getGameId()) {
			// An attack is allowed when there are no teams (teamNr -1) or when the owner's game id
			// is not in this player's team list. Because && binds tighter than ||, the expression
			// reads (teams and not a mate) or no teams.
			if (getTeamNr() != -1
					&& !this.getTeamArray()[getTeamNr()].contains(this.map.getFields()[x][y].getObjct().getPlayerId()) || getTeamNr() == -1) {

				this.setFightPoint(targetPoint);

				Vector<Integer> fightingVektor = new Vector<Integer>();
				Vector<Integer> archerFightVektor = new Vector<Integer>();
				Vector<Integer> rest = new Vector<Integer>();

				// A unit joins fightingVektor through the land-attacker test, and archers also get
				// the target point. Only objects that cannot walk on land and have no attack
				// points are deselected; the others stay active even if they cannot fight.
				for (Integer j : this.player.getActive()) {
					if (this.player.getUnitsHash().get(j).isMoveableLand()
							&& this.player.getUnitsHash().get(j)
									.getAttackPoints() > 0) {
						fightingVektor.add(j);
						this.player.getUnitsHash().get(j).setFighting(true);
					}
					if (this.player.getUnitsHash().get(j) instanceof Archer) {
						archerFightVektor.add(j);
						((Archer) this.player.getUnitsHash().get(j))
								.setEnemy(targetPoint);
						this.player.getUnitsHash().get(j).setFighting(true);
					}
					if (!this.player.getUnitsHash().get(j).isMoveableLand()
							&& this.player.getUnitsHash().get(j)
									.getAttackPoints() <= 0) {
						this.player.getUnitsHash().get(j).setActive(false);
						rest.add(j);
					}
				}
				for (Integer i : rest) {
					this.player.getActive().remove(i);
				}
				// A rune is claimed by a single object rather than a group: only the first active
				// object is used, and it must stand less than 7 fields from the rune.
				if (!(this.map.getFields()[x][y].getObjct() 
						instanceof Rune)) {
					if (fightingVektor.size() > 1) {
						GroupFightMessage gfm = new GroupFightMessage(
								fightingVektor, this.map.getFields()[x][y]
										.getObjct().getID());
						this.communication.sendMessage(gfm);
					} else if (fightingVektor.isEmpty()) {

						this.gui.showMsgOnMap(0, "Fehler",
								"Aktivierte Objekte koennen nicht angreifen");

					} else if (fightingVektor.size() == 1) {
						FightMessage fm = new FightMessage(
								this.player.getUnitsHash()
										.get(this.player.getActive()
												.firstElement()).getID(),
								this.map.getFields()[x][y].getObjct().getID());
						this.communication.sendMessage(fm);
					}
				} else if (!this.player.getActive().isEmpty()) {
					if (this.player.getUnitsHash()
							.get(this.player.getActive().firstElement())
							.getPoint().distance(targetPoint) < 7) {
						FightMessage fm = new FightMessage(
								this.player.getActive()
										.firstElement(), this.map.getFields()[x][y]
										.getObjct().getID());
						this.communication.sendMessage(fm);
					} else {
						this.gui.showMsgOnMap(0, "Hinweis",
								"Sie stehen zu weit von der Rune weg");
					}
				}
			} else {
				this.gui.showMsgOnMap(1, "Hinweis",
						"Objekt gehoert deinem Team an");
			}
				
			/**
			 * der update auf ein spielereigenes Gebaeude
			 */
		} else if (this.map.getFields()[x][y].getObjct() != null
				&& this.map.getFields()[x][y].getObjct().getPlayerId() == this.player
						.getGameId()
				&& !this.map.getFields()[x][y].getObjct().isMoveableLand()
				&& (this.map.getFields()[x][y].getObjct().getBuildingPerc() < 100 || this.map
						.getFields()[x][y].getObjct().getHealthPoints() < Constants.HEALTHPOINTS[this.map
						.getFields()[x][y].getObjct().getTier()][objectGetInt(this.map
						.getFields()[x][y].getObjct())])) {

			// Reached for an own immobile object below 100 percent built, or below the
			// HEALTHPOINTS entry for its tier and type. Workmen are kept and sent together in one
			// ExtraBuildMessage, and every selected object loses defense.
			// buildingProcessMessageAnalyse then applies each step of progress that the server
			// reports.
			Vector<Integer> buildVektor = new Vector<Integer>();
			Vector<Integer> rest = new Vector<Integer>();
			for (Integer j : this.player.getActive()) {
				if (this.player.getUnitsHash().get(j) instanceof Workman) {
					buildVektor.add(j);
					this.player.getUnitsHash().get(j).setDefense(false);
				} else {
					this.player.getUnitsHash().get(j).setActive(false);
					rest.add(j);
					this.player.getUnitsHash().get(j).setDefense(false);
				}
			}
			for (Integer i : rest) {
				this.player.getActive().remove(i);
			}
			ExtraBuildMessage ebm = new ExtraBuildMessage(buildVektor,
					this.map.getFields()[x][y].getObjct().getID());
			this.communication.sendMessage(ebm);
		}
	}

	/**
	 * Schaut ob der Spielerarray des HashMaps mindestens einen oder mehrere
	 * Worker enthaelt.
	 * 
	 * @return true falls mindestens ein Worker enthalten ist, ansonsten falsch.
	 */
	private boolean containsWorkman() {
		// Returns on the first workman found; an empty selection gives false.
		for (int j : this.player.getActive()) {
			if (this.player.getUnitsHash().get(j) instanceof Workman) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Meldet sich beim Server an und holt danach in einer Schleife alle
	 * Nachrichten ab und verarbeitet sie.
	 */
	public void getMessages() {
		// The JoinMessage goes out before polling starts; the reply without a nickname is what
		// creates the GUI in joinMessageAnalyse.
		this.communication.sendMessage(new JoinMessage());
		while (true) {
			// The queue is polled every 50 ms and messages are handled one at a time on this
			// thread, in queue order. A NoSuchElementException from remove is ignored, and the
			// loop polls again.
			if (!this.communication.getRcvQ().isEmpty()) {
				try {
					Message m = this.communication.getRcvQ().remove();
					messageTypAnalyse(m);
				} catch (NoSuchElementException nse) {

				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Verteilt die Nachricht an die richtige Analyse-Methode
	 * 
	 * @param m
	 */
	public void messageTypAnalyse(Message m) {
		// CollectMessage bundles are unpacked one level deep. A CollectMessage inside a bundle
		// goes to messageAnalyse, which has no branch for it, so it is dropped.
		if (m instanceof CollectMessage) {
			splitUpCollect((CollectMessage) m);
		} else {
			messageAnalyse(m);
		}

	}

	/**
	 * Zerlegt ein CollectMessage in seine Bestandteile und schickt diese in die
	 * Analyse
	 * 
	 * @param m
	 *            Einzuteilendes Collect Message
	 */
	public void splitUpCollect(CollectMessage m) {

		for (Message msg : m.getMessages()) {

			messageAnalyse(msg);
		}
	}

	/**
	 * Verteilt die Nachricht an die richtige Methode mit entsprechendem Typ.
	 * 
	 * @param m
	 *            zu ueberpruefende Nachricht
	 */
	public void messageAnalyse(Message m) {

		// Each test is a separate if, not else-if, so an object that is an instance of several
		// listed classes runs every matching handler, in this order.
		if (m instanceof DeleteClientMessage) {
			deleteClientMessage((DeleteClientMessage) m);
		}

		if (m instanceof ChangeDaytimeMessage) {
			changeDaytimeMessageAnalyse();
		}

		if (m instanceof ShowTotalStatsMessage) {
			showTotalStatsMessageAnalyse((ShowTotalStatsMessage) m);
		}

		if (m instanceof StatsMessage) {
			statsMessageAnalyse((StatsMessage) m);
		}

		if (m instanceof EnterShipMessage) {
			enterShipMessageAnalyse((EnterShipMessage) m);
		}
		if (m instanceof LeaveShipMessage) {
			leaveShipMessageAnalyse((LeaveShipMessage) m);
		}

		if (m instanceof UpperStatusMessage) {
			upperStatusMessageAnalyse((UpperStatusMessage) m);
		}

		if (m instanceof CountdownMessage) {
			countdownMessageAnalyse((CountdownMessage) m);
		}

		if (m instanceof RuneMessage) {
			runeMessageAnalyse((RuneMessage) m);
		}

		if (m instanceof FightMessage) {
			fightMessageAnalyse((FightMessage) m);
		}

		if (m instanceof GoldMessage) {
			goldMessageAnalyse();
		}

		if (m instanceof ForbidCreateMessage) {
			forbidCreateMessageAnalyse((ForbidCreateMessage) m);
		}

		if (m instanceof TrainingMessage) {
			trainingMessageAnalyse((TrainingMessage) m);
		}

		if (m instanceof AllPlayerMessage) {
			allPlayerMessageAnalyse((AllPlayerMessage) m);
		}

		if (m instanceof JoinMessage) {
			joinMessageAnalyse((JoinMessage) m);
		}

		if (m instanceof WalkMessage) {
			walkMessageAnalyse((WalkMessage) m);
		}

		if (m instanceof StatusMessage) {
			statusMessageAnalyse((StatusMessage) m);
		}

		if (m instanceof ChatMessage) {
			chatMessageAnalyse((ChatMessage) m);
		}

		if (m instanceof InitializeMessage) {
			initializeMessageAnalyse((InitializeMessage) m);
		}

		if (m instanceof MiningMessage) {
			miningMessageAnalyse((MiningMessage) m);
		}

		if (m instanceof UpgradeUnitMessage) {
			upgradeUnitMessageAnalyse((UpgradeUnitMessage) m);
		}

		if (m instanceof IncreaseResourceMessage) {
			increaseResourceMessageAnalyse((IncreaseResourceMessage) m);
		}

		if (m instanceof PlayerMessage) {
			playerMessageAnalyse((PlayerMessage) m);
		}

		if (m instanceof CreateMessage) {
			CreateMessageAnalyse((CreateMessage) m);
		}

		if (m instanceof SetWorkMessage) {
			setWorkMessageAnalyse((SetWorkMessage) m);
		}

		if (m instanceof DirectionMessage) {
			directionMessageAnalyse((DirectionMessage) m);
		}

		if (m instanceof BuildingProcessMessage) {
			buildingProcessMessageAnalyse((BuildingProcessMessage) m);
		}

		if (m instanceof LoginMessage) {
			loginMessageAnalyse((LoginMessage) m);
		}

		if (m instanceof RegistrationMessage) {
			registrationMessageAnalyse((RegistrationMessage) m);
		}

		if (m instanceof ConfigMessage) {
			configMessageAnalyse((ConfigMessage) m);
		}

		if (m instanceof DeletePlayerMessage) {
			deletePlayerMessageAnalyse((DeletePlayerMessage) m);
		}

		if (m instanceof ChangeAdminMessage) {
			changeAdminMessageAnalyse();
		}

		if (m instanceof TeamMessage) {
			teamMessageAnalyse((TeamMessage) m);
		}

	}

	/**
	 * The message carries no time of day; each one flips the local state.
	 */
	public void changeDaytimeMessageAnalyse() {
		isNight = !isNight;
		gui.setDay(!isNight);
	}

	/**
	 * Adds (9 + runes held) gold for each unit counted in unitCounter; with 2 runes and 5 units
	 * that is 11 * 5 = 55.
	 */
	public void goldMessageAnalyse() {
		this.player.getResources()[Constants.GOLD] += ((9 + this.player.getRunen()) * this.player.getUnitCounter());
	}

	/**
	 * Wenn ich diese Message bekomme darf ich anschliessend nicht mehr im Menu
	 * ein neues Spiel erstellen
	 */
	public void forbidCreateMessageAnalyse(ForbidCreateMessage m) {
		// Every client loses the create option once someone claims game creation. Only the client
		// whose nickname matches becomes creator, adds itself to the lobby list and opens the
		// create screen.
		this.setCreatable(false);
		if (m.getNick().equals(this.nickname)) {
			this.setCreater(true);
			this.getNicknames().add(this.nickname);
			this.gui.changeScreen(Constants.CREATE);
		} else {
			this.setCreater(false);
		}
	}

	/**
	 * bei stoppen oder verlassen eines spiels werden alle Einheiten des
	 * clients geloescht
	 * 
	 * @param m
	 */
	public void deleteClientMessage(DeleteClientMessage m) {
		// Checks IDs from 0 up to but not including getMaxId. Only units (type 10 and above) of
		// that client leave the map and the hash; its buildings stay. Each unit clears the one
		// field at its stored position.
		for (int i = 0; i < m.getMaxId(); i++) {

			if (this.player.getUnitsHash().containsKey(i)) {
				if (this.player.getUnitsHash().get(i).getPlayerId() == m
						.getClientId()) {
					if (objectGetInt(this.player.getUnitsHash().get(i)) >= 10) {
						Point deletePoint = this.player.getUnitsHash().get(i)
								.getPoint();
						this.map.getFields()[deletePoint.x][deletePoint.y]
								.setObjct(null);
						this.player.getUnitsHash().remove(i);
					}
				}
			}
		}
	}

	/**
	 * Server confirmation of a building upgrade requested from one of the building panels. The
	 * tier rises by one, health is refilled to the HEALTHPOINTS value for the new tier, and the
	 * type's buildingStatus follows if this building now has the highest tier of its type.
	 * Example: a market going from tier 0 to 1 lifts buildingStatus[MARKET] from 0 to 1, which
	 * unlocks the mill, sawmill, smithy and store buttons.
	 */
	public void upperStatusMessageAnalyse(UpperStatusMessage m) {
		this.gui.showMsgOnMap(1, "Hinweis",
				"Gebaeude ist eine Stufe ausgebaut");
		GameObject go = this.player.getUnitsHash().get(m.getId());
		go.setTier(go.getTier() + 1);
		go.setHealthPoints(Constants.HEALTHPOINTS[go.getTier()][objectGetInt(go)]);
		if (go.getTier() > this.getBuildingStatus()[objectGetInt(go)]) {
			this.getBuildingStatus()[objectGetInt(go)] = go.getTier();
		}

	}

	/**
	 * Appends the received names to the lobby list without clearing it first, then opens the
	 * create screen.
	 */
	public void allPlayerMessageAnalyse(AllPlayerMessage m) {

		for (String s : m.getPlayer()) {
			this.getNicknames().add(s);
		}
		this.gui.changeScreen(Constants.CREATE);

	}

	/**
	 * Initializiert das Clientspiel zum ersten Mal, sodass ich wahrend des
	 * Spiels immer ein Clientspiel mit mir habe. So bekomme ich die erste
	 * Nachricht vom Server. JoinMessage
	 */
	public void joinMessageAnalyse(JoinMessage m) {

		// A JoinMessage without a nickname builds the GUI and starts it on its own thread; one
		// carrying a nickname adds that player to the lobby list.
		if (m.getNick() == null) {
			this.gui = new GUIWindow(this);
			new Thread(this.gui).start();

		} else {
			this.nicknames.add(m.getNick());
		}
	}

	/**
	 * Wenn ich eine Nachricht im Spiel bekomme, sowie auch von ClientSpiel
	 * 
	 * @param m
	 */
	public void chatMessageAnalyse(ChatMessage m) {
		// In the lobby the text goes to the lobby chat. In a game, two fixed texts change local
		// state before the text is shown: one marks every field as seen and raises each view count
		// by one, the other adds 500 to every resource. Both loops use viewed.length for both
		// axes, so they rely on a square map.
		if (this.gui.getScreen() == Constants.LOBBY) {
			this.gui.showMsgInLobby(2, m.getNick(),
					m.getText());
		} else {

			if (m.getText().equals("zdf")) {
				for (int i = 0; i < this.viewed.length; i++) {
					for (int j = 0; j < this.viewed.length; j++) {
						this.viewed[i][j] = true;
						this.view[i][j]++;

					}
				}
			}

			else if (m.getText().equals("mustermann")) {
				for (int i = 0; i < this.player.getResources().length; i++) {
					this.player.getResources()[i] += 500;

				}
			}
			this.gui.showMsgOnMap(2, m.getNick(), m.getText());
		}
	}

	/**
	 * Only a successful reply stores the nickname, which later identifies this client in chat,
	 * game creation and team changes.
	 */
	public void loginMessageAnalyse(LoginMessage m) {
		if (m.isLogin()) {

			this.setNickname(m.getNick());
			this.gui.changeScreen(Constants.LOBBY);
		} else if (!m.isLogin()) {
			gui.setError();
		}
	}

	public void registrationMessageAnalyse(RegistrationMessage m) {

		if (m.isLogin()) {
			this.gui.changeScreen(Constants.LOBBY);
			this.setNickname(m.getNick());
		} else if (!m.isLogin()) {
			this.gui.setError();
		}
	}

	/**
	 * Copies each value into the existing config object instead of replacing it, then hands that
	 * object to the GUI.
	 */
	public void configMessageAnalyse(ConfigMessage m) {
		this.config.setPlayers(m.getPlayers());
		this.config.setMaptype(m.getMaptype());
		this.config.setRessources(m.getRessources());
		this.config.setVisibility(m.isVisibility());
		this.config.setTeam(m.isTeam());
		this.config.setTeams(m.getTeams());
		gui.setConfiguration(config);
	}

	/**
	 * Removes every lobby entry equal to the nickname, using the iterator's own remove so the
	 * Vector can shrink during the loop.
	 */
	public void deletePlayerMessageAnalyse(DeletePlayerMessage m) {
		Iterator<String> iterator = this.nicknames.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(m.getNickname())) {
				iterator.remove();
			}
		}
	}

	/**
	 * The message carries no name; any client that receives it becomes creator.
	 */
	public void changeAdminMessageAnalyse() {
		this.setCreater(true);
	}

	/**
	 * Team changes are shown only while the create screen is open; otherwise they are ignored.
	 */
	public void teamMessageAnalyse(TeamMessage m) {

		if (this.gui.getScreen() == Constants.CREATE) {
			this.gui.setTeams(m.getTeam(), m.getPos());
		}
	}

	/**
	 * Server confirmation of a unit upgrade bought in orerepAnalyse. A type still at -1 jumps
	 * straight to 1; any other level rises by one, for example 0 to 1 to 2, and at 2 orerepAnalyse
	 * stops offering the upgrade.
	 */
	private void upgradeUnitMessageAnalyse(UpgradeUnitMessage m) {
		if (this.getBuildingStatus()[m.getTyp()] == -1) {
			this.getBuildingStatus()[m.getTyp()] = 1;
			this.gui.showMsgOnMap(1, "Hinweis", "Einheit wurde verbessert");
		} else {
			this.getBuildingStatus()[m.getTyp()] = this.getBuildingStatus()[m
					.getTyp()] + 1;
			this.gui.showMsgOnMap(1, "Hinweis", "Einheit wurde verbessert");
		}
	}

	/**
	 * Passenger IDs are appended to the ship's people list in message order. The units are taken
	 * off the map and stop giving sight, but their objects and stored points stay in the hash
	 * until leaveShipMessageAnalyse places them again.
	 */
	public void enterShipMessageAnalyse(EnterShipMessage m) {
		Ship s = (Ship) this.player.getUnitsHash().get(m.getShipId());
		for (Integer i : m.getIds()) {
			s.getPeople().add(i);
		}
		for (Integer j : m.getIds()) {
			GameObject go = this.player.getUnitsHash().get(j);
			this.map.getFields()[go.getPoint().x][go.getPoint().y]
					.setObjct(null);
			decreaseViewers(go.getPoint());
		}
	}

	/**
	 * Replaces the whole Player object, including the units hash and resources; it must arrive
	 * before the InitializeMessage, whose handler reads the game id and start point from it.
	 */
	public void playerMessageAnalyse(PlayerMessage m) {
		this.player = m.getPlayer();

	}

	/**
	 * Leave positions and passengers are paired in order: the first position gets the first
	 * passenger, and both heads are removed each round until no positions remain. Each unloaded
	 * unit gets a fresh Point, is placed on that field and adds sight there.
	 */
	public void leaveShipMessageAnalyse(LeaveShipMessage m) {

		Ship s = (Ship) this.player.getUnitsHash().get(m.getShipId());

		while (!m.getLeavePosition().isEmpty()) {
			this.map.getFields()[m.getLeavePosition().firstElement().x][m
					.getLeavePosition().firstElement().y]
					.setObjct(this.player.getUnitsHash().get(
							s.getPeople().firstElement()));
			Point p = new Point(m.getLeavePosition().firstElement().x, m
					.getLeavePosition().firstElement().y);

			this.player.getUnitsHash().get(s.getPeople().firstElement()).setPoint(p);
			increaseViewers(p);
			m.getLeavePosition().remove(0);
			s.getPeople().remove(0);
		}
	}

	/**
	 * Aktualisiert den Ausbildungsfortschritt der ersten Einheit in der
	 * Warteschlange eines Gebaeudes und startet bei Fertigstellung die naechste.
	 */
	public void trainingMessageAnalyse(TrainingMessage m) {
		// Only queues of this player's own buildings are touched. The head of the building's queue
		// is the unit in training; at 100 percent it is removed and, if more units are waiting, a
		// TrainingMessage for the new head starts it on the server. trainingUnit sends a message
		// only for an empty queue, so this handoff is what moves the rest of the queue.
		if (this.player.getUnitsHash().get(m.getBuildingId()).getPlayerId() == this.player
				.getGameId()) {
			this.trainedUnits.get(m.getBuildingId()).firstElement()
					.setBuildingPerc(m.getPerc());
			if (m.getPerc() == 100) {
				this.gui.showMsgOnMap(1, "Hinweis", "Einheit bereit!");
				// The first finished unit of a type lifts its buildingStatus slot from -1 to 0.
				if (this.buildingStatus[objectGetInt(this.trainedUnits.get(
						m.getBuildingId()).firstElement())] == -1) {
					this.buildingStatus[objectGetInt(this.trainedUnits.get(
							m.getBuildingId()).firstElement())] = 0;
				}
				this.trainedUnits.get(m.getBuildingId()).remove(0);
				if (!this.trainedUnits.get(m.getBuildingId()).isEmpty()) {
					TrainingMessage trMsg = new TrainingMessage(
							m.getBuildingId(),
							objectGetInt(this.trainedUnits.get(
									m.getBuildingId()).firstElement()));
					this.communication.sendMessage(trMsg);
				}
			} else {
				this.getTrainedUnits().get(m.getBuildingId()).firstElement()
						.setBuildingPerc(m.getPerc());
			}
		}
	}

	/**
	 * Ein Arbeiter repariert (+5 Lebenspunkte) oder baut (+5 Prozent) an dem
	 * Gebaeude an der angegebenen Stelle.
	 */
	private void buildingProcessMessageAnalyse(BuildingProcessMessage m) {
		// Repair comes before construction. While health is below the HEALTHPOINTS value for the
		// tier and type, each step adds 5 health, capped at the maximum, for example 93 to 98 to
		// 100. Only at full health does a step add 5 percent of construction, and any value of 95
		// or more jumps to 100.
		GameObject building = this.map.getFields()[m.getPoint().x][m
				.getPoint().y].getObjct();
		int maxHealth = Constants.HEALTHPOINTS[building.getTier()][objectGetInt(building)];

		if (building.getHealthPoints() < maxHealth) {
			int health = building.getHealthPoints();
			if (building.getHealthPoints() + 5 < maxHealth) {
				building.setHealthPoints(building.getHealthPoints() + 5);
			} else {
				building.setHealthPoints(maxHealth);
			}
			if (health < maxHealth && building.getHealthPoints() == maxHealth
					&& building.getPlayerId() == this.player.getGameId()) {
				this.gui.showMsgOnMap(1, "Hinweis",
						"Gebaeude ist vollstaendig repariert!");
			}
		} else if (building.getBuildingPerc() < 100) {
			int perc = building.getBuildingPerc();
			if (building.getBuildingPerc() < 95) {
				building.setBuildingPerc(building.getBuildingPerc() + 5);
			} else {
				building.setBuildingPerc(100);
				// Finishing an own building starts its sight: a tower sees within radius 15 and is
				// put on defense so autoAttack can fire at once, while other buildings see within
				// radius 7.
				if (building.getPlayerId() == this.player.getGameId()) {
					if (objectGetInt(building) == Constants.TOWER) {
						increaseViewersTower(m.getPoint());
						building.setDefense(true);
						autoAttack(m.getPoint());
					} else {
						increaseViewers(m.getPoint());
					}
					if (this.getBuildingStatus()[objectGetInt(building)] == -1) {
						this.getBuildingStatus()[objectGetInt(building)] = 0;
					}
				}
			}
			// perc holds the value from before this step, so the notice appears only on the step
			// that reached 100.
			if (perc < 100 && building.getBuildingPerc() == 100
					&& building.getPlayerId() == this.player.getGameId()) {
				this.gui.showMsgOnMap(1, "Hinweis",
						"Gebaeude ist fertiggestellt!");
				if (this.buildingStatus[objectGetInt(building)] == -1) {
					this.buildingStatus[objectGetInt(building)] = 0;
				}
			}
		}
	}

	/**
	 * wird von einem laufenden Objekt benutzt, entsprechende informationen
	 * ueber die Richtung um damit das Sprite richtig angezeigt wird.
	 */
	public void directionMessageAnalyse(DirectionMessage m) {
		// Only the sprite direction changes here; position updates come with WalkMessage.
		GameObject walker = this.player.getUnitsHash().get(
				m.getId());

		walker.setDirection(m.getDirection());
	}

	/**
	 * Setzt die Arbeit eines Arbeiters.
	 */
	public void setWorkMessageAnalyse(SetWorkMessage m) {
		// The ID must belong to a Workman, because the cast fails for any other type.
		Workman walker = (Workman) this.player.getUnitsHash().get(m.getId());
		walker.setWork(m.getWork());
	}

	/**
	 * Methode die mir hilft ein Gebaeude zu erstellen, sowie auch einen
	 * Arbeitet und eine Einheit. Wenn ich eine Antwort bekomme fuge ich sofort
	 * ein passendes Gebaeude/Einheit hinzu (solange ich der Erbauer bin, und
	 * nicht der Gegner)
	 * 
	 * @param m
	 */
	public void CreateMessageAnalyse(CreateMessage m) {

		// Buildings (type below 10) owned by this player are paid for here, when the server
		// reports them; own units were paid for in trainingUnit, so for them only sight and the
		// unit counter change. The counter therefore grows when a unit appears on the map, not
		// when it is queued.
		if (m.getPlayer() == this.player.getGameId() && m.getTyp() < 10) {
			for (int i = 0; i < this.player.getResources().length; i++) {
				this.player.getResources()[i] -= Constants.COST[m.getTyp()][i];
			}
		}
		if (m.getTyp() > 9 && m.getPlayer() == this.player.getGameId()) {
			this.increaseViewers(m.getPoint());
			this.player.setUnitCounter(this.player.getUnitCounter() + 1);
		}
		// Every case builds the object, sets its point and ID, writes it into the map and
		// registers it in the units hash, creating the hash if the Player has none. Buildings fill
		// Constants.buildings[type][0] fields along x and [1] along y from the message point, all
		// with the same instance; units and ships take one field.
		switch (m.getTyp()) {
		case Constants.MARKET: {
			Market market = new Market(m.getPlayer());
			// New buildings start at 0 percent and grow through buildingProcessMessageAnalyse
			// unless the message marks them complete.
			market.setBuildingPerc(0);
			market.setPoint(m.getPoint());
			market.setID(m.getId());
			for (int i = 0; i < Constants.buildings[Constants.MARKET][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.MARKET][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(market);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(market.getID(),
						market);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(market.getID(),
						market);
			}
			break;
		}
		case Constants.PORT: {
			Port port = new Port(m.getPlayer());
			port.setBuildingPerc(0);
			port.setPoint(m.getPoint());
			port.setID(m.getId());
			for (int i = 0; i < Constants.buildings[Constants.PORT][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.PORT][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(port);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(port.getID(), port);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(port.getID(), port);
			}
			break;
		}
		case Constants.MILL: {
			Mill mill = new Mill(m.getPlayer());
			mill.setBuildingPerc(0);
			mill.setPoint(m.getPoint());
			mill.setID(m.getId());
			for (int i = 0; i < Constants.buildings[Constants.MILL][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.MILL][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(mill);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(mill.getID(), mill);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(mill.getID(), mill);
			}
			break;
		}
		case Constants.SAWMILL: {
			Sawmill sawmill = new Sawmill(m.getPlayer());
			sawmill.setBuildingPerc(0);
			sawmill.setPoint(m.getPoint());
			sawmill.setID(m.getId());
			for (int i = 0; i < Constants.buildings[Constants.SAWMILL][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.SAWMILL][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(sawmill);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(sawmill.getID(),
						sawmill);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(sawmill.getID(),
						sawmill);
			}
			break;
		}
		case Constants.OREREP: {
			Orerep orerep = new Orerep(m.getPlayer());
			orerep.setBuildingPerc(0);
			orerep.setPoint(m.getPoint());
			orerep.setID(m.getId());
			for (int i = 0; i < Constants.buildings[Constants.OREREP][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.OREREP][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(orerep);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(orerep.getID(),
						orerep);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(orerep.getID(),
						orerep);
			}
			break;
		}
		case Constants.STONEREP: {
			Stonerep stonerep = new Stonerep(m.getPlayer());
			stonerep.setBuildingPerc(0);
			stonerep.setPoint(m.getPoint());
			stonerep.setID(m.getId());
			for (int i = 0; i < Constants.buildings[Constants.STONEREP][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.STONEREP][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(stonerep);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(stonerep.getID(),
						stonerep);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(stonerep.getID(),
						stonerep);
			}
			break;
		}
		case Constants.TOWER: {

			Tower tower = new Tower(m.getPlayer());
			tower.setBuildingPerc(0);
			tower.setPoint(m.getPoint());
			tower.setID(m.getId());
			// Defense stays off until construction finishes; buildingProcessMessageAnalyse then
			// turns it on.
			tower.setDefense(false);
			for (int i = 0; i < Constants.buildings[Constants.TOWER][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.TOWER][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(tower);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(tower.getID(), tower);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(tower.getID(), tower);
			}
			break;
		}
		case Constants.BARRACKS: {
			Barracks barracks = new Barracks(m.getPlayer());
			barracks.setBuildingPerc(0);
			barracks.setPoint(m.getPoint());
			barracks.setID(m.getId());
			for (int i = 0; i < Constants.buildings[Constants.BARRACKS][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.BARRACKS][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(barracks);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(barracks.getID(),
						barracks);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(barracks.getID(),
						barracks);
			}
			break;
		}
		case Constants.RUNE: {

			// The rune is not set to 0 percent like the buildings above, and its owner is set
			// separately because its constructor takes none.
			Rune rune = new Rune();
			rune.setPoint(m.getPoint());
			rune.setID(m.getId());
			rune.setPlayerId(m.getPlayer());
			for (int i = 0; i < Constants.buildings[Constants.RUNE][0]; i++) {
				for (int k = 0; k < Constants.buildings[Constants.RUNE][1]; k++) {
					this.map.getFields()[m.getPoint().x + i][m.getPoint().y
							+ k].setObjct(rune);
				}
			}
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(rune.getID(), rune);

			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(rune.getID(), rune);
			}
			break;
		}
		case Constants.WORKMAN: {
			Workman wm = new Workman(m.getPlayer());
			wm.setPoint(m.getPoint());
			wm.setID(m.getId());
			wm.setDefense(false);
			wm.setFighting(false);
			this.map.getFields()[wm.getPoint().x][m.getPoint().y]
					.setObjct(wm);

			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(wm.getID(), wm);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(wm.getID(), wm);
			}
			break;
		}
		case Constants.KNIGHT: {

			// Combat units take the level of their type from this client's buildingStatus, so
			// units created after an upgrade start at the new level.
			Knight kn = new Knight(m.getPlayer(), this.getBuildingStatus()[Constants.KNIGHT]);
			kn.setPoint(m.getPoint());
			kn.setID(m.getId());
			kn.setDefense(false);
			kn.setFighting(false);
			this.map.getFields()[kn.getPoint().x][m.getPoint().y]
					.setObjct(kn);
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(kn.getID(), kn);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(kn.getID(), kn);
			}
			break;
		}
		case Constants.AXEDWARF: {

			Axedwarf aw = new Axedwarf(m.getPlayer(), this.getBuildingStatus()[Constants.AXEDWARF]);
			aw.setPoint(m.getPoint());
			aw.setID(m.getId());
			aw.setDefense(false);
			aw.setFighting(false);
			this.map.getFields()[aw.getPoint().x][m.getPoint().y]
					.setObjct(aw);

			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(aw.getID(), aw);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(aw.getID(), aw);
			}
			break;
		}
		case Constants.ARCHER: {
			Archer ar = new Archer(m.getPlayer(), this.getBuildingStatus()[Constants.ARCHER]);
			ar.setPoint(m.getPoint());
			ar.setID(m.getId());
			ar.setDefense(false);
			ar.setFighting(false);
			this.map.getFields()[ar.getPoint().x][m.getPoint().y]
					.setObjct(ar);
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(ar.getID(), ar);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(ar.getID(), ar);
			}
			break;
		}

		case Constants.SHIP: {

			// Ships get no defense or fighting flags here and keep their class defaults.
			Ship ship = new Ship(m.getPlayer());
			ship.setPoint(m.getPoint());
			ship.setID(m.getId());
			this.map.getFields()[ship.getPoint().x][ship.getPoint().y]
					.setObjct(ship);
			if (this.player.getUnitsHash() != null) {
				this.player.getUnitsHash().put(ship.getID(), ship);
			} else {
				this.player.setUnitsHash(new HashMap<Integer, GameObject>());
				this.player.getUnitsHash().put(ship.getID(), ship);
			}
			break;

		}

		}

		// A complete creation skips construction; only own buildings gain sight here, since own
		// units already got theirs above.
		if (m.isComplete()) {
			this.player.getUnitsHash().get(m.getId()).setBuildingPerc(100);
			if (this.player.getUnitsHash().get(m.getId()).getPlayerId() == this.player
					.getGameId() && m.getTyp() < 10) {
				increaseViewers(m.getPoint());
			}
		}

	}

	/**
	 * showTotalStats stored totalStats when it sent the request, and that value now picks the
	 * screen.
	 */
	public void showTotalStatsMessageAnalyse(ShowTotalStatsMessage m) {
		this.setDatabaseEntry(m.getDbEntry());
		this.gui.changeScreen(totalStats);
	}

	/**
	 * Zwei Objekte kaempfen.
	 * 
	 * @param m
	 */
	public void fightMessageAnalyse(FightMessage m) {

		// Handles one hit by object getId on object getTargetId. Archers and towers record the
		// target point as their enemy; the warning appears only when an own object that is not
		// already fighting is hit.
		GameObject obj = this.getPlayer().getUnitsHash().get(m.getTargetId());

		if (this.player.getUnitsHash().get(m.getId()) instanceof Archer) {
			((Archer) this.player.getUnitsHash().get(m.getId()))
					.setEnemy(m.getTarget());

		}
		if (this.player.getUnitsHash().get(m.getId()) instanceof Tower) {

			((Tower) this.player.getUnitsHash().get(m.getId()))
					.setEnemy(m.getTarget());
		}

		if (obj.getPlayerId() == this.player.getGameId() && !obj.isFighting()) {
			this.gui.showMsgOnMap(0, "ACHTUNG", "FEINDKONTAKT");
		}

		// Damage is subtracted locally. At 0 or below, the target leaves the map (its whole
		// footprint for buildings, one field for units), and also this player's unit counter, the
		// selection and the units hash.
		obj.setHealthPoints(obj.getHealthPoints() - m.getDemage());

		/**
		 * obj hat die Gesundheitspunkte<=0 -> geloescht
		 */

		if (obj.getHealthPoints() <= 0) {

			if (objectGetInt(obj) < 10) {
				for (int u = 0; u < Constants.buildings[objectGetInt(obj)][0]; u++) {
					for (int v = 0; v < Constants.buildings[objectGetInt(obj)][1]; v++) {
						this.map.getFields()[obj.getPoint().x + u][obj
								.getPoint().y + v].setObjct(null);
					}
				}
			} else {

				this.map.getFields()[obj.getPoint().x][obj.getPoint().y]
						.setObjct(null);
			}

			if (obj.getPlayerId() == this.player.getGameId()) {
				if (objectGetInt(obj) > 9) {
					this.player.setUnitCounter(this.player.getUnitCounter() - 1);
				}
				if (this.player.getActive().contains(obj.getID())) {
					// new Integer makes the call remove(Object), which removes by value, instead
					// of remove(int), which would drop the element at that position.
					this.player.getActive().remove(new Integer(obj.getID()));
				}
				if (this.player.getIsActive() == obj) {
					this.player.setIsActive(null);
				}
			}

			this.getPlayer().getUnitsHash().remove(m.getTargetId());

			// An own attacker whose target died goes back to defense and looks around its position
			// for the next enemy; m.getId must still be in the hash here.
			if (this.player.getUnitsHash().get(m.getId()).getPlayerId() == 
					this.player.getGameId()) {
				this.player.getUnitsHash().get(m.getId()).setFighting(false);
				this.player.getUnitsHash().get(m.getId()).setDefense(true);
				autoAttack(this.player.getUnitsHash().get(m.getId()).getPoint());
			}

			if (obj.getPlayerId() == this.player.getGameId()) {
				if (objectGetInt(obj) == Constants.TOWER) {
					// Sight is removed at the message's target point with the radius the object
					// had: 15 for towers, 7 otherwise.
					decreaseViewersTower(m.getTarget());
				} else {
					decreaseViewers(m.getTarget());
				}

			}
		}

		// Counterattack: an own survivor that has attack points and is not yet fighting strikes
		// back at the attacker, and is marked as fighting so later hits send no second order.
		if (obj.getPlayerId() == this.player.getGameId() && !obj.isFighting()
				&& obj.getAttackPoints() > 0 && obj.getHealthPoints() > 0) {
			FightMessage fm = new FightMessage(obj.getID(), m.getId());
			this.communication.sendMessage(fm);
			obj.setFighting(true);
		}

	}

	/**
	 * Zeigt den Countdown zum Verlieren oder Gewinnen eines Spielers auf der
	 * Karte an
	 * 
	 * @param cm
	 *            zu analysierendes CountdownMessage
	 */
	public void countdownMessageAnalyse(CountdownMessage cm) {
		// Type -1 announces a loss and 1 a win; any other type shows nothing. Exactly one minute
		// uses the singular word.
		if (cm.getTyp() == -1) {
			if (cm.getMinutes() == 1)
				this.gui.showMsgOnMap(0, "Countdown",
						cm.getNick() + " verliert in " + cm.getMinutes()
								+ " Minute!");
			else
				this.gui.showMsgOnMap(0, "Countdown",
						cm.getNick() + " verliert in " + cm.getMinutes()
								+ " Minuten!");
		} else if (cm.getTyp() == 1) {
			if (cm.getMinutes() == 1)
				this.gui.showMsgOnMap(0, "Countdown",
						cm.getNick() + " gewinnt in " + cm.getMinutes()
								+ " Minute!");
			else
				this.gui.showMsgOnMap(0, "Countdown",
						cm.getNick() + " gewinnt in " + cm.getMinutes()
								+ " Minuten!");
		}

	}

	/**
	 * Wenn ich die Informationen von einer Karte bekomme erstelle ich eine neue
	 * Karte im client und diese wird ebenfalls gezeichnet.
	 * 
	 * @param m
	 *            zu Analysierende Nachricht
	 */
	public void initializeMessageAnalyse(InitializeMessage m) {
		// Both fog arrays are square, sized by the map's first dimension. With full visibility
		// every field starts as seen, with a view count of 1 instead of 0.
		this.map = m.getMap();
		this.view = new int[this.map.getFields().length][this.map.getFields().length];
		this.viewed = new boolean[this.map.getFields().length][this.map
				.getFields().length];
		if (m.isView()) {
			for (int i = 0; i < this.viewed.length; i++) {
				for (int j = 0; j < this.viewed.length; j++) {
					this.viewed[i][j] = true;
					this.view[i][j] = 1;

				}
			}
		}
		// The team number is the index of the team list that contains this player's game id;
		// without teams it is -1, which autoAttack and mouseClickLandVektor treat as everyone
		// being an enemy.
		if (m.isTeam()) {
			for (int i = 0; i < m.getTeams().length; i++) {
				if (m.getTeams()[i].contains(this.player.getGameId())) {
					this.setTeamNr(i);
				}
			}
		} else {
			this.setTeamNr(-1);
		}
		// The first visible corner comes from startingPointAnalyse, so the start point sits 8
		// fields in from the top left of the view wherever the map edges allow it.
		this.gui.createMap(
				startingPointAnalyse(this.player.getStartinPoint()).x,
				startingPointAnalyse(this.player.getStartinPoint()).y, this.map);
		this.gui.changeScreen(Constants.INGAME);
		boolean mapFree = true;
		// Start resources by level: 0 gives 380/340/300/360/330, 1 gives 100 less for each, 2
		// gives 200 less; any other value leaves what the Player object brought.
		if (m.getRes() == 2) {
			this.player.getResources()[0] = 180;
			this.player.getResources()[1] = 140;
			this.player.getResources()[2] = 100;
			this.player.getResources()[3] = 160;
			this.player.getResources()[4] = 130;
		} else if (m.getRes() == 1) {
			this.player.getResources()[0] = 280;
			this.player.getResources()[1] = 240;
			this.player.getResources()[2] = 200;
			this.player.getResources()[3] = 260;
			this.player.getResources()[4] = 230;
		} else if (m.getRes() == 0) {
			this.player.getResources()[0] = 380;
			this.player.getResources()[1] = 340;
			this.player.getResources()[2] = 300;
			this.player.getResources()[3] = 360;
			this.player.getResources()[4] = 330;
		}
		for (int i = 0; i < this.map.getFields().length; i++) {
			for (int k = 0; k < this.map.getFields().length; k++) {
				if (this.map.getFields()[i][k].getObjct() != null) {
					mapFree = false;

				}
			}
		}
		this.setTeamArray(m.getTeams());
	}

	/**
	 * Verarbeitet RuneMessages: Meldung anzeigen und den Besitzer der Rune
	 * wechseln
	 */
	public void runeMessageAnalyse(RuneMessage rm) {
		// The rune's owner is compared with this player before it is overwritten at the end, so
		// sight changes only on a real transfer: losing an own rune removes its radius-7 sight,
		// gaining one adds it. Only the client whose nickname matches stores the new rune count,
		// which feeds goldMessageAnalyse.
		this.gui.showMsgOnMap(0, "Hinweis", rm.getNick() + " hat  jetzt "
				+ rm.getAmount() + " Rune(n)");
		if (rm.getNick().equals(this.getNickname())) {
			this.player.setRunen(rm.getAmount());
		}
		if (this.player.getUnitsHash().get(rm.getId()).getPlayerId() == this.player
				.getGameId() && rm.getNewOwner() != this.player.getGameId()) {

			decreaseViewers(this.player.getUnitsHash().get(rm.getId())
					.getPoint());
		}
		if (this.player.getUnitsHash().get(rm.getId()).getPlayerId() != this.player
				.getGameId() && rm.getNewOwner() == this.player.getGameId()) {

			increaseViewers(this.player.getUnitsHash().get(rm.getId())
					.getPoint());
		}

		this.player.getUnitsHash().get(rm.getId()).setPlayerId(rm.getNewOwner());

	}

	/**
	 * Ein Arbeiter baut eine Einheit Rohstoff ab; ist das Feld leer, wird in
	 * der Naehe nach einem neuen Feld gleichen Typs gesucht.
	 * 
	 * @param m
	 */
	public void miningMessageAnalyse(MiningMessage m) {
		// A non-negative amount means the worker took one unit: its load grows by one if the field
		// still had something, the field's amount drops by one but not below 0, and resources[1]
		// is set to match. A negative amount empties the load.
		Point point = new Point(m.getTarget());
		Workman worker = (Workman) this.player.getUnitsHash().get(m.getID());

		if (m.getAmount() >= 0) {
			if (this.map.getFields()[point.x][point.y].getResAmount() > 0) {
				worker.setTransportet(worker.getTransportet() + 1);
			}
			int restyp = this.map.getFields()[point.x][point.y].getResources()[0];
			this.map.getFields()[point.x][point.y].setResourceAmount(Math.max(
					(this.map.getFields()[point.x][point.y].getResAmount() - 1),
					0));
			this.map.getFields()[point.x][point.y].getResources()[1] = this.map
					.getFields()[point.x][point.y].getResAmount();
			// When the field is empty, only the owner's client searches nearby for the same
			// resource type and sends the worker there; a result of (-1, -1) means nothing was
			// found, so no new order is sent.
			if (this.map.getFields()[point.x][point.y].getResources()[1] == 0
					&& worker.getPlayerId() == this.player.getGameId()) {
				Point p1 = searchForNewRessources(restyp, point);
				if (p1.x != -1) {
					MiningMessage mm = new MiningMessage(worker.getID(), p1);
					this.communication.sendMessage(mm);
				}
			}

		} else {
			worker.setTransportet(0);
		}

	}

	/**
	 * Delivery: the owner's resource of the message's type grows by the worker's load, and every
	 * client, owner or not, resets the load to 0.
	 */
	public void increaseResourceMessageAnalyse(IncreaseResourceMessage m) {
		Workman walker = (Workman) this.player.getUnitsHash().get(m.getID());
		if (walker.getPlayerId() == this.player.getGameId()) {
			int[] res = this.player.getResources();
			res[m.getTyp()] += walker.getTransportet();
			this.player.setResources(res);

		}
		walker.setTransportet(0);
	}

	public void statusMessageAnalyse(StatusMessage m) {

		GameObject walker = this.player.getUnitsHash().get(m.getId());

		walker.setState(m.getStatus());
	}

	public void statsMessageAnalyse(StatsMessage m) {
		this.setDatabaseEntry(m.getDbEntry());
		gui.changeScreen(Constants.STATS);

	}

	/**
	 * 
	 * @param m
	 *            ist WalkMessage welches ich verarbeite.
	 */
	public void walkMessageAnalyse(WalkMessage m) {

		// Moves an object by one step. Its sight moves from the old field to the new one, the
		// sprite direction comes from the step, the old field is cleared before the new one is
		// set, and the state becomes WALK. Sight changes come before the position update because
		// decreaseViewers needs the old point.
		Point point = new Point(m.getTo());
		GameObject walker = this.player.getUnitsHash().get(m.getID());

		if (walker.getPlayerId() == this.player.getGameId()) {
			decreaseViewers(walker.getPoint());
			increaseViewers(point);

		}
		walker.setDirection(directionAnalyse(point, walker));

		this.map.getFields()[(int) walker.getPoint().getX()][(int) walker
				.getPoint().getY()].setObjct(null);
		this.map.getFields()[(int) point.getX()][(int) point.getY()]
				.setObjct(walker);
		walker.setPoint(point);

		walker.setState(Constants.WALK);
		// Keeps at most the first two characters of the integer walk time: 437.8 gives the string
		// 437 and stores 43, while 7.2 stores 7.
		int min = Math.min(String.valueOf((int) m.getTime()).length(), 2);
		getWalkTime().put(walker.getID(),
				Integer.parseInt(String.valueOf((int) m.getTime())
						.substring(0, min)));
		// After each step autoAttack checks the new surroundings: an own unit on defense may start
		// a fight, and a foreign unit may draw fire from own towers and defenders nearby.
		autoAttack(point);
	}

	/**
	 * Adds one to the view count of, and marks as seen, every field whose squared distance to the
	 * tower is below 225, that is, closer than 15. The scan box runs from point-15 to point+15
	 * exclusive and is clipped to the map; both bounds use the first array dimension, so the map
	 * is treated as square.
	 */
	private void increaseViewersTower(Point point) {
		Point start = new Point();

		Point end = new Point();

		if (point.x - 15 < 0) {
			start.setLocation(0, point.y);
		} else {
			start.setLocation(point.x - 15, point.y);
		}
		if (point.y - 15 < 0) {
			start.setLocation(start.x, 0);
		} else {
			start.setLocation(start.x, point.y - 15);
		}
		if (point.x + 15 > this.map.getFields().length) {
			end.setLocation(this.map.getFields().length, point.y);
		} else {
			end.setLocation(point.x + 15, point.y);
		}
		if (point.y + 15 > this.map.getFields().length) {
			end.setLocation(end.x, this.map.getFields().length);
		} else {
			end.setLocation(end.x, point.y + 15);
		}

		for (int x = start.x; x < end.x; x++) {
			for (int y = start.y; y < end.y; y++) {

				if (Math.pow((x - point.x), 2) + Math.pow((y - point.y), 2) < 225) {

					this.getView()[x][y] = this.getView()[x][y] + 1;
					this.getViewed()[x][y] = true;
					gui.getShowMap().setRepaintOnMove(true);

				}
			}
		}
	}

	/**
	 * Counterpart of increaseViewersTower over the same fields, except that counts never go below
	 * 0 and viewed stays true, so a field once seen stays marked as seen.
	 */
	private void decreaseViewersTower(Point point) {
		Point start = new Point();

		Point end = new Point();

		if (point.x - 15 < 0) {
			start.setLocation(0, point.y);
		} else {
			start.setLocation(point.x - 15, point.y);
		}
		if (point.y - 15 < 0) {
			start.setLocation(start.x, 0);
		} else {
			start.setLocation(start.x, point.y - 15);
		}
		if (point.x + 15 > this.map.getFields().length) {
			end.setLocation(this.map.getFields().length, point.y);
		} else {
			end.setLocation(point.x + 15, point.y);
		}
		if (point.y + 15 > this.map.getFields().length) {
			end.setLocation(end.x, this.map.getFields().length);
		} else {
			end.setLocation(end.x, point.y + 15);
		}

		for (int x = start.x; x < end.x; x++) {
			for (int y = start.y; y < end.y; y++) {

				if (Math.pow((x - point.x), 2) + Math.pow((y - point.y), 2) < 225) {

					if (this.getView()[x][y] - 1 > 0) {
						this.getView()[x][y] = this.getView()[x][y] - 1;
					} else {
						this.getView()[x][y] = 0;
					}

				}
			}
		}

	}

	/**
	 * Sight for units and ordinary buildings: fields whose squared distance to the point is below
	 * 50, a radius of about 7.07. Because the box ends at point+7 exclusive, x and y run from
	 * point-7 to point+6: the field 7 to the west is counted (49 < 50), the one 7 to the east is
	 * never scanned, an offset of (5,5) is out (50) and (5,4) is in (41).
	 */
	private void increaseViewers(Point point) {
		Point start = new Point();

		Point end = new Point();

		if (point.x - 7 < 0) {
			start.setLocation(0, point.y);
		} else {
			start.setLocation(point.x - 7, point.y);
		}
		if (point.y - 7 < 0) {
			start.setLocation(start.x, 0);
		} else {
			start.setLocation(start.x, point.y - 7);
		}
		if (point.x + 7 > this.map.getFields().length) {
			end.setLocation(this.map.getFields().length, point.y);
		} else {
			end.setLocation(point.x + 7, point.y);
		}
		if (point.y + 7 > this.map.getFields().length) {
			end.setLocation(end.x, this.map.getFields().length);
		} else {
			end.setLocation(end.x, point.y + 7);
		}

		for (int x = start.x; x < end.x; x++) {
			for (int y = start.y; y < end.y; y++) {

				if (Math.pow((x - point.x), 2) + Math.pow((y - point.y), 2) < 50) {

					this.getView()[x][y] = this.getView()[x][y] + 1;
					this.getViewed()[x][y] = true;
					gui.getShowMap().setRepaintOnMove(true);

				}
			}
		}

	}

	/**
	 * Undoes increaseViewers over the same fields with a floor of 0; callers must pass the point
	 * where the sight was added, as walkMessageAnalyse does by decreasing before it moves the
	 * object.
	 */
	private void decreaseViewers(Point point) {
		Point start = new Point();

		Point end = new Point();

		if (point.x - 7 < 0) {
			start.setLocation(0, point.y);
		} else {
			start.setLocation(point.x - 7, point.y);
		}
		if (point.y - 7 < 0) {
			start.setLocation(start.x, 0);
		} else {
			start.setLocation(start.x, point.y - 7);
		}
		if (point.x + 7 > this.map.getFields().length) {
			end.setLocation(this.map.getFields().length, point.y);
		} else {
			end.setLocation(point.x + 7, point.y);
		}
		if (point.y + 7 > this.map.getFields().length) {
			end.setLocation(end.x, this.map.getFields().length);
		} else {
			end.setLocation(end.x, point.y + 7);
		}

		for (int x = start.x; x < end.x; x++) {
			for (int y = start.y; y < end.y; y++) {

				if (Math.pow((x - point.x), 2) + Math.pow((y - point.y), 2) < 50) {

					if (this.getView()[x][y] - 1 > 0) {
						this.getView()[x][y] = this.getView()[x][y] - 1;
					} else {
						this.getView()[x][y] = 0;
					}

				}
			}
		}

	}

	/**
	 * Looks at the object standing on point and scans the same box as increaseViewers, point-7 to
	 * point+6 on both axes, for a fight to start. An object must stand at point; callers reach
	 * this right after placing an object or finding one there.
	 */
	private void autoAttack(Point point) {
		Point start = new Point();

		Point end = new Point();

		if (point.x - 7 < 0) {
			start.setLocation(0, point.y);
		} else {
			start.setLocation(point.x - 7, point.y);
		}
		if (point.y - 7 < 0) {
			start.setLocation(start.x, 0);
		} else {
			start.setLocation(start.x, point.y - 7);
		}
		if (point.x + 7 > this.map.getFields().length) {
			end.setLocation(this.map.getFields().length, point.y);
		} else {
			end.setLocation(point.x + 7, point.y);
		}
		if (point.y + 7 > this.map.getFields().length) {
			end.setLocation(end.x, this.map.getFields().length);
		} else {
			end.setLocation(end.x, point.y + 7);
		}
		// Own object on defense, not fighting and not in ATTACK state: if it has attack points,
		// the first foreign non-team object in the box gets a FightMessage. Setting fighting to
		// true right after makes the isFighting test fail for the rest of the scan, so at most one
		// order is sent.
		if (this.map.getFields()[point.x][point.y].getObjct().getPlayerId() == this.player
				.getGameId() && this.map.getFields()[point.x][point.y].getObjct().getState() != Constants.ATTACK
				&& this.map.getFields()[point.x][point.y].getObjct().isDefense()
				&& !this.map.getFields()[point.x][point.y].getObjct().isFighting()) {
			for (int x = start.x; x < end.x; x++) {
				for (int y = start.y; y < end.y; y++) {
					if (this.map.getFields()[x][y].getObjct() != null) {
						if (this.map.getFields()[x][y].getObjct().getPlayerId() != this.player
								.getGameId()
								&& (point.x != x || point.y != y)) {
							if ((getTeamNr() != -1
									&& !this.getTeamArray()[getTeamNr()].contains(this.map.getFields()[x][y].getObjct().getPlayerId()) || getTeamNr() == -1)
									&& this.map.getFields()[point.x][point.y]
											.getObjct().getAttackPoints() > 0
									&& !this.map.getFields()[point.x][point.y].getObjct().isFighting()) {
								FightMessage fm = new FightMessage(
										this.map.getFields()[point.x][point.y]
												.getObjct().getID(),
										this.map.getFields()[x][y].getObjct()
												.getID());
								this.communication.sendMessage(fm);
								this.map.getFields()[point.x][point.y].getObjct().setFighting(true);

							}
						}
					}
				}
			}
		}
		// Foreign object at point: every own tower in the box that is not fighting targets it with
		// a TowerAttackMessage, and every other own object that is on defense, has attack points
		// and is idle fights it, unless the foreign owner is a team mate.
		if (this.map.getFields()[point.x][point.y].getObjct().getPlayerId() != this.player
				.getGameId()) {
			for (int x = start.x; x < end.x; x++) {
				for (int y = start.y; y < end.y; y++) {
					if (this.map.getFields()[x][y].getObjct() != null
							&& this.map.getFields()[x][y].getObjct() instanceof Tower
							&& this.map.getFields()[x][y].getObjct().getPlayerId() == this.player.getGameId()) {

						if (!this.map.getFields()[x][y].getObjct()
								.isFighting()) {
							TowerAttackMessage tam = new TowerAttackMessage(
									this.map.getFields()[x][y].getObjct()
											.getID(),
									this.map.getFields()[point.x][point.y]
											.getObjct().getID());
							this.communication.sendMessage(tam);
							((Tower) this.map.getFields()[x][y].getObjct())
									.setEnemy(point);
							this.map.getFields()[x][y].getObjct()
									.setFighting(true);
						}

					} else if (this.map.getFields()[x][y].getObjct() != null
							&& this.map.getFields()[x][y].getObjct()
									.getPlayerId() == this.player.getGameId()) {
					
						if (this.map.getFields()[x][y].getObjct().getState() != Constants.ATTACK
								&&(getTeamNr() != -1
										&& !this.getTeamArray()[getTeamNr()].contains(this.map.getFields()[point.x][point.y].getObjct().getPlayerId()) || getTeamNr() == -1)
								&& this.map.getFields()[x][y].getObjct()
										.getAttackPoints() > 0
								&& !this.map.getFields()[x][y].getObjct()
										.isFighting()
								&& this.map.getFields()[x][y].getObjct()
										.isDefense()) {
							FightMessage fm = new FightMessage(
									this.map.getFields()[x][y].getObjct()
											.getID(),
									this.map.getFields()[point.x][point.y]
											.getObjct().getID());
							this.communication.sendMessage(fm);
							this.map.getFields()[x][y].getObjct().setFighting(
									true);
						}
					}
				}
			}
		}
	}

	/**
	 * Wertet Klicks auf die Toolbar aus, wenn Einheiten aktiv sind:
	 * AutoAttack umschalten und Gebaeudeauswahl fuer einen Arbeiter.
	 * 
	 * @param x
	 *            => MausX
	 * @param y
	 *            => MausY
	 */
	public void toolbarBuildingAnalyse(int x, int y) {

		// The AutoAttack button covers pixels 60 to 100 by 10 to 50 and works only if the first
		// selected object fights on land. That object's defense flag sets the direction: if it was
		// on, every selected land fighter is switched off, otherwise every one is switched on.
		if (x >= 60 && x <= 100 && y >= 10 && y <= 50
				&& !this.player.getActive().isEmpty()
				&& this.player.getUnitsHash().get(this.player.getActive().firstElement()).getAttackPoints() > 0
				&& this.player.getUnitsHash().get(this.player.getActive().firstElement()).isMoveableLand()) {
			if (this.player.getUnitsHash().get(this.player
					.getActive().firstElement()).isDefense()) {

				for (Integer j : this.player.getActive()) {
					if (this.player.getUnitsHash().get(j).getAttackPoints() > 0
							&& this.player.getUnitsHash().get(j).isMoveableLand()) {
						this.player.getUnitsHash().get(j).setDefense(false);
					}
				}
				this.gui.showMsgOnMap(1, "Hinweis", "AutoAttack deaktiviert!");
			} else {

				for (Integer j : this.player.getActive()) {
					if (this.player.getUnitsHash().get(j).getAttackPoints() > 0
							&& this.player.getUnitsHash().get(j).isMoveableLand()) {
						this.player.getUnitsHash().get(j).setDefense(true);
					}
				}

				this.gui.showMsgOnMap(1, "Hinweis", "AutoAttack aktiviert!");
			}
		}

		// The building menu belongs to a single selected workman. In build mode each
		// 60-by-60-pixel button picks a building type and starts placement on the map; outside
		// build mode the button at 10 to 50 by 10 to 50 opens the menu.
		if (this.player.getActive().size() == 1 && this.containsWorkman()) {
			if (((Workman) this.player.getUnitsHash().get(this.player.getActive().firstElement())).isBuild()) {
				if (x >= 10 && x <= 70 && y >= 10 && y <= 70) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Markt");
					this.player.setBuild(true);
					this.player.setBuilding(Constants.MARKET);
					this.gui.showMsgOnMap(2, "Hinweis",
							"Waehle Position fuer Gebaeude auf der Karte aus");
				}
				if (x >= 100 && x <= 160 && y >= 10 && y <= 70) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Hafen");
					// The port needs buildingStatus[MARKET] above 1, that is, a market at tier 2,
					// since upperStatusMessageAnalyse stores the highest tier there; the mill,
					// sawmill, smithy and store need a tier-1 market.
					if (this.getBuildingStatus()[Constants.MARKET] > 1) {
						this.player.setBuild(true);
						this.player.setBuilding(Constants.PORT);
						this.gui.showMsgOnMap(2, "Hinweis",
								"Waehle Position fuer Gebaeude auf der Karte aus");
					} else {
						this.gui.showMsgOnMap(0, "Hinweis",
								"Gebaeudestufe MARKT zu niedrig!");
					}
				}
				if (x >= 10 && x <= 70 && y >= 80 && y <= 140) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Muehle");
					if (this.getBuildingStatus()[Constants.MARKET] > 0) {
						this.player.setBuild(true);
						this.player.setBuilding(Constants.MILL);
						this.gui.showMsgOnMap(2, "Hinweis",
								"Waehle Position fuer Gebaeude auf der Karte aus");
					} else {
						this.gui.showMsgOnMap(0, "Hinweis",
								"Gebaeudestufe MARKT zu niedrig!");
					}
				}
				if (x >= 100 && x <= 160 && y >= 80 && y <= 140) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Saegewerk");
					if (this.getBuildingStatus()[Constants.MARKET] > 0) {
						this.player.setBuild(true);
						this.player.setBuilding(Constants.SAWMILL);
						this.gui.showMsgOnMap(2, "Hinweis",
								"Waehle Position fuer Gebaeude auf der Karte aus");
					} else {
						this.gui.showMsgOnMap(0, "Hinweis",
								"Gebaeudestufe MARKT zu niedrig!");
					}
				}
				if (x >= 10 && x <= 70 && y >= 150 && y <= 210) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Schmiede");
					if (this.getBuildingStatus()[Constants.MARKET] > 0) {
						this.player.setBuild(true);
						this.player.setBuilding(Constants.OREREP);
						this.gui.showMsgOnMap(2, "Hinweis",
								"Waehle Position fuer Gebaeude auf der Karte aus");
					} else {
						this.gui.showMsgOnMap(0, "Hinweis",
								"Gebaeudestufe MARKT zu niedrig!");
					}
				}
				if (x >= 100 && x <= 160 && y >= 150 && y <= 210) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Stein/Erzlager");
					if (this.getBuildingStatus()[Constants.MARKET] > 0) {
						this.player.setBuild(true);
						this.player.setBuilding(Constants.STONEREP);
						this.gui.showMsgOnMap(2, "Hinweis",
								"Waehle Position fuer Gebaeude auf der Karte aus");
					} else {
						this.gui.showMsgOnMap(0, "Hinweis",
								"Gebaeudestufe MARKT zu niedrig!");
					}
				}
				if (x >= 10 && x <= 70 && y >= 220 && y <= 280) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Wachturm");
					// The tower needs an upgraded barracks, tier 1 or more; the market and
					// barracks themselves have no requirement.
					if (this.buildingStatus[Constants.BARRACKS] > 0) {
						this.player.setBuild(true);
						this.player.setBuilding(Constants.TOWER);
						this.gui.showMsgOnMap(2, "Hinweis",
								"Waehle Position fuer Gebaeude auf der Karte aus");
					} else {
						this.gui.showMsgOnMap(0, "Hinweis",
								"Gebaeudestufe BARRACKE zu niedrig!");
					}
				}
				if (x >= 100 && x <= 160 && y >= 220 && y <= 280) {
					this.gui.showMsgOnMap(2, "Gebaeude: ",
							"Barracke");
					this.player.setBuild(true);
					this.player.setBuilding(Constants.BARRACKS);
					this.gui.showMsgOnMap(2, "Hinweis",
							"Waehle Position fuer Gebaeude auf der Karte aus");
				}
			} else {
				if (x >= 10 && x <= 50 && y >= 10 && y <= 50) {

					((Workman) this.player.getUnitsHash().get(
							this.player.getActive().firstElement())).setBuild();

				}
			}
		}

	}

	public void trainingUnit(int buildingId, int typ) {
		// Checks every resource without showing a message; on success the cost is paid at once and
		// the unit is queued. Only a new or empty queue sends a TrainingMessage, because
		// trainingMessageAnalyse starts the next unit when the head finishes. Example: queueing
		// three knights sends one message now and one more each time a knight finishes.
		boolean res = true;
		for (int i = 0; i < this.player.getResources().length; i++) {
			if (this.player.getResources()[i] < Constants.COST[typ][i]) {
				res = false;
			}
		}
		if (res) {
			for (int i = 0; i < this.player.getResources().length; i++) {
				this.player.getResources()[i] -= Constants.COST[typ][i];
			}
			if (trainedUnits.get(buildingId) == null
					|| trainedUnits.get(buildingId).isEmpty()) {
				GameObject obj = this.createUnit(typ);
				addUnitToTrained(obj, buildingId);

				TrainingMessage trMsg = new TrainingMessage(buildingId, typ);
				this.communication.sendMessage(trMsg);
			} else {
				GameObject obj = this.createUnit(typ);
				addUnitToTrained(obj, buildingId);
			}

		}
	}

	/**
	 * Builds the queue entry that stands for a unit in trainedUnits and carries its training
	 * percentage; the object on the map is created separately in CreateMessageAnalyse. Unknown
	 * types return null.
	 */
	public GameObject createUnit(int typ) {

		switch (typ) {
		case Constants.WORKMAN:
			return new Workman();

		case Constants.KNIGHT:
			return new Knight(this.player.getGameId());

		case Constants.AXEDWARF:
			return new Axedwarf(this.player.getGameId());

		case Constants.ARCHER:
			return new Archer(this.player.getGameId());
		case Constants.SHIP:
			return new Ship(this.player.getGameId());

		default:
			break;
		}
		return null;
	}

	/**
	 * Creates the building's queue on first use and appends at the end, so the head stays the unit
	 * in training.
	 */
	public void addUnitToTrained(GameObject obj, int buildingId) {
		if (this.trainedUnits.get(buildingId) != null) {
			this.trainedUnits.get(buildingId).add(obj);
		} else {
			this.trainedUnits.put(buildingId, new Vector<GameObject>());
			this.trainedUnits.get(buildingId).add(obj);
		}
	}

	/**
	 * Berechnet die linke obere Ecke des Kartenausschnitts, der zu Beginn um
	 * den Startpunkt herum angezeigt wird
	 * 
	 * @param p
	 * @return Feldkoordinaten der linken oberen Ecke
	 */
	public Point startingPointAnalyse(Point p) {
		// Places the view corner 8 fields left of and above the start point, clamping each axis to
		// the range 0 to length-20. Example on a 100-field map: start (5, 95) gives (-3, 87),
		// which is clamped to (0, 80).
		Point ret = new Point(0, 0);
		if ((p.x - 8) < 0) {
			if ((p.y - 8) < 0) {
				ret.setLocation(0, 0);
			} else if ((p.y - 8) > (this.map.getFields().length - 20)) {
				ret.setLocation(0, this.map.getFields().length - 20);
			} else {
				ret.setLocation(0, p.y - 8);
			}
		} else if ((p.x - 8) > (this.map.getFields().length - 20)) {

			if ((p.y - 8) < 0) {
				ret.setLocation(this.map.getFields().length - 20, 0);
			} else if ((p.y - 8) > (this.map.getFields().length - 20)) {
				ret.setLocation(this.map.getFields().length - 20, this.map.getFields().length - 20);
			} else {
				ret.setLocation(this.map.getFields().length - 20, p.y - 8);
			}
		} else {
			if ((p.y - 8) < 0) {
				ret.setLocation(p.x - 8, 0);
			} else if ((p.y - 8) > (this.map.getFields().length - 20)) {
				ret.setLocation(p.x - 8, this.map.getFields().length - 20);
			} else {
				ret.setLocation(p.x - 8, p.y - 8);
			}
		}

		return ret;
	}

	/**
	 * Bestimmt aus aktueller Position und Zielfeld die Laufrichtung des
	 * Objekts (0 = oben, im Uhrzeigersinn bis 7).
	 * 
	 * @return Richtung in einer Zahl.
	 */
	public int directionAnalyse(Point point, GameObject walker) {
		// Compares the old and new positions axis by axis; equal points give 0. Example: from
		// (5,5) to (6,4) x grows and y shrinks, giving 1. getNextNeighbour uses the same numbering
		// for its steps.
		int ret = 0;

		if (walker.getPoint().x > point.x) {

			if (walker.getPoint().y > point.y) {
				// 7
				ret = 7;
			}
			if (walker.getPoint().y == point.y) {
				// 6
				ret = 6;
			}
			if (walker.getPoint().y < point.y) {
				// 5
				ret = 5;
			}
		}
		if (walker.getPoint().x == point.x) {
			if (walker.getPoint().y > point.y) {
				// 0
				ret = 0;
			}
			if (walker.getPoint().y < point.y) {
				// 4
				ret = 4;
			}

		}
		if (walker.getPoint().x < point.x) {
			if (walker.getPoint().y > point.y) {
				// 1
				ret = 1;
			}
			if (walker.getPoint().y == point.y) {
				// 2
				ret = 2;
			}
			if (walker.getPoint().y < point.y) {

				// 3
				ret = 3;
			}
		}
		return ret;
	}

	/**
	 * Methoden um zu bestimmen ob ein Gebaeude an einer Stelle gebaut werden
	 * kann. Der Hafen wird gesondert ueber waterCheckPort ausgewertet.
	 * 
	 * @param x
	 *            -> Position der Karte
	 * @param y
	 *            -> Position der Karte
	 * @return ausfuehrbarkeit.
	 */
	public boolean buildingPossibility(int x, int y, int building) {
		// The resource test shows one error and stops at the first shortfall but does not return;
		// the footprint test then rules the spot out if any field is off the map or blocked.
		// Example: a cost of 50 in one resource with 40 in stock gives false with the message,
		// whatever the fields are.
		boolean buildable = true;

		/**
		 * Check ob genuegende REssourcen vorhanden sind
		 */

		for (int i = 0; i < this.player.getResources().length; i++) {

			if (this.player.getResources()[i] < Constants.COST[building][i]) {
				buildable = false;
				this.gui.showMsgOnMap(0, "Fehler", "Zu wenig Rohstoffe");
				break;
			}
		}

		/**
		 * Check fuer die freien Felder ausser beim Hafen
		 */
		if (building != Constants.PORT) {
			for (int i = 0; i < Constants.buildings[building][0]; i++) {
				for (int j = 0; j < Constants.buildings[building][1]; j++) {
					if (x + i >= this.map.getFields().length || y + j >= this.map.getFields().length
							|| this.map.getFields()[x + i][y + j].isBlockedBeta()) {
						buildable = false;
					}
				}
			}
		} else {

			// The port skips the free-field test and is accepted only if resources suffice and
			// waterCheckPort agrees.
			if (buildable && waterCheckPort(x, y)) {
				return true;
			} else {
				return false;
			}
		}

		return buildable;
	}

	/**
	 * Hafen Check
	 * 
	 * @param x
	 *            -> Position der Karte
	 * @param y
	 *            -> Position der Karte
	 * @return boolean Value.
	 */
	public boolean waterCheckPort(int x, int y) {
		// Counts footprint fields that are sea and fields that are not blocked; one field can
		// count in both. The spot is refused if either count exceeds the other by more than 3, or
		// if both add up to exactly 3. Example: 2 sea and 2 free give difference 0 and sum 4,
		// accepted; 3 sea and 0 free give sum 3, refused.
		boolean waterCheck = true;
		int WaterCounter = 0;
		int LandCounter = 0;

		// Zaehlt Wasser- und freie Felder unter dem Hafen
		for (int i = 0; i < Constants.buildings[Constants.PORT][0]; i++) {
			for (int j = 0; j < Constants.buildings[Constants.PORT][1]; j++) {
				if (this.map.getFields()[x + i][y + j].getFloor() == Constants.SEA) {
					WaterCounter++;
				}
				if (!this.map.getFields()[x + i][y + j].isBlockedBeta()) {
					LandCounter++;
				}
			}
		}

		if ((WaterCounter - LandCounter) > 3 || (LandCounter - WaterCounter) > 3
				|| (LandCounter + WaterCounter) == 3) {
			waterCheck = false;
		}
		WaterCounter = 0;
		LandCounter = 0;

		return waterCheck;
	}

	/**
	 * Breadth-first search around center in the 8 directions of getNextNeighbour. visited is a
	 * 19-by-19 window with center at [9][9]; only points with Manhattan distance below 8 are
	 * expanded, so a neighbour is at most 8 away on each axis and indexes 1 to 17 stay inside.
	 * Points off the map are queued but neither matched nor expanded. The first field in search
	 * order with the same type and an amount above 0 wins; (-1, -1) means none.
	 */
	public Point searchForNewRessources(int restyp, Point center) {
		Queue<Point> queue = new LinkedList<Point>();
		queue.add(center);
		boolean[][] visited = new boolean[19][19];
		Point target = new Point(-1, -1);
		visited[9][9] = true;
		while (!queue.isEmpty() && target.x == -1) {
			Point p = queue.element();
			queue.remove();
			if (p.x >= 0 && p.x < this.map.getFields().length && p.y >= 0
					&& p.y < this.map.getFields().length
					&& this.map.getFields()[p.x][p.y].getResources()[0] == restyp
					&& this.map.getFields()[p.x][p.y].getResources()[1] > 0) {
				if (target.x == -1) {
					target.setLocation(p.x, p.y);
				}
			}
			if (target.x == -1
					&& ((Math.abs(p.x - center.x)) + (Math.abs(p.y - center.y))) < 8
					&& p.x >= 0 && p.x < this.map.getFields().length
					&& p.y >= 0 && p.y < this.map.getFields().length) {
				for (int i = 0; i < 8; i++) {
					Point neighbour = getNextNeighbour(i, p);
					int distx = neighbour.x - center.x;
					int disty = neighbour.y - center.y;
					if (!visited[9 + distx][9 + disty]) {
						visited[9 + distx][9 + disty] = true;
						queue.add(neighbour);
					}
				}
			}
		}
		return target;
	}

	/**
	 * Returns a new point one step away: 0 is up (y-1), then clockwise up to 7, which is up-left;
	 * any other number returns an unchanged copy.
	 */
	public Point getNextNeighbour(int direction, Point point) {

		Point p1 = new Point(point.x, point.y);
		if (direction == 0) {
			p1.y--;
		}
		if (direction == 1) {
			p1.x++;
			p1.y--;
		}
		if (direction == 2) {
			p1.x++;
		}
		if (direction == 3) {
			p1.x++;
			p1.y++;
		}
		if (direction == 4) {
			p1.y++;
		}
		if (direction == 5) {
			p1.x--;
			p1.y++;
		}
		if (direction == 6) {
			p1.x--;
		}
		if (direction == 7) {
			p1.x--;
			p1.y--;
		}
		return p1;
	}

	/**
	 * Hides and disposes the window, closes the connection, then ends the whole JVM, so nothing
	 * after a call to close runs.
	 */
	public void close() {
		this.gui.setVisible(false);
		this.gui.dispose();
		this.communication.close();
		System.exit(0);
	}

	/**
	 * The login flag in the request is always false; the flag in the server's LoginMessage is what
	 * loginMessageAnalyse acts on.
	 */
	public void checkUserLogin(String nick, String pass) {

		boolean login = false;

		LoginMessage lm = new LoginMessage(nick, pass, login);
		this.communication.sendMessage(lm);
	}

	/**
	 * Um zu registrieren
	 */
	public void checkUserRegistraion(String nick, String vname, String name,
			String pass) {

		boolean login = false;

		RegistrationMessage rm = new RegistrationMessage(nick, vname, name,
				pass, login);
		this.communication.sendMessage(rm);
	}

	/**
	 * Maps an object to its type number, which serves as the index into COST, HEALTHPOINTS,
	 * UPGRADE, buildings and buildingStatus; it returns -1 for null or any class not listed. The
	 * tests use instanceof, so a subclass matches the first parent class listed.
	 */
	public int objectGetInt(GameObject go) {

		if (go instanceof Market) {
			return Constants.MARKET;
		}
		if (go instanceof Barracks) {
			return Constants.BARRACKS;
		}
		if (go instanceof Mill) {
			return Constants.MILL;
		}
		if (go instanceof Port) {
			return Constants.PORT;
		}
		if (go instanceof Sawmill) {
			return Constants.SAWMILL;
		}
		if (go instanceof Tower) {
			return Constants.TOWER;
		}
		if (go instanceof Stonerep) {
			return Constants.STONEREP;
		}
		if (go instanceof Orerep) {
			return Constants.OREREP;
		}

		if (go instanceof Workman) {
			return Constants.WORKMAN;
		}
		if (go instanceof Knight) {
			return Constants.KNIGHT;
		}
		if (go instanceof Axedwarf) {
			return Constants.AXEDWARF;
		}
		if (go instanceof Rune) {
			return Constants.RUNE;
		}
		if (go instanceof Archer) {
			return Constants.ARCHER;
		}
		if (go instanceof Ship) {
			return Constants.SHIP;
		}

		return -1;

	}

	public void setChatMsg(String text) {
		ChatMessage cm = new ChatMessage(text, this.nickname);
		this.communication.sendMessage(cm);
	}

	/**
	 * If no game setup is running yet, this client claims creation with a ForbidCreateMessage;
	 * otherwise it asks to join the setup already running.
	 */
	public void createCheck() {
		if (this.isCreatable()) {
			ForbidCreateMessage fcm = new ForbidCreateMessage(this.nickname);
			this.communication.sendMessage(fcm);
		} else {
			EnterGameMessage egm = new EnterGameMessage(this.nickname);
			this.communication.sendMessage(egm);
		}
	}

	public void startGame(int playerAmount, int computerPlayerAmount,
			int mapTyp, boolean view, int res, boolean team,
			Vector<String> nickname, Vector<Integer> teams) {
		// With teams on, the team list is cut to the player count, which changes the caller's
		// Vector, and teamAmount counts the distinct team numbers. Example: teams [1,2,1,3,2] for
		// 3 players become [1,2,1], giving 2 teams. teamNr is reset to -1 until
		// initializeMessageAnalyse sets it.
		int allPlayerAmount = playerAmount + computerPlayerAmount;
		int teamAmount = 0;
		boolean onlineGame = this.isOnline();
		this.setTeamNr(-1);
		if (team) {
			Vector<Integer> help = new Vector<Integer>();
			boolean helper = false;
			for (int i = teams.size() - 1; i >= allPlayerAmount; i--) {
				teams.remove(i);
			}
			for (int j = 0; j < teams.size(); j++) {
				helper = false;
				for (Integer k : help) {
					if (k.equals(teams.get(j))) {
						helper = true;
					}
				}
				if (!helper) {
					help.add(teams.get(j));
				}
			}
			teamAmount = help.size();
		}
		StartGameMessage sgm = new StartGameMessage(playerAmount,
				computerPlayerAmount, mapTyp, view, team, nickname, teams,
				teamAmount, res, onlineGame);
		this.communication.sendMessage(sgm);

	}

	/**
	 * Dispatches by the type the toolbar stored at the last left click; the mill, sawmill, tower
	 * and store panels have only the upgrade button, while the others also train units or upgrade
	 * them.
	 */
	public void toolbarUnitsBuild(int x, int y) {
		if (this.gui.getToolbar().getBuildingID() == Constants.MARKET) { // Markt
			this.marketAnalyse(x, y);
		} else if (this.gui.getToolbar().getBuildingID() == Constants.BARRACKS) { // Barracke
			this.barracksAnalyse(x, y);
		} else if (this.gui.getToolbar().getBuildingID() == Constants.MILL) { // Muehle
			this.millAnalyse(x, y);
		} else if (this.gui.getToolbar().getBuildingID() == Constants.SAWMILL) { // Saegewerk
			this.sawmillAnalyse(x, y);

		} else if (this.gui.getToolbar().getBuildingID() == Constants.OREREP) { // Schmiede
			this.orerepAnalyse(x, y);
		} else if (this.gui.getToolbar().getBuildingID() == Constants.TOWER) { // Wachturm
			this.towerAnalyse(x, y);

		} else if (this.gui.getToolbar().getBuildingID() == Constants.PORT) { // Hafen
			this.portAnalyse(x, y);
		} else if (this.gui.getToolbar().getBuildingID() == Constants.STONEREP) { // Stein/Erzlager
			this.stonerepAnalyse(x, y);
		}
	}

	public void marketAnalyse(int x, int y) {
		// The worker button (10 to 60 by 40 to 90) needs the market finished, enough resources and
		// fewer than MAX_UNITS units, and isActive supplies the building ID for the queue. The
		// upgrade button (115 to 165 by 190 to 240) is shared by all building panels: it works up
		// to tier 2, the cost UPGRADE[type][tier] is paid at once, an UpperStatusMessage is sent,
		// and the tier rises only when the server confirms.
		boolean unitBuild = true;
		if (x >= 10 && x <= 60 && y >= 40 && y <= 90) { // Workman bauen
			if (this.player.getUnitsHash().get(
					this.player.getActive().firstElement()).getBuildingPerc() >= 100) {
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.COST[Constants.WORKMAN][i]) {
						unitBuild = false;
						this.gui.showMsgOnMap(0, "Fehler",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				// unitCounter counts units already on the map; queued units are not included in
				// the limit.
				if (this.player.getUnitCounter() >= Constants.MAX_UNITS) {
					unitBuild = false;
					this.gui.showMsgOnMap(0, "Fehler",
							"Zu viele Einheiten");
				}
				if (unitBuild) {
					this.gui.showMsgOnMap(1, "Hinweis", "Arbeiter wird gebaut");
					this.trainingUnit(this.player.getIsActive().getID(),
							Constants.WORKMAN);
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Gebaeude noch nicht fertig gebaut");
			}
		} else if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash()
					.get(this.player.getActive().firstElement()).getTier() != 2) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.MARKET][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {

					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.MARKET][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}

					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Market) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player
											.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		}
	}

	/**
	 * The knight button has no check that the building is finished, the axe dwarf needs the
	 * barracks finished, and the archer needs barracks tier 1 or more. A unit is trained only when
	 * every check passes, and the resource and limit notices can both appear for one click.
	 */
	public void barracksAnalyse(int x, int y) {
		boolean unitBuild = true;
		if (x >= 10 && x <= 60 && y >= 40 && y <= 90) { // Ritter
			for (int i = 0; i < this.player.getResources().length; i++) {
				if (this.player.getResources()[i] < Constants.COST[Constants.KNIGHT][i]) {
					unitBuild = false;
					this.gui.showMsgOnMap(0, "Fehler", "Zu wenig Rohstoffe");
					break;
				}
			}
			if (this.player.getUnitCounter() >= Constants.MAX_UNITS) {
				unitBuild = false;
				this.gui.showMsgOnMap(0, "Fehler", "Zu viele Einheiten");
			}
			if (unitBuild) {
				this.gui.showMsgOnMap(1, "Hinweis", "Ritter wird gebaut");
				this.trainingUnit(this.player.getIsActive().getID(),
						Constants.KNIGHT);
			}
		} else if (x >= 65 && x <= 115 && y >= 40 && y <= 90) {
			if (this.player.getUnitsHash().get(
					this.player.getActive().firstElement()).getBuildingPerc() >= 100) {
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.COST[Constants.AXEDWARF][i]) {
						unitBuild = false;
						this.gui.showMsgOnMap(0, "Fehler",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (this.player.getUnitCounter() >= Constants.MAX_UNITS) {
					unitBuild = false;
					this.gui.showMsgOnMap(0, "Fehler", "Zu viele Einheiten");

				}
				if (unitBuild) {
					this.gui.showMsgOnMap(1, "Hinweis",
							"Axtkaempfer wird gebaut");
					this.trainingUnit(this.player.getIsActive().getID(),
							Constants.AXEDWARF);
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Gebaeude noch nicht fertig gebaut");
			}
		} else if (x >= 120 && x <= 170 && y >= 40 && y <= 90) {
			if (this.player.getUnitsHash().get(
					this.player.getActive().firstElement()) instanceof Barracks
					&& ((Barracks) this.player.getUnitsHash().get(this.player.getActive().firstElement())).getTier() > 0) {
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.COST[Constants.ARCHER][i]) {
						unitBuild = false;
						this.gui.showMsgOnMap(0, "Fehler",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (this.player.getUnitCounter() >= Constants.MAX_UNITS) {
					unitBuild = false;
					this.gui.showMsgOnMap(0, "Fehler", "Zu viele Einheiten");

				}
				if (unitBuild) {
					this.gui.showMsgOnMap(1, "Hinweis",
							"Bogenschuetze wird gebaut");
					this.trainingUnit(this.player.getIsActive().getID(),
							Constants.ARCHER);
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Gebaeudestufe BARRACKE ist zu niedrig!");
			}
		} else if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash().get(
					this.player.getActive().firstElement()).getTier() != 2) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.BARRACKS][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {
					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.BARRACKS][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}
					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Barracks) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player
											.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		}
	}

	/**
	 * The mill panel has only the shared upgrade button, with the same tier-2 limit and pricing as
	 * marketAnalyse.
	 */
	public void millAnalyse(int x, int y) {
		if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash()
					.get(this.player.getActive().firstElement()).getTier() != 2) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.MILL][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {

					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.MILL][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}

					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Mill) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player
											.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		}
	}

	/**
	 * Same single upgrade button as millAnalyse, priced from UPGRADE[SAWMILL][tier].
	 */
	public void sawmillAnalyse(int x, int y) {
		if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash()
					.get(this.player.getActive().firstElement()).getTier() != 2) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.SAWMILL][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {

					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.SAWMILL][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}

					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Sawmill) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player
											.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		}
	}

	/**
	 * Besides its own upgrade button, which stops at tier 1, the smithy panel buys level upgrades
	 * for knights, axe dwarves and archers (UPGRADEUNITS rows 0, 1 and 2).
	 */
	public void orerepAnalyse(int x, int y) {
		if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash()
					.get(this.player.getActive().firstElement()).getTier() != 1) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.OREREP][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {

					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.OREREP][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}

					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Orerep) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player
											.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		}
		// Unit upgrade rules, the same for all three types: at level 2 nothing more is offered; at
		// -1 the price is column 0 and no smithy tier is needed; otherwise the smithy's tier must
		// be at least the current level and the price is the column for that level. Example:
		// knights at level 1 with a tier-0 smithy get the too-low notice, with a tier-1 smithy
		// they cost UPGRADEUNITS[0][1]. Payment happens before the UpgradeUnitMessage, and the
		// level rises in upgradeUnitMessageAnalyse.
		if (x >= 10 && x <= 60 && y >= 40 && y <= 90) { // Ritter verbessern
			if (this.getBuildingStatus()[Constants.KNIGHT] == 2) {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechtse Stufe bereits erreicht!");
			} else {
				boolean res = true;
				if (this.getBuildingStatus()[Constants.KNIGHT] == -1) {
					for (int i = 0; i < this.player.getResources().length; i++) {
						if (Constants.UPGRADEUNITS[0][this
								.getBuildingStatus()[Constants.KNIGHT] + 1][i] > this.player
								.getResources()[i]) {
							res = false;
							this.gui.showMsgOnMap(0, "Hinweis",
									"Zu wenig Rohstoffe!");
							break;
						}
					}
					if (res) {
						for (int i = 0; i < this.player.getResources().length; i++) {
							this.player.getResources()[i] -= Constants.UPGRADEUNITS[0][this
									.getBuildingStatus()[Constants.KNIGHT] + 1][i];
						}
					}
				} else if (this.player.getUnitsHash()
						.get(this.player.getActive().firstElement()).getTier() >= this
						.getBuildingStatus()[Constants.KNIGHT]) {
					for (int i = 0; i < this.player.getResources().length; i++) {
						if (Constants.UPGRADEUNITS[0][this.getBuildingStatus()[Constants.KNIGHT]][i] > this.player
								.getResources()[i]) {
							res = false;
							this.gui.showMsgOnMap(0, "Hinweis",
									"Zu wenig Rohstoffe!");
							break;
						}
					}
					if (res) {
						for (int i = 0; i < this.player.getResources().length; i++) {
							this.player.getResources()[i] -= Constants.UPGRADEUNITS[0][this
									.getBuildingStatus()[Constants.KNIGHT]][i];
						}
					}
				} else {
					res = false;
					this.gui.showMsgOnMap(0, "Hinweis",
							"Gebaeudestufe Schmiede zu niedrig");
				}

				if (res) {
					UpgradeUnitMessage uum = new UpgradeUnitMessage(Constants.KNIGHT);
					this.communication.sendMessage(uum);
					this.gui.showMsgOnMap(1, "Hinweis",
							"Ritter wird verbessert!");
				}
			}
		} else if (x >= 65 && x <= 115 && y >= 40 && y <= 90) {
			// Axe dwarves, row 1 of UPGRADEUNITS, under the rules described for knights.
			if (this.getBuildingStatus()[Constants.AXEDWARF] == 2) {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechtse Stufe bereits erreicht!");
			} else {
				boolean res = true;
				if (this.getBuildingStatus()[Constants.AXEDWARF] == -1) {
					for (int i = 0; i < this.player.getResources().length; i++) {
						if (Constants.UPGRADEUNITS[1][this
								.getBuildingStatus()[Constants.AXEDWARF] + 1][i] > this.player
								.getResources()[i]) {
							res = false;
							this.gui.showMsgOnMap(0, "Hinweis",
									"Zu wenig Rohstoffe!");
							break;
						}
					}
					if (res) {
						for (int i = 0; i < this.player.getResources().length; i++) {
							this.player.getResources()[i] -= Constants.UPGRADEUNITS[1][this
									.getBuildingStatus()[Constants.AXEDWARF] + 1][i];
						}
					}
				} else if (this.player.getUnitsHash()
						.get(this.player.getActive().firstElement()).getTier() >= this
						.getBuildingStatus()[Constants.AXEDWARF]) {
					for (int i = 0; i < this.player.getResources().length; i++) {
						if (Constants.UPGRADEUNITS[1][this.getBuildingStatus()[Constants.AXEDWARF]][i] > this.player
								.getResources()[i]) {
							res = false;
							this.gui.showMsgOnMap(0, "Hinweis",
									"Zu wenig Rohstoffe!");
							break;
						}
					}
					if (res) {
						for (int i = 0; i < this.player.getResources().length; i++) {
							this.player.getResources()[i] -= Constants.UPGRADEUNITS[1][this
									.getBuildingStatus()[Constants.AXEDWARF]][i];
						}
					}
				} else {
					res = false;
					this.gui.showMsgOnMap(0, "Hinweis",
							"Gebaeudestufe Schmiede zu niedrig");
				}

				if (res) {
					UpgradeUnitMessage uum = new UpgradeUnitMessage(Constants.AXEDWARF);
					this.communication.sendMessage(uum);
					this.gui.showMsgOnMap(1, "Hinweis",
							"Axtkaempfer wird verbessert!");
				}
			}
		} else if (x >= 120 && x <= 170 && y >= 40 && y <= 90) {
			if (this.getBuildingStatus()[Constants.ARCHER] == 2) {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechtse Stufe bereits erreicht!");
			} else {
				boolean res = true;
				if (this.getBuildingStatus()[Constants.ARCHER] == -1) {
					for (int i = 0; i < this.player.getResources().length; i++) {
						if (Constants.UPGRADEUNITS[2][this
								.getBuildingStatus()[Constants.ARCHER] + 1][i] > this.player
								.getResources()[i]) {
							res = false;
							this.gui.showMsgOnMap(0, "Hinweis",
									"Zu wenig Rohstoffe!");
							break;
						}
					}
					if (res) {
						for (int i = 0; i < this.player.getResources().length; i++) {
							this.player.getResources()[i] -= Constants.UPGRADEUNITS[2][this
									.getBuildingStatus()[Constants.ARCHER] + 1][i];
						}
					}
				} else if (this.player.getUnitsHash()
						.get(this.player.getActive().firstElement()).getTier() >= this
						.getBuildingStatus()[Constants.ARCHER]) {
					for (int i = 0; i < this.player.getResources().length; i++) {
						if (Constants.UPGRADEUNITS[2][this.getBuildingStatus()[Constants.ARCHER]][i] > this.player
								.getResources()[i]) {
							res = false;
							this.gui.showMsgOnMap(0, "Hinweis",
									"Zu wenig Rohstoffe!");
							break;
						}
					}
					if (res) {
						for (int i = 0; i < this.player.getResources().length; i++) {
							this.player.getResources()[i] -= Constants.UPGRADEUNITS[2][this
									.getBuildingStatus()[Constants.ARCHER]][i];
						}
					}
				} else {
					res = false;
					this.gui.showMsgOnMap(0, "Hinweis",
							"Gebaeudestufe Schmiede zu niedrig");
				}

				if (res) {
					UpgradeUnitMessage uum = new UpgradeUnitMessage(Constants.ARCHER);
					this.communication.sendMessage(uum);
					this.gui.showMsgOnMap(1, "Hinweis",
							"Schuetze wird verbessert!");
				}
			}
		}
	}

	/**
	 * Tower panel: only the upgrade button, tier 2 at most, priced from UPGRADE[TOWER][tier].
	 */
	public void towerAnalyse(int x, int y) {
		if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash()
					.get(this.player.getActive().firstElement()).getTier() != 2) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.TOWER][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {

					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.TOWER][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}

					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Tower) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		}
	}

	/**
	 * Port panel: the shared upgrade button, plus a ship button (10 to 60 by 40 to 90) that checks
	 * resources and the unit limit and then queues a ship at the port.
	 */
	public void portAnalyse(int x, int y) {
		boolean unitBuild = true;
		if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash()
					.get(this.player.getActive().firstElement()).getTier() != 2) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.PORT][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {

					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.PORT][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}

					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Port) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player
											.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		} else if (x >= 10 && x <= 60 && y >= 40 && y <= 90) {
			for (int i = 0; i < this.player.getResources().length; i++) {
				if (this.player.getResources()[i] < Constants.COST[Constants.SHIP][i]) {
					unitBuild = false;
					this.gui.showMsgOnMap(0, "Fehler", "Zu wenig Rohstoffe");
					break;
				}
			}
			if (this.player.getUnitCounter() >= Constants.MAX_UNITS) {
				unitBuild = false;
				this.gui.showMsgOnMap(0, "Fehler", "Zu viele Einheiten");
			}
			if (unitBuild) {
				this.gui.showMsgOnMap(1, "Hinweis", "Schiff wird gebaut");
				this.trainingUnit(this.player.getIsActive().getID(),
						Constants.SHIP);
			}
		}

	}

	/**
	 * Store panel with only the upgrade button, following the same rules as the mill.
	 */
	public void stonerepAnalyse(int x, int y) {
		if (x >= 115 && x <= 165 && y >= 190 && y <= 240) {
			if (this.player.getUnitsHash()
					.get(this.player.getActive().firstElement()).getTier() != 2) {
				boolean upperStatusBuild = true;
				for (int i = 0; i < this.player.getResources().length; i++) {
					if (this.player.getResources()[i] < Constants.UPGRADE[Constants.STONEREP][this.player
							.getUnitsHash().get(this.player.getActive().firstElement())
							.getTier()][i]) {
						upperStatusBuild = false;
						this.gui.showMsgOnMap(0, "Hinweis",
								"Zu wenig Rohstoffe");
						break;
					}
				}
				if (upperStatusBuild) {

					for (int i = 0; i < this.player.getResources().length; i++) {
						this.player.getResources()[i] -= Constants.UPGRADE[Constants.STONEREP][this.player
								.getUnitsHash().get(this.player.getActive().firstElement())
								.getTier()][i];
					}

					if (this.player.getUnitsHash().get(
							this.player.getActive().firstElement()) instanceof Stonerep) {

						if (this.player.getUnitsHash()
								.get(this.player.getActive().firstElement())
								.getTier() != 2) {
							UpperStatusMessage usm = new UpperStatusMessage(
									this.player
											.getActive()
											.firstElement());
							this.communication.sendMessage(usm);
							this.gui.showMsgOnMap(1, "Hinweis",
									"Gebaeude wird ausgebaut");
						}
					}
				}
			} else {
				this.gui.showMsgOnMap(0, "Hinweis",
						"Hoechste Gebaeudestufe bereits erreicht!");
			}
		}
	}

	/**
	 * Finds this client's nickname in the configured player list, sets its team in place and
	 * reports the position. If the nickname appears more than once, every match is changed and the
	 * last position is sent; if it is missing, nothing is sent. The loop runs over the teams
	 * vector, so the players vector must be at least as long.
	 */
	public void changeTeam(int team) {

		int pos = -1;

		for (int i = 0; i < this.config.getTeams().size(); i++) {
			if (this.config.getPlayers().get(i).equals(this.nickname)) {
				pos = i;
				this.config.getTeams().set(i, team);
			}
		}
		if (pos != -1) {
			TeamMessage tm = new TeamMessage(team, pos);
			this.communication.sendMessage(tm);
		}

	}

	public void sendConfigMessage(Vector<String> players,
			Vector<Integer> teams, int maptype, boolean visibility,
			int ressources, boolean team) {

		ConfigMessage cfm = new ConfigMessage(players, teams, maptype,
				visibility, ressources, team);

		this.communication.sendMessage(cfm);

	}

	/**
	 * A plain member asks to be removed. The creator hands over admin rights if others remain, and
	 * a creator who is alone closes the client entirely, which exits before the lobby screen would
	 * be shown.
	 */
	public void leaveGame(String name) {

		if (!this.isCreater()) {
			DeletePlayerMessage dpm = new DeletePlayerMessage();
			this.communication.sendMessage(dpm);
		} else {
			if (this.nicknames.size() > 1) {
				ChangeAdminMessage cam = new ChangeAdminMessage();
				this.communication.sendMessage(cam);
			} else {
				this.close();
			}
		}
		this.gui.changeScreen(Constants.LOBBY);
	}

	public void changeToStats() {
		LeaveGameMessage lgm = new LeaveGameMessage();
		this.communication.sendMessage(lgm);
	}

	public void logOut() {
		this.gui.changeScreen(Constants.LOGIN);
	}

	// Diese Methode wird aufgerufen wenn man Stats im Hauptmenu anschaut.
	public void showTotalStats(int ts) {
		// The chosen view is stored before the request, so showTotalStatsMessageAnalyse can open
		// it when the data arrives.
		this.setTotalStats(ts);
		ShowTotalStatsMessage stsm = new ShowTotalStatsMessage();
		this.communication.sendMessage(stsm);
	}

	/**
	 * Per-field accessors for the fog arrays; both index [x][y] as the viewer methods do.
	 */
	public boolean getViewed(int i, int j) {
		if (this.getViewed()[i][j]) {
			return true;
		}
		return false;
	}

	public int getView(int i, int j) {
		return this.getView()[i][j];
	}

	public void setTeamSelect(boolean teamSelect) {
		this.teamSelect = teamSelect;
	}

	public boolean isTeamSelect() {
		return teamSelect;
	}

	public void setConfig(ConfigMessage config) {
		this.config = config;
	}

	public ConfigMessage getConfig() {
		return config;
	}

	public void setTeamNr(int teamNr) {
		this.teamNr = teamNr;
	}

	public int getTeamNr() {
		return teamNr;
	}

	public void setBuildingStatus(int[] buildingStatus) {
		this.buildingStatus = buildingStatus;
	}

	/**
	 * Returns the live array, so the unit constructors read the current levels and any write goes
	 * straight into this client's state.
	 */
	public int[] getBuildingStatus() {
		return buildingStatus;
	}

	public void setTeamArray(Vector<Integer>[] teamArray) {
		this.teamArray = teamArray;
	}

	public Vector<Integer>[] getTeamArray() {
		return teamArray;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOnline() {
		return online;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getTime() {
		return time;
	}

	public void setFightPoint(Point fightPoint) {
		this.fightPoint = fightPoint;
	}

	public Point getFightPoint() {
		return fightPoint;
	}

	public void setWalkTime(HashMap<Integer, Integer> walkTime) {
		this.walkTime = walkTime;
	}

	public HashMap<Integer, Integer> getWalkTime() {
		return walkTime;
	}

	public void setDatabaseEntry(Vector<DatabaseEntry> databaseEntry) {
		this.databaseEntry = databaseEntry;
	}

	public Vector<DatabaseEntry> getDatabaseEntry() {
		return databaseEntry;
	}

	public void setDatabaseString(Vector<String> databaseString) {
		this.databaseString = databaseString;
	}

	public Vector<String> getDatabaseString() {
		return databaseString;
	}

	public void setNight(boolean isNight) {
		this.isNight = isNight;
	}

	public boolean isNight() {
		return isNight;
	}

	public void setDatabaseEntryTotal(Vector<DatabaseEntry> databaseEntryTotal) {
		this.databaseEntryTotal = databaseEntryTotal;
	}

	public Vector<DatabaseEntry> getDatabaseEntryTotal() {
		return databaseEntryTotal;
	}

	public void setCreater(boolean creater) {
		this.creater = creater;
	}

	public boolean isCreater() {
		return creater;
	}

	public void setCreatable(boolean creatable) {
		this.creatable = creatable;
	}

	public boolean isCreatable() {
		return creatable;
	}

	public void setNicknames(Vector<String> nicknames) {
		this.nicknames = nicknames;
	}

	public Vector<String> getNicknames() {
		return nicknames;
	}

	public void setTrainedUnits(
			HashMap<Integer, Vector<GameObject>> trainedUnits) {
		this.trainedUnits = trainedUnits;
	}

	public HashMap<Integer, Vector<GameObject>> getTrainedUnits() {
		return trainedUnits;
	}

	public void setViewed(boolean[][] viewed) {
		this.viewed = viewed;
	}

	public boolean[][] getViewed() {
		return viewed;
	}

	public void setView(int[][] view) {
		this.view = view;
	}

	public int[][] getView() {
		return view;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setTotalStats(int totalStats) {
		this.totalStats = totalStats;
	}

	public int getTotalStats() {
		return totalStats;
	}

	public Player getPlayer() {
		return player;
	}
}
