/*
 * Runs a month-view date picker screen. onCreate reads options from the launching Intent, builds
 * the whole view tree in code, then calls refreshView, which labels the month and hands
 * displayCalendar to a new DayAdapter for the six-by-seven day grid. The month arrows change
 * displayMonth and displayYear and call refreshView again. A tapped day reaches onDateSelected,
 * which checks it against minDate and maxDate and returns it as the "date" result extra or stores
 * it through UserApp under resultParam plus "_DATE". When needFinish is set, the date is only kept
 * in selectedDate until the complete button delivers it.
 */
package com.lorrazo.ewb.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.DateParser;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.CalendarCell;
import com.lorrazo.common.DateTextUtil;
import com.lorrazo.common.ui.UIUtils;
import com.lorrazo.weexun.R;

import java.util.Calendar;
import java.util.Date;

/*选择日期*/
public class BaseCalendar extends Activity {
    private RelativeLayout rootLayout;
    private GridView dayGrid;
    private CalendarGridView calendarGrid;
    /**
     * Key prefix read from the gResultParam extra. When it is null the date goes back through
     * setResult; otherwise it is stored through UserApp and no result Intent is set.
     */
    String resultParam = null;
    /**
     * Optional bounds in a string form that DateParser.parse accepts. Null means there is no bound
     * on that side.
     */
    private String minDate = null;
    private String maxDate = null;
    /**
     * Toast text shown when a tapped date falls outside minDate or maxDate. The showMag extra can
     * replace it.
     */
    private String message = "当前日期不可选，请重新选择";
    private String title = "日期";
    
    protected Context context = BaseCalendar.this;

    /**
     * Calendar handed to each DayAdapter, which moves it while building the grid. That is why
     * refreshView resets its day, month and year before every use.
     */
    private Calendar displayCalendar;
    /**
     * Date highlighted in the grid. It defaults to the moment of construction, is set from
     * initDate in onCreate, and DayAdapter reads it directly.
     */
    public Calendar selectedCalendar;
    private TextView monthLabel = null;
    private LinearLayout festivalLayout;
    /**
     * Set from the needFinish extra. It adds the complete button and makes a tap only remember the
     * date in selectedDate instead of returning at once.
     */
    private boolean needFinish = false;
    private boolean showFestival = false;
    /**
     * Last accepted date as yyyy-MM-dd in needFinish mode. It stays empty until a day is accepted,
     * and ConfirmClickListener returns whatever it holds.
     */
    String selectedDate = "";

    /**
     * Zero-based month (0 to 11) and full year currently shown. The month listeners wrap them and
     * refreshView copies them into displayCalendar.
     */
    int displayMonth = 0;
    int displayYear = 0;

	private Bundle extras;
	
    public BaseCalendar(){
        super();
        displayCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
    }

