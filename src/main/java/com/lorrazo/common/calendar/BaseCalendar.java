/*
 * A date picker activity built entirely in code: a title bar, a month header with previous and
 * next arrows, a weekday row, a day grid and a scrolling list of the shown month's events. Intent
 * extras set the title, optional min and max dates, the rejection message, an optional result key
 * and an initial date. month and year are the shared state; the arrows change them and call
 * refresh, which repositions displayCalendar and rebuilds the day grid adapter and the event list.
 * onDateSelected checks the bounds, then returns the date in the result intent or stores it
 * through UserApp before finishing.
 */
package com.lorrazo.common.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.DateParser;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.CalendarCell;
import com.lorrazo.common.CalendarResources;
import com.lorrazo.common.ColorRes;
import com.lorrazo.common.DateTextUtil;
import com.lorrazo.common.ui.UIUtils;

import java.util.Calendar;
import java.util.Date;

public class BaseCalendar extends Activity {

  /**
   * When set, the chosen date goes to UserApp under this key plus "_DATE" instead of into the
   * result intent.
   */
  private String resultKey = null;
  /**
   * Bounds as text handed to DateParser.parse; null means no bound on that side.
   */
  private String minDateText = null;
  private String maxDateText = null;
  /**
   * Toast text shown when a picked date is outside the bounds; the "showMag" extra replaces it.
   */
  private String showMessage = "当前日期不可选，请重新选择";
  private String titleText = "日期";
  
  protected Context context = this;
  
  private Bundle extras;
  /**
   * refresh pins this to day 1 of the shown month; it also supplies the current month and year
   * when no initial date is given.
   */
  private Calendar displayCalendar = Calendar.getInstance();
  
  private RelativeLayout rootLayout;
  private GridView grid1;
  private CalendarGridView grid2;
  private LinearLayout eventList;
  
  /**
   * Set only from the initDate extra; otherwise it holds the time the activity was created.
   */
  public Calendar selectedCalendar = Calendar.getInstance();
  
  
  /**
   * Zero-based month (0 to 11) as Calendar uses it, plus the year; the navigation arrows change
   * only these two.
   */
  int month = 0;
  int year = 0;
  
  private TextView titleLabel = null;
  
  /**
   * Day 1 is set first so the shown month never overflows into the next, as a day 31 would in a
   * 30-day month. Needs titleLabel, eventList and grid2, so it can run only after onCreate has
   * built them.
   */
  final void refresh(){
    displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
    displayCalendar.set(Calendar.MONTH, month);
    displayCalendar.set(Calendar.YEAR, year);
    // The title shows the year and the one-based month.
    titleLabel.setText(displayCalendar.get(Calendar.YEAR) + "年" + (displayCalendar.get(Calendar.MONTH) + 1) + "月");
    eventList.removeAllViews();
    // A new CalendarDayAdapter is built from displayCalendar on every refresh.
    grid2.setAdapter(new CalendarDayAdapter(this, displayCalendar));
    fillEventList();
  }
  
  /**
   * Adds one event line as a borderless button with the event icon on its left; bounds are set
   * from the drawable's minimum size because setCompoundDrawables draws with the bounds it is
   * given.
   */
  private void addRow(String textString){
    Button tv = new Button(this);
    tv.setText(textString);
    tv.setTextColor(Color.BLACK);
    tv.setTextSize(18);
    LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    listParam.leftMargin = 10;
    tv.setLayoutParams(listParam);
    tv.setBackgroundDrawable(null);
    Drawable img = getResources().getDrawable(CalendarResources.eventIcon);
    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
    tv.setPadding(10, 0, 10, 0);
    tv.setCompoundDrawables(img, null, null, null);
    tv.setCompoundDrawablePadding(20);
    eventList.addView(tv);
  }
  
