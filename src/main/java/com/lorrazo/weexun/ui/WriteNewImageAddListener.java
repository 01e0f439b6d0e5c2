/*
 * Adds a chosen photo to the post when clicked. The file goes into activity.photoFiles for upload
 * and the bitmap into the grid, then the grid height and count label are refreshed and the dialog
 * is closed.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

final class WriteNewImageAddListener implements View.OnClickListener {
	final WriteNewActivity activity;
	private final Dialog dialog;
	private final String fileKey;
	private final File file;

    WriteNewImageAddListener(WriteNewActivity activity, String fileKey, File file, Dialog dialog) {
        super();
        this.activity = activity;
        this.fileKey = fileKey;
        this.file = file;
        this.dialog = dialog;
    }

    public void onClick(View v) {
		activity.photoFiles.put(fileKey, file);//放到容器中。方便提交到服务器
		// activity.photoBitmap is read at click time, so it must already hold the bitmap for this
		// file.
		activity.photoAdapter.addImage(activity.photoBitmap, fileKey);//追加到图片列表中
		// The grid gets one row per five photos plus one: 4 photos give 1 row, 5 give 2, and 10
		// give 3.
		int lines = activity.photoFiles.size()/5+1;
		//重置图片区域的高度
		LinearLayout.LayoutParams photoGridParams = (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lines*activity.imageHeightUnit));
		activity.photoGrid.setLayoutParams(photoGridParams);
		// With 6 photos the label offers 3 more, and at 11 it reports 2 over the limit of 9.
		if (activity.photoFiles.size()<9) {
			activity.imageLabel.setText("还可以上传" + (9 - activity.photoFiles.size()) + "张图片");
		} else if (activity.photoFiles.size() == 9){
			activity.imageLabel.setText("最多只能上传9张图片");
		} else {
			activity.imageLabel.setText("已经超出"+((activity.photoFiles.size()-9))+"张图片");
		}
		dialog.dismiss();	
	}
}
