package com.lorrazo.ba.net;

import android.content.Context;

/**
 * Holds the application context for the native module; UserApp.initApp sets it.
 */
public final class BaJni {
    public static Context appContext;
}
