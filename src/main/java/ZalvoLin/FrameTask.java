package ZalvoLin;

import java.util.TimerTask;

/**
 * Game frame tick. While the canvas is shown it counts the ready image down and repaints; the
 * race advances in paint.
 */
final class FrameTask extends TimerTask {

    private GameCanvas canvas;

    FrameTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (canvas.isShown()) {
            canvas.tickCounter();
            canvas.repaint();
        }
    }
}
