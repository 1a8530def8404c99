package pp2010.gruppe19.gui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.List;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.messages.ConfigMessage;
import pp2010.gruppe19.shared.messages.Message;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.ImageLoader;

/**
 * The PaintCreate is in charge of painting the next state of the lobby panel. 
 * The lobby panel is responsible for displaying all menu selections and settings before a game is started.
 * 
 *
 */
public class PaintCreate extends JPanel implements GUIButtonAnalyze, ItemListener, KeyListener {
	
	private ImageLoader img; // loaded images.
	
	private ImageButton lobby; // Lobby button
	private ImageButton start; // Start button 
	private GUIWindow gui; // guiwindow for repaint
	
	private Dimension d; // gets the size of the displayed window.
	private ClientGame myClient; // client to get the nicknames and set all alterations
	private Vector<String> players;
	private Vector<Integer> teamsSet;
	
	// arrays to paint the menu selections.
	private String[] maptypeStr;
	private String[] visibilityStr;
	private String[] ressourcesStr;
	private String[] teamsStr;

	// components of the menu
	private List maptype;
	private List visibility; 
	private List ressources;
	private List teams;
	
	private int amountPlayers; // amount of players
	private int amountKi; // amount of computer players.
	private int amountClosed; // amount of closed slots.
	
	private CheckboxGroup team;
	private Checkbox[] teamSelection;
	
	// components for the player section of the menu.
	private Checkbox[] close;
	private Checkbox[] open;
	private Checkbox[] comp;
	private TextField[] teamComp;
	private CheckboxGroup[] player;
	// --------

	// current menu settings.
	private int maptypeSet;
	private int ressourcesSet;
	private boolean visibilitySet;
	private boolean teamSet;
	private Font bold;
	private Font normal;
	private boolean wait; // should wait image be showed?
	private boolean error;

	private int repeatX; // repeat of the background image for the menu panel (X).
	private int repeatY; //(Y).
	
