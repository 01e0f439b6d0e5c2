/*
 * Applies FileDownloadDialog's shared fields to the UI on the Handler's thread, driven by the
 * codes DownloadTask sends: a progress redraw, completion followed by opening the file, and two
 * kinds of toast.
 */
package com.lorrazo.weexun.fetch;

import android.os.Handler;
import android.os.Message;

import com.lorrazo.ba.net.UserApp;

/** 处理Message事件 */
final class DownloadHandler extends Handler {
    final FileDownloadDialog downloader;

    DownloadHandler(FileDownloadDialog dialog)
    {
        downloader = dialog;
    }
    @Override
    public final void handleMessage(Message msg)//处理方法
    {
        switch (msg.what)
        {
            case 1://下载进行中
                // With no known size, progress holds bytes, shown as whole kilobytes on a full
                // bar: 204800 bytes displays as 200K.
                if (downloader.sizeUnknown) {
                    downloader.progressBar.setText("已下载"+(downloader.progress/1024)+"K");
                    downloader.progressBar.setProgress(100);
                    downloader.progressBar.invalidate();
                } else {
                    downloader.progressBar.setText(downloader.progress);
                    downloader.progressBar.setProgress(downloader.progress);
                }
                break;
            case 2://下载完毕
                // The progress dialog is dismissed before openFile starts an app for the saved
                // file.
                if(downloader.progressDialog!=null)
                    downloader.progressDialog.dismiss();//取消进度对话框
                //下载完毕后打开文件
                downloader.openFile();
                break;
            case 3://下载失败
            	UserApp.showAppShortToast("对不起，文件下载失败");
            	break;
            case 4://对话框进度条上显示提示
            	UserApp.showAppShortToast(downloader.statusMessage);
            	break;
        }
    }
}
