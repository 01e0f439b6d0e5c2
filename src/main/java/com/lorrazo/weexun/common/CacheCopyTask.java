/*
 * Copies existing cache files to new names from a Runnable, logging each success or failure. Each
 * key of the cache map is a file path, and the key at index i is paired with fileNames entry i, so
 * that list must hold at least as many names, in key order.
 */
package com.lorrazo.weexun.common;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class CacheCopyTask implements Runnable {
    private final ArrayMap cacheMap;
    private final List fileNames;

    CacheCopyTask(ArrayMap cacheMap, List fileNames) {
        this.cacheMap = cacheMap;
        this.fileNames = fileNames;
    }

    @Override
    public final void run() {
        Object[] cacheKeys = cacheMap.keySet().toArray();
        for (int i = 0; i < cacheKeys.length; ++i) {
            File cacheFile = new File((String)cacheKeys[i]);
            if (cacheFile.exists()) {
                // One unwritable file shows a toast with the cache folder path and ends the whole
                // run, skipping all later files.
                if (!cacheFile.canWrite()) {
                    UserApp.showAppShortToast("\u5b58\u50a8\u5361\u4e0d\u53ef\u5199,\u8bf7\u68c0\u67e5\u5b58\u50a8\u5361\u6743\u9650!\r\n" + AppConstants.externalStoragePath + MyApp.getSavePath() + ".cache/");
                    return;
                }
                // each existing cache file is copied to its new name with a "-460" suffix
                File newFile = new File(String.valueOf((String)fileNames.get(i)) + "-460");
                try {
                    ContentUtils.copyFile(cacheFile, newFile);
                    UserApp.logInfo("WriteNew act copy file name " + cacheKeys[i] + " to " + (String)fileNames.get(i) + "-460");
                } catch (IOException e) {
                    e.printStackTrace();
                    UserApp.logInfo("WriteNew act copy file name " + cacheKeys[i] + " to " + (String)fileNames.get(i) + "-460 failed: " + e);
                }
            }
        }
    }
}
