/*
 * Turns an emoticon token from the text into its drawable on a worker thread. It extracts a name,
 * looks it up in the emoticon list, sends the drawable to the handler as message what 0 and caches
 * it under the whole token text.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.lorrazo.weexun.datatype.EmoticonList;
import com.lorrazo.weexun.fetch.BitmapLoader;

import java.util.List;
import java.util.Map;

final class ResourceIconThread extends Thread {
    private final String text;
    private final Context context;
    private final Handler handler;

    ResourceIconThread(String text, Context context, Handler handler) {
        this.text = text;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // With a comma, the name runs from the first comma to the first ]; otherwise it runs from
        // the first [ to the first ]. Both [smile] and [x,smile] give smile. The text must contain
        // ] after that start or substring throws.
        String key = this.text.contains(",") ? this.text.substring(this.text.indexOf(",") + 1, this.text.indexOf("]")) : this.text.substring(this.text.indexOf("[") + 1, this.text.indexOf("]"));
        List<Map<String, Object>> emotnums = EmoticonList.buildEmoticonList();
        String resId = "";
        int i = 0;
        while (i < emotnums.size()) {
            if (emotnums.get(i).get("name").toString().equals(key) || emotnums.get(i).get("name").toString() == key) {
                resId = emotnums.get(i).get("id").toString();
                break;
            }
            ++i;
        }
        // An unknown name leaves resId empty, and then nothing is sent or cached.
        if (!resId.equals("")) {
            // The stored id is a resource id kept as text, so it is parsed back to an int.
            int id = Integer.parseInt(resId);
            Drawable drawable = this.context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Message msg = this.handler.obtainMessage(0, drawable);
            this.handler.sendMessage(msg);
            BitmapLoader.getSecondaryCache().put(this.text, drawable);
        }
    }
}
