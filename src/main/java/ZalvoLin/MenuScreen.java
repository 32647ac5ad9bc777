/*
 * Draws the main menu, or the disclaimer page when nextScreen says so, between a top and a bottom
 * ad band, and routes keys and taps to the menu or to the disclaimer object. Keys move a wrapping
 * selection and fire acts on it; a tap on a band opens that band's link through the midlet, and a
 * tap on an item row selects that item and acts on it at once. Play and Exit go to the midlet,
 * Disclaimer only flips nextScreen, and every key or tap ends with a repaint.
 */
package ZalvoLin;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu and its disclaimer page, between the two 50 px ad bands. nextScreen picks the page.
 */
public final class MenuScreen extends Canvas {

    /**
     * adOffset 0 shows the ad bands in full.
     */
    public static int adOffset = 0;
    public static Image topAdImage, bottomAdImage;
    public static String topAdUrl, bottomAdUrl;
    public static int screenMain = 0, screenDisclaimer = 1;
    /**
     * Static and not reset by the constructor, so the chosen page outlives any one MenuScreen: a
     * new instance shows whatever page was last chosen.
     */
    public static int nextScreen = screenMain;
    ApplicationMidlet midlet;
    private ResultsScreen disclaimer;
    private String[] items = { "Play", "Disclaimer", "Exit" };
    private int selected = 0;
    // Each item is a 40 px tap row, the first starting at itemTop.
    private int itemTop = 110, itemHeight = 40;
    private int screenWidth = ScreenSize.width, screenHeight = ScreenSize.height;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public MenuScreen(ApplicationMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        disclaimer = new ResultsScreen(this);
        // Ads come from an outside service that is not part of the game. Standing in for it: two
        // blank banners, and the two links that the JAD names.
        try {
            topAdImage = ImageScaler.scale(Image.createImage("/res/ads/top.png"), screenWidth, 50);
            bottomAdImage = ImageScaler.scale(Image.createImage("/res/ads/bottom.png"), screenWidth, 50);
        } catch (IOException e) {
            e.printStackTrace();
        }
        topAdUrl = midlet.getAppProperty("Ad-Top-URL");
        bottomAdUrl = midlet.getAppProperty("Ad-Bottom-URL");
    }

    protected final void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // The bands sit where GameCanvas.drawAds puts them.
        g.drawImage(topAdImage, 0, 50 - adOffset, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(bottomAdImage, 0, screenHeight - 50 + adOffset, Graphics.TOP | Graphics.LEFT);
        if (nextScreen == screenMain) {
            g.setFont(font);
            for (int i = 0; i < items.length; i++) {
                if (i == selected) {
                    g.setColor(246, 234, 46);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString(items[i], screenWidth / 2, itemTop + i * itemHeight + 8, Graphics.TOP | Graphics.HCENTER);
            }
        } else {
            disclaimer.drawText(g);
        }
    }

    protected final void keyPressed(int key) {
        if (nextScreen == screenMain) {
            if (key == -1) {
                // Adding items.length keeps the sum non-negative before the modulo, so index 0
                // wraps to (0 + 3 - 1) % 3 = 2, the last item.
                selected = (selected + items.length - 1) % items.length;
            } else if (key == -2) {
                selected = (selected + 1) % items.length;
            } else if (key == -5) {
                select();
            }
        } else {
            disclaimer.handleKey(key);
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (nextScreen != screenMain) {
            disclaimer.handlePointer(x, y);
        } else if (y < 50 - adOffset) {
            midlet.openUrl(topAdUrl);
        } else if (y >= screenHeight - 50 + adOffset) {
            midlet.openUrl(bottomAdUrl);
        } else if (y >= itemTop && y < itemTop + items.length * itemHeight) {
            selected = (y - itemTop) / itemHeight;
            select();
        }
        repaint();
    }

    private void select() {
        if (selected == 0) {
            midlet.StartGameScreen();
        } else if (selected == 1) {
            nextScreen = screenDisclaimer;
        } else {
            midlet.midpStop();
        }
    }
}
