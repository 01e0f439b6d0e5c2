/*
 * Loads a JSON payload for a numeric dataId, parses it into dataMap and paraMap through
 * overridable hooks, and reports the outcome through an OnCtDataEvent listener. loadData and
 * refreshData both enter loadDataEx, which either runs doGetCtData on the calling thread
 * (dontUseAsyncTask) or shows a spinner dialog and runs it in a CtLoaderTask. Either way the
 * returned JSON, or the Throwable thrown, is handed to doCtResultProcess. In this class
 * doGetCtNetJsonData returns null and parseJsonData does nothing, so subclasses such as
 * CtUrlDataLoader supply them. queryCanceled and queryingUrl are shared by the UI thread, the
 * dialog listeners and the background task, and mark a load as cancelled or in flight.
 */
package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;

import com.lorrazo.ba.net.AppCache;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CtRuntimeCancelException;
import com.lorrazo.ba.util.CtRuntimeException;
import com.lorrazo.ba.util.TextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CtDataLoader {
	/**
	 * doCtResultProcess fires onDataLoaded, onDataError and onDataCanceled; doGetCtData calls
	 * afterFetchData after parsing, so in async mode that callback runs on the background thread.
	 */
	public interface OnCtDataEvent {

		public void onDataError(String data);
		public void onDataCanceled();
		public void onDataLoaded(CtDataLoader sender);
		public void afterFetchData();

	}

	public String dataName;
	public String dataTitle;
	public String resultCode;
	public String hashVal;
	public String errorMessage;
	public Context theCtx;
	public String actLayoutName;
	/**
	 * Cache table read by tryLoadFromCache; CtUrlDataLoader sets its own.
	 */
	protected String cacheTableName = "ctsys_ct";
	public int dataId = 0;
	public Map postParams = null;
	public boolean needVerifyCode = false;
	public Map dataMap = new HashMap();
	public Map paraMap = new HashMap();
	public Map uiValMap = null;
	protected boolean refreshMode = false;
	public String loadingTitle = "提示";
	public String loadingMessage = "正在加载...";
	public boolean progressCancelable = true;
	protected OnCtDataEvent ctDataEvt;
	public ProgressDialog mProgressDlg;
	/**
	 * 300000 ms is 5 minutes; initLoaderParams can replace it from a "cacheExpireTm" entry via
	 * UserApp.getDurationMillis.
	 */
	public long cacheExpireTm = 300000L;		//5分钟
	public boolean showProgress = true;
	/**
	 * When true, loadDataEx fetches and dispatches on the caller's thread with no dialog, and
	 * doCtResultProcess shows no toast when no listener is set.
	 */
	public boolean dontUseAsyncTask = false;
	public String initCmd;
	public String extraParams;
	/**
	 * Set by cancelDataLoading or the Back key, cleared at the start of each loadDataEx, and
	 * checked after the fetch and again when the result is dispatched.
	 */
	protected boolean queryCanceled = false;
	/**
	 * While non-null, loadDataEx refuses to start another load; cancelDataLoading and the Back key
	 * pass it to NetworkChecker.cancelQuery.
	 */
	protected String queryingUrl = null;
	private CtLoaderTask loadTask;
	
	//从网络上拿数据
	public JSONObject doGetCtNetJsonData()
	{
		// Returning null makes doGetCtData throw a "no data" CtRuntimeException for any dataId
		// above 0.
		return null;
	}
	
	private static JSONObject createEmptyJsonData()  {
		return new JSONObject();
	}

	public void doCtResultProcess(Object data) {
		// Cancellation is checked before the Throwable case, so an exception from an aborted fetch
		// is reported as a cancel, not an error.
		if ((UserApp.isCancellation(data) || queryCanceled)) {
    		if (this.ctDataEvt!=null)
    			this.ctDataEvt.onDataCanceled();
    		else if (!dontUseAsyncTask) UserApp.showShortToast(theCtx, "操作被中止");
    	} else {
    		if (data instanceof Throwable) {
    			// Kept on the loader so it can still be read after the callback returns.
    			errorMessage = ((Throwable)data).getMessage();
    			if (this.ctDataEvt!=null)
    				this.ctDataEvt.onDataError(errorMessage);
    			else if (!dontUseAsyncTask) UserApp.showShortToast(theCtx, errorMessage);
    		} else {
    			if (this.ctDataEvt!=null)
    				this.ctDataEvt.onDataLoaded(this);
    		}
    	}
	}

    public void parseJsonData(JSONObject jdata) throws JSONException {
    	
    }

	/**
	 * For dataId 0 or below an empty JSON object is parsed without any network call. Every failure
	 * is thrown; loadDataEx and CtLoaderTask catch any Throwable and pass it on as the result.
	 */
	public Object doGetCtData()
	{
		JSONObject jdata = null;
		if (dataId<=0) {
			jdata = createEmptyJsonData();
		} else {
			jdata = doGetCtNetJsonData();
		}
		// Checked after the fetch so data that arrives after a cancel is discarded instead of
		// parsed.
		if (queryCanceled) throw new CtRuntimeCancelException("操作中止");
		if (jdata==null) throw new CtRuntimeException("未查询到任何信息");
		try
		{
			parseJsonData(jdata);
		} catch(Throwable e) {
			e.printStackTrace();
    		String errorMessage = "数据解释出错："+e.getMessage();
    		throw new CtRuntimeException(errorMessage);			
		}
		(new CtWebImageLoader()).downloadImgsToCache(dataMap);
		if (this.ctDataEvt!=null)
			this.ctDataEvt.afterFetchData();
		return jdata;
	}

    /**
     * Fills the loader from the cache alone; true only when parseJsonData succeeded, and any
     * exception, including one from getDataUrl, yields false. No listener or image download is
     * triggered.
     */
    public boolean tryLoadFromCache() {
    	try {
			if (dataId>0 && postParams!=null && postParams.size()>0)
				return false;		//要Post的数据不用缓存
	    	JSONObject jdata = null;
	    	if (dataId<=0) {
	    		jdata = createEmptyJsonData();
	    	} else {
				String url = getDataUrl();
				jdata = NetworkChecker.loadJsonWithCache(cacheTableName, getCtCacheType(dataId), url, null, AppCache.getInstance(), cacheExpireTm, 1);
	    	}
			if (jdata==null) return false;
			parseJsonData(jdata);
	    	return true;
    	} catch (Throwable e) {
    		return false;
    	}
    }

    /**
     * A missing key or a non-integer value both give 0; for {"n":"abc"} the JSONException is
     * printed and 0 returned.
     */
    public static int getJSONInt(JSONObject jdata, String key) {
    	int ret = 0;
		if (jdata.has(key)) {
			try {
				ret = jdata.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

    /**
     * A missing key gives "", while a key holding JSON null returns null because ret is still null
     * when isNull is checked.
     */
    public static String getJSONString(JSONObject jdata, String key)
    		throws JSONException {
    	String ret = null;
		if (jdata.has(key)) {
			if (jdata.isNull(key)) return ret;
			ret = jdata.getString(key);
		}
		if (ret==null) ret = "";
		return ret;
	}

	/**
	 * A non-empty "TITLE" in dataMap wins over dataTitle.
	 */
	public String getCurTitle() {
    	String title = null;
    	if (this.dataMap!=null) {
    		title = (String)dataMap.get("TITLE");
    	}
    	if (title==null || title.length()==0)
    		title = this.dataTitle;
    	return title;
    }
	
    public void init(Context ctx, int dataId) {
    	this.theCtx = ctx;
    	this.dataId = dataId;
    }
    
	/**
	 * Cache key per dataId, e.g. 42 gives "dataId=42".
	 */
	public String getCtCacheType(int dataId) {
		return "dataId="+Integer.toString(dataId);
	}

	public static void removeCacheOfDataId(String cacheTable, String cacheType) {
		AppCache.getInstance().removeCache(cacheTable, cacheType);
	}

	public String getParamValue(String paramKey) {
		return paraMap==null?null:DataConverter.toStr(paraMap.get(paramKey));
	}

	public int getActLayoutId() {
		String clayouturl = this.actLayoutName;
		if (clayouturl==null || clayouturl.length()==0)
			clayouturl = getParamValue("PARAM_WMCV_ACTLAYOUT");
		if (clayouturl==null || clayouturl.length()==0) {
			String actname=getParamValue("PARAM_WMCV_ENNAME");
			if (actname==null || actname.length()==0)
				actname = TextUtil.toEnName(dataName);
			if (actname!=null && actname.length()>0) {
				clayouturl = "res://layout/cv_act_"+(actname.toLowerCase());
			}
		} else {
			clayouturl = "res://layout/"+clayouturl;
		}
		return (clayouturl!=null && clayouturl.length()>0)?AppUrlManager.getAndroidResourceIdOfURL(clayouturl):0;
	}

	public int getDsItemsLayoutId(String dsfldOrBandName) {
		// Drops the 9-character "DataBand_" prefix, so "DataBand_List" becomes "List".
		if (dsfldOrBandName.startsWith("DataBand_"))
			dsfldOrBandName = dsfldOrBandName.substring(9);
		String clayouturl = this.getParamValue("PARAM_WMCV_ITEMLAYOUT_"+dsfldOrBandName);
		if (clayouturl==null||clayouturl.length()==0) {
			String itemLayoutName = getParamValue("PARAM_WMCV_ENNAME_"+dsfldOrBandName);
			if (itemLayoutName==null||itemLayoutName.length()==0) 
				itemLayoutName = TextUtil.toEnName(dsfldOrBandName);
			if (this.actLayoutName!=null && this.actLayoutName.length()>0)
				clayouturl = "res://layout/"+this.actLayoutName.toLowerCase()+"_item_"+(itemLayoutName.toLowerCase());
			else {
				String actName = this.getParamValue("PARAM_WMCV_ENNAME");
				if (actName==null || actName.length()==0)
					actName = TextUtil.toEnName(this.dataName);
				if (actName==null) actName="";
				if (itemLayoutName!=null && itemLayoutName.length()>0)
					clayouturl = "res://layout/cv_act_"+ actName.toLowerCase() +"_item_"+(itemLayoutName.toLowerCase());
			}
		}
		return (clayouturl!=null && clayouturl.length()>0)?AppUrlManager.getAndroidResourceIdOfURL(clayouturl):0;
	}

	public int getFieldViewId(String fldOrBandName) {
		if (fldOrBandName.startsWith("DataBand_"))
			fldOrBandName = fldOrBandName.substring(9);
		String id = TextUtil.toEnName(fldOrBandName).toLowerCase();
		String url = "res://id/ct_field_"+ id;
		return AppUrlManager.getAndroidResourceIdOfURL(url);
	}

	public OnCtDataEvent getCtDataEvt() {
		return ctDataEvt;
	}

	public void setCtDataEvt(OnCtDataEvent ctDataEvt) {
		this.ctDataEvt = ctDataEvt;
	}
    
    /**
     * The flag is set first so a fetch still running sees it. Only when cancel(true) succeeds are
     * the dialog dismissed and doCtResultProcess(null) called, which takes the cancel branch; a
     * task that already finished gets no second callback.
     */
    public void cancelDataLoading() {
    	this.queryCanceled = true;
    	if (this.queryingUrl!=null)
    		NetworkChecker.cancelQuery(this.queryingUrl);
    	if (loadTask!=null && loadTask.cancel(true)) {
    		if (mProgressDlg!=null && mProgressDlg.isShowing())
    			mProgressDlg.dismiss();
    		doCtResultProcess(null);
    	}
    	this.queryingUrl = null;
    }

	/**
	 * Every value read from params is cast to String. Order matters: extraParams, then addparam,
	 * then addparam_* keys are merged before addExtraParams(true) copies them into paraMap.
	 */
	public void initLoaderParams(Context ctx, Map params) {
		if (this.theCtx==null) this.theCtx = ctx;
		if ("1".equals(params.get("needVerifyCode")))
			this.needVerifyCode = true;
		if (params.get("cacheExpireTm")!=null) {
			String ctm = (String)params.get("cacheExpireTm");
			if (ctm.length()>0)
				this.cacheExpireTm = UserApp.getDurationMillis(ctm);
		}
		if (params.get("loadingMessage")!=null) {
			String msg = (String)params.get("loadingMessage");
			if (msg.length()>0)
				this.loadingMessage = msg;
		}
		if (params.get("extraParams")!=null) {
			String prms = (String)params.get("extraParams");
			if (prms.length()>0)
				this.extraParams = prms;
		}
		if (params.get("addparam")!=null) {
			String prms = (String)params.get("addparam");
			if (prms.length()>0)
				this.extraParams = (extraParams==null?"":extraParams)+"&addparam="+prms;
		}
		// The "?" lets NetworkChecker.setUrlParam treat the text as a query string and is stripped
		// again below; from here on extraParams is never null, and is "" when nothing was set.
		extraParams = "?"+(extraParams==null?"":extraParams);
		for (String pk : (Set<String>)params.keySet()) {
			if (pk.toLowerCase().startsWith("addparam_")) {
				String pv = (String)params.get(pk);
				extraParams = NetworkChecker.setUrlParam(extraParams, pk, pv);
			}
		}
		if (extraParams.length()>0)
			extraParams = extraParams.substring(1);
		addExtraParams(true);
		if (params.get("initcmd")!=null) {
			String cmd = (String)params.get("initcmd");
			if (cmd.length()>0)
				this.initCmd = cmd;
		}
		if (params.get("layout")!=null) {
			String namePs = (String)params.get("layout");
			if (namePs.length()>0)
				this.actLayoutName = namePs;
		}
	}

	/**
	 * Reads extraParams as a query string after CtActEnvHelper.checkSpecValueEx:
	 * "addparam=city:SZ&addparam_lang=en" yields PARAM_city=SZ and PARAM_lang=en. With overwrite
	 * false, existing keys are kept.
	 */
	public void addExtraParams(boolean overwrite) {
		if (this.extraParams==null || extraParams.length()==0)
			return;
		if (paraMap==null) paraMap = new HashMap();
		String url = "act://tmp/?"+this.extraParams;
		url = CtActEnvHelper.checkSpecValueEx(this.theCtx, url, this, null, true);
		String addprm;
		// Each addparam is removed after reading, so repeated ones are all processed; a value with
		// no colon, or one at position 0, is skipped.
		while ((addprm = NetworkChecker.getUrlParam(url, "addparam"))!=null) {
			int ppos = addprm.indexOf(':');
			if (ppos>0) {
				String pname = "PARAM_"+addprm.substring(0,ppos);
				String pval = addprm.substring(ppos+1);
				if (overwrite||!this.paraMap.containsKey(pname))
					this.paraMap.put(pname, pval);
			}
			url = NetworkChecker.removeUrlParam(url, "addparam");
		}
		Map ps = NetworkChecker.getUrlParams(url);
		for (String pk: (Set<String>)ps.keySet()) {
			String pname;
			if (pk.toLowerCase().startsWith("addparam_")) {
				// The prefix test ignores case but the suffix keeps its case, so "ADDPARAM_Lang"
				// gives "PARAM_Lang".
				pname = "PARAM_"+pk.substring(9);
				if (overwrite||!this.paraMap.containsKey(pname))
					this.paraMap.put(pname, ps.get(pk));
			}
		}
	}

	public Map getCurrentDataMap() {
		return dataMap;
	}

	public void setCurrentDataMap(Map dataMap) {
		this.dataMap = dataMap;
	}
	public String getDataUrl() {
		return null;
	}

	public void refreshData() {
		this.loadDataEx(true);
	}

	public void loadData() {
		this.loadDataEx(false);
	}

	protected void loadDataEx(boolean forceRefresh) {
		// Guards against overlapping loads while a dialog is showing or a URL is still being
		// fetched.
		if ((mProgressDlg!=null && mProgressDlg.isShowing()) || queryingUrl!=null) return;
    	queryCanceled = false;
    	queryingUrl = null;
		refreshMode = forceRefresh;
		if (dontUseAsyncTask) {
			// Mirrors CtLoaderTask: an exception becomes the result object, so doCtResultProcess
			// sees it as an error.
			Object ret;
			try
	    	{
				ret = doGetCtData();
	    	} catch (Throwable e) {
				e.printStackTrace();
				ret = e;
			}
			doCtResultProcess(ret);
			queryingUrl = null;
			return;
		}
    	if (this.loadingMessage!=null && this.showProgress)
    		try {
    			mProgressDlg = UserApp.newProgressDialog(theCtx);
    			mProgressDlg.setTitle(this.loadingTitle);
    			mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			mProgressDlg.setMessage(this.loadingMessage);
    			// Back does not close the dialog; the key listener only flags the cancel and
    			// aborts the query, and the task still ends through onPostExecute.
    			mProgressDlg.setCancelable(false);
    			OnKeyListener ks = new OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0
								&& progressCancelable) {
							queryCanceled = true;
							if (queryingUrl!=null)
								NetworkChecker.cancelQuery(queryingUrl);
						}
						return false;
					}
        		};
        		mProgressDlg.setOnKeyListener(ks);
        		OnDismissListener dl = new OnDismissListener() {

					public void onDismiss(DialogInterface dialog) {
						queryingUrl = null;
					}
        			
        		};
        		mProgressDlg.setOnDismissListener(dl);
        		UserApp.showDialog(mProgressDlg);
    		} catch (Throwable e)
    		{
    			e.printStackTrace();
    		}
        // AsyncTask here must be created and executed from the main thread.
        if (Looper.myLooper()!=Looper.getMainLooper()) {
        	throw new RuntimeException("CT异步任务只能在主线程中调用，如需要在其它线程使用请设置为非异步模式（dontUseAsyncTask=true，所有事件均在同一线程执行）");
        }    		
		loadTask = new CtLoaderTask(this);
		loadTask.execute(new String[0]);
	}

	/**
	 * Static nested class holding an explicit reference to its loader.
	 */
	static class CtLoaderTask extends AsyncTask<Object, Void,Object> {
		private CtDataLoader loader;
		
		CtLoaderTask(CtDataLoader loader) {
			this.loader = loader;
		}
		
		//后台操作
		private Object fetchData() {
			Object data = null;
			try
	    	{
				data = loader.doGetCtData();
	    	} catch (Throwable e) {
				e.printStackTrace();
				data = e;
			}
			return data;
		}

	    @Override
		protected Object doInBackground(Object... v) {
			return fetchData();
		}

		@Override
		protected void onPostExecute(Object data) {
	    	// Listeners run first; the dialog is dismissed afterwards and only when the context is
	    	// an Activity that is not finishing.
	    	loader.doCtResultProcess(data);
	        try {
	        	if (loader.theCtx!=null && (loader.theCtx instanceof Activity) && !((Activity)loader.theCtx).isFinishing())
	        		if (loader.mProgressDlg!=null && loader.mProgressDlg.isShowing())
	        			UserApp.dismissDialog((DialogInterface)loader.mProgressDlg);
	        } catch (Throwable e) {
	        	e.printStackTrace();
			}
	        // Cleared last so that loadDataEx accepts the next load.
	        loader.queryingUrl = null;
		}
	}
}
