/*
 * Offers an app update and drives its download: show builds a prompt whose buttons use listener
 * classes given this instance, and the static access$ methods let those helpers show the progress
 * dialog and start downloadTask on a new thread, mark completion or cancellation, and install the
 * APK. The download target is apkPath under updateDir, both fixed once when the class loads.
 */
package com.lorrazo.weexun.fetch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.common.ui.TextProgressBar;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;

/*
 * 封装系统自动升级模块
 */
public final class UpdateDialog {
	Context context;
	private Dialog dialog;
	Display display;
	String versionUrl;
	private String message = "检测到新版本";
	boolean downloadFinished = false;

	String remoteInfo = "";
	int progress;
	boolean cancelled = false;
	Dialog progressDialog;
	/**
	 * Created in field initializers, so these helpers receive this instance before the constructor
	 * has set context, versionUrl or display; the Handler also binds to the Looper of the thread
	 * building the dialog.
	 */
	Handler handler = new UpdateHandler(this);
	Runnable downloadTask = new ApkDownloadTask(this);
	Thread downloadThread;
	TextProgressBar progressBar;

	final static String updateDir = AppConstants.externalStoragePath + MyApp.getSavePath() + "update/";
	final static String apkPath = updateDir + "update_" + MyApp.getApp().getUserInfo("ANDROID_VERSION") + ".apk";

	/**
	 * The context must be an Activity, because its window manager supplies the display used to
	 * size the dialog; a null or blank versionMsg keeps the default message.
	 */
	private UpdateDialog(Context context, String versionUrl, String versionMsg) {
		this.context = context;
		this.versionUrl = versionUrl;
		display = ((Activity) context).getWindowManager().getDefaultDisplay();
		if (versionMsg != null && versionMsg.trim().length() > 0)
			message = versionMsg;
	}

	public static void show(Context context, String versionUrl, String versionMsg) {
		// A null or blank versionUrl shows nothing and creates no instance.
		if (versionUrl == null || versionUrl.trim().length() == 0)
			return;
		UpdateDialog dlg = new UpdateDialog(context, versionUrl, versionMsg);
		AlertDialog.Builder builder = new AlertDialog.Builder(dlg.context);
		builder.setTitle("软件版本更新");
		builder.setMessage(dlg.message);
		builder.setPositiveButton("下载", new UpdateRetryListener(dlg));
		builder.setNegativeButton("以后再说",new CloseDialogListener(dlg));

		dlg.dialog = builder.create();
		WindowManager.LayoutParams params = dlg.dialog.getWindow().getAttributes();
		// Half the screen in each direction, e.g. a 1080x1920 display gives a 540x960 dialog.
		params.width = (int) (dlg.display.getWidth() * 0.5);
		params.height = (int) (dlg.display.getHeight() * 0.5);
		dlg.dialog.getWindow().setAttributes(params);
		dlg.dialog.show();
	}

	// 安装已下载的APK
	static void access$1400(UpdateDialog dlg) {
		File apkFile = new File(apkPath);
		if (apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
			dlg.context.startActivity(intent);
		}
	}

	static void access$1700(UpdateDialog dlg) {
		dlg.downloadFinished = true;
	}

	// 显示下载进度对话框并启动下载线程
	static void access$2000(UpdateDialog dlg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(dlg.context);
		builder.setTitle("软件版本更新");
		View view = LayoutInflater.from(dlg.context).inflate(R.layout.progress_updatesoft, null);
		dlg.progressBar = (TextProgressBar) view.findViewById(R.id.update_progress);
		builder.setView(view);
		builder.setNegativeButton("取消", new UpdateCancelListener(dlg));
		dlg.progressDialog = builder.create();
		dlg.progressDialog.show();
		// Each call starts a new thread running the same downloadTask instance.
		dlg.downloadThread = new Thread(dlg.downloadTask);
		dlg.downloadThread.start();
	}

	static void access$2100(UpdateDialog dlg) {
		dlg.cancelled = true;
	}
}
