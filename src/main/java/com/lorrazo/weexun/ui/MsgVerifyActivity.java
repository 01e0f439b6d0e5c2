/*
 * Screen for entering a verification code during login. refreshData wires the views, reads the
 * "Logininfo" UserInfo extra and removes its "needVerifyCode" entry, then attaches the button
 * listeners and a countdown handler. startCountdown disables the code button and starts at most
 * one countdown thread, and stopAndFinish stops that thread and closes the screen. handleResults
 * shows a toast for code 80 and passes the inner "r" map of a code 81 reply to
 * WeiXunHelper.handleResult.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.Map;

public class MsgVerifyActivity extends BaseActivity{
	Thread countdownThread;
	Handler handler;
	protected boolean running=true;
	EditText verifyCodeInput;
	boolean codeSending=false;
	Button getCodeButton;
	UserInfo userInfo;

	static void startCountdown(MsgVerifyActivity activity){
		activity.getCodeButton.setClickable(false);
		activity.codeSending=true;
		// An existing thread is not replaced, so repeated taps start only one countdown.
		if(activity.countdownThread==null){
			activity.countdownThread=new Thread(new CountdownRunnable(activity));
			activity.countdownThread.start();
		}
	}

	final void stopAndFinish(){
		codeSending=false;
		running=false;
		if(countdownThread!=null){
			countdownThread.interrupt();
			// Nulled so that a later startCountdown can create a new thread.
			countdownThread=null;
		}
		finish();
	}

	static void resetCodeSending(MsgVerifyActivity activity){
		activity.codeSending=false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_verify);
	}

	@Override
	public final void refreshData() {
		verifyCodeInput=(EditText) findViewById(R.id.edittext_verifyCode);
		getCodeButton=(Button) findViewById(R.id.btn_getMsgVerify);
		userInfo=(UserInfo) getIntent().getSerializableExtra("Logininfo");
		userInfo.userInfoMap.remove("needVerifyCode");
		getCodeButton.setOnClickListener(new SendVerifyCodeListener(this));
		findViewById(R.id.btn_start).setOnClickListener(new VerifyCodeSubmitListener(this));
		findViewById(R.id.btn_back).setOnClickListener(new VerifyRetryListener(this));
		this.handler = new VerifyCountdownHandler(this);
	}

	@Override
	public final void handleResult(Object r) {
	}

	@Override
	public final void handleResults(Object... a) {
		// a[1] is parsed from its string form, so both Integer codes and numeric-string codes
		// work.
		switch(Integer.parseInt(a[1].toString())){
		case 80:
			MyApp.showShortToast(this, "短信已经发送");
			break;
		case 81:
			Map<String, Object> r = (Map<String, Object>) a[0];
			r=(Map<String, Object>) r.get("r");
			WeiXunHelper.handleResult(r, new VerifyCallbackListener(this));
			break;
		}
	}

	@Override
	public final void releaseResources() {
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back stops the countdown and is consumed; other keys get the default handling.
    	if(KeyEvent.KEYCODE_BACK == keyCode) {
    		this.stopAndFinish();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

}
