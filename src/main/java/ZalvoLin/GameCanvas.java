/*
 * Runs the in-game screen. It loads and scales its images once, creates the world, race view,
 * controls, HUD, game state and sound manager, and schedules a FrameTask on a Timer. Most play
 * flags (running, paused, counting, countdownPhase, laneIndex, soundOn) are public static, so
 * other classes can read and set them. Key and pointer handlers move a selection across a top ad
 * row, the game row and a bottom ad row, pause or resume play, toggle sound and set the Controls
 * movement flags. paint draws whichever of the game and results screens is current.
 */
package ZalvoLin;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Controls;
import unnamed.RaceView;
import unnamed.World;

public final class GameCanvas extends Canvas {

	 private ApplicationMidlet midlet;
    /* Various game variables */
    private Timer timer;
    public static SoundManager soundManager;
    /**
     * Read once from ScreenSize when the class loads; layout below assumes these sizes, and
     * sizeChanged treats any other size as unsupported.
     */
    private static int screenWidth = ScreenSize.width,  screenHeight = ScreenSize.height;
    private int sliderState = 0;
    private Hud hud;
    private GameState gameState;
    /**
     * Selected row: 0 is the top ad row, laneCount (1) the game row, and laneCount + 1 the bottom
     * ad row; it wraps between minLane and maxLane.
     */
    public static int laneIndex = 1;
    /**
     * Shorter and longer screen sides, handed to hud.setSize.
     */
    private static int minSize = 0,  maxSize = 0;
    private int laneCount = 1;
    private static Image readyImage,  stripImage,  counterImage;
    private Sprite soundSprite;
    private Sprite counterSprite;
    private static boolean sizeOk = true;
    public static int stateGame = 1;
    private static int stateIntro = 2;
    public static int stateResults = 3;
    /**
     * 1 while sound is enabled; it is the inverse of sliderState, which also picks the sound
     * sprite frame.
     */
    public static int soundOn = 1;
    /**
     * 1 while the three-frame counter animation plays; movement keys are ignored until paint sets
     * it back to 0.
     */
    public static int countdownPhase = 0;
    /**
     * Selects what paint and the input handlers serve; pointerReleased also accepts stateIntro as
     * a game screen.
     */
    public static int screenState = stateGame;
    private int touchX,  touchY;
    /**
     * Whether the top (index 0) and bottom (index 1) ad rows are part of lane selection; with both
     * true the range is 0 to laneCount + 1.
     */
    private static boolean[] adEnabled = { true, true };

    // wrap bounds of the lane index
    private int minLane,  maxLane;
    public static boolean running = false;
    public static boolean paused = false;
    /**
     * True while the ready banner shows; tickCounter clears it after 25 ticks.
     */
    public static boolean counting = false;
    private int counterTicks = 0;
    public static Image scoreImage,  gameOverImage;
    private static Image pauseImage,  soundImage;
    private RaceView raceView;
    private Controls controls;
    private World world;
    /**
     * Per-paint counters for the countdown: countdownFrames measures its length and countdownTicks
     * steps the sprite every 10 paints.
     */
    private int countdownFrames,  countdownTicks;

