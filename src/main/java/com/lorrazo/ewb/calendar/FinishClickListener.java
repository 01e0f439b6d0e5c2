/*
 * Back button handler that closes the picker without calling setResult. The caller sees Activity's
 * default cancelled result, and nothing is stored.
 */
package com.lorrazo.ewb.calendar;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final BaseCalendar calendar;

    FinishClickListener(BaseCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        calendar.finish();
    }
}
