/*
 * Runs when the user confirms deleting an image. It removes the image at the tapped grid position
 * from photoFiles and the adapter, resizes the grid and refreshes the label that counts images
 * left to upload.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;
import android.widget.LinearLayout;

final class ImageDeleteListener implements DialogInterface.OnClickListener {
    final ImageGridItemListener listener;
    private final int position;

    ImageDeleteListener(ImageGridItemListener imageGridItemListener, int i) {
        this.listener = imageGridItemListener;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The path is read from the adapter before removeImage, because removing first would shift
        // positions and return the path of a different image.
        this.listener.activity.photoFiles.remove(this.listener.activity.photoAdapter.getPath(this.position));
        this.listener.activity.photoAdapter.removeImage(this.position);
        // The grid holds 5 images per row plus one extra row. For example, 7 photos left give
        // 7/5+1 = 2 rows times imageHeightUnit, and 0 photos still give 1 row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (this.listener.activity.photoFiles.size() / 5 + 1) * this.listener.activity.imageHeightUnit);
        this.listener.activity.photoGrid.setLayoutParams(params);
        // The limit is 9 images. With 4 left the label reads 还可以上传5张图片, at exactly 9 it states the
        // maximum, and above 9 it shows how many are over the limit.
        if (this.listener.activity.photoFiles.size() < 9) {
            this.listener.activity.imageLabel.setText("还可以上传" + (9 - this.listener.activity.photoFiles.size()) + "张图片");
        } else if (this.listener.activity.photoFiles.size() == 9) {
            this.listener.activity.imageLabel.setText("最多只能上传9张图片");
        } else {
            this.listener.activity.imageLabel.setText("已经超出" + (this.listener.activity.photoFiles.size() - 9) + "张图片");
        }
    }
}
