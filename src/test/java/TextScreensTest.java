import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/* the text screens show their own texts from cdog.txt, wrapped, and OK goes back */
public class TextScreensTest {

    /* the form's text as it stands on its lines, each checked to fit the screen */
    static String shownText(AForm f) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < f.lineCount; i++) {
            // Each line, trimmed of its padding, must fit within width - 15; a failure names the
            // line.
            assertTrue(f.lineStr[i], f.font.stringWidth(f.lineStr[i].trim()) <= f.width - 15);
            b.append(f.lineStr[i]);
        }
        return b.toString().trim();
    }

    /* opens the entry, sees its text, and OK goes back to the menu it came from */
    static void readAndGoBack(String entry, String text, String menu) {
        BolttonMission m = Phone.midlet;
        Phone.choose(entry);
        Phone.awaitShown(m.form);
        // More than one line shows the text was wrapped.
        assertTrue(m.form.lineCount > 1);
        assertTrue(shownText(m.form).startsWith(text));
        // -6 is OK on a form and goes back to the menu the entry was opened from.
        m.form.keyPressed(-6);
        Phone.awaitShown(m.mainmenu);
        assertEquals(menu, Phone.entries());
    }

    @Test
    public void helpKeysDisclaimerAndAboutUsShowTheirTextsAndOkGoesBack() {
        BolttonMission m = Phone.start();
        Phone.choose("INFO");
        Phone.choose("HELP");
        readAndGoBack("KEYS", "2 or Up: up. 8 or Down: down.", "THEME,TO PLAY,KEYS,SCORING");
        // -7 goes up one menu: HELP to INFO, then INFO to the main menu.
        m.mainmenu.keyPressed(-7);
        readAndGoBack("DISCLAIMER", "This game is for fun only.", "HIGH SCORE,HELP,DISCLAIMER");
        m.mainmenu.keyPressed(-7);
        readAndGoBack("ABOUT US", "Boltton Mission, a game for MIDP 2.0 phones", "NEW GAME,INFO,SOUND,ABOUT US");
    }
}
