/*
 * Small file helpers. They build a view intent that opens a file as audio, sort a File array in
 * place with the package comparator chosen by a flag string, turn a byte count into a short size
 * label, and guess a MIME type from a name's extension. Only sortFiles uses other types in this
 * package; the remaining methods stand alone.
 */
package com.lorrazo.weexun.common;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;

public final class FileUtil {
    public static Intent createAudioIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "oneshot" and "configchange" extras are both sent as int 0 to whatever receives the
        // intent.
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "audio/*");
        return intent;
    }

    /**
     * Sorts in place. Any flag other than "type", "size" or "time", including null, falls back to
     * directories first, then path order.
     */
    public static void sortFiles(File[] files, String flag) {
        final Comparator cmp;
        if ("type".equals(flag)) {
            cmp = new FileTypeComparator();
        } else if ("size".equals(flag)) {
            cmp = new FileSizeComparator();
        } else if ("time".equals(flag)) {
            cmp = new FileTimeComparator();
        } else {
            cmp = new DirFirstFileComparator();
        }
        // Arrays.sort on objects is stable, so files the comparator calls equal keep their earlier
        // order.
        Arrays.sort(files, cmp);
    }

    /**
     * Divides by 1024 at each step and prints at most two decimals, using the default locale's
     * separator. For example, 1536 gives "1.5K" and 2621440 gives "2.5M".
     */
    public static String formatFileSize(float size) {
        DecimalFormat format = new DecimalFormat("#.##");
        String result;
        if (size >= 1024.0f) {
            float k = size / 1024.0f;
            if (k >= 1024.0f) {
                float m = k / 1024.0f;
                if (m >= 1024.0f) {
                    String s = String.valueOf(format.format(m / 1024.0f));
                    result = new StringBuilder(s).append("G").toString();
                } else {
                    String s = String.valueOf(format.format(m));
                    result = new StringBuilder(s).append("M").toString();
                }
            } else {
                String s = String.valueOf(format.format(k));
                result = new StringBuilder(s).append("K").toString();
            }
        } else {
            // Below 1024 the fraction is cut off, so 1023.9 gives "1023B".
            String s = String.valueOf((int) size);
            result = new StringBuilder(s).append("B").toString();
        }
        return result;
    }

    public static String getMimeType(String name) {
        String type = "*/*";
        if (name != null && name.contains(".")) {
            String ext = name.substring(name.lastIndexOf(".") + 1);
            if (!"jpg".equalsIgnoreCase(ext) && !"png".equalsIgnoreCase(ext) &&
                    !"gif".equalsIgnoreCase(ext) && !"bmp".equalsIgnoreCase(ext)) {
                if ("mp3".equalsIgnoreCase(ext)) {
                    type = "audio/*";
                } else if (!"mp4".equalsIgnoreCase(ext) && !"3gp".equalsIgnoreCase(ext)) {
                    if ("txt".equalsIgnoreCase(ext)) {
                        type = "text/plain";
                    } else if ("zip".equalsIgnoreCase(ext) || "rar".equalsIgnoreCase(ext)) {
                        type = "zip".equalsIgnoreCase(ext) ? "application/zip" : "application/x-rar-compressed";
                    } else if ("docx".equalsIgnoreCase(ext) || "wps".equalsIgnoreCase(ext)) {
                        type = "docx".equalsIgnoreCase(ext)
                                ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                : "application/vnd.ms-works";
                    } else if ("ppt".equalsIgnoreCase(ext)) {
                        type = "application/vnd.ms-powerpoint";
                    } else if ("xls".equalsIgnoreCase(ext)) {
                        type = "application/vnd.ms-excel";
                    } else if ("pdf".equalsIgnoreCase(ext)) {
                        type = "application/pdf";
                    }
                } else {
                    type = "video/*";
                }
            } else {
                type = "image/*";
            }
        }
        return type;
    }
}
