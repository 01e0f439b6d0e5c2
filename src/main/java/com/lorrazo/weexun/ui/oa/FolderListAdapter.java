/*
 * Adapter that lists Attach entries as folder rows for FileManageActivity. Every row shows the
 * folder icon and arrow and hides the checkbox and the notice text, so these rows cannot be
 * selected, only opened. The list is an untyped List; each element is cast to Attach in getView,
 * so other element types throw ClassCastException. The list is held, not copied, so changes the
 * caller makes appear after notifyDataSetChanged.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Attach;

import java.util.List;

final class FolderListAdapter extends BaseAdapter
  {
    final FileManageActivity activity;
    private List            files;
    LayoutInflater          inflater;

    public FolderListAdapter(final FileManageActivity activity, final Context context, final List files)
    {
      super();
      this.activity = activity;
      this.files = files;
      inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
      return files.size();
    }

    @Override
    public final Object getItem(final int position)
    {
      return files.get(position);
    }

    @Override
    public final long getItemId(final int position)
    {
      return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
      // A new row is inflated on every call, and convertView is ignored.
      final View convert = inflater.inflate(R.layout.list_show_item, null);
      final Attach entry = (Attach) files.get(position);
      final ImageView imagePic = (ImageView) convert.findViewById(R.id.image_file_pic);
      final TextView fileName = (TextView) convert.findViewById(R.id.text_file_name);
      final ImageView attachCheck = (ImageView) convert.findViewById(R.id.iv_checkbox);
      final TextView fileNotice = (TextView) convert.findViewById(R.id.file_notice_tv);
      final ImageView attachArr = (ImageView) convert.findViewById(R.id.arr_iv);
      attachArr.setVisibility(View.VISIBLE);
      fileNotice.setVisibility(View.GONE);
      imagePic.setImageResource(R.drawable.folder);
      attachCheck.setVisibility(View.GONE);
      // Only the entry's name is shown; its URL is read elsewhere when the row is clicked.
      fileName.setText(entry.getName());
      return convert;
    }
  }
