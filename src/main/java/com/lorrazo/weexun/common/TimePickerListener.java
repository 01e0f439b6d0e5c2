/*
 * Writes the time picked in a time dialog into a text view as hour, colon and minute.
 */
package com.lorrazo.weexun.common;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    private final TextView textView;

    TimePickerListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // For hour 14 and minute 30, the text is 14:30.
        this.textView.setText(String.valueOf(hourOfDay)+":"+minute);
    }
}
