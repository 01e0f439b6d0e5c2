/*
 * Drives the welcome animation by posting a step runnable on a Handler. The runnable reads this
 * object's state: the frame views, the current and next frame indices, and the running flag. start
 * resets that state, looks up the eight frame views and schedules the first step after 200 ms.
 * stop clears running and removes any queued step. attach must be called before start, because
 * start finds its views through the attached activity.
 */
package com.lorrazo.common.welcome;

import android.os.Handler;
import android.widget.ImageView;

import com.lorrazo.ba.net.UpdateChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.ViewIds;

public final class WelcomeAnimator
{
	public static int frameCount = 15;
	public static boolean autoLogin = true;

	public WelcomeActivity activity;
	/**
	 * Created when the animator is constructed, as a field initializer of WelcomeActivity, so
	 * steps run on that thread's looper.
	 */
	Handler handler = new Handler();
	boolean running = true;
	public ImageView[] frames = null;
	int currentFrame = 0;
	int nextFrame = 0;

	private Runnable stepRunnable = new WelcomeAnimationStepRunnable(this);

	public final void start()
	{
		UserApp.logInfo("welcome ani starting..");
		running = true;
		// -1 means no frame is current until the first step runs.
		currentFrame = -1;
		nextFrame = 0;
		// The frame views are looked up again on each start.
		frames = new ImageView[8];
		frames[0] = (ImageView)activity.findViewById(ViewIds.welcomeImage1);
		frames[1] = (ImageView)activity.findViewById(ViewIds.welcomeImage2);
		frames[2] = (ImageView)activity.findViewById(ViewIds.welcomeImage3);
		frames[3] = (ImageView)activity.findViewById(ViewIds.welcomeImage4);
		frames[4] = (ImageView)activity.findViewById(ViewIds.welcomeImage5);
		frames[5] = (ImageView)activity.findViewById(ViewIds.welcomeImage6);
		frames[6] = (ImageView)activity.findViewById(ViewIds.welcomeImage7);
		frames[7] = (ImageView)activity.findViewById(ViewIds.welcomeImage8);
		handler.postDelayed(stepRunnable, 200);
	}

	public final void attach(WelcomeActivity activity) {
		this.activity = activity;
		if(autoLogin) {
			UserApp.logInfo("whelcome start auto login...");
			// The update check starts when the activity attaches, independent of the animation.
			UpdateChecker.checkUpdate();
		}
	}
	
	public final void stop()
	{
		UserApp.logInfo("welcome ani stopped");
		running = false;
		// A step already queued would otherwise still run after stop.
		handler.removeCallbacks(stepRunnable);
	}
}
