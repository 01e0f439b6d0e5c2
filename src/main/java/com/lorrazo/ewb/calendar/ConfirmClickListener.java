/*
 * Handles the complete button in needFinish mode. It delivers calendar.selectedDate the same way
 * onDateSelected does, as the "date" result extra or through UserApp under resultParam plus
 * "_DATE", then closes the screen. If no day was accepted, an empty string is delivered.
 */
package com.lorrazo.ewb.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class ConfirmClickListener implements View.OnClickListener {
    final BaseCalendar calendar;

    ConfirmClickListener(BaseCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        if(calendar.resultParam == null){
    		Intent i=new Intent();
    		i.putExtra("date", calendar.selectedDate);
    		calendar.setResult(Activity.RESULT_OK, i); 
        }else{
        	UserApp.getApp().putCityInfo(calendar.resultParam+"_DATE", calendar.selectedDate);
        }
        calendar.finish();
    }
}
