package com.lorrazo.weexun.ui;

import android.os.Message;

/**
 * While codeSending is set, it sends one tick per second from 60 down to 1. At zero it restores
 * the button, calls resetCodeSending and restarts at 60.
 */
final class CountdownRunnable implements Runnable {
    final MsgVerifyActivity activity;

    CountdownRunnable(MsgVerifyActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        int remaining = 60;
        // Loops until running is false, and an interrupt is only logged.
        while (this.activity.running) {
            try {
                if (this.activity.codeSending) {
                    if (remaining == 0) {
                        this.activity.handler.sendEmptyMessage(1);
                        MsgVerifyActivity.resetCodeSending(this.activity);
                        remaining = 60;
                    } else {
                        Thread.sleep(1000);
                        Message message = this.activity.handler.obtainMessage(0, remaining);
                        this.activity.handler.sendMessage(message);
                        remaining--;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
