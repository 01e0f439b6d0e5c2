/*
 * Loads images for ImageViews from an in-memory map, from a .cache directory under the app's
 * external save path, or over HTTP, and also saves bitmaps to the device gallery. The instance
 * loaders first check the memory map, the disk copy or both. If those miss, they start a
 * background thread whose handler passes the result to a BitmapCallback, and they return null
 * meanwhile. The static download methods register the URL in MyApp's task list while fetching, so
 * a second caller for the same URL polls the disk cache instead of downloading again. Downloaded
 * bytes are written to the cache before they are decoded, and out-of-memory errors become a type
 * 15 message posted to MainServices.
 */
package com.lorrazo.weexun.fetch;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

public final class BitmapLoader {

	/**
	 * loadImage and loadImageWithThumbnail key this map by URL, while cropBitmap keys it by the
	 * caller's file name. Those lookups skip entries whose bitmap was recycled and fall through to
	 * disk or network.
	 */
	static ConcurrentHashMap bitmapCache = new ConcurrentHashMap();
	private static ConcurrentHashMap secondaryCache = new ConcurrentHashMap();
	/**
	 * Subsampling for non-square cache reads: 2 keeps every second pixel in each direction, so a
	 * 1000x800 file decodes to 500x400. It is public and mutable, so changing it affects every
	 * later non-square decode.
	 */
	public static int sampleSize = 2;
	/**
	 * Threshold factor in cropBitmap: a bitmap at least this many times the target size on either
	 * side is returned uncropped.
	 */
	public static double cropScale = 1.5D;

	// 80dp converted to pixels
	private static int getThumbSizePx(Context context) {
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 80 * 1.5 + 0.5 =
		// 120.5 gives 120.
		return (int) (context.getResources().getDisplayMetrics().density * 80.0F + 0.5F);
	}

	/**
	 * Copies the stream into <save path>/.cache/<fileName> and returns that file. It returns null
	 * if a directory can't be written, the write fails, or the final rename fails. Data goes to a
	 * .tmp sibling first and is then renamed into place, so the final name only appears once the
	 * write is complete. Any previous copy is deleted first. The stream is read to its end, so
	 * callers rewind it before decoding.
	 */
	private static File saveStreamToCache(String fileName,
			final InputStream iis) {
		File dir = new File(
				(new StringBuilder(String.valueOf(
						AppConstants.externalStoragePath))).append(MyApp.getSavePath())
						.toString());
		if (!dir.exists()) {
			dir.mkdirs();
		}

		if (dir.canWrite()) {
			String cachePath = (new StringBuilder(String.valueOf(
					AppConstants.externalStoragePath)))
					.append(MyApp.getSavePath()).append(".cache/").toString();
			dir = new File(cachePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			if (dir.canWrite()) {
				FileOutputStream fos = null;
				try {
					File file = new File(
							(new StringBuilder(String.valueOf(cachePath)))
									.append(fileName).toString());
					File tmp = new File(cachePath + fileName + ".tmp");
					if (file.exists()) {
						file.delete();
					}

					tmp.createNewFile();
					fos = new FileOutputStream(tmp);
					byte[] buffer = new byte[4096];
					int count;
					while ((count = iis.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}

					fos.flush();
					fos.close();
					if (!tmp.renameTo(file)) {
						return null;
					}
					return file;
				} catch (FileNotFoundException e) {
					UserApp.logInfo("save file not found error:" + cachePath + fileName);
					e.printStackTrace();
				} catch (IOException e) {
					UserApp.logInfo("save file IO error:" + cachePath + fileName);
					e.printStackTrace();
				}

				finally {
					// Closes the stream again on every exit; after the normal close, closing a
					// FileOutputStream a second time has no effect.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

				}

			}
		}
		return null;
	}

	/**
	 * Resolves a content URI to a file path through the MediaStore _data column. A null uri gives
	 * null, and a null cursor raises IllegalArgumentException. Any row count other than exactly
	 * one gives null. The finally block closes the cursor in every case.
	 */
	private static String getImagePath(Context context, Uri uri) {
		String path = null;
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(uri, (String[]) null,
					(String) null, (String[]) null, (String) null);
			if (cursor == null) {
				throw new IllegalArgumentException((new StringBuilder(
						"Query on ")).append(uri).append(
						" returns null result.").toString());
			}

			try {
				if (cursor.getCount() == 1 && cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
				}

			} finally {
				cursor.close();

			}
		}
		return path;
	}

	/**
	 * Reads whatever is left in the stream and decodes it as UTF-8. It is called only to log a
	 * response body that did not decode as an image.
	 */
	private static String readStreamAsString(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] bytes = new byte[4096];
		int readBytes;
		while ((readBytes = in.read(bytes, 0, bytes.length)) != -1) {
			bos.write(bytes, 0, readBytes);
		}
		return new String(bos.toByteArray(), "UTF-8");
	}

