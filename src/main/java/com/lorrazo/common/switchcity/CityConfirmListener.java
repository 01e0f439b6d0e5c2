/*
 * Click handler that selects the app's known location city. It does nothing unless that city is
 * non-empty and the list is loaded. It shows a coming-soon toast when the version gate rejects the
 * city, and otherwise sends the name to selectCity with no code.
 */
package com.lorrazo.common.switchcity;

import android.view.View;
import android.widget.Toast;

import com.lorrazo.ba.net.UserApp;

final class CityConfirmListener implements View.OnClickListener{
    private CityAdapter owner;

    CityConfirmListener(CityAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!"".equals(UserApp.getApp().getLocationCity())&&UserApp.getApp().getLocationCity()!=null 
        		&& owner.switcher.cityList!=null){
            // The gate applies only when dataVersion is 610061, the title differs from the fixed
            // text and the city is absent from CitySwitcher.cityNames.
            if(String.valueOf(owner.switcher.activity.dataVersion).equals("610061")
            		&& !"选择到达城市".equals(owner.switcher.title)
            		&& !CitySwitcher.isOpenCity(UserApp.getApp().getLocationCity())){
            	Toast.makeText(owner.context, "正在上线中，敬请期待..",Toast.LENGTH_LONG).show();
            	return;
            }
            owner.switcher.selectCity(UserApp.getApp().getLocationCity(), null);
        }
    }
}
