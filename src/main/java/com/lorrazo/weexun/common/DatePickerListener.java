package com.lorrazo.weexun.common;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Shows the picked date as "yyyy-M-d" (month shifted to 1-based, no zero padding).
 */
final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    private final TextView textView;

    DatePickerListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
