/*
 * Swaps the MIDlet's player[3] for a java.lang.reflect.Proxy that counts calls to start, then
 * presses DOWN on the main menu with sound off and with sound on.
 */
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/* with SOUND ON the menu move starts its player, with OFF it does not */
public class SoundTest {

    static int starts;
    /**
     * The state reads PREFETCHED until the first start, then stays STARTED, since nothing resets
     * it.
     */
    static int state = Player.PREFETCHED;

    @Test
    public void theMenuMoveSoundPlaysWithSoundOnOnly() {
        BolttonMission m = Phone.start();
        Phone.choose("SOUND");
        Phone.choose("OFF");
        m.player[3] = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
                new Class[] {Player.class}, (proxy, method, args) -> {
                    if (method.getName().equals("start")) {
                        starts++;
                        state = Player.STARTED;
                    }
                    // Every method other than getState returns null, which is all a void method
                    // needs.
                    return method.getName().equals("getState") ? Integer.valueOf(state) : null;
                });
        m.mainmenu.keyPressed(Phone.key(Canvas.DOWN));
        // With sound OFF, a menu move starts nothing.
        assertEquals(0, starts);

        Phone.choose("SOUND");
        Phone.choose("ON");
        m.mainmenu.keyPressed(Phone.key(Canvas.DOWN));
        m.mainmenu.keyPressed(Phone.key(Canvas.DOWN));
        // Two moves but one start: after the first start the proxy reports STARTED.
        assertEquals(1, starts);
    }
}
