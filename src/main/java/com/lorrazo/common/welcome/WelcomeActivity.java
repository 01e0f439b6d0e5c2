/*
 * Start screen of the app. onCreate reports the app start and attaches the animator, which may
 * start an update check. onResume either shows the guide gallery, when guide images exist and the
 * stored first-run version differs from the current one, or shows the welcome layout, which is
 * animated once the window gains focus. Clicking the last guide page stores the version and calls
 * startLoading. startLoading shows a progress view and runs a runnable 300 ms later, or goes
 * straight to gotoMainActivity when no such view exists.
 */
package com.lorrazo.common.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

public class WelcomeActivity extends Activity {

	/**
	 * Kept up to date by WelcomeSelectListener and compared against the last guide index on click.
	 */
	protected int selectedPage = 0;

	WelcomeAnimator animator = new WelcomeAnimator();

	protected final void startLoading() {
		int resid = AppUrlManager.getAndroidResourceIdOfURL("res://id/welcome_progloading");
		View prog = null;
		// An id of 0 means the resource URL did not resolve, so no lookup is made.
		if(resid!=0)prog = findViewById(resid);
		if(prog!=null) {
			prog.setVisibility(View.VISIBLE);
			prog.postDelayed(new WelcomeStartLoadingRunnable (this), 300);
		} else {
			// animator.activity is this activity once onCreate has attached it.
			animator.activity.gotoMainActivity();
		}
	}

	public final void gotoMainActivity() {
		// Guards against a second call opening the main screen again after this activity is
		// already finishing.
		if (isFinishing())
			return;
		UserApp.logInfo("welcome to main act..");
		String mainActUrl = UserApp.getApp().getCityInfo(
				"APP_SETTINGS.MAIN_ACT_URL");
		if (mainActUrl == null || mainActUrl.length() == 0)
			mainActUrl = "act://main/";
		// The welcome screen closes only when navigation succeeded. Otherwise it stays and
		// explains the missing entry.
		if (AppUrlManager.gotoURL(this, null, mainActUrl)) {
			this.finish();
		} else {
			String prompt;
			if (mainActUrl.equals("act://main/"))
				prompt = "未找到主界面的入口，请设置全局变量APP_SETTINGS.MAIN_ACT_URL或实现app://main/接口。";
			else
				prompt = "未找到主界面的入口（" + mainActUrl
						+ "），请确保主Activity已经在AndroidManifest.xml里注册。";
			UserApp.showMessageDialog(this, "未找到主界面配置", prompt);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back is swallowed so the user cannot leave the start screen with it.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// App start is reported before super.onCreate, ahead of the rest of creation.
		UserApp.getApp().onAppStart();
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.welcome);
		animator.attach(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the animation while the screen is not in the foreground. onStop stops it too.
		animator.stop();
		UserApp.getApp().onActivityPaused(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WelcomeGallery gallery = (WelcomeGallery) findViewById(ViewIds.welcomeGallery);
		LinearLayout linear = (LinearLayout) findViewById(ViewIds.welcomeLayout);

		String oldVersion = UserApp.getApp().getAppParam(
				"APP_SETTINGS.FIRST_RUN_VER", "");
		String version = UserApp.getCompareVersion();

		if (gallery != null && OperGuideActivity.guideImages != null
				&& OperGuideActivity.guideImages.length > 0
				&& !version.equals(oldVersion)) {
			linear.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);

			GuideGalleryAdapter adapter = new GuideGalleryAdapter(this,
					OperGuideActivity.guideImages);
			gallery.setOnItemSelectedListener(new WelcomeSelectListener (this));
			gallery.setOnItemClickListener(new WelcomeFinishClickListener (this, version));
			gallery.setAdapter(adapter);
		} else {
			linear.setVisibility(View.VISIBLE);
			// The gallery may be absent from the layout, while the welcome layout is used without
			// a check.
			if (gallery != null)
				gallery.setVisibility(View.GONE);
		}
		UserApp.getApp().onActivityResumed(this);
	}

	@Override
	protected void onStop() {
		animator.stop();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			LinearLayout step = (LinearLayout) findViewById(ViewIds.welcomeLayout);
			// Animates only when the welcome layout is showing, not the guide. Each regain of
			// focus restarts the animation from the beginning.
			if (step.isShown()) {
				animator.start();
			}
		}
	}

}
