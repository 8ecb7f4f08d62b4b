/*
 * Drives the main menu of the one MIDlet that Phone.start shares across all tests, by keys and
 * taps, and checks the entries and soft-key commands it shows. Test b and test c each return the
 * menu to the main list (APPSTATE 1) before they end, so the tests that follow start from there.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/* the start, the menu and EXIT (last, it ends the MIDlet) */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @Test
    public void a_startShowsTheMainMenuAfterTheSplash() {
        BolttonMission m = Phone.start();
        assertEquals("NEW GAME,INFO,SOUND,ABOUT US", Phone.entries());
        assertSame(BolttonMission.select, m.mainmenu.leftcmd);
        assertSame(BolttonMission.exit, m.mainmenu.rightcmd);
    }

    @Test
    public void b_keysMoveWrapOpenAndGoBack() {
        BolttonMission m = Phone.start();
        AMenu menu = m.mainmenu;
        // The selection starts on NEW GAME (index 0), so UP wraps to the last entry, index 3. The
        // two DOWN presses then go 3→0→1, which lands on INFO.
        menu.keyPressed(Phone.key(Canvas.UP));
        assertEquals("ABOUT US", menu.items[menu.getSelectedIndex()]);
        menu.keyPressed(Phone.key(Canvas.DOWN));
        menu.keyPressed(Phone.key(Canvas.DOWN));
        assertEquals("INFO", menu.items[menu.getSelectedIndex()]);
        // The left soft key (SELECT) opens INFO, which swaps the entries and makes the right
        // command back.
        menu.keyPressed(-6);
        assertEquals("HIGH SCORE,HELP,DISCLAIMER", Phone.entries());
        assertSame(BolttonMission.back, menu.rightcmd);
        // Here the right soft key runs back, restoring the main entries and APPSTATE 1.
        menu.keyPressed(-7);
        assertEquals("NEW GAME,INFO,SOUND,ABOUT US", Phone.entries());
        assertEquals(1, m.APPSTATE);
    }

    @Test
    public void c_tapsOpenAnEntryAndGoBack() {
        BolttonMission m = Phone.start();
        m.mainmenu.pointerPressed(120, 140);
        m.mainmenu.pointerReleased(120, 140);
        assertEquals(12, m.APPSTATE);
        m.mainmenu.pointerReleased(220, 305);
        assertEquals(1, m.APPSTATE);
    }

    @Test
    public void z_exitEndsTheMidlet() {
        BolttonMission m = Phone.start();
        m.mainmenu.keyPressed(-7);
        Phone.await("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof BolttonMission));
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof BolttonMission);
    }
}
