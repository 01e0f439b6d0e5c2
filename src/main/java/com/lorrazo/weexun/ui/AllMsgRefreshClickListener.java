package com.lorrazo.weexun.ui;

import android.view.View;

// 按钮点击监听器
final class AllMsgRefreshClickListener implements View.OnClickListener {
    final AllMsgActivity allMsgActivity;

    AllMsgRefreshClickListener(AllMsgActivity activity) {
        allMsgActivity = activity;
    }

    /**
     * Any tap triggers the activity's refresh; the view argument is ignored.
     */
    @Override
    public final void onClick(View v) {
        allMsgActivity.onRefresh();
    }
}
