package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.listener.StartStopListener;

final class SignatureEditCallbackTwo implements StartStopListener {
	final PersonalCenterIndexActivity activity;

	SignatureEditCallbackTwo(
			PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	/**
	 * Start opens the photo picker, and stop opens the signature editor.
	 */
	public final void onStart() {
		activity.showPhotoPicker();
	}

	public final void onStop() {
		activity.startInfoUpdate("编辑个性签名");
	}
}
