/*
 * Collects an approval opinion for one workflow step, lets the user pick a step type and people to
 * notify, and submits it to the server through queued background tasks. onCreate reads the
 * process, version, instance and step ids from the "ctData" extra and, when a "url" extra is
 * non-empty, queues task 70 to fetch the step options. Every task result comes back through
 * handleResults, which switches on the id in results[1]. A voice submission chains three tasks, 99
 * (init upload) → 96 (upload) → 93 (submit), while submitApproval queues 93 directly. isSubmitting
 * locks the inputs during a submit, and isDraftSaved decides whether onDestroy writes the text to
 * the "draft_info" preferences.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.ct.adapter.RulesAdapter;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.ct.datatype.Step;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.EmoticonList;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Voice;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen state lives in fields that several callbacks share, so a field set in one callback, such
 * as steps, resultList or uploadSessionId, is read later in another.
 */
public class VoaCommitActivity extends BaseActivity implements OnClickListener{
    LinearLayout commitPeopleLayout;// 审批类型
    private LinearLayout zhihuiPeopleLayout;// 抄送/知会人员
    TextView commitPeopleText;
    private TextView zhihuiPeopleText;
    private LinearLayout commitTypeLayout;// 提交方式.下一步操作
    TextView commitTypeText;
    ProgressDialog progressDialog;
    private String procId;// 流程ID
    private String cvId;// 版本ID
    private String insId;
    String stepId;// 节点ID
    AlertDialog exitDialog;// 强制退出对话框
    ProgressDialog loadingDialog;// 获取数据等待对话框
    View progressView;// 等待进度条界面
    LayoutInflater inflater;
    Display display;
    TextView zhihuiTipText;// 知会人员/抄送人提示TextView

    LinearLayout pressTalkLayout;// 按住说话
    TextView voiceNoticeText;// 语音提示文字
    LinearLayout talkDoneLayout;// 点击完成
    LinearLayout voicePlayLayout;// 语音播放LinearLayout
    ImageView voicePlayButton;// 语音播放按钮
    ProgressBar voicePlayProgress;// 语音播放进度
    TextView voiceTimeText;// 语音播放时间
    Button voiceDeleteButton;// 删除按钮
    long recordStartTime;
    long recordEndTime;

    Voice voice;
    PopupWindow talkNoticePopup;
    PopupWindow talkFailPopup;

    /**
     * Set to true only in the case-70 branch of handleResults, after the Step list has been built
     * from the server reply.
     */
    boolean hasStepData = false;// 是否已从服务器获取过基本信息(...步骤)
    /**
     * When this is true at the moment step data arrives, the case-70 branch opens the step popup
     * under commitTypeLayout and then clears the flag.
     */
    boolean needStepReload = false;// 是否正要展示步骤列表
    /**
     * Holds Step objects built in handleResults case 70. The list is only appended to, never
     * cleared.
     */
    List steps = new ArrayList();

    boolean isSubmitting = false;// 是否正在提交中(正在提交中的话无法重复点击提交按钮)
    String ruleId = "";// 审批类型
    String ruleName = "";
    String peopleRuleId = "";// 抄送/知会人员
    private String peopleRuleName = "";
    String commitTypeId = "";// 提交方式
    /**
     * Set by handleBack when the box is empty and by onSaveInstanceState when it has text. Either
     * way onDestroy then skips saveDraft.
     */
    boolean isDraftSaved = false;// 用户答案是否已被保存(避免出现多次保存问题)
    @SuppressWarnings("unused")
    private boolean isRequesting = false;
    /**
     * This is only the starting value, because onCreate raises it to 2000 before any text can be
     * typed. buildContentMap compares the text length against it.
     */
    int maxLength = 300;
    private String url = "";
    /**
     * Unlike the other flags, this one is never read or changed by any method in this class.
     */
    boolean needRecord = true;
    /**
     * The next three flags hold the server's raw strings. Any value other than "0" counts as on.
     */
    private String complicating = "0";// 是否多人会签
    private String notified = "0";// 是否需要知会
    String isConsult = "0";// 是否需要会商
    boolean needPeopleCheck = true;// 是否需要选择人员
    boolean hasZhihui = false;// 是否需要选择“知会人员”

    private String notifyTitle = "知会";
    EditText contentEdit;//审核意见输入框
    private EditText inputEdit;// 消息内容输入框
    private Button commitButton;// 提交按钮
    private Button backButton;// 返回按钮

