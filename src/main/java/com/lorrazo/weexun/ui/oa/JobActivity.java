/*
 * Shows two tabs of job lists, execute (type 2) and arrange (type 1), each split into status 1, 2
 * and 3 sections held by a JobAdapter. On resume or tab switch, loadExecuteJobs or loadStartJobs
 * shows cached lists or queues requests through MainServices.addTask, tagged with an IndexedMap
 * task id. Replies come back through handleResults, keyed by that id. Full-refresh replies replace
 * an adapter section and paging replies append to it, and both rewrite the matching slot of
 * executeLastIds or startLastIds. The static load-more methods read those slots as the lastId
 * cursor. handleResult and releaseResources reset every progress view and end both pull-to-refresh
 * animations.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.BadgeView;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.JobAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Job;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the per-tab view references, the paging cursors and the tab bookkeeping that the request
 * and reply methods share through instance fields.
 */
public class JobActivity extends BaseActivity {

    LayoutInflater inflater13;

    /**
     * Views of the execute tab (tabIndex 0), fed by task ids 103 to 106, 156 and 157.
     */
    LinearLayout executeLayout;
    PullToRefreshListView executeList;
    TextView executeTitleText;
    JobAdapter executeAdapter;

    /**
     * Views of the arrange tab (tabIndex 1), fed by task ids 107 to 110, 158 and 159.
     */
    LinearLayout sentLayout;
    PullToRefreshListView sentList;
    JobAdapter sentAdapter;
    TextView sentTitleText;

    /**
     * Sent as the talkId extra when case 130 of handleResults opens ContentActivity.
     */
    protected int talkId;
    /**
     * Anchored to ly_tj_noticenum in onCreate, and updated from ContentUtils.getNoticeNum7 by
     * refreshNoticeBadge.
     */
    BadgeView noticeBadge;

    // 各列表最后一条的 id，小于 0 表示没有更多数据
    int[] executeLastIds = new int[3];
    /**
     * Same layout as executeLastIds, for the arrange lists: index 0 is the status 1 section, index
     * 1 status 2, index 2 status 3. Both arrays start at 0, so load-more is allowed before any
     * reply has arrived.
     */
    int[] startLastIds = new int[3];

    public ProgressDialog progressDialog = null; // 数据加载进度条

    private View progressLayout;// 访问数据进度布局
    private ProgressBar loadingProgress;// 加载进度图标
    private TextView moreText;// 加载更多...

    private LinearLayout tjLayout;
    private LinearLayout plLayout;
    private LinearLayout zanLayout;

    private Button tjButton;
    private Button plButton;
    private Button zanButton;

    /**
     * Read by updateTabVisibility, onResume, switchTab and cases 126 and 130; each of them acts
     * only on 0 or 1 and ignores other values.
     */
    int tabIndex = 0;// 0 执行 1 安排

    /**
     * Parallel lists indexed by tab position and filled in onCreate in the order tj, pl, zan;
     * selectTab reads tabLayouts and tabButtons at the same index.
     */
    private List tabLayouts = new ArrayList();
    private List tabButtons = new ArrayList();
    private List tabSelectedIcons = new ArrayList();
    private List tabNormalIcons = new ArrayList();

    /**
     * Owner of every request; all request and load-more methods send it as the userId parameter,
     * and the cache lookups use it as their key.
     */
    int userId;

