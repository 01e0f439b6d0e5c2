/*
 * Gallery adapter that shows one zoomable image per path, loaded from the base URL with a "-460"
 * suffix, and keeps memory bounded by recycling bitmaps of pages far from the current one. The
 * bitmaps and imageViews lists run parallel to imagePaths and are filled with nulls up front, so
 * set(position, ...) works for any index. getView and GalleryImageLoadListener store bitmaps into
 * the list. getView and recycleBitmaps free them, first resetting the matching view to the loading
 * drawable.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.image.photoviewer.NtPhotoImageView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.ArrayList;
import java.util.List;

public final class ImageGalleryAdapter extends BaseAdapter {

	public ImageGalleryAdapter(final Context context, final String[] imagePaths) {
		super();
		this.context = context;
		this.imagePaths = imagePaths;

		for (int i = 0; i < this.imagePaths.length; i++) {
			bitmaps.add(null);
			imageViews.add(null);
		}
	}

	/**
	 * Frees every cached bitmap. Each view is switched to the placeholder before recycle so it no
	 * longer holds the recycled bitmap, and each slot is nulled so later passes skip it.
	 */
	public final void recycleBitmaps() {
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null) {
				final ImageView imageView = (ImageView) imageViews.get(i);

				if (imageView != null) {
					imageView.setImageResource(R.drawable.pic_loading);
				}

				((Bitmap) bitmaps.get(i)).recycle();

				UserApp.logInfo("ImageGalleryAdapter recycleBitmap:" + i);

				bitmaps.set(i, null);
			}
		}

		System.gc();
	}

	public final int getCount() {
		return imagePaths.length;
	}

	public final Object getItem(final int position) {
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position,
			final View convertView,
			final ViewGroup parent) {

		// Keeps a window of preloadCount pages on each side of position. With preloadCount 1 and
		// position 4, this loop frees 0 to 2 and the next frees 6 onward, leaving 3, 4 and 5.
		for (int i = 0; i < position - preloadCount; i++) {
			if (bitmaps.get(i) != null) {
				final ImageView imageView = (ImageView) imageViews.get(i);

				if (imageView != null) {
					imageView.setImageResource(R.drawable.pic_loading);
				}

				((Bitmap) bitmaps.get(i)).recycle();

				UserApp.logInfo("ImageGalleryAdapter recycleBitmap:" + i);

				bitmaps.set(i, null);
			}
		}

		for (int i = position + preloadCount + 1; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null) {
				final ImageView imageView = (ImageView) imageViews.get(i);

				if (imageView != null) {
					imageView.setImageResource(R.drawable.pic_loading);
				}

				((Bitmap) bitmaps.get(i)).recycle();

				UserApp.logInfo("ImageGalleryAdapter recycleBitmap:" + i);

				bitmaps.set(i, null);
			}
		}

		System.gc();

		View view = convertView;

		// Binding happens only when a new page view is inflated; a passed-in convertView is
		// returned unchanged.
		if (view == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.act_msg_multiimage, null);

			final NtPhotoImageView imageView = (NtPhotoImageView) view
					.findViewById(R.id.msg_images);

			imageView.reset();

			final TextView textView = (TextView) view
					.findViewById(R.id.id_image);
			// The page label is one-based, e.g. "3 / 7" for position 2 of seven paths.
			textView.setText((position+1) + " / " + getCount());

			final String imageUrl = imagePaths[position];
			final View loadingView = view.findViewById(R.id.imageView_Loading);
			// A non-null return is shown at once below. The listener passed in does the same work
			// for this page when it is called back.
			final Bitmap bitmap = MyApp.getHelper().loadImageWithThumbnail(imageView,
					WeiXunHelper.getBaseUrl() + imageUrl + "-460", true, false,
					new GalleryImageLoadListener(this, loadingView, position));

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);

				loadingView.setVisibility(View.GONE);

				bitmaps.set(position, bitmap);
			}

			// The view is recorded even while its bitmap is pending, so a recycling pass can reset
			// it to the placeholder.
			imageViews.set(position, imageView);
			imageView.setOnPhotoTouchListener(new GalleryTouchListener(this));
		}

		return view;
	}

	private List imageViews = new ArrayList();
	List bitmaps = new ArrayList();
	private Context context;
	private String[] imagePaths;

	/**
	 * Number of neighbouring pages on each side whose bitmaps are kept.
	 */
	private static int preloadCount = 1;
}
