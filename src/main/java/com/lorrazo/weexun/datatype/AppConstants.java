/*
 * Holds app-wide numeric flags, state and mode codes, and the external storage root, all set in
 * the static initializer the first time the class is used. Apart from the storage path, the fields
 * are non-final statics, so any code can reassign them.
 */
package com.lorrazo.weexun.datatype;

import android.os.Environment;

public final class AppConstants {
    public static int flagBase;
    public static int stateIdle;
    public static int stateBusy;
    public static int stateDone;
    public static int blogTypeTask;

    public static boolean debugEnabled;
    public static int modeDefault;
    public static int modeSingle;
    public static int modeMulti;

    public static final String externalStoragePath;

    static
    {
        flagBase = 3247;
        stateIdle = 0;
        // The states are idle 0, busy 1 and done 2.
        stateBusy = stateIdle + 1;
        stateDone = stateBusy + 1;
        blogTypeTask = 5;

        debugEnabled = false;
        modeDefault = 0;
        modeSingle = 1;
        modeMulti = 2;

        // Resolved once at class load, so later storage changes are not reflected.
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public AppConstants() {
    }
}
