/*
 * Fetches JSON from a configurable URL and caches it in the "ctsys_cturl" table keyed by tpId.
 * initLoaderParams picks tpId and dataUrl from a parameter map, then runs the base setup.
 * getDataUrl builds the absolute URL from custDataUrl and extraParams, and doGetCtNetJsonData
 * loads it through NetworkChecker.loadJsonWithCache. parseJsonData strips control fields and
 * copies the rest into dataMap. With the default tpId of 1, dataId is positive, so doGetCtData
 * takes the network path.
 */
package com.lorrazo.ba.ctact;

import android.content.Context;

import com.lorrazo.ba.net.AppCache;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CtRuntimeException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//CtUrlDataLoader是为了处理由CtUrl获数据的LoaderHelper，获得数据后可使用DataConverter来帮助构建
public class CtUrlDataLoader extends CtDataLoader {
	/**
	 * Also copied into dataId, and used in the cache key.
	 */
	public int tpId = 1;
	public static final String CTURL_CACHE_TABLENAME = "ctsys_cturl";
	
	public String custDataUrl = null;
	
	public CtUrlDataLoader() {
		dataId = tpId;
		this.cacheTableName = CTURL_CACHE_TABLENAME;
	}
	
	public static String getCtUrlCacheType(int tpId)
	{
		return "tpId="+Integer.toString(tpId);
	}

	public static void removeCacheOftpId(int tpId) {
		CtDataLoader.removeCacheOfDataId(CTURL_CACHE_TABLENAME, getCtUrlCacheType(tpId));
	}

	//从网络上拿数据
	@Override
	public JSONObject doGetCtNetJsonData()
	{
		// Recorded before the fetch so cancelDataLoading and the Back key can abort exactly this
		// URL.
		String url = getDataUrl();
		this.queryingUrl = url;
		int mode = this.refreshMode?4:5;
		
		if (url.indexOf("&verifyCode=")>=0) {
			mode = 0;
		}
		// Loads with post parameters pass an expiry of 0 instead of cacheExpireTm.
		long expireTime = (postParams!=null && postParams.size()>0) ? 0:cacheExpireTm;
		JSONObject jdata = 
			NetworkChecker.loadJsonWithCache(CTURL_CACHE_TABLENAME,
					getCtUrlCacheType(this.tpId),
					url, this.postParams,
					AppCache.getInstance(),
					expireTime, mode
					);
		return jdata;
	}

	@Override
    public void parseJsonData(JSONObject jdata) throws JSONException {
		// paraMap is dropped and rebuilt by addExtraParams(false); if extraParams is empty it
		// stays null, which getParamValue handles.
		this.dataMap.clear();
		this.paraMap = null;
		errorMessage = null;
		// Per getJSONString, a missing field reads as "" and a JSON null as null.
		hashVal = getJSONString(jdata, "hash");
		dataName = getJSONString(jdata, "CV_CELLVIEWNAME");
		resultCode = getJSONString(jdata, "resultCode");
		// Removed so these control fields do not end up in dataMap.
		jdata.remove("hash");
		jdata.remove("CV_CELLVIEWNAME");
		jdata.remove("resultCode");
		jdata.remove("ModifySession_Data");
		DataConverter.fillMap(jdata, this.dataMap);
		// With overwrite false, an addparam entry wins over an addparam_ key of the same name.
		this.addExtraParams(false);
    }

	@Override
	public String getCurTitle() {
    	String title = null;
    	if (this.dataMap!=null) {
    		title = (String)dataMap.get("TITLE");
    	}
    	if (title==null || title.length()==0)
    		title = this.dataName;
    	return title;
    }
	
	@Override
    public String getDataUrl()
    {
    	// Absolute http(s) URLs are used as given, "/api/x" becomes the server host plus "/api/x",
    	// and anything else is appended to UserApp.getBaseUrl2().
    	if (this.custDataUrl==null || custDataUrl.length()==0)
    		throw new CtRuntimeException("custDataUrl为空");
    	String url;
    	if (this.custDataUrl.startsWith("http://") || this.custDataUrl.startsWith("https://"))
    		url = this.custDataUrl;
    	else if (this.custDataUrl.startsWith("/"))
    		url = UserApp.getServerHost()+this.custDataUrl;
    	else url = UserApp.getBaseUrl2()+this.custDataUrl;
		// Each value is decoded and then re-encoded, so raw and already-encoded values both end up
		// encoded once; every parameter is appended with a leading "&", and no "?" is added here.
		String params = (this.extraParams==null?"":this.extraParams);
		String retUrl = "";
		if (params!=null && params.length()>0) {
			params = CtActEnvHelper.checkSpecValueEx(theCtx, params, this, null, true);
			for (String prm: params.split("&")) {
				if (prm.length()==0) continue;
				int ppos = prm.indexOf('=');
				if (ppos>0) {
					String pname = prm.substring(0,ppos);
					String pval = NetworkChecker.urlEncode(NetworkChecker.urlDecode(prm.substring(ppos+1)));
					retUrl = retUrl+"&"+pname+"="+pval;
				} else 
					retUrl = retUrl+"&"+prm;
			}
		} else
			retUrl = params;
		url += retUrl;
    	// The code is computed from the URL built so far; doGetCtNetJsonData then finds
    	// "&verifyCode=" and switches to mode 0.
    	if (this.needVerifyCode || "1".equals(NetworkChecker.getUrlParam(url, "needVerifyCode"))) {
    		String verifyCode = NetworkChecker.getVerifyCode(url);
			url += "&verifyCode="+verifyCode;
    	}
    	return url;
    }

	@Override
	public void init(Context ctx, int tpId) {
		// A tpId of 0 or below becomes 1, and dataId mirrors it.
		if (tpId<=0)
			tpId = 1;
		super.init(ctx, tpId);
		this.tpId = tpId;
	}

	@Override
    public void initLoaderParams(Context ctx, Map params) {
    	// A missing or non-positive "tpId" falls back to the current tpId; 0 becomes -1, which
    	// init then turns into 1.
    	int ntpId = DataConverter.toInt((String)params.get("tpId"));
    	if (ntpId<=0 && this.tpId>0)
    		ntpId = this.tpId;
    	if (ntpId==0)
    		ntpId = -1;
    	this.init(ctx, ntpId);
		String custUrl = (String)params.get("dataUrl");
		if (custUrl!=null && custUrl.length()>0)
			this.custDataUrl = custUrl;
		// Runs after init so theCtx is already set when the base class reads the remaining
		// options.
		super.initLoaderParams(ctx, params);
	}

}
