package com.lorrazo.ba.ctact;

import android.app.AlertDialog;
import android.content.Context;

import com.lorrazo.ba.net.UserApp;

/**
 * Loader callbacks. On a cancel or a handled login error, the activity finishes if nothing was
 * shown yet; otherwise checkReturn is used.
 */
class CtActivity$1 implements CtDataLoader.OnCtDataEvent{
	CtActivity activity;
	
	CtActivity$1(CtActivity ctActivity) {
		activity = ctActivity;
	}

	@Override
	public void afterFetchData() {
		activity.afterFetchData();
	}

	@Override
	public void onDataCanceled() {
		UserApp.showShortToast(activity, "操作被中止");
		if (!activity.isUiInited)
			activity.finishAct();
		else activity.ctActivityHelper.checkReturn();
	}

	@Override
	public void onDataError(String errMsg) {
		if (AppUrlManager.showLoginError(activity, errMsg)) {
			if (!activity.isUiInited)
				activity.finishAct();
			else activity.ctActivityHelper.checkReturn();
			return;
		}
		AlertDialog.Builder builder = UserApp.newAlertBuilder((Context)activity);
		String dlgTitle = "错误";
		// The 6-character "[HINT]" prefix switches the title and is stripped from the text. errMsg
		// must not be null.
		if (errMsg.startsWith("[HINT]")) {
			dlgTitle = "提示";
			errMsg = errMsg.substring(6);
		}
		builder.setTitle(dlgTitle)
				.setMessage(errMsg)
				.setPositiveButton("确定", new CtActivity$1$1(this));
		UserApp.showDialog(builder.create());
	}

	@Override
	public void onDataLoaded(CtDataLoader loader) {
		activity.afterDataLoaded();
		activity.refreshCtView();
	}
}