    /**
     * Builds the full view tree in code and must run after the extras are read, because title,
     * needFinish and showFestival decide what is added. Views are stacked by RelativeLayout BELOW
     * rules on fixed ids (99 title bar, 111 header block, 77 month bar, 55 day grid), so changing
     * an id breaks the stacking.
     */
    private View buildLayout() {
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(contentParam);
        rootLayout.setId(88);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        {
        	// If the large background cannot be loaded for lack of memory, the screen is built
        	// without it instead of crashing.
        	try {
        		rootLayout.setBackgroundResource(R.drawable.bg);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
        	
        }

        /*add title for whole screen*/
        RelativeLayout title_bar = new RelativeLayout(this);
        {
	        title_bar.setId(99);
	        title_bar.setBackgroundResource(R.drawable.top_nav_bg);
	        title_bar.setLayoutParams(new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                UIUtils.dip2px(this, 50)));
	        
	        ImageButton back = new ImageButton(this);
	        back.setOnClickListener(new FinishClickListener(BaseCalendar.this));
	        back.setBackgroundResource(R.drawable.bg_main_back);
	        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
	        blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        blp.addRule(RelativeLayout.CENTER_VERTICAL);
	        blp.leftMargin=UIUtils.dip2px(this, 10);
	        back.setLayoutParams(blp);
	        title_bar.addView(back);
	        
	        TextView tv=new TextView(this);
	        tv.setText(title);
	        tv.setTextColor(Color.WHITE);
	        tv.setTextSize(25);
	        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
	        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
	        tv.setLayoutParams(tlp);
	
	        title_bar.addView(tv);

	        /**
	         * 
	         * add complete button
	         */
	        if(needFinish){
	            
		        // The confirm button appears only in needFinish mode, and it is the one way to
		        // deliver the date remembered in selectedDate.
		        Button complete = new Button(this);
		        complete.setText("完成");
		        complete.setTextColor(Color.WHITE);
		        complete.setOnClickListener(new ConfirmClickListener(BaseCalendar.this));
		        complete.setBackgroundResource(R.drawable.menu_bg);
		        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
		                RelativeLayout.LayoutParams.WRAP_CONTENT,
		                RelativeLayout.LayoutParams.WRAP_CONTENT);
		        clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		        clp.addRule(RelativeLayout.CENTER_VERTICAL);
		        clp.rightMargin=UIUtils.dip2px(this, 10);
		        complete.setLayoutParams(clp);
		        title_bar.addView(complete);
	        }
	        rootLayout.addView(title_bar);
        }
        
        
        /*add main_content*/
        
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the header block under the title bar by its id 99.
        mainLayoutParam.addRule(RelativeLayout.BELOW,99);
        RelativeLayout mainLayout = new RelativeLayout(this);
        {
	        mainLayout.setId(111);
	        mainLayout.setBackgroundResource(R.drawable.date_title);
	        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT));
	        mainLayout.setGravity(Gravity.CENTER);
	        rootLayout.addView(mainLayout,mainLayoutParam);

	        
	        
	        /*add monthBar*/
	        RelativeLayout.LayoutParams monthBarParam = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                UIUtils.dip2px(this, 40));
	        RelativeLayout monthBar = new RelativeLayout(this);
	        monthBar.setId(77);
	        monthBar.setLayoutParams(new LinearLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT));
	        monthBar.setGravity(Gravity.CENTER);
	        
			ImageView left = new ImageView(this);
			// The arrows only change the displayed month and leave the selected date alone.
			left.setOnClickListener(new PrevMonthClickListener(BaseCalendar.this));
			left.setImageDrawable(getResources().getDrawable(R.drawable.icon_month_pre));
			RelativeLayout.LayoutParams lc = new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT,
			        RelativeLayout.LayoutParams.WRAP_CONTENT);
			lc.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lc.addRule(RelativeLayout.CENTER_VERTICAL);
			lc.leftMargin=UIUtils.dip2px(this, 5);
			
			left.setLayoutParams(lc);
	        monthBar.addView(left);
	        
	        monthLabel = new TextView(this);
	        monthLabel.setTextColor(Color.BLACK);
	        monthLabel.setTextSize(24);
	        monthLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	        RelativeLayout.LayoutParams mc = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
	        mc.addRule(RelativeLayout.CENTER_IN_PARENT);
	        monthLabel.setLayoutParams(mc);
	        monthBar.addView(monthLabel);
			
			ImageView right = new ImageView(this);
			right.setOnClickListener(new NextMonthClickListener(BaseCalendar.this));
			right.setImageDrawable(getResources().getDrawable(R.drawable.icon_month_next));
			RelativeLayout.LayoutParams rc = new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT,
			        RelativeLayout.LayoutParams.WRAP_CONTENT);
			rc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rc.addRule(RelativeLayout.CENTER_VERTICAL);
			rc.rightMargin=UIUtils.dip2px(this, 5);
			
			right.setLayoutParams(rc);
			monthBar.addView(right);

	        mainLayout.addView(monthBar, monthBarParam);
	        
	
	        /*add the gridHead principal*/
	        RelativeLayout.LayoutParams weekBarParam = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
	        
	        weekBarParam.leftMargin=0;
	        weekBarParam.rightMargin=0;
	        
			GridView gridHead = new GridView(this);
	        {
		        gridHead.setLayoutParams(weekBarParam);
		        gridHead.setNumColumns(7);
		        gridHead.setGravity(Gravity.CENTER_VERTICAL);
		        gridHead.setVerticalSpacing(1);
		        gridHead.setHorizontalSpacing(1);
		
		        // The left padding is half of the screen width left over after dividing it into 7
		        // columns. For a 480-pixel width each column gets 68, leaving 4, so the padding is
		        // 2.
		        Display screen = getWindowManager().getDefaultDisplay();
		        int blockWidth = screen.getWidth() / 7;
		        int paddingRight = (screen.getWidth() - blockWidth * 7) / 2;
		        gridHead.setPadding(paddingRight, 0, 0, 0);
			}
	        dayGrid = gridHead;
	
	

	        RelativeLayout.LayoutParams gridWeekParam = new RelativeLayout.LayoutParams(
	                    	RelativeLayout.LayoutParams.FILL_PARENT,
	                    	RelativeLayout.LayoutParams.WRAP_CONTENT);

            // These params replace weekBarParam set above, and the spacing is set to zero for this
            // header grid.
            dayGrid.setLayoutParams(gridWeekParam);
            dayGrid.setVerticalSpacing(0);
            dayGrid.setHorizontalSpacing(0);
            dayGrid.setCacheColorHint(Color.TRANSPARENT);
            ColorDrawable clrDraw = new ColorDrawable(Color.TRANSPARENT);
            dayGrid.setSelector(clrDraw);
            
            // The week header adapter gets this activity for both of its parameters.
            WeekHeaderAdapter headerAdapter = new WeekHeaderAdapter(
                    this, BaseCalendar.this);
            dayGrid.setAdapter(headerAdapter);
            dayGrid.setId(66);

            RelativeLayout.LayoutParams gridWeekbarParam = new RelativeLayout.LayoutParams(
                	RelativeLayout.LayoutParams.FILL_PARENT,
                	RelativeLayout.LayoutParams.WRAP_CONTENT);
            gridWeekbarParam.addRule(RelativeLayout.BELOW,77);
            mainLayout.addView(dayGrid, gridWeekbarParam);

	        /*add SimCalendar*/
			calendarGrid = new CalendarGridView(this);
	        calendarGrid.setId(55);
	        RelativeLayout.LayoutParams gridParam = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);

	        // The day grid goes under the whole header block (id 111), which already contains the
	        // week header.
	        gridParam.addRule(RelativeLayout.BELOW,111);
	        gridParam.leftMargin=0;
	        gridParam.rightMargin=0;
	        gridParam.topMargin=0;
	        gridParam.bottomMargin=0;
	        
	        calendarGrid.setBackgroundResource(R.drawable.calendar_bg);
	        
	        rootLayout.addView(calendarGrid, gridParam);
        }// end grid
		
		
        // The festival list is built only when showFestival is on. refreshView and addFestivals
        // touch festivalLayout only under the same flag, because otherwise it is never created.
        if(showFestival){
	        // add festival 
	        ScrollView festivalScrollView = new ScrollView(this);
			
	        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	        scrollParam.topMargin = 15;
	        scrollParam.addRule(RelativeLayout.BELOW,55);
	        rootLayout.addView(festivalScrollView, scrollParam);
	
	        festivalLayout = new LinearLayout(this);
	        festivalLayout.setId(22);
	        festivalLayout.setOrientation(LinearLayout.VERTICAL);
	        RelativeLayout.LayoutParams flParam = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
	        festivalScrollView.addView(festivalLayout, flParam);
        }

        return rootLayout;
    }

    /**
     * Appends one borderless row to festivalLayout with a dot image at its left. setBounds is
     * needed because setCompoundDrawables draws a drawable only within bounds already set on it.
     */
    private void addFestivalItem(String content)
    {
        Button item = new Button(this);
        item.setText(content);
        item.setTextColor(Color.BLACK);
        item.setTextSize(18);
        LinearLayout.LayoutParams festClick = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        festClick.leftMargin=10;
        item.setLayoutParams(festClick);
        item.setBackgroundDrawable(null);
        Drawable dian1 = getResources().getDrawable(R.drawable.dian);
        dian1.setBounds(0, 0, dian1.getMinimumWidth(), dian1.getMinimumHeight());
        item.setPadding(10, 0, 10, 0);
        item.setCompoundDrawables(dian1, null, null, null);
        item.setCompoundDrawablePadding(20);
        
        festivalLayout.addView(item);
    }

    /**
     * Redraws the month from displayMonth and displayYear. buildLayout must have run first, since
     * this writes to monthLabel and calendarGrid. A new DayAdapter is made on every call, so the
     * highlight follows selectedCalendar as it is at that moment.
     */
    final void refreshView() {
        // 先置为1号，避免切换到天数较少的月份时日期溢出到下个月
        displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        displayCalendar.set(Calendar.MONTH, displayMonth);
        displayCalendar.set(Calendar.YEAR, displayYear);
        StringBuilder builder = new StringBuilder();
        builder.append(displayCalendar.get(Calendar.YEAR));
        builder.append("年");
        // Calendar months are zero-based, so 1 is added for the label; displayMonth 0 shows as 1月.
        builder.append(displayCalendar.get(Calendar.MONTH) + 1);
        builder.append("月");
        monthLabel.setText(builder.toString());
        if(showFestival){
            // Old festival rows are cleared before addFestivals adds the new month's rows;
            // otherwise they would pile up with each month change.
            festivalLayout.removeAllViews();
        }

        DayAdapter dayAdapter = new DayAdapter(BaseCalendar.this, displayCalendar);
        calendarGrid.setAdapter(dayAdapter);
        
        if(showFestival){
	        addFestivals();
        }
    }
    //添加节日
  
    private void addFestivals() {
         // Walks each day of the shown month, from day 1 to its actual length (28 to 31). It adds
         // one row for a solar festival and another for a lunar festival, so one day can yield two
         // rows.
         Calendar nowDate = Calendar.getInstance();
        nowDate.set(Calendar.MONTH, displayMonth);
        nowDate.set(Calendar.YEAR, displayYear);

        nowDate.set(Calendar.DAY_OF_MONTH, 1);

        int max = nowDate.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < max; ++i) {
            CalendarCell cell = new CalendarCell(nowDate);

            String solarFestival = DateTextUtil.getSolarFestival(nowDate.get(Calendar.MONTH) + 1, nowDate.get(Calendar.DAY_OF_MONTH));
            if (!"".equals(solarFestival)) {
                StringBuilder festivalMonthAndDay = new StringBuilder();
                festivalMonthAndDay.append(nowDate.get(Calendar.MONTH) + 1).append("月").append(nowDate.get(Calendar.DAY_OF_MONTH)).append("日");
                festivalMonthAndDay.append("     ").append(solarFestival);
                addFestivalItem(festivalMonthAndDay.toString());
            }
            // The lunar festival lookup takes the cell's lunar month and day plus the solar term
            // for its lunar year and month. The row label is the cell's own text instead of a
            // solar month and day.
            String festivalText = DateTextUtil.getFestivalText(cell.getLunarMonth(), cell.getLunarDay(), CalendarCell.getSolarTerm(cell.getLunarYear(), cell.getLunarMonth()));
            if (!"".equals(festivalText)) {
                StringBuilder festivalMonthAndDay = new StringBuilder();
                festivalMonthAndDay.append(cell.toString());
                festivalMonthAndDay.append("    ").append(festivalText);
                addFestivalItem(festivalMonthAndDay.toString());
            }

            nowDate.add(Calendar.DAY_OF_MONTH, 1);
        }
    }


    /**
     * The tapped date is formatted as yyyy-MM-dd and parsed back, so it compares with minDate and
     * maxDate parsed by the same DateParser. The comparisons are strict, so a date equal to a
     * bound is accepted. A rejected date only shows the toast and leaves the screen open.
     */
    public final void onDateSelected(Calendar selectedCalendar) {
        String date = DataConverter.formatDate(selectedCalendar.getTime(), "yyyy-MM-dd");
        
        Date date1 = DateParser.parse(date);
        if(minDate != null){
             Date minVegDate = DateParser.parse(minDate);
             if(date1.getTime()<minVegDate.getTime()){
                 UserApp.showShortToast(this, message);
                 return;
             }
         }
         if(maxDate != null){
             Date maxVegDate = DateParser.parse(maxDate);
             if(date1.getTime()>maxVegDate.getTime()){
                 UserApp.showShortToast(this, message);
                 return;
             }
         }
         
        // In needFinish mode the date is only remembered and the screen stays open. The parameter
        // shadows the selectedCalendar field, which is not changed here.
        if(needFinish){
            selectedDate = date;
        }else{
	        // Without a resultParam the caller gets RESULT_OK with a "date" extra. With one, the
	        // date is stored under resultParam plus "_DATE" and no result is set.
	        if(resultParam == null){
        		Intent i=new Intent();
        		i.putExtra("date", date);
        		setResult(Activity.RESULT_OK, i); 
	        }else{
	        	UserApp.getApp().putCityInfo(resultParam+"_DATE", date);
	        }
	        finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Options arrive as string extras and empty strings are ignored, so the defaults stay.
		// needFinish and needFestival turn on only for the exact value "1".
		extras = getIntent().getExtras();
		if (extras != null) {	
			 if( extras.getString("title")!=null && extras.getString("title").length()>0)
				 title = extras.getString("title");
			 if( extras.getString("gResultParam")!=null && extras.getString("gResultParam").length()>0)
				 resultParam = extras.getString("gResultParam");
			 if( extras.getString("minDate")!=null && extras.getString("minDate").length()>0)
				 minDate = extras.getString("minDate");
			 if( extras.getString("maxDate")!=null && extras.getString("maxDate").length()>0)
				 maxDate = extras.getString("maxDate");
			 if( extras.getString("showMag")!=null && extras.getString("showMag").length()>0)
				 message = extras.getString("showMag");
        	 if( extras.getString("needFinish")!=null && extras.getString("needFinish").equals("1"))
        		 needFinish = true;
        	 if( extras.getString("needFestival")!=null && extras.getString("needFestival").equals("1"))
        		 showFestival = true;

		} 
		
        // The layout is built only after the options are read, and refreshView runs only once the
        // layout exists.
        setContentView(buildLayout());

        // initDate is read by fixed character positions as yyyy-MM-dd: year from 0 to 4, month
        // from 5 to 7, day from 8 to 10. The month is made zero-based for both the display and the
        // selection. A value shorter than 10 characters, or with non-digits in those places, makes
        // substring or parseInt throw.
        if( extras != null && extras.getString("initDate")!=null && extras.getString("initDate").length()>0){
            String initDate = extras.getString("initDate");
            int iyear = Integer.parseInt( initDate.substring(0, 4));
            int imonth = Integer.parseInt( initDate.substring(5, 7));
            int iday = Integer.parseInt( initDate.substring(8, 10));
            displayMonth = imonth -1;
            displayYear = iyear;
            selectedCalendar.set(Calendar.MONTH, imonth-1);
            selectedCalendar.set(Calendar.YEAR, iyear);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, iday);

        }else{
        	// Without initDate the display starts at the current month and selectedCalendar keeps
        	// the current date.
        	displayMonth = displayCalendar.get(Calendar.MONTH);
        	displayYear = displayCalendar.get(Calendar.YEAR);
        }

        refreshView();
    }
}
