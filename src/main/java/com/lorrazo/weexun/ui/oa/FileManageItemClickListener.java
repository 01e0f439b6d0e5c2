/*
 * Item-click handler for a FileManageActivity list whose items are Attach entries. A click shows
 * the entry's name in the title and opens the entry's URL as a directory.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorrazo.weexun.datatype.Attach;

import java.io.File;

final class FileManageItemClickListener implements OnItemClickListener
  {
    final FileManageActivity activity;

    FileManageItemClickListener(final FileManageActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id)
    {
      // The cast assumes the list's adapter yields Attach objects. For a folder entry, getUrl
      // holds a file-system path, which becomes a File.
      final Attach attach = (Attach)parent.getItemAtPosition(pos);
      activity.titleView.setText(attach.getName());
      activity.showDirectory(new File(attach.getUrl()));
    }
  }