    GameCanvas(ApplicationMidlet midlet) {

        this.setFullScreenMode(true);
        this.midlet = midlet;
		 if (screenWidth < screenHeight) {
            minSize = screenWidth;
            maxSize = screenHeight;
        } else {
            minSize = screenHeight;
            maxSize = screenWidth;
        }
        hud = new Hud(this.midlet);
        soundManager = new SoundManager();
        gameState = new GameState();
        raceView = new RaceView(this);
        controls = new Controls(this);
        world = new World(this);

        Image image;
        // Images are scaled to fractions of the screen; on a 320-pixel-high screen, for example,
        // the ready, pause and game-over banners get a height of (int)(0.25 * 320) = 80. An
        // IOException ends loading at the failing image, so the images after it stay null.
        try {
            image = Image.createImage("/res/item/background/score.png");
            scoreImage = ImageScaler.scale(image,
                    screenWidth,
                    (int) (0.8166666666666667 * screenHeight));

            image = Image.createImage("/res/item/decorator/ready.png");
            readyImage = ImageScaler.scale(image,
                    (int) ((10.0 / 12.0) * screenWidth),
                    (int) ((3.0 / 12.0) * screenHeight));

            image = Image.createImage("/res/item/decorator/pause.png");
            pauseImage = ImageScaler.scale(image,
                    (int) ((10.0 / 12.0) * screenWidth),
                    (int) ((3.0 / 12.0) * screenHeight));

            image = Image.createImage("/res/item/decorator/gameover.png");
            gameOverImage = ImageScaler.scale(image,
                    (int) ((10.0 / 12.0) * screenWidth),
                    (int) ((3.0 / 12.0) * screenHeight));

            image = Image.createImage("/res/item/decorator/ok.png");
            image = ImageScaler.scale(image,
                    (int) (0.16666666666666663 * screenWidth),
                    (int) ((0.75 / 12.0) * screenHeight));

            image = Image.createImage("/res/item/decorator/strip.png");
            // The strip is 30 pixels high on every screen size; paint draws it at y = 50 -
            // adOffset.
            stripImage = ImageScaler.scale(image,
                    screenWidth,
                    30);

            image = Image.createImage("/res/item/decorator/lifelost.png");
            image = ImageScaler.scale(image,
                    (int) ((10.0 / 12.0) * screenWidth),
                    (int) ((3.0 / 12.0) * screenHeight));
        } catch (IOException e) {
            e.printStackTrace();
        }
        hud.setSize(minSize, maxSize);
        // Both sprites must exist before resetGame, which sets the counter sprite's frame.
        this.createSoundSprite();
        this.createCounter();
        resetGame();
        // FrameTask first runs after 100 ms and then every 10 * 12 = 120 ms on the Timer's own
        // thread.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new FrameTask(this), 100, 10 * 12);
        }
        // With both ad rows enabled and laneCount 1, minLane is 0 and maxLane is 2, so lane moves
        // cycle through 0, 1 and 2.
        if (adEnabled[0]) {
            minLane = 0;
        } else {
            minLane = 1;
        }
        if (adEnabled[1]) {
            maxLane = laneCount + 1;
        } else {
            maxLane = laneCount;
        }
    }

    /**
     * Puts the canvas back at the start of a round: game row selected, counter sprite on its last
     * frame (2), sound on, no pause or countdown, and GameState, RaceView and Controls reset.
     * countdownTicks and countdownFrames start at 1, so the first countdown animates for 28 paints
     * and ends on the 29th.
     */
    public final void resetGame() {
        laneIndex = 1;
        countdownTicks = 1;
        countdownFrames = 1;
        countdownPhase = 0;
        soundOn = 1;
        sliderState = 0;
        running = true;
        counterSprite.setFrame(2);
        screenState = stateGame;
        paused = false;
        counterTicks = 0;
        counting = false;
        gameState.reset();
        raceView.reset();
        Controls.reset();
        touchX = 0;
        touchY = 0;
    }

    /**
     * Any size other than the startup ScreenSize, such as after a rotation, clears sizeOk. paint
     * then shows only a message, and the key handlers and pointerReleased ignore input.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == ScreenSize.width && h == ScreenSize.height) {
            sizeOk = true;
        } else {
            sizeOk = false;
        }
    }

    /**
     * Counter.png holds three frames side by side, so the scaled width is three frame widths of
     * about 5/12 of the screen, and the Sprite cuts it into thirds. The height is 5/16 of the
     * screen, e.g. 100 pixels on a 320-pixel screen. Load errors are ignored.
     */
    private void createCounter() {
        try {
            int imageWidth = (int) (5.0 / 12.0 * screenWidth) * 3;
            int imageHeight = (int) (5.0 / 16.0 * screenHeight);
            counterImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/Counter.png"),
                    imageWidth, imageHeight);
        } catch (Exception e) {
        }
        counterSprite = new Sprite(counterImage, counterImage.getWidth() / 3, counterImage.getHeight());
    }

    /**
     * sound.png holds two frames: frame 0 is shown while sound is on (sliderState 0) and frame 1
     * while it is muted.
     */
    private void createSoundSprite() {
        try {
            int imageWidth = (int) (0.13333333333333333 * screenWidth) * 2;
            int imageHeight = (int) (0.05 * screenHeight);
            soundImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/sound.png"),
                    imageWidth, imageHeight);
        } catch (Exception e) {
        }
        soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2,
                soundImage.getHeight());

    }

    /**
     * Called when another screen covers the canvas; pausing and silencing here keeps play from
     * going on while it is hidden.
     */
    protected final void hideNotify() {
        super.hideNotify();
        paused = true;
        soundManager.stopSound();
    }

    protected final void paint(Graphics g) {
        // While sizeOk is false, running is cleared so gameplay stops, and only the orientation
        // message is drawn.
        if (!sizeOk) {
            running = false;

            int _w = getWidth();
            int _h = getHeight();

            // ---- paint mask background
            // clear background
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, _w, _h);

            // ---- paint message
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", _w / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", _w / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", _w / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", _w / 2, 115, Graphics.HCENTER | Graphics.TOP);

            return;
        }

        g.setColor(25, 25, 25);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Clips to the startup screen size so later drawing stays inside it.
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);

        // game screen ---------------------------------------------------------
        if (screenState == stateGame) {
            // render world
            World.backdrop.setPosition(0, 0);
            World.backdrop.paint(g);
            // game alive
            if (running) {
                // The world, race view, top strip and controls are drawn only while running; the
                // backdrop, pause sign, game state, ads, sound sprite and back image are drawn
                // even when play is stopped.
                world.draw(g);
                raceView.paint(g);
                    g.drawImage(stripImage, 0, 50 - MenuScreen.adOffset, Graphics.TOP | Graphics.LEFT);
                    controls.draw(g);
                    if (counting) {
                        g.drawImage(readyImage, screenWidth / 2, screenHeight / 2,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }

                    // The countdown advances once per paint, not once per timer tick, so its pace
                    // follows the repaint rate. Tracing from resetGame: countdownTicks reaches 10
                    // on paints 10 and 20, stepping the sprite from frame 2 to 1 to 0. On paint
                    // 29, countdownFrames equals 29, so the countdown ends, the sprite returns to
                    // frame 2 and sound resumes if enabled. Later countdowns restart at
                    // countdownFrames 0 and so last one paint longer.
                    if (countdownPhase == 1) { //Start of Animation of Counter
                        counterSprite.setPosition(screenWidth / 2 - counterSprite.getWidth() / 2,
                                screenHeight / 2 - counterSprite.getHeight() / 2);
                        counterSprite.paint(g);
                        if (countdownPhase == 1 && !counting) {
                            if (countdownFrames < 29) {
                                if (countdownTicks % 10 == 0) {
                                    countdownTicks = 1;
                                    if (counterSprite.getFrame() > 0) {
                                        counterSprite.prevFrame();
                                    }
                                } else {
                                    countdownTicks++;
                                }
                                countdownFrames++;
                                // Sound is held off on every countdown paint.
                                soundManager.stopSound();
                            } else {
                                System.out.println("in counter........");
                                countdownPhase = 0;
                                countdownFrames = 0;
                                countdownTicks = 1;
                                counterSprite.setFrame(2);
                                if (soundOn == 1) {
                                    soundManager.playSound();
                                }
                            }
                        } //end of Animation of Counter

                    }
            }
            if (GameState.finished) {
                soundManager.stopSound();
            }
            // paint pause sign
            if (paused && !GameState.started) {
                g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
            gameState.draw(g);
            this.drawAds(g);
            soundSprite.setFrame(sliderState);
            // Placed in the bottom-left corner; pointerPressed tests the same bounds for the sound
            // toggle.
            soundSprite.setPosition(0, screenHeight - soundSprite.getHeight());
            soundSprite.paint(g);
			
			// Back button in the bottom-right corner; pointerPressed treats any touch beyond its
			// top-left corner as a return to the menu.
			g.drawImage(ImageScaler.backImage,screenWidth - ImageScaler.backImage.getWidth(),screenHeight - ImageScaler.backImage.getHeight(),Graphics.TOP | Graphics.LEFT );
			
        // score screen --------------------------------------------------------
        } else if (screenState == stateResults) {
            World.backdrop.setPosition(0, 0);
            World.backdrop.paint(g);
            hud.draw(g);
        }
    }

    /**
     * Advances the ready banner while counting. On the 25th counted call the banner is cleared,
     * the count resets and sound starts if enabled. Calls made while not counting leave
     * counterTicks unchanged.
     */
    public final void tickCounter() {
        if (counting) {
            counterTicks++;
        }

        if (counterTicks == 25) {
            counting = false;
            counterTicks = 0;
            if (soundOn == 1) {
                soundManager.playSound();
            }

        }

    }

    /**
     * Marks the selected ad row with a yellow bar and draws the ad images on either side of the
     * 50-pixel bands, shifted by MenuScreen.adOffset. The top ad hangs by its bottom edge at y =
     * 50 - adOffset, and the bottom ad sits by its top edge at screenHeight - 50 + adOffset. Any
     * exception, such as from a missing ad image, is swallowed so paint can continue.
     */
    private void drawAds(Graphics g) {
        try {
            if (laneIndex == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - MenuScreen.adOffset,
                        MenuScreen.bottomAdImage.getWidth(), 2);
            }
            if (laneIndex == laneCount + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 50 - 2 + MenuScreen.adOffset,
                        MenuScreen.topAdImage.getWidth(),
                        MenuScreen.topAdImage.getHeight());
            }
            if (adEnabled[0]) {
                g.drawImage(MenuScreen.topAdImage,
                        0,
                        50 - MenuScreen.adOffset,
                        Graphics.BOTTOM | Graphics.LEFT);
            }

            if (adEnabled[1]) {
                g.drawImage(MenuScreen.bottomAdImage,
                        0,
                        screenHeight - 50 + MenuScreen.adOffset,
                        Graphics.TOP | Graphics.LEFT);
            }

        } catch (Exception e) {
        }

    }

    /**
     * On the game screen, -7 goes to the menu, -1 and -2 move the lane selection, -5 acts on the
     * selected row, 4/5/6 (or 102/103/104) set Controls flags, and * (or 117) pauses. Other
     * screens pass keys to the HUD. Nothing happens while sizeOk is false.
     */
    protected final void keyPressed(int key) {
        if (sizeOk) {

            if (screenState == stateGame) {
                switch (key) {
                    case -7:
                        midlet.StartMenuScreen();
                        soundManager.stopSound();
                        break;
                    // Leaving the game row pauses play, and landing on it again (laneIndex ==
                    // laneCount) unpauses it and starts a countdown. With lanes 0 to 2: from 1
                    // this key gives 0 and pauses; pressed again it gives -1, which is below
                    // minLane and wraps to 2, still paused.
                    case -1:
                        laneIndex--;
                        if (laneIndex != laneCount) {
                            paused = true;
                            soundManager.stopSound();
                        }
                        if (laneIndex == laneCount) {
                            if (GameState.started) {
                                running = false;
                            } else {
                                running = true;
                            }
                            paused = false;
                            countdownPhase = 1;
                        }
                        if (laneIndex < minLane) {
                            laneIndex = maxLane;
                        }
                        break;
                    // Mirror of -1: from 2 this gives 3, which is above maxLane, so it wraps to 0.
                    case -2:
                        laneIndex++;
                        if (laneIndex != laneCount) {
                            paused = true;
                            soundManager.stopSound();
                        }
                        if (laneIndex == laneCount) {
                            if (GameState.started) {
                                running = false;
                            } else {
                                running = true;
                            }
                            paused = false;
                            countdownPhase = 1;
                        }
                        if (laneIndex > maxLane) {
                            laneIndex = minLane;
                        }
                        break;

                    // Fire on either ad row pauses the game and opens that row's URL. On the game
                    // row it resumes.
                    case -5:
                        if (laneIndex == 0) {
                            paused = true;
                            soundManager.stopSound();
                            openAdUrl();
                        }
                        else if (laneIndex == laneCount + 1) {
                            paused = true;
                            soundManager.stopSound();
                            midlet.openUrl(MenuScreen.bottomAdUrl);
                        }
                        else
                        {
                            if (GameState.started) {
                                running = false;
                            } else {
                                running = true;
                            }
                            paused = false;
                        }
                        break;
                    case KEY_NUM4:
                    case 102:
                        // Movement is ignored while the ready banner shows, a countdown runs or
                        // play is paused.
                        if (!(counting || countdownPhase != 0 || paused)) {
                            Controls.leftPressed = true;
                        }
                        break;
                    case KEY_NUM5:
                    case 103: //pressing "5" = up direction key
                        if (!(counting || countdownPhase != 0 || paused)) {
                            Controls.moveDirection = 1;
                        }
                        break;
                    case KEY_NUM6:
                    case 104:
                        if (!(counting || countdownPhase != 0 || paused)) {
                            Controls.rightPressed = true;
                        }
                        break;
                    case KEY_STAR:
                    case 117:
                        paused = true;
                        soundManager.stopSound();
                        break;
                    default:
                        break;
                }

            } else {
                hud.handleKey(key);
            }
        // Repaints after every key, even unhandled ones, so selection and pause changes appear at
        // once.
        repaint();
        }
    }

    /**
     * Acts only while sizeOk is true and running is set; releasing 4 or 6 clears the flag that the
     * press set.
     */
    protected final void keyReleased(int key) {
        if (sizeOk) {
            if (running) {
                switch (key) {
                    case -7:
                        running = false;
                        midlet.StartMenuScreen();
                        break;
                    case KEY_NUM4:
                    case 102:
                        Controls.leftPressed = false;
                        break;
                    case KEY_NUM6:
                    case 104:
                        Controls.rightPressed = false;
                        break;
                    case KEY_POUND:
                    case 106:
                        // Resuming goes through the counter countdown rather than straight back to
                        // play.
                        if (paused) {
                            paused = false;
                            countdownPhase = 1;
                        }
                        break;
                    case -6:
                        // -6 toggles sound. Unmuting restarts sound only when play is not paused,
                        // counting down, finished or started, which is the same rule the pointer
                        // toggle uses.
                        if (sliderState == 0) {
                            sliderState = 1;
                            soundOn = 0;
                            soundManager.stopSound();
                           
                        } else if (sliderState == 1) {
                            sliderState = 0;
                            soundOn = 1;
                            if (soundOn == 1 && !paused && countdownPhase == 0 && !GameState.finished && !GameState.started) {
                                soundManager.playSound();
                            }
                            
                        }
                        break;
                }
            }
        }
    }

    /**
     * Hit tests run in order and the first match wins: back button, sound sprite, top ad band,
     * bottom ad band, and otherwise the touch start is recorded for pointerDragged. The sound
     * sprite is tested before the bottom band, so where the two overlap a tap toggles sound
     * instead of opening the ad. The bounds use strict comparisons, so edge pixels do not count as
     * hits.
     */
    protected final void pointerPressed(int x, int y) {
        if (x > (screenWidth - ImageScaler.backImage.getWidth()) && y > (screenHeight - ImageScaler.backImage.getHeight())) {
            midlet.StartMenuScreen();
            soundManager.stopSound();
        }
        //Change the Sound Value From here In canvas
		else if( (x > soundSprite.getX() && x < (soundSprite.getX() + soundSprite.getWidth())) && (sliderState == 0) && (y > soundSprite.getY() && y < (soundSprite.getY() + soundSprite.getHeight())) )
		{
			if(sliderState == 0)
			{
				sliderState = 1;
				soundOn = 0;
				soundManager.stopSound();
			}
		}
		else if(  (x > soundSprite.getX() && x < (soundSprite.getX() + soundSprite.getWidth())) && (sliderState == 1) && (y > soundSprite.getY() && y < (soundSprite.getY() + soundSprite.getHeight())) )
		{
			if(sliderState == 1)
			{
				sliderState = 0;
				soundOn = 1;
				if(!paused && countdownPhase==0 && !GameState.finished && ! GameState.started)
				{
					if(soundOn==1)
					soundManager.playSound();
				}
			}
		}
        else if (y < MenuScreen.bottomAdImage.getHeight()) {
            System.out.println("Top ADS");
            this.openAdUrl();
            return;
        }
        else if (y >= (screenHeight - MenuScreen.bottomAdImage.getHeight())) {
            System.out.println("Bottum ADS");

            paused = true;
            soundManager.stopSound();
            try {
                
                midlet.platformRequest(MenuScreen.bottomAdUrl);
            } catch (Exception e) {
            }
        }else{
			// The touch start is kept only while running; pointerDragged measures swipes from it.
			if(running) { touchX=x; touchY=y; }
        }
    }

    /**
     * A swipe registers once the pointer is at least 50 pixels from the press point, testing left
     * and right first and then upward. For example, pressing at x = 200 and dragging to x = 140
     * gives 200 - 140 = 60, which sets swipedLeft. No swipe registers while play is stopped,
     * counting, counting down, paused, finished, over or in a collision.
     */
    public final void pointerDragged(int x, int y) {
        if (!running || counting || GameState.finished || countdownPhase!=0 || paused || GameState.gameOver || RaceView.collision) { return; }
        if((touchX-x)>=50) {
            if(countdownPhase==0 && !paused) {
                Controls.swipedLeft=true; }
            
        } else if((touchX-x)<=-50) {
            if(countdownPhase==0 && !paused) {
                Controls.swipedRight=true; }
            
        } else if((touchY-y)>=50) {
            if(countdownPhase==0 && !paused) {
                Controls.moveDirection = 1; }
        }
    }

    /**
     * On the game or intro screen, a release between the two 50-pixel ad bands while paused
     * resumes play through a countdown, and it sets running only if GameState.started. Other
     * releases there do nothing. On other screens the release goes to the HUD.
     */
    protected final void pointerReleased(int x, int y) {
        if (sizeOk) {
            // game screen -----------------------------------------------------
            if(screenState==stateGame || screenState==stateIntro) {
				
                // exit pause / lifelost state
                if((x>0 && x<screenWidth && y>50 && y<(screenHeight-50)) && paused) {
                    if(paused) {
                        paused=false; countdownPhase = 1;
                        if(GameState.started) {
                            running=true; return;
                        }

                    }
                    
                } else if(running) {
                    return;
                    
                }
            } else {
                hud.handlePointer(x,y);
            }
        }
    }

    /**
     * Pauses and silences play before the platform request, because opening the URL can take the
     * user away from the game; a failed request is ignored and play stays paused.
     */
    private void openAdUrl() {
        paused = true;
        soundManager.stopSound();
        try {
            midlet.platformRequest(MenuScreen.topAdUrl);
        } catch (Exception e) {
        }
    }
}
