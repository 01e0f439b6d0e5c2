package com.lorrazo.weexun.ui;

import android.view.View;

// 按钮点击监听器
final class AllMsgRefreshClickListener implements View.OnClickListener {
    final AllMsgActivity allMsgActivity;

    AllMsgRefreshClickListener(AllMsgActivity activity) {
        allMsgActivity = activity;
    }

    /**
     * Set on btn_write: any tap opens the write screen; the view argument is ignored.
     */
    @Override
    public final void onClick(View v) {
        AllMsgActivity.startWriteNew(allMsgActivity);
    }
}
