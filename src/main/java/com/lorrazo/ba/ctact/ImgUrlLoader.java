/*
 * Background task started by CtWebImageLoader.init. It downloads the loader's imgUrl into the
 * default cache table off the main thread. Back on the main thread it dismisses the progress
 * dialog, then displays the cached image unless the load was cancelled or failed. A failure is
 * shown as a toast with the exception's message.
 */
package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.os.AsyncTask;

import com.lorrazo.ba.net.UserApp;

import java.util.HashMap;
import java.util.Map;

class ImgUrlLoader extends AsyncTask {
	private CtWebImageLoader loader;
	ImgUrlLoader(CtWebImageLoader loader) {
		this.loader = loader;
	}
	
    private Object downloadImgToCache() {
		try {
			// A fresh loader uses the default cache table and no headerInfo, not the calling
			// loader's settings.
			CtWebImageLoader cwiLoader = new CtWebImageLoader();
			Map imgUrlMap = new HashMap();
			imgUrlMap.put("IMGURL", loader.imgUrl);
			cwiLoader.downloadImgsToCache(imgUrlMap);
			return "OK";
		} catch (Throwable e) {
			e.printStackTrace();
			// The exception is returned instead of thrown, so onPostExecute can report it on the
			// main thread.
			return e;
		}
    }	
	
	@Override
	protected Object doInBackground(Object... param) {
		return downloadImgToCache();
	}
	
	@Override
	protected void onPostExecute(Object result) {
        // The dialog is dismissed only while the owning Activity is not finishing.
        if (loader.theCtx!=null && loader.theCtx instanceof Activity && !((Activity)loader.theCtx).isFinishing()) {
            if (loader.mProgressDlg != null && loader.mProgressDlg.isShowing()) 
	        	UserApp.dismissDialog(loader.mProgressDlg);
        }
        if (UserApp.isCancellation(result) || loader.queryCanceled) return;
        
		if (result instanceof Throwable) {
			String msg;
			msg = ((Throwable)result).getMessage();
			UserApp.showShortToast(loader.theCtx, msg);
			return;
		}
		loader.queryingUrl = null;
		CtWebImageLoader.setImageDrawable(loader.theView, loader.imgUrl);
	}

}
