/*
 * Sends the options selected in VoteOptionAdapter to ContentActivity.submitVotes. A null or empty
 * selection shows a toast instead, so submitVotes is only called with at least one option.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.adapter.list.VoteOptionAdapter;

import java.util.List;

final class VoteSubmitClickListener
        implements android.view.View.OnClickListener
{

    VoteSubmitClickListener(ContentActivity contentactivity, VoteOptionAdapter voteoptionadapter)
    {
        activity = contentactivity;
        adapter = voteoptionadapter;
    }

    public final void onClick(View view)
    {
        List list = adapter.getSelectedVotes();
        if (list != null && list.size() > 0)
        {
        	ContentActivity.submitVotes(activity, list);
        } else
        {
            MyApp.showShortToast(activity, "\u8bf7\u9009\u62e9\u6295\u7968\u9879\u5728\u63d0\u4ea4");
        }
    }

    private final VoteOptionAdapter adapter;
    final ContentActivity activity;
}
