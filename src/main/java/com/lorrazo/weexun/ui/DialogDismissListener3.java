/*
 * Serves as the "取消" button of the image-delete dialog. It only dismisses the dialog, so the image
 * stays.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class DialogDismissListener3 implements DialogInterface.OnClickListener {
    /**
     * This field is kept but never read in onClick.
     */
    final ImageGridItemListener listener;

    DialogDismissListener3(ImageGridItemListener imageGridItemListener) {
        this.listener = imageGridItemListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
