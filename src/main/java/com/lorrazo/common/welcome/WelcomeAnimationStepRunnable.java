package com.lorrazo.common.welcome;

/**
 * One 200 ms step of the welcome dots: lights the next dot (currentFrame) and counts the step in
 * nextFrame. After WelcomeAnimator.frameCount steps the activity starts loading the main screen.
 */
final class WelcomeAnimationStepRunnable implements Runnable {
	private final WelcomeAnimator animator;

	WelcomeAnimationStepRunnable(WelcomeAnimator animator) {
		this.animator = animator;
	}

	@Override
	public final void run() {
		if (!animator.running) return;
		animator.currentFrame = (animator.currentFrame + 1) % animator.frames.length;
		for (int i = 0; i < animator.frames.length; i++) {
			// Dots missing from the layout are skipped.
			if (animator.frames[i] != null) animator.frames[i].setSelected(i == animator.currentFrame);
		}
		animator.nextFrame++;
		if (animator.nextFrame >= WelcomeAnimator.frameCount) {
			animator.activity.startLoading();
		} else {
			animator.handler.postDelayed(this, 200);
		}
	}
}
