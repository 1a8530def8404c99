package pp2010.gruppe19.db;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Vector;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
	 * Gespeichertes Passwort (Salz und Hash, siehe hashPw) zum Nick ermitteln.
	 * Wird zum Authentifizieren gebraucht; liefert fuer einen
	 * unbekannten Nick einen leeren String.
	 * @param nick
	 * @return Salz und Hash des Passworts (String)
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
		byte[] salt = new byte[12];
		new SecureRandom().nextBytes(salt);
		
		// Eintrag in Datenbank erstellen wird in DatabaseConnect gemacht; gespeichert wird nur der Hash
		dbcon.setNewUser(nick, vname, name, hashPw(pw, salt), regdate);		
		dbEntries = dbcon.getEntries();
	}
	
	
	/**
	 * Pruefen ob Benutzer berechtigt ist, Client zu benutzen.
	 * Sprich: ergibt das uebergebene Passwort mit dem gespeicherten Salz den gespeicherten Hash?
	 * @param nick
	 * @param pw
	 */
	public boolean authorizeUser(String nick, String pw){
		
		String pwOG = getPWtoNick(nick);
		int sep = pwOG.indexOf(':');
				
		if (sep > 0 && pwOG.equals(hashPw(pw, Base64.getDecoder().decode(pwOG.substring(0, sep))))) {
			return true;
		}
		else return false;		
	}
	
	
	/**
	 * Passwort mit Salz hashen (PBKDF2), als "Salz:Hash" in Base64; passt mit 12 Byte Salz und
	 * 24 Byte Hash in die Spalte pw (49 Zeichen).
	 */
	private static String hashPw(String pw, byte[] salt) {
		try {
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(pw.toCharArray(), salt, 65536, 192)).getEncoded();
			return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	
	
	/**
	 * Verbindung zur Datenbank zurueckgeben.
	 */
	public DatabaseConnect getDbcon(){
		return dbcon;
	}
	
}
