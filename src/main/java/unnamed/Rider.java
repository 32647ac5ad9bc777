package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * The rider. Frames of the 13-frame sheet: 0..1 riding, 2..4 jumping, 5..6 dying, 7 hit. The
 * riding and dying poses cycle from poseEnd to poseStart; pose is the frame held during a hit.
 */
final class Rider {

    static Sprite sprite;
    static int pose, poseStart, poseEnd;
}
