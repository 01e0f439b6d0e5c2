/*
 * Lets the user pick colleagues for an OA item, with the title and confirm result code chosen by
 * the receiveType extra (1, 2 or 3). The colleague list comes from WeiXunHelper's per-user cache
 * when present; otherwise task 44 is queued, and handleResults fills the list from the reply's
 * "oplist" or, failing that, from the "org_colleagues" cache. showList sorts the list by pinyin
 * and binds a ColleaguesAdapter. Item clicks, the back button and the confirm button are handled
 * by separate listener classes that are given this activity. The letter bar scrolls the list to
 * positions looked up in cacheMap.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelevanceJobActivity extends BaseActivity
{
    public ListView listView;
    protected MyLetterListView letterListView;
    public HashMap cacheMap;
    public TextView floatingTip;
    WindowManager windowManager;
    private View searchProgress;
    SelectionListener2 adapter;
    /**
     * Kept across responses: handleResults only takes "oplist" from a reply while this is still
     * null, so a list already loaded from the cache is not replaced.
     */
    List list;    //原始通信录数据
    Handler handler;
    SearchWatcher searchWatcher;//隐藏软键盘
    boolean running = true;
    
    int type = 0;
    public boolean finishOnBack = false;
    boolean cameFromMain;
    CheckBox selectCheckBox;  //连和选择框
    
    private int receiveType = 0; // 0:默认;1:审批人;2:责任人;3:提醒人
    
    @Override
    public final void refreshData() {
        
    }
    
    @Override
    public final void handleResult(Object result) {
        searchProgress.setVisibility(View.GONE);
        Map resultMap = (Map) result;
        // Only task 65 shows a toast; any other result just hides the progress view. The result
        // must be a Map or the cast throws.
        if ((resultMap.get("taskId") != null) && ((Integer) resultMap.get("taskId") == 65)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
        }
    }
    
    @Override
    public final void handleResults(Object... results) {
        searchProgress.setVisibility(View.GONE);
        int taskId = (Integer)results[1];
        switch (taskId) {
        case 44: // 同事列表
            Map map = (Map)results[0];
            // If list was already filled, for example from the cache in setupHeader, the reply's
            // "oplist" is ignored. If the list is null or empty afterwards, the "org_colleagues"
            // cache is used instead, and showList does nothing when that is null too.
            if (list == null) {
                list = (List)map.get("oplist");
            }
            if ((list != null && list.size() > 0)) {
                showList(list);
            } else {
                list = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_colleagues");//原始通信录数据集合    
                showList(list);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public final void releaseResources() {
        if (searchProgress != null) {
            searchProgress.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_organization_colleagues);  
        // The receive type comes from the "jieshouType" extra. The default of 0 matches no case in
        // the switch below, so no header is set up and nothing is loaded or requested.
        receiveType = getIntent().getIntExtra("jies"
                + "houType", 0);
        type = this.getIntent().getIntExtra("type", 0);
        cameFromMain = this.getIntent().getBooleanExtra("come_from_main",
                false);
        
        listView = (ListView) findViewById(R.id.list_view);
        searchProgress = findViewById(R.id.search_progress);
        //默认隐藏
        searchProgress.setVisibility(View.GONE);
        //注册字母搜索栏
        letterListView = (MyLetterListView)findViewById(R.id.MyLetterListView) ;
        letterListView.setOnTouchingLetterChangedListener( new SearchHandler());  
        handler = new Handler();
        searchWatcher = new SearchWatcher();
        
        // The bottom bar appears only when the enable_qcent2 string resource is "true" and a
        // nonzero receive type was given.
        if (this.getResources().getString(R.string.enable_qcent2).equals("true") && receiveType != 0) {
            findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        }
        selectCheckBox = (CheckBox)findViewById(R.id.lianhe_Select);        
        
        listView.setOnItemClickListener(new RelevanceJobItemClickListener(this));
        
        // Types 1 and 2 use the "org_colleagues" cache with result codes 6 and 7, and type 2 also
        // hides the joint-select layout. Type 3 uses the "remind_people" cache with result code 3
        // and a params provider.
        switch (receiveType) {
        case 1:
            setupHeader(null, "审批人", 6, null, true);
            break;
        case 2:
            setupHeader(null, "责任人", 7, null, false);
            break;
        case 3:
            ((TextView) findViewById(R.id.lianhe_title_tv))
                    .setText("在正文中显示");
            setupHeader("remind_people", "提醒", 3,
                    new RelevanceJobParamsProvider(this), true);
            break;
        }
    }

    /**
     * Shows the header, wires the back and confirm buttons, then loads the list. A cache entry
     * counts only when it is non-null and its toString is non-empty; in that case it is shown at
     * once. Otherwise the progress view is shown, the "all_data" cache key is cleared and task 44
     * is queued, so handleResults supplies the list later. A null storKey makes the lookup use
     * "org_colleagues" but is still passed as null to the submit listener.
     */
    private void setupHeader(final String storKey, String titleName, final int resultCode, ParamsProvider paramsProvider, boolean show) {
        findViewById(R.id.header).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.more_title)).setText(titleName);
        findViewById(R.id.btn_fanhui).setOnClickListener(new RelevanceJobCloseListener(this));
        findViewById(R.id.btn_queding).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_queding).setOnClickListener(new RelevanceJobSubmitListener(this, storKey, paramsProvider, resultCode));
        if (!show) { findViewById(R.id.layout_lianhe).setVisibility(View.GONE); }
        String argName = storKey == null ? "org_colleagues" : storKey;
        if((WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), argName) != null) && (WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), argName).toString().length() > 0))
        {
            list = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), argName);//原始通信录数据集合	
            showList(list);
        }
        else
        {
            searchProgress.setVisibility(View.VISIBLE);
            WeiXunHelper.clearCacheKey("all_data");
            MainServices.addTask(new IndexedMap(44, null));
        }
    }
    
    private void showList(List list) {
        if (list != null) {
            // Sorts in place, so the list object passed in, whether it came from the cache or from
            // the reply, is reordered by OperatorsPinYinComparator.
            Collections.sort(list, new OperatorsPinYinComparator());
            ColleaguesAdapter listadapter = null;
            // Types 1 to 3 also pass the lianhe_name_tv view to the adapter; any other type uses
            // the three-argument constructor.
            if(receiveType == 1 || receiveType == 2 || receiveType == 3)
            {
                listadapter = new ColleaguesAdapter(this, list, type, (TextView)findViewById(R.id.lianhe_name_tv));//通信录列表数据适配器
            }
            else
            {
                listadapter = new ColleaguesAdapter(this, list, type);//通信录列表数据适配器
            }
            
            listView.setAdapter(listadapter);
            ((ColleaguesAdapter)(listView.getAdapter())).setListener(adapter);
            listadapter.notifyDataSetChanged();
        }
    }
    
    //隐藏软键盘
    private class SearchWatcher implements Runnable{
        @Override
        public void run() {
            InputMethodManager m = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            if(m != null){
                m.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            }
        }
    }
    
    //字母栏滑动触发事件
    private class SearchHandler implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter with no position in cacheMap, or a null cacheMap, leaves the scroll
            // position unchanged.
            if (cacheMap != null && cacheMap.get(s) != null) {
                listView.setSelection((Integer) cacheMap.get(s));
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The window manager is asked to remove the floating tip only when one exists.
        if(floatingTip != null){
            windowManager.removeView(floatingTip);
        }
        running = false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Opened from main with voa or wizpi enabled, Back is handed to the main activity.
        // Otherwise Back closes the parent when finishOnBack is set, else (not from main) this
        // screen. Other keys, and Back from main with finishOnBack false, get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (cameFromMain) {
            if (getString(R.string.enable_voa).equals("true")
                    || getString(R.string.enable_wizpi).equals("true")) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MainServices.getMainActivity().onBackKey();
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK && finishOnBack) {
                    if (MainServices.isStarted)
                        MainServices.isStarted = false;
                    finishOnBack = false;
                    this.getParent().finish();
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && finishOnBack) {
                if (MainServices.isStarted)
                    MainServices.isStarted = false;
                finishOnBack = false;
                this.getParent().finish();
            } else {
                finish();
            }
        }
        
        return true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
}
