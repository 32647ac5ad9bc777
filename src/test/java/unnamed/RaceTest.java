/*
 * Plays new games through the host and checks the race: the ready image and scrolling, steering
 * and jumping, crashes, pausing, the ad rows, the menu, a wrong canvas size and the map starting
 * over. Each test begins past the ready image, and reads the rider's column back from its sprite.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import ZalvoLin.ApplicationMidlet;
import ZalvoLin.GameCanvas;
import ZalvoLin.GameState;
import ZalvoLin.Host;
import ZalvoLin.MenuScreen;

public class RaceTest {

    /** The star on the start column, in the opening rows. */
    private static final int STAR_ROW = 291;

    @BeforeClass
    public static void launch() {
        Host.start();
    }

    @Before
    public void play() throws Exception {
        Host.newGame();
    }

    private static int column() {
        // Inverts Controls.place: column 2 sits at startX + 2 tile widths, and (x - startX) /
        // width gives 2 back.
        return (Rider.sprite.getX() - RaceView.startX) / RaceView.ss.getWidth();
    }

    private static int frame() {
        return Rider.sprite.getFrame();
    }

    @Test
    public void readyImageThenTheMapScrollsAndAStarCountsOnce() throws Exception {
        Host.key(-7);
        Host.tap(120, 125);
        assertTrue(GameCanvas.counting);
        // Host.frames only repaints and never calls tickCounter, so forty frames leave counting on
        // and the distance at 0; only the frame timer ends counting, hence the wait on the clock.
        Host.frames(40);
        assertEquals(0, GameState.distance);
        Host.waitUntil(6000, () -> !GameCanvas.counting);
        Host.framesUntil(20, () -> GameState.distance > 0);
        Host.framesUntil(100, () -> GameState.starCount == 1);
        Host.frames(8);
        assertEquals(1, GameState.starCount);
        assertEquals(8, LevelData.map[STAR_ROW][1]);
    }

    @Test
    public void keysAndSwipesSteerOneColumnAndJump() {
        assertEquals(1, column());
        Host.key(Canvas.KEY_NUM4);
        assertEquals(0, column());
        // 102, a left key, leaves the rider on column 0, because Controls only moves left from
        // above column 0.
        Host.key(102);
        assertEquals(0, column());
        // Four right moves from column 0 give 1, 2, 3 and 3, as column 3 is the last.
        for (int i = 0; i < 4; i++) {
            Host.key(i % 2 == 0 ? Canvas.KEY_NUM6 : 104);
        }
        assertEquals(3, column());
        Host.drag(150, 150, 90, 150);
        // A swipe only sets a flag, which Controls.draw acts on in the next painted frame;
        // Host.key already paints one frame while the key is held.
        Host.frames(1);
        assertEquals(2, column());
        Host.drag(90, 150, 150, 150);
        Host.frames(1);
        assertEquals(3, column());
        Host.key(Canvas.KEY_NUM5);
        assertTrue(frame() >= 2 && frame() <= 4);
        // The jump lasts nine frames, the first painted while the key was held; after nine more
        // the riding frames 0..1 are back.
        Host.frames(9);
        assertTrue(frame() <= 1);
        Host.drag(120, 200, 120, 140);
        Host.frames(1);
        assertTrue(frame() >= 2 && frame() <= 4);
    }

    @Test
    public void aTreeCostsOneLifeInTheHitPoseAndFireKillsInTheDyingPoses() {
        // column 1 meets the tree of the second obstacle row
        Host.framesUntil(300, () -> RaceView.collision);
        assertEquals(4, RaceView.life);
        assertFalse(RaceView.death);
        Host.frames(10);
        // During a hit that is not fatal, Controls holds Rider.pose, frame 7 here, instead of
        // cycling the riding frames.
        assertEquals(7, frame());
        assertEquals(4, RaceView.life);
        Host.framesUntil(30, () -> GameCanvas.countdownPhase == 1);
        assertFalse(RaceView.collision);
        // after the 3-2-1 counter, column 2 meets the fire of the first obstacle row
        Host.framesUntil(40, () -> GameCanvas.countdownPhase == 0);
        Host.key(Canvas.KEY_NUM6);
        Host.framesUntil(300, () -> RaceView.death);
        assertEquals(3, RaceView.life);
        Host.frames(2);
        assertTrue(frame() == 5 || frame() == 6);
    }

    @Test
    public void starAndHashPauseAndResumeThroughTheCounterAsDoesATap() {
        Host.key(Canvas.KEY_STAR);
        assertTrue(GameCanvas.paused);
        int distance = GameState.distance;
        Host.frames(30);
        assertEquals(distance, GameState.distance);
        Host.key(Canvas.KEY_POUND);
        assertFalse(GameCanvas.paused);
        // Resuming goes through the counter at phase 1, and the race moves again only after phase
        // 0.
        assertEquals(1, GameCanvas.countdownPhase);
        Host.framesUntil(40, () -> GameCanvas.countdownPhase == 0);
        Host.framesUntil(10, () -> GameState.distance > distance);
        Host.key(117);
        assertTrue(GameCanvas.paused);
        Host.tap(120, 160);
        assertFalse(GameCanvas.paused);
        assertEquals(1, GameCanvas.countdownPhase);
        // leaving the canvas pauses
        Display.getDisplay(ApplicationMidlet.Jigsaw).setCurrent(new Form("call"));
        // sync waits a second round, because hiding the canvas comes in a later event than
        // setCurrent.
        Host.sync();
        assertTrue(GameCanvas.paused);
    }

    @Test
    public void adRowsPauseOpenTheirLinksAndTheGameRowResumes() throws Exception {
        // Up from the game row, lane 1, to the top ad row, lane 0, which pauses.
        Host.key(-1);
        assertEquals(0, GameCanvas.laneIndex);
        assertTrue(GameCanvas.paused);
        Host.key(-5);
        Host.waitUntil(3000, () -> Host.opened.contains(MenuScreen.topAdUrl));
        Host.key(-2);
        assertEquals(1, GameCanvas.laneIndex);
        assertFalse(GameCanvas.paused);
        assertEquals(1, GameCanvas.countdownPhase);
        Host.key(-2);
        assertEquals(2, GameCanvas.laneIndex);
        assertTrue(GameCanvas.paused);
        Host.opened.clear();
        Host.key(-5);
        Host.waitUntil(3000, () -> Host.opened.contains(MenuScreen.bottomAdUrl));
        assertFalse(Host.opened.contains(MenuScreen.topAdUrl));
        Host.opened.clear();
        Host.tap(120, 20);
        Host.tap(120, 300);
        Host.waitUntil(3000, () -> Host.opened.contains(MenuScreen.topAdUrl)
                && Host.opened.contains(MenuScreen.bottomAdUrl));
    }

    @Test
    public void backReturnsToTheMenuAndPlayAgainStartsAfresh() throws Exception {
        Host.framesUntil(100, () -> GameState.starCount == 1);
        Host.tap(230, 315);
        assertTrue(Host.current() instanceof MenuScreen);
        Host.newGame();
        Host.framesUntil(300, () -> RaceView.collision);
        Host.key(-7);
        assertTrue(Host.current() instanceof MenuScreen);
        // Play after leaving mid-crash starts with all five lives and zero counts.
        Host.tap(120, 125);
        assertEquals(5, RaceView.life);
        assertEquals(0, GameState.starCount);
        assertEquals(0, GameState.distance);
    }

    @Test
    public void anotherCanvasSizeShowsTheNoticeAndIgnoresKeys() {
        DeviceDisplayImpl display = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        // A landscape 320 x 240 rectangle, unlike the 240 x 320 size ScreenSize read at load.
        display.setDisplayRectangle(new Rectangle(0, 0, 320, 240));
        Host.display().sizeChanged();
        Host.frames(1);
        assertFalse(GameCanvas.running);
        Host.key(Canvas.KEY_NUM6);
        Host.key(-5);
        assertEquals(1, column());
        assertFalse(GameCanvas.running);
        display.setDisplayRectangle(new Rectangle(0, 0, 240, 320));
        Host.display().sizeChanged();
        // Back at 240 x 320, fire sets the game running again and steering works.
        Host.key(-5);
        assertTrue(GameCanvas.running);
        Host.key(Canvas.KEY_NUM6);
        assertEquals(2, column());
    }

    @Test
    public void theMapStartsOverAfterACrashWithItsStarsAndTheShippedMapStays() {
        Host.framesUntil(100, () -> GameState.starCount == 1);
        Host.framesUntil(300, () -> RaceView.collision);
        Host.framesUntil(30, () -> GameCanvas.countdownPhase == 1);
        // from row 299 again: the start column's star is met a second time
        Host.framesUntil(150, () -> GameState.starCount == 2);
        assertEquals(8, LevelData.map[STAR_ROW][1]);
    }

    @Test
    public void theMapStartsOverAtItsEndWithItsStarsAndTheShippedMapStays() throws Exception {
        int[][] shipped = new int[300][];
        for (int k = 0; k < 300; k++) {
            shipped[k] = LevelData.map[k].clone();
        }
        int h = RaceView.ss.getHeight(), bottom = Rider.sprite.getY() + Rider.sprite.getHeight();
        // before each obstacle row comes down past the rider, steer to a column it leaves free:
        // fire and thorns reach every column right of theirs, a tree the next one
        for (int last = 0; RaceView.scrolly >= last; Host.frames(1)) {
            last = RaceView.scrolly;
            // k goes down from row 298 by one for each tile height that scrolly is past the
            // rider's bottom edge, capped at 299; e.g. last - bottom = 2h + 5 gives 298 - 2 = 296.
            int k = Math.min(299, 298 - Math.floorDiv(last - bottom, h));
            // Walks back to the nearest row holding anything but 0 or 8, which is the obstacle row
            // to clear next; the walk stops at row 0.
            while (k > 0 && Arrays.stream(LevelData.map[k]).allMatch(c -> c == 0 || c == 8)) {
                k--;
            }
            // Five slots, so a code on column 3 that reaches the next column marks slot 4 without
            // leaving the array.
            boolean[] blocked = new boolean[5];
            for (int i = 0; i < 4; i++) {
                int c = LevelData.map[k][i];
                // Codes 1 and 3 block from their column through column 3, any other code its own
                // column and the next; e.g. a 2 on column 1 blocks columns 1 and 2.
                for (int j = i; c != 0 && c != 8 && j < (c == 1 || c == 3 ? 4 : i + 2); j++) {
                    blocked[j] = true;
                }
            }
            int free = 0;
            while (blocked[free]) {
                free++;
            }
            if (blocked[column()]) {
                // One step a frame towards free: 102 moves left, 104 moves right.
                Host.key(free < column() ? 102 : 104);
            }
        }
        assertEquals(5, RaceView.life);
        // from row 299 again, the start column's star is met a second time
        int stars = GameState.starCount;
        while (column() != 1) {
            Host.key(column() < 1 ? 104 : 102);
        }
        Host.framesUntil(150, () -> GameState.starCount > stars);
        assertTrue(Arrays.deepEquals(shipped, LevelData.map));
    }
}
