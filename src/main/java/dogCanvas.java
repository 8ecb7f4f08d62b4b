/*
 * Runs a one-screen road-and-river crossing game on a full-screen MIDP canvas, with key and touch
 * input, its own game-loop thread and all drawing. Positions, level, lives, score, timer and state
 * live in the shared GameParam, which the run loop, key handlers and paint all read and write.
 * Positions use a 436-pixel-tall logical field mapped to the screen through param.bottom_y, so the
 * view scrolls as the dog climbs. The loop moves traffic, logs and kidas, checks collisions and
 * steps through numbered states: 1 playing, 2, 3 and 31 for the three life-loss cases, 4 stage
 * clear, 5 all levels cleared, 6 game over, 7 one bone taken. Pausing sets flags that the loop
 * acts on by saving parameters and handing control back to the midlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class dogCanvas extends Canvas implements Runnable
{
    /**
     * Screen size the layout and clamps assume; nothing here reads the real canvas size.
     */
    int maxx = 240;//of gamecanvas
    int maxy = 320;/*of gamecanvas*/
    /**
     * Seconds per level, indexed by level - 1; the run loop subtracts one per elapsed second.
     */
    final int[] LEVEL_TIMES = {600, 600, 600};
    /**
     * Height of the logical play field; getActualY and getlogicalY convert between it and screen
     * rows using param.bottom_y.
     */
    final int MAXSCREENHEIGHT = 436;
    final int DOG_JUMP = 8;
    final int DOG_HEIGHT = 23;
    final int DOG_WIDTH = 11;
    final int CAR_WIDTH = 41;
    final int CAR_HEIGHT = 20;
    final int WOOD_WIDTH = 25;
    final int WOOD_HEIGHT = 20;
    /**
     * Band tops chain from the field top: GRASSY3 is 0, WATERY 23, GRASSY2 116, GRASSY4 139.
     */
    final int GRASSY3 = MAXSCREENHEIGHT - 436;
    final int WATERY = GRASSY3 + 23;
    final int WATERHG = 93;
    final int GRASSY2 = WATERY + WATERHG;
    final int GRASSY4 = GRASSY2 + 23;
    final int ROAD_AREA_STARTY = 188;
    final int ROAD_AREA_WD = 211;
    final int GRASSY1 = 397;
    /**
     * Starting x of the two cars in each lane, one {first, second} pair per row of CARSY.
     */
    final int[][] CARXS = {{10, -50}, {120, 50}, {80, 0}, {10, 120}, {10, -50}, {10, -50}, {50, 10}};
    /**
     * Starting x of the two kidas in each row of KIDAY.
     */
    final int[][] KIDAXS = {{5, 70}, {70, 130}, {45, 110}, {40, 120}, {45, 110}, {40, 120}};
    /**
     * Top y of each road lane, 30 apart from just below ROAD_AREA_STARTY; even lanes drive right,
     * odd lanes left.
     */
    final int[] CARSY = {195, 225, 255, 285, 315, 345, 375};
    /**
     * Top y of each log row inside the water band, 22 apart.
     */
    final int[] WOODSY = {27, 49, 71, 93};
    final int LEFT_TREE_X = 1;
    final int TREE_Y = 405;
    final int RIGHT_TREE_X = 200;
    final int TREE_WIDTH = 27;
    final int TREE_HEIGHT = 26;
    final int BONS_AREAS_WIDTH = 34;
    final int BONES_AREA_HEIGHT = 25;
    final int BONY = 3;
    final int RED_CROSS_Y = 0;
    final int MAXLEVEL = 3;
    final int KIDA_WIDTH = 10;
    final int KIDA_HEIGHT = 7;
    /**
     * Row y of each kida pair: index 0 sits in the bottom grass near the start, the rest lie
     * between the water and the road.
     */
    final int[] KIDAY = {402, 121, 145, 169};
    Image carleft;
    Image carright;
    Image tree;
    Image grass1;
    Image grass2;
    Image grass3;
    Image red_cross;
    Image dog;
    Image bon;
    Image wood;
    Image stageclear;
    Image gameover;
    Image lifelose;
    Image congratulations;
    /**
     * Two water frames, picked alternately by wc % 2 in drawBackGround.
     */
    Image[] water = new Image[2];
    /**
     * Frames drawn while state 3 plays out; paint1 indexes them with animationCount / 2 for counts
     * 0 to 5, so indices 0 to 2 are read.
     */
    Image[] dog_mara = new Image[4];
    Image[] dog_pani = new Image[2];
    Image[] kidal = new Image[2];
    Image[] kidar = new Image[2];
    Image board;
    Image crros;
    /**
     * Receives sound requests and resumeMidlet once pause state has been saved.
     */
    BolttonMission midlet;
    /**
     * Shared game state; this canvas sets ispaused to true on construction and only showNotify or
     * startGame clears it.
     */
    GameParam param;
    /**
     * Start of the current one-second timer tick.
     */
    long lastUpdate = System.currentTimeMillis();
    /**
     * The loop in run keeps going only while the running thread is this one.
     */
    Thread main_thread;
    /**
     * saving asks the paused loop to persist params once; pauseKey controls whether paint draws
     * the Pause label.
     */
    boolean saving = false, pauseKey = true;
    /**
     * Time the backlight was last switched on during a pause.
     */
    long lastOn = 0;

    /**
     * Returns the dog to the bottom start row and resets the scroll so bottom_y equals maxy,
     * putting logical 405 at screen row 289; kidas go back to their starting x and the Pause label
     * is shown again.
     */
    void initPos()
    {
        param.bottom_y = maxy;
        param.dog_x = maxx / 2;
        param.dog_y = 405;
        pauseKey = true;
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 2; j++)
            {
                param.kidex[i][j] = KIDAXS[i][j];
            }
    }

    /**
     * Only the first call while running acts: it raises saving so the loop saves params and calls
     * resumeMidlet on its next paused pass.
     */
    public void pauseGame()
    {
        if(!param.ispaused)
        {
            saving = true;
            param.ispaused = true;
        }
    }

    public void resumeGame()
    {
    }

    /**
     * Same as pauseGame but also clears isResumable; a call while already paused does nothing.
     */
    public void endGame()
    {
        if(!param.ispaused)
        {
            param.isResumable = false;
            saving = true;
            param.ispaused = true;
        }
    }

    /**
     * Resets level, lives, score, timer, bones and all moving objects, then unpauses so the
     * running loop starts at state 1.
     */
    public void startGame()
    {
        param.isResumable = true;
        param.level = 1;
        initPos();

        // Only rows 0 to 5 of carsx are copied here; a failing copy is printed with its indices
        // and the loop continues.
        for(int i = 0; i < 6; i++)
            for(int j = 0; j < 2; j++)
            {
                try
                {
                    param.carsx[i][j] = CARXS[i][j];
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    System.out.println("error in i==" + i + "j==" + j);
                }
            }
        try
        {
            // Log positions are seeded from the first four rows of CARXS.
            for(int i = 0; i < 4; i++)
            {
                for(int j = 0; j < 2; j++)
                {
                    param.woodx[i][j] = CARXS[i][j];
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 2; j++)
            {
                param.kidex[i][j] = KIDAXS[i][j];
            }
        // dog_on_wood -1 means the dog is on no log.
        param.animationCount = 0;
        param.game_state = 1;
        param.dog_on_wood = -1;
        param.life = 3;
        param.score = 0;
        // Level 1 gets LEVEL_TIMES[0], 600 seconds.
        param.timeremein = LEVEL_TIMES[param.level - 1];
        for(int i = 0; i < 3; i++)
        {
            param.huddiKhayi[i] = false;
        }
        param.ispaused = false;
    }

    /**
     * Moves the dog one step for a direction key; left and right step 8 pixels within the screen
     * width, up and down step 23 or 30 rows by zone, and any move that would hit a tree or,
     * through kuttaCarSeTakrayaKya, a car is dropped; the canvas is then repainted.
     */
    void moveDog(int key)
    {
        // Screen row of the dog, used for the lower limit below; at the start row with bottom_y
        // 320 it is 405 - 116 = 289, so moving down is refused there.
        int xx = getActualY(param.dog_y);
        System.out.println("come in xx++" + xx);
        final int UPPER_LIMIT = 4;
        // Default step; each vertical branch replaces it with 23 or 30.
        short temp = DOG_JUMP;
        switch(key)
        {
            case Canvas.KEY_NUM6:
            case -4:
                // Right move is allowed only if the whole 11-pixel-wide dog stays on screen: with
                // maxx 240, dog_x may grow up to 221.
                if(param.dog_x + DOG_JUMP + DOG_WIDTH <= maxx)//Right
                {
                    if(kuttaPadeSeTakarayaKya(param.dog_x + DOG_JUMP, param.dog_y) == -1)
                    {
                        if(kuttaCarSeTakrayaKya(param.dog_x + DOG_JUMP, param.dog_y) == -1)
                        {
                            param.dog_x += DOG_JUMP;
                        }
                    }
                }

                break;
            case Canvas.KEY_NUM4:
            case -3:
                // Left move stops at the screen's left edge.
                if(param.dog_x - DOG_JUMP >= 0)
                {
                    {
                        if(kuttaPadeSeTakarayaKya(param.dog_x - DOG_JUMP, param.dog_y) == -1)
                        {
                            if(kuttaCarSeTakrayaKya(param.dog_x - DOG_JUMP, param.dog_y) == -1)
                            {
                                param.dog_x -= DOG_JUMP;
                            }
                        }
                    }
                }
                break;
            case Canvas.KEY_NUM8:
            case -2:
                // Moving down is possible only while the dog is drawn above screen row 285.
                if(xx < 285)
                {

                    // On a log or above row 165 the step is 23, a grass or water row; lower down
                    // it is 30, one road lane.
                    if(kuttaWoodpeAyaKya() != -1)
                    {
                        temp = 23;
                    }
                    else
                    {
                        if(param.dog_y >= 165)
                        {
                            temp = 30;
                        }
                        else
                        {
                            temp = 23;
                        }
                    }
                    // Logical 405 is the start row and the floor.
                    if(param.dog_y < 405)
                    {
                        // Moves down when no tree sits one row lower and the screen row two steps
                        // down is still on screen; e.g. dog_y 375, step 30, bottom_y 320 gives
                        // screen row 319 ≤ 320, so dog_y becomes 405.
                        if(kuttaPadeSeTakarayaKya(param.dog_x, param.dog_y + 23) == -1 && getActualY(param.dog_y + temp + temp) <= maxy)
                        {
                            param.dog_y += temp;
                        }
                        else
                        {
                            // Otherwise it snaps to the row whose screen y is 23 above the bottom,
                            // if no tree is there.
                            if(kuttaPadeSeTakarayaKya(param.dog_x, getlogicalY(maxy - temp)) == -1)
                            {
                                param.dog_y = getlogicalY(maxy - 23);
                            }
                        }
                    }
                }

                break;
            case Canvas.KEY_NUM2:
            case -1:
                // Up steps mirror down: 23 on a log or at row 165 and above, 30 below it.
                if(kuttaWoodpeAyaKya() != -1)
                {
                    temp = 23;
                }
                else if(param.dog_y <= 165)
                {
                    temp = 23;
                }
                else
                {
                    temp = 30;
                }
                // The top limit is screen row 4, the same as logical 0 once bottom_y reaches its
                // cap of 440.
                if(getActualY(param.dog_y - temp) >= UPPER_LIMIT)
                {
                    if(kuttaCarSeTakrayaKya(param.dog_x, param.dog_y - temp) == -1)
                    {
                        param.dog_y -= temp;
                    }
                }
                else
                {
                    // If a full step would pass the top limit, the dog snaps to it instead.
                    if(kuttaCarSeTakrayaKya(param.dog_x, 0) == -1)
                    {
                        param.dog_y = getlogicalY(UPPER_LIMIT);
                    }
                }
                break;
        }
        repaint();
    }

    /**
     * True only once all three bone flags are set.
     */
    boolean kyaSariHuddiKhayi()
    {
        for(int i = 0; i < 3; i++)
        {
            if(!param.huddiKhayi[i])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a tap to the same codes keyPressed takes: a bottom-right tap pauses, taps in the dog's
     * row band move left or right, and other taps move up or down.
     */
    protected void pointerPressed(int x, int y)
    {
        // This 22 by 20 box covers the Pause label drawn by paint.
        if(x >= 220 && x < 242 && y >= 300 && y < 320)
        {
            keyPressed(-7);
        }
        else
        {
            // The row band runs from 2 pixels above to 20 below the dog's screen y; a tap there
            // more than 5 pixels left of dog_x steps left.
            if(x < param.dog_x - 5 && (y == getActualY(param.dog_y) || y == getActualY(param.dog_y) - 1 || y == getActualY(param.dog_y) - 2 || y == getActualY(param.dog_y) + 1 || y == getActualY(param.dog_y) + 2 || y == getActualY(param.dog_y) + 3 || y == getActualY(param.dog_y) + 4 || y == getActualY(param.dog_y) + 5 || y == getActualY(param.dog_y) + 6 || y == getActualY(param.dog_y) + 7 || y == getActualY(param.dog_y) + 8 || y == getActualY(param.dog_y) + 9 || y == getActualY(param.dog_y) + 10 || y == getActualY(param.dog_y) + 11 || y == getActualY(param.dog_y) + 12 || y == getActualY(param.dog_y) + 13 || y == getActualY(param.dog_y) + 14 || y == getActualY(param.dog_y) + 15 || y == getActualY(param.dog_y) + 16 || y == getActualY(param.dog_y) + 17 || y == getActualY(param.dog_y) + 18 || y == getActualY(param.dog_y) + 19 || y == getActualY(param.dog_y) + 20))
            {
                keyPressed(Canvas.KEY_NUM4);
            }
            else
            {
                // A tap right of dog_x in the same band steps right; taps from dog_x - 5 to dog_x
                // fall through to the vertical checks.
                if(x > param.dog_x && (y == getActualY(param.dog_y) || y == getActualY(param.dog_y) - 1 || y == getActualY(param.dog_y) - 2 || y == getActualY(param.dog_y) + 1 || y == getActualY(param.dog_y) + 2 || y == getActualY(param.dog_y) + 3 || y == getActualY(param.dog_y) + 4 || y == getActualY(param.dog_y) + 5 || y == getActualY(param.dog_y) + 6 || y == getActualY(param.dog_y) + 7 || y == getActualY(param.dog_y) + 8 || y == getActualY(param.dog_y) + 9 || y == getActualY(param.dog_y) + 10 || y == getActualY(param.dog_y) + 11 || y == getActualY(param.dog_y) + 12 || y == getActualY(param.dog_y) + 13 || y == getActualY(param.dog_y) + 14 || y == getActualY(param.dog_y) + 15 || y == getActualY(param.dog_y) + 16 || y == getActualY(param.dog_y) + 17 || y == getActualY(param.dog_y) + 18 || y == getActualY(param.dog_y) + 19 || y == getActualY(param.dog_y) + 20))
                {
                    keyPressed(Canvas.KEY_NUM6);
                }
                else
                {
                    // Outside the band, a tap below the dog moves down and one above moves up; a
                    // tap at exactly the dog's y in the dead zone does nothing.
                    if(y > getActualY(param.dog_y))
                    {
                        System.out.println("down");
                        keyPressed(-2);
                    }
                    else
                    {
                        if(y < getActualY(param.dog_y))
                        {
                            System.out.println("g1=" + y);
                            keyPressed(-1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles movement keys only in state 1 and unpaused; -7, the soft key the pause tap sends,
     * pauses in any state.
     */
    public void keyPressed(int key)
    {
        // KEY_NUM5 also reaches the checks below, though moveDog has no case for it.
        if(param.game_state == 1 && !param.ispaused)
        {
            switch(key)
            {
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM4:
                case Canvas.KEY_NUM6:
                case Canvas.KEY_NUM8:
                case -1:
                case -2:
                case -3:
                case -4:
                case Canvas.KEY_NUM5:
                    if(param.game_state != 1)
                    {
                        return;
                    }
                    // After each move the checks run in order: kidas first, then logs and water,
                    // then the top row.
                    moveDog(key);
                    // Touching a kida costs a life through state 3.
                    if(kuttaKideSeTakrayaKya() != -1)
                    {
                        changeState(3);
                        return;
                    }
                    // Recomputed here so the run loop's log carry uses the position after this
                    // key.
                    param.dog_on_wood = kuttaWoodpeAyaKya();
                    if(param.dog_on_wood == -1)
                    {
                        if(checkDogPaniMeinGira())
                        {
                            changeState(2);
                        }
                    }
                    int i;
                    // checkForEnd gives 1 for a new bone, 2 for a red cross at the top row, -1
                    // otherwise.
                    if((i = checkForEnd()) != -1)
                    {
                        if(i == 1)
                        {
                            updateScore();
                            if(kyaSariHuddiKhayi())
                            {
                                // With all three bones taken the level rises and the time bonus is
                                // added; going past MAXLEVEL ends the run as a win (state 5),
                                // otherwise state 4 shows stage clear.
                                param.level++;
                                updateLevelScore();
                                if(param.level > MAXLEVEL)
                                {
                                    changeState(5);
                                }
                                else
                                {
                                    changeState(4);
                                }
                            }
                            else
                            {
                                changeState(7);
                            }
                        }
                        else
                        {
                            // A red cross costs a life through state 31.
                            changeState(31);
                        }
                    }
                    break;
            }
        }
        // Checked after the switch so pausing works in every state.
        if(key == -7)
        {
            pauseGame();
        }
    }

	public void keyReleased(int keyCode){}

    /**
     * 1000 points per bone; maxscore follows score upward.
     */
    void updateScore()
    {
        param.score += 1000;
        if(param.maxscore < param.score)
        {
            param.maxscore = param.score;
        }
    }

    /**
     * Time bonus of 10 points per remaining second: 450 seconds left adds 4500.
     */
    void updateLevelScore()
    {
        param.score += param.timeremein * 10;
        if(param.maxscore < param.score)
        {
            param.maxscore = param.score;
        }
    }

    /**
     * Switches state, restarting its frame counter, and plays the sound for that state: 1 for life
     * losses, 2 stage clear, 3 win, 4 game over.
     */
    void changeState(int st)
    {
        param.animationCount = 0;
        param.game_state = (byte) st;
        switch(param.game_state)
        {
            case 3:
            case 2:
            case 31:
                midlet.playSound(1);
                break;
            case 4:
                midlet.playSound(2);
                break;
            case 5:
                midlet.playSound(3);
                break;
            case 6:
                midlet.playSound(4);
                break;
            case 7:
            default:
                break;
        }
    }

    public dogCanvas(BolttonMission midlet, GameParam gp)
    {
        // Full screen so maxx by maxy covers the whole display.
        setFullScreenMode(true);
        this.midlet = midlet;
        param = gp;
        // Starts paused; showNotify clears the flag when the canvas is shown.
        param.ispaused = true;
        // Any failure while loading images leaves the rest unloaded and is ignored.
        try
        {
            carleft = Image.createImage("/carright.png");
            carright = Image.createImage("/carleft.png");
            tree = Image.createImage("/tree.png");
            grass1 = Image.createImage("/grass1.png");
            grass2 = Image.createImage("/grass2.png");
            grass3 = Image.createImage("/grass3.png");

            dog = Image.createImage("/dog.png");
            wood = Image.createImage("/wood.png");
            bon = Image.createImage("/bone.png");

            red_cross = Image.createImage("/redcross.png");

            water[0] = Image.createImage("/water1.png");
            water[1] = Image.createImage("/water2.png");

            kidal[0] = Image.createImage("/ant1.png");
            kidal[1] = Image.createImage("/ant2.png");
            kidar[0] = Image.createImage("/rightant1.png");
            kidar[1] = Image.createImage("/rightant2.png");

            dog_mara[0] = Image.createImage("/dog2.png");
            
            for(int i = 0; i < 2; i++)
            {
                dog_mara[i + 1] = Image.createImage("/blast" + (i + 1) + ".png");
                dog_pani[i] = Image.createImage("/dog_pani" + (i + 1) + ".png");
            }
            // Assigned after the loop, so dog_mara[2] ends up holding blast3.
            dog_mara[2] = Image.createImage("/blast3.png");
            board = Image.createImage("/board.png");
            crros = Image.createImage("/crros.png");
        }
        catch(Exception e)
        {
        }
        // The game loop starts as soon as the canvas exists, idling until it is unpaused.
        main_thread = new Thread(this);
        main_thread.start();
    }

    /**
     * Restarting the tick clock here means time spent hidden does not count against the level
     * timer.
     */
    public void showNotify()
    {
        lastUpdate = System.currentTimeMillis();
        param.ispaused = false;
    }

    public void hideNotify()
    {
        pauseGame();
    }

    /**
     * Logical row to screen row: with bottom_y 320, logical 405 is screen row 289.
     */
    int getActualY(int y)
    {
        return param.bottom_y + y - MAXSCREENHEIGHT;
    }

    /**
     * Inverse of getActualY: screen row 4 with bottom_y 320 is logical 120.
     */
    int getlogicalY(int y)
    {
        return MAXSCREENHEIGHT - param.bottom_y + y;
    }

    /**
     * Sleeps, ignoring interruption or a bad duration.
     */
    void ASleep(int milis)
    {
        try
        {
            Thread.sleep(milis);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Game loop: while paused it saves once if asked, otherwise keeps the backlight on; while
     * running it advances the current state one tick at a time.
     */
    public void run()
    {
        Thread current = Thread.currentThread();
        // Replacing main_thread ends this loop.
        while(current == main_thread)
        {
            if(param.ispaused)
            {
                // Runs once per pause request: the save, then resumeMidlet, then the flag is
                // cleared.
                if(saving)
                {
                    param.saveParamsToDB();
                    midlet.resumeMidlet();
                    saving = false;
                }
                else
                {
                    // Backlight is re-enabled at most every 2 seconds; between those the loop
                    // waits 200 ms on this object.
                    if(System.currentTimeMillis() - lastOn >= 2000)
                    {
                        BolttonMission.backLightOn();
                        lastOn = System.currentTimeMillis();
                    }
                    else
                    {
                        synchronized(this)
                        {
                            try
                            {
                                this.wait(200);
                            }
                            catch(Exception e)
                            {
                            }
                        }
                    }
                }
            }
            else
            {
                // One pass per tick; animation states count frames in animationCount, 200 ms
                // apart.
                switch(param.game_state)
                {
                    case 1:
                        moveCars();
                        moveKidas();
                        // Captured before the logs move so moveWoods can carry the dog with its
                        // log.
                        param.dog_on_wood = kuttaWoodpeAyaKya();
                        moveWoods();
                        if(param.dog_on_wood == -1)
                        {
                            if(checkDogPaniMeinGira())
                            {
                                changeState(2);
                            }
                        }
                        // Tick length shrinks with level: 150 ms at level 1, 100 at 2, 50 at 3.
                        ASleep(200 - (param.level) * 50);
                        // Scrolls the view 8 pixels down while the dog's screen row is above 137
                        // (maxy / 2 - 23), stopping at bottom_y 440; e.g. dog_y 250 at bottom_y
                        // 320 is row 134, so bottom_y becomes 328 and the row 142.
                        if(param.bottom_y - MAXSCREENHEIGHT + param.dog_y < (maxy / 2 - 23) && param.bottom_y + DOG_JUMP < 444)
                        {
                            param.bottom_y += DOG_JUMP;
                        }
                        // Advancing lastUpdate by 1000 instead of resetting it keeps the leftover:
                        // 1150 ms elapsed removes one second and carries 150 ms.
                        if(System.currentTimeMillis() - lastUpdate >= 1000)
                        {
                            param.timeremein--;
                            lastUpdate += 1000;
                        }
                        repaint();
                        // Traffic or kidas that reach the dog cost a life.
                        if(kuttaCarSeTakrayaKya() != -1 || kuttaKideSeTakrayaKya() != -1)
                        {
                            changeState(3);
                        }
                        // Time out goes straight to game over.
                        if(param.timeremein <= 0)
                        {
                            changeState(6);
                        }
                        break;
                    case 2:
                    case 3:
                    case 31:
                        // Ten frames of about 200 ms each, then a life is taken; with 3 lives the
                        // fourth loss brings life to -1 and game over.
                        if(param.animationCount < 10)
                        {
                            repaint();
                            param.animationCount++;
                            ASleep(200);
                        }
                        else
                        {
                            // The cars, logs and timer keep their values when play resumes after a
                            // lost life.
                            param.life--;
                            if(param.life < 0)
                            {
                                changeState(6);
                            }
                            else
                            {
                                initPos();
                                changeState(1);
                            }
                        }
                        break;
                    case 4:
                        // Stage clear shows for 15 frames, then the dog, timer and bones reset for
                        // the new level.
                        if(param.animationCount < 15)
                        {
                            repaint();
                            param.animationCount++;
                            ASleep(200);
                        }
                        else
                        {
                            // Cars and logs keep their positions into the next level.
                            initPos();
                            param.timeremein = LEVEL_TIMES[param.level - 1];
                            for(int i = 0; i < 3; i++)
                            {
                                param.huddiKhayi[i] = false;
                            }
                            changeState(1);
                        }
                        break;
                    // After 15 frames of the end screen, endGame pauses the game so the loop saves
                    // and hands control back to the midlet.
                    case 5:
                    case 6:
                        if(param.animationCount < 15)
                        {
                            repaint();
                            param.animationCount++;
                            ASleep(200);
                        }
                        else
                        {
                            endGame();
                        }
                        break;
                    // State 7 only pauses briefly before putting the dog back at the start; the
                    // bones already taken stay taken.
                    case 7:
                        if(param.animationCount < 5)
                        {
                            repaint();
                            param.animationCount++;
                            ASleep(200);
                        }
                        else
                        {
                            initPos();
                            changeState(1);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Draws both kida columns per row; the frame flips with wc, which drawBackGround advances.
     */
    void drawKidas(Graphics g)
    {
        for(int i = 0; i < 4; i++)
        {
            // First column uses the kidal frames and the second the kidar frames, whatever
            // direction the row moves.
            g.drawImage(kidal[wc % 2], param.kidex[i][0], getActualY(KIDAY[i]), Graphics.LEFT | Graphics.TOP);
        }
        for(int i = 0; i < 4; i++)
        {
            g.drawImage(kidar[wc % 2], param.kidex[i][1], getActualY(KIDAY[i]), Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Even lanes 0, 2, 4, 6 get the carleft image and odd lanes the carright image, matching the
     * directions moveCars uses.
     */
    void drawCars(Graphics g)
    {
        try
        {
            // Stepping by 2 below 7 visits lanes 0, 2, 4 and 6.
            for(int i = 0; i < 7; i += 2)
            {
                g.drawImage(carleft, param.carsx[i][0], getActualY(CARSY[i]), Graphics.LEFT | Graphics.TOP);
                g.drawImage(carleft, param.carsx[i][1], getActualY(CARSY[i]), Graphics.LEFT | Graphics.TOP);
            }
            for(int i = 1; i < 6; i += 2)
            {
                g.drawImage(carright, param.carsx[i][0], getActualY(CARSY[i]), Graphics.LEFT | Graphics.TOP);
                g.drawImage(carright, param.carsx[i][1], getActualY(CARSY[i]), Graphics.LEFT | Graphics.TOP);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println("error in drawCars");
        }
    }

    /**
     * Checks the dog's current position against every car.
     */
    int kuttaCarSeTakrayaKya()
    {
        return kuttaCarSeTakrayaKya(param.dog_x, param.dog_y);
    }

    /**
     * Returns the log under the dog as i + 10 * j, row i and log j, so row 3's second log is 13;
     * -1 if none.
     */
    byte kuttaWoodpeAyaKya()
    {
        final int WD_FACTOR = 5;
        final int HG_FACTOR = 5;
        /*if entire dog is on wood*/
        for(int i = 0; i < 4; i++)
        {
            for(int j = 0; j < 2; j++)
            {
                // The 5-pixel insets mean the dog must sit well inside the log: a log at x 100, 25
                // wide, holds dog_x from 95 to 119.
                if(param.dog_y + HG_FACTOR < WOODSY[i] + WOOD_HEIGHT && param.dog_y + DOG_HEIGHT - HG_FACTOR > WOODSY[i] && param.dog_x + WD_FACTOR < param.woodx[i][j] + WOOD_WIDTH && param.dog_x + DOG_WIDTH - WD_FACTOR > param.woodx[i][j])
                {
                    // A byte is enough, since the largest value is 3 + 10 = 13.
                    return (byte) (i + 10 * j);
                }
            }
        }
        return -1;
    }

    /**
     * Applies only in the top 5 rows; bone columns are tested first, then red crosses.
     */
    int checkForEnd()
    {
        // Above row 5 neither is reached and -1 is returned.
        if(param.dog_y <= 0 + 5)
        {
            for(int i = 0; i < 3; i++)
            {
                if(!param.huddiKhayi[i])
                {
                    // Bone columns start at 35, 103 and 171, each 34 wide, between the red
                    // crosses; only bones not yet taken count.
                    int tl = BONS_AREAS_WIDTH * i * 2 + BONS_AREAS_WIDTH + 1;
                    if(param.dog_x < tl + BONS_AREAS_WIDTH && param.dog_x + DOG_WIDTH > tl)
                    {
                        param.huddiKhayi[i] = true;
                        return 1;
                    }
                }
            }
            // Red crosses start at 0, 68, 136 and 204, where drawBackGround draws them.
            for(int i = 0; i < 4; i++)
            {
                int tl = BONS_AREAS_WIDTH * i * 2;
                if(param.dog_x < tl + BONS_AREAS_WIDTH && param.dog_x + DOG_WIDTH > tl)
                {
                    return 2;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 1 or 2 for the left or right tree, or -1; trees only matter near the bottom row.
     */
    int kuttaPadeSeTakarayaKya(int x, int y)
    {
        // The dog's lower edge less 3 must pass TREE_Y 405, so only y above 385 can touch a tree.
        if(y + DOG_HEIGHT - 3 > TREE_Y)
        {
            if(x < LEFT_TREE_X + TREE_WIDTH && x + DOG_WIDTH > LEFT_TREE_X)
            {
                return 1;
            }
            if(x < RIGHT_TREE_X + TREE_WIDTH && x + DOG_WIDTH > RIGHT_TREE_X)
            {
                return 2;
            }
        }
        return -1;
    }

    /**
     * With the 11-row inset, a dog_y from 13 to 103 counts as in the water band 23 to 116; callers
     * test this only when the dog is not on a log.
     */
    boolean checkDogPaniMeinGira()
    {
        final int HG_FACTOR = 11;
        /*if dog is in water */
        if(param.dog_y + HG_FACTOR > WATERY && param.dog_y + DOG_HEIGHT - HG_FACTOR < WATERY + WATERHG)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the first touching car as i + 10 * j, lane i and car j, or -1.
     */
    int kuttaCarSeTakrayaKya(int dog_x, int dog_y)
    {
        for(int i = 0; i < 7; i++)
        {
            for(int j = 0; j < 2; j++)
            {
                // The overlap test reads param.dog_x and param.dog_y for the dog's box.
                if(param.dog_y < CARSY[i] + CAR_HEIGHT && param.dog_y + DOG_HEIGHT > CARSY[i] && param.dog_x < param.carsx[i][j] + CAR_WIDTH && param.dog_x + DOG_WIDTH > param.carsx[i][j])
                {
                    return i + 10 * j;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first touching kida as i + 10 * j, or -1.
     */
    int kuttaKideSeTakrayaKya()
    {
        int j = 0;
        for(int i = 0; i < 4; i++)
        {
            for(j = 0; j < 2; j++)
            {
                // Kidas are 10 by 7 boxes at KIDAY rows.
                if(param.dog_y < KIDAY[i] + KIDA_HEIGHT && param.dog_y + DOG_HEIGHT > KIDAY[i] && param.dog_x < param.kidex[i][j] + KIDA_WIDTH && param.dog_x + DOG_WIDTH > param.kidex[i][j])
                {
                    return i + 10 * j;
                }
            }
        }
        return -1;
    }

    /**
     * Cars move 2 + level pixels per tick, right on even lanes and left on odd ones, and re-enter
     * from the far side once fully off screen.
     */
    void moveCars()
    {
        try
        {
            for(int i = 0; i < 7; i += 2)
            {
                for(int j = 0; j < 2; j++)
                {
                    // Level 1 moves 3 pixels per tick and level 3 moves 5.
                    param.carsx[i][j] += 2 + (param.level);//CAR_SPEED
                    if(param.carsx[i][j] >= maxx + carright.getWidth())
                    {
                        // The low digit of the clock moves the re-entry point back by 0 to 9
                        // pixels so cars don't stay spaced the same each pass.
                        param.carsx[i][j] = -carright.getWidth() - (int) (System.currentTimeMillis() % 10);//-CAR_WIDTH-RANDOM
                    }
                }
            }
            for(int i = 1; i < 6; i += 2)
            {
                for(int j = 0; j < 2; j++)
                {
                    param.carsx[i][j] -= 2 + (param.level);
                    // A left-moving car wraps once 5 pixels past its own width off the left edge.
                    if(param.carsx[i][j] <= -carleft.getWidth() - 5)
                    {
                        param.carsx[i][j] = maxx + carleft.getWidth() + (int) (System.currentTimeMillis() % 10);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Kida rows 0 and 3 walk right and rows 1 and 2 walk left, one pixel per tick, wrapping like
     * the cars.
     */
    void moveKidas()
    {
        try
        {
            int i = 0;
            for(int j = 0; j < 2; j++)
            {
                // Both kidas of row 0 share the direction.
                param.kidex[i][j]++;
                if(param.kidex[i][j] >= maxx + kidar[wc % 2].getWidth())
                {
                    param.kidex[i][j] = -kidar[wc % 2].getWidth() - (int) (System.currentTimeMillis() % 10);
                }
            }
            i = 1;
            for(int j = 0; j < 2; j++)
            {
                // Rows 1 and 2 move left.
                param.kidex[i][j]--;
                if(param.kidex[i][j] <= -kidal[wc % 2].getWidth() - 5)
                {
                    param.kidex[i][j] = maxx + kidal[wc % 2].getWidth() + (int) (System.currentTimeMillis() % 10);
                }
            }
            i = 2;
            for(int j = 0; j < 2; j++)
            {
                param.kidex[i][j]--;
                if(param.kidex[i][j] <= -kidal[wc % 2].getWidth() - 5)
                {
                    param.kidex[i][j] = maxx + kidal[wc % 2].getWidth() + (int) (System.currentTimeMillis() % 10);
                }
            }
            i = 3;
            for(int j = 0; j < 2; j++)
            {
                param.kidex[i][j]++;
                if(param.kidex[i][j] >= maxx + kidar[wc % 2].getWidth())
                {
                    param.kidex[i][j] = -kidar[wc % 2].getWidth() - (int) (System.currentTimeMillis() % 10);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Two logs per row, at each row's WOODSY height shifted by the scroll.
     */
    void drawWoods(Graphics g)
    {
        for(int i = 0; i < 4; i++)
        {
            g.drawImage(wood, param.woodx[i][0], getActualY(WOODSY[i]), Graphics.LEFT | Graphics.TOP);
            g.drawImage(wood, param.woodx[i][1], getActualY(WOODSY[i]), Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Rows 0 and 2 drift right and rows 1 and 3 left at 2 pixels per tick, carrying the dog with
     * its log while it stays on screen.
     */
    void moveWoods()
    {
        try
        {
            for(int i = 0; i < 3; i += 2)
            {
                for(int j = 0; j < 2; j++)
                {
                    param.woodx[i][j] += 2;
                    // dog_on_wood decodes back to log j and row i; -1 gives -1 % 10 == -1 in Java,
                    // which matches no row, so a dog off the logs is never carried.
                    if(param.dog_on_wood / 10 == j && param.dog_on_wood % 10 == i)
                    {
                        // The carry stops at the screen edge while the log keeps going.
                        if(param.dog_x + DOG_WIDTH + 2 <= maxx)//Right
                        {
                            param.dog_x += 2;
                        }
                    }
                    if(param.woodx[i][j] >= maxx + wood.getWidth())
                    {
                        param.woodx[i][j] = -wood.getWidth() - (int) (System.currentTimeMillis() % 10);
                    }
                }
            }
            for(int i = 1; i < 4; i += 2)
            {
                for(int j = 0; j < 2; j++)
                {
                    param.woodx[i][j] -= 2;
                    if(param.dog_on_wood / 10 == j && param.dog_on_wood % 10 == i)
                    {
                        if(param.dog_x - 2 >= 0)
                        {
                            param.dog_x -= 2;
                        }
                    }
                    if(param.woodx[i][j] <= -wood.getWidth() - 5)
                    {
                        param.woodx[i][j] = maxx + wood.getWidth() + (int) (System.currentTimeMillis() % 10);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws the frame, then the Pause label in the bottom-right corner that pointerPressed treats
     * as the pause button.
     */
    public void paint(Graphics g)
    {
        try
        {
            paint1(g);
            // info clears pauseKey, so overlay screens hide the label until initPos sets it again.
            if(pauseKey)
            {
                g.setColor(255, 255, 255);
                g.drawString("Pause", maxx - 5, maxy - 8, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Animation phase 0 to 3; water and kida frames use its low bit.
     */
    int wc = 0;
    /**
     * Time wc last advanced.
     */
    long lastChanged = System.currentTimeMillis();

    /**
     * Draws the field from top to bottom with the scroll offset, then the timer bar over the top 4
     * screen rows.
     */
    void drawBackGround(Graphics g)
    {
        int anchor = Graphics.LEFT | Graphics.TOP;
        // The phase advances only when a paint comes more than 100 ms after the last change.
        if(System.currentTimeMillis() - lastChanged > 100)
        {
            wc = (wc + 1) % 4;
            lastChanged = System.currentTimeMillis();
        }
        int iwd = grass3.getWidth();
        int i;
        // Using <= draws one extra tile so a part-width tile fills the right edge.
        for(i = 0; i <= maxx / iwd; i++)
        {
            g.drawImage(grass3, iwd * i, getActualY(GRASSY3), anchor);
        }
        for(i = 0; i < 4; i++)
        {
            g.drawImage(red_cross, BONS_AREAS_WIDTH * i * 2, getActualY(RED_CROSS_Y), anchor);
        }
        for(i = 0; i < 3; i++)
        {
            if(!param.huddiKhayi[i])
            {
                g.drawImage(bon, BONS_AREAS_WIDTH * i * 2 + BONS_AREAS_WIDTH + 3, getActualY(BONY), anchor);
            }
        }
        // One water image covers the whole band; the logs go on top of it.
        g.drawImage(water[wc % 2], 0, getActualY(WATERY), anchor);

        drawWoods(g);
        iwd = grass2.getWidth();
        for(i = 0; i < maxx / iwd; i++)
        {
            g.drawImage(grass2, iwd * i, getActualY(GRASSY2), anchor);
            g.drawImage(grass2, iwd * i, getActualY(GRASSY2 + grass2.getHeight()), anchor);
            g.drawImage(grass2, iwd * i, getActualY(GRASSY2 + 2 * grass2.getHeight()), anchor);
        }
        g.setColor(160, 160, 160);
        // Gray road block, 211 rows tall from row 188, with a white line every 30 rows at lane
        // edges.
        g.fillRect(0, getActualY(ROAD_AREA_STARTY), maxx, ROAD_AREA_WD);
        g.setColor(255, 255, 255);
        for(i = 0; i < 7; i++)
        {
            // Seven lines at 188, 218 and so on up to 368.
            g.drawLine(0, getActualY(ROAD_AREA_STARTY + 30 * i), maxx, getActualY(ROAD_AREA_STARTY + 30 * i));
        }
        drawCars(g);
        iwd = grass1.getWidth();
        for(i = 0; i <= maxx / iwd; i++)
        {
            g.drawImage(grass1, iwd * i, getActualY(GRASSY1), anchor);
        }
        drawKidas(g);
        g.drawImage(tree, LEFT_TREE_X, getActualY(TREE_Y), anchor);
        g.drawImage(tree, RIGHT_TREE_X, getActualY(TREE_Y), anchor);
        g.setColor(255, 255, 255);
        // White bar across the top of the screen, over whatever has scrolled there.
        g.fillRect(0, 0, maxx, 4);
        g.setColor(255, 0, 0);
        //level times       
        int lvl = (param.level <= MAXLEVEL ? param.level : MAXLEVEL);
        // Red bar length scales with time left: 300 of 600 seconds gives 238 * 300 / 600 = 119
        // pixels; lvl is clamped because level reaches 4 after the last stage.
        int wd = (maxx - 2) * param.timeremein / LEVEL_TIMES[lvl - 1];
        g.fillRect(1, 1, wd, 2);
    }

    /**
     * Loads the image from the resource path on each call and draws it; a failure draws nothing.
     */
    void drawImage(Graphics g, String str, int x, int y, int anchor)
    {
        try
        {
            g.drawImage(Image.createImage(str), x, y, anchor);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Draws the board and a full overlay image, then the text centered 10 pixels right of middle
     * near the top; with maxy 320 the top of the text is at 55 minus half the font height.
     */
    void info(Graphics g, String image, String info)
    {
        int hg = g.getFont().getHeight();
        int wg = g.getFont().stringWidth(info);
        // Hides the Pause label for the rest of the overlay.
        pauseKey = false;
        g.drawImage(board, 0, 0, Graphics.LEFT | Graphics.TOP);
        drawImage(g, image, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);
        // Black text on the board image.
        g.drawString(info, (maxx - wg) / 2 + 10, maxy - 15 - hg / 2 - 250, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Clears the screen, draws the background and then the dog or overlay for the current state.
     */
    public void paint1(Graphics g)
    {
        // Called on every paint, so the backlight stays on while the game draws.
        BolttonMission.backLightOn();
        final int anchor = Graphics.LEFT | Graphics.TOP;
        int game_state = param.game_state;
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, maxx, maxy);
        g.setColor(0, 0, 0);
        drawBackGround(g);

        // Sound 5 is requested on every paint during play.
        if(param.game_state == 1)
        {
            midlet.playSound(5);
        }

        // game_state was read once above, so the switch matches what drawBackGround drew with even
        // if the loop changes state meanwhile.
        switch(game_state)
        {
            case 7:
            case 1:
                g.drawImage(dog, param.dog_x, getActualY(param.dog_y), anchor);
                break;
            case 4:
                g.drawImage(dog, param.dog_x, getActualY(param.dog_y), anchor);
                info(g, "/stageclear.jpg", "Score: " + param.score);
                break;
            case 5:
                info(g, "/cong.jpg", "Score: " + param.score);
                break;
            case 6:
                info(g, "/gameover.jpg", "Score: " + param.score);
                break;

            // Counts 0 to 5 show dog_mara frames 0, 0, 1, 1, 2, 2; from 6 the life-lost screen
            // replaces the dog.
            case 3:
                if(param.animationCount < 6)
                {//if animation count <6 draw dog else draw life lost                  
                    // Frame index is count / 2, so it never goes past 2 here.
                    g.drawImage(dog_mara[param.animationCount / 2], param.dog_x, getActualY(param.dog_y), anchor);
                }
                if(param.animationCount > 5)
                {
                    info(g, "/lifelose.jpg", "Life : " + param.life);
                }
                break;
            case 2:
                // Water frames show for counts 0 to 3; counts 4 and 5 draw no dog before the
                // life-lost screen.
                if(param.animationCount < 4)
                {
                    g.drawImage(dog_pani[param.animationCount / 2], param.dog_x, getActualY(param.dog_y), anchor);
                }
                if(param.animationCount > 5)
                {
                    info(g, "/lifelose.jpg", "Life : " + param.life);
                }
                break;
            // State 31 draws no dog, only the life-lost screen from count 5.
            case 31:
                if(param.animationCount > 4)
                {
                    info(g, "/lifelose.jpg", "Life : " + param.life);
                }
                break;
        }
    }
}
