/*
 * Downloads the file at updateManager.versionUrl into UpdateDialog.apkPath on a worker thread,
 * sending a session cookie with the request. Results go back through updateManager's fields and
 * empty messages on its handler: progress is set before each message 1, message 2 marks the end of
 * the stream, and remoteInfo is set before each message 3. updateManager.cancelled is checked
 * after each written chunk, so a cancel ends the loop between reads without message 2.
 */
package com.lorrazo.weexun.fetch;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask implements Runnable {
        final UpdateDialog updateManager;
        ApkDownloadTask(UpdateDialog dialog)
        {
        	updateManager = dialog;
        }

        @Override
        public final void run()
        {
            try
            {
                //创建URL
                URL url = new URL(updateManager.versionUrl);
                UserApp.logInfo("url update apk: "+url.toString());
                HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                // HttpHelper's cookie string is preferred; when it is null or empty, a JSESSIONID
                // cookie is built from the value the app stored under WEEXUN_HTTP_COOKIES.
                String sessionId = HttpHelper.getCookieString();
                if (sessionId==null || sessionId.length()==0) {
                	sessionId = "JSESSIONID="+UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");  
                	UserApp.logInfo("updateManager get cookie from app");
                }
                UserApp.logInfo("updateManager sessionId set");
                conn.setRequestProperty("Cookie", sessionId);
                conn.connect();               
                //获取文件大小
                int length = conn.getContentLength();                
                // A negative length, meaning no length header, does not stop the download:
                // UpdateDialog.access$1700 is called and a notice goes out as message 3.
                if ( length < 0 ) {
                	UpdateDialog.access$1700(updateManager);
                	updateManager.remoteInfo = "服务器未返回升级文件大小，但能继续升级，请耐心等待...";
                	updateManager.handler.sendEmptyMessage(3);
                }
                //服务器返回输入流
                InputStream is = conn.getInputStream();

                // mkdir creates only the last path level, so the parent of the save directory must
                // already exist.
                File dirTemp=new File(AppConstants.externalStoragePath + MyApp.getSavePath());
                if (!dirTemp.exists())  dirTemp.mkdir();
                //SDCard加載失败
                if(!dirTemp.canWrite())
                {
                	updateManager.remoteInfo = "存储卡不可写,请检查存储卡权限!\r\n"+AppConstants.externalStoragePath+MyApp.getSavePath();
                    updateManager.handler.sendEmptyMessage(3);
                    is.close();
                    conn.disconnect();
                    return;
                }
                //在sdcard创建升级文件夹
                File  fatherPath= new File(UpdateDialog.updateDir);
                if (!fatherPath.exists())    fatherPath.mkdir();
                String resultPath = UpdateDialog.apkPath;

                File resultFile = new File(resultPath);

                //输出流
                FileOutputStream fos = new FileOutputStream(resultFile);
                try {
                //已下载字节
                int count = 0;
                //单位时间读取的字节数
                int readLen = 0;
                byte bufourscaleferData[] = new byte[1024];

                // A blocking read returns at least one byte or -1 at end of stream, so readLen <=
                // 0 ends the loop.
                do
                {
                    //开始读取
                    readLen = is.read(bufourscaleferData);
                    //更新进度条
                    count += Math.max(readLen, 0); // the end-of-file read (-1) adds nothing
                    // Example: with length 1,048,576 and count 524,288, progress is 50; with no
                    // length, progress is the raw count 524,288.
                    if (length > 0)
                    	//百分比输出
                    	updateManager.progress = (int) (((float) count / length) * 100);
                    else
                    	//K为单位输出
                    	updateManager.progress = count; 
                    updateManager.handler.sendEmptyMessage(1);
                    //下载完毕通知安装
                    if (readLen <= 0)
                    {
                        updateManager.handler.sendEmptyMessage(2);
                        break;
                    }
                    //写入文件
                    fos.write(bufourscaleferData,0,readLen);
                }
                //点击取消停止下载
                while(!updateManager.cancelled);

                } finally {
                    // The nested finally closes the input stream even if closing the file throws.
                    try {
                        fos.close();
                    } finally {
                        is.close();
                    }
                }
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Connection, read and write failures all reach the user as message 3 with the
                // exception text.
                updateManager.remoteInfo = "下载升级文件出错：" + e.getMessage();
                updateManager.handler.sendEmptyMessage(3);
            }
        }
}
