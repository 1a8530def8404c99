/*
 * Bundles the settings for starting a game into one message: player and computer-player counts,
 * map type, the view, team and online flags, nicknames, team assignments, team count and res. The
 * constructor fills every field, and each setter is a plain assignment, so no value is checked,
 * copied or derived anywhere in the class.
 */
package pp2010.gruppe19.shared.messages;

import java.io.Serializable;
import java.util.Vector;

public class StartGameMessage implements Message, Serializable {

	private int playerAmount;
	private int computerPlayerAmount;
	private int mapTyp;
	private boolean view;
	private boolean team;
	private Vector <String> nickname;
	private Vector <Integer> teams;
	private int teamAmount;
	private int res;
	private boolean online;

	/**
	 * Uses direct writes for the first three fields and setters for the rest; since each setter
	 * only assigns, both ways give the same result.
	 */
	public StartGameMessage(int playerAmount, int computerPlayerAmount, int mapTyp, boolean view, boolean team, Vector <String> nickname, Vector <Integer> teams, int teamAmount, int res, boolean online) {
		this.playerAmount = playerAmount;
		this.computerPlayerAmount = computerPlayerAmount;
		this.mapTyp = mapTyp;
		setView(view);
		setTeam(team);
		setNickname(nickname);
		setTeams(teams);
		setTeamAmount(teamAmount);
		setRes(res);
		setOnline(online);
	}

	public void setPlayerAmount(int playerAmount) {
		this.playerAmount = playerAmount;
	}

	public int getPlayerAmount() {
		return playerAmount;
	}

	public void setComputerPlayerAmount(int computerPlayerAmount) {
		this.computerPlayerAmount = computerPlayerAmount;
	}

	public int getComputerPlayerAmount() {
		return computerPlayerAmount;
	}

	public void setMapTyp(int mapTyp) {
		this.mapTyp = mapTyp;
	}

	public int getMapTyp() {
		return mapTyp;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public boolean isView() {
		return view;
	}

	public void setTeam(boolean team) {
		this.team = team;
	}

	public boolean isTeam() {
		return team;
	}

	/**
	 * The vector is kept by reference, not copied, so later changes the caller makes to it are
	 * seen through this message.
	 */
	public void setNickname(Vector <String> nickname) {
		this.nickname = nickname;
	}

	public Vector <String> getNickname() {
		return nickname;
	}

	/**
	 * Like the nickname vector, the teams vector is stored as given, so it shares state with
	 * whoever passed it in.
	 */
	public void setTeams(Vector <Integer> teams) {
		this.teams = teams;
	}

	public Vector <Integer> getTeams() {
		return teams;
	}

	public void setTeamAmount(int teamAmount) {
		this.teamAmount = teamAmount;
	}

	public int getTeamAmount() {
		return teamAmount;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOnline() {
		return online;
	}
}
