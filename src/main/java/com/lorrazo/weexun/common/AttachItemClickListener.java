/*
 * Handles a tap on an attachment row by opening a download confirmation dialog for the attachment
 * at the same index in the talk's attachment list.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.datatype.Attach;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.fetch.FileDownloadDialog;

final class AttachItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    private final Talk talk;

    AttachItemClickListener(Context context, Talk talk) {
        this.context = context;
        this.talk = talk;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes getAttaches() directly, so the list's rows must match that list
        // one to one and in order; the URL, name and type all come from that one entry.
        new FileDownloadDialog(this.context, ((Attach)this.talk.getAttaches().get(position)).getUrl(), ((Attach)this.talk.getAttaches().get(position)).getName(), ((Attach)this.talk.getAttaches().get(position)).getType(), false).showConfirmDialog();
    }
}