    /**
     * The order matters: views, listeners and both adapters are set up before updateTabVisibility,
     * and noticeBadge and userId are set before refreshNoticeBadge, which may already call
     * executeList.startRefresh. Data loading itself starts in onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_job_list);

        inflater13 = LayoutInflater.from(this);

        executeLayout = (LinearLayout) findViewById(R.id.execute_ly);
        executeTitleText = (TextView) findViewById(R.id.execute_tv);
        executeList = (PullToRefreshListView) findViewById(R.id.execute_lv);

        sentLayout = (LinearLayout) findViewById(R.id.sent_ly);
        sentTitleText = (TextView) findViewById(R.id.sent_tv);
        sentList = (PullToRefreshListView) findViewById(R.id.sent_lv);

        tjButton = (Button) findViewById(R.id.btn_tj);
        plButton = (Button) findViewById(R.id.btn_pl);
        zanButton = (Button) findViewById(R.id.btn_zan);

        tjLayout = (LinearLayout) findViewById(R.id.ly_tj);
        plLayout = (LinearLayout) findViewById(R.id.ly_pl);
        zanLayout = (LinearLayout) findViewById(R.id.ly_zan);

        ((TextView) findViewById(R.id.tv_title)).setText("任务");

        tjLayout.setOnClickListener(tabClickListener);
        plLayout.setOnClickListener(tabClickListener);
        zanLayout.setOnClickListener(tabClickListener);

        tjButton.setOnClickListener(tabClickListener);
        plButton.setOnClickListener(tabClickListener);
        zanButton.setOnClickListener(tabClickListener);

        // INVISIBLE rather than GONE keeps the button's space in the title bar when the permission
        // is missing.
        if (WeiXunHelper.hasPermission("002003"))
            findViewById(R.id.btn_new_job).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.btn_new_job).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_new_job).setOnClickListener(new JobCreateClickListener(this));

        progressLayout = this.findViewById(R.id.layout_tjprogress);
        findViewById(R.id.btn_fanhui).setOnClickListener(new JobBackClickListener(this));

        // Added in tab-position order so that index i in selectTab matches the same tab in all
        // three parallel lists.
        tabLayouts.add(tjLayout);
        tabLayouts.add(plLayout);
        tabLayouts.add(zanLayout);

        tabButtons.add(tjButton);
        tabButtons.add(plButton);
        tabButtons.add(zanButton);

        tabSelectedIcons.add(R.drawable.msg_icon_tab_01b);
        tabSelectedIcons.add(R.drawable.msg_icon_tab_02b);
        tabSelectedIcons.add(R.drawable.msg_icon_tab_01b);

        tabNormalIcons.add(R.drawable.msg_icon_tab_01a);
        tabNormalIcons.add(R.drawable.msg_icon_tab_02a);
        tabNormalIcons.add(R.drawable.msg_icon_tab_01a);

        // 下拉刷新
        executeList.setOnRefreshListener(new JobReloadListener(this));
        sentList.setOnRefreshListener(new JobLoadListener(this));
        // 设置选中事件
        executeList.setOnItemClickListener(new JobListItemClickListener(this));
        sentList.setOnItemClickListener(new JobSecondaryItemClickListener(this));

        // Stays visible until a cache hit in the load methods or a reply in handleResults hides
        // it.
        progressLayout.setVisibility(View.VISIBLE);

        // The adapters are attached before any load so that cached lists and replies always have a
        // target.
        executeAdapter = new JobAdapter(this, 0);
        executeList.setAdapter(executeAdapter);

        sentAdapter = new JobAdapter(this, 1);
        sentList.setAdapter(sentAdapter);

        updateTabVisibility();

        noticeBadge = new BadgeView(this, (View) findViewById(R.id.ly_tj_noticenum));

        // Falls back to the signed-in user's id when no userId extra is given. Set before
        // refreshNoticeBadge, which may already start a refresh of the execute lists.
        userId = getIntent().getIntExtra("userId", MyApp.getInstance().getUserId());

        // false keeps the stored notice count and only redraws the badge; a count above zero
        // starts a refresh of the execute lists.
        refreshNoticeBadge(false);

        // A from extra of 23 opens the arrange tab (index 1); any other value, including the
        // default 0, opens the execute tab. selectTab takes the index as an argument and
        // updateTabVisibility reads tabIndex, so the order of the two calls makes no difference.
        if (getIntent().getIntExtra("from", 0) == 23) {
            tabIndex = 1;
            updateTabVisibility();
            selectTab(tabIndex);
        } else {
            tabIndex = 0;
            selectTab(tabIndex);
            updateTabVisibility();
        }

        // When opened with comeFromPersonalCenter, the tab bar and the tag area are removed, so
        // the execute tab chosen above stays the only one shown.
        if (getIntent().getBooleanExtra("comeFromPersonalCenter", false)) {
            findViewById(R.id.layout_tj_bar).setVisibility(View.GONE);
            findViewById(R.id.tag_ly).setVisibility(View.GONE);
        }


    }

    // 点击标签
    private View.OnClickListener tabClickListener = new JobTabClickListener(this);

    /**
     * Back finishes the activity straight away and consumes the event, so the superclass never
     * sees KEYCODE_BACK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs after onCreate and again each time the activity returns to the front, so the cache
     * check in the load methods is repeated for the active tab on each return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tabIndex == 0) {
            loadExecuteJobs();
        } else if (tabIndex == 1) {
            loadStartJobs();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only restyles the tabs: the chosen index gets the mes_tab background and white text, the
     * others lose their background and turn gray. It changes neither tabIndex nor the visible
     * list, and an index at or past the list size does nothing.
     */
    final void selectTab(int index) {
        if (index < tabLayouts.size()) {
            for (int i = 0; i < tabLayouts.size(); i++) {
                if (i == index) {
                    ((LinearLayout) tabLayouts.get(i))
                            .setBackgroundResource(R.drawable.mes_tab);
                    ((Button) tabButtons.get(i)).setTextColor(getResources()
                            .getColor(R.color.white));
                } else {
                    ((LinearLayout) tabLayouts.get(i)).setBackgroundResource(0);
                    ((Button) tabButtons.get(i))
                            .setTextColor(getResources().getColor(
                                    R.color.message_item_gray));
                }
            }
        }
    }

