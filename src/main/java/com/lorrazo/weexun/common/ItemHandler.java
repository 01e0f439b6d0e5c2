/*
 * A Handler that keeps a DataMarker and a string label from its constructor, and whose message
 * method has an empty body.
 */
package com.lorrazo.weexun.common;

import android.os.Handler;
import android.os.Message;

final class ItemHandler extends Handler {
    private final DataMarker listener;
    private final String label;

    ItemHandler(DataMarker listener, String label) {
        this.listener = listener;
        this.label = label;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are not acted upon.
    }
}
