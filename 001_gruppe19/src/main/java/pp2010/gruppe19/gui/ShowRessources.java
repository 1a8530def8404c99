package pp2010.gruppe19.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Shows the player's resource counts in two columns at x 35 and 120.
 */
public class ShowRessources extends JPanel {

	private ClientGame myClient;
	private Font bold;
	private Font normal;
	
	public ShowRessources(ClientGame myClient) {
		this.myClient = myClient;
		bold = new Font("Arial", Font.BOLD, 12);
		normal = new Font("Arial", Font.PLAIN, 12);
	}

	/**
	 * The resource array is indexed by Constants.GOLD, WOOD, ORE, STONE and FOOD. The screen layout
	 * uses a different order, so keep each index paired with its position.
	 */
	public void paint(Graphics g) {
		  g.setClip(0,0,175,75);
		  g.setColor(Color.WHITE);
		  g.setFont(normal);
		  
		  // gold
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[Constants.GOLD]), 35,22);
		  // food
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[Constants.FOOD]), 120,22);
		  // wood
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[Constants.WOOD]), 35,42);
		  // ore
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[Constants.ORE]), 120,42);
		  // stone
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[Constants.STONE]), 35,62);
		  // population limit, always 100 units
		  if (myClient.getPlayer().getUnitCounter() == Constants.MAX_UNITS) {
			  System.out.println(myClient.getPlayer().getUnitCounter()+" "+Constants.MAX_UNITS);
			  // The red bold style is used only at exactly 100 units. It is set last, so no other
			  // text picks it up.
			  g.setFont(bold);
			  g.setColor(Color.RED);
		  }
		  g.drawString(String.valueOf(myClient.getPlayer().getUnitCounter())+"/"+Constants.MAX_UNITS, 120,62);
		 }
	
}