  /**
   * Walks every day of the shown month and adds up to two rows per day, one for a date text and
   * one for an event text; an empty string from DateTextUtil adds no row.
   */
  private void fillEventList(){
    Calendar dayCal = Calendar.getInstance();
    dayCal.set(Calendar.MONTH, month);
    dayCal.set(Calendar.YEAR, year);
    dayCal.set(Calendar.DAY_OF_MONTH, 1);
    // Gives 28 to 31; for example, February 2024 yields 29 iterations.
    int maxdays = dayCal.getActualMaximum(Calendar.DAY_OF_MONTH);
    for(int ii = 0; ii < maxdays; ii++){
      // The cell is built before dayCal advances, so it holds the same day as the date text.
      CalendarCell cell = new CalendarCell(dayCal);
      // Month is passed one-based.
      String eventDate = DateTextUtil.getDateText(dayCal.get(Calendar.MONTH) + 1, dayCal.get(Calendar.DAY_OF_MONTH));
      if(!"".equals(eventDate)){
        addRow((dayCal.get(Calendar.MONTH) + 1) + "月" + (dayCal.get(Calendar.DAY_OF_MONTH)) + "日" + "     " + eventDate);
      }
      String eventText = DateTextUtil.getEventText(cell.getMonth(), cell.getDay(), CalendarCell.getDateKey(cell.getYear(),cell.getMonth()));
      if(!"".equals(eventText))
        addRow(cell.toString() + "    " + eventText);
      dayCal.add(Calendar.DAY_OF_MONTH, 1);
    }
  }
  
  
  /**
   * Compares the picked day, taken through its yyyy-MM-dd text, against the bounds; only dates
   * strictly before the minimum or after the maximum are rejected with a toast, which keeps the
   * picker open.
   */
  public final void onDateSelected(Calendar date){
    String result_date = DataConverter.formatDate(date.getTime(), "yyyy-MM-dd");
    Date temdate = DateParser.parse(result_date);
    if(minDateText != null){
      Date mmDate = DateParser.parse(minDateText); 
      if(temdate.getTime() < mmDate.getTime()){
        UserApp.showShortToast(this, showMessage);
        return;
      }
    }
    if(maxDateText != null){
      Date mmDate = DateParser.parse(maxDateText); 
      if(temdate.getTime() > mmDate.getTime()){
        UserApp.showShortToast(this, showMessage);
        return;
      }
    }
    // Without a result key, the caller gets RESULT_OK with the date under "date"; with one, no
    // result is set, so the caller sees the default canceled result.
    if(resultKey == null){
      Intent itdt = new Intent();
      itdt.putExtra("date", result_date);
      setResult(RESULT_OK, itdt);
    }else{
      UserApp.getApp().putCityInfo(resultKey + "_DATE", result_date);
    }
    this.finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each optional extra replaces its default only when present; all but title must also be
    // nonempty.
    extras = getIntent().getExtras();
    if (extras != null){
      if (extras.getString("title") != null) {
        titleText = extras.getString("title");
      }
      if (extras.getString("gResultParam") != null && extras.getString("gResultParam").length() > 0){
        this.resultKey = extras.getString("gResultParam");
      }
      if (extras.getString("minDate") != null && extras.getString("minDate").length() > 0){
        this.minDateText = extras.getString("minDate");
      }
      if (extras.getString("maxDate") != null && extras.getString("maxDate").length() > 0){
        this.maxDateText = extras.getString("maxDate");
      }
      if (extras.getString("showMag") != null && extras.getString("showMag").length() > 0){
        this.showMessage = extras.getString("showMag");
      }
    }
    rootLayout = new RelativeLayout(this);
    LayoutParams lprp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    rootLayout.setLayoutParams(lprp);
    // The small fixed ids (88, 99, 77, 66, 55, 44, 33, 22) let RelativeLayout BELOW rules chain
    // the rows: title bar, header, weekday grid, divider, day grid, divider, event scroll view.
    rootLayout.setId(88);
    rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    rootLayout.setBackgroundResource(ColorRes.pageBackground);
    View v1;
    {//TitleBar
      
      RelativeLayout subv1 = rootLayout;
      String title = titleText;

      final Context ctx = this;
      RelativeLayout titleLayout = new RelativeLayout(ctx);
      titleLayout.setId(99);
      titleLayout.setBackgroundResource(CalendarResources.titleBarBackground);
      // Title bar with a fixed height of 50 dp.
      LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, UIUtils.dip2px(ctx, 50));
      titleLayout.setLayoutParams(lp);
      
      //img button / back
      ImageButton bbv = new ImageButton(ctx);
      //通过onclick事件调用本地的onBackPressed
      bbv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
          
        }});
      bbv.setBackgroundResource(CalendarResources.backButton);
      LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      blp.addRule(RelativeLayout.CENTER_VERTICAL);
      blp.leftMargin = UIUtils.dip2px(ctx, 15);
      bbv.setLayoutParams(blp);
      titleLayout.addView(bbv);
      
      //title label
      TextView tibl = new TextView(ctx);
      tibl.setText(title);
      tibl.setTextColor(Color.WHITE);
      tibl.setTextSize(25);
      LayoutParams tiblp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
      tiblp.addRule(RelativeLayout.CENTER_IN_PARENT);
      tibl.setLayoutParams(tiblp);
      titleLayout.addView(tibl);
      
      
      subv1.addView(titleLayout);
    
      v1 = titleLayout;
    }
    // The header row is 40 dp tall under the title bar; these params, passed to addView, are the
    // ones the header ends up with.
    LayoutParams lp17 = new LayoutParams(LayoutParams.FILL_PARENT, UIUtils.dip2px(this, 40));
    lp17.addRule(RelativeLayout.BELOW,v1.getId());
    
    
    LinearLayout headerLayout2;
    {
      RelativeLayout subv2 = rootLayout;
      LinearLayout headLayout2 = new LinearLayout(this);
      headLayout2.setId(77);
      headLayout2.setBackgroundResource(ColorRes.headerBackground);
      LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      headLayout2.setLayoutParams(lp2);
      headLayout2.setOrientation(LinearLayout.HORIZONTAL);
      headLayout2.setGravity(Gravity.CENTER);
      
      
      ImageView img = new ImageView(this);
      // Going back from January (0) wraps to December (11) of the year before; month 0 of 2024
      // becomes month 11 of 2023.
      img.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if(month != 0){
            month --;
          }else{
            month = 11;
            year --;
          }
          refresh();
        }});
      img.setImageDrawable(getResources().getDrawable(CalendarResources.previousMonth));
      img.setBackgroundResource(CalendarResources.arrowBackground);
      int myPadding = UIUtils.dip2px(this, 10);
      img.setPadding(myPadding, myPadding, myPadding, myPadding);
      LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp3.rightMargin = 30;
      img.setLayoutParams(lp3);
      headLayout2.addView(img);
      
      titleLabel = new TextView(this);
      titleLabel.setTextColor(Color.BLACK);
      titleLabel.setTextSize(20);
     
      LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      titleLabel.setLayoutParams(lparam);
      headLayout2.addView(titleLabel);
      
      img = new ImageView(this);
      // Going forward from December (11) wraps to January (0) of the next year.
      img.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if(month != 11){
            month ++;
          }else{
            month = 0;
            year ++;
          }
          refresh();
        }});
      img.setImageDrawable(getResources().getDrawable(CalendarResources.nextMonth));
      img.setBackgroundResource(CalendarResources.arrowBackground);
      img.setPadding(myPadding, myPadding, myPadding, myPadding);
      lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp3.leftMargin = 30;
      img.setLayoutParams(lp3);
      headLayout2.addView(img);

      subv2.addView(headLayout2, lp17);
      
      headerLayout2 = headLayout2;
    }

    
    
    {
      LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      lparam.leftMargin = 10;
      lparam.rightMargin = 10;
      // Seven columns per row, so the weekday labels fill a single row of seven cells.
      final GridView subgrid = new GridView(this);
      subgrid.setLayoutParams(lparam);
      subgrid.setNumColumns(7);
      subgrid.setGravity(Gravity.CENTER_VERTICAL);
      subgrid.setVerticalSpacing(1);
      subgrid.setHorizontalSpacing(1);
      subgrid.setBackgroundResource(ColorRes.headerBackground);
      Display display = this.getWindowManager().getDefaultDisplay();
      int Width1 = display.getWidth();
      int Width2 = Width1 / 7;
      
      int paddingWidth = (Width1 - Width2 * 7) / 2;
      subgrid.setPadding(paddingWidth, 0, 0, 0);
      grid1 = subgrid;
    }
    {
      GridView subgrid = grid1;
      
      final GridView grid = subgrid;
      
      LinearLayout.LayoutParams lp18 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      grid.setPadding(10, 0, 10, 0);
      grid.setLayoutParams(lp18);
      
      
      grid.setVerticalSpacing(0);
      grid.setHorizontalSpacing(0);
      WeekdayAdapter adapter = new WeekdayAdapter(this);
      grid.setAdapter(adapter);
      grid.setId(66);
      LayoutParams rlp18 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      rlp18.bottomMargin = 20;
      rlp18.addRule(RelativeLayout.BELOW,headerLayout2.getId());
      // The weekday row sits below the header with a 20 px bottom margin.
      rootLayout.addView(grid, rlp18);
    }
    LinearLayout headLine;
    {

      LinearLayout tHeadLine = new LinearLayout(this);
      tHeadLine.setId(44);
      tHeadLine.setBackgroundResource(ColorRes.divider);
      // A 2 px divider under the weekday row, inset 10 px on each side.
      RelativeLayout.LayoutParams lp19 =  new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,2);
      lp19.leftMargin = 10;
      lp19.rightMargin = 10;
      lp19.addRule(RelativeLayout.BELOW,grid1.getId());
      rootLayout.addView(tHeadLine,lp19);
      headLine = tHeadLine;
    }
    {
      // The day grid sits below the first divider; refresh gives it its adapter later.
      CalendarGridView subgrid = new CalendarGridView(this);
      subgrid.setId(55);
      final CalendarGridView grid = subgrid;
      RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      lp4.leftMargin = 10;
      lp4.rightMargin = 10;
      lp4.addRule(RelativeLayout.BELOW,headLine.getId());
      rootLayout.addView(grid, lp4);
      grid2 = grid;
    }

   
  
    {
      LinearLayout tHeadLine = new LinearLayout(this);
      tHeadLine.setId(33);

      RelativeLayout.LayoutParams lp20 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 2);
      lp20.leftMargin = 10;
      lp20.rightMargin = 10;
      lp20.addRule(RelativeLayout.BELOW,grid2.getId());
      tHeadLine.setBackgroundResource(ColorRes.divider);
      rootLayout.addView(tHeadLine,lp20);
    }
    

  
  
    {
      ScrollView subv4 = new  ScrollView(this);
      
      RelativeLayout.LayoutParams lp21 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      // The scroll view is placed below the second divider through its literal id 33.
      lp21.addRule(RelativeLayout.BELOW,33);
      lp21.topMargin = 15;
      rootLayout.addView(subv4,lp21);
    
      {
        // eventList is the vertical container that addRow fills and refresh clears.
        LinearLayout subgrid = new LinearLayout(this);
        subgrid.setId(22);
        eventList = subgrid;
        final LinearLayout list = subgrid;
        list.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp5 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subv4.addView(list,lp5);
      }
    }
 
    setContentView(rootLayout);
    
    // initDate must be yyyy-MM-dd with digits at fixed offsets, or substring and parseInt throw.
    // Example: "2024-03-15" gives year 2024, month index 2 and day 15.
    if (extras != null && extras.getString("initDate") != null && extras.getString("initDate").length() > 0){
      String initDate = extras.getString("initDate");
      // expected format: yyyy-MM-dd
      int year1 = Integer.parseInt(initDate.substring(0, 4));
      int month1 = Integer.parseInt(initDate.substring(5, 7));
      int day  = Integer.parseInt(initDate.substring(8, 10));
      
      month = month1 - 1;
      year = year1;
      
      selectedCalendar.set(Calendar.MONTH, month);
      selectedCalendar.set(Calendar.YEAR, year);
      selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
    }else{
      // Without initDate the calendar opens on the current month.
      month = displayCalendar.get(Calendar.MONTH);
      year = displayCalendar.get(Calendar.YEAR);
    }
    // First fill of the header title, day grid and event list, now that month and year are set.
    refresh();
  }
  

}
