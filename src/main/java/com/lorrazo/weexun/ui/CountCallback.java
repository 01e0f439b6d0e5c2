package com.lorrazo.weexun.ui;

/**
 * Implemented by CountUpdater, which maps onCount's second argument into pendingCount.
 */
public interface CountCallback {
    public abstract void onClear();
    public abstract void onCount(int i, int j);
}
