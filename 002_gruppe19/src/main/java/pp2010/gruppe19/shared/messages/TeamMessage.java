package pp2010.gruppe19.shared.messages;

import java.io.Serializable;

/**
 * Is used to send the team a player chose in the create screen
 *
 */
public class TeamMessage implements Message, Serializable {

	//number of team
	private int team;
	//position of player in the create screen
	private int pos;

	public TeamMessage(int team, int pos) {
		this.team = team;
		this.pos = pos;
	}

	public void setTeam(int team) {
		this.team = team;
	}

	public int getTeam() {
		return team;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getPos() {
		return pos;
	}
}
