package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.lorrazo.ba.net.UserApp;

/**
 * Runs doGetCtData in the background and hands the result, or the caught Throwable, to
 * doCtResultProcess on the main thread.
 */
class CtDataLoader$CtLoaderTask extends AsyncTask<Object, Void,Object> {
	private CtDataLoader loader;
	
	CtDataLoader$CtLoaderTask(CtDataLoader loader) {
		this.loader = loader;
	}
	
	//后台操作
	private Object fetchData() {
		Object data = null;
		try
    	{
			data = loader.doGetCtData();
    	} catch (Throwable e) {
			e.printStackTrace();
			data = e;
		}
		return data;
	}

    @Override
	protected Object doInBackground(Object... v) {
		return fetchData();
	}

	@Override
	protected void onPostExecute(Object data) {
    	loader.doCtResultProcess(data);
        // The result is handled before the dialog is dismissed. Dismissal is skipped for a
        // finishing Activity, and queryingUrl is cleared last so a new load may start.
        try {
        	if (loader.theCtx!=null && (loader.theCtx instanceof Activity) && !((Activity)loader.theCtx).isFinishing())
        		if (loader.mProgressDlg!=null && loader.mProgressDlg.isShowing())
        			UserApp.dismissDialog((DialogInterface)loader.mProgressDlg);
        } catch (Throwable e) {
        	e.printStackTrace();
		}
        loader.queryingUrl = null;
	}
}
