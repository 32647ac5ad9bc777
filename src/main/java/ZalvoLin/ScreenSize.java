package ZalvoLin;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas size, read once when the class loads.
 */
public final class ScreenSize {

    public static int width, height;

    static {
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        canvas.setFullScreenMode(true);
        width = canvas.getWidth();
        height = canvas.getHeight();
    }
}
