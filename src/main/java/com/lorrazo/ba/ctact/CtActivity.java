/*
 * An Android Activity that builds its screen from a CtDataLoader and binds the loader's data map
 * to views. onCreate runs doInit, which creates the loader and feeds it the intent extras, and
 * then loadData either uses cached data at once or shows a loading layout and waits for
 * DataLoadCallbacks to call refreshCtView. refreshCtView sets the loader's layout, writes each
 * data-map entry into the view the loader maps it to (list fields go through CtListViewAdapter),
 * and can set up a query-history helper from a view tagged "history_tag". Views looked up by names
 * such as "initcmd", "pausecmd", "resumecmd", "stopcmd", "backcmd" and "act_result_cmd_N" are
 * clicked as hooks at the matching moments. The isUiInited flag, set only after a layout has been
 * bound, decides whether a cancel or error finishes the screen or returns to earlier data.
 */
package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CtRuntimeException;
import com.lorrazo.ba.util.helpers.ActivityHelper;
import com.lorrazo.ba.util.helpers.HistoryListener;
import com.lorrazo.ba.util.helpers.HistoryRecord;
import com.lorrazo.ba.util.helpers.QueryHistoryHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CtActivity extends Activity {
	
	/**
	 * Created only by initHistory, and reset to null at the start of every refreshCtView so a
	 * layout without a history view keeps no helper from an earlier one.
	 */
	public QueryHistoryHelper historyHelper;
	public String historyInitUrl;

	// 数据加载器栈，按返回键时用于恢复
	public List ctDataLoaderStack = new ArrayList();
	/**
	 * Set on a back-key DOWN and cleared on the matching UP, so execBackKey runs only for an UP
	 * that follows a DOWN this activity saw.
	 */
	private boolean backKeyPressed = false;
	protected boolean isUiInited = false;
	public CtDataLoader ctDataLoader;
	public CtActivityHelper ctActivityHelper = new CtActivityHelper(this); 
	/**
	 * Debounce state shared by every RowUrlClickListener of this activity; clickDelay is in
	 * milliseconds.
	 */
	int lastClickViewId = 0;
	long lastClickTime = 0;
	int clickDelay = 1000;

	/**
	 * When true, every key event, back included, goes straight to the platform's default handling.
	 */
	public boolean skipBackKey = false;
	/**
	 * Resource id of the layout currently set as content; a nonzero value stops displayLoadingPage
	 * from replacing it.
	 */
	protected int curRootLayout = 0;
	/**
	 * Filled from the "title" extra in doInit and preferred over the layout's own title text in
	 * refreshCtView.
	 */
	protected String initTitle = null;

	/**
	 * Returns "" for a missing or empty URL parameter, so record fields set from here are never
	 * null; nonempty values are resolved by CtActEnvHelper.checkSpecValue against the current
	 * loader.
	 */
	private String getHistoryParam(String paramName) {
		String paramValue = NetworkChecker.getUrlParam(historyInitUrl,paramName);
		if (paramValue != null && paramValue.length() > 0) {
			paramValue = CtActEnvHelper.checkSpecValue(this, paramValue, ctDataLoader,null);
		} else 
			paramValue = "";
		return paramValue;
	}
	/**
	 * Does nothing unless the history URL has a nonempty "name" parameter; param9 comes from the
	 * helper's queryParam rather than from the URL.
	 */
	public void addToHistory() {
		if (historyInitUrl==null) return;
		String bizId = NetworkChecker.getUrlParam(historyInitUrl, "name");
		if (bizId==null || bizId.length()==0) return;
		HistoryRecord histObj = new HistoryRecord();
		histObj.setId(getHistoryParam("id"));
		histObj.setName(getHistoryParam("name"));
		histObj.setCity(getHistoryParam("city"));
		histObj.setMemo(getHistoryParam("memo"));
		histObj.setParam1(getHistoryParam("param1"));
		histObj.setParam2(getHistoryParam("param2"));
		histObj.setParam3(getHistoryParam("param3"));
		histObj.setParam4(getHistoryParam("param4"));
		histObj.setParam5(getHistoryParam("param5"));
		histObj.setParam6(getHistoryParam("param6"));
		histObj.setParam7(getHistoryParam("param7"));
		histObj.setParam8(getHistoryParam("param8"));
		histObj.setParam9(historyHelper.queryParam);
		// Fallbacks: an empty id takes the resolved name, and an empty city takes the app's city
		// code.
		if (histObj.getId()==null || histObj.getId().length()==0) histObj.setId(histObj.getName());
		if (histObj.getCity()==null || histObj.getCity().length()==0) histObj.setCity(UserApp.getApp().getCityCode());
		histObj.setQueryTime(DataConverter.nowString());
		historyHelper.addHistory(histObj);
		// With refresh_on_new=1 the list is redrawn at once instead of waiting for the next
		// reload.
		if ("1".equals(NetworkChecker.getUrlParam(historyInitUrl, "refresh_on_new"))) {
			historyHelper.showHistory(historyHelper.items);
		}
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		if (skipBackKey)
			ret = super.dispatchKeyEvent(event);
		else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					backKeyPressed = true;
					return ret;
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					if (backKeyPressed) {
						backKeyPressed = false;
						execBackKey();
					}
					return ret;
				}
			}
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * Order matters: a "backcmd" view overrides all other handling, an empty loader stack closes
	 * the screen, and otherwise ctActivityHelper.checkReturn takes over.
	 */
	public void execBackKey() {
		View vCmd = CtActEnvHelper.findViewOfCtName(this, "backcmd");
		if (vCmd != null) { // 执行back命令
			ctActivityHelper.doViewClicked(vCmd);
		}
		else if (ctDataLoaderStack.size() == 0)
			finishAct();
			else {
				ctActivityHelper.checkReturn();
			}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UserApp.getApp().notifyPause();
		AppUrlManager.returnTo(requestCode, resultCode, data, this);
		if (resultCode == RESULT_OK) {
			Map resultMap = new HashMap();
			if (data != null && data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				Set keySet = bundle.keySet();
				for (String k : (Set<String>)keySet)
					resultMap.put(k, DataConverter.toStr(bundle.get(k)));
			}
			ctDataLoader.dataMap.put("ACT_RESULT_"+Integer.toString(requestCode), resultMap);
			View vCt = CtActEnvHelper.findViewOfCtName(this,"act_result_cmd_"+Integer.toString(requestCode));
			if (vCt != null) ctActivityHelper.doViewClicked(vCt);
		}  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doOnCreate();
	}
	
	/**
	 * Passing null keeps the layout name the loader chose itself; subclasses can call
	 * doCreateWithLayout with their own name.
	 */
	protected void doOnCreate() {
		doCreateWithLayout(null);
	}
	
	protected void afterCtInit() {
		
	}
	
	/**
	 * doInit must run first because it creates ctDataLoader; the layout override is applied before
	 * afterCtInit and loadData so both see it.
	 */
	protected void doCreateWithLayout(String actLayoutName) {
		doInit();
		if (actLayoutName != null)
			ctDataLoader.actLayoutName = actLayoutName;
		afterCtInit();
		loadData(false);
	}

	protected void doCtActViewEvent() {
		// The event value has the form "dataId:title", for example "12:Orders".
		ActivityHelper.launchAction(this, "CtActivity_View",Integer.toString(ctDataLoader.dataId) + ":" + ctDataLoader.getCurTitle());
	}

	@Override
	protected void onPause() {
		UserApp.getApp().onActivityPaused(this);
		ctActivityHelper.stopAllThread(false);
		if (isUiInited) {
			View vCmd = CtActEnvHelper.findViewOfCtName(this, "pausecmd");
			if (vCmd != null) {
				ctActivityHelper.doViewClicked(vCmd);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserApp.getApp().onActivityResumed(this);
		ctActivityHelper.checkWatchExpr();
		ctActivityHelper.resumeAllThread();
		// With refresh_on_resume=1 the history list is redrawn on every resume.
		if (historyHelper!=null && historyInitUrl!=null) {
			boolean refreshOnResume = "1".equals(NetworkChecker.getUrlParam(historyInitUrl, "refresh_on_resume"));
			if (refreshOnResume) {
				historyHelper.showHistory(historyHelper.items);
			}
		}
		
		if (isUiInited) {
			View vCmd = CtActEnvHelper.findViewOfCtName(this, "resumecmd");
			if (vCmd != null) {
				ctActivityHelper.doViewClicked(vCmd);
			}
		}
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Watch expressions are rechecked whenever the window gains focus.
		if (hasFocus)
			ctActivityHelper.checkWatchExpr();
	}

	@Override
	protected void onStop() {
		UserApp.getApp().notifyResume();
		ctActivityHelper.stopAllThread(false);
		if (isUiInited) {
			View vCmd = CtActEnvHelper.findViewOfCtName(this, "stopcmd");
			if (vCmd != null) {
				ctActivityHelper.doViewClicked(vCmd);
			}
		}
		super.onStop();
	}

	/**
	 * Clears history state first, then builds the screen in a fixed order: layout, view event,
	 * before-hook, title, root tag, init commands, text tags, field binding, history, isUiInited,
	 * after-hook, watch check.
	 */
	protected void refreshCtView() {
		historyHelper = null;
		historyInitUrl = null;
		
		int blockId = ctDataLoader.getActLayoutId();
		View viewContent = null;

		if (blockId > 0) {

			setContentView(blockId);
			curRootLayout = blockId;
			doCtActViewEvent();
			beforeCtViewRefresh();
			int midTitleId = AppUrlManager.getAndroidResourceIdOfURL("res://id/middle_title");
			if (midTitleId > 0) {
				TextView mTitle = (TextView) findViewById(midTitleId);
				if (mTitle != null) {
					// initTitle wins; otherwise text already in the layout is kept and the
					// loader's title fills it only when empty.
					if (initTitle != null && initTitle.length() > 0) {
						mTitle.setText(initTitle);
					} else {
						String s = mTitle.getText().toString();
						if (s == null || s.length() == 0) 
							mTitle.setText(ctDataLoader.getCurTitle());
					}
					mTitle.requestFocus();
				}
			}
			// A missing root view or data map is fatal and throws CtRuntimeException.
			viewContent = getRootView();
			if (viewContent == null)
			{
				throw new CtRuntimeException("未找到ROOTVIEW");
			}
			Map dataMap = ctDataLoader.getCurrentDataMap();
			if (dataMap==null){
				throw new CtRuntimeException("未找到数据MAP");
			}
			// The root view carries the screen's data map as its tag before any command runs.
			viewContent.setTag(dataMap);
			
			// The loader's initCmd runs before the "initcmd" view is clicked; both run before
			// field binding, so a bound field value replaces whatever they wrote into the same
			// view.
			if (ctDataLoader.initCmd != null) {
				ctActivityHelper.doExecUrlEx(viewContent, ctDataLoader.initCmd);
			}
			View vCmd = CtActEnvHelper.findViewOfCtName(this, "initcmd");
			if (vCmd != null) {
				ctActivityHelper.doViewClicked(vCmd);
			}
			checkViewTextTags(viewContent, null);
			int viewId = 0;
			View viewField = null;
			// Each data-map key is bound only if the loader maps it to a view id that exists in
			// this layout; keys without a view are ignored.
			for(String fieldName : (Set<String>)dataMap.keySet()) {
				viewId = ctDataLoader.getFieldViewId(fieldName);
				if (viewId > 0) viewField = findViewById(viewId);
				else viewField = null;
				if (viewField != null) {
					Object value = dataMap.get(fieldName);
					// A list view gets a CtListViewAdapter when the loader has an item layout for
					// that field, else a plain platform adapter; a non-List value on a list view
					// leaves it untouched.
					if (viewField instanceof AbsListView) {
						int itemsLoId = ctDataLoader.getDsItemsLayoutId(fieldName);
						if (value instanceof List) {
							ArrayAdapter adapter = itemsLoId>0 ? new CtListViewAdapter(this,this,fieldName, (List) value,itemsLoId) 
									: new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, (List) value);
							((AdapterView) (AbsListView)viewField).setAdapter(adapter);
						}
						continue;
					}
					// Fields whose names start with "IMG" and land on an ImageView are treated as
					// image URLs and loaded through CtWebImageLoader.
					if (fieldName.startsWith("IMG") && viewField instanceof ImageView) {
						ImageView vImg = (viewField instanceof ImageView) ? (ImageView) viewField : null;
						if (vImg != null) CtWebImageLoader.setImageDrawable(vImg, DataConverter.toStr(value));
						continue;
					}
					CtActEnvHelper.setCtViewValue(this, viewField, fieldName, value,ctDataLoader,dataMap);
				}
			}
			// isUiInited becomes true only here, after binding, so hooks that check it see a
			// complete screen.
			initHistory();
			isUiInited = true;
			afterCtViewRefresh();
			ctActivityHelper.checkWatchExpr();
		} else {
			// Without a layout a plain TextView shows the loader class and dataId, and isUiInited
			// is left unchanged.
			TextView noBlockTxtView = new TextView(this);
			setContentView(noBlockTxtView);

			noBlockTxtView.setText(ctDataLoader.getClass().getName()
					+ ": Layout Not Found - dataId="
					+ Integer.toString(ctDataLoader.dataId));
		}
	}
	
	protected void initHistory() {
		View historyView = CtActEnvHelper.findViewOfCtName(this, "history_tag");
		if(historyView == null){
			return;
		}
		
		Object curTag = historyView.getTag();
		if (!(curTag instanceof String))
			return;
		String histTag = ((String) curTag).trim();
		if (!histTag.startsWith("history://init/?"))
			return;
		String url = histTag;
		int iLine = url.indexOf('\n');
		if (iLine < 0)
			histTag = "";
		else {
			histTag = url.substring(iLine + 1);
			url = url.substring(0, iLine);
		}
		historyView.setTag(histTag);
		String historyType = NetworkChecker.getUrlParam(url, "history_type");
		// 可选的自定义历史辅助类
		String histHelpCls = NetworkChecker.getUrlParam(url, "history_help");
		// The tag has already been cut down to its remainder even when this returns early.
		if (historyType==null || historyType.length()<=0) return;
		if (histHelpCls==null || histHelpCls.length()==0) {
			historyHelper = new QueryHistoryHelper();
		} else {
			// history_help must name a class with a public no-argument constructor that is a
			// QueryHistoryHelper; any failure is rethrown with the class name in the message.
			try {
				Constructor historyHelperCons = Class.forName(histHelpCls).getConstructor();
				historyHelper = (QueryHistoryHelper)historyHelperCons.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("加载CT历史"+histHelpCls+"失败："+e.getMessage());
			}
		}
		historyInitUrl = url;
		HistoryForwarder histListener = new HistoryForwarder(this);
		String maxCountStr = NetworkChecker.getUrlParam(url, "maxcount");
		// The default capacity is 12; a non-numeric maxcount throws NumberFormatException.
		int maxCount = 12;
		if (maxCountStr!=null && maxCountStr.length()>0) {
			maxCount = Integer.parseInt(maxCountStr);
		}
		historyHelper.init(this, historyType, maxCount, histListener);
		reloadHistoryData();
	}

	/**
	 * Also used by HistoryForwarder when the helper asks for a reload.
	 */
	public void reloadHistoryData() {
		historyHelper.loadHistory();
		historyHelper.showHistory(historyHelper.items);
	}

	/**
	 * histIdx indexes historyHelper.items; the record is copied into the loader's data map under
	 * "CV_HISTMAP" before the history view is clicked, so the command in its tag can read the
	 * values.
	 */
	protected void recallHistBusQuery(int histIdx) {
		View historyView = CtActEnvHelper.findViewOfCtName(this, "history_tag");
		if (historyView==null) return;
		HistoryRecord histRecord = (HistoryRecord) historyHelper.items.get(histIdx);
		Map histMap = new HashMap();
		histMap.put("id", histRecord.getId());
		histMap.put("name", histRecord.getName());
		histMap.put("city", histRecord.getCity());
		histMap.put("memo", histRecord.getMemo());
		histMap.put("query_time", histRecord.getQueryTime());
		histMap.put("param1",histRecord.getParam1());
		histMap.put("param2",histRecord.getParam2());
		histMap.put("param3",histRecord.getParam3());
		histMap.put("param4",histRecord.getParam4());
		histMap.put("param5",histRecord.getParam5());
		histMap.put("param6",histRecord.getParam6());
		histMap.put("param7",histRecord.getParam7());
		histMap.put("param8",histRecord.getParam8());
		histMap.put("param9",histRecord.getParam9());
		ctDataLoader.dataMap.put("CV_HISTMAP", histMap);
		ctActivityHelper.doViewClicked(historyView);
	}

	/**
	 * Extras are split three ways: a key equal to "addparam" in any case is appended raw, keys
	 * starting with "addparam_" go through NetworkChecker.addUrlParam, and all others become
	 * string args.
	 */
	public void doInit() {
		setCtDataLoader(createDataLoader());
		if (ctDataLoader != null && ctDataLoader.theCtx==null)
		{
			ctDataLoader.theCtx = this;
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Map args = new HashMap();
			Set keySet = bundle.keySet();
			String sExtParam = "?";
			for (String k : (Set<String>)keySet) {
				if (k.equalsIgnoreCase("addparam"))
					sExtParam += "&addparam="+DataConverter.toStr(bundle.get(k));
				else if (k.toLowerCase().startsWith("addparam_"))
					sExtParam = NetworkChecker.addUrlParam(sExtParam, k, DataConverter.toStr(bundle.get(k)));
				else
					args.put(k, DataConverter.toStr(bundle.get(k)));
			}
			// sExtParam starts as "?", so the first character is dropped. Example: only addparam=a
			// gives "?&addparam=a", then "&addparam=a"; with no addparam keys it becomes "" and
			// "extraParams" is not set.
			if (sExtParam.length()>0) sExtParam = sExtParam.substring(1);
			if (sExtParam.length()>0) args.put("extraParams", sExtParam);
			initTitle = (String) args.get("title");
			// anim=0 turns off the transition animation.
			if ("0".equals(args.get("anim")))
				 overridePendingTransition(0, 0);  
			
			// initLoaderParams is only called when the intent has extras.
			ctDataLoader.initLoaderParams(this,args);
		}
	}
	
	/**
	 * Subclasses override this to supply their own loader type.
	 */
	public CtDataLoader createDataLoader() {
		return new CtDataLoader();
	}
	
	public void beforeCtViewRefresh() {
		
	}
	
	public void afterCtViewRefresh() {
		
	}
	
	public View getRootView() {
		return findViewById(android.R.id.content);
	}
	
	public boolean doExecUrl(View vCmd,String sCmd) {
		return false;
	}

	public String checkSpecValue(String val,Map vars) {
		return CtActEnvHelper.checkSpecValueEx(this, val, ctDataLoader, vars,false);
	}
	public void setCtDataLoader(CtDataLoader loader) {
		ctDataLoader = loader;
		if (ctDataLoader != null && ctDataLoader.theCtx==null)
			ctDataLoader.theCtx = this;
	}
	
	/**
	 * Updates both the value the row listeners read and the helper's own delay.
	 */
	public void setClickDelayTime(int delay){
		this.clickDelay = delay;
		if(ctActivityHelper != null){
			ctActivityHelper.setClickDelayTime(delay);
		}
	}

	/**
	 * Only String tags are run as command URLs; views with other tags or no tag are ignored.
	 */
	public void doViewClick(View v) {
		if (v!=null && (v.getTag() instanceof String)) {
			String clickUrl = (String)v.getTag();
			ctActivityHelper.doExecUrl(v, clickUrl);
		}
	}

	
	/**
	 * Hiding uses GONE, so the view also gives up its layout space.
	 */
	public void setViewVisible(int viewId,boolean visible) {
		View vView = findViewById(viewId);
		if (vView != null) {
			if (visible) vView.setVisibility(View.VISIBLE);
			else vView.setVisibility(View.GONE);
		}
	}

	public void setViewVisible(String viewName,boolean visible) {
		View vView = CtActEnvHelper.findViewOfCtName(this,viewName);
		if (vView != null) {
			if (visible) vView.setVisibility(View.VISIBLE);
			else vView.setVisibility(View.GONE);
		}
	}

	public String getViewValue(int viewId) {
		return CtActEnvHelper.getCtViewValue(this,viewId);
	}

	public String getViewValue(String viewName) {
		return CtActEnvHelper.getCtViewValue(this,viewName);
	}

	public void setViewValue(int viewId,Object viewVal) {
		CtActEnvHelper.setViewValue(this,viewId,DataConverter.toStr(viewVal));
	}

	public void setViewValue(String viewName,Object viewVal) {
		CtActEnvHelper.setViewValue(this,viewName,DataConverter.toStr(viewVal));
	}

	/**
	 * False for a missing view as well as for INVISIBLE or GONE.
	 */
	public boolean isViewVisible(int viewId) {
		View vView = findViewById(viewId);
		return (vView!=null && vView.getVisibility()==View.VISIBLE);
	}

	public boolean isViewVisible(String viewName) {
		View vView = CtActEnvHelper.findViewOfCtName(this, viewName);
		return (vView!=null && vView.getVisibility()==View.VISIBLE);
	}

	public void finishAct() {
		this.finish();
	}
	/**
	 * A refresh always goes to the loader; otherwise a cache hit binds the screen synchronously
	 * with no loading page. The callback object is set before loading starts so results reach this
	 * activity.
	 */
	public void loadData(boolean refresh) {
		beforeLoadData(refresh);
		if (refresh || !ctDataLoader.tryLoadFromCache()) 
		{
			displayLoadingPage();
			DataLoadCallbacks ctDataEvent = new DataLoadCallbacks(this);
			ctDataLoader.setCtDataEvt(ctDataEvent);
			if (refresh)
				ctDataLoader.refreshData();
			else
				ctDataLoader.loadData();
		} else {
			afterDataLoaded();
			refreshCtView();
		}
	}
	
	public void beforeLoadData(boolean refresh) {
		
	}
	
	public void afterDataLoaded() {
		
	}
	
	public void afterFetchData() {
		
	}
	protected void displayLoadingPage() {
		if (curRootLayout > 0) 
			return;

		int viewId = 0;
		Bundle bParam = getIntent().getExtras();
		if (bParam != null) {
			String sLoadLayout = bParam.getString("loadingLayout");
			if (sLoadLayout != null && sLoadLayout.length() > 0) {
				if (sLoadLayout.equals("none"))
					return;
				viewId = AppUrlManager
						.getAndroidResourceIdOfURL("res://layout/"+sLoadLayout);
			}
		}
		if (viewId == 0)
			viewId = AppUrlManager
					.getAndroidResourceIdOfURL("res://layout/ct_loading");
		if (viewId > 0) {
			setContentView(viewId);
			// Recording the loading layout stops later calls from setting it again.
			curRootLayout = viewId;
			if (bParam != null) {
				// The optional "loadingTitle" extra goes into the view with id ct_loading_title
				// when the layout has one.
				String sLoadTitle = bParam.getString("loadingTitle");
				if (sLoadTitle != null && sLoadTitle.length() > 0) {
					int midTitleId = AppUrlManager.getAndroidResourceIdOfURL("res://id/ct_loading_title");
					if (midTitleId > 0) {
						TextView mTitle = (TextView) findViewById(midTitleId);
						if (mTitle != null) {
							mTitle.setText(sLoadTitle);
						}
					}
				}
			}

		}

	}

	/**
	 * mData is null for the screen itself; list rows pass their item map.
	 */
	public void checkViewTextTags(View vView,Map mData) {
		CtActEnvHelper.checkViewTextTags(this, vView, ctActivityHelper.onViewTagEvents, ctDataLoader, mData);
	}
	
	public boolean doListItemClick(CtListViewAdapter adaper, View v,final int position, Map map) {
		return false;
	}
	
	// 获取View对应的数据MAP，找不到时使用当前DATAMAP
	public Map getDataMapOfView(View v) {
		if (v == null)
			return ctDataLoader.dataMap;
		Map viewMap = CtActEnvHelper.getDataMapOfView(v); 
		if (viewMap == null)
			viewMap = ctDataLoader.dataMap;
		return viewMap;
	}
	/**
	 * Called by CtListViewAdapter after each row is bound; beforeListItemViewRefresh is called
	 * after the row tag is set and before text tags and fields are applied.
	 */
	public void afterListItemViewRefresh(CtListViewAdapter adaper, int position,
	        View rowView, ViewGroup parent, Map dataMap) {
		
	}
	public void beforeListItemViewRefresh(CtListViewAdapter adaper, int position,
	        View rowView, ViewGroup parent, Map dataMap) {
		
	}

	/**
	 * Routes loader events back to the activity; a cancel or error finishes the screen if nothing
	 * was bound yet, otherwise it calls checkReturn.
	 */
	static class DataLoadCallbacks implements CtDataLoader.OnCtDataEvent{
		CtActivity activity;
		
		DataLoadCallbacks(CtActivity ctActivity) {
			activity = ctActivity;
		}

		@Override
		public void afterFetchData() {
			activity.afterFetchData();
		}

		@Override
		public void onDataCanceled() {
			UserApp.showShortToast(activity, "操作被中止");
			if (!activity.isUiInited)
				activity.finishAct();
			else activity.ctActivityHelper.checkReturn();
		}

		@Override
		public void onDataError(String errMsg) {
			// When AppUrlManager.showLoginError returns true, the error counts as handled and no
			// dialog is shown.
			if (AppUrlManager.showLoginError(activity, errMsg)) {
				if (!activity.isUiInited)
					activity.finishAct();
				else activity.ctActivityHelper.checkReturn();
				return;
			}
			AlertDialog.Builder builder = UserApp.newAlertBuilder((Context)activity);
			String dlgTitle = "错误";
			// A "[HINT]" prefix (six characters) switches the title to the hint wording and is
			// removed from the message; for example "[HINT]No data" shows "No data".
			if (errMsg.startsWith("[HINT]")) {
				dlgTitle = "提示";
				errMsg = errMsg.substring(6);
			}
			builder.setTitle(dlgTitle)
					.setMessage(errMsg)
					.setPositiveButton("确定", new LoadErrorOkListener(this));
			UserApp.showDialog(builder.create());
		}

		@Override
		public void onDataLoaded(CtDataLoader loader) {
			activity.afterDataLoaded();
			activity.refreshCtView();
		}
	}

	/**
	 * OK button of the load-error dialog: closes the dialog, then finishes the screen if nothing was
	 * shown yet, else returns to the previous data.
	 */
	static class LoadErrorOkListener implements DialogInterface.OnClickListener {
		private final DataLoadCallbacks outer;

		LoadErrorOkListener(DataLoadCallbacks outer) {
			this.outer = outer;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (!outer.activity.isUiInited)
				outer.activity.finishAct();
			else outer.activity.ctActivityHelper.checkReturn();
		}
	}

	/**
	 * Forwards history-helper callbacks: a recall replays a record and a reload refreshes the
	 * list.
	 */
	static class HistoryForwarder implements HistoryListener{
		private CtActivity activity;
		
		HistoryForwarder(CtActivity act) {
			activity = act;
		}
		
		@Override
		public void onRecallHistory(int histIdx) {
			activity.recallHistBusQuery(histIdx);
		}

		@Override
		public void onReloadHistory() {
			activity.reloadHistoryData();
		}
	}

	/**
	 * Holds two activity references: ctActivity provides the inflater, loader, text-tag check and
	 * item-click handling, while outerActivity gets the row hooks and holds the click debounce
	 * state. refreshCtView passes the same activity for both.
	 */
	public static class CtListViewAdapter extends ArrayAdapter{
		
		CtActivity ctActivity;
		public List dataArray;
		private CtDataLoader ctDataLoader;
		public int itemLayoutId;
		public String bandName;
		final CtActivity outerActivity;
		public CtListViewAdapter(CtActivity theOuter,CtActivity ctActivity, String bndName,
		        List objects,int loId) {
			// Resource id 0 is passed because getView inflates the item layout itself.
			super(ctActivity, 0, objects);
			outerActivity= theOuter;
			dataArray = objects;
			this.ctActivity = ctActivity;
			// The loader is captured at construction and maps item field names to view ids.
			this.ctDataLoader = this.ctActivity.ctDataLoader;
			itemLayoutId = loId;
			bandName = bndName;
		}

		@Override
		public View getView(final int position, View convertView,
		        ViewGroup parent) {
			Map itemData = null;
			View rowView = null;
			if (convertView==null)
			{
				// New rows save their initial view values as a template; recycled rows restore it
				// so values from the previous item do not carry over.
				rowView = ctActivity.getLayoutInflater().inflate(itemLayoutId, null);
				CtActEnvHelper.saveViewValueTemplate(ctActivity,rowView);
			}
			else 
			{
				rowView = convertView;
				CtActEnvHelper.restoreViewValueTemplate(ctActivity,rowView);
			}
			// The row's tag at this point is kept in the item map under
			// "ListView.item.convertView.Tag" before the tag is replaced by the item map itself.
			Object oldTagObj = rowView.getTag();
			itemData = (Map)dataArray.get(position);
			// 将原来的tag保存在临时属性中
			if (itemData==null) 
			{
				itemData = new HashMap();
				dataArray.set(position, itemData);
			}
			itemData.put("ListView.item.convertView.Tag", oldTagObj);
			rowView.setTag(itemData);
			outerActivity.beforeListItemViewRefresh(this, position, rowView, parent, itemData);
			ctActivity.checkViewTextTags(rowView,itemData);
			
			int viewId = 0;
			View viewListField;
			Set fieldSet = itemData.keySet();
			for(String fieldName : (Set<String>)fieldSet) {
				viewId = ctDataLoader.getFieldViewId(fieldName);
				if (viewId > 0) viewListField = rowView.findViewById(viewId);
				else viewListField = null;
				if (viewListField != null) {
					Object value = itemData.get(fieldName);
					if (fieldName.startsWith("IMG") && viewListField instanceof ImageView) {
						ImageView vImg = (viewListField instanceof ImageView) ? (ImageView) viewListField : null;
						if (vImg != null) CtWebImageLoader.setImageDrawable(vImg, DataConverter.toStr(value));
						continue;
					}
					CtActEnvHelper.setCtViewValue(this.ctActivity,viewListField, fieldName, value,ctDataLoader,itemData);
				}
			}
			
			String tmpClkUrl = null;
			if (oldTagObj instanceof String 
					&& ((String)oldTagObj).indexOf("://")>=0
					&& ((String)oldTagObj).indexOf("imgurl") < 0
					&& ((String)oldTagObj).indexOf("[NO_CT_CMD]") < 0){
				tmpClkUrl = (String)oldTagObj;
			}
			if(tmpClkUrl == null || tmpClkUrl.length() == 0){
				tmpClkUrl = (String)itemData.get("CLICKURL");
			}
			final String clickUrl = tmpClkUrl;
			if (clickUrl!= null && clickUrl.length()>0) {
				rowView.setOnClickListener(new RowUrlClickListener(this, position,itemData, clickUrl));
			} else {
				// Rows with no URL lose any listener a recycled view had.
				rowView.setOnClickListener(null);
				rowView.setClickable(false);
			}
			if (oldTagObj != null && oldTagObj.toString().indexOf("cmd://doItemClick")>= 0) {
				rowView.setOnClickListener(new RowItemClickListener(this, position,itemData));
			}
			outerActivity.afterListItemViewRefresh(this, position, rowView, parent, itemData);
			return rowView;
		}}

	/**
	 * Ignores repeat clicks on the same view id that come within the delay window. Rows inflated
	 * from one layout share an id, so a quick click on another row counts as a repeat.
	 */
	static class RowUrlClickListener implements View.OnClickListener {
		
		private final Map dataMap;
		private CtListViewAdapter adapter;
	    private final String clickUrl;
		private final int position;

		RowUrlClickListener(CtListViewAdapter pAdapter, final int pPosition, final Map pDataMap, final String pClickUrl)
		{
			this.adapter = pAdapter;
			this.position = pPosition;
			this.dataMap = pDataMap;
	        this.clickUrl = pClickUrl;
		}
		
		@Override
		public void onClick(View v) {
			long curClickTime = System.currentTimeMillis();
			long dTime = adapter.outerActivity.clickDelay;
			// The delay can be overridden by "click_delay=<ms>" in the view's tag text, read up to
			// the next newline. A newline is appended first so a value at the very end is still
			// found: "click_delay=300" gives 300.
			if(adapter.outerActivity.lastClickViewId == v.getId() && v.getTag() != null){
				String vtag = v.getTag().toString()+"\n";
				int idx = vtag.indexOf("click_delay=");
				if(idx >= 0){
					int idx2 = vtag.indexOf("\n",idx);
					if(idx2 >= 0){
						dTime = Long.parseLong(vtag.substring(idx+"click_delay=".length(),idx2));
					}
				}
			}
			// An ignored click still updates the time, so a steady burst stays blocked until a gap
			// of dTime passes.
			if (adapter.outerActivity.lastClickViewId == v.getId() && curClickTime - adapter.outerActivity.lastClickTime < dTime) {
				adapter.outerActivity.lastClickViewId =  v.getId();
				adapter.outerActivity.lastClickTime = curClickTime;
				return;
			}
			adapter.outerActivity.lastClickViewId =  v.getId();
			adapter.outerActivity.lastClickTime = curClickTime;
			// A true result from doListItemClick means the click is handled and the URL is not
			// run.
			if (adapter.ctActivity.doListItemClick(adapter,v,position,dataMap)) return;
			adapter.ctActivity.ctActivityHelper.doExecUrl(v, clickUrl);
		}}

	/**
	 * Unlike RowUrlClickListener, this listener applies no debounce and ignores the result of
	 * doListItemClick.
	 */
	static class RowItemClickListener implements View.OnClickListener{
		
		private CtListViewAdapter adapter;
		private final int position;
		private final Map dataMap;
		RowItemClickListener(CtListViewAdapter pAdapter, final int pPosition, final Map pDataMap)
		{
			this.adapter = pAdapter;
			this.position = pPosition;
			this.dataMap = pDataMap;
		}

		@Override
		public void onClick(View v) {
			adapter.ctActivity.doListItemClick(adapter,v,position,dataMap);
		}}
}
