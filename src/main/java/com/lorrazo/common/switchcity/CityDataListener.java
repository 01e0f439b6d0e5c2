/*
 * Receives the loader's events for the city list. Cancel and error only show a toast. A successful
 * load runs the same steps as a cache hit in loadCities.
 */
package com.lorrazo.common.switchcity;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.CtDataLoader;

final class CityDataListener implements CtDataLoader.OnCtDataEvent{
    private CitySwitcher owner;

    CityDataListener(CitySwitcher owner) {
        this.owner = owner;
    }
    @Override
    public final void  onDataCanceled(){
        UserApp.showShortToast(owner.activity, "操作被中止");
    }
    @Override
    public final void  onDataError(String errorMsg){
        UserApp.showShortToast(owner.activity, errorMsg);
    }
    @Override
    public final void  onDataLoaded(CtDataLoader dl){
        // Order matters here. Names are patched and extra entries are added before the list is
        // shown, and the location lookup runs only while the activity is active.
        owner.cityList = owner.dataLoader.getCurrentDataListSS();
        owner.prepareCityList(owner.cityList);
        owner.activity.showCities(owner.cityList);
        if (owner.activity.active)
            owner.requestUserCity();
    }
    @Override
    public final void afterFetchData(){}
}
