/*
 * Drives one attachment download: showConfirmDialog offers download, or redownload and open when
 * localPath already exists, and showDownloadProgress builds the progress dialog and then starts a
 * thread running DownloadTask. The worker and DownloadHandler share this object's package fields:
 * the worker writes progress, sizeUnknown and statusMessage and reads cancelled, while the handler
 * updates progressBar and calls openFile when the download ends. progressBar and progressDialog
 * are set before the thread starts, because the worker and handler use them.
 */
package com.lorrazo.weexun.fetch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.common.ui.TextProgressBar;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.FileUtil;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;

public final class FileDownloadDialog {
	/** 新下载的附件存放目录*/
	static final String attachDir = AppConstants.externalStoragePath + MyApp.getSavePath() + "attach/";
	Context context;       
	private Dialog confirmDialog;
	Dialog progressDialog;	
    TextProgressBar progressBar;      
    /**
     * A percentage from 0 to 100 when the size is known, otherwise the raw byte count.
     */
    int progress;         
    Thread downloadThread;        
    private String message = "下载该文件？";      
    private String localFileName;           
    String originalFileName;        
    /**
     * Set by cancelDownload; DownloadTask polls it after each chunk and stops when it is true.
     */
    boolean cancelled = false;            
    String localPath = "";            
    String downloadUrl = "";        
    boolean sizeUnknown = false;        
    String statusMessage = "";        
    /**
     * DownloadHandler's implicit super() binds it to the Looper of the thread that builds this
     * object, so construction must happen on a thread with a Looper, normally the UI thread, for
     * the handler to touch views.
     */
    Handler handler = new DownloadHandler(this);        
    Runnable downloadTask = new DownloadTask(this);

	public FileDownloadDialog(Context context, String relativeUrl, String fileNameStored, String originalFileName, boolean isAbsoluteUrl)
	{
		super();		
		this.context = context;		
		this.localFileName = fileNameStored;		
		this.originalFileName = originalFileName;		
		// localPath uses the stored file name, not originalFileName, which is kept for
		// DownloadTask's checks.
		localPath = attachDir+ this.localFileName;		
		// A relative URL is appended to the base URL by plain string concatenation, so one of the
		// two parts must supply the separator.
		if (isAbsoluteUrl)		
		{		
			downloadUrl = relativeUrl;		
		} 		
		else		
		{		
			downloadUrl = WeiXunHelper.getBaseUrl() + relativeUrl;		
		}
	}

	/** 按扩展名选择应用打开已下载的文件 */
	void openFile()
	{
		String curUrl = localPath;
		File thumbnailFile1 = new File(curUrl);				
		Intent intent = null;
		if(thumbnailFile1.exists())
		{
			String attachExt = thumbnailFile1.getName().substring(thumbnailFile1.getName().lastIndexOf(".") + 1, thumbnailFile1.getName().length()).toLowerCase();
			if(attachExt.equals("m4a") || attachExt.equals("mp3") || attachExt.equals("mid") || attachExt.equals("xmf") || attachExt.equals("ogg") || attachExt.equals("wav"))				
			{
				intent = FileUtil.createAudioIntent(curUrl);
			} else
			if(attachExt.equals("3gp") || attachExt.equals("mp4"))				
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "video/*");
			} else
			if(attachExt.equals("jpg") || attachExt.equals("gif") || attachExt.equals("png") || attachExt.equals("jpeg") || attachExt.equals("bmp"))				
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "image/*");					
			} else
			if(attachExt.equals("apk"))
			{
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				/*安装文件*/
				intent.setAction(Intent.ACTION_VIEW);
				/*文件路径读取*/
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "application/vnd.android.package-archive");
			} else
			// office
			if(attachExt.equals("ppt") || attachExt.equals("pptx"))					
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "application/vnd.ms-powerpoint");						
			} else
			if(attachExt.equals("xls") || attachExt.equals("xlsx"))					
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "application/vnd.ms-excel");						
			} else
			if(attachExt.equals("doc") || attachExt.equals("docx"))					
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "application/msword");						
			} else
			if(attachExt.equals("pdf"))					
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "application/pdf");						
			} else
			if(attachExt.equals("chm"))					
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "application/x-chm");						
			} 
			else
			if(attachExt.equals("txt"))					
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "text/plain");						
			} else
			{
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(curUrl)), "*/*");					
			}
		}
		//下面的判断检查手机是否安装了相应的应用可以打开对应的文件
        if(context.getPackageManager().resolveActivity(intent, 0) == null)
        	MyApp.showAppShortToast("没有相应的应用打开该文件");
        else
        	context.startActivity(intent);
	}

	void markSizeUnknown()
	{
		sizeUnknown = true;
	}

	/** 显示下载进度对话框并开始下载 */
	void showDownloadProgress()
	{
        final AlertDialog.Builder  builder = new AlertDialog.Builder(context);
        builder.setTitle("文件下载中.....");
        final LayoutInflater inflater=LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_updatesoft, null);
        progressBar = (TextProgressBar)view.findViewById(R.id.update_progress);
        builder.setView(view);
        builder.setNegativeButton("取消", new DismissAndFinishListener(this));
        progressDialog = builder.create();
        progressDialog.show();
        // A new Thread is made on each call around the same downloadTask Runnable.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
	}

	void cancelDownload()
	{
		cancelled = true;
	}

	public final void showConfirmDialog()
	{
		File file = new File(localPath);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		builder.setTitle("文件下载");
		builder.setMessage(message);
		if(file.exists())
		{
			builder.setPositiveButton("重新下载", new RedownloadListener(this));
			builder.setNeutralButton("直接打开", new OpenFileListener(this));
			builder.setNegativeButton("取消", new CancelDialogListener(this));
		} else
		{
			builder.setPositiveButton("下载", new DismissAndProceedListener(this));
			builder.setNegativeButton("取消", new DismissListener(this));
		}
		confirmDialog = builder.create();
		confirmDialog.show();
	}
}
