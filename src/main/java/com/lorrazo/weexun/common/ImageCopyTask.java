/*
 * Makes 160×160 JPEG copies of the images whose paths are the keys of fileMap. Each copy is
 * written to the name at the same index in names, with "-160" appended. A source file that does
 * not exist is skipped, while one that cannot be written stops the whole run after a toast.
 */
package com.lorrazo.weexun.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.util.List;

final class ImageCopyTask implements Runnable {
    private final ArrayMap fileMap;
    private final List names;

    ImageCopyTask(ArrayMap map, List list) {
        fileMap = map;
        names = list;
    }

    @Override
    public final void run() {
        // names must line up with the key order of fileMap, since both are read with the same
        // index i.
        Object paths[] = fileMap.keySet().toArray();
        for (int i = 0; i < paths.length; i++) {
            File newfile = new File((String) paths[i]);
            if (!newfile.exists()) {
                continue;
            }

            if (!newfile.canWrite()) {
                String msg = "存储卡不可写,请检查存储卡权限!\r\n" + AppConstants.externalStoragePath + MyApp.getSavePath() + ".cache/";
                UserApp.showAppShortToast(msg);
                return;
            }

            try {
                Bitmap srcBmp = BitmapFactory.decodeFile((String) paths[i]);
                // Width and height are each scaled to 160, so the aspect ratio is not kept.
                Bitmap outBmp = ImageUtil.scaleBitmap(srcBmp, 160, 160);
                if (outBmp != srcBmp)
                    srcBmp.recycle();
                ImageUtil.saveBitmap(outBmp, (new StringBuilder(String.valueOf((String) names.get(i)))).append("-160").toString());
                outBmp.recycle();
                UserApp.logInfo((new StringBuilder("WriteNew act copy file name ")).append(paths[i]).append(" to ").append((String) names.get(i)).append("-160").toString());
            } catch (Exception exception) {
                // A failed decode, scale or save only skips this file; the loop goes on.
                exception.printStackTrace();
            }
        }

    }
}
