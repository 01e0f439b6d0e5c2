/*
 * A Runnable that hides HomeActivity's tip view by setting it to GONE.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 隐藏提示视图
final class HomeHintHideRunnable implements Runnable {
    final HomeActivity homeActivity;

    HomeHintHideRunnable(HomeActivity activity) {
        homeActivity = activity;
    }

    HomeHintHideRunnable(HomeActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void run() {
        // Checking activityAlive and a non-null tip view means a late run after the activity has
        // gone changes nothing.
        if (homeActivity.activityAlive && homeActivity.homeTipView != null) {
            homeActivity.homeTipView.setVisibility(View.GONE);
        }
    }
}
