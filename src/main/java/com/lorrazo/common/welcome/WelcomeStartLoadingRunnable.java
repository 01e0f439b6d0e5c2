package com.lorrazo.common.welcome;

/**
 * Runs 300 ms after the loading view is shown: opens the main screen.
 */
final class WelcomeStartLoadingRunnable implements Runnable {
	private final WelcomeActivity activity;

	WelcomeStartLoadingRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.gotoMainActivity();
	}
}
