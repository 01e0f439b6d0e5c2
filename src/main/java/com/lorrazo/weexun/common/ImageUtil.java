/*
 * Loads bitmaps from a content Uri or a file path in two passes. A bounds-only decode feeds
 * computeSampleSize, then a sampled decode goes to fitBitmap, which shrinks anything larger than
 * 800×1280 in both dimensions. Running out of memory in the second pass posts a message task and
 * yields null. The class also scales and saves bitmaps as JPEG. It fills ImageViews with
 * portraits, URL images and user avatars through the app helper's loadBitmap and one of the
 * package's callbacks, falling back to a resource id.
 */
package com.lorrazo.weexun.common;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片处理类
 */
public final class ImageUtil {

    /**
     * Close errors are only logged, never rethrown.
     */
    private static void closeStream(InputStream stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Samples only when both sides exceed 800×1280, using the larger rounded ratio. For example,
     * 1600×2560 gives 2, 1000×1300 gives 1 (1.25 and 1.02 round down), and 2000×1000 gives 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options) {
        int k = 1;
        int i = options.outWidth;
        int j = options.outHeight;
        if (i > 800 && j > 1280) {
            int a = Math.round((float) i / 800.0F);
            int b = Math.round((float) j / 1280.0F);
            if (b > a)
                a = b;
            k = a;
        }
        return k;
    }

    public static Bitmap loadBitmap(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        InputStream input = resolver.openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this fills only outWidth and outHeight. The stream is used
        // up, so a second one is opened below.
        BitmapFactory.decodeStream(input, null, options);
        closeStream(input);
        options.inSampleSize = computeSampleSize(options);
        UserApp.logInfo((new StringBuilder(
                "getImage options inSampleSize:"))
                .append(options.inSampleSize).toString());
        Bitmap bitmap = null;

        try {
            options.inJustDecodeBounds = false;
            InputStream fullInput = resolver.openInputStream(uri);
            Bitmap tmp;
            try {
                tmp = BitmapFactory.decodeStream(fullInput, null, options);
            } finally {
                closeStream(fullInput);
            }
            // The sample size shrinks the image only roughly; fitBitmap brings it within 800×1280.
            bitmap = fitBitmap(tmp);
        } catch (OutOfMemoryError error) {
            Map map = new HashMap();
            map.put("type", 15);
            map.put("msg", "内存不足，请清理内存后再试");
            MainServices.postTask(map);
            error.printStackTrace();
        }

        return bitmap;
    }

    private static Bitmap fitBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth > 800 && bitmapHeight > 1280) {
            // Using the larger ratio keeps the aspect: 1200×1500 gives max(1.5, 1.17) = 1.5, and
            // so 800×1000.
            float sizeScale = Math.max((float) bitmapWidth / 800.0F, (float) bitmapHeight / 1280.0F);
            int scaledWidth = (int) Math.ceil((float) bitmapWidth / sizeScale);
            int scaledHeight = (int) Math.ceil((float) bitmapHeight / sizeScale);
            return scaleBitmap(bitmap, scaledWidth, scaledHeight);
        } else {
            return bitmap;
        }
    }

    /**
     * Stretches to exactly newWidth×newHeight with separate x and y factors. It recycles the input
     * whenever a new bitmap was made, so callers must not draw the input afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / (float) bitmapWidth, (float) newHeight / (float) bitmapHeight);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        if (result != bitmap)
            bitmap.recycle();
        return result;
    }

    public static Bitmap loadBitmapFromFile(String s) {
        FileInputStream stream;
        Bitmap bitmap = null;

        File file = new File(s);
        stream = null;
        if (file.exists()) {
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException filenotfoundexception) {
                filenotfoundexception.printStackTrace();
                stream = null;
            }
        }
        // A missing or unopenable file gives null without any decode.
        if (stream == null)
            return bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        closeStream(stream);
        options.inSampleSize = computeSampleSize(options);
        try {
            options.inJustDecodeBounds = false;
            // The full decode reads the path again instead of reusing the closed stream.
            Bitmap tmp = BitmapFactory.decodeFile(s, options);
            bitmap = fitBitmap(tmp);
        } catch (OutOfMemoryError outofmemoryerror) {
            Map map = new HashMap();
            map.put("type", 15);
            map.put("msg", "内存不足，请清理内存后再试");
            MainServices.postTask(map);
            outofmemoryerror.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Writes JPEG at quality 90, replacing any file already at path.
     */
    public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        FileOutputStream fileoutputstream = new FileOutputStream(file);
        Bitmap.CompressFormat compressformat = Bitmap.CompressFormat.JPEG;
        bitmap.compress(compressformat, 90, fileoutputstream);
        fileoutputstream.flush();
        fileoutputstream.close();
        return file;
    }

    public static void showPortrait(ImageView imageview, String s, int i) {
        // Only the last path segment is kept, so "x/y/abc.png" becomes "abc.png" under the
        // portraits folder.
        if (s != null && s.indexOf("/") >= 0) {
            s = s.substring(s.lastIndexOf("/") + 1);
        }

        // A null, empty or "null" name shows the fallback resource i.
        if (s != null && !"".equals(s) && !"null".equals(s)) {
            Bitmap bitmap = MyApp.getHelper().loadBitmap(imageview, WeiXunHelper.getBaseUrl() + "/weexun/res/portraits/" + s, false, true, new NoopImageCallback());

            if (bitmap != null) {
                imageview.setImageBitmap(bitmap);
                return;
            }
        }

        imageview.setImageResource(i);
    }

    public static void showImage(ImageView imageview, String url, int defaultId) {
        if (url == null || "".equals(url) || "null".equals(url)) {
            imageview.setImageResource(defaultId);
        } else {
            // The callback sets images only for this same url, so a bitmap handed over for any
            // other URL is ignored.
            Bitmap bitmap = MyApp.getHelper().loadBitmap(imageview, url, new UrlCheckImageCallback(url));
            if (bitmap != null) {
                imageview.setImageBitmap(bitmap);
            } else {
                imageview.setImageResource(defaultId);
            }
        }

    }

    public static void showUserAvatar(ImageView imageview, String userId, int i) {

        String url = WeiXunHelper.getBaseUrl() + "/wx_userInfo.nx?actionType=4&userId=" + userId + "&size=50";
        // NonNullImageCallback never clears the view, so a null result leaves the fallback in
        // place.
        Bitmap bitmap = MyApp.getHelper().loadBitmap(imageview, url, false, new NonNullImageCallback(), 600000L, true);

        if (bitmap == null) {
            imageview.setImageResource(i);
        } else {
            imageview.setImageBitmap(bitmap);
        }
    }
}
