/*
 * Handles downloads started in the web view by taking the file name from the URL's path parameter
 * and asking FileDownloadDialog to confirm the download.
 */
package com.lorrazo.weexun.ui;

import android.webkit.DownloadListener;

import com.lorrazo.weexun.fetch.FileDownloadDialog;

import java.net.URLDecoder;

final class WebDownloadListener2 implements DownloadListener {
	final VoaShowWebViewActivity activity;
	WebDownloadListener2(VoaShowWebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String contentType, long contentLength) {
        // 从下载地址的path参数中取出文件名和扩展名
        String[] ss = url.split("&path=");
        // For example, ...&path=docs%2Freport.pdf&x=1 gives fileName docs/report.pdf and fileType
        // pdf. Without a path parameter, the whole URL up to its first & is decoded, and a name
        // with no dot becomes its own type.
        String fileName = URLDecoder.decode(ss[ss.length-1].split("&")[0]);
        String fileType = fileName.split("[.]")[ fileName.split("[.]").length-1];
        FileDownloadDialog f = new FileDownloadDialog(activity,url, fileName, fileType,true);
        f.showConfirmDialog();

	}
}
