package pp2010.gruppe19.gui;

import java.awt.Button;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The Button class implements Buttons in the GUI. The button switches between its standard and
 * pushed image depending on its state.
 * 
 *
 */
public class ImageButton extends Button {

	/**
	 * Used both for drawing the released state and as the size of the clickable area.
	 */
	private BufferedImage image; // this button standard state
	private BufferedImage imageOn; // this button pushed state
	private boolean buttonState;
	private JPanel parentPanel; // this button parent
	private int startX; // start X position the button
	private int startY; // start Y position the button

	/**
	 * This method sets up the button by setting the image, imageOn.
	 * @param imageOut Standard Button image
	 * @param imageOn	Pushed down Button image
	 * @param startX x-position.
	 * @param startY y-position.
	 * @param parentPanel parent panel of the button.
	 */
	public ImageButton(BufferedImage imageOut, BufferedImage imageOn,
			int startX, int startY, JPanel parentPanel) {

		this.image = imageOut;
		this.imageOn = imageOn;
		this.buttonState = false;
		this.startX = startX;
		this.startY = startY;
		this.parentPanel = parentPanel;

	}

	/**
	 * This method checks  if the button was clicked on.
	 * @param mE Mouse event containes all mouse information.
	 * @return true if it was clicked on.
	 */
	public boolean isClickedOn(MouseEvent mE) {

		// Bounds are inclusive on all sides and use the standard image's size. With startX 100 and
		// width 80, x from 100 to 180 counts, which is 81 pixels.
		if (mE.getX() >= startX && mE.getY() >= startY
				&& mE.getX() <= startX + image.getWidth()
				&& mE.getY() <= startY + image.getHeight()) {
			return true;
		}

		return false;
	}

	/**
	 * This method returns the button status.
	 * @return true if button was pushed down.
	 */
	public boolean isButtonState() {
		return buttonState;
	}

	/**
	 * This method sets the button status.
	 * @param buttonState Button status
	 */
	public void setButtonState(boolean buttonState) {

		this.buttonState = buttonState;
	}

	/**
	 * This method returns the button image depending on the button status.
	 * @return BufferedImage button image.
	 */
	public BufferedImage getImage() {

		// false is the released state and is the value set by the constructor.
		if (buttonState == false) {
			return image;
		} else {
			return imageOn;
		}

	}

	/**
	 * This method returns the start X position of the button.
	 * @return Integer start X position.
	 */
	public int getStartX() {
		return startX;
	}

	/**
	 * This method returns the startY position of the button.
	 * @return Integer start Y position.
	 */
	public int getStartY() {
		return startY;
	}

}
