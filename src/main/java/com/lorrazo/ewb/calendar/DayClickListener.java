/*
 * Turns a tapped day cell into a Calendar built from the Date tag that DayAdapter set on it. It
 * passes that Calendar to the BaseCalendar that owns the adapter.
 */
package com.lorrazo.ewb.calendar;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * @类名: DayClickListener
 */
final class DayClickListener implements View.OnClickListener {
    final DayAdapter adapter;

    DayClickListener(DayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Calendar selected = Calendar.getInstance();
        selected.setTime((Date) view.getTag());
        ((BaseCalendar)adapter.activity).onDateSelected(selected);
    }
}
