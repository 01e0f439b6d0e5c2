/*
 * Feeds a grid of ImageViews. The public constructor chains through both private ones, which set
 * mode to 2 and the cell size, and trims the item list to five entries. In mode 2 each cell is an
 * imageSize square showing the avatar looked up by the SpPeople owner id. Mode 0 shows bitmaps
 * directly, sized from the display width. Any other mode loads thumbnails from URLs once per slot,
 * tracks them in bitmaps and loaded, and lets ImageGridLoadListener write the cropped result back
 * by position.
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
import com.lorrazo.weexun.datatype.SpPeople;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter2 extends BaseAdapter {
	Display display;
	/**
	 * imageViews, bitmaps, urls and loaded are indexed by grid position on the URL path; getView
	 * uses set(), so each must already hold an entry at that position.
	 */
	public List imageViews = new ArrayList();
	public List bitmaps = new ArrayList();
	private List items;
	private List urls = new ArrayList();
	public List loaded = new ArrayList();
	/**
	 * Static, so a size picked from one display width is shared by every instance.
	 */
	private static int itemSize = 75;
	private Context context;
	/**
	 * Edge length in pixels for cells outside mode 0, and the crop size ImageGridLoadListener
	 * passes to BitmapLoader.
	 */
	int imageSize = 130;
	/**
	 * 0 shows bitmaps, 2 shows avatars from items, and any other value takes the URL-loading path.
	 */
	int mode = 0;

	private ImageGridAdapter2(Context context) {
		this.context = context;
		mode = 2;
	}

	private ImageGridAdapter2(Context context, int size) {
		this(context);
		this.imageSize = size;
	}

	public ImageGridAdapter2(Context context, int size, List items) {
		this(context, size);
		this.items = items;
		// Trims the caller's own list in place from the end; e.g. seven entries become the first
		// five.
		while (this.items.size() > 5) {
			this.items.remove(this.items.size() - 1);
		}
	}

	@Override
	public int getCount() {
		// Mode 2 counts items, every other mode counts bitmaps.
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

		// Any ImageView passed in is reused; anything else, null included, gets a new view.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;

		} else {
			imageView = new ImageView(context);
		}
		if (mode == 0) {

			// Widths under 480 use 50 pixels and widths of 720 or more use 41.5 dp in pixels;
			// widths in between keep the current static value, 75 unless an earlier call changed
			// it.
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
				// The avatar key is the owner id as text, e.g. owner id 42 gives "42".
				String avatar_uri = String.valueOf(((SpPeople) this.items
						.get(position)).getOwnerId());
				ImageUtil.showUserAvatar(imageView, avatar_uri,
						R.drawable.portrait);
			} else {
				Bitmap temp_bitmap = null;

				// A slot is fetched only while its bitmap is null and its loaded flag is false;
				// once the flag is set, a still-null bitmap shows the loading image until the
				// listener fills it.
				if (this.bitmaps.get(position) == null
						&& !((Boolean) this.loaded.get(position)).booleanValue()) {
					// Null, empty and literal "null" URLs are skipped and the slot stays unloaded,
					// so a later call tries again.
					if (this.urls != null
							&& this.urls.get(position) != null
							&& (!((String) this.urls.get(position)).toString()
									.equals(""))
							&& !((String) this.urls.get(position)).toString()
									.equals("null")) {
						// The URL is the base URL, the stored path and the suffix -160; the
						// listener carries this position so a late result lands in the right slot.
						temp_bitmap = MyApp.getHelper().loadImageWithThumbnail(
								imageView,
								WeiXunHelper.getBaseUrl()
										+ ((String) this.urls.get(position))
												.toString() + "-160", false,
								true, new ImageGridLoadListener(this, position));
						if (temp_bitmap == null) {
							imageView.setScaleType(ImageView.ScaleType.CENTER);
							imageView
									.setImageResource(R.drawable.pic_loading);
						} else {
							imageView
									.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView.setImageBitmap(temp_bitmap);
						}
						// A null result is stored too, and the flag set next stops a second
						// request for the same slot.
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
				// Records which view currently shows this position.
				this.imageViews.set(position, imageView);
			}
		}
		return imageView;
	}

}
