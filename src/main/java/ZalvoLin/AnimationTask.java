/*
 * Each timer tick advances the splash sprite and frame count; at 30 ticks it starts the main app
 * if loaded, otherwise stops it, then repaints.
 */
package ZalvoLin;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {
	private SplashScreen owner;
	public AnimationTask(SplashScreen owner) {
		this.owner = owner;
	}
	public final void run() {
		owner.splashSprite.nextFrame();
		owner.elapsedFrames++;
		owner.offsetY = owner.offsetY-owner.speed/12;
		
		if (owner.elapsedFrames >= 30) {
			if (owner.loaded) {
				owner.app.startMainApp();
			} else {
				owner.app.midpStop();
			}
			owner.finish();
		}
		owner.repaint();
		owner.serviceRepaints();
	}
}
