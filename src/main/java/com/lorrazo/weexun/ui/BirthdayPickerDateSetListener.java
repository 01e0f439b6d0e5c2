/*
 * Stores a picked birthday into the activity's personMap under "birthday" and then refreshes the
 * adapter, so the list shows the new date.
 */
package com.lorrazo.weexun.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayPickerDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PersonalInfoAdapter adapter;

    /**
     * Creates a new instance of the BirthdayPickerDateSetListener class.
     */
    BirthdayPickerDateSetListener(final PersonalInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so it is shifted by one. For example, 2001, 11, 9 becomes
        // "2001-12-9", with no leading zeros.
        adapter.activity.personMap.put("birthday", new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
        adapter.refreshPersonInfo();
    }
}
