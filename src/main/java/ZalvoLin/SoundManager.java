package ZalvoLin;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music, looping, and the crash sound. Without a sound device the host refuses to
 * realize or start a player; the game then plays on silent.
 */
public final class SoundManager {

    private Player music, crash;

    public SoundManager() {
        music = load("/res/sound/music.wav", -1);
        crash = load("/res/sound/crash.wav", 1);
    }

    private Player load(String path, int loops) {
        Player player = null;
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/x-wav");
            player.setLoopCount(loops);
            player.realize();
        } catch (Exception e) {
            System.out.println("sound: " + e);
        }
        return player;
    }

    public final void playSound() {
        try {
            music.start();
        } catch (Exception e) {
        }
    }

    public final void stopSound() {
        try {
            music.stop();
        } catch (Exception e) {
        }
    }

    public final void playCrash() {
        try {
            crash.setMediaTime(0);
            crash.start();
        } catch (Exception e) {
        }
    }
}
