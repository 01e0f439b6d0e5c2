/*
 * Drives the city-picking screen. init reads the intent extras, configures the loader and calls
 * loadCities, which fills cityList from cache or network and hands it to the activity. Listeners
 * call filterCities and selectCity. With no resultParam, selectCity makes the chosen city the
 * app's current one, saves it to preferences and blanks saved route cities. With a resultParam, it
 * writes the choice under keys built from that name. init must run first, because the other
 * methods read activity, cityPrefs and the loaded list.
 */
package com.lorrazo.common.switchcity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.ba.ctact.CvtDataLoader;
import com.lorrazo.ba.util.helpers.RequestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CitySwitcher {
	public SwitchCityActivity activity = null;
	public CvtDataLoader dataLoader = new CvtDataLoader();
    private SharedPreferences cityPrefs;
    /**
     * Holds maps with keys such as NAME, CITY_CODE, LETTER and PYCAP. It is null until a load
     * finishes, which filterCities and the confirm listener check.
     */
    public List cityList = null;
    public RequestConfig task = null;
    /**
     * A non-null resultParam switches selectCity into return mode. init turns empty extras into
     * null, so an empty string behaves like a missing one.
     */
    public String resultParam = null, defaultProperty=null, title=null;
    private boolean showMars=false;
    public boolean showExtraCity=true;
    public TextView cityTextView;

    public void init(SwitchCityActivity activity){
        this.activity = activity;
        cityPrefs = this.activity.getSharedPreferences("CITY_INFO",activity.MODE_PRIVATE);//用来存放缓存
        Bundle askPara = this.activity.getIntent().getExtras();
        showMars = false;
        if (askPara!=null){
            title = askPara.getString("title");
            // Only a value above zero replaces the activity's dataVersion, so the loader below
            // uses either the passed id or the existing one.
            int cvtId = DataConverter.toInt(askPara.getString("cvtId"));
            if (cvtId>0)
                this.activity.dataVersion =cvtId;
            resultParam = askPara.getString("gResultParam");
            if (resultParam!=null && resultParam.length()==0)
                resultParam = null;
            defaultProperty = askPara.getString("gResDefProperty");
            if (defaultProperty!=null && defaultProperty.length()==0)
                defaultProperty = null;
            // Return mode, or a showLocCity of "0", clears active. That stops the location lookup
            // after loading and affects canShowExtraCity.
            if (resultParam!=null || "0".equals(askPara.getString("showLocCity")))
                this.activity.active = false;
            showMars = askPara.getString("showMars")!=null && askPara.getString("showMars").equals("1");
            // Stays true when the extra is absent, empty or "1"; any other value turns it off.
            showExtraCity = askPara.getString("showExtraCity")==null || askPara.getString("showExtraCity").length()==0
                    || "1".equals(askPara.getString("showExtraCity"));
        }

        dataLoader.init(this.activity, this.activity.dataVersion);
        dataLoader.extraParams = "addparam=P_DEMOMODE:${GPARAM[DEMO_MODE]}";
		if (askPara!=null){
	        // Each extra whose key starts with addparam is appended as another pair. For example,
	        // a key addparam1 with value X adds &addparam=X.
	        for(String k:askPara.keySet()){
	        	if (k.startsWith("addparam"))
	        		dataLoader.extraParams += "&addparam="+askPara.getString(k);
	        }
		}
        // P_SYSTYPE comes from resources only when no passed addparam already carries it.
        if (dataLoader.extraParams.indexOf("P_SYSTYPE")<0)
        	dataLoader.extraParams += "&addparam=P_SYSTYPE:"+ AppUrlManager.getAndroidResourceString(this.activity,"city_sys_type");
        // Cache lifetime in milliseconds, 86400000 being 24 hours.
        dataLoader.cacheExpireTm = 86400000;
        loadCities(false);
    }

    /**
     * Sets fixed LETTER and PYCAP values for six named cities, changing the maps in place. A null
     * list is skipped.
     */
    void prepareCityList(List resList){
        if (resList==null) return;
        for(Object cc: resList){
            Map map = (Map)cc;
            if ("重庆".equals(map.get("NAME"))) {
                map.put("LETTER","C");
                map.put("PYCAP","CQ");
            } else if ("长沙".equals(map.get("NAME"))) {
                map.put("LETTER","C");
                map.put("PYCAP","CS");
            } else if ("长治".equals(map.get("NAME"))) {
                map.put("LETTER","C");
                map.put("PYCAP","CZ");
            } else if ("长春".equals(map.get("NAME"))) {
                map.put("LETTER","C");
                map.put("PYCAP","CC");
            } else if ("宿州".equals(map.get("NAME"))) {
                map.put("LETTER","S");
                map.put("PYCAP","SZ");
            } else if ("宿迁".equals(map.get("NAME"))) {
                map.put("LETTER","S");
                map.put("PYCAP","SQ");
            }
        }
        // With showMars, two extra entries with codes MARS and MOON are appended, so resList must
        // accept add.
        if (showMars){
            HashMap city = new HashMap();
            city.put("NAME", "火星");
            city.put("LETTER", "H");
            city.put("PYCAP", "HX");
            city.put("CITY_CODE", "MARS");
            city.put("SHORTNAME", "火星");
            resList.add(city);
            city = new HashMap();
            city.put("NAME", "月球");
            city.put("LETTER", "Y");
            city.put("PYCAP", "YQ");
            city.put("CITY_CODE", "MOON");
            city.put("SHORTNAME", "月球");
            resList.add(city);
        }
    }

    final void requestUserCity() {
        // Only look up the location when no location city is known yet
        if (UserApp.getApp().getLocationCity()!=null && !"".equals(UserApp.getApp().getLocationCity())) return;

        // The helper is kept in task, allowed an error count of 2 and flagged as a long task
        // before setup hands it the callback.
        task = UserApp.newHelper();
        task.errorCount = 2;
        task.longTask = true;
        task.setup(this.activity, new CityCallback(this));
    }

    /**
     * Names treated as open by the version gate in the listeners.
     */
    public static String[] cityNames = new String[]{"广州","珠海","南京","苏州","无锡","镇江","南通","中山","安阳"};
    /**
     * Match is exact, so a name ending in 市 does not count as open. A null or empty cityNames
     * makes every city open.
     */
    public static boolean isOpenCity(String cityName){
    	if(cityNames!=null && cityNames.length!=0){
    		for(String tmpCityStr : cityNames){
    			if(tmpCityStr.equals(cityName)) return true;
    		}
    		return false;
    	}
    	return true;
    }

    public final void filterCities(String filterString){
        if(cityList==null) return;
        if(filterString == null || filterString.length()<=0){
            activity.showCities(cityList);
            return;
        }
        // Upper-casing both sides makes Latin input case-insensitive, so typing cq matches PYCAP
        // CQ. NAME and PYCAP match by prefix, ENNAME only in full.
        filterString = filterString.toUpperCase();
        List filterList = new ArrayList();
        for(Object obj:cityList){
            Map city = (Map)obj;
            if(city==null)
                continue;
            if(city.get("NAME")!=null && ((String)city.get("NAME")).toUpperCase().startsWith(filterString))
                filterList.add(obj);
            else if(city.get("PYCAP")!=null && ((String)city.get("PYCAP")).toUpperCase().startsWith(filterString))
                filterList.add(obj);
            else if(city.get("ENNAME")!=null && ((String)city.get("ENNAME")).toUpperCase().equals(filterString))
                filterList.add(obj);
        }
        activity.showCities(filterList);
    }

    /**
     * Takes the first entry whose NAME equals the trimmed name, or equals it once 市 is appended,
     * so 长沙市 matches 长沙. A non-null cityCode must also equal CITY_CODE.
     */
    public final void selectCity(String cityName, String cityCode) {//send the result
        if (cityName==null) return;
        String trimmedName = cityName.trim();
        for(Object obj:cityList){
            Map city = (Map)obj;
            if (!(trimmedName.equals(city.get("NAME")) || trimmedName.equals(city.get("NAME")+"市")))
                continue;
            if (cityCode!=null && !cityCode.equals(city.get("CITY_CODE")) )
                continue;

            // Current-city mode sets the app fields, writes six preference keys, then blanks the
            // saved start and end cities for passenger transport, ship and air search.
            if (resultParam==null) {
                String cn = (String) city.get("NAME");
                String cc = (String) city.get("CITY_CODE");
                String sn = (String) city.get("SHORTNAME");
                String pn = (String) city.get("PROVICENAME");
                UserApp.getApp().setCityName(cn);
                UserApp.getApp().setCityCode(cc);
                UserApp.getApp().setCityGeoInfo((String) city.get("GEOINFO"));
                UserApp.getApp().setShortName(sn);
                UserApp.getApp().setProvinceName(pn);
                UserApp.getApp().setCityInfoString("CUR_PROVICECODE", (String) city.get("PROVICECODE"));

                // Each value gets its own edit and a synchronous commit.
                cityPrefs.edit().putString("cur_city",cn).commit();        //存入当前城市名称
                cityPrefs.edit().putString("cur_code",cc).commit();        //存入当前城市编码
                cityPrefs.edit().putString("cur_cityGeoInfo",(String) city.get("GEOINFO")).commit();
                cityPrefs.edit().putString("cur_shortname",sn).commit();
                cityPrefs.edit().putString("cur_provicename",pn).commit();
                cityPrefs.edit().putString("cur_provicecode",(String) city.get("PROVICECODE")).commit();

                UserApp.getApp().setAppParam("AUTOCHECK_LOCATION_CITY", cn);
                //清空客运选择的城市
                UserApp.getApp().putCityInfo("PASSTRAN_SEL_START_CITY","");
                UserApp.getApp().putCityInfo("PASSTRAN_SEL_START_CITY_ID","");
                UserApp.getApp().putCityInfo("PASSTRAN_SEL_START_CITY_CITYCODE","");
                UserApp.getApp().putCityInfo("PASSTRAN_SEL_END_CITY","");
                UserApp.getApp().putCityInfo("PASSTRAN_SEL_END_CITY_ID","");
                UserApp.getApp().putCityInfo("PASSTRAN_SEL_END_CITY_CITYCODE","");
                //清空船宿查询的城市
                UserApp.getApp().putCityInfo("SHIP_SEL_START_CITY","");
                UserApp.getApp().putCityInfo("SHIP_SEL_END_CITY","");
                UserApp.getApp().putCityInfo("SHIP_SEL_START_CITY_CITYCODE","");
                UserApp.getApp().putCityInfo("SHIP_SEL_END_CITY_CITYCODE","");
                //清空火车机票
                UserApp.getApp().putCityInfo("AIRPORT_SEL_START_CITY","");
                UserApp.getApp().putCityInfo("AIRPORT_SEL_END_CITY","");
                UserApp.getApp().putCityInfo("AIRPORT_SEL_START_CITY_CITYCODE","");
                UserApp.getApp().putCityInfo("AIRPORT_SEL_END_CITY_CITYCODE","");

                activity.finish();
            } else {
                // Return mode stores the city under resultParam and suffixed keys such as
                // resultParam_CITYCODE. The whole map goes under _CITYINFO, and _ID is written
                // only when the entry has an ID.
                UserApp.getApp().putCityInfo(resultParam, city.get("NAME"));
                UserApp.getApp().putCityInfo(resultParam + "_CITYCODE", city.get("CITY_CODE"));
                UserApp.getApp().putCityInfo(resultParam + "_SHORTNAME", city.get("SHORTNAME"));
                UserApp.getApp().putCityInfo(resultParam + "_PROVICENAME", city.get("PROVICENAME"));
                UserApp.getApp().putCityInfo(resultParam + "_PROVICECODE", city.get("PROVICECODE"));
                if (defaultProperty!=null) {
                    // Copies one more field named by the caller; for example, GEOINFO lands under
                    // resultParam_GEOINFO.
                    UserApp.getApp().putCityInfo(resultParam+"_"+defaultProperty, city.get(defaultProperty));
                }
                UserApp.getApp().putCityInfo(resultParam+"_CITYINFO", city);
                if (city.get("ID")!=null)
                    UserApp.getApp().putCityInfo(resultParam+"_ID", city.get("ID"));

                activity.finish();
            }
            return;
        }
        // When nothing matched, return mode passes back the raw name and code, with the name also
        // used as short name. Otherwise a toast reports the city as unavailable.
        if (resultParam!=null){
            UserApp.getApp().putCityInfo(resultParam, cityName);
            UserApp.getApp().putCityInfo(resultParam + "_CITYCODE", cityCode);
            UserApp.getApp().putCityInfo(resultParam + "_SHORTNAME", cityName);
            activity.finish();
        } else {
            UserApp.showShortToast(activity, "抱歉，"+trimmedName + "暂没有开通");
        }

    }

    public final void loadCities(boolean force){
        // With force the loader refreshes. Otherwise the cache is tried first, and a hit is
        // processed right here with the same steps as CityDataListener.onDataLoaded.
        if (force || !dataLoader.tryLoadFromCache()){
            // A new listener is set before each load starts, so that load's events reach this
            // switcher.
            CityDataListener evt = new CityDataListener(this);
            dataLoader.setCtDataEvt(evt);
            dataLoader.loadingMessage = "正在获取列表...";
            if (force)
                dataLoader.refreshData();
            else
                dataLoader.loadData();
        } else {
            cityList = dataLoader.getCurrentDataListSS();
            prepareCityList(cityList);
            activity.showCities(cityList);
            if (activity.active)
                requestUserCity();
        }
    }

    public final boolean canShowExtraCity(){
        // Extra city entries show when the location lookup is active or the showExtraCity extra
        // allowed them.
        return activity.active || showExtraCity;
    }

}