	public static ConcurrentHashMap getBitmapCache() {
		return bitmapCache;
	}

	/**
	 * Refuses with a toast when the bitmap is null or recycled, or when less than 10 MiB is free.
	 * Otherwise it writes the bitmap as JPEG at quality 90 to <save path>/save/<path>. When that
	 * file doesn't exist yet, the bitmap is also inserted into MediaStore and a media-scanner
	 * broadcast is sent for the resolved path. An IOException shows a failure toast.
	 */
	public static void saveBitmapToGallery(Context context, Bitmap bitmap,
			String path) {
		if (bitmap == null) {
			UserApp.showAppShortToast("\u56fe\u7247\u4e0d\u5b58\u5728");

		} else if (bitmap.isRecycled()) {
			UserApp.showAppShortToast("\u56fe\u7247\u5df2\u56de\u6536");

		} else {
			StatFs stat = new StatFs(AppConstants.externalStoragePath);
			// Free MiB is available blocks times block size, computed as a long, divided by
			// 1048576. For example, 2000 blocks of 4096 bytes is about 7.8 MiB, truncated to 7,
			// which is below 10 and refused.
			if (10 > (int) ((double) (stat.getAvailableBlocks() * (long) stat
					.getBlockSize()) / 1048576D)) {
				UserApp.showAppShortToast("\u5b58\u50a8\u5361\u5361\u7a7a\u95f4\u4e0d\u8db3");

			} else {
				try {
					File dir = new File(
							AppConstants.externalStoragePath + MyApp.getSavePath());
					if (!dir.exists()) {
						dir.mkdirs();
					}

					if (!dir.canWrite()) {
						UserApp.showAppShortToast("\u5b58\u50a8\u5361\u4e0d\u53ef\u5199,\u8bf7\u68c0\u67e5\u5b58\u50a8\u5361\u6743\u9650!\r\n"
								+ AppConstants.externalStoragePath + MyApp.getSavePath());

					} else {
						dir = new File(AppConstants.externalStoragePath
								+ MyApp.getSavePath() + "save");
						if (!dir.exists()) {
							dir.mkdirs();
						}

						if (!dir.canWrite()) {
							UserApp.showAppShortToast("\u5b58\u50a8\u5361\u4e0d\u53ef\u5199,\u8bf7\u68c0\u67e5\u5b58\u50a8\u5361\u6743\u9650!\r\n"
									+ AppConstants.externalStoragePath
									+ MyApp.getSavePath() + "save");

						} else {

							File file = new File(AppConstants.externalStoragePath
									+ MyApp.getSavePath() + "save/" + path);
							// The gallery insert only happens when the target file is new, but the
							// local file is rewritten either way.
							if (!file.exists()) {
								String saveUri = MediaStore.Images.Media
										.insertImage(context
												.getContentResolver(), bitmap,
												"", "");
								// insertImage returns null on failure, and in that case no scan
								// broadcast is sent.
								String imagePath = saveUri == null ? null
										: getImagePath(context, Uri.parse(saveUri));
								if (imagePath != null) {
									Intent intent = new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent.setData(Uri.fromFile(new File(imagePath)));

									context.sendBroadcast(intent);
								}

							}

							if (!file.exists()) {
								file.createNewFile();
							}

							FileOutputStream fos = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
							fos.flush();
							fos.close();
							UserApp.showAppShortToast("\u56fe\u7247\u4fdd\u5b58\u6210\u529f");

						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					UserApp.showAppShortToast("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");

				}
			}
		}
	}

	/**
	 * Does nothing for a null bitmap. If either side exceeds length, the view gets a
	 * length-by-length LinearLayout box with FIT_CENTER.
	 */
	public static void setBitmapToView(Bitmap bitmap, ImageView imageView,
			int length) {
		if (bitmap != null) {
			if (bitmap.getWidth() > length || bitmap.getHeight() > length) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						length, length);
				imageView.setLayoutParams(layoutParams);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			}

			// If either side is under the 80dp thumb size, the current params (possibly the box
			// set just above) are resized. Width becomes the thumb size when the width is short;
			// otherwise height does, and the other side keeps the aspect ratio. At density 2 the
			// thumb is 160, so a 100x300 bitmap gives 160 by 160 / 100 * 300 = 480, shown FIT_XY.
			if (bitmap.getWidth() < getThumbSizePx(MyApp.getInstance()
					.getApplicationContext())
					|| bitmap.getHeight() < getThumbSizePx(MyApp.getInstance()
							.getApplicationContext())) {
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				getThumbSizePx(MyApp.getInstance().getApplicationContext());
				bitmap.getHeight();
				if (bitmap.getWidth() < getThumbSizePx(MyApp.getInstance()
						.getApplicationContext())) {
					params.width = getThumbSizePx(MyApp.getInstance()
							.getApplicationContext());
					params.height = (int) ((float) params.width / bitmap
							.getWidth()
							* bitmap.getHeight());

				} else {
					params.height = getThumbSizePx(MyApp.getInstance()
							.getApplicationContext());
					params.width = (int) ((float) params.height / bitmap
							.getHeight()
							* bitmap.getWidth());

				}

				imageView.setLayoutParams(params);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			}

			imageView.setImageBitmap(bitmap);

		}
	}

