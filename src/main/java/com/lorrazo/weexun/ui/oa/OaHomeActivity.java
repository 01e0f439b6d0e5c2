/*
 * Builds a home grid of eight office entries with per-entry badge counts, and keeps those counts
 * fresh. onCreate fills the items and queues background tasks through MainServices. Their replies
 * come back into handleResults, keyed by task id, where bindItemCounts merges server counts with
 * local notice counts, caches the list per user and rebinds the grid. onResume first shows the
 * cached list, then decides whether to reload it. It also checks whether the push-count request is
 * due, using the JPushReceiverTime stamp that the 150 and 160 replies write.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.OaHomeAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.OaHomeItem;
import com.lorrazo.weexun.fetch.UpdateDialog;
import com.lorrazo.weexun.ui.GroupsActivity;
import com.lorrazo.weexun.ui.MsgActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OaHomeActivity extends BaseActivity {
	private PullToRefreshListView listView;
	OaHomeAdapter adapter;
	/**
	 * Each entry is a fixed field, so onCreate configures the same objects every time;
	 * bindItemCounts matches them by the type string set in onCreate, not by field.
	 */
	OaHomeItem shenpiItem = new OaHomeItem();// 审批
	OaHomeItem jobItem = new OaHomeItem();// 工作
	OaHomeItem noticeItem = new OaHomeItem();// 通知
	OaHomeItem sentToMeItem = new OaHomeItem();// 发给我的
	OaHomeItem sentByMeItem = new OaHomeItem();// 我发出的
	OaHomeItem collectItem = new OaHomeItem();// 我收藏的
	OaHomeItem groupItem = new OaHomeItem();// 群消息
	OaHomeItem trendItem = new OaHomeItem();// XX动态
	/**
	 * Raw list of the entries in grid order; this same list is what gets cached under
	 * "user_oahome_data".
	 */
	List items;
    /**
     * Last approval count taken from the server's spNumAll; when bindItemCounts gets no server
     * data, it adds the local notice count to this value instead of replacing it.
     */
    int shenpiCount = 0;
    /**
     * Last work count taken from taskExeAll, used the same way as shenpiCount when no server data
     * is present.
     */
    int jobCount = 0;
    private View progressView;
    Display display;
    /**
     * Passed to OaHomeAdapter; the default 6 is kept only when the screen is under 480 pixels
     * high, otherwise onCreate raises it.
     */
    int columnCount = 6;
    /**
     * 300000 ms is five minutes; onResume passes it, with the last reply time, to MyApp.isTimedOut
     * to decide whether to send the push-count request again.
     */
    long jpushIntervalMs = 300000;

    /**
     * Queues task 160 with t=6 and intfver=2; its reply is handled in handleResults case 160.
     */
    static void requestJPushRefresh() {
        Map mapParams = new HashMap();
        mapParams.put("t", 6);
        mapParams.put("intfver", 2);
        MainServices.addTask(new IndexedMap(160, mapParams));
        System.out.println("JPushReceiverOverTime:true");
    }

    /**
     * Queues task 150 with t=20 and intfver=2; the reply map reaches bindItemCounts in
     * handleResults case 150.
     */
    static void requestHomeData() {
        Map mapParams = new HashMap();
        mapParams.put("t", 20);
        mapParams.put("intfver", 2);
        MainServices.addTask(new IndexedMap(150, mapParams));
    }

    @Override
    public final void refreshData() {
    }

    /**
     * Sets each item's counts by its type. A null result means no server data: approval and work
     * then show the last server count plus the local notice count, e.g. shenpiCount 3 plus
     * getNoticeNum6() 2 gives 5. A non-null map takes spNumAll, taskExeAll and taskAppointAll
     * where present; an empty map leaves those unchanged and refreshes only setNum. Items with a
     * null type are skipped.
     */
    private void bindItemCounts(Map result) {
        for (int i=0; i<items.size(); i++) {
            OaHomeItem item = (OaHomeItem) items.get(i);
            if (item == null || item.getType()==null)
                continue;
            if (item.getType().equals("oahome_shenpi")) {
                item.setNum(ContentUtils.getNoticeNum6());
                if (result != null) {
                    if (result.get("spNumAll") != null) {
                        // The value goes through toString before parsing, so a number or a numeric
                        // string both work; a non-numeric value throws NumberFormatException.
                        item.setActiveNum0(Integer.valueOf(result.get("spNumAll").toString()));
                        shenpiCount = item.getActiveNum0();
                    }
                }
                else {
                    item.setActiveNum0(shenpiCount + ContentUtils.getNoticeNum6());
                }
            } else if (item.getType().equals("oahome_job")) {
                item.setNum(ContentUtils.getNoticeNum7());
                if (result != null) {
                    if (result.get("taskExeAll") != null) {
                        item.setActiveNum0(Integer.valueOf(result.get("taskExeAll").toString()));
                        jobCount = item.getActiveNum0();
                    }
                    if (result.get("taskAppointAll") != null) {
                        item.setActiveNum1(Integer.valueOf(result.get("taskAppointAll").toString()));
                    }
                }
                else {
                    item.setActiveNum0(jobCount + ContentUtils.getNoticeNum7());
                }
            } else if (item.getType().equals("oahome_notice")) {
                item.setNum(ContentUtils.getNoticeNum8());
            }
            else if (item.getType().equals("oahome_senttome")) {
                // The sent-to-me badge is the sum of two local notice counters.
                item.setNum(ContentUtils.getNoticeNum0() + ContentUtils.getNoticeNum1());
            }
            else if (item.getType().equals("oahome_sentbyme")) {
                // 我发出的：不统计数量
            }
            else if (item.getType().equals("oahome_group")) {
                item.setNum(ContentUtils.getTotalGroupNoticeCount());
            }
            else if (item.getType().equals("oahome_trend")) {
                item.setNum(ContentUtils.getNoticeNum3());
            }
        }
        // The cache is written on every bind, so the list onResume loads always carries the latest
        // counts.
        WeiXunHelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_oahome_data", items);
        // A fresh adapter is attached on each bind rather than notifying the existing one.
        listView.setAdapter(new OaHomeAdapter(this, items, columnCount));
    }

    void openApproval() {
        startActivity(new Intent(this, ApprovalActivity.class));
    }

    void openJob() {
        startActivity(new Intent(this, JobActivity.class));
    }

    void openMsg() {
        startActivity(new Intent(this, MsgActivity.class));
    }

    void openSponsor() {
        startActivity(new Intent(this, SponsorActivity.class));
    }

    void openTypeQcent() {
        Intent intent = new Intent(this, TypeQcentActivity.class);
        intent.putExtra("more_p", 2);
        startActivity(intent);
    }

    void openGroups() {
        Intent intent = new Intent(this, GroupsActivity.class);
        intent.putExtra("come_from_main", true);
        intent.putExtra("come", 1);
        startActivity(intent);
    }

    @Override
    public final void handleResult(Object result) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        Map data = (Map) result;
        // Only a map whose taskId is 74 raises the failure toast; any other result just hides the
        // progress view.
        if (data != null && data.get("taskId") != null && ((Integer)data.get("taskId")) ==74) {
            MyApp.showAppShortToast("发布失败");
        }
    }

    @Override
    public final void handleResults(Object... datas) {
        progressView.setVisibility(View.GONE);
        // datas[1] holds the task id and datas[0] the payload; both are cast without checks, so
        // callers must put an Integer id at index 1.
        switch ((Integer) datas[1]) {
        case 42:
            // For task 42, only payload type 2 is handled: counts are rebuilt from local numbers
            // and the pull-to-refresh ends as unsuccessful.
            switch ((Integer) ((Map) datas[0]).get("type")) {
            case 2:
                bindItemCounts(null);
                listView.finishRefresh(false);
                break;

            default:
                break;
            }
            break;
        case 150:
            // The stamp is written before the null check, so even an empty home-data reply delays
            // the next push-count request in onResume.
            UserApp.getApp().setAppParam("JPushReceiverTime" , String.valueOf(System.currentTimeMillis()));
            Object objData = datas[0];
            if (objData != null) {
                Map homeData = (Map)objData;
                bindItemCounts(homeData);
                // true only when data arrived; a null payload ends the refresh with false.
                listView.finishRefresh(true);
            }
            else
                listView.finishRefresh(false);
            break;
        case 160:
            Object objJPush = datas[0];
            System.out.println("TASK_GET_JPUSH" + objJPush);
            if(objJPush!=null){
                // Unlike case 150, the stamp here is written only for a non-null payload.
                UserApp.getApp().setAppParam("JPushReceiverTime" , String.valueOf(System.currentTimeMillis()));
                bindItemCounts(null);
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void releaseResources() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    protected final void openDongTai() {
        Intent intent = new Intent(this, DongTaiActvity.class);
        startActivity(intent);
    }

    protected final void openAnnouncement() {
        Intent intent = new Intent(this, AnnouncementActvity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oahome);
        findViewById(R.id.spinner_iv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.spinner_title)).setText("首页");
        // Picks the grid column count from pixel height, e.g. 1920 gives 15, 800 gives 11, and 400
        // keeps the default 6.
        display = getWindowManager().getDefaultDisplay();
        if (display.getHeight() >= 1280)
            columnCount = 15;
        else if (display.getHeight() >= 1080)
            columnCount = 13;
        else if (display.getHeight() >= 720)
            columnCount = 11;
        else if (display.getHeight() >= 480)
            columnCount = 9;
        listView = (PullToRefreshListView) this.findViewById(R.id.list_weixun);
        progressView = this.findViewById(R.id.layout_progress);
        items = new ArrayList();
        listView.setOnItemClickListener(new OaHomeItemClickListener(this));// 添加监听事件
        // The update dialog needs the build flag and the user option to both be "true", plus the
        // login checks. The option is then set to "false" whether or not the dialog showed, so
        // this block runs once until something resets it.
        if (getString(R.string.enable_update_client).equals("true")
                && MyApp.getUserOption("update_client").toString().equals("true")) {
            if (MyApp.getApp().getUserInfo("DO_LOGIN") != null && MyApp.getApp().getUserInfo("DO_LOGIN").equals("1")
                    && MyApp.getApp().isLoggedIn() && MyApp.initApp()) {
                Log.d("updateClient", "checkUpdate");
                UpdateDialog.show(this, MyApp.getApp().getUserInfo("ANDROID_UPDATEURL"),
                        MyApp.getApp().getUserInfo("ANDROID_UPDATEDESC"));
            }
            MyApp.getUserOptions().put("update_client", "false");
            MyApp.getServerBaseUrl();
        }
        items = new ArrayList();
        // 审批
        shenpiItem.setName(getResources().getString(R.string.N_Str0031));
        shenpiItem.setId(2354);
        shenpiItem.setType("oahome_shenpi");
        shenpiItem.setLogoId(R.drawable.oa_icon_shenpi);
        shenpiItem.setCategory(getString(R.string.N_Str0038));
        // setFirst(true) marks the first entry of each category: approval under N_Str0038 and
        // notices under N_Str0039.
        shenpiItem.setFirst(true);
        shenpiItem.setNum(ContentUtils.getNoticeNum6());

        // 工作
        jobItem.setName(getResources().getString(R.string.N_Str0032));
        jobItem.setNum(ContentUtils.getNoticeNum7());
        jobItem.setId(20642);
        jobItem.setType("oahome_job");
        jobItem.setLogoId(R.drawable.oa_icon_job);
        jobItem.setCategory(getString(R.string.N_Str0038));
        jobItem.setFirst(false);

        // 通知
        noticeItem.setName(getResources().getString(R.string.N_Str0033));
        noticeItem.setId(16987);
        noticeItem.setNum(ContentUtils.getNoticeNum8());
        noticeItem.setType("oahome_notice");
        noticeItem.setLogoId(R.drawable.oa_icon_notice);
        noticeItem.setCategory(getString(R.string.N_Str0039));
        noticeItem.setFirst(true);

        // 发给我的
        sentToMeItem.setName(getResources().getString(R.string.N_Str0034));
        sentToMeItem.setId(16987);
        sentToMeItem.setType("oahome_senttome");
        sentToMeItem.setLogoId(R.drawable.oa_icon_senttome);
        sentToMeItem.setCategory(getString(R.string.N_Str0039));

        // 我发出的
        sentByMeItem.setName(getResources().getString(R.string.N_Str0035));
        sentByMeItem.setId(16987);
        sentByMeItem.setType("oahome_sentbyme");
        sentByMeItem.setLogoId(R.drawable.oa_icon_sentbyme);
        sentByMeItem.setCategory(getString(R.string.N_Str0039));

        // 我收藏的
        collectItem.setName(getResources().getString(R.string.N_Str0013));
        collectItem.setId(16987);
        collectItem.setType("oahome_collect");
        collectItem.setLogoId(R.drawable.oa_icon_collect);
        collectItem.setCategory(getString(R.string.N_Str0039));

        // 群组
        groupItem.setName(getResources().getString(R.string.N_Str0036));
        groupItem.setId(16987);
        groupItem.setType("oahome_group");
        groupItem.setLogoId(R.drawable.oa_icon_group);
        groupItem.setCategory(getString(R.string.N_Str0039));
        groupItem.setNum(ContentUtils.getTotalGroupNoticeCount());

        // 动态
        trendItem.setName(getResources().getString(R.string.N_Str0037));
        trendItem.setId(16987);
        trendItem.setType("oahome_trend");
        trendItem.setLogoId(R.drawable.oa_icon_trend);
        trendItem.setCategory(getString(R.string.N_Str0039));

        // Insertion order is both the grid order and the order bindItemCounts walks.
        items.add(shenpiItem);
        items.add(jobItem);
        items.add(noticeItem);
        items.add(sentToMeItem);
        items.add(sentByMeItem);
        items.add(collectItem);
        items.add(groupItem);
        items.add(trendItem);
        adapter = new OaHomeAdapter(this, items, columnCount);
        listView.setAdapter(adapter);
        // Cached right away so that onResume, which follows onCreate, has a list to show before
        // any reply arrives.
        WeiXunHelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_oahome_data", items);

        // Three requests are queued in turn: task 202, the push counts (160), then the home data
        // (150).
        Map params1 = new HashMap();
        params1.put("t", 23);
        params1.put("intfver", 2);
        MainServices.addTask(new IndexedMap(202, params1));
        requestJPushRefresh();
        requestHomeData();

        listView.setOnRefreshListener(new OaHomeRefreshListener(this));
        MainServices.addTask(new IndexedMap(3, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local list shadows the field, so the cached copy drives only this display and the
        // null and expiry checks below.
        List items = (List) WeiXunHelper.loadCachedInfo(MyApp.getApp().getUserId(), "user_oahome_data");
        if (items != null && items.size() > 0) {
            OaHomeAdapter cachedAdapter = new OaHomeAdapter(OaHomeActivity.this, items, columnCount);
            listView.setAdapter(cachedAdapter);
            progressView.setVisibility(View.GONE);
        }
        // With no cache at all, progress is shown and task 100 is queued; with a cache older than
        // ContentUtils.isCacheExpired allows, a type 29 task is posted instead.
        if (items == null) {
            progressView.setVisibility(View.VISIBLE);
            MainServices.addTask(new IndexedMap(100, null));
        }
        else if (ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(
                MyApp.getApp().getUserId(), "user_oahome_data").longValue()) ) {
            Map params = new HashMap();
            params.put("type", 29);
            MainServices.postTask(params);
        }
        if (adapter !=null) {
            // An empty map rather than null, so bindItemCounts keeps the approval and work server
            // counts and refreshes only the local badges.
            bindItemCounts(new HashMap());
            adapter.notifyDataSetChanged();
        }
        System.out.println("oahome:onResume");
        // A missing stamp reads as "0", i.e. time zero, before being passed to MyApp.isTimedOut.
        if (MyApp.isTimedOut(Long.parseLong(UserApp.getApp().getAppParam("JPushReceiverTime", "0")), jpushIntervalMs)){
            requestJPushRefresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle oustate) {
        super.onSaveInstanceState(oustate);
        UserApp.logInfo("home act is being killed...");
        // Stores a marker in the saved state; onRestoreInstanceState here only calls super and
        // does not read it.
        if (oustate != null)
            oustate.putString("home", "home");
    }
}
