/*
 * Plays each game on the start column until no life is left, then checks the results screen: its
 * counts stay fixed, fire or a tap starts a fresh game, and the right soft key or the back button
 * leaves for the menu.
 */
package ZalvoLin;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.RaceView;

public class ResultsTest {

    @BeforeClass
    public static void launch() {
        Host.start();
    }

    /** A new game, played on the start column until no life is left and the results show. */
    private static void playToTheEnd() throws Exception {
        Host.newGame();
        Host.framesUntil(2000, () -> GameState.gameOver);
        assertEquals(0, RaceView.life);
        // GameState.draw moves to the results after 20 game-over frames, so 25 leaves room.
        Host.framesUntil(25, () -> GameCanvas.screenState == GameCanvas.stateResults);
        assertTrue(GameState.finished);
    }

    @Test
    public void aGamePlayedToItsEndShowsItsCountsOnTheResults() throws Exception {
        playToTheEnd();
        // the start column's star, once a life
        assertEquals(5, GameState.starCount);
        int distance = GameState.distance;
        assertTrue(distance > 0);
        // Five more frames leave the distance unchanged, because the race no longer advances on
        // the results.
        Host.frames(5);
        assertEquals(distance, GameState.distance);
        assertTrue(Host.current() instanceof GameCanvas);
    }

    @Test
    public void fireOrATapPlaysAgain() throws Exception {
        playToTheEnd();
        Host.key(-5);
        assertEquals(GameCanvas.stateGame, GameCanvas.screenState);
        assertEquals(5, RaceView.life);
        assertEquals(0, GameState.starCount);
        playToTheEnd();
        // A tap outside the back image's corner plays again.
        Host.tap(120, 160);
        assertEquals(GameCanvas.stateGame, GameCanvas.screenState);
        assertEquals(5, RaceView.life);
        assertFalse(GameState.gameOver);
    }

    @Test
    public void theRightSoftKeyOrTheBackButtonGoesToTheMenu() throws Exception {
        playToTheEnd();
        Host.key(-7);
        assertTrue(Host.current() instanceof MenuScreen);
        playToTheEnd();
        // The bottom-right corner is where Hud draws the back image.
        Host.tap(230, 315);
        assertTrue(Host.current() instanceof MenuScreen);
    }
}
