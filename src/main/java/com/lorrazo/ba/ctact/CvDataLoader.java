/*
 * Loads one cell view's data through NetworkChecker.requestJson, caching responses in table
 * "ctsys_cv" under the type "cvId=<id>". getDataUrl builds the request from cvId, itemId, ctAction
 * and re-encoded extra params, appending a verify code when one is needed. parseJsonData splits
 * the response into header fields, dataMap, paraMap and purviewMap, and updates cvId, itemId and
 * dataName from it. Cache expiry and cache reads apply only when ctAction is null, "View" or
 * "CellClick". checkPurviews later uses purviewMap to show or hide field views.
 */
package com.lorrazo.ba.ctact;

import android.content.Context;
import android.view.View;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CvDataLoader extends CtDataLoader {
	public int cvId = 0;
	public static final String CV_CACHE_TABLENAME = "ctsys_cv";
	public int itemId = -1;
	public String ctAction = null;
	public Map purviewMap = null;
	public String modifySession_Data = null;
	
	public static String getCvCacheType(int cvId) {
		return "cvId="+ Integer.toString(cvId);
	}
	
	public static void removeCacheOfCvId(int cvId) {
		removeCacheOfDataId(CV_CACHE_TABLENAME, getCvCacheType(cvId));
	}
	
	public CvDataLoader() {
		cacheTableName = CV_CACHE_TABLENAME;
	}
	
	
	/**
	 * For each key in purviewMap, the matching field view is shown when the value is above 0 and
	 * set to GONE otherwise. Keys with no view id, or with no matching view under theView, are
	 * skipped.
	 */
	public void checkPurviews(View theView, Map m) {
		if (theView==null || purviewMap==null || purviewMap.size()==0) return;
		for (String k: (Set<String> )purviewMap.keySet()) {
			int fldViewId = getFieldViewId(k);
			View fldView = null;
			if (fldViewId>0)
				fldView = theView.findViewById(fldViewId);
			if (fldView!=null) {
				int purv = DataConverter.toInt(purviewMap.get(k));
				if (purv>0)
					fldView.setVisibility(View.VISIBLE);
				else
					fldView.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public JSONObject doGetCtNetJsonData() {
		String theUrl = getDataUrl();
		queryingUrl = theUrl;
		JSONObject json = null;
        // A URL that carries a verify code overrides the refresh-based mode with 0.
        int brlMode = refreshMode ? 4 : 5;
        if (theUrl.indexOf("&verifyCode=")>=0)
        	brlMode = 0;
		
	    // A cache expiry is passed only for view-type actions with no POST parameters; every other
	    // request passes 0.
	    long cacheExpPara = 0;
	    if ((ctAction==null || ctAction.equals("View") || ctAction.equals("CellClick"))
	    	&& (postParams==null || postParams.size()<=0)
	    	) {
	    	cacheExpPara = cacheExpireTm;
	    }
		json = NetworkChecker.requestJson(CV_CACHE_TABLENAME, getCvCacheType(cvId), theUrl, postParams, UserApp.getApp(),
               cacheExpPara, brlMode);
		return json;
	}
	@Override
	public String getCurTitle() {
		String tit = null;
		if (dataMap!=null) tit = (String)dataMap.get("TITLE");
		if ((tit==null || tit.length()==0)
			&& paraMap!=null) 
			tit = (String)paraMap.get("PARAM_WMCV_TITLE");
		
		if (tit==null || tit.length()==0) tit = dataName;
		return tit;
	}
	@Override
	public String getDataUrl() {
		String theUrl = UserApp.getBaseUrl()+"&cvId="+Integer.toString(cvId)+"&itemId="+Integer.toString(itemId);
		if (ctAction!=null && ctAction.length()>0) {
			theUrl = theUrl+"&ctAction="+ctAction;
		}
		String ep=extraParams;
		if (ep==null) ep="";
		else if (ep.length()>0) {
			ep = encodeExtraParams(theCtx, ep, this);
		}
		theUrl=theUrl+ep;
		if ((needVerifyCode) ||
			"1".equals(NetworkChecker.getParamValue(theUrl, "needVerifyCode"))) {
			String vc = NetworkChecker.makeVerifyCode(theUrl);
			theUrl = theUrl + "&verifyCode="+vc;
		}
		return theUrl;
	}
	
	/**
	 * After CtActEnvHelper substitution, each "&"-separated value is decoded and then encoded
	 * again, so it ends up encoded once whether or not it already was. Names are kept as they are.
	 * Pieces with no "=", or starting with "=", are copied unchanged, and empty pieces are
	 * dropped. For example, "x=v&&flag" becomes "&x=" + encoded v + "&flag".
	 */
	static String encodeExtraParams(Context theCtx, String ep, CtDataLoader loader) {
		ep = CtActEnvHelper.checkSpecValueEx(theCtx, ep, loader, null, true);
		StringBuilder theEp = new StringBuilder();
		for (String prm: ep.split("&")) {
			if (prm.length()==0) continue;
			int p = prm.indexOf('=');
			if (p>0) {
				String eName = prm.substring(0, p);
				String eVal = NetworkChecker.decodeUrl(prm.substring(p+1));
				eVal = NetworkChecker.encodeUrl(eVal);
				theEp.append("&").append(eName).append("=").append(eVal);
			} else {
				theEp.append("&").append(prm);
			}
		}
		return theEp.toString();
	}

	@Override
	public void init(Context theCtx, int cvId) {
		super.init(theCtx, cvId);
		this.cvId = cvId;
	}
	
	@Override
	public void initLoaderParams(Context ctx, Map params) {
		String txt = (String)params.get("cvId");
		String txt2 = (String)params.get("itemId");
		int cv = DataConverter.toInt(txt);
		if (cv<=0 && cvId>0) cv=cvId;
		init(ctx, cv==0? -1 : cv);
		if (txt2!=null) {
			itemId = DataConverter.toInt(txt2);
		}
		if (params.get("ctAction")!=null) {
			txt = (String)params.get("ctAction");
			if (txt.length()>0)
				ctAction = txt;
		}
		super.initLoaderParams(ctx, params);
	}
	
	public void loadData(int itemId) {
		this.itemId = itemId;
		loadData();
	}
	
	@Override
	public void parseJsonData(JSONObject json) throws JSONException {
		// Clears all state from the previous response first, so a field missing from this response
		// does not keep an old value.
		dataMap.clear();
		paraMap = null;
		purviewMap = null;
		modifySession_Data=null;
		errorMessage=null;

		hashVal = getJSONString(json, "hash");
		dataName = getJSONString(json, "CV_CELLVIEWNAME");
		resultCode = getJSONString(json, "resultCode");
		modifySession_Data = getJSONString(json, "ModifySession_Data");
		// Header keys are removed so that fillMap does not copy them into dataMap.
		json.remove("hash");
		json.remove("CV_CELLVIEWNAME");
		json.remove("resultCode");
		json.remove("ModifySession_Data");
        
        DataConverter.fillMap(json, dataMap);
        if (dataMap.containsKey("CV_PARAMMAP")) {
        	paraMap = (Map)dataMap.get("CV_PARAMMAP");
        	dataMap.remove("CV_PARAMMAP");
        }
        int id = DataConverter.toInt(dataMap.get("ID"));
        if (id>0) itemId = id;

        // paraMap overrides dataMap: a positive ID there replaces the itemId taken from dataMap.
        // Only positive ids and non-empty names overwrite existing values.
        if (paraMap!=null) {
        	int _cvId = DataConverter.toInt(paraMap.get("CELLVIEWID"));
        	if (_cvId>0) cvId = _cvId;
        	String fn = DataConverter.toStr(paraMap.get("CELLVIEWNAME"));
        	if (fn!=null && fn.length()>0) dataName=fn;
        	_cvId = DataConverter.toInt(paraMap.get("ID"));
        	if (_cvId>0) itemId = _cvId;
        }
        
        addExtraParams(false);
        
        if (dataMap.containsKey("WF_PURVIEW")) {
        	purviewMap = (Map)dataMap.get("WF_PURVIEW");
        	dataMap.remove("WF_PURVIEW");
        }
	}
	
	public void refreshData(int itemId) {
		this.itemId = itemId;
		refreshData();
	}
	
	@Override
	public boolean tryLoadFromCache() {
		if (ctAction==null || ctAction.equals("View") || ctAction.equals("CellClick")) {
			return super.tryLoadFromCache();
		} else {
			return false;
		}
	}

}
