/*
 * Handles taps on the photo grid. The last cell works as the add button and every other cell asks
 * whether to delete its image, with ImageDeleteListener doing the removal.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ba.net.UserApp;

final class ImageGridItemListener implements AdapterView.OnItemClickListener {
    final WriteNewActivity activity;

    ImageGridItemListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        System.out.println("getcount: " + adapterView.getCount() + " --position:" + position + " --id:" + id);
        // The last cell is counted in getCount but holds no photo, so its position is count minus
        // one.
        if (adapterView.getCount() - 1 == position) {
            // Only writeType 0 allows adding photos. Any other type shows a toast instead.
            if (this.activity.writeType != 0) {
                UserApp.showAppShortToast("不支持该功能");
            } else if (this.activity.photoFiles.size() >= 9) {
                UserApp.showAppShortToast("最多只能上传9张图片");
            } else {
                this.activity.showPhotoDialog();
            }
        } else {
            // The tapped position goes to ImageDeleteListener, which uses it to find the path and
            // the adapter entry.
            new AlertDialog.Builder(v.getContext()).setTitle("注意").setMessage("是否删除该图片...").setPositiveButton("确定", new ImageDeleteListener(this, position)).setNegativeButton("取消", new DialogDismissListener3(this)).show();
        }
    }
}
