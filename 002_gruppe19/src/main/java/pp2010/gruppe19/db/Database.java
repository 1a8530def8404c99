package pp2010.gruppe19.db;

import java.sql.Timestamp;
import java.util.Vector;

import pp2010.gruppe19.shared.misc.DatabaseEntry;

/**
 * Methoden die (fuer Login zwingend,
 * aber interessant allemal) fuer eine Authentifizierung
 * benoetigt werden.
 *
 */
public class Database {
	
	// Verbindung zur Datenbank und Erhalt der Liste von User-Eintraegen
	private DatabaseConnect dbcon;
	private Vector<DatabaseEntry> dbEntries;
	private Vector<DatabaseEntry> highscoreList;
	
	
	
	/**
	 * Verbindung zu Datenbank aufbauen.
	 */
	public Database(){
		dbcon = new DatabaseConnect();
		dbEntries = dbcon.getEntries();
		highscoreList = dbcon.getHigscoreList();
	}
	

	/**
	 * Liste zurueckgeben.
	 */
	public Vector<DatabaseEntry> getDBEntries(){
		return dbEntries;
	}
	
	
	/**
	 * Highscoreliste zurueckgeben.
	 */
	public Vector<DatabaseEntry> getHighscoreList(){
		return highscoreList;
	}
	
	
	/**
	 * Pruefen ob Benutzername bereits vorhanden ist.
	 * @param nick
	 * @return Vergleichsergebnis
	 */
	public boolean checkNick(String nick){
		for (DatabaseEntry dbe:dbEntries){
			
			if ( dbe.getNick().equals(nick) ){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Passwort zum Nick ermitteln.
	 * Wird zum Authentifizieren gebraucht; liefert fuer einen
	 * unbekannten Nick einen leeren String.
	 * @param nick
	 * @return Passwort (String)
	 */
	public String getPWtoNick(String nick){
		for (DatabaseEntry dbe:dbEntries){
			if ( dbe.getNick().equals(nick)) {
				return dbe.getPw();
			}			
		}
		return "";
	}
	
	
	/**
	 * Neuen Benutzer anlegen. Timestamp erzeugen fuer Registrieren in Datenbank.
	 * @param nick
	 * @param vname
	 * @param name
	 * @param pw
	 */
	public void createUser(String nick, String vname, String name, String pw){
		Timestamp regdate = new Timestamp(System.currentTimeMillis());
		
		// Eintrag in Datenbank erstellen wird in DatabaseConnect gemacht
		dbcon.setNewUser(nick, vname, name, pw, regdate);		
		dbEntries = dbcon.getEntries();
	}
	
	
	/**
	 * Pruefen ob Benutzer berechtigt ist, Client zu benutzen.
	 * Sprich: entspricht das uebergebene Passwort dem gespeicherten in der Datenbank?
	 * @param nick
	 * @param pw
	 */
	public boolean authorizeUser(String nick, String pw){
		
		String pwOG = getPWtoNick(nick);
				
		if (pwOG.equals(pw)) {
			return true;
		}
		else return false;		
	}
	
	
	/**
	 * Verbindung zur Datenbank zurueckgeben.
	 */
	public DatabaseConnect getDbcon(){
		return dbcon;
	}
	
}
