/*
 * Moves the shown month back by one, wrapping from 0 to 11 and subtracting a year, so January goes
 * to December of the year before. It then redraws through refreshView.
 */
package com.lorrazo.ewb.calendar;

import android.view.View;

/**
 * @类名: PrevMonthClickListener
 */
final class PrevMonthClickListener implements View.OnClickListener {
    final BaseCalendar calendar;

    PrevMonthClickListener(BaseCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        calendar.displayMonth = calendar.displayMonth - 1;
        if (calendar.displayMonth == -1) {
            calendar.displayMonth = 11;
            calendar.displayYear = calendar.displayYear - 1;
        }

        calendar.refreshView();
    }
}
