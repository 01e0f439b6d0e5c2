/*
 * Callback interface with one no-argument method per outcome, onSuccess and onError.
 */
package com.lorrazo.weexun.ui;

interface ValidateCallback {
	void onSuccess();

	void onError();
}
