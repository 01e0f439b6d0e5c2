/*
 * Feeds a grid of ImageViews for votes and follows the same paths as ImageGridAdapter2. The public
 * constructor sets mode to 2 and the cell size through the private ones, and trims the vote list
 * to five entries. In mode 2 each cell shows the avatar looked up by the Vote id. Mode 0 shows
 * bitmaps sized from the display width. Any other mode loads URL thumbnails once per slot, with
 * VoteGridLoadListener storing the cropped result by position.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.lorrazo.weexun.datatype.Vote;

import java.util.ArrayList;
import java.util.List;

public final class VoteGridAdapter extends BaseAdapter {
	Display display;
	/**
	 * These position-indexed lists are updated with set(), so on the URL path each must already
	 * have an entry for every position shown.
	 */
	public List imageViews = new ArrayList();
	public List bitmaps = new ArrayList();
	private List items;
	private List urls = new ArrayList();
	public List loaded = new ArrayList();
	/**
	 * Static, so a width-based size chosen in one call holds for every instance until changed.
	 */
	private static int itemSize = 75;
	private Context context;
	/**
	 * Cell edge in pixels outside mode 0, and the crop size VoteGridLoadListener passes to
	 * BitmapLoader.
	 */
	int imageSize = 130;
	/**
	 * 0 shows bitmaps, 2 shows vote avatars, and any other value takes the URL path.
	 */
	int mode = 0;

	private VoteGridAdapter(Context context) {
		this.context = context;
		mode = 2;
	}

	private VoteGridAdapter(Context context, int size) {
		this(context);
		this.imageSize = size;
	}

	public VoteGridAdapter(Context context, int size, List items) {
		this(context, size);
		this.items = items;
		// Shortens the caller's list in place; e.g. eight votes leave the first five.
		while (this.items.size() > 5) {
			this.items.remove(this.items.size() - 1);
		}
	}

	@Override
	public int getCount() {
		// Mode 2 counts votes, other modes count bitmaps.
		return mode == 2 ? this.items.size() : this.bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return mode == 2 ? this.items.get(position) : this.bitmaps
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;

		// An ImageView passed back in is reused; a null or other view leads to a new ImageView.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;

		} else {
			imageView = new ImageView(context);
		}
		if (mode == 0) {

			// Below 480 pixels wide cells are 50 pixels, at 720 or more they are 41.5 dp in
			// pixels, and between those they keep the last static value, 75 at first.
			if (display.getWidth() < 480) {
				// 屏幕宽度小于480
				itemSize = 50;
			}
			if (display.getWidth() >= 720) {
				// 屏幕宽度不小于720
				itemSize = ContentUtils.dipToPx(context, 41.5f);
			}
			imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize,
					itemSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView.setLayoutParams(new AbsListView.LayoutParams(this.imageSize,
					this.imageSize));
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		if (mode == 0) {
			imageView.setImageBitmap((Bitmap) this.bitmaps.get(position));
		} else {
			if (mode == 2) { // 设置头像
				// The avatar key is the vote id as a string, e.g. id 7 gives "7".
				String avatar_uri = String.valueOf(((Vote) this.items
						.get(position)).getId());
				ImageUtil.showUserAvatar(imageView, avatar_uri,
						R.drawable.portrait);
			} else {
				Bitmap temp_bitmap = null;

				// Fetches only a slot with no bitmap and no loaded flag; a flagged slot whose
				// bitmap is still null shows the loading image until the listener stores one.
				if (this.bitmaps.get(position) == null
						&& !((Boolean) this.loaded.get(position)).booleanValue()) {
					// Null, empty and literal "null" URLs leave the slot unflagged, so a later
					// call can retry it.
					if (this.urls != null
							&& this.urls.get(position) != null
							&& (!((String) this.urls.get(position)).toString()
									.equals(""))
							&& !((String) this.urls.get(position)).toString()
									.equals("null")) {
						// Builds the URL from the base URL, the stored path and the suffix -160;
						// the listener keeps the position for a late result.
						temp_bitmap = MyApp.getHelper().loadImageWithThumbnail(
								imageView,
								WeiXunHelper.getBaseUrl()
										+ ((String) this.urls.get(position))
												.toString() + "-160", false,
								true, new VoteGridLoadListener(this, position));
						if (temp_bitmap == null) {
							imageView.setScaleType(ImageView.ScaleType.CENTER);
							imageView
									.setImageResource(R.drawable.pic_loading);
						} else {
							imageView
									.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView.setImageBitmap(temp_bitmap);
						}
						// The flag is set even when the result is null, so the same slot is not
						// requested twice.
						this.bitmaps.set(position, temp_bitmap);
						this.loaded.set(position, Boolean.valueOf(true));
					}
				} else if (this.bitmaps.get(position) != null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap((Bitmap) this.bitmaps.get(position));
				} else {
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					imageView.setImageResource(R.drawable.pic_loading);
				}
				// Remembers the view now showing this position.
				this.imageViews.set(position, imageView);
			}
		}
		return imageView;
	}
}
