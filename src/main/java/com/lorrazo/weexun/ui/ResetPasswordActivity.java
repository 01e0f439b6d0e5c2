/*
 * Runs the password reset screen: the user enters a phone number, asks for an SMS verification
 * code, then enters the new password twice. bindViews wires each field and button to helper
 * listener classes, and each helper is given this activity. The static helpers startCodeCountdown
 * and stopSending take the activity and change its shared sending flag and countdown thread.
 * Server replies arrive in handleResults, keyed by a result id: 80 is the code request, parsed as
 * JSON, and 81 is the reset itself, read from a nested map. A successful reset clears the flags,
 * stops the countdown thread and closes the screen.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.datatype.FeedBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
	ImageButton clearAccountButton;
	EditText newPassField;
	ImageButton clearNewPassButton;
	EditText confirmPassField;
	ImageButton clearConfirmButton;
	Button registerSubmitButton;
	Button codeButton;
	EditText codeEditText;
	/**
	 * Holds the single countdown thread; it is null when none is stored, which lets
	 * startCodeCountdown create a new one.
	 */
	Thread codeCountdownThread;
	EditText phoneEditText;
	Handler mHandler;
	Map params = new HashMap();
	/**
	 * Cleared only when the reset succeeds, just before the countdown thread is interrupted.
	 */
	protected boolean running = true;
	protected Object userSession;
	/**
	 * Set when a code is requested; cleared by stopSending, by a code reply that cannot be parsed,
	 * and by a successful reset.
	 */
	boolean sending = false;
	ImageButton clearImageButton;

	// Locks the code button and starts the countdown thread if none is running
	static void startCodeCountdown(ResetPasswordActivity activity) {
		activity.codeButton.setClickable(false);
		activity.sending = true;
		// Repeated taps lock the button again but never start a second thread while one is stored.
		if (activity.codeCountdownThread == null) {
			activity.codeCountdownThread = new Thread(new VerifyCountdownRunnable(activity));
			activity.codeCountdownThread.start();
		}
	}

	private void bindViews() {
		codeEditText = (EditText) findViewById(R.id.code_et);
		phoneEditText = (EditText)findViewById(R.id.phone_num_et);
		clearImageButton = (ImageButton)findViewById(R.id.code_clear_input);
        newPassField = (EditText)findViewById(R.id.new_password_et);
        clearAccountButton = (ImageButton)findViewById(R.id.phone_num_clear_input);
		clearNewPassButton = (ImageButton)findViewById(R.id.new_clear_input);
		confirmPassField = (EditText)findViewById(R.id.again_password_et);
		clearConfirmButton = (ImageButton) findViewById(R.id.again_clear_input);
		registerSubmitButton = (Button)findViewById(R.id.ok_btn);
		codeButton = (Button)findViewById(R.id.sent_code_btn);
		
		phoneEditText.addTextChangedListener(new ResetCodeClearVisibilityWatcher(this));
		clearAccountButton.setOnClickListener(new ClearAccountClickListener(this));
		codeEditText.addTextChangedListener(new NewPassClearVisibilityWatcher(this));
		clearImageButton.setOnClickListener(new ClearCodeClickListener(this));
		newPassField.addTextChangedListener(new ConfirmPassClearVisibilityWatcher(this));
		clearNewPassButton.setOnClickListener(new ClearNewPassClickListener(this));
		confirmPassField.addTextChangedListener(new ExtraFieldClearVisibilityWatcher(this));
		clearConfirmButton.setOnClickListener(new ClearConfirmPassClickListener(this));
		codeButton.setOnClickListener(new SendVerifyCodeClickListener(this));
		registerSubmitButton.setOnClickListener(new ResetPasswordSubmitListener(this));
		findViewById(R.id.btn_fanhui).setOnClickListener(new ResetPasswordCloseListener(this));
	}

	static void stopSending(ResetPasswordActivity activity) {
		activity.sending = false;
	}

	@Override
	public final void refreshData() { 
		// Binds the views again and loads the session cookie into userSession.
		bindViews();
		userSession = MyApp.getApp().getCookie("sessionId");
	}

	@Override
	public final void handleResult(Object obj) {
		UserApp.showAppLongToast(obj.toString());
	}

	@Override
	public final void handleResults(Object... objects) {
		 // objects[1] carries the result id as any value whose text parses as an integer, and
		 // objects[0] carries its payload; ids other than 80 and 81 are ignored.
		 switch (Integer.parseInt(objects[1].toString())) {
		case 80:
			 String content  = (String)objects[0];
			  if(content != null){
			  try{
				FeedBack feedBack = new FeedBack();
			    JSONObject jobj = feedBack.loadFeedBack(content);
			    // A reply without resultCode shows nothing; "0" confirms the SMS was sent, and any
			    // other code shows errorMsg when the server gives one.
			    if(!jobj.isNull("resultCode")){
				if(jobj.getString("resultCode").equals("0")){
					MyApp.showLongToast(this, "短信已经发送");
				}else{
					if(!jobj.isNull("errorMsg"))
					   MyApp.showLongToast(this, jobj.getString("errorMsg"));
				}
			
			    }
			  }catch(Throwable e){
			   // Parse failures are logged, the user is told and the code button is unlocked.
			   e.printStackTrace();
			   MyApp.showLongToast(this, "获取验证码失败");
			   stopSending(this);
			   mHandler.sendEmptyMessage(1);
			  }
			  }
			break;
		case 81:
			 // The reset payload is a map whose "r" entry is another map; without that entry the
			 // user sees the failure toast.
			 Map xmlnode = (Map)((Map)objects[0]).get("r");
			 if(xmlnode ==null) {
				 UserApp.showAppShortToast("重置密码失败!");
				 return;
			 }
			 if(xmlnode.get("resultCode")==null)
				 return;
			 int TextType = Integer.parseInt(xmlnode.get("resultCode").toString());
			 // Only codes 0 and -1 produce feedback; a missing resultCode or any other value
			 // leaves the screen as it is.
			 switch(TextType){
			 case 0:
				 UserApp.showAppShortToast("重置密码成功!");
					 sending = false;
					 running = false;
					 // The reference is set to null after the interrupt, so a later
					 // startCodeCountdown would create a fresh thread.
					 if(codeCountdownThread !=null){
					  codeCountdownThread.interrupt();
					  codeCountdownThread = null;
					 }
					this.finish();
				break;
			 case -1: 
				 UserApp.showAppShortToast("重置密码失败!");
			     break;	
			 }
		 }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.act_reset_password);
		 bindViews();
		 params.put("domain", "portal.example");
		 params.put("isPost", 1);
		 params.put("encrypt", 2);
		 // The handler is created after the views are bound, and handleResults uses it when a code
		 // reply cannot be parsed.
		 mHandler = new ResetPasswordHandler(this);
	}

	@Override
	public final void releaseResources() {

		
	}
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. Other keys go to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		 this.finish();
		 return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