    /**
     * Keys are recording file names under the ".record/" folder. handleResults case 93 pairs key j
     * with resultList entry j when it renames files.
     */
    ArrayMap voiceFileMap = new ArrayMap();// 生成的语音文件和名字，不带后缀
    /**
     * Filled by the case-96 result. Its order must match the key order of voiceFileMap for the
     * renaming in case 93 to pair the right files.
     */
    List resultList;// 服务器返回的语音文件名字集合，不带后缀
    String firstVoiceName = "";
    int voiceCount = 0;
    /**
     * Set to the current time in milliseconds by initVoiceUpload. The upload URL built in case 99
     * reuses the same value, which ties the two requests together.
     */
    long uploadSessionId;// 语音文件标志id
    String uploadUrl = "";// 语音上传路径
    String attachUrl = "";
    /**
     * Stays null until a step-data reply carries ISMANYMAN. It is sent unchanged as PAR_ISMANYMAN.
     */
    Object isManyMan;

    // 去HTML标签、图片
    private static String stripHtml(String content) {
        // The lookahead drops every tag whose name does not start with br or img, so
        // "<p>ok<br>go</p>" becomes "ok<br>go".
        content = content.replaceAll("<(?!br|img)[^>]+>", "").trim();
        Pattern p_image = Pattern.compile("<img .*?src=\"([^\"]+)\"[^>]*>");
        Matcher matcher = p_image.matcher(content);
        // Each match is removed, and then the matcher is rebuilt on the shortened string, so every
        // <img ... src="..."> tag is removed one at a time.
        while (matcher.find()) {
            content = matcher.replaceFirst("");
            matcher = p_image.matcher(content);
        }
        // Html.fromHtml turns the remaining <br> into newlines and decodes entities, so "ok<br>go"
        // comes out as "ok\ngo".
        return Html.fromHtml(content).toString();
    }

    /**
     * @param cursign     审批内容
     * @param receiver    人员ID
     * @param msgReceiver 抄送/知会人
     * @param signType    审批类型
     * @param isZx        是否会商
     */
    private void submitApproval(String cursign, String receiver,
                                String msgReceiver, String signType, String isZx) {
        // Builds the type-4 submit request and queues it as task 93. Its reply is handled in the
        // case-93 branch of handleResults. The procId, insId, stepId and cvId values come from the
        // CtData read in onCreate.
        Map<String, Object> parmMap = new HashMap<String, Object>();
        parmMap.put("PAR_TYPE", 4);// 审批任务处理提交
        parmMap.put("PAR_PROCID", procId);
        parmMap.put("PAR_RECEIVER", receiver);
        parmMap.put("PAR_CURSIGNTYPE", signType);
        parmMap.put("PAR_CURSIGN", cursign);
        parmMap.put("PAR_INSID", insId);
        parmMap.put("PAR_STEPID", stepId);
        parmMap.put("PAR_CVID", cvId);
        parmMap.put("PAR_ISMANYMAN", isManyMan);
        parmMap.put("PAR_MSGRECEIVER", msgReceiver);
        parmMap.put("PAR_ISZX", isZx);
        MainServices.addTask(new IndexedMap(93, parmMap));
    }

    /**
     * Shows the step list in a drop-down popup under view v. A tapped item is handled by
     * StepSelectItemClickListener, which is given this popup.
     */
    private void showRulesPopup(List list, View v) {
        View vFrame = inflater.inflate(R.layout.weixun_post_rules_layout,
                null);

        final int LINE_HEIGHT = 84;
        final int listCount = list.size();
        int rows = listCount;
        if (rows < 3)
            rows = 3;

        Display d = getWindowManager().getDefaultDisplay();
        float density = getResources().getDisplayMetrics().density;
        int mLineHeight = LINE_HEIGHT;
        if (d.getHeight() > 900) {
            mLineHeight = 112;
        } else if (d.getHeight() < 600) {
            mLineHeight = 50;
        }
        double maxHeight = d.getHeight() * 0.8;
        if (rows * mLineHeight > maxHeight)
            rows = (int) (d.getHeight() / mLineHeight);
        final ListView listView = (ListView) vFrame.findViewById(R.id.rules_lv);
        RulesAdapter adapter = new RulesAdapter(this, list);
        listView.setAdapter(adapter);
        // The size passed on is 20 rows for lists with fewer than three items and 7 rows
        // otherwise, scaled by screen density. With density 2.0 and five items, that is 7 × 2.0 =
        // 14.
        if (list.size() < 3) {
            rows = 20;
        } else {
            rows = 7;
        }
        final int popupHeight = ContentUtils.setListViewHeightBasedOnChildren(
                (ListView) vFrame.findViewById(R.id.rules_lv),
                (int) (rows * density), false, false);
        PopupWindow rulesPop = new PopupWindow(vFrame, LayoutParams.MATCH_PARENT,
                popupHeight);
        // Making the popup outside-touchable and giving it a background drawable lets a tap
        // outside it dismiss it. Making it focusable lets the list take key input.
        rulesPop.setOutsideTouchable(true);
        rulesPop.setBackgroundDrawable(new BitmapDrawable());
        rulesPop.setFocusable(true);

        listView.setOnItemClickListener(new StepSelectItemClickListener(this,
                rulesPop));

        if (rulesPop.isShowing()) {
            rulesPop.dismiss();
        }
        rulesPop.showAsDropDown(v);
    }

