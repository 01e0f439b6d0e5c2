/*
 * Worker that downloads downloadUrl into downloader.localPath, which must resolve inside
 * FileDownloadDialog.attachDir, and reports through downloader.handler with codes 1 for progress,
 * 2 for finished, 3 for failure and 4 for the text in statusMessage. The shared FileDownloadDialog
 * carries the data: progress, sizeUnknown and statusMessage are set before their messages, and
 * cancelled is polled after each chunk. On an I/O failure the local file is deleted; a cancel
 * leaves the loop without message 2.
 */
package com.lorrazo.weexun.fetch;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {
        final FileDownloadDialog downloader;

        DownloadTask(FileDownloadDialog dialog)
        {
        	downloader = dialog;
        }

        /**
         * Compares canonical paths, so dot-dot parts and symlinks are resolved first, and appends
         * a separator to the base so a sibling folder like attach2 does not match attach. Example:
         * base /s/attach/ and file /s/attach/../x resolve to /s/x, which fails.
         */
        private static boolean isInsideDir(File dir, File file) throws IOException
        {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        @Override
        public final void run()
        {
            try
            {
                //创建URL
                URL url = new URL(downloader.downloadUrl);
                UserApp.logInfo("url download file: "+url.toString());
                HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                // Same cookie choice as the update download: HttpHelper's string first, else a
                // JSESSIONID cookie built from the app's stored value.
                String sessionId = HttpHelper.getCookieString();
                if (sessionId==null || sessionId.length()==0) {
                	sessionId = "JSESSIONID="+UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
                	UserApp.logInfo("updateManager get cookie from app");
                }
                UserApp.logInfo("downloadFile sessionId set");
                conn.setRequestProperty("Cookie", sessionId);
                conn.connect();
                //获取文件大小
                int length = conn.getContentLength();
                //服务器返回输入流
                InputStream is = conn.getInputStream();

                // markSizeUnknown switches DownloadHandler to the kilobyte display before any
                // progress message goes out.
                if (length < 0) {
                	downloader.markSizeUnknown();
                	downloader.statusMessage = "服务器未返回文件大小，但能继续下载，请耐心等待...";
                	downloader.handler.sendEmptyMessage(4);
                }
                
                File dirTemp=new File(AppConstants.externalStoragePath + MyApp.getSavePath());
                if (!dirTemp.exists())  dirTemp.mkdir();
                //SDCard加載失败
                if(!dirTemp.canWrite())
                {                	
                	downloader.statusMessage = "存储卡不可写,请检查存储卡权限!\r\n"+AppConstants.externalStoragePath+MyApp.getSavePath();
                	downloader.handler.sendEmptyMessage(4);
                    is.close();
                    return;
                }
                //在sdcard创建附件文件夹
                File  fatherPath= new File(FileDownloadDialog.attachDir);
                if (!fatherPath.exists())    
                	fatherPath.mkdir();
                
                File resultFile = new File(downloader.localPath);
                // A local path outside the attachment folder aborts with message 3 before any file
                // is opened for writing.
                if (!isInsideDir(fatherPath, resultFile))
                {
                    is.close();
                    downloader.progressDialog.dismiss();
                    downloader.handler.sendEmptyMessage(3);
                    return;
                }
                //输出流
                FileOutputStream fos = null;
                try
                {
                fos = new FileOutputStream(resultFile);
                //已下载字节
                int count = 0;
                //单位时间读取的字节数
                int readLen = 0;
                byte bufourscaleferData[] = new byte[1024];

                do
                {
                	// rar/zip 文件不读取数据，直接结束
					if (downloader.originalFileName.toLowerCase().equals("rar")
							|| downloader.originalFileName.toLowerCase().equals("zip")) {
						readLen = 0;
					} else {
						// An EOFException is treated like end of stream, so the loop finishes with
						// message 2.
						try {
							readLen = is.read(bufourscaleferData);
						} catch (EOFException e) {
							e.printStackTrace();
							readLen = 0;
						}
					}

                    //更新进度条
                    count += Math.max(readLen, 0); // the end-of-file read (-1) adds nothing
                    // Example: 307,200 bytes read of a 1,228,800-byte file gives progress 25.
                    if (length > 0)
                    	downloader.progress = (int) (((float) count / length) * 100);
                    else
                    	downloader.progress = count;
                    downloader.handler.sendEmptyMessage(1);
                    //下载完毕后打开文件
                    if (readLen<=0)
                    {
                        downloader.handler.sendEmptyMessage(2);
                        break;
                    }
                    //写入文件
					if (downloader.originalFileName.toLowerCase().equals("rar")
							|| downloader.originalFileName.toLowerCase().equals("zip")) {
					} else {
						fos.write(bufourscaleferData, 0, readLen);
					}
                }
                //点击取消停止下载
                while(!downloader.cancelled);

                }
                finally
                {
                    // fos stays null if the FileOutputStream constructor threw, and the input
                    // stream is still closed in the inner finally.
                    try
                    {
                        if (fos != null)
                            fos.close();
                    }
                    finally
                    {
                        is.close();
                    }
                }
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                downloader.progressDialog.dismiss();
                downloader.handler.sendEmptyMessage(3);
            }
            catch (IOException e)
            {
                // The IOException path dismisses the progress dialog and reports failure before
                // the file removal below.
                e.printStackTrace();
                downloader.progressDialog.dismiss();
                downloader.handler.sendEmptyMessage(3);
                //下载失败把创建的文档删除
                File file = new File(downloader.localPath);
                if(file.exists())
                	file.delete();
            }
        }
}
