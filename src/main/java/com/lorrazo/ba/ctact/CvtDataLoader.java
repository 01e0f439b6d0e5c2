/*
 * CtDataLoader for one cell view tree: init and initLoaderParams fix cvtId, getDataUrl builds the
 * request URL from it, doGetCtNetJsonData fetches through NetworkChecker's cache, and
 * parseJsonData splits the reply into metadata fields, paraMap and the data bands left in dataMap.
 * The cache key uses cvtId as it stands before the reply, while parseJsonData may then move cvtId
 * and cvId to the ids the server reports.
 */
package com.lorrazo.ba.ctact;

import android.content.Context;

import com.lorrazo.ba.net.AppCache;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one cell view tree (a list of rows) by cvtId. Responses are cached in table ctsys_cvt
 * under the type "cvtId=<n>".
 */
public class CvtDataLoader extends CtDataLoader {
	public static final String CVT_CACHE_TABLENAME = "ctsys_cvt";
	public int cvtId = 0;
	public int cvId = 0;
	public String cvtTitle = null;

	public static String getCvtCacheType(int cvtId) {
		return "cvtId=" + Integer.toString(cvtId);
	}

	public static void removeCacheOfCvtId(int cvtId) {
		removeCacheOfDataId(CVT_CACHE_TABLENAME, getCvtCacheType(cvtId));
	}

	public CvtDataLoader() {
		cacheTableName = CVT_CACHE_TABLENAME;
	}

	@Override
	public void init(Context ctx, int cvtId) {
		super.init(ctx, cvtId);
		this.cvtId = cvtId;
	}

	@Override
	public void initLoaderParams(Context ctx, Map params) {
		// As in CvDataLoader: a missing or non-positive cvtId keeps a positive current one.
		int id = DataConverter.toInt((String) params.get("cvtId"));
		if (id <= 0 && cvtId > 0) id = cvtId;
		// Example: params cvtId "0" with a current cvtId of 12 keeps 12; with no current id, 0 is
		// turned into -1 before init.
		init(ctx, id == 0 ? -1 : id);
		super.initLoaderParams(ctx, params);
	}

	@Override
	public JSONObject doGetCtNetJsonData() {
		String theUrl = getDataUrl();
		queryingUrl = theUrl;
		// A URL carrying a verify code uses mode 0 whatever refreshMode says, and a request with
		// POST parameters passes expiry 0 in place of cacheExpireTm.
		int mode = refreshMode ? 4 : 5;
		if (theUrl.indexOf("&verifyCode=") >= 0)
			mode = 0;
		long expire = (postParams != null && postParams.size() > 0) ? 0 : cacheExpireTm;
		return NetworkChecker.loadJsonWithCache(CVT_CACHE_TABLENAME, getCvtCacheType(cvtId), theUrl, postParams,
				AppCache.getInstance(), expire, mode);
	}

	@Override
	public String getDataUrl() {
		// Example: cvtId 7 gives getCvtUrl() followed by "&cvtId=7", then any encoded extraParams.
		String theUrl = UserApp.getCvtUrl() + "&cvtId=" + Integer.toString(cvtId);
		if (extraParams != null && extraParams.length() > 0) {
			theUrl = theUrl + CvDataLoader.encodeExtraParams(theCtx, extraParams, this);
		}
		// The verify code is computed over the complete URL, so it must be appended last.
		if (needVerifyCode || "1".equals(NetworkChecker.getParamValue(theUrl, "needVerifyCode"))) {
			theUrl = theUrl + "&verifyCode=" + NetworkChecker.makeVerifyCode(theUrl);
		}
		return theUrl;
	}

	@Override
	public void parseJsonData(JSONObject json) throws JSONException {
		// Resetting these first means a field missing from this reply cannot keep its value from
		// an earlier one.
		dataMap.clear();
		paraMap = null;
		errorMessage = null;
		hashVal = getJSONString(json, "hash");
		dataName = getJSONString(json, "CV_CELLVIEWNAME");
		resultCode = getJSONString(json, "resultCode");
		// The metadata keys are removed before fillMap so they do not show up as data bands in
		// dataMap.
		json.remove("hash");
		json.remove("CV_CELLVIEWNAME");
		json.remove("resultCode");
		json.remove("ModifySession_Data");
		DataConverter.fillMap(json, dataMap);
		if (dataMap.containsKey("CV_PARAMMAP")) {
			paraMap = (Map) dataMap.get("CV_PARAMMAP");
			dataMap.remove("CV_PARAMMAP");
		}
		if (paraMap != null) {
			int id = DataConverter.toInt(paraMap.get("CELLVIEWTREEID"));
			// Only positive server ids replace the current ones; a missing or zero id keeps cvtId
			// and cvId.
			if (id > 0) cvtId = id;
			id = DataConverter.toInt(paraMap.get("CELLVIEWID"));
			if (id > 0) cvId = id;
		}
		cvtTitle = getCurTitle();
		addExtraParams(false);
	}

	/**
	 * The loaded rows: the CVTLIST band, else the first list in the data.
	 */
	public List getCurrentDataListSS() {
		// Falls back to the first List value the map's iterator returns, and to null when the data
		// holds no list.
		Object o = dataMap.get("CVTLIST");
		if (o instanceof List) return (List) o;
		for (Iterator it = dataMap.values().iterator(); it.hasNext(); ) {
			o = it.next();
			if (o instanceof List) return (List) o;
		}
		return null;
	}
}