    /**
     * Rebuilds the input text from plain text that holds emoticon tokens. It is used to restore
     * the saved "content" in onCreate, and it inserts at the current cursor position each time.
     */
    private void insertContentWithImages(String content) {
        // Matches tokens such as "[3,smile]", meaning digits, a comma, then a name up to the
        // closing bracket.
        String regularExpression = "\\[[0-9]+,[^\\]]+\\]";
        Pattern p = Pattern.compile(regularExpression);
        Matcher m = p.matcher(content);

        int currentIndex = 0;

        while (m.find()) {
            String imgRegularExpression = m.group(0);
            EmoticonList emoticonCenter = new EmoticonList();
            // Takes the text between the comma and the first "]". For "[3,smile]" that gives
            // "smile".
            String imgName = imgRegularExpression.substring(imgRegularExpression.indexOf(",")+1, imgRegularExpression.indexOf("]"));

            List<Map<String, Object>> emotionList = emoticonCenter.buildEmoticonList();

            String imgId="";

            // Scans the whole emoticon list without breaking out early, so if several entries
            // share the name, the last one wins. If none match, imgId stays empty and becomes null
            // below.
            for(int i = 0;i<emotionList.size();i++)
            {
                imgId = emotionList.get(i).get("name").toString().equals(imgName)||emotionList.get(i).get("name").toString() == imgName
                        ?emotionList.get(i).get("id").toString():imgId;
            }
            if (imgId.equals(""))
                imgId = null;


            HtmlImageGetter imageGetter = new HtmlImageGetter(this);
            // Text between the previous token and this one is inserted first, then the image span,
            // so "hi[3,smile]!" becomes "hi", an image, and then "!" once the trailing text is
            // added after the loop.
            String leftContent = content.substring(currentIndex, m.start());
            currentIndex = m.end();

            inputEdit.getText().insert(inputEdit.getSelectionStart(),leftContent);
            inputEdit.getText().insert(inputEdit.getSelectionStart(),
                    Html.fromHtml("<img src='" + imgId + "'/>", imageGetter, null));
        }
        inputEdit.getText().insert(inputEdit.getSelectionStart(),
                content.substring(currentIndex, content.length()));
    }

