/*
 * Drives the home screen: one MyDeleteListView, ruleListView, shows the grid of home rules, a talk
 * timeline, a task list or, in search mode, an address book list, chosen by currentTab. Each
 * loader first shows whatever is cached for its tab. It then queues a task with
 * MainServices.addTask when the cache is missing, or posts a background type with
 * MainServices.postTask when the tab is loaded for the first time or the cache is older than the
 * 3600000L limit. Results reach handleResults keyed by the task number in results[1]; the handler
 * updates per-tab timestamps, saves lists with WeiXunHelper.saveCachedInfo and redraws only if the
 * matching tab is still current. String resource flags such as enable_wizpi, enable_voa and
 * enable_chifeng decide which rules, menu entries and buttons exist.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ct.adapter.AdapterListener;
import com.lorrazo.ct.adapter.ContactAdapter;
import com.lorrazo.ct.adapter.TaskAdapter;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.ewb.component.CtDataCreatorComparator;
import com.lorrazo.ewb.component.MyDeleteListView;
import com.lorrazo.ewb.component.MyLetterListView;
import com.lorrazo.ewb.component.RulesTimeComparator;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.HomeIndexAdapter;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.SoundEffectPlayer;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.common.TimeFormatter;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.fetch.UpdateDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * currentTab is the shared switch: loaders set it, and result cases check it before touching the
 * single ruleListView and the talkAdapter or rulesAdapter it holds.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Maps a pinyin string to the upper-case index letter used for grouping, or "#" when there is
     * none. Only the first non-blank character counts, and it must be an ASCII letter: "zhang"
     * gives "Z", "  li" gives "L", "3d" gives "#", and null or all-blank input gives "#". Accented
     * or other non-ASCII letters also give "#", because the pattern lists only A–Z and a–z.
     */
    public static String initialOf(String pinyin) {
        String initial = "#";

        if (pinyin == null) {
            initial = "#";
        } else if (pinyin.trim().length()== 0) {
            initial = "#";
        } else {
        	// trim() runs before substring, so leading spaces never become the initial; the blank
        	// check above guarantees at least one character remains here.
        	String x = pinyin.trim().substring(0, 1);
            char initialChar = x.charAt(0);
            String initialStr = new StringBuilder(String.valueOf(initialChar))
                    .toString();
            // The pattern is tested against a single character, so the "+" quantifier can only
            // ever match that one character.
            Pattern pattern = Pattern
                    .compile("^[A-Za-z]+$");
            Matcher matcher = pattern.matcher(initialStr);
            if (matcher.matches()) {
                initial = new StringBuilder(String.valueOf(initialChar))
                        .toString().toUpperCase();
            } else {
                initial = "#";
            }
        }
        return initial;
    }
    /**
     * Returns a new list of the CtData entries whose creator name or pinyin contains the keyword
     * as a plain, case-sensitive substring, and leaves the input list unchanged. Entries with a
     * null creator are skipped. Example: keyword "zh" keeps a creator whose pinyin is "zhangsan"
     * but not one whose name and pinyin are both "Zhangsan". An empty keyword keeps every entry
     * with a non-null creator, because every string contains the empty string.
     */
    public static List filterByKeyword(List creators, String keyword) {
        List filtered = new ArrayList();
        // The raw list is cast to List<CtData>, so an element of any other type throws
        // ClassCastException when the loop reaches it.
        for (CtData creator : (List<CtData>)creators) {
            if (creator.getCreator() != null
                    && (creator.getCreator().contains(keyword) || creator.getPinYin()
                            .contains(keyword))) {
                filtered.add(creator);
            }
        }
        return filtered;
    }
    /**
     * Rebuilds homeRules in a fixed order, and only when wizpi is enabled. Rules of type my_daiban
     * or my_duban come first, then rules of type my_qcent, my_system or my_group_content, each
     * group ordered by RulesTimeComparator. Null rules, rules with a null type and rules of any
     * other type, for example my_email or my_more, are not copied back, so they are gone from
     * homeRules after this call. A null or empty homeRules is left untouched.
     */
    private void sortHomeRules() {
        if (!wizpiEnabled)
            return;
        if (homeRules != null && homeRules.size() > 0) {
            List pendingRules = new ArrayList();
            List normalRules = new ArrayList();
            for (int i = 0; i < homeRules.size(); i++) {
                Rules rule = (Rules) homeRules.get(i);
                if (rule == null)
                    continue;
                String ruleType = rule.getType();
                if (ruleType == null) continue;
                // Pending items are kept apart so that they stay above every other rule whatever
                // their timestamps.
                if (ruleType.equals("my_daiban")
                        || ruleType.equals("my_duban")) {
                    pendingRules.add(rule);
                } else if (ruleType.equals("my_qcent")
                        || ruleType.equals("my_system")
                        || ruleType.equals("my_group_content")) {
                    normalRules.add(rule);
                }
            }
            // One comparator instance serves both sorts; the ordering it applies is defined in
            // RulesTimeComparator.
            RulesTimeComparator timestampComparator = new RulesTimeComparator();
            Collections.sort(pendingRules, timestampComparator);
            Collections.sort(normalRules, timestampComparator);

            // Only the first rule of the normal group is flagged as first, and every other normal
            // rule is cleared, so a rule that was first in an earlier pass loses the flag. Pending
            // rules keep whatever flag they already had.
            for (int i = 0; i < normalRules.size(); i++) {
                if (i == 0) {
                    ((Rules) normalRules.get(i)).setFirst(true);
                } else {
                    ((Rules) normalRules.get(i)).setFirst(false);
                }
            }
            // The homeRules list object is kept and only its contents are replaced, pending rules
            // first.
            this.homeRules.clear();
            this.homeRules.addAll(pendingRules);
            this.homeRules.addAll(normalRules);
        }
    }

    /**
     * Attaches a new HomeSpinnerSelectionListener to the given talk adapter, and does nothing for
     * null. Loaders and result handlers call it right after they build or refill talkAdapter.
     */
    private void setAdapterListener(TalkAdapter3 mAdapter) {
        if (mAdapter != null) {
            mAdapter.setTalkListener(new HomeSpinnerSelectionListener(this));
        }
    }

    /**
     * 高亮下拉菜单中选中的条目
     */
    final void highlightSpinnerItem(int index) {
        // index follows the order in which onCreate fills spinnerItemViews and
        // spinnerItemTextViews: 0 home, 1 daiban, 2 yiban, 3 all, 4 weixun, 5 my, 6 sc, 7 email, 8
        // notice, 9 address book, 10 duban. Both lists must keep the same length and order. An
        // index outside 0 to 10 highlights nothing and resets every item to the unselected look.
        for (int i = 0; i < spinnerItemViews.size(); i++) {
            // An unselected item gets background resource 0, which clears its drawable; the
            // colours choice_item and no_choice_item tell the selected text from the rest.
            if (i == index) {
                ((LinearLayout) spinnerItemViews.get(i))
                        .setBackgroundResource(R.drawable.bg_spinner_popupwindow_item);
                ((TextView) spinnerItemTextViews.get(i)).setTextColor(getResources()
                        .getColor(R.color.choice_item));
            } else {
                ((LinearLayout) spinnerItemViews.get(i)).setBackgroundResource(0);
                ((TextView) spinnerItemTextViews.get(i)).setTextColor(getResources()
                        .getColor(R.color.no_choice_item));
            }
        }
    }

    /**
     * Appends an id to the per-user list cached under "delete_rule_id" and saves the whole list
     * back. There is no duplicate check, so the same id can appear more than once; mergeGroupRules
     * removes every copy once that group has unread items again. The list is read from the cache
     * on each call, so the caller needs no loaded state.
     */
    static void addDeletedRuleId(Integer id) {
        List deleteIds = getDeletedRuleIds();
        deleteIds.add(id);
        WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "delete_rule_id",
                deleteIds);
    }

    /**
     * For each home rule, copies the title, logo and date of the first data item whose home data
     * type equals the rule's type; the inner loop stops at that first match. Address book rules
     * take only the logo and date and keep their own preview text, and a logo id of 0 never
     * overwrites a rule's logo. Example: a my_daiban rule and data items of types [my_email,
     * my_daiban, my_daiban] take their values from the second item. Afterwards the rules are
     * sorted, saved under "user_home_data" and drawn through a new HomeIndexAdapter.
     */
    private void refreshRulesWithData(List talks) {
        for (int i = 0; i < homeRules.size(); i++) {
            Rules rule = (Rules) homeRules.get(i);
            for (int j = 0; j < talks.size(); j++) {
                CtData talk = (CtData) talks.get(j);
                // A null data item or a rule without a type skips only the current pair, so the
                // scan goes on with the next item.
                if (talk == null || rule.getType() == null) {
                    continue;
                }
                if (rule.getType().equals(talk.getHomeDataType())) {
                    if (!talk.getHomeDataType().equals("my_address_book"))
                        rule.setNewInfo(talk.getTitle());
                    if (talk.getLogoId() != 0) {
                        rule.setLogoId(talk.getLogoId());
                    }
                    rule.setNewInfoTime(talk.getDate());
                    break;
                }
            }
        }
        sortHomeRules();
        WeiXunHelper
                .saveCachedInfo(
                        MyApp.getInstance().getUserId(),
                        "user_home_data",
                        homeRules);
        // This replaces ruleListView's adapter whatever tab is showing; within this class only
        // handleResults case 79 calls the method, and only while the home tab is current.
        this.ruleListView.setAdapter(new HomeIndexAdapter(this, homeRules,
                rowSize));
    }
    /**
     * Returns true when the list holds a non-null rule whose type equals ruleType, and false for a
     * null list. For "my_qcent" it also refreshes the matched rule's preview text and timestamp
     * from the "all_data" summary, reading homeRules at the matched index. The list passed must
     * therefore be homeRules for that refresh to land on the matched rule; the callers in this
     * class pass homeRules.
     */
    private boolean hasRuleOfType(List rules, String ruleType) {
        boolean result = false;
        if (rules != null) {
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i) != null
                        && ((Rules) rules.get(i)).getType() != null
                        && ((Rules) rules.get(i)).getType().equals(ruleType)) {
                    result = true;
                    if (ruleType == "my_qcent") {
                        ((Rules) homeRules.get(i)).setNewInfo(ContentUtils
                                .getLastTalkSummaryByKey("all_data"));
                        ((Rules) homeRules.get(i)).setTimeStamp(ContentUtils
                                .getLatestTimeStampByKey("all_data"));
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * true shows addressBookLayout in place of the rule list, hides ruleListView and
     * progressLayout, and attaches HomeItemOpenUrlListener to searchListView and a
     * HomeSearchTextWatcher to keyword. false shows ruleListView again and hides
     * addressBookProgress, leaving progressLayout as it is.
     */
    final void setSearchMode(boolean searchMode) {
        if (searchMode) {
            addressBookLayout.setVisibility(View.VISIBLE);
            ruleListView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            searchListView.setOnItemClickListener(new HomeItemOpenUrlListener(this));
            keyword.addTextChangedListener(new HomeSearchTextWatcher(this));
        } else {
            addressBookLayout.setVisibility(View.GONE);
            ruleListView.setVisibility(View.VISIBLE);
            addressBookProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Queues task 91 with no parameters; handleResults has a case 91 that caches the returned
     * contacts and shows them while the address book tab is current.
     */
    public static void requestAddressBook() {
        MainServices.addTask((new IndexedMap(91,
                null)));
    }

    /**
     * Opens WriteNewActivity with come_from_which 2 and write_param 0; what these values select is
     * decided in that activity.
     */
    final void openWriteNew() {
        Intent intent = new Intent(this, WriteNewActivity.class);
        intent.putExtra("come_from_which", 2);
        intent.putExtra("write_param", 0);
        startActivity(intent);
    }

    /**
     * 下拉刷新当前列表
     */
    final void refreshCurrentList() {
        // Task tabs set their pendingRefresh flag before requesting, so the matching handleResults
        // case shows refresh_success once and then clears the flag; the home tab only re-requests.
        // Talk tabs reach the last branch, which builds the parameters of task 6 from the tab's
        // newest timestamp slot: 0 for all, 1 for group content, 2 for my data, 3 for sc. Any
        // other tab value, such as the transient 20, also reaches that branch and queues task 6
        // with only more_p set.
        Map m = new HashMap();
        if (currentTab == LIST_SHOUYE) {
            requestHomeData();
        } else if (currentTab == LIST_DAIBAN) {
            pendingRefreshDaiban = true;
            requestDaibanList();
        } else if (currentTab == LIST_YIBAN) {
            pendingRefreshYiban = true;
            requestYibanList();
        } else if (currentTab == LIST_DUBAN) {
            pendingRefreshDuban = true;
            requestDubanList();
        } else if (currentTab == LIST_EMAIL) {
            pendingRefreshEmail = true;
            requestEmailList();
        } else if (currentTab == LIST_NOTICE) {
            pendingRefreshNotice = true;
            requestNoticeList();
        } else if (currentTab == LIST_ADDRESS_BOOK) {
            pendingRefreshAddressBook = true;
            requestAddressBook();
        } else {
            // Each lastTimeStamps slot starts at -1, so a talk tab that has never loaded sends
            // time -1.
            if (currentTab == LIST_ALL) {
                m.put("lt", 0);
                m.put("t", 2);
                m.put("time", lastTimeStamps[0]);
            } else if (currentTab == LIST_GROUGP_CONTENT) {
                m.put("lt", 10);
                m.put("t", 45);
                m.put("time", lastTimeStamps[1]);
            } else if (currentTab == LIST_MY_DATA) {
                m.put("lt", 1);
                m.put("t", 2);
                m.put("time", lastTimeStamps[2]);
            } else if (currentTab == LIST_SC_DATA) {
                m.put("lt", 2);
                m.put("t", 2);
                m.put("time", lastTimeStamps[3]);
            }
            // When offline no task is queued; error_msg4 is shown and releaseResources hides the
            // spinners and ends the pull-to-refresh.
            if (!NetworkChecker.isNetworkAvailable(this)) {
                UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                        .getString(R.string.error_msg4));
                releaseResources();
            } else {
                // more_p is set to the requesting tab, but handleResults case 6 picks its
                // timestamp slot from currentTab as it is when the result arrives.
                m.put("more_p", currentTab);
                MainServices.addTask(new IndexedMap(6, m));
            }
        }
    }

    /**
     * Single-result callback: every call hides progressLayout and loadingBar, cancels
     * progressDialog and ends the pull-to-refresh with finishRefresh(false), whatever the result.
     * A map result may carry a taskId: 65 shows error_msg5, 74 only notifies the talk adapter, and
     * 6 or 3 set refreshFromUser.
     */
    @Override
    public final void handleResult(Object result) {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        final Map resMap = (Map) result;
        if (resMap != null && resMap.get("taskId") != null) {
            final int taskId = (Integer) resMap.get("taskId");
            if (taskId == 65) {
                UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                        .getString(R.string.error_msg5));
            }
            // While refreshFromUser is true, the next case 3 or case 6 in handleResults skips
            // clearing notice number 3, and case 6 also skips the refresh_success toast. Case 3
            // always resets the flag, case 6 only when its list is non-empty.
            if (taskId == 6
                    || taskId == 3) {
                refreshFromUser = true;
            }
            if (taskId == 74) {
                talkAdapter.notifyDataSetChanged();
            }
        }
        ruleListView.finishRefresh(false);
    }

    public HashMap<String, Integer> homeDataMap;
    public TextView homeTipView;
    public String[] tabTitles;
    AdapterListener pullRefreshHelper;
    /**
     * Newest talk id per talk slot, in slot order 0 all, 1 group content, 2 my data, 3 sc; -1
     * means the slot has not loaded yet.
     */
    private int[] lastTalkIds = {-1, -1, -1, -1};
    /**
     * Newest timestamp per talk slot, in the same order. refreshCurrentList sends it as "time",
     * and the loaders treat a negative value as never fetched and post a background refresh.
     */
    long[] lastTimeStamps = {-1, -1, -1, -1};
    /**
     * Timestamp of the talk that WeiXunHelper.getLastTalk returns for each slot, written by loads,
     * refreshes and case 7 paging.
     */
    long[] lastTimeStampsSync = new long[4];
    /**
     * Id of that same last talk per slot, kept in step with lastTimeStampsSync.
     */
    int[] lastLocalIds = new int[4];
    /**
     * True until loadAllData first posts its background refresh; that first post also carries
     * delay 1500.
     */
    private boolean firstLoadAll = true;
    /**
     * The list last given to handleResults cases 3, 4, 5 or 45.
     */
    private List talkList;
    private boolean refreshFromUser = false;
    /**
     * The adapter that talk results refill or append to; onCreate installs an empty one so
     * replaceItems and appendItems have a target before any talk tab loads.
     */
    private TalkAdapter3 talkAdapter;

    /**
     * Passed to every HomeIndexAdapter; onCreate raises it from 6 according to the display height.
     */
    int rowSize = 6;
    Display display;
    /**
     * Flags the loaders read: firstLoadDaiban, firstLoadYiban, firstLoadEmail, firstLoadNotice and
     * firstLoadHome force a background post while true, and the ...List flags let a cached list
     * replace the adapter while true. firstLoadHome is also restored from the saved instance
     * state.
     */
    private boolean firstLoadDaiban = true;
    private boolean firstLoadYiban = true;
    private boolean firstLoadEmail = true;
    private boolean firstLoadNotice = true;
    private boolean firstLoadHome = true;
    boolean firstLoadYibanList = true;
    boolean firstLoadDubanList = true;
    boolean firstLoadEmailList = true;
    boolean firstLoadNoticeList = true;

    /**
     * 显示通讯录联系人
     */
    public final void showSearchResults(List contacts) {
        // Sorts the contacts in place with CtDataCreatorComparator, so the caller's list,
        // cachedList in case 91, is reordered as well. It then installs a new ContactAdapter with
        // pullRefreshHelper as listener. Null input leaves the current adapter as it is.
        if (contacts != null) {
            Collections.sort(contacts, new CtDataCreatorComparator());
            ContactAdapter contactAdapter = new ContactAdapter(this, contacts);
            searchListView.setAdapter(contactAdapter);
            ContactAdapter adapter = ((ContactAdapter) searchListView
                    .getAdapter());
            adapter.setListener(pullRefreshHelper);
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Multi-result callback: results[1] is the task number and results[0] its payload, a list or a
     * map depending on the case. Talk cases 3, 4, 5 and 45 build a new TalkAdapter3 for slots 0,
     * 2, 3 and 1, case 6 refills the current adapter and case 7 appends an older page. Task-list
     * cases apply their list only while their own tab is current. Numbers without a case only hide
     * progressLayout.
     */
    @Override
    public final void handleResults(Object... results) {
        progressLayout.setVisibility(View.GONE);
        // The cast unboxes results[1]; a null second element throws NullPointerException and a
        // non-Integer one ClassCastException, before any case runs.
        switch ((Integer) results[1]) {
            case 3: {// 共享
                talkList = (List) results[0];
                // Element 0 is taken as the newest talk for lastTalkIds and lastTimeStamps, while
                // WeiXunHelper.getLastTalk supplies the sync id and timestamp; if getLastTalk
                // returns null the sync slots keep their old values.
                if (talkList != null && talkList.size() > 0) {
                    lastTalkIds[0] = ((Talk) talkList.get(0))
                            .getId();
                    lastTimeStamps[0] = ((Talk) talkList.get(0))
                            .getTimeStamp();
                    Talk last = WeiXunHelper
                            .getLastTalk(talkList);
                    if (last != null) {
                        lastLocalIds[0] = last.getId();
                        lastTimeStampsSync[0] = last
                                .getTimeStamp();
                    }
                    // Drafts are prepended only after the timestamps are recorded, so a pending
                    // draft never becomes the newest-talk marker.
                    TalkDraftManager.prepare();
                    // enable_background_post is compared with the string "true", like the other
                    // feature flags in this class; any other value skips the draft merge.
                    if (getString(R.string.enable_background_post)
                            .equals("true")) {
                        List dList = TalkDraftManager.getPendingTalks();
                        if (dList != null && dList.size() > 0) {
                            talkList.addAll(0, dList);
                        }
                    }
                    ContentUtils.showHistoryToastIfNeeded(-1, talkList);
                    talkAdapter = new TalkAdapter3(talkList,
                            this, true);
                    ruleListView.setAdapter(talkAdapter);
                    // Notice number 3 is cleared only while refreshFromUser is false and the
                    // NOTICE_NUM3 city object is above 0.
                    if (!refreshFromUser
                            && (Integer) MyApp.getInstance().getCityObject(
                            "NOTICE_NUM3") > 0) {
                        ContentUtils.clearNoticeNum(3, false);
                    }
                    ContentUtils.refreshAdapterWithDialog(this,
                            talkAdapter, progressDialog);
                    setAdapterListener(talkAdapter);
                    playNewQcentSound();
                } else {
                    // A null or empty result empties the existing adapter instead of building a
                    // new one, and no timestamp changes.
                    talkAdapter.replaceItems(new ArrayList());
                    MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
                }
                // Reset on both branches, so the flag affects one result only.
                refreshFromUser = false;
                break;
            }
            case 4: {
                talkList = (List) results[0];
                // A non-empty list records slot 2 and leaves through the inner break; otherwise
                // control reaches the shared empty handling after the if.
                if (talkList.size() > 0) {
                    lastTalkIds[2] = ((Talk) talkList.get(0)).getId();
                    lastTimeStamps[2] = ((Talk) talkList.get(0)).getTimeStamp();
                    Talk last = WeiXunHelper.getLastTalk(talkList);
                    if (last != null) {
                        lastLocalIds[2] = last.getId();
                        lastTimeStampsSync[2] = last.getTimeStamp();
                    }
                    talkAdapter = new TalkAdapter3(talkList, this, true);
                    ruleListView.setAdapter(talkAdapter);
                    ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                            progressDialog);
                    setAdapterListener(talkAdapter);
                    break;
                }
                talkAdapter.replaceItems(new ArrayList());
                MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
                break;
            }
            case 5: {
                talkList = (List) results[0];
                if (talkList != null && talkList.size() > 0) {
                    lastTalkIds[3] = ((Talk) talkList.get(0)).getId();
                    lastTimeStamps[3] = ((Talk) talkList.get(0)).getTimeStamp();
                    Talk last = WeiXunHelper.getLastTalk(talkList);
                    if (last != null) {
                        lastLocalIds[3] = last.getId();
                        lastTimeStampsSync[3] = last.getTimeStamp();
                    }
                    talkAdapter = new TalkAdapter3(talkList, this, true);
                    ruleListView.setAdapter(talkAdapter);
                    ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                            progressDialog);
                    setAdapterListener(talkAdapter);
                    break;
                }
                talkAdapter.replaceItems(new ArrayList());
                MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
                break;
            }
            case 6: {
                List list = (List) results[0];
                // A separate list is filled so that drafts can be prepended without changing the
                // list the task returned.
                List newTalkList = new ArrayList();
                if (list != null && list.size() > 0) {
                    newTalkList.addAll(list);
                    // Element 0's time becomes the tab's newest marker. If getLastTalk returns
                    // null, timestampSync2 and lastLocalId stay 0 and those zeros are written to
                    // the slot.
                    long timestampSync = ((Talk) list.get(0)).getTimeStamp();
                    Talk last2 = WeiXunHelper.getLastTalk(list);
                    long timestampSync2 = 0;
                    int lastLocalId = 0;
                    if (last2 != null) {
                        timestampSync2 = last2.getTimeStamp();
                        lastLocalId = last2.getId();
                    }

                    // The slot comes from currentTab at arrival: LIST_ALL 0, LIST_GROUGP_CONTENT
                    // 1, LIST_MY_DATA 2, LIST_SC_DATA 3. Only the all tab plays the sound, clears
                    // notice number 3 and merges drafts. Any other tab updates no slot, but
                    // talkAdapter is still refilled below.
                    if (currentTab == LIST_ALL) {
                        lastTimeStamps[0] = timestampSync;
                        lastTimeStampsSync[0] = timestampSync2;
                        lastLocalIds[0] = lastLocalId;
                        playNewQcentSound();

                        if (!refreshFromUser
                                && (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM3") > 0) {
                            ContentUtils.clearNoticeNum(3, false);
                        }

                        TalkDraftManager.prepare();
                        if (getString(R.string.enable_background_post)
                                .equals("true")) {
                            List dList = TalkDraftManager.getPendingTalks();
                            if (dList != null && dList.size() > 0) {
                                newTalkList.addAll(0, dList);
                            }
                        }
                        ContentUtils.showHistoryToastIfNeeded(-1, newTalkList);
                    } else if (currentTab == LIST_MY_DATA) {
                        lastTimeStamps[2] = timestampSync;
                        lastTimeStampsSync[2] = timestampSync2;
                        lastLocalIds[2] = lastLocalId;
                    } else if (currentTab == LIST_SC_DATA) {
                        lastTimeStamps[3] = timestampSync;
                        lastTimeStampsSync[3] = timestampSync2;
                        lastLocalIds[3] = lastLocalId;
                    } else if (currentTab == LIST_GROUGP_CONTENT) {
                        lastTimeStamps[1] = timestampSync;
                        lastTimeStampsSync[1] = timestampSync2;
                        lastLocalIds[1] = lastLocalId;
                    }

                    // The success toast shows only while refreshFromUser is false; the flag is
                    // cleared right after.
                    if (!refreshFromUser) {
                        UserApp.showAppShortToast(getResources().getString(R.string.refresh_success));
                    }
                    refreshFromUser = false;
                    // replaceItems keeps the current adapter instance, unlike the first-load
                    // cases, which construct a new one.
                    talkAdapter.replaceItems(newTalkList);
                    ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                            progressDialog);
                    setAdapterListener(talkAdapter);
                } else {
                    talkAdapter.replaceItems(new ArrayList());
                    MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
                }
                // finishRefresh(true) runs for empty and non-empty results alike; the draft notice
                // appears only for a non-empty one.
                ruleListView.finishRefresh(true);
                if (list != null && list.size() > 0)
                    ContentUtils.showDraftNoticeIfNeeded(this);
                break;
            }
            case 7: {// 更多
                if (loadingBar != null)
                    loadingBar.setVisibility(View.GONE);
                // The footer label goes back to the "more" text if the footer view exists in the
                // current layout.
                TextView item = (TextView) findViewById(R.id.more_item);
                if (item != null) {
                    item.setText(R.string.more);
                }
                // Only the sync timestamp and local id move to the oldest talk of the page;
                // lastTimeStamps, the newest marker, is not touched. Example: on the all tab, a
                // page whose last talk has id 880 sets lastLocalIds[0] to 880.
                List olderTalks = (List) results[0];
                if (olderTalks != null && olderTalks.size() > 0) {
                    Talk lastTalk = WeiXunHelper.getLastTalk(olderTalks);
                    long lastTimeStamp = -1;
                    int lastId = -1;
                    if (lastTalk != null) {
                        lastTimeStamp = lastTalk.getTimeStamp();
                        lastId = lastTalk.getId();
                    }
                    // A page that arrives while a non-talk tab is current changes no slot and is
                    // not appended.
                    if (currentTab == LIST_ALL) {
                        lastTimeStampsSync[0] = lastTimeStamp;
                        lastLocalIds[0] = lastId;
                        talkAdapter.appendItems(olderTalks);
                    } else if (currentTab == LIST_GROUGP_CONTENT) {
                        lastTimeStampsSync[1] = lastTimeStamp;
                        lastLocalIds[1] = lastId;
                        talkAdapter.appendItems(olderTalks);
                    } else if (currentTab == LIST_MY_DATA) {
                        lastTimeStampsSync[2] = lastTimeStamp;
                        lastLocalIds[2] = lastId;
                        talkAdapter.appendItems(olderTalks);
                    } else if (currentTab == LIST_SC_DATA) {
                        lastTimeStampsSync[3] = lastTimeStamp;
                        lastLocalIds[3] = lastId;
                        talkAdapter.appendItems(olderTalks);
                    }
                } else {
                    MyApp.showAppShortToast(getResources().getString(
                            R.string.no_more_message));
                }
                break;
            }
            case 17: {
                // Result 0 counts as success for every op. op 1 shows N_Str0013 followed by msg;
                // any other op puts the literal 取消 in front. After success task 22 is queued, and
                // handleResults case 22 reloads the current talk tab when its map carries
                // toTheFirst. A non-zero result only closes the dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                Map m = (Map) results[0];
                if ((Integer) m.get("result") == 0) {
                    if ((Integer) m.get("op") == 1) {
                        UserApp.showAppShortToast(MyApp
                                .getInstance()
                                .getApplicationContext()
                                .getString(R.string.N_Str0013)
                                + m.get("msg"));
                    } else {
                        UserApp.showAppShortToast("取消"
                                + MyApp
                                .getInstance()
                                .getApplicationContext()
                                .getString(R.string.N_Str0013)
                                + m.get("msg"));
                    }
                    MainServices.addTask(new IndexedMap(22, null));
                }
                break;
            }
            // resultCode 0 shows a fixed success toast and queues task 22; any other code shows
            // the returned msg.
            case 18: {
                Map mm = (Map) results[0];
                int result = (Integer) mm.get("resultCode");
                String msg = mm.get("msg").toString();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                if (result == 0) {
                    UserApp.showAppShortToast("成功赞一个");
                    MainServices.addTask(new IndexedMap(22, null));
                } else {
                    UserApp.showAppShortToast(msg);
                }
                break;
            }
            // toTheFirst true rebuilds the tab's adapter from its cache (forceReplace), false
            // refills the current one. A map without the key changes nothing, and tabs other than
            // the four talk tabs are ignored. The load methods also set currentTab and may post a
            // background refresh.
            case 22: {
                Map map = (Map) results[0];
                boolean toTheFirst = false;
                if (map.get("toTheFirst") != null)
                    toTheFirst = (Boolean) map.get("toTheFirst");
                if (map != null && map.get("toTheFirst") != null) {
                    if (currentTab == LIST_ALL) {
                        loadAllData(toTheFirst);
                    } else if (currentTab == LIST_MY_DATA) {
                        loadMyData(toTheFirst);
                    } else if (currentTab == LIST_GROUGP_CONTENT) {
                        loadPlIntelligent(toTheFirst);
                    } else if (currentTab == LIST_SC_DATA) {
                        loadScData(toTheFirst);
                    }
                }
                break;
            }
            // groupRules comes from the "qunzu" entry of the payload. Under wizpi the shared
            // groupContentRule is appended to it and qcentRules is refilled with the same entries,
            // which restoreDefaultRules later puts back on the home list; the merge then goes
            // through mergeGroupRules.
            case 37: {
                groupRules = (List) ((Map) results[0]).get("qunzu");
                if (getString(R.string.enable_wizpi).equals("true")) {
                    if (groupRules == null) {
                        groupRules = new ArrayList();
                    }
                    groupRules.add(groupContentRule);
                    qcentRules.clear();
                    qcentRules.addAll(groupRules);
                }
                if (getString(R.string.enable_wizpi).equals("true")) {
                    mergeGroupRules();
                } else if (groupRules != null) {
                    // Without wizpi, every null entry and every group entry is removed
                    // before the groups are added again. The loop runs backwards so that removing
                    // an entry does not skip the next one.
                    for (int i = homeRules.size() - 1; i >= 0; i--) {
                        Rules tempR = (Rules) homeRules.get(i);
                        if (tempR == null) {
                            homeRules.remove(i);
                        } else if (tempR.getType().equals(
                                "my_group_content") || tempR.getType().equals("my_group")) {
                            homeRules.remove(i);
                        }
                    }
                    // Counts are refreshed on the fetched rules before they are added, and each
                    // group's timestamp is set from its latest stored talk.
                    ContentUtils
                            .refreshRulesNum(groupRules);
                    for (int i = 0; i < groupRules.size(); i++) {
                        Rules temp = (Rules) groupRules.get(i);
                        temp.setTimeStamp(ContentUtils
                                .getGroupLatestTimeStamp(temp.getId()));
                        homeRules.add(temp);
                    }
                }
                sortHomeRules();
                WeiXunHelper
                        .saveCachedInfo(
                                MyApp.getInstance().getUserId(),
                                "user_home_data",
                                homeRules);
                // The rules are drawn only while the home tab shows, as for task 79.
                if (currentTab == LIST_SHOUYE)
                    this.ruleListView.setAdapter(new HomeIndexAdapter(this,
                            homeRules, rowSize));
                // The pull-to-refresh ends here whichever tab is current.
                ruleListView.finishRefresh(true);
                break;
            }
            case 42:
                // Every branch returns instead of breaking. Type 2 recounts the home badges. The
                // listed types match the numbers the loaders pass to MainServices.postTask (9 all,
                // 10 my data, 11 group content, 12 sc, 17 daiban, 18 yiban, 20 home, 21 email, 22
                // notice, 30 duban), plus 23; for them the list refresh is started when the
                // network is up. Other types are ignored.
                switch ((Integer) ((Map) results[0]).get("type")) {
                    case 2:
                        refreshRuleCounts();
                        return;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 17:
                    case 18:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 30:
                        if (!NetworkChecker.isNetworkAvailable(this)) {
                            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
                                    .getString(R.string.error_msg4));
                            ruleListView.finishRefresh(false);
                            return;
                        }
                        ruleListView.startRefresh();
                        return;
                    default:
                        return;
                }
            case 45: {// 智能
                // Handled like case 3 but for slot 1, with no drafts, sound or notice clearing;
                // talkList is assigned even when the payload is null.
                List list4x = (List) results[0];
                talkList = list4x;
                if (list4x != null && list4x.size() > 0) {
                    lastTimeStamps[1] = ((Talk) list4x.get(0))
                            .getTimeStamp();
                    lastTalkIds[1] = ((Talk) list4x.get(0)).getId();
                    Talk last = WeiXunHelper
                            .getLastTalk(list4x);
                    if (last != null) {
                        lastLocalIds[1] = last.getId();
                        lastTimeStampsSync[1] = last.getTimeStamp();
                    }
                    talkAdapter = new TalkAdapter3(list4x,
                            this, true);
                    ruleListView.setAdapter(talkAdapter);
                    ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                            progressDialog);
                    setAdapterListener(talkAdapter);
                } else {
                    talkAdapter.replaceItems(new ArrayList());
                    MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
                }
                break;
            }
            case 69: {
                // Without wizpi only the first my_qcent rule is updated with the all_data summary
                // and timestamp. Under wizpi a present my_qcent rule gets the same update; when
                // none is present, qcentHomeRule is added only while notice number 3 is above 0.
                // sortHomeRules keeps my_qcent rules, so an added rule stays in the list.
                if (!getString(R.string.enable_wizpi).equals("true")) {
                    for (int i = 0; i < homeRules.size(); i++) {
                        if (((Rules) homeRules.get(i)).getType().equals("my_qcent")) {
                            ((Rules) homeRules.get(i)).setNewInfo(ContentUtils
                                    .getLastTalkSummaryByKey("all_data"));
                            ((Rules) homeRules.get(i)).setTimeStamp(ContentUtils
                                    .getLatestTimeStampByKey("all_data"));
                            break;
                        }
                    }
                } else {
                    if (hasRuleOfType(homeRules, "my_qcent")) {
                        for (int i = 0; i < homeRules.size(); i++) {
                            if (((Rules) homeRules.get(i)).getType().equals("my_qcent")) {
                                ((Rules) homeRules.get(i)).setNewInfo(ContentUtils
                                        .getLastTalkSummaryByKey("all_data"));
                                ((Rules) homeRules.get(i)).setTimeStamp(ContentUtils
                                        .getLatestTimeStampByKey("all_data"));
                                break;
                            }
                        }
                    } else if (ContentUtils.getNoticeNum3() > 0) {
                        qcentHomeRule.setNum(ContentUtils.getNoticeNum3());
                        qcentHomeRule.setNewInfo(ContentUtils
                                .getLastTalkSummaryByKey("all_data"));
                        qcentHomeRule.setTimeStamp(ContentUtils
                                .getLatestTimeStampByKey("all_data"));
                        homeRules.add(qcentHomeRule);
                    }
                    sortHomeRules();
                }
                WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
                        "user_home_data", homeRules);
                // As in refreshRuleCounts, another tab's list is not replaced.
                if (currentTab == LIST_SHOUYE)
                    ruleListView.setAdapter(new HomeIndexAdapter(this, homeRules,
                            rowSize));
                ruleListView.finishRefresh(true);
                break;
            }
            case 74: {
                // Re-reads the current talk tab's cached list, prepends drafts when
                // enable_background_post is "true" and refills the existing adapter. A null or
                // empty cache leaves the adapter as it is, and the sc tab has no branch here.
                if (currentTab == LIST_ALL) {
                    List list = MyApp.getCacheList("all_data");
                    if (list != null && list.size() > 0) {
                        if (getString(R.string.enable_background_post).equals("true")) {
                            // backgroundTalks is rebuilt as a new list each time, so the cached
                            // list itself never receives the drafts.
                            backgroundTalks = new ArrayList();
                            backgroundTalks.addAll(list);
                            List dList = TalkDraftManager.getPendingTalks();
                            if (dList != null && dList.size() > 0) {
                                backgroundTalks.addAll(0, dList);
                            }
                            talkAdapter.replaceItems(backgroundTalks);
                        } else {
                            talkAdapter.replaceItems(list);
                        }
                    }
                } else if (currentTab == LIST_MY_DATA) {
                    List list = MyApp.getCacheList("my_data");
                    if (list != null && list.size() > 0) {
                        if (getString(R.string.enable_background_post).equals("true")) {
                            backgroundTalks = new ArrayList();
                            backgroundTalks.addAll(list);
                            List dList = TalkDraftManager.getPendingTalks();
                            if (dList != null && dList.size() > 0) {
                                backgroundTalks.addAll(0, dList);
                            }
                            talkAdapter.replaceItems(backgroundTalks);
                        } else {
                            talkAdapter.replaceItems(list);
                        }
                    }
                } else if (currentTab == LIST_GROUGP_CONTENT) {
                    List list = MyApp.getCacheList("plintelligent_data");
                    if (list != null && list.size() > 0) {
                        if (getString(R.string.enable_background_post).equals("true")) {
                            backgroundTalks = new ArrayList();
                            backgroundTalks.addAll(list);
                            List dList = TalkDraftManager.getPendingTalks();
                            if (dList != null && dList.size() > 0) {
                                backgroundTalks.addAll(0, dList);
                            }
                            talkAdapter.replaceItems(backgroundTalks);
                        } else {
                            talkAdapter.replaceItems(list);
                        }
                    }
                }
                break;
            }
            case 77: {
                List daibanTasks = (List) results[0];
                // Task-list results 77, 78 and 206, and likewise 89 and 90, are shown only while
                // their own tab is current, and the tab's pendingRefresh flag then gives one
                // refresh_success toast. Cases 77, 78 and 206 drop a list that arrives for another
                // tab, while 89 and 90 cache it first.
                if (daibanTasks != null && currentTab == LIST_DAIBAN) {
                    ruleListView.finishRefresh(true);
                    progressLayout.setVisibility(View.GONE);
                    rulesAdapter = new TaskAdapter(this, daibanTasks);
                    ruleListView.setAdapter(rulesAdapter);
                    if (pendingRefreshDaiban) {
                        MyApp.showAppShortToast(getResources().getString(
                                R.string.refresh_success));
                        pendingRefreshDaiban = false;
                    }
                }
                break;
            }
            case 78: {
                List yibanTasks = (List) results[0];
                if (yibanTasks != null && currentTab == LIST_YIBAN) {
                    ruleListView.finishRefresh(true);
                    progressLayout.setVisibility(View.GONE);
                    rulesAdapter = new TaskAdapter(this, yibanTasks);
                    ruleListView.setAdapter(rulesAdapter);
                    if (pendingRefreshYiban) {
                        MyApp.showAppShortToast(getResources().getString(
                                R.string.refresh_success));
                        pendingRefreshYiban = false;
                    }
                }
                break;
            }
            case 79: {
                // Home data is applied only while the home tab shows and the list is non-empty;
                // finishRefresh(true) runs in any case.
                List shouyeRules = (List) results[0];
                if (shouyeRules != null && currentTab == LIST_SHOUYE && shouyeRules.size() > 0) {
                    refreshRulesWithData(shouyeRules);
                }
                ruleListView.finishRefresh(true);
                break;
            }
            case 89: {
                // Notices are cached under "user_home_data_my_notice" whatever tab is current;
                // loadNoticeTasks and initHomeRules read that key. They are displayed only on the
                // notice tab.
                List notices = (List) results[0];
                if (notices != null) {
                    WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
                            "user_home_data_my_notice", notices);
                    if (currentTab == LIST_NOTICE) {
                        ruleListView.finishRefresh(true);
                        progressLayout.setVisibility(View.GONE);
                        rulesAdapter = new TaskAdapter(this, notices);
                        ruleListView.setAdapter(rulesAdapter);
                        if (pendingRefreshNotice) {
                            MyApp.showAppShortToast(getResources().getString(
                                    R.string.refresh_success));
                            pendingRefreshNotice = false;
                        }
                    }
                }
                break;
            }
            case 90: {
                // Emails follow the same pattern under "user_home_data_my_email", the key
                // loadEmailTasks reads.
                List emails = (List) results[0];
                if (emails != null) {
                    WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
                            "user_home_data_my_email", emails);
                    if (currentTab == LIST_EMAIL) {
                        ruleListView.finishRefresh(true);
                        progressLayout.setVisibility(View.GONE);
                        rulesAdapter = new TaskAdapter(this, emails);
                        ruleListView.setAdapter(rulesAdapter);
                        if (pendingRefreshEmail) {
                            MyApp.showAppShortToast(getResources().getString(
                                    R.string.refresh_success));
                            pendingRefreshEmail = false;
                        }
                    }
                }
                break;
            }
            case 91: {// 查看集团联系人
                // The contacts are kept in cachedList and cached under
                // "user_home_data_my_address_book" before display; showSearchResults then sorts
                // that same list in place.
                List contacts = (List) results[0];
                if (contacts != null) {
                    cachedList = contacts;
                    WeiXunHelper
                            .saveCachedInfo(
                                    MyApp.getInstance().getUserId(),
                                    "user_home_data_my_address_book",
                                    contacts);
                    if (currentTab == LIST_ADDRESS_BOOK) {
                        showSearchResults(contacts);
                        addressBookProgress.setVisibility(View.GONE);
                        if (pendingRefreshAddressBook) {
                            MyApp.showAppShortToast(getResources().getString(
                                    R.string.refresh_success));
                            pendingRefreshAddressBook = false;
                        }
                    }
                }
                break;
            }
            case 160: {
                // A non-null result stores the current time in milliseconds, as a decimal string,
                // in the JPushReceiverTime app parameter and then recounts the home badges. The
                // result is also printed to standard output.
                Object res = results[0];
                System.out.println("TASK_GET_JPUSH" + res);
                if (res != null) {
                    UserApp.getApp().setAppParam("JPushReceiverTime",
                            String.valueOf(System.currentTimeMillis()));
                    refreshRuleCounts();
                }
                break;
            }
            case 206: {
                // Handled like case 77, for the duban tab and pendingRefreshDuban.
                List dubanTasks = (List) results[0];
                if (dubanTasks != null && currentTab == LIST_DUBAN) {
                    ruleListView.finishRefresh(true);
                    progressLayout.setVisibility(View.GONE);
                    rulesAdapter = new TaskAdapter(this, dubanTasks);
                    ruleListView.setAdapter(rulesAdapter);
                    if (pendingRefreshDuban) {
                        MyApp.showAppShortToast(getResources().getString(
                                R.string.refresh_success));
                        pendingRefreshDuban = false;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void releaseResources() {
        // Hides both progress views and ends the pull-to-refresh with finishRefresh(false);
        // refreshCurrentList calls it when offline.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        ruleListView.finishRefresh(false);
    }

    /**
     * Empty override; this activity refreshes through its own loaders.
     */
    @Override
    public final void refreshData() {
    }

    /**
     * Each of these request methods queues a task without parameters, and handleResults has a case
     * with the same number (90 email, 206 duban, 78 yiban, 77 daiban, 89 notice) that caches or
     * shows the list.
     */
    static void requestEmailList() {
        MainServices.addTask(new IndexedMap(90, null));
    }

    static void requestDubanList() {
        MainServices.addTask(new IndexedMap(206, null));
    }

    static void requestYibanList() {
        MainServices.addTask(new IndexedMap(78, null));
    }

    static void requestDaibanList() {
        MainServices.addTask(new IndexedMap(77, null));
    }

    static void requestNoticeList() {
        MainServices.addTask(new IndexedMap(89, null));
    }
    /**
     * 有新的圈聊时，播放提示声音
     */
    private void playNewQcentSound() {
        // The effect plays only when enable_new_qcent_sound is the string "true".
        if (getResources().getString(R.string.enable_new_qcent_sound).equals(
                "true")) {
            SoundEffectPlayer.playSound(HomeActivity.this,
                    "new_qcent");
        }
    }
    /**
     * 切换视图之前保存视图时间戳
     */
    final void saveCurrentTab() {
        // Only the all tab saves anything: the latest timestamp among the adapter's items, under
        // key -1. onPause, onDestroy, resetHomeView and onKeyDown call this before the tab is
        // left, so the saved value matches the list that was on screen.
        if (currentTab == LIST_ALL) {
            ContentUtils.saveLastTimeStamp(-1,
                    ContentUtils.getLatestTimeStamp(talkAdapter
                            .getItems()));
        }
    }

    /**
     * Tab ids are plain ints stored in currentTab and in the "home_tab" user option. They are not
     * contiguous, so they cannot index the timestamp arrays, which use their own slots 0 to 3.
     */
    protected static final int LIST_ALL = 0;
    protected static final int LIST_MY_DATA = 1;
    protected static final int LIST_SC_DATA = 2;
    protected static final int LIST_DAIBAN = 15;
    protected static final int LIST_YIBAN = 16;
    protected static final int LIST_EMAIL = 17;
    protected static final int LIST_NOTICE = 18;
    protected static final int LIST_ADDRESS_BOOK = 19;
    protected static final int LIST_SHOUYE = 14;
    protected static final int LIST_DUBAN = 22;
    private static final int LIST_GROUGP_CONTENT = 10;
    /**
     * Starts at 20, which matches no LIST_ constant. onCreate replaces it from "home_tab" or
     * forces LIST_SHOUYE, and resetHomeView and onKeyDown set 20 just before refreshHomeList
     * switches to LIST_SHOUYE.
     */
    int currentTab = 20;
    /**
     * Each pendingRefresh flag is set by refreshCurrentList and cleared by the matching
     * handleResults case after its one success toast.
     */
    boolean pendingRefreshDaiban = false;
    boolean pendingRefreshYiban = false;
    boolean pendingRefreshDuban = false;
    boolean pendingRefreshEmail = false;
    boolean pendingRefreshNotice = false;
    boolean pendingRefreshAddressBook = false;
    private LinearLayout spinnerItemHome;
    LinearLayout spinnerItemDaiban;
    LinearLayout spinnerItemYiban;
    LinearLayout spinnerItemAll;

    private LinearLayout spinnerItemWeixun;
    private LinearLayout spinnerItemMy;

    private LinearLayout spinnerItemSc;
    LinearLayout spinnerItemEmail;
    LinearLayout spinnerItemNotice;
    LinearLayout spinnerItemAddressBook;
    LinearLayout spinnerItemDuban;
    private TextView spinnerItemAllText;
    private TextView spinnerItemHomeText;
    private TextView spinnerItemDaibanText;
    private TextView spinnerItemYibanText;
    private TextView spinnerItemWeixunText;
    private TextView spinnerItemMyText;
    private TextView spinnerItemScText;
    private TextView spinnerItemEmailText;
    private TextView spinnerItemNoticeText;
    private TextView spinnerItemAddressBookText;
    private TextView spinnerItemDubanText;

    private ProgressDialog progressDialog;
    protected MyLetterListView letterListView;
    RelativeLayout addressBookLayout;
    View addressBookProgress;
    EditText keyword;
    /**
     * Under wizpi, the group rules from the last case 37, groupContentRule included;
     * restoreDefaultRules puts them back on the home list.
     */
    List qcentRules = new ArrayList();
    View spinnerView;

    /**
     * Created in onCreate with this activity.
     */
    HomeHintHideRunnable itemClickHandler;
    /**
     * The last contact list from case 91; null until that result arrives.
     */
    List cachedList = null;

    /**
     * firstResumeWork stays true until onResume first queues task 87, and activityAlive is set
     * false in onDestroy. wizpiEnabled is read once in onCreate from enable_wizpi; sortHomeRules
     * and updateTabButtons use it, while other code reads the resource again.
     */
    boolean firstResumeWork = true;
    boolean activityAlive = false;
    boolean wizpiEnabled = false;
    /**
     * Home tab loader: reads the cached rule list, refreshes each rule's badge, preview, timestamp
     * and logo by type from current counters, and installs it. It then switches currentTab to
     * LIST_SHOUYE. With no cache it shows progress and requests home data; otherwise it posts
     * background type 20 on the first call or when the cache is older than 3600000L. An empty
     * cached list is not installed, but it counts as present and so skips the immediate request.
     */
    final void refreshHomeList() {
        List homeDataList = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance()
                .getUserId(), "user_home_data");
        if (homeDataList != null) {
            if (homeDataList.size() > 0) {
                for (int i = 0; i < homeDataList.size(); i++) {
                    Rules tempRule = (Rules) homeDataList.get(i);
                    if (tempRule.getType() != null) {
                        if (tempRule.getType().equals("my_daiban")) {
                            // The daiban badge is unboxed from the NOTICE_NUM4 city object;
                            // NOTICE_NUM4_STRING replaces the preview only when it is non-empty,
                            // so otherwise the cached text stays.
                            tempRule.setNum((Integer) MyApp.getInstance().getCityObject(
                                    "NOTICE_NUM4"));
                            if (!MyApp
                                    .getInstance()
                                    .getCityObject(
                                            "NOTICE_NUM4_STRING")
                                    .toString().equals("")) {
                                tempRule.setNewInfo(MyApp
                                        .getInstance()
                                        .getCityObject(
                                                "NOTICE_NUM4_STRING")
                                        .toString());
                            }
                            tempRule.setLogoId(R.drawable.icon_daiban);

                        } else if (tempRule.getType().equals("my_qcent")) {
                            tempRule.setNum(ContentUtils.getNoticeNum3());
                            tempRule.setNewInfo(ContentUtils
                                    .getLastTalkSummaryByKey("all_data"));
                            tempRule.setTimeStamp(ContentUtils
                                    .getLatestTimeStampByKey("all_data"));
                            tempRule.setLogoId(R.drawable.icon_qcent);

                        } else if (tempRule.getType().equals(
                                "my_group_content")) {
                            // Positive ids are real groups, whose badge and latest talk come from
                            // ContentUtils. An id of 0 or below, such as the -3 of
                            // groupContentRule, gets badge 0 and its preview from the "my_qcent"
                            // list cached under AppConstants.flagBase.
                            if (tempRule.getId() > 0) {
                                tempRule.setNum(ContentUtils
                                        .getGroupNoticeCount(tempRule.getId()));
                                tempRule.setLogoId(R.drawable.voa_group_photo);
                                Talk tx = ContentUtils
                                        .getLatestTalk(tempRule.getId());
                                if (tx != null) {
                                    // The preview reads "nick : content"; with no stored talk the
                                    // rule keeps its cached text and timestamp.
                                    tempRule.setNewInfo(tx.getNick() + " : "
                                            + tx.getContent());
                                    tempRule.setTimeStamp(tx.getTimeStamp());
                                }

                            } else {
                                tempRule.setNum(0);
                                List lt = (List) WeiXunHelper
                                        .loadCachedInfo(AppConstants.flagBase,
                                                "my_qcent");
                                tempRule.setNewInfo(ContentUtils
                                        .getLastTalkSummary(lt));
                                tempRule.setTimeStamp(ContentUtils
                                        .getLatestTimeStamp(lt));
                                tempRule.setLogoId(R.drawable.icon_email);

                            }
                        } else if (tempRule.getType().equals("my_address_book")) {
                            tempRule.setLogoId(R.drawable.icon_addressbook);
                        } else if (tempRule.getType().equals("my_yiban")) {
                            tempRule.setLogoId(R.drawable.icon_yiban);
                        } else if (tempRule.getType().equals("my_duban")) {
                            tempRule.setLogoId(R.drawable.icon_yiban);
                        } else if (tempRule.getType().equals("my_email")) {
                            tempRule.setLogoId(R.drawable.icon_email);
                        } else if (tempRule.getType().equals("my_notice")) {
                            tempRule.setLogoId(R.drawable.icon_notice);
                        }
                    }
                }
                homeRules.clear();
                homeRules.addAll(homeDataList);
                HomeIndexAdapter homeIndexAdapter = new HomeIndexAdapter(
                        this, homeRules, rowSize);
                ruleListView.setAdapter(homeIndexAdapter);
                progressLayout.setVisibility(View.GONE);
            }
        }
        currentTab = LIST_SHOUYE;
        updateTabButtons();
        if (homeDataList == null) {

            progressLayout.setVisibility(View.VISIBLE);
            requestHomeData();

        } else {
            // firstLoadHome is cleared when the post happens, and it is kept across saved instance
            // state, so a recreated activity does not force the post again.
            if (firstLoadHome
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCachedInfoTime(
                                            MyApp.getInstance().getUserId(),
                                            "user_home_data")
                                    .longValue(),
                            3600000L)) {
                firstLoadHome = false;
                Map m = new HashMap();
                m.put("type", 20);
                MainServices.postTask(m);
            }

        }

    }
    /**
     * Under wizpi, merges the fetched group rules into homeRules. A group already listed as a
     * my_group_content rule with the same id has its badge, preview and timestamp refreshed. A
     * missing group is added when it has unread items, and its id is then removed from
     * "delete_rule_id"; with no unread items it is added only if its id is not on that list.
     * Example: deleted group 12 with 0 unread stays hidden; with 3 unread it reappears and 12
     * leaves the list.
     */
    private void mergeGroupRules() {
        if (!getString(R.string.enable_wizpi).equals("true"))
            return;
        if (groupRules != null) {
            ContentUtils.refreshRulesNum(groupRules);
            for (int i = 0; i < groupRules.size(); i++) {
                Rules temp = (Rules) groupRules.get(i);
                boolean found = false;
                if (homeRules != null && temp != null) {
                    // The inner loop does not stop at a match, so several entries for one group
                    // are all refreshed.
                    for (int j = 0; j < homeRules.size(); j++) {
                        Rules temp2 = (Rules) homeRules.get(j);
                        if (temp2 != null && temp2.getType().equals("my_group_content")) {
                            if (temp2.getId() == temp.getId()) {
                                found = true;
                                temp2.setNum(ContentUtils.getGroupNoticeCount(temp.getId()));
                                temp2.setNewInfo(temp.getNewInfo());
                                temp2.setTimeStamp(temp.getTimeStamp());
                            }
                        }
                    }
                }
                if (!found) {
                    if (ContentUtils.getGroupNoticeCount(temp.getId()) > 0) {
                        homeRules.add(temp);
                        Integer id = temp.getId();
                        List deleteIds = getDeletedRuleIds();
                        // Walks backwards so that removing an entry does not skip the next one;
                        // every copy of the id is removed.
                        for (int j = deleteIds.size() - 1; j >= 0; j--) {
                            if (((Integer) deleteIds.get(j)).equals(id)) {
                                deleteIds.remove(j);
                            }
                        }
                        WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "delete_rule_id",
                                deleteIds);
                    } else {
                        boolean found1 = false;
                        Integer id = temp.getId();
                        List deleteIds = getDeletedRuleIds();
                        // This branch only checks whether the id is present; nothing is removed,
                        // so the delete list is not saved here.
                        for (int j = deleteIds.size() - 1; j >= 0; j--) {
                            if (((Integer) deleteIds.get(j)).equals(id)) {
                                found1 = true;
                            }
                        }
                        if (!found1)
                            homeRules.add(temp);
                    }
                }
            }
        }
        // Afterwards the first my_group_content rule in list order carries the first flag and all
        // later ones have it cleared.
        boolean firstitem = true;
        for (int i = 0; i < homeRules.size(); i++) {
            Rules temp = (Rules) homeRules.get(i);
            if (temp != null && temp.getType() != null) {
                if (temp.getType().equals("my_group_content")) {
                    if (firstitem) {
                        firstitem = false;
                        temp.setFirst(true);
                    } else {
                        temp.setFirst(false);
                    }
                }
            }
        }
    }
    /**
     * Returns the cached delete list for the current user, or a new empty list when nothing is
     * cached. Changes to the returned list last only once WeiXunHelper.saveCachedInfo stores it
     * again, as addDeletedRuleId and mergeGroupRules do.
     */
    static List getDeletedRuleIds() {
        List deletedGroupIds = new ArrayList();
        Object obj = WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "delete_rule_id");
        if (obj != null)
            deletedGroupIds = (List) obj;
        return deletedGroupIds;
    }

    private TaskAdapter rulesAdapter;
    TextView spinnerTitle;
    private Button backButton;
    private Button groupsButton;
    private LinearLayout spinnerLayout;
    ProgressBar loadingBar;
    private View progressLayout;

    WindowManager windowManager;

    /**
     * Builds the default home rules when no cached list exists and saves them under
     * "user_home_data". Under chifeng the list is daiban, email, notice, address book and more;
     * otherwise wizpi gets daiban and duban, and the rest get daiban, yiban, the qcent rule and
     * the cached group rules. Built-in rules carry negative ids (-1 daiban, -2 duban, -4 email, -5
     * notice, -6 address book, -7 qcent, -8 yiban), apart from the positive ids refreshHomeList
     * treats as groups.
     */
    private void initHomeRules() {
        // A new list object replaces homeRules here, whereas the other methods clear and refill
        // it.
        homeRules = new ArrayList();

        if (getString(R.string.enable_chifeng).equals("true")) {

            daibanRule.setName(getResources().getString(R.string.N_Str0019));
            daibanRule.setId(-1);
            daibanRule.setType("my_daiban");
            daibanRule.setLogoId(R.drawable.icon_daiban);
            daibanRule.setNum(ContentUtils.getNoticeNum4());
            daibanRule.setFirst(true);

            List homeDaibanRules = (List) WeiXunHelper.loadCachedInfo(
                    MyApp.getInstance().getUserId(),
                    "user_home_data_my_daiban");
            // Only the first cached item feeds the preview; with no cached items the fixed
            // N_Str00191 text is shown.
            if (homeDaibanRules != null && homeDaibanRules.size() > 0) {
                CtData data = (CtData) homeDaibanRules.get(0);
                if (data != null) {
                    daibanRule.setNewInfo(data.getTitle());
                    daibanRule.setNewInfoTime(data.getDate());
                }
            } else {
                daibanRule.setNewInfo(getString(R.string.N_Str00191));
            }

            emailRule.setName(getResources().getString(R.string.N_Str0024));
            emailRule.setId(-4);
            emailRule.setType("my_email");
            emailRule.setLogoId(R.drawable.icon_email);
            emailRule.setMiddle(true);
            List homeEmailRules = (List) WeiXunHelper.loadCachedInfo(
                    MyApp.getInstance().getUserId(), "user_home_data_my_email");
            if (homeEmailRules != null && homeEmailRules.size() > 0) {
                CtData data = (CtData) homeEmailRules.get(0);
                if (data != null) {
                    emailRule.setNewInfo(data.getTitle());
                    emailRule.setNewInfoTime(data.getDate());
                }
            } else {
                emailRule.setNewInfo(getString(R.string.N_Str00241));
            }

            noticeRule.setName(getResources().getString(R.string.N_Str0025));
            noticeRule.setId(-5);
            noticeRule.setType("my_notice");
            noticeRule.setLogoId(R.drawable.icon_notice);
            noticeRule.setMiddle(true);
            List homeNoticeRules = (List) WeiXunHelper.loadCachedInfo(
                    MyApp.getInstance().getUserId(), "user_home_data_my_notice");
            if (homeNoticeRules != null && homeNoticeRules.size() > 0) {
                CtData data = (CtData) homeNoticeRules.get(0);
                if (data != null) {
                    noticeRule.setNewInfo(data.getTitle());
                    noticeRule.setNewInfoTime(data.getDate());
                }
            } else {
                noticeRule.setNewInfo(getString(R.string.N_Str00251));
            }

            addressBookRule.setName(getResources().getString(R.string.N_Str0026));
            addressBookRule.setId(-6);
            addressBookRule.setType("my_address_book");
            addressBookRule.setLogoId(R.drawable.icon_addressbook);
            addressBookRule.setMiddle(true);

       // moreRule gets no id and is flagged last, closing the chifeng list.
       moreRule.setName("更多");
       moreRule.setLast(true);
       moreRule.setType("my_more");
       moreRule.setLogoId(R.drawable.icon_more);
       homeRules.add(daibanRule);
       homeRules.add(emailRule);
       homeRules.add(noticeRule);
       homeRules.add(addressBookRule);
       homeRules.add(moreRule);
        HomeIndexAdapter homeIndexAdapter = new HomeIndexAdapter(
                this, homeRules, rowSize);
        ruleListView.setAdapter(homeIndexAdapter);
        WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
                "user_home_data", homeRules);
               
        } else {
            if (getString(R.string.enable_wizpi).equals("true")) {
                qcentHomeRule.setName(getResources().getString(R.string.N_Str0059));
            } else {
                qcentHomeRule.setName(getResources().getString(R.string.N_Str0007));
            }
            qcentHomeRule.setId(-7);
            qcentHomeRule.setType("my_qcent");
            qcentHomeRule.setLogoId(R.drawable.icon_qcent);
            qcentHomeRule.setLast(true);
            qcentHomeRule.setNum(ContentUtils.getNoticeNum3());
            qcentHomeRule.setNewInfo(ContentUtils
                    .getLastTalkSummaryByKey("all_data"));
            qcentHomeRule.setTimeStamp(ContentUtils
                    .getLatestTimeStampByKey("all_data"));

            daibanRule.setName(getResources().getString(R.string.N_Str0019));
            daibanRule.setNum(ContentUtils.getNoticeNum4());
            daibanRule.setId(-1);
            daibanRule.setType("my_daiban");
            daibanRule.setLogoId(R.drawable.icon_daiban);
            daibanRule.setFirst(true);
            if (getString(R.string.enable_wizpi).equals("true")) {
                daibanRule.setFirst(false);
            }
            List homeDaibanRules = (List) WeiXunHelper.loadCachedInfo(
                    MyApp.getInstance().getUserId(),
                    "user_home_data_my_daiban");
            if (homeDaibanRules != null && homeDaibanRules.size() > 0) {
                CtData data = (CtData) homeDaibanRules.get(0);
                if (data != null) {
                    daibanRule.setNewInfo(data.getTitle());
                    daibanRule.setNewInfoTime(data.getDate());
                }
            } else {
                daibanRule.setNewInfo(getString(R.string.N_Str00191));
            }

            if (getString(R.string.enable_wizpi).equals("true")) {
                dubanRule.setName(getResources().getString(R.string.N_Str0060));
                dubanRule.setId(-2);
                dubanRule.setType("my_duban");
                dubanRule.setLogoId(R.drawable.icon_yiban);
                dubanRule.setMiddle(true);
                List homeYibanRules = (List) WeiXunHelper.loadCachedInfo(
                        MyApp.getInstance().getUserId(),
                        "user_home_data_my_duban");
                if (homeYibanRules != null && homeYibanRules.size() > 0) {
                    CtData data = (CtData) homeYibanRules.get(0);
                    if (data != null) {
                        dubanRule.setNewInfo(data.getTitle());
                        dubanRule.setNewInfoTime(data.getDate());
                    }
                } else {
                    dubanRule.setNewInfo(getString(R.string.N_Str00211));
                }
            } else {
                yibanRule.setName(getResources().getString(R.string.N_Str0021));
                yibanRule.setId(-8);
                yibanRule.setType("my_yiban");
                yibanRule.setLogoId(R.drawable.icon_yiban);
                yibanRule.setMiddle(true);
                List homeYibanRules = (List) WeiXunHelper.loadCachedInfo(
                        MyApp.getInstance().getUserId(),
                        "user_home_data_my_yiban");
                if (homeYibanRules != null && homeYibanRules.size() > 0) {
                    CtData data = (CtData) homeYibanRules.get(0);
                    if (data != null) {
                        yibanRule.setNewInfo(data.getTitle());
                        yibanRule.setNewInfoTime(data.getDate());
                    }
                } else {
                    yibanRule.setNewInfo(getString(R.string.N_Str00211));
                }
            }
            if (getString(R.string.enable_wizpi).equals("true")) {
                homeRules.add(daibanRule);
                homeRules.add(dubanRule);
            } else {
                homeRules.add(daibanRule);
                homeRules.add(yibanRule);
                homeRules.add(qcentHomeRule);
                // Without wizpi the group rules come from "user_home_data_group_qcent"; their
                // counts are refreshed and each timestamp is taken from the group's latest talk
                // before they are appended after the three built-in rules.
                groupRules = (List) WeiXunHelper.loadCachedInfo(
                        MyApp.getInstance().getUserId(),
                        "user_home_data_group_qcent");
                if (groupRules != null) {
                    ContentUtils.refreshRulesNum(groupRules);
                    for (int i = 0; i < groupRules.size(); i++) {
                        Rules tempRule = (Rules) groupRules.get(i);
                        tempRule.setTimeStamp(ContentUtils
                                .getGroupLatestTimeStamp(tempRule.getId()));
                        homeRules.add(tempRule);
                    }
                }
            }
        }
        HomeIndexAdapter homeIndexAdapter = new HomeIndexAdapter(
                this, homeRules, rowSize);
        ruleListView.setAdapter(homeIndexAdapter);
        WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
                "user_home_data", homeRules);
    }
    /**
     * groupRules holds the group rules from the last case 37 or, without wizpi, from the cache,
     * and may be null. homeRules is the list behind the home grid; onCreate and initHomeRules
     * replace it, and other methods change it in place.
     */
    List groupRules;
    List homeRules; // 全部条目
    /**
     * The built-in Rules objects are created once and reused: onCreate, initHomeRules,
     * refreshRuleCounts and restoreDefaultRules configure and add these same instances.
     */
    Rules qcentHomeRule = new Rules();
    Rules groupContentRule = new Rules();
    Rules daibanRule = new Rules(); // 待办
    Rules moreRule = new Rules();
    Rules yibanRule = new Rules();
    Rules dubanRule = new Rules();
    Rules emailRule = new Rules();
    Rules noticeRule = new Rules();
    Rules addressBookRule = new Rules();

    /**
     * The talk list with drafts prepended, rebuilt by loadAllData and case 74 and handed to the
     * adapter.
     */
    List backgroundTalks;
    /**
     * Queues task 37 with t 6 when voa or wizpi is on and chifeng is off, then queues task 79 in
     * every case; handleResults cases 37 and 79 update the group rules and the rule previews.
     */
    final void requestHomeData() {
        if (getString(R.string.enable_voa).equals("true")
                || getString(R.string.enable_wizpi).equals("true")) {
            if (!getString(R.string.enable_chifeng).equals("true")) {
                Map params = new HashMap();
                params.put("t", 6);
                MainServices.addTask(new IndexedMap(
                        37, params));
            }
        }
        MainServices.addTask(new IndexedMap(79, null));
    }

    /**
     * 刷新首页未读的数字内容
     */
    private void refreshRuleCounts() {
        // Updates badges in place: daiban from NOTICE_NUM4 with its text and a current time, qcent
        // from notice number 3, each group from its own count. When daiban has items but no
        // my_daiban rule is listed, the shared daibanRule is inserted at index 0. The merge and
        // sort are called inside the loop, so an empty homeRules skips both but is still saved;
        // the grid is redrawn only on the home tab.
        for (int i = 0; i < homeRules.size(); i++) {
            Rules tempRule = (Rules) homeRules.get(i);
            if (tempRule == null)
                continue;
            if (tempRule.getType() == null)
                continue;
            if (tempRule.getType().equals("my_daiban")) {

                tempRule.setNum((Integer) MyApp.getInstance().getCityObject(
                        "NOTICE_NUM4"));

                if (!MyApp.getInstance().getCityObject("NOTICE_NUM4_STRING")
                        .toString().equals("")) {
                    tempRule.setNewInfo(MyApp
                            .getInstance()
                            .getCityObject("NOTICE_NUM4_STRING")
                            .toString());
                    // currentTimeMillis divided by 1000 gives whole seconds, the value handed to
                    // TimeFormatter.formatTime.
                    tempRule.setNewInfoTime(TimeFormatter.formatTime(System
                            .currentTimeMillis() / 1000L));
                }
            } else if (tempRule.getType().equals("my_qcent")) {
                tempRule.setNum(ContentUtils.getNoticeNum3());
                tempRule.setNewInfo(ContentUtils
                        .getLastTalkSummaryByKey("all_data"));
            } else if (tempRule.getType().equals("my_group_content")) {
                tempRule.setNum(ContentUtils.getGroupNoticeCount(tempRule
                        .getId()));
            }
            if (ContentUtils.getNoticeNum4() > 0
                    && !hasRuleOfType(homeRules, "my_daiban")) {
                daibanRule.setName(getResources().getString(R.string.N_Str0019));
                daibanRule.setId(-1);
                daibanRule.setType("my_daiban");
                daibanRule.setLogoId(R.drawable.icon_daiban);
                daibanRule.setNum(ContentUtils.getNoticeNum4());
                if (!MyApp.getInstance().getCityObject("NOTICE_NUM4_STRING")
                        .toString().equals("")) {
                    daibanRule.setNewInfo(MyApp
                            .getInstance()
                            .getCityObject("NOTICE_NUM4_STRING")
                            .toString());
                }
                daibanRule.setNewInfoTime(TimeFormatter
                        .formatTime(System.currentTimeMillis() / 1000L));
                daibanRule.setFirst(false);
                homeRules.add(0, daibanRule);
            }

            mergeGroupRules();
            sortHomeRules();
        }
        WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
                "user_home_data", homeRules);
        if (currentTab == LIST_SHOUYE) {
            this.ruleListView.setAdapter(new HomeIndexAdapter(this,
                    homeRules, rowSize));
        }

    }

    /**
     * Daiban tab loader: shows the list cached under "user_home_data_my_daiban", or an empty
     * TaskAdapter, and switches the tab. With nothing cached it requests the list at once;
     * otherwise it posts background type 17 while firstLoadDaiban is true or the cache is older
     * than 3600000L.
     */
    public final void loadDaibanTasks() {
        List homeDaibanList = (List) WeiXunHelper
                .loadCachedInfo(MyApp.getInstance().getUserId(),
                        "user_home_data_my_daiban");
        if (homeDaibanList != null && homeDaibanList.size() > 0) {
            rulesAdapter = new TaskAdapter(this, homeDaibanList);
            ruleListView.setAdapter(rulesAdapter);
        } else {
            rulesAdapter = new TaskAdapter(this,
                    new ArrayList());
            ruleListView.setAdapter(rulesAdapter);
        }
        currentTab = LIST_DAIBAN;
        updateTabButtons();
        if (homeDaibanList == null) {

            progressLayout.setVisibility(View.VISIBLE);
            requestDaibanList();

        } else {
            if (firstLoadDaiban
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCachedInfoTime(
                                            MyApp.getInstance().getUserId(),
                                            "user_home_data_my_daiban")
                                    .longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 17);
                MainServices.postTask(m);
            }
        }
    }

    /**
     * Works like loadDaibanTasks for yiban with type 18, except that a non-empty cache reaches the
     * adapter only on the first call; later calls keep the adapter already set. firstLoadYiban is
     * cleared once the refresh is posted.
     */
    public final void loadYibanTasks() {
        List homeYibanList = (List) WeiXunHelper
                .loadCachedInfo(MyApp.getInstance().getUserId(),
                        "user_home_data_my_yiban");
        if (homeYibanList != null && homeYibanList.size() > 0) {
            if (firstLoadYibanList) {
                rulesAdapter = new TaskAdapter(this, homeYibanList);
                ruleListView.setAdapter(rulesAdapter);
                firstLoadYibanList = false;
            }

        } else {
            rulesAdapter = new TaskAdapter(this,
                    new ArrayList());
            ruleListView.setAdapter(rulesAdapter);
        }
        currentTab = LIST_YIBAN;
        updateTabButtons();
        if (homeYibanList == null) {

            progressLayout.setVisibility(View.VISIBLE);
            requestYibanList();

        } else {
            if (firstLoadYiban
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCachedInfoTime(
                                            MyApp.getInstance().getUserId(),
                                            "user_home_data_my_yiban")
                                    .longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 18);
                MainServices.postTask(m);
                firstLoadYiban = false;
            }
        }
    }

    /**
     * Loads slot 2 from the "my_data" cache: forceReplace builds a new TalkAdapter3, false refills
     * talkAdapter. An empty cache shows a separate empty TalkAdapter3 that is not kept in
     * talkAdapter. A null cache queues task 4; otherwise type 10 is posted while lastTimeStamps[2]
     * is negative or the cache is older than 3600000L.
     */
    public final void loadMyData(boolean forceReplace) {
        List myData = MyApp
                .getCacheList("my_data");
        if (myData != null && myData.size() > 0) {
            if (forceReplace) {
                talkAdapter = new TalkAdapter3(myData, this,
                        true);
                ruleListView.setAdapter(talkAdapter);
            } else {
                talkAdapter.replaceItems(myData);
            }
            Talk last = WeiXunHelper
                    .getLastTalk(myData);
            if (last != null) {
                lastLocalIds[2] = last.getId();
                lastTimeStampsSync[2] = last.getTimeStamp();
            }
            ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                    progressDialog);
            setAdapterListener(talkAdapter);
            progressLayout.setVisibility(View.GONE);
        } else {

            TalkAdapter3 ta = new TalkAdapter3(new ArrayList(),
                    this, false);
            ruleListView.setAdapter(ta);

        }
        currentTab = LIST_MY_DATA;
        updateTabButtons();
        if (myData == null) {
            MainServices.addTask(new IndexedMap(4,
                    null));
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            if (lastTimeStamps[2] < 0
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCacheTime("my_data").longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 10);
                MainServices.postTask(m);
            }
        }
    }

    /**
     * Same as loadMyData, for the "plintelligent_data" cache, slot 1, task 45 and background type
     * 11.
     */
    public final void loadPlIntelligent(boolean forceReplace) {
        List intelligentData = MyApp.getCacheList(
                "plintelligent_data");
        if (intelligentData != null && intelligentData.size() > 0) {
            if (forceReplace) {
                talkAdapter = new TalkAdapter3(intelligentData,
                        this, true);
                ruleListView.setAdapter(talkAdapter);
            } else {
                talkAdapter.replaceItems(intelligentData);
            }
            Talk last = WeiXunHelper
                    .getLastTalk(intelligentData);
            if (last != null) {
                lastLocalIds[1] = last.getId();
                lastTimeStampsSync[1] = last.getTimeStamp();
            }
            ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                    progressDialog);
            setAdapterListener(talkAdapter);
            progressLayout.setVisibility(View.GONE);
        } else {

            TalkAdapter3 ta = new TalkAdapter3(new ArrayList(),
                    this, false);
            ruleListView.setAdapter(ta);

        }
        currentTab = LIST_GROUGP_CONTENT;
        updateTabButtons();
        if (intelligentData == null) {
            MainServices.addTask(new IndexedMap(
                    45, null));
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            if (lastTimeStamps[1] < 0
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCacheTime("plintelligent_data").longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 11);
                MainServices.postTask(m);
            }
        }
    }

    /**
     * Same as loadMyData, for the "sc_data" cache, slot 3, task 5 and background type 12.
     */
    public final void loadScData(boolean forceReplace) {
        List scData = MyApp
                .getCacheList("sc_data");
        if (scData != null && scData.size() > 0) {
            if (forceReplace) {
                talkAdapter = new TalkAdapter3(scData, this,
                        true);
                ruleListView.setAdapter(talkAdapter);
            } else {
                talkAdapter.replaceItems(scData);
            }
            Talk last = WeiXunHelper
                    .getLastTalk(scData);
            if (last != null) {
                lastLocalIds[3] = last.getId();
                lastTimeStampsSync[3] = last.getTimeStamp();
            }
            ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                    progressDialog);
            setAdapterListener(talkAdapter);
            progressLayout.setVisibility(View.GONE);
        } else {
            TalkAdapter3 ta = new TalkAdapter3(new ArrayList(),
                    this, false);
            ruleListView.setAdapter(ta);
        }
        currentTab = LIST_SC_DATA;
        updateTabButtons();
        if (scData == null) {
            MainServices.addTask(new IndexedMap(5,
                    null));
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            if (lastTimeStamps[3] < 0
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCacheTime("sc_data").longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 12);
                MainServices.postTask(m);
            }
        }
    }

    /**
     * Loads slot 0 from "all_data". With enable_background_post "true" the drafts go in front
     * inside the separate backgroundTalks list, while the last-talk bookkeeping reads the plain
     * list, so a draft never becomes the sync marker. A null cache queues task 3; otherwise type 9
     * is posted when notice number 3 is above 0, slot 0 is still unset or the cache is stale, and
     * the first such post carries delay 1500.
     */
    public final void loadAllData(boolean forceReplace2) {
        List times = MyApp
                .getCacheList("all_data");
        if (times != null && times.size() > 0) {
            if (forceReplace2) {
                if (getString(R.string.enable_background_post)
                        .equals("true")) {
                    backgroundTalks = new ArrayList();
                    backgroundTalks.addAll(times);
                    List dList = TalkDraftManager.getPendingTalks();
                    if (dList != null && dList.size() > 0) {
                        backgroundTalks.addAll(0, dList);
                    }
                    ContentUtils.showHistoryToastIfNeeded(-1,
                            backgroundTalks);

                    talkAdapter = new TalkAdapter3(backgroundTalks,
                            this, true);
                    ruleListView.setAdapter(talkAdapter);
                } else {
                    ContentUtils.showHistoryToastIfNeeded(-1, times);
                    talkAdapter = new TalkAdapter3(times,
                            this, true);
                    ruleListView.setAdapter(talkAdapter);
                }
            } else {
                if (getString(R.string.enable_background_post)
                        .equals("true")) {
                    backgroundTalks = new ArrayList();
                    backgroundTalks.addAll(times);
                    List dList = TalkDraftManager.getPendingTalks();
                    if (dList != null && dList.size() > 0) {
                        backgroundTalks.addAll(0, dList);
                    }
                    ContentUtils.showHistoryToastIfNeeded(-1,
                            backgroundTalks);
                    talkAdapter.replaceItems(backgroundTalks);
                } else {
                    ContentUtils.showHistoryToastIfNeeded(-1, times);
                    talkAdapter.replaceItems(times);
                }
            }
            Talk last = WeiXunHelper
                    .getLastTalk(times);
            if (last != null) {
                lastLocalIds[0] = last.getId();
                lastTimeStampsSync[0] = last.getTimeStamp();
            }
            ContentUtils.refreshAdapterWithDialog(this, talkAdapter,
                    progressDialog);
            setAdapterListener(talkAdapter);
            progressLayout.setVisibility(View.GONE);
        } else {
            TalkAdapter3 ta = new TalkAdapter3(new ArrayList(),
                    this, false);
            ruleListView.setAdapter(ta);

        }
        currentTab = LIST_ALL;
        updateTabButtons();
        if (times == null) {
            MainServices.addTask(new IndexedMap(3,
                    null));
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            if ((Integer) MyApp.getInstance().getCityObject("NOTICE_NUM3") > 0
                    || lastTimeStamps[0] < 0
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCacheTime("all_data").longValue(),
                            3600000L)) {
                Map m = new HashMap();

                m.put("type", 9);
                if (firstLoadAll) {
                    firstLoadAll = false;
                    m.put("delay", 1500);
                }
                MainServices.postTask(m);
            }
        }
    }

    /**
     * Email loader with background type 21; as in loadYibanTasks, the cached list reaches the
     * adapter only on the first call, and firstLoadEmail is cleared after the post.
     */
    public final void loadEmailTasks() {
        List homeEmailList = (List) WeiXunHelper
                .loadCachedInfo(MyApp.getInstance().getUserId(),
                        "user_home_data_my_email");
        if (homeEmailList != null && homeEmailList.size() > 0) {
            if (firstLoadEmailList) {
                rulesAdapter = new TaskAdapter(this, homeEmailList);
                ruleListView.setAdapter(rulesAdapter);
                firstLoadEmailList = false;
            }
        } else {
            rulesAdapter = new TaskAdapter(this,
                    new ArrayList());
            ruleListView.setAdapter(rulesAdapter);
        }
        currentTab = LIST_EMAIL;
        updateTabButtons();
        if (homeEmailList == null) {

            progressLayout.setVisibility(View.VISIBLE);
            requestEmailList();

        } else {
            if (firstLoadEmail
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCachedInfoTime(
                                            MyApp.getInstance().getUserId(),
                                            "user_home_data_my_email")
                                    .longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 21);
                MainServices.postTask(m);
                firstLoadEmail = false;
            }
        }
    }

    /**
     * Duban loader with background type 30. firstLoadDubanList gates both the cached-list display
     * and the post and is cleared after the post, so later calls neither redraw from cache nor
     * post unless the cache is stale.
     */
    public final void loadDubanTasks() {
        List homeDubanList = (List) WeiXunHelper
                .loadCachedInfo(MyApp.getInstance().getUserId(),
                        "user_home_data_my_duban");
        if (homeDubanList != null && homeDubanList.size() > 0) {
            if (firstLoadDubanList) {
                rulesAdapter = new TaskAdapter(this, homeDubanList);
                ruleListView.setAdapter(rulesAdapter);
            }
        } else {
            rulesAdapter = new TaskAdapter(this,
                    new ArrayList());
            ruleListView.setAdapter(rulesAdapter);
        }
        currentTab = LIST_DUBAN;
        updateTabButtons();
        if (homeDubanList == null) {

            progressLayout.setVisibility(View.VISIBLE);
            requestDubanList();

        } else {
            if (firstLoadDubanList
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCachedInfoTime(
                                            MyApp.getInstance().getUserId(),
                                            "user_home_data_my_duban")
                                    .longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 30);
                MainServices.postTask(m);
                firstLoadDubanList = false;
            }
        }
    }

    /**
     * Notice loader with background type 22; the cached list reaches the adapter only on the first
     * call, as in loadEmailTasks.
     */
    public final void loadNoticeTasks() {
        List homeNoticeList = (List) WeiXunHelper
                .loadCachedInfo(MyApp.getInstance().getUserId(),
                        "user_home_data_my_notice");
        if (homeNoticeList != null && homeNoticeList.size() > 0) {
            if (firstLoadNoticeList) {
                rulesAdapter = new TaskAdapter(this, homeNoticeList);
                ruleListView.setAdapter(rulesAdapter);
                firstLoadNoticeList = false;
            }
        } else {
            rulesAdapter = new TaskAdapter(this,
                    new ArrayList());
            ruleListView.setAdapter(rulesAdapter);
        }
        currentTab = LIST_NOTICE;
        updateTabButtons();
        if (homeNoticeList == null) {

            progressLayout.setVisibility(View.VISIBLE);
            requestNoticeList();

        } else {
            if (firstLoadNotice
                    || MyApp
                    .isTimedOut(
                            WeiXunHelper
                                    .getCachedInfoTime(
                                            MyApp.getInstance().getUserId(),
                                            "user_home_data_my_notice")
                                    .longValue(),
                            3600000L)) {
                Map m = new HashMap();
                m.put("type", 22);
                MainServices.postTask(m);
                firstLoadNotice = false;
            }
        }
    }

    /**
     * Switches to the address book tab and requests contacts without showing any cached ones; case
     * 91 displays the result and hides addressBookProgress.
     */
    public final void showAddressBook() {

        currentTab = LIST_ADDRESS_BOOK;
        updateTabButtons();
        addressBookProgress.setVisibility(View.VISIBLE);
        requestAddressBook();

    }
    /**
     * Sets the header for currentTab. With voa or wizpi, the main tab bar shows only on the home
     * tab and not under chifeng, the back button shows off home, and moreButton hides off home
     * and, under wizpi, on home too. groupsButton under wizpi shows only on home; otherwise it
     * reads 新建 on talk tabs. enable_just_task runs last and overrides: the tab bar shows except on
     * daiban and yiban, and the back button hides.
     */
    public final void updateTabButtons() {
        if (getString(R.string.enable_voa).equals("true")
                || getString(R.string.enable_wizpi).equals("true")) {
            if (currentTab == LIST_SHOUYE) {
                MainServices.getMainActivity().showTabBar(true);
                if (getString(R.string.enable_chifeng).equals("true")) {
                    MainServices.getMainActivity().showTabBar(false);
                }
            } else {
                MainServices.getMainActivity().showTabBar(false);
            }
            if (currentTab != LIST_SHOUYE) {
                backButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.GONE);
                if (getString(R.string.enable_wizpi).equals("true")) {
                    moreButton.setVisibility(View.GONE);
                }
            }
            if (wizpiEnabled) {
                groupsButton.setText("");
                groupsButton
                        .setBackgroundResource(R.drawable.bg_inf_refresh_person);
                if (currentTab != LIST_SHOUYE) {
                    groupsButton.setVisibility(View.GONE);
                } else {
                    groupsButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (currentTab == LIST_ALL || currentTab == LIST_GROUGP_CONTENT
                        || currentTab == LIST_MY_DATA || currentTab == LIST_SC_DATA) {
                    groupsButton.setText("新建");
                    groupsButton
                            .setBackgroundResource(R.drawable.menu_bg);
                } else {

                    groupsButton.setText("");
                    groupsButton
                            .setBackgroundResource(R.drawable.bg_inf_refresh_person);
                }
                groupsButton.setVisibility(View.VISIBLE);
            }
        }
        if (getString(R.string.enable_just_task).equals("true")) {
            if (currentTab != LIST_DAIBAN && currentTab != LIST_YIBAN) {
                MainServices.getMainActivity().showTabBar(true);
            } else {
                MainServices.getMainActivity().showTabBar(false);
            }
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * On the all tab this starts the list refresh; on the home tab it sorts, saves and redraws the
     * rules and ends the refresh at once. Other tabs do nothing.
     */
    public final void refreshCurrentTab() {
        if (currentTab == LIST_ALL) {
            ruleListView.startRefresh();
        } else if (currentTab == LIST_SHOUYE) {
            sortHomeRules();
            WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_home_data", homeRules);
            this.ruleListView.setAdapter(new HomeIndexAdapter(this,
                    homeRules, rowSize));
            ruleListView.finishRefresh(true);
        }

    }

    /**
     * 恢复首页默认条目并清除已删除条目记录
     */
    public final void restoreDefaultRules() {
        // The delete list is overwritten with an empty list first, so mergeGroupRules adds back
        // groups with no unread items. The list is rebuilt from daiban, duban and the group rules
        // held in qcentRules, and requestHomeData then fetches fresh data.
        ArrayList emptyIds = new ArrayList();
        WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "delete_rule_id", emptyIds);
        homeRules.clear();
        homeRules.add(daibanRule);
        homeRules.add(dubanRule);
        homeRules.addAll(qcentRules);
        requestHomeData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_list);
        // MyApp keeps a static reference to this instance in homeActivity.
        MyApp.homeActivity = this;
        // Read before any code below that depends on it.
        wizpiEnabled = getString(R.string.enable_wizpi).equals("true");
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);

        letterListView.setOnLetterChangedListener(new HomeKeywordSelectListener(this));

        addressBookLayout = (RelativeLayout) findViewById(R.id.addressbook_ry);
        addressBookProgress = findViewById(R.id.search_progress);
        keyword = (EditText) findViewById(R.id.arch);

        searchListView = (ListView) findViewById(R.id.list_view);
        handler = new Handler();

        itemClickHandler = new HomeHintHideRunnable(this);
        SoundEffectPlayer.init(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("操作中请稍后....");

        // The "home_tab" option is parsed with Integer.valueOf, which throws NumberFormatException
        // on a non-numeric value; voa or wizpi then force the home tab regardless.
        String currentTabS = MyApp
                .getUserOption("home_tab");
        if (currentTabS != null && !currentTabS.equals("")) {
            currentTab = Integer.valueOf(MyApp
                    .getUserOption("home_tab"));
        }
        if (getString(R.string.enable_voa).equals("true")
                || wizpiEnabled) {
            currentTab = LIST_SHOUYE;
        }
        addressBookLayout.setVisibility(View.GONE);// 通讯录
        display = getWindowManager().getDefaultDisplay();
        // rowSize follows the display height in pixels: 1920 gives 15, 1100 gives 13, 800 gives
        // 11, 600 gives 9, and below 480 it stays 6.
        if (display.getHeight() >= 1280) {
            rowSize = 15;

        } else if (display.getHeight() >= 1080) {
            rowSize = 13;
        } else if (display.getHeight() >= 720) {
            rowSize = 11;
        } else if (display.getHeight() >= 480) {
            rowSize = 9;
        }

        ruleListView = (MyDeleteListView) findViewById(R.id.list_weixun);
        progressLayout = findViewById(R.id.layout_progress);
        spinnerLayout = (LinearLayout) findViewById(R.id.spinner_ly);
        spinnerTitle = (TextView) findViewById(R.id.spinner_title);
        groupsButton = (Button) findViewById(R.id.btn_groups);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.GONE);
        moreButton = (Button) findViewById(R.id.btn_more);
        // Empty adapters and an empty homeRules are installed first, so replaceItems calls and
        // result cases have a non-null target before any data arrives.
        talkAdapter = new TalkAdapter3(new ArrayList(), this,
                true);
        ruleListView.setAdapter(talkAdapter);
        rulesAdapter = new TaskAdapter(this, new ArrayList());
        homeRules = new ArrayList();
        moreButton.setOnClickListener(new HomeHeaderClickListener(this));
        // The popup layout is inflated once; the spinner items below are looked up inside it, not
        // in the activity layout.
        spinnerView = getLayoutInflater().inflate(
                R.layout.myspinner_popupwindow, null, true);
        spinnerIcon = (ImageView) findViewById(R.id.spinner_iv);

        if (currentTab == LIST_SHOUYE) {
            spinnerTitle.setText(getResources().getString(
                    R.string.N_Str0018));
        } else if (currentTab == LIST_DAIBAN) {
            spinnerTitle.setText(getResources().getString(
                    R.string.N_Str0019));
        } else if (currentTab == LIST_YIBAN) {
            spinnerTitle.setText(getResources().getString(
                    R.string.N_Str0021));
        } else if (currentTab == LIST_ALL) {
            spinnerTitle.setText(MyApp.getInstance().getRealName());
        } else if (currentTab == LIST_GROUGP_CONTENT) {
            spinnerTitle
                    .setText(getResources().getString(R.string.N_Str0008));
        } else if (currentTab == LIST_MY_DATA) {
            spinnerTitle.setText(getResources().getString(R.string.N_Str0003));
        } else if (currentTab == LIST_SC_DATA) {
            spinnerTitle.setText(getResources().getString(R.string.N_Str0009));
        } else if (currentTab == LIST_EMAIL) {
            spinnerTitle.setText(getResources().getString(R.string.N_Str0024));
        } else if (currentTab == LIST_NOTICE) {
            spinnerTitle.setText(getResources().getString(R.string.N_Str0025));
        } else if (currentTab == LIST_ADDRESS_BOOK) {
            spinnerTitle.setText(getResources().getString(R.string.N_Str0026));
        } else if (currentTab == LIST_DUBAN) {
            spinnerTitle.setText(getResources().getString(R.string.N_Str0060));
        }
        spinnerItemAll = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_i);
        spinnerItemMy = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_m);
        spinnerItemSc = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_s);
        spinnerItemWeixun = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_w);
        spinnerItemHome = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_my_shouye);
        spinnerItemDaiban = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_my_daiban);
        spinnerItemDuban = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_my_duban);
        spinnerItemYiban = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_my_yiban);
        spinnerItemEmail = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_my_email);
        spinnerItemNotice = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_my_notice);
        spinnerItemAddressBook = (LinearLayout) spinnerView
                .findViewById(R.id.spinner_my_address_book);
        spinnerItemAllText = (TextView) spinnerView
                .findViewById(R.id.spinner_i_tv);
        spinnerItemMyText = (TextView) spinnerView
                .findViewById(R.id.spinner_m_tv);
        spinnerItemScText = (TextView) spinnerView
                .findViewById(R.id.spinner_s_tv);
        spinnerItemWeixunText = (TextView) spinnerView
                .findViewById(R.id.spinner_w_tv);
        spinnerItemHomeText = (TextView) spinnerView
                .findViewById(R.id.spinner_my_shouye_tv);
        spinnerItemDaibanText = (TextView) spinnerView
                .findViewById(R.id.spinner_my_daiban_tv);
        spinnerItemDubanText = (TextView) spinnerView
                .findViewById(R.id.spinner_my_duban_tv);
        spinnerItemYibanText = (TextView) spinnerView
                .findViewById(R.id.spinner_my_yiban_tv);
        spinnerItemEmailText = (TextView) spinnerView
                .findViewById(R.id.spinner_my_email_tv);
        spinnerItemNoticeText = (TextView) spinnerView
                .findViewById(R.id.spinner_my_notice_tv);
        spinnerItemAddressBookText = (TextView) spinnerView
                .findViewById(R.id.spinner_address_book_tv);
        // Feature flags decide which menu entries show: voa or wizpi show home and daiban, then
        // duban under wizpi or yiban otherwise. chifeng then hides yiban and the talk entries and
        // shows email, notice and address book.
        if (getString(R.string.enable_voa).equals("true")
                || getString(R.string.enable_wizpi).equals("true")) {
            spinnerItemHome.setVisibility(View.VISIBLE);
            spinnerItemDaiban.setVisibility(View.VISIBLE);
            if (wizpiEnabled) {
                spinnerItemDuban.setVisibility(View.VISIBLE);
            } else {
                spinnerItemYiban.setVisibility(View.VISIBLE);
            }
            if (getString(R.string.enable_chifeng).equals("true")) {
                spinnerItemYiban.setVisibility(View.GONE);
                spinnerItemEmail.setVisibility(View.VISIBLE);
                spinnerItemNotice.setVisibility(View.VISIBLE);
                spinnerItemAddressBook.setVisibility(View.VISIBLE);
                spinnerItemAll.setVisibility(View.GONE);
                spinnerItemWeixun.setVisibility(View.GONE);
                spinnerItemMy.setVisibility(View.GONE);
                spinnerItemSc.setVisibility(View.GONE);
            }
        }
        // The popup is focusable, and its background drawable lets setOutsideTouchable dismiss it
        // on outside touches.
        spinnerPopup = new PopupWindow(spinnerView,
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        spinnerPopup.setBackgroundDrawable(new BitmapDrawable());
        spinnerPopup.setOutsideTouchable(true);
        spinnerView.setOnClickListener(new HomeMenuDismissListener(this));
        // Under enable_just_task the title area opens no menu.
        if (!getString(R.string.enable_just_task).equals("true"))
            spinnerLayout.setOnClickListener(new HomeMenuToggleListener(this));
        spinnerPopup
                .setOnDismissListener(new HomePopupDismissListener(this));
        spinnerItemHome.setOnClickListener(new HomeMenuClearListener(this));
        spinnerItemDaiban.setOnClickListener(new HomeMenuSecondListener(this));
        spinnerItemYiban.setOnClickListener(new HomeMenuThirdListener(this));
        spinnerItemDuban.setOnClickListener(new HomeMenuFourthListener(this));
        spinnerItemEmail.setOnClickListener(new HomeMenuFifthListener(this));
        spinnerItemNotice.setOnClickListener(new HomeMenuSixthListener(this));
        spinnerItemAddressBook.setOnClickListener(new HomeMenuSeventhListener(this));
        spinnerItemAll.setOnClickListener(new HomeMenuEighthListener(this));
        spinnerItemMy.setOnClickListener(new HomeModeOneClickListener(this));
        spinnerItemSc.setOnClickListener(new HomeModeTwoClickListener(this));
        spinnerItemWeixun.setOnClickListener(new HomeModeThreeClickListener(this));
        ruleListView.setOnRefreshListener(new HomeDataLoadCallback(this));
        ruleListView.setOnItemClickListener(new HomeItemClickListener(this));
        // groupsButton may receive several click listeners in turn and Android keeps only the
        // last, so with wizpi and voa both enabled the voa listener wins.
        if (getString(R.string.enable_just_task).equals("true")) {
            groupsButton.setText("账户");
            groupsButton.setVisibility(View.VISIBLE);
            groupsButton.setOnClickListener(new HomeToggleMenuClickListener(this));
        }
        if (getString(R.string.enable_wizpi).equals("true")) {
            groupsButton.setText("");
            groupsButton
                    .setBackgroundResource(R.drawable.bg_inf_refresh_person);
            groupsButton.setVisibility(View.VISIBLE);
            groupsButton.setOnClickListener(new HomeRefreshClickListener(this));
        }
        if (getString(R.string.enable_voa).equals("true")) {
            groupsButton.setOnClickListener(new HomeBottomActionClickListener(this));
        }
        backButton.setOnClickListener(new HomeOpenMoreClickListener(this));
        // 删除监听器
        ruleListView.setDeleteListener(new HomeRulesRemoveCallback(this));
        // The update check runs once: the "update_client" option is then set to "false" whether or
        // not the dialog was shown. The dialog shows only when the DO_LOGIN user info equals "1"
        // and MyApp.initApp() returns true.
        if (getString(R.string.enable_update_client).equals("true")
                && MyApp.getUserOption("update_client").toString().equals("true")) {// 客户端版本检查
            if (MyApp.getInstance().getUserInfo("DO_LOGIN") != null
                    && MyApp
                    .getInstance()
                    .getUserInfo("DO_LOGIN")
                    .equals("1")
                    && MyApp.initApp()) {
                Log.d("updateClient", "checkUpdate");
                UpdateDialog
                        .show(
                                this,
                                MyApp
                                        .getInstance()
                                        .getUserInfo(
                                                "ANDROID_UPDATEURL"),
                                MyApp
                                        .getInstance()
                                        .getUserInfo(
                                                "ANDROID_UPDATEDESC"));
            }
            MyApp.getUserOptions().put("update_client",
                    "false");// 只允许提示一次
            MyApp.getServerBaseUrl();
        }
        // Task 160 is queued with t 6 and intfver 2; handleResults case 160 stores the receive
        // time and recounts badges.
        if (getString(R.string.enable_qcent2).equals("true")) {
            // 注册极光用户
            HashMap params = new HashMap();
            params.put("t", 6);
            params.put("intfver", 2);
            MainServices.addTask(new IndexedMap(
                    160, params));

            System.out.println("JPushReceiverOverTime:true");
        }
        if (getString(R.string.enable_just_task).equals("true")) {
            spinnerIcon.setVisibility(View.GONE);
        }
        // Under wizpi the shared group-content, daiban and duban rules are configured here, before
        // the cached home list is loaded below, so case 37 and restoreDefaultRules find them set;
        // the title menu is disabled and long clicks go to HomeItemLongClickListener.
        if (wizpiEnabled) {

            // 是否显示全部讨论
            groupContentRule.setName(getResources().getString(
                    R.string.N_Str0061));
            groupContentRule.setId(-3);
            groupContentRule.setType("my_group_content");
            groupContentRule.setLogoId(R.drawable.icon_email);
            groupContentRule.setMiddle(true);
            // 我的待办
            daibanRule.setName(getResources().getString(R.string.N_Str0019));
            daibanRule.setId(-1);
            daibanRule.setType("my_daiban");
            daibanRule.setLogoId(R.drawable.icon_daiban);
            daibanRule.setNum(ContentUtils.getNoticeNum4());
            daibanRule.setFirst(true);

            List homeDaibanRules = (List) WeiXunHelper.loadCachedInfo(
                    MyApp.getInstance().getUserId(),
                    "user_home_data_my_daiban");
            if (homeDaibanRules != null && homeDaibanRules.size() > 0) {
                CtData data = (CtData) homeDaibanRules.get(0);
                if (data != null) {
                    daibanRule.setNewInfo(data.getTitle());
                    daibanRule.setNewInfoTime(data.getDate());
                }
            } else {
                daibanRule.setNewInfo(getString(R.string.N_Str00191));
            }
            // 督办
            dubanRule.setName(getResources().getString(R.string.N_Str0060));
            dubanRule.setId(-2);
            dubanRule.setType("my_duban");
            dubanRule.setLogoId(R.drawable.icon_yiban);
            dubanRule.setMiddle(true);
            List homeYibanRules = (List) WeiXunHelper.loadCachedInfo(
                    MyApp.getInstance().getUserId(),
                    "user_home_data_my_duban");
            if (homeYibanRules != null && homeYibanRules.size() > 0) {
                CtData data = (CtData) homeYibanRules.get(0);
                if (data != null) {
                    dubanRule.setNewInfo(data.getTitle());
                    dubanRule.setNewInfoTime(data.getDate());
                }
            } else {
                dubanRule.setNewInfo(getString(R.string.N_Str00211));
            }
            spinnerIcon.setVisibility(View.GONE);
            spinnerLayout.setEnabled(false);
            ruleListView.setOnItemLongClickListener(new HomeItemLongClickListener(this));

        }
        // With voa or wizpi a non-empty cached home list is shown directly; a null or empty one
        // falls back to initHomeRules, which also saves the defaults.
        if (getString(R.string.enable_voa).equals("true")
                || getString(R.string.enable_wizpi).equals("true")) {
            Object homeData = WeiXunHelper.loadCachedInfo(
                    MyApp.getInstance().getUserId(),
                    "user_home_data");
            if (homeData != null) {// 从缓存中取数据
                List homeDataList = (List) homeData;
                if (homeDataList != null && homeDataList.size() > 0) {
                    homeRules = new ArrayList();
                    homeRules.addAll(homeDataList);
                    HomeIndexAdapter homeIndexAdapter = new HomeIndexAdapter(this, homeRules, rowSize);
                    ruleListView.setAdapter(homeIndexAdapter);
                } else {
                    initHomeRules();
                }

            } else {
                initHomeRules();
            }
        }
        // Task 68 is queued only when the app type is QCENT_ANDROID.
        if (MyApp.getAppType().equals("QCENT_ANDROID")) {
            MainServices.addTask(new IndexedMap(
                    68, null));
        }
        // This order defines the indices highlightSpinnerItem uses; the text views are added in
        // the same order, so index i addresses one item in both lists.
        spinnerItemViews.add(spinnerItemHome);
        spinnerItemViews.add(spinnerItemDaiban);
        spinnerItemViews.add(spinnerItemYiban);
        spinnerItemViews.add(spinnerItemAll);
        spinnerItemViews.add(spinnerItemWeixun);
        spinnerItemViews.add(spinnerItemMy);
        spinnerItemViews.add(spinnerItemSc);
        spinnerItemViews.add(spinnerItemEmail);
        spinnerItemViews.add(spinnerItemNotice);
        spinnerItemViews.add(spinnerItemAddressBook);
        spinnerItemViews.add(spinnerItemDuban);

        spinnerItemTextViews.add(spinnerItemHomeText);
        spinnerItemTextViews.add(spinnerItemDaibanText);
        spinnerItemTextViews.add(spinnerItemYibanText);
        spinnerItemTextViews.add(spinnerItemAllText);
        spinnerItemTextViews.add(spinnerItemWeixunText);
        spinnerItemTextViews.add(spinnerItemMyText);
        spinnerItemTextViews.add(spinnerItemScText);
        spinnerItemTextViews.add(spinnerItemEmailText);
        spinnerItemTextViews.add(spinnerItemNoticeText);
        spinnerItemTextViews.add(spinnerItemAddressBookText);
        spinnerItemTextViews.add(spinnerItemDubanText);
        // Restores the firstLoadHome value that onSaveInstanceState wrote under "shouyeFirst".
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("shouyeFirst")) {
                firstLoadHome = savedInstanceState.getBoolean("shouyeFirst");
            }
        }
    }

    /**
     * Returns to home only from the daiban, yiban or all tab, saving the all-tab timestamp first;
     * the 20 set here is replaced with LIST_SHOUYE inside refreshHomeList.
     */
    public final void resetHomeView() {
        if (currentTab == LIST_DAIBAN || currentTab == LIST_YIBAN
                || currentTab == LIST_ALL) {
            saveCurrentTab();
            currentTab = 20;
            spinnerTitle.setText(getResources().getString(
                    R.string.N_Str0018));
            refreshHomeList();
            updateTabButtons();
        }
    }

    Handler handler;
    List spinnerItemViews = new ArrayList();
    List spinnerItemTextViews = new ArrayList();
    Button moreButton;
    PopupWindow spinnerPopup;
    MyDeleteListView ruleListView;
    ImageView spinnerIcon;
    ListView searchListView;

    /**
     * Back first closes an open menu popup. Under voa or wizpi, back on one of the listed sub-tabs
     * returns to home and leaves search mode; LIST_DUBAN is not listed, so back there goes to the
     * default handling. Returning true consumes the key, and every other path defers to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (spinnerPopup != null && spinnerPopup.isShowing()) {
                spinnerPopup.dismiss();
            } else if (getString(R.string.enable_voa).equals("true")
                    || getString(R.string.enable_wizpi).equals("true")) {
                if (currentTab == LIST_DAIBAN || currentTab == LIST_YIBAN
                        || currentTab == LIST_ALL || currentTab == LIST_MY_DATA
                        || currentTab == LIST_GROUGP_CONTENT
                        || currentTab == LIST_SC_DATA
                        || currentTab == LIST_EMAIL
                        || currentTab == LIST_NOTICE
                        || currentTab == LIST_ADDRESS_BOOK) {
                    saveCurrentTab();
                    currentTab = 20;
                    spinnerTitle.setText(getResources().getString(
                            R.string.N_Str0018));
                    refreshHomeList();
                    setSearchMode(false);
                    updateTabButtons();
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    /**
     * homeTipView is removed through windowManager only when it exists; saveCurrentTab then stores
     * the all-tab timestamp.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeTipView != null) {
            windowManager.removeView(homeTipView);
        }
        activityAlive = false;
        saveCurrentTab();

    }
    /**
     * Stores currentTab under "home_tab", the option onCreate reads to reopen the same tab.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MyApp.getUserOptions().put("home_tab",
                currentTab);
        MyApp.getServerBaseUrl();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
        saveCurrentTab();
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * Each resume redraws the header buttons, queues task 87 under enable_work on the first resume
     * or when "get_weekan_work" is stale, and reloads the current tab from cache. Email, notice
     * and address book tabs are not reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ruleListView.notifyRefresh();
        updateTabButtons();
        if (getString(R.string.enable_work).equals("true")) {
            if (firstResumeWork
                    || MyApp.isTimedOut(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(),
                            "get_weekan_work").longValue(),
                            3600000L)) {
                MainServices.addTask(new IndexedMap(87,
                        null));
                firstResumeWork = false;
            }
        }

        if (currentTab == LIST_SHOUYE) {

            refreshHomeList();

        } else if (currentTab == LIST_DAIBAN) {
            loadDaibanTasks();
        } else if (currentTab == LIST_DUBAN) {
            loadDubanTasks();
        } else if (currentTab == LIST_YIBAN) {
            loadYibanTasks();
        } else if (currentTab == LIST_ALL) {
            spinnerTitle.setText(MyApp.getInstance().getRealName());
            loadAllData(false);
        } else if (currentTab == LIST_MY_DATA) {
            loadMyData(false);
        } else if (currentTab == LIST_SC_DATA) {
            loadScData(false);
        } else if (currentTab == LIST_GROUGP_CONTENT) {
            loadPlIntelligent(false);
        }
    }
    /**
     * Writes firstLoadHome under "shouyeFirst" for onCreate to read back, along with a "home"
     * entry.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UserApp.logInfo("home act is being killed...");
        if (outState != null) {
            outState.putString("home", "home");
            outState.putBoolean("shouyeFirst", firstLoadHome);
        }

    }
}
