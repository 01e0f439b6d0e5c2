/*
 * Stores a date picked in a dialog as the user's birthday string in the user-info map, then asks
 * the activity to apply the change.
 */
package com.lorrazo.weexun.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    BirthdayDateSetListener(PersonalCenterActivity activity) { this.activity = activity; }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months run from zero, hence month + 1, and nothing is zero-padded: year 2000,
        // month 2, day 5 gives "2000-3-5".
        activity.userInfo.userInfoMap.put("birthday",
                new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(dayOfMonth)
                        .toString());
        // Runs after the map write so the update sees the new birthday.
        activity.updateUserInfo();
    }
    private final PersonalCenterActivity activity;
}