	/**
	 * This method sets all images (backgrounds, menu selections, client objects).
	 * The menu components are only added when this client is the host.
	 * @param image Loader with all game images.
	 * @param gui GUIWindow of the gui.
	 * @param myClient Clientobjekt.
	 */
	public PaintCreate(ImageLoader image, GUIWindow gui, ClientGame myClient) {
		
		this.gui = gui;
		this.img = image;
		this.myClient = myClient;
		d = Toolkit.getDefaultToolkit().getScreenSize();
		team = new CheckboxGroup();

		// One shared group, so only one of the eight team numbers can be chosen. Boxes sit 30 px
		// apart; with a 1280 px screen, x runs 290, 320, ... 500.
		teamSelection = new Checkbox[8];
		for (int i = 0; i < teamSelection.length; i++) {

			teamSelection[i] = new Checkbox(String.valueOf(i + 1), team, false);

			teamSelection[i].setBounds(d.width / 2 - 350 + (i * 30), d.height
					/ 2 + 240, 30, 20);
			teamSelection[i].addItemListener(this);
		}
		// itemStateChanged calls equals on team.getSelectedCheckbox(), so a selection must exist
		// before any listener fires.
		teamSelection[0].setState(true);

		// Seven slots for the players after the host. Slot i is player index i+1 in teamsSet,
		// players and the painted rows.
		player = new CheckboxGroup[7];

		close = new Checkbox[7];
		open = new Checkbox[7];
		comp = new Checkbox[7];

		for (int i = 0; i < close.length; i++) {

			player[i] = new CheckboxGroup();
			close[i] = new Checkbox("", player[i], false);
			// Every slot starts open, so the counting loop below yields amountPlayers 8.
			open[i] = new Checkbox("", player[i], true);
			comp[i] = new Checkbox("", player[i], false);
			close[i].addItemListener(this);
			open[i].addItemListener(this);
			comp[i].addItemListener(this);
		}

		maptypeStr = new String[4];
		visibilityStr = new String[2];
		ressourcesStr = new String[3];
		teamsStr = new String[2];
		
		// the same for the menu components.
		maptypeStr[0] = "Festland";
		maptypeStr[1] = "Grosse Inseln";
		maptypeStr[2] = "Kleine Inseln";
		maptypeStr[3] = "Zufall";

		visibilityStr[0] = "Alles sichtbar";
		visibilityStr[1] = "Nebel des Krieges";

		ressourcesStr[0] = "Viel";
		ressourcesStr[1] = "Mittel";
		ressourcesStr[2] = "Niedrig";

		teamsStr[0] = "Teamauswahl";
		teamsStr[1] = "Keine Teams";
		
		// These are only added when this client is the host.
		if (myClient.isCreater()) {

			// create the menu list components:
			maptype = new List(4, false);

			maptype.add(maptypeStr[0]);
			maptype.add(maptypeStr[1]);
			maptype.add(maptypeStr[2]);
			maptype.add(maptypeStr[3]);
			// These default selections must match the defaults set for maptypeSet, ressourcesSet,
			// visibilitySet and teamSet below.
			maptype.select(3);
			maptype.addItemListener(this);

			visibility = new List(2, false);

			visibility.add(visibilityStr[0]);
			visibility.add(visibilityStr[1]);
			visibility.select(1);
			visibility.addItemListener(this);

			ressources = new List(3, false);

			ressources.add(ressourcesStr[0]);
			ressources.add(ressourcesStr[1]);
			ressources.add(ressourcesStr[2]);
			ressources.select(1);
			ressources.addItemListener(this);

			teams = new List(2, false);

			teams.add(teamsStr[0]);
			teams.add(teamsStr[1]);
			teams.select(1);
			teams.addItemListener(this);

			// add them to the gui and position them.
			maptype.setBounds(d.width / 2 + 265, d.height / 2 - 120, 100, 65);
			add(maptype);

			visibility.setBounds(d.width / 2 + 245, d.height / 2 - 10, 120, 35);
			add(visibility);

			ressources.setBounds(d.width / 2 + 265, d.height / 2 + 75, 100, 50);
			add(ressources);

			teams.setBounds(d.width / 2 + 265, d.height / 2 + 175, 100, 50);
			add(teams);

			// team selection panel for the team numbers.
			teamComp = new TextField[close.length];
			for (int i = 0; i < close.length; i++) {
				teamComp[i] = new TextField();
				// Slot i is player i+1, so the default team i+2 matches teamsSet's default of
				// index+1. Slot 0 gives team 2.
				teamComp[i].setText(String.valueOf(i + 2));
				teamComp[i].setBounds(d.width / 2, d.height / 2 - 100
						+ (35 * (i + 1)), 20, 20);
				teamComp[i].addKeyListener(this);
				teamComp[i].requestFocus();
			}
		}
		
		// predefined menu settings
		maptypeSet = 3;
		visibilitySet = false;
		ressourcesSet = 1;
		teamSet = false;

		teamsSet = new Vector<Integer>();
		// One entry per player index 0..7, with the host at 0. The default team is index+1.
		for (int i = 0; i < 8; i++) {
			teamsSet.add(i, (i+1));
		}

		players = new Vector<String>(); // players vector to set the display
										// names of the players.

		// setting the bounds of all side list elements.
		for (int i = 0; i < close.length; i++) {
			close[i].setBounds(d.width / 2 - 140, d.height / 2 - 60 + (35 * i),
					15, 15);
			open[i].setBounds(d.width / 2 - 110, d.height / 2 - 60 + (35 * i),
					15, 15);
			comp[i].setBounds(d.width / 2 - 80, d.height / 2 - 60 + (35 * i),
					15, 15);

			// only add them when you are host.
			if (myClient.isCreater()) {
				add(close[i]);
				add(open[i]);
				add(comp[i]);
				
			} 
		}

		bold = new Font("Arial", Font.BOLD, 12);
		normal = new Font("Arial", Font.PLAIN, 12);

		// create the buttons.
		lobby = new ImageButton(img.lobby, img.lobbyon,
				d.width / 2 - 350, d.height / 2 + 270, this);
		start = new ImageButton(img.start, img.starton, d.width / 2,
				d.height / 2 + 270, this);

		// setting the lists of all players open/closed/comp
		amountPlayers = 1;
		amountClosed = 0;
		amountKi = 0;
		// Host counts as 1. With all seven slots open this gives 8 players, 0 computers and 0
		// closed.
		for (int i = 0; i < player.length; i++) {
			if (player[i].getSelectedCheckbox().equals(comp[i])) {
				amountKi++;
			} else if (player[i].getSelectedCheckbox().equals(open[i])) {
				amountPlayers++;
			} else {
				amountClosed++;
			}
		}

		// Tiles are 120 px and the loops run with <=. A 1280 px width gives 10, so 11 tiles are
		// drawn and the last one covers the remainder.
		repeatX = d.width / 120;
		repeatY = d.height / 120;
		
	}