	/**
	 * Creates an empty .nomedia file in the save directory when that directory exists and is
	 * writable, which tells Android's media scanner to skip it.
	 */
	public static void ensureNoMediaDir() {
		String downloadPath = AppConstants.externalStoragePath + MyApp.getSavePath();
		File dir = new File(downloadPath);
		if (dir.exists() && dir.canWrite()) {
			downloadPath = AppConstants.externalStoragePath + MyApp.getSavePath()
					+ ".nomedia";
			dir = new File(downloadPath);
			if (dir.getParentFile().canWrite()) {
				if (!dir.exists()) {
					try {
						dir.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				downloadPath = AppConstants.externalStoragePath + MyApp.getSavePath()
						+ ".nomedia/";
				dir = new File(downloadPath);
				if (dir.canWrite() && dir.exists()) {
					dir.mkdirs();

				}
			}
		}
	}

	/**
	 * Downloads urlStr, caches the raw bytes as fileStr under .cache, and returns the decoded
	 * bitmap, or null on failure. If MyApp already holds a task for this URL, another caller is
	 * fetching it, so this call waits for that copy instead.
	 */
	static Bitmap loadImageFromUrl(String urlStr, String fileStr,
			boolean square) {
		Bitmap bitmap = null;

		try {
			if (MyApp.containsTask(urlStr)) {
				// another thread is downloading this url; wait for its cached file
				boolean pending;
				// pending is sampled before the sleep, so after the other download ends the loop
				// still makes one more cache read, and it exits once a bitmap loads. The cache
				// read keeps only the text after the last '/', so the urlStr fallback reads the
				// file named by the URL's last segment.
				do {
					pending = MyApp.containsTask(urlStr);
					try {
						Thread.sleep(500L);
					} catch (Exception e) {
					}

					if (fileStr == null || fileStr.equals("")) {
						fileStr = urlStr;
					}

					bitmap = loadCachedBitmapExpiring(fileStr, square, 0L);
				} while (bitmap == null && pending);

				MyApp.logInfo((new StringBuilder("loadImageFromUrl from SD:"))
						.append(urlStr).toString());

			} else {
				InputStream is;
				// Registering before the request makes concurrent callers for the same URL wait in
				// the branch above. The success, request-error and out-of-memory paths each remove
				// the task again.
				MyApp.addTask(urlStr);
				try {
					UserApp.logInfo((new StringBuilder("url load bmp: "))
							.append(urlStr).toString());
					// Only the last path segment is URL-encoded, so .../img/a b.png is requested
					// as .../img/a+b.png; the rest of the URL is used as given.
					String fn = urlStr.substring(urlStr.lastIndexOf("/") + 1);
					fn = URLEncoder.encode(fn, "utf-8");
					String purl = urlStr.substring(0, urlStr.lastIndexOf("/") + 1)
							+ fn;
					HttpEntity entity = HttpHelper
							.executeGetWithClient(new HttpGet(purl),
									HttpHelper.createClient()).getEntity();
					// Buffering the body lets the same content be both saved to the cache and
					// decoded.
					BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
							entity);
					is = bufHttpEntity.getContent();
					UserApp.logInfo((new StringBuilder("url bmp loaded: ")).append(
							urlStr).toString());

				} catch (Exception e) {
					Log.e("BitmapLoader",
							(new StringBuilder("loadImageFromUrl error:"))
									.append(e.getMessage()).toString());
					MyApp.removeTask(urlStr);
					return null;

				}

				// The save result is ignored, so decoding proceeds even if the cache write failed.
				saveStreamToCache(fileStr, is);
				try {
					// Saving read the stream to its end, and reset rewinds it so decoding starts
					// at the first byte. A failed reset is only printed.
					is.reset();

				} catch (IOException e) {
					e.printStackTrace();

				}

				// A null decode means the bytes were not an image, so what remains of the stream
				// is logged as text.
				bitmap = BitmapFactory.decodeStream(is);
				if (bitmap == null) {
					try {
						UserApp.logInfo((new StringBuilder("url bmp null: "))
								.append(urlStr).append("\r\n")
								.append(readStreamAsString(is))
								.toString());

					} catch (Exception e) {
						e.printStackTrace();
						
					}

				}

				MyApp.removeTask(urlStr);

			}
		} catch (OutOfMemoryError e) {
			// On out of memory, the task is cleared so waiters stop polling. A map with type 15
			// and a msg string is posted to MainServices, and null is returned.
			MyApp.removeTask(urlStr);
			Map data = new HashMap();

			data.put("type", 15);
			data.put("msg", "\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u6e05\u7406\u5185\u5b58\u540e\u518d\u8bd5");

			MainServices.postTask(data);
			e.printStackTrace();
			bitmap = null;

		}

		return bitmap;

	}

	public static ConcurrentHashMap getSecondaryCache() {
		return secondaryCache;

	}

	/**
	 * Same flow as loadImageFromUrl, with two differences. It is static synchronized, so only one
	 * call runs at a time, and that includes the wait loop. It also requests the full URL
	 * unencoded through HttpHelper.executeGet.
	 */
	static synchronized Bitmap loadImageFromUrlVoa(String urlStr,
			String fileStr, boolean square) {
		Bitmap bitmap = null;
		try {
			if (MyApp.containsTask(urlStr)) {
				// another thread is downloading this url; wait for its cached file
				boolean pending;
				do {
					pending = MyApp.containsTask(urlStr);
					try {
						Thread.sleep(500L);
					} catch (Exception e) {

					}

					if (fileStr == null || fileStr.equals("")) {
						fileStr = urlStr;
					}
					bitmap = loadCachedBitmapExpiring(fileStr, square, 0L);
				} while (bitmap == null && pending);

				MyApp.logInfo("loadImageFromUrlVoa from SD:" + urlStr);

			} else {
				InputStream is = null;
				MyApp.addTask(urlStr);
				try {
					UserApp.logInfo("url load bmp: " + urlStr);
					HttpEntity entity = HttpHelper.executeGet(
							new HttpGet(urlStr)).getEntity();
					BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
							entity);
					is = bufHttpEntity.getContent();
					UserApp.logInfo("url bmp loaded: " + urlStr);

				} catch (Exception e) {
					Log.e("BitmapLoader",
							(new StringBuilder("loadImageFromUrl error:"))
									.append(e.getMessage()).toString());
					MyApp.removeTask(urlStr);
					return null;

				}

				saveStreamToCache(fileStr, is);
				try {
					is.reset();

				} catch (IOException e1) {

					e1.printStackTrace();

				}
				bitmap = BitmapFactory.decodeStream(is);
				if (bitmap == null) {

					try {
						UserApp.logInfo("url bmp null: " + urlStr + "\r\n"
								+ readStreamAsString(is));

					} catch (Exception e) {

						e.printStackTrace();

					}

				}

				MyApp.removeTask(urlStr);

			}
		} catch (OutOfMemoryError e) {
			MyApp.removeTask(urlStr);
			Map data = new HashMap();

			data.put("type", 15);
			data.put("msg", "\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u6e05\u7406\u5185\u5b58\u540e\u518d\u8bd5");

			MainServices.postTask(data);
			e.printStackTrace();
			bitmap = null;

		}

		return bitmap;
	}

