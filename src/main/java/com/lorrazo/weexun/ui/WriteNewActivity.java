/*
 * Drives the compose screen for a post and its office variants: text with inline emoticons,
 * photos, one voice clip, attachments, a receiving range, @ mentions and location, plus task,
 * sign-in, leave, customer, contact or vote forms picked by the "write_param" extra. onCreate
 * reads intent defaults in initFromIntent, then applyWriteParam lays out the mode. Sending runs as
 * queued MainServices tasks whose replies come back to handleResults: voice (72) leads to
 * uploadImages, images (16) to uploadAttaches, attachments (164) to postContent, and the post (15)
 * clears the form. buildParams packs fields that many handlers write, so their order decides what
 * is sent.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.AttachmentAdapter;
import com.lorrazo.weexun.adapter.ImageGridAdapter;
import com.lorrazo.weexun.adapter.list.VoteEditAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.Attach;
import com.lorrazo.weexun.datatype.EmoticonList;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.datatype.Voice;
import com.lorrazo.weexun.datatype.Vote;
import com.lorrazo.weexun.datatype.WriteNewObject;
import com.lorrazo.weexun.fetch.DialogHelper;
import com.lorrazo.weexun.ui.oa.AddCustomerInfoActivity;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微讯发布界面
 * 
 */
public class WriteNewActivity extends BaseActivity implements View.OnClickListener {

	long recordStartTime;

	long recordStopTime;

	/**
	 * Built only when a voice name and a nonzero length are restored, either from saved instance
	 * state in onCreate or from a reopened draft in initFromIntent.
	 */
	Voice voice;

	PopupWindow talkPopup;

	PopupWindow talkFailPopup;

	/**
	 * Read from the "come_from_main" extra; onKeyDown uses it to decide whether the back key asks
	 * for confirmation or finishes every activity at once.
	 */
	boolean fromMain;

	Talk sentTalk;

	/**
	 * Created only by setupVoteLayout, so it stays null outside the vote mode; buildVoteParams
	 * checks for null before reading the options.
	 */
	VoteEditAdapter voteAdapter;

	ListView voteListView;

	/**
	 * Date part of the vote deadline; buildVoteParams joins it with voteEndTimeTv to form
	 * voteEndDate.
	 */
	TextView voteEndDateTv;

	TextView voteEndTimeTv;

	ListView attachListView;

	/**
	 * Attach items returned by the file picker (request 11); each item's URL becomes a key in
	 * attachFiles.
	 */
	ArrayList attachList;

	/**
	 * Inserted unquoted into the JSON strings of the form [{"id":<groupCode>,"type":4}] that
	 * several modes send as "s" or "receives".
	 */
	String groupCode;

	EditText titleEdit;

	/**
	 * When this is "faqi", onCreate shows the title and link rows, and the @ and approval pickers
	 * fill the remind and approval rows instead of only inserting text.
	 */
	String sendType;

	/**
	 * JSON array text grown by mergeValues; it starts null and, when non-empty, buildParams sends
	 * it as "values".
	 */
	String valuesJson;

	EditText contentEdit;

	private Button postButton;

	TextView imageLabel;

	private Button topicButton;

	private Button submitButton;

	private Button faceButton;

	GridView faceGrid;

	private TextView titleTv;

	/**
	 * Mode number from the "write_param" extra; it selects the layout in applyWriteParam, the
	 * extra request keys in buildParams, the post_param value and the exit check in confirmExit.
	 */
	int writeParam;

	/**
	 * Set to 0 by mode 0 and to the "type" extra (default 1) by mode 2; when it is 1, buildParams
	 * appends mention entries from strValue and sends type 1 with pId.
	 */
	int writeType;

	/**
	 * Id of the source post, read from the "pid" extra in modes 2 and 3 and sent as "pId".
	 */
	private int pid;

	/**
	 * Comma-separated names; with writeType 1 each becomes a type-7 entry in pkgs and the whole
	 * string is sent as "atValue".
	 */
	private String strValue;

	private int uid;

	ProgressDialog progressDialog;

	/**
	 * Executor id; held as Object because it comes from a Talk's job object in mode 4, from the
	 * "resId" extra in mode 5, or from the executor picker.
	 */
	private Object resId;

	/**
	 * Index picked from the leave type dialog; sent as "leaveType", and saved in instance state
	 * only when above 0.
	 */
	int leaveType;

	/**
	 * Refers to the same etBlog view as contentEdit; both names are used for the body text.
	 */
	private EditText bodyEdit;

	private LinearLayout rulesLayout;

	/**
	 * 至看范围
	 **/
	private TextView rulesTv;

	/**
	 * "3" for a group rule and "-1" when publishRules holds a custom range; buildParams sends "r"
	 * and "s" differently for "-1" than for every other value, null included.
	 */
	private String ruleType;

	TextView localSiteTv;

	private LinearLayout lbsLayout;

	/**
	 * Sent as "parallels" (latitude) and "warp" (longitude) together with address, only when
	 * address is non-null and buildParams is not called with nogps.
	 */
	double latitude;

	double longitude;

	/**
	 * Rebuilt by each buildParams call and set to null when the body is over maxLength;
	 * postContent reads this field after calling buildParams.
	 */
	Map postParams;

	ImageGridAdapter photoAdapter;

	GridView photoGrid;

	private Button backButton;

	/**
	 * This and the next fields are snapshots of the leave form taken in onPause;
	 * onSaveInstanceState writes the non-empty ones.
	 */
	private String beginDate2Placeholder;

	private String beginTime;

	private String leaveDays;

	private String leaveHours;

	/**
	 * Copy of atPkgs taken when an @ choice arrives in "faqi" mode.
	 */
	String remindPkgs;

	private String remindPeople;

	private String approvalPeople;

	EditText nameEdit;

	TextView genderTv;

	private TextView companyTv;

	private EditText dutyEdit;

	EditText phone1Edit;

	private EditText phone2Edit;

	private EditText mailEdit;

	/**
	 * Customer representatives, first from the extra in mode 16 and then replaced by the picker
	 * result (request 10); joinOperatorIds turns them into "swdbId".
	 */
	private ArrayList<Operators> representatives;

	private Talk customerTalk;

	private TextView linkTv;

	/**
	 * Executor selection JSON from the "pkgs" extra in mode 5 or from request 7; buildParams
	 * merges it into valuesJson after approvals and links.
	 */
	String pkgs;

	/**
	 * Link JSON from the "link" extra in mode 9 or from the link picker (request 9); merged into
	 * valuesJson after approvalPkgs.
	 */
	String linkPkgs;

	int companyId;

	AlertDialog alertDialog;

	View progressView;

	List rules;

	LayoutInflater inflater;

	/**
	 * 图片选择buttom
	 **/
	Dialog photoDialog;

	/**
	 * Entry mode from the "come_from_which" extra (default 2): 1 loads a group rule, 0 reopens a
	 * draft, 2 to 5 load cached default rules; a reopened draft replaces it with the draft's own
	 * value.
	 */
	int comeFromWhich;

	Display display;

	LinearLayout pressTalkLayout;

	TextView voiceNoticeTv;

	LinearLayout talkDoneLayout;

	LinearLayout voicePlayLayout;

	ImageView voicePlayBtn;

	ProgressBar voicePlayBar;

	TextView voiceTimeTv;

	Button voiceDeleteBtn;

	/**
	 * True while a send is in flight; refreshPostingState disables the inputs from it, and
	 * handleResults, handleResult, releaseResources, the offline branches and the duplicate check
	 * set it back to false.
	 */
	boolean posting = false;

	/** 接收范围的规则id,发布规则,名称 **/
	String ruleId = "";
	/**
	 * Custom receiving range sent as "s" when ruleType is "-1"; the range picker clears it when a
	 * preset rule is chosen.
	 */
	String publishRules = "";
	private String ruleName = "";

	/**
	 * toggleLocation asks to remove a location while this is set, and starts locating only while
	 * it is false and locating is true.
	 */
	boolean locationSet = false;

	private boolean locating = true;

	LocationClient locationClient = null;

	String address = null;

	Bitmap photoBitmap = null;

	/**
	 * Server names of the uploaded photos joined with ";", built by handleResults case 16 and sent
	 * as "pic"; an empty value sends "pic" as an empty string.
	 */
	private String picNames = "";
	/**
	 * Names matched to photoFiles by position: server names after an image upload, or the local
	 * paths when background posting rebuilds it; the rename after a successful post runs only when
	 * both sizes match.
	 */
	private ArrayList fileNames = new ArrayList();
	/**
	 * Local photo path mapped to its File; the upload task sends this map, and its key count
	 * drives the grid height and the exit checks.
	 */
	ArrayMap photoFiles = new ArrayMap();
	ArrayMap voiceFiles = new ArrayMap();

	private ArrayList voiceNames = new ArrayList();

	private ArrayList voiceTimes = new ArrayList();

	/**
	 * Uploaded voice names each followed by a comma, built in handleResults case 72 and emptied
	 * after a successful post.
	 */
	private String voiceTimesStr = "";

	/**
	 * 上传文件需要
	 */
	ArrayMap attachFiles = new ArrayMap();

	/**
	 * Server names of uploaded attachments, replaced whenever the attachment upload returns.
	 */
	ArrayList attachNames = new ArrayList();

	/**
	 * Uploaded attachment names, each followed by a newline, sent as "attaches"; empty when no
	 * attachment was uploaded.
	 */
	String attaches = "";

	/**
	 * 上传图片的路径
	 */
	String uploadImageUrl = WeiXunHelper.getBaseUrl() + "/wx_uploadImage.nx";

	String uploadUrl = WeiXunHelper.getBaseUrl() + "/wx_upload.nx";

	/**
	 * 上传文件的路径
	 */
	String uploadAttachUrl = WeiXunHelper.getBaseUrl() + "/wx_uploadAttach.nx";

	/**
	 * Running "idx" value shared by @ entries, emoticon entries and strValue entries; the @ picker
	 * resets it from its "idx" result.
	 */
	private int picIndex = 0;

	/**
	 * JSON objects each followed by a comma, appended by the @ picker and by stripHtmlToText for
	 * every emoticon; buildParams drops the last comma and wraps or splices it into pkgs.
	 */
	private String atPkgs = "";

	/** 按群或者微讯发起的id **/
	String gid = "";

	/** 按群或者微讯发起的name **/
	String gname = "";

	private String contents = "";

	/**
	 * Once true, onDestroy skips saving a draft; set on a clean exit, by markSaved and by
	 * onSaveInstanceState when there is body text.
	 */
	boolean saved = false;

	/** 内容是否修改过 **/
	private boolean edited = false;

	int spacingDp = 20;
	/**
	 * Pixel height of one photo grid row; the grid is sized to count/5 + 1 rows of this height.
	 */
	int imageHeightUnit = 85;

	/**
	 * Body length limit checked by buildContentMap; onCreate raises it to 2000 before the
	 * remaining-characters label and watcher are set up.
	 */
	int maxLength = 300;

	boolean faceShown = false;

	/**
	 * A voice clip counts as present only when the name is non-empty and voiceTime is nonzero;
	 * every check in the class tests both.
	 */
	String voiceName = "";
	int voiceTime = 0;

	// 消息主界面带来的草稿guid
	String sentGuid = "";

	/**
	 * Approver JSON from the approval picker (request 6); merged into values first, and sent
	 * directly as pkgs or values in modes 3, 12 and 13 to 15.
	 */
	String approvalPkgs = null;

	/**
	 * 0 without approval, 1 after approvers are picked, 2 when the picker returns the
	 * joint-approval flag; modes 4, 5, 16, 17 and 19 send 0 whatever it holds.
	 */
	private int needsp = 0;

	int pendingCount = 0;

	/**
	 * Set by clearSavedObject so that a later onPause no longer stores a form snapshot in the
	 * app-wide store.
	 */
	private boolean exiting = false;

	boolean wizpi = false;

	/**
	 * Ids each followed by a comma; buildParams does not read it and sends
	 * joinOperatorIds(representatives) instead.
	 */
	protected String representativeIds = "";

	boolean ready = false;

	/**
	 * Binds the views and listeners, then initFromIntent must run before applyWriteParam because
	 * applyWriteParam reads comeFromWhich and may overwrite rule fields set from the intent; saved
	 * instance state is applied last so it wins over intent defaults.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_write_qcent);
		// The marker 发起 is removed from every place it occurs in the title extra before the title
		// is shown.
		if (getIntent().getStringExtra("title") != null) {
			String title = getIntent().getStringExtra("title");
			if (title.contains("发起")) {
				title = title.replace("发起", "");
			}
			TextView top_title = (TextView) findViewById(R.id.write_text);
			top_title.setText(title);
		}
		titleEdit = (EditText) findViewById(R.id.et_title_edittext);

		groupCode = ContentUtils.getSavedOrgId("1");
		fromMain = getIntent().getBooleanExtra("come_from_main", false);
		sendType = getIntent().getStringExtra("sendtype");
		// Flag read from a string resource; it changes the back-key handling and widens the
		// hold-to-talk area at the end of onCreate.
		wizpi = getString(R.string.enable_wizpi).equals("true");
		display = getWindowManager().getDefaultDisplay();

		inflater = getLayoutInflater();
		contentEdit = (EditText) findViewById(R.id.etBlog);
		contentEdit.setOnFocusChangeListener(new TitleFocusListener(this));
		// Must be set before the label below is built and the watcher is attached, since both use
		// the limit.
		maxLength = 2000;

		// The edit area gets a minimum height of 300 px, or 500 px on displays taller than 900 px,
		// and the text box 100 px less, e.g. 400 px on a 1280 px tall display.
		if (!wizpi && !UserApp.getAppType().equals("QCENT_ANDROID")) {
			RelativeLayout layoutEdit = (RelativeLayout) findViewById(R.id.layoutEdit);
			if (layoutEdit != null) {
				int minHeight = 300;
				if (this.display.getHeight() > 900) {
					minHeight = 500;
				}
				layoutEdit.setMinimumHeight(minHeight);
				contentEdit.setMinimumHeight(minHeight - 100);
			}
		}
		// Looks up the same etBlog view as contentEdit.
		bodyEdit = (EditText) findViewById(R.id.etBlog);
		postButton = (Button) findViewById(R.id.btn_postweixun);
		photoGrid = (GridView) findViewById(R.id.weexun_image_gridview);
		/* 为photoGrid设置一个适配器 */
		photoAdapter = new ImageGridAdapter(this, 0);
		photoGrid.setAdapter(photoAdapter);

		imageLabel = (TextView) findViewById(R.id.image_Label);
		backButton = (Button) findViewById(R.id.btn_fanhuisy);
		backButton.setOnClickListener(this);

		topicButton = (Button) findViewById(R.id.bt_topie);
		faceButton = (Button) findViewById(R.id.bt_biaoqing);
		faceGrid = (GridView) findViewById(R.id.weexun_face_show);
		titleTv = (TextView) findViewById(R.id.write_text);
		submitButton = (Button) findViewById(R.id.bt_tiji);
		rulesLayout = (LinearLayout) findViewById(R.id.layout_rules);
		rulesTv = (TextView) findViewById(R.id.rulesId);
		localSiteTv = (TextView) findViewById(R.id.localsite);
		lbsLayout = (LinearLayout) findViewById(R.id.layout_lbs);

		// On displays at least 720 px wide the row height becomes 47.5 dp converted to pixels
		// instead of the default 85.
		if (getWindowManager().getDefaultDisplay().getWidth() >= 720) {// 高分辨率
			imageHeightUnit = ContentUtils.dipToPx(this, 47.5f);
		}

