/*
 * A Handler that keeps a WeiXunMarker and a string key from its constructor, and whose message
 * method has an empty body.
 */
package com.lorrazo.weexun.common;

import android.os.Handler;
import android.os.Message;

final class ListHandler extends Handler {
    private final WeiXunMarker listener;
    private final String key;

    ListHandler(WeiXunMarker listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are not acted upon.
    }
}