	/**
	 * Reads a cached file at full resolution with no age limit; only the text after the last '/'
	 * of filePath is used as the name.
	 */
	public static Bitmap loadCachedBitmap(String filePath) {
		return loadCachedBitmapExpiring(filePath, true, 0L);

	}

	/**
	 * Center-crops to at most size by size, caches the crop under fileStr and recycles the
	 * original. The bitmap is returned as is when both sides are within size + 10, or when either
	 * side is at least cropScale times size. Example with size 100: a 140x90 bitmap passes neither
	 * test, so x = 20 and y = (90 - 100) / 2 = -5, which is clamped to 0. With w = 100 and h = 90
	 * the result is a 100x90 crop.
	 */
	public static Bitmap cropBitmap(String fileStr, Bitmap bitmap, int size) {
		Bitmap bitmapRet = null;

		if (bitmap == null) {
			bitmapRet = null;

		} else if ((bitmap.getWidth() <= size + 10 && bitmap.getHeight() <= size + 10)
				|| bitmap.getWidth() >= size * BitmapLoader.cropScale
				|| bitmap.getHeight() >= size * BitmapLoader.cropScale) {
			bitmapRet = bitmap;

		} else {

			int x = (bitmap.getWidth() - size) / 2;
			x = x < 0 ? 0 : x;
			int y = (bitmap.getHeight() - size) / 2;
			y = y >= 0 ? y : 0;

			int w = bitmap.getWidth() > size ? size : bitmap.getWidth();
			int h = bitmap.getHeight() > size ? size : bitmap.getHeight();

			bitmapRet = Bitmap.createBitmap(bitmap, x, y, w, h);

			bitmapCache.put(fileStr, bitmapRet);
			bitmap.recycle();

		}

		return bitmapRet;
	}

