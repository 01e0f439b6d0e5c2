/*
 * Hosts the city switch screen: a city list, a letter strip that jumps to sections, a search box
 * and a floating overlay showing the chosen letter. onCreate wires the views to small listener
 * classes that read this activity's fields, such as listView, letterIndexMap, sectionTitles,
 * overlayText and handler. It then calls init on the CitySwitcher once everything is wired. The
 * overlay is added to the window in onCreate and removed in onDestroy, and the resumed flag gates
 * the delayed hide task.
 */
package com.lorrazo.common.switchcity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class SwitchCityActivity extends Activity {
	public CitySwitcher cityPicker=new CitySwitcher();
	public ListView listView;
	/**
	 * Maps an index letter to an Integer list position; listeners add one when canShowExtraCity is
	 * true.
	 */
	public HashMap letterIndexMap;
	/**
	 * Indexed by the same positions as letterIndexMap.
	 */
	public String[] sectionTitles;
	protected MyLetterListView letterList;
	protected int layoutId=LayoutIds.switchCityLayout;
	protected TextView titleView;
	public TextView overlayText;
	protected RelativeLayout backLayout,clearLayout;
	protected EditText searchInput;
	public boolean active = true;
	/**
	 * Set false only in onDestroy, so a hide task that runs after destruction leaves the overlay
	 * alone.
	 */
	protected boolean resumed = true;
	public int dataVersion=610061;
	protected Handler handler;
	protected HideOverlayTask hideOverlayTask;
	
	private WindowManager windowManager;
	
	/**
	 * Returns the index heading for a name. Null or blank input gives "#", and so does a first
	 * character that is not an ASCII letter. A leading letter is returned uppercased, e.g. "
	 * beijing" gives "B" and "9a" gives "#".
	 */
	public static String sectionOf(String str)
	{
		String ret="#";
		if (str==null) return ret;
		str=str.trim();
		if (str.length()==0) return ret;
		char c=str.substring(0,1).charAt(0);
		if (Pattern.compile("^[A-Za-z]+$").matcher(c+"").matches())	ret=(c+"").toUpperCase();
		return ret;
	}
	
	/**
	 * Shows cities given as parameter in the list view
	 * @param citiesToShow cities as a list to show in the list view
	 */
	public final void showCities(List citiesToShow) {
		// Builds a fresh adapter on each call; requireNonNull throws if cityPicker is null.
		CityListAdapter adapter = new CityListAdapter(Objects.requireNonNull(this.cityPicker), this, citiesToShow);
		this.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.layoutId);
		this.listView = (ListView) findViewById(ViewIds.cityList);
		this.letterList = (MyLetterListView)findViewById(ViewIds.letterList);
		// Letter taps scroll the list and show the overlay through LetterSelectHandler.
		this.letterList.setLetterSelectListener(new LetterSelectHandler(this));
		this.titleView = (TextView) findViewById(ViewIds.titleText);
		this.titleView.setText(UserApp.getApp().getCityName());
		findViewById(ViewIds.relocateButton).setOnClickListener(new PickerToggleClickListener(this));
		this.backLayout = (RelativeLayout) this.findViewById(ViewIds.backButton);
		this.backLayout.setOnClickListener(new FinishClickListener(this));
		// This is the same relocate view as above, so this click listener replaces the toggle
		// listener: clicks clear the location city, then reload.
		this.clearLayout = (RelativeLayout) this.findViewById(ViewIds.relocateButton);
		this.clearLayout.setOnClickListener(new ClearSearchClickListener(this));
		this.searchInput = (EditText) this.findViewById(ViewIds.searchInput);
		this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		this.searchInput.setOnKeyListener(new SearchKeyListener(this));

		this.handler = new Handler();
		this.hideOverlayTask = new HideOverlayTask(this);

		// The overlay starts invisible; LetterSelectHandler shows it and HideOverlayTask hides it.
		this.overlayText = (TextView) LayoutInflater.from(this).inflate(LayoutIds.overlayLayout, null);
		this.overlayText.setVisibility(View.INVISIBLE);
		// A wrap-content, translucent application window that takes neither focus nor touches, so
		// input still reaches the list beneath.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
		        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
		        PixelFormat.TRANSLUCENT);
		this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		this.windowManager.addView(this.overlayText, layoutParams);
		// init runs last, after every view and listener it may use is in place.
		this.cityPicker.init(this);
		// A title set by the picker overrides the city name shown above.
		if (this.cityPicker.title!=null) this.titleView.setText(this.cityPicker.title);
	}

	@Override
	public void onDestroy() {
		// The overlay was added directly to the window manager, so it must be removed here or it
		// stays attached to a dead activity.
		if (overlayText != null) {
			windowManager.removeView(overlayText);
		}
		this.resumed = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		this.resumed = true;
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Drops the picker's task reference when the activity stops.
		if (cityPicker.task != null) {
			cityPicker.task = null;
		}
		super.onStop();
	}
}
