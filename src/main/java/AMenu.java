/*
 * Draws a full-screen menu of text labels, keeping a highlighted selection and a scroll window
 * from curStart to curEnd that never exceeds MAXDISPLAYABLEITEMS rows. Up and down keys move the
 * selection cyclically, and adjustMenu then shifts the window to keep it visible. FIRE sends
 * List.SELECT_COMMAND to cmdListener, or to midlet when there is none; soft keys send the stored
 * left or right command. Touch rectangles select rows and fire the left command on release; there
 * are five rows when parent.param.isResumable is set and four otherwise. parent must be assigned
 * before painting or input, since sound, text drawing and that flag all come from it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class AMenu extends Canvas {

    public int maxx = 240;
    public int maxy = 320;
    /**
     * Capacity of items; append does not grow the array, so callers must keep count at or below
     * this.
     */
    public int maxitem = 20;
    /**
     * With the 240x320 layout, rows start at y 64 and are 32 pixels apart on top of the font
     * height.
     */
    public int starty = maxy/5;
    public int startx = (maxx/6);
    public int displacing = maxy/10;
    CommandListener cmdListener,midlet;
    String title;
    Image back;
    Image selectIcon;
    int count = 0;
    int currentSelect = 0;
    int anchor = Graphics.TOP | Graphics.LEFT;
    String items[] = new String[maxitem];
    int curStart = 0, curEnd = 0;
    Command leftcmd, rightcmd;
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    int hg = font.getHeight();
    /**
     * Rows that fit below starty; with a 15-pixel font this is 256 / 47 = 5.
     */
    int MAXDISPLAYABLEITEMS = (maxy - starty)/(hg + displacing);
    BolttonMission parent;
    static Image upArrow, downArrow;
    static Image exit_button, select_button, back_button;

    static {
        try {
            upArrow = Image.createImage("/upArrow.png");
            downArrow = Image.createImage("/downArrow.png");
            exit_button = Image.createImage("/but/exit.png");
            select_button = Image.createImage("/but/select.png");
            back_button = Image.createImage("/but/back.png");
        } catch (Exception e) {
        }
    }
    
    /**
     * Three cases: the selection is above the window, below it, or inside a window shorter than
     * the maximum, which is widened upward by one row. Example with 5 rows and 7 items: wrapping
     * from 0 to 6 gives curEnd 6 and curStart 2; wrapping back to 0 gives curStart 0 and curEnd 4.
     * The final clamps keep the window inside 0 to count - 1.
     */
    private void adjustMenu() {
        if( currentSelect < curStart ) { 
            curStart = currentSelect;
            curEnd = curStart + MAXDISPLAYABLEITEMS - 1;
        } else 
        if ( currentSelect > curEnd ) {
            curEnd = currentSelect;
            curStart = curEnd - MAXDISPLAYABLEITEMS + 1;
        } else if( curEnd - curStart < MAXDISPLAYABLEITEMS - 1 ) {
            curStart--;
        }
        
        if( curEnd >= count) {
            curEnd = count - 1;
        }
        if( curStart < 0) {
            curStart = 0;
        }
    }
    
    public void keyPressed(int keyCode) {
        switch( getGameAction(keyCode)) {
            case Canvas.DOWN: {
                    if (count > 0) {
                        currentSelect = (currentSelect + 1) % count;
                        adjustMenu();
                        repaint();
                        parent.playSound(2);
                    }
                }
                break;

            case Canvas.UP: {
                    if (count > 0) {
                        // Java's % keeps the sign, so adding count makes this wrap: from 0 with 7
                        // items, -1 % 7 is -1, plus 7 is 6, and 6 % 7 stays 6.
                        currentSelect = (((currentSelect - 1) % count) + count) % count;
                        adjustMenu();
                        repaint();
                        parent.playSound(2);
                    }
                }
                break;

            case Canvas.FIRE: {
                    if (cmdListener != null) {
                        cmdListener.commandAction(List.SELECT_COMMAND, this);
                    }else if(midlet!=null){
                        midlet.commandAction(List.SELECT_COMMAND, this);
                    }
                }
                break;
        }
        
        // Checked independently of the game-action switch; -42 and -35 are accepted as alternative
        // left and right soft-key codes.
        switch(keyCode){
            case -42:
            case -6:
                if(leftcmd != null && cmdListener != null) {
                   cmdListener.commandAction(leftcmd, this); 
                }
                break;
            
            case -35:
            case -7:
               System.out.println("keypressed -7 mai");
                if(rightcmd != null && cmdListener != null) {
                   cmdListener.commandAction(rightcmd, this); 
                }
                break;
            
        }
        
        repaint();
    }
    public void pointerPressed(int x,int y){
      // Row hit boxes span x 71 to 169; the fifth box is only checked when the game can be
      // resumed.
      if(parent.param.isResumable){
        if(x>70 && x<170 && y>75 && y<105){
            currentSelect=0;
        }else if(x>70&& x<170 &&  y>120 && y<155){
            currentSelect=1;
        }else if(x>70 && x<170 && y>170 && y<205){
            currentSelect=2;
        }else if(x>70 && x<170 && y>215 && y<245){
            currentSelect=3;
        }else if(x>70 && x<170 && y>260 && y<290){
            currentSelect=4;
        }
     }else{   
       if(x>70 && x<170 && y>75 && y<105){
            currentSelect=0;
        }else if(x>70&& x<170 &&  y>120 && y<155){
            currentSelect=1;
        }else if(x>70 && x<170 && y>170 && y<205){
            currentSelect=2;
        }else if(x>70 && x<170 && y>215 && y<245){
            currentSelect=3;
        }
     }

           // A press in the bottom-left corner fires the left soft key straight away.
           if(x>1 && x<50 && y>290 && y<320){
                     keyPressed(-6);
               }
       
        }
   /**
    * Releasing over any row box fires the left command for the row selected on press; the
    * bottom-right corner fires the right command.
    */
   public void pointerReleased(int x,int y){
     if(parent.param.isResumable){
        if(x>70 && x<170 && y>75 && y<105){
            keyPressed(-6);
            
        }else if(x>70&& x<170 &&  y>120 && y<155){
            keyPressed(-6);
        }else if(x>70 && x<170 && y>170 && y<205){
            keyPressed(-6);
        }else if(x>70 && x<170 && y>215 && y<245){
            keyPressed(-6);
        }else if(x>70 && x<170 && y>260 && y<290){
            keyPressed(-6);
        } 
     }else{       
       if(x>70 && x<170 && y>75 && y<105){
            keyPressed(-6);
            
        }else if(x>70&& x<170 &&  y>120 && y<155){
            keyPressed(-6);
        }else if(x>70 && x<170 && y>170 && y<205){
            keyPressed(-6);
        }else if(x>70 && x<170 && y>215 && y<245){
            keyPressed(-6);
        } 
     }
         if(x>200&&x<240&&y>290&&y<320){
              System.out.println("pressec mai");
               keyPressed(-7);
           }
       
    }
    
    public AMenu(String title, Image backImage, Image selecticon) {
        setFullScreenMode(true);
        this.title = title;

        try {
            back = backImage;
            selectIcon = selecticon;
        } catch (Exception e) {
        }
    }
    
    /**
     * The screen is cleared to white first so that rows stay readable when no background image is
     * set.
     */
    public void paint(Graphics g) {
        BolttonMission.backLightOn();
        g.setFont(font);
        int j = 0;
        g.setColor(255,255,255);
        g.fillRect(0,0,maxx, maxy);
        if( back != null ) {
            g.drawImage(back, 0, 0, anchor);
        } else {
            g.setColor(255,255,255);
            g.fillRect(0,0, maxx, maxy);
        }

        g.setColor(0xffffff);
      
        if (count <= 0) {
            g.drawString("No Data", (maxx - g.getFont().stringWidth(title)) / 2+1, starty, anchor);
        } else {
            // j counts rows on screen, so item curStart is drawn in the first row whatever its
            // index; the selected row is white with the icon to its left, and the other rows are
            // green.
            for (int i = curStart; i <= curEnd; i++) {
                if (currentSelect == i) {
                    
                    if( selectIcon != null) {
                    g.drawImage(selectIcon, (maxx - g.getFont().stringWidth(items[i])) / 2 - selectIcon.getWidth()-13, starty + j * (hg + displacing) - 2+25, anchor);
                    }
                   g.setColor(0xffffff);
                } else {
                    g.setColor(0,255,0);
                }
                parent.drawString2(g,items[i],(maxx - g.getFont().stringWidth(items[i])) / 2-10, starty + j * (hg + displacing)+20);
                j++;
            }
        }
        
        g.setColor(0, 0, 0);
        if( leftcmd != null ) {
            System.out.println("leftcommand mai");
            BolttonMission.drawComand(g, leftcmd, 0, maxy, Graphics.LEFT| Graphics.BOTTOM);
        }
        if( rightcmd != null ) {
           BolttonMission.drawComand(g, rightcmd, maxx-1, maxy, Graphics.RIGHT | Graphics.BOTTOM);
        }
        
        // The arrows mark items hidden above curStart or below curEnd; both are skipped when their
        // image failed to load.
        if( curStart > 0  && upArrow != null) {
            g.drawImage(upArrow, maxx-5, starty, Graphics.RIGHT|Graphics.TOP );
        }
        if( curEnd < count - 1 && downArrow != null) {
            g.drawImage(downArrow, maxx-5, starty + (MAXDISPLAYABLEITEMS-1)* (hg + displacing), Graphics.RIGHT|Graphics.TOP );
        }
    }
    
    public void removeCommand(Command c){
        if( c == leftcmd ) {
            leftcmd = null;
        } else if( c == rightcmd ) {
            rightcmd = null;
        }
    }
    
    /**
     * Exit-type commands go to the right soft key and all others to the left; a later command on
     * the same side replaces the earlier one.
     */
    public void addCommand(Command c) {
        int type = c.getCommandType();
        if( type == Command.BACK || type == Command.CANCEL || type == Command.EXIT ) {
            rightcmd = c;
        } else {
            leftcmd = c;
        }
    }
    
    public void setCommandListener(CommandListener c) {
        cmdListener = c;
    }
    
    /**
     * The image is accepted for List compatibility but not stored.
     */
    public void append(String label, Image i) {
        append(label);
    }
    
    /**
     * The window grows with the list until it is full; from an empty menu the first item leaves
     * curEnd at 0 and the second raises it to 1.
     */
    public void append(String label) {
        items[count] = label;
        count++;
        if( curEnd - curStart < MAXDISPLAYABLEITEMS - 1 && curEnd < count - 1) {
            curEnd++;
        }
    }

    public void setTitle(String str) {
        title = str;
    }
    
    public int getSelectedIndex() {
        return currentSelect;
    }

    /**
     * Only sets the index; adjustMenu is not called, so the window does not move until the next
     * key press or deletion.
     */
    public void setSelectedIndex(int i, boolean flag) {
        currentSelect = i;
    }

    public int size() {
        return count;
    }
    
    /**
     * Shifts later items down one place. The selection moves back only if it sat on the last
     * visible row past the new end: with 3 items, selection 2 and curEnd 2, deleting item 2 sets
     * the selection to 1, and adjustMenu then brings the window to rows 0 to 1.
     */
    public void delete(int i) {
        if( i < count && count > 0 ) {
            for( int j = i ; j < count - 1; j++) {
                items[j] = items[j+1];
            }
            items[count - 1] = null;
            count--;
            if( currentSelect >= count && currentSelect != 0 && curEnd == currentSelect) {
                currentSelect--;
            }
            adjustMenu(); // for '^' and 'v'
            repaint();
        }
    }

    /**
     * Deletes from the last index down so the remaining indices stay valid; each delete also
     * repaints.
     */
    public void deleteAll() {
        int size = count;
        for( int i = size - 1; i >= 0; i--) {
            delete(i);
        }

    }
}
