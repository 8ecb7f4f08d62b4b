/*
 * Builds a paused game with one bone taken and the dog moved one step, then turns sound off. It
 * then reads the record store into a fresh GameParam, as the next start would, and checks that
 * position, score, level, lives, bones, best score, resumability and sound come back.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/* what the next start reads back from the record store */
public class SavedGameTest {

    @Test
    public void aPausedGameTheHighScoreAndSoundOffComeBackAtTheNextStart() {
        dogCanvas g = PlayTest.newGame();
        GameParam p = g.param;
        PlayTest.standAtTheTop(g, 40);
        PlayTest.awaitState(p, 1);
        g.keyPressed(Canvas.KEY_NUM4);
        int x = p.dog_x, y = p.dog_y;
        // Leaving the game with the right soft key is what these reads show to be saved and marked
        // resumable.
        g.keyPressed(-7);
        Phone.awaitShown(Phone.midlet.mainmenu);
        Phone.choose("SOUND");
        Phone.choose("OFF");

        // Phone starts the emulator with an in-memory record store, so this read sees what the
        // same JVM wrote. Values that differ from a fresh GameParam must come from
        // readParamsFromDB.
        GameParam restarted = new GameParam();
        restarted.readParamsFromDB();
        assertEquals(x, restarted.dog_x);
        assertEquals(y, restarted.dog_y);
        assertEquals(1000, restarted.score);
        assertEquals(1, restarted.level);
        assertEquals(3, restarted.life);
        assertTrue(restarted.huddiKhayi[0]);
        assertFalse(restarted.huddiKhayi[1]);
        assertEquals(1000, restarted.maxscore);
        assertTrue(restarted.isResumable);
        assertTrue(restarted.soundoff);
    }
}
