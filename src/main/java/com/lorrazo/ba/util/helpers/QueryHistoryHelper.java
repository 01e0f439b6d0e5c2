/*
 * Loads a user's query history from a service, shows it as a line of clickable links and keeps the
 * in-memory list current. init binds the views and listener and stores the query parameter and
 * type, which loadHistory and addHistory then rely on. Clicks and long clicks on the rendered
 * links reach the HistoryListener through HistorySpan and the delete dialog handlers. The static
 * deleteMode flag is shared by every instance.
 */
package com.lorrazo.ba.util.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.AppUrlManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryHistoryHelper {
    public static boolean deleteMode = false;
    public Activity activity;
    public HistoryListener listener;
    protected RelativeLayout historyLayout;
    protected HistTextView historyView;
    public List items;
    public int historyTypeId;
    public String queryParam;

    public QueryHistoryHelper() {
        this.items = new ArrayList();
    }

    public static String[] buildItemNames(List list) {
        String[] names = new String[(list.size() + 1)];
        names[0] = "删除所有历史记录";
        for (int i = 1; i < list.size() + 1; i++) {
            names[i] = ((HistoryRecord) list.get(i - 1)).getDisplayName();
        }
        return names;
    }

    /**
     * Clears items first, so a service result that is not a List leaves the history empty. Each
     * map in a List becomes one HistoryRecord.
     */
    public void loadHistory() {
        this.items.clear();
        String url = HistoryRecord.buildUrl("common_query_history", UserApp.getApp().getUserId(),
                this.historyTypeId);
        url = String.valueOf(String.valueOf(url)) + "&param9="
                + NetworkChecker.encodeParam(this.queryParam);
        Object obj = UserApp.getApp().invokeServiceObject(url);
        if (obj instanceof List) {
            for (Map map : (List<Map>) obj) {
                HistoryRecord record = new HistoryRecord();
                record.fillFromMap(map);
                this.items.add(record);
            }
        }

    }

    /**
     * Both views are looked up by ids from AppUrlManager and are null if the layout lacks them, a
     * case showHistory checks for.
     */
    public void bindViews(Activity activity, HistoryListener historyListener) {
        this.activity = activity;
        this.historyLayout = (RelativeLayout) this.activity.findViewById(AppUrlManager
                .getHistoryLayoutId());
        this.historyView = (HistTextView) this.activity.findViewById(AppUrlManager
                .getHistoryContentId());
        this.listener = historyListener;
    }

    public final void init(Activity activity, String queryParam, int historyType,
            HistoryListener historyListener) {
        bindViews(activity, historyListener);
        this.queryParam = queryParam;
        this.historyTypeId = historyType;
    }

    protected final void renderHistory(HistTextView histTextView, List historyRecord) {
        StringBuffer sb = new StringBuffer("历史查询：");
        for (int i = 0; i < historyRecord.size(); i++) {
            HistoryRecord record = (HistoryRecord) historyRecord.get(i);
            if (i > 0) {
                sb.append(",&nbsp ");
            }
            // Each record becomes a link whose href and text are its display name, so records a
            // and b give 历史查询：<a href="a">a</a>,&nbsp <a href="b">b</a>.
            sb.append("<a href=\"" + record.getDisplayName() + "\">"
                    + record.getDisplayName() + "</a>");
        }

        histTextView.setText(Html.fromHtml(sb.toString()));
        histTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence charSequence = histTextView.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable sp = (Spannable) histTextView.getText();
            URLSpan[] sus = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ss = new SpannableStringBuilder(charSequence);
            // Clearing spans drops the URLSpans, so a tap runs HistorySpan instead of opening the
            // href. Each link gets its position in the getSpans array and a blue color.
            ss.clearSpans();
            for (int i = 0; i < sus.length; i++) {
                URLSpan span = sus[i];
                ss.setSpan(new HistorySpan(this, i), sp.getSpanStart(span), sp
                        .getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                int c = Color.rgb(58, 147, 199);
                ss.setSpan(new ForegroundColorSpan(c), sp.getSpanStart(span), sp
                        .getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            histTextView.setText(ss);
            // The long-click handler is set only when the text is Spannable, and it receives the
            // same list that was rendered.
            histTextView.setOnLongClickListener(new HistoryLongClickListener(this,
                    historyRecord));
        }
    }

    public final void addHistory(HistoryRecord history) {
        ArrayList<HistoryRecord> duplicates = null;
        // Matches are collected first and removed after the loop, because removing while iterating
        // items would throw ConcurrentModificationException.
        for (HistoryRecord his : (List<HistoryRecord>) this.items) {
            if (his.getKey().equals(history.getKey())) {
                if (duplicates == null) {
                    duplicates = new ArrayList<HistoryRecord>();
                }
                duplicates.add(his);
            }
        }

        if (duplicates != null) {
            for (HistoryRecord his : duplicates) {
                this.items.remove(his);
            }
        }

        // Example: items [A with key k1, B with k2] plus C with key k1 become [C, B]. The newest
        // record goes first.
        this.items.add(0, history);
        // A record without its own query parameter takes the helper's, and the type id is always
        // overwritten before saving.
        if (history.queryParam == null || history.queryParam.length() == 0) {
            history.queryParam = this.queryParam;
        }
        history.typeId = this.historyTypeId;

        history.save();
    }

    public void showHistory(List historyRecord) {
        // The layout is shown and filled only for a non-empty list when both views exist.
        // Otherwise it is hidden, if it exists.
        if (historyRecord.size() > 0 && this.historyLayout != null
                && this.historyView != null) {
            this.historyLayout.setVisibility(View.VISIBLE);
            renderHistory(this.historyView, historyRecord);
        } else if (this.historyLayout != null) {
            this.historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches nothing itself and only tells the listener, if any, to reload.
     */
    public final void reloadHistory() {
        if (this.listener != null) {
            this.listener.onReloadHistory();
        }
    }
}
