/*
 * Opens a save-photo dialog on a long press of a page, wiring its cancel button to
 * CancelDialogClickListener and its save button to SavePhotoClickListener. The bitmap captured
 * here is null when the page was bound before its image loaded; the shared info map, filled later
 * by the image callback, then supplies the image at save time.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lorrazo.weexun.R;

import java.util.Map;

final class PhotoLongClickListener implements View.OnLongClickListener {
    private final Map info;
    final PhotoPagerAdapter adapter;
    private final Bitmap bitmap;
    private final String path;

    PhotoLongClickListener(PhotoPagerAdapter adapter, String path, Bitmap bitmap, Map info) {
        this.adapter = adapter;
        this.path = path;
        this.bitmap = bitmap;
        this.info = info;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A new dialog is built on every long press, so each press shows a fresh one.
        Dialog dialog = new Dialog(v.getContext(), R.style.dialog);
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_save_photo_layout, null);
        dialog.setContentView(view);
        Button saveButton = (Button) view.findViewById(R.id.save_photo_btn);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
        saveButton.setOnClickListener(new SavePhotoClickListener(this, path, bitmap, info, dialog));
        dialog.show();
        // Returning true marks the long press as consumed.
        return true;
    }
}
