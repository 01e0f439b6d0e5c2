/*
 * Click handler for the app's current city. Under the same version and title gate as the other
 * listeners, a city missing from the open list only gets a toast. Otherwise its stored name and
 * code go to selectCity.
 */
package com.lorrazo.common.switchcity;

import android.view.View;
import android.widget.Toast;

import com.lorrazo.ba.net.UserApp;

final class CityCurrentListener implements View.OnClickListener{
    private CityAdapter owner;

    CityCurrentListener(CityAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    	if(String.valueOf(owner.switcher.activity.dataVersion).equals("610061") && !"选择到达城市".equals(owner.switcher.title) 
        		&& !CitySwitcher.isOpenCity(UserApp.getApp().getCityName())){
        	Toast.makeText(owner.context, "正在上线中，敬请期待..",Toast.LENGTH_LONG).show();
        }else{
        	owner.switcher.selectCity(UserApp.getApp().getCityName(), UserApp.getApp().getCityCode());
        }
    }

}
