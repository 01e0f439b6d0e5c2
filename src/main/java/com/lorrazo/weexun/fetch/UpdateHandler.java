/*
 * Turns empty messages into changes on UpdateDialog's progressBar and progressDialog, reading the
 * progress and remoteInfo that the worker sets just before sending.
 */
package com.lorrazo.weexun.fetch;

import android.os.Handler;
import android.os.Message;

import com.lorrazo.ba.net.UserApp;

/** 处理Message事件 */
final class UpdateHandler extends Handler {
    final UpdateDialog updateManager;

    UpdateHandler(UpdateDialog dialog)
    {
        updateManager = dialog;
    }
    @Override
    public final void handleMessage(Message msg)//处理方法
    {
        switch (msg.what)
        {
            case 1://下载进行中
                // When updateManager.downloadFinished is true, progress is read as bytes and shown
                // in kilobytes on a full bar, so 51200 shows 50K; otherwise it is a percentage for
                // both the text and the bar.
                if (updateManager.downloadFinished) {
                    updateManager.progressBar.setText("已下载"+(updateManager.progress/1024)+"K");
                    updateManager.progressBar.setProgress(100);
                    updateManager.progressBar.invalidate();
                } else {
                    updateManager.progressBar.setText(updateManager.progress);
                    updateManager.progressBar.setProgress(updateManager.progress);
                }
                break;
            case 2://下载完毕
                if(updateManager.progressDialog!=null)
                    updateManager.progressDialog.dismiss();//取消进度对话框
                UpdateDialog.access$1400(updateManager);
                break;
            case 3://显示提示信息
                UserApp.showAppShortToast(updateManager.remoteInfo);
                break;
        }
    }
}
