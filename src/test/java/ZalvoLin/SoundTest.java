/*
 * Toggles soundOn with the left soft key and with a tap near the bottom-left corner, each twice,
 * then checks that the race still advances after the music is started again.
 */
package ZalvoLin;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoundTest {

    @BeforeClass
    public static void launch() throws Exception {
        Host.start();
        Host.newGame();
    }

    @Test
    public void theLeftSoftKeyOrTheIconTogglesTheSoundAndTheGamePlaysOn() {
        assertEquals(1, GameCanvas.soundOn);
        Host.key(-6);
        assertEquals(0, GameCanvas.soundOn);
        Host.key(-6);
        assertEquals(1, GameCanvas.soundOn);
        Host.tap(10, 312);
        assertEquals(0, GameCanvas.soundOn);
        Host.tap(10, 312);
        assertEquals(1, GameCanvas.soundOn);
        // the music was started again with no sound device: the race goes on
        int distance = GameState.distance;
        // Within ten frames the distance must pass the value it had before the toggles.
        Host.framesUntil(10, () -> GameState.distance > distance);
    }
}
