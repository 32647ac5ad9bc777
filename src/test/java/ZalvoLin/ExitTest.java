/*
 * Waits for the menu, moves the selection down twice from Play to Exit, fires, and passes once the
 * host holds no context for the MIDlet.
 */
package ZalvoLin;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Host.start();
        Host.waitUntil(6000, () -> Host.current() instanceof MenuScreen);
        Host.key(-2);
        Host.key(-2);
        Host.display().keyPressed(-5);
        Host.waitUntil(3000, () -> MIDletBridge.getMIDletContext(ApplicationMidlet.Jigsaw) == null);
    }
}
