package com.lorrazo.ba.ctact;

import android.view.View;

/*
 * Periodic click thread, registered by cmd://addthread/ and stopped by cmd://stopthread/.
 */
public class CtThreadListItem {
    public String name;
    public Runnable runnable;
    public Thread thread;
    public long startTick;
    public int delayMillis;
    public String clickview;
    public int what;
    public View view;
}
