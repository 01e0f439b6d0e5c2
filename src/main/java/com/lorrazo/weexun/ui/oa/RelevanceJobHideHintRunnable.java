/*
 * Task that hides the activity's floating tip; RelevanceJobSearchHandler posts it with a delay.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

/** 延迟隐藏悬浮提示的任务 */
final class RelevanceJobHideHintRunnable implements Runnable {
    final RelevanceJobActivity activity;
    RelevanceJobHideHintRunnable(RelevanceJobActivity a){activity=a;}

	@Override
	public void run() {
		// Does nothing once running is false, so a late run leaves the views alone.
		if (!activity.running) {
			return;
		} else {
			if (activity.floatingTip != null)
				activity.floatingTip.setVisibility(View.GONE);
			return;
		}
	}
}
