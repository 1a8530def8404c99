package pp2010.gruppe19.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

import pp2010.gruppe19.shared.misc.DatabaseEntry;

/**
 * Wird zum Aufbau einer Verbindung mit einer MySQLDatenbank genutzt.
 * 
 * Bitte Entspr. Datenbankname, -passwort und Adresse verwenden.
 * @see com.mysql.jdbc.Driver
 *
 */

public class DatabaseConnect {

	private Connection connect;
	private Statement statement;
	private ResultSet result;
	private Vector<DatabaseEntry> dbEntries;
	private Vector<DatabaseEntry> highScoreEntries;
	
	/**
	 * Verbindungsaufbau zur Datenbank.
	 */
	public DatabaseConnect(){


		try {
			
			Class.forName("com.mysql.jdbc.Driver");
			
			
			connect =
					DriverManager.getConnection("jdbc:mysql://localhost/gruppe19",
							"gruppe19", "PASSWORD");

			statement = connect.createStatement();

		} catch (Exception e) {
			System.out.println("Datenbankfehler");
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Datenbank abfragen.
	 * @return Datenbank komplett als vector<DatabaseEntry> uebergeben.
	 */
	public Vector<DatabaseEntry> getEntries(){
		
		dbEntries = new Vector<DatabaseEntry>();
		
		if(statement != null){
			// SQL Query abschicken
			try {
				result =
						statement
								.executeQuery("SELECT * FROM user ORDER BY ident");


				// Ergebnismenge durchlaufen und in Vector schreiben
				// Jeder Datenbankeintrag enthaelt folgendes:				
				// ident, nick, name, vname, pw, datetime, int, int, int, int, int
				while(result.next()){

					int ident = result.getInt("ident");
					String nick = result.getString("nick");
					String name = result.getString("name");
					String vname = result.getString("vname");
					String pw = result.getString("pw");
					Timestamp regdate = result.getTimestamp("regdate");
					int score = result.getInt("score");
					int scoremil = result.getInt("scoremil");
					int scoreeco = result.getInt("scoreeco");
					int gameswon = result.getInt("gameswon");
					int gameslost = result.getInt("gameslost");

					DatabaseEntry dbentry = new DatabaseEntry(ident, nick, name, vname, pw,
							regdate, score, scoremil, scoreeco, gameswon, gameslost);

					dbEntries.add(dbentry);
					
					System.out.println(ident + ": " + nick + " (" + vname + ") " + regdate);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return dbEntries;
	}
	
	
	
	/**
	 * Alle Benutzer als Vector<DatabaseEntry>, nach Score absteigend sortiert, zurueckgeben.
	 */
	public Vector<DatabaseEntry> getHigscoreList(){
		highScoreEntries = new Vector<DatabaseEntry>();
		
		if(statement != null){
			// SQL Query abschicken
			try {
				result =
						statement
								.executeQuery("SELECT * FROM user ORDER BY score DESC");

				while(result.next()){

					int ident = result.getInt("ident");
					String nick = result.getString("nick");
					String name = result.getString("name");
					String vname = result.getString("vname");
					String pw = null; // die Liste geht an die Clients: ohne Passwort
					Timestamp regdate = result.getTimestamp("regdate");
					int score = result.getInt("score");
					int scoremil = result.getInt("scoremil");
					int scoreeco = result.getInt("scoreeco");
					int gameswon = result.getInt("gameswon");
					int gameslost = result.getInt("gameslost");

					DatabaseEntry dbentry = new DatabaseEntry(ident, nick, name, vname, pw,
							regdate, score, scoremil, scoreeco, gameswon, gameslost);

					highScoreEntries.add(dbentry);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return highScoreEntries;
	}
	
	
	/**
	 *  Einen neuen Benutzer in der Datenbank anlegen.
	 * @param String nick
	 * @param String vname
	 * @param String name
	 * @param String pw
	 * @param Timestamp regdate
	 */
	public void setNewUser(String nick, String vname, String name, String pw, Timestamp regdate){
		if (connect == null) {
			return;
		}
		
		String strTime = regdate.toString();
		
		// SQL Statement zusammenbauen.
		String sqlString = "INSERT INTO user (nick,name,vname,pw,regdate)"
				+ " VALUES (?,?,?,?,?)";

		System.out.println(sqlString);

		// Statement eintragen.
		try (PreparedStatement ps = connect.prepareStatement(sqlString)) {
			ps.setString(1, nick);
			ps.setString(2, name);
			ps.setString(3, vname);
			ps.setString(4, pw);
			ps.setString(5, strTime);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Fuegt die, durch eine beendete Partie hinzugekommenen Score (gesamt, oekonomie, & militaer)
	 *  zum bisherigen Score des Benutzers hinzu und aktualisiert diesen in der Datenbank.
	 *  Erhoeht verlorene / gewonnene Spiele.
	 *  Achtung: Das Addieren des Scores und der Siege wird in dieser Methode gemacht!
	 * @param nick
	 * @param score
	 * @param scoreMil
	 * @param scoreEco
	 * @param won
	 */
	public void updateStats(String nick, int score, int scoreMil, int scoreEco, boolean won) {
		if(dbEntries != null && connect != null) {
			int wins = 0;
			int loses = 0;
			
			for(DatabaseEntry dbE:dbEntries) {
				if(dbE.getNick().equals(nick)) {
					score += dbE.getScore();
					scoreEco += dbE.getScoreeco();
					scoreMil += dbE.getScoremil();
					
					wins = dbE.getGameswon();
					loses = dbE.getGameslost();
					
					if(won) {
						wins++;
					} else {
						loses++;
					}
				}
			}
			
			String sqlString =  "UPDATE user SET score=?" + 
								",scoremil=?" + 
								",scoreeco=?" +
								",gameswon=?" +
								",gameslost=?" + 
								" WHERE nick=?";
			
			System.out.println(sqlString);
			
			try (PreparedStatement ps = connect.prepareStatement(sqlString)) {
				ps.setInt(1, score);
				ps.setInt(2, scoreMil);
				ps.setInt(3, scoreEco);
				ps.setInt(4, wins);
				ps.setInt(5, loses);
				ps.setString(6, nick);
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("Bitte zuerst Datenbank abfragen!");
		}
		
	}
}
