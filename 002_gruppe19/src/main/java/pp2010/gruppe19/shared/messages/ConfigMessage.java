/*
 * Carries the lobby configuration the server sends to clients: player names, a team entry per
 * player, plus map type, visibility, resource and team settings. Either constructor fills every
 * field. Getters return the stored vectors themselves, not copies, so changing one afterwards
 * changes this message too.
 */
package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Is used for sending the current configuration from server to clients
 *
 */
public class ConfigMessage implements Message, Serializable {

	//list of current players
	private Vector<String> players;
	//list of current team (for each player)
	private Vector<Integer> teams;
	//type of map
	private int maptype;
	//visibility setting
	private boolean visibility;
	//resource setting
	private int ressources;
	//team setting
	private boolean team;

	/**
	 * Defaults are empty player and team vectors, maptype 3, visibility and team off, and
	 * ressources 1.
	 */
	public ConfigMessage() {
		players = new Vector<String>();
		teams = new Vector<Integer>();
		maptype = 3;
		visibility = false;
		ressources = 1;
		team = false;
	}

	/**
	 * Stores the given vectors as passed, without checking that teams has one entry per player.
	 */
	public ConfigMessage(Vector<String> players, Vector<Integer> teams,int maptype, boolean visibility, int ressources, boolean team) {
		this.players= players;
		this.maptype= maptype;
		this.visibility = visibility;
		this.ressources = ressources;
		this.team = team;
		this.teams = teams;
	}

	public Vector<String> getPlayers() {
		return players;
	}

	public void setPlayers(Vector<String> players) {
		this.players = players;
	}

	public Vector<Integer> getTeams() {
		return teams;
	}

	public void setTeams(Vector<Integer> teams) {
		this.teams = teams;
	}

	public int getMaptype() {
		return maptype;
	}

	public void setMaptype(int maptype) {
		this.maptype = maptype;
	}

	public boolean isVisibility() {
		return visibility;
	}

	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}

	public int getRessources() {
		return ressources;
	}

	public void setRessources(int ressources) {
		this.ressources = ressources;
	}

	public boolean isTeam() {
		return team;
	}

	public void setTeam(boolean team) {
		this.team = team;
	}	
}