    /**
     * Shows exactly one of the two list layouts for tabIndex 0 or 1; any other value leaves both
     * layouts as they were.
     */
    final void updateTabVisibility() {
        if (tabIndex == 0) {
            executeLayout.setVisibility(View.VISIBLE);
            sentLayout.setVisibility(View.GONE);
        } else if (tabIndex == 1) {
            sentLayout.setVisibility(View.VISIBLE);
            executeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For each of the three execute lists (type 2), a cached list is shown directly. A request
     * goes out only when the cache is missing or empty, or when isCacheExpired reports true for
     * its cache time. The last id of a cached list seeds the load-more cursor.
     */
    final void loadExecuteJobs() {
        List jobList = (List) WeiXunHelper
                .loadCachedInfo(userId, "executejob_complete");
        // A null list, an empty list or an expired timestamp all send a fresh status 2 request,
        // and its reply is handled by case 103.
        if (jobList == null || jobList.size() <= 0
                || ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(
                userId, "executejob_complete"))) {
            progressLayout.setVisibility(View.VISIBLE);
            requestExecuteInProgress();
        } else {
            progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
            executeAdapter.setCompletedJobs(jobList);
            // The last cached job's id becomes the status 2 load-more cursor; if getLastJob
            // returns null, the slot keeps its earlier value.
            Job ta = WeiXunHelper.getLastJob(jobList);
            if (ta != null)
                executeLastIds[1] = ta.getId();
        }

        // This branch never shows progressLayout, and its request is answered by case 156.
        List closedJobList = (List) WeiXunHelper.loadCachedInfo(userId,
                "executejob_close");
        if (closedJobList == null || closedJobList.size() <= 0
                || ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(userId,
                "executejob_close"))) {
            requestExecuteClosed();
        } else {
            progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
            executeAdapter.setClosedJobs(closedJobList);
            Job ta = WeiXunHelper.getLastJob(closedJobList);
            if (ta != null)
                executeLastIds[2] = ta.getId();
        }

        List handleList = (List) WeiXunHelper.loadCachedInfo(userId,
                "executejob_complete_NOT");
        if (handleList == null || handleList.size() <= 0
                || ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(userId,
                "executejob_complete_NOT"))) {
            // The sections are checked in order, so this last branch decides whether
            // progressLayout ends up visible; a pending request's reply hides it again in
            // handleResults.
            progressLayout.setVisibility(View.VISIBLE);
            requestExecuteComplete();
        } else {
            progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
            executeAdapter.setUncompletedJobs(handleList);
            Job jobTd = WeiXunHelper.getLastJob(handleList);
            if (jobTd != null)
                executeLastIds[0] = jobTd.getId();
            // The title count is taken from getPreinstallNum of the first cached entry's job, not
            // from the list size. For example, a first entry whose job reports 5 gives the title
            // 未完成(5). The cached entries are cast to Talk here.
            Talk ta = (Talk) handleList.get(0);
            Job job = ta.getJobObject();
            executeTitleText.setText("未完成(" + job.getPreinstallNum() + ")");
        }

    }

    /**
     * Mirrors loadExecuteJobs with the startjob cache keys, sentAdapter, startLastIds and task ids
     * 107, 158 and 109. Unlike the execute version, a closed-list cache hit leaves progressLayout
     * as it is.
     */
    final void loadStartJobs() {
        List jobList = (List) WeiXunHelper
                .loadCachedInfo(userId, "startjob_complete");
        if (jobList == null || jobList.size() <= 0
                || ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(
                userId, "startjob_complete"))) {
            progressLayout.setVisibility(View.VISIBLE);
            requestStartInProgress();
        } else {
            progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
            sentAdapter.setCompletedJobs(jobList);
            Job ta = WeiXunHelper.getLastJob(jobList);
            if (ta != null)
                startLastIds[1] = ta.getId();
        }

        List closedJobList = (List) WeiXunHelper.loadCachedInfo(userId, "startjob_close");
        if (closedJobList == null || closedJobList.size() <= 0
                || ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(userId,
                "startjob_close"))) {
            requestStartClosed();
        } else {
            sentAdapter.setClosedJobs(closedJobList);
            Job ta = WeiXunHelper.getLastJob(closedJobList);
            if (ta != null)
                startLastIds[2] = ta.getId();
        }

        List handleList = (List) WeiXunHelper.loadCachedInfo(userId, "startjob_complete_NOT");
        if (handleList == null || handleList.size() <= 0
                || ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(userId,
                "startjob_complete_NOT"))) {
            progressLayout.setVisibility(View.VISIBLE);
            requestStartComplete();
        } else {
            progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
            sentAdapter.setUncompletedJobs(handleList);
            Job jobTd = WeiXunHelper.getLastJob(handleList);
            if (jobTd != null)
                startLastIds[0] = jobTd.getId();
            Talk ta = (Talk) handleList.get(0);
            Job job = ta.getJobObject();
            sentTitleText.setText("未完成(" + job.getPreinstallNum() + ")");
        }

    }

    /**
     * The six request methods differ only in status (1, 2, 3), type (2 for execute, 1 for arrange)
     * and task id. Each task id is the case in handleResults that receives the reply. Unlike the
     * load-more requests, no lastId is sent.
     */
    final void requestExecuteInProgress() {
        Map p = new HashMap();
        p.put("lt", 1);
        p.put("status", 2);
        p.put("type", 2);
        p.put("userId", userId);
        // The reply arrives in case 103, which replaces the status 2 section of executeAdapter and
        // resets executeLastIds[1].
        MainServices.addTask(new IndexedMap(103, p));
    }

    final void requestExecuteClosed() {
        Map p = new HashMap();
        p.put("lt", 1);
        p.put("status", 3);
        p.put("type", 2);
        p.put("userId", userId);
        // Answered by case 156, which replaces the closed section of executeAdapter.
        MainServices.addTask(new IndexedMap(156, p));
    }

    final void requestExecuteComplete() {
        Map p = new HashMap();
        p.put("lt", 1);
        p.put("status", 1);
        p.put("type", 2);
        p.put("userId", userId);
        // Answered by case 105, which also clears the notice badge.
        MainServices.addTask(new IndexedMap(105, p));
    }

    final void requestStartInProgress() {
        Map p = new HashMap();
        p.put("lt", 1);
        p.put("status", 2);
        p.put("type", 1);
        p.put("userId", userId);
        // Answered by case 107 on the arrange side.
        MainServices.addTask(new IndexedMap(107, p));
    }

    final void requestStartClosed() {
        Map p = new HashMap();
        p.put("lt", 1);
        p.put("status", 3);
        p.put("type", 1);
        p.put("userId", userId);
        // Answered by case 158 on the arrange side.
        MainServices.addTask(new IndexedMap(158, p));
    }

    final void requestStartComplete() {
        Map p = new HashMap();
        p.put("lt", 1);
        p.put("status", 1);
        p.put("type", 1);
        p.put("userId", userId);
        // Answered by case 109 on the arrange side.
        MainServices.addTask(new IndexedMap(109, p));
    }

    // 加载更多：执行的任务（status 2）
    static void loadMoreCompletedExecuteJobs(JobActivity activity, View view) {
        // The network is checked before the cursor, so offline use always gets error_msg4. For
        // example, a cursor of -1 (left by an empty or null page) shows no_more_message, while a
        // cursor of 0 (left by an empty full refresh) still sends lastId 0.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.error_msg4));
        } else if (activity.executeLastIds[1] < 0) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.no_more_message));
        } else {
            // Switches the tapped footer view to its loading state; case 104 calls hideLoading to
            // switch it back.
            activity.showLoading(view);
            Map p = new HashMap();
            p.put("lt", 1);
            p.put("status", 2);
            p.put("type", 2);
            p.put("lastId", activity.executeLastIds[1]);
            p.put("userId", activity.userId);
            MainServices.addTask(new IndexedMap(104, p));
        }
    }

    // 加载更多：执行的任务（status 1）
    static void loadMoreUncompletedExecuteJobs(JobActivity activity, View view) {
        // Same flow for the status 1 section, using executeLastIds[0] and task id 106.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.error_msg4));
        } else if (activity.executeLastIds[0] < 0) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.no_more_message));
        } else {
            activity.showLoading(view);
            Map p = new HashMap();
            p.put("lt", 1);
            p.put("status", 1);
            p.put("type", 2);
            p.put("lastId", activity.executeLastIds[0]);
            p.put("userId", activity.userId);
            MainServices.addTask(new IndexedMap(106, p));
        }
    }

    // 加载更多：安排的任务（status 2）
    static void loadMoreCompletedStartJobs(JobActivity activity, View view) {
        // Same flow for the arrange status 2 section, using startLastIds[1] and task id 108.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.error_msg4));
        } else if (activity.startLastIds[1] < 0) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.no_more_message));
        } else {
            activity.showLoading(view);
            Map p = new HashMap();
            p.put("lt", 1);
            p.put("status", 2);
            p.put("type", 1);
            p.put("lastId", activity.startLastIds[1]);
            p.put("userId", activity.userId);
            MainServices.addTask(new IndexedMap(108, p));
        }
    }

    // 加载更多：安排的任务（status 1）
    static void loadMoreUncompletedStartJobs(JobActivity activity, View view) {
        // Same flow for the arrange status 1 section, using startLastIds[0] and task id 110.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.error_msg4));
        } else if (activity.startLastIds[0] < 0) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.no_more_message));
        } else {
            activity.showLoading(view);
            Map p = new HashMap();
            p.put("lt", 1);
            p.put("status", 1);
            p.put("type", 1);
            p.put("lastId", activity.startLastIds[0]);
            p.put("userId", activity.userId);
            MainServices.addTask(new IndexedMap(110, p));
        }
    }

    // 加载更多：执行的已关闭任务
    static void loadMoreClosedExecuteJobs(JobActivity activity) {
        // Unlike the status 1 and 2 load-more methods, this shows no loading footer, and a
        // negative cursor does nothing without a toast; its reply goes to case 157.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.error_msg4));
        } else if (activity.executeLastIds[2] >= 0) {
            Map p = new HashMap();
            p.put("lt", 1);
            p.put("status", 3);
            p.put("type", 2);
            p.put("lastId", activity.executeLastIds[2]);
            p.put("userId", activity.userId);
            MainServices.addTask(new IndexedMap(157, p));
        }
    }

    // 加载更多：安排的已关闭任务
    static void loadMoreClosedStartJobs(JobActivity activity) {
        // Closed-list paging for the arrange tab, answered by case 159, with the same silent stop
        // on a negative cursor.
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.error_msg4));
        } else if (activity.startLastIds[2] >= 0) {
            Map p = new HashMap();
            p.put("lt", 1);
            p.put("status", 3);
            p.put("type", 1);
            p.put("lastId", activity.startLastIds[2]);
            p.put("userId", activity.userId);
            MainServices.addTask(new IndexedMap(159, p));
        }
    }

    @Override
    public final void refreshData() {
        // Acts only when the network is unavailable: it hides the progress layout and ends both
        // refresh animations as failed. With a network present, this method does nothing.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            progressLayout.setVisibility(View.GONE);
            executeList.finishRefresh(false);
            sentList.finishRefresh(false);
        }
    }

    /**
     * Loads the chosen tab's data before showing its layout, but does not call selectTab, so tab
     * styling is left to the caller.
     */
    public final void switchTab(int checkedId) {
        tabIndex = checkedId;
        if (tabIndex == 0) {
            loadExecuteJobs();
        } else if (tabIndex == 1) {
            loadStartJobs();
        }
        updateTabVisibility();
    }

    /**
     * Keeps the found views in moreText and loadingProgress so that hideLoading later restores the
     * same footer; a view without these children is skipped.
     */
    private void showLoading(View view) {
        moreText = (TextView) view.findViewById(R.id.more_item);
        if (moreText != null)
            moreText.setText(R.string.loading);
        loadingProgress = (ProgressBar) view
                .findViewById(R.id.click_to_refresh_progress);
        if (loadingProgress != null)
            loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * With clearList true, NOTICE_NUM7 is stored as 0 before the count is read. A count above zero
     * pulls the execute list into a refresh, and the badge is always redrawn with the current
     * count.
     */
    private void refreshNoticeBadge(boolean clearList) {
        if (clearList)
            MyApp.getInstance().putCityInfo("NOTICE_NUM7", 0);
        if (ContentUtils.getNoticeNum7() > 0)
            executeList.startRefresh();
        ContentUtils.setBadgeCount(ContentUtils.getNoticeNum7(),
                noticeBadge, true);
    }

    /**
     * Restores the footer last passed to showLoading; if no footer has been found yet, the null
     * checks make it do nothing.
     */
    private void hideLoading() {
        if (loadingProgress != null)
            loadingProgress.setVisibility(View.GONE);
        if (moreText != null)
            moreText.setText(R.string.more);
    }

    /**
     * A reply path without list data: it clears every loading indicator, adds a toast when taskId
     * is 65, and always ends both refreshes as unsuccessful.
     */
    @Override
    public final void handleResult(Object p) {
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
        hideLoading();
        if (progressDialog != null)
            progressDialog.dismiss();
        Map pp = (Map) p;
        // The payload may be null or lack taskId; both checks come before the Integer cast and
        // unboxing.
        if (pp != null && pp.get("taskId") != null
                && ((Integer) pp.get("taskId")) == 65) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                    .getString(R.string.error_msg5));
        }
        executeList.finishRefresh(false);
        sentList.finishRefresh(false);
    }

    @Override
    public final void handleResults(Object... params) {
        switch ((Integer) params[1]) {
            case 74:
                // A result of 0 moves to the arrange tab and starts a refresh there so the new job
                // shows up; any other result does nothing.
                Map mp74 = (Map) params[0];
                if (Integer.parseInt(mp74.get("result").toString()) == 0) {
                    UserApp.showShortToast(this, "新建任务成功");
                    tabIndex = 1;
                    updateTabVisibility();
                    selectTab(tabIndex);
                    sentList.startRefresh();
                }
                break;
            case 103:
                // Example: a list whose last job has id 42 sets executeLastIds[1] to 42. An empty
                // list sets 0 and still replaces the section, and a null list sets -1.
                progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
                List jobList103 = (List) params[0];
                int nMaxId103 = -1;
                if (jobList103 != null) {
                    if (jobList103.size() > 0) {
                        Job ta = WeiXunHelper
                                .getLastJob(jobList103);
                        if (ta != null)
                            nMaxId103 = ta.getId();
                    } else {
                        nMaxId103 = 0;
                    }
                    executeAdapter.setCompletedJobs(jobList103);
                    executeList.finishRefresh(true);
                } else {
                    executeList.finishRefresh(false);
                }
                executeLastIds[1] = nMaxId103;
                break;
            case 104:
                // The cursor is replaced by the page's last id. An empty page sets -1, so the next
                // tap on the footer shows no_more_message.
                hideLoading();
                List jobList104 = (List) params[0];
                int nMaxId104 = -1;
                if (jobList104!=null && jobList104.size() > 0) {
                    Job ta = WeiXunHelper
                            .getLastJob(jobList104);
                    if (ta != null)
                        nMaxId104 = ta.getId();
                    executeAdapter.appendCompletedJobs(jobList104);// 刷新适配器
                }
                executeLastIds[1] = nMaxId104;
                break;
            case 105:
                // Only a non-null list clears the notice count and notice type 7. A null reply
                // leaves the badge and the section unchanged.
                progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
                List jobList105 = (List) params[0];
                int nMaxId105 = -1;
                if (jobList105!=null) {
                    refreshNoticeBadge(true);
                    ContentUtils.clearNoticeType7();
                    if (jobList105.size() > 0) {
                        Job ta = WeiXunHelper
                                .getLastJob(jobList105);
                        if (ta != null)
                            nMaxId105 = ta.getId();
                    } else {
                        nMaxId105 = 0;
                    }
                    executeAdapter.setUncompletedJobs(jobList105);
                    executeList.finishRefresh(true);
                } else {
                    executeList.finishRefresh(false);
                }
                executeLastIds[0] = nMaxId105;
                break;
            case 106:
                hideLoading();
                List jobList106 = (List) params[0];
                int nMaxId106 = -1;
                if (jobList106!=null && jobList106.size() > 0) {
                    Job ta = WeiXunHelper
                            .getLastJob(jobList106);
                    if (ta != null)
                        nMaxId106 = ta.getId();
                    executeAdapter.appendUncompletedJobs(jobList106);// 刷新适配器
                }
                executeLastIds[0] = nMaxId106;
                break;
            case 130:// 获取单条任务详情
                // Opens the detail screen only for a non-null Talk, passing type 2 from the
                // execute tab and type 1 from the arrange tab, matching the request types.
                progressLayout.setVisibility(View.GONE);
                if (progressDialog != null)
                    progressDialog.dismiss();
                Talk talk130 = (Talk) params[0];
                if (talk130 != null) {
                    Intent intent = new Intent(this, ContentActivity.class);
                    intent.putExtra("talk", talk130);
                    intent.putExtra("detailType", 2);

                    if (tabIndex == 0)
                        intent.putExtra("type", 2);
                    else if (tabIndex == 1)
                        intent.putExtra("type", 1);

                    intent.putExtra("talkId", talkId);
                    startActivity(intent);
                }
                break;
            case 107:
                // Mirror of case 103 for sentAdapter's status 2 section and startLastIds[1].
                progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
                List jobList107 = (List) params[0];
                int nMaxId107 = -1;
                if (jobList107!=null) {
                    if (jobList107.size() > 0) {
                        Job ta = WeiXunHelper
                                .getLastJob(jobList107);
                        if (ta != null)
                            nMaxId107 = ta.getId();
                    } else {
                        nMaxId107 = 0;
                    }
                    sentAdapter.setCompletedJobs(jobList107);
                    sentList.finishRefresh(true);
                } else {
                    sentList.finishRefresh(false);
                }
                startLastIds[1] = nMaxId107;
                break;
            case 109:
                // Mirror of case 105 for the arrange side, without the notice badge reset.
                progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
                List jobList109 = (List) params[0];
                int nMaxId109 = -1;
                if (jobList109!=null) {
                    if (jobList109.size() > 0) {
                        Job ta = WeiXunHelper
                                .getLastJob(jobList109);
                        if (ta != null)
                            nMaxId109 = ta.getId();
                    } else {
                        nMaxId109 = 0;
                    }
                    sentAdapter.setUncompletedJobs(jobList109);
                    sentList.finishRefresh(true);
                } else {
                    sentList.finishRefresh(false);
                }
                startLastIds[0] = nMaxId109;
                break;
            case 108:
                // Paging reply for arrange status 2; same cursor rule as case 104.
                hideLoading();
                List jobList108 = (List) params[0];
                int nMaxId108 = -1;
                if (jobList108!=null && jobList108.size() > 0) {
                    Job ta = WeiXunHelper
                            .getLastJob(jobList108);
                    if (ta != null)
                        nMaxId108 = ta.getId();
                    sentAdapter.appendCompletedJobs(jobList108);// 刷新适配器
                }
                startLastIds[1] = nMaxId108;
                break;
            case 110:
                // Paging reply for arrange status 1, writing startLastIds[0].
                hideLoading();
                List jobList110 = (List) params[0];
                int nMaxId110 = -1;
                if (jobList110!=null && jobList110.size() > 0) {
                    Job ta = WeiXunHelper
                            .getLastJob(jobList110);
                    if (ta != null)
                        nMaxId110 = ta.getId();
                    sentAdapter.appendUncompletedJobs(jobList110);// 刷新适配器
                }
                startLastIds[0] = nMaxId110;
                break;
            case 126:
                // Restarts the pull-to-refresh on whichever tab is showing.
                if (tabIndex == 0)
                    executeList.startRefresh();
                else if (tabIndex == 1) {
                    sentList.startRefresh();
                }
                break;
            case 156:// 已执行已关闭的任务
                // Full-refresh reply for executeAdapter's closed section; same 0 and -1 rules as
                // case 103.
                progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
                List jobList156 = (List) params[0];
                int nMaxId156 = -1;
                if (jobList156!=null) {
                    if (jobList156.size() > 0) {
                        Job ta = WeiXunHelper
                                .getLastJob(jobList156);
                        if (ta != null)
                            nMaxId156 = ta.getId();
                    } else {
                        nMaxId156 = 0;
                    }
                    executeAdapter.setClosedJobs(jobList156);
                    executeList.finishRefresh(true);
                } else {
                    executeList.finishRefresh(false);
                }
                executeLastIds[2] = nMaxId156;
                break;
            case 158:// 已安排已关闭的任务
                // Full-refresh reply for sentAdapter's closed section, writing startLastIds[2].
                progressLayout.setVisibility(View.GONE);// 页面获取数据进度条隐藏
                List jobList158 = (List) params[0];
                int nMaxId158 = -1;
                if (jobList158!=null) {
                    if (jobList158.size() > 0) {
                        Job ta = WeiXunHelper
                                .getLastJob(jobList158);
                        if (ta != null)
                            nMaxId158 = ta.getId();
                    } else {
                        nMaxId158 = 0;
                    }
                    sentAdapter.setClosedJobs(jobList158);
                    sentList.finishRefresh(true);
                } else {
                    sentList.finishRefresh(false);
                }
                startLastIds[2] = nMaxId158;
                break;
            case 157:// 已执行已关闭的任务
                // No hideLoading here, because loadMoreClosedExecuteJobs never shows a loading
                // footer.
                List jobList157 = (List) params[0];
                int nMaxId157 = -1;
                if (jobList157!=null && jobList157.size() > 0) {
                    Job ta = WeiXunHelper
                            .getLastJob(jobList157);
                    if (ta != null)
                        nMaxId157 = ta.getId();
                    executeAdapter.appendClosedJobs(jobList157);// 刷新适配器
                }
                executeLastIds[2] = nMaxId157;
                break;
            case 159://已安排已关闭的任务
                // Arrange-side closed paging; a null or empty page leaves startLastIds[2] at -1.
                List jobList159 = (List) params[0];
                int nMaxId159 = -1;
                if (jobList159!=null && jobList159.size() > 0) {
                    Job ta = WeiXunHelper
                            .getLastJob(jobList159);
                    if (ta != null)
                        nMaxId159 = ta.getId();
                    sentAdapter.appendClosedJobs(jobList159);// 刷新适配器
                }
                startLastIds[2] = nMaxId159;
                break;
            default:
                break;
        }
    }

    @Override
    public final void releaseResources() {
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
        if (loadingProgress != null)
            loadingProgress.setVisibility(View.GONE);
        if (progressDialog != null)
            progressDialog.dismiss();
        executeList.finishRefresh(false);
        sentList.finishRefresh(false);
    }
}
