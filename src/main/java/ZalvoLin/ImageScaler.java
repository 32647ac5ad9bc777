package ZalvoLin;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scales images and loads the back button. As a screen it is shown once after the splash, and
 * hands on to the menu as soon as it is shown.
 */
public final class ImageScaler extends Canvas {

    public static Image backImage;
    private ApplicationMidlet midlet;

    public ImageScaler(ApplicationMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        try {
            backImage = Image.createImage("/res/item/decorator/back.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nearest-pixel resampling to exactly w x h. The alpha channel is kept.
     */
    public static Image scale(Image src, int w, int h) {
        int srcW = src.getWidth(), srcH = src.getHeight();
        int[] srcRgb = new int[srcW * srcH];
        src.getRGB(srcRgb, 0, srcW, 0, 0, srcW, srcH);
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rgb[y * w + x] = srcRgb[(y * srcH / h) * srcW + x * srcW / w];
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }

    protected final void showNotify() {
        midlet.StartMenuScreen();
    }

    protected final void paint(Graphics g) {
    }
}