	/**
	 * Uses fileStr as the file name exactly as given, without stripping a path. Its age test
	 * compares constants and always holds, so any existing file is decoded; non-square reads are
	 * subsampled by sampleSize.
	 */
	public static Bitmap loadCachedBitmapMode(String fileStr, boolean square) {
		Bitmap bitmap = null;
		try {
			String filePath = AppConstants.externalStoragePath
					+ MyApp.getSavePath() + ".cache/";
			File file = new File(filePath);
			if (file.canRead()) {
				File f = new File(filePath + fileStr);
				if (f.exists()
						&& (0L <= 0L || System.currentTimeMillis()
								- f.lastModified() <= 0L)) {

					if (square) {
						bitmap = BitmapFactory.decodeFile(
								(new StringBuilder(String.valueOf(filePath)))
										.append(fileStr).toString());

					} else {
						Options opt = new Options();
						opt.inJustDecodeBounds = false;
						opt.inSampleSize = sampleSize;
						bitmap = BitmapFactory.decodeFile(
								(new StringBuilder(String.valueOf(filePath)))
										.append(fileStr).toString(), opt);

					}
				}
			}

		} catch (OutOfMemoryError e) {
			Map data = new HashMap();

			data.put("type", 15);
			data.put("msg", "\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u6e05\u7406\u5185\u5b58\u540e\u518d\u8bd5");

			MainServices.postTask(data);
			e.printStackTrace();

		} catch (ArrayStoreException e) {
			// An ArrayStoreException from the decode is reported with its own msg text under the
			// same type 15.
			Map data = new HashMap();
			data.put("type", 15);
			data.put("msg", "\u8bfb\u53d6\u5b58\u50a8\u5361\u6587\u4ef6\u5931\u8d25\uff0c\u8bf7\u786e\u5b9a\u5b58\u50a8\u5361\u5df2\u6b63\u786e\u5b89\u88c5");
			MainServices.postTask(data);
			e.printStackTrace();

		}

		return bitmap;

	}

