/*
 * Single-method callback; run takes no arguments and returns nothing.
 */
package com.lorrazo.weexun.listener;

/**
 * 普通的action回调接口
 * <p>
 */
public interface ActionCallback {
    public void run();
}
