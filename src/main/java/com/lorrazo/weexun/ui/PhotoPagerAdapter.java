/*
 * Builds and tears down the pages of a zoomable photo viewer, one PhotoView page per URL, and
 * keeps two parallel lists indexed by page position: the live view and its loaded bitmap.
 * instantiateItem starts a load through the voa or generic loader depending on type, shows a
 * cached small preview while waiting, and passes callback objects that fill the bitmaps list and
 * shared info map when images arrive. destroyItem and the two recycle methods reset views to a
 * placeholder and recycle bitmaps to bound memory use. PhotoPageChangeListener calls
 * recycleBitmapsAround on each page change and reloads freed pages.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.image.viewpager.PhotoView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览的adapter
 */
final class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Relative image paths, one per page; its length fixes getCount and the size of both position
     * lists.
     */
    private String[] urls;
    /**
     * Per-page captions; when an entry is missing or empty the page shows a counter instead.
     */
    private String[] captions;
    /**
     * voa selects the voa loader and unsuffixed URL; any other value uses the generic loader with
     * the -460 suffix.
     */
    private String type;

    /**
     * Cast to Activity in instantiateItem to read the display width; PhotoExitListener finishes it
     * when it is a PhotoViewPagerActivity.
     */
    Context context;

    /**
     * Page views by position; null before a page is instantiated and after destroyItem.
     */
    List photoViews = new ArrayList();
    /**
     * Loaded bitmaps by position; null when not loaded yet or recycled. Image callbacks and the
     * page listener also write here.
     */
    List bitmaps = new ArrayList();
    /**
     * Read when a page is built and again by ItemImageCallbackVoa when its image arrives.
     */
    boolean zoomEnabled = true;
    /**
     * Pages within this many positions of the current one keep their bitmaps in
     * recycleBitmapsAround.
     */
    private static int preloadDistance = 1;

    public PhotoPagerAdapter(Context context, String[] files, String type, String[] captions) {
        this.context = context;

        this.urls = files;
        this.captions = captions;
        this.type = type;

        // Both lists are filled with nulls so set(position, ...) works for every page from the
        // start.
        for (int i = 0; i < this.urls.length; i++) {
            this.bitmaps.add(null);
            this.photoViews.add(null);
        }
    }

    private void bindExitListener(PhotoView photoView) {
        photoView.setOnPhotoTapListener(new PhotoExitListener(this));
    }

    private void bindLongClickListener(PhotoView photoView, String url, Map info, Bitmap bitmap) {
        photoView.setOnLongClickListener(new PhotoLongClickListener(this, url, bitmap, info));
    }

    public final void recycleAllBitmaps() {
        // The view is reset to the placeholder at scale 1 before its bitmap is recycled, so it is
        // not left drawing a recycled bitmap.
        for (int i = 0; i < this.bitmaps.size(); i++) {
            if (this.bitmaps.get(i) != null) {
                ImageView imageView = (ImageView) this.photoViews
                        .get(i);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.pic_loading);
                    (  (PhotoView) imageView).setScale(1f,
                            true);
                }

                ((Bitmap) this.bitmaps.get(i)).recycle();
                UserApp.logInfo("PhotoPagerAdapter recycleBitmap:" + i);
                // Clearing the entry lets PhotoPageChangeListener detect the page as freed and
                // reload it.
                this.bitmaps.set(i, null);
            }
        }

        // Hints the VM to collect now that the bitmap references are cleared.
        System.gc();
    }

    /**
     * Keeps bitmaps from position-1 to position+1 and recycles every other one with the same reset
     * steps as recycleAllBitmaps. Example: with 6 pages and position 3, the first loop frees
     * indexes 0 and 1, the second frees index 5, and 2, 3 and 4 stay.
     */
    public final void recycleBitmapsAround(int position) {
        // For position 0 or 1 this is 0 or less, so the first loop does nothing.
        int toRecycle = (int) position - preloadDistance;
        for (int i = 0; i < toRecycle; i++) {
            if (this.bitmaps.get(i) != null) {
                ImageView imageView = (ImageView) this.photoViews
                        .get(i);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.pic_loading);
                    ((PhotoView) imageView).setScale(1.0F, true);
                }

                ((Bitmap) this.bitmaps.get(i)).recycle();
                UserApp.logInfo("PhotoPagerAdapter recycleBitmap:" + i);
                this.bitmaps.set(i, null);
            }
        }

        // Starts just past the kept window; near the last page it starts at or beyond the list
        // size and does nothing.
        for (int i = (int) position + preloadDistance + 1; i < this.bitmaps
                .size(); i++) {
            if (this.bitmaps.get(i) != null) {
                ImageView imageView = (ImageView) this.photoViews
                        .get(i);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.pic_loading);
                    ((PhotoView) imageView).setScale(1.0F, true);
                }

                ((Bitmap) this.bitmaps.get(i)).recycle();
                UserApp.logInfo("PhotoPagerAdapter recycleBitmap:" + i);
                this.bitmaps.set(i, null);
            }
        }

        System.gc();
    }

    public final void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ImageView pageView = (ImageView) this.photoViews.get(position);
        // Clearing the view entry first tells later callbacks and the page listener that this page
        // has no view to update.
        this.photoViews.set(position, null);
        if (this.bitmaps.get(position) != null) {
            ImageView imageView = pageView;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.pic_loading);
                ((PhotoView) imageView).setScale(1.0F, true);
            }

            ((Bitmap) this.bitmaps.get(position)).recycle();
            UserApp.logInfo("PhotoPagerAdapter recycleBitmap:" + position);
            this.bitmaps.set((int) position, null);
        }

        System.gc();
        // Removes the page root that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.urls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflates one page holding the main PhotoView, a small preview PhotoView, a caption text
        // and a progress overlay.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.act_msg_multiphoto, (ViewGroup) null);

        PhotoView photoView = (PhotoView) v.findViewById(R.id.msg_images);
        // Zoom is fixed per page at creation; later setZoomEnabled calls only affect newly built
        // pages and the voa callback's scale choice.
        photoView.setZoomable(this.zoomEnabled);
        PhotoView miniImageView = (PhotoView) v.findViewById(R.id.msg_imageSmall);
        TextView captionView = (TextView) v.findViewById(R.id.id_image);
        String photoText = "";
        // A caption is used only when the array has an entry at this index and that entry is
        // non-empty.
        if (position >= 0 && this.captions.length > 0 && position < this.captions.length)
            photoText = this.captions[position];
        // Example: with 5 pages and no caption for position 2, the label reads 3 / 5.
        if (photoText != null && !photoText.equals(""))
            captionView.setText(photoText);
        else
            captionView.setText((position + 1) + " / " + getCount());

        String url = urls[position];
        View progressView = v.findViewById(R.id.layout_progress);
        TextView progressText = (TextView) progressView
                .findViewById(R.id.text_progress);
        // Only the progress text is hidden; the overlay itself stays visible until an image
        // arrives.
        progressText.setVisibility(View.GONE);

        // Raised above the photo so the overlay is drawn on top while loading.
        progressView.bringToFront();
        // The display width drives every scale calculation below.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Bitmap bitmap = null;
        // Shared with the image callback and the long-press listener; the callback stores the
        // loaded bitmap under img so saving works even when bitmap was still null at bind time.
        Map returnedInfo = new HashMap();

        if (type.equals("voa")) {
            String fullUrl = WeiXunHelper.getBaseUrl() + url;
            // A non-null result is displayed at once; otherwise ItemImageCallbackVoa completes the
            // page when loading finishes.
            bitmap = MyApp.getHelper().loadVoaImage(photoView, fullUrl, true, new ItemImageCallbackVoa(this, position, display,
                progressView, miniImageView, returnedInfo), 86400000, false);

            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
                progressView.setVisibility(View.GONE);
                miniImageView.setVisibility(View.GONE);
                this.bitmaps.set(position, bitmap);

                if (this.zoomEnabled) {
                    // Narrow image: the minimum scale drops to its width share, e.g. 540 on 1080
                    // gives 0.5.
                    if (bitmap.getWidth() < display.getWidth()) {
                        float ratio = Math.min(1.0F, (float) bitmap.getWidth() / (float) display.getWidth());
                        photoView.setMinimumScale(ratio);
                    } else if (bitmap.getWidth() > display.getWidth()) {
                        float ratio = (float) bitmap.getWidth() / (float) display.getWidth();

                        // Only images more than 10% wider than the screen get new limits. Example:
                        // 2160 on 1080 gives 2.0; the maximum becomes 2.2 if it was below 2.0, and
                        // the medium becomes 2.0 if it exceeds the minimum.
                        if(ratio > 1.1F) {
                            if (ratio > photoView.getMaximumScale()) {
                                photoView.setMaximumScale(1.1F * ratio);
                            }

                            if (ratio > photoView.getMinimumScale()) {
                                photoView.setMediumScale(ratio);
                            }
                            // When the ratio lies within 0.2 of the minimum, the medium moves to
                            // 1.75 times the ratio and the minimum rises to the ratio; e.g. 1.15
                            // against minimum 1.0 gives medium 2.0125 and minimum 1.15.
                            if(ratio - photoView.getMinimumScale() < 0.2F) {
                                photoView.setMediumScale(1.75F * ratio);
                                photoView.setMinimumScale(ratio);
                            }

                        }
                    }
                } else {
                    // Without zoom only the medium scale is set, to a fixed 3.0.
                    photoView.setMediumScale(3.0F);
                }
            } else {
                //如果本地没有缓存的图片，先在小图上显示缓存的模糊图片
                Bitmap smallBitmap = MyApp.getHelper().loadCachedBitmap(WeiXunHelper.getBaseUrl() + url + "-160");
                // The preview is a cached -160 version stretched to the screen width. Example: a
                // 160-pixel preview on a 1080 display gives ratio 6.75, a maximum of at least
                // 20.25 and a medium of at least 11.8125.
                if (smallBitmap != null) {
                    miniImageView.setImageBitmap(smallBitmap);
                    if (smallBitmap.getWidth() < display.getWidth()) {
                        float ratio = (float) display.getWidth() / smallBitmap.getWidth();
                        if (3.0F * ratio > miniImageView.getMaximumScale()) {
                            miniImageView.setMaximumScale(3.0F * ratio);
                        }
                        if(ratio * 1.75 > miniImageView.getMediumScale())  {
                            miniImageView.setMediumScale((float)(ratio * 1.75));
                        }
                        miniImageView.setMinimumScale(ratio);
                        miniImageView.setScale(ratio, false);
                    }
                } else {
                    // Without a cached preview the placeholder is shown at normal scale.
                    miniImageView.setImageResource(R.drawable.pic_loading);
                    miniImageView.setScale(1.0F, false);
                }
                miniImageView.setVisibility(View.VISIBLE);
            }

            // Recording the view marks the page as live for the callbacks, the page listener and
            // the recycle methods.
            photoViews.set(position, photoView);
            // bitmap may still be null here; the save flow then falls back to returnedInfo.
            bindLongClickListener(photoView, url, returnedInfo, bitmap);
            bindExitListener(photoView);
        } else {
            // Generic branch: the same steps with the -460 URL and ItemImageCallbackPlain, except
            // that scale limits are applied whether or not zoom is enabled.
            String fullUrl = WeiXunHelper.getBaseUrl() + url +"-460";
            bitmap = MyApp.getHelper().loadBitmap(photoView, fullUrl, true, false, new ItemImageCallbackPlain(this, position, display, progressView, miniImageView, returnedInfo));
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
                progressView.setVisibility(View.GONE);
                miniImageView.setVisibility(View.GONE);
                this.bitmaps.set(position, bitmap);

                if (bitmap.getWidth() < display.getWidth()) {
                    float ratio = Math.min(1.0F, (float) bitmap.getWidth() / (float) display.getWidth());
                    photoView.setMinimumScale(ratio);
                } else if (bitmap.getWidth() > display.getWidth()) {
                    float ratio = (float) bitmap.getWidth() / (float) display.getWidth();

                    // Same thresholds as the voa branch: more than 10% wider than the screen, then
                    // the 0.2 closeness check.
                    if(ratio > 1.1F) {
                        if (ratio > photoView.getMaximumScale()) {
                            photoView.setMaximumScale(1.1F * ratio);
                        }

                        if (ratio > photoView.getMinimumScale()) {
                            photoView.setMediumScale(ratio);
                        }
                        if(ratio - photoView.getMinimumScale() < 0.2F) {
                            photoView.setMediumScale(1.75F * ratio);
                            photoView.setMinimumScale(ratio);
                        }

                    }
                }
            } else {
                //如果本地没有缓存的图片，先在小图上显示缓存的模糊图片
                Bitmap smallBitmap = MyApp.getHelper().loadCachedBitmap(WeiXunHelper.getBaseUrl() + url + "-160");
                // Same preview scaling as the voa branch, e.g. 160 on 1080 gives ratio 6.75.
                if (smallBitmap != null) {
                    miniImageView.setImageBitmap(smallBitmap);
                    if (smallBitmap.getWidth() < display.getWidth()) {
                        float ratio = (float) display.getWidth() / smallBitmap.getWidth();
                        if (3.0F * ratio > miniImageView.getMaximumScale()) {
                            miniImageView.setMaximumScale(3.0F * ratio);
                        }
                        if(ratio * 1.75 > miniImageView.getMediumScale())  {
                            miniImageView.setMediumScale((float)(ratio * 1.75));
                        }
                        miniImageView.setMinimumScale(ratio);
                        miniImageView.setScale(ratio, false);
                    }
                } else {
                    miniImageView.setImageResource(R.drawable.pic_loading);
                    miniImageView.setScale(1.0F, false);
                }
                miniImageView.setVisibility(View.VISIBLE);
            }

            photoViews.set(position, photoView);
            bindLongClickListener(photoView, url, returnedInfo, bitmap);
            bindExitListener(photoView);
        }

        // The page fills the pager in both directions.
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public final boolean isViewFromObject(View paramView, Object paramObject) {
        // Pages are identified by the root view that instantiateItem returns as the key.
        return paramView == paramObject;
    }
}
