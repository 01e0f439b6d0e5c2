/*
 * Callback that reports a chosen position as an int.
 */
package com.lorrazo.weexun.listener;

public interface IndexCallback {
    public void onIndexSelected(int index);
}
