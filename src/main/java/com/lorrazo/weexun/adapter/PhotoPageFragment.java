/*
 * Builds one page of a multi-image viewer. newInstance must run first: it stores the path array,
 * its length and the hosting activity in static fields shared by every page, and keeps the page
 * index in the arguments. onCreateView reads those statics, loads the image at that index, shows
 * an "n / total" counter, and wires save and close buttons through SaveClickListener and
 * CloseClickListener, which reach the activity through the static field. Each page's root view and
 * image view are cached by index in static maps, and onDestroy removes them.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.image.photoviewer.NtPhotoImageView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.MutliImageActivity;

import java.util.HashMap;
import java.util.Map;

final class PhotoPageFragment extends ListFragment {
	private static String[] paths; // 图片路径列表
	private static int currentIndex; // 图片索引
	private static int total = 1; //长度
	private static int pageNumber = 1; // 当前页面索引
	static MutliImageActivity activity;
	/**
	 * Keyed by page index; a later page for the same index overwrites the entry, which onDestroy
	 * checks before removing it.
	 */
	private static Map viewCache = new HashMap(); // 视图缓存
	private static Map rootViews = new HashMap(); // 页面的根视图缓存
	private NtPhotoImageView imageView = null;

	/**
	 * 创建PhotoPageFragment Fragment
	 */
	static PhotoPageFragment newInstance(MutliImageActivity act, int num,
			String[] imagePaths) {
		// 初始化static
		paths = imagePaths;
		// total feeds the counter text shown by every page.
		total = paths.length;
		activity = act;
		PhotoPageFragment f = new PhotoPageFragment();
		Bundle args = new Bundle();
		args.putInt("num", num); // 图片索引
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without arguments the index falls back to 1, so paths then needs at least two entries.
		int num = 1;
		if (getArguments() != null) {
			num = getArguments().getInt("num");// 获取图片索引
		}
		// 索引映射
		currentIndex = num;
		// The counter is one-based: index 0 of 5 paths reads "1 / 5".
		pageNumber = currentIndex + 1;
		// 初始化布局
		View parentView = inflater.inflate(R.layout.act_msg_multimap, container,
				false);
		imageView = (NtPhotoImageView) parentView.findViewById(R.id.msg_images);
		View loading = parentView.findViewById(R.id.imageView_Loading);
		Button saveBtn = (Button) parentView.findViewById(R.id.btn_save);
		Button cancleBtn = (Button) parentView.findViewById(R.id.btn_close);
		TextView countView = (TextView) parentView.findViewById(R.id.id_image);
		countView.setText(pageNumber + " / " + total);
		final ProgressBar pbar = (ProgressBar) parentView
				.findViewById(R.id.phtot_progressbar);
		pbar.setVisibility(View.VISIBLE);
		// 根据文件路路径获取网络文件 显示图片
		String tmpPath = paths[currentIndex];
		// Per-page holder that PhotoPageLoadListener fills under the key "img" when an image
		// arrives later, and SaveClickListener reads when tapped.
		final Map cache = new HashMap();
		UserApp.logInfo("ArrayListFragment onCreateView:" + tmpPath);

		// Requests the path plus the suffix -460 under the base URL; a non-null return means the
		// image is ready now, otherwise the listener shows it and hides the loading view later.
		Bitmap bm = MyApp.getHelper().loadImageWithThumbnail(
				imageView,
				WeiXunHelper.getBaseUrl() + tmpPath + "-460",
				true,
				false,
				new PhotoPageLoadListener(this, cache, loading));
		if (bm != null) {
			imageView.setImageDrawable(new BitmapDrawable(bm));
			loading.setVisibility(View.GONE);
		}
		// The progress bar hides as soon as the call returns, image or not; the loading view stays
		// until an image arrives.
		pbar.setVisibility(View.GONE);

		// Takes the text after the last slash, e.g. a/b/c.jpg gives c.jpg; a path without a slash
		// is used whole. bm may be null, so the save listener also gets the cache.
		final String fileName = tmpPath.substring(
				tmpPath.lastIndexOf("/") + 1, tmpPath.length());
		// 设置回调 保存图片
		saveBtn.setOnClickListener(new SaveClickListener(
				this, bm, cache, fileName));
		// 取消 关闭预览
		cancleBtn.setOnClickListener(new CloseClickListener(this));

		rootViews.put(currentIndex, parentView);
		viewCache.put(currentIndex, imageView);

		return parentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same default index as onCreateView, so the lookup below matches this page's own entry.
		int index = getArguments() != null ? getArguments().getInt("num") : 1;
		UserApp.logInfo("ArrayListFragment onDestroy:" + paths[index]);
		// Drops this page's cached views unless a newer page for the same index replaced them.
		if (viewCache.get(index) == imageView) {
			viewCache.remove(index);
			rootViews.remove(index);
		}
		// Clears the static activity only when it is this finishing activity, so an activity
		// stored by a newer viewer is kept.
		if (getActivity() != null && getActivity().isFinishing() && activity == getActivity()) {
			activity = null;
		}
		if (imageView != null) {
			// System.gc() only requests a collection after the view's bitmap is released.
			imageView.releaseBitmap();
			System.gc();
		}
	}

}
