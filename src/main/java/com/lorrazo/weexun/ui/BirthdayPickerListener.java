/*
 * Formats a picked date into the user-info map under "birthday", then triggers the activity's
 * user-info update.
 */
package com.lorrazo.weexun.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    BirthdayPickerListener(PersonalCenterActivity activity) { this.activity = activity; }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month starts at zero and no field is padded: year 1990, month 11, day 31
        // yields "1990-12-31".
        activity.userInfo.userInfoMap.put("birthday",
                (new StringBuilder(String.valueOf(year))).append("-").append(month + 1).append("-").append(day)
                        .toString());
        activity.updateUserInfo();
    }
    private final PersonalCenterActivity activity;
}
