/*
 * Stand-in for the Umeng analytics SDK (com.mobclick.android.MobclickAgent), which can't be had
 * here. Only the members the app calls; events are written to the log instead of being sent.
 */
package com.mobclick.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void setDebugMode(boolean debug) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getName());
    }

    public static void onEvent(Context context, String event, String label, int count) {
        Log.d(TAG, "event " + event + " " + label + " " + count);
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, error);
    }
}
