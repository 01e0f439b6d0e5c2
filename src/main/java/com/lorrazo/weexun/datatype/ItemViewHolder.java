/*
 * Caches the views of a list row so they can be filled without repeated lookups, and tracks the
 * bitmaps loaded for that row. Callers register bitmaps with addBitmap. recycleImages frees both
 * these bitmaps and those held by the ImageGridAdapter behind either grid, showing the loading
 * placeholder in their place. Because it recycles them, the bitmaps must not be drawn again
 * afterwards.
 */
package com.lorrazo.weexun.datatype;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.ewb.component.ContentTextView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ImageGridAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ItemViewHolder {
    public TextView messageCountView;
    public ContentTextView bodyText;
    public ContentTextView subContentText;
    public TextView usernameView;
    public TextView replyView;
    public TextView nickView;
    public TextView createDateView;
    public TextView contentView;
    public TextView sourceView;
    public TextView nameView;
    public TextView fromView;
    public TextView addressView;
    public TextView groupNameView;
    public TextView moreView;
    public TextView deleteView;
    public TextView dateView;
    public TextView historyView;
    public TextView actionLabel;
    public TextView countView;
    public TextView likeView;
    public TextView contentTitleTv;
    public TextView beginDateTv;
    public TextView endDateTv;
    public TextView attendanceTypeTv;
    public TextView spStatusTv;
    public TextView leaveDayTv;
    public TextView leaveTypeTv;
    public ImageView actionIcon;
    public ImageView mainImage;
    public ImageView subImage;
    public ImageView leftImage;
    public ImageView groupIcon;
    public ImageView portraitImage;
    public CheckBox selectBox;
    public ListView itemList;
    public GridView photoGrid;
    public GridView thumbGrid;
    public ListView attachList;
    public ListView voiceList;
    public ListView subAttachList;
    public ListView subVoiceList;
    public ImageButton favoriteButton;
    public LinearLayout commentLayout;
    public LinearLayout favoriteLayout;
    public LinearLayout shareLayout;
    public LinearLayout rightLayout;
    public LinearLayout leftLayout;
    public LinearLayout copyLayout;
    public LinearLayout praiseLayout;
    public LinearLayout extraLayout;
    public LinearLayout forwardLayout;
    public LinearLayout subLayout;
    public View agreeLayout;
    public View rejectLayout;
    public View communicateLayout;
    /**
     * Filled only through addBitmap and emptied by recycleImages. Null entries are allowed and
     * skipped.
     */
    public List bitmaps = new ArrayList();

    public ItemViewHolder() {
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    /**
     * Returns true if at least one bitmap was recycled. Catching Throwable means that any failure,
     * such as an adapter that is not an ImageGridAdapter, is printed and the result gathered so
     * far is returned. Steps after the failure are skipped.
     */
    public boolean recycleImages() {
        boolean result = false;
        try {
            if (mainImage != null) {
                // The placeholder is set before recycling so that neither view is left pointing at
                // a bitmap that is about to become unusable.
                mainImage.setScaleType(ImageView.ScaleType.CENTER);
                mainImage.setImageResource(R.drawable.pic_loading);
            }

            if (subImage != null) {
                subImage.setScaleType(ImageView.ScaleType.CENTER);
                subImage.setImageResource(R.drawable.pic_loading);
            }

            // The list is cleared once its bitmaps are recycled.
            for (int index = 0; index < bitmaps.size(); index++) {
                if (bitmaps.get(index) != null) {
                    ((Bitmap) bitmaps.get(index)).recycle();
                    result = true;
                    bitmaps.set(index, null);
                }
            }
            bitmaps.clear();

            if ((photoGrid != null) && (photoGrid.getAdapter() != null)) {
                // The cast assumes the grid adapter is an ImageGridAdapter; any other adapter
                // throws here and is caught below.
                ImageGridAdapter imageAdapter = (ImageGridAdapter) photoGrid.getAdapter();
                // The loop bound comes from bitmaps, yet imageViews and loadedFlags are read at
                // the same index. Both lists must therefore be at least as long as bitmaps. Unlike
                // the holder's own list, these lists keep their length: slots are nulled, not
                // removed.
                for (int index = 0; index < imageAdapter.bitmaps.size(); index++) {
                    if (imageAdapter.imageViews.get(index) != null) {
                        ImageView imageView = (ImageView) imageAdapter.imageViews.get(index);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(R.drawable.pic_loading);
                    }

                    if (imageAdapter.bitmaps.get(index) != null) {
                        ((Bitmap) imageAdapter.bitmaps.get(index)).recycle();
                        result = true;
                        imageAdapter.bitmaps.set(index, null);
                        // The slot is marked as not loaded, matching its nulled bitmap.
                        imageAdapter.loadedFlags.set(index, Boolean.valueOf(false));
                    }
                }
            }

            if ((thumbGrid != null) && (thumbGrid.getAdapter() != null)) {
                // Same reset as the photo grid, applied to the thumbnail grid's adapter.
                ImageGridAdapter thumbAdapter = (ImageGridAdapter) thumbGrid.getAdapter();
                for (int index = 0; index < thumbAdapter.bitmaps.size(); index++) {
                    if (thumbAdapter.imageViews.get(index) != null) {
                        ImageView imageView = (ImageView) thumbAdapter.imageViews.get(index);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(R.drawable.pic_loading);
                    }

                    if (thumbAdapter.bitmaps.get(index) != null) {
                        ((Bitmap) thumbAdapter.bitmaps.get(index)).recycle();
                        result = true;
                        thumbAdapter.bitmaps.set(index, null);
                        thumbAdapter.loadedFlags.set(index, Boolean.valueOf(false));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
