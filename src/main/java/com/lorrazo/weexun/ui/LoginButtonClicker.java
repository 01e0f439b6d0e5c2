/*
 * Runnable that clicks LoginActivity's login button programmatically, so the button's own click
 * listener runs when this executes.
 */
package com.lorrazo.weexun.ui;

final class LoginButtonClicker implements Runnable {
	final LoginActivity activity;

	LoginButtonClicker(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.loginButton.performClick();
	}
}
