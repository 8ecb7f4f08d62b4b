import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/* job 6: the text screens show their own texts from cdog.txt, wrapped, and OK goes back */
public class TextScreensTest {

    /* the form's text as it stands on its lines, each checked to fit the screen */
    static String shownText(AForm f) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < f.lineCount; i++) {
            assertTrue(f.lineStr[i], f.font.stringWidth(f.lineStr[i].trim()) <= f.width - 15);
            b.append(f.lineStr[i]);
        }
        return b.toString().trim();
    }

    @Test
    public void helpKeysDisclaimerAndAboutUsShowTheirTextsAndOkGoesBack() {
        BolttonMission m = Phone.start();
        Phone.choose("INFO");
        Phone.choose("HELP");
        Phone.choose("KEYS");
        Phone.awaitShown(m.form);
        assertTrue(m.form.lineCount > 1);
        assertTrue(shownText(m.form).startsWith("2 or Up: up. 8 or Down: down."));
        m.form.pointerPressed(10, 310);
        Phone.awaitShown(m.mainmenu);
        assertEquals("THEME,TO PLAY,KEYS,SCORING", Phone.entries());

        m.mainmenu.keyPressed(-7);
        Phone.choose("DISCLAIMER");
        Phone.awaitShown(m.form);
        assertTrue(shownText(m.form).endsWith("without warranty of any kind."));
        m.form.keyPressed(-6);
        Phone.awaitShown(m.mainmenu);
        assertEquals("HIGH SCORE,HELP,DISCLAIMER", Phone.entries());

        m.mainmenu.keyPressed(-7);
        Phone.choose("ABOUT US");
        Phone.awaitShown(m.form);
        assertTrue(shownText(m.form).startsWith("Boltton Mission, a game for MIDP 2.0 phones"));
        m.form.keyPressed(-6);
        Phone.awaitShown(m.mainmenu);
        assertEquals(1, m.APPSTATE);
    }
}
