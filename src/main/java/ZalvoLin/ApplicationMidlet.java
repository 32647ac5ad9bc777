/*
 * Builds every screen once in the constructor and switches the display between them. The static
 * ScreenNo records the current screen: 0 for the splash, 1 for the menu, 2 for the game. startApp
 * and startMainApp read it to choose what to show, and StartMenuScreen and StartGameScreen set it.
 */
package ZalvoLin;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet {
    
    private SplashScreen splashScreen;
    private ImageScaler imageScaler;
    private MenuScreen menuScreen;
    private GameCanvas gameCanvas;
    
    public static String store;
    public static String App_ID = "";
    public static ApplicationMidlet Jigsaw;
    public static int ScreenNo;
  
    public ApplicationMidlet() {
        App_ID = getAppProperty("App-ID");
        store = getAppProperty("store");
        ScreenNo = 0;
        Jigsaw = this;
        splashScreen = new SplashScreen();
        imageScaler = new ImageScaler(this);
        menuScreen = new MenuScreen(this);
        gameCanvas = new GameCanvas(this);
    }
   
    protected void destroyApp(boolean unconditional) {
    }

    public void StartMenuScreen() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }
    
    /**
     * resetGame runs before the canvas becomes current, so each new game starts from the initial
     * lane, countdown and sound state.
     */
    public void StartGameScreen() {
    ScreenNo = 2;
    gameCanvas.resetGame();
    Display.getDisplay(this).setCurrent(gameCanvas);
    }
    
    public void openUrl(String url) {
        System.out.println("oepn URL" + url);
        try {
            
            // Any exception from platformRequest is ignored, and the caller is not told that the
            // request failed.
            platformRequest(url);
        } catch (Exception e) {
        }
    }
    
    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }
    
    protected void pauseApp() {
    }

    /**
     * While ScreenNo is still 0, as it is during the splash, this shows the image scaler rather
     * than the menu or the game.
     */
    public void startMainApp() {
        if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            showGame();
        }else{
            Display.getDisplay(this).setCurrent(imageScaler);
        }
    }

    public void constructorMainApp() {
    }
  
    /**
     * MIDP also calls this when the MIDlet resumes from pause, so ScreenNo decides whether to show
     * the splash again or return to the menu or game.
     */
    public void startApp() {
        if (ScreenNo == 0) {
            splashScreen.show(this, true);
            Display.getDisplay(this).setCurrent(splashScreen);
        } else if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            showGame();
        }
    }

    private void showGame() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }
}
