package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import ZalvoLin.GameCanvas;
import ZalvoLin.ScreenSize;

/**
 * Steers the rider. GameCanvas sets the flags from keys and swipes; each frame a left or right
 * flag moves the rider one map column and is cleared, and moveDirection 1 is a jump.
 */
public final class Controls {

    public static boolean leftPressed, rightPressed, swipedLeft, swipedRight;
    public static int moveDirection;
    private static int column, jumpFrames;

    public Controls(GameCanvas game) {
        Rider.sprite = new Sprite(RaceView.ss);
    }

    /**
     * Back on column 1, riding.
     */
    public static void reset() {
        leftPressed = false;
        rightPressed = false;
        swipedLeft = false;
        swipedRight = false;
        moveDirection = 0;
        jumpFrames = 0;
        column = 1;
        Rider.pose = 0;
        Rider.poseStart = 1;
        Rider.poseEnd = 0;
        place();
    }

    // Just above the bottom ad band, on the current column.
    private static void place() {
        Rider.sprite.setPosition(RaceView.startX + column * RaceView.ss.getWidth(),
                ScreenSize.height - 50 - Rider.sprite.getHeight());
    }

    public final void draw(Graphics g) {
        if (leftPressed || swipedLeft) {
            if (column > 0) {
                column--;
            }
            leftPressed = false;
            swipedLeft = false;
        }
        if (rightPressed || swipedRight) {
            if (column < 3) {
                column++;
            }
            rightPressed = false;
            swipedRight = false;
        }
        // A jump shows frames 2, 3 and 4 for three frames each.
        if (moveDirection == 1) {
            Rider.sprite.setFrame(2 + jumpFrames / 3);
            if (++jumpFrames == 9) {
                jumpFrames = 0;
                moveDirection = 0;
            }
        } else if (RaceView.collision && !RaceView.death) {
            Rider.sprite.setFrame(Rider.pose);
        } else {
            if (Rider.pose < Rider.poseEnd || Rider.pose >= Rider.poseStart) {
                Rider.pose = Rider.poseEnd;
            } else {
                Rider.pose++;
            }
            Rider.sprite.setFrame(Rider.pose);
        }
        place();
        Rider.sprite.paint(g);
    }
}
