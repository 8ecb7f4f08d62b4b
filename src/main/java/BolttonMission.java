/*
 * The MIDlet drives the app's screens: it builds a list menu, a text form, a splash canvas and the
 * game canvas, and moves between them by numeric screen IDs. The IDs nest in decimal, so a child
 * screen is its parent's ID times ten plus the picked list index, and Back or Ok returns to ID /
 * 10. APPSTATE holds the current ID, and commandAction turns each command into the next ShowWindow
 * call. constructorMainApp must run before most screens are shown, since it creates the display,
 * settings, canvases, menu, form, text and sound players that ShowWindow and playSound use.
 */
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class BolttonMission extends MIDlet implements CommandListener {

	/**
	 * Resource names under /sound/, index-aligned with player and vc; all three are sized in
	 * constructorMainApp.
	 */
	String player_name[];
	Player player[];
	VolumeControl vc[];
	public Display display;
	public dogCanvas game;
	WelcomeCanvas welcome;
	GameParam param;

	/**
	 * Current screen ID, in the same numbering as ShowWindow; commandAction derives the next
	 * screen from it.
	 */
	int APPSTATE;

	boolean keepResumeOptionInMainMenu;

	/**
	 * Polled by the splash thread, which does not leave the welcome screen until this is true.
	 */
	boolean menuLoaded;
	AMenu mainmenu;
	TextReader txt;

	/* image resource */
	Image txt1;

	static Command ok = new Command("Ok", Command.OK, 2);

	static Command back = new Command("Back", Command.CANCEL, 1);

	static Command exit = new Command("Exit", Command.CANCEL, 2);

	static Command select = new Command("Select", Command.OK, 1);

	Image backi; // background image for the menu and the form
	Image selecti;
	static Image Iok;
	static Image Iback;
	static Image Iexit;
	static Image Iselect;

	/* other resources */
	AForm form;

	static Hashtable configHashTable; // ad configuration details
	static boolean isStartInstanceRunning;


	/**
	 * Creates one MIDI player per name from /sound/<name>; the first failure ends the loop and is
	 * swallowed, leaving later entries null, which playSound checks for.
	 */
	void createSound() {
		try {
			for (int i = 0; i < player.length; ++i) {
                player[i] = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/" + player_name[i])), "audio/midi");
			}
		} catch (Throwable pe) {
		}
	}

	/**
	 * Draws the button image for one of the four static commands, matched by identity; any other
	 * command draws nothing.
	 */
	static void drawComand(Graphics g, Command c, int x, int y,
			int anchor) {

		if (c == select) {
			g.drawImage(Iselect, x, y, anchor);
		} else if (c == exit) {
			g.drawImage(Iexit, x, y, anchor);
		} else if (c == back) {
			g.drawImage(Iback, x, y, anchor);
		} else if (c == ok) {
			g.drawImage(Iok, x, y, anchor);
		}
	}

	/**
	 * Copies param.isResumable into keepResumeOptionInMainMenu and shows the main menu; the splash
	 * thread calls this when it finishes.
	 */
	public void resumeMidlet() {

		if (param.isResumable == true) {
			keepResumeOptionInMainMenu = true;
		} else if (param.isResumable == false) {
			keepResumeOptionInMainMenu = false;
		}
		ShowWindow(1);

	}

	/**
	 * Glyphs are 10 pixels wide in txt1: codes 65 and up map to frame code - 65 ('C' gives 2),
	 * digits to 26 + digit ('5', code 53, gives 31). Anything below 48, such as a space, draws
	 * nothing, but x still advances by 10.
	 */
	public void drawString2(Graphics g, String str, int x, int y) {

		for (int i = 0; i < str.length(); ++i) {
			if (str.charAt(i) >= 65) {
				cropImage(g, this.txt1, 10, 14, x, y, str.charAt(i) - 65,
						false);
			} else if (str.charAt(i) >= 48) {
				cropImage(g, this.txt1, 10, 14, x, y, 26 + (str.charAt(i) - 48),
						false);
			}

			x += 10;
		}
	}

	/**
	 * Shows frame no of a horizontal strip by clipping to one cell at (x, y), two pixels taller
	 * than height, and drawing the whole image shifted left by no * width; with width 10 and no 3
	 * the image starts at x - 30. The clip is then reset to the menu's size, so mainmenu must
	 * exist.
	 */
	public void cropImage(Graphics g, Image img, int width, int height, int x,
			int y, int no, boolean rotate) {
		g.setClip(x, y, width, height + 2);
		g.drawImage(img, x - (no * width), y, Graphics.TOP | Graphics.LEFT);

		g.setClip(0, 0, mainmenu.getWidth(), mainmenu.getHeight());
	}

	/**
	 * Rebuilds the shared list for screen 1, 12, 13 or 121: it empties it, sets the title and
	 * items, and shows Exit at the root and Back elsewhere. Item order matters because
	 * commandAction maps the selected index straight to a child ID.
	 */
	void MakeMenu(int menuID) {
		int size;

		switch (menuID) {
		case 1:

			size = mainmenu.size();
			// Deleting index 0 size times empties the list.
			for (int i = 0; i < size; ++i) {
				mainmenu.delete(0);
			}

			mainmenu.setTitle("");

			try {
				// RESUME takes index 0 only when resumable; otherwise commandAction adds one to
				// the index so NEW GAME still maps to screen 11.
				if (param.isResumable) {
					mainmenu.append("RESUME");
				}
				mainmenu.append("NEW GAME");
				mainmenu.append("INFO");
				mainmenu.append("SOUND");

				mainmenu.append("ABOUT US");
			} catch (Exception e) {
			}

			mainmenu.removeCommand(back);
			mainmenu.addCommand(exit);

			break;

		case 12:

			size = mainmenu.size();
			for (int i = 0; i < size; ++i) {
				mainmenu.delete(0);
			}

			mainmenu.setTitle("INFO");

			try {
				mainmenu.append("HIGH SCORE");
				mainmenu.append("HELP");
				mainmenu.append("DISCLAIMER");
			} catch (Exception e) {
			}

			mainmenu.removeCommand(exit);
			mainmenu.addCommand(back);

			break;

		case 13:

			size = mainmenu.size();
			for (int i = 0; i < size; ++i) {
				mainmenu.delete(0);
			}

			mainmenu.setTitle("SOUND");

			try {
				mainmenu.append("ON");
				mainmenu.append("OFF");
            } catch (Exception e) {
            }

			// Preselects OFF so the list reflects the stored setting.
			if (param.soundoff) {
				mainmenu.setSelectedIndex(1, true);

			}

			mainmenu.removeCommand(exit);
			mainmenu.addCommand(back);
			break;

		case 121:

			size = mainmenu.size();
			for (int i = 0; i < size; ++i) {
				mainmenu.delete(0);
			}

			mainmenu.setTitle("HELP");

			try {
				mainmenu.append("THEME");
				mainmenu.append("TO PLAY");
				mainmenu.append("KEYS");
				mainmenu.append("SCORING");
			} catch (Exception e) {
			}

			mainmenu.removeCommand(exit);
			mainmenu.addCommand(back);

			break;

		default:
			break;
		}

		// Select is added on every rebuild because commandAction removes it before acting.
		mainmenu.addCommand(select);
	}

	public void ShowWindow(int ScreenID) {
		switch (ScreenID) {
		case 0: {

			display.setCurrent(welcome);
			APPSTATE = 0;
			break;
		}

		case 1:
		case 12:
		case 13:
		case 121: {
			MakeMenu(ScreenID);

			if (ScreenID == 1) {

				display.setCurrent(mainmenu);
				mainmenu.setSelectedIndex(0, true);

			} else if (ScreenID == 13) {

				display.setCurrent(mainmenu);
			} else if (ScreenID / 100 == 0) {

				display.setCurrent(mainmenu);
				mainmenu.setSelectedIndex(0, true);
			} else {
				display.setCurrent(mainmenu);

			}

			APPSTATE = ScreenID;
			break;
		}

		case 10: {
			// resume the game

			backLightOn();

			game.resumeGame();

			display.setCurrent(game);

			APPSTATE = 10;
			break;
		}

		case 11: {
			// brand new start game

			backLightOn();

			game.startGame();
			display.setCurrent(game);

			APPSTATE = 11;
			break;
		}

		case 14: {
			form.setTitle("ABOUT US");
			form.setMessage(txt.get("About Us"));
			form.addCommand(ok);

			display.setCurrent(form);
			APPSTATE = 14;
			break;
		}

		case 120: {
			form.setTitle("HIGH SCORE");

			// A stored score of zero or below is shown as 0.
			if (param.maxscore <= 0) {
				form.setMessage(String.valueOf(0));
			} else {
				form.setMessage(String.valueOf(param.maxscore));
			}

			form.addCommand(ok);
			display.setCurrent(form);
			APPSTATE = 120;
			break;
		}

		case 122: {
			form.setTitle("DISCLAIMER");
			form.setMessage(txt.get("Disclaimer"));
			form.addCommand(ok);

			display.setCurrent(form);
			APPSTATE = 122;
			break;
		}

		// ON (index 0) and OFF (index 1) of screen 13 arrive as 130 and 131; the choice is stored
		// through saveSettings, which skips the game-state record, and the app returns to the main
		// menu as screen 1.
		case 130:
		case 131: {

			switch (ScreenID) {
			case 130:
				param.soundoff = false;
				break;
			case 131:
				param.soundoff = true;
				break;
			default:
				break;
			}

			param.saveSettings();

			MakeMenu(1);

			APPSTATE = 1;

			display.setCurrent(mainmenu);
			break;
		}

		case 1210: {
			form.setTitle("THEME");
			form.setMessage(txt.get("Theme"));
			form.addCommand(ok);

			display.setCurrent(form);
			APPSTATE = 1210;
			break;

		}

		case 1211: {
			form.setTitle("TO PLAY");
			form.setMessage(txt.get("To play"));
			form.addCommand(ok);

			display.setCurrent(form);
			APPSTATE = 1211;
			break;
		}

		case 1212: {
			form.setTitle("KEYS");
			form.setMessage(txt.get("Keys"));
			form.addCommand(ok);

			display.setCurrent(form);
			APPSTATE = 1212;
			break;
		}

		case 1213: {
			form.setTitle("SCORING");
			form.setMessage(txt.get("Scoring"));
			form.addCommand(ok);

			display.setCurrent(form);
			APPSTATE = 1213;
			break;
		}

		default: {
			break;
		}

		}

	}

	protected void startMainApp() {
	}

	/**
	 * Pauses the game unless the settings already mark it paused.
	 */
	protected void pauseMainApp() {
		if (param.ispaused == false) {
			game.pauseGame();
		}
	}

	/**
	 * Marks the game paused, waits 50 ms, then builds the same settings table as startApp and
	 * calls showAtEnd; the Exit command comes here with true.
	 */
	protected void destroyApp(boolean unconditional) {

		param.ispaused = true;

		try {
			java.lang.Thread.sleep(50L);

		} catch (Exception e) {
		}

		configHashTable = new Hashtable();
		configHashTable.put("cache", "YOUR_ZONE_ID");
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "false");
		configHashTable.put("showAt", "both");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("showAds", "true");

		new VservManager(this, configHashTable).showAtEnd();

	}

	/**
	 * Select and Ok are removed first and the next screen's setup adds them again, so each stays
	 * attached once.
	 */
	public void commandAction(Command c, Displayable d) {

		if (c == select) {
			mainmenu.removeCommand(select);
		} else if (c == ok) {
			form.removeCommand(ok);
		}

		if (c == List.SELECT_COMMAND || c == select) {

			int op;

			// Only the root menu adjusts the index: without RESUME, index 0 becomes 1, so NEW GAME
			// opens 11, INFO 12, SOUND 13 and ABOUT US 14; with RESUME shown, index 0 opens 10.
			if (APPSTATE / 10 == 0) {
				op = mainmenu.getSelectedIndex();
				if (param.isResumable == false) {
					op++;
				}

			} else if (APPSTATE / 100 == 0) {

				op = mainmenu.getSelectedIndex();

			} else {

				op = mainmenu.getSelectedIndex();
			}

			// Child ID is parent * 10 + index, e.g. HELP (index 1) on INFO (12) opens 121.
			ShowWindow(APPSTATE * 10 + op);
		} else if (c == back || c == ok) {

			// Back and Ok go up one level: 1212 returns to 121, 14 to 1.
			ShowWindow(APPSTATE / 10);
		} else if (c == exit) {
			destroyApp(true);
		}

	}

	/**
	 * getLength reads the resource through once to size the array, then a second stream fills it;
	 * exceptions are swallowed and the array is returned as is.
	 */
	public byte[] readFromFile(String name)
	{

		byte[] byteIn = new byte[getLength(name)];

		 DataInputStream in = new DataInputStream(getClass().getResourceAsStream(name));

		try
		{
			in.read(byteIn, 0, byteIn.length);
			in.close();
		}
		catch (Exception e)
		{

		}

		return byteIn;
	}

	/**
	 * Counts bytes by reading to end of stream; for a missing resource getResourceAsStream returns
	 * null, the read throws, and the count stays 0.
	 */
	public int getLength(String name)
	{
		int length = 0;
		 DataInputStream in = new DataInputStream(getClass().getResourceAsStream(name));
		try
		{
			while (in.read() != -1)
			{
				++length;
			}

			in.close();
		}
		catch (Exception e)
		{
		}

		return length;
	}
	
    public static void backLightOn() {
	}

	/**
	 * Plays player num + 1, so num 0 plays Navigation.mid; nothing happens when sound is off or
	 * that player was not created, and a player already STARTED is left alone.
	 */
	public void playSound(int num) {
		Player p = player[num + 1];
		if (param.soundoff || p == null) {
			return;
		}
		try {
			if (p.getState() != Player.STARTED) {
				p.start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Forwards to pauseMainApp only once the static startMainApp flag is set.
	 */
	protected void pauseApp() {
		if (!VservManager.startMainApp) {
			return;
		}
		pauseMainApp();
	}

	/**
	 * Order matters: settings are read before the game canvas receives them, the splash is shown
	 * early so its thread can start, and menuLoaded is set right after the menu is built. Image
	 * load failures are swallowed, leaving those images null.
	 */
	public void constructorMainApp() {

		player_name = new String[] { "Welcome.mid", "Navigation.mid",
					"Lifelost.mid", "Level.mid", "Congrats.mid", "Gameover.mid",
					"Loopsound.mid" };

		player = new Player[player_name.length];
		vc = new VolumeControl[player_name.length];

		keepResumeOptionInMainMenu = false;
		menuLoaded = false;
		txt1 = null;
		form = null;

		try {

			display = Display.getDisplay(this);

			param = new GameParam();

			param.readParamsFromDB();

			welcome = new WelcomeCanvas(this);

			ShowWindow(0);

			game = new dogCanvas(this, param);



			try {


				backi = Image.createImage("/menu.jpg");


				txt1 = Image.createImage("/txt.png");
				Iok = Image.createImage("/but/ok.png");
				Iback = Image.createImage("/but/back.png");
				Iexit = Image.createImage("/but/exit.png");
				Iselect = Image.createImage("/but/select.png");

			} catch (Exception e) {
			}

			mainmenu = new AMenu("Menu", backi, game.bon);

			mainmenu.setCommandListener(this);

			mainmenu.parent = this;

			menuLoaded = true;

			txt = new TextReader("/cdog.txt");

			form = new AForm("High score", backi);
			form.setCommandListener(this);

			createSound();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void startApp() {

		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}

		// While startMainApp is unset, this static flag makes repeat calls return, so the table is
		// built and showAtStart runs at most once.
		if (isStartInstanceRunning) {
			return;
		}

		isStartInstanceRunning = true;

		configHashTable = new Hashtable();
		configHashTable.put("cache", "YOUR_ZONE_ID");
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "false");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("showAt", "both");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");


     	new VservManager(this, configHashTable).showAtStart();

	}

}
