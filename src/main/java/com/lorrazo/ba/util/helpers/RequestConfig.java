/*
 * Mutable settings and status for one request: counters, a timeout, retry and status flags, plus
 * the context and callback given to setup.
 */
package com.lorrazo.ba.util.helpers;

import android.content.Context;

public class RequestConfig {
    public static Class thisClass = RequestConfig.class;
    public static boolean enabled = true;

    protected Context context;
    protected RequestCallback callback;

    public int errorCount;
    public int retryCount;
    public int timeoutMillis;
    public boolean autoRetry;
    public boolean cancelled;
    public boolean finished;
    public boolean longTask;
    public int step;
    protected boolean ready;

    public RequestConfig() {
        this.errorCount = 0;
        this.retryCount = 0;
        // The default timeout is 20000 ms (20 seconds), with automatic retry on and the step
        // starting at 1.
        this.timeoutMillis = 20000;
        this.autoRetry = true;
        this.cancelled = false;
        this.finished = false;
        this.step = 1;
        this.ready = false;
    }

    public final void setup(Context context, RequestCallback requestCallback) {
        this.context = context;
        this.callback = requestCallback;
        // Cleared on every setup, so a reused config starts as not ready again.
        this.ready = false;
    }
}
