package ZalvoLin;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the game in MicroEmulator's Headless host inside this JVM, as the README's command does,
 * and hands keys, taps and repaints to the current screen through the host's event queue.
 */
public final class Host {

    /** What the host was asked to open through platformRequest. */
    public static final Vector<String> opened = new Vector<>();

    public static void start() {
        System.setProperty("java.awt.headless", "true");
        Message.addListener((level, title, text, e) -> {
            if (text.startsWith("MIDlet requests")) {
                opened.add(text.substring(text.lastIndexOf(' ') + 1));
            }
        });
        Headless.main(new String[] { "--resizableDevice", "240", "320", "--propertiesjad", "ZalvoLin.jad",
                "--appclassloader", "system", "ZalvoLin.ApplicationMidlet" });
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        sync();
        return Display.getDisplay(ApplicationMidlet.Jigsaw).getCurrent();
    }

    /**
     * Waits until the host has handled every event put before this call, and the events that
     * those put (setCurrent hides the old screen in a second event), while the MIDlet lives.
     */
    public static void sync() {
        for (int round = 0; round < 2; round++) {
            if (MIDletBridge.getMIDletContext(ApplicationMidlet.Jigsaw) == null) {
                return;
            }
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(ApplicationMidlet.Jigsaw).callSerially(done::countDown);
            try {
                done.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A key held over one frame, as a player's press is. */
    public static void key(int code) {
        display().keyPressed(code);
        frames(1);
        display().keyReleased(code);
        sync();
    }

    public static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    public static void drag(int x, int y, int toX, int toY) {
        display().pointerPressed(x, y);
        display().pointerDragged(toX, toY);
        display().pointerReleased(toX, toY);
        sync();
    }

    /** From any screen: the menu's Play, and on past the ready image. */
    public static void newGame() throws InterruptedException {
        waitUntil(6000, () -> ApplicationMidlet.ScreenNo != 0);
        ApplicationMidlet.Jigsaw.StartMenuScreen();
        sync();
        tap(120, 125);
        waitUntil(6000, () -> !GameCanvas.counting);
    }

    /** Paints the current screen n times, as the frame timer does. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            Canvas canvas = (Canvas) current();
            canvas.repaint();
            canvas.serviceRepaints();
        }
        sync();
    }

    /** Paints until the condition holds; fails after max frames. */
    public static void framesUntil(int max, BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == max) {
                throw new AssertionError("not reached in " + max + " frames");
            }
            frames(1);
        }
    }

    /** Waits on the clock, up to ms, until the condition holds. */
    public static void waitUntil(long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + ms + " ms");
            }
            Thread.sleep(20);
            sync();
        }
    }
}
