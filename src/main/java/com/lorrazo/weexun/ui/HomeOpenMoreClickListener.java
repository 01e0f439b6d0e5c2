/*
 * Opens MoreActivity from HomeActivity on any tap. The tapped view is not consulted and no extras
 * are passed.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

// 打开更多界面监听器
final class HomeOpenMoreClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeOpenMoreClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(homeActivity, MoreActivity.class);
        homeActivity.startActivity(intent);
    }
}
