/*
 * Grid adapter whose behaviour is set by its mode at construction. Mode 0 shows picked local
 * bitmaps followed by an add-button tile. Mode 2 shows up to five praise portraits. Other modes
 * show remote images fetched by path and cached back into the lists. The bitmaps, paths,
 * loadedFlags and imageViews lists run in parallel by grid position, and addImage and removeImage
 * keep them the same length.
 */
package com.lorrazo.weexun.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.PraiseInf;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {
	/**
	 * Being static, a width-based change made by one mode-0 adapter carries over to later
	 * adapters. Screens 480 to 719 px wide keep the last value set, which is 75 at first.
	 */
	private static int thumbSize = 75;
	public List imageViews = new ArrayList();
	public List bitmaps = new ArrayList();
	private List paths = new ArrayList();

	// store the flag that if certain image position is loaded
	public List loadedFlags = new ArrayList();

	private Context context;
	/**
	 * Tile side in pixels outside mode 0. ImageLoadCallbackImpl also uses it as the crop size.
	 */
	int imageSize = 130;
	private Bitmap addBitmap;

	int mode = 0;
	Display display;

	private List praiseList;

	public ImageGridAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		if (mode == 0) {
			addBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.btn_writeqcent_add);
			bitmaps.add(addBitmap);
			paths.add("");
			loadedFlags.add(false);
			imageViews.add(null); // null for the default bitmap placeholder

			display = ((Activity) this.context).getWindowManager()
					.getDefaultDisplay();
		}
	}

	public ImageGridAdapter(Context context, int mode, int imageSize) {
		this(context, mode);
		this.imageSize = imageSize;
	}

	/**
	 * Forces mode 2 and uses viewWidth as the tile size. The given list is trimmed in place to its
	 * first five entries, so the caller's list shrinks too.
	 */
	public ImageGridAdapter(Context context, int viewWidth, List praiseList) {
		this(context, 2, viewWidth);
		this.praiseList = praiseList;
		while (this.praiseList.size() > 5) {
			this.praiseList.remove(this.praiseList.size() - 1);
		}

	}

	public final String getPath(int position) {
		return (String) paths.get(position);
	}

	public final List getBitmaps() {
		return bitmaps;
	}

	/**
	 * In mode 0 the add tile stays last. It is popped, the new image is appended, and the tile is
	 * re-added. For example, bitmaps [add] becomes [b1, add] and paths [""] becomes [p1, ""].
	 */
	public final void addImage(Bitmap bitmap, String path) {
		if (mode == 0) {
			bitmaps.remove(bitmaps.size() - 1);
			paths.remove(paths.size() - 1);

			bitmaps.add(bitmap);
			paths.add(path);

			bitmaps.add(addBitmap);
			paths.add("");
		} else {
			bitmaps.add(bitmap);
			paths.add(path);
		}
		loadedFlags.add(false);
		imageViews.add(null); // null for the default bitmap placeholder
		notifyDataSetChanged();
	}

	public final int getImageSize() {
		return imageSize;
	}

	/**
	 * Removes the same index from all four lists. In mode 0 the last index holds the add tile,
	 * which addImage expects to find there.
	 */
	public final void removeImage(int position) {
		bitmaps.remove(position);
		paths.remove(position);
		loadedFlags.remove(position);
		imageViews.remove(position);
		notifyDataSetChanged();
	}

	public final int getCount() {
		if (mode == 2) {
			return praiseList.size();
		}
		return bitmaps.size();
	}

	public final Object getItem(int position) {
		if (mode == 2) {
			return praiseList.get(position);
		}
		return bitmaps.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
		}
		if (mode == 0) {

			// Only mode 0 sets display, so tile sizing happens only there. Widths under 480 px
			// give 50 px tiles, and widths of 720 px and up give 41.5dp through dipToPx.
			if (display.getWidth() < 480) {
				thumbSize = 50;
			}
			if (display.getWidth() >= 720) {
				thumbSize = ContentUtils.dipToPx(context, 41.5f);
			}
			imageView.setLayoutParams(new AbsListView.LayoutParams(thumbSize,
					thumbSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize,
					imageSize));
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		if (mode == 0) {
			imageView.setImageBitmap((Bitmap) bitmaps.get(position));
		} else if (mode == 2) {
			ImageUtil.showPortrait(imageView,
					((PraiseInf) praiseList.get(position)).getPic(),
					R.drawable.portrait);
		} else {
			// If a bitmap is cached or a load has already started, no new request is made. The
			// cell shows the bitmap, or the loading picture until the callback stores one.
			if (bitmaps.get(position) != null
					|| ((Boolean) loadedFlags.get(position)).booleanValue()) {
				if (bitmaps.get(position) != null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap((Bitmap) bitmaps.get(position));
				} else {
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					imageView.setImageResource(R.drawable.pic_loading);
				}
			} else if (paths != null && paths.get(position) != null
					&& !((String) paths.get(position)).toString().equals("")
					&& !((String) paths.get(position)).toString().equals("null")) {
				// The URL is built from the base URL, then the path, then "-160". The returned
				// bitmap may be null. It is stored with the loaded flag set, so rebinding this
				// position does not request it again.
				Bitmap bitmap = MyApp.getHelper().loadImageWithThumbnail(
						imageView,
						(new StringBuilder(String.valueOf(WeiXunHelper
								.getBaseUrl()))).append(
								((String) paths.get(position)).toString())
								.append("-160").toString(), false, true,
						new ImageLoadCallbackImpl(this, position));
				if (bitmap == null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					imageView.setImageResource(R.drawable.pic_loading);
				} else {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(bitmap);
				}
				bitmaps.set(position, bitmap);
				loadedFlags.set(position, true);
			} else {
				imageView.setImageDrawable(null);
			}
			imageViews.set(position, imageView);
		}
		return imageView;
	}

}
