/*
 * Validates the VoaCommitActivity form and starts a submission. Offline, it only shows an error
 * toast. When isConsult is not "0", only the opinion text is required. When it is "0", a next step
 * is required, plus a handler if needRecord is set, plus the text. On success it shows progress
 * and sets isSubmitting. It then either uploads recorded voice first or commits the text directly.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

//提交按钮点击监听
final class CommitSubmitClickListener implements View.OnClickListener {
   final VoaCommitActivity activity;

    CommitSubmitClickListener(final VoaCommitActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        if (!NetworkChecker.isConnected(activity)) {
            UserApp.showAppShortToast(MyApp.getInstance()
                    .getApplicationContext().getString(R.string.error_msg4));
        } else {
            // isConsult must be non-null. Any value other than "0" takes the consultation path.
            if (!activity.isConsult.equals("0")) {
                final String content = activity.contentEdit.getText().toString()
                        .trim();
                // The text is trimmed first, so whitespace-only input counts as empty, and the
                // keyboard is reopened.
                if (content.equals("")) {
                    UserApp.showAppShortToast("请输入征询意见");
                    activity.showSoftKeyboard();
                    return;
                }
            } else {
                if (activity.commitTypeId == null
                        || activity.commitTypeId.equals("")) {
                    UserApp.showAppShortToast("请选择下一环节");
                    return;
                }
                // needRecord comes from the chosen step in StepSelectItemClickListener, so a
                // handler is required only for steps that need people chosen.
                if (activity.needRecord) {
                    if (activity.ruleId == null
                            || activity.ruleId.equals("")) {
                        UserApp.showAppShortToast("请选择办理人");
                        return;
                    }
                }
                final String content = activity.contentEdit.getText().toString()
                        .trim();
                if (content.equals("")) {
                    UserApp.showAppShortToast("请输入办理意见");
                    activity.showSoftKeyboard();
                    return;
                }
            }

            // The progress dialog is created once and reused on later submits.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
            }
            activity.progressDialog.setMessage("正在提交...");
            activity.progressDialog.show();
            activity.progressView.setVisibility(View.VISIBLE);
            // Input state is updated before the upload or commit starts.
            activity.isSubmitting = true;
            activity.updateInputState();
            // 有录音时先上传录音
            if (!activity.firstVoiceName.equals("") && activity.voiceCount > 0) {
                activity.uploadVoice();
            } else {
                // Sends the "content" entry of buildContentMap rather than the raw edit text; that
                // entry must be non-null.
                activity.commitExam(activity.buildContentMap().get("content").toString()
                        , activity.ruleId, activity.peopleRuleId, activity.commitTypeId, activity.isConsult);
            }
        }
    }
}