    /*
     * 组装发送给服务器的内容MAP，包括检查字数是否超长。
     */
    final Map buildContentMap() {
        Map parmMap = new HashMap();
        // "lengthfalse" is 1 when the text is longer than maxLength (for example 2001 characters
        // against 2000) and 0 otherwise. This map only records the flag and never cuts the text.
        if (inputEdit.getText().length() > maxLength) {
            parmMap.put("lengthfalse", 1);
        } else {
            parmMap.put("lengthfalse", 0);
        }
        // The Spanned text is converted to HTML so that stripHtml can remove markup. Any <img>
        // tags, such as those for emoticon spans, are therefore dropped from the content sent or
        // saved.
        String strContent = Html.toHtml(inputEdit.getText());
        strContent = strContent.replaceAll("&nbsp;", "");
        strContent = stripHtml(strContent);
        parmMap.put("content", strContent);
        return parmMap;
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
        if (exitDialog != null) {
            exitDialog.cancel();
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Writes the current text, plus the rule id and name when they are non-empty, to the
     * "draft_info" preferences. An empty rule id or name is skipped, so any earlier stored value
     * for that key stays as it was.
     */
    final void saveDraft() {
        // commit writes to storage before returning.
        SharedPreferences sp = this.getSharedPreferences("draft_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Map contentMap = buildContentMap();
        editor.putString("caogao", (String) contentMap.get("content"));
        if (ruleId != null && !ruleId.equals(""))
            editor.putString("ruleID", ruleId);
        if (ruleName != null && !ruleName.equals(""))
            editor.putString("ruleName", ruleName);
        editor.commit();
    }

    // Used by CommitSubmitClickListener, CommitDialogClickListener and DiscardExitListener.
    void uploadVoice() {
        initVoiceUpload();
    }

    /**
     * Passes its arguments in order to submitApproval, so ruleId is sent as PAR_RECEIVER,
     * peopleRuleId as PAR_MSGRECEIVER, commitTypeId as PAR_CURSIGNTYPE and isConsult as PAR_ISZX.
     */
    void commitExam(String content, String ruleId, String peopleRuleId, String commitTypeId, String isConsult) {
        submitApproval(content, ruleId, peopleRuleId, commitTypeId, isConsult);
    }

    void onStepSelect(List list, View v) {
        showRulesPopup(list, v);
    }

    // Deletes the recordings of this screen (.record/ files named by the keys of voiceFileMap).
    void deleteAllVoice() {
        // The keys are copied to an array first so the loop runs over a fixed snapshot of the file
        // names.
        Object[] keys = voiceFileMap.keySet().toArray();
        for (int j = 0; j < keys.length; j++) {
            new File(AppConstants.externalStoragePath + MyApp.getSavePath() + ".record/" + (String) keys[j]).delete();
        }
    }

    // 初始化语音上传
    private void initVoiceUpload() {
        // Queues task 99 with voiceFileMap and an init URL tagged with a new session id. Its
        // Boolean reply arrives in handleResults case 99, which starts the actual upload.
        Map sendMap = new HashMap<String, Object>();
        sendMap.put("p", null);
        uploadSessionId = System.currentTimeMillis();
        attachUrl = WeiXunHelper.getBaseUrl() + "/attachManager.nx?"
                + "action=upload&command=init_upload&useInAjax=1&sessionId="
                + uploadSessionId;
        sendMap.put("m", voiceFileMap);
        sendMap.put("actionUrl", attachUrl);
        // If there is no network, nothing is queued. No result will then arrive, and the voice
        // chain stops at this step.
        if (NetworkChecker.checkNetwork(this))
            MainServices.addTask(new IndexedMap(99, sendMap));
    }

    /**
     * Runs when the back button or back key is pressed while no submit is in progress.
     */
    final void handleBack() {
        // Non-empty text asks whether to save, with the choice handled by ConfirmExitListener or
        // DiscardExitListener. Empty text marks the draft as saved so onDestroy does not store an
        // empty draft, then closes the screen.
        if (inputEdit.getText().length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("注意");
            builder.setMessage("审批意见尚未提交，是否保存？");
            builder.setPositiveButton("保存", new ConfirmExitListener(this));
            builder.setNegativeButton("取消", new DiscardExitListener(this));
            builder.create().show();
        } else {
            isDraftSaved = true;
            finish();
        }
    }

    @Override
    public final void refreshData() {
        if (isRequesting)
            return;
        isRequesting = true;
    }

    @Override
    public final void handleResult(Object result) {
        if (inputEdit != null)
            inputEdit.setVisibility(View.VISIBLE);
        if (progressDialog != null)
            progressDialog.cancel();
        if (exitDialog != null)
            exitDialog.cancel();
        hideProgress();
        progressView.setVisibility(View.GONE);
        WeiXunHelper.clearCommitInfo();
        isSubmitting = false;
        updateInputState();
    }

    @Override
    public final void handleResults(Object... results) {
        Map results1;
        // results[1] must be an Integer task id, and results[0] is that task's payload, whose type
        // depends on the id.
        int id = (Integer) results[1];
        switch (id) {
            case 93:// 提交结果
                // The progress UI is hidden before the payload is checked, so it goes away even
                // when the reply has no "success" key.
                hideProgress();
                results1 = (Map) results[0];
                if (results1 != null && results1.get("success") != null) {
                    if ((Boolean) results1.get("success")) {
                        MyApp.showAppShortToast("提交成功");
                        // Only after a successful submit, local recordings are renamed to the
                        // server names: key j becomes resultList entry j in the same ".record/"
                        // folder. Keys whose file no longer exists are skipped.
                        if (voiceFileMap.size() > 0 && resultList.size() > 0) {
                            UserApp.logInfo("voacommit act rename voice files");
                            String preVoiceFile = AppConstants.externalStoragePath
                                    + MyApp.getSavePath() + ".record/";// 录音文件目录
                            Object[] keys = voiceFileMap.keySet().toArray();
                            for (int j = 0; j < keys.length; j++) {
                                File file = new File(preVoiceFile
                                        + (String) keys[j]);
                                if (file.exists()) {
                                    if (file.canWrite()) {
                                        File file2 = new File(
                                                AppConstants.externalStoragePath
                                                        + MyApp.getSavePath()
                                                        + ".record/"
                                                        + (String) resultList
                                                        .get(j));
                                        file.renameTo(file2);
                                        UserApp.logInfo("voacommit act rename "
                                                + keys[j] + " to "
                                                + (String) resultList.get(j)
                                                + "语音");
                                    } else {
                                        UserApp.showAppShortToast("存储卡不可写,请检查存储卡权限!\r\n"
                                                + AppConstants.externalStoragePath
                                                + MyApp.getSavePath()
                                                + ".record/");
                                        // Once a recording turns out not to be writable, the loop
                                        // stops, and the remaining recordings keep their local
                                        // names.
                                        break;
                                    }
                                }
                            }
                        }
                        // Result code 1 with the original intent tells the caller that the submit
                        // succeeded, and then the screen closes.
                        setResult(1, getIntent());
                        finish();
                    } else {
                        MyApp.showAppShortToast("提交失败");
                    }
                }
                // Reached after success, failure or an unreadable reply alike, so the inputs
                // always unlock after a case-93 result.
                isSubmitting = false;
                updateInputState();
                break;
            case 70:
                hideProgress();
                results1 = (Map) results[0];
                if (results1 != null && results1.get("resultCode") != null) {
                    // The step data is applied only when resultCode is "0". Otherwise the branch
                    // only closes the loading dialog.
                    if (results1.get("resultCode").toString().equals("0")) {
                        // Empty arrays stand for missing keys. The loop below checks their length
                        // before it indexes them.
                        String[] linerecord = new String[]{};
                        String[] toCreator = new String[]{};
                        String[] toNames = new String[]{};
                        String[] toNames2 = new String[]{};
                        if (results1.get("ISNEEDRECE") != null) {
                            linerecord = results1.get("ISNEEDRECE").toString()
                                    .split(",");
                        }
                        if (results1.get("CUSSIGNIDS") != null) {
                            toCreator = results1.get("CUSSIGNIDS").toString()
                                    .split(",");
                        }
                        if (results1.get("LCREATOR") != null) {
                            toNames = results1.get("LCREATOR").toString()
                                    .split(",");
                        }
                        if (results1.get("CURSIGNTYPES") != null) {
                            toNames2 = results1.get("CURSIGNTYPES").toString()
                                    .split(",");
                        }
                        if (results1.get("LNOTIFIED") != null) {
                            String temp = "";
                            temp = results1.get("LNOTIFIED").toString();
                            notified = temp;
                        }
                        if (results1.get("LCOMPLICATING") != null) {
                            String temp = "";
                            temp = results1.get("LCOMPLICATING").toString();
                            complicating = temp;
                        }
                        if (results1.get("LISCONSULT") != null) {
                            String temp = "";
                            temp = results1.get("LISCONSULT").toString();
                            isConsult = temp;
                        }
                        // A non-"0" notify flag shows the notify-people row. A non-"0" consult
                        // flag then hides all three selection rows, even if the notify row was
                        // just shown.
                        if (!notified.equals("0")) {
                            zhihuiPeopleLayout.setVisibility(View.VISIBLE);
                        } else {
                            zhihuiPeopleLayout.setVisibility(View.GONE);
                        }
                        if (!isConsult.equals("0")) {
                            commitPeopleLayout.setVisibility(View.GONE);
                            zhihuiPeopleLayout.setVisibility(View.GONE);
                            commitTypeLayout.setVisibility(View.GONE);
                        }
                        if (results1.get("LNOTIFYTITLE") != null) {
                            notifyTitle = results1.get("LNOTIFYTITLE")
                                    .toString();
                            // The tip and the prompt are rewritten only for a custom title. An
                            // empty title or the default "知会" keeps the texts from the layout.
                            if (notifyTitle != null && !notifyTitle.equals("")
                                    && !notifyTitle.equals("知会")) {
                                zhihuiTipText.setText("指定" + notifyTitle + "人");
                                zhihuiPeopleText.setText("请选择" + notifyTitle
                                        + "人");
                            }
                        }
                        // Any non-"0" countersign value turns off the need to choose people.
                        if (!complicating.equals("0")) {
                            needPeopleCheck = false;
                        }

                        if (results1.get("ISMANYMAN") != null) {
                            isManyMan = results1.get("ISMANYMAN");
                        }

                        // One Step is built per CURSIGNTYPES entry, with ISNEEDRECE and CUSSIGNIDS
                        // read at the same index i. When those two are present, they need at least
                        // as many entries as CURSIGNTYPES. For example, "A,B" with ISNEEDRECE
                        // "1,0" gives A needing a people choice and B not.
                        for (int i = 0; i < toNames2.length; i++) {
                            Step step = new Step();
                            step.setName(toNames2[i]);
                            if (linerecord.length > 0) {
                                if (linerecord[i].equals("1")) {
                                    step.setNeedChoicePeople(true);
                                } else {
                                    step.setNeedChoicePeople(false);
                                }
                            }
                            if (toCreator.length > 0) {
                                if (toCreator[i].equals("1")) {
                                    step.setHasDefaultPeople(true);
                                } else {
                                    step.setHasDefaultPeople(false);
                                }
                            }
                            // Every step with default people gets LCREATOR entries 0 and 1 as its
                            // name and id. For "nameA,7" these are name "nameA" and id "7", so
                            // LCREATOR must have at least two entries.
                            if (toNames.length > 0
                                    && step.isHasDefaultPeople()) {
                                step.setDefaultPeopleName(toNames[0]);
                                step.setDefaultPeopleId(toNames[1]);
                            }
                            steps.add(step);
                        }
                        hasStepData = true;

                        // If the user tapped the step row before the data arrived, the popup opens
                        // now without a second tap.
                        if (needStepReload) {
                            showRulesPopup(steps, commitTypeLayout);
                            needStepReload = false;
                        }
                    }
                }
                // The loading dialog is cancelled whatever the reply contained.
                if (loadingDialog != null)
                    loadingDialog.cancel();
                break;
            case 99:// 上传初始化完成
                // A null or false init result ends the chain here. No submit is sent, and the
                // progress UI is left as it is.
                if (results[0] == null || !((Boolean) results[0])) {
                    return;
                }
                Map sendMap1 = new HashMap<String, Object>();
                sendMap1.put("p", null);
                // The upload reuses the session id from initVoiceUpload and sends cvId as
                // PAR_PROCID. Its reply comes back as case 96.
                uploadUrl = WeiXunHelper.getBaseUrl() + "/uploadWfRes.nx?"
                        + "&type=1&fileSessionId=" + uploadSessionId
                        + "&PAR_PROCID=" + cvId;
                sendMap1.put("actionUrl", uploadUrl);
                if (NetworkChecker.checkNetwork(this))
                    MainServices.addTask(new IndexedMap(
                            96, sendMap1));
                break;
            case 96:// 语音上传成功通知
                // The list of server file names is kept for renaming in case 93, and the submit is
                // then sent with the current text. A null or empty list still leads to a submit.
                resultList = (List) results[0];
                if (resultList != null && resultList.size() > 0) {
                    firstVoiceName = (String) resultList.get(0);
                }
                submitApproval(buildContentMap().get("content").toString(),
                        ruleId, peopleRuleId, commitTypeId, isConsult);
                break;
            default:
                break;
        }
    }

    @Override
    public final void releaseResources() {
        if (inputEdit != null)
            inputEdit.setVisibility(View.VISIBLE);
        if (progressDialog != null)
            progressDialog.cancel();
        progressView.setVisibility(View.GONE);
        if (exitDialog != null)
            exitDialog.cancel();
        WeiXunHelper.clearCommitInfo();
        isSubmitting = false;
        updateInputState();
    }

    protected final void showSoftKeyboard() {
        UserApp.logInfo("writeNew: showSoftKeyboard");
        // Shows the keyboard after a 500 ms delay. The task runs on the Timer's background thread
        // rather than the UI thread.
        new Timer().schedule(new ShowKeyboardTask(this), 500L);
    }

    final void updateInputState() {
        // While a submit is running, the opinion box, the step row and the commit button are
        // disabled.
        contentEdit.setEnabled(!isSubmitting);
        commitPeopleLayout.setEnabled(!isSubmitting);
        commitButton.setEnabled(!isSubmitting);
        // The voice button is hidden while submitting. Afterwards it comes back only when the
        // enable_voice resource is "true", so it stays hidden when voice is turned off.
        if (isSubmitting)
            pressTalkLayout.setVisibility(View.GONE);
        else if (getString(R.string.enable_voice).equals("true"))
            pressTalkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code must both be 2 for a rule choice, or both be 5 for notify
        // people. A null data intent leaves the earlier choice in place.
        if (requestCode == 2 && resultCode == 2) {// 选择审批类型
            if (data != null) {
                ruleId = data.getStringExtra("rid");
                ruleName = data.getStringExtra("rname");
                commitPeopleText.setText(ruleName);
            }
        }
        if (requestCode == 5 && resultCode == 5) { // 选择知会人员
            if (data != null) {
                peopleRuleId = data.getStringExtra("rid");
                peopleRuleName = data.getStringExtra("rname");
                zhihuiPeopleText.setText(peopleRuleName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fanhuisy) {
            handleBack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base upload and attach URLs are set here, and then replaced with full URLs once a
        // voice upload starts.
        setContentView(R.layout.voa_act_commit_daiban);
        uploadUrl = WeiXunHelper.getBaseUrl() + "/uploadWfRes.nx?";
        attachUrl = WeiXunHelper.getBaseUrl() + "/attachManager.nx?";

        display = getWindowManager().getDefaultDisplay();
        inflater = getLayoutInflater();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("加载数据");
        loadingDialog.setMessage("加载数据中,请稍后...");

        contentEdit = (EditText) findViewById(R.id.etBlog);
        // This overrides the field's default of 300, and the counter label below shows the new
        // limit.
        maxLength = 2000;
        // 部分应用类型需要手动设置输入框高度
        if (!(getString(R.string.enable_wizpi).equals("true") || UserApp
                .getAppType().equals("QCENT_ANDROID"))) {
            // The minimum heights are forced only when neither the enable_wizpi flag is "true" nor
            // the app type is "QCENT_ANDROID". Screens taller than 900 pixels get 500 and others
            // get 300.
            contentEdit.setMinimumHeight(200);
            RelativeLayout layoutEdit = (RelativeLayout) findViewById(R.id.layoutEdit);
            if (layoutEdit != null) {
                layoutEdit.setMinimumHeight(display.getHeight() > 900 ? 500
                        : 300);
            }
        }
        // Both this and contentEdit look up etBlog, so the two fields refer to the same EditText.
        inputEdit = (EditText) findViewById(R.id.etBlog);
        commitButton = (Button) findViewById(R.id.btn_commit);
        backButton = (Button) findViewById(R.id.btn_fanhuisy);
        backButton.setOnClickListener(this);

        commitPeopleLayout = (LinearLayout) findViewById(R.id.layout_commit_people);
        zhihuiPeopleLayout = (LinearLayout) findViewById(R.id.layout_zhihui_people);
        commitPeopleText = (TextView) findViewById(R.id.commit_people);
        zhihuiPeopleText = (TextView) findViewById(R.id.zhihui_people);
        commitTypeLayout = (LinearLayout) findViewById(R.id.layout_commit_type);
        commitTypeText = (TextView) findViewById(R.id.commit_type);
        progressView = findViewById(R.id.progress_post);
        progressView.setVisibility(View.GONE);

        zhihuiTipText = (TextView) findViewById(R.id.zhihui_people_tishi);

        pressTalkLayout = (LinearLayout) findViewById(R.id.press_talk_ly);
        voiceNoticeText = (TextView) findViewById(R.id.voice_notice_tv);
        talkDoneLayout = (LinearLayout) findViewById(R.id.talk_done_ly);
        voicePlayLayout = (LinearLayout) findViewById(R.id.voice_play_ly);
        voiceTimeText = (TextView) findViewById(R.id.voice_time);
        voiceDeleteButton = (Button) findViewById(R.id.voice_delete_btn);
        voicePlayButton = (ImageView) findViewById(R.id.voice_play_ib);
        voicePlayProgress = (ProgressBar) findViewById(R.id.voice_play_pb);

        // The voice button starts visible only when enable_voice is "true". The "done" row starts
        // hidden in both cases.
        if (getString(R.string.enable_voice).equals("true")) {
            pressTalkLayout.setVisibility(View.VISIBLE);
            talkDoneLayout.setVisibility(View.GONE);
        } else {
            pressTalkLayout.setVisibility(View.GONE);
            talkDoneLayout.setVisibility(View.GONE);
        }

        if (getString(R.string.enable_workflow_voice).equals("true")) {
            findViewById(R.id.voice_ly).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.voice_ly).setVisibility(View.GONE);
        }

        TextView charCountLabel = (TextView) findViewById(R.id.tvLabel);
        charCountLabel.setText("还可以输入" + maxLength + "字");
        contentEdit
                .addTextChangedListener(new CommentTextWatcher(this, charCountLabel));

        commitPeopleLayout.setOnClickListener(new NextStepClickListener(this));
        zhihuiPeopleLayout.setOnClickListener(new SelectPeopleClickListener(
                this));
        commitButton.setOnClickListener(new CommitSubmitClickListener(this));

        Intent intent = getIntent();
        CtData ctData = (CtData) intent.getSerializableExtra("ctData");
        url = getIntent().getStringExtra("url");
        // A non-empty url extra queues task 70 to load the step data, whose reply is handled in
        // handleResults case 70.
        if (!url.equals("")) {
            String urlt = null;
            urlt = url;
            Map sendMap = new HashMap<String, Object>();
            sendMap.put("url", urlt);
            MainServices.addTask(new IndexedMap(
                    70, sendMap));
        }
        // The ids from CtData are kept for every later request, and cvId also serves as PAR_PROCID
        // in the voice upload URL.
        procId = ctData.getId();
        cvId = ctData.getlCvId();
        insId = ctData.getlInsId();
        stepId = ctData.getlStepId();
        commitTypeLayout.setOnClickListener(new CommitDialogClickListener(this));
        float density = getResources().getDisplayMetrics().density;
        pressTalkLayout
                .setOnTouchListener(new VoiceTouchListener(this, density));
        voicePlayLayout.setOnClickListener(new VoicePlayClickListener(this));
        voiceDeleteButton
                .setOnClickListener(new VoiceDeleteClickListener(this));

        // The two voice popups are built once here. One is the "please talk" hint and the other
        // the "talk again" notice after a failed recording.
        talkNoticePopup = ContentUtils.createVoiceNoticePopup(this,
                R.drawable.voice_noticebg_big, R.drawable.voice_smoll_talk,
                R.string.notice_please_talk, true);
        talkFailPopup = ContentUtils.createVoiceNoticePopup(this,
                R.drawable.voice_noticebg_big,
                R.drawable.voice_smoll_talk_fail,
                R.string.notice_please_talk_again, false);
        // Restores the text, rule id and rule name saved by onSaveInstanceState. The text goes
        // through insertContentWithImages, so emoticon tokens are rebuilt as images.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("content"))
                insertContentWithImages(savedInstanceState.getString("content"));
            if (savedInstanceState.containsKey("ruleID"))
                ruleId = savedInstanceState.getString("ruleID");
            if (savedInstanceState.containsKey("ruleName")) {
                ruleName = savedInstanceState.getString("ruleName");
                commitPeopleText.setText(ruleName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The draft is saved only for non-empty text that has not already been marked saved by
        // handleBack or onSaveInstanceState.
        WeiXunHelper.clearCommitInfo();
        if (inputEdit != null && !isDraftSaved
                && inputEdit.getText().length() > 0) {
            saveDraft();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // During a submit, the confirm dialog is kept in exitDialog so that hideProgress,
            // handleResult and releaseResources can close it when the result arrives.
            if (isSubmitting) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提醒");
                builder.setMessage("有内容正在发布中，确定退出？");
                builder.setPositiveButton("确定", new CommitConfirmListener(this));
                builder.setNegativeButton("取消", new CommitCancelListener(this));
                exitDialog = builder.create();
                exitDialog.show();
            } else
                handleBack();
        }
        // Back is consumed here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        UserApp.logInfo("WriteNew act is being killed...");
        // Marking the draft as saved here keeps onDestroy from also writing it to the preferences,
        // since the text travels in the Bundle instead.
        if (inputEdit.getText().length() > 0) {
            isDraftSaved = true;
            Map contentMap = buildContentMap();
            String content = (String) contentMap.get("content");

            // The stored text is the stripped plain text from buildContentMap. Emoticon images
            // inserted through insertContentWithImages do not survive this save.
            outState.putString("content", content);
        }
        if (ruleId != null && !ruleId.equals(""))
            outState.putString("ruleID", ruleId);
        if (ruleName != null && !ruleName.equals(""))
            outState.putString("ruleName", ruleName);
        super.onSaveInstanceState(outState);
    }
}
