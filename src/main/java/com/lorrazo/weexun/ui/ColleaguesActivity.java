/*
 * Android screen that lists colleagues from the organisation, sorted and indexed by first letter,
 * with search and check-box selection. The "jieshouType" intent extra picks the title, result code
 * and selection type in setupTitleBar. The list comes from the cache for a key when it holds a
 * non-empty value. Otherwise a task with id 44 is queued on MainServices, and the result returns
 * through handleResults. showOperators sorts the list, pre-selects members from the "pkgs",
 * "publishRules" and "itemId" extras, then builds a fresh adapter.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.MyLetterListView;
import com.lorrazo.ewb.component.OperatorsPinYinComparator;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ColleaguesAdapter;
import com.lorrazo.weexun.adapter.SelectionListener2;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColleaguesActivity extends BaseActivity{

	public ListView listView;
	public TextView floatingTip;

	protected MyLetterListView letterListView;

	WindowManager windowManager;
	CheckBox selectAllBox;

	public ColleaguesAdapter operatorAdapter;
	List operators;
	boolean active = true;
	Handler handler ;
	HideOverlayTask taskRunner;

	public String[] keys;
	public HashMap itemMap;
	private View progressView;

	int listType =0;
	public boolean publishMode = false;
	/**
	 * Values 1 to 4 also pass the lianhe_name_tv view to the adapter. Any value outside 0 to 4
	 * skips setupTitleBar, so no list is loaded.
	 */
	int  receiveType = 0;//区分不同的传递过来的群组
	boolean fromMain;
	private String pkgsFilter = null;
	private String publishRules = null;
	private String itemId;

	/**
	 * Trims the text and keeps the first character only if it is an ASCII letter. For example, "
	 * bob" gives "B", while "张三", null or blank text give "#".
	 */
	public static  String initialLetter(String cs)
	{
		if(cs == null)
			return "#";
		if(cs.trim().length() == 0) return "#";
		char d = cs.trim().substring(0,1).charAt(0);
		if(Pattern.compile("^[A-Za-z]+$")
				.matcher(d+"").matches())
		{
			return (d+"").toUpperCase();
		}
		return "#";

	}
	SelectionListener2 selectionListener;
	/**
	 * Applies to the current adapter at once, if there is one. showOperators also sets it on each
	 * adapter it creates, so this may be called before or after the list loads.
	 */
	public final void setSelectionListener(SelectionListener2 slistener) {
		this.selectionListener = slistener;
		if (operatorAdapter!=null) {operatorAdapter.setListener(slistener);}
		
	}
	/**
	 * A null key defaults to "org_colleagues". The cached value is used only when it is non-null
	 * and its toString() is non-empty. Otherwise the progress view shows until handleResults or
	 * releaseResources hides it.
	 */
	private void setupTitleBar(String lKey, String lTitle, int resultCode, SelectionProvider selProv, boolean showLianhe, boolean showHeader, int lSelType) {
		if (showHeader) {findViewById(R.id.header).setVisibility(View.VISIBLE);}
		((TextView)findViewById(R.id.more_title)).setText(lTitle);
		findViewById(R.id.btn_fanhui).setOnClickListener(new CloseClickListener2(this));
		findViewById(R.id.btn_queding).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_queding).setOnClickListener(new SubmitSelectionListener(this, lSelType, selProv, resultCode));
		if (!showLianhe) {findViewById(R.id.layout_lianhe).setVisibility(View.GONE);}
		
		if (lKey==null) {lKey="org_colleagues";}
		// progressView must already be assigned, because the cache-miss branch makes it visible.
		if(WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),lKey)!= null&& WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),lKey).toString().length()>0){
			operators = (List)WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),lKey);
			showOperators(operators);
		}else{
			progressView.setVisibility(View.VISIBLE);
			WeiXunHelper.loadCache("all_data");
			MainServices.addTask(new IndexedMap(44, null));
		}
		
	}

	//返回列表中已选中的成员
	static ArrayList getSelectedOperators(List list){
		// Returns a new list, which is empty for a null input. Every element must be an Operators.
		ArrayList selected = new ArrayList();
		if(list!=null){
			for(Operators op : (List<Operators>)list){
				if(op.isSelect()){
					selected.add(op);
				}
			}
		}
		return selected;
	}

	@Override
	public final void refreshData() {

	}
	@Override
	public final void releaseResources() {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}

	
	@Override
	public final void handleResult(Object  data) {
		// data must be a Map whose "taskId", if present, is an Integer. Only task 65 produces a
		// toast.
		progressView.setVisibility(View.GONE);
		Map map = (Map)data;
		if(map.get("taskId")!=null){
			if(((Integer)map.get("taskId")).intValue()== 65){

				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
			}

		}

	}
	@Override
	public final void handleResults(Object... resultsArray) {
		progressView.setVisibility(View.GONE);
		// resultsArray[1] must hold the Integer task id, and resultsArray[0] must hold a Map with
		// an "oplist" entry.
		switch ((Integer)resultsArray[1]) {

		case 44:
			Map m = (Map)resultsArray[0];
			// The task result replaces any list that is already set. An empty or missing result
			// falls back to the "org_colleagues" cache entry.
			operators = (List)m.get("oplist");
			if(operators!=null&&operators.size()>0){
				showOperators(operators);
			}else {
				operators = (List)WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),"org_colleagues");
				showOperators(operators);
			}
			break;
		}
	}

	/**
	 * Does nothing for a null list. Otherwise it sorts the caller's list in place, so the cached
	 * list object is reordered too.
	 */
	public final void showOperators(List operatorsList){
		if(operatorsList!=null){
			Collections.sort(operatorsList, new OperatorsPinYinComparator());
			if(operatorsList!=null){

				//设置默认跟随人
				if(pkgsFilter!=null){
					// Normalises the filter into a JSON array, so "{…},{…}," becomes "[{…},{…}]".
					// Each object's int "searchValue" selects the first operator with that id. A
					// parse error is printed, but selections made before it stay.
					if( pkgsFilter.endsWith(",")){
						pkgsFilter = pkgsFilter.substring(0, pkgsFilter.length()-1);
					}
					if(!pkgsFilter.startsWith("[")){
						pkgsFilter = "["+pkgsFilter+"]";
					}
					System.out.println("remind pkg:" + pkgsFilter);
					try {
						JSONArray jArray = new JSONArray(pkgsFilter);
						for(int i=0;i<jArray.length();i++){
							JSONObject jObject = (JSONObject)jArray.opt(i);
							for(int j=0;j<operatorsList.size();j++){
								if(((Operators)operatorsList.get(j)).getId()==jObject.getInt("searchValue")){
									((Operators)operatorsList.get(j)).setSelect(true);
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if(publishRules!=null&&publishRules.trim().length()>0){
					// Entries look like "id:value". Those without ":" or containing "null" are
					// skipped, so "12:a,34:null" selects only id 12. A non-numeric id throws
					// NumberFormatException, which this method does not catch.
					String rules[] = publishRules.split(",");
					int itemId;
					for(int x=0;x<rules.length;x++){


						for(int y =0;y<operatorsList.size();y++){
							if(rules[x].contains(":")&&!rules[x].contains("null")){
								itemId = Integer.parseInt(rules[x].split(":")[0]);
								if(((Operators)operatorsList.get(y)).getId()==itemId){
									((Operators)operatorsList.get(y)).setSelect(true);
									break;
								}
							}


						}
					}
				}

				//设置默认关注人
				if(itemId!=null&&itemId.trim().length()>0){
					for(int i=0;i<operatorsList.size();i++){
						((Operators)operatorsList.get(i)).setSelect(false);
					}
					String[] rules = itemId.split(",");
					for(int j=0; j<rules.length;j++){
						for(int i=0;i<operatorsList.size();i++){
							if(((Operators)operatorsList.get(i)).getId()==Integer.parseInt(rules[j])){
								((Operators)operatorsList.get(i)).setSelect(true);
								break;
							}
						}
					}
				}
			}

			if(receiveType == 1 || receiveType == 2
					|| receiveType == 3 || receiveType == 4 ){
				operatorAdapter = new ColleaguesAdapter(this, operatorsList, listType,(TextView)findViewById(R.id.lianhe_name_tv));
			}else{
				operatorAdapter = new ColleaguesAdapter(this, operatorsList, listType);
			}
			// A new adapter is built on each call, which is why the listener is attached again
			// here.
			listView.setAdapter(operatorAdapter);
			((ColleaguesAdapter)listView.getAdapter()).setListener(selectionListener);
			operatorAdapter.notifyDataSetChanged();
		}
	}

	//重新请求同事数据并显示进度
	public final void reloadColleagues() {
		// The progress view is brought to the front so it draws over the list until the task 44
		// result arrives.
		MainServices.addTask(new IndexedMap(44, null));
		progressView.setVisibility(View.VISIBLE);
		progressView.bringToFront();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_organization_colleagues);

		// All extras are read before setupTitleBar runs, because a cache hit calls showOperators
		// straight away and that uses pkgsFilter, publishRules and itemId.
		receiveType = getIntent().getIntExtra("jieshouType",0);
		listType = getIntent().getIntExtra("type", 0);
		fromMain = getIntent().getBooleanExtra("come_from_main", false);
		pkgsFilter = getIntent().getStringExtra("pkgs");
		publishRules = getIntent().getStringExtra("publishRules");
		itemId = getIntent().getStringExtra("itemId");
		publishMode =  getIntent().getBooleanExtra("isPublish",false);

		listView = (ListView) findViewById(R.id.list_view);
		// progressView must be assigned before setupTitleBar, which may make it visible.
		progressView = findViewById(R.id.search_progress);
		progressView.setVisibility(View.GONE);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		letterListView.setOnLetterChangedListener(new IndexJumpListener(this));

		handler = new Handler();

		taskRunner = new HideOverlayTask(this);

		if (fromMain&& this.getString(R.string.enable_qcent2).equals("true")){
			findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
		}


		// With the enable_qcent2 flag on, any receiveType other than 0 shows the bottom bar and
		// the search bar.
		if(this.getResources().getString(R.string.enable_qcent2).equals("true")&&receiveType != 0){
			findViewById(R.id.bottom).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
		}

		EditText searchEdit = (EditText)findViewById(R.id.et_search);
		//添加搜索功能
		searchEdit.addTextChangedListener(new ColleaguesSearchWatcher(this));
		selectAllBox = (CheckBox)findViewById(R.id.lianhe_Select);
		listView.setOnItemClickListener(new ColleagueItemClickListener(this));

		// Maps the type to title, result code, provider, lianhe, header and selection type. For
		// example, 1 gives "审批人", code 6, lianhe shown and selection type 8. Type 3 alone supplies
		// a SelectionBuilder, and type 4 reads the "remind_people" cache key.
		switch(receiveType)
		{
		case 0:
			setupTitleBar(null, "群组成员", 5, null, false, false, 0);
			break;
		case 1:
			setupTitleBar(null, "审批人", 6, null, true, true, 8);
			break;
		case 2:
			setupTitleBar(null, "责任人", 7, null, false, true, 7);
			break;
		case 3:
			((TextView)findViewById(R.id.lianhe_title_tv)).setText("在正文中显示");
			setupTitleBar(null, "提醒", 3, new SelectionBuilder(this), true, true, 0);
			break;
		case 4:
			setupTitleBar("remind_people", "选择客户代表", 10, null, false, true, 0);
			findViewById(R.id.layout_lianhe).setVisibility(View.GONE);
			break;
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay is removed only if it was added. Clearing active marks the screen as gone.
		if (floatingTip != null)
			windowManager.removeView(floatingTip);
		active = false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back go to the default handling; back stays true unless the super call runs.
		boolean r = keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		// From the main screen with voa or wizpi enabled, back is passed to the main activity's
		// handleBackKey. Otherwise, in publish mode, back clears MainServices.isStarted and
		// publishMode and finishes the parent activity, if any.
		if (fromMain) {
			if (this.getString(R.string.enable_voa).equals("true")
					||this.getString(R.string.enable_wizpi).equals("true"))
			{
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					MainServices.getMainActivity().handleBackKey();
				}
			} else {
				if (keyCode==KeyEvent.KEYCODE_BACK) {
					if(publishMode){

						if(MainServices.isStarted)
							MainServices.isStarted = false;
						publishMode = false;
						if(getParent()!=null){
							getParent().finish();
						}
					}else{
						// Outside publish mode, the default back handling runs here and decides
						// the return value.
						r = super.onKeyDown(keyCode, event);
					}
				}
			}
		} else {
			if (keyCode==KeyEvent.KEYCODE_BACK) {

				if(publishMode){

					if(MainServices.isStarted)
						MainServices.isStarted = false;
					publishMode = false;
					if(getParent()!=null){
						getParent().finish();
					}
				}else{
					// Opened from elsewhere and not publishing, back simply closes this screen.
					finish();
				}

			}
		}
		return r;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
