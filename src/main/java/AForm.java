/*
 * Shows a message on a full-screen canvas, wrapped into lines, with two soft-key commands.
 * setMessage splits the text into lineStr, growing the array through checkLength, and sets
 * lineCount and endLine. paint draws from startLine until vertical space runs out and records in
 * lineEnd the first line it could not draw. keyPressed compares endLine with that lineEnd to
 * decide whether scrolling down is allowed. Soft keys and the bottom-left touch area pass the
 * stored commands to the listener set through setCommandListener.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AForm extends Canvas
{
    /**
     * Drawn centred when lineCount is 0, which only happens before the first setMessage call,
     * since setMessage always leaves at least one line.
     */
    String defaultStr = "No Data ";
    String title;
    /**
     * Wrapped lines of the current message; only the first lineCount entries are valid, and
     * checkLength enlarges the array in steps of five.
     */
    String lineStr[] = new String[]
                    {
                        null, null, null, null, null
                    };
    int lineCount;                   
    /**
     * startLine is the first line drawn and moves with the up and down keys; endLine equals
     * lineCount after setMessage.
     */
    int startLine, endLine;
    /**
     * Set by paint to the index just after the last line drawn, so it is only meaningful after a
     * multi-line paint.
     */
    int lineEnd, curIndex;
    int width, height;
    /**
     * Vertical step between wrapped lines: the font height plus a 6-pixel gap.
     */
    int strHeight;
    int tickerHeight;
    int spaceHeight = 6;
    int endCount;
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
    int maxy =320, maxx = 240;
    int displacing = maxy / 21;
    int hg = font.getHeight();
    
    Command leftCommand, rightCommand;
    CommandListener parent;
    
    Image backImg; 
    static Image upArrow, downArrow;
    static Image ok_button;

    static {
        // A failed load leaves the image null; these statics are shared by all instances and
        // loaded once.
        try {
            upArrow = Image.createImage("/upArrow.png");
            downArrow = Image.createImage("/downArrow.png");
            ok_button = Image.createImage("/but/ok.png");
        } catch (IOException e) {
        }
    }
    
    public AForm(String titleString, Image backImg) {
        setFullScreenMode(true);
        
        title = titleString;
        width = maxx;
        height = maxy;
        strHeight = font.getHeight() + spaceHeight;
        this.backImg = backImg;
    }
    
    public void setTitle(String str) {
        title = str;
    }
    
    /**
     * Any exception thrown while drawing is caught and ends this frame silently.
     */
    public void paint(Graphics g) {
        try
        {
            
            BolttonMission.backLightOn();
            
            int anchor = Graphics.TOP | Graphics.LEFT;
            int currentY = 1;

            if (backImg == null) {
                g.setColor(0, 0, 0);
                g.fillRect(0, currentY, width, height);
            } else {
                g.drawImage(backImg, 0, 0, anchor);
            }
            
            if( title != null)
            {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(0xffffff);
                // With a title set, the text starts below one font height plus 5 pixels; without
                // one it starts at 1.
                currentY = font.getHeight() + spaceHeight/2 + 2;
            }
            g.setFont(font);
            currentY += 20;
            if( lineCount == 0)
            {
                   g.setColor(0xffffff);
                   g.drawString(defaultStr, (width - font.stringWidth(defaultStr))/2, currentY + spaceHeight/2, anchor);
            }
            else if(lineCount == 1)
            {
                g.drawString(lineStr[0],width/2,currentY+40,Graphics.TOP | Graphics.HCENTER);
                
            }
            else
            {
                g.setColor(0, 0, 0);

                g.setColor(0xffffff); 
                
                int i;
                // Lines are drawn 50 pixels below currentY and stop once the next step would pass
                // height - 30 (290 at 320 pixels), so long messages are clipped and scrolled.
                for( i= startLine; i < lineCount && currentY+ strHeight < height - 30; i++) 
                {
                    g.drawString(lineStr[i], 15, currentY + 50, anchor);
                    currentY += strHeight;
                }
                // i is the first line not drawn; equal to lineCount when everything fitted.
                lineEnd = i;
            }
            g.setColor(0, 0, 0);
            if( leftCommand != null )
            {
                      BolttonMission.drawComand(g, leftCommand, 0,height,Graphics.BOTTOM | Graphics.LEFT); 
            }
            if( rightCommand != null )
            {
                
                BolttonMission.drawComand(g,rightCommand,width - font.stringWidth(rightCommand.getLabel()), height, Graphics.BOTTOM | Graphics.LEFT);
               
            }
            // The up arrow shows when lines above are hidden, the down arrow when lineEnd shows
            // lines below were clipped.
            if( startLine > 0 && lineCount > 1)
            {
                g.drawImage(upArrow, width/2 -6, height+20, Graphics.BOTTOM | Graphics.LEFT);
            }
            if( lineEnd < lineCount && lineCount > 1)
            {
               g.drawImage(downArrow, width/2 - 12, height+20, Graphics.BOTTOM | Graphics.LEFT);
            }
        }
        catch(Exception e)
        {
                
        }
       } 
    public void removeCommand(Command c){
        if( c == leftCommand) {
            leftCommand = null;
        } else if( c == rightCommand) {
            rightCommand = null;
        }
    }
    
    /**
     * BACK, CANCEL and EXIT commands go to the right soft key, every other type to the left; a
     * second command of the same side replaces the first.
     */
    public void addCommand(Command c) {
        int type = c.getCommandType();
        if( type == Command.BACK || type == Command.CANCEL || type == Command.EXIT) {
            rightCommand = c;
        } else {
            leftCommand = c;
        }
    }
    
    public void setCommandListener(CommandListener c) {
        parent = c;
    }
    
    /**
     * Word-wraps msg to stdWidth. counter marks the start of the pending chunk, tempWidth is that
     * chunk's width and curWidth the width already placed on the current line. A word that
     * overflows moves whole to a new line if the line already holds a space, otherwise it is split
     * at the overflowing character.
     */
    public void setMessage(String msg) {
        int counter = 0;
        int tempWidth = 0;
        int curWidth = 0;
        boolean space;
        
        // With the 240-pixel width and an "M" of, say, 8 pixels, lines wrap at 202 pixels.
        int stdWidth = width - font.stringWidth("M") - 30;
        
        startLine = 0;
        lineCount = 0;
        lineStr[lineCount] = "";
        // The trailing space makes the loop flush the last word; an empty msg therefore yields one
        // line holding a single space.
        msg = msg + " ";
        char strData[] = msg.toCharArray();
        
        space = false;
        for(int i = 0 ; i < strData.length; i++) {
            tempWidth += font.charWidth(strData[i]);
            // A CR or LF ends the line: pending characters are appended and a new empty line is
            // started after growing the array if needed.
            if( strData[i] == '\r' || strData[i] == '\n') {
                lineStr[lineCount] += (new String(strData, counter, i - counter));
                lineCount++;
                checkLength(lineCount);
                lineStr[lineCount] = "";
                counter = i+1;
                tempWidth = 0;
                curWidth = 0;
            } else if(strData[i] == ' ') {
                 lineStr[lineCount] += (new String(strData, counter, i - counter)) + " ";
                 counter = i+1;
                 space = true;
                 tempWidth = 0;
                 curWidth = font.stringWidth(lineStr[lineCount]);
            } else if( tempWidth + curWidth > stdWidth) {
                if( space ) {
                    lineCount++;
                    checkLength(lineCount);
                    lineStr[lineCount] = new String(strData, counter, i - counter);
                    space = false;
                } else {
                     
                     lineStr[lineCount] += (new String(strData, counter, i - counter)) ;
                     lineCount++;
                     checkLength(lineCount);
                     lineStr[lineCount] = "";
                }
                tempWidth = font.charWidth(strData[i]);
                curWidth = font.stringWidth(lineStr[lineCount]);
                counter = i;  
            }
        }
        // Turns the index of the last line into a count, and checkLength keeps lineStr long enough
        // for that count.
        lineCount++;
        checkLength(lineCount);
        endLine = lineCount;
        
    }
    
    /**
     * Must be called before writing lineStr[lineCount]; when the index equals the array length,
     * the contents are copied into an array five entries longer, so index 5 grows it to 10.
     */
    public void checkLength(int lineCount) {
        if( lineCount == lineStr.length) {
             String temp[];
             temp = new String[lineStr.length + 5];
             System.arraycopy(lineStr, 0, temp, 0, lineStr.length);
             lineStr = null;
             lineStr = temp;
             System.gc();
        }
        
    }
    
    /**
     * A tap in the bottom-left corner (x 3 to 34, y 280 to 320) is treated as the left soft key.
     */
    public void pointerPressed(int x,int y){
           if(x>=3&&x<35&&y>=280&&y<=320){
               System.out.println("pressed mai");
               keyPressed(-6);
           }
         
        }
    
    /**
     * Game actions are checked first, so a key mapped to UP or DOWN is never handled as a soft
     * key; DOWN scrolls only while endLine is beyond the last drawn line.
     */
    public void keyPressed(int keyCode) {
        if( getGameAction(keyCode) == Canvas.DOWN) {
            if( endLine > lineEnd) {
                startLine++;
            }
        } else if( getGameAction(keyCode) == Canvas.UP) {
            if( startLine > 0) {
                startLine--;
            }
        } else if( keyCode == -6) {
            if( leftCommand != null && parent != null){
                parent.commandAction(leftCommand, this);
            }
        } else if( keyCode == -7) {
            if(rightCommand != null && parent != null) {
                parent.commandAction(rightCommand, this);
            }
        }
        repaint();
    }

    /**
     * Returns the position of the first space in msg, or -1 if there is none.
     */
    int getIndex(String msg) {
        for( int i = 0 ; i < msg.length() ; i++) {
            if( msg.charAt(i) == ' ') {
                return i;
            }
        }
        return -1;
    }
    public void showNotify() {
        
        repaint();
    }
}