	/**
	 * Sets the current configuration of the game before the game can be created.
	 * @param configMessage Message to store the gameconfiguration.
	 */
	public void setConfiguration(Message configMessage) {

		// get the message.
		players = ((ConfigMessage) configMessage).getPlayers();
		maptypeSet = ((ConfigMessage) configMessage).getMaptype();
		visibilitySet = ((ConfigMessage) configMessage).isVisibility();
		ressourcesSet = ((ConfigMessage) configMessage).getRessources();
		teamSet = ((ConfigMessage) configMessage).isTeam();
		teamsSet = ((ConfigMessage) configMessage).getTeams();

		// show the new settings, if the team settings changed.
		if (teamSet) {
			// The isShowing checks keep the team boxes from being added twice or removed when
			// absent.
			if (!teamSelection[0].isShowing()) {
				for (int i = 0; i < teamSelection.length; i++) {
					add(teamSelection[i]);
				}
			}
		} else {

			if (teamSelection[0].isShowing()) {
				for (int i = 0; i < teamSelection.length; i++) {
					remove(teamSelection[i]);
				}

			}

		}
		gui.repaint();
	}

	/**
	 * pos is a player index, with 0 for the host. It must be below teamsSet.size().
	 */
	public void setTeams(int team, int pos) {
		teamsSet.set(pos,team);
	}
	
