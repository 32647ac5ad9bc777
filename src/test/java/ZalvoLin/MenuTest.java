/*
 * Drives the menu through the host with keys and taps on a 240 x 320 screen, resetting before each
 * test to the main page with Play selected, and checks Play, the disclaimer page and the ad bands'
 * links.
 */
package ZalvoLin;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void launch() throws Exception {
        Host.start();
        Host.waitUntil(6000, () -> Host.current() instanceof MenuScreen);
    }

    /** Back to the main menu, Play by tap, and back: the main menu with Play selected. */
    @Before
    public void playAndBack() throws Exception {
        // -7 leaves a game, or the disclaimer page, for the main menu.
        if (Host.current() instanceof GameCanvas || MenuScreen.nextScreen != MenuScreen.screenMain) {
            Host.key(-7);
        }
        // y = 125 falls in row (125 - 110) / 40 = 0, Play, and the tap also sets the selection to
        // 0.
        Host.tap(120, 125);
        assertTrue(Host.current() instanceof GameCanvas);
        assertTrue(GameCanvas.counting);
        Host.key(-7);
        assertTrue(Host.current() instanceof MenuScreen);
        // Links opened so far are dropped, so a later wait can only be met by that test's own tap.
        Host.opened.clear();
    }

    @Test
    public void playByKeyOpensANewGame() {
        Host.key(-5);
        assertTrue(Host.current() instanceof GameCanvas);
        assertTrue(GameCanvas.counting);
    }

    @Test
    public void disclaimerOpensAndReturnsByKey() {
        Host.key(-2);
        Host.key(-5);
        assertEquals(MenuScreen.screenDisclaimer, MenuScreen.nextScreen);
        Host.key(-7);
        assertEquals(MenuScreen.screenMain, MenuScreen.nextScreen);
        // from Disclaimer up to Play, up to Exit (wrapping), down to Play (wrapping), to Disclaimer
        Host.key(-1);
        Host.key(-1);
        Host.key(-2);
        Host.key(-2);
        Host.key(-5);
        assertEquals(MenuScreen.screenDisclaimer, MenuScreen.nextScreen);
    }

    @Test
    public void disclaimerByTapOpensTheBottomAdAndReturnsByTheBackButton() throws Exception {
        Host.tap(120, 165);
        assertEquals(MenuScreen.screenDisclaimer, MenuScreen.nextScreen);
        // y = 300 is at or below 320 - 50 = 270, inside the bottom band.
        Host.tap(20, 300);
        Host.waitUntil(3000, () -> Host.opened.contains("http://localhost/ads/bottom"));
        assertEquals(MenuScreen.screenDisclaimer, MenuScreen.nextScreen);
        Host.tap(230, 315);
        assertEquals(MenuScreen.screenMain, MenuScreen.nextScreen);
    }

    @Test
    public void adBandsOpenTheirLinks() throws Exception {
        Host.tap(120, 20);
        Host.waitUntil(3000, () -> Host.opened.contains("http://localhost/ads/top"));
        Host.tap(120, 300);
        Host.waitUntil(3000, () -> Host.opened.contains("http://localhost/ads/bottom"));
        assertTrue(Host.current() instanceof MenuScreen);
    }
}
