/*
 * Runs a computer-controlled player inside the server game. As a Runnable on its own thread, it
 * lets its economy and war logic take one decision pass per second while holding the lock on the
 * server game. Server messages arrive through inputMessage and keep its own records up to date:
 * units and buildings grouped by type, per-building training queues, resources and its team. When
 * its units are attacked, it makes them strike back and alerts the war logic. Orders go out as
 * Wrappers placed in the server network's receive queue, and breadth-first searches over the map
 * grid find free cells, free areas and resource fields.
 */
package pp2010.gruppe19.server.ki;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.Vector;

import pp2010.gruppe19.server.comm.ServerSender;
import pp2010.gruppe19.server.comm.Wrapper;
import pp2010.gruppe19.server.logic.ServerGame;
import pp2010.gruppe19.shared.messages.BuildingProcessMessage;
import pp2010.gruppe19.shared.messages.CollectMessage;
import pp2010.gruppe19.shared.messages.CreateMessage;
import pp2010.gruppe19.shared.messages.FightMessage;
import pp2010.gruppe19.shared.messages.InitializeMessage;
import pp2010.gruppe19.shared.messages.Message;
import pp2010.gruppe19.shared.messages.MiningMessage;
import pp2010.gruppe19.shared.messages.TrainingMessage;
import pp2010.gruppe19.shared.messages.WalkMessage;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.GameObject;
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

public class KiLogic extends Player implements Runnable{


	private Player player;
	private int id;
	private int gameId;
	
	/**
	 * Ids of this player's team, taken from the first team in an InitializeMessage that contains
	 * gameId.
	 */
	private Vector<Integer> myTeam;
	
	
	private int runen;
	private String nickname;
	
	/**
	 * When false, the main loop skips the war logic even if it is not paused.
	 */
	private boolean warOn = true;
	private ServerGame serverGame;
	/**
	 * Maps a building id to the units queued for training there, in order; the first element is
	 * the one being trained now.
	 */
	private HashMap<Integer,Vector<GameObject>> trainedUnits;
	private Vector<GameObject> units[];		// Einheiten und Gebäude, nach Typ indiziert
	private WarLogic war;
	private EconomyLogic economy;
	
	
	
	
	/**
	 * Starts with 14 tech tree entries, 5 resources of 500 each, one rune and 20 type-indexed unit
	 * slots, all still null. The war and economy logic are created last and receive this object,
	 * so the fields they may read already exist.
	 */
	public KiLogic(int id,ServerGame game){
		
		setTechTree(new int[14]);
		myTeam = new Vector<Integer>();
		trainedUnits = new HashMap<Integer, Vector<GameObject>>();
		setResources(new int[5]);
		for( int i = 0; i< 5; i++){
			getResources()[i] = 500;
		}
		runen = 1;
		
		setServerGame(game);
		
		
		this.setCommId(id);
		this.setCpuControlled(true);
		setUnits(new Vector[20]);
		nickname = "Computer" + id;
		war = new WarLogic(this);
		economy = new EconomyLogic(this);
	}
	
	
	
