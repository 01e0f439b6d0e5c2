/*
 * A Handler that keeps a ParcelMarker and a string key from its constructor, and whose message
 * method has an empty body.
 */
package com.lorrazo.weexun.common;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler {
    private final ParcelMarker listener;
    private final String key;

    DetailHandler(ParcelMarker listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are not acted upon.
    }
}
