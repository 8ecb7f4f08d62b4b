/*
 * Stand-in for the Vserv ad SDK (an ad service, not rebuilt here): it shows no ad
 * and uses no network, it only hands the phone to the game and back.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public static boolean startMainApp;

    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    /* the ad before the game is done: the game takes over */
    public void showAtStart() {
        startMainApp = true;
        ((BolttonMission) midlet).constructorMainApp();
        ((BolttonMission) midlet).startMainApp();
    }

    /* the ad after the game is done: the MIDlet ends */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
