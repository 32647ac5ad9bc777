package ZalvoLin;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Splash shown at start. AnimationTask steps it every 100 ms, lifting the sprite, and leaves it
 * after 30 ticks.
 */
final class SplashScreen extends Canvas {

    ApplicationMidlet app;
    Sprite splashSprite;
    int elapsedFrames, offsetY, speed;
    boolean loaded;
    private Timer timer;

    SplashScreen() {
        this.setFullScreenMode(true);
        try {
            Image image = Image.createImage("/res/item/splash.png");
            splashSprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void show(ApplicationMidlet app, boolean loaded) {
        this.app = app;
        this.loaded = loaded;
        elapsedFrames = 0;
        offsetY = 0;
        speed = 30;
        splashSprite.setFrame(0);
        // startApp runs again on resume: a splash paused before its end restarts on one timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new AnimationTask(this), 100, 100);
    }

    void finish() {
        timer.cancel();
    }

    protected final void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, getWidth(), getHeight());
        splashSprite.setPosition((getWidth() - splashSprite.getWidth()) / 2,
                (getHeight() - splashSprite.getHeight()) / 2 + offsetY);
        splashSprite.paint(g);
    }
}
