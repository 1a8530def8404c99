/*
 * Runs the server side of a real-time strategy match. The constructor starts a network thread and
 * an event-timer thread, then polls the network's receive queue forever, passing each wrapped
 * message to handleWrapper while holding this object's monitor. handleWrapper dispatches by
 * message type to helpers that place units and buildings on the shared Map, plan walks with a grid
 * A* search, and schedule GameEvents both in the timer's queue and in its per-id event hash. The
 * same helpers resolve fights, rune captures, mining and building work. Outgoing updates are
 * mostly appended to a CollectMessage box. Players carry a network comm id and a game id, and the
 * game id also indexes the player Vector, dbEntry and the map's starting points.
 */
package pp2010.gruppe19.server.logic;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import pp2010.gruppe19.db.Database;
import pp2010.gruppe19.server.comm.ServerNetwork;
import pp2010.gruppe19.server.comm.Wrapper;
import pp2010.gruppe19.server.ki.KiLogic;
import pp2010.gruppe19.shared.messages.AllPlayerMessage;
import pp2010.gruppe19.shared.messages.BringHomeMessage;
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
import pp2010.gruppe19.shared.messages.KilledClientMessage;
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
import pp2010.gruppe19.shared.messages.UpdateMessage;
import pp2010.gruppe19.shared.messages.UpgradeUnitMessage;
import pp2010.gruppe19.shared.messages.UpperStatusMessage;
import pp2010.gruppe19.shared.messages.WalkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.DatabaseEntry;
import pp2010.gruppe19.shared.misc.Field;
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
 * 
 * Spiel-Hauptklasse des Servers. Kommuniziert mit KI-Spielern, startet ein Spiel und führt einzelne Befehle aus.
 * 
 *
 */
public class ServerGame {

	/**
	 * When false, login and registration are accepted without a database, and total statistics are
	 * never answered; an OnlineMessage sets it and opens the database.
	 */
	private boolean online=false;
	/**
	 * Set only by startGame in team mode; attackRune then requires as many runes as there are
	 * starting points instead of the per-player-count table.
	 */
	private boolean team;
	/**
	 * Team number to list of game ids, filled by startGame from the lobby slots; it has nine slots
	 * indexed by the team numbers the StartGameMessage carries.
	 */
	private Vector<Integer>[] myTeams;
	/**
	 * Toggled by changeDayTime; getDamage lowers knight damage by day and archer damage at night.
	 */
	private boolean isNight;
	private Database database;
	/**
	 * Score entries indexed by game id, created in startGame; every create method except
	 * createRune and getDamage write into it, so units can only be created once startGame has
	 * sized this array.
	 */
	private DatabaseEntry[] dbEntry;
	/**
	 * Highscore list loaded when the server goes online; handleTotalStats hands out clones of it.
	 */
	private Vector<DatabaseEntry> endStats;
	/**
	 * Players who left, were kicked or were deleted; sendMessageToAllServer skips computer players
	 * found here.
	 */
	private Vector<Player> delClients;
	private Vector<Player> player;
	private boolean gameStarted = false;
	private boolean gameCreated = false;
	private Map map; 
	/**
	 * Every live unit and building keyed by its id; killed units and units of a deleted player are
	 * removed, and field occupancy on the Map must be cleared alongside.
	 */
	private HashMap<Integer, GameObject> unitsHash;
	/**
	 * Ids of all rune stones, appended by createRune and pruned by deleteClient.
	 */
	private Vector<Integer> runes;
	/**
	 * Outgoing messages gathered by addMessageToBox to be sent as one CollectMessage.
	 */
	private CollectMessage messageBox;
	/**
	 * Full path per unit id written by AStar: row 0 holds x and row 1 holds y, column 0 is the
	 * start and the last column the end.
	 */
	private HashMap<Integer, int[][]> wayHash;
	private ServerNetwork network;
	private EventTimer timer;
	/**
	 * Id given to the next created object; createUnit raises it by one after each successful
	 * creation.
	 */
	private int idCounter;
	
	/**
	 * Startet den Server, indem:
	 * Das Netzwerk instanziiert wird
	 * Speicher reserviert wird
	 * Der Timer gestarte wird
	 * Auf Nachrichten gewartet wird
	 */
	public ServerGame(){
		System.out.println("server gestartet");
		network = new ServerNetwork();
		new Thread(network).start();
		unitsHash = new HashMap<Integer, GameObject>();
		player = new Vector<Player>();
		wayHash = new HashMap<Integer, int[][]>();
		runes = new Vector<Integer>();
		delClients = new Vector<Player>();
		messageBox = new CollectMessage();
		// Unit ids start at 50 and only grow, while player-wide countdown events use negative keys
		// (-gameId-1) in the same event hash, so the two kinds of keys never collide.
		setIdCounter(50);
		timer = new EventTimer(this);
		// The timer receives this object and runs on its own thread, so it shares unitsHash, the
		// Map and the message box with message handling.
		new Thread(timer).start();
		// waitForMessage never returns, so the constructor blocks its calling thread for the whole
		// lifetime of the server.
		waitForMessage();
	}

	/**
	 * AStar-Suche für den kurzesten Pfad durch die Map.
	 * Die Suche bricht nach mehr als 0,7 * (Kantenlänge der Map)^2 Schritten ab.
	 * Zurück gegeben wird der erste Gehschritt auf dem Weg zum Ziel.
	 * 
	 * @param ID -> ID der Einheit die laufen will
	 * @param target -> Ziel des Weges
	 * @return Punkt des ersten Schrittes
	 */
	public Point AStar(int ID, Point target){
		
		// A unit already standing on the target gets the target back at once, and wayHash is left
		// unchanged for it.
		if (getUnit(ID).getPoint().x == target.x && getUnit(ID).getPoint().y == target.y){
			return target;
		}
		// Best fallback cell: if the target cannot be reached or the search is cut off, the path
		// leads to the expanded cell closest to the target by straight-line distance.
		Point nearestToTarget = getUnit(ID).getPoint();
		int counter = 0;
		// Step count to the fallback cell; on equal straight-line distance a cell replaces the
		// fallback only when it was reached in fewer steps than this.
		int distToNearest = 0;
		
		boolean stop = false;
		// 0 means never seen and 1 means entered into the open list; cells are never marked
		// closed, so an expanded cell can be re-added if a shorter step count reaches it later.
		int[][] isVisited = new int[map.getFields().length][map.getFields()[0].length];
		// Best step count found so far per cell, compared when a neighbour is already in the open
		// list.
		double[][] distances = new double[map.getFields().length][map.getFields()[0].length];
	
		// Each round takes the element the List keeps as first and removes it by coordinates
		// before expanding it.
		List openList = new List();
		ListElement ele = new ListElement(getUnitsHash().get(ID).getPoint());
		ele.approxDist = getEuklDist(getUnitsHash().get(ID).getPoint(), target);
		openList.addElement(ele);
		isVisited[getUnit(ID).getPoint().x][getUnit(ID).getPoint().y]= 1;
		// Sentinel end point; it is replaced by the start or a better cell as soon as the fallback
		// or the target is recorded.
		ListElement end = new ListElement(new Point(-1, -1));
		while(!stop && !openList.isEmpty()){
			// Search cut-off: on a 100-wide map the limit is 0.7 * 100^2 = 7000 rounds; once
			// exceeded, stop is set and the loop ends after the current round.
			if (counter > (Math.pow(map.getFields().length, 2) * 0.7)){
				stop = true;
			}
			counter++;
			ListElement act = openList.first;
			openList.delete(openList.first.coords);
			boolean blocked = false;
			// Ships are blocked by the water layer and all other units by isBlockedBeta; the same
			// choice is repeated for every neighbour below.
			if (getUnitTyp(ID) == Constants.SHIP){
				blocked = getMap().getFields()[target.x][target.y].isBlockedWater();
			}else{
				blocked = getMap().getFields()[target.x][target.y].isBlockedBeta();
			}
			
			// When the target field itself is blocked, for example occupied by a building,
			// reaching any cell within one step of it in both axes ends the search there. With
			// target (10,10) blocked, the cell (9,11) already ends it.
			if ((isInRange(act.coords, target, 1)) && (blocked)){
				stop = true;
				end = act;
				break;
			}
			
			// Exact arrival records the target as the end; continue returns to the loop test,
			// which then ends because stop is true.
			if (act.coords.x == target.x && act.coords.y == target.y){
				stop = true;
				end = act;
				continue;
			}
			// Straight-line distances of the current cell and the current fallback to the target,
			// used to keep the fallback up to date.
			double distact = Math.sqrt(Math.pow(act.coords.x -target.x,2) + Math.pow(act.coords.y -target.y,2));
			double distnearest = Math.sqrt(Math.pow(nearestToTarget.x -target.x,2) + Math.pow(nearestToTarget.y -target.y,2));
			if (distact <= distnearest){
				if (distact == distnearest){
					if (act.dist < distToNearest){
						nearestToTarget = new Point(act.coords.x, act.coords.y);
						distToNearest = act.dist;
						end = act;
					}
				}else{
					nearestToTarget = new Point(act.coords.x, act.coords.y);
					distToNearest = act.dist;
					end = act;
				}
				
			}
			// Expands all eight neighbours with the codes of getNeighborCoords, skipping cells
			// outside the map.
			for (int i = 1; i < 9; i++){
				if (inMap(getNeighborCoords(act.coords,i), map.getFields())){
					Point temp = getNeighborCoords(act.coords,i);
				 	boolean block = false;
					if (getUnitTyp(ID) == Constants.SHIP){
						block = map.getFields()[temp.x][temp.y].isBlockedWater();
					}else{
						block = map.getFields()[temp.x][temp.y].isBlockedBeta();
					}
					// Blocked cells are never enqueued, so no path passes through them; only the
					// blocked-target case above may end next to one.
					if (!block){
						if (isVisited[temp.x][temp.y]== 0){
							ListElement newEl = new ListElement(temp);
							newEl.approxDist = getEuklDist(temp, target);
							newEl.dist = act.dist+1;
							distances[temp.x][temp.y]= newEl.dist;
							newEl.antecessor = act;
							openList.addElement(newEl);
							isVisited[temp.x][temp.y]= 1;
						}else if (isVisited[temp.x][temp.y]== 1){	// liegt schon in der openlist
							// Relaxation: a cell already in the open list is replaced by a new
							// element with a shorter step count and this cell as predecessor.
							if(distances[temp.x][temp.y] > (act.dist+1)){
								ListElement newEl = new ListElement(temp);
								newEl.approxDist = getEuklDist(temp, target);
								newEl.dist = act.dist+1;				
								distances[temp.x][temp.y]= newEl.dist;
								newEl.antecessor = act;
								openList.delete(temp);
								openList.addElement(newEl);
							}
						}
					}
				}
			}
		}
			// einzelschritt raus
		int pathLength = end.dist;
		// The path is rebuilt backwards from the end through the predecessors. For end.dist = 3,
		// columns 3, 2, 1 and 0 are filled in that order, with column 0 being the start.
		int[][] way = new int[2][pathLength+1];
		for(int i = 0; i <= pathLength; i++){
			way[0][pathLength-i]= end.coords.x;
			way[1][pathLength-i]= end.coords.y;
			if (i == pathLength){
				break;
			}
			end = end.antecessor;
		}
		Point output = new Point();
		// Column 1 is the first step to take; a path of length 0 leaves the unit where it stands.
		if (way[0].length > 1){
			output.x = way[0][1];
			output.y = way[1][1];
		}else{
			output.x = getUnit(ID).getPoint().x;
			output.y = getUnit(ID).getPoint().y;
		}
		// The whole path is stored under the unit id before only the first step is returned.
		getWayHash().put(ID, way);
		return output;

	}
	
	/**
	 * Nimmt aktuelle Koordinaten des Punktes und berechnet eine mögliche Nachbarkoodrinate des Punktes.
	 * 
	 * @param coords -> aktuelle Koordinaten
	 * @param r -> Zahl die für einen der 8 Nachbarn steht
	 * @return Nachbar
	 */
	public static Point getNeighborCoords(Point coords, int r){
		// Codes 1 to 3 are the row above from left to right, 4 and 5 are left and right, and 6 to
		// 8 are the row below; any other code yields (0,0).
		Point neighbor = new Point(0, 0);
		switch(r){
			case 1: 	neighbor.x = coords.x - 1;
						neighbor.y = coords.y - 1;
						break;
			case 2:		neighbor.x = coords.x;
			 			neighbor.y = coords.y - 1;
			 			break;
			case 3:		neighbor.x = coords.x + 1;
			 			neighbor.y = coords.y - 1;
			 			break;
			case 4:		neighbor.x = coords.x -1;
			 			neighbor.y = coords.y;
			 			break;
			case 5:		neighbor.x = coords.x + 1;
			 			neighbor.y = coords.y;
			 			break;
			case 6:		neighbor.x = coords.x - 1;
			 			neighbor.y = coords.y + 1;
			 			break;
			case 7:		neighbor.x = coords.x;
			 			neighbor.y = coords.y + 1;
			 			break;
			case 8:		neighbor.x = coords.x + 1;
			 			neighbor.y = coords.y + 1;
			 			break;
		}
		return neighbor;
	}
	
