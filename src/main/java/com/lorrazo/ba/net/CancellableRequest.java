/*
 * Keeps a request's connection, worker thread and URL together so another thread can stop it.
 * cancel disconnects only an HttpURLConnection, then interrupts the worker, which must already be
 * set.
 */
package com.lorrazo.ba.net;

import android.util.Log;

import java.net.HttpURLConnection;

public final class CancellableRequest {

    Object connection;
    Thread worker;
    String url;

    public final void cancel()
    {
        if(connection instanceof HttpURLConnection) {
            Log.d("ba_net", "kill http " + url);
            ((HttpURLConnection)connection).disconnect();
            worker.interrupt();
        }
    }
}
