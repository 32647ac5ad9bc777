/*
 * Starts the game once for the class and checks the launch path: the splash runs to its end and
 * hands on to the menu, scale gives an exact size with alpha kept, and a pause and resume during a
 * game come back to the paused game canvas.
 */
package ZalvoLin;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class LaunchTest {

    private static Object firstScreen, afterSplash;

    @BeforeClass
    public static void launch() throws Exception {
        Host.start();
        // Read straight after start, so it captures the splash; the same object is checked later,
        // after it has finished.
        firstScreen = Host.current();
        Host.waitUntil(6000, () -> ApplicationMidlet.ScreenNo != 0);
        afterSplash = Host.current();
    }

    @Test
    public void launchShowsTheSplashThenTheMenu() throws Exception {
        assertEquals(240, ScreenSize.width);
        assertEquals(320, ScreenSize.height);
        SplashScreen splash = (SplashScreen) firstScreen;
        assertEquals(30, splash.elapsedFrames);
        assertEquals(-60, splash.offsetY);
        assertTrue(afterSplash instanceof MenuScreen);
    }

    @Test
    public void scaleGivesTheExactSizeAndKeepsTransparency() {
        // 3 x 2: a transparent pixel on the left of each row, opaque red on the right
        int[] rgb = { 0x00000000, 0xffff0000, 0xffff0000, 0x00000000, 0xffff0000, 0xffff0000 };
        Image scaled = ImageScaler.scale(Image.createRGBImage(rgb, 3, 2, true), 7, 5);
        assertEquals(7, scaled.getWidth());
        assertEquals(5, scaled.getHeight());
        int[] out = new int[7 * 5];
        scaled.getRGB(out, 0, 7, 0, 0, 7, 5);
        // Nearest-pixel trace: x = 0 samples source x 0 * 3 / 7 = 0, transparent; x = 6 samples 18
        // / 7 = 2, red; row 4 samples source row 8 / 5 = 1, so out[34] is source pixel 5, red.
        assertEquals(0, out[0] >>> 24);
        assertEquals(0xffff0000, out[6]);
        assertEquals(0xffff0000, out[4 * 7 + 6]);
    }

    @Test
    public void resumingReturnsToTheGame() throws Exception {
        Host.newGame();
        // an interruption: the phone shows another screen, pauses the MIDlet and resumes it
        Display.getDisplay(ApplicationMidlet.Jigsaw).setCurrent(new Form("call"));
        MIDletAccess access = MIDletBridge.getMIDletAccess(ApplicationMidlet.Jigsaw);
        access.pauseApp();
        access.startApp();
        assertTrue(Host.current() instanceof GameCanvas);
        assertTrue(GameCanvas.paused);
    }
}