	/**
	 * Returns the cached copy of url's file, or null if it is missing, unreadable, too old or
	 * fails to decode. The name is the text after the last '/', so both a full URL and a bare MD5
	 * name work. timeout is a maximum age in milliseconds measured from the file's modification
	 * time, and 0 or less means no limit. With 60000, for example, a file written 90 seconds ago
	 * is skipped.
	 */
	public static Bitmap loadCachedBitmapExpiring(String url, boolean square,
			long timeout) {
		Bitmap bitmap = null;
		try {
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			String filePath = AppConstants.externalStoragePath
					+ MyApp.getSavePath() + ".cache/";
			File file = new File(filePath);
			if (file.canRead()) {
				File f = new File(filePath + fileName);
				
				if (f.exists()
						&& (timeout <= 0L || System.currentTimeMillis()
								- f.lastModified() <= timeout)) {

					if (square) {
						bitmap = BitmapFactory.decodeFile(
								(new StringBuilder(String.valueOf(filePath)))
										.append(fileName).toString());

					} else {
						Options opt = new Options();
						opt.inJustDecodeBounds = false;
						opt.inSampleSize = sampleSize;
						bitmap = BitmapFactory.decodeFile(
								(new StringBuilder(String.valueOf(filePath)))
										.append(fileName).toString(), opt);

					}
				}
			}

		} catch (OutOfMemoryError e) {
			Map data = new HashMap();

			data.put("type", 15);
			data.put("msg", "\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u6e05\u7406\u5185\u5b58\u540e\u518d\u8bd5");

			MainServices.postTask(data);
			e.printStackTrace();

		} catch (ArrayStoreException e) {
			Map data = new HashMap();
			data.put("type", 15);
			data.put("msg", "\u8bfb\u53d6\u5b58\u50a8\u5361\u6587\u4ef6\u5931\u8d25\uff0c\u8bf7\u786e\u5b9a\u5b58\u50a8\u5361\u5df2\u6b63\u786e\u5b89\u88c5");
			MainServices.postTask(data);
			e.printStackTrace();

		}

		return bitmap;
	}

