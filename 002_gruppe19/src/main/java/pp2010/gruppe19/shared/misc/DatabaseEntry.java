package pp2010.gruppe19.shared.misc;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Ein Eintrag der Tabelle user: Benutzerdaten und Punktestand. Wird auch fuer die
 * Statistik einer laufenden Partie benutzt.
 */
public class DatabaseEntry implements Serializable {

	private int ident;
	private String nick;
	private String name;
	private String vname;
	private String pw;
	private Timestamp regdate;
	// score ist die Summe aus Militaer- und Oekonomiepunkten
	private int score;
	private int scoremil;
	private int scoreeco;
	private int gameswon;
	private int gameslost;

	/**
	 * Eintrag aus der Datenbank
	 */
	public DatabaseEntry(int ident, String nick, String name, String vname, String pw, Timestamp regdate,
			int score, int scoremil, int scoreeco, int gameswon, int gameslost) {
		this.ident = ident;
		this.nick = nick;
		this.name = name;
		this.vname = vname;
		this.pw = pw;
		this.regdate = regdate;
		this.score = score;
		this.scoremil = scoremil;
		this.scoreeco = scoreeco;
		this.gameswon = gameswon;
		this.gameslost = gameslost;
	}

	/**
	 * Neuer Eintrag fuer einen Spieler einer Partie, alle Punkte 0
	 */
	public DatabaseEntry(String nick) {
		this.nick = nick;
	}

	/**
	 * Erhoeht die Militaerpunkte und den Gesamtpunktestand
	 */
	public void incScoreMil(int amount) {
		scoremil += amount;
		score += amount;
	}

	/**
	 * Erhoeht die Oekonomiepunkte und den Gesamtpunktestand
	 */
	public void incScoreEcon(int amount) {
		scoreeco += amount;
		score += amount;
	}

	public int getIdent() {
		return ident;
	}

	public String getNick() {
		return nick;
	}

	public String getName() {
		return name;
	}

	public String getVname() {
		return vname;
	}

	public String getPw() {
		return pw;
	}

	public Timestamp getRegdate() {
		return regdate;
	}

	public int getScore() {
		return score;
	}

	public int getScoremil() {
		return scoremil;
	}

	public int getScoreeco() {
		return scoreeco;
	}

	public int getGameswon() {
		return gameswon;
	}

	public int getGameslost() {
		return gameslost;
	}
}
