/*
 * Handles a date picked for the birthday: it writes the date into the activity's personMap under
 * "birthday" as year-month-day text, then asks the adapter to redraw the personal info.
 */
package com.lorrazo.weexun.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final PersonalInfoAdapter adapter;

    /**
     * Creates a new instance of the BirthdayDateSetListener2 class.
     */
    BirthdayDateSetListener2(final PersonalInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, hence the +1. Nothing is zero-padded, so year 1990,
        // monthOfYear 0 and day 5 give "1990-1-5".
        adapter.activity.personMap.put("birthday", new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
        adapter.refreshPersonInfo();
    }
}
