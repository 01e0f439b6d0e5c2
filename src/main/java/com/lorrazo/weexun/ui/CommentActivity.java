/*
 * Hosts the compose screen for posting a comment, reply or follow-up message with optional
 * emoticons, @-mentions, one recorded voice clip and a picture. Sending runs as a chain of queued
 * MainServices tasks whose results come back through handleResults. A voice upload (72) is queued
 * first when a clip exists, then a picture upload (16) when pictures are pending, and finally the
 * post itself (15). The submitting flag, mirrored into the controls by setInputEnabled, marks a
 * send in progress. itemsJson and itemIndex collect the structured emoticon and mention items that
 * become the "pkgs" parameter.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.common.ui.UIUtils;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.EmoticonList;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Voice;
import com.lorrazo.weexun.fetch.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 这个用在访问评论 和回复对话
public class CommentActivity extends BaseActivity implements OnClickListener {
	// 按住说话view
	LinearLayout talkDoneLayout, pressToTalkLayout;
	// 语音播放imageView
	ImageView voicePlayImage;
	// 语音播放进度
	ProgressBar voicePlayProgress;
	// 开始时间
	long voiceStartTime, voiceEndTime;
	/**
	 * talkAgainLayout is toggled together with talkAgainShown; a tap outside the editor or the
	 * back key hides it before anything else happens.
	 */
	LinearLayout allLayout, talkLayout, talkAgainLayout;
	// 更多区域
	LinearLayout otherLayout;
	/**
	 * Rebuilt on each tap of the picture button with take-photo, pick-photo and cancel buttons.
	 */
	Dialog photoDialog;
	// 向服务端发送的参数
	private Map requestParams;
	// 微讯id
	private int pid;
	// 用户id
	private int uid;
	// 回复人名字
	private String replyName;
	// 内容标识
	private int firstReply;
	// 系统提示框
	AlertDialog alertDialog;

	/**
	 * Inline progress indicator. It is shown during a send unless the app type is QCENT_ANDROID,
	 * and every result or release path hides it whatever the app type.
	 */
	View progressPost;
	// 表情
	GridView faceGrid;

	// 输入框
	EditText contentEdit;
	// 表情，@，发送按键
	Button sendButton, faceButton, atPeopleButton, otherButton, voiceButton, keyboardButton;
	/**
	 * Read from the "msg" extra in onCreate; submitComment declares a local variable of the same
	 * name that hides this field.
	 */
	String message;
	// 区别评论还是回复
	int writeParam;

	// 等待（加载）进度条
	ProgressDialog progressDialog;
	/**
	 * Comes from the intent and is sent as "talkId"; for writeParam 6 it also becomes pid.
	 */
	int talkId;
	// 语音发送、取消按键
	Button voiceSendButton, voiceCancelButton;
	LinearLayout voicePlayLayout;
	/**
	 * voiceNoticeText is reset to the press-to-talk prompt after a successful post.
	 */
	TextView voiceTimeText, voiceNoticeText;
	// 文字输入区域和语音输入区域
	LinearLayout editLayout, voiceLayout;
	// 语音引用
	Voice voice;
	// 是否正在提交数据
	boolean submitting = false;

	// 表情转换的字符内容拼接
	private int itemIndex = 0;
	// 包裹字符串
	private String itemsJson = "";

	/**
	 * Copied from the "sourceContent" extra and sent unchanged. getStringExtra gives null when the
	 * extra is absent.
	 */
	String sourceContent = "";
	// 表情框开关
	boolean emiticnVisibility = false;
	// 上传后返回的语音文件名
	private String voiceNames = "";
	// 语音对话文本名
	String voiceFileName = "";
	// 语音对话文档时长
	int voiceDuration = 0;

	/**
	 * Endpoint passed as actionUrl for the voice-upload task 72.
	 */
	String uploadUrl = WeiXunHelper.getBaseUrl() + "/wx_upload.nx";

	/**
	 * Keys are local recording file names under the save path's .record directory, and the map is
	 * sent as the "m" part of the voice upload.
	 */
	ArrayMap voiceFileMap = new ArrayMap();

	/**
	 * Server-side names returned by task 72. After a successful post they are paired by index with
	 * the keys of voiceFileMap to rename the local files.
	 */
	private ArrayList voiceNewNames = new ArrayList();
	// 弹出框显示或是隐藏
	boolean talkAgainShown = false;
	// 更多区域显示或隐藏
	boolean otherShown = false;
	// 选择的图片
	private Bitmap pictureBitmap = null;
	// 图片id
	private String pictureIds = "";
	// 保存图片信息
	private ArrayList pictureList = new ArrayList();
	// 保存图片上传数据
	ArrayMap pictureMap = new ArrayMap();

	/**
	 * Endpoint passed as actionUrl for the picture-upload task 16.
	 */
	String uploadImageUrl = WeiXunHelper.getBaseUrl() + "/wx_uploadImage.nx";

	// 是否开启WIZPI
	boolean wizpiEnabled = false;

	// 正则处理
	private String formatContent(String content) {
		// 去掉除br和img以外的HTML标记
		content = content.replaceAll("<(?!br|img)[^>]+>", "").trim();

		// Captures the src value of each img tag; the non-greedy part stops at the first src
		// attribute.
		Pattern pattern = Pattern.compile("<img .*?src=\"([^\"]+)\"[^>]*>");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			String img = matcher.group(1);
			// The emoticon list is rebuilt for every img tag found.
			List emoticons = EmoticonList.buildEmoticonList();
			String value = "";
			for (int i = 0; i < emoticons.size(); i++) {
				// An img whose src matches no emoticon id leaves value empty, so the tag is simply
				// removed. If several entries share one id, each adds its own item and the last
				// one decides the marker.
				if (((Map) emoticons.get(i)).get("id").toString().equals(img)
						|| ((Map) emoticons.get(i)).get("id").toString() == img) {
					value = "[" + itemIndex + ","
							+ ((Map) emoticons.get(i)).get("name") + "]";
					String name = ((Map) emoticons.get(i)).get("name")
							.toString();
					itemsJson += "{\"type\":6" + ",\"strValue\":" + "\"" + name
							+ "\",\"searchValue\":" + "\"" + name + "\""
							+ ",\"idx\":" + itemIndex + "},";
					itemIndex++;
				}
			}

			// Tags are handled left to right and earlier ones are already replaced, so
			// replaceFirst hits the tag just found. The matcher is recreated because the string
			// has changed.
			content = matcher.replaceFirst(value);
			matcher = pattern.matcher(content);
		}

		// Decodes entities and turns the remaining br tags into line breaks; toString drops any
		// styling spans.
		content = Html.fromHtml(content).toString();

		return content;

	}

	// 显示键盘
	private static void showSoftInput2(Context context, View view) {
		// Asks the input method to show the keyboard for the given view, with no flags.
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view, 0);
	}

	// 检查输入后上传语音或提交内容
	static void sendVoiceComment(CommentActivity activity) {
		// Network is checked first, before any validation or UI change.
		if (!NetworkChecker.isNetworkAvailable(activity)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
					.getString(R.string.error_msg4));
			return;
		}
		// Text is required only when no usable voice clip exists. A clip counts only when it has
		// both a file name and a positive duration.
		if (activity.voiceFileName.equals("") || activity.voiceDuration <= 0) {
			if (activity.contentEdit.getText().toString().trim().equals("")) {
				UserApp.showAppShortToast("请输入内容");
				showSoftInput2(activity, activity.contentEdit);
				return;
			}
			// Text longer than 300 characters is rejected here. buildContentMap still records the
			// length as "lengthfalse" for other paths.
			if (activity.contentEdit.getText().length() > 300) {
				UserApp.showAppShortToast("输入超出了范围");
				showSoftInput2(activity, activity.contentEdit);
				return;
			}
		}
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
		}
		activity.progressDialog.setMessage("正在提交...");
		activity.progressDialog.show();
		if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
			activity.progressPost.setVisibility(View.VISIBLE);
		}
		// submitting must be set before setInputEnabled, otherwise the controls stay enabled while
		// the upload runs.
		activity.submitting = true;
		activity.setInputEnabled();
		// The voice branch queues task 72 with params (ajax=1, type=voice), the file map and the
		// upload URL. Its result handler then calls uploadPictures, so the chain continues from
		// there.
		if (!activity.voiceFileName.equals("") && activity.voiceDuration > 0) {
			Map dataMap = new HashMap();
			Map sp = new HashMap();
			sp.put("ajax", "1");
			sp.put("type", "voice");
			dataMap.put("p", sp);
			dataMap.put("m", activity.voiceFileMap);
			dataMap.put("actionUrl", activity.uploadUrl);
			if (NetworkChecker.isNetworkAvailable(activity)) {
				MainServices.addTask(new IndexedMap(72, dataMap));
			}
		} else {
			// Without a voice clip the chain starts at the picture step.
			activity.uploadPictures();
		}
	}

	// 隐藏其他区域
	private void hideOtherPanel() {
		// Keeps otherShown in step with the panel's visibility so the next tap on the other button
		// toggles correctly.
		otherLayout.setVisibility(View.GONE);
		otherShown = false;
	}

	// 生成内容参数
	final Map buildContentMap() {
		// Calling this runs formatContent, which appends emoticon items to itemsJson and advances
		// itemIndex. It must run once per submission, before pkgs is built from itemsJson.
		Map map = new HashMap();
		if (contentEdit.getText().length() > 300) {
			// lengthfalse is 1 when the raw editor text exceeds 300 characters, else 0.
			map.put("lengthfalse", 1);
		} else {
			map.put("lengthfalse", 0);
		}
		// Html.toHtml serialises the styled editor text; &nbsp; entities are stripped before tag
		// processing.
		map.put("content", formatContent(Html.toHtml(contentEdit.getText())
				.replaceAll("&nbsp;", "")));
		return map;
	}

	// 上传图片
	final void uploadPictures() {
		// With pending pictures, the post is deferred until task 16 returns and its handler calls
		// submitComment. With none, it is submitted at once.
		if (pictureMap.size() > 0) {
			Map dataMap = new HashMap();
			Map sp = new HashMap();
			sp.put("ajax", "1");
			dataMap.put("p", sp);
			dataMap.put("m", pictureMap);
			dataMap.put("actionUrl", uploadImageUrl);
			// Without network the busy state set by the caller is undone: progress hidden, dialog
			// cancelled, submitting cleared and controls re-enabled.
			if (!NetworkChecker.isNetworkAvailable(this)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
						.getString(R.string.error_msg4));
				if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
					progressPost.setVisibility(View.GONE);
				}
				if (progressDialog != null)
					progressDialog.cancel();
				submitting = false;
				setInputEnabled();
				return;
			}
			MainServices.addTask(new IndexedMap(16, dataMap));
		} else {
			submitComment();
		}
	}

	private void submitComment() {
		// Something must be sent: a voice file name, uploaded picture ids or non-empty text.
		// Otherwise the else branch cancels the dialog and asks for content.
		if ((voiceFileName != null && voiceFileName.length() > 0)
				|| (pictureIds != null && pictureIds.length() > 0)
				|| contentEdit.getText().toString().length() != 0) {
			if (!NetworkChecker.isNetworkAvailable(this)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
						.getString(R.string.error_msg4));
				progressDialog.cancel();
				if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
					progressPost.setVisibility(View.GONE);
				}
				submitting = false;
				setInputEnabled();
				return;
			}
			requestParams = buildContentMap();

			// Fixed request fields sent with every post.
			requestParams.put("r", 0);
			requestParams.put("f", 2);
			requestParams.put("countType", "");
			// pictureIds is the ";"-joined name list produced by the task-16 handler, or empty.
			if (pictureIds != null && !pictureIds.equals("")) {
				requestParams.put("pic", pictureIds);
			} else {
				requestParams.put("pic", "");

			}

			// Each item appended to itemsJson ends with a comma. Cutting at the last comma and
			// wrapping gives a JSON array, e.g. "{a},{b}," becomes "[{a},{b}]". With no items it
			// stays "[]".
			String pkgsStr = "[]";
			if (itemsJson.length() > 0 || !itemsJson.equals("")) {
				pkgsStr = itemsJson.substring(0, itemsJson.lastIndexOf(","));
				pkgsStr = "[" + pkgsStr + "]";
			}
			// The same pid is sent as both pId and citeid.
			requestParams.put("pId", pid);
			requestParams.put("citeid", pid);
			requestParams.put("talkId", talkId);

			requestParams.put("s", "");
			requestParams.put("t", 1);
			// Modes 1, 4, 5, 6 and 7 all send type 5 with post_param equal to writeParam. Any
			// other writeParam leaves both fields unset.
			if (writeParam == 7) {
				requestParams.put("type", 5);
				requestParams.put("post_param", 7);
			} else if (writeParam == 1) {

				requestParams.put("type", 5);
				requestParams.put("post_param", 1);
			} else if (writeParam == 4 || writeParam == 5) {
				String message = "";

				// On a first reply (firstReply 0) the text gets an "@name:" prefix, and a type-7
				// mention item is added with the replied user's uid as searchValue and idx set to
				// the current itemIndex.
				if (firstReply == 0) {

					message = "@" + replyName + ":"
							+ requestParams.get("content").toString();

					// Drops the closing bracket so the mention item can be appended. "[{e}]"
					// becomes "[{e}" and then "[{e},{m}]", while "[]" becomes "[" and then
					// "[{m}]".
					String itemString = pkgsStr.substring(0, pkgsStr
							.lastIndexOf("]"));
					String itemObject = "{\"type\":7,\"strValue\":\"@"
							+ replyName + "\",\"searchValue\":\"" + uid + "\","
							+ "\"idx\":" + itemIndex + "}";

					// A non-empty itemsJson means the array already holds an element, so a
					// separating comma is needed.
					if (itemsJson.length() > 0 || !itemsJson.equals("")) {

						pkgsStr = itemString + "," + itemObject + "]";
					} else {
						pkgsStr = itemString + itemObject + "]";

					}
				} else {

					message = requestParams.get("content").toString();
				}

				requestParams.put("content", message);
				requestParams.put("type", 5);
				if (writeParam == 4) {
					requestParams.put("post_param", 4);
				} else {
					requestParams.put("post_param", 5);
				}
			} else if (writeParam == 6) {
				requestParams.put("type", 5);
				requestParams.put("post_param", 6);
				// Mode 6 also sends blogType 3 and a fixed title.
				requestParams.put("blogType", 3);
				requestParams.put("title", "回复粉丝");
			}
			requestParams.put("pkgs", pkgsStr);
			// itemsJson is consumed here so the next submission starts with no leftover items;
			// itemIndex is left as it is.
			itemsJson = "";
			// By this point voiceFileName holds the server name set by the task-72 handler. The
			// voice JSON is sent only for a nonzero duration.
			if (!voiceFileName.equals("")) {
				if (voiceDuration != 0) {
					String voiceString = "[{\"name\":\"" + voiceFileName + "\""
							+ ",\"time\":" + voiceDuration + "}]";
					requestParams.put("voice", voiceString);
				}
			}
			requestParams.put("sourceContent", sourceContent);

			// When reached from the upload handlers, submitting is already true and the dialog is
			// already up, so it is not shown again. The title is set only on a freshly created
			// dialog.
			if (!submitting) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					if (writeParam == 1) {
						progressDialog.setTitle("评论中");
					} else if (writeParam == 4) {
						progressDialog.setTitle("回复中");
					}
				}
				progressDialog.setMessage("请稍候...");
				progressDialog.show();
			}
			submitting = true;
			setInputEnabled();
			if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
				progressPost.setVisibility(View.VISIBLE);
			}
			// 与上次提交相同，取消提交操作
			if (WeiXunHelper.isSameAsSavedPost(requestParams)) {
				if (writeParam == 1) {
					MyApp.showAppShortToast("您已提交该评论内容，不能重复提交");
				} else if (writeParam == 4) {
					MyApp.showAppShortToast("您已提交该回复内容，不能重复提交");
				}
				progressPost.setVisibility(View.GONE);
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				submitting = false;
				setInputEnabled();
			} else {
				// The request is cached before queueing task 15 so an identical resend can be
				// detected.
				WeiXunHelper.savePostCache(requestParams);
				MainServices.addTask(new IndexedMap(15, requestParams));
			}
		} else {

			if (progressDialog != null) {
				progressDialog.cancel();
			}

			UserApp.showAppShortToast("请输入内容");
			return;

		}

	}

	/**
	 * Mirrors submitting into the text controls; the voice, other and keyboard buttons are not
	 * touched. It must be called after every change to submitting.
	 */
	final void setInputEnabled() {
		sendButton.setEnabled(!submitting);
		contentEdit.setEnabled(!submitting);
		faceButton.setEnabled(!submitting);
		atPeopleButton.setEnabled(!submitting);
		faceGrid.setEnabled(!submitting);
	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final void handleResult(Object result) {

		if (progressDialog != null) {
			progressDialog.cancel();
		}

		if (alertDialog != null) {
			alertDialog.cancel();
		}

		progressPost.setVisibility(View.GONE);

		Map m = (Map) result;
		if (m != null && m.get("taskId") != null)
			switch ((Integer) m.get("taskId")) {
				case 15 :
					WeiXunHelper.clearPostCache();
					submitting = false;
					setInputEnabled();
					break;
			}
	}

	@Override
	public final void handleResults(Object... args) {
		Map m;

		switch ((Integer) (args[1])) {
			case 15 :
				// The post result map holds a "return" map whose "result" value is "0" on success.
				m = (Map) ((Map) args[0]).get("return");
				String status = m.get("result").toString();
				progressPost.setVisibility(View.GONE);
				WeiXunHelper.clearPostCache();
				submitting = false;
				setInputEnabled();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				if (status.equals("0")) {
					if (writeParam == 1) {
						MyApp.showAppShortToast("评论成功");
					} else if (writeParam == 4) {
						MyApp.showAppShortToast("回复成功");
					} else if (writeParam == 7) {
						MyApp.showAppShortToast("沟通成功");
					}
					// 更新已经上传的录音名
					if (voiceFileMap.size() > 0
							&& voiceFileMap.size() == voiceNewNames.size()) {
						UserApp.logInfo("comment act rename voice files");
						Object[] keys = voiceFileMap.keySet().toArray();
						for (int i = 0; i < keys.length; i++) {// 查找之前录制的语音文件
							File f = new File(AppConstants.externalStoragePath
									+ MyApp.getSavePath() + ".record/"
									+ (String) keys[i]);
							// Missing files are skipped. An unwritable file aborts the whole
							// handler, so the editor is not cleared and the activity stays open.
							if (f.exists()) {
								if (f.canWrite()) {
									f.renameTo(new File(
											AppConstants.externalStoragePath
													+ MyApp.getSavePath()
													+ ".record/"
													+ (String) voiceNewNames.get(i)));

									UserApp.logInfo("comment act rename "
											+ keys[i] + " to "
											+ (String) voiceNewNames.get(i) + "语音");
								} else {
									UserApp
											.showAppShortToast("存储卡不可写,请检查存储卡权限!\r\n"
													+ AppConstants.externalStoragePath
													+ MyApp.getSavePath()
													+ ".record/");
									return;
								}
							}
						}
					}
					// 隐藏键盘
					UIUtils.hideKeyboard(contentEdit);

					// Queues task 22 with null parameters after a successful post.
					Map<String, Object> refreshParams = null;
					MainServices.addTask(new IndexedMap(22, refreshParams));
					contentEdit.setText("");
					editLayout.setVisibility(View.VISIBLE);
					voiceNoticeText
							.setText(getString(R.string.pressed_to_talk));
					voiceLayout.setVisibility(View.GONE);

					// Mode 6 keeps the screen open and clears pictures and voice data for the next
					// message. Every other mode closes the activity.
					if (writeParam == 6) {
						pictureMap.clear();
						pictureList.clear();
						pictureBitmap = null;
						voiceFileName = "";
						voiceFileMap.clear();
						voiceNewNames.clear();
						pictureIds = "";
					} else {
						finish();
					}
					break;
				} else {
					// On failure the typed content and attachments are kept so the user can
					// resend.
					MyApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
							.getString(R.string.error_msg8));
				}
				break;
			// 上传图片返回图片名
			case 16 :
				// Joins the returned image names with ";" and drops the trailing separator, so [a,
				// b] gives "a;b". An empty list leaves pictureIds empty.
				pictureIds = "";
				List imageList = (List) args[0];
				pictureList.clear();
				pictureList.addAll(imageList);
				if (imageList.size() > 0) {
					for (String name : (List<String>) imageList) {
						pictureIds += name + ";";
					}
					pictureIds = pictureIds.substring(0, pictureIds.length()
							- 1);
				}

				// Continues the chain: the post is sent now that the picture ids are known.
				submitComment();
				break;
			// 上传语音返回语音名
			case 72 :
				// The first returned name replaces the local voiceFileName so the post references
				// the uploaded file. voiceNames accumulates comma-terminated names across uploads.
				List voiceNameList = (List) args[0];
				voiceNewNames.clear();
				voiceNewNames.addAll(voiceNameList);
				if (voiceNameList != null && voiceNameList.size() > 0) {

					for (String name : (List<String>) voiceNameList) {

						voiceNames += name + ",";
					}
					voiceNames = voiceNames.substring(0, voiceNames.length());
					voiceFileName = (String) voiceNewNames.get(0);

				}
				// Continues the chain with the picture step, which may post immediately.
				uploadPictures();
				break;

		}

	}

	@Override
	public final void releaseResources() {
		// Resets every piece of send state: dialogs, progress view, post cache and the submitting
		// lock.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		if (alertDialog != null) {
			alertDialog.cancel();
		}

		progressPost.setVisibility(View.GONE);
		WeiXunHelper.clearPostCache();
		submitting = false;
		setInputEnabled();
	}

	/**
	 * Despite its name, this builds a CommentTipHideHandler and schedules a HideTipTimerTask once
	 * through ContentUtils.runOnceAfter with a delay of 1100. It is synchronized on the activity.
	 */
	public final synchronized void scheduleDelayedSubmit() {
		CommentTipHideHandler handler = new CommentTipHideHandler(this);
		ContentUtils.runOnceAfter(new HideTipTimerTask(this, handler), 1100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is a gallery pick and request 2 a camera capture read from cameraTmp.png under
		// the save path. Either way the image is re-encoded as a timestamped jpg in .cache,
		// announced to the media scanner and shown in a preview dialog.
		if (requestCode == 1 || requestCode == 2) {

			if (resultCode != RESULT_OK)
				return;
			ContentResolver resolver = getContentResolver();
			File ff;
			String tmpPath;
			if (requestCode == 1) {// 选择图片的时候
				// Fails early with the target path in the toast when the cache directory cannot be
				// written.
				if (!MyApp.isSaveDirWritable(".cache/")) {
					UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限\n"
							+ AppConstants.externalStoragePath + MyApp.getSavePath()
							+ ".cache/");
					return;
				}
				try {
					Uri originalUri = data.getData();
					// Loads the picked image through the content resolver before saving a copy.
					pictureBitmap = ImageUtil.loadBitmap(resolver, Uri
							.parse(originalUri.toString()));
					String tmpName = System.currentTimeMillis() + ".jpg";
					tmpPath = AppConstants.externalStoragePath
							+ MyApp.getSavePath() + ".cache/" + tmpName;
					ff = ImageUtil.saveBitmap(pictureBitmap, tmpPath);
					Uri uri = Uri.fromFile(ff);
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			} else if (requestCode == 2) {// 拍照后图片取出来
				if (!MyApp.isSaveDirWritable(".cache/")) {
					UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限\n"
							+ AppConstants.externalStoragePath + MyApp.getSavePath()
							+ ".cache/");
					return;
				}
				try {
					// EXIF orientations other than 90, 180 or 270 (including -1 for a missing tag)
					// leave degree at 0, so no rotation is applied.
					int degree = 0;
					// 通过Orientation取得拍摄时照片旋转信息
					ExifInterface exifInterface = new ExifInterface(
							AppConstants.externalStoragePath + MyApp.getSavePath()
									+ "cameraTmp.png");

					int orientation = exifInterface.getAttributeInt(
							ExifInterface.TAG_ORIENTATION, -1);
					switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_90 :
							degree = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180 :
							degree = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270 :
							degree = 270;
							break;
					}
					pictureBitmap = ImageUtil
							.loadBitmapFromFile(AppConstants.externalStoragePath
									+ MyApp.getSavePath() + "cameraTmp.png");

					// The rotated copy replaces the original only when it was created, and the
					// original bitmap is recycled then to free its memory.
					if (pictureBitmap != null && degree > 0) {// 根据Orientation重新旋转image
						Matrix matrix = new Matrix();
						matrix.setRotate(degree);
						Bitmap bmp = Bitmap.createBitmap(pictureBitmap, 0, 0,
								pictureBitmap.getWidth(), pictureBitmap.getHeight(),
								matrix, true);
						if (bmp != null) {
							pictureBitmap.recycle();
							pictureBitmap = bmp;
						}
					}

					String tmpName = System.currentTimeMillis() + ".jpg";
					tmpPath = AppConstants.externalStoragePath
							+ MyApp.getSavePath() + ".cache/" + tmpName;
					ff = ImageUtil.saveBitmap(pictureBitmap, tmpPath);
					Uri uri = Uri.fromFile(ff);
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			} else {
				pictureBitmap = null;
				return;
			}

			// Both try blocks return on any exception, so the preview is shown only once the file
			// has been saved. The OK listener receives the saved path and file; back closes the
			// dialog.
			if (pictureBitmap != null) {
				// 保存后的照片回显
				View viewDialog = LayoutInflater.from(CommentActivity.this)
						.inflate(R.layout.act_dialog_preview, null);
				ImageView editorMyLogo = (ImageView) viewDialog
						.findViewById(R.id.imageView_Loading);
				editorMyLogo.setImageBitmap(pictureBitmap);
				final Button btnBack = (Button) viewDialog
						.findViewById(R.id.btn_back);
				final Button btnOk = (Button) viewDialog
						.findViewById(R.id.btn_ok);
				Dialog saveRecordDialog = DialogHelper
						.showFullScreenDialog(CommentActivity.this,
								viewDialog,
								new CommentActivityListener(CommentActivity.this));
				btnOk
						.setOnClickListener(new SaveRecordDialogListener(
								CommentActivity.this, tmpPath, ff, saveRecordDialog));
				btnBack.setOnClickListener(new CloseDialogClickListener(
						CommentActivity.this, saveRecordDialog));
			}

		}
		// Result from the people picker: the returned name is inserted at the cursor. Its item
		// JSON is appended with a trailing comma to keep the format submitComment expects.
		// itemIndex continues from the returned "idx", defaulting to 0.
		if (requestCode == 3 && resultCode == 3 && data != null) {
			Bundle bundle = data.getExtras();
			String namestr = bundle.getString("namestr");
			String pkgstr = bundle.getString("pkgstj");

			itemIndex = bundle.getInt("idx", 0);

			int index = contentEdit.getSelectionStart();

			// 从选择好友页面返回
			Editable str = contentEdit.getText();
			str.insert(index, namestr);
			itemsJson += pkgstr + ",";
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.biaoqing_btn) {
			if (emiticnVisibility) {
				faceGrid.setVisibility(View.GONE);
				emiticnVisibility = false;
			} else {
				faceGrid.setVisibility(View.VISIBLE);
				emiticnVisibility = true;
			}
		}
		// Starts the same upload chain as sendVoiceComment but skips its up-front network and text
		// checks. Empty content is caught later in submitComment, and network is checked in
		// uploadPictures or submitComment.
		if (v.getId() == R.id.sent_btn) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage("正在提交...");
			progressDialog.show();
			if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
				progressPost.setVisibility(View.VISIBLE);
			}
			setInputEnabled();
			if (!voiceFileName.equals("") && voiceDuration > 0) {
				Map dataMap = new HashMap();
				Map sp = new HashMap();
				sp.put("ajax", "1");
				sp.put("type", "voice");
				dataMap.put("p", sp);
				dataMap.put("m", voiceFileMap);
				dataMap.put("actionUrl", uploadUrl);
				if (NetworkChecker.isNetworkAvailable(this)) {
					MainServices.addTask(new IndexedMap(72, dataMap));
				} else {
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
							.getString(R.string.error_msg4));
					if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
						progressPost.setVisibility(View.GONE);
					}
					progressDialog.cancel();
				}
			} else {
				uploadPictures();
			}

		}
		if (v.getId() == R.id.atpeople_btn) {
			Intent intent = new Intent(CommentActivity.this,
					SelectPeopleActivity.class);
			intent.putExtra("param", 3);
			startActivityForResult(intent, 3);
		}

		// A tap on the outer layout first closes the talk-again panel. Otherwise it closes the
		// screen only when no text and no voice clip exist.
		if (v.getId() == R.id.all_ly) {
			if (talkAgainShown) {
				talkAgainLayout.setVisibility(View.GONE);
				talkAgainShown = false;
			} else if (this.contentEdit.getText().toString().length() <= 0
					&& voiceDuration <= 0 && voiceFileName.equals("")) {
				finish();
			}
		}
		// Switches to voice mode and hides the keyboard using the focused view's window token, or
		// the editor's when nothing has focus.
		if (v.getId() == R.id.voice_btn) {

			editLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.VISIBLE);
			pressToTalkLayout.setVisibility(View.VISIBLE);
			talkDoneLayout.setVisibility(View.GONE);
			InputMethodManager imm;
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (this.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				imm.hideSoftInputFromWindow(this.contentEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		if (v.getId() == R.id.keyboard_btn) {
			editLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
			showSoftInput2(this, contentEdit);
		}
		// 这些控件使用onCreate中设置的单独监听器
		if (v.getId() == R.id.voice_sent_btn) {

		} else if (v.getId() == R.id.voice_cancel_btn) {

		} else if (v.getId() == R.id.voice_play_ly) {

		}
		if (v.getId() == R.id.other_btn) {
			if (otherShown) {
				otherLayout.setVisibility(View.GONE);
				otherShown = false;
			} else {
				otherLayout.setVisibility(View.VISIBLE);

				otherShown = true;
			}
		}
		if (v.getId() == R.id.at_btn) {
			Intent intent = new Intent(this, SelectPeopleActivity.class);
			intent.putExtra("param", 3);
			startActivityForResult(intent, 3);
			hideOtherPanel();
		}

		if (v.getId() == R.id.picture_btn) {
			photoDialog = new Dialog(this, R.style.dialog);
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_photo_layout, null);
			photoDialog.setContentView(view);
			view.findViewById(R.id.take_photo_btn).setOnClickListener(
					new CameraCaptureListener(this));

			view.findViewById(R.id.select_photo_btn).setOnClickListener(
					new GalleryPickListener(this));
			view.findViewById(R.id.cancel_btn).setOnClickListener(
					new CommentDismissListener(this));
			photoDialog.show();

			hideOtherPanel();
		}
		if (v.getId() == R.id.attach_btn) {
			hideOtherPanel();
		}
		// Prepends a seven-character placeholder in braces and selects positions 1 to 6. That
		// selection covers the five characters between the braces, so typing replaces them with
		// the link.
		if (v.getId() == R.id.lianjie_btn) {
			UIUtils.showKeyboard(contentEdit);

			contentEdit.setText("{请输入链接}" + contentEdit.getText().toString());
			contentEdit.setSelection(1, 6);
			hideOtherPanel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// write_param selects the mode (1, 4, 5, 6 or 7), which decides the extras read below and
		// the fields submitComment sends. getExtras must be non-null.
		writeParam = getIntent().getExtras().getInt("write_param");
		message = getIntent().getExtras().getString("msg");
		wizpiEnabled = getString(R.string.enable_wizpi).equals("true");

		setContentView(R.layout.act_comment);
		contentEdit = (EditText) findViewById(R.id.et);

		progressPost = findViewById(R.id.progress_post);
		progressPost.setVisibility(View.GONE);

		sourceContent = getIntent().getStringExtra("sourceContent");

		if (writeParam == 1) {// 评论形式
			pid = getIntent().getExtras().getInt("pid");
			talkId = getIntent().getExtras().getInt("talkId");

			if (getString(R.string.enable_qcent2).equals("true")) {
				contentEdit.setHint("沟通");
			} else {
				contentEdit.setHint("评论");
			}
		} else if (writeParam == 4 || writeParam == 5) {
			replyName = getIntent().getStringExtra("name");
			pid = getIntent().getExtras().getInt("pid");
			// The uid extra arrives as a string and must parse as an int, otherwise onCreate
			// throws.
			uid = Integer.parseInt(getIntent().getStringExtra("uid"));
			firstReply = getIntent().getIntExtra("booleanfrist", 0);

			contentEdit.setHint("回复" + replyName + ":");
			talkId = getIntent().getExtras().getInt("talkId");

		} else if (writeParam == 6) {
			talkId = getIntent().getExtras().getInt("talkId");
			// Mode 6 has no separate pid extra; the talk id serves as pid.
			pid = talkId;
		} else if (writeParam == 7) {
			pid = getIntent().getExtras().getInt("pid");
			talkId = getIntent().getExtras().getInt("talkId");

			contentEdit.setHint("沟通");
		}
		faceButton = (Button) findViewById(R.id.biaoqing_btn);
		faceButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.sent_btn);
		sendButton.setOnClickListener(this);
		atPeopleButton = (Button) findViewById(R.id.atpeople_btn);
		atPeopleButton.setOnClickListener(this);

		otherButton = (Button) findViewById(R.id.other_btn);
		otherButton.setOnClickListener(this);

		voiceButton = (Button) findViewById(R.id.voice_btn);
		voiceButton.setOnClickListener(this);
		keyboardButton = (Button) findViewById(R.id.keyboard_btn);
		keyboardButton.setOnClickListener(this);

		editLayout = (LinearLayout) findViewById(R.id.show_edit_ly);
		editLayout.setOnClickListener(this);
		voiceLayout = (LinearLayout) findViewById(R.id.show_voice_ly);
		voiceLayout.setOnClickListener(this);
		pressToTalkLayout = (LinearLayout) findViewById(R.id.press_to_talk_ly);
		pressToTalkLayout.setOnClickListener(this);
		talkDoneLayout = (LinearLayout) findViewById(R.id.talk_done_ly);
		talkDoneLayout.setOnClickListener(this);
		voiceSendButton = (Button) findViewById(R.id.voice_sent_btn);
		voiceCancelButton = (Button) findViewById(R.id.voice_cancel_btn);
		voiceTimeText = (TextView) findViewById(R.id.voice_time);
		voicePlayLayout = (LinearLayout) findViewById(R.id.voice_play_ly);
		voicePlayLayout.setOnClickListener(this);
		voiceNoticeText = (TextView) findViewById(R.id.voice_notice_tv);
		voicePlayImage = (ImageView) findViewById(R.id.voice_play_ib);
		voicePlayProgress = (ProgressBar) findViewById(R.id.voice_play_pb);

		faceGrid = (GridView) findViewById(R.id.weexun_face_show);

		allLayout = (LinearLayout) findViewById(R.id.all_ly);
		allLayout.setOnClickListener(this);

		talkAgainLayout = (LinearLayout) findViewById(R.id.talk_again_ly);
		talkLayout = (LinearLayout) findViewById(R.id.talk_ly);

		// Voice input shows only when the enable_voice resource is "true"; the wizpi block below
		// can still force it visible.
		if (getString(R.string.enable_voice).equals("true")) {
			voiceButton.setVisibility(View.VISIBLE);
		} else {
			voiceButton.setVisibility(View.GONE);
		}

		otherLayout = (LinearLayout) findViewById(R.id.other_ly);
		Button atButton = (Button) findViewById(R.id.at_btn);
		atButton.setOnClickListener(this);
		Button attachButton = (Button) findViewById(R.id.attach_btn);
		attachButton.setOnClickListener(this);
		Button pictureButton = (Button) findViewById(R.id.picture_btn);
		pictureButton.setOnClickListener(this);
		final Button linkButton = (Button) findViewById(R.id.lianjie_btn);
		linkButton.setOnClickListener(this);

		showSoftInput2(this, contentEdit);

		// Emoticon grid: each entry's name, id and f_id fill the three views of face_items.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, EmoticonList
				.buildEmoticonList(), R.layout.face_items, new String[]{
				"name", "id", "f_id"}, new int[]{R.id.face_name,
				R.id.face_img, R.id.face_img_id});
		faceGrid.setAdapter(simpleAdapter);

		faceGrid.setOnItemClickListener(new FaceItemClickListener(
				CommentActivity.this));

		// These dedicated listeners are set after setOnClickListener(this), and a later set
		// replaces the earlier one. That is why onClick never receives the voice play, cancel or
		// send ids.
		pressToTalkLayout
				.setOnTouchListener(new CommentVoiceTouchListener(
						CommentActivity.this));
		voicePlayLayout
				.setOnClickListener(new CommentVoicePlayListener(this));
		voiceCancelButton
				.setOnClickListener(new CommentVoiceDeleteListener(this));
		voiceSendButton
				.setOnClickListener(new CommentActionClickListener(this));

		// Mode 6 offers the "other" panel (mention, picture, attachment, link) instead of the
		// direct @ button.
		if (writeParam == 6) {
			atPeopleButton.setVisibility(View.GONE);
			otherButton.setVisibility(View.VISIBLE);
		} else {
			atPeopleButton.setVisibility(View.VISIBLE);
			otherButton.setVisibility(View.GONE);
		}

		if (wizpiEnabled) {
			sendButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
		}

		contentEdit
				.addTextChangedListener(new CommentTextWatcher2(CommentActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 覆盖返回键功能。
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// The back key is handled in priority order: close the emoticon grid, confirm exit
			// while a send is running, close the talk-again panel, and otherwise finish. It is
			// always consumed.
			if (emiticnVisibility) {
				faceGrid.setVisibility(View.GONE);
				emiticnVisibility = false;
			} else if (submitting) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CommentActivity.this);
				builder.setTitle("提醒");
				builder.setMessage("有内容正在提交中，确定退出？");
				builder.setPositiveButton("确定",
						new CommentExitListener(CommentActivity.this));
				builder.setNegativeButton("取消",
						new DialogDismissListener(CommentActivity.this));
				alertDialog = builder.create();
				alertDialog.show();
			} else if (talkAgainShown) {
				talkAgainLayout.setVisibility(View.GONE);
				talkAgainShown = false;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
