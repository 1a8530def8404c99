/*
 * Bundles what clients need to start a game: the Map, the number of players, the visibility and
 * resource settings, the nicknames, the team setting and an array of team vectors. All values are
 * set in the constructor and read through getters. Setters replace fields by reference.
 */
package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

import pp2010.gruppe19.shared.misc.Map;

/**
 * Is used to start the game with the current properties
 *
 */
public class InitializeMessage implements Message, Serializable{
	
	//the map
	private Map map;
	//list of teams
	private Vector<Integer>[] teams;
	//max number of players
	private int numberOfPlayer;
	//visibility setting
	private boolean view;
	//resource setting
	private int res;
	//list of nicknames
	private Vector<String> nick;
	//team setting
	private boolean team;
	
	/**
	 * Stores teams directly and the rest through setters. Each setter only assigns, so the order
	 * of these calls does not matter, and no argument is checked or copied.
	 */
	public InitializeMessage(Map map, int numberOfPlayer, boolean view, Vector<Integer> [] teams, int res, Vector<String> nick, boolean team ) {
		
		setMap(map);
		setNumberOfPlayer(numberOfPlayer);
		setView(view);
		this.teams = teams; 
		setRes(res); 
		setTeam(team);
		setNick(nick);
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public Map getMap() {
		return map;
	}

	public void setNumberOfPlayer(int numberOfPlayer) {
		this.numberOfPlayer = numberOfPlayer;
	}

	public int getNumberOfPlayer() {
		return numberOfPlayer;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public boolean isView() {
		return view;
	}

	public void setTeams(Vector<Integer>[] teams) {
		this.teams = teams;
	}

	public Vector<Integer>[] getTeams() {
		return teams;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	public void setTeam(boolean team) {
		this.team = team;
	}

	public boolean isTeam() {
		return team;
	}

	public void setNick(Vector<String> nick) {
		this.nick = nick;
	}

	public Vector<String> getNick() {
		return nick;
	}
}
