/*
 * Opens the BaseCalendar picker to choose the search end date, with today, formatted yyyy-MM-dd,
 * as the latest date allowed. The current endDate is pre-selected when one is set.
 * G_SEARCHCALENDAR_END is named as the result parameter. Both stored calendar dates in the app are
 * cleared before launch, and the activity is marked as having a date pick under way.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.calendar.BaseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SearchEndDateClickListener implements
        android.view.View.OnClickListener {
    final SearchCalendarActivity activity;
    SearchEndDateClickListener(SearchCalendarActivity searchcalendaractivity) {
        super();
        activity = searchcalendaractivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, BaseCalendar.class);
        intent.putExtra("title", "\u9009\u62E9\u622A\u6B62\u65E5\u671F");
        intent.putExtra("maxDate", DataConverter.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        intent.putExtra("showMag", "\u8F93\u5165\u65E5\u671F\u4E0D\u80FD\u665A\u4E8E\u4ECA\u5929");
        // With no endDate, initDate is left out and the picker chooses its own starting date.
        if(activity.endDate!=null){
        	intent.putExtra("initDate", new SimpleDateFormat("yyyy-MM-dd").format(activity.endDate));
        }
        intent.putExtra("gResultParam", "G_SEARCHCALENDAR_END");
        UserApp.getApp().putCityInfo(
                "G_SEARCHCALENDAR_BEGIN_DATE", null);
        UserApp.getApp().putCityInfo(
                "G_SEARCHCALENDAR_END_DATE", null);
        activity.startActivity(intent);
        // The flag is set as soon as startActivity returns, before the picker has reported any
        // result.
        activity.dateSelected = true;
    }
}
