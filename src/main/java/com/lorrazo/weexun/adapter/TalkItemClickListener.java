/*
 * Forwards a click on any row of a nested reply list to the owning TalkAdapter's listener. It
 * always passes the Talk fixed at construction, and does nothing while no listener is set.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.datatype.Talk;

final class TalkItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final TalkAdapter adapter;
    private final Talk talk;

    TalkItemClickListener(TalkAdapter talkadapter, Talk talk1)
    {
        adapter = talkadapter;
        talk = talk1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (adapter.listener != null)
        	adapter.listener.onTalkClick(talk);
    }
}
