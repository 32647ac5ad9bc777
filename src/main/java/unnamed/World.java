/*
 * Holds a backdrop sprite, scaled once at construction to the full screen, and paints the road as
 * a grey strip that starts at RaceView.startX, is four tiles of ss width wide and runs the full
 * screen height; draw does not paint the backdrop itself.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ZalvoLin.GameCanvas;
import ZalvoLin.ImageScaler;
import ZalvoLin.ScreenSize;

/**
 * The backdrop and the road under the map's four columns.
 */
public final class World {

    public static Sprite backdrop;

    public World(GameCanvas game) {
        try {
            backdrop = new Sprite(ImageScaler.scale(Image.createImage("/res/item/background/backdrop.png"),
                    ScreenSize.width, ScreenSize.height));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void draw(Graphics g) {
        g.setColor(90, 90, 90);
        g.fillRect(RaceView.startX, 0, 4 * RaceView.ss.getWidth(), ScreenSize.height);
    }
}
