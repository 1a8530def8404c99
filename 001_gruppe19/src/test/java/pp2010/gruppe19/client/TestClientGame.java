package pp2010.gruppe19.client;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.gui.GUIWindow;
import pp2010.gruppe19.shared.misc.Constants;

/**
 * Der echte Client; nur die Nachrichtenschleife laeuft in einem eigenen Thread, damit der Test
 * das Objekt bekommt. Bedient wird er wie ein Nutzer, mit Maus und Tastatur (unter Xvfb).
 */
public class TestClientGame extends ClientGame {

	public static final Dimension D = Toolkit.getDefaultToolkit().getScreenSize();
	private static Robot robot;

	public TestClientGame(String host) {
		super(host);
	}

	@Override
	public void getMessages() {
		new Thread(super::getMessages).start();
	}

	public static GUIWindow gui() {
		waitFor(() -> window() != null && window().isShowing());
		return window();
	}

	private static GUIWindow window() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof GUIWindow && f.isShowing()) {
				return (GUIWindow) f;
			}
		}
		return null;
	}

	/**
	 * Klick auf die Mitte eines Feldes oder Knopfes (Bildschirmkoordinaten)
	 */
	public static void click(int x, int y) throws Exception {
		drag(x, y, x, y, InputEvent.BUTTON1_DOWN_MASK);
	}

	/**
	 * Maustaste bei (x, y) druecken und bei (toX, toY) loslassen
	 */
	public static void drag(int x, int y, int toX, int toY, int button) throws Exception {
		if (robot == null) {
			robot = new Robot();
			robot.setAutoDelay(30);
		}
		robot.mouseMove(x, y);
		robot.mousePress(button);
		robot.mouseMove(toX, toY);
		robot.mouseRelease(button);
		robot.waitForIdle();
		Thread.sleep(300);
	}

	/**
	 * Anmelden mit dem Nick auf dem Anmeldebildschirm, bis die Lobby erscheint
	 */
	public static void login(String nick) throws Exception {
		type(D.width / 2 + 75, D.height / 2 + 10, nick);
		click(D.width / 2 - 28, D.height / 2 + 230);
		waitFor(() -> gui().getScreen() == Constants.LOBBY);
	}

	/**
	 * Ersetzt den Text im Eingabefeld an der Stelle
	 */
	public static void type(int x, int y, String text) throws Exception {
		click(x, y);
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(KeyEvent.VK_A);
		robot.keyRelease(KeyEvent.VK_A);
		robot.keyRelease(KeyEvent.VK_CONTROL);
		for (char c : text.toCharArray()) {
			int code = KeyEvent.getExtendedKeyCodeForChar(c);
			robot.keyPress(code);
			robot.keyRelease(code);
		}
		robot.waitForIdle();
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Zustand nicht erreicht");
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
