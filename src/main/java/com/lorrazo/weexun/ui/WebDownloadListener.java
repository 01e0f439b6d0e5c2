/*
 * Turns a web view download into a confirm dialog and takes the file name and type from the URL.
 */
package com.lorrazo.weexun.ui;

import android.webkit.DownloadListener;

import com.lorrazo.weexun.fetch.FileDownloadDialog;

import java.net.URLDecoder;

final class WebDownloadListener implements DownloadListener
{
	
	final ShowWebViewActivity activity;
	
	WebDownloadListener(ShowWebViewActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength)
	{
		String[] paramString = url.split("&path=");
        // The text after the last "&path=", up to the next "&", is URL-decoded, so
        // "…&path=d%2Fr.pdf&x=1" gives "d/r.pdf"; with no "&path=" in the URL, the whole URL is
        // used.
        String fileName = URLDecoder.decode(paramString[paramString.length-1].split("&")[0]);
		String[] splitString = fileName.split("[.]");
		// The type is the text after the last dot, which is "pdf" in that example.
		String fileType = fileName.split("[.]")[splitString.length-1];
		FileDownloadDialog downloadDialog = new FileDownloadDialog(activity,
				url, fileName, fileType, true);
		downloadDialog.showConfirmDialog();
	}
}