	/**
	 * Returns the bitmapCache entry for urlStr if present and not recycled. Otherwise it starts an
	 * OaBitmapLoadThread with the MD5 of the URL bytes and a BitmapCacheHandler bound to callback
	 * and imageView, and returns null so the caller waits for the callback.
	 */
	public final Bitmap loadImage(ImageView imageView, String urlStr,
			BitmapCallback callback) {
		Bitmap bitmap = null;
		if(bitmapCache.containsKey(urlStr)){
			bitmap = (Bitmap) bitmapCache.get(urlStr);
			if(bitmap!=null&&!bitmap.isRecycled()){
				return bitmap;
			}
		}
		
		String fileMd5 = CryptoUtil.md5(urlStr.getBytes());
		BitmapCacheHandler mHandler = new BitmapCacheHandler(this, callback, urlStr, imageView);

		Thread t = new OaBitmapLoadThread(this, fileMd5, urlStr, mHandler);
		t.start();

		return null;

	}

	/**
	 * Checks the disk cache under the URL's MD5 with the given age limit and returns a fresh hit
	 * directly. On a miss with retumLocal set, a cached copy of any age (or null) is handed to
	 * callback at once. In either miss case a VoaBitmapLoadThread is then started and null is
	 * returned.
	 */
	public final Bitmap loadVoaImage(ImageView imageView, String urlStr,
			boolean square, BitmapCallback callback, long timeout,
			boolean retumLocal) {
		String fileMd5 = CryptoUtil.md5(urlStr.getBytes());
		Bitmap bitmap = loadCachedBitmapExpiring(fileMd5, square, timeout);
		if (bitmap != null) {
			MyApp.logInfo("VOA url load bmp from SD:" + urlStr);

		} else {
			if (retumLocal) {
				bitmap = loadCachedBitmapExpiring(fileMd5, square, 0L);
				MyApp.logInfo("VOA url load bmp from SD:" + urlStr);
				callback.displayBitmap(urlStr, imageView, bitmap);

			}

			BitmapDisplayHandler mHandler = new BitmapDisplayHandler(this, callback, urlStr, imageView);

			Thread t = new VoaBitmapLoadThread(this, fileMd5, square, timeout,
					urlStr, mHandler, retumLocal);
			t.start();
			bitmap = null;

		}

		return bitmap;

	}

	/**
	 * Returns the bitmapCache entry when present and not recycled. Unless isAll is set, it then
	 * tries the disk cache under the URL's last path segment with no age limit. If neither check
	 * yields a bitmap, it starts a BitmapLoadThread and returns null.
	 */
	public final Bitmap loadImageWithThumbnail(ImageView imageView,
			String urlStr, boolean square, boolean isAll, BitmapCallback url) {
		Bitmap bitmap = null;
		String fileStr;
		if(bitmapCache.containsKey(urlStr)){
			bitmap = (Bitmap) bitmapCache.get(urlStr);
			if(bitmap!=null&&!bitmap.isRecycled()){
				return bitmap;
			}
		}
		fileStr = urlStr.substring(urlStr.lastIndexOf("/") + 1);
		
		if (!isAll) {
			bitmap = BitmapLoader.loadCachedBitmapExpiring(fileStr, square, 0L);
			if (bitmap != null) {
				MyApp.logInfo("url load bmp from SD:" + urlStr);
				return bitmap;
			}

		}

		ThumbnailCacheHandler handler = new ThumbnailCacheHandler(this, url, urlStr, imageView);
		BitmapLoadThread t = new BitmapLoadThread(this, fileStr, square, urlStr, handler);
		t.start();

		return null;
	}

	/**
	 * The three loadBitmap overloads only forward by parameter list: this one to
	 * loadImageWithThumbnail, the next to loadImage, and the last to loadVoaImage.
	 */
	public final Bitmap loadBitmap(ImageView imageView, String urlStr, boolean square, boolean isAll, BitmapCallback callback) {
		return loadImageWithThumbnail(imageView, urlStr, square, isAll, callback);
	}

	public final Bitmap loadBitmap(ImageView imageView, String urlStr, BitmapCallback callback) {
		return loadImage(imageView, urlStr, callback);
	}

	public final Bitmap loadBitmap(ImageView imageView, String urlStr, boolean square, BitmapCallback callback, long timeout, boolean retumLocal) {
		return loadVoaImage(imageView, urlStr, square, callback, timeout, retumLocal);
	}
}
