/*
 * Routes taps on HomeActivity's main list according to currentTab. A row whose id is -1 is handled
 * as the load-more entry: it builds request parameters for the current message tab and queues a
 * network task through MainServices, or shows a toast when offline. Other rows are cast to the
 * item type their tab holds. Rules entries on tab 14 switch spinner sections or open groups and
 * other screens. CtData entries on tabs 15 to 19 and 22 open a web view. Talk entries on tabs 0,
 * 1, 2 and 10 open ContentActivity.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;

import java.util.HashMap;
import java.util.Map;

// 列表项点击监听器
final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity homeActivity;

    HomeItemClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The load-more row is handled here and returns early, so it never reaches the item casts
        // below.
        if (id == -1) {
            // 请求网络刷新
            Map params = new HashMap();
            // Each message tab reads its own slot of lastLocalIds and lastTimeStampsSync: tab 0
            // uses slot 0, tab 10 slot 1, tab 1 slot 2 and tab 2 slot 3. For example, tab 10 sends
            // p=10, lt=12 and the slot-1 id and time. On any other tab the map stays empty but is
            // still queued below.
            if (homeActivity.currentTab == 0) {
                params.put("p", 0);
                params.put("id", homeActivity.lastLocalIds[0]);
                params.put("time", homeActivity.lastTimeStampsSync[0]);
                params.put("t", 5);
                // r carries the current time in milliseconds, so each request gets a different
                // value.
                params.put("r", System.currentTimeMillis());
                params.put("lt", 0);
                params.put("clearFilter", 1);
            } else if (homeActivity.currentTab == 10) {
                params.put("p", 10);
                params.put("id", homeActivity.lastLocalIds[1]);
                params.put("time", homeActivity.lastTimeStampsSync[1]);
                params.put("t", 5);
                params.put("r", System.currentTimeMillis());
                params.put("lt", 12);
                params.put("clearFilter", 1);
            } else if (homeActivity.currentTab == 1) {
                params.put("p", 1);
                params.put("id", homeActivity.lastLocalIds[2]);
                params.put("time", homeActivity.lastTimeStampsSync[2]);
                params.put("lt", 1);
                params.put("t", 5);
                params.put("r", System.currentTimeMillis());
                params.put("clearFilter", 1);
            } else if (homeActivity.currentTab == 2) {
                params.put("p", 2);
                params.put("id", homeActivity.lastLocalIds[3]);
                params.put("time", homeActivity.lastTimeStampsSync[3]);
                params.put("t", 5);
                params.put("lt", 2);
                params.put("r", System.currentTimeMillis());
                params.put("clearFilter", 1);
            }
            // With no network, nothing is queued and the list's refresh state is ended with false.
            if (!NetworkChecker.isNetworkAvailable(homeActivity)) {
                // 无网络处理情况
                UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
                homeActivity.ruleListView.finishRefresh(false);
            } else {
                // The task is queued with 7 as its IndexedMap index. After that, this handler only
                // changes the loading indicators.
                MainServices.addTask(new IndexedMap(7, params));
                // more_item is looked up in the whole activity, while the progress bar is looked
                // up inside the tapped row. Either may be absent, so both are null-checked.
                TextView loadMore = (TextView) homeActivity.findViewById(R.id.more_item);
                if (loadMore != null) {
                    loadMore.setText(R.string.loading);
                }
                // Storing the bar in loadingBar keeps it reachable from HomeActivity after this
                // handler returns.
                homeActivity.loadingBar = (ProgressBar) view.findViewById(R.id.click_to_refresh_progress);
                if (homeActivity.loadingBar != null) {
                    homeActivity.loadingBar.setVisibility(View.VISIBLE);
                }
            }

            return;
        }
        // If the item at the position is not the type the current tab expects, the cast throws a
        // ClassCastException. It is caught and logged instead of ending the app.
        try {
            if (homeActivity.currentTab == 14) {
                Rules rl = (Rules) parent.getItemAtPosition(position);
                // Rules with a null type are ignored. Each known type string triggers one action,
                // and unknown types do nothing.
                if (rl != null && rl.getType() != null) {
                    if (rl.getType().equals("my_qcent")) {
                        // Types that match spinner sections reuse that spinner item's own click
                        // handler through performClick, so the switch behaves like a tap on the
                        // item.
                        homeActivity.spinnerItemAll.performClick();
                        ContentUtils.updateNoticeType3(false);
                    } else if (rl.getType().equals("my_daiban")) {
                        homeActivity.spinnerItemDaiban.performClick();
                        ContentUtils.clearNoticeType4();
                    } else if (rl.getType().equals("my_yiban")) {
                        homeActivity.spinnerItemYiban.performClick();
                    } else if (rl.getType().equals("my_duban")) {
                        homeActivity.spinnerItemDuban.performClick();
                    } else if (rl.getType().equals("my_email")) {
                        homeActivity.spinnerItemEmail.performClick();
                    } else if (rl.getType().equals("my_notice")) {
                        homeActivity.spinnerItemNotice.performClick();
                    } else if (rl.getType().equals("my_address_book")) {
                        homeActivity.spinnerItemAddressBook.performClick();
                    } else if (rl.getType().equals("my_group_content") || rl.getType().equals("my_group")) {
                        // A positive id opens that group's content screen. An id of 0 or below
                        // opens the system message search list instead.
                        if (rl.getId() > 0) {
                            // The id is sent as a decimal string, so 42 becomes "42". It goes with
                            // the group name, operator name, remarks, public notice and a param of
                            // 3.
                            String ids = Integer.toString(rl.getId());
                            String gname = rl.getName();
                            String opname = rl.getOprname();
                            String remark = rl.getRemarks();
                            String notice = rl.getPublicnotice();
                            Intent it = new Intent(homeActivity, GroupContentActivity.class);
                            it.putExtra("groupids", ids);
                            it.putExtra("gname", gname);
                            it.putExtra("oprName", opname);
                            it.putExtra("remark", remark);
                            it.putExtra("notice", notice);
                            it.putExtra("param", 3);
                            homeActivity.startActivity(it);
                            // The group's notice is cleared right after its content screen is
                            // started.
                            ContentUtils.clearGroupNotice(rl.getId());
                        } else {
                            Intent it = new Intent(homeActivity, SearchListActivity.class);
                            it.putExtra("param", 0);
                            // The flagBase constant is sent as a string id, together with
                            // messageClickable set to true and a fixed title.
                            it.putExtra("id", "" + AppConstants.flagBase);
                            it.putExtra("messageClickable", true);
                            String title = "系统消息";
                            it.putExtra("title", title);
                            homeActivity.startActivity(it);
                        }
                    } else if (rl.getType().equals("my_more")) {
                        Intent intent = new Intent(homeActivity, MoreActivity.class);
                        homeActivity.startActivity(intent);
                    }
                }
            } else if (homeActivity.currentTab == 15) {
                Object obj = parent.getItemAtPosition(position);
                CtData ct = (CtData) obj;
                // An item is opened only when its url is non-null and not the literal text "null".
                // Otherwise the tap does nothing.
                if (ct != null && ct.getUrl() != null && !ct.getUrl().equals("null")) {
                    Intent intent = new Intent(homeActivity, VoaShowWebViewActivity.class);
                    intent.putExtra("ctdata", ct);
                    homeActivity.startActivity(intent);
                }
            } else if (homeActivity.currentTab == 16) {
                Object obj = parent.getItemAtPosition(position);
                CtData ct = (CtData) obj;
                if (ct != null && ct.getUrl() != null && !ct.getUrl().equals("null")) {
                    Intent intent = new Intent(homeActivity, VoaShowWebViewActivity.class);
                    intent.putExtra("ctdata", ct);
                    homeActivity.startActivity(intent);
                }
            } else if (homeActivity.currentTab == 22) {
                Object obj = parent.getItemAtPosition(position);
                CtData ct = (CtData) obj;
                if (ct != null && ct.getUrl() != null && !ct.getUrl().equals("null")) {
                    Intent intent = new Intent(homeActivity, VoaShowWebViewActivity.class);
                    intent.putExtra("ctdata", ct);
                    homeActivity.startActivity(intent);
                }
            } else if (homeActivity.currentTab == 17) {
                Object obj = parent.getItemAtPosition(position);
                CtData ct = (CtData) obj;
                if (ct != null && ct.getUrl() != null && !ct.getUrl().equals("null")) {
                    Intent intent = new Intent(homeActivity, VoaShowWebViewActivity.class);
                    intent.putExtra("ctdata", ct);
                    homeActivity.startActivity(intent);
                }
            } else if (homeActivity.currentTab == 18) {
                Object obj = parent.getItemAtPosition(position);
                CtData ct = (CtData) obj;
                if (ct != null && ct.getUrl() != null && !ct.getUrl().equals("null")) {
                    Intent intent = new Intent(homeActivity, VoaShowWebViewActivity.class);
                    intent.putExtra("ctdata", ct);
                    homeActivity.startActivity(intent);
                }
            } else if (homeActivity.currentTab == 19) {
                Object obj = parent.getItemAtPosition(position);
                CtData ct = (CtData) obj;
                if (ct != null && ct.getUrl() != null && !ct.getUrl().equals("null")) {
                    // Tab 19 replaces the item's title before the item is put into the intent. The
                    // other CtData tabs pass the item unchanged.
                    ct.setTitle("详细信息");
                    Intent intent = new Intent(homeActivity, VoaShowWebViewActivity.class);
                    intent.putExtra("ctdata", ct);
                    homeActivity.startActivity(intent);
                }
            } else if (homeActivity.currentTab == 0 ||
                    homeActivity.currentTab == 10 ||
                    homeActivity.currentTab == 1 ||
                    homeActivity.currentTab == 2) {
                final Object obj = parent.getItemAtPosition(position);
                Talk t = (Talk) obj;
                if (t != null) {
                    Intent intent = new Intent(homeActivity, ContentActivity.class);
                    intent.putExtra("talk", t);
                    // intentFrom is 1 for tab 10 and 0 for tabs 0, 1 and 2.
                    if (homeActivity.currentTab == 10) {
                        intent.putExtra("intentFrom", 1);
                    } else {
                        intent.putExtra("intentFrom", 0);
                    }
                    homeActivity.startActivity(intent);
                }
            }
        } catch (ClassCastException e) {
            // The exception message is logged after a fixed prefix, and the tap has no further
            // effect.
            MyApp.logInfo("ClassCastException" + e.getMessage());
        }
    }
}
