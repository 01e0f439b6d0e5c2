/*
 * Login screen that prefills credentials from the "user_info" preferences or from intent extras,
 * applies an optional service URL, and delegates taps to listener classes. Replies arrive in
 * `handleResults`. Type 42 reports push registration and opens MainActivity unless `loggedIn` is
 * already set. Other types pass the login response map "r" to `WeiXunHelper.handleResult` with a
 * `VerifyCodeListener`. Pressing back stops MainServices and ends the process.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.lang.reflect.Field;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    EditText usernameEdit, passwordEdit;
    ImageButton clearButton;
    Button loginButton;
    public ProgressDialog progressDialog;
    private CheckBox rememberCheckBox;
    /**
     * Comes from the "AutoLogin" extra. A value of 1 fills the fields from extras and presses
     * login 500 ms after resume.
     */
    private int autoLogin = 0;
    LayoutInflater inflater4;
    /**
     * Holds the error dialog built for a "-1" result code; `finish` dismisses it.
     */
    Dialog dialog;
    /**
     * Guards against opening MainActivity twice. It is set here by `completeLogin` or by the type
     * 42 branch.
     */
    boolean loggedIn = false;

    /**
     * `loggedIn` is set before `onLoginSuccess`, so a later push-registration reply finishes the
     * screen without opening MainActivity again. Task 69 is queued only if either feature string
     * is "true".
     */
    static void completeLogin(LoginActivity activity) {
        activity.loggedIn = true;
        WeiXunHelper.onLoginSuccess(activity);
        if (activity.getString(R.string.enable_friend).equals("true")
                || activity.getString(R.string.enable_pdchina).equals("true")) {
            MainServices.addTask(new IndexedMap(69, null));
        }
        activity.finish();
    }

    @Override
    public final void refreshData() {
        MainServices.startMainService();
    }

    @Override
    public final void handleResult(Object result) {
        // The failure path: it cancels the progress dialog and shows the generic `error_msg16`
        // toast.
        if (progressDialog != null)
            progressDialog.cancel();
        UserApp.showAppShortToast(MyApp.getInstance()
                .getApplicationContext().getString(R.string.error_msg16));
    }

    @Override
    public final void handleResults(Object... para) {
        int reqType = (Integer) para[1];
        if (reqType == 42) {
            Map mPushMessage = (Map) para[0];
            String msg = mPushMessage.get("msg").toString();
            // Only the exact string "1" counts as success, and either way only a log line is
            // written. A missing "msg" makes `toString` throw.
            if (msg.equals("1")) {
                UserApp.logInfo("消息推送服务注册成功");
            } else {
                UserApp.logInfo("消息推送服务注册失败");
            }
            if (!loggedIn) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(this, MainActivity.class);
                startActivity(mainIntent);
                loggedIn = true;
            }
            // The screen finishes even when `loggedIn` was already true.
            finish();
        } else {
            Map result = (Map) para[0];
            // "r" may be null. Only the result-code check below guards it, and the helper receives
            // it as is.
            Map response = (Map) result.get("r");
            // Cancelling is wrapped in a try block, so a failure only prints a stack trace and
            // handling continues.
            try {
                if (progressDialog != null)
                    progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (reqType == 1) {
                if (response != null && response.containsKey("resultCode")) {
                    // Code "-1" shows the server's "errorMsg", or `error_msg13` when that key is
                    // absent. Other codes raise no dialog here.
                    if (response.get("resultCode").toString().equals("-1")) { // 验证错误
                        if (response.containsKey("errorMsg"))
                            dialog = ContentUtils.createErrorDialog(
                                    LoginActivity.this, response.get("errorMsg")
                                            .toString());
                        else
                            dialog = ContentUtils.createErrorDialog(
                                    LoginActivity.this, MyApp.getInstance()
                                            .getString(R.string.error_msg13));
                    }
                }
            }
            // Runs for every non-42 reply, including after an error dialog was shown.
            UserInfo ui = new UserInfo();
            ui.userInfoMap = (Map) result.get("userInfo");
            WeiXunHelper.handleResult(response, new VerifyCodeListener(
                    this, ui));
        }
    }

    @Override
    public final void releaseResources() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

    }

    protected final void hideKeyboard() {
        // Uses the focused view's window token, falling back to the username field when nothing
        // has focus.
        if (this.getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.usernameEdit.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {

        UserApp.dismissDialog((DialogInterface) dialog);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        try {
            // The flag is looked up by name. If the field is missing or unreadable, the exception
            // is ignored and the window stays unchanged.
            Field field = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
            getWindow().addFlags(field.getInt(null));
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
        inflater4 = LayoutInflater.from(this);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        usernameEdit.requestFocus();
        usernameEdit.setOnClickListener(new LoginHintClearClickListener(this));
        usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        clearButton = (ImageButton) findViewById(R.id.clear_input);
        usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
        clearButton.setOnClickListener(new ClearUsernameListener(this));
        rememberCheckBox = (CheckBox) findViewById(R.id.memoUser);
        Intent intent = getIntent();
        // A "NoRemember" value of 1 suppresses the prefill even when "memouser" is stored as true.
        int nor = intent.getIntExtra("NoRemember", 0);
        autoLogin = intent.getIntExtra("AutoLogin", 0);
        SharedPreferences settings = getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        boolean rememberuser = settings.getBoolean("memouser", false);
        if (rememberuser && nor != 1) {
            usernameEdit.setText(settings.getString("username", ""));
            String tmpPassword = settings.getString("password", "");
            // Only values longer than 32 characters go through `CryptoUtil.decodeString`. For
            // example, a 20-character value is shown as stored.
            if (tmpPassword != null && tmpPassword.length() > 32) {
                tmpPassword = CryptoUtil.decodeString(tmpPassword);
            }
            passwordEdit.setText(tmpPassword);
            rememberCheckBox.setChecked(rememberuser);
        }
        // A non-empty "serviceurl" extra sets the base URL before any login request.
        if (intent.getStringExtra("serviceurl") != null
                && !intent.getStringExtra("serviceurl").equals("")) {
            WeiXunHelper.setBaseUrl(intent.getStringExtra("serviceurl"));
        }
        // The extras override any values that were prefilled from preferences.
        if (autoLogin == 1) {
            usernameEdit.setText(intent.getStringExtra("username"));
            String tmpPassword = intent.getStringExtra("password");
            if (tmpPassword != null && tmpPassword.length() > 32) {
                tmpPassword = CryptoUtil.decodeString(tmpPassword);
            }
            passwordEdit.setText(tmpPassword);

        }
        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginClickListener(this));
        // 设置服务器
        if (getString(R.string.enable_switch_service).equals("true")) {
            findViewById(R.id.btn_switch_service).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_switch_service).setOnClickListener(
                    new SwitchServiceClickListener(
                            this));
        } else {
            findViewById(R.id.btn_switch_service).setVisibility(View.GONE);
        }
        TextView resetPassword = (TextView) findViewById(R.id.reset_password_tv);
        // The reset link appears only when its string flag is exactly "true".
        if (getString(R.string.enable_reset_password).equals("true")) {
            resetPassword.setVisibility(View.VISIBLE);
            resetPassword.setOnClickListener(new ResetPasswordClickListener(
                    this));
        } else {
            resetPassword.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The service is stopped first, then the activity is finished, and then the whole
            // process is killed, so back exits the app.
            stopService(new Intent(LoginActivity.this, MainServices.class));
            LoginActivity.this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (autoLogin == 1) {
            Handler handler = new Handler();
            // The 500 ms delay lets the resumed screen settle before the simulated login click.
            handler.postDelayed(new LoginButtonClicker(this), 500);
        }

    }
}
