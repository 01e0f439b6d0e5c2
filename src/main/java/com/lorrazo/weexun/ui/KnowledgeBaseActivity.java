/*
 * Shows a "my collection" entry and a list of saved talks, switching between two display modes
 * held in `mode`: 14 for the single collection entry and 2 for the talk list. `onResume` always
 * returns to the collection view. `loadTalks` fills the list from the "sc_data" cache and queues
 * background work through MainServices, whose results come back to `handleResults` keyed by
 * request type. The id and timestamp fields record the newest and oldest talks shown, and
 * `refreshTalks` sends the newest timestamp with each pull-to-refresh.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.HomeIndexAdapter;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeBaseActivity extends BaseActivity {
    /**
     * Stays true until `loadTalks` first posts a type 12 request. After that, a request is posted
     * only when the "sc_data" cache has expired.
     */
    boolean firstLoad = true;
    PullToRefreshListView listView;
    ProgressBar progressBar;
    Button moreButton;
    Button backButton;

    View progressView;

    private TalkAdapter3 adapter;
    private ProgressDialog progressDialog;
    /**
     * Handed to the adapter built in `onCreate`. The case 5 branch of `handleResults` replaces it
     * with the fetched list, even when that list is null.
     */
    private List talks = new ArrayList();// 实际数据

    List collectCategories;
    List<CtButton> categories;

    PopupWindow popupWindow;
    LinearLayout spinnerLayout;// spinner点击区域
    ImageView spinnerIcon;// spinner 箭头
    TextView spinnerTitle; // spinner title
    Rules collectRules = new Rules();

    /**
     * `firstTimeStamp` is the newest talk's time, set by result cases 5 and 6, and stays 0 until
     * then. `lastTimeStamp` comes from the talk that `WeiXunHelper.getLastTalk` picks.
     */
    long firstTimeStamp, lastTimeStamp;
    /**
     * `mode` is 14 for the collection view and 2 for the talk list. `updateButtons` treats any
     * value other than 14 like list mode.
     */
    int firstId, lastId, mode;

    /**
     * Builds a one-item list around the reused `collectRules` object and swaps it onto the list
     * view, replacing any talk adapter. Setting `mode` to 14 makes the next `updateButtons` call
     * show `moreButton`.
     */
    final void showCollectView() {
        collectCategories = new ArrayList();
        collectRules.setName(getResources().getString(R.string.N_Str0009));
        collectRules.setId(20642);
        collectRules.setType("my_collect");
        collectRules.setLogoId(R.drawable.icon_addressbook);
        collectRules.setFirst(true);
        collectCategories.add(collectRules);
        HomeIndexAdapter collectAdapter = new HomeIndexAdapter(this, collectCategories, 20);
        listView.setAdapter(collectAdapter);
        mode = 14;
    }

    /**
     * A newly built adapter carries no talk listener, so this must run after every adapter
     * replacement. A null adapter is skipped.
     */
    private void bindAdapterListener(TalkAdapter3 mAdapter) {
        if (mAdapter != null)
            mAdapter.setTalkListener(new KnowledgeBaseSelectionListener(this));
    }

    /**
     * Must run after any change to `mode`; `onResume` and `onKeyDown` both call it right after
     * switching views.
     */
    final void updateButtons() {
        //根据mode刷新左右按钮
        if (mode == 14) {
            MainServices.getMainActivity().setMainButtonsVisible(true);
            moreButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            MainServices.getMainActivity().setMainButtonsVisible(false);
            backButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        }
    }

    // 下拉刷新: 仅在列表模式下请求新数据
    static void refreshTalks(KnowledgeBaseActivity activity) {
        Map paramMap = new HashMap();
        // Only list mode (2) sends a request. In other modes the refresh is ended at once with
        // `false`, so the pull indicator does not stay open.
        if (activity.mode == 2) {
            paramMap.put("lt", 2);
            paramMap.put("t", 2);
            paramMap.put("time", activity.firstTimeStamp);
            // When offline, no task is queued and the refresh is closed as failed.
            if (!NetworkChecker.isConnected(activity)) {
                UserApp.showAppShortToast(MyApp.getInstance()
                        .getApplicationContext().getString(
                                R.string.error_msg4));
                activity.listView.finishRefresh(false);
            } else {
                // "more_p" carries the current mode, which is always 2 on this path. The case 6
                // branch of `handleResults` replaces the list and ends the refresh with `true`.
                paramMap.put("more_p", activity.mode);
                MainServices.addTask(new IndexedMap(6, paramMap));
            }
        } else {
            activity.listView.finishRefresh(false);
        }
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void handleResult(Object result) {
    }

    /**
     * With `bRefresh` false, the existing adapter is refilled through `replaceItems`, so `adapter`
     * must not be null. `onCreate` creates one for this reason.
     */
    public final void loadTalks(boolean bRefresh) {
        List newTalks = (List) MyApp.getCacheList("sc_data");
        if (newTalks != null && newTalks.size() > 0)        //如果有数据,直接显示数据
        {
            if (bRefresh) {
                adapter = new TalkAdapter3(newTalks, this, false);
                listView.setAdapter(adapter);
            } else {
                adapter.replaceItems(newTalks);
            }
            Talk lastTalk = WeiXunHelper.getLastTalk(newTalks);
            if (lastTalk != null) {
                lastId = lastTalk.getId();
                lastTimeStamp = lastTalk.getTimeStamp();
            }

            // Passes the shared `progressDialog`, which the case 17 and 18 results dismiss.
            ContentUtils.initTalkAdapter(this, adapter, progressDialog);
            bindAdapterListener(adapter);
            progressView.setVisibility(View.GONE);
        } else {
            // An empty adapter is still installed, so later `replaceItems` calls in
            // `handleResults` always have an adapter.
            TalkAdapter3 emptyAdapter = new TalkAdapter3(new ArrayList(), this, false);
            adapter = emptyAdapter;
            listView.setAdapter(emptyAdapter);
        }
        // The mode is set before any task is queued, so the mode-2 checks in result cases 6 and 7
        // accept the replies.
        mode = 2;
        // Only a null cache queues task 5 and shows the progress view. An empty list goes to the
        // `else` branch instead.
        if (newTalks == null) {
            MainServices.addTask(new IndexedMap(5, null));
            progressView.setVisibility(View.VISIBLE);
        } else {
            // The first call always posts. For example, a second call posts only if
            // `isCacheExpired` returns true for the "sc_data" cache time.
            if (firstLoad
                    || ContentUtils.isCacheExpired(WeiXunHelper
                    .getCacheTime("sc_data"))) {
                Map paramMap = new HashMap();
                paramMap.put("type", 12);
                // A map with type 12 is what the case 42 branch reacts to, by starting a
                // pull-to-refresh when the network is up.
                MainServices.postTask(paramMap);
                firstLoad = false;
            }
        }
    }

    @Override
    public final void handleResults(Object... para) {
        // `para[0]` is the payload and `para[1]` an `Integer` request type. Unboxing a missing
        // type throws `NullPointerException`.
        Object result = para[0];
        int reqType = (Integer) para[1];
        List curTalks;
        List newTalks;
        Talk lastTalk;
        long maxAge;
        // The progress view is hidden for every result type, including ones no case handles.
        progressView.setVisibility(View.GONE);
        switch (reqType) {
            case 42:
                Map req = (Map) para[0];
                int handlerType = (Integer) req.get("type");
                // Only handler type 12 is acted on; other types fall through silently.
                switch (handlerType) {
                    case 12:
                        if (!NetworkChecker.isConnected(this)) {
                            UserApp.showAppShortToast(MyApp.getInstance()
                                    .getApplicationContext().getString(
                                            R.string.error_msg4));
                            ((PullToRefreshListView) this.listView)
                                    .finishRefresh(false);
                        } else
                            ((PullToRefreshListView) this.listView)
                                    .startRefresh();
                        break;
                }
                break;
            case 17:
                // Both `dismiss` and `cancel` are called on the same shared dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                Map res = (Map) para[0];
                //根据返回码判断
                int reResult = (Integer) res.get("result");
                // Only result 0 gives feedback. An "op" of 1 shows the collect message, and any
                // other op shows the cancel-collect message. A non-zero result shows nothing.
                if (reResult == 0) {
                    if ((Integer) res.get("op") == 1) {
                        UserApp.showAppShortToast("收藏" + res.get("msg"));
                    } else {
                        UserApp.showAppShortToast("取消收藏" + res.get("msg"));
                    }
                    MainServices.addTask(new IndexedMap(22, null));
                }
                break;
            case 18:
                Map response = (Map) para[0];
                int resultCode = (Integer) response.get("resultCode");
                // "msg" is read before the dialog closes. `toString` throws if the key is absent,
                // which leaves the dialog open.
                String msg = response.get("msg").toString();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                // Code 0 shows a fixed success toast and queues task 22. Any other code shows the
                // server's message.
                if (resultCode == 0) {
                    UserApp.showAppShortToast("成功赞一个");
                    MainServices.addTask(new IndexedMap(22, null));
                } else {
                    UserApp.showAppShortToast(msg);
                }
                break;

            case 5: // 首次获取列表
                talks = (List) result;
                // Item 0 supplies the newest id and time. The last talk, as chosen by the helper,
                // supplies the oldest.
                if (talks != null && talks.size() > 0) {
                    firstId = ((Talk) talks.get(0)).getId();
                    firstTimeStamp = ((Talk) talks.get(0)).getTimeStamp();

                    Talk lastTalk1 = WeiXunHelper.getLastTalk(talks);
                    if (lastTalk1 != null) {
                        lastId = lastTalk1.getId();
                        lastTimeStamp = lastTalk1.getTimeStamp();
                    }
                    // This is the only adapter built with `true` as its third argument; all others
                    // pass `false`.
                    adapter = new TalkAdapter3(talks, this, true);
                    listView.setAdapter(adapter);

                    ContentUtils.initTalkAdapter(this, adapter, progressDialog);
                    bindAdapterListener(adapter);
                } else {
                    // An empty or null result clears the adapter installed earlier by `onCreate`
                    // or `loadTalks`.
                    adapter.replaceItems(new ArrayList());
                    MyApp.showAppShortToast(getResources().getString(
                            R.string.no_new_message));

                }
                break;

            case 6: // 刷新列表
                newTalks = (List) result;
                curTalks = new ArrayList();
                if (newTalks != null && newTalks.size() > 0) {

                    curTalks.addAll(newTalks);
                    // The newest time comes from item 0. `minAge` and `minId` stay 0 if
                    // `getLastTalk` returns null.
                    maxAge = ((Talk) newTalks.get(0)).getTimeStamp();
                    Talk lastTalk2 = WeiXunHelper.getLastTalk(newTalks);
                    long minAge = 0l;
                    int minId = 0;
                    if (lastTalk2 != null) {
                        minAge = lastTalk2.getTimeStamp();
                        minId = lastTalk2.getId();
                    }
                    // Cursors update only in list mode, while the displayed list is replaced in
                    // any mode.
                    if (mode == 2) {
                        firstTimeStamp = maxAge;
                        lastTimeStamp = minAge;
                        lastId = minId;
                    }
                    UserApp.showAppShortToast(getResources().getString(
                            R.string.refresh_success));
                    adapter.replaceItems(curTalks);

                    ContentUtils.initTalkAdapter(this, adapter, progressDialog);
                    bindAdapterListener(adapter);
                } else {
                    adapter.replaceItems(new ArrayList());
                    MyApp.showAppShortToast(getResources().getString(
                            R.string.no_new_message));

                }
                ((PullToRefreshListView) this.listView).finishRefresh(true);
                break;
            case 7: // 获取更多
                // The "more" footer is reset before checking the result, so it recovers even when
                // the page is empty.
                if (this.progressBar != null)
                    this.progressBar.setVisibility(View.GONE);
                TextView tv = (TextView) findViewById(R.id.more_item);
                if (tv != null)
                    tv.setText(R.string.more);
                curTalks = (List) result;
                if (curTalks != null && curTalks.size() > 0) {
                    lastTalk = WeiXunHelper
                            .getLastTalk(curTalks);
                    // These default to -1 if `getLastTalk` returns null, and those -1 values are
                    // then stored as the cursors.
                    maxAge = -1;
                    int minId = -1;
                    if (lastTalk != null) {
                        maxAge = lastTalk.getTimeStamp();
                        minId = lastTalk.getId();
                    }
                    // Outside list mode, a fetched page is discarded without a message.
                    if (mode == 2) {
                        lastTimeStamp = maxAge;
                        lastId = minId;
                        adapter.appendItems(curTalks);
                    }
                } else {
                    MyApp.showAppShortToast(getResources().getString(
                            R.string.no_more_message));

                }
                break;
        }
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_knowledge_list);

        // A single pressed category entry.
        categories = new ArrayList();
        CtButton init = new CtButton();
        init.setName("我的收藏");
        init.setIconId(R.drawable.icon_10_s);
        init.setPressed(true);
        categories.add(init);
        // Created once here and shared with every adapter through `initTalkAdapter`.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("操作中请稍后....");
        this.listView = (PullToRefreshListView) findViewById(R.id.list_weixun);
        this.moreButton = (Button) findViewById(R.id.btn_more);
        this.backButton = (Button) findViewById(R.id.btn_back);
        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.GONE);
        spinnerLayout = (LinearLayout) findViewById(R.id.spinner_ly);
        spinnerLayout.setEnabled(false);
        int[] xy = new int[2];
        spinnerLayout.getLocationOnScreen(xy);
        spinnerIcon = (ImageView) findViewById(R.id.spinner_iv);
        spinnerIcon.setVisibility(View.GONE);
        spinnerTitle = (TextView) findViewById(R.id.spinner_title);
        spinnerLayout.setOnClickListener(new KnowledgeBaseSpinnerClickListener(this));
        this.moreButton.setOnClickListener(new KnowledgeBaseCollectClickListener(this));
        this.backButton.setOnClickListener(new KnowledgeBaseBottomClickListener(this));
        this.listView
                .setOnItemClickListener(new KnowledgeBaseItemClickListener(this));
        this.listView
                .setOnRefreshListener(new KnowledgeBaseRefreshCallback(this));
        // Built but not attached to the list. It exists so that `loadTalks(false)` and the
        // `replaceItems` calls never see a null adapter.
        adapter = new TalkAdapter3(talks, this, false);
        mode = 14;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retval = false;
        // The back key is intercepted only when the `enable_wizpi` string is "true". Mode 14 goes
        // home, mode 2 returns to the collection view, and the key is consumed either way.
        if (getString(R.string.enable_wizpi).equals("true")
                && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mode == 14) {
                MainServices.getMainActivity().showHome();
            } else if (mode == 2) {
                showCollectView();        //显示我的收藏
            }
            updateButtons();
            retval = true;
        } else {
            retval = super.onKeyDown(keyCode, event);
        }
        return retval;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any list view is discarded on each resume.
        showCollectView();    //显示我的收藏
        updateButtons(); //按钮状态
    }
}
