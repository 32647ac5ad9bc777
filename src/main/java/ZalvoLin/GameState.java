package ZalvoLin;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.RaceView;

/**
 * The score of the current game, drawn on the strip under the top ad band. Game over shows its
 * image for 20 frames, then the canvas turns to the results screen.
 */
public final class GameState {

    public static boolean started, finished, gameOver;
    public static int starCount, distance;
    private static int overFrames;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * Each game opens on the ready image, which tickCounter ends.
     */
    public final void reset() {
        started = false;
        finished = false;
        gameOver = false;
        starCount = 0;
        distance = 0;
        overFrames = 0;
        GameCanvas.counting = true;
    }

    public final void draw(Graphics g) {
        int y = 50 - MenuScreen.adOffset;
        RaceView.starSprite.setPosition(4, y + 7);
        RaceView.starSprite.paint(g);
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.drawString("x " + starCount, 26, y + 8, Graphics.TOP | Graphics.LEFT);
        g.drawString(distance + " m", ScreenSize.width / 2, y + 8, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Life " + RaceView.life, ScreenSize.width - 4, y + 8, Graphics.TOP | Graphics.RIGHT);
        if (gameOver) {
            g.drawImage(GameCanvas.gameOverImage, ScreenSize.width / 2, ScreenSize.height / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            finished = true;
            if (++overFrames >= 20) {
                GameCanvas.screenState = GameCanvas.stateResults;
            }
        }
    }
}
