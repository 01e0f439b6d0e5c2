/*
 * Downloads web files into a per-package directory on external storage and tracks each one in an
 * sqldb table keyed by URL. Each row holds the local path and a download_time marker. init either
 * runs downloadInBackground on the calling thread or through FileUrlLoader; both reach
 * saveFileOfUrlToCache via downloadFilesToCache and report through the OnCtDataEvent callbacks.
 * download_time is 0 once a file is complete and otherwise holds the time of the last progress
 * write, which lets callers skip a file that is actively being fetched and resume stale ones with
 * a Range request. loadFileOfUrlFromCache and doLoadFilesFromCache read the table back, and
 * cleanWebFileCache evicts the oldest-modified files when the directory grows too large.
 */
package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.ba.util.CtRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CtWebFileLoader {
	public static final String TABLE_CT_FILE_CACHE = "ct_webfile_cache";
	public static String cacheFileName = "webfile";
	public static String cacheFilePath = Environment.getExternalStorageDirectory() + "/bafiles";
	/**
	 * 1 GiB (1073741824 bytes); the int product fits in an int and then widens to long.
	 */
	public static long maxCacheFileSize = 1024*1024*1024;
	/**
	 * When true, a file that fails its md5 check stays on disk; its table row is removed either
	 * way.
	 */
	public static boolean keepFailedCacheFile = false;
	/**
	 * Written at download start, during progress refreshes and on completion.
	 */
	public static long lastDownloadTime = 0;
	public Context theCtx;
	public String fileUrl;
	public CtDataLoader.OnCtDataEvent theEvt;
	public String cacheTableName = TABLE_CT_FILE_CACHE;
	/**
	 * A null message skips the progress dialog in asynchronous mode.
	 */
	public String loadingMessage = "正在加载...";
	public ProgressDialog mProgressDlg = null;
	/**
	 * When true, init runs the download and every callback on the calling thread; otherwise init
	 * must be called on the main thread.
	 */
	public boolean dontUseAsyncTask = false;

	public static void p(String msg) {
		Log.d("X", msg);
	}

	/**
	 * Set by cancelDataLoading; the completion paths check it to report cancellation instead of a
	 * result.
	 */
	protected boolean queryCanceled = false;
	protected String queryingUrl = null;

	/**
	 * Optional entries copied into the connection parameters before the fixed ones, so the fixed
	 * keys override any clash.
	 */
	public Map headerInfo = null;

	public static void updateLastDownloadTime() {
		// Locks on whatever String object cacheFilePath holds at the time of the call.
		synchronized (cacheFilePath) {
			CtWebFileLoader.lastDownloadTime = System.currentTimeMillis();
		}
	}

	// 取消加载
	public void cancelDataLoading() {
		// onDataCanceled fires here right away; onPostExecute then sees queryCanceled and does not
		// fire it a second time.
		queryCanceled = true;
		if (queryingUrl != null)
			NetworkChecker.cancelRequest(queryingUrl);
		if (theEvt != null)
			theEvt.onDataCanceled();
		queryingUrl = null;
	}

	/**
	 * Walks the map depth-first. Any key starting with FILEURL whose value is a non-empty String
	 * is downloaded, nested maps are walked, and maps inside lists are walked; other list elements
	 * are ignored. Each download runs synchronously, one after another.
	 */
	private void cacheFileUrls(Map m) {
		if (m == null)
			return;
		for (String k : (Set<String>) m.keySet()) {
			Object v = m.get(k);
			if ((v instanceof String) && k.startsWith("FILEURL")) {
				String u = DataConverter.toStr(v);
				if (u != null && u.length() > 0) {
					saveFileOfUrlToCache(u);
				}
			}
			if (v instanceof Map)
				cacheFileUrls((Map) v);
			if (v instanceof List<?>) {
				for (Object vi : (List<?>) v) {
					if (vi instanceof Map)
						cacheFileUrls((Map) vi);
				}
			}
		}
	}

	/**
	 * Same walk as cacheFileUrls, but it fills r with URL to cache_file from each table row.
	 * Unlike loadFileOfUrlFromCache, it checks neither download_time nor whether the file exists,
	 * so unfinished downloads are included.
	 */
	private void collectCachedFiles(Map m, Map r) {
		if (m == null)
			return;
		for (String k : (Set<String>) m.keySet()) {
			Object v = m.get(k);
			if ((v instanceof String) && k.startsWith("FILEURL")) {
				String u = DataConverter.toStr(v);
				if (u != null && u.length() > 0) {
					String sUri = "sqldb://" + this.cacheTableName + "/getobj?id=" + NetworkChecker.encodeParam(u);
					Object o = UserApp.getApp().invokeServiceObject(sUri);
					if (o instanceof Map) {
						r.put(u, ((Map) o).get("cache_file"));
					}
				}
			}
			if (v instanceof Map)
				collectCachedFiles((Map) v, r);
			if (v instanceof List<?>) {
				for (Object vi : (List<?>) v) {
					if (vi instanceof Map)
						collectCachedFiles((Map) vi, r);
				}
			}
		}
	}

	/**
	 * Returns an empty map when the cache table service is absent. List elements must be maps or
	 * null; collectCachedFiles skips null.
	 */
	public Map doLoadFilesFromCache(Object o) {
		Map r = new HashMap();
		if (UserApp.getApp().hasService(cacheTableName)) {
			if (o instanceof List<?>) {
				for (Object oi : (List<?>) o) {
					collectCachedFiles((Map) oi, r);
				}
			}
			if (o instanceof Map)
				collectCachedFiles((Map) o, r);
		}
		return r;
	}

	public static Map loadFilesFromCache(Object obj) {
		CtWebFileLoader ld = new CtWebFileLoader();
		return ld.doLoadFilesFromCache(obj);
	}

	public void downloadFilesToCache(Object o) {
		if (!UserApp.getApp().hasService(this.cacheTableName)) {
			// Creates the table with id, cache_file and download_time columns on first use.
			String sUri = "sqldb://" + this.cacheTableName + "/init?id=s";
			sUri += "&cache_file=s&download_time=s";
			UserApp.getApp().invokeServiceObject(sUri);
		}
		if (o instanceof List<?>) {
			for (Object oi : (List<?>) o) {
				cacheFileUrls((Map) oi);
			}
		}
		if (o instanceof Map)
			cacheFileUrls((Map) o);
	}

	/**
	 * Never throws. It returns "OK" on success or the caught Throwable, which init and
	 * onPostExecute turn into callbacks; afterFetchData runs on this same thread.
	 */
	final Object downloadInBackground() {
		Object dr = null;
		try {
			Map m = new HashMap();
			m.put("FILEURL", this.fileUrl);
			this.downloadFilesToCache(m);
			if (theEvt != null)
				theEvt.afterFetchData();
			dr = "OK";
		} catch (Throwable ebg) {
			ebg.printStackTrace();
			dr = ebg;
		}
		return dr;
	}

	public void init(Context ctx, CtDataLoader.OnCtDataEvent evt, String fUrl) {
		theCtx = ctx;
		theEvt = evt;
		fileUrl = fUrl;
		// Synchronous path: same outcome handling as onPostExecute, but without a dialog, and
		// onDataCanceled fires whenever queryCanceled is set.
		if (dontUseAsyncTask) {
			Object dr = downloadInBackground();
			if (UserApp.isCancellation(dr) || queryCanceled) {
				if (theEvt != null)
					theEvt.onDataCanceled();
				return;
			}

			// 例如返回一个异常
			if (dr instanceof Throwable) {
				String errMsg = ((Throwable) dr).getMessage();
				if (theEvt != null)
					theEvt.onDataError(errMsg);
			} else {
				queryingUrl = null;
				if (theEvt != null)
					theEvt.onDataLoaded(null);
			}
			return;
		}
		if (loadingMessage != null) {
			mProgressDlg = UserApp.newProgressDialog(theCtx);
			mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDlg.setMessage(loadingMessage);
			// Touch cannot dismiss the dialog; the key listener below maps Back to
			// cancelDataLoading.
			mProgressDlg.setCancelable(false);
			mProgressDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
				// 侦听ProgressDialog上的返回按钮事件。
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						CtWebFileLoader.this.cancelDataLoading();
						return true;
					}
					return false;
				}
			});
			mProgressDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
				}
			});
			UserApp.showDialog(mProgressDlg);
		}
		// An AsyncTask has to be created and executed on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("WebFile异步任务只能在主线程中调用，如需要在其它线程使用请设置为非异步模式（dontUseAsyncTask=true，所有事件均在同一线程执行）");
		}
		new FileUrlLoader(this).execute();
	}

	class FileUrlLoader extends AsyncTask<Object, Void, Object> {
		private CtWebFileLoader loader;

		FileUrlLoader(CtWebFileLoader owner) {
			super();
			loader = owner;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loader.downloadInBackground();
		}

		@Override
		protected void onPostExecute(Object dr) {
			// The dialog is dismissed only when the context is an Activity that is not finishing.
			if (theCtx instanceof Activity) {
				Activity actObj = (Activity) theCtx;
				if (!actObj.isFinishing()) {
					if ((loader != null) && (loader.mProgressDlg != null) && loader.mProgressDlg.isShowing())
						UserApp.dismissDialog(loader.mProgressDlg);
				}
			}
			if (UserApp.isCancellation(dr) || queryCanceled) {
				// When queryCanceled is set, cancelDataLoading has already fired onDataCanceled.
				if (theEvt != null && !queryCanceled)
					theEvt.onDataCanceled();
				return;
			}

			// 例如返回一个异常
			if (dr instanceof Throwable) {
				// Without a callback, the error message falls back to a short toast.
				String errMsg = ((Throwable) dr).getMessage();
				if (theEvt != null)
					theEvt.onDataError(errMsg);
				else
					UserApp.showShortToast(theCtx, errMsg);
			} else {
				queryingUrl = null;
				if (theEvt != null)
					theEvt.onDataLoaded(null);
			}
		}
	}

	public void saveFileOfUrlToCache(String url) {
		// Only http and https URLs are fetched. The method returns silently when a size, space or
		// md5 check fails, and throws CtRuntimeException on connection or write errors.
		if ((url == null) || (!url.startsWith("http://") && !url.startsWith("https://")))
			return;

		updateLastDownloadTime();// 记下当前下载时间，表示正在下载
		// ***********判断文件总大小，如果超出文件允许最大值，先清理下空间*****************
		File watchFile = new File(cacheFilePath + "/" + UserApp.getAppPackage());
		// The size and free-space checks run only when the cache directory already exists, so the
		// very first download skips them.
		if (watchFile.exists()) {
			long dirSize = 0;
			File[] files = watchFile.listFiles();
			if (files != null) {
				for (File file : files) {
					// Only the directory's top-level entries are summed.
					dirSize += file.length();
				}
				if (dirSize >= maxCacheFileSize) {
					cleanWebFileCache();
					dirSize = 0;
					// 重新算一次缓存文件总大小
					for (File file : files) {
						dirSize += file.length();
					}
				}
				if (dirSize >= maxCacheFileSize) {
					UserApp.logInfo("web file cache: size=: " + Long.toString(dirSize) + " over flow size=: " + maxCacheFileSize + " can't going download");
					p("下载文件时发现缓存文件总大小：" + Long.toString(dirSize) + " 超出允许总大小：" + maxCacheFileSize + " 不能继续下载");
					return;
				}
				// ***********判断剩余空间，不足则不下载新文件*****************
				long min_size_to_down = 100 * 1024 * 1024;// 允许下载的手机剩余最小空间100M
				if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
					UserApp.logInfo("can't find sdcard, so can't going download");
					p("找不到存储卡， 不能下载文件");
					return;
				}
				// 取得sdcard文件路径
				File path = Environment.getExternalStorageDirectory();
				StatFs statFs = new StatFs(path.getPath());
				long blockSize = statFs.getBlockSize();
				long blocks = statFs.getAvailableBlocks();
				// Free bytes are available blocks times block size, and must exceed 100 MiB
				// (104857600 bytes) for the download to continue.
				long availableSpare = blocks * blockSize;
				Log.e("手机可用空间", availableSpare + "");
				if (availableSpare <= min_size_to_down) {
					UserApp.logInfo("remain sdcard storage size:= " + Long.toString(availableSpare) + " less then limit size:= " + Long.toString(min_size_to_down)
							+ ", can't going download");
					p("剩余sdcard储存空间： " + Long.toString(availableSpare) + " 小于限制空间：" + Long.toString(min_size_to_down) + "，不可继续下载文件");
					return;
				}
			}
		}
		// ******************下载文件*****************
		String saveFile = null;
		UserApp.logInfo("loading web file: " + url);
		p("loading web file: " + url);
		String sUri = "sqldb://" + this.cacheTableName + "/getobj?id=" + NetworkChecker.encodeParam(url);
		// Default when the URL has no row: the current time. The elapsed-minutes test then fails,
		// but saveFile stays null, so the download still proceeds.
		Long ds = System.currentTimeMillis();
		Object o = UserApp.getApp().invokeServiceObject(sUri);
		// 判断此文件是否有其它线程在下载
		if (o != null && (o instanceof Map)) {
			Map m = (Map) o;
			saveFile = (String) m.get("cache_file");
			// download_time comes back as a String and is parsed; 0 means complete, and such a
			// file is never fetched again.
			if (m.get("download_time") != null)
				ds = Long.parseLong((String) m.get("download_time"));
			File cFile = new File(saveFile);
			if (!cFile.exists()) {
				saveFile = null;
				// The row points to a missing file, for example one evicted by cleanWebFileCache,
				// so this is treated as a fresh download.
				ds = -1L;
			} else {
				cFile.setLastModified(System.currentTimeMillis());// 修改已有文件的最近访问时间（用于清理时的时间判定）
			}
		}
		// 0表示下载完成
		if (0L != ds) {
			// 下载记录已超时，或没有缓存文件时，才开始下载
			if (1L < ((System.currentTimeMillis() - ds) / 60000) || null == saveFile) {
				// Reached when the row is unfinished and its last write is at least 2 whole
				// minutes old, or when no usable file exists. For example, 119999 ms elapsed gives
				// 1 and is skipped, while 120000 ms gives 2 and restarts. Stamping a fresh time
				// claims the row, so other callers back off.
				if (null != saveFile) {
					p("文件存在，需要重新下载");
					sUri = "sqldb://" + this.cacheTableName + "/put";
					Map params = new HashMap();
					params.put("id", url);
					params.put("cache_file", saveFile);
					ds = System.currentTimeMillis();
					params.put("download_time", ds);
					UserApp.getApp().invokeService(sUri, params);
				}

				// 创建一个 URLConnection，已有缓存文件时从断点处继续
				Map connParams = new HashMap();
				if (headerInfo != null)
					connParams.putAll(headerInfo);
				connParams.put("RESPONSE.NEED_HTTP_CONN", "1");
				if (null != saveFile) {
					File fi = new File(saveFile);
					long alreadySize = fi.length();
					// Resumes from the current length; for example, a 5000-byte partial file sends
					// bytes=5000-.
					connParams.put("RANGE", "bytes=" + alreadySize + "-");
					p("断点开始初 " + alreadySize);
				}
				HttpURLConnection urlCon = (HttpURLConnection) NetworkChecker.openConnection(url, null, connParams, UserApp.getApp(), true);
				// A null connection throws, leaving the row as last written.
				if (urlCon == null)
					throw new CtRuntimeException("下载文件内容失败");
				if (null == saveFile) {
					p("新文件下载");
					// 初始化文件路径
					String fName = urlCon.getHeaderField("Content-Disposition");
					if (fName == null)
						fName = "";
					else {
						int p1 = fName.indexOf("filename=");
						if (p1 >= 0)
							fName = fName.substring(p1 + 9);
						p1 = fName.indexOf(";");
						if (p1 >= 0)
							fName = fName.substring(0, p1);
						if (fName.startsWith("\"") && fName.endsWith("\"")) {
							fName = fName.substring(1, fName.length() - 1);
						}
						p1 = fName.lastIndexOf(".");
						if (p1 > 0)
							fName = fName.substring(p1);
					}

					// 获取软件下载路径
					String webPath = cacheFilePath + "/" + UserApp.getAppPackage();
					File dir = new File(webPath);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// Retries 8-character random names until one is unused, giving a path like
					// webfile_<8 chars>_.pdf.
					while (true) {
						saveFile = webPath + "/" + cacheFileName + "_" + CryptoUtil.randomAlnum(8) + "_" + fName;
						File fi = new File(saveFile);
						if (!fi.exists())
							break;
					}
					sUri = "sqldb://" + this.cacheTableName + "/put";
					Map params = new HashMap();
					params.put("id", url);
					params.put("cache_file", saveFile);
					// ds is the time taken before the lookup, so the new row marks the download as
					// active.
					params.put("download_time", ds);
					UserApp.getApp().invokeService(sUri, params);
				}

				// 将网络数据写入缓存文件
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					// Appends only on a 206 Partial Content response; a full 200 response
					// overwrites the partial file from the start.
					fos = new FileOutputStream(saveFile, urlCon.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);
					is = urlCon.getInputStream();
					byte[] buffer = new byte[8192];
					int len = 0;
					int total_len = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						// Counts bytes received in this call only, for the log lines; it excludes
						// a resumed prefix.
						total_len += len;
						//******************如果文件下载时对于程序崩溃可能性，则可加下面信息增强容错能力****************/
						// 距上次记录已满1分钟，回写下载时间
						if (1L <= ((System.currentTimeMillis() - ds) / 60000)) {
							p("下载超时，更新时间");
							// 1.更新当前线程正下载时间
							sUri = "sqldb://" + this.cacheTableName + "/put";
							Map params = new HashMap();
							params.put("id", url);
							params.put("cache_file", saveFile);
							ds = System.currentTimeMillis();
							params.put("download_time", ds);
							UserApp.getApp().invokeService(sUri, params);
							// 2.更新整个下载目录正下载时间
							updateLastDownloadTime();
						}
					}
					fos.flush();
					fos.close();
					// ************md5校检************************
					String md5 = NetworkChecker.getUrlParam(url, "md5");
					if(md5 != null && md5.length() > 0){
						String md5org = md5.toLowerCase();
						String md5curr = CryptoUtil.md5File(saveFile);
						if(md5curr == null) md5curr = "";
						md5curr = md5curr.toLowerCase();
						if(!md5org.equals(md5curr)){
							UserApp.logInfo("load web file failed: size=" + Integer.toString(total_len) + " md5 mismatch - " + md5curr + " " + saveFile + " url: "+url);
							// 删除下载文件
							if (!keepFailedCacheFile){
								UserApp.logInfo("delete failed web file cache: " + saveFile);
								File nf = new File(saveFile);
								nf.delete();
							} else
								UserApp.logInfo("keep failed web file cache: " + saveFile);
							p("md5校验失败，删除缓存");
							// 删除下载信息
							sUri = "sqldb://" + this.cacheTableName + "/remove?id=" + NetworkChecker.encodeParam(url);
							UserApp.getApp().invokeServiceObject(sUri);
							// Returns normally, so the caller still reports success; with the row
							// gone, the next call downloads the file afresh.
							return;
						}else{
							UserApp.logInfo("load web file check ok: size=" + Integer.toString(total_len) + " md5 ok - " + md5curr + " " + saveFile + " url: "+url);
						}
					}
					// ****************************************************
					p("下载完成");
					/**
					 *下载完成，置0标记完成
					 * */
					sUri = "sqldb://" + this.cacheTableName + "/put";
					Map params = new HashMap();
					params.put("id", url);
					params.put("cache_file", saveFile);						
					params.put("download_time", 0);//由于下载过程中存在判定是否超时的功能，所以下载完毕时将时间置为0标记完成
					// From now on loadFileOfUrlFromCache serves this file, since it accepts only
					// rows marked 0.
					UserApp.getApp().invokeService(sUri, params);
					
					// 更新最近下载时间
					updateLastDownloadTime();
					UserApp.logInfo("loaded web file: " + saveFile + " url: " + url);
				} catch (Throwable e) {
					// On failure, the partial file and its row stay behind with a nonzero time, so
					// a call made after the 2-minute window resumes the download with a Range
					// request.
					UserApp.logInfo("load web file error: " + saveFile + " url: " + url +" errorMsg:" + e.getMessage());
					if (saveFile != null) {
						try {
							File nf = new File(saveFile);
							if (nf.exists()) {
								UserApp.logInfo("going to reload error web file cache: " + saveFile);
							}
						} catch (Throwable ebx) {
							ebx.printStackTrace();
						}
					}
					UserApp.getApp();
					// Unwraps the error and rethrows it as CtRuntimeException, which
					// downloadInBackground catches and returns as its result.
					Throwable eu = UserApp.unwrapError(e);
					if (eu instanceof CtRuntimeException) {
						throw (CtRuntimeException) eu;
					} else {
						throw new CtRuntimeException(eu.getMessage());
					}
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (Exception ec) {
						ec.printStackTrace();
					}
					try {
						if (is != null)
							is.close();
					} catch (Exception ec) {
						ec.printStackTrace();
					}
					// The connection is disconnected and released on both success and failure.
					urlCon.disconnect();
					NetworkChecker.releaseConnection(urlCon);
				}
			}else{
				p("有新线程来下载同个文件，被踢出");
			}
		} 
	}
	
	public static String loadFileOfUrlFromCache(String url, String tablename) {
		String spath = null;
		if ((!url.startsWith("file://")) && (!url.startsWith("android.resource://"))) {
			try {
				String sUri = "sqldb://" + tablename + "/getobj?id=" + NetworkChecker.encodeParam(url);
				Object o = UserApp.getApp().invokeServiceObject(sUri);
				if (o != null && (o instanceof Map)) {
					Map m = (Map) o;
					String saveFile = (String) m.get("cache_file");
					// A row without download_time counts as unfinished.
					Long ds = -1L;
					if (m.get("download_time") != null)
						ds = Long.parseLong((String) m.get("download_time"));
					File cFile = new File(saveFile);
					if (cFile.exists() && 0L == ds) {
						cFile.setLastModified(System.currentTimeMillis());// 修改访问记录时间，避免被自动清理
						spath = saveFile;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			spath = url;
		}
		return spath;
	}

	/**
	 * Evicts only when the directory total is at least maxCacheFileSize, deleting the
	 * oldest-modified files first until the total drops below the maximum minus 10 MiB. With the 1
	 * GiB default, it stops once the total is under 1063256064 bytes.
	 */
	public static void cleanWebFileCache() {
		// 缓存目录总大小超标时，从最久未修改的文件开始删除
		File webPath = new File(cacheFilePath + "/" + UserApp.getAppPackage());
		if (webPath.exists()) {
			// 目录中所有的文件名列表
			long dirSize = 0;
			File[] files = webPath.listFiles();
			if (files != null) {
				for (File file : files) {
					dirSize += file.length();
				}
				if (dirSize < maxCacheFileSize) // 未满，无需清理
					return;
				UserApp.logInfo("clean web file cache: size=" + Long.toString(dirSize));
				List<File> fls = new ArrayList<File>();
				for (File f : files)
					fls.add(f);
				Collections.sort(fls, new CacheFileAgeComparator());// 按修改时间排序，最新的在前，从末尾删除最旧的
				for (int i = fls.size() - 1; i >= 0; i--) {
					File f = fls.get(i);
					// The length is read before the delete, since a deleted file reports 0.
					dirSize -= f.length();
					UserApp.logInfo("delete web file cache: " + f.getName() + " tm: " + (Long.toString(f.lastModified())));
					// Table rows are kept; a later saveFileOfUrlToCache sees the missing file and
					// downloads it again.
					f.delete();
					if (dirSize < (maxCacheFileSize - (10 << 20)))
						break;
				}
			}
		}
	}

}
