/*
 * Background countdown driven by the activity's running and sending flags. While sending, it posts
 * message 0 once a second with the seconds left, from 60 down to 1. It then posts message 1, calls
 * stopSending and resets to 60. Clearing running ends the thread on the next pass.
 */
package com.lorrazo.weexun.ui;

import android.os.Message;

final class VerifyCountdownRunnable implements Runnable {
    final ResetPasswordActivity activity;
    VerifyCountdownRunnable(ResetPasswordActivity resetpasswordactivit) {
        super();
        activity = resetpasswordactivit;
    }

    @Override
    public final void run() {
        int time = 60;
        do {
            // running is read on every pass, so the thread stops within one sleep of the flag
            // being cleared.
            if (!activity.running)
                return;
            try {
                if (activity.sending) {
                    // Each message is sent before the decrement, so after 60 one-second sleeps the
                    // handler has seen 60, 59 and so on down to 1, and the next pass sees 0.
                    if (time == 0) {
                        activity.mHandler.sendEmptyMessage(1);
                        ResetPasswordActivity.stopSending(activity);
                        time = 60;
                    } else {
                        Thread.sleep(1000L);
                        Message msg = activity.mHandler.obtainMessage(0, time);
                        activity.mHandler.sendMessage(msg);
                        time--;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);
    }
}
