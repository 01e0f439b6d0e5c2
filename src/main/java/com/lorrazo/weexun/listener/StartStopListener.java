package com.lorrazo.weexun.listener;

/**
 * Paired notifications for the beginning and end of an operation.
 */
public interface StartStopListener {
    void onStart();

    void onStop();
}
