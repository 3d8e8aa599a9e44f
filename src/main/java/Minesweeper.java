/*
 * Starts a Minesweeper game on a MIDlet, with a VservManager shown before the game and again on
 * exit. On the first startApp a config table goes to a VservManager, which is told showAtStart.
 * Once VservManager.startMainApp is true, startApp runs startMainApp instead, which builds the
 * display and full-screen canvas once. destroyApp puts the canvas into state 8, then builds a
 * similar table for showAtEnd. Two static flags, never cleared in this class, allow at most one
 * start and one end manager per run.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Minesweeper extends MIDlet {

    public MinesweeperCanvas gameCanvas;
    public Display display;

    /**
     * Shared by the start and end paths; each path replaces it with a fresh table before building
     * its manager.
     */
    static Hashtable configHashTable;
    /**
     * Set in destroyApp just before the end manager is built, which receives it.
     */
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning;
    static boolean isEndInstanceRunning;

    public void constructorMainApp() {
    }

    public final void startMainApp() throws MIDletStateChangeException {

        // The null check lets startMainApp run more than once, for example after a pause, without
        // creating a second canvas.
        if (display == null) {
            display = Display.getDisplay(this);
            gameCanvas = new MinesweeperCanvas(this);
            gameCanvas.setFullScreenMode(true);
            gameCanvas.showCanvas();
        }
    }

    // Left-pads text with padChar up to len characters
    public static String padLeft(String text, String padChar, int len) {

        String padchars = "";

        // For example padLeft("7", "0", 3) adds two pads and returns "007". Text already len or
        // longer is returned unchanged.
        for (int i = 0; i < len - text.length(); i++) {
            padchars += padChar;
        }
        return padchars + text;
    }

    public final void pauseApp() {
        // Pauses before the game has started are ignored.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public final void pauseMainApp() {
    }

    public final void destroyApp(boolean unconditional) {
        // The canvas is missing while the start ad still runs.
        if (gameCanvas != null) {
            // The canvas exists only after startMainApp, so this state change and repaint happen
            // only when the game was started.
            gameCanvas.screenState = 8;
            gameCanvas.repaint();
        }
        vservMidlet = this;

        // Handling double instantiation of VservManager
        if (isEndInstanceRunning) {
            return;
        }

        // Set before the table is built, so any later destroyApp call returns at the check above.
        isEndInstanceRunning = true;

        // Adding configuration details to hashtable for showing static ads at the end
        configHashTable = new Hashtable();

        configHashTable.put("showAds", "true");

        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");

        configHashTable.put("zoneId", "YOUR_ZONE_ID");

        configHashTable.put("viewMandatory", "true");

        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");

        configHashTable.put("staticAdPosition", "0");

        configHashTable.put("staticAdTemplate", "staticAd_end.txt");

        configHashTable.put("staticAdOnlyOnFailure", "false");


        new VservManager(vservMidlet, configHashTable).showAtEnd();

    }

    protected void startApp() throws MIDletStateChangeException {
        // Once the flag is set, later startApp calls, such as a resume, go straight to the game.
        if (VservManager.startMainApp) {
            this.startMainApp();
            return;
        }

        // Handling double instantiation of VservManager
        if (isStartInstanceRunning) {
            return;
        }

        // Set before the manager is created, so a repeated startApp in the meantime returns early.
        isStartInstanceRunning = true;

        // Adding configuration details to hashtable for showing static ads at the start
        configHashTable = new Hashtable();

        configHashTable.put("showAds", "true");

        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");

        configHashTable.put("zoneId", "YOUR_ZONE_ID");

        configHashTable.put("viewMandatory", "true");

        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");

        configHashTable.put("staticAdPosition", "0");

        configHashTable.put("staticAdTemplate", "staticAd_start.txt");

        configHashTable.put("staticAdOnlyOnFailure", "false");

        new VservManager(this, configHashTable).showAtStart();
    }
}
