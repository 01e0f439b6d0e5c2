/*
 * List adapter over the File array of a FileManageActivity directory view. Each row shows a file
 * with a checkbox, or a folder with an arrow. A checkbox click goes through FileItemCheckListener
 * to addFile. addFile edits the activity's selectedAttaches list, refreshes the rows and tells the
 * SelectionChangeListener, if one is set. setFiles swaps the array when the shown directory
 * changes.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.FileUtil;
import com.lorrazo.weexun.datatype.Attach;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class FileListAdapter extends BaseAdapter
{
  final FileManageActivity activity;
  private File[]  files;
  LayoutInflater inflater;
  /**
   * Optional; addFile only calls it when it is non-null.
   */
  SelectionChangeListener listener;

  public FileListAdapter(final FileManageActivity activity, final Context context, final File[] files)
  {
    super();
    this.activity = activity;
    this.files = files;
    inflater = LayoutInflater.from(context);
  }

  public final void setListener(final SelectionChangeListener listener)
  {
    this.listener = listener;
  }

  /**
   * Toggles the file. If the activity already reports it as selected, it is removed. Otherwise it
   * is added as an Attach, but only if it passes the size and count limits. A rejected file shows
   * a toast and returns before the refresh and the listener call, so the display and listener are
   * untouched.
   */
  public final void addFile(final File file, final String fileName)
  {
    if (!activity.isSelected(file))
    {
      // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly that size is still
      // accepted.
      if (file.length() <= 10 * 1024 * 1024)
      {
        // The check runs before the add, so a size of 4 still admits one more. With 4 selected, a
        // fifth is added; with 5 selected, the toast appears and nothing changes.
        if (activity.selectedAttaches.size() <= 4)
        {
          final Attach attach = new Attach();
          attach.setName(fileName);
          attach.setUrl(file.getPath());
          // The type is the text after the last dot, lowercased, so "Report.PDF" gives "pdf". With
          // no dot, lastIndexOf returns -1 and the whole name is used.
          attach.setType(file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase());
          attach.setSize(file.length());
          activity.selectedAttaches.add(attach);
         
        }
        else
        {
          MyApp.showAppShortToast("所选文件不能超过5个");
          return;
        }
      }
      else
      {
        MyApp.showAppShortToast("所选文件大小不能大于10M");
        return;
      }
    }
    else
      activity.removeSelected(file);

    // Redraws the rows so each checkbox matches the new selection state.
    this.notifyDataSetChanged();

    if (this.listener != null)
      this.listener.onSelectionChanged();
  }

  public final void setFiles(final File[] files)
  {
    this.files = files;
    this.notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return files.length;
  }

  @Override
  public final Object getItem(final int position)
  {
    return files[position];
  }

  @Override
  public final long getItemId(final int position)
  {
    return position;
  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent)
  {
    // Each call inflates a new row; convertView is not reused.
    final View convert = inflater.inflate(R.layout.list_show_item, null);
    final File file = (File) this.files[position];
    if (file != null)
    {
      final ImageView imagePic = (ImageView) convert.findViewById(R.id.image_file_pic);
      final TextView textName = (TextView) convert.findViewById(R.id.text_file_name);
      final ImageView checkAttac = (ImageView) convert.findViewById(R.id.iv_checkbox);
      final TextView noticeText = (TextView) convert.findViewById(R.id.file_notice_tv);
      final ImageView arrIcon = (ImageView) convert.findViewById(R.id.arr_iv);

      if (file.isFile())
      {
        final String fileName= file.getName();
        FileManageActivity.setFileIcon(imagePic, fileName);
        // The activity picks the checkbox image from whether this file is currently selected.
        activity.setTickBackground(checkAttac, file);
        checkAttac.setOnClickListener(new FileItemCheckListener(this, file, fileName));
        arrIcon.setVisibility(View.INVISIBLE);
        noticeText.setText(String.valueOf(FileUtil.formatFileSize(file.length())) + "   " + new SimpleDateFormat("yyyy/MM/dd").format(new Date(file.lastModified())));
        noticeText.setVisibility(View.VISIBLE);
      }
      else
      {
        checkAttac.setVisibility(View.GONE);

        // list() returns null for an unreadable directory. That case and an empty directory both
        // get the plain folder icon; a directory with entries gets folder_.
        final String[] fileList = file.list();
        if ((fileList != null) && (fileList.length != 0))
          imagePic.setImageResource(R.drawable.folder_);
        else
          imagePic.setImageResource(R.drawable.folder);

        arrIcon.setVisibility(View.VISIBLE);
        noticeText.setVisibility(View.GONE);
      }

      textName.setText(file.getName());
    }

    return convert;
  }
}
