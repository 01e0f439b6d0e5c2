/*
 * Holds the state of the splash screen's eight-image loading animation, which SplashTicker
 * advances every 200 ms on this handler. startAnimation must follow setting activity, since it
 * looks the images up there; stopAnimation clears running and drops the pending tick.
 */
package com.lorrazo.app.main;

import android.os.Handler;
import android.widget.ImageView;

import com.lorrazo.weexun.R;

public final class SplashAnimator {
    public WelcomeActivity activity;
    boolean timeUp = false;
    boolean jumped = false;
    Handler handler = new Handler();

    boolean running = true;
    public ImageView[] loadingImages = null;
    int currentFrame = 0;
    int tickCount = 0;

    private Runnable tickTask = new SplashTicker(this);

    public final void startAnimation() {
        running = true;
        // Starts at -1 so the first tick advances to frame 0; tickCount and jumped are not reset
        // here, so routing happens once per instance.
        currentFrame = -1;
        loadingImages = new ImageView[8];
        loadingImages[0] = (ImageView) activity.findViewById(R.id.imgLoadingP0);
        loadingImages[1] = (ImageView) activity.findViewById(R.id.imgLoadingP1);
        loadingImages[2] = (ImageView) activity.findViewById(R.id.imgLoadingP2);
        loadingImages[3] = (ImageView) activity.findViewById(R.id.imgLoadingP3);
        loadingImages[4] = (ImageView) activity.findViewById(R.id.imgLoadingP4);
        loadingImages[5] = (ImageView) activity.findViewById(R.id.imgLoadingP5);
        loadingImages[6] = (ImageView) activity.findViewById(R.id.imgLoadingP6);
        loadingImages[7] = (ImageView) activity.findViewById(R.id.imgLoadingP7);
        handler.postDelayed(tickTask, 200);
    }

    public final void stopAnimation() {
        running = false;
        handler.removeCallbacks(tickTask);
    }

}
