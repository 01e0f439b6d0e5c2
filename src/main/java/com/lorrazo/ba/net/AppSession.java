package com.lorrazo.ba.net;

/**
 * Session state of the running app; UserApp.onAppStart resets it to "".
 */
public final class AppSession {
    public static String state = "";
}
