import org.microemu.MIDletBridge;

import static org.junit.Assert.*;
import org.junit.Test;

// Ending the MIDlet, in a JVM of its own since the emulator starts once per JVM
public class ExitTest {

    @Test
    public void exitAsksThenEndsTheMidlet() throws Exception {
        MinesweeperCanvas c = Phone.canvas();
        Phone.menu(6);
        assertEquals(8, c.screenState);
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
        Phone.menu(6);
        assertSame(c.midlet, MIDletBridge.getCurrentMIDlet());
        Phone.key(Phone.SOFT_LEFT);
        for (int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() == c.midlet; i++)
            Thread.sleep(50);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Minesweeper);
        // the host may end a MIDlet whose start ad still runs, before its canvas exists
        new Minesweeper().destroyApp(true);
    }
}