	/**
	 * This method paints the "buttonState" of the buttons and the players in the lobby.
	 */
	@Override
	public void paint(Graphics g) {
		// paint background.
		for (int i = 0; i <= repeatX; i++) {
			// Tiles start after the 30 px corner pieces and step by 120 px.
			int m = 30 + i * 120;
			g.drawImage(img.top, m, 0, null);
			for (int k = 0; k <= repeatY; k++) {
				g.drawImage(img.bg, m, 30 + k * 120, null);
			}
			g.drawImage(img.bottom, m, d.height - 30, null);
		}

		g.drawImage(img.topleft, 0, 0, null);
		g.drawImage(img.topright, d.width - 30, 0, null);
		for (int i = 0; i <= repeatY; i++) {
			int m = 30 + i * 120;
			g.drawImage(img.left, 0, m, null);
			g.drawImage(img.right, d.width - 30, m, null);
		}
		g.drawImage(img.bottomleft, 0, d.height - 30, null);
		g.drawImage(img.bottomright, d.width - 30, d.height - 30, null);

		// draw UI elements
		g.drawImage(img.createui, d.width / 2 - 380, d.height / 2 - 300, null);

		if (myClient.isCreater()) {
			

			g.setFont(bold);
			int j = 0;
			int k = 0;

			// j is the colour index and counts occupied rows. k is the nickname index and counts
			// only human rows. Closed slots advance neither, so colours stay packed.
			g.setColor(Constants.colors[j]);
			g.fillRect(d.width / 2 - 320, d.height / 2 - 100, 20, 20);
			g.drawString(myClient.getNicknames().get(k), d.width / 2 - 250,
					d.height / 2 - 85);
			g.setColor(Color.BLACK);
			g.drawRect(d.width / 2 - 321, d.height / 2 - 101, 21, 21);
			
			// set the team numbers in a box.
			if (teamSet) {
				
				g.setColor(Color.WHITE);
				g.fillRect(d.width / 2, d.height / 2 - 100,
						20, 20);
				g.setColor(Color.BLACK);
				g.drawRect(d.width / 2 - 1, d.height / 2 - 101,
						21, 21);
				g.drawString(String.valueOf(teamsSet.get(j)),
						d.width / 2 + 10, d.height / 2 - 90);
				
			}
			
			j++;
			k++;
			// set the buttonState of the players squares.
			for (int i = 0; i < Constants.colors.length; i++) {
				// Row i shows slot i-1. Row 0 is the host, drawn above, so Constants.colors may
				// have at most eight entries.
				if (i > 0) {
					if (player[i - 1].getSelectedCheckbox().equals(comp[i - 1])) {
						g.setColor(Constants.colors[j]);
						g.fillRect(d.width / 2 - 320, d.height / 2 - 100 + (35 * i),
										20, 20);
						g.drawString("Computer", d.width / 2 - 250, d.height / 2 - 85 + (35 * i));
						g.setColor(Color.BLACK);
						g.drawRect(d.width / 2 - 321, d.height / 2 - 101 + (35 * i),
								21, 21);
						// Computer rows draw only the box. The number comes from the teamComp
						// field placed on the same row.
						if (teamSet) {
							
							g.setColor(Color.WHITE);
							g.fillRect(d.width / 2, d.height / 2 - 100 + (35 * i),
									20, 20);
							g.setColor(Color.BLACK);
							g.drawRect(d.width / 2 - 1, d.height / 2 - 101 + (35 * i),
									21, 21);

						}
						j++;

					} else if (player[i - 1].getSelectedCheckbox().equals(
							open[i - 1])) {
						if (teamSet) {
							
							g.setColor(Color.WHITE);
							g.fillRect(d.width / 2, d.height / 2 - 100 + (35 * i),
									20, 20);
							g.setColor(Color.BLACK);
							g.drawString(String.valueOf(teamsSet.get(i)),
									d.width / 2 + 10, d.height / 2 - 90 + (35 * i));
							g.drawRect(d.width / 2 - 1, d.height / 2 - 101 + (35 * i),
									21, 21);
							
						}
						g.setColor(Constants.colors[j]);
						g.fillRect(d.width / 2 - 320, d.height / 2 - 100 + (35 * i),
								20, 20);
						// Open slots take joined nicknames in order and show "Offen" once the list
						// runs out.
						if (myClient.getNicknames().size() > k) {
							g.drawString(myClient.getNicknames().get(k),
									d.width / 2 - 250, d.height / 2 - 85 + (35 * i));
						} else {
							g.drawString("Offen", d.width / 2 - 250, d.height / 2 - 85
									+ (35 * i));
						}
						k++;
						g.setColor(Color.BLACK);
						g.drawRect(d.width / 2 - 321, d.height / 2 - 101 + (35 * i),
								21, 21);
						j++;
					} else {
						g.setColor(Color.WHITE);
						g.drawString("Geschlossen", d.width / 2 - 250, d.height
								/ 2 - 85 + (35 * i));
					}
				}
			}
			g.setFont(normal);
			
			// set the team string.
			if (teamSet) {
				
				g.setColor(Color.WHITE);
				g.setFont(bold);
				g.drawString("Teamauswahl", d.width / 2 - 350, d.height / 2 + 230);
				g.setFont(normal);
				g.setColor(Color.BLACK);
				
			}

			// set the buttoms.
			g.drawImage(lobby.getImage(), lobby.getStartX(),
					lobby.getStartY(), null);
			// Start appears only when every open slot and the host has a joined nickname.
			if (myClient.getNicknames().size() == amountPlayers) {
				g.drawImage(start.getImage(), start.getStartX(),
						start.getStartY(), null);
			}
		} else {
			// set the players squares buttonState
			if (players != null) { // needed, not set yet.
				// players stays null until the first configuration message arrives.
				int j = 0;
				for (int i = 0; i < players.size(); i++) {
					
					// The literal "Geschlossen" marks a closed slot and must match what the host
					// puts into players.
					if (!players.get(i).equals("Geschlossen")) {
						
						g.setColor(Color.WHITE);
						g.fillRect(d.width / 2, d.height / 2 - 100 + (35 * i),
										20, 20);
						g.setColor(Constants.colors[j]);
						g.fillRect(d.width / 2 - 320, d.height / 2 - 100 + (35 * i),
								20, 20);
						g.drawString(players.get(i), d.width / 2 - 250, d.height / 2 - 85 + (35 * i));
						g.setColor(Color.BLACK);
						g.drawRect(d.width / 2 - 321, d.height / 2 - 101 + (35 * i),
								21, 21);
						if (teamSet) {
							// Indexed by row here, because players holds one entry per slot
							// including closed ones.
							g.drawString(String.valueOf(teamsSet.get(i)),
									d.width / 2 + 10, d.height / 2 - 90 + (35 * i));
						}
						g.drawRect(d.width / 2 - 1, d.height / 2 - 101 + (35 * i),
								21, 21);
						j++;
						
					} else {
						
						g.drawString("Geschlossen", d.width / 2 - 250, d.height
								/ 2 - 85 + (35 * i));
						
					}
				}
				g.setFont(bold);
				
				// setting the menu values for the image of the lists.
				g.setColor(Color.WHITE);
				// maptypeSet must be 0..3 and ressourcesSet 0..2, or this throws.
				g.drawString(maptypeStr[maptypeSet], d.width / 2 + 255,
						d.height / 2 - 100);
				// true maps to list index 0, matching the host's getSelectedIndex() == 0.
				g.drawString(
						(visibilitySet ? visibilityStr[0] : visibilityStr[1]),
						d.width / 2 + 255, d.height / 2 - 10);
				g.drawString(ressourcesStr[ressourcesSet], d.width / 2 + 255,
						d.height / 2 + 75);
				g.drawString((teamSet ? teamsStr[0] : teamsStr[1]),
						d.width / 2 + 255, d.height / 2 + 175);
				
				if (teamSet) {

					g.drawString(
							"Teamauswahl",
							d.width / 2 - 350, d.height / 2 + 230);
					g.setFont(normal);
					g.setColor(Color.BLACK);

				}
			}
		}
		
		// The error image takes precedence over the wait image. Both are drawn last so they cover
		// the menu.
		if (error) {
			
			g.drawImage(img.error, d.width / 2 - 100, d.height / 2 - 200,
					null);
			
		} else {
			
			if (wait) {
				g.drawImage(img.wait, d.width / 2 - 100,
						d.height / 2 - 200, null);
			}
			
		}
	}

	
	/**
	 * This method analyzes if a button has been clicked on.
	 * @param mE mouse event with all mouse information.
	 */
	@Override
	public void buttonClicked(MouseEvent mE) {

		if (lobby.isClickedOn(mE)) {

			wait = true;
			
			myClient.leaveGame(myClient.getNickname());

		} else if (start.isClickedOn(mE)) {

			// Same condition as drawing the start button, so a click on the hidden button does
			// nothing.
			if (myClient.getNicknames().size() == amountPlayers) {

				wait = true;
				
				// players is built in itemStateChanged; without any change yet, build it now.
				if (players.isEmpty()) {
					itemStateChanged(null);
				}
				// Re-read the lists so the start uses their current selections.
				maptypeSet = maptype.getSelectedIndex();
				visibilitySet = visibility.getSelectedIndex() == 0;
				ressourcesSet = ressources.getSelectedIndex();
				teamSet = teams.getSelectedIndex() == 0;

				myClient.startGame(
						amountPlayers,
						amountKi,
						maptypeSet,
						visibilitySet,
						ressourcesSet,
						teamSet,
						players,
						teamsSet);
			}
		}
	}