	/**
	 * Runs forever. Each pass locks the server game object, so a decision runs while no other
	 * block synchronized on that same object runs. The sleep is outside the lock so the server is
	 * not held for the second between passes. An interrupt is only printed and the loop goes on.
	 */
	public void mainLoopKi(){
	
		
		while(true){
			// die Entscheidungen lesen und aendern den Spielstand des Servers
			synchronized (getServerGame()) {
				if (!economy.isPause()){
					this.economy.getToDo();
				}
				if (!war.isPause() && warOn){
					this.war.getToDo();
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	

	/**
	 * Appends the unit to the training queue of the building and creates the queue on first use.
	 * trainingMessageHandling later reports progress on the head of this queue.
	 */
	public void addUnitToTrained(GameObject obj, int buildingId){
		if (trainedUnits.get(buildingId)!= null){
			trainedUnits.get(buildingId).add(obj);
		}else{
			trainedUnits.put(buildingId, new Vector<GameObject>());
			trainedUnits.get(buildingId).add(obj);
		}
	}
	
	/**
	 * Builds a fresh object for the four trainable types, passing the game id to fighters but not
	 * to workmen; any other type gives null.
	 */
	public GameObject createUnit(int typ){
		switch (typ) {
		case Constants.WORKMAN:
			return new Workman();
		case Constants.KNIGHT:
			return new Knight(this.getGameId());
		case Constants.AXEDWARF:
			return new Axedwarf(this.getGameId());
		case Constants.ARCHER:
			return new Archer(this.getGameId());
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Returns the id of the first unit of the type whose isWorkingForKi flag is false. Returns -1
	 * if the slot is still null or every unit is busy.
	 */
	public int getFirstInactive(int typ){
		int id = -1;
		if (getUnits()[typ] != null){
			for (GameObject obj : getUnits()[typ]){
				if (!obj.isWorkingForKi()){
					id = obj.getID();
					break;
				}
			}
		}
		return id;
	}
	
	
	/**
	 * Tests a width by hight block whose corner is point. The far edge must be strictly inside the
	 * map, so a block ending exactly on the last column or row counts as not free. Index
	 * exceptions in the inner loop are swallowed, so those cells do not mark the area blocked.
	 */
	public boolean areaFree(Point point,int width , int hight){
		boolean isFree = true;
		if ((point.x + width < getServerGame().getMap().getFields()[0].length ) && (point.y + hight < getServerGame().getMap().getFields().length)){
			for (int i= 0; i < width; i++){
				for (int k=0; k < hight; k++){
					try{
					if (getServerGame().getMap().getFields()[point.x+i][point.y+k].isBlockedBeta()){
						isFree = false;
					}
					}catch(ArrayIndexOutOfBoundsException e){}
				}
			}
		}else{
			isFree = false;
		}
		return isFree;
	}
	
	
	/**
	 * A CollectMessage bundles several messages; each is unpacked and handled one by one in its
	 * stored order.
	 */
	public void inputMessage(Message m){
		if (m instanceof CollectMessage){
			splitUpCollect((CollectMessage)m);
		}else{
			handleMessage(m);
		}
	}
	
	
	public void splitUpCollect(CollectMessage m){
		for(Message msg:m.getMessages()){
			handleMessage(msg);
		}
	}
	
	
	/**
	 * Each message type is tested separately rather than with else-if. Only CreateMessages for
	 * this player change the records: a type below 10 is charged as a building; any other type,
	 * including 10, goes to createUnit.
	 */
	public void handleMessage(Message msg){
		if (msg instanceof CreateMessage){
			CreateMessage crMsg = (CreateMessage) msg;
			if (crMsg.getPlayer()== this.getGameId()){
				if (crMsg.getTyp()<10){
					createBuilding(crMsg);
				}else{
					createUnit(crMsg);
				}
			}
			}
			
			if (msg instanceof TrainingMessage){
				trainingMessageHandling((TrainingMessage)msg );
			}
			
			if (msg instanceof MiningMessage){
				miningMessageHandling((MiningMessage)msg);
			}
			
			if (msg instanceof BuildingProcessMessage){
				buildingProcessMessageAnalyse((BuildingProcessMessage)msg);
			}
			
			if (msg instanceof WalkMessage){
				walkMessageHandling((WalkMessage)msg);
			}
			
			if (msg instanceof FightMessage){
				fightMessageHandling((FightMessage)msg);
			}
			
			if (msg instanceof InitializeMessage){
				InitializeMessage m = (InitializeMessage)msg;
				for (int i=0; i<m.getTeams().length;i++){
					if (m.getTeams()[i].contains( gameId)){
						myTeam = m.getTeams()[i];					
						break;
					}
				}

			}
	}
	
	
	/**
	 * The target is the attacked unit and getId the attacker, so the reply FightMessage(target,
	 * attacker) makes the victim hit back. The victim is first looked up in the economy tasks,
	 * then in the war tasks. Presence in the server's unit hash means it is still alive; absence
	 * means it died, and it is dropped from the tasks and from the unit lists.
	 */
	public void fightMessageHandling(FightMessage fiMsg){
		if (getEconomy().getTask().containsKey(fiMsg.getTargetId())){
			if (getServerGame().getUnitsHash().containsKey(fiMsg.getTargetId())){
				if (getServerGame().getUnit(fiMsg.getTargetId()).getAttackPoints()>0){
					FightMessage fightBack = new FightMessage(fiMsg.getTargetId(), fiMsg.getId());
					getServerGame().getUnit(fiMsg.getTargetId()).setWorkingForKi(true);
					
					// The order enters the same receive queue the server reads incoming messages
					// from, tagged with this player's game id as sender.
					getServerGame().getNetwork().getReceiveQueue().add(new Wrapper(fightBack,new ServerSender(getGameId())));
					
				}
				// A worker with a task of 0 or more loses it, so the economy rebuilds that task
				// and the worker is marked -1 (no task).
				if (getEconomy().getTask().get(fiMsg.getTargetId())>=0){
					System.out.println("arbeiter hat aufgabe " + getEconomy().getTask().get(fiMsg.getTargetId()));
					getEconomy().rebuild(getEconomy().getTask().get(fiMsg.getTargetId()));
				}
				getEconomy().getTask().put(fiMsg.getTargetId(), -1);
			}else{
				economy.getTask().remove(fiMsg.getTargetId());
				
				removeUnit( fiMsg.getTargetId(),fiMsg.getTyp());
			}
		}else if (getWar().getTask().containsKey(fiMsg.getTargetId())){
			
			if (getServerGame().getUnitsHash().containsKey(fiMsg.getTargetId())){
				FightMessage fightBack = new FightMessage(fiMsg.getTargetId(), fiMsg.getId());
				getServerGame().getUnit(fiMsg.getTargetId()).setWorkingForKi(true);
				
				getServerGame().getNetwork().getReceiveQueue().add(new Wrapper(fightBack,new ServerSender(getGameId())));
				
				
				// Every fighter sharing the victim's task joins the counterattack. Objects.equals
				// compares the boxed task numbers by value; == would compare Integer identities
				// and fail for values outside the small-integer cache.
				if (getWar().getTask().get(fiMsg.getTargetId())>=0){
					for(Integer i : war.getFightUnits()){
						if (war.getTask().containsKey(i)){
							
							if (Objects.equals(war.getTask().get(i), getWar().getTask().get(fiMsg.getTargetId()))){
								FightMessage fightAll = new FightMessage(i, fiMsg.getId());
								getServerGame().getUnit(i).setWorkingForKi(true);
								
								getServerGame().getNetwork().getReceiveQueue().add(new Wrapper(fightAll,new ServerSender(getGameId())));
								
							}
						}
					}
				}
				war.getTask().put(fiMsg.getTargetId(), -1);
			}else{
				// A dead defender lowers the defence count of its task. If checkSafe then fails,
				// defence of that task is started, and the economy is paused while war runs.
				if (getWar().getTask().get(fiMsg.getTargetId())>=0){
					war.decreaseDefend(war.getTask().get(fiMsg.getTargetId()));
					if(!war.checkSafe(war.getTask().get(fiMsg.getTargetId()))){
						this.war.setDefend(getWar().getTask().get(fiMsg.getTargetId()));
						war.setPause(false);
						economy.setPause(true);
					}
				}
					war.getTask().remove(fiMsg.getTargetId());
					removeUnit( fiMsg.getTargetId(),fiMsg.getTyp());
							
			}
		}else if (getServerGame().getUnitsHash().containsKey(fiMsg.getTargetId())){
			if (serverGame.getUnit(fiMsg.getTargetId()).getAttackPoints()>0){
				FightMessage fightBack = new FightMessage(fiMsg.getTargetId(), fiMsg.getId());
				getServerGame().getUnit(fiMsg.getTargetId()).setWorkingForKi(true);
				
				getServerGame().getNetwork().getReceiveQueue().add(new Wrapper(fightBack,new ServerSender(getGameId())));
					
			}
		}else{
			removeUnit( fiMsg.getTargetId(),fiMsg.getTyp());
		}
	}
	
	
	
	
	
	
	
	
	public void walkMessageHandling(WalkMessage msg){
		if (getServerGame().getUnit(msg.getID()).getPlayerId() == this.getGameId()){
			
		}
		
		
	}
	
	
	
	/**
	 * Expects a queue for the building registered through addUnitToTrained. At 100 percent the
	 * head is removed; if more units wait, a TrainingMessage for the next one's type is posted, so
	 * only one unit per building is in training at a time.
	 */
	public void trainingMessageHandling(TrainingMessage m ){
		trainedUnits.get(m.getBuildingId()).firstElement().setBuildingPerc(m.getPerc());
	
		if (m.getPerc() == 100){
			trainedUnits.get(m.getBuildingId()).remove(0);
	
			if (!trainedUnits.get(m.getBuildingId()).isEmpty()){
				TrainingMessage trMsg = new TrainingMessage(m.getBuildingId(), objectGetInt(trainedUnits.get(m.getBuildingId()).firstElement()));
				getServerGame().getNetwork().getReceiveQueue().add(new Wrapper(trMsg,new ServerSender(this.getCommId())));
			}
		
		}
	}
	/**
	 * A progress of 95 or more already counts as built enough to register the building under its
	 * type.
	 */
	private void buildingProcessMessageAnalyse(BuildingProcessMessage m){
			if ((getServerGame().getMap().getFields()[m.getPoint().x][m.getPoint().y].getObjct()).getBuildingPerc()>=95){
				GameObject building = getServerGame().getMap().getFields()[m.getPoint().x][m.getPoint().y].getObjct();
				// every later tick (up to 100, and repairs) reports the same building again
				if (building.getPlayerId() == getGameId() && (getUnits()[getUnitTyp(building.getID())] == null
						|| !getUnits()[getUnitTyp(building.getID())].contains(building))){
					addUnitToHash(building);
				}
			}
	}
	
	
	
	/**
	 * Only reacts when the mined field is empty and the miner is this player's. It then searches
	 * up to 50 cells away for the same resource type. If nothing is found, the result is (-1,-1)
	 * and no new order is sent, so the miner stays idle.
	 */
	public void miningMessageHandling(MiningMessage m){
		
		if ((getServerGame().getMap().getFields()[m.getTarget().x][m.getTarget().y]).getResAmount()==0){
			if ((getServerGame().getUnit(m.getID())).getPlayerId() == this.getGameId()){
				Point p= new Point(m.getTarget().x,m.getTarget().y);
				Point p1 = searchForNewRessources(m.getTyp(), p, 50);
			
				if (p1.x != -1){
					MiningMessage mm = new MiningMessage(m.getID(), p1);
					Wrapper w = new Wrapper(mm,new ServerSender(this.getCommId()));
					getServerGame().getNetwork().getReceiveQueue().add(w);
				}				
			}		
		}
	}
	
	/**
	 * Subtracts the cost row of the building type from every resource; nothing here stops a
	 * resource from going negative.
	 */
	public void createBuilding(CreateMessage crMsg ){
		for(int i = 0; i<this.getResources().length; i++){
			getResources()[i]=getResources()[i]-Constants.COST[crMsg.getTyp()][i];
		}
	}
	
	
	/**
	 * Types up to 10, except 8, are removed from their type list by id. All others are taken from
	 * the war's fighter list. The boxed Integer makes remove match the value rather than treat id
	 * as an index.
	 */
	public void removeUnit(int id, int typ){
		if (typ<= 10 && typ != 8){
			if (getUnits()[typ] != null){
				getUnits()[typ].removeIf(obj -> obj != null && obj.getID() == id);
			}
		}else{
			getWar().getFightUnits().remove(new Integer(id));
		}
	}
	
	/**
	 * Stores the server's own object for the new id in the type slot, creating the slot on first
	 * use. Types above 10 are fighters. They join the war's fighter list, and if the war waits for
	 * units they are put straight into the attack group and marked busy. A paused war is resumed.
	 */
	public void createUnit(CreateMessage crMsg ){
		if (crMsg.getPlayer()== gameId ){
			
			if (getUnits()[crMsg.getTyp()]!= null){
				getUnits()[crMsg.getTyp()].add(getServerGame().getUnit(crMsg.getId()));
			}else{
				getUnits()[crMsg.getTyp()]=new Vector<GameObject>();
				getUnits()[crMsg.getTyp()].add(getServerGame().getUnit(crMsg.getId()));
			}
			if (crMsg.getTyp()>10){
				getWar().getFightUnits().add(crMsg.getId());
				war.setCreated(false);
				if (war.waitforUnits){
					war.getForAttack().add(crMsg.getId());
					getServerGame().getUnit(crMsg.getId()).setWorkingForKi(true);
				}
				if (war.isPause()){
					getWar().setPause(false);
				}
			}else{
				// fighters were paid when ordered (buildUnit), workers are paid here
				for (int i = 0; i< getResources().length; i++){
					getResources()[i]=getResources()[i]-Constants.COST[crMsg.getTyp()][i];
				}
			}
			
		}
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Clamps the point in place to 0 and length-1 of the field array; both axes are bounded by the
	 * same outer array length.
	 */
	public void putPointInMap(Point p){
		if (p.x<0){
			p.x= 0;
		}if (p.y<0){
			p.y= 0;
		}if (p.x>=getServerGame().getMap().getFields().length){
			p.x=getServerGame().getMap().getFields().length-1;
		}if (p.y>=getServerGame().getMap().getFields().length){
			p.y = getServerGame().getMap().getFields().length-1;
		}		
	}
	
	/*
	 * Holt sich ein zufälligen punkt im Radius um den Übergebenen punkt
	 * 
	 */
	public Point getRandomPoint(Point center, int rad){
		
		double signX = Math.random();
		double signY = Math.random();
		
		if (signX < 0.5){
			signX = -1.0 ;
		}else{
			signX = 1.0;
		}
		if (signY < 0.5){
			signY = -1.0;
		}else{
			signY = 1.0;
		}
		
		
		int x = (int)(Math.random()*rad*signX);
		int y = (int)(Math.random()*rad*signY);
		Point mid = new Point(center.x +x, center.y +y);
		putPointInMap(mid);
		return searchForFreePoint(mid, 100);
	}
	
	
	
	/*
	 * Neue Ressourcen werden gesucht
	 */
	public Point searchForNewRessources(int restyp , Point center , int rad){
		Queue<Point> queue = new LinkedList<Point>();
		queue.add(center);
		// Neighbours are only added from cells strictly within rad of center, so each neighbour
		// differs by at most rad on each axis. Its visited index rad+dist therefore stays in
		// 0..2*rad.
		boolean visited[][] = new boolean[2*rad+1][2*rad+1];
		/*
		 * visited ist relativ zu center indiziert, um rad verschoben
		 */
		Point target = new Point(-1,-1);
		boolean stop=false;
		visited[rad][rad]= true;
		while(!queue.isEmpty() && !stop){
			Point p = queue.element();
			queue.remove();
			if ((p.x>=0 && p.x <(getServerGame().getMap().getFields()).length) && (p.y>=0 && p.y<(getServerGame().getMap().getFields()).length)){
				if ( (getServerGame().getMap().getFields()[p.x][p.y].getResources()[0] == restyp)&&(getServerGame().getMap().getFields()[p.x][p.y].getResAmount()!=0)){
					if (target.x == -1){
						target.setLocation(p.x, p.y);
						stop = true;
						continue;
					}
				}
			}
			// Expansion happens only while nothing is found. With rad 50, a cell 49 away still
			// adds its neighbours at distance 50, but cells at 50 add none.
			if (target.x == -1 && Math.abs(p.x-center.x)<rad && Math.abs(p.y-center.y)<rad && p.x>=0 && p.x<=(getServerGame().getMap().getFields()).length && p.y >=0 && p.y<=(getServerGame().getMap().getFields()).length  ){				
				for (int i = 0; i< 8; i++){
					Point neighbour = getNextNeighbour(i, p);			
					int distx = neighbour.x - center.x;
					int disty = neighbour.y - center.y;
					
					if (!visited[rad+distx][rad+disty]){
						visited[rad+distx][rad+disty] = true;
						queue.add(neighbour);
					}
				}
			}
		}
		return target;	
	}
	
	
	
	/*
	 * Es wird ein freier Punkt gesucht
	 */
	public Point searchForFreePoint(Point center , int rad){
		Queue<Point> queue = new LinkedList<Point>();
		queue.add(center);
		boolean visited[][] = new boolean[2*rad+1][2*rad+1];
		/*
		 * visited ist relativ zu center indiziert, um rad verschoben
		 */
		Point target = new Point(-1,-1);
		visited[rad][rad]= true;
		boolean stop = false;
		while(!queue.isEmpty() && !stop){
			Point p = queue.element();
			queue.remove();
			if ((p.x>=0 && p.x <(getServerGame().getMap().getFields()).length) && (p.y>=0 && p.y<(getServerGame().getMap().getFields()).length)){					
				if (!getServerGame().getMap().getFields()[p.x][p.y].isBlockedBeta()){
					if (target.x == -1){
						target.setLocation(p.x, p.y);
						continue;
					}
				}
			}
			if (target.x == -1 && Math.abs(p.x-center.x)<rad && Math.abs(p.y-center.y)<rad && p.x>=0 && p.x<=(getServerGame().getMap().getFields()).length && p.y >=0 && p.y<=(getServerGame().getMap().getFields()).length  ){				
				for (int i = 0; i< 8; i++){
					Point neighbour = getNextNeighbour(i, p);			
					int distx = neighbour.x - center.x;
					int disty = neighbour.y - center.y;
					
					if (!visited[rad+distx][rad+disty]){
						visited[rad+distx][rad+disty] = true;
						queue.add(neighbour);
					}
				}
			}
		}		
		return target;	
	}
	
	
	
	
	

	/**
	 * The slot comes from the server's view of the object's id, not from the object passed in.
	 */
	public void addUnitToHash(GameObject obj){
		int typ = getUnitTyp(obj.getID());
		if (getUnits()[typ]!= null){
			getUnits()[typ].add(obj);
		}else{
			getUnits()[typ]= new Vector<GameObject>();
			getUnits()[typ].add(obj);
		}
	}
	
	
	/**
	 * Tests the server object for the id against each class in turn. An unknown id or class gives
	 * 0, which addUnitToHash then uses as a slot index.
	 */
	public int getUnitTyp(int id){
		if (serverGame.getUnit(id) instanceof Archer){
			return Constants.ARCHER;
		}if (serverGame.getUnit(id) instanceof Mill ){
			return Constants.MILL;
		}if (serverGame.getUnit(id) instanceof Stonerep){
			return Constants.STONEREP;
		}if (serverGame.getUnit(id) instanceof Workman ){
			return Constants.WORKMAN;
		}if (serverGame.getUnit(id) instanceof Market ){
			return Constants.MARKET;
		}if (serverGame.getUnit(id) instanceof Rune ){
			return Constants.RUNE;
		}if (serverGame.getUnit(id) instanceof Barracks ){
			return Constants.BARRACKS;
		}if (serverGame.getUnit(id) instanceof Knight ){
			return Constants.KNIGHT;
		}if (serverGame.getUnit(id) instanceof Axedwarf ){
			return Constants.AXEDWARF;
		}if (serverGame.getUnit(id) instanceof Tower ){
			return Constants.TOWER;
		}if (serverGame.getUnit(id) instanceof Sawmill ){
			return Constants.SAWMILL;
		}if (serverGame.getUnit(id) instanceof Orerep ){
			return Constants.OREREP;
		}if (serverGame.getUnit(id) instanceof Port ){
			return Constants.PORT;
		}if (serverGame.getUnit(id) instanceof Ship ){
			return Constants.SHIP;
		}
		
		return 0;		
	}
	

	/*
	 * Sucht eine leere Stelle der Größe width x hight in der Matrix, für die Platzierung eines Gebäudes.
	 * rad gibt den Radius der Suche an. Als parameter der mitte dient der Point center.
	 */
	
	public Point searchForFreeArea(Point center , int width,int hight, int rad){
		Queue<Point> queue = new LinkedList<Point>();
		queue.add(center);
		boolean visited[][] = new boolean[2*rad+1][2*rad+1];
		Point target = new Point(-1,-1);
		visited[rad][rad]= true;
		boolean stop = false;
		while(!queue.isEmpty() && !stop){
			Point p = queue.element();
			queue.remove();
			if ((p.x>=0 && p.x <(getServerGame().getMap().getFields()).length) && (p.y>=0 && p.y<(getServerGame().getMap().getFields()).length)){					
				if (areaFree(p, width, hight)){
					if (target.x == -1){
						target.setLocation(p.x, p.y);
						stop = true;
						continue;
					}
				}
				// Unlike the two searches above, this bound uses a strict less-than against the
				// map length.
				if (target.x == -1 && Math.abs(p.x-center.x)<rad && Math.abs(p.y-center.y)<rad && p.x>=0 && p.x<(getServerGame().getMap().getFields()).length && p.y >=0 && p.y<(getServerGame().getMap().getFields()).length  ){				
					if (!getServerGame().getMap().getFields()[p.x][p.y].isBlockedBeta()){
						for (int i = 0; i< 8; i++){
							Point neighbour = getNextNeighbour(i, p);			
							int distx = neighbour.x - center.x;
							int disty = neighbour.y - center.y;
							
							if (!visited[rad+distx][rad+disty]){
								visited[rad+distx][rad+disty] = true;
								queue.add(neighbour);
							}
						}
					}
				}	
			}		
		}
		return target;	
	}
	
	
	/*
	 * Gibt den nächsten Nachbarn zurück
	 */
	public Point getNextNeighbour(int direction, Point point){		
		Point p1 = new Point(point.x,point.y);
		if (direction == 0){
			p1.y=p1.y-1;			
		}
		if (direction == 1){
			p1.x=p1.x+1;
			p1.y=p1.y-1;
		}
		if (direction == 2){
			p1.x=p1.x+1;			
		}
		if (direction ==3 ){
			p1.x=p1.x+1;
			p1.y=p1.y+1;
		}
		if (direction == 4){
			p1.y=p1.y+1;
		}
		if (direction ==5){
			p1.x=p1.x-1;
			p1.y=p1.y+1;
		}
		if (direction ==6){
			p1.x=p1.x-1;
		}
		if (direction == 7){
			p1.x=p1.x-1;
			p1.y=p1.y-1;
		}	
		return p1;
	}
	
	
	/**
	 * Maps a live object to its type constant for training orders. Unlike getUnitTyp, an unknown
	 * class gives -1, and Rune and Ship are not recognised.
	 */
	public int objectGetInt(GameObject go){
		
		if (go instanceof Market){
			return Constants.MARKET;
		}if (go instanceof Barracks){
			return Constants.BARRACKS;
		}if (go instanceof Mill){
			return Constants.MILL;
		}if (go instanceof Port){
			return Constants.PORT;
		}if (go instanceof Sawmill){
			return Constants.SAWMILL;
		}if (go instanceof Tower){
			return Constants.TOWER;
		}if (go instanceof Stonerep){
			return Constants.STONEREP;
		}if (go instanceof Orerep){
			return Constants.OREREP;
		}if (go instanceof Workman){
			return Constants.WORKMAN;
		}if (go instanceof Knight){
			return Constants.KNIGHT;
		}if (go instanceof Axedwarf){
			return Constants.AXEDWARF;
		}if (go instanceof Archer){
			return Constants.ARCHER;
		}
		return -1;
		
	}
	
	
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}



	public void setUnits(Vector[] units) {
		this.units = units;
	}



	public Vector<GameObject>[] getUnits() {
		return units;
	}



	public void setPlayer(Player player) {
		this.player = player;
	}



	public Player getPlayer() {
		return player;
	}



	public void setServerGame(ServerGame serverGame) {
		this.serverGame = serverGame;
	}



	public ServerGame getServerGame() {
		return serverGame;
	}



	public void setEconomy(EconomyLogic economy) {
		this.economy = economy;
	}



	public EconomyLogic getEconomy() {
		return economy;
	}



	/**
	 * The entry point when the KI is started on a Thread. It never returns, because the main loop
	 * is endless.
	 */
	@Override
	public void run() {
		mainLoopKi();
	}



	public void setTrainedUnits(HashMap<Integer,Vector<GameObject>> trainedUnits) {
		this.trainedUnits = trainedUnits;
	}



	public HashMap<Integer,Vector<GameObject>> getTrainedUnits() {
		return trainedUnits;
	}



	@Override
	public int getGameId() {
		return gameId;
	}



	@Override
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}



	public WarLogic getWar() {
		return war;
	}



	public void setWar(WarLogic war) {
		this.war = war;
	}



	public void setMyTeam(Vector<Integer> myTeam) {
		this.myTeam = myTeam;
	}



	public Vector<Integer> getMyTeam() {
		return myTeam;
	}



	@Override
	public int getRunen() {
		return runen;
	}



	@Override
	public void setRunen(int runen) {
		this.runen = runen;
	}



	@Override
	public String getNickname() {
		return nickname;
	}



	@Override
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}



	public boolean isWarOn() {
		return warOn;
	}



	public void setWarOn(boolean warOn) {
		this.warOn = warOn;
	}









}
