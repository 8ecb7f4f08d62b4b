import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/* Starts BolttonMission in MicroEmulator's headless phone, once per test JVM, and drives its screens. */
class Phone {

    /**
     * Cached for the whole JVM; all test classes drive this one MIDlet and the state it was left
     * in.
     */
    static BolttonMission midlet;

    interface Condition {
        boolean holds();
    }

    /* the phone starts the MIDlet; the splash runs out and the main menu shows */
    static BolttonMission start() {
        if (midlet == null) {
            // With the system class loader the MIDlet's classes are the test's own, so the cast
            // below and the direct field reads work.
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "BolttonMission"});
            midlet = (BolttonMission) MIDletBridge.getCurrentMIDlet();
            // mainmenu stays null until the splash has built it, so it is checked before the
            // comparison.
            await("the main menu after the splash", () -> midlet.mainmenu != null && shown() == midlet.mainmenu && midlet.APPSTATE == 1);
        }
        return midlet;
    }

    static Displayable shown() {
        return midlet.display.getCurrent();
    }

    /* waits for the program to get there, as a person watches the screen */
    static void await(String what, Condition c) {
        // Polls every 10 ms for at most 20 s. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("never came: " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail("interrupted");
            }
        }
    }

    static void awaitShown(Displayable d) {
        await("screen " + d, () -> shown() == d);
    }

    /* the phone's key for a game action (UP, DOWN, FIRE ...) */
    static int key(int gameAction) {
        // Key codes differ per device; the canvas maps the game action to this phone's code.
        return midlet.mainmenu.getKeyCode(gameAction);
    }

    /* the menu's entries as they stand */
    static String entries() {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < midlet.mainmenu.count; i++) {
            b.append(i == 0 ? "" : ",").append(midlet.mainmenu.items[i]);
        }
        return b.toString();
    }

    /* DOWN until the entry is selected, then the left soft key (SELECT) */
    static void choose(String entry) {
        AMenu m = midlet.mainmenu;
        // Bounded by count, so a missing entry ends the loop and SELECT still presses whatever is
        // selected.
        for (int i = 0; i < m.count && !entry.equals(m.items[m.getSelectedIndex()]); i++) {
            m.keyPressed(key(Canvas.DOWN));
        }
        m.keyPressed(-6);
    }
}
