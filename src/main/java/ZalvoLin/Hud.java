package ZalvoLin;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Results screen of the game canvas: the finished game's stars and distance on the score panel.
 * Fire or a tap plays again; the right soft key or the back button returns to the menu.
 */
final class Hud {

    private ApplicationMidlet midlet;
    private int minSize, maxSize;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    Hud(ApplicationMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * The layout runs across the short side and down the long side.
     */
    final void setSize(int minSize, int maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    final void draw(Graphics g) {
        g.drawImage(GameCanvas.scoreImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.drawString("Stars: " + GameState.starCount, minSize / 2, maxSize / 4, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Distance: " + GameState.distance + " m", minSize / 2, maxSize / 4 + 2 * font.getHeight(),
                Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageScaler.backImage, minSize - ImageScaler.backImage.getWidth(),
                maxSize - ImageScaler.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    final void handleKey(int key) {
        if (key == -5) {
            midlet.StartGameScreen();
        } else if (key == -7) {
            midlet.StartMenuScreen();
        }
    }

    final void handlePointer(int x, int y) {
        if (x > minSize - ImageScaler.backImage.getWidth() && y > maxSize - ImageScaler.backImage.getHeight()) {
            midlet.StartMenuScreen();
        } else {
            midlet.StartGameScreen();
        }
    }
}
