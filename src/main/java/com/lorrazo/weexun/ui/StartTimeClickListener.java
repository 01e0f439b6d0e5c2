/*
 * Shows a time picker titled "请选择开始时间" for the tapped view, which must be a TextView because the
 * view is cast and passed to ContentUtils.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.common.ContentUtils;

final class StartTimeClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    StartTimeClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        ContentUtils.showTimePicker("请选择开始时间", (TextView) view, this.activity);
    }
}