	/**
	 * Berechnet die euklidische Distanz zwischen zwei Punkten
	 * 
	 * @return euklidische Distanz
	 */
	public static double getEuklDist(Point from, Point to){
		double dist = Math.sqrt(Math.pow((double)from.x - to.x, 2) + Math.pow((double)from.y - to.y, 2));
		return dist;
	}
	
	/**
	 * Ueberprueft, ob die aktuellen Koordinaten innerhalb der Map liegen
	 * 
	 * @param coords -> aktuelle Koordinaten
	 * @param fields -> aktuelles Feld
	 * @return true bei Innerhalb
	 */
	public static boolean inMap(Point coords, Field[][] fields){
		boolean isIn = false;
		// y is compared with the outer array length and x with the inner length; on a square map
		// both are the map size.
		if (coords.y < fields.length && coords.x < fields[0].length && coords.y >= 0 && coords.x >= 0){
			isIn = true;
		}
		return isIn;
	}
	
	/**
	 * Instanziiert einen neuen Spieler mit zugehoerigem Nickname
	 * 
	 * @param id -> Comm-ID des Spielers
	 * @param nick -> Nickname of the player
	 */
	public void addPlayer(int id, String nick){
		// Only comm id and nickname are set here; the game id is given later by startGame.
		Player newPlayer = new Player(id);
		System.out.println("******************PlayerID: " + id);
		newPlayer.setNickname(nick);
		player.add(newPlayer);
	}
	
	/**
	 * Startet ein neues Spiel und schickt die Daten zu den Clients
	 * 
	 * @param m -> Start-Nachricht mit Einstellungen
	 */
	public void startGame(StartGameMessage m){
		System.out.println("cpu: "+ m.getComputerPlayerAmount()+" menschl.: " + m.getPlayerAmount());
	
		System.out.println("Startgame aufgerufen");
		// The map is generated for the sum of human and computer players, which fixes the number
		// of starting, worker and rune points used below.
		map = new Map(m.getPlayerAmount()+m.getComputerPlayerAmount(), m.getMapTyp());
		System.out.println("map erzeugt");
		// Computer players get fresh comm ids from the network and are appended after the human
		// players already in the list.
		for (int i = 0; i < m.getComputerPlayerAmount(); i++){
			KiLogic ki = new KiLogic(getNetwork().nextId(), this);
			player.add(ki);
		}
		
		// Game id equals the position in the player Vector, so game ids run from 0 to n-1 and can
		// index dbEntry and the map's point lists; computer players are also renamed "Computer i".
		for (int i = 0; i < player.size(); i++){
			if (player.elementAt(i).isCpuControlled()){
				player.elementAt(i).setNickname("Computer "+i);
				player.elementAt(i).setGameId(i);
				KiLogic ki = (KiLogic)player.elementAt(i);
				ki.setGameId(i);
				player.elementAt(i).setCommId(ki.getCommId());
				player.get(i).setGameId(ki.getGameId());
			}else{
				player.elementAt(i).setGameId(i);
			}
		}
		// One score entry per player in game-id order; computer entries get the prefix "Computer"
		// in front of their nickname.
		dbEntry = new DatabaseEntry[player.size()];
		for (int i = 0; i < dbEntry.length; i++){
			if (player.elementAt(i).isCpuControlled()){
				dbEntry[i] = new DatabaseEntry("Computer" +player.elementAt(i).getNickname());
			}else{
				dbEntry[i] = new DatabaseEntry(player.elementAt(i).getNickname());
			}
		}
		// Nine team slots; they are only filled in team mode, otherwise the array is sent to the
		// clients with null entries.
		Vector[] teams = new Vector[9];
		
		if (m.isTeam()){
			team = true;
			Vector<Player> temp = new Vector<Player>();
			for(Player p: player){
				if (p.isCpuControlled()){
					temp.add(p);
				}
			}
			for (int i=0; i < teams.length;i++){
				teams[i]= new Vector<Integer>();
			}
			int a = 0;
			// Walks the lobby slot names: "Geschlossen" slots are skipped and do not advance a,
			// "Computer" slots take the next computer player in order, and other names are
			// resolved to their game id. For slots [human, Geschlossen, Computer] with teams
			// [0,1], the human joins team 0 and the first computer joins team 1.
			for (int i = 0; i<m.getNickname().size(); i++){
				if (!m.getNickname().elementAt(i).equals("Geschlossen")){
					if(m.getNickname().elementAt(i).equalsIgnoreCase("Computer")){
						KiLogic ki = (KiLogic) temp.elementAt(0);
						teams[m.getTeams().elementAt(a)].add(ki.getGameId());
						temp.remove(0);
					}else{
						teams[m.getTeams().elementAt(a)].add(getGameIdByNickname(m.getNickname().elementAt(i)));
					}
					a++;
				}
			}
			myTeams = teams;
			
		}
		// Starting point i goes to player i; computer players also keep their own copy of it.
		for (int i = 0; i < m.getComputerPlayerAmount() + m.getPlayerAmount(); i++){
			player.get(i).setStartingPoint(map.getStartingPoints().get(i));
			if(player.get(i).isCpuControlled()){
				KiLogic ki = (KiLogic) player.elementAt(i);
				ki.setStartingPoint(map.getStartingPoints().get(i));
			}
		}
			
		// One shared InitializeMessage; each human first gets its own PlayerMessage and then the
		// init message, and computer players get neither.
		InitializeMessage init = new InitializeMessage(getMap(),  getPlayer().size(), m.isView(), teams, m.getRes(),m.getNickname(),m.isTeam());
		for(int i=0; i<player.size(); i++){
			if(!player.elementAt(i).isCpuControlled()){
				PlayerMessage plMsg = new PlayerMessage(player.elementAt(i));
				
				getNetwork().sendMessageToID(getCommIdByGameId(player.elementAt(i).getGameId()), plMsg);
				getNetwork().sendMessageToID(getCommIdByGameId(player.elementAt(i).getGameId()), init);
			}
		}
		System.out.println("inint gesendet");
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Recurring game events are seeded here: a day and night change after 60 s, the first
		// update after 250 ms and the first gold payout after 60 s.
		GameEvent dayEvent = new GameEvent(System.currentTimeMillis()+60000, new ChangeDaytimeMessage());
		getTimer().addGameEvent(dayEvent);
		GameEvent updateEvent = new GameEvent(System.currentTimeMillis()+250, new UpdateMessage(), 0);
		getTimer().addGameEvent(updateEvent);
		
		GoldMessage goldMsg = new GoldMessage();
		GameEvent goldEvent = new GameEvent(System.currentTimeMillis()+60000, goldMsg, 0);
		timer.addGameEvent(goldEvent);
		
		// Each player gets a market on its starting point and three workers stacked downward from
		// its worker point, for example (p.x,p.y), (p.x,p.y+1) and (p.x,p.y+2). Passing i as owner
		// equals the game id because game ids were set to positions above.
		for (int i = 0; i < player.size(); i++){
				createUnit(Constants.MARKET, map.getStartingPoints().get(i), player.get(i).getGameId());
				createUnit(Constants.WORKMAN, getMap().getWorker().get(i), i);
				Point p = map.getWorker().get(i);
				createUnit(Constants.WORKMAN, new Point(p.x, p.y+1), i);
				createUnit(Constants.WORKMAN, new Point(p.x, p.y+2), i);
		}
		System.out.println("einheiten zugewiesen");
		// One rune stone per player, owned by that player at first.
		for (int i = 0; i < player.size(); i++){
			createUnit(Constants.RUNE, getMap().getRunesPoint().get(i), getPlayer().get(i).getGameId());
		}
		System.out.println("**********************************************+");
		
		// Computer threads start only after all initial units exist.
		for (Player p: player){
			if (p.isCpuControlled()){
				System.out.println("ki gestartet");
				KiLogic ki = (KiLogic) p;
				new Thread(ki).start();
			}
		}
		// Set last, so every unit created above was created with gameStarted false and therefore
		// sent with its complete flag set.
		setGameStarted(true);
	}
	
	/**
	 * Loescht einen Client, der das Spiel verlassen oder aus dem Spiel gekickt wurde
	 * 
	 * @param playerId -> ID des Spielers, der das Spiel verlaesst
	 */
	public void deleteClient(int playerId){
			// The broadcast carries idCounter + 1 as the upper id bound; the loop then scans ids 0
			// to idCounter and, for each unit of this game id, clears its events and fields and
			// removes it from unitsHash and runes.
			DeleteClientMessage delClient = new DeleteClientMessage(playerId);
			delClient.setMaxId(idCounter+1);
			addMessageToBox(delClient);
			for (int i = 0; i <= getidCounter(); i++){
				if (getUnitsHash().containsKey(i)){
					if (getUnit(i).getPlayerId() == playerId){
						clearEvents(getUnit(i));
						clearFields(i);
						getUnitsHash().remove(i);
						// The cast to Integer selects Vector.remove(Object), removing the id value
						// rather than the element at index i.
						runes.remove((Integer) i);
					}
				}
			}
			delClients.add(getPlayerByGameId(playerId));
	}
	
	/**
	 * Sendet Messages vom Server an Player 
	 * 
	 * @param msg -> zu sendende Nachricht
	 * @param id -> Empfaenger des Messages
	 */
	public void sendMessageToIdServer(Message msg, int id){
		// Humans are reached over the network; computer players get the message handed straight to
		// their inputMessage.
		if (!getPlayerByCommId(id).isCpuControlled()){
			getNetwork().sendMessageToID(id, msg);
		}else{
			KiLogic ki = (KiLogic) getPlayerByCommId(id);
			ki.inputMessage(msg);
		}
	}

	/**
	 * Sammelt Messages die von den Servern an den/die Client(s) geschickt werden auf einem Stapel
	 * 
	 * @param msg -> Nachricht die zum Stapel hinzugefuegt werden soll
	 */
	public void addMessageToBox(Message msg){
		getMessageBox().getMessages().add(msg);
	}
	
	/**
	 * Sendet die gesammelten Nachrichten ein mal an alle Teilnehmer
	 * 
	 * @param colMsg -> gesammeltes Nachrichtenpaket (Collectmessage)
	 */
	public void sendMessageToAllServer(CollectMessage colMsg){
		// Computer players listed in delClients are skipped, while human players receive the
		// collected package over the network regardless.
		for (Player p: player){
			if (p.isCpuControlled()){
				if (!delClients.contains(getPlayerByCommId(p.getCommId()))){
					KiLogic ki = (KiLogic) p;
					ki.inputMessage(colMsg);
				}
			}else{
				network.sendMessageToID(p.getCommId(), colMsg);
			}
		}
		
	}
		
