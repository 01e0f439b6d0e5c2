/*
 * Back button that only finishes SwitchServiceActivity. No base URL or cached entry is changed
 * here.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 返回按钮点击监听
final class FinishClickListener2 implements View.OnClickListener {
    final SwitchServiceActivity activity;

    FinishClickListener2(final SwitchServiceActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
