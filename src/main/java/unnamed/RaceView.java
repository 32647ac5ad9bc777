/*
 * Draws a four-column, 300-row obstacle map, scrolls it down the screen, and tests each visible
 * cell against the rider once per paint call. The constructor loads and scales the sprite sheets
 * into static sprites. It then calls reset(), which copies LevelData.map into a private grid and
 * restores the starting state. Each paint first runs any hit phase, which lasts 20 paints and ends
 * in a respawn or game over. It then draws fire, trees, thorns and stars, picking frames by screen
 * height and testing hits. Last, it advances the scroll offset or restarts the map once the map
 * has passed. Most state is static, so every instance shares it, and several flags are public for
 * other classes.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ZalvoLin.GameCanvas;
import ZalvoLin.GameState;
import ZalvoLin.ImageScaler;
import ZalvoLin.ScreenSize;

public final class RaceView {

    private GameCanvas game;
    /**
     * x and y are the drawing cursor during paint, scrolly is the scroll offset, and k and i are
     * the row and column indices. startX is the left edge of column 0. W and H are read once from
     * ScreenSize when the class loads.
     */
    static int W = ScreenSize.width, H = ScreenSize.height, x = 0, y, scrolly, i, k, startX = 0;
    private static Image fireImage, thornImage, treeImage, tree1Image, tree2Image, starImage, sparkleImage, sheetImage;
    private static Sprite ts, fs, thsp, t2, t1;
    public static Sprite starSprite;
    public static Sprite ss;
    private int[][] levelmap;
    /**
     * Counts scroll steps so that GameState.distance grows once per three steps.
     */
    private int scrollSteps = 1;
    /**
     * Set by any hit and cleared only when the hit phase ends, so one hit costs one life.
     */
    public static boolean collision = false;
    /**
     * Set only by fire; picks the death pose during the hit phase.
     */
    public static boolean death;
    /**
     * Counts paints of the current hit phase, up to 20.
     */
    private static int hitFrames;
    /**
     * 1 freezes scrolling during the hit phase.
     */
    public static int holdScroll = 0;
    private static int fireFrame, fireFirstFrame, fireLastFrame;
    public static int life;

    public RaceView(GameCanvas game) {
        this.game = game;
        loadSparkle();
        loadSheet();
        loadFire();
        loadThorn();
        loadTree();
        loadTree1();
        loadTree2();
        loadStar();
        // reset() must come after the loaders, since it reads fs's width and sets frames on the
        // sprites.
        reset();
    }

    public final void reset() {
        hitFrames = 0;
        // Column 0 is placed so the grid sits around the screen centre, offset by half the fire
        // sprite's width.
        startX = x = W / 2 - fs.getWidth() / 2;
        scrolly = 0;
        y = 0;
        death = false;
        copyMap();
        k = 0;
        i = 0;
        scrollSteps = 1;
        ts.setFrame(0);
        thsp.setFrame(0);
        t1.setFrame(0);
        t2.setFrame(0);
        fs.setFrame(0);
        collision = false;
        // scrollSteps ends at 0, so the first scroll step already counts one unit of distance.
        scrollSteps = 0;
        fireLastFrame = 2;
        fireFirstFrame = 0;
        life = 5;
        holdScroll=0;

    }

    private void copyMap() {
        // A new array means clearing a star here leaves LevelData.map unchanged. LevelData.map
        // must have at least 300 rows of 4 entries.
        levelmap = new int[300][4];
        for (int j = 0; j < 4; j++) {

            for (int i = 0; i < 300; i++) {
                levelmap[i][j] = LevelData.map[i][j];

            }
        }
    }

    private static void loadSparkle(){
        
        try {
            sparkleImage=Image.createImage("/res/item/gameobject/sparkle.png");
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }        
    }
    private static void loadStar() {
        int starW = (int) (0.075 * W),
        starH = (int) (0.05 * H);
 
        try {
            starImage = Image.createImage("/res/item/gameobject/star.png");
            // The scaled sheet is four star widths across, one frame per star width.
            starImage = ImageScaler.scale(starImage, 4 * starW, starH);
 
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The sheet holds 4 frames side by side; this class never changes the star's frame.
        starSprite = new Sprite(starImage, starImage.getWidth() / 4, starImage.getHeight());
    }

    private static void loadTree() {
        int treeW = (int) (0.1875 * W),
        treeH = (int) (0.125 * H);
        try {
            treeImage = Image.createImage("/res/item/gameobject/tree.png");
            treeImage = ImageScaler.scale(treeImage, 5 * treeW, treeH);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ts = new Sprite(treeImage, treeImage.getWidth() / 5, treeImage.getHeight());
    }

    private static void loadTree1() {
        int treeW = (int) (0.1875 * W),
        treeH = (int) (0.125 * H);
        try {
            tree1Image = Image.createImage("/res/item/gameobject/tree1.png");
            tree1Image = ImageScaler.scale(tree1Image, 5 * treeW, treeH);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        t1 = new Sprite (tree1Image, tree1Image.getWidth()/ 5, tree1Image.getHeight());
    }

    private static void loadTree2() {
        int treeW = (int) (0.1875 * W),
        treeH = (int) (0.125 * H);
        try {
            tree2Image = Image.createImage("/res/item/gameobject/tree2.png");
            tree2Image = ImageScaler.scale(tree2Image, 5 * treeW, treeH);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        t2 = new Sprite (tree2Image, tree2Image.getWidth()/ 5, tree2Image.getHeight());
    }
    private static void loadFire() {
        int fireW = (int) (0.5416666666666666 * W),
        fireH = (int) (0.15625 * H);
        try {
            fireImage = Image.createImage("/res/item/gameobject/fire.png");
            fireImage = ImageScaler.scale(fireImage, 3 * fireW, 5* fireH);
        } catch (IOException ex) {
            ex.printStackTrace();

        }
        // 3 columns by 5 rows give 15 frames, numbered row by row. So frames 0 to 2, 3 to 5 and so
        // on each form one row, which matches the fire bands chosen in paint.
        fs = new Sprite(fireImage, fireImage.getWidth() / 3, fireImage.getHeight() / 5);
    }

    private static void loadThorn() {
        int thornW = (int) (0.5416666666666666 * W),
        thornH = (int) (0.140625 * H);
        try {
            thornImage = Image.createImage("/res/item/gameobject/thorn.png");
            thornImage = ImageScaler.scale(thornImage, 5 * thornW, thornH);
        } catch (IOException ex) {
            ex.printStackTrace();

        }
        thsp = new Sprite(thornImage, thornImage.getWidth() / 5, thornImage.getHeight());
    }

    private static void loadSheet() {
        int ssW = (int) (0.125 * W),
        ssH = (int) (0.09375 * H);
        try {
            sheetImage = Image.createImage("/res/item/gameobject/sprite.png");
            sheetImage = ImageScaler.scale(sheetImage, 13 * ssW, ssH);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // This class never paints ss. Its frame size sets the grid pitch: one frame width per
        // column and one frame height per row. At 240x320 that is 30 by 30.
        ss = new Sprite(sheetImage, sheetImage.getWidth() / 13, sheetImage.getHeight());
    }

    public final void paint(Graphics g) {
        // The hit phase stands still while paused, because hitFrames only grows here.
        if (collision == true && GameCanvas.paused == false) {
            if (hitFrames < 20) {
                System.out.println("intimer...");
                hitFrames++;
                holdScroll = 1;
                if (death == true) {
                    Rider.poseStart = 6;
                    Rider.poseEnd = 5;
                } else {
                    Rider.pose = 7;
                }
            } else {

                // After 20 paints the rider respawns at the start of the map if a life remains.
                if (life > 0) {
                    holdScroll = 0;
                    // A fresh copy of LevelData.map brings every star back.
                    copyMap();
                    x = W / 2 - fs.getWidth() / 2;
                    scrolly = 0;
                    y = 0;
                    k = 299;
                    i = 0;
                    fireFrame = 0;
                    fireLastFrame = 2;
                    fireFirstFrame = 0;
                    System.out.println("inelse.....");
                    death = false;
                    collision = false;
                    hitFrames = 0;
                    fs.setFrame(0);
                    if (life > 0) {
                        Rider.poseStart = 1;
                        Rider.poseEnd = 0;
                    }
                    // While countdownPhase is not 0, this class neither scrolls nor advances the
                    // fire animation.
                    GameCanvas.countdownPhase = 1;

                } else {
                    // collision stays true and hitFrames stays at 20, so this branch runs again on
                    // every later paint and no further hit can cost a life.
                    GameState.gameOver = true;
                }
            }

        }
        // Every paint redraws the whole map from startX and scrolly.
        x = startX;
        y = scrolly;
        // Row 299 is drawn at y = scrolly, and each lower row sits one cell height higher. With
        // scrolly 8 and a row height of 30, row 299 is at 8 and row 298 at -22, which is off
        // screen. So row 299 enters first as scrolly grows.
        for (k = 299; k >= 0; k--) {
            for (i = 0; i <= 3; i++) {
                // The test is strict, so a cell exactly at y 0 is skipped. Only cells from the top
                // edge to a quarter screen below the bottom are drawn or tested for hits.
                if (y > 0 && y < H + H / 4) {

                    if (levelmap[k][i] == 1) {
                        // The band is chosen from this cell's position. With H=320, a y of 64 to
                        // 106 gives frames 3 to 5. Outside every band, the last band is kept.
                        fs.setPosition(x, y);
                        // Between H and H+H/4, none of the bands below match, so this line sets
                        // the first band.
                        if (fs.getY() > H) {
                            fireLastFrame = 2;
                            fireFirstFrame = 0;
                            System.out.println("inin............");
                        }
                        if (fs.getY() > 0 && fs.getY() <= H / 5) {
                            fireLastFrame = 2;
                            fireFirstFrame = 0;
                        } else if (fs.getY() > H / 5 && fs.getY() <= H / 3) {
                            fireLastFrame = 5;
                            fireFirstFrame = 3;
                        } else if (fs.getY() > H / 3 && fs.getY() <= H / 2) {
                            fireLastFrame = 8;
                            fireFirstFrame = 6;
                        } else if (fs.getY() > H / 2 && fs.getY() <= H - H / 3) {
                            fireLastFrame = 11;
                            fireFirstFrame = 9;
                        } else if (fs.getY() > H - H / 3 && fs.getY() <= H - H / 5) {
                            fireLastFrame = 14;
                            fireFirstFrame = 12;
                        }

                        if (GameCanvas.countdownPhase == 0 && GameCanvas.paused == false && GameState.gameOver == false) {
                            // fireFrame cycles from fireFirstFrame up to fireLastFrame. Coming from
                            // a lower band, it climbs one frame per draw until it reaches
                            // fireLastFrame.
                            if (fireFrame < fireLastFrame) {
                                fireFrame++;
                            } else {
                                fireFrame = fireFirstFrame;
                            }
                        }
                        fs.setFrame(fireFrame);
                        fs.setPosition(x, y);
                        fs.paint(g);
                        // Fire kills only if the rider's top is more than a third of his height
                        // above the fire's top. The death flag selects the death pose.
                        // Every test here is by bounding box: MicroEmulator 2.0.4's pixel-level
                        // test reads the wrong part of a sheet for any frame but the first, and
                        // throws.
                        if ((Rider.sprite.collidesWith(fs, false)) && Rider.sprite.getY() < fs.getY() - Rider.sprite.getHeight() / 3 && death == false && collision == false) {
                            death = true;
                            collision = true;
                            life--;
                            if (GameCanvas.soundOn == 1) {
                                GameCanvas.soundManager.playCrash();
                            }
                        }
                    }
                    if (levelmap[k][i] == 2) {
                        ts.setPosition(x, y);
                        animateSprite(ts);
                        ts.paint(g);
                        // A tree hits on any bounding-box overlap, with no height test.
                        if (Rider.sprite.collidesWith(ts, false) && collision == false) {
                            collision = true;
                            life--;
                            if (GameCanvas.soundOn == 1) {
                                GameCanvas.soundManager.playCrash();
                            }
                        }
                    }
                    if (levelmap[k][i] == 3) {
                        thsp.setPosition(x, y);
                        animateSprite(thsp);
                        thsp.paint(g);
                        // Thorns hit only if the rider's top is more than half his height above
                        // the thorn's top.
                        if (Rider.sprite.collidesWith(thsp, false) && collision == false && Rider.sprite.getY() < thsp.getY() - Rider.sprite.getHeight() / 2) {
                            collision = true;
                            life--;
                            if (GameCanvas.soundOn == 1) {
                                GameCanvas.soundManager.playCrash();
                            }
                        }
                    }

                    if (levelmap[k][i] == 8) {
                        starSprite.setPosition(x, y);
                        starSprite.paint(g);
                        // Stars are not guarded by collision, so they can still be collected
                        // during a hit phase.
                        if (Rider.sprite.collidesWith(starSprite, false)) {
                            // Clearing the cell counts the star only once. The sparkle is centred
                            // on the cell corner.
                            levelmap[k][i] = 0;
                            g.drawImage(sparkleImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
                            GameState.starCount++;
                        }
                    }
                    if (levelmap[k][i] == 12) {
                        t1.setPosition(x, y);
                        animateSprite(t1);
                        t1.paint(g);
                        if (Rider.sprite.collidesWith(t1, false) && collision == false && Rider.sprite.getY() < t1.getY() - Rider.sprite.getHeight() / 2) {
                            collision = true;
                            life--;
                            if (GameCanvas.soundOn == 1) {
                                GameCanvas.soundManager.playCrash();
                            }
                        }
                    }
                    if (levelmap[k][i] == 13) {
                        t2.setPosition(x, y);
                        animateSprite(t2);
                        t2.paint(g);
                        if (Rider.sprite.collidesWith(t2, false) && collision == false && Rider.sprite.getY() < t2.getY() - Rider.sprite.getHeight() / 2) {
                            collision = true;
                            life--;
                            if (GameCanvas.soundOn == 1) {
                                GameCanvas.soundManager.playCrash();
                            }
                        }
                    }
                    // x advances only for cells that pass the window test, which puts column i at
                    // startX + i * cell width.
                    x = x + ss.getWidth();
                }
            }
            // One row up, and back to column 0.
            y = y - ss.getHeight();
            x = (W / 2 - fs.getWidth() / 2);
        }

        // After the loop, y is row 0's y minus one row height. Scrolling goes on while that is
        // above H/3. With H 320 and a row height of 30, it stops once scrolly - 9000 reaches 106.
        if (y < H / 3 && GameCanvas.paused == false && GameCanvas.countdownPhase == 0 && holdScroll == 0 && GameCanvas.counting == false) {
            // If the scaler returns the requested height, a star is 16 high at H 320, so each step
            // moves the map 8 pixels.
            scrolly = scrolly + starSprite.getHeight() / 2;

            if (scrollSteps % 3 == 0) {
                GameState.distance++;
                scrollSteps = 1;

            } else {
                scrollSteps++;

            }
        } else {
            // At 240x320, 3 * 30 = 90 is below the stop line of 106. So the paint that halts
            // scrolling also restarts the map. The restart keeps life, distance and starCount.
            if (y > 3 * ss.getWidth()) {
                System.out.println("in else of move..");
                holdScroll = 0;
                copyMap();
                x = W / 2 - fs.getWidth() / 2;
                scrolly = 0;
                y = 0;
                k = 299;
                i = 0;
                fireFrame = 0;
                fireLastFrame = 2;
                fireFirstFrame = 0;
            }
        }

    }

    // Picks the sprite frame from its vertical position on screen.
    private static void animateSprite(Sprite z) {
        // Below the screen but inside the drawing window, which reaches H+H/4, the first frame is
        // used.
        if (z.getY() > H) {
            z.setFrame(0);
        }
        // At H 320 the bands are 1 to 64, 65 to 106, 107 to 160, 161 to 213 and 214 to 256. A y of
        // 150 gives frame 2. From 257 to 320 nothing matches, so the frame last set on this shared
        // sprite remains.
        if (z.getY() > 0 && z.getY() <= H / 5) {
            z.setFrame(0);
        } else if (z.getY() > H / 5 && z.getY() <= H / 3) {
            z.setFrame(1);
        } else if (z.getY() > H / 3 && z.getY() <= H / 2) {
            z.setFrame(2);
        } else if (z.getY() > H / 2 && z.getY() <= H - H / 3) {
            z.setFrame(3);
        } else if (z.getY() > H - H / 3 && z.getY() <= H - H / 5) {
            z.setFrame(4);
        }
    }
}