	/**
	 * Only computer slots are read. Only the first character is kept, so a team is one digit: "12"
	 * becomes 1, and "" or "a" becomes 0. The field is rewritten to match. The index is i+1
	 * because teamsSet index 0 is the host.
	 */
	public void updateCompTeams() {
		
		// set the KI team numbers.
		for (int i = 0; i < player.length; i++) {
		
			if (player[i].getSelectedCheckbox().equals(comp[i])) {
				
				String inputStr = teamComp[i].getText();
				
				// an empty or non-numeric entry becomes team 0.
				if (inputStr.isEmpty() || !Character.isDigit(inputStr.charAt(0))) {
					
					teamComp[i].setText(String.valueOf(0));
					setTeams(0, (i+1));
					
				} else {
				
					inputStr = inputStr.substring(0, 1);
					teamComp[i].setText(String.valueOf(inputStr.charAt(0)));
					setTeams(Integer.parseInt(inputStr), (i+1));
						
				}
				
			}
			
		}
		
	}
	
	/**
	 * This method sets and sends the new configuration to the clients. 
	 * This should only be done when the host has changed the setting.
	 * @param iE item event from the item listener. This is not used.
	 */
	@Override
	public void itemStateChanged(ItemEvent iE) {

		// Runs for every item event, whichever component fired it, so the current team is resent
		// each time.
		for (int i = 0; i < teamSelection.length; i++) {

			if (team.getSelectedCheckbox().equals(teamSelection[i])) {
				
				myClient.setTeamNr(i+1);
				myClient.changeTeam((i+1));
				
			}
			
		}
		
		if (myClient.isCreater()) { // creator should do the following:

			// get the menu settings.
			maptypeSet = maptype.getSelectedIndex();
			visibilitySet = visibility.getSelectedIndex() == 0;
			ressourcesSet = ressources.getSelectedIndex();
			teamSet = teams.getSelectedIndex() == 0;



			if ((teams.isShowing()) && (teams.getSelectedIndex() == 0)) {// if you
																			// want
																			// to
																			// select
																			// a
																			// team.
				teamSet = true;
				if (!teamSelection[0].isShowing()) {// if it was not added to the frame
													// before.
					for (int i = 0; i < teamSelection.length; i++) {
						add(teamSelection[i]);
					}
				}

			} else {
				teamSet = false;
				if (teamSelection[0].isShowing()) {// if it was added to the frame
													// before.
					for (int i = 0; i < teamSelection.length; i++) {
						remove(teamSelection[i]);
					}

				}
			}

			// reset the values.
			amountPlayers = 1; // amount of human players.
			amountClosed = 0; // amount of closed slots.
			amountKi = 0; // amount of compterplayers.
			players = new Vector<String>(); // players vector to set the display
											// names of the players.
			players.add(myClient.getNickname()); // first player is always the
													// host.

			
			for (int i = 0; i < player.length; i++) { // for all Checkboxes
				if (player[i].getSelectedCheckbox().equals(comp[i])) { // Comp
																		// Checkbox
																		// was
																		// chosen.
					
					players.add("Computer");
					
					// The first event after teams are enabled only shows the field. Later events
					// read its value.
					if ((teamSet) && (teamComp[i].isShowing() == false)) {
						add(teamComp[i]);
					} else if ((teamSet) && (teamComp[i].isShowing())) {
						
						updateCompTeams();
						
					} else if ((!teamSet) && (teamComp[i].isShowing())) {
						remove(teamComp[i]);
					}
					
					amountKi++;

				} else if (player[i].getSelectedCheckbox()
						.equals(open[i])) { // Open Checkbox was chosen.

					// amountPlayers doubles as the next nickname index. With three nicknames, the
					// first two open slots get nicknames 1 and 2 and the third shows "Offen".
					if (amountPlayers < myClient.getNicknames().size()) {
						players.add(myClient.getNicknames().get(
								amountPlayers));
					} else {
						players.add("Offen");
					}

					if (teamComp[i].isShowing()) {
						remove(teamComp[i]);
					}
					amountPlayers++;
				} else { // Closed Checkbox was chosen.
					amountClosed++;
					players.add("Geschlossen");
					if (teamComp[i].isShowing()) {
						remove(teamComp[i]);
					}
				}
			}
			
			// Sent on every item change, even if nothing differs from the last message.
			myClient.sendConfigMessage(players,teamsSet,maptypeSet, visibilitySet, ressourcesSet, teamSet);

		}

		gui.repaint();

	}

	/* 
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent kE) {
		
		// keyPressed runs before the typed character reaches the field, so keyReleased runs the
		// update again with the new text.
		updateCompTeams();
		
	}
	/* 
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent kE) {
		
		updateCompTeams();
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent kE) {}
}
