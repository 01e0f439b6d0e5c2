/*
 * Saves a photo to the gallery when the dialog's save button is pressed, then dismisses the
 * dialog. It prefers the bitmap captured at long-press time, falls back to the img entry the image
 * callback put into the shared info map, and shows a retry-later toast when neither exists.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.fetch.BitmapLoader;

import java.util.Map;

final class SavePhotoClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Bitmap bitmap;
    private final String path;
    private final Map info;
    final PhotoLongClickListener owner;

    SavePhotoClickListener(PhotoLongClickListener owner, String path, Bitmap bitmap, Map info, Dialog dialog) {
        this.owner = owner;
        this.path = path;
        this.bitmap = bitmap;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The file name is the part after the last slash; with no slash, lastIndexOf gives -1 and
        // the whole path is used. Example: a/b/c.jpg gives c.jpg.
        int index = this.path.lastIndexOf("/");
        String filename = this.path.substring(index + 1, this.path.length());
        if (bitmap == null) {
            if (info.containsKey("img") && info.get("img") != null) {
                BitmapLoader.saveBitmapToGallery(owner.adapter.context, (Bitmap) info.get("img"), filename);
                dialog.dismiss();
            } else {
                UserApp.showAppShortToast("图片下载中，请稍候重试");
                dialog.dismiss();
            }
        } else {
            BitmapLoader.saveBitmapToGallery(owner.adapter.context, this.bitmap, filename);
            dialog.dismiss();
        }
    }
}
