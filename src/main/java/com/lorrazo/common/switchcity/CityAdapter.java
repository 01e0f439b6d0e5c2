package com.lorrazo.common.switchcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the city picker: city Maps (NAME, CITY_CODE, LETTER...) in the order given, each with a
 * letter header where its section starts. When the switcher shows the extra city, one more row
 * comes first with the current city and the located city. Building the adapter also fills the
 * activity's letter index (letterIndexMap: letter to first city row; sectionTitles: the letter of
 * each city row), which the index bar and the search box use.
 */
public class CityAdapter extends BaseAdapter {
	final CitySwitcher switcher;
	final Context context;
	private final SwitchCityActivity activity;
	private final List cities;
	private final LayoutInflater inflater;

	CityAdapter(CitySwitcher switcher, SwitchCityActivity activity, List cities) {
		this.switcher = switcher;
		this.activity = activity;
		this.context = activity;
		this.cities = cities;
		this.inflater = LayoutInflater.from(activity);
		HashMap letterIndex = new HashMap();
		String[] titles = new String[cities == null ? 0 : cities.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = SwitchCityActivity.sectionOf((String) ((Map) cities.get(i)).get("LETTER"));
			if (!letterIndex.containsKey(titles[i])) letterIndex.put(titles[i], Integer.valueOf(i));
		}
		activity.letterIndexMap = letterIndex;
		activity.sectionTitles = titles;
	}

	private int extraRows() {
		return switcher.canShowExtraCity() ? 1 : 0;
	}

	@Override
	public int getCount() {
		return (cities == null ? 0 : cities.size()) + extraRows();
	}

	@Override
	public Object getItem(int position) {
		position -= extraRows();
		return position < 0 ? null : cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < extraRows() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < extraRows()) return getExtraView();
		int row = position - extraRows();
		CityViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.cityItem, parent, false);
			holder = new CityViewHolder();
			holder.container = (RelativeLayout) convertView.findViewById(ViewIds.cityContainer);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.cityName);
			holder.codeView = (TextView) convertView.findViewById(ViewIds.cityLetter);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		Map city = (Map) cities.get(row);
		holder.nameView.setText((String) city.get("NAME"));
		String section = activity.sectionTitles[row];
		if (row == 0 || !section.equals(activity.sectionTitles[row - 1])) {
			holder.codeView.setVisibility(View.VISIBLE);
			holder.codeView.setText(section);
		} else {
			holder.codeView.setVisibility(View.GONE);
		}
		holder.container.setOnClickListener(new CityItemListener(this, city));
		return convertView;
	}

	/** The first row: the current city, and the located city ("定位中" until it is known). */
	private View getExtraView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		TextView current = new TextView(context);
		current.setPadding(pad, pad, pad, pad);
		current.setText("当前城市：" + UserApp.getApp().getCityName());
		current.setOnClickListener(new CityCurrentListener(this));
		layout.addView(current);
		TextView located = new TextView(context);
		located.setPadding(pad, pad, pad, pad);
		String locationCity = UserApp.getApp().getLocationCity();
		located.setText("定位城市：" + (locationCity == null || locationCity.length() == 0 ? "定位中" : locationCity));
		located.setOnClickListener(new CityConfirmListener(this));
		layout.addView(located);
		return layout;
	}
}
