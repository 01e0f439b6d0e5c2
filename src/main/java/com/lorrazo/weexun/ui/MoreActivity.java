/*
 * Drives the app's "more" settings screen. onCreate binds the rows of act_more and then shows,
 * hides or restyles them according to string-resource flags compared with "true". Each row then
 * gets a click listener built around this activity. onResume reloads the profile header and the
 * draft badge. Background work reports back through handleResult and handleResults: code 52
 * carries the version-check reply and code 60 asks for the profile to be redrawn.
 * deleteRecursively removes a directory tree and reports success as a boolean.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.fetch.UpdateDialog;
import com.lorrazo.weexun.ui.oa.TypeQcentActivity;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class MoreActivity extends BaseActivity {
    private Button backButton;
    private LinearLayout searchQcentLayout;
    private LinearLayout logoutLayout;
    private LinearLayout switchAccountLayout;
    private LinearLayout deleteAccountLayout;
    private LinearLayout personalInfoLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout checkVersionLayout;
    private LinearLayout aboutLayout;
    private LinearLayout draftLayout;
    private LinearLayout alterPasswordLayout;
    private LinearLayout myQcentLayout;
    private LinearLayout myCollectLayout;
    /**
     * Package-visible, unlike most row fields; assigned in onCreate and only shown when
     * enable_wizpi is true.
     */
    LinearLayout resetHomeLayout;

    private TextView versionText;
    private TextView draftNumText;
    private LinearLayout helpLayout;
    LayoutInflater inflater5;
    /**
     * Unsent plus failed draft total from the last onResume; stays 0 until then and is left as it
     * was when enable_background_post is not true.
     */
    int draftCount;
    /**
     * Starts null and nothing here assigns it; handleResults dismisses it only when it has been
     * set.
     */
    ProgressDialog progressDialog = null;

    /** 打开分类青讯页面 */
    static void startTypeQcent(MoreActivity activity, int type) {
        // Static and given the activity explicitly, so it can be called from outside; the type
        // travels under the extra key "more_p".
        Intent intent = new Intent(activity, TypeQcentActivity.class);
        intent.putExtra("more_p", type);
        activity.startActivity(intent);
    }

    /** 重新加载首页 */
    static void reloadHomePage() {
        // The static home reference may not be set yet, so the reset is skipped rather than
        // failing.
        if (MyApp.homeActivity != null) {
            MyApp.homeActivity.restoreDefaultRules();
        }
    }

    /**
     * The enable_just_task check runs first, so in that mode Back always closes the screen
     * whatever the other flags say; non-Back keys always fall through to the superclass.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (getString(R.string.enable_just_task).equals("true") && i == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }

        if ((getString(R.string.enable_voa).equals("true")
        		|| getString(R.string.enable_wizpi).equals("true"))
                && i == KeyEvent.KEYCODE_BACK) {
        	// With enable_chifeng or enable_wizpi on, Back simply finishes; the tab-aware handling
        	// below is reached only for enable_voa alone.
        	if (getString(R.string.enable_chifeng).equals("true")){
        		finish();
        	}else if(getString(R.string.enable_wizpi).equals("true")){
        		finish();
        	}else{
        		// Reached only when enable_voa is on and neither enable_chifeng nor enable_wizpi
        		// is; returning true consumes the key either way.
        		// As a tab of MainActivity Back returns to its home tab; opened on its own it closes.
        		if (getParent() == null) {
        			finish();
        		} else {
        			MainServices.getMainActivity().handleBackKey();
        		}
        	}
            return true;
        } else {
            return super.onKeyDown(i, keyevent);
        }
    }

    /**
     * The flag blocks run in a fixed order and later ones overwrite earlier visibility and
     * backgrounds. For example, with enable_friend and enable_voa both true, the about row ends
     * GONE because the voa block runs after the friend block.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_more);
        inflater5 = LayoutInflater.from(getApplicationContext());
        resetHomeLayout = (LinearLayout) findViewById(R.id.reset_home);
        searchQcentLayout = (LinearLayout) findViewById(R.id.searchQcent);
        logoutLayout = (LinearLayout) findViewById(R.id.logout);
        switchAccountLayout = (LinearLayout) findViewById(R.id.switchAccount);
        deleteAccountLayout = (LinearLayout) findViewById(R.id.deleteAccount);
        personalInfoLayout = (LinearLayout) findViewById(R.id.personalInf);
        checkVersionLayout = (LinearLayout) findViewById(R.id.checkVersion);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clearCache);
        helpLayout = (LinearLayout) findViewById(R.id.help);
        versionText = (TextView) findViewById(R.id.more_version);
        backButton = (Button) findViewById(R.id.btn_fanhui);
        aboutLayout = (LinearLayout) findViewById(R.id.about_ly);
        draftLayout = (LinearLayout) findViewById(R.id.todraft);
        alterPasswordLayout = (LinearLayout) findViewById(R.id.alter_password);
        myQcentLayout = (LinearLayout) findViewById(R.id.myQcent);
        myCollectLayout = (LinearLayout) findViewById(R.id.myCollect);
        draftNumText = (TextView) findViewById(R.id.draft_num);

        if (getString(R.string.enable_just_task).equals("true")) {
            searchQcentLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);

            // The back button and about row are visible only in just-task mode here; later flag
            // blocks may change them again.
            backButton.setVisibility(View.VISIBLE);
            aboutLayout.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            aboutLayout.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new MoreCloseClickListener(this));

        aboutLayout.setOnClickListener(new AboutClickListener(this));

        if (getString(R.string.enable_friend).equals("true")) {
            searchQcentLayout.setVisibility(View.GONE);
            switchAccountLayout.setVisibility(View.GONE);
            alterPasswordLayout.setVisibility(View.VISIBLE);
            aboutLayout.setVisibility(View.VISIBLE);
        }
        if (getString(R.string.enable_voa).equals("true")) {
            searchQcentLayout.setVisibility(View.GONE);
            aboutLayout.setVisibility(View.GONE);
        }
        if (getString(R.string.enable_alter_password).equals("true")) {
            alterPasswordLayout.setVisibility(View.VISIBLE);
        }

        // With the help row hidden, the check-version row is given the bottom-row background
        // instead.
        if (getString(R.string.enable_close_helpguide).equals("true")) {
            helpLayout.setVisibility(View.GONE);
            checkVersionLayout.setBackgroundResource(R.drawable.btn_bg_bottom_gray);
        }

        if (getString(R.string.enable_logout).equals("true")) {
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.GONE);
        }
        if (getString(R.string.enable_delete_account).equals("true")) {
            deleteAccountLayout.setVisibility(View.VISIBLE);
        } else {
            deleteAccountLayout.setVisibility(View.GONE);
        }

        if (getString(R.string.enable_pdchina).equals("true")) {
            alterPasswordLayout.setBackgroundResource(R.drawable.btn_bg_middle_gray);
            switchAccountLayout.setBackgroundResource(R.drawable.btn_bg_bottom_gray);
        }

        // With enable_pdchina, enable_qcent2 and enable_wizpi all true, the wizpi block runs last,
        // so the password row ends with the top-row background.
        if (getString(R.string.enable_qcent2).equals("true")) {
            alterPasswordLayout.setBackgroundResource(R.drawable.btn_bg_middle_gray);
        }
        if (getString(R.string.enable_wizpi).equals("true")) {
            // The button is made VISIBLE and then INVISIBLE a few lines later, so the net state is
            // INVISIBLE: it keeps its layout space but is not drawn and takes no clicks.
            backButton.setVisibility(View.VISIBLE);
            myQcentLayout.setVisibility(View.VISIBLE);
            myCollectLayout.setVisibility(View.VISIBLE);
            resetHomeLayout.setVisibility(View.VISIBLE);
            switchAccountLayout.setBackgroundResource(R.drawable.btn_bg_bottom_gray);
            alterPasswordLayout.setBackgroundResource(R.drawable.btn_bg_top_gray);
            backButton.setVisibility(View.INVISIBLE);
        }

        searchQcentLayout.setOnClickListener(new SearchClickListener(this));

        // 退出登录按钮监听器
        logoutLayout.setOnClickListener(new LogoutDialogListener(this));

        // 切换用户按钮监听器
        switchAccountLayout.setOnClickListener(new SwitchAccountClickListener(this));

        deleteAccountLayout.setOnClickListener(new LogoutDialogListener2(this));

        // The same LOCALVERSION value is compared with the server's VERSIONSTR in the
        // version-check result.
        versionText.setText(MyApp.getInstance().getUserInfo("LOCALVERSION"));

        // 检查更新按钮监听器
        checkVersionLayout.setOnClickListener(new VersionCheckClickListener(this));

        // 个人信息按钮点击监听器
        personalInfoLayout.setOnClickListener(new PersonalInfoClickListener(this));

        // 清除缓存按钮点击监听器
        clearCacheLayout.setOnClickListener(new ClearCacheDialogListener(this));

        // 帮助按钮点击监听器
        helpLayout.setOnClickListener(new HelpGuideClickListener(this));

        // 修改密码
        alterPasswordLayout.setOnClickListener(new AlterPasswordClickListener(this));

        // 我的青喉
        myQcentLayout.setOnClickListener(new MoreTabZeroClickListener(this));
        // 我的收藏
        myCollectLayout.setOnClickListener(new MoreTabTwoClickListener(this));

        // 重置首页
        resetHomeLayout.setOnClickListener(new ResetClickListener(this));
    }

    /**
     * Draft counts and the profile header are recomputed on every resume, so returning from
     * another screen refreshes the badge. Example: 2 unsent and 1 failed gives a white "3" on the
     * badge background; 0 and 0 gives the gray no-draft text with no background.
     */
    protected void onResume() {
        super.onResume();
        loadUserInfo();
        if (getString(R.string.enable_background_post).equals("true")) {
            draftLayout.setVisibility(View.VISIBLE);
            clearCacheLayout.setBackgroundResource(R.drawable.btn_bg_middle_gray);
            int unSendNum = TalkDraftManager.countUnsent();
            int failNum = TalkDraftManager.countFailed();
            if ((unSendNum > 0) || (failNum > 0)) {
                draftNumText.setTextColor(this.getResources().getColor(R.color.white));
                draftNumText.setVisibility(View.VISIBLE);
                draftNumText.setBackgroundResource(R.drawable.draft_num_bg);
                draftNumText.setText(String.valueOf(unSendNum + failNum));
            } else {
                draftNumText.setTextColor(this.getResources().getColor(R.color.draft_null));
                draftNumText.setText("暂无草稿");
                // Resource id 0 clears any badge background left over from an earlier resume that
                // had drafts.
                draftNumText.setBackgroundResource(0);
                draftNumText.setVisibility(View.VISIBLE);
            }
            draftCount = unSendNum + failNum;
        } else {
            draftLayout.setVisibility(View.GONE);
        }

        // 草稿按钮监听器
        draftLayout.setOnClickListener(new DraftClickListener(this));
    }

    /** 加载用户信息 */
    private void loadUserInfo() {
        // Looks the views up on each call; called from onResume and from result code 60. Missing
        // "nick" or "organization" keys in the user_info preferences show as empty text.
        ImageView personImage = (ImageView) findViewById(R.id.person_image);
        TextView personName = (TextView) findViewById(R.id.person_name);
        TextView personDepartment = (TextView) findViewById(R.id.person_department);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userphoto = MyApp.getInstance().getUserInfo("USERPHOTO");

        ImageUtil.showPortrait(personImage, userphoto, R.drawable.portrait);
        personName.setText(sharedPreferences.getString("nick", ""));
        personDepartment.setText(sharedPreferences.getString("organization", ""));
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void handleResult(Object tag) {
        // Assumes the tag is a Map; any other type throws ClassCastException. The null check comes
        // before the Integer unboxing, so a missing taskId is ignored, and only 65 shows the error
        // toast.
        Map<?, ?> resultMap = (Map<?, ?>) tag;
        if (resultMap.get("taskId") != null && (Integer) resultMap.get("taskId") == 65) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
        }
    }

    @Override
    public final void handleResults(Object... objs) {
        // objs[0] is the payload and objs[1] the Integer task code, so at least two elements are
        // required; unknown codes are ignored.
        switch ((Integer) objs[1]) {
            // 检查版本
            case 52:
                String response = (String) objs[0];
                // The dialog is dismissed before any branch, so it closes on every outcome of the
                // version check.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A reply equal to the error_msg17 resource text marks a failed request and is
                // reported without JSON parsing.
                if (response.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
                    UserApp.showAppShortToast("版本检测出错");
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Decision order: a nonzero resultCode means failure; a missing UPDATEINFO
                    // means up to date; a null UPDATEURL means failure; an empty UPDATEURL means
                    // up to date. Example: VERSIONSTR "2.1.0" against a local "2.1.0" (case
                    // ignored) also means up to date. Otherwise the update dialog opens with the
                    // URL and DESCRIB.
                    if (jsonObj.getInt("resultCode") == 0) {
                        if (!jsonObj.isNull("UPDATEINFO")) {
                            JSONObject info = jsonObj.getJSONObject("UPDATEINFO");
                            if (!info.isNull("UPDATEURL")) {
                                if (info.getString("UPDATEURL").toString().equals("")) {
                                    UserApp.showAppShortToast("您当前为最新版本");
                                    return;
                                }
                                if (info.getString("VERSIONSTR").toString()
                                        .equalsIgnoreCase(MyApp.getInstance().getUserInfo("LOCALVERSION"))) {
                                    UserApp.showAppShortToast("您当前为最新版本");
                                    return;
                                }
                                UpdateDialog.show(this, info.getString("UPDATEURL"), info.getString("DESCRIB"));
                            } else {
                                UserApp.showAppShortToast("获取最新版本文件失败");
                            }
                        } else {
                            UserApp.showAppShortToast("您当前为最新版本");
                        }
                    } else {
                        UserApp.showAppShortToast("版本检测失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UserApp.showAppShortToast("版本检测失败");
                }
                break;
            // 刷新用户信息
            case 60:
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public final void releaseResources() {

    }

    // 删除文件夹
    // param sPath 文件夹完整绝对路径

    public final boolean deleteRecursively(String sPath) {
        SecurityManager checker = new SecurityManager();
        if (!sPath.equals("")) {
            File thisfile = new File(sPath);
            if (!thisfile.exists()) {
                return true;
            }
            if (!thisfile.canWrite()) {
                UserApp.showAppShortToast("存储卡不可写,请检查存储卡权限!\r\n" + sPath);
                return false;
            }
            checker.checkDelete(thisfile.toString());
            if (thisfile.isDirectory()) {
                // list() can return null, for example on an I/O error; the null access is then
                // caught below and the method returns false.
                String[] listPath = thisfile.list();
                try {
                    for (int i = 0; i < listPath.length; i++) {
                        // Child paths are built by joining with "/"; subdirectories recurse, and
                        // the results of recursion and deletion are not checked.
                        File deletedFile = new File(thisfile.toString() + "/" + listPath[i].toString());
                        if (deletedFile.isDirectory()) {
                            deleteRecursively(deletedFile.getPath());
                        } else {
                            deletedFile.delete();
                        }
                    }
                    // The directory itself is deleted only after its entries have been processed.
                    thisfile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

}
