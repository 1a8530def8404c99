package pp2010.gruppe19.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;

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
	 * The resource array order is wood 0, iron ore 1, coal 2, people 3, gold 4. The screen layout
	 * uses a different order, so keep each index paired with its position.
	 */
	public void paint(Graphics g) {
		  g.setClip(0,0,175,75);
		  g.setColor(Color.WHITE);
		  g.setFont(normal);
		  
		  // wood
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[0]), 35,22);
		  // gold
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[4]), 120,22);
		  // ironore
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[1]), 35,42);
		  // coal
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[2]), 120,42);
		  // people
		  g.drawString(String.valueOf(myClient.getPlayer().getResources()[3]), 35,62);
		  // population limit, always 100 units
		  if (myClient.getPlayer().getUnitCounter() == 100) {
			  System.out.println(myClient.getPlayer().getUnitCounter()+" "+100);
			  // The red bold style is used only at exactly 100 units. It is set last, so no other
			  // text picks it up.
			  g.setFont(bold);
			  g.setColor(Color.RED);
		  }
		  g.drawString(String.valueOf(myClient.getPlayer().getUnitCounter())+"/100", 120,62);
		 }
	
}
