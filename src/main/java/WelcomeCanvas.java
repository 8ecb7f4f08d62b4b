/*
 * Splash canvas whose thread, started on the first showNotify, waits 3 seconds, sets m4masti so
 * paint switches from the centred image on white to the full-screen /front.jpg, waits 3 more
 * seconds, then spins until the midlet's menuLoaded is true and calls resumeMidlet to open the
 * main menu. paint loads its image on every call and draws a line of text if loading fails.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Welcome Screen and along with its functionality */

class WelcomeCanvas extends Canvas implements Runnable {
	private BolttonMission midlet;

	boolean m4masti;

	Thread wait;
	boolean waitStarted;

	public WelcomeCanvas(BolttonMission m) {

		wait = new Thread(this);
		waitStarted = false;

		setFullScreenMode(true);
		midlet = m;
	}

	public void showNotify() {
		if (waitStarted == false) {
			wait.start();
		}
	}

	public void hideNotify() {
	}

	public void run() {
		waitStarted = true;
		try {
			Thread.sleep(3000);
		} catch (InterruptedException ie) {
		}

		m4masti = true;
		repaint();

		try {
			Thread.sleep(3000);
		} catch (InterruptedException ie) {
		}

		while (midlet.menuLoaded == false) {
			// wait until the menu is ready
		}
		midlet.resumeMidlet();

	}

	public void paint(Graphics g) {
		BolttonMission.backLightOn();

		try {
			if (m4masti) {
				g.drawImage(Image.createImage("/front.jpg"), 0, 0, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, getWidth(), getHeight());
				g
						.drawImage(Image.createImage("/M4masti40.png"),
								getWidth() / 2, getHeight() / 2,
								Graphics.HCENTER | Graphics.VCENTER);
			}
		} catch (IOException exception) {
			g.drawString("This is splash Screen", 0, (getHeight() / 2),
					Graphics.TOP | Graphics.LEFT);
		}
	}
}
