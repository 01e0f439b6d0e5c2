package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.listener.StartStopListener;

final class SignatureEditCallbackTwo implements StartStopListener {
	final PersonalCenterIndexActivity activity;

	SignatureEditCallbackTwo(
			PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	/**
	 * The portrait opens the photo picker, and the signature icon opens the signature editor.
	 */
	public final void onPortraitClick() {
		activity.showPhotoPicker();
	}

	public final void onSignatureClick() {
		activity.startInfoUpdate("编辑个性签名");
	}
}
