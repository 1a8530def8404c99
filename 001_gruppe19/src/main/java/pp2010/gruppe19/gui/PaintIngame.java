package pp2010.gruppe19.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.ImageLoader;

/**
 * The PaintIngame is responsible for painting the next state of the ingame menu panel. 
 * The ingamemenu panel is responsible for displaying all ingame menu settings.
 * 
 *
 */
public class PaintIngame extends JPanel implements KeyListener,
		GUIButtonAnalyze {

	private ImageLoader img; // loaded images.
	private ImageButton tech; // Tech button
	private ImageButton end; // Stats Button
	private ImageButton send; // send button (chat)
	private GUIWindow gui; // Guiwindow for repaint
	private ClientGame myClient; // Clientobject to send messages
	
	private TextField inputArea; // Textfield for chat
		
	private Dimension d; // gets the size of the displayed window.
	int repeatX; // repeat of the background image for the menu panel (X).
	int repeatY; //(Y).

	/**
	 * This method sets all images and all ingame buttons.
	 * @param image Loader with all game images.
	 * @param gui GUIWindow of the gui.
	 * @param myClient Clientobject.
	 */
	public PaintIngame(ImageLoader image, GUIWindow gui, ClientGame myClient) {

		this.img = image;
		this.gui = gui;
		this.myClient = myClient;

		d = Toolkit.getDefaultToolkit().getScreenSize();

		// Positions are relative to the screen centre and must stay aligned with ingameui, drawn
		// at centre -380, -300.
		tech = new ImageButton(img.techsm, img.techonsm,
				d.width / 2 - 380, d.height / 2 + 200, this);
		end = new ImageButton(img.endsm, img.endonsm,
				d.width / 2 - 280, d.height / 2 + 200, this);
		send = new ImageButton(img.sendsm, img.sendonsm,
				d.width / 2 + 330, d.height / 2 + 305, this);

		inputArea = new TextField("");
		inputArea.setBounds(d.width / 2 - 175,
				d.height / 2 + 305 + 2, 400, 25);
		inputArea.addKeyListener(this);
		// Adding the field to the panel lets its key events reach keyPressed, where Enter sends
		// the chat.
		this.add(inputArea);

		inputArea.requestFocus();
		
		// A 1280 px width gives 10; the <= loops draw 11 tiles to cover the remainder.
		repeatX = d.width / 120;
		repeatY = d.height / 120;
	}

	/**
	 * This method paints the menu for the ingame panel.
	 */
		@Override
		public void paint(Graphics g) {

			// paint background.
			for (int i = 0; i <= repeatX; i++) {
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
			g.drawImage(img.ingameui, d.width / 2 - 380, d.height / 2 - 300,
					null);
	
			// paint buttons.
			g.drawImage(tech.getImage(), tech.getStartX(), tech.getStartY(), null);
			g.drawImage(end.getImage(), end.getStartX(), end.getStartY(), null);
	
			g.drawImage(send.getImage(), send.getStartX(), send.getStartY(), null);
			
			// paint time of day image.
			if (gui.getShowMap() != null) {
				
				if (gui.getShowMap().isDay()) {
					// The icon moves 15 px per X progress step and 4 px per Y step. X progress 10
					// puts it at centre -30.
					g.drawImage(img.sun, d.width / 2 - 180
							+ (15 * gui.getShowMap().getGraphicsProgressX()),
							d.height / 2 - 312
							+ (4 * gui.getShowMap().getGraphicsProgressY()), null);
				
				} else {
					
					g.drawImage(img.moon, d.width / 2 - 180
							+ (15 * gui.getShowMap().getGraphicsProgressX()),
							d.height / 2 - 312 +
							(4 * gui.getShowMap().getGraphicsProgressY()), null);
					
				}
				
			}

	}
	
	/**
	 * This method analyzes if a button has been clicked on.
	 * The tech button shows the tech tree, the end button switches
	 * to the statistics. When the send button has been clicked
	 * a message with the chatmessage will be sent.
	 * @param mE mouse event with all mouse information.
	 */
	@Override
	public void buttonClicked(MouseEvent mE) {
		if (tech.isClickedOn(mE)) {

			// the map panel is made right after this panel
			if (gui.getShowMap() != null) {
				gui.getShowMap().setShowTechTree(true);
			}

		} else if (end.isClickedOn(mE)) {

			myClient.changeToStats();
			
		} else if (send.isClickedOn(mE)) {
				
			// No check on empty text here. The field is cleared after handing the text over.
			myClient.setChatMsg(inputArea.getText());
			inputArea.setText("");
			
		}

	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent kE) {
		
		// Enter does the same as the send button.
		if (kE.getKeyCode() == KeyEvent.VK_ENTER) {
			
			myClient.setChatMsg(inputArea.getText());
			inputArea.setText("");
			
		}
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent kE) {
		
		
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent kE) {}

}
