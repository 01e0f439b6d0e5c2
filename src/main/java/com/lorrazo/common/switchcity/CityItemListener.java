/*
 * Click handler bound to one row of the city list, holding that row's map.
 */
package com.lorrazo.common.switchcity;

import android.view.View;
import android.widget.Toast;

import java.util.Map;

final class CityItemListener implements View.OnClickListener{
    private final Map cityInfo;
    private CityAdapter owner;

    CityItemListener(CityAdapter owner, Map cityInfo) {
        this.owner = owner;
        this.cityInfo = cityInfo;
    }

    @Override
    public void onClick(View v) {
    	if(String.valueOf(owner.switcher.activity.dataVersion).equals("610061") && !"选择到达城市".equals(owner.switcher.title) 
        		&& !CitySwitcher.isOpenCity((String) cityInfo.get("NAME"))){
        	Toast.makeText(owner.context, "正在上线中，敬请期待..",Toast.LENGTH_LONG).show();
        }else{
        	// Passing CITY_CODE makes selectCity match both name and code, which separates entries
        	// that share a name. A null code makes it match by name only.
        	owner.switcher.selectCity((String) cityInfo.get("NAME"), (String)cityInfo.get("CITY_CODE"));
        }
        
    }
}