	/**
	 * Ueberprueft, ob eine neue Nachricht vorliegt
	 */
	public void waitForMessage(){
		// Polls every 50 ms and takes at most one message per round, so at most about 20 messages
		// per second are handled.
		while (true){
			if (!getNetwork().getReceiveQueue().isEmpty()){
				Wrapper w = getNetwork().getReceiveQueue().remove();
				// Handling runs inside synchronized(this), so it is serialized against any other
				// code that locks this ServerGame.
				synchronized (this) {
					handleWrapper(w);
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
	 * Sortiert die erhaltene Nachricht in verschiedene Aktionen (ifs) ein
	 * 
	 * @param w -> pp2010.gruppe19.server.comm.Wrapper, der die Nachricht beinhaltet
	 */
	public void handleWrapper(Wrapper w){
		// This first branch chain only runs while the timer reports a running game; the chain
		// further down runs in every phase.
		if (timer.isInGame()){
			// A unit in a group is marked as removed from that group and the mining order is only
			// stored in its event hash, not put into the queue.
			if (w.getMsg() instanceof MiningMessage){
				MiningMessage msg = (MiningMessage) w.getMsg();
				if (getUnitsHash().containsKey(msg.getID())){
					if (getUnit(msg.getID()).getMyGroup() == null){
						useMiningWrapper(msg, w.getSender().getId());
					}else{
						getUnit(msg.getID()).getMyGroup().getRemoved().add(msg.getID());
						GameEvent minEvent = new GameEvent(System.currentTimeMillis(), msg, w.getSender().getId());
						getTimer().addGameEventToEventHash(minEvent, msg.getID());
					}
				}
				
			}else if (w.getMsg() instanceof WalkMessage){	
				WalkMessage m = (WalkMessage) w.getMsg();
				if (getUnitsHash().containsKey(m.getID())){
					// nextEvent is read before clearEvents because it looks at the pending queue
					// events; after clearing, the new walk could no longer keep the timing of the
					// interrupted step.
					eraseData(m.getID());	
					long t = nextEvent(m.getID());
					clearEvents(getUnit(m.getID()));
					if(getUnit(m.getID()).getMyGroup() == null){
						useWalkWrapper(w, t);
					}else{
						getUnit(m.getID()).getMyGroup().getRemoved().add(m.getID());
						GameEvent walkEvent = new GameEvent(System.currentTimeMillis(), m, w.getSender().getId());
						getTimer().addGameEventToEventHash(walkEvent, m.getID());
					}
				}
			} else if (w.getMsg() instanceof ExtraBuildMessage){
				// Each worker in getBuild is sent to help with building eMsg.getId(); the
				// CreateMessage carries the worker id, the building's type, the worker's owner and
				// the building point.
				ExtraBuildMessage eMsg = (ExtraBuildMessage) w.getMsg();
				for (Integer i: eMsg.getBuild()){
					CreateMessage crMsg = new CreateMessage(i, getUnitTyp(eMsg.getId()), getUnit(i).getPlayerId(), getUnit(eMsg.getId()).getPoint());
					clearEvents(getUnit(i));
					timer.getTargetSource().remove(i);
					timer.getTargetSource().remove(i);
					if(getUnit(i).getMyGroup() == null){
						SetWorkMessage swMsg = new SetWorkMessage(i, 0);
						addMessageToBox(swMsg);
						buildBuilding(crMsg, eMsg.getId());
					}else{
						getUnit(i).getMyGroup().getRemoved().add(i);
						GameEvent crEvent = new GameEvent(System.currentTimeMillis(), eMsg, getUnit(i).getPlayerId());
						timer.addGameEventToEventHash(crEvent, i);
					}
				}
			} else if(w.getMsg() instanceof FightMessage){
				FightMessage fiMsg = (FightMessage) w.getMsg();
				System.out.println("fight an: " +  fiMsg.getTargetId());
				// eraseData runs first and the unit's existence is tested again. Targets of type
				// above 9 are units and go to useFightMessage, lower types are buildings or runes
				// and go to attackBuilding.
				if (getUnitsHash().containsKey(fiMsg.getId())){
					eraseData(fiMsg.getId());
					
					if (getUnitsHash().containsKey(fiMsg.getId())){
						if (getUnitsHash().containsKey(fiMsg.getTargetId())){
							if(getUnit(fiMsg.getId()).getMyGroup() == null){
								if (getUnitTyp(fiMsg.getTargetId())>9){
									System.out.println("usefight");
									useFightMessage(fiMsg);
								}else{
									System.out.println("attackbuilding");
									attackBuilding(fiMsg);
								}
							}else{
								getUnit(fiMsg.getId()).getMyGroup().getRemoved().add(fiMsg.getId());
								GameEvent fightEvent = new GameEvent(System.currentTimeMillis(), fiMsg, w.getSender().getId());
								getTimer().addGameEventToEventHash(fightEvent, fiMsg.getId());
							}
						}
					}
				}
				
			} else if (w.getMsg() instanceof ExtraBuildMessage){
				ExtraBuildMessage eMsg = (ExtraBuildMessage) w.getMsg();
				for (Integer i: eMsg.getBuild()){
					CreateMessage crMsg = new CreateMessage(i, getUnitTyp(eMsg.getId()), getUnit(i).getPlayerId(), getUnit(eMsg.getId()).getPoint());
					clearEvents(getUnit(i));
					timer.getTargetSource().remove(i);
					timer.getTargetSource().remove(i);
					if(getUnit(i).getMyGroup() == null){
						SetWorkMessage swMsg = new SetWorkMessage(i, 0);
						addMessageToBox(swMsg);
						buildBuilding(crMsg, eMsg.getId());
					}else{
						getUnit(i).getMyGroup().getRemoved().add(i);
						GameEvent crEvent = new GameEvent(System.currentTimeMillis(), eMsg, getUnit(i).getPlayerId());
						timer.addGameEventToEventHash(crEvent, i);
					}
				}			
			} else if (w.getMsg() instanceof MiningGroupMessage){
				// Every listed worker gets its own MiningMessage with the shared target, after its
				// events and build bookkeeping in the timer are cleared.
				for (Integer k: ((MiningGroupMessage) w.getMsg()).getIds()){
					MiningMessage minMsg = new MiningMessage(k, ((MiningGroupMessage) w.getMsg()).getTarget());
					clearEvents(getUnit(k));
					timer.getTargetBuild().remove(k);
					timer.getBuildWorkers().remove(k);
					timer.getOldBuildPoint().remove(k);
					
					if (getUnit(k).getMyGroup() == null){
						useMiningWrapper(minMsg, w.getSender().getId());
					}else{
						getUnit(k).getMyGroup().getRemoved().add(k);
						GameEvent minEvent = new GameEvent(System.currentTimeMillis(), minMsg, getUnit(k).getPlayerId());
						timer.addGameEventToEventHash(minEvent, k);
					}
				}
			}else if(w.getMsg() instanceof TowerAttackMessage){
				TowerAttackMessage tMsg = (TowerAttackMessage) w.getMsg();
				System.out.println("habe towerattack");
				// The tower's attack event is registered under the tower id and queued right away.
				GameEvent tower = new GameEvent(System.currentTimeMillis(), w.getMsg());
				timer.addGameEventToEventHash(tower, tMsg.getTowerID());
				timer.addGameEvent(tower);
			}else if (w.getMsg() instanceof ChatMessage){
				if (gameStarted){
					ChatMessage cMsg = (ChatMessage) w.getMsg();
					boolean privateMsg = false;
					// The text "battle" flips the war flag of every computer player; the chat
					// message is still delivered afterwards.
					if (cMsg.getText().equals("battle")){
						for (Player p: player){
							if (p.isCpuControlled()){
								KiLogic ki = (KiLogic) p;
								ki.setWarOn(!ki.isWarOn());
							}
						}
					}
					// A text starting with "@" plus a nickname goes only to the matching players.
					// The length test keeps substring in bounds: for nick "ab" and text "@ab hi",
					// s is "@ab" and the first three characters match.
					for(Player p: player){
						if (cMsg.getText().length()>p.getNickname().length()){
							String s = "@" + p.getNickname();
							if (s.equals(cMsg.getText().substring(0, s.length()))){
								sendMessageToIdServer(cMsg, p.getCommId());
								privateMsg = true;
							}
						}
					}
					if (!privateMsg){
						addMessageToBox(w.getMsg());
					}
				}else{
					// Before the game has started, chat goes straight to every network client
					// instead of the message box.
					getNetwork().sendMessageToAll(w.getMsg());
				}
			}else if (w.getMsg() instanceof EnterShipMessage){
				EnterShipMessage m = (EnterShipMessage) w.getMsg();
				Ship ship = (Ship)getUnit(m.getShipId());
				// Boarding units leave their group and pending events, lose their map position and
				// field, and are listed in the ship's passengers.
				for (Integer i: m.getIds()){
					if (getUnit(i).getMyGroup()!=null){
						getUnit(i).getMyGroup().getRemoved().add(i);
					}
					clearEvents(getUnit(i));
					eraseData(i);
					ship.getPeople().add(i);
					Point pos = getUnit(i).getPoint();
					getUnit(i).setPoint(null);
					getMap().getFields()[pos.x][pos.y].setObjct(null);
				}
				addMessageToBox(w.getMsg());
			}else if (w.getMsg() instanceof LeaveShipMessage){
				LeaveShipMessage m = (LeaveShipMessage) w.getMsg();
				Ship ship = (Ship) getUnit(m.getShipId());
				// Leave positions are rebuilt in passenger order; each passenger gets the first
				// free field found around the target within a radius of twice the passenger count,
				// which is 6 for three passengers.
				m.getLeavePosition().clear();
				for (Integer i: ship.getPeople()){
					Point leave = searchForFreeField(m.getTarget(), 2*ship.getPeople().size());
					m.getLeavePosition().add(leave);
					map.getFields()[leave.x][leave.y].setObjct(getUnit(i));
					getUnit(i).setPoint(leave);
				}
				ship.getPeople().clear();
				addMessageToBox(m);
			}else if (w.getMsg() instanceof UpperStatusMessage){
				// Upper status requests are answered through the timer 2000 ms later.
				GameEvent upperEvent = new GameEvent(System.currentTimeMillis()+2000, w.getMsg(), w.getSender().getId());
				timer.addGameEvent(upperEvent);
			}else if (w.getMsg() instanceof GroupWalkMessage){
				// One shared event is registered under every member id but queued only once; each
				// member leaves any previous group, loses its gathering and build targets and gets
				// this message as its group.
				GameEvent e = new GameEvent(System.currentTimeMillis(), w.getMsg(), w.getSender().getId());
				for (Integer i:((GroupWalkMessage) w.getMsg()).getIds()){
					if (getUnit(i).getMyGroup()!= null){
						getUnit(i).getMyGroup().getRemoved().add(i);
					}
					timer.getTargetSource().remove(i);
					timer.getTargetBuild().remove(i);
					clearEvents(getUnit(i));
					getUnit(i).setMyGroup((GroupWalkMessage) w.getMsg());
					getTimer().addGameEventToEventHash(e, i);
				}
				getTimer().addGameEvent(e);
			}else if (w.getMsg() instanceof GroupFightMessage){
				// wie beim einzelnen Angriff: ein inzwischen zerstoertes Ziel wird nicht angegriffen
				if (getUnitsHash().containsKey(((GroupFightMessage) w.getMsg()).getTarget())){
					handleGroupFightMessage((GroupFightMessage) w.getMsg());
				}
			}else if (w.getMsg() instanceof ForbidCreateMessage){
				// The sender becomes the creating player and the game is marked created; the
				// message then goes to every client.
				ForbidCreateMessage msg = (ForbidCreateMessage) w.getMsg();
				msg.setNick(msg.getNick());
				setGameCreated(true);
				addPlayer(w.getSender().getId(), msg.getNick());
				network.sendMessageToAll(msg);
			}else if (w.getMsg() instanceof OnlineMessage){
				OnlineMessage msg = (OnlineMessage) w.getMsg();
				System.out.println("erhalte online message mit: " +  msg.isOnline());
				this.online = msg.isOnline();
				if (isOnline()){
					System.out.println("is online");
					// Going online opens the database and loads the highscore list that
					// handleTotalStats later hands out.
					database = new Database();
					endStats = database.getDbcon().getHigscoreList();
					
				}
			}
		}
		// Messages in this chain are handled whether or not a game is running.
		if(w.getMsg() instanceof ShowTotalStatsMessage){
			handleTotalStats(w);
		}else if (w.getMsg() instanceof UpgradeUnitMessage){
			// Upgrades are applied through the timer 100 ms later.
			GameEvent upgradeEvent = new GameEvent(System.currentTimeMillis()+100, w.getMsg(), w.getSender().getId());
			timer.addGameEvent(upgradeEvent);
		}else if (w.getMsg() instanceof LeaveGameMessage){	
			// The leaver is listed as deleted and its units are removed; it then receives a
			// snapshot of all score entries, and the others are told by chat that it left.
			delClients.add(getPlayerByCommId(w.getSender().getId()));
			deleteClient(getPlayerByCommId(w.getSender().getId()).getGameId());
			DatabaseEntry[] send = dbEntry.clone();
			Vector<DatabaseEntry> stat = new Vector<DatabaseEntry>();
			for(int i = 0; i < send.length; i++){
				stat.add(send[i]);
			}
			StatsMessage stMsg = new StatsMessage(stat);
			network.sendMessageToID(w.getSender().getId(), stMsg);
			addMessageToBox(new ChatMessage(getPlayerByCommId(w.getSender().getId()).getNickname() + " verlaesst das Spiel"));
		}else if (w.getMsg() instanceof DeletePlayerMessage){
			// Removes the sender from the player list entirely and tells every client its
			// nickname.
			Player pl = getPlayerByCommId(w.getSender().getId());
			delClients.add(pl);
			player.remove(pl);
			((DeletePlayerMessage) w.getMsg()).setNickname(pl.getNickname());
			getNetwork().sendMessageToAll(w.getMsg());
		}else if (w.getMsg() instanceof KilledClientMessage){
			// Units are only deleted while the sender is still a listed player; the message is
			// passed on either way.
			if (player.contains(getPlayerByCommId(w.getSender().getId()))){
				deleteClient(getGameIdByComId(w.getSender().getId()));
			}
			addMessageToBox(w.getMsg());
		}else if (w.getMsg() instanceof TeamMessage){
			getNetwork().sendMessageToAll(w.getMsg());
		}else if (w.getMsg() instanceof LoginMessage){
			useLoginMessage((LoginMessage) w.getMsg(), w.getSender().getId());
		}else if (w.getMsg() instanceof RegistrationMessage){
			useRegisterMessage((RegistrationMessage) w.getMsg(), w.getSender().getId());
		}else if (w.getMsg() instanceof CreateMessage){
			useCreateMessage((CreateMessage) w.getMsg());
		}else if (w.getMsg() instanceof ConfigMessage){
			network.sendMessageToAll(w.getMsg());
		}else if (w.getMsg() instanceof ChangeAdminMessage){
			// The sender is removed and the first remaining player is announced as admin;
			// Vector.firstElement throws NoSuchElementException if nobody remains.
			DeletePlayerMessage delMsg = new DeletePlayerMessage();
			delMsg.setNickname(getPlayerByCommId(w.getSender().getId()).getNickname());
			player.remove(getPlayerByCommId(w.getSender().getId()));
			network.sendMessageToAll(delMsg);
			ChangeAdminMessage changeMsg = new ChangeAdminMessage();
			changeMsg.setAdmin(player.firstElement().getNickname());
			network.sendMessageToAll(changeMsg);
		}else if (w.getMsg() instanceof JoinMessage){
			System.out.println("join erhalten");
			// The join message is echoed back to its sender; if a game was already created, the
			// sender also learns the creator's nickname.
			sendMessageToIdServer(w.getMsg(), w.getSender().getId());
			if (isGameCreated()){
				ForbidCreateMessage forbidMsg = new ForbidCreateMessage(getPlayer().firstElement().getNickname());
				getNetwork().sendMessageToID(w.getSender().getId(), forbidMsg);
			}
		}else if (w.getMsg() instanceof StartGameMessage){
			startGame((StartGameMessage) w.getMsg());
		}else if (w.getMsg() instanceof EnterGameMessage && !isGameStarted()){
			// Only accepted before the game starts; the newcomer gets the names already present,
			// which excludes itself, before it is added and announced to all.
			EnterGameMessage eMsg = (EnterGameMessage) w.getMsg();
			AllPlayerMessage allMsg = new AllPlayerMessage(new Vector<String>());
			for (Player p: player){
				allMsg.getPlayer().add(p.getNickname());
			}
			getNetwork().sendMessageToID(w.getSender().getId(), allMsg);
			addPlayer(w.getSender().getId(), eMsg.getNick());
			JoinMessage joinMsg = new JoinMessage();
			joinMsg.setNick(eMsg.getNick());
			network.sendMessageToAll(joinMsg);
		}else if (w.getMsg() instanceof DeleteClientMessage){
			// The message names a comm id, which is converted to the game id that deleteClient
			// expects.
			int gameId = getGameIdByComId(((DeleteClientMessage) w.getMsg()).getClientId());
			deleteClient(gameId);
		}else if (w.getMsg() instanceof TrainingMessage){
			handleTrainingMessage((TrainingMessage)w.getMsg(), w.getSender().getId());
		}
	}
	
	/**
	 * Sendet vom Datenbank die high-score an den Client
	 */
	public void handleTotalStats(Wrapper w){
		if (online){
			ShowTotalStatsMessage m = (ShowTotalStatsMessage) w.getMsg();
			// Vector.clone gives the client its own shallow copy of the highscore list.
			m.setDbEntry((Vector<DatabaseEntry>) endStats.clone());
			sendMessageToIdServer(m, w.getSender().getId());
		}
	}
	
	/**
	 * Laesst eine Einheit ein Gebaeude angreifen; Runen werden stattdessen eingenommen
	 */
	public void attackBuilding(FightMessage fiMsg){
		if (!(getUnit(fiMsg.getTargetId()) instanceof Rune)){
			// The connection point is the cell of the building's outline nearest to the attacker;
			// x = -1 means none was found and the order is dropped.
			Point connection = searchForConnectionPoint(fiMsg.getTargetId(), getUnit(fiMsg.getTargetId()).getPoint(), fiMsg.getId());
			if (connection.x != -1){
				// Within one field in both axes the unit turns to the point, switches to ATTACK
				// and gets a fight event at its next event time plus the attack speed of its type;
				// otherwise it walks there first and keeps any target already set.
				if (isInRange(fiMsg.getId(), 1, connection)){
					fiMsg.setTarget(connection);
					fiMsg.setBuilding(true);
					DirectionMessage dirMsg = new DirectionMessage(fiMsg.getId(), directionAnalyse(connection, getUnit(fiMsg.getId())));
					addMessageToBox(dirMsg);
					StatusMessage stMsg = new StatusMessage(fiMsg.getId(), GameObject.ATTACK);
					addMessageToBox(stMsg);
					getUnit(fiMsg.getId()).setState(GameObject.ATTACK);
					GameEvent fightEvent = new GameEvent(nextEvent(fiMsg.getId())+Constants.ATTACKSPEED[getUnitTyp(fiMsg.getId())], fiMsg, getUnit(fiMsg.getId()).getPlayerId());
					getTimer().addGameEventToEventHash(fightEvent, fiMsg.getId());
					getTimer().addGameEvent(fightEvent);
				}else{
					if (fiMsg.getTarget() == null){
						fiMsg.setTarget(connection);
					}
					fiMsg.setBuilding(true);
					attackNotInRange(fiMsg);
				}
			}
		}else{
			attackRune(fiMsg);
		}
	}
	
	/**
	 * Nimmt eine Rune ein (Feldeigenschaft des Runensteins aendert sich)
	 */
	public void attackRune(FightMessage fiMsg){
		System.out.println("attackrune");
		// Owners are read before ownership changes, so runePlayer is still the losing player.
		int attackingPlayer =  getUnit(fiMsg.getId()).getPlayerId();
		int runePlayer = getUnit(fiMsg.getTargetId()).getPlayerId();
		
		// A capture only succeeds when no other object of the rune's owner stands within 9 fields
		// of the rune.
		if (checkRune(fiMsg.getTargetId(), attackingPlayer)){
			int runewin;
			if (getPlayerByGameId(attackingPlayer).isCpuControlled()){
				KiLogic ki = (KiLogic) getPlayerByGameId(attackingPlayer);
				ki.setRunen(ki.getRunen()+1);
				runewin = ki.getRunen();
			}else{
				getPlayerByGameId(attackingPlayer).setRunen(getPlayerByGameId(attackingPlayer).getRunen()+1);
				runewin = getPlayerByGameId(attackingPlayer).getRunen();
			}
			int runelost;
			if (getPlayerByGameId(runePlayer).isCpuControlled()){
				KiLogic ki = (KiLogic) getPlayerByGameId(runePlayer);
				ki.setRunen(ki.getRunen()-1);
				runelost = ki.getRunen();
			}else{
				getPlayerByGameId(runePlayer).setRunen(getPlayerByGameId(runePlayer).getRunen()-1);
				runelost = getPlayerByGameId(runePlayer).getRunen();
			}
			System.out.println("runeplayer: " + runePlayer + " attack: " + attackingPlayer);
			System.out.println("runewin " + runewin+ " runelost: " + runelost);
			// The rune changes owner; two RuneMessages then report the loser's and the winner's
			// new rune counts.
			getUnit(fiMsg.getTargetId()).setPlayerId(attackingPlayer);
			RuneMessage runeMsg = new RuneMessage(runelost, getPlayerByGameId(runePlayer).getNickname(), fiMsg.getTargetId(), attackingPlayer);
			addMessageToBox(runeMsg);
			RuneMessage runeMsg2 = new RuneMessage(runewin, getPlayerByGameId(attackingPlayer).getNickname(), fiMsg.getTargetId(), attackingPlayer);
			addMessageToBox(runeMsg2);
			
			int toWin;
			// Team mode needs as many runes as there are starting points; otherwise RUNESTOWIN is
			// indexed by the player count.
			if (team){
				toWin = map.getStartingPoints().size();
			}else{
				toWin = Constants.RUNESTOWIN[map.getStartingPoints().size()];
			}
			System.out.println("toWin: " + toWin);
			// Player-wide countdown events use the key -gameId-1 (game id 2 uses -3). A winner
			// back at one rune has its pending countdown cleared, and a winner reaching toWin gets
			// a countdown whose last argument is 1.
			if (runewin == 1){
				clearEvents(-attackingPlayer-1);
			}else if (runewin == toWin){
				CountdownMessage cMsg = new CountdownMessage(12, getPlayerByGameId(attackingPlayer).getNickname(), 1);
				cMsg.setPlayerGameId(attackingPlayer);
				GameEvent cEvent = new GameEvent(System.currentTimeMillis(), cMsg, -attackingPlayer-1);
				timer.addGameEventToEventHash(cEvent, -attackingPlayer-1);
				timer.addGameEvent(cEvent);
			}
			// A loser falling back to toWin-1 has its countdown cleared, and a loser with no runes
			// left gets a countdown whose last argument is -1, scheduled one millisecond after
			// now.
			if (runelost == toWin-1){
				clearEvents(-runePlayer-1);
			}else if (runelost == 0){
				CountdownMessage cMsg = new CountdownMessage(12, getPlayerByGameId(runePlayer).getNickname(), -1);
				cMsg.setPlayerGameId(runePlayer);
				System.out.println("gesetzte id auf server: " + cMsg.getPlayerGameId());
				GameEvent cEvent = new GameEvent(System.currentTimeMillis()+1, cMsg, -runePlayer-1);
				timer.addGameEventToEventHash(cEvent, -runePlayer-1);
				timer.addGameEvent(cEvent);
			}
			
		}
	}
	
	/**
	 * Setzt einen Gruppenangriff als gemeinsamen Gruppenmarsch zum Ziel um.
	 */
	public void handleGroupFightMessage(GroupFightMessage m){
		GroupWalkMessage groupWalk = new GroupWalkMessage(m.getIds(), getUnit(m.getTarget()).getPoint());
		GameEvent e = new GameEvent(System.currentTimeMillis(), groupWalk, 0);
		// Iterates over a copy, so removing dead ids from groupWalk's id list cannot disturb the
		// loop even if that list is the same vector.
		for (Integer i: new Vector<Integer>(m.getIds())){
			if (unitsHash.containsKey(i)){
				if (getUnit(i).getMyGroup() != null){
					getUnit(i).getMyGroup().getRemoved().add(i);
				}
				getUnit(i).setMyGroup(groupWalk);
				timer.getTargetSource().remove(i);
				timer.getTargetBuild().remove(i);
				clearEvents(getUnit(i));
				getTimer().addGameEventToEventHash(e, i);
			}else{
				groupWalk.getIds().remove(i);
			}
		}
		groupWalk.setFight(m.getTarget());
		// Unit targets (type 10 and up) are approached at their own point; for buildings the
		// attack position is the outline cell nearest to the first remaining member, which must
		// exist for firstElement to succeed.
		if (getUnitTyp(m.getTarget())>= 10){
			groupWalk.setFightPosition(getUnit(m.getTarget()).getPoint());
			groupWalk.setTarget(getUnit(m.getTarget()).getPoint());
		}else{
			Point attack = searchForConnectionPoint(m.getTarget(), getUnit(m.getTarget()).getPoint(), groupWalk.getIds().firstElement());
			groupWalk.setFightPosition(attack);
			groupWalk.setTarget(attack);
		}
		
		// The formation is set up before the shared event is queued.
		timer.initFormation(groupWalk);
		timer.addGameEvent(e);
	}
	
	/**
	 * Beginn des Trainings von Einheiten
	 */
	public void handleTrainingMessage(TrainingMessage m, int playercomId){
		// Training starts at 5 percent; the event fires after the building time of the trained
		// type and is registered under the building id.
		m.setPerc(5);
		GameEvent trainingEvent = new GameEvent(System.currentTimeMillis()+ Constants.buildingTime[m.getTyp()], m, playercomId);
		getTimer().addGameEventToEventHash(trainingEvent, m.getBuildingId());
		
		getTimer().addGameEvent(trainingEvent);
	}
	
	/**
	 * Zeigt den User, ob er mit seinen angegebenen Daten erfolgreich ist, bzw. sich registrieren kann
	 */
	public void useLoginMessage(LoginMessage msg, int id){
		// Offline every login is accepted; online the nickname must exist and the password must
		// authorize it.
		if (!online){
			System.out.println("not online");
			msg.setLogin(true);
			network.sendMessageToID(id, msg);
		}else{
			System.out.println("online db");
			if (database.checkNick(msg.getNick()) && database.authorizeUser(msg.getNick(), msg.getPass())){
				System.out.println("check nick erfolgreich");
				msg.setLogin(true);
				System.out.println("Login erfolgreich. Sende: " + msg.isLogin());
				network.sendMessageToID(id, msg);
				}else{
				msg.setLogin(false);
				System.out.println("Login fehlerhaft, Sende:" + msg.isLogin());
				network.sendMessageToID(id, msg);
			}
		}
	}
	
	/**
	 * Registriert einen User in der Datenbank
	 */
	public void useRegisterMessage(RegistrationMessage msg, int id){
		if (!online){
			msg.setLogin(true);
			network.sendMessageToID(id, msg);
		}else{
		// Only unused nicknames are registered; a taken nickname is answered with a failed login
		// flag.
		if (!database.checkNick(msg.getNick())){
			database.createUser(msg.getNick(), msg.getVname(), msg.getName(), msg.getPass());
			// erfolgreich nur, wenn der Nick jetzt in der neu gelesenen Liste steht
			msg.setLogin(database.checkNick(msg.getNick()));
			System.out.println("Registrierung erfolgreich. Sende: " + msg.isLogin());
			network.sendMessageToID(id, msg);
		}else{
			msg.setLogin(false);
			network.sendMessageToID(id, msg);
			System.out.println("Registrierung fehlerhaft, Sende:" + msg.isLogin());
		}
		}
	}

	/**
	 * Setzt einen Kampfbefehl um, wenn die Einheit nicht in einer Gruppe ist
	 */
	public void useFightMessage(FightMessage fiMsg){
		// The next event time is taken before clearEvents removes the pending events it reads.
		long t = nextEvent(fiMsg.getId());	// zeit für nächstes ereignis					
		clearEvents(getUnit(fiMsg.getId())); 
		// AStar is called here only so the path to the target is stored in wayHash; its first step
		// is not used.
		AStar(fiMsg.getId(), getUnit(fiMsg.getTargetId()).getPoint());	// erstmals Weg bestimmen
		fiMsg.setTarget(getUnit(fiMsg.getTargetId()).getPoint());
		GameEvent fightEvent = new GameEvent(t, fiMsg, 0);				// Events neu setzen
		getTimer().addGameEventToEventHash(fightEvent, fiMsg.getId());
		getTimer().addGameEvent(fightEvent);	
	}
	
	/**
	 * Erstellt ein Gebaeude (nach Aufforderung eines Clients) und schickt den Arbeiter zum Bauen
	 */
	public void useCreateMessage(CreateMessage crMsg){
		System.out.println(getUnitTyp(crMsg.getTyp()));
		// The CreateMessage id is the builder's id, and the builder must be a Workman; createUnit
		// returns only a boolean, so the new building's id is read back from the field at the
		// build point.
		if (createUnit(crMsg.getTyp(), crMsg.getPoint(), crMsg.getPlayer())){
			
			clearEvents(getUnit(crMsg.getId()));
			SetWorkMessage setMsg = new SetWorkMessage(crMsg.getId(), 0);
			((Workman) getUnit(crMsg.getId())).setWork(0);
			addMessageToBox(setMsg);
			int id = map.getFields()[crMsg.getPoint().x][crMsg.getPoint().y].getObjct().getID();
			buildBuilding(crMsg, id);
		
		}
	}
	
	/**
	 * Einheit soll in ein Gebäude traversieren (bauarbeit)
	 */
	public void buildBuilding(CreateMessage crMsg, int buildingId){
		// The worker is registered with the building before its connection point is looked up; if
		// none is found, nothing else is scheduled.
		timer.addWorkerToBuilding(crMsg.getId(), buildingId);
		Point connection = searchForConnectionPoint(buildingId, crMsg.getPoint(), crMsg.getId());
		if (connection.x != -1){
			timer.getTargetBuild().put(crMsg.getId(), connection);
			// Within one field the worker faces the building, switches to WORK and gets a build
			// event after the building time of the type; otherwise it walks to the connection
			// point first.
			if (isInRange(crMsg.getId(), 1, connection)){
				
				DirectionMessage dirMsg = new DirectionMessage(crMsg.getId(), directionAnalyse(connection, getUnit(crMsg.getId())));
				addMessageToBox(dirMsg);
				StatusMessage stMsg = new StatusMessage(crMsg.getId(), GameObject.WORK);
				addMessageToBox(stMsg);
				getUnit(crMsg.getId()).setState(GameObject.WORK);
			
				GameEvent builtEvent = new GameEvent(nextEvent(crMsg.getId())+Constants.buildingTime[crMsg.getTyp()], crMsg, getUnit(crMsg.getId()).getPlayerId());
				getTimer().addGameEventToEventHash(builtEvent, crMsg.getId());
				getTimer().addGameEvent(builtEvent);
			}else{
				crMsg.setPoint(connection);
				buildingNotInRange(crMsg);
			}	
		}
	}
	
	/**
	 * Bewegungsbefehl-Paket für Angriff (Ziel des Weges ist nach verschiebung des forms neue Angriffsposition)
	 */
	public void attackNotInRange(FightMessage fiMsg){
		// The first step is planned now and the walk is queued at the unit's next event time.
		WalkMessage walkMsg = new WalkMessage(fiMsg.getId(), AStar(fiMsg.getId(), fiMsg.getTarget()));
		walkMsg.setCounter(1);
		
		GameEvent walkEvent = new GameEvent(nextEvent(fiMsg.getId()), walkMsg, fiMsg.getId());
		getTimer().addGameEventToEventHash(walkEvent, fiMsg.getId());
		getTimer().addGameEvent(walkEvent);
	
		// The fight event is only stored in the unit's event hash, not queued.
		GameEvent fightEvent= new GameEvent(System.currentTimeMillis(), fiMsg, getUnit(fiMsg.getId()).getPlayerId());
		System.out.println("attack not in range" + getUnitTyp(fiMsg.getId()) + "|" + getUnitTyp(fiMsg.getTargetId()));
		getTimer().addGameEventToEventHash(fightEvent, fiMsg.getId());
	}
	
	/**
	* Bewegungsbefehl-Paket für hinzu-bauen (Ziel des Weges ist nach verschiebung des forms neue Baupunkt)
	*/
	public void buildingNotInRange(CreateMessage crMsg){
		// Same scheme as attackNotInRange: the walk is queued, while the build event is only
		// stored in the unit's event hash.
		WalkMessage walkMsg = new WalkMessage(crMsg.getId(), AStar(crMsg.getId(), crMsg.getPoint()));
		walkMsg.setCounter(1);
		GameEvent walkEvent = new GameEvent(nextEvent(crMsg.getId()), walkMsg, crMsg.getId());
		getTimer().addGameEventToEventHash(walkEvent, crMsg.getId());
		getTimer().addGameEvent(walkEvent);
	
		GameEvent builtEvent = new GameEvent(System.currentTimeMillis(), crMsg, getUnit(crMsg.getId()).getPlayerId());
		getTimer().addGameEventToEventHash(builtEvent, crMsg.getId());
	}
	
	/**
	 * Befehl zum mining (Initialisierung aller noetigen Daten) -> Messages werden an Player gesendet
	 */
	public void useMiningWrapper(MiningMessage msg, int senderId){
		Workman worker = ((Workman)getUnit(msg.getID()));
		int work = getWorkTyp(msg);
		// While the worker is carrying goods home and the resource type is unchanged, only its
		// gathering target is replaced so the delivery continues.
		if (bringHomeInEventHash(msg.getID())&& work == worker.getWork()){
			timer.getTargetSource().put(msg.getID(), msg.getTarget());
		}else{
			clearEvents(getUnit(msg.getID()));
			timer.getTargetSource().remove(msg.getID());
			timer.getTargetBuild().remove(msg.getID());
			getTimer().getTargetSource().put(msg.getID(), msg.getTarget());
			// On a change of resource type the carried amount is dropped, and the sender gets a
			// MiningMessage with amount -1.
			if (work != worker.getWork()){
				worker.setTransportet(0);
				MiningMessage minMsg = new MiningMessage(msg.getID(), msg.getTarget());
				minMsg.setAmount(-1);
				sendMessageToIdServer(minMsg, senderId);
			}
			worker.setWork(work);
			SetWorkMessage setWork = new SetWorkMessage(worker.getID(), work);
			addMessageToBox(setWork);
			// Range RANGE[0] decides between starting to gather at once and walking to the
			// resource first.
			if (isInRange(msg.getID(), Constants.RANGE[0], msg.getTarget())){
				miningInRange(msg, senderId);
			}else{
				miningNotInRange(msg, senderId);
			}	
		}
	}
	
	/**
	 * Untersucht den EventHash der Worker und schaut ob er ein BringHomeMessage-Ereignis enthaelt (-> Entladen)
	 */
	public boolean bringHomeInEventHash(int id){
		// True if any event stored for this id carries a BringHomeMessage; an id without stored
		// events gives false.
		boolean isIn = false;
		if (getTimer().getEventHash().get(id)!= null){
			for (GameEvent e: getTimer().getEventHash().get(id)){
				if (e.getMsg() instanceof BringHomeMessage){
					isIn = true;
				}
			}
		}else{
			return isIn;
		}
		return isIn;
	}
	
	/**
	 * Erhaelt die Ressource, die der Arbeiter gerade sammeln will (z.b. Maiskorn)
	 */
	public int getWorkTyp(MiningMessage msg){
		// Layer 0 of a field's resources holds the resource type; changeMapResource and
		// isResourceEmpty work on layer 1, which holds the amount.
		int work = getMap().getFields()[msg.getTarget().x][msg.getTarget().y].getResources()[0];
		return work;
	}
	
	/**
	 * Schickt den Arbeiter zum Abbaupunkt
	 */
	public void miningNotInRange(MiningMessage msg, int playerId){
		// Any NullPointerException while planning ends the method silently, and no walk or
		// gathering event is scheduled then.
		try{
			WalkMessage walkMsg = new WalkMessage(msg.getID(), AStar(msg.getID(), msg.getTarget()));
		
			walkMsg.setCounter(1);
			GameEvent walkEvent = new GameEvent(System.currentTimeMillis(), walkMsg, playerId);
			getTimer().addGameEventToEventHash(walkEvent, msg.getID());
			getTimer().addGameEvent(walkEvent);
			IncreaseResourceMessage incMsg = new IncreaseResourceMessage(msg.getID(), getMap().getFields()[msg.getTarget().x][msg.getTarget().y].getResources()[0],
										msg.getTarget());
			getTimer().getTargetSource().put(msg.getID(), msg.getTarget());
			// The gathering event 2000 ms later is only stored in the unit's event hash.
			GameEvent incEvent = new GameEvent(System.currentTimeMillis()+2000, incMsg, playerId);
			getTimer().addGameEventToEventHash(incEvent, incMsg.getID());
		}catch(NullPointerException e){}
	}
	
	/**
	 * Arbeiter faengt bei In-Range zum Sammeln an
	 */
	public void miningInRange(MiningMessage msg, int playerId){
		// Gathering in range: the worker faces the resource and the increase event is queued 2000
		// ms from now.
		IncreaseResourceMessage incMsg = new IncreaseResourceMessage(msg.getID(), getMap().getFields()[msg.getTarget().x][msg.getTarget().y].getResources()[0],
									msg.getTarget());
		getTimer().getTargetSource().put(msg.getID(), msg.getTarget());
		GameEvent incEvent = new GameEvent(System.currentTimeMillis()+2000, incMsg, playerId);
		int d = directionAnalyse(incMsg.getWhere(), getUnit(incMsg.getID()));
		DirectionMessage dirMsg = new DirectionMessage(incMsg.getID(), d);
		addMessageToBox(dirMsg);
		getTimer().addGameEventToEventHash(incEvent, incMsg.getID());
		getTimer().addGameEvent(incEvent);
	}
	
	/**
	 * Setzt einen Bewegungsbefehl einer einzelnen Einheit um
	 */
	public void useWalkWrapper(Wrapper m, long t){
		WalkMessage msg = (WalkMessage)m.getMsg();
		clearEvents(getUnit(msg.getID()));
		
		try{
			WalkMessage msgBack = new WalkMessage(msg.getID(), AStar(msg.getID(), msg.getTo()));
			msgBack.setCounter(1);
			// The new walk fires at t, the time the interrupted step would have fired or now, so
			// redirecting a moving unit does not let it step earlier.
			GameEvent event = new GameEvent(t, msgBack);
			getTimer().addGameEventToEventHash(event, msgBack.getID());
			getTimer().addGameEvent(event);
		}catch(NullPointerException e){}
	}
	
	/**
	 * Zeit des nächsten Ereignisses
	 */
	public long nextEvent(int id){
		// Returns the earliest time among this id's stored events that are still queued, but never
		// earlier than now. With events at now+300 and now+120 queued it returns now+120; with
		// none it returns the current time, and 0 marks that no time was found yet.
		long t = 0;
		if (getTimer().getEventHash().get(id)!=null){
			for (GameEvent e: getTimer().getEventHash().get(id)){
				if (getTimer().getEventQueue().contains(e)){
					if (t == 0){
						t = e.getTime();
					}else{
						if (t > e.getTime()){
							t = e.getTime();
						}
					}
				}
			}
		}
		if (t < System.currentTimeMillis()){
			t = System.currentTimeMillis();
		}
		return t;
	}
	
	/**
	 * Berechnet den Schaden, den eine Einheit einer anderen zufuegt, und entfernt das Ziel bei 0 Lebenspunkten
	 */
	public int getDamage(int id, int targetId){
		System.out.println("getdamage" + System.currentTimeMillis());
		FightMessage fiMsg = new FightMessage(id, targetId);
		fiMsg.setTyp(getUnitTyp(targetId));
		fiMsg.setTarget(getUnit(targetId).getPoint());
		GameObject obj = getUnit(id);
		int damage = obj.getAttackPoints();
		System.out.println("ATTACK: " + obj.getAttackPoints());
		int typ = getUnitTyp(id);
		// Knights lose 4 points by day and archers 3 at night, while towers, axe dwarves and any
		// other type deal their full attack points. A knight with 10 attack points deals 6 by day.
		switch (typ){
			case Constants.TOWER: 	damage = obj.getAttackPoints();
			 			break;
			case Constants.KNIGHT:	if (isNight){
							damage = obj.getAttackPoints();
						}else{
							damage = obj.getAttackPoints() - 4;
						}
			 			break;	
			case Constants.AXEDWARF:	damage= obj.getAttackPoints();
						break;  
			case Constants.ARCHER:	if (isNight){
							damage = obj.getAttackPoints() - 3;
						}else{
							damage= obj.getAttackPoints();
						}
			 			break; 
			}
		fiMsg.setDemage(damage);
		System.out.println("demage: " + fiMsg.getDemage()+ " to: " + fiMsg.getTargetId() + " by: " + fiMsg.getId());
		getUnit(targetId).setHealthPoints(getUnit(targetId).getHealthPoints()-damage);
		
		// A killed unit scores its type minus 10 for the attacker's player (workman 0, knight 1,
		// archer 3, ship 4), and a destroyed building scores 2; the attacker's state goes back to
		// NOTHING.
		if (getUnit(targetId).getHealthPoints() <= 0){
			if (getUnitTyp(targetId)>9){
				dbEntry[getUnit(id).getPlayerId()].incScoreMil(getUnitTyp(targetId)-10);
			}else{
				dbEntry[getUnit(id).getPlayerId()].incScoreMil(2);
			}
			StatusMessage statMsg = new StatusMessage(id, GameObject.NOTHING);
			addMessageToBox(statMsg);
			getUnit(id).setState(GameObject.NOTHING);
			// The target's pending events are taken from the queue; clearFields and the computer
			// player's bookkeeping still use getUnit, so they must run before the unit leaves
			// unitsHash.
			if (getTimer().getEventHash().get(targetId)!= null){
				for (GameEvent e: getTimer().getEventHash().get(targetId)){
					getTimer().getEventQueue().remove(e);
					
				}
			}
			clearFields(targetId);
			if (getPlayerByGameId(getUnit(targetId).getPlayerId()).isCpuControlled()){
				KiLogic ki = (KiLogic) getPlayerByGameId(getUnit(targetId).getPlayerId());
				ki.removeUnit(targetId, getUnitTyp(targetId));
			}
			if(getUnit(targetId).getMyGroup() != null){
				getUnit(targetId).getMyGroup().getRemoved().add(targetId);
			}
			getUnitsHash().remove(targetId);
			addMessageToBox(fiMsg);
			// -1 reports a kill to the caller and 0 a hit that left the target alive.
			return -1;
		}
		
		addMessageToBox(fiMsg);
		return 0;
	}
	
	/**
	 * Gibt alle Felder frei, die ein Objekt belegt (ein Gebaeude mehrere)
	 */
	public void clearFields(int id){
		Point p = getUnit(id).getPoint();
		// Buildings (type below 10) clear their whole footprint from the top-left point: a 3 by 2
		// building clears 6 fields. Other units only clear their own field.
		if (getUnitTyp(id) < 10){
			for (int i = 0; i < Constants.buildings[getUnitTyp(id)][0]; i++){
				for (int k = 0; k < Constants.buildings[getUnitTyp(id)][1]; k++){
					getMap().getFields()[p.x+i][p.y+k].setObjct(null);
				}
			}
		}
		getMap().getFields()[p.x][p.y].setObjct(null);
	}
	
	/**
	 * Ueberprueft, ob im Umkreis von 9 Feldern um die Rune kein anderes Objekt ihres Besitzers steht
	 */
	public boolean checkRune(int rune, int attackId){
		Point runePoint = getUnit(rune).getPoint();
		// Square window of 9 fields around the rune, clamped to the map. A rune at (5,40) on a
		// 100-wide map checks x 0 to 14 and y 31 to 49, ignoring the rune's own fields.
		int x1 = Math.max(0, runePoint.x-9);
		int y1 = Math.max(0, runePoint.y-9);
		int x2 = Math.min(getMap().getFields().length - 1, runePoint.x+9);
		int y2 = Math.min(map.getFields().length - 1, runePoint.y+9);
		
		boolean free = true;
		for (int k = 0; k <= (x2-x1); k++){
			for(int m = 0; m <= (y2-y1); m++){
				if (map.getFields()[x1+k][y1+m].getObjct() != null){
					if (map.getFields()[x1+k][y1+m].getObjct().getID() != rune){
						if (map.getFields()[x1+k][y1+m].getObjct().getPlayerId() == getUnit(rune).getPlayerId()){
							free = false;
						}
					}
				}
			}
		}
		return free;
	}
	
	/**
	 * Errechnet die Sichtrichtung der eigenen Einheit aus ihrer Position und der des Ziels
	 */
	public int directionAnalyse(Point point, GameObject obj){
		// Codes run clockwise from up: 0 target above, 1 upper right, 2 right, 3 lower right, 4
		// below, 5 lower left, 6 left, 7 upper left; the same point gives 0. They match
		// getNextNeighbour's directions.
		int ret = 0;
		if (obj.getPoint().x > point.x){
			if (obj.getPoint().y > point.y){
				ret = 7;
			}
			if (obj.getPoint().y == point.y){
				ret = 6;
			}
			if (obj.getPoint().y < point.y){
				ret = 5;
			}
		}
		if (obj.getPoint().x == point.x){
			if (obj.getPoint().y > point.y){
				ret = 0;
			}
			if (obj.getPoint().y < point.y){
				ret = 4;
			}
		}
		if (obj.getPoint().x < point.x){
			if (obj.getPoint().y > point.y){
				ret = 1;
			}
			if (obj.getPoint().y == point.y){
				ret = 2;
			}
			if (obj.getPoint().y < point.y){
				ret = 3;
			}
		}
		return ret;
	}
	
	/**
	 * Ordnet einer ID den jeweiligen Typ der Einheit zu (zentrale Konstantenvergabe)
	 */
	public int getUnitTyp(int id){
		// An id without a unit gives -1, since instanceof is false for null; elsewhere types below
		// 10 are treated as buildings and 10 and up as units.
		if(getUnit(id) instanceof Archer){
			return Constants.ARCHER;
		}
		if(getUnit(id) instanceof Mill){
			return Constants.MILL;
		}
		if(getUnit(id) instanceof Stonerep){
			return Constants.STONEREP;
		}
		if (getUnit(id)instanceof Workman){
			return Constants.WORKMAN;
		}
		if (getUnit(id) instanceof Market){
			return Constants.MARKET;
		}
		if (getUnit(id) instanceof Rune){
			return Constants.RUNE;
		}
		if (getUnit(id) instanceof Barracks){
			return Constants.BARRACKS;
		}
		if (getUnit(id) instanceof Knight){
			return Constants.KNIGHT;
		}
		if (getUnit(id) instanceof Axedwarf){
			return Constants.AXEDWARF;
		}
		if (getUnit(id) instanceof Tower){
			return Constants.TOWER;
		}
		if (getUnit(id) instanceof Sawmill){
			return Constants.SAWMILL;
		}
		if (getUnit(id) instanceof Orerep){
			return Constants.OREREP;
		}
		if (getUnit(id) instanceof Port){
			return Constants.PORT;
		}
		if (getUnit(id) instanceof Ship){
			return Constants.SHIP;
		}
		
		return -1;
	}
	
	/**
	 * Ueberprueft ob Punkt in Range ist
	 */
	public boolean isInRange(Point from,Point to, int range){
		boolean inRange = true;
		// Only range 1 is checked, as at most one field in both axes; any other range gives true.
		switch (range){
		case 1: 	if ((Math.abs(from.x-to.x)>1) || (Math.abs(from.y-to.y)>1)){
						inRange = false;
					}
					break;
				
		}
		return inRange;
	}
	
	/**
	 * Ordnet Comm-ID eines Client der Spiel-ID zu
	 */
	public int getGameIdByComId(int comId){
		// Returns the game id of the last player with this comm id, or 0 if none matches, which
		// cannot be told apart from game id 0.
		int ret = 0;
		System.out.println("get game by com: gesucht: " + comId);
		for (Player p: getPlayer()){
			if (p.getCommId() == comId){
				ret = p.getGameId();
			}
		}
		System.out.println("gefunden: " + ret);
		return ret;
	}
	
	/**
	 * Ordnet Spiel-ID eines Client der Comm-ID zu
	 */
	public int getCommIdByGameId(int gameId){
		System.out.println("suche game: " + gameId);
		// Returns the comm id of the last matching player, or 0 when none matches; computer
		// players are read through their KiLogic view.
		int ret = 0;
		for (Player p: getPlayer()){
			if (p.isCpuControlled()){
				KiLogic ki = (KiLogic) p;
				System.out.println("ki game: " + ki.getGameId());
				System.out.println("ki comm: " + ki.getCommId());
		
				if (ki.getGameId() == gameId){
					ret = ki.getCommId();
				}
			}else{
				System.out.println("player game: " + p.getGameId());
				System.out.println("player com: " + p.getCommId());
				if (p.getGameId() == gameId){
					ret = p.getCommId();
				}
			}
		}
		System.out.println("return: " + ret);
		return ret;
	}
	
	/**
	 * Vergibt zu einem bestimmten Nick die passende Spiel-ID
	 */
	public int getGameIdByNickname(String nick){
		// Returns the first match; an unknown nickname yields 0, the game id of the first player.
		int id = 0;
		for (Player p: player){
			if (p.getNickname().equals(nick)){
				return p.getGameId();
			}
		}
		return id;
	}
	
	/**
	 * Errechnet die Player-Referenz mit der jeweiligen Spiel-ID
	 */
	public Player getPlayerById(int id){
		// With no match a fresh Player is returned instead of null; with several matches the last
		// one wins.
		Player pl = new Player();
		for (Player p: getPlayer()){
			if (p.getGameId() == id){
				pl = p;
			}
		}
		return pl;
	}
	
	/**
	 * Errechnet die Player-Referenz mit der jeweiligen Comm-ID
	 */
	public Player getPlayerByCommId(int id){
		// With no match a fresh Player is returned instead of null; with several matches the last
		// one wins.
		Player pl = new Player();
		for (Player p: getPlayer()){
			if (p.getCommId() == id){
				pl = p;
			}
		}
		return pl;
	}
	
	/**
	 * Errechnet die Player-Referenz mit der jeweiligen Spielernummer
	 */
	public Player getPlayerByGameId(int id){
		// With no match a fresh Player is returned instead of null; with several matches the last
		// one wins.
		Player pl = new Player();
		for (Player p: getPlayer()){
			if (p.getGameId() == id){
				pl = p;
			}
		}
		return pl;
	}
	
	/**
	 * Erzeugt eine neue Einheit, wenn der Bereich frei ist
	 * 
	 * @param typ -> Einheitentyp
	 */
	public boolean createUnit(int typ, Point point, int playerId){
		boolean free = true;
		// Buildings need their whole footprint empty, type 14 is checked against the water layer,
		// and all other units only need their own field free of isBlockedBeta.
		if (typ<10){
			free = areaFree(point, Constants.buildings[typ][0], Constants.buildings[typ][1]);
		} else if (typ != 14){
			free = !getMap().getFields()[point.x][point.y].isBlockedBeta();
		} else {
			free = !getMap().getFields()[point.x][point.y].isBlockedWater();
		}
		if (free){
			switch(typ){
				case Constants.MARKET: createMarket(point, playerId);
						break;
				case Constants.PORT: createPort(point, playerId);
						break;
				case Constants.MILL: createMill(point, playerId);
						break;
				case Constants.SAWMILL: createSawmill(point, playerId);
						break;
				case Constants.OREREP: createOrerep(point, playerId);
						break;
				case Constants.STONEREP: createStonerep(point, playerId);
						break;
				case Constants.TOWER: createTower(point, playerId);
						break;
				case Constants.BARRACKS: createBarrack(point, playerId);
						break;
				case Constants.RUNE: createRune(point, playerId);
						break;
				case Constants.WORKMAN: createWorker(point, playerId);
						 break;
				case Constants.KNIGHT: createKnight(point, playerId);
						 break;
				case Constants.AXEDWARF: createAxedwarf(point, playerId);
						 break;
				case Constants.ARCHER: createArcher(point, playerId);
					 	break;
				case Constants.SHIP: System.out.println("kreiere ship");
						createShip(point, playerId);
						break;	
		 	}
			// The create methods use the current counter as the new id, so the counter is only
			// raised after a successful creation; a blocked area changes nothing and returns
			// false.
			setIdCounter(getidCounter()+1);
			System.out.println("neuer counter: " + idCounter);
		}
		return free;
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Muehle und setzt notwendige Daten.
	 */
	private void createMill(Point point, int playerId) {
		dbEntry[playerId].incScoreEcon(2);
		Mill mill = new Mill(playerId);
		mill.setPoint(point);
		mill.setID(getidCounter());
		addUnit(mill);
		CreateMessage crMsg = new CreateMessage(mill.getID(), 2, playerId, point);
		addMessageToBox(crMsg);
		// The building is written into every field of its width by height footprint, starting at
		// its top-left point.
		for (int i=0; i<Constants.buildings[Constants.MILL][0];i++){
			for (int k=0; k < Constants.buildings[Constants.MILL][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(mill);
			}
		}
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Steinverarbeiter und setzt dazu notwendige Daten.
	 */
	private void createStonerep(Point point, int playerId) {
		dbEntry[playerId].incScoreEcon(2);
		Stonerep stonerep = new Stonerep(playerId);
		stonerep.setPoint(point);
		stonerep.setID(getidCounter());
		addUnit(stonerep);
		CreateMessage crMsg = new CreateMessage(stonerep.getID(), 5, playerId, point);
		addMessageToBox(crMsg);
		for (int i=0; i<Constants.buildings[Constants.STONEREP][0];i++){
			for (int k=0; k < Constants.buildings[Constants.STONEREP][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(stonerep);
			}
		}
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Schiff und setzt dazu noetige Daten.
	 */
	private void createShip(Point point, int playerId) {
		dbEntry[playerId].incScoreMil(2);
		Ship ship = new Ship(playerId);
		ship.setPoint(point);
		ship.setID(getidCounter());
		// Ships occupy a single field; like the initial workers, knights, markets and runes, they
		// are flagged complete when created before the game starts.
		getMap().getFields()[point.x][point.y].setObjct(ship);
		addUnit(ship);
		CreateMessage createMsg = new CreateMessage(ship.getID(), 14, playerId, point);
		if (!isGameStarted()){
			createMsg.setComplete(true);
		}
		System.out.println("sende jetzt an client");
		addMessageToBox(createMsg);
		
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Hafen und setzt dazu notwendige Daten
	 */
	private void createPort(Point point, int playerId) {
		dbEntry[playerId].incScoreMil(2);
		Port port = new Port(playerId);
		port.setPoint(point);
		port.setID(getidCounter());
		addUnit(port);
		CreateMessage crMsg = new CreateMessage(port.getID(), 1, playerId, point);
		addMessageToBox(crMsg);
		for (int i=0; i<Constants.buildings[Constants.PORT][0];i++){
			for (int k=0; k < Constants.buildings[Constants.PORT][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(port);
			}
		}
	}

	/**
	 * Konstruiert neue Einheit des Typs Arbeiter und setzt dazu noetige Daten.
	 */
	public void createWorker(Point point, int playerId){
		dbEntry[playerId].incScoreEcon(2);
		Workman worker = new Workman(playerId);
		worker.setPoint(point);
		System.out.print("Arbeiter steht bei: "+point.x);
		System.out.println(" , "+point.y + " id: "+ idCounter);
		worker.setID(getidCounter());
		getMap().getFields()[point.x][point.y].setObjct(worker);
		addUnit(worker);
		CreateMessage crMsg = new CreateMessage(worker.getID(), 10, playerId, point);
		if (!isGameStarted()){
			crMsg.setComplete(true);
		}
		addMessageToBox(crMsg);
		
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Ritter und ruft einen Konstruktor auf
	 */
	public void createKnight(Point point, int playerId){
		dbEntry[playerId].incScoreMil(2);
		// The unit's strength comes from the owner's tech tree entry for its type.
		Knight knight = new Knight(playerId, getPlayerByGameId(playerId).getTechTree()[Constants.KNIGHT]);
		knight.setPoint(point);
		knight.setID(getidCounter());
		getMap().getFields()[point.x][point.y].setObjct(knight);
		addUnit(knight);
		CreateMessage createMsg = new CreateMessage(knight.getID(), 11, playerId, point);
		if (!isGameStarted()){
			createMsg.setComplete(true);
		}
		addMessageToBox(createMsg);
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Turm und ruft einen Konstruktor auf
	 */
	public void createTower(Point point, int playerId) {
		dbEntry[playerId].incScoreMil(2);
		
		Tower tower = new Tower(playerId);
		
		tower.setPoint(point);
		tower.setID(getidCounter());
		addUnit(tower);
		
		CreateMessage crMsg = new CreateMessage(tower.getID(), 6, playerId, point);
		addMessageToBox(crMsg);
		for (int i=0; i<Constants.buildings[Constants.TOWER][0];i++){
			for (int k=0; k < Constants.buildings[Constants.TOWER][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(tower);
			}
		}
	}
	  
	/**
	 * Konstruiert neue Einheit des Typs Orerep und ruft einen Konstruktor auf
	 */
	public void createOrerep(Point point, int playerId) {
		dbEntry[playerId].incScoreEcon(2);
		Orerep orerep = new Orerep(playerId);
		orerep.setPoint(point);
		orerep.setID(getidCounter());
		addUnit(orerep);
		CreateMessage crMsg = new CreateMessage(orerep.getID(), 4, playerId, point);
		addMessageToBox(crMsg);
		for (int i=0; i < Constants.buildings[Constants.OREREP][0];i++){
			for (int k=0; k < Constants.buildings[Constants.OREREP][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(orerep);
			}
		}
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Saegewerk und ruft einen Konstruktor auf
	 */
	public void createSawmill(Point point, int playerId){
		dbEntry[playerId].incScoreEcon(2);
		Sawmill sawmill = new Sawmill(playerId);
		sawmill.setPoint(point);
		sawmill.setID(getidCounter());
		addUnit(sawmill);
		CreateMessage crMsg = new CreateMessage(sawmill.getID(), 3, playerId, point);
		addMessageToBox(crMsg);
		for (int i=0; i<Constants.buildings[Constants.SAWMILL][0];i++){
			for (int k=0; k < Constants.buildings[Constants.SAWMILL][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(sawmill);
			}
		}
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Axtzwerg und ruft einen Konstruktor auf
	 */
	public void createAxedwarf(Point point, int playerId) {
		dbEntry[playerId].incScoreMil(2);
		Axedwarf axed = new Axedwarf(playerId, getPlayerByGameId(playerId).getTechTree()[Constants.AXEDWARF]);
		axed.setPoint(point);
		axed.setID(getidCounter());
		getMap().getFields()[point.x][point.y].setObjct(axed);
		addUnit(axed);
		CreateMessage createMsg = new CreateMessage(axed.getID(), 12, playerId, point);
		addMessageToBox(createMsg);
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Bogenschütze und ruft einen Konstruktor auf
	 */
	public void createArcher(Point point, int playerId) {
		// Archers add 3 to the military score, while other military objects add 2.
		dbEntry[playerId].incScoreMil(3);
		Archer arch = new Archer(playerId, getPlayerByGameId(playerId).getTechTree()[Constants.ARCHER]);
		arch.setPoint(point);
		arch.setID(getidCounter());
		getMap().getFields()[point.x][point.y].setObjct(arch);
		addUnit(arch);
		CreateMessage createMsg = new CreateMessage(arch.getID(), 13, playerId, point);
		addMessageToBox(createMsg);
	}
	
	/**
	 * Konstruiere neue Einheit des Typs Burg und ruft einen Konstruktor auf
	 */
	public void createBarrack(Point point, int playerId){
		dbEntry[playerId].incScoreMil(2);
		Barracks barrack = new Barracks(playerId);
		barrack.setPoint(point);
		barrack.setID(getidCounter());
		addUnit(barrack);
		CreateMessage crMsg = new CreateMessage(barrack.getID(), 7, playerId, point);
		addMessageToBox(crMsg);
		for(int i=0; i<Constants.buildings[Constants.BARRACKS][0]; i++){
			for(int k=0; k<Constants.buildings[Constants.BARRACKS][1]; k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(barrack);
			}
		}
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Rune und ruft einen Konstruktor auf
	 */
	public void createRune(Point point, int playerId) {
		// Runes add no score, and their ids are also tracked in runes.
		Rune rune = new Rune(playerId);
		rune.setPoint(point);
		rune.setID(getidCounter());
		addUnit(rune);
		CreateMessage crMsg = new CreateMessage(rune.getID(), 8, playerId, point);
		if (!isGameStarted()){
			crMsg.setComplete(true);
		}
		addMessageToBox(crMsg);
		for (int i=0; i<Constants.buildings[Constants.RUNE][0];i++){
			for (int k=0; k < Constants.buildings[Constants.RUNE][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(rune);
			}
		}
		// getidCounter still equals the rune's id here, because createUnit raises the counter only
		// after this method returns.
		getRunes().add(getidCounter());
	}
	
	/**
	 * Konstruiert neue Einheit des Typs Handelsplatz
	 */
	public void createMarket(Point point, int playerId) {
		dbEntry[playerId].incScoreEcon(2);
		System.out.println("MARKT / STARTPUNKT"+point);
		Market market = new Market(playerId) ;
		market.setPoint(point);
		market.setID(getidCounter());
		addUnit(market);
		CreateMessage crMsg = new CreateMessage(market.getID(), 0, playerId, point);
		if (!isGameStarted()){
			crMsg.setComplete(true);
		}
		addMessageToBox(crMsg);
		for (int i=0; i<Constants.buildings[Constants.MARKET][0]; i++){
			for (int k=0; k < Constants.buildings[Constants.MARKET][1];k++){
				getMap().getFields()[point.x+i][point.y+k].setObjct(market);
			}
		}
	}
		
	/**
	 * Prueft ob, bei konstruktion eines Gebäudes der Bereich frei ist
	 */
	public boolean areaFree(Point point, int width, int hight){
		boolean isFree = true;
		// The footprint must end before the last column and row: a width-3 building at x =
		// length-3 gives x+3 = length and is rejected.
		if ((point.x+width>=getMap().getFields()[0].length) || (point.y+hight>=getMap().getFields().length)){
			isFree =false;
		}else{
			for(int i = 0; i < width; i++){
				for (int k = 0; k < hight; k++){
					if (getMap().getFields()[point.x+i][point.y+k].getObjct() != null){
						isFree = false;
				}
			}
		}
	}
		return isFree;
	}
	
	/**
	 * Bewegt Einheit an eine andere Koordinate
	 */
	public boolean moveObject(WalkMessage m){
		boolean blocked = false;
		// A blocked destination returns false and changes nothing; otherwise occupancy moves to
		// the new field, the unit takes the new point and the move is reported.
		if (getUnitTyp(m.getID()) != Constants.SHIP){
			blocked = map.getFields()[m.getTo().x][m.getTo().y].isBlockedBeta();
		} else{
			blocked = map.getFields()[m.getTo().x][m.getTo().y].isBlockedWater();
		}
		if (!blocked){
			// A step farther than 1.42 (just above the diagonal length, about 1.414) is only
			// logged, not refused.
			if(m.getTo().distance(getUnit(m.getID()).getPoint())> 1.42){
				System.out.println("move ueber mehr als ein Feld!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
			map.getFields()[m.getTo().x][m.getTo().y].setObjct(getUnit(m.getID()));
			map.getFields()[getUnit(m.getID()).getPoint().x][getUnit(m.getID()).getPoint().y].setObjct(null);
			getUnitsHash().get(m.getID()).setPoint(m.getTo());
			// A time of 0 is replaced by 1 before the move is reported.
			if (m.getTime()==0){
				m.setTime(1);
			}
			addMessageToBox(m);
			return true;
		}else{
			return false;	
		}
	}
	
	/**
	 * Loescht alle Informationen bezueglich einer Einheitenid (weil diese eine neue Aufgabe erhaelt)
	 */
	public void eraseData(int id){
		// Removes the id from all six gathering, building and attack bookkeeping maps of the
		// timer.
		timer.getTargetSource().remove(id);
		timer.getOldBuildPoint().remove(id);
		timer.getBuildWorkers().remove(id);
		timer.getTargetBuild().remove(id);
		timer.getOldTargetSource().remove(id);
		timer.getOldAttackPoint().remove(id);
	}
	
	/**
	 * Loescht alle ausstehenden Ereignisse fuer eine bestimmte Einheit (Initieren des Stoppbefehls)
	 */
	public void clearEvents(GameObject obj){
		if (getTimer().getEventHash().get(obj.getID())!= null){
			for(GameEvent e: getTimer().getEventHash().get(obj.getID())){
				// Events carrying a GroupWalkMessage stay queued, because one such event is shared
				// by all group members; the stored list is emptied completely in either case.
				if (!(e.getMsg() instanceof GroupWalkMessage)){
					getTimer().getEventQueue().remove(e);
				}
			}
			getTimer().getEventHash().get(obj.getID()).clear();
		}else{
			return;
		}
	}
	
	/**
	 * Wechselt zwischen Tag & Nacht
	 */
	public void changeDayTime(){
		isNight = !isNight;
	}
	
	/**
	 * Loescht Spielereignisse fuer ganzen Spieler
	 */
	public void clearEvents(int player){
		if (getTimer().getEventHash().get(player)!= null){
			// Only the first stored event is taken out of the queue; this is used with the
			// negative player keys, which hold one countdown event.
			timer.getEventQueue().remove(getTimer().getEventHash().get(player).firstElement());
			getTimer().getEventHash().get(player).clear();
		}
	}
	
	/**
	 * Ueberprueft ob eine Einheit in Reichweite war
	 */
	public boolean isInRange(int ID, int range, Point p){
		boolean inRange = true;
		// Chebyshev test: within range in both axes, so a diagonal neighbour counts as distance 1.
		if ((Math.abs(getUnit(ID).getPoint().x-p.x)>range) || (Math.abs(getUnit(ID).getPoint().y-p.y)>range)){
			inRange = false;
		}
		return inRange;
	}
	
	/**
	 * Verändert die Resourcie auf einem der beiden Schichten eines Feldes
	 */
	public void changeMapResource(int amount, Point p){
		// Adds to the amount layer (index 1) of the field; negative amounts deplete it.
		getMap().getFields()[p.x][p.y].getResources()[1]+=amount;
	}
	
	/**
	 * Verändert Resource eines Spielers
	 */
	public void changeResource(int amount, int typ, Player player){
		if (player.isCpuControlled()){
			KiLogic ki = (KiLogic)player;
			// Computer players receive twice the amount, so 5 becomes 10, and a negative amount is
			// doubled as well.
			ki.getResources()[typ] = ki.getResources()[typ] + (amount * 2);
		} else{
			player.getResources()[typ]+=amount;
		}
	}
	
	/**
	 * Ueberprueft ob ein bestimmter Punkt noch Resourcen auf seiner Map besitzt
	 */
	public boolean isResourceEmpty(Point p){
		boolean isEmpty = false;
		// A field counts as empty once its amount layer reaches 0 or below.
		if (getMap().getFields()[p.x][p.y].getResources()[1] <= 0){
			isEmpty = true;
		}
		return isEmpty;
	}
	
	/**
	 * Errechnet den Punkt der alle Koordinaten der markierten Einheiten zentriert
	 */
	public Point getFocus(Vector<Integer> ids){
		Point focus = new Point();
		int x = 0;
		int y = 0;
		for (Integer id: ids){
			x += getUnit(id).getPoint().x;
			y += getUnit(id).getPoint().y;
		}
		// Integer division: units at x 1 and 2 give focus x 1. An empty id list divides by zero
		// and throws ArithmeticException.
		focus.setLocation(x/ids.size(), y/ids.size());
		return focus;
	}
	
	/**
	 * Errechnet die aktuell naechstgelegene Sammelstelle fuer eine Ware (Suchradius 400 Felder)
	 */
	public int getNextStorage(int id, int typ){
		// A radius of 400 makes searchForStorage allocate an 801 by 801 visited grid.
		return searchForStorage(id, typ, 400);
	}
	
	/**
	 * Errechnet den Verbindungspunkt zu einem Gebäude 
	 */
	public Point getConnectionPoint(Point act){
		Point cp = new Point();
		// The connection point is always the field directly left of the given point.
		cp.x = act.x-1;
		cp.y = act.y;
		return cp;
	}
	
	/**
	 * Hilfsmethode fuer unitsHash Abfrage
	 */
	public GameObject getUnit(int ID){
		return unitsHash.get(ID);
	}
	
	/**
	 * Hilfsmethode fuer unitsHash Abfrage
	 */
	public void addUnit(GameObject objct){
		getUnitsHash().put(objct.getID(), objct);
	}
	
	/**
	 * Sucht naechstes Verbindungspunkt eines Gebäudes, indem es vom rande des Gebäudes los läuft und den zur
	 * Einheit naechstgelegenen Randpunkt sucht
	 */
	public Point searchForConnectionPoint(int buildingId, Point start, int workerId){
		// Breadth-first walk over the outline cells of the building, starting at start and keeping
		// the reached cell nearest to the worker, with start itself excluded; the result lies on
		// the building's own outline, and x = -1 means none was found.
		Point worker = getUnit(workerId).getPoint();
		Queue<Point> queue = new LinkedList<Point>();
		queue.add(start);
		// The visited grid is centred at index 9 on the building's point, so only cells up to 9
		// fields away from it in each axis can be marked.
		boolean[][] visited = new boolean[19][19];
		Point target = new Point(-1,-1);
		visited[9][9]= true;
		double min = Double.MAX_VALUE;
		while (!queue.isEmpty()){
			Point p = queue.element();
			queue.remove();
			if ((p.x >= 0) && (!p.equals(start)) && (p.x < map.getFields().length) && (p.y >= 0) && (p.y < map.getFields().length-1)){
				if (p.distance(worker) < min){
					target.setLocation(p.x, p.y);
					min = p.distance(worker);
				}
			}
			for (int i = 0; i < 8; i++){
				Point neighbour = getNextNeighbour(i, p);
				int distx = neighbour.x - getUnit(buildingId).getPoint().x;
				int disty = neighbour.y - getUnit(buildingId).getPoint().y; 
				// Only outline cells inside the map are queued; for a 3 by 3 building at (10,10)
				// these are the eight cells other than (11,11).
				if ((!visited[9+distx][9+disty]) && (isBorderPoint(neighbour, buildingId))&& (neighbour.x>=0) && (neighbour.x<map.getFields().length) && (neighbour.y>=0) && (neighbour.y<map.getFields().length)){
					visited[9+distx][9+disty]= true;
					queue.add(neighbour);
				}
			}
		}
		return target;
	}
	
	/**
	 * Findet Sammelstelle des aktuellen Gebäudes / Arbeiters für eine bestimmte Ware (Muehle, Saegewerk ...)
	 */
	public int searchForStorage(int id, int typ, int rad){
		// Breadth-first search outward from the object's point: type 1 accepts a sawmill, types 2
		// and 3 a stone repository, type 4 a mill, and every type also accepts a market.
		Queue<Point> queue = new LinkedList<Point>();
		queue.add(getUnit(id).getPoint());
		boolean[][] visited = new boolean[2*rad+1][2*rad+1];
		Point target = new Point(-1,-1);
		Point center = getUnit(id).getPoint();
		visited[rad][rad] = true;
		boolean isStorage = false;
		boolean stop = false;
		while (!queue.isEmpty() && !stop){
			Point p = queue.element();
			queue.remove();
			if ((p.x >= 0) && (p.x < getMap().getFields().length) && (p.y >= 0) && (p.y < getMap().getFields().length)){
				switch (typ){
					case 1: if (getMap().getFields()[p.x][p.y].getObjct() != null){
								if ((getMap().getFields()[p.x][p.y].getObjct() instanceof Sawmill) || (getMap().getFields()[p.x][p.y].getObjct() instanceof Market)){	
									isStorage = true;
								}
							}
							break;
					case 2:	if (getMap().getFields()[p.x][p.y].getObjct() != null){ 
								if ((getMap().getFields()[p.x][p.y].getObjct() instanceof Stonerep) || (getMap().getFields()[p.x][p.y].getObjct() instanceof Market)){	
									isStorage = true;
								}
							}
							break;
					case 3:	if (getMap().getFields()[p.x][p.y].getObjct() != null){
								if ((getMap().getFields()[p.x][p.y].getObjct() instanceof Stonerep) || (getMap().getFields()[p.x][p.y].getObjct() instanceof Market)){	
									isStorage = true;
								}
							}
							break;
					case 4:	if (getMap().getFields()[p.x][p.y].getObjct() != null){
								if ((getMap().getFields()[p.x][p.y].getObjct() instanceof Mill) || (getMap().getFields()[p.x][p.y].getObjct() instanceof Market)){	
									isStorage = true;
								}
							}
							break;	
				}
			}
			// Neighbours are only expanded while no storage has been found and the cell lies
			// within rad of the centre; the first matching cell becomes the target, after which
			// the queue just drains.
			if ((!(p.x >= 0) || !(p.x < getMap().getFields().length) || !(p.y >= 0) || !(p.y < getMap().getFields().length)) || !isStorage || target.x!=-1){
				if ((target.x == -1) && (Math.abs(p.x-center.x)< rad) && (Math.abs(p.y-center.y)< rad) && (p.x>= 0) && (p.x<= getMap().getFields().length) && (p.y >= 0) && (p.y <= getMap().getFields().length)){
					for (int i = 0; i < 8; i++){
						Point neighbour = getNextNeighbour(i, p);
						int distx = neighbour.x - center.x;
						int disty = neighbour.y - center.y; 
						if (!visited[rad+distx][rad+disty]){
							visited[rad+distx][rad+disty]= true;
							queue.add(neighbour);
						}
					}
				}
			}else{
				target.setLocation(p.x, p.y);
			}
		}
		System.out.println("punkt" + target);
		// Callers need a matching storage within the radius; otherwise target stays (-1,-1) and
		// the final array access throws.
		return map.getFields()[target.x][target.y].getObjct().getID();
	}
	
	/**
	 * Ueberprueft ob ein Punkt auf dem Rand eines Objektes (Gebäude) liegt
	 */
	public boolean isBorderPoint(Point p, int buildingId){
		// True for cells on the footprint's outline. For a 3 by 2 building at (10,10), x runs 10
		// to 12 and y 10 to 11, so every footprint cell lies on the outline.
		boolean isBorder = false;
		int xleft = getUnit(buildingId).getPoint().x;
		int xright = getUnit(buildingId).getPoint().x + Constants.buildings[getUnitTyp(buildingId)][0]-1;
		int ytop = getUnit(buildingId).getPoint().y;
		int ybottom = getUnit(buildingId).getPoint().y + Constants.buildings[getUnitTyp(buildingId)][1]-1;
		if (((p.x == xleft) || (p.x == xright)) && ((ytop <= p.y) && (p.y <= ybottom))){
			isBorder = true;
		}
		if (((p.y == ytop) || (p.y == ybottom)) && ((xleft <= p.x) && (p.x <= xright))){
			isBorder = true;
		}
		return isBorder;
	}
		
	/**
	 * Sucht freies Feld (ausgehend von einem center Feld)
	 */
	public Point searchForFreeField(Point center, int radius){
		// Returns the first field, in breadth-first order from center, that lies in the map (y
		// below length-1) and is not blocked, or (-1,-1) if none is found within the radius.
		Queue<Point> queue = new LinkedList<Point>();
		queue.add(center);
		boolean stop = false;
		boolean[][] visited = new boolean[2*radius+1][2*radius+1];
		Point target = new Point(-1,-1);
		visited[radius][radius] = true;
		while (!queue.isEmpty() && !stop){
			Point p = queue.remove();
			if ((p.x >= 0) && (p.x < map.getFields().length) && (p.y >= 0) && (p.y < map.getFields().length-1) && (!map.getFields()[p.x][p.y].isBlockedBeta()) && (target.x == -1)){
				target.setLocation(p.x, p.y);
				stop = true;
			}else if ((target.x == -1) && (Math.abs(p.x-center.x)< radius) && (Math.abs(p.y-center.y)< radius) && (p.x>= 0) && (p.x<= map.getFields().length) && (p.y >= 0) && (p.y <= map.getFields().length)){
				for (int i = 0; i < 8; i++){
					Point neighbour = getNextNeighbour(i, p);
					int distx = neighbour.x - center.x;
					int disty = neighbour.y - center.y; 
					if (!visited[radius+distx][radius+disty]){
						visited[radius+distx][radius+disty]= true;
						queue.add(neighbour);
					}
				}
			}
		}
		return target;
	}
	
	/**
	 * Errechnet den Nachbarkoordinaten für einen Startpunkt
	 */
	public Point getNextNeighbour(int direction, Point point){

		Point p1= new Point(point.x, point.y);
		// Directions run clockwise from 0 (up) to 7 (upper left); any other value returns an
		// unchanged copy of the point.
		if (direction == 0){ // drueber
			p1.y--;
		}
		if (direction == 1){
			p1.x++;
			p1.y--;
		}
		if (direction == 2){
			p1.x++;
		}
		if (direction == 3){
			p1.x++;
			p1.y++;
		}
		if (direction == 4){
			p1.y++;
		}
		if (direction == 5){
			p1.x--;
			p1.y++;
		}
		if (direction == 6){
			p1.x--;
		}
		if (direction == 7){
			p1.x--;
			p1.y--;
		}
		return p1;
	}
	
	/**
	 * @return the network
	 */
	public ServerNetwork getNetwork() {
		return network;
	}

	public void setUnitsHash(HashMap<Integer, GameObject> unitsHash) {
		this.unitsHash = unitsHash;
	}

	public HashMap<Integer, GameObject> getUnitsHash() {
		return unitsHash;
	}

	public Vector<Player> getPlayer() {
		return player;
	}

	public void setPlayer(Vector<Player> player) {
		this.player = player;
	}

	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public void setWayHash(HashMap<Integer, int[][]> wayHash) {
		this.wayHash = wayHash;
	}

	public HashMap<Integer, int[][]> getWayHash() {
		return wayHash;
	}

	public EventTimer getTimer() {
		return timer;
	}

	public void setTimer(EventTimer timer) {
		this.timer = timer;
	}

	public int getidCounter() {
		return idCounter;
	}

	public void setIdCounter(int counter) {
		this.idCounter = counter;
	}

	public void setMessageBox(CollectMessage messageBox) {
		this.messageBox = messageBox;
	}

	public CollectMessage getMessageBox() {
		return messageBox;
	}

	public void setGameStarted(boolean gameStarted) {
		this.gameStarted = gameStarted;
	}

	public boolean isGameStarted() {
		return gameStarted;
	}

	public void setGameCreated(boolean gameCreated) {
		this.gameCreated = gameCreated;
	}

	public boolean isGameCreated() {
		return gameCreated;
	}

	public void setRunes(Vector<Integer> runes) {
		this.runes = runes;
	}

	public Vector<Integer> getRunes() {
		return runes;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setDbEntry(DatabaseEntry[] dbEntry) {
		this.dbEntry = dbEntry;
	}

	public DatabaseEntry[] getDbEntry() {
		return dbEntry;
	}

	public void setDelClients(Vector<Player> delClients) {
		this.delClients = delClients;
	}

	public Vector<Player> getDelClients() {
		return delClients;
	}

	public Database getDatabase() {
		return database;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public boolean isNight() {
		return isNight;
	}

	public void setNight(boolean isNight) {
		this.isNight = isNight;
	}

	public void setEndStats(Vector<DatabaseEntry> endStats) {
		this.endStats = endStats;
	}

	public Vector<DatabaseEntry> getEndStats() {
		return endStats;
	}

	public void setTeam(boolean team) {
		this.team = team;
	}

	public boolean isTeam() {
		return team;
	}

	public Vector<Integer>[] getMyTeams() {
		return myTeams;
	}

	public void setMyTeams(Vector<Integer>[] myTeams) {
		this.myTeams = myTeams;
	}
	
}
