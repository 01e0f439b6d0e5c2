/*
 * Advances the shown month by one, wrapping from 11 to 0 and adding a year, so December goes to
 * January of the next year. It then redraws through refreshView.
 */
package com.lorrazo.ewb.calendar;

import android.view.View;

/**
 * @类名: NextMonthClickListener
 */
final class NextMonthClickListener implements View.OnClickListener {
    final BaseCalendar calendar;

    NextMonthClickListener(BaseCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        calendar.displayMonth = calendar.displayMonth + 1;
        if (calendar.displayMonth == 12) {
            calendar.displayMonth = 0;
            calendar.displayYear = calendar.displayYear + 1;
        }
        calendar.refreshView();
    }
}
