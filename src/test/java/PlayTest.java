/*
 * Plays the game screen through dogCanvas key and pointer events, while the tests write GameParam
 * fields directly to place the dog, the cars or the level. Each test then checks game_state
 * numbers, lives, score and level. Every test begins with newGame, which works from whatever
 * screen the shared MIDlet shows. game_state is polled through awaitState because the game moves
 * on by itself between inputs, for example a log carrying the dog.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/* NEW GAME, the rules of the field, pause and RESUME, HIGH SCORE */
public class PlayTest {

    /* from wherever the phone is: back to the main menu, then NEW GAME */
    static dogCanvas newGame() {
        BolttonMission m = Phone.start();
        // A game left on screen by an earlier test is first left with the right soft key.
        if (Phone.shown() == m.game) {
            m.game.keyPressed(-7);
        }
        // Waiting for APPSTATE 1 as well as the menu being shown keeps choose from pressing keys
        // too early.
        Phone.await("the main menu", () -> Phone.shown() == Phone.midlet.mainmenu && Phone.midlet.APPSTATE == 1);
        Phone.choose("NEW GAME");
        Phone.awaitShown(m.game);
        return m.game;
    }

    static void awaitState(GameParam p, int state) {
        Phone.await("game state " + state, () -> p.game_state == state);
    }

    /* the dog stands at the top of the field at x; key 5 lets the game look where it is */
    static void standAtTheTop(dogCanvas g, int x) {
        // The position is written only once the game is back in state 1.
        awaitState(g.param, 1);
        g.param.dog_x = x;
        g.param.dog_y = 4;
        g.keyPressed(Canvas.KEY_NUM5);
    }

    @Test
    public void newGameStartsLevelOneWithThreeLivesAndTheDogAtTheBottom() {
        dogCanvas g = newGame();
        GameParam p = g.param;
        assertEquals(1, p.level);
        assertEquals(3, p.life);
        assertEquals(0, p.score);
        assertEquals(1, p.game_state);
        assertEquals(120, p.dog_x);
        assertEquals(405, p.dog_y);
        // Each horizontal step is 8 px: 120→112, and RIGHT brings it back to 120.
        g.keyPressed(Canvas.KEY_NUM4);
        assertEquals(112, p.dog_x);
        g.keyPressed(Phone.key(Canvas.RIGHT));
        assertEquals(120, p.dog_x);
    }

    @Test
    public void aTreeBlocksTheDog() {
        dogCanvas g = newGame();
        // From 181 one step reaches 189. The next step would reach 197, which the test expects to
        // be refused, so the dog stays at 189.
        g.param.dog_x = 181;
        g.keyPressed(Canvas.KEY_NUM6);
        assertEquals(189, g.param.dog_x);
        g.keyPressed(Canvas.KEY_NUM6);
        assertEquals(189, g.param.dog_x);
    }

    @Test
    public void aLogCarriesTheDogAndOffItTheDogDrowns() {
        dogCanvas g = newGame();
        GameParam p = g.param;
        // The dog starts 7 px right of that log's x, at y 96. A drift of 4 px to the left with no
        // key pressed shows that it is being carried.
        int x = p.woodx[3][1] + 7;
        p.dog_x = x;
        p.dog_y = 96;
        Phone.await("the log to carry the dog", () -> p.dog_x <= x - 4);
        assertEquals(1, p.game_state);
        assertEquals(13, p.dog_on_wood);
        // Up to three steps right, stopping as soon as the state leaves 1. The test expects state
        // 2.
        for (int i = 0; i < 3 && p.game_state == 1; i++) {
            g.keyPressed(Canvas.KEY_NUM6);
        }
        assertEquals(2, p.game_state);
    }

    @Test
    public void aCarOrAnAntCostsALifeAndWithNoLifeLeftTheGameIsOver() {
        dogCanvas g = newGame();
        GameParam p = g.param;
        // The dog is placed 10 px into car carsx[2][0], on y 255. The game goes to state 3, then
        // back to 1 with one life fewer and the dog reset to y 405.
        p.dog_x = p.carsx[2][0] + 10;
        p.dog_y = 255;
        awaitState(p, 3);
        awaitState(p, 1);
        assertEquals(2, p.life);
        assertEquals(405, p.dog_y);

        p.life = 0;
        p.dog_x = p.kidex[0][1] + 3;
        // With no life left, KEY_NUM5 over kidex[0][1]+3 sets state 3 within the call itself. The
        // game then goes to 6 and back to the menu, which has no RESUME because isResumable is
        // false.
        g.keyPressed(Canvas.KEY_NUM5);
        assertEquals(3, p.game_state);
        awaitState(p, 6);
        Phone.awaitShown(Phone.midlet.mainmenu);
        assertFalse(p.isResumable);
        assertEquals("NEW GAME,INFO,SOUND,ABOUT US", Phone.entries());
    }