		progressView = findViewById(R.id.progress_post);
		progressView.setVisibility(View.GONE);

		// 语音按钮及相关
		pressTalkLayout = (LinearLayout) findViewById(R.id.press_talk_ly);
		voiceNoticeTv = (TextView) findViewById(R.id.voice_notice_tv);

		talkDoneLayout = (LinearLayout) findViewById(R.id.talk_done_ly);
		voicePlayLayout = (LinearLayout) findViewById(R.id.voice_play_ly);
		voiceTimeTv = (TextView) findViewById(R.id.voice_time);
		voiceDeleteBtn = (Button) findViewById(R.id.voice_delete_btn);
		voicePlayBtn = (ImageView) findViewById(R.id.voice_play_ib);
		voicePlayBar = (ProgressBar) findViewById(R.id.voice_play_pb);

		if (getString(R.string.enable_voice).equals("true")) {
			this.pressTalkLayout.setVisibility(View.VISIBLE);
			talkDoneLayout.setVisibility(View.GONE);
		} else {
			this.pressTalkLayout.setVisibility(View.GONE);
			talkDoneLayout.setVisibility(View.GONE);
		}

		linkTv = (TextView) findViewById(R.id.link_tv2);

		// The "faqi" send type hides the submit row, shows the title and link insert rows and
		// swaps the face and topic button backgrounds.
		if (sendType != null && sendType.equals("faqi")) {
			findViewById(R.id.layout_tiji).setVisibility(View.GONE);
			findViewById(R.id.ly_oa_title).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_insert_netaddress).setVisibility(View.VISIBLE);
			faceButton.setBackgroundResource(R.drawable.input_001);
			topicButton.setBackgroundResource(R.drawable.input_002);
		}
		// 剩余字数提示
		final TextView tvLabel = (TextView) findViewById(R.id.tvLabel);
		tvLabel.setText("还可以输入" + maxLength + "字");
		// 监听输入字数，实时更新提示
		contentEdit.addTextChangedListener(new WordCountWatcher(this, tvLabel));

		// initFromIntent要放在 applyWriteParam上面
		initFromIntent();
		// writeType is still its default of 0 here, since applyWriteParam sets it later, so the
		// location row starts enabled.
		if (writeType != 0 && writeType != 1) {
			this.lbsLayout.setEnabled(false);
		} else {
			this.lbsLayout.setEnabled(true);
		}
		// 开启定位
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("locSDKDemo2");
		option.setScanSpan(5000);
		option.disableCache(true);// 禁止启用缓存定位
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationReceiver(this));
		lbsLayout.setOnClickListener(new ActionClickListener(this));

		applyWriteParam();
		// Topic insertion stays enabled only when writeType is 0, which includes every mode other
		// than a mode 2 forward with a nonzero "type".
		if (writeType != 0) {
			topicButton.setEnabled(false);
		} else {
			topicButton.setEnabled(true);
		}
		topicButton.setOnClickListener(new WriteNewTopicSelectListener(this));

		photoGrid.setOnItemClickListener(new ImageGridItemListener(this));

		new EmoticonList();
		// Each emoticon row maps its "name", "id" and "f_id" values into the three views of the
		// face item layout.
		SimpleAdapter faceAdapter = new SimpleAdapter(this,
				EmoticonList.buildEmoticonList(), R.layout.face_items,
				new String[] { "name", "id", "f_id" }, new int[] {
						R.id.face_name, R.id.face_img, R.id.face_img_id });
		faceGrid.setAdapter(faceAdapter);

		contentEdit.setOnClickListener(new WriteNewHideEmojiListener(this));

		faceButton.setOnClickListener(new WriteNewEmojiToggleListener(this));

		faceGrid.setOnItemClickListener(new WriteNewFaceItemClickListener(this));

		submitButton.setOnClickListener(new WriteNewPrimaryClickListener(this));

		findViewById(R.id.people_tv).setOnClickListener(
				new OpenColleaguesListener(this));
		// In mode 16 the people row is re-bound to the customer status listener, replacing the
		// colleague picker bound just above, and the date rows pick relation and representatives.
		if (getIntent().getIntExtra("write_param", 0) == 16) {
			findViewById(R.id.layout_people).setOnClickListener(
					new CustomerStatusPeopleListener(this));
			findViewById(R.id.people_tv).setOnClickListener(
					new CustomerStatusListener(this));
			findViewById(R.id.layout_begin_date).setOnClickListener(
					new CustomerRelationListener(this));
			findViewById(R.id.layout_end_date).setOnClickListener(
					new ColleaguesSelectListener(this));
		}
		// Mode 3 opens the next-approver selector instead of the receiving range picker.
		if (getIntent().getIntExtra("write_param", 0) == 3) {// 增加下一步审批
			findViewById(R.id.layout_next_approval_people).setOnClickListener(
					new OpenSelectorClickListener(this));
		} else {
			rulesLayout
					.setOnClickListener(new OpenAcceptRulesListener(this));
		}
		this.pressTalkLayout
				.setOnTouchListener(new WriteNewVoiceTouchListener(this));

		voicePlayLayout
				.setOnClickListener(new VoicePlayClickListener2(this));
		voiceDeleteBtn.setOnClickListener(new DeleteVoiceRecordClickListener(
				this));

		// Two prebuilt voice popups, one asking to speak and one asking to speak again, handed to
		// the voice touch listener through the activity.
		talkPopup = ContentUtils.createVoicePopup(this,
				R.drawable.voice_noticebg_big, R.drawable.voice_smoll_talk,
				R.string.notice_please_talk, true);
		talkFailPopup = ContentUtils.createVoicePopup(this,
				R.drawable.voice_noticebg_big,
				R.drawable.voice_smoll_talk_fail,
				R.string.notice_please_talk_again, false);
		// 添加附件
		ImageView addAttachButton = (ImageView) findViewById(R.id.add_attach_iv);
		attachListView = (ListView) findViewById(R.id.add_attach_lv);
		addAttachButton
				.setOnClickListener(new FileManageClickListener(this));

		if (getString(R.string.enable_qcent2).equals("true")) {
			faceButton.setBackgroundResource(R.drawable.input_001);
			topicButton.setBackgroundResource(R.drawable.input_002);
		}
		// OA模块 添加标题输入监听器
		findViewById(R.id.bt_insert_title).setOnClickListener(
				new TitleInputClickListener(this));

		findViewById(R.id.bt_insert_netaddress).setOnClickListener(
				new LinkInsertListener(this));

		// Photo paths were saved as photo0, photo1 and so on with their count in photoSize; each
		// one is reloaded as a File and a bitmap and added back to the grid.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("photoSize")) {
				UserApp.logInfo("WriteNew act load photo files");
				int fileSize = savedInstanceState.getInt("photoSize");
				for (int i = 0; i < fileSize; i++) {
					if (savedInstanceState.containsKey("photo"
							+ Integer.toString(i))) {
						String key = savedInstanceState.getString("photo"
								+ Integer.toString(i));
						UserApp.logInfo("WriteNew act load photo "
								+ Integer.toString(i) + " " + key);
						File tmpFile = new File(key);
						photoFiles.put(key, tmpFile);
						Bitmap tmpbitmap = ImageUtil.loadBitmapFromFile(key);
						// Rows needed for the whole set, e.g. 7 photos give 7 / 5 + 1 = 2 rows,
						// 170 px at the default row height.
						int item = fileSize / 5 + 1;
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, item * imageHeightUnit);
						photoGrid.setLayoutParams(linearParams);
						photoAdapter.addImage(tmpbitmap, key);
					}
				}
			}
			if (savedInstanceState.containsKey("fileList")) {
				fileNames.clear();
				fileNames.addAll(savedInstanceState.getStringArrayList("fileList"));
			}

			// The saved text holds emoticons as [index,name] tokens, which insertContentWithFaces
			// turns back into image spans.
			if (savedInstanceState.containsKey("content")) {
				insertContentWithFaces(savedInstanceState.getString("content"));
			}

			if (savedInstanceState.containsKey("publishRule")) {
				publishRules = savedInstanceState.getString("publishRule");
			}
			if (savedInstanceState.containsKey("ruleID")) {
				ruleId = savedInstanceState.getString("ruleID");
			}
			if (savedInstanceState.containsKey("ruleType")) {
				ruleType = savedInstanceState.getString("ruleType");
			}
			if (savedInstanceState.containsKey("ruleName")) {
				ruleName = savedInstanceState.getString("ruleName");
				rulesTv.setText(ruleName);
			}

			// The voice row is shown again only when the restored name is non-empty and the time
			// nonzero, matching what onSaveInstanceState writes.
			if (savedInstanceState.containsKey("voiceName")
					&& savedInstanceState.containsKey("voiceTime")) {
				voiceName = savedInstanceState.getString("voiceName");
				voiceTime = savedInstanceState.getInt("voiceTime");
				if (!voiceName.equals("") && voiceTime != 0) {
					this.pressTalkLayout.setVisibility(View.GONE);
					talkDoneLayout.setVisibility(View.VISIBLE);
					voiceTimeTv.setText(ContentUtils
							.formatQuotedId(voiceTime));

					voice = new Voice();
					voice.setTime(voiceTime);
					voice.setNewName(voiceName);
					voice.setOldName(voiceName);
				}
			}
			// 任务布局的数据
			if (savedInstanceState.containsKey("jobName")) {
				// The task and customer forms share the renwu_title, people and end_date views, so
				// both key sets fill the same fields, and the customer keys are applied after the
				// task keys.
				EditText nameEdit = (EditText) findViewById(R.id.renwu_title_edittext);
				nameEdit.setText(savedInstanceState.getString("jobName"));
			}
			if (savedInstanceState.containsKey("jobPeople")) {
				TextView peopleTV = (TextView) findViewById(R.id.people_tv);
				peopleTV.setText(savedInstanceState.getString("jobPeople"));
			}
			if (savedInstanceState.containsKey("job_end_date")) {
				TextView endTv = (TextView) findViewById(R.id.end_date_tv);
				endTv.setText(savedInstanceState.getString("job_end_date"));
			}

			if (savedInstanceState.containsKey("job_end_time")) {
				TextView endTime = (TextView) findViewById(R.id.end_time_tv);
				endTime.setText(savedInstanceState.getString("job_end_time"));
			}
			// 客户信息布局的数据
			if (savedInstanceState.containsKey("uniCustomerName")) {
				EditText nameEdit = (EditText) findViewById(R.id.renwu_title_edittext);
				nameEdit.setText(savedInstanceState.getString("uniCustomerName"));
			}
			if (savedInstanceState.containsKey("uniCustomerStyle")) {
				TextView peopleTV = (TextView) findViewById(R.id.people_tv);
				peopleTV.setText(savedInstanceState.getString("uniCustomerStyle"));
			}
			if (savedInstanceState.containsKey("uniCustomerStand")) {
				TextView endTv = (TextView) findViewById(R.id.end_date_tv);
				endTv.setText(savedInstanceState.getString("job_end_date"));
			}

			if (savedInstanceState.containsKey("uniCustomerRelation")) {
				TextView beginDateTv = (TextView) findViewById(R.id.begin_date_tv);
				beginDateTv.setText(savedInstanceState.getString("uniCustomerRelation"));
			}
		}
		// The hold-to-talk area is widened to two thirds of the screen, e.g. 720 px on a 1080 px
		// wide screen.
		if (wizpi) {
			ViewGroup.LayoutParams layoutParams = this.pressTalkLayout
					.getLayoutParams();
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			layoutParams.width = screenWidth * 2 / 3;
			this.pressTalkLayout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm" text and returns true when that moment is now or later; unparsable
	 * text prints a stack trace and returns false.
	 */
	static boolean isFutureDate(String date) {
		boolean safe = false;
		Date dttemp;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			dttemp = sdf.parse(date);
			Date dc = new Date();
			if (dttemp.compareTo(dc) >= 0) {
				safe = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return safe;
	}

	/**
	 * Unless the screen is exiting, stores the leave form (days, hours, start date and time,
	 * remind and approval people, leave type and needsp) under "writenewobject" so onResume can
	 * restore it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (!exiting) {
			leaveDays = ((EditText) findViewById(R.id.leavedays_et)).getText()
					.toString();
			leaveHours = ((EditText) findViewById(R.id.leavehours_et))
					.getText().toString();
			beginDate2Placeholder = ((TextView) findViewById(R.id.begin_date2_tv))
					.getText().toString();
			beginTime = ((TextView) findViewById(R.id.begin_time_tv)).getText()
					.toString();
			remindPeople = ((TextView) findViewById(R.id.remind_tv2)).getText()
					.toString();
			WriteNewObject newObject = new WriteNewObject();
			newObject.setApprovalpeople(approvalPeople);
			newObject.setBeginDate(beginDate2Placeholder);
			newObject.setBeginTime(beginTime);
			newObject.setDays(leaveDays);
			newObject.setHours(leaveHours);
			newObject.setLeaveType(leaveType);
			newObject.setRemindPeople(remindPeople);
			newObject.setLeaveTypeName(((TextView) findViewById(R.id.leavetype_tv)).getText().toString());
			newObject.setNeedsp(this.needsp);
			UserApp.getApp().putCityInfo("writenewobject", newObject);
		}
	}

	/**
	 * Restores the snapshot stored by onPause before super.onResume; days and hours are set even
	 * when null, while needsp is taken only when above 0.
	 */
	@Override
	protected void onResume() {
		if (UserApp.getApp().getCityObject("writenewobject") != null) {
			WriteNewObject oldNewObject = (WriteNewObject) UserApp.getApp()
					.getCityObject("writenewobject");
			if (oldNewObject != null) {
				if (oldNewObject.getApprovalpeople() != null)
					((TextView) findViewById(R.id.approval_tv2))
							.setText(oldNewObject.getApprovalpeople());
				if (oldNewObject.getBeginDate() != null)
					((TextView) findViewById(R.id.begin_date2_tv))
							.setText(oldNewObject.getBeginDate());
				if (oldNewObject.getBeginTime() != null)
					((TextView) findViewById(R.id.begin_time_tv))
							.setText(oldNewObject.getBeginTime());
				((EditText) findViewById(R.id.leavedays_et))
						.setText(oldNewObject.getDays());
				((EditText) findViewById(R.id.leavehours_et))
						.setText(oldNewObject.getHours());
				leaveType = oldNewObject.getLeaveType();
				if (oldNewObject.getLeaveTypeName() != null)
					((TextView) findViewById(R.id.leavetype_tv))
							.setText(oldNewObject.getLeaveTypeName());
				if (oldNewObject.getNeedsp() > 0)
					needsp = oldNewObject.getNeedsp();
			}
		}
		super.onResume();
	}

	/**
	 * Builds the vote part of the request: voteType 2 for multiple choice and 1 for single,
	 * showVotePeople 1 or 0, the option list and voteEndDate.
	 */
	private Map buildVoteParams() {
		Map map = new HashMap();
		boolean multiSelect = ((CheckBox) findViewById(R.id.muselectpeople_cb))
				.isChecked();
		if (multiSelect)
			map.put("voteType", 2);
		else
			map.put("voteType", 1);
		boolean showVoters = ((CheckBox) findViewById(R.id.showvotepeople_cb))
				.isChecked();
		if (showVoters)
			map.put("showVotePeople", 1);
		else
			map.put("showVotePeople", 0);
		// Each valid option is JSON-quoted and joined, e.g. options A and B give ["A","B"]; no
		// valid options give [] and a null adapter adds no "vote" key.
		if (voteAdapter != null && voteAdapter.getValidVotes() != null) {
			List items = voteAdapter.getValidVotes();
			String request = "";
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					request = request + JSONObject.quote(((Vote) items.get(i)).getContent())
							+ ",";
				}
				request = "[" + request.substring(0, request.length() - 1)
						+ "]";
			} else {
				request = "[]";
			}
			map.put("vote", request);
		}
		// A time of 14:30 yields "<date> 14:30:00"; an empty time yields "<date> 00:00:00".
		if (voteEndTimeTv.getText().length() > 0) {
			map.put("voteEndDate", voteEndDateTv.getText() + " "
					+ voteEndTimeTv.getText() + ":00");
		} else {
			map.put("voteEndDate", voteEndDateTv.getText() + " "
					+ "00:00:00");
		}

		return map;
	}

	/**
	 * Fills the request for the leave, trip and overtime modes, with the argument as subType (1, 2
	 * or 3 from modes 13 to 15); spBeginDate joins the date and time texts plus ":00".
	 */
	private void fillLeaveParams(int i) {
		putBlogType(2, i);
		TextView beginTimeTv = (TextView) findViewById(R.id.begin_time_tv);
		TextView beginDateTv = (TextView) findViewById(R.id.begin_date2_tv);
		EditText leaveDays = (EditText) findViewById(R.id.leavedays_et);
		EditText leaveHours = (EditText) findViewById(R.id.leavehours_et);
		postParams.put("attendanceType", getIntent().getIntExtra("attendanceType", 1));
		postParams.put("hour", leaveHours.getText().toString());
		postParams.put("leaveDay", leaveDays.getText().toString());
		postParams.put("leaveType", leaveType);
		postParams.put("needsp", needsp);
		postParams.put("spBeginDate", beginDateTv.getText().toString() + " "
				+ beginTimeTv.getText().toString() + ":00");
		postParams.put("t", 1);
		postParams.put("intfver", 2);
		postParams.put("title", "");
		postParams.put("values", approvalPkgs);
	}

	/**
	 * Sets blogType and subType together with the current needsp; callers that need a different
	 * needsp put it after this call.
	 */
	private void putBlogType(int blogtype, int subtype) {
		postParams.put("blogType", blogtype);
		postParams.put("subType", subtype);
		postParams.put("needsp", needsp);
	}

	/**
	 * Returns null, and sets postParams to null, when buildContentMap reports the body is over
	 * maxLength; nogps leaves out the location. Each call also merges JSON into valuesJson, may
	 * shorten atPkgs, advances picIndex and, with background posting, rebuilds the file name
	 * lists.
	 */
	Map buildParams(boolean nogps) {
		postParams = new HashMap();
		if (titleEdit.getText().toString().length() > 0)
			postParams.put("title", titleEdit.getText().toString());
		Map result;
		Map builtContent = buildContentMap();
		if (builtContent.get("nocontent") != null) {
			postParams = null;
			result = null;
		} else {
			postParams.putAll(builtContent);
			postParams.put("t", 1);// 开放给指定群的区别标志

			postParams.put("from", 2);// mobile
			// Any ruleType other than "-1" sends r "0" and s "<ruleId>:<ruleType>", e.g. "12:3";
			// "-1" sends the rule id as r and the custom range publishRules as s.
			if (!"-1".equals(this.ruleType)) {
				postParams.put("r", "0");
				postParams.put("s", this.ruleId + ":" + this.ruleType);
			} else {// 用publishRules
				postParams.put("r", this.ruleId);
				postParams.put("s", this.publishRules);
			}
			// 存储当前所在的地址
			if (address != null && !nogps) {
				postParams.put("address", address);
				postParams.put("parallels", latitude);
				postParams.put("warp", longitude);
			}

			postParams.put("f", 2);

			if (picNames != null && !picNames.equals("")) {
				postParams.put("pic", picNames);
			} else {
				postParams.put("pic", "");
			}

			// pkgs starts as "[]" and is replaced by the merged values when there are any;
			// approvals, links and the executor selection are merged in that order.
			String pkgs = "[]";
			mergeValues(approvalPkgs);
			mergeValues(linkPkgs);
			mergeValues(this.pkgs);
			if (valuesJson != null && valuesJson.length() != 0) {
				pkgs = valuesJson;
				postParams.put("values", valuesJson);
			}

			// Mode-specific keys are written after the common ones and overwrite them, e.g. mode 3
			// replaces "values" with "[]" and "s" with the group JSON.
			switch (writeParam) {
			case 2:// 转发
				postParams.put("blogType", 0);
				break;
			// Approval follow-up: pkgs becomes approvalPkgs alone and the result code comes from
			// the "spResult" extra, default 1.
			case 3: {// 下级上传审批资料
				pkgs = approvalPkgs;
				postParams.put("pId", pid);
				postParams.put("t", 1);
				postParams.put("type", 6);
				postParams.put("needsp", needsp);
				postParams.put("values", "[]");
				postParams.put("receives", "[]");
				postParams.put("s", "[{\"id\":" + groupCode + ",\"type\":4}]");
				postParams.put("spResult", getIntent().getIntExtra("spResult", 1));
				postParams.put("write_param", writeParam);
				break;
			}
			// Plan save: type 7 for a new plan; the title extra "编辑计划" switches to type 8 and
			// "另存计划" to status 0. The title extra must be present here, and the old talk's id
			// becomes pId.
			case 4: {// 保存成计划
				putBlogType(5, 0);
				postParams.put("intfver", 2);
				postParams.put("t", 1);
				postParams.put("needsp", 0);
				postParams.put("ptId", 0);
				postParams.put("receives", "[]");
				postParams.put("remove", "{pic:\"\",attaches:\"\",voice:\"\"}");
				TextView taskEndTime = (TextView) findViewById(R.id.end_date_tv);
				TextView endTime = (TextView) findViewById(R.id.end_time_tv);
				postParams.put("rwEndDate", taskEndTime.getText().toString() + " " + endTime.getText().toString() + ":00");
				postParams.put("resId", resId);// 执行人id
				postParams.put("status", 1);
				EditText titleTaskEt = (EditText) findViewById(R.id.renwu_title_edittext);
				postParams.put("rwRemark", titleTaskEt.getText().toString());
				Talk oldTalk = (Talk) this.getIntent().getSerializableExtra("talk");
				if (oldTalk != null) {
					postParams.put("pId", oldTalk.getId());
				}
				postParams.put("type", 7);
				// Compared with equals on the extra directly, so this mode expects the caller to
				// pass a title.
				String title = getIntent().getStringExtra("title");
				if (title.equals("编辑计划")) {
					postParams.put("type", 8);
				} else if (title.equals("另存计划")) {
					postParams.put("status", 0);
				}
				postParams.put("title", "");
				postParams.put("values", "[]");
				postParams.put("s", "[{\"id\":" + groupCode + ",\"type\":4}]");
				postParams.put("receives", "[{\"id\":" + groupCode + ",\"type\":4}]");
				break;
			}
			// Forgotten clock-in: sends r -1, f 3, the status extra, the end date and time and the
			// executor, and adds ptId only when that extra is above 0.
			case 5: {// 忘记打卡
				putBlogType(5, 0);
				EditText forgetTitleTaskEt = (EditText) findViewById(R.id.renwu_title_edittext);
				postParams.put("rwRemark", forgetTitleTaskEt.getText().toString());
				postParams.put("pic", "");// 不需要上传图片
				postParams.put("t", 1);
				int status = getIntent().getIntExtra("status", 1);
				postParams.put("status", status);
				postParams.put("r", -1);// 规则
				postParams.put("f", 3);
				postParams.put("intfver", 2);
				postParams.put("needsp", 0);
				postParams.put("receives", "[{\"id\":" + groupCode + ",\"type\":4}]");
				TextView taskEndTimeForget = (TextView) findViewById(R.id.end_date_tv);
				TextView endTimeForget = (TextView) findViewById(R.id.end_time_tv);
				postParams.put("rwEndDate", taskEndTimeForget.getText().toString() + " " + endTimeForget.getText().toString() + ":00");
				postParams.put("resId", resId);// 执行人id
				postParams.put("blogType", 5);
				if (getIntent().getIntExtra("ptId", -1) > 0) {
					postParams.put("ptId", getIntent().getIntExtra("ptId", -1));
				}
				postParams.put("values", "[]");
				break;
			}
			// Sign-in, sign-out and work event share blogType 4 with subType 0, 1 and 2, and are
			// sent to the group JSON.
			case 6:// 签到
				postParams.put("s", "[{\"id\":" + groupCode + ",\"type\":4}]");
				putBlogType(4, 0);
				break;
			case 7:// 签退
				postParams.put("s", "[{\"id\":" + groupCode + ",\"type\":4}]");
				putBlogType(4, 1);
				break;
			case 8:// 工作事件
				postParams.put("s", "[{\"id\":" + groupCode + ",\"type\":4}]");
				putBlogType(4, 2);
				break;
			case 9:// 上传文件
				postParams.put("blogType", 0);
				postParams.put("subType", 0);
				postParams.put("needsp", needsp);
				break;
			case 10:
				putBlogType(1, 0);
				break;
			case 11:
				putBlogType(0, 1);
				break;
			case 12: {// 申请
				putBlogType(2, 0);
				postParams.put("pkgs", approvalPkgs);
				pkgs = approvalPkgs;
				postParams.put("t", 1);
				break;
			}
			case 13:
				fillLeaveParams(1);
				break;
			case 14:
				fillLeaveParams(2);
				break;
			case 15:
				fillLeaveParams(3);
				break;
			// Customer form: swdbId joins the representative ids, e.g. ids 3 and 5 give "3,5", or
			// is empty when there are none.
			case 16: {// 客户信息
				EditText nameEdit = (EditText) findViewById(R.id.renwu_title_edittext);
				TextView style = (TextView) findViewById(R.id.people_tv);
				TextView beginTimeTv = (TextView) findViewById(R.id.begin_date_tv);
				postParams.put("customerName", nameEdit.getText().toString());
				postParams.put("customerPid", getIntent().getIntExtra("customerPid", 0));
				postParams.put("type", getIntent().getIntExtra("type", 0));
				postParams.put("pId", getIntent().getIntExtra("pId", 0));
				postParams.put("customerRelation", beginTimeTv.getText().toString());
				postParams.put("customerState", style.getText().toString());
				postParams.put("swdbId", this.representatives != null ? joinOperatorIds(this.representatives) : "");
				postParams.put("customerType", "经销商");
				putBlogType(6, 0);
				postParams.put("intfver", 2);
				postParams.put("needsp", 0);
				break;
			}
			// New contact: the form values go under the lxr keys, and the owning customer id comes
			// from the OaContactActivity customerId extra.
			case 17: {// 新建联系人
				Map contentMap = new HashMap();
				String name = nameEdit.getText().toString();
				String sex = genderTv.getText().toString();
				String company = companyTv.getText().toString();
				String duty = dutyEdit.getText().toString();
				String phone1 = phone1Edit.getText().toString();
				String phone2 = phone2Edit.getText().toString();
				String mail = mailEdit.getText().toString();
				contentMap.put("lxrName", name);
				contentMap.put("lxrSex", sex);
				contentMap.put("lxrPhone", phone1);
				contentMap.put("mobilePhone2", phone2);
				contentMap.put("lxrZhiwu", duty);
				contentMap.put("email", mail);
				contentMap.put("company", company);
				postParams.putAll(contentMap);
				int pid = getIntent().getIntExtra("com.lorrazo.weexun.ui.oa.OaContactActivity.customerId", 0);
				postParams.put("t", 1);
				postParams.put("lxrPid", pid);
				postParams.put("blogType", 6);
				postParams.put("subType", 2);
				postParams.put("intfver", 2);
				postParams.put("dataType", "json");
				postParams.put("bjtype", 0);
				postParams.put("needsp", 0);
				break;
			}
			case 19: {// 新建个人客户: the form's fields, under the keys that NewCustomerIndividualActivity (task 140) and the new contact (17) send
				postParams.put("lxrName", nameEdit.getText().toString());
				postParams.put("lxrSex", genderTv.getText().toString());
				postParams.put("lxrZhiwu", dutyEdit.getText().toString());
				postParams.put("lxrPhone", phone1Edit.getText().toString());
				postParams.put("mobilePhone2", phone2Edit.getText().toString());
				postParams.put("email", mailEdit.getText().toString());
				postParams.put("company", companyTv.getText().toString());
				postParams.put("t", 1);
				postParams.put("blogType", 6);
				postParams.put("subType", 1);
				// Differs from the contact request by bjtype 1 and subType 1 instead of 0 and 2.
				postParams.put("bjtype", 1);
				postParams.put("needsp", 0);
				postParams.put("intfver", 2);
				break;
			}
			case 18: {// 投票
				postParams.put("t", 1);
				postParams.put("blogType", 8);
				break;
			}
			default:
				break;
			}

			// Non-empty atPkgs is added to pkgs: with pkgs "[]" or empty it becomes "[<atPkgs
			// without the last comma>]"; otherwise it is spliced in before the closing bracket,
			// e.g. "[{A}]" plus "{B}," gives "[{A},{B}]".
			if (atPkgs.length() > 0 || !atPkgs.equals("")) {
				if (pkgs == null || (pkgs.equals("[]") || pkgs.length() <= 0)) {
					pkgs = "["
							+ atPkgs.substring(0, atPkgs.lastIndexOf(",")) + "]";
				} else {
					pkgs = pkgs.substring(0, pkgs.lastIndexOf("]"));
					atPkgs = atPkgs.substring(0, atPkgs.lastIndexOf(","));
					pkgs = pkgs + "," + atPkgs + "]";
				}
			}
			// Reopens the array and appends one type-7 object per name in strValue, e.g. strValue
			// "x,y", uid 9 and picIndex 4 on "[]" give entries with idx 4 and 5, leaving picIndex
			// at 6.
			if (writeType == 1) {
				pkgs = pkgs.substring(0, pkgs.lastIndexOf("]"));
				if (strValue != null) {
					String temp = ",";
					String allEvent[] = strValue.split(temp);
					for (int i = 0; i < allEvent.length; i++) {
						String contentValue = allEvent[i];
						String a1 = "{\"type\":" + 7 + ",\"strValue\":\""
								+ contentValue + "\",\"searchValue\":\"" + uid
								+ "\",\"idx\":" + picIndex + "}";

						picIndex++;
						if (pkgs.length() > 1)
							pkgs += "," + a1;
						else
							pkgs += a1;
					}
				}
				pkgs += "]";
				postParams.put("atValue", strValue);
				postParams.put("uid", uid);
			}
			// 投票信息
			if (findViewById(R.id.vote_ly).isShown()) {
				// Vote keys are added only while the vote layout is on screen, and intfver is then
				// forced to 1.
				Map tempMap = buildVoteParams();
				postParams.putAll(tempMap);
				postParams.put("intfver", 1);
			}

			// Mode 5 sends its JSON only through "values", so pkgs is removed again.
			postParams.put("pkgs", pkgs);
			if (writeParam == 5) {
				postParams.remove("pkgs");
			}
			System.out.println("pkgs:" + pkgs);

			// A single voice clip is sent as [{"name":"<voiceName>","time":<voiceTime>}].
			if (!voiceName.equals("") && voiceTime != 0) {
				String voices = "[{\"name\":\"" + voiceName + "\",\"time\":"
						+ voiceTime + "}]";
				postParams.put("voice", voices);
			}

			// post_param is 0, or 2 for writeType 1, then overridden by mode: 8 for 3 and 12 to
			// 15, 9 for 4, 10 for 5, 11 for 16, and the mode number for 17 and 18; handleResults
			// finishes the screen only for 0 and 2.
			if (writeType == 1) {
				postParams.put("type", 1);
				postParams.put("pId", pid);
				postParams.put("post_param", 2);
			} else {
				postParams.put("post_param", 0);
			}

			if (writeParam == 3 || writeParam == 12 || writeParam == 13 || writeParam == 14 || writeParam == 15) {
				postParams.put("post_param", 8);
			}
			if (writeParam == 4) {
				postParams.put("post_param", 9);
			}

			if (writeParam == 5) {
				postParams.put("post_param", 10);
			}

			if (writeParam == 16) {
				postParams.put("post_param", 11);
			}

			if (writeParam == 17) {
				postParams.put("post_param", writeParam);
			}
			// 投票
			if (writeParam == 18) {
				postParams.put("post_param", writeParam);
			}

			// Empty unless an attachment upload returned names.
			postParams.put("attaches", attaches);

			// 图片文件，语音文件，附件
			if (getString(R.string.enable_background_post).equals("true")) {
				// With background posting the local files and their names travel in the request
				// itself; fileNames is replaced by the photo paths, so it no longer holds server
				// names.
				postParams.put("post_imagefile", photoFiles);

				fileNames = new ArrayList();
				if (photoFiles != null && photoFiles.size() > 0) {
					Object[] k = photoFiles.keySet().toArray();

					for (int i = 0; i < k.length; i++) {
						fileNames.add((String) k[i]);
					}
				}
				postParams.put("post_imagefile_names", fileNames);

				postParams.put("post_voicefile", voiceFiles);
				voiceNames = new ArrayList();
				voiceTimes = new ArrayList();
				if (voiceFiles != null && voiceFiles.size() > 0) {
					Object[] k = voiceFiles.keySet().toArray();

					for (int i = 0; i < k.length; i++) {
						voiceNames.add((String) k[i]);
					}
				}
				// One time entry is added even when there is no voice clip, holding the current
				// voiceTime as text.
				voiceTimes.add(DataConverter.toStr(Integer.valueOf(voiceTime)));
				postParams.put("post_voicefile_times", voiceTimes);
				postParams.put("post_voicefile_names", voiceNames);

				postParams.put("ruleName", ruleName);

				postParams.put("ruleType", ruleType);

				postParams.put("ruleId", ruleId);

				// Attachment file keys are sent only when at least one attachment was picked.
				if (attachFiles != null & attachFiles.size() > 0) {
					postParams.put("post_attachfile", attachFiles);
					attachNames = new ArrayList();
					Object[] k = attachFiles.keySet().toArray();

					for (int i = 0; i < k.length; i++) {
						attachNames.add((String) k[i]);
					}
					postParams.put("post_attachfile_names", attachNames);
				}
			}
			result = postParams;
		}
		return result;
	}

	/**
	 * Joins the ids with commas and no trailing comma, e.g. ids 3 and 5 give "3,5"; an empty list
	 * gives "".
	 */
	private static String joinOperatorIds(ArrayList<Operators> items) {
		Iterator<Operators> iterator = items.iterator();
		String ids = "";
		while (iterator.hasNext()) {
			Operators operators = (Operators) iterator.next();
			ids += (iterator.hasNext() ? operators.getId() + ","
					: operators.getId());
		}
		return ids;
	}

	/**
	 * 发布中退出时的确认
	 */
	private void confirmExitWhilePosting(Context context) {
		// Asked when back is pressed during a send: confirming runs ExitListener, cancelling
		// dismisses the dialog kept in alertDialog, which the result handlers also cancel.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提醒");
		builder.setMessage("有" + context.getResources().getString(R.string.app_name)
				+ "正在发布中，确定退出？");
		builder.setPositiveButton("确定", new ExitListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Opens the people picker for @ mentions; its result returns as request 3 in onActivityResult.
	 */
	void openSelectPeople() {
		Intent intent = new Intent(this, SelectPeopleActivity.class);
		intent.putExtra("param", 3);
		startActivityForResult(intent, 3);
	}

	/**
	 * Marks the input as handled so onDestroy does not save it as a draft.
	 */
	void markSaved() {
		saved = true;
	}

	/**
	 * Opens the colleague picker with the current pkgs so prior choices can be passed along; the
	 * result returns under the caller's request code.
	 */
	void openColleagues(int jieshouType, int requestCode, String pkgs) {
		Intent intent = new Intent(this, ColleaguesActivity.class);
		intent.putExtra("jieshouType", jieshouType);
		intent.putExtra("type", 1);
		intent.putExtra("pkgs", pkgs);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens the customer info picker as request 8; info type 1 fills the people row and 2 the
	 * begin date row when it returns.
	 */
	void openAddCustomerInfo(String itemName, int infoType, String title) {
		Intent intent = new Intent();
		intent.putExtra("infotype", infoType);
		intent.putExtra("title", title);
		intent.putExtra("itemName", itemName);
		intent.setClass(this, AddCustomerInfoActivity.class);
		startActivityForResult(intent, 8);
	}

	/**
	 * 把JSON数组合并到valuesJson中
	 */
	private void mergeValues(String values) {
		// Ignores null, blank and "[]"; otherwise appends the inner items to valuesJson, e.g.
		// "[{a}]" and "[{b},{c}]" give "[{a},{b},{c}]", or takes the array as is when valuesJson
		// is empty.
		if (values != null && values.trim().length() != 0 && !values.equals("[]")) {
			if (valuesJson != null && !valuesJson.equals("[]") && valuesJson.length() > 0) {
				valuesJson = valuesJson.substring(0, valuesJson.lastIndexOf("]"));
				String inner = values.substring(1, values.lastIndexOf("]"));
				valuesJson = valuesJson + "," + inner + "]";
			} else {
				valuesJson = values;
			}
		}
	}

	/**
	 * Shows a single-choice gender dialog; ItemDialogSelectListener receives the two options.
	 */
	void showGenderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择性别");
		String[] genders = { "男", "女" };
		String current = genderTv.getText().toString();
		// Preselects 0 when the field holds the first option, 1 when it holds the second, and -1
		// (nothing checked) otherwise.
		builder.setSingleChoiceItems(genders, !current.equals(genders[0])
				? (current.equals(genders[1]) ? 1 : -1) : 0,
				new ItemDialogSelectListener(this, genders));
		builder.show();
	}

	/**
	 * The three clear methods drop picked approvers, remind people or links, so the next
	 * buildParams merges nothing from them.
	 */
	void clearApprovalPkgs() {
		approvalPkgs = null;
	}

	void clearRemindPkgs() {
		remindPkgs = null;
	}

	void clearLinkPkgs() {
		linkPkgs = null;
	}

	/**
	 * The back button runs the exit check and then clears the stored form snapshot; the gender
	 * field opens the gender dialog.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_fanhuisy) {
			confirmExit();
			clearSavedObject();
		} else if (view.getId() == R.id.tv_gender_newcontact) {
			showGenderDialog();
		}
	}

	/**
	 * Also sets exiting so onPause no longer stores a new snapshot after this point.
	 */
	final void clearSavedObject() {
		// 防止类型转换错误
		UserApp.getApp().putCityInfo("writenewobject", null);
		exiting = true;
	}

	/**
	 * Closes at once when nothing was entered; otherwise the form modes ask whether to leave
	 * without saving, and the other modes offer to save (SaveAndExitListener) or leave
	 * (ExitListener).
	 */
	private void confirmExit() {
		switch (writeParam) {
		case 4:
		case 5:
		case 16:
		case 17:
		case 19: {
			EditText taskEt = (EditText) findViewById(R.id.renwu_title_edittext);
			TextView tpeopleTv = (TextView) findViewById(R.id.people_tv);
			TextView endDateTv = (TextView) findViewById(R.id.end_date_tv);
			TextView endTimeTv = (TextView) findViewById(R.id.end_time_tv);
			TextView beginDateTv = (TextView) findViewById(R.id.begin_date_tv);
			boolean falseb = false;
			// In the form modes any text in the title, people, end date, end time or begin date
			// rows counts as unsaved input.
			if (taskEt.getText().toString().length() > 0
					|| tpeopleTv.getText().toString().length() > 0
					|| endDateTv.getText().toString().length() > 0
					|| endTimeTv.getText().toString().length() > 0
					|| beginDateTv.getText().toString().length() > 0) {
				falseb = true;
			}

			if (bodyEdit.getText().length() <= 0 && photoFiles.size() <= 0
					&& (voiceName.equals("") || voiceTime == 0) && !falseb) {
				saved = true;
				this.finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("注意");
				builder.setMessage("资料尚未保存，是否退出？");
				builder.setPositiveButton("确定",
						new ExitListener(this));
				builder.setNegativeButton("取消",
						new DismissDialogListener(this));
				builder.create().show();
			}
			break;
		}
		default:
			// The other modes treat body text, photos, a complete voice clip or a title as unsaved
			// input.
			if (bodyEdit.getText().length() <= 0 && photoFiles.size() <= 0
					&& (voiceName.equals("") || voiceTime == 0)
					&& titleEdit.getText().toString().length() <= 0) {
				saved = true;
				this.finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("注意");
				builder.setMessage(getResources().getString(R.string.N_Str0001)
						+ "尚未发送，是否保存？");
				builder.setPositiveButton("保存",
						new SaveAndExitListener(this));
				builder.setNegativeButton("取消", new ExitListener(this));
				builder.create().show();
			}
			break;
		}
	}

	/**
	 * Also removes this activity from the MainServices registry, whichever path closes it.
	 */
	@Override
	public void finish() {
		super.finish();
		MainServices.removeActivity("WriteNewActivity");
	}

	/**
	 * result[0] is the task payload and result[1] the task id; the switch is labelled so that a
	 * failed rename can leave the whole switch from inside its loops.
	 */
	@Override
	public final void handleResults(Object... result) {
		int i = 0;
		results: switch ((Integer) result[1]) {
		// 微讯发布成功
		case 15: {
			// The post reply echoes the request's post_param and carries the server reply under
			// "return", whose "result" is the post status.
			Map<String, Object> responseParams = (Map<String, Object>) result[0];
			int postParam = (Integer) (responseParams.get("post_param"));
			Map<String, Object> returnParams = (Map<String, Object>) responseParams
					.get("return");
			String talkid = returnParams.get("result").toString();

			bodyEdit.setVisibility(View.VISIBLE);

			WeiXunHelper.clearPostCache();// 清理cache，防止重复提交判断
			posting = false;
			refreshPostingState();
			progressView.setVisibility(View.GONE);
			if (alertDialog != null)
				alertDialog.cancel();
			if (progressDialog != null)
				progressDialog.cancel();

			// Only a result of "0" goes on; any other value shows a failure toast and keeps the
			// entered content, with the controls already unlocked above.
			if (talkid != "0" && !talkid.equals("0")) {
				UserApp.showAppShortToast("发布失败，请重试");
				break;
			}
			this.picNames = "";// 清理图片信息
			voiceTimesStr = "";
			bodyEdit.setText("");
			photoGrid.setAdapter(null);
			imageLabel.setText("还可以上传9张图片");

			UserApp.showAppShortToast("发布成功");
			// After a successful post from entry mode 2 the non-empty rule fields are cached as
			// the user's default, which initFromIntent loads for entry modes 2 to 5.
			if (comeFromWhich != 1) {
				if (comeFromWhich == 2) {
					HashMap tempMap = new HashMap();
					if (ruleName != null && !ruleName.equals(""))
						tempMap.put("ruleName", ruleName);
					if (ruleId != null && !ruleId.equals(""))
						tempMap.put("ruleID", ruleId);
					if (ruleType != null && !ruleType.equals(""))
						tempMap.put("ruleType", ruleType);
					if (publishRules != null && !publishRules.equals(""))
						tempMap.put("publishRules", publishRules);

					// 保存至本地
					WeiXunHelper.saveCachedInfo(MyApp.getApp().getUserId(),
							"user_default_rules", tempMap);
				}
			}

			// 更改文件名字，并移动到另外文件夹
			if (photoFiles != null && photoFiles.size() > 0
					&& photoFiles.size() == fileNames.size()) {

				// Each local photo j is moved into the cache folder under server name j plus
				// "-460", pairing by position; a file without write access shows a toast and ends
				// the handler before the screen is finished.
				UserApp.logInfo("WriteNew act rename photo files");
				Object[] filsK = photoFiles.keySet().toArray();
				for (int j = 0; j < filsK.length; j++) {
					File rFile = new File((String) filsK[j]);
					if (rFile.exists()) {
						if (!rFile.canWrite()) { // 可否有写权限
							UserApp
									.showAppShortToast("存储卡不可写,请检查存储卡权限!\r\n"
											+ AppConstants.externalStoragePath
											+ MyApp.getSavePath()
											+ ".cache/");
							// Leaves the outer switch, so the remaining files stay in place and
							// the post-success navigation below does not run.
							break results;
						}
						rFile.renameTo(new File(
								AppConstants.externalStoragePath
										+ MyApp.getSavePath()
										+ ".cache/"
										+ (String) fileNames.get(j)
										+ "-460"));
						UserApp.logInfo("WriteNew act rename "
								+ filsK[j] + " to "
								+ (String) fileNames.get(j) + "-460");
					}
				}
			}
			// Voice files are moved the same way into the record folder under their uploaded
			// names, only when the name count matches.
			if (voiceFiles.size() > 0
					&& voiceFiles.size() == voiceNames.size()) {
				UserApp.logInfo("WriteNew act rename voice files");
				Object[] vfilsK = voiceFiles.keySet().toArray();
				for (; i < vfilsK.length; i++) {

					File vFile = new File((String) vfilsK[i]);
					if (vFile.exists()) {
						if (!vFile.canWrite()) { // 可否有写权限
							UserApp
									.showAppShortToast("存储卡不可写,请检查存储卡权限!\r\n"
											+ AppConstants.externalStoragePath
											+ MyApp.getSavePath()
											+ ".record/");
							break results;
						}
						vFile.renameTo(new File(
								AppConstants.externalStoragePath
										+ MyApp.getSavePath()
										+ ".record/"
										+ (String) voiceNames.get(i)));
						UserApp.logInfo("WriteNew act rename "
								+ vfilsK[i] + " to "
								+ (String) voiceNames.get(i) + "语音");
					}
				}
			}

			// post_param 0 queues task 22 with toTheFirst, returns result 2 and finishes; other
			// values except 2 leave the cleared screen open.
			List talkList = (List) returnParams.get("talk");
			switch (postParam) {
			// 发送至群
			case 0: {
				HashMap content = new HashMap();
				content.put("toTheFirst", true);
				MainServices.addTask(new IndexedMap(22, content));
				this.setResult(2);
				finish();
				break;
			}
			// A forward queues task 22 and, when the second returned talk carries relayed items,
			// hands them back as "zhuanfa" with result 2 before finishing.
			case 2:
				MainServices.addTask(new IndexedMap(22, null));
				// 转发发送至会话详细界面，需要将微讯传递过去
				if (talkList != null && talkList.size() > 1
						&& talkList.get(1) != null
						&& ((Talk) talkList.get(1)).getRelay() != null) {
					List relay = ((Talk) talkList.get(1)).getRelay()
							.getItems();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("zhuanfa",
							(ArrayList) relay);
					this.setResult(2, getIntent().putExtras(bundle));
				}
				finish();
				break;
			default:
				break;
			}
			break;
		}
		// Image upload reply: the server names replace fileNames and are joined for "pic", e.g. a
		// and b give "a;b"; attachments are uploaded next.
		case 16: {// 上传图片成功
			this.picNames = ""; // 清理信息图片名
			List<String> photoList = (List<String>) result[0];
			fileNames.clear();
			fileNames.addAll(photoList);
			if (photoList.size() > 0) {
				for (String name : photoList) {
					picNames += name + ";";
				}
				picNames = picNames.substring(0, picNames.length() - 1);
			}
			uploadAttaches();
			break;
		}
		case 54:
			// Caches the rules under rules_qun<gid> for group entry or rules_all for mode 2. Other
			// modes and empty lists store nothing.
			rules = (List) result[0];
			if (rules != null && rules.size() > 0) {
				if (comeFromWhich == 1) {
					// 保存至本地
					WeiXunHelper.saveCachedInfo(MyApp.getApp().getUserId(),
							"rules_qun" + gid, rules);
					break;
				}
				if (comeFromWhich == 2) {
					WeiXunHelper.saveCachedInfo(MyApp.getApp().getUserId(),
							"rules_all", rules);
				}
			}
			break;
		// Voice upload reply: the first name becomes voiceName for the "voice" key, then images
		// are uploaded.
		case 72: {// 录制语音上传成功
			List<String> voiceList = (List<String>) result[0];
			voiceNames.clear();
			voiceNames.addAll(voiceList);
			if (voiceList != null && voiceList.size() > 0) {

				for (String namevoice : voiceList) {
					voiceTimesStr += namevoice + ",";
				}

				voiceTimesStr = voiceTimesStr.substring(0, voiceTimesStr
						.length());
				voiceName = voiceList.get(0);
			}
			uploadImages();
			break;
		}
		// Server time in milliseconds, shown as "yyyy-MM-dd HH:mm" in the end date row, replacing
		// the loading text of the sign-in modes.
		case 131: {
			long msTime = Long.parseLong(result[0].toString());
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msTime));
			((TextView) findViewById(R.id.end_date_tv)).setText(time);
			break;
		}
		// The payload is a HashMap whose "count" entry is compared as an integer.
		case 163:
			// 审批人数为1时添加下级审批人
			if (result[0] != null
					&& Integer.parseInt(((HashMap) result[0]).get("count").toString()) == 1) {
				findViewById(R.id.layout_next_approval_people)
						.setVisibility(View.VISIBLE);
			}
			break;
		// Attachment upload reply: names are stored and joined for "attaches", e.g. a and b give
		// "a\nb\n", then the post itself is sent.
		case 164: {// 上传文件成功
			List<String> atttList = (List<String>) result[0];
			attachNames.clear();
			attachNames.addAll(atttList);
			attaches = "";
			if (atttList != null && atttList.size() > 0) {

				for (String attname : atttList) {
					attaches += attname + "\n";
				}

			}
			postContent();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Step after the voice upload: with photos it queues task 16 with the file map under "m", the
	 * "ajax" flag under "p" and the upload URL; without photos it goes straight to the
	 * attachments.
	 */
	final void uploadImages() {
		// 提交有图片的微讯
		if (photoFiles.size() > 0) {
			// 先上传图片，上传完才开始后续动作
			Map params = new HashMap();

			Map p = new HashMap();
			p.put("ajax", "1");
			params.put("p", p);
			params.put("m", photoFiles);
			params.put("actionUrl", uploadImageUrl);

			// Offline, the send is dropped: a toast, posting cleared and the controls unlocked,
			// with the progress view hidden except for one app type.
			if (!NetworkChecker.isConnected(this)) {
				UserApp.showAppShortToast(MyApp.getApp()
						.getApplicationContext().getString(
								R.string.error_msg4));
				posting = false;
				if (!MyApp.getAppType().equals("QCENT_ANDROID"))
					progressView.setVisibility(View.GONE);
				if (progressDialog != null)
					progressDialog.cancel();
				refreshPostingState();
			} else
				MainServices.addTask(new IndexedMap(16, params));
		} else {
			uploadAttaches();
		}
	}

	/**
	 * 点击相机图标，选择拍照或本地图片
	 */
	void showPhotoDialog() {
		// Builds the photo source dialog; taking a photo and picking one return through
		// onActivityResult as requests 2 and 1.
		photoDialog = new Dialog(this, R.style.dialog);
		View view = inflater.inflate(R.layout.dialog_photo_layout, null);
		photoDialog.setContentView(view);

		view.findViewById(R.id.take_photo_btn).setOnClickListener(
				new CameraCaptureListener2(this));

		view.findViewById(R.id.select_photo_btn).setOnClickListener(
				new WriteNewImagePickListener(this));

		view.findViewById(R.id.cancel_btn).setOnClickListener(
				new WriteNewDismissListener(this));

		photoDialog.show();
	}

	/**
	 * Queues task 164 with the attachment map in the same request shape as the images, or posts
	 * directly when none were picked; offline it unlocks as uploadImages does.
	 */
	private void uploadAttaches() {
		if (attachFiles.size() > 0) {
			Map params = new HashMap();

			Map p = new HashMap();
			p.put("ajax", "1");
			params.put("p", p);
			params.put("m", attachFiles);
			params.put("actionUrl", uploadAttachUrl);

			if (!NetworkChecker.isConnected(this)) {
				UserApp.showAppShortToast(MyApp.getApp()
						.getApplicationContext().getString(
								R.string.error_msg4));
				posting = false;
				if (!MyApp.getAppType().equals("QCENT_ANDROID"))
					progressView.setVisibility(View.GONE);
				if (progressDialog != null)
					progressDialog.cancel();
				refreshPostingState();
			} else
				MainServices.addTask(new IndexedMap(164, params));
		} else {
			postContent();
		}
	}

	/**
	 * Sets the edited flag the first time it is called; later calls change nothing.
	 */
	@Override
	public final void refreshData() {
		if (!edited) {
			edited = true;
		}
	}

	/**
	 * Schedules ShowKeyboardTask2 after 500 ms on a new Timer and puts the cursor at the end of
	 * the body.
	 */
	protected final void showKeyboard() {
		UserApp.logInfo("writeNew: showSoftKeyboard");
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask2(this), 500L);
		this.contentEdit.setSelection(this.contentEdit.getText().toString()
				.length());
	}

	/**
	 * 发送时的状态
	 */
	final void refreshPostingState() {
		// Enables the inputs exactly when no send is in flight; the hold-to-talk area is hidden
		// while sending and shown again afterwards.
		contentEdit.setEnabled(!posting);
		rulesLayout.setEnabled(!posting);
		lbsLayout.setEnabled(!posting);
		postButton.setEnabled(!posting);
		faceButton.setEnabled(!posting);
		lbsLayout.setEnabled(!posting);
		submitButton.setEnabled(!posting);
		topicButton.setEnabled(!posting);
		photoGrid.setEnabled(!posting);
		// 按住说话
		if (posting) {
			pressTalkLayout.setVisibility(View.GONE);
		} else {
			pressTalkLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lays out the screen for the "write_param" mode and binds the post button for the modes that
	 * have one; it reads comeFromWhich, so initFromIntent must have run first.
	 */
	private void applyWriteParam() {
		this.writeParam = this.getIntent().getIntExtra("write_param", 0);
		// In mode 0 the body hint changes for entry mode 4 when the friend feature resource is
		// "true".
		if (getString(R.string.enable_friend).equals("true")
				&& this.comeFromWhich == 4 && this.writeParam == 0) {
			contentEdit.setHint(getString(R.string.WRITENEW_ACTIVITY_TITLE2));
		}
		if (getIntent().getStringExtra("editTextHint") != null) {
			titleEdit.setHint(getIntent().getStringExtra("editTextHint"));
		}
		switch (writeParam) {
		case 0:
			this.writeType = 0;
			this.bindPostButton();
			findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
			this.lbsLayout.setVisibility(View.VISIBLE);
			this.rulesLayout.setVisibility(View.VISIBLE);
			break;
		// Forward: with that feature resource set and entry mode 1, the group passed as "rule"
		// becomes the receiving rule with type "3".
		case 2:// 转发
			if (getString(R.string.enable_pdchina).equals("true")
					&& this.comeFromWhich == 1) {
				Serializable rule = getIntent().getSerializableExtra("rule");
				if (rule != null) {
					Rules ruleSub = (Rules) rule;
					gid = (String.valueOf(ruleSub.getId()));
					gname = ruleSub.getName();
					ruleId = gid;
					ruleName = gname;
					ruleType = "3";
					rulesTv.setText(ruleName);
				}
			}

			// The forwarded text gets a two-space prefix and the cursor goes to index 1, within
			// that prefix, so typing lands in front of it.
			contents = getIntent().getStringExtra("contents");
			if (contents != null) {
				contents = "  " + contents;
				insertContentWithFaces(contents);
				contentEdit.setSelection(1);
			}
			this.lbsLayout.setVisibility(View.VISIBLE);
			this.rulesLayout.setVisibility(View.VISIBLE);
			this.topicButton.setVisibility(View.GONE);
			// A nonzero "type" extra (default 1) makes buildParams send the mention entries from
			// strValue and post_param 2.
			this.writeType = getIntent().getIntExtra("type", 1);
			this.pid = getIntent().getIntExtra("pid", 0);
			this.postButton.setText("发送");
			strValue = getIntent().getStringExtra("strValue");
			uid = getIntent().getIntExtra("uid", 0);
			titleTv.setText("转发" + this.getResources().getString(R.string.N_Str0001));

			try {
				findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
				bindPostButton();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Approval follow-up hides the editing tools and the range row; the next-approver row
		// appears when "isLastSppeople" is true.
		case 3:// 下级上传审批资料
			bindPostButton();
			pid = getIntent().getIntExtra("pid", 0);// 来源的微讯id，审批
			findViewById(R.id.layout_2).setVisibility(View.GONE);
			findViewById(R.id.layout_3).setVisibility(View.GONE);
			findViewById(R.id.layout_1).setVisibility(View.GONE);
			findViewById(R.id.layout_rules).setVisibility(View.GONE);
			rulesTv.setText("");
			if (getIntent().getBooleanExtra("isLastSppeople", false))
				findViewById(R.id.layout_next_approval_people).setVisibility(
						View.VISIBLE);
			break;
		// Editing a plan pre-fills title, executor and body from the passed talk's job object and
		// keeps its executor id for resId.
		case 4: {// 任务中心
			setupDetailLayout();
			rulesTv.setText("");
			Talk talk = (Talk) getIntent().getSerializableExtra("talk");
			if (talk != null) {
				((EditText) findViewById(R.id.renwu_title_edittext))
						.setText(talk.getJobObject().getRemark());// 计划标题
				((TextView) findViewById(R.id.people_tv)).setText(talk
						.getJobObject().getResName());// 执行人
				if (talk.getContent() != null) {
					contentEdit.setText(talk.getContent());
				}
				resId = talk.getJobObject().getResPeople();
			}
			break;
		}
		// The "pkgs" extra is both kept as the executor selection and merged into valuesJson here;
		// buildParams merges this.pkgs once more.
		case 5:// 忘记打卡
			setupDetailLayout();
			rulesTv.setText("");
			if (getIntent().getStringExtra("name") != null) {
				((TextView) findViewById(R.id.people_tv)).setText(getIntent()
						.getStringExtra("name"));// 执行人
			}
			this.pkgs = getIntent().getStringExtra("pkgs");
			mergeValues(getIntent().getStringExtra("pkgs"));
			resId = getIntent().getIntExtra("resId", 0);
			break;
		// Sign-in shows a time row filled by the server timestamp (task 131) and starts locating
		// at once.
		case 6: {// 签到
			this.bindPostButton();
			TextView WT;
			WT = (TextView) findViewById(R.id.write_text);
			WT.setText("签到");
			findViewById(R.id.layout_rules).setVisibility(View.GONE);
			findViewById(R.id.layout_end_date).setVisibility(View.VISIBLE);
			TextView textWord;
			textWord = (TextView) findViewById(R.id.end_date_tv2);
			textWord.setText("时间:");
			TextView textTime;
			textTime = (TextView) findViewById(R.id.end_date_tv);
			textTime.setText("获取时间中...");
			findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
			findViewById(R.id.press_talk_ly).setVisibility(View.GONE);
			findViewById(R.id.edit_tool_ly).setVisibility(View.GONE);
			this.lbsLayout.setVisibility(View.VISIBLE);

			// locationSet is still false here, so toggleLocation starts the location client rather
			// than asking to remove a location.
			requestTimestamp();
			toggleLocation(this.lbsLayout);
			break;
		}
		case 7: {// 签退、时间、定位
			this.bindPostButton();
			TextView T;
			T = (TextView) findViewById(R.id.write_text);
			T.setText("签退");
			findViewById(R.id.layout_rules).setVisibility(View.GONE);
			findViewById(R.id.layout_end_date).setVisibility(View.VISIBLE);
			TextView textdd;
			textdd = (TextView) findViewById(R.id.end_date_tv2);
			textdd.setText("时间:");
			TextView dd;
			dd = (TextView) findViewById(R.id.end_date_tv);
			dd.setText("获取时间中...");

			findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
			findViewById(R.id.press_talk_ly).setVisibility(View.GONE);
			findViewById(R.id.edit_tool_ly).setVisibility(View.GONE);
			this.lbsLayout.setVisibility(View.VISIBLE);

			toggleLocation(this.lbsLayout);

			requestTimestamp();
			break;
		}
		case 8: {// 工作事件
			this.bindPostButton();

			TextView workEvent;
			workEvent = (TextView) findViewById(R.id.write_text);
			workEvent.setText("其他");
			findViewById(R.id.layout_rules).setVisibility(View.GONE);
			findViewById(R.id.layout_begin_date).setVisibility(View.GONE);
			findViewById(R.id.layout_end_date).setVisibility(View.VISIBLE);
			TextView workWord;
			workWord = (TextView) findViewById(R.id.end_date_tv2);
			workWord.setText("时间:");
			TextView beginDate;
			beginDate = (TextView) findViewById(R.id.begin_date_tv2);
			beginDate.setText("工作编号");
			TextView workTime;
			workTime = (TextView) findViewById(R.id.end_date_tv);
			workTime.setText("获取时间中...");

			findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
			findViewById(R.id.press_talk_ly).setVisibility(View.GONE);
			findViewById(R.id.edit_tool_ly).setVisibility(View.GONE);
			this.lbsLayout.setVisibility(View.VISIBLE);

			toggleLocation(this.lbsLayout);

			requestTimestamp();
			break;
		}
		// A "publishRules" extra sets ruleId "0" and ruleType "-1", so buildParams sends the
		// custom range; mode 9 also keeps a passed link for the values array.
		case 9:// 发起文件创建
		case 10:
		case 11:
			setupRulesLayout();
			if (getIntent().getStringExtra("publishRules") != null) {
				this.publishRules = getIntent().getStringExtra("publishRules");
				ruleId = "0";
				ruleType = "-1";
				ruleName = getIntent().getStringExtra("ruleName");
				rulesTv.setText(ruleName);
			}
			if (writeParam == 9) {
				String link = getIntent().getStringExtra("link");
				if (link != null && link.length() > 0) {
					linkPkgs = link;
				}
			}
			break;
		case 12:// OA申请
			setupRulesLayout();
			findViewById(R.id.approval_ly).setVisibility(View.GONE);
			findViewById(R.id.layout_approval2).setVisibility(View.VISIBLE);
			break;

		// Leave, trip and overtime share the leave layout; modes 14 and 15 hide the leave type
		// row.
		case 13:// 请假
			findViewById(R.id.approval_ly).setVisibility(View.GONE);
			setupRulesLayout();
			setupLeaveLayout();
			break;
		case 14:// 出差申请
			findViewById(R.id.approval_ly).setVisibility(View.GONE);
			setupRulesLayout();
			setupLeaveLayout();
			findViewById(R.id.layout_leavetype).setVisibility(View.GONE);
			break;
		case 15:// 加班申请
			findViewById(R.id.approval_ly).setVisibility(View.GONE);
			setupRulesLayout();
			setupLeaveLayout();
			findViewById(R.id.layout_leavetype).setVisibility(View.GONE);
			break;
		// Customer form: the passed customer and representatives pre-fill the relabelled task rows
		// in setupCustomerLayout.
		case 16:
			// 添加经销商
			setupRulesLayout();
			findViewById(R.id.remind_ly).setVisibility(View.GONE);
			findViewById(R.id.approval_ly).setVisibility(View.INVISIBLE);
			findViewById(R.id.link_ly).setVisibility(View.INVISIBLE);
			findViewById(R.id.vote_bottom_ly).setVisibility(View.INVISIBLE);
			findViewById(R.id.layout_tiji).setVisibility(View.GONE);
			findViewById(R.id.layout_insert_netaddress).setVisibility(View.VISIBLE);
			customerTalk = (Talk) getIntent().getSerializableExtra("com.lorrazo.weexun.ui.oa.UnitCustomerDetailActivity.customer");
			representatives = (ArrayList<Operators>) getIntent().getSerializableExtra("com.lorrazo.weexun.ui.oa.UnitCustomerDetailActivity.representatives");
			// Ids are joined with a trailing comma, e.g. "3,5,".
			if (representatives != null) {
				for (int i = 0; i < representatives.size(); i++) {
					representativeIds = representativeIds + representatives.get(i).getId() + ",";
				}
			}

			setupCustomerLayout();
			break;

		// New contact inflates its form stub first, since the contact fields looked up below exist
		// only after inflation.
		case 17: {// 新建联系人
			// A ViewStub can be inflated once, so this mode is set up a single time per activity.
			ViewStub stub = (ViewStub) findViewById(R.id.stub_newcontact_writenew);
			stub.inflate();
			findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_lbs).setVisibility(View.VISIBLE);
			titleTv.setText("新建联系人");
			postButton.setText("确定");
			backButton.setText("");
			backButton.setBackgroundResource(R.drawable.bg_main_back);
			((EditText) findViewById(R.id.etBlog)).setHint("备注");
			findViewById(R.id.bt_biaoqing).setVisibility(View.INVISIBLE);
			findViewById(R.id.bt_topie).setVisibility(View.INVISIBLE);
			findViewById(R.id.bt_tiji).setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.tvLabel)).setText("您还可以输入2000字");
			findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
			View shenpi1Ly = findViewById(R.id.detail_shenpi1_ly);
			shenpi1Ly.setVisibility(View.VISIBLE);
			((Button) shenpi1Ly.findViewById(R.id.rd_goutong1)).setBackgroundResource(R.drawable.nav_icon14_selector);
			((TextView) shenpi1Ly.findViewById(R.id.rd_goutong_tv)).setText("附件");

			this.nameEdit = (EditText) findViewById(R.id.et_name_newcontact);
			this.genderTv = (TextView) findViewById(R.id.tv_gender_newcontact);
			this.companyTv = (TextView) findViewById(R.id.et_company_newcontact);
			this.dutyEdit = (EditText) findViewById(R.id.et_duty_newcontact);
			this.phone1Edit = (EditText) findViewById(R.id.et_phone1_newcontact);
			this.phone2Edit = (EditText) findViewById(R.id.et_phone2_newcontact);
			this.mailEdit = (EditText) findViewById(R.id.et_mail_newcontact);
			this.genderTv.setOnClickListener(this);
			this.companyTv.setOnClickListener(new CompanySelectListener(this));
			this.bindPostButton();
			break;
		}
		case 18:
			setupVoteLayout();
			setupRulesLayout();
			findViewById(R.id.vote_bottom_ly).setVisibility(View.INVISIBLE);
			break;
		// New individual customer uses the same field ids as the contact form, so buildParams case
		// 19 reads them through the same fields.
		case 19: {// 新建个人客户
			ViewStub stub = (ViewStub) findViewById(R.id.stub_new_customer_individual_writenew);
			stub.inflate();
			findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_lbs).setVisibility(View.VISIBLE);
			titleTv.setText("新建个人客户");
			postButton.setText("确定");
			backButton.setText("");
			backButton.setBackgroundResource(R.drawable.bg_main_back);

			this.nameEdit = (EditText) findViewById(R.id.et_name_newcontact);
			this.genderTv = (TextView) findViewById(R.id.tv_gender_newcontact);
			// The company field is cast to EditText here, while mode 17 keeps it as a clickable
			// TextView that opens the company picker.
			this.companyTv = (EditText) findViewById(R.id.et_company_newcontact);
			this.dutyEdit = (EditText) findViewById(R.id.et_duty_newcontact);
			this.phone1Edit = (EditText) findViewById(R.id.et_phone1_newcontact);
			this.phone2Edit = (EditText) findViewById(R.id.et_phone2_newcontact);
			this.mailEdit = (EditText) findViewById(R.id.et_mail_newcontact);
			this.genderTv.setOnClickListener(this);
			this.bindPostButton();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Shared task layout for modes 4 and 5: shows the title, executor and deadline rows and the
	 * bottom panel, binds the panel buttons and the deadline date and time pickers.
	 */
	private void setupDetailLayout() {
		this.bindPostButton();

		findViewById(R.id.layout_rules).setVisibility(View.GONE);
		findViewById(R.id.layout_renwu_title).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_people).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_end_date).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_end_time).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
		findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
		findViewById(R.id.detail_log_ly).setVisibility(View.VISIBLE);
		findViewById(R.id.remind_ly).setVisibility(View.GONE);
		findViewById(R.id.approval_ly).setVisibility(View.GONE);
		findViewById(R.id.link_ly).setVisibility(View.VISIBLE);
		findViewById(R.id.vote_bottom_ly).setVisibility(View.INVISIBLE);
		findViewById(R.id.attm_ly).setVisibility(View.VISIBLE);

		this.lbsLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_tiji).setVisibility(View.GONE);
		findViewById(R.id.layout_insert_netaddress).setVisibility(View.VISIBLE);
		bindClickListeners();
		// set up the date picker
		findViewById(R.id.end_date_tv).setOnClickListener(
				new DeadlineDateClickListener(this));

		// set up the time picker
		findViewById(R.id.end_time_tv).setOnClickListener(
				new DeadlineTimeClickListener(this));
	}

	/**
	 * Vote mode: shows the option list sized for 5 rows and binds the deadline date and time
	 * pickers whose texts buildVoteParams reads.
	 */
	final void setupVoteLayout() {
		View voteLy = findViewById(R.id.vote_ly);
		voteLy.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_2).setVisibility(View.VISIBLE); //底部菜单
		findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
		lbsLayout.setVisibility(View.VISIBLE);
		voteListView = (ListView) voteLy.findViewById(R.id.vote_lv);

		voteAdapter = new VoteEditAdapter(this);
		voteListView.setAdapter(voteAdapter);
		voteListView.setVisibility(View.VISIBLE);
		// Sets the list height from its children so it fits inside the scrolling form.
		ContentUtils.setListViewHeightBasedOnChildren(voteListView, 5, false, false);
		voteAdapter.setListener(new SendRequestListener(this));

		this.voteEndDateTv = (TextView) findViewById(R.id.vote_enddate_tv);
		this.voteEndDateTv.setOnClickListener(new EndDateClickListener(this));

		this.voteEndTimeTv = (TextView) findViewById(R.id.vote_endtime_tv);
		this.voteEndTimeTv.setOnClickListener(new EndTimeClickListener(this));
	}

	/**
	 * Reuses the task rows as customer fields: title as name, people as state, begin date as
	 * relation and end date as representatives.
	 */
	private void setupCustomerLayout() {
		findViewById(R.id.layout_renwu_title).setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) findViewById(R.id.renwu_title_tv);
		titleTv.setTextColor(Color.BLACK);

		this.rulesTv.setText("");
		titleTv.setText("*客户名称:");
		EditText titleEt = (EditText) findViewById(R.id.renwu_title_edittext);
		titleEt.setHint("请输入客户名称");

		findViewById(R.id.layout_people).setVisibility(View.VISIBLE);
		TextView peopleTv = (TextView) findViewById(R.id.people_tv2);
		peopleTv.setTextColor(Color.BLACK);
		peopleTv.setText("客户状态:");
		findViewById(R.id.people_right_iv).setVisibility(View.VISIBLE);

		TextView peopleOption = (TextView) findViewById(R.id.people_tv);
		peopleOption.setHint("请选择客户状态");

		findViewById(R.id.layout_begin_date).setVisibility(View.VISIBLE);

		TextView beginTv = (TextView) findViewById(R.id.begin_date_tv2);
		beginTv.setTextColor(Color.BLACK);
		beginTv.setText("客户关系:");

		TextView beginDateTv = (TextView) findViewById(R.id.begin_date_tv);
		beginDateTv.setHint("请选择客户关系");

		findViewById(R.id.layout_end_date).setVisibility(View.VISIBLE);

		TextView endTv = (TextView) findViewById(R.id.end_date_tv2);
		endTv.setTextColor(Color.BLACK);
		endTv.setText("客户代表:");

		TextView endDateTv = (TextView) findViewById(R.id.end_date_tv);
		endDateTv.setHint("请选择客户代表");
		findViewById(R.id.end_date_right_iv).setVisibility(View.VISIBLE);

		findViewById(R.id.layout_rules).setVisibility(View.GONE);

		if (customerTalk != null) {
			titleEt.setText(customerTalk.getName());
			peopleOption.setText(customerTalk.getState());
			beginDateTv.setText(customerTalk.getCustomerRelation());
			EditText contentEt = (EditText) findViewById(R.id.etBlog);
			contentEt.setText(customerTalk.getContent());
		}

		// Representative names are shown each followed by ";", e.g. "A;B;".
		if (representatives != null) {
			String rep = "";
			for (Operators op : representatives) {
				rep = rep + op.getName() + ";";
			}
			endDateTv.setText(rep);
		}
	}

	/**
	 * Shows the leave rows; the leave type dialog gets the eight option labels, and its pick sets
	 * leaveType.
	 */
	private void setupLeaveLayout() {
		findViewById(R.id.layout_leavetype).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_leavedays).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_begin_date2).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_begin_time).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_approval2).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_leavehours).setVisibility(View.VISIBLE);
		String[] days = { "事假", "病假", "调休", "婚假", "丧假", "年假", "产假", "其他" };
		findViewById(R.id.layout_leavetype).setOnClickListener(
				new LeaveTypeDialogListener(this, days));
		findViewById(R.id.begin_date2_tv)
				.setOnClickListener(new StartDateClickListener(this));

		findViewById(R.id.begin_time_tv)
				.setOnClickListener(new StartTimeClickListener(this));
	}

	/**
	 * Layout for modes with a receiving range and the bottom panel; binds the post button and the
	 * panel buttons.
	 */
	private void setupRulesLayout() {
		this.bindPostButton();
		findViewById(R.id.layout_rules).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
		lbsLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
		findViewById(R.id.detail_log_ly).setVisibility(View.VISIBLE);
		bindClickListeners();
	}

	/**
	 * Binds approval, remind, link, vote and attachment buttons of the bottom panel.
	 */
	private void bindClickListeners() {
		ApprovalClickListener approvalLis = new ApprovalClickListener(this);
		RemindClickListener remindLis = new RemindClickListener(this);
		LinkClickListener linkLis = new LinkClickListener(this);
		VoteClickListener rd_voteLis = new VoteClickListener(this);
		AttachmentClickListener rd_attmLis = new AttachmentClickListener(this);

		// The vote button is bound in every mode except 18, which is the vote form itself.
		if (this.writeParam != 18) {
			findViewById(R.id.vote_bottom_ly).setOnClickListener(rd_voteLis);
			findViewById(R.id.rd_vote).setOnClickListener(rd_voteLis);
		}
		if (this.writeParam != 6 || this.writeParam != 7) {
			// 添加附件
			findViewById(R.id.attm_ly).setOnClickListener(rd_attmLis);
			findViewById(R.id.rd_attm).setOnClickListener(rd_attmLis);
		}

		findViewById(R.id.layout_link).setOnClickListener(linkLis);
		findViewById(R.id.link_ly).setOnClickListener(linkLis);
		findViewById(R.id.rd_link).setOnClickListener(linkLis);

		findViewById(R.id.layout_remind).setOnClickListener(remindLis);
		findViewById(R.id.rd_approval).setOnClickListener(approvalLis);
		findViewById(R.id.layout_approval2).setOnClickListener(approvalLis);
		findViewById(R.id.approval_ly).setOnClickListener(approvalLis);

		findViewById(R.id.remind_ly).setOnClickListener(remindLis);
		findViewById(R.id.rd_remind).setOnClickListener(remindLis);
	}

	/**
	 * Queues task 131 to fetch the server time; the reply lands in handleResults and fills the end
	 * date row.
	 */
	private static void requestTimestamp() {
		Map params = new HashMap();
		params.put("action", "getTimestamp");
		MainServices.addTask(new IndexedMap(131, params));
	}

	/**
	 * Sets the receiving rule defaults according to comeFromWhich before applyWriteParam runs.
	 */
	private void initFromIntent() {// 进入界面的默认规则

		// 0 我要微迅 ,1群微讯， 2选规则 ,3以全站发起 4私聊

		this.comeFromWhich = getIntent().getIntExtra("come_from_which", 2);
		// Group entry: the group id and name become the rule with type "3".
		if (this.comeFromWhich == 1) {// 1 qun
			if (this.getString(R.string.enable_writeactivity_title).equals(
					"true"))
				titleTv.setText(this.getString(R.string.N_Str00051));
			this.gid = getIntent().getStringExtra("gid");
			this.gname = getIntent().getStringExtra("gname");
			ruleId = gid;
			ruleName = gname;
			ruleType = "3";
			rulesTv.setText(ruleName);
		} else if (this.comeFromWhich == 2 || this.comeFromWhich == 3
				|| this.comeFromWhich == 4 || this.comeFromWhich == 5) {
			if (this.getString(R.string.enable_writeactivity_title).equals(
					"true"))
				titleTv.setText(getString(R.string.N_Str0005));
			// Other entries load the rule fields cached by a successful post and show a prompt
			// when no rule name is known.
			HashMap map = (HashMap) WeiXunHelper.loadCachedInfo(MyApp.getApp()
					.getUserId(), "user_default_rules");
			if (map != null) {
				if (map.get("ruleID") != null)
					this.ruleId = map.get("ruleID").toString();

				if (map.get("ruleName") != null)
					this.ruleName = map.get("ruleName").toString();

				if (map.get("ruleType") != null)
					this.ruleType = map.get("ruleType").toString();

				if (map.get("publishRules") != null)
					this.publishRules = map.get("publishRules").toString();
			}
			if (ruleName.toString().length() > 0) {
				rulesTv.setText(ruleName);
			} else {
				rulesTv.setText("请选择接收范围");
			}
		} else if (this.comeFromWhich == 0) {// 我要微讯==0
			if (this.getString(R.string.enable_writeactivity_title).equals(
					"true"))
				titleTv.setText(getString(R.string.N_Str00051));
			// Draft entry: restores rule fields, body, photos and voice from the passed talk and
			// keeps its GUID so saveDraft can replace it.
			Talk oldTalk = (Talk) this.getIntent().getSerializableExtra(
					"sentTalk");
			this.sentTalk = (Talk) this.getIntent().getSerializableExtra(
					"sentTalk");
			if (oldTalk != null) {
				this.sentGuid = oldTalk.getGUID();
				this.ruleId = oldTalk.getRuleId();
				this.ruleName = oldTalk.getRuleName();
				this.ruleType = oldTalk.getRuleType();
				this.publishRules = oldTalk.getPublishRule();

				if (this.ruleName != null && this.ruleName.toString().length() > 0)
					rulesTv.setText(ruleName);
				else
					rulesTv.setText("请选择接收范围");
				if (oldTalk.getContent() != null
						&& !oldTalk.getContent().equals("")) {
					String content = oldTalk.getContent();
					// A leading "#简介#" marker (4 characters) is dropped before the body is
					// restored.
					if (content.startsWith("#简介#"))
						content = content.substring(4, content.length());
					insertContentWithFaces(content);
				}

				// The draft's own entry mode replaces the one from the intent.
				this.comeFromWhich = oldTalk.getFromParent();
				if (oldTalk.getImageFile() != null
						&& oldTalk.getImageFile().size() > 0) {

					Object[] oldFileK = oldTalk.getImageFile().keySet()
							.toArray();

					// Each draft photo is reloaded and the grid resized as in onCreate; fileNames
					// is refilled from the draft's names on each pass.
					for (int i = 0; i < oldFileK.length; i++) {
						String path = (String) oldFileK[i];
						File file = new File(path);
						this.photoFiles.put(path, file);
						Bitmap bitmap = ImageUtil.loadBitmapFromFile(path);
						int item = oldFileK.length / 5 + 1;
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, item * imageHeightUnit);
						this.photoGrid.setLayoutParams(linearParams);
						this.photoAdapter.addImage(bitmap, path);

						this.fileNames.clear();
						this.fileNames.addAll(oldTalk.getImageFilenames());
					}
				}

				// Only the first voice file name and time are used, and the time is parsed only
				// when it is not empty.
				if (oldTalk.getVoiceFile() != null
						&& oldTalk.getVoiceFile().size() > 0) {
					this.voiceFiles = oldTalk.getVoiceFile();

					this.voiceName = (String) oldTalk.getVoiceFileNames().get(0);
					if (!((String) oldTalk.getVoiceFileTimes().get(0)).equals("")) {
						this.voiceTime = DataConverter.toInt(oldTalk
								.getVoiceFileTimes().get(0));
					}

					if (!voiceName.equals("") && voiceTime != 0) {
						this.pressTalkLayout.setVisibility(View.GONE);
						talkDoneLayout.setVisibility(View.VISIBLE);
						voiceTimeTv.setText(ContentUtils
								.formatQuotedId(voiceTime));

						voice = new Voice();
						voice.setTime(voiceTime);
						voice.setNewName(voiceName);
						voice.setOldName(voiceName);
					}
				}
			}
		}
	}

	/**
	 * 把[序号,表情名]形式的内容转成表情图片插入输入框
	 */
	private void insertContentWithFaces(String contents2) {
		// Turns [digits,name] tokens into emoticon image spans at the cursor, e.g. "a[3,N]b"
		// inserts "a", the image whose name is N, then "b"; a name not in the list gives an img
		// with a "null" source.
		String findStr = "\\[[0-9]+,[^\\]]+\\]";
		Pattern findPat = Pattern.compile(findStr);
		Matcher matcher = findPat.matcher(contents2);

		int index = 0;

		while (matcher.find()) {
			String mstr = matcher.group(0);
			new EmoticonList();
			String emName = mstr.substring((mstr.indexOf(",") + 1), (mstr
					.indexOf("]")));

			List<Map<String, Object>> imgs = EmoticonList
					.buildEmoticonList();
			String imgId = "";
			// Scans the whole list, so the last entry with a matching name sets the id.
			for (int k = 0; k < imgs.size(); k++) {
				if (imgs.get(k).get("name").toString().equals(emName)
						|| imgs.get(k).get("name").toString() == emName) {
					imgId = imgs.get(k).get("id").toString();
				}
			}
			if (imgId.equals(""))
				imgId = null;
			NullableImageGetter getter = new NullableImageGetter(
					this);
			// Text between tokens is inserted before each image, and index moves past the token.
			String frontText = contents2.substring(index, matcher.start());
			index = matcher.end();

			bodyEdit.getText().insert(bodyEdit.getSelectionStart(), frontText);
			bodyEdit.getText().insert(
					bodyEdit.getSelectionStart(),
					Html.fromHtml("<img src='" + imgId + "'/>", getter, null));
		}
		// Text after the last token, or the whole string when there is none.
		bodyEdit.getText().insert(bodyEdit.getSelectionStart(),
				contents2.substring(index, contents2.length()));
	}

	/**
	 * Binds the submit listener, which starts the send chain.
	 */
	private void bindPostButton() {
		postButton.setOnClickListener(new WriteNewSubmitListener(this));
	}

	/**
	 * Handles every picker result; request codes 1 to 12 are separate and a code that returns
	 * early skips the later branches.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 拍照上传 */
		if (requestCode == 1 || requestCode == 2) {
			int orientation = -1;
			// A cancelled photo pick or capture leaves the form unchanged.
			if (resultCode != RESULT_OK) {
				return;
			}
			ContentResolver resolver = getContentResolver();
			String fileName = "";
			String filepath = "";
			File file = null;
			if (requestCode == 1) {
				// Gallery pick: the chosen image is saved into the cache folder as <current
				// millis>.jpg and announced to the media scanner.
				if (!MyApp.isSaveDirWritable(".cache/")) { // 可否有写权限
					UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限\n"
							+ AppConstants.externalStoragePath
							+ MyApp.getSavePath() + ".cache/");
					return;
				}
				try {
					photoBitmap = ImageUtil.loadBitmap(resolver, Uri
							.parse(data.getData().toString()));

					fileName = System.currentTimeMillis() + ".jpg";
					filepath = AppConstants.externalStoragePath
							+ MyApp.getSavePath() + ".cache/" + fileName;
					file = ImageUtil.saveBitmap(photoBitmap, filepath);

					Uri fileUri = Uri.fromFile(file);
					// 通知媒体库更新，使相册中能看到该图片
					Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							fileUri);
					sendBroadcast(intentBc);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

			} else if (requestCode == 2) {
				if (!MyApp.isSaveDirWritable(".cache/")) { // 可否有写权限
					UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限\n"
							+ AppConstants.externalStoragePath
							+ MyApp.getSavePath() + ".cache/");
					return;
				}
				// Camera capture: the EXIF orientation of cameraTmp.png gives a rotation of 90,
				// 180 or 270 degrees; other values leave it at 0.
				try {
					// 获取图片的旋转角度,有些系统把拍照的图片旋转了,有的没有旋转
					ExifInterface exifInterface = new ExifInterface(
							AppConstants.externalStoragePath
									+ MyApp.getSavePath() + "cameraTmp.png");
					int degree = 0;
					orientation = exifInterface
							.getAttributeInt(
									ExifInterface.TAG_ORIENTATION, -1);
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
					default:
						break;
					}
					photoBitmap = ImageUtil
							.loadBitmapFromFile(AppConstants.externalStoragePath
									+ MyApp.getSavePath() + "cameraTmp.png");
					// The rotated copy replaces the original and the original is recycled; a null
					// copy keeps the unrotated bitmap.
					if (photoBitmap != null && degree > 0) {
						// 旋转照片
						Matrix m = new Matrix();
						m.setRotate(degree);
						Bitmap tmpBitmap = Bitmap.createBitmap(photoBitmap, 0,
								0, photoBitmap.getWidth(),
								photoBitmap.getHeight(), m, true);
						if (tmpBitmap != null) {
							photoBitmap.recycle();
							photoBitmap = tmpBitmap;
						}
					}
					fileName = System.currentTimeMillis() + ".jpg";
					filepath = AppConstants.externalStoragePath
							+ MyApp.getSavePath() + ".cache/" + fileName;
					file = ImageUtil.saveBitmap(photoBitmap, filepath);
					Uri fileUri = Uri.fromFile(file);
					// 通知媒体库更新，使相册中能看到该图片
					Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							fileUri);
					sendBroadcast(intentBc);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

			} else {
				photoBitmap = null;
				return;
			}

			// Shows the picture full-screen; confirming adds the saved file to the photos,
			// cancelling closes the dialog.
			if (photoBitmap != null) {
				// 图片预览
				LayoutInflater layoutInflater = LayoutInflater.from(this);
				View view = layoutInflater.inflate(R.layout.act_dialog_preview,
						null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.imageView_Loading);
				imageView.setImageBitmap(photoBitmap);
				Button backBtn = (Button) view.findViewById(R.id.btn_back);

				Button okBtn = (Button) view.findViewById(R.id.btn_ok);
				// 全屏dialog
				Dialog dialog = DialogHelper.showFullScreenDialog(this,
						view, new WriteNewCallback(this));
				okBtn.setOnClickListener(new WriteNewImageAddListener(this, filepath, file, dialog));
				backBtn.setOnClickListener(new WriteNewDialogDismissListener(this, dialog));
			}
		}
		/* 微讯@ */
		if (requestCode == 3) {
			// @ result: the returned JSON is appended to atPkgs with a trailing comma, as
			// buildParams expects.
			if (data == null)
				return;
			Bundle infoData = data.getExtras();
			String namestr = infoData.getString("namestr");
			String pkgstj = infoData.getString("pkgstj");

			// The picker returns the next idx value to use.
			this.picIndex = infoData.getInt("idx", 0);
			atPkgs += pkgstj + ",";
			// In "faqi" mode the names fill the remind row (without @), and go into the body only
			// for a joint approval; elsewhere the names are inserted at the cursor.
			if (sendType != null && sendType.equals("faqi")) {
				findViewById(R.id.layout_remind).setVisibility(View.VISIBLE);
				remindPeople = namestr;
				((TextView) findViewById(R.id.remind_tv2)).setText(namestr.replace("@", ""));
				remindPkgs = atPkgs;
				if (infoData.getBoolean("lianhe_approval")) {
					contentEdit.getText()
							.insert(
									contentEdit.getSelectionStart(),
									namestr);
				}
			} else {
				contentEdit.getText().insert(
						contentEdit.getSelectionStart(), namestr);
			}
		}
		/* 接收范围选择 */
		if (requestCode == 4) {
			// Receiving range result is ignored offline.
			if (data == null)
				return;
			if (!NetworkChecker.isConnected(this)) {
				UserApp.showAppShortToast(MyApp.getApp()
						.getApplicationContext().getString(
								R.string.error_msg4));
				return;
			}
			Bundle extras = data.getExtras();
			// Result 4 is a custom range: ruleId "0", ruleType "-1", and the department, group and
			// colleague summaries from the app store joined with spaces in parentheses after the
			// name.
			if (resultCode == 4) {
				publishRules = extras.getString("s");
				ruleId = "0";
				ruleType = "-1";
				ruleName = "自选";
				rulesTv.setText(ruleName);
				String rangeText = "";
				if (UserApp.getApp().getCityObject("departmentMsg") != null) {
					if (rangeText.trim().length() > 0) {
						rangeText += " ";
					}
					rangeText += UserApp.getApp().getCityObject("departmentMsg");
				}
				if (UserApp.getApp().getCityObject("groupsMsg") != null) {
					if (rangeText.trim().length() > 0) {
						rangeText += " ";
					}
					rangeText += UserApp.getApp().getCityObject("groupsMsg");
				}
				if (UserApp.getApp().getCityObject("colleaguesMsg") != null) {
					if (rangeText.trim().length() > 0) {
						rangeText += " ";
					}
					rangeText += UserApp.getApp().getCityObject("colleaguesMsg");
				}
				if (rangeText.trim().length() > 0) {
					rulesTv.setText(ruleName + "(" + rangeText + ")");
				}
				System.out.println("publishRules:" + publishRules);
			} else if (resultCode == 5) {
				// Result 5 is a preset rule and clears the custom range.
				ruleId = extras.getString("ruleId");
				ruleName = extras.getString("ruleName");
				rulesTv.setText(ruleName);
				publishRules = "";
				ruleType = extras.getString("ruleType");
			}
		}
		/* 话题选择 */
		if (requestCode == 5 && resultCode == 5) {
			String topicTitle = data.getExtras().getString("topics");
			contentEdit.getText().insert(contentEdit.getSelectionStart(),
					topicTitle);
		}
		/* 下级审批人 */
		if (requestCode == 6) {
			// Approver result: names from each "strValue" are joined with ";", e.g. A and B give
			// "A;B"; a parse error keeps the names read so far.
			if (data == null)
				return;
			TextView approvalTV = (TextView) findViewById(R.id.next_approval_people_tv);
			String pkgs = data.getStringExtra("pkgs");
			if (sendType != null && sendType.equals("faqi")) {
				findViewById(R.id.layout_approval2).setVisibility(View.VISIBLE);
				approvalTV = (TextView) findViewById(R.id.approval_tv2);
			}
			approvalTV.setText("");
			if (pkgs != null) {
				try {
					JSONArray test = new JSONArray(pkgs);
					// The row is set on the first item only, so later items are appended to
					// approvalPeople and shown by the setText after the loop.
					for (int i = 0; i < test.length(); i++) {
						JSONObject a = (JSONObject) test.opt(i);
						if (approvalTV.getText().equals(null)
								|| approvalTV.getText().length() == 0) {
							approvalPeople = a.getString("strValue");
							approvalTV.setText(approvalPeople);
						} else {
							approvalPeople += ";" + a.getString("strValue");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			approvalTV.setText(approvalPeople);
			// The stored snapshot is updated too, so onResume does not restore the old approvers.
			if (UserApp.getApp().getCityObject("writenewobject") != null) {
				WriteNewObject newObject = (WriteNewObject) UserApp.getApp()
						.getCityObject("writenewobject");
				newObject.setApprovalpeople(approvalPeople);
			}
			this.approvalPkgs = pkgs;
			// needsp becomes 2 for a joint approval and 1 otherwise.
			if (data != null && data.getBooleanExtra("lianhe_approval", false)) {
				this.needsp = 2;// 会签
			} else {
				this.needsp = 1;// 需要审批
			}
			System.out.println("writeNew needsp：" + this.needsp);
		}

		/* 加入计划自行选择执行人 */
		if (requestCode == 7) {
			// Executor result: the last JSON item's name and searchValue win; a zero id keeps the
			// previous resId.
			if (data == null)
				return;

			int res = 0;
			String rName = "";
			String pkgs = data.getStringExtra("pkgs");
			if (pkgs != null) {
				try {
					JSONArray test = new JSONArray(pkgs);
					for (int i = 0; i < test.length(); i++) {
						JSONObject a = (JSONObject) test.opt(i);
						rName = a.getString("strValue");
						res = Integer.parseInt(a.getString("searchValue"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			((TextView) findViewById(R.id.people_tv)).setText(rName);
			if (res != 0)
				this.resId = res;
			this.pkgs = pkgs;
		}
		/* OA模块多种数据 */
		if (requestCode == 8) {
			// Info type 1 fills the people row, 2 the begin date row; others are ignored.
			if (data == null)
				return;
			int infoty = data.getIntExtra("infotype", 0);
			String name = data.getStringExtra("name");
			if (infoty == 1) {
				((TextView) findViewById(R.id.people_tv)).setText(name);
			} else if (infoty == 2) {
				((TextView) findViewById(R.id.begin_date_tv)).setText(name);
			}
		}
		/* 添加网址 */
		if (requestCode == 9) {
			// Link result: shows the link row and keeps the returned JSON for the values array.
			if (data == null)
				return;
			findViewById(R.id.layout_link).setVisibility(View.VISIBLE);
			linkTv.setText(data.getStringExtra("linkInfo"));
			linkPkgs = data.getStringExtra("pkgs");
			System.out.println("linkPkgs:" + linkPkgs);
		}

		/* 客户代表 */
		if (requestCode == 10 && data != null) {
			// Representative result: ids are joined with a trailing comma and names with ";".
			Bundle bundle = data.getExtras();
			representatives = (ArrayList<Operators>) bundle.getSerializable("selections");

			Iterator<Operators> iterator = representatives.iterator();
			representativeIds = "";
			String representativeNames = "";
			while (iterator.hasNext()) {
				Operators operator = (Operators) iterator.next();
				representativeIds += operator.getId() + ",";
				representativeNames += operator.getName() + ";";
			}
			((TextView) findViewById(R.id.end_date_tv)).setText(representativeNames);
		}

		if (requestCode == 11 && data != null) {
			// Attachment result: the list is shown and attachFiles rebuilt from each Attach URL,
			// so a new pick replaces the earlier set.
			attachList = (ArrayList) data.getExtras().getSerializable("select");
			if (attachList != null) {
				AttachmentAdapter adapter = new AttachmentAdapter(attachList, this);
				attachListView.setAdapter(adapter);
				ContentUtils.setListViewHeightBasedOnChildren(attachListView, 5, false, false);
				attachListView.setVisibility(View.VISIBLE);
			}
			attachFiles = new ArrayMap();
			if (attachList != null) {
				for (int i = 0; i < attachList.size(); i++) {
					String key = ((Attach) attachList.get(i)).getUrl();
					File tmpFile = new File(key);
					attachFiles.put(key, tmpFile);
				}
			}
			attachListView.setOnItemClickListener(new WriteNewAttachRemoveListener(this));
		}
		if (requestCode == 12 && data != null) {
			// Company result: the "compangName" extra text and the companyId are kept.
			companyTv.setText(data.getStringExtra("compangName"));
			companyId = data.getIntExtra("companyId", 0);
		}
	}

	/**
	 * With a location set it asks before resetting it; otherwise, while locating is true, it
	 * starts the client if needed and requests a fix, stopping it again if that throws.
	 */
	void toggleLocation(View view) {
		if (this.locationSet) {
			new AlertDialog.Builder(view.getContext())
					.setTitle("注意")
					.setMessage("是否删除该定位！")
					.setPositiveButton("确定", new ResetLocationListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.create().show();
		} else if (this.locating) {
			localSiteTv.setText("正在获取位置信息");

			if (locationClient != null) {// 百度
				try {
					if (!locationClient.isStarted()) {
						locationClient.start();
					}
					locationClient.requestLocation();// 开始重新定位

				} catch (Exception e) {
					if (locationClient.isStarted())
						locationClient.stop();
				}
			}
		}
	}

	/**
	 * Writes what onCreate reads back: photo paths, server names, body, rule fields and voice; the
	 * leave, approval and remind values are written under keys onCreate does not read.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		UserApp.logInfo("WriteNew act is being killed...");
		if (photoFiles.size() > 0) {
			UserApp.logInfo("WriteNew act save photo files");
			// Paths are stored as photo0..photoN-1 with the count under photoSize.
			Object[] fileK = photoFiles.keySet().toArray();
			outState.putInt("photoSize", fileK.length);
			for (int i = 0; i < fileK.length; i++) {
				outState.putString("photo" + Integer.toString(i),
						(String) fileK[i]);
			}
		}

		if (fileNames.size() > 0) {
			outState.putStringArrayList("fileList", fileNames);
		}

		// Body text goes through buildContentMap, so emoticons are stored as [index,name] tokens;
		// having text also marks it saved, so onDestroy skips the draft.
		if (bodyEdit.getText().length() > 0) {
			saved = true;
			outState.putString("content", (String) (buildContentMap()
					.get("content")));
		}
		/** 保存接收范围（规则）数据 **/
		if (publishRules != null && !publishRules.equals("")) {
			outState.putString("publishRule", publishRules);
		}

		if (ruleId != null && !ruleId.equals("")) {
			outState.putString("ruleID", ruleId);
		}
		if (ruleType != null && !ruleType.equals("")) {
			outState.putString("ruleType", ruleType);
		}

		if (ruleName != null && !ruleName.equals("")) {
			outState.putString("ruleName", ruleName);
		}
		if (voiceName != null && !voiceName.equals("") && voiceTime != 0) {
			outState.putString("voiceName", voiceName);
			outState.putInt("voiceTime", voiceTime);
		}
		if (approvalPkgs != null && approvalPkgs.length() > 0) {
			outState.putString("approvalPkgs", approvalPkgs);
			outState.putString("approvalpeople", approvalPeople);
		}
		if (beginTime != null && beginTime.length() > 0)
			outState.putString("beginTime", beginTime);
		if (beginDate2Placeholder != null
				&& beginDate2Placeholder.length() > 0) {
			outState.putString("beginDate", beginDate2Placeholder);
		}
		if (leaveDays != null && leaveDays.length() > 0)
			outState.putString("days", leaveDays);
		if (leaveHours != null && leaveHours.length() > 0)
			outState.putString("hours", leaveHours);
		if (needsp > 0)
			outState.putInt("needsp", needsp);
		if (remindPkgs != null && remindPkgs.length() > 0) {
			outState.putString("remindPkgs", remindPkgs);
			outState.putString("remindPeople", remindPeople);
		}
		if (leaveType > 0) {
			outState.putInt("leaveType", leaveType);
			outState.putString("leaveTypeName",
					((TextView) findViewById(R.id.leavetype_tv)).getText()
							.toString());
		}

		// 任务布局
		EditText taskEt = (EditText) findViewById(R.id.renwu_title_edittext);
		// The task keys and the customer keys read the same views, so both sets hold the same
		// values.
		if (taskEt.getText().toString().length() > 0) {
			outState.putString("jobName", taskEt.getText().toString());
		}

		TextView tpeopleTv = (TextView) findViewById(R.id.people_tv);
		if (tpeopleTv.getText().toString().length() > 0) {
			outState.putString("jobPeople", tpeopleTv.getText().toString());
		}

		TextView endDateTv = (TextView) findViewById(R.id.end_date_tv);
		if (endDateTv.getText().toString().length() > 0) {
			outState.putString("job_end_date", endDateTv.getText().toString());
		}

		TextView endTimeTv = (TextView) findViewById(R.id.end_time_tv);
		if (endTimeTv.getText().toString().length() > 0) {
			outState.putString("job_end_time", endTimeTv.getText().toString());
		}

		// 客户信息布局
		EditText nameEt = (EditText) findViewById(R.id.renwu_title_edittext);
		if (nameEt.getText().toString().length() > 0) {
			outState.putString("uniCustomerName", nameEt.getText().toString());
		}

		TextView stylerTv = (TextView) findViewById(R.id.people_tv);
		if (stylerTv.getText().toString().length() > 0) {
			outState.putString("uniCustomerStyle", stylerTv.getText().toString());
		}

		TextView standTv = (TextView) findViewById(R.id.end_date_tv);
		if (standTv.getText().toString().length() > 0) {
			outState.putString("uniCustomerStand", standTv.getText().toString());
		}

		TextView relationTv = (TextView) findViewById(R.id.begin_date_tv);
		if (relationTv.getText().toString().length() > 0) {
			outState.putString("uniCustomerRelation", relationTv.getText().toString());
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * 查找内容中的【】话题位置
	 */
	public final void findTopicBrackets(CountCallback callback) {
		// Calls onTopic with the first 【 and first 】 positions, e.g. "ab【c】" gives 2 and 4; an
		// empty body or a 】 before the first 【 calls onNoTopic.
		String text = contentEdit.getText().toString();
		if (text.length() > 0) {
			int openIndex = text.indexOf("【"), closeIndex = text.indexOf("】");
			if (closeIndex > openIndex && openIndex >= 0 && closeIndex > 0)
				callback.onTopic(openIndex, closeIndex);
			else
				callback.onNoTopic();
		} else
			callback.onNoTopic();
	}

	/**
	 * Cancels every progress UI, clears the duplicate-post cache and unlocks the inputs.
	 */
	@Override
	public final void releaseResources() {
		if (bodyEdit != null) {
			bodyEdit.setVisibility(View.VISIBLE);
		}
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		progressView.setVisibility(View.GONE);
		if (alertDialog != null) {
			alertDialog.cancel();
		}
		WeiXunHelper.clearPostCache();
		posting = false;
		refreshPostingState();
	}

	/**
	 * Reply path for non-success results: hides the progress UI for any task, and for task 15 also
	 * clears the duplicate-post cache and unlocks the inputs.
	 */
	@Override
	public final void handleResult(Object result) {
		if (bodyEdit != null) {
			bodyEdit.setVisibility(View.VISIBLE);
		}
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		if (alertDialog != null)
			alertDialog.cancel();
		progressView.setVisibility(View.GONE);
		Map params = (Map) result;
		// Tasks other than 15 only hide the progress UI, leaving posting as it was.
		if (params.get("taskId") != null) {
			int taskId = (Integer) params.get("taskId");
			switch (taskId) {
			case 15:
				WeiXunHelper.clearPostCache();
				posting = false;
				refreshPostingState();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Stops location and recycles the preview and grid bitmaps; a draft is saved only when the
	 * input is unsaved, the body has text and background posting is off.
	 */
	@Override
	protected void onDestroy() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();// 停止定位
		}
		if (photoBitmap != null) {
			photoBitmap.recycle();
		}

		// 释放内存，防止内存溢出
		if (photoAdapter != null && photoAdapter.getBitmaps() != null) {
			// Each bitmap not yet recycled is recycled, with a garbage collection request after
			// each.
			List bts = photoAdapter.getBitmaps();
			for (int i = 0; i < bts.size(); i++) {
				if (!((Bitmap) bts.get(i)).isRecycled()) {
					((Bitmap) bts.get(i)).recycle();
					System.gc();
				}
			}
		}
		WeiXunHelper.clearPostCache();

		if (bodyEdit != null && !saved && bodyEdit.getText().length() > 0 && !getString(R.string.enable_background_post).equals("true")) {
			saveDraft();
		}

		super.onDestroy();
	}

	/**
	 * Back normally closes the emoticon grid first, then asks to confirm while sending, then runs
	 * the exit check; from the main screen with voa or wizpi on it finishes every activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (fromMain) {
			if (!getString(R.string.enable_voa).equals("true") && !wizpi) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					clearSavedObject();
					// clearSavedObject has already run above, even when this press only closes the
					// grid.
					if (faceShown) {
						faceGrid.setVisibility(View.GONE);
						faceShown = false;
						return true;
					}
					if (posting) {
						confirmExitWhilePosting(this);
						return true;
					}
					confirmExit();
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Finishes all activities without the exit check.
				MainServices.finishAll();
				finish();
				clearSavedObject();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearSavedObject();
			if (faceShown) {
				faceGrid.setVisibility(View.GONE);
				faceShown = false;
				return true;
			}
			if (posting) {
				confirmExitWhilePosting(this);
				return true;
			}
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 未发送时保留输入框草稿内容
	 */
	final void saveDraft() {
		// Removes the draft being edited first, so reopening and saving a draft replaces it rather
		// than adding a copy.
		if (sentGuid != null && !sentGuid.equals("")) {
			TalkDraftManager.removeDraft(sentGuid);
		}
		// Builds the talk from a request without location; when buildTalk returns null nothing is
		// stored.
		Talk tk = WeiXunHelper.buildTalk(buildParams(true), this.comeFromWhich);
		if (tk != null) {
			tk.setSentFlag(0);
			TalkDraftManager.addDraft(tk);
			MyApp.showAppShortToast("保存草稿成功");
		}
	}

	/**
	 * 发送全文
	 */
	void postContent() {
		// Builds the request, refuses it when it equals the cached previous post, and otherwise
		// caches it and queues task 15 with the body hidden until the reply.
		buildParams(false);
		// A repeat send shows a toast and unlocks the inputs without queuing anything.
		if (WeiXunHelper.isSameAsSavedPost(postParams)) {
			MyApp.showAppShortToast("您已提交该" + this.getResources().getString(R.string.N_Str0001) + "，不能重复提交");
			if (!MyApp.getAppType().equals("QCENT_ANDROID"))
				progressView.setVisibility(View.GONE);
			if (progressDialog != null)
				progressDialog.cancel();
			posting = false;
			refreshPostingState();
		} else {
			WeiXunHelper.savePostCache(postParams);
			IndexedMap map = new IndexedMap(15, postParams);
			faceGrid.setVisibility(View.GONE);
			faceShown = false;
			bodyEdit.setVisibility(View.GONE);
			MainServices.addTask(map);
		}
	}

	/**
	 * Returns "content" with emoticons as [index,name] tokens and "lengthfalse" 1 when the body
	 * exceeds maxLength; then it also sets "nocontent", which makes buildParams return null.
	 */
	final Map buildContentMap() {
		Map request = new HashMap();
		if (bodyEdit.getText().length() > maxLength) {
			request.put("lengthfalse", 1);
		} else {
			request.put("lengthfalse", 0);
		}

		// 将含img标志的内容过滤掉，表情转成文字形式
		request.put("content", stripHtmlToText(Html.toHtml(
				bodyEdit.getText()).replaceAll("&nbsp;", "")));

		// An over-long body, e.g. 2001 characters with the 2000 limit, reopens the keyboard and
		// shows a toast.
		if (request.get("lengthfalse").equals(1)) {
			showKeyboard();
			UserApp.showAppShortToast("输入超出了范围");
			request.put("nocontent", "输入超出了范围");
			return request;
		}
		return request;
	}

	/**
	 * Converts the body's HTML to plain text, replacing each emoticon image with "[picIndex,name]"
	 * and adding a matching type-6 entry to atPkgs; both advance picIndex, so each call changes
	 * later requests.
	 */
	private String stripHtmlToText(String html) {
		// Removes every tag except br and img, e.g. the paragraph tags added by Html.toHtml.
		String value = html.replaceAll("<(?!br|img)[^>]+>", "").trim();
		Pattern p = Pattern.compile("<img .*?src=\"([^\"]+)\"[^>]*>");
		Matcher m = p.matcher(value);
		// A new matcher is made after each replacement since the string has changed; each pass
		// removes one img, so the loop ends.
		for (; m.find(); m = p.matcher(value)) {
			String src = m.group(1);

			// 表情符号转换
			new EmoticonList();
			String tg = "";
			List<Map<String, Object>> list = EmoticonList
					.buildEmoticonList();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get("id").toString().equals(src)
						|| list.get(i).get("id").toString() == src) {
					// Both the token and the atPkgs entry use the same index, e.g. picIndex 2
					// gives "[2,N]" and "idx":2, leaving picIndex at 3.
					tg = "[" + picIndex + ","
							+ list.get(i).get("name") + "]";

					String emName = list.get(i).get("name").toString();
					atPkgs += "{\"type\":" + 6 + ",\"strValue\":\"" + emName
							+ "\",\"searchValue\":\"" + emName + "\",\"idx\":"
							+ picIndex++ + "},";
				}
			}

			// An image whose source matches no emoticon id is replaced by nothing.
			value = m.replaceFirst(tg);
		}
		// Parsing the remaining HTML turns br tags into line breaks and decodes entities.
		return Html.fromHtml(value).toString();
	}
}
