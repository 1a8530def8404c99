/*
 * GUIWindow forwards every click on the current screen panel through this callback.
 */
package pp2010.gruppe19.gui;

import java.awt.event.MouseEvent;

public interface GUIButtonAnalyze {
	
	public void buttonClicked(MouseEvent mE);

}
