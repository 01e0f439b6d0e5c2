/*
 * Shows a date picker titled "请选择开始日期" for the tapped view, which must be a TextView because the
 * view is cast and passed to ContentUtils.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.common.ContentUtils;

final class StartDateClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    StartDateClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        ContentUtils.showDatePicker("请选择开始日期", (TextView) view, this.activity);
    }
}
