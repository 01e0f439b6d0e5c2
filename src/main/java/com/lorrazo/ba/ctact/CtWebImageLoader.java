package com.lorrazo.ba.ctact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.ba.util.CtRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CtWebImageLoader {
	public static final String TABLE_CT_IMG_CACHE = "ct_img_cache";
	public String cacheTableName = TABLE_CT_IMG_CACHE;
	public String loadingMessage = "正在加载...";
	public ProgressDialog mProgressDlg = null;
	protected boolean queryCanceled = false;
	protected String queryingUrl = null;
	public Map headerInfo = null;
	
	/**
	 * Recursive walk: each non-empty String under a key starting with "IMGURL" is downloaded and
	 * stored, and nested maps and lists of maps are walked the same way. For example, {"IMGURL1":
	 * url1, "rows": [{"IMGURL": url2}]} stores both url1 and url2. A download that throws ends the
	 * whole walk.
	 */
	private void saveImagesFromMap(Map theMap) {
		if (theMap==null) return;
		for (String k: (Set<String>)theMap.keySet()) {
			Object vObj = theMap.get(k);
			if (vObj instanceof String && k.startsWith("IMGURL")) {
				String imgUrl = DataConverter.toStr(vObj);
				if (imgUrl!=null && imgUrl.length()>0)
					saveImageOfUrlToCache(imgUrl);
			}
			if (vObj instanceof Map) 
				saveImagesFromMap((Map)vObj);
			if (vObj instanceof List) {
				for (Map m: (List<Map>)vObj)
					saveImagesFromMap(m);
			}
		}
	}
	
	/**
	 * Same walk as saveImagesFromMap, but it only reads. For each image URL it looks up the cached
	 * row and puts its "blob_cache" value into imgMap under that URL. URLs with no row are left
	 * out of the map.
	 */
	private void cacheImagesIntoMap(Map theMap, Map imgMap) {
		if (theMap==null) return;
		for (String k: (Set<String>)theMap.keySet()) {
			Object vObj = theMap.get(k);
			if (vObj instanceof String && k.startsWith("IMGURL")) {
				String imgUrl = DataConverter.toStr(vObj);
				if (imgUrl!=null && imgUrl.length()>0) {
					// The image URL is URL-encoded because it travels as the id query parameter of
					// the service URL.
					String theUrl = "sqldb://"+cacheTableName+"/getobj?id="+NetworkChecker.encodeUrl(imgUrl);
					Object cacheObj = UserApp.getApp().invokeServiceObject(theUrl);
					if (cacheObj instanceof Map) {
						Map m = (Map)cacheObj;
						imgMap.put(imgUrl, m.get("blob_cache"));
					}
				}
			}
			if (vObj instanceof Map) 
				cacheImagesIntoMap((Map)vObj, imgMap);
			if (vObj instanceof List) {
				for (Map m: (List<Map>)vObj)
					cacheImagesIntoMap(m, imgMap);
			}
		}
	}
	
	public static Drawable loadImageOfUrlFromCache(String imgUrl, String cacheTableName) {
		try {
			if (imgUrl.startsWith("res://")) {
				int resId = AppUrlManager.getAndroidResourceIdOfURL(imgUrl);
				if (resId>0) return UserApp.getApp().getResources().getDrawable(resId);
			}
			String theUrl = "sqldb://"+cacheTableName+"/getobj?id="+NetworkChecker.encodeUrl(imgUrl);
			Object vObj = UserApp.getApp().invokeServiceObject(theUrl);
			if (vObj instanceof Map) {
				Map m = (Map)vObj;
				vObj = m.get("blob_cache");
				if (vObj!=null) {
			        Bitmap thePic = BitmapFactory.decodeStream(new ByteArrayInputStream((byte[])vObj));
			        // DENSITY_NONE keeps the bitmap from being scaled for screen density when it
			        // is drawn.
			        thePic.setDensity(Bitmap.DENSITY_NONE);
			        Drawable drawable = new BitmapDrawable(thePic);
			        return drawable;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static void loadImageUrlToView(Context ctx, View theView, String url) {
		if (!setImageDrawable(theView, url)) {
			if (url.startsWith("http://")) {
				CtWebImageLoader loader = new CtWebImageLoader();
				loader.init(ctx, theView, url);
			}
		}
	}
	/**
	 * A fresh loader reads from the default table TABLE_CT_IMG_CACHE.
	 */
	public static Map loadImgsFromCache(Object data) {
		CtWebImageLoader loader = new CtWebImageLoader();
		return loader.doLoadImgsFromCache(data);
	}
	
	public static boolean setImageDrawable(View theView, String imgUrl) {
		if (theView==null || imgUrl==null) return false;
		if (imgUrl.startsWith("res://")) {
			int resId = AppUrlManager.getAndroidResourceIdOfURL(imgUrl);
			if (resId>0) {
				theView.setBackgroundResource(resId);
				return true;
			}
		} else if (imgUrl.startsWith("http://")) {
			Drawable thePic = loadImageOfUrlFromCache(imgUrl, TABLE_CT_IMG_CACHE);
	        if (thePic!=null) {
	        	setImgToView(theView, thePic);
				return true;
	        }
		}
		return false;
	}
	
	/**
	 * An ImageView with no background gets the picture as its content. Any other view, or an
	 * ImageView that already has a background, gets it as its background.
	 */
	public static void setImgToView(View theView, Drawable thePic) {
		if (theView.getBackground()==null && theView instanceof ImageView) {
			((ImageView)theView).setImageDrawable(thePic);
		} else {
			theView.setBackgroundDrawable(thePic);
		}
	}
	
	/**
	 * queryCanceled makes ImgUrlLoader.onPostExecute skip setting the image. The recorded URL, if
	 * any, is passed to NetworkChecker for cancellation and then cleared.
	 */
	public void cancelDataLoading() {
		this.queryCanceled = true;
		if (queryingUrl!=null)
			NetworkChecker.cancelRequest(queryingUrl);
		queryingUrl = null;
	}
	
	/**
	 * Returns an empty map when the cache table service does not exist; the table is not created
	 * here. Accepts one map or a list of maps; any other input gives an empty result.
	 */
	public Map doLoadImgsFromCache(Object data) {
		Map m = new HashMap();
		if (UserApp.getApp().hasService(cacheTableName)) {
			if (data instanceof List) {
				for (Map curMap: (List<Map>)data) {
					cacheImagesIntoMap(curMap, m);
				}
			}
			if (data instanceof Map) {
				cacheImagesIntoMap((Map)data, m);
			}
		}
		return m;
	}
	
	/**
	 * Creates the cache table on first use, with an "id" and a "blob_cache" column, before any
	 * image is stored.
	 */
	public void downloadImgsToCache(Object data) {
		if (!UserApp.getApp().hasService(cacheTableName)) {
			String theUrl = "sqldb://"+cacheTableName+"/init?id=s";
			theUrl += "&blob_cache=b";
			UserApp.getApp().invokeServiceObject(theUrl);
		}
		if (data instanceof List) {
			for (Map curMap: (List<Map>)data) {
				saveImagesFromMap(curMap);
			}
		}
		if (data instanceof Map) {
			saveImagesFromMap((Map)data);
		}
	}
	
	/**
	 * Target of an asynchronous load, set by init and read by ImgUrlLoader.
	 */
	public Context theCtx;
	public String imgUrl;
	public View theView;
	public CtWebImageLoader() {
	}
	
	/**
	 * Records the target, then shows a spinner dialog that cannot be cancelled by touch, unless
	 * loadingMessage is null. While the dialog shows, the back key cancels loading, and so does a
	 * dismiss that UserApp reports as a cancellation.
	 */
	public void init(Context ctx, View view, String url) {
    	theCtx = ctx;
    	theView = view;
    	imgUrl = url;
    	if (loadingMessage!=null) {
    		mProgressDlg = UserApp.newProgressDialog(theCtx);
    		mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		mProgressDlg.setMessage(loadingMessage);
    		mProgressDlg.setCancelable(false);
    		OnKeyListener keyListener = new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						cancelDataLoading();
						// Returning true consumes the back key after cancelling the load.
						return true;
					}
					return false;
				}
    		};
          	
			mProgressDlg.setOnKeyListener(keyListener);

    		OnDismissListener dismissListener = new OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface di) {
					if (UserApp.isCancellation(di)) {
						cancelDataLoading();
						return;
					}
				}
    			
    		};   		
    		mProgressDlg.setOnDismissListener(dismissListener);
            UserApp.showDialog((mProgressDlg));
        }
    	// AsyncTask has to be started from the main thread, so a call from any other thread throws
    	// here instead of starting the task.
    	if (Looper.myLooper()!=Looper.getMainLooper())
    		throw new RuntimeException("WebImage异步任务只能在主线程中调用");
    	new ImgUrlLoader(this).execute();
	}
	
    public void saveImageOfUrlToCache(String imgUrl) {
    	if (imgUrl==null || !imgUrl.startsWith("http://")) return;
    		
    	UserApp.logInfo("loading web image: "+imgUrl);
		InputStream inStream = (InputStream)NetworkChecker.openStream(imgUrl, null, headerInfo, UserApp.getApp(), true);
		if (inStream==null) throw new CtRuntimeException("下载图像内容失败");
        // The whole image is collected in memory in 8192-byte chunks before it is checked and
        // stored.
        byte[] data = new byte[8192];
        int count = -1;
        
        ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
        
        // a read error is printed and the download fails
        while (true) {
	        // The outer loop runs once: it breaks after a full read or exits by throwing, and
	        // finally closes the stream in both cases.
	        try {
				while ((count = inStream.read(data)) != -1) {
						bufOut.write(data, 0, count);
				}
				break;
			} catch (IOException e) {
				e.printStackTrace();
				throw new CtRuntimeException("下载图像内容失败");
			} finally {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        }
        data = bufOut.toByteArray();
        try {
			bufOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When the URL has an md5 query parameter, the digest of the bytes must match it ignoring
		// case, so "...?md5=AB12..." matches a digest of "ab12...". On a mismatch nothing is
		// cached and the method returns without an error.
		String md5 = NetworkChecker.getParamValue(imgUrl, "md5");
		if (md5!=null && md5.length()>0) {
			md5 = md5.toLowerCase();
			String md5Check = CryptoUtil.md5(data);
			// A null digest becomes "", so it can never match the non-empty expected value.
			if (md5Check==null) md5Check = "";
			md5Check = md5Check.toLowerCase();
			if (!md5.equals(md5Check)) {
				UserApp.logInfo("load web image failed: md5 mismatch - "+md5Check);
				return;
			}
			UserApp.logInfo("load web image md5 check ok - "+md5Check);
		}
		
		String theUrl = "sqldb://"+cacheTableName+"/put";
		Map m = new HashMap();
		m.put("id", imgUrl);
		m.put("blob_cache", data);
		UserApp.getApp().invokeService(theUrl, m);
		UserApp.logInfo("loaded web image: size="+Integer.toString(data.length));
    }
}