    @Test
    public void bonesScoreAndClearTheLevelsAndARedCrossCostsALife() {
        dogCanvas g = newGame();
        GameParam p = g.param;
        // Standing at x 5 gives state 31 and costs a life. Standing at x 40, 110 and 180 each adds
        // 1000.
        standAtTheTop(g, 5);
        assertEquals(31, p.game_state);
        awaitState(p, 1);
        assertEquals(2, p.life);

        standAtTheTop(g, 40);
        assertEquals(1000, p.score);
        standAtTheTop(g, 110);
        assertEquals(2000, p.score);
        standAtTheTop(g, 180);
        assertEquals(4, p.game_state);
        assertEquals(2, p.level);
        // The third bone clears the level: score = 3000 + 10 × timeremein, with timeremein above
        // 500, and level becomes 2.
        assertEquals(3000 + 10 * p.timeremein, p.score);
        assertTrue(p.timeremein > 500);

        awaitState(p, 1);
        // The level is forced to 3, so clearing it gives state 5 instead of 4.
        p.level = 3;
        standAtTheTop(g, 40);
        standAtTheTop(g, 110);
        standAtTheTop(g, 180);
        assertEquals(5, p.game_state);
    }

    @Test
    public void tapsBesideAboveAndBelowTheDogMoveIt() {
        dogCanvas g = newGame();
        GameParam p = g.param;
        // Moving both cars of lane 6 to x -300 keeps them from hitting the dog while the taps move
        // it.
        p.carsx[6][0] = p.carsx[6][1] = -300; // the lane above the dog stays clear meanwhile
        // getActualY turns the field y into a screen y. Taps at y+5 beside the dog move it one
        // step left (90) or right (150). A tap 40 above moves it 30 up, 405→375, and a tap 25
        // below moves it back to 405.
        int y = g.getActualY(p.dog_y);
        g.pointerPressed(90, y + 5);
        assertEquals(112, p.dog_x);
        g.pointerPressed(150, y + 5);
        assertEquals(120, p.dog_x);
        g.pointerPressed(125, y - 40);
        assertEquals(375, p.dog_y);
        g.pointerPressed(125, y + 25);
        assertEquals(405, p.dog_y);
    }

    @Test
    public void pauseAndResumeGoOnWhereTheGameStopped() {
        dogCanvas g = newGame();
        GameParam p = g.param;
        standAtTheTop(g, 40);
        awaitState(p, 1);
        g.keyPressed(Canvas.KEY_NUM4);
        int x = p.dog_x, y = p.dog_y;
        // This tap pauses the game, and the main menu then lists RESUME first.
        g.pointerPressed(230, 310);
        Phone.awaitShown(Phone.midlet.mainmenu);
        assertEquals("RESUME,NEW GAME,INFO,SOUND,ABOUT US", Phone.entries());
        Phone.choose("RESUME");
        Phone.awaitShown(g);
        assertEquals(x, p.dog_x);
        assertEquals(y, p.dog_y);
        assertEquals(1000, p.score);
        assertEquals(3, p.life);
        // The bone taken at x 40 stays taken after RESUME.
        assertTrue(p.huddiKhayi[0]);
        assertEquals(1, p.game_state);
    }

    @Test
    public void highScoreShowsTheBestScore() {
        dogCanvas g = newGame();
        GameParam p = g.param;
        // Starting at maxscore, one more bone at 110 makes the score the new best.
        p.score = p.maxscore;
        standAtTheTop(g, 110);
        int best = p.score;
        g.keyPressed(-7);
        Phone.awaitShown(Phone.midlet.mainmenu);
        Phone.choose("INFO");
        Phone.choose("HIGH SCORE");
        AForm f = Phone.midlet.form;
        Phone.awaitShown(f);
        assertEquals(String.valueOf(best), f.lineStr[0].trim());
        // OK goes back to the INFO list, and the right soft key then goes back to the main list
        // for later tests.
        f.keyPressed(-6);
        Phone.midlet.mainmenu.keyPressed(-7);
    }
}
