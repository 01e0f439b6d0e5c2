/*
 * Shows one person's personal center, chosen by the "pid" extra, as tabs that each host a child
 * activity, with a popup menu for switching between them. onCreate reads the extras and sets the
 * header and popup entry texts from two things: whether the person is the signed-in user, and
 * viewMode. It then builds the PopupWindow and adds two or three tabs, depending on the
 * enable_my_intro flag. selectTab keeps currentTabTag in step with the visible tab.
 * refreshCurrentPage and onActivityResult read currentTabTag to choose which child activity class
 * to cast the current local activity to. Picked or captured images pass through cropImage and come
 * back as request 3. buildInfoItems turns userInfoMap into labelled lines.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.ewb.component.AnimationTabHost;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCenterMainActivity extends TabActivity implements View.OnClickListener {

	private TabWidget tabWidget; //标签
	private Button refreshButton;
	private Button backButton;
	private LinearLayout spinnerLayout;
	private LinearLayout myInfoLayout;
	private LinearLayout myQcentLayout;
	private LinearLayout myIntroLayout;
	private TextView spinnerTitle;
	private TextView myInfoText;
	private TextView myQcentText;
	private TextView myIntroText;
	ImageView spinnerArrow;
	PopupWindow popupWindow;
	Resources resources;

	/**
	 * Its value must match the class of the child activity currently shown, because
	 * refreshCurrentPage and onActivityResult cast on it. The initial "my_profile" agrees with tab
	 * 0, which onCreate selects.
	 */
	public String currentTabTag = "my_profile";			//当前页面标签
	private View popupView;

	public Map userInfoMap;
	AnimationTabHost tabHost;

	private FrameLayout tabContent;
	private String personId;
	private String userName;
	/**
	 * Starts at 1, so onCreate always applies the mode-1 labels to a non-self profile. Other
	 * labels appear only after setSexType calls updateTitles.
	 */
	private int viewMode = 1;				//当前视图状态
	boolean comeFromMe = false;
	/**
	 * Reused on every buildInfoItems call, which clears and refills it. A map returned earlier
	 * therefore changes on the next call.
	 */
	private ArrayMap infoItems = null;
	/**
	 * Parallel lists filled in onCreate in the order info, qcent, intro, so index k names the same
	 * entry in both. highlightEntry depends on this pairing.
	 */
	List entryLayouts = new ArrayList();
	List entryTexts = new ArrayList();
	private int selectedIndex = 0;

	@Override
	public void onClick(View v) {

	}
	/**
	 * 添加标签
	 * @param index : 标签序号
	 * @param i  : 跳转意图
	 * @param label : 标签文字
	 */
	private void addTab(int index, Intent i, String label) {
		// The tab tag is the index as text. setCurrentTab works by insertion position, so tabs
		// must be added in index order.
		String recId = String.valueOf(index);
		TabHost.TabSpec spec = tabHost.newTabSpec(recId)
							   .setIndicator(label)
							   .setContent(i);
		tabHost.addTab(spec);
	}

	//高亮弹出菜单中被选中的条目，其余条目恢复默认样式
	void highlightEntry(int index) {
		// highlightEntry(1) styles the qcent entry as chosen and resets info and intro. An index
		// outside 0..2 resets all three.
		for (int k = 0; k < entryLayouts.size(); k++) {
			if (k == index) {
				((LinearLayout) entryLayouts.get(k)).setBackgroundResource(R.drawable.bg_spinner_popupwindow_item);
				((TextView) entryTexts.get(k)).setTextColor(getResources().getColor(R.color.choice_item));
			} else {
				((LinearLayout) entryLayouts.get(k)).setBackgroundResource(0);
				((TextView) entryTexts.get(k)).setTextColor(getResources().getColor(R.color.no_choice_item));
			}
		}
	}

	//打开写新消息界面
	void openFriendFeature() {
		// Opens the compose screen on top of this one with no extras, so this activity stays in
		// the back stack.
		startActivity(new Intent(this, WriteNewActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_main);

		resources = this.getResources();
		Intent i = getIntent();
		// The "pid" extra is required: the equals calls below dereference personId and would throw
		// a NullPointerException without it.
		personId = i.getStringExtra("pid");
		userName = this.getIntent().getStringExtra("name");
		comeFromMe = getIntent().getBooleanExtra("comeFromMe", false);
		infoItems = new ArrayMap();

		spinnerLayout = (LinearLayout) this.findViewById(R.id.spinner_ly);
		spinnerArrow = (ImageView) findViewById(R.id.spinner_iv);
		spinnerTitle = (TextView) this.findViewById(R.id.spinner_title);

		// Compares as strings. A user id of 42 becomes "42", so it matches pid "42" but not "042".
		if (personId.equals(String.valueOf(MyApp.getInstance().getUserId()))) {						//判断是不是当前人				
			spinnerTitle.setText(resources.getString(R.string.N_Str00031));
		} else {
			// viewMode still holds its initial 1 here, so creation shows the mode-1 title.
			// updateTitles reapplies titles later when the mode changes.
			if(viewMode == 1){
				spinnerTitle.setText(resources.getString(R.string.N_Str0014));
			}else{
				spinnerTitle.setText(resources.getString(R.string.N_Str0017));
			}
		}

		// With a null root the attach flag has no effect, and the inflated entry view is returned
		// unattached for the PopupWindow to own.
		popupView = getLayoutInflater().inflate(
				R.layout.personal_center_popupwindow, null, true);//获得弹出菜单相应的View
		myInfoLayout = (LinearLayout) popupView
				.findViewById(R.id.spinner_myinfo_ly);
		myQcentLayout = (LinearLayout) popupView
				.findViewById(R.id.spinner_myqcent_ly);
		myIntroLayout = (LinearLayout) popupView
				.findViewById(R.id.spinner_myintro_ly);
		myInfoText = (TextView) popupView
				.findViewById(R.id.spinner_myinfo_tv);
		myQcentText = (TextView) popupView
				.findViewById(R.id.spinner_myqcent_tv);
		myIntroText = (TextView) popupView
				.findViewById(R.id.spinner_myintro_tv);

		// The order of these adds fixes the indexes used by highlightEntry: 0 is info, 1 is qcent,
		// 2 is intro.
		entryLayouts.add(myInfoLayout);
		entryLayouts.add(myQcentLayout);
		entryLayouts.add(myIntroLayout);
		entryTexts.add(myInfoText);
		entryTexts.add(myQcentText);
		entryTexts.add(myIntroText);
		// Flags are string resources that must equal "true" exactly. The same flag also decides
		// below whether the intro tab exists.
		if (getString(R.string.enable_my_intro).equals("true")) {
			myIntroLayout.setVisibility(View.VISIBLE);
		} else {
			myIntroLayout.setVisibility(View.GONE);
		}
		if (personId.equals(String.valueOf(MyApp.getInstance().getUserId()))) {
			myQcentText.setText(resources.getString(R.string.N_Str0003));
			myInfoText.setText(resources.getString(R.string.N_Str00031));
			myIntroText.setText(resources.getString(R.string.N_Str00032));
		} else {
			if(viewMode == 1){
				myInfoText.setText(resources.getString(R.string.N_Str0014));
				myQcentText.setText(resources.getString(R.string.N_Str00141));
				myIntroText.setText(resources.getString(R.string.N_Str00142));
			}else{
				myInfoText.setText(resources.getString(R.string.N_Str0017));
				myQcentText.setText(resources.getString(R.string.N_Str00171));
				myIntroText.setText(resources.getString(R.string.N_Str00172));
			}
		}

		// The last argument makes the popup focusable. Outside touches close a PopupWindow only
		// when it has a background drawable, which is why an empty BitmapDrawable is set.
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);					//初始化PopupWindow

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// When enable_just_task is "true" the header gets no click listener, so the popup cannot
		// be opened from it. The arrow is hidden further down for the same flag.
		if (!getString(R.string.enable_just_task).equals("true")) {
			spinnerLayout.setOnClickListener(new PopupToggleClickListener(this));
		}
		myInfoLayout.setOnClickListener(new ProfileTabClickListener(this));
		myQcentLayout.setOnClickListener(new IntroTabClickListener(this));
		myIntroLayout.setOnClickListener(new QcentTabClickListener(this));

		// userInfoMap must exist before buildInfoItems or refreshCurrentPage reads it; here it
		// holds only placeholder values.
		initUserInfo();

		// The layout's tabhost must be an AnimationTabHost, or this cast throws.
		tabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);	//获取当前绑定tabHost

		tabWidget = (TabWidget) this.findViewById(android.R.id.tabs);
		if (getString(R.string.enable_just_task).equals("true")) {
			spinnerArrow.setVisibility(View.GONE);							//任务分配模式下去掉下拉图标
		}
		if (getString(R.string.enable_chifeng).equals("true")) {
			spinnerArrow.setVisibility(View.GONE);
		}

		refreshButton = (Button) this.findViewById(R.id.btn_refresh);
		backButton = (Button) this.findViewById(R.id.btn_fanhui);

		// The button visibility rules run only when the friend or pdchina flag is "true".
		// Otherwise both buttons keep their layout defaults.
		if (getString(R.string.enable_friend).equals("true")|| getString(R.string.enable_pdchina).equals("true")) {
			refreshButton.setBackgroundResource(R.drawable.bg_write_msg);	//按钮背景主题

			if (personId.equals(String.valueOf(MyApp.getInstance().getUserId()))) {			//只有本人才显示该按钮
				refreshButton.setVisibility(View.VISIBLE);
			} else {
				refreshButton.setVisibility(View.GONE);
			}

			if (comeFromMe) {												// 从"我"进入时不显示返回按钮
				backButton.setVisibility(View.INVISIBLE);
			} else {
				backButton.setVisibility(View.VISIBLE);
			}
		}

		// The listeners are attached whatever the flags, including to buttons that are hidden.
		refreshButton.setOnClickListener(new FriendFeatureClickListener(this));
		backButton.setOnClickListener(new FinishCenterClickListener(this));

		                                                                 //个人资料界面的跳转
		Intent ac_center = new Intent(this, PersonalCenterActivity.class);
		// Every tab gets the same pid and comeFromMe, so all tabs show the same person.
		ac_center.putExtra("pid", personId);
		ac_center.putExtra("comeFromMe", comeFromMe);
		addTab(0, ac_center, "my_qcent");

		// With the flag the tab order is 0 profile, 1 intro, 2 qcent; without it, 0 profile, 1
		// qcent. selectTab mirrors exactly this mapping.
		if (getString(R.string.enable_my_intro).equals("true")) {
			Intent ac_intro = new Intent(this, PersonalIntroActivity.class);//个人介绍界面的跳转
			ac_intro.putExtra("pid", personId);
			ac_intro.putExtra("comeFromMe",
					comeFromMe);
			// "topic" and "param" are passed only to the intro tab.
			ac_intro.putExtra("topic", "#简介#");
			ac_intro.putExtra("param", 2);

			addTab(1, ac_intro, "my_intro");

			Intent ac_qcent = new Intent(this, PersonalQcentActivity.class);//个人说说界面的跳转
			ac_qcent.putExtra("pid", personId);
			ac_qcent.putExtra("comeFromMe", comeFromMe);
			addTab(2, ac_qcent, "my_qcent");
		} else {
			Intent ac_qcent = new Intent(this, PersonalQcentActivity.class);//个人说说界面的跳转
			ac_qcent.putExtra("pid", personId);
			ac_qcent.putExtra("comeFromMe", comeFromMe);
			addTab(1, ac_qcent, "my_qcent");
		}

		tabHost.setAnimationEnabled(true);
		tabContent = tabHost.getTabContentView();
		// Opening on tab 0 agrees with currentTabTag's initial "my_profile".
		tabHost.setCurrentTab(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and finishes the screen, except when the friend or pdchina flag is on
		// and comeFromMe is true. In that case TabActivity's default handling decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((getString(R.string.enable_friend)).equals("true")|| getString(R.string.enable_pdchina).equals("true")) {
				if (comeFromMe) {                                                //当点击返回按钮或实体按钮时，判断是否从其他地方进入个人空间
					return super.onKeyDown(keyCode, event);
				} else {
					this.finish();
				}
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ---------------------------初始化用户信息--------------------------------------
	private void initUserInfo() {
		// Each call replaces the map with fresh placeholders, so values loaded earlier are
		// dropped. "pid" holds the signed-in user's id and "id" holds the viewed person's id; the
		// two differ when viewing someone else.
		userInfoMap = new HashMap();
		userInfoMap.put("name", "");				//姓名
		userInfoMap.put("sex", "");					//性别
		userInfoMap.put("birthday", "");			//生日
		userInfoMap.put("orgname", "");				//部门
		userInfoMap.put("duty", "");				//职务
		userInfoMap.put("email", "");				//电子邮件
		userInfoMap.put("headtelno", "");			//手机
		userInfoMap.put("telno", "");				//电话
		userInfoMap.put("mood", "");				//个性签名
		userInfoMap.put("saveType", "upside");
		userInfoMap.put("actionType", "1");
		userInfoMap.put("intfver", "2");
		userInfoMap.put("portrait", "");
		userInfoMap.put("pid", MyApp.getInstance().getUserId()+"");
		userInfoMap.put("id", personId);
		userInfoMap.put("companyName","");
		userInfoMap.put("ename", "");				//英文名
		userInfoMap.put("fax", "");					//传真
		userInfoMap.put("qq", "");					//qq号
		userInfoMap.put("wnum", "");				//微信号
		userInfoMap.put("companyUrl","");			//公司网址
		userInfoMap.put("intro", "");				//简介
		userInfoMap.put("companyWx", "");			//企业公众号	
		userInfoMap.put("companyWb", "");			//企业微博号
	}

	// Sex of the shown profile from the profile tab: 1 gives the "his" titles, 2 the "her" ones.
	final void setSexType(int type) {
		// The mode is stored before the titles are updated, so later reads of viewMode agree with
		// the visible labels.
		viewMode = type;
		updateTitles(type);
	}

	public final void reloadTabs() {
		// Only re-enables tab animation; the tabs themselves are left as they are.
		tabHost.setAnimationEnabled(true);
	}

	//更新标签视图
	public final void updateTitles(int mode) {
		// For one's own profile only the header is reset, and the popup entries keep the texts
		// onCreate gave them.
		if (personId.equals(String.valueOf(MyApp.getInstance().getUserId()))) {						//判断是不是当前人				
			spinnerTitle.setText(resources.getString(R.string.N_Str00031));
		} else if (mode == 1) {
			spinnerTitle.setText(resources.getString(R.string.N_Str0014));
			myInfoText.setText(resources.getString(R.string.N_Str0014));
			myQcentText.setText(resources.getString(R.string.N_Str00141));  //个人说说
			myIntroText.setText(resources.getString(R.string.N_Str00142));	//个人介绍				
		} else {
			spinnerTitle.setText(resources.getString(R.string.N_Str0017));
			myInfoText.setText(resources.getString(R.string.N_Str0017));
			myQcentText.setText(resources.getString(R.string.N_Str00171));
			myIntroText.setText(resources.getString(R.string.N_Str00172));
		}
	}
	//选择当前标签页，是1，2还是3                                 
	public final void selectTab(int i) {//i=index
		// The tab switches first. Any i not handled below leaves currentTabTag and the header text
		// unchanged.
		tabHost.setCurrentTab(i);
		if (getString(R.string.enable_my_intro).equals("true")) {               //判断是否允许写简介
			if (i == 0) {
				currentTabTag = "my_profile";                                    //赋值tag为个人信息
				// The header copies the entry's current text, so it reflects whatever updateTitles
				// last set.
				spinnerTitle.setText(myInfoText.getText().toString());            
			} else if (i == 1) {
				currentTabTag = "my_intro";
				spinnerTitle.setText(myIntroText.getText().toString());
			} else if (i == 2) {
				currentTabTag = "my_qcent";
				spinnerTitle.setText(myQcentText.getText().toString());
			}
		} else {
			if (i == 0) {
				currentTabTag = "my_profile";
				spinnerTitle.setText(myInfoText.getText().toString());
			} else if (i == 1) {
				currentTabTag = "my_qcent";
				spinnerTitle.setText(myQcentText.getText().toString());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	//刷新当前页
	public final void refreshCurrentPage() {
		// userInfoMap is reset to placeholders before it is handed on, so the profile tab receives
		// a map of empty fields.
		initUserInfo();

		// The cast below must match the child actually showing; this holds only while
		// currentTabTag is kept current through selectTab.
		Activity acActivity = getLocalActivityManager().getCurrentActivity();

		if (currentTabTag.equals("my_qcent")) {
			((PersonalQcentActivity) acActivity).refreshList();				//刷新当前说说列表
		} else if (currentTabTag.equals("my_profile")) {
			((PersonalCenterActivity) acActivity).showUserInfo(userInfoMap);			//显示新的用户信息
		} else if (currentTabTag.equals("my_intro")) {
			((PersonalIntroActivity) acActivity).refreshList();				//刷新我的简介列表
		}
	}

	//构造信息条目
	public final ArrayMap buildInfoItems() {
		// Missing or empty fields are skipped, and each kept value gets a trailing newline. For
		// example, name "Li" with every other field empty gives one entry, "姓名:" mapped to "Li\n".
		infoItems.clear();
		boolean isFriend = getString(R.string.enable_friend).equals("true");

		if (userInfoMap.get("name") != null && !userInfoMap.get("name").toString().equals("")) {
			infoItems.put("姓名:", userInfoMap.get("name").toString() + "\n");
		}
		
		// In friend mode the entries are intro, orgname under the class label, and later duty
		// after the company name. Otherwise they are ename, orgname under the department label,
		// duty, and fax further down.
		if(isFriend){																// 朋友模式下显示简介与班级
			if (userInfoMap.get("intro") != null && !userInfoMap.get("intro").toString().equals("")) {
				infoItems.put("简介:", userInfoMap.get("intro").toString() + "\n");
			}
			if((userInfoMap.get("orgname") != null)
					&& !userInfoMap.get("orgname").toString().equals("")) {
				infoItems.put("班级:", userInfoMap.get("orgname").toString() + "\n");
			}
		}else{
			if (userInfoMap.get("ename") != null && !userInfoMap.get("ename").toString().equals("")) {						
				infoItems.put("英文名:", userInfoMap.get("ename").toString() + "\n");
			}
			if (userInfoMap.get("orgname") != null && !userInfoMap.get("orgname").toString().equals("")) {
				infoItems.put("部门:", userInfoMap.get("orgname").toString() + "\n");
			}
			if (userInfoMap.get("duty") != null && !userInfoMap.get("duty").toString().equals("")) {
				infoItems.put("职务:", userInfoMap.get("duty").toString() + "\n");
			}
		}
		if (userInfoMap.get("headtelno") != null && !userInfoMap.get("headtelno").toString().equals("")) {						
			infoItems.put("手机:", userInfoMap.get("headtelno").toString() + "\n");
		}
		if (userInfoMap.get("telno") != null && !userInfoMap.get("telno").toString().equals("")) {
			infoItems.put("电话:", userInfoMap.get("telno").toString() + "\n");
		}	
		if (userInfoMap.get("wnum") != null && !userInfoMap.get("wnum").toString().equals("")) {						
			infoItems.put("微信:", userInfoMap.get("wnum").toString() + "\n");
		}
		if (userInfoMap.get("qq") != null && !userInfoMap.get("qq").toString().equals("")) {
			infoItems.put("QQ:", userInfoMap.get("qq").toString() + "\n");
		}
		if (userInfoMap.get("email") != null && !userInfoMap.get("email").toString().equals("")) {
			infoItems.put("邮箱:", userInfoMap.get("email").toString() + "\n");
		}
		if(!isFriend){
			if (userInfoMap.get("fax") != null && !userInfoMap.get("fax").toString().equals("")) {
				infoItems.put("传真:", userInfoMap.get("fax").toString() + "\n");
			}
		}
		//====公司信息=====
		if (userInfoMap.get("companyName") != null && !userInfoMap.get("companyName").toString().equals("")) {
			infoItems.put("公司名称:", userInfoMap.get("companyName").toString() + "\n");
		}
		if(isFriend){
			if (userInfoMap.get("duty") != null && !userInfoMap.get("duty").toString().equals("")) {
				infoItems.put("职务:", userInfoMap.get("duty").toString() + "\n");
			}
		}
		if(userInfoMap.get("companyUrl")!=null && !userInfoMap.get("companyUrl").toString().equals("")){
			infoItems.put("公司网址:", userInfoMap.get("companyUrl").toString() + "\n");
		}
		if(isFriend){			
			if (userInfoMap.get("companyWx") != null && !userInfoMap.get("companyWx").toString().equals("")) {						
				infoItems.put("企业公众号:", userInfoMap.get("companyWx").toString() + "\n");
			}
			if(userInfoMap.get("companyWb")!=null && !userInfoMap.get("companyWb").toString().equals("")){
				infoItems.put("企业微博:", userInfoMap.get("companyWb").toString() + "\n");
			}
		}
		return infoItems;
	}

	/*
	 * 返回从照相或图上传取图片标识符
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed by requestCode alone. Request 2 reads the temp avatar file and
		// request 1 uses the returned URI; both start a crop, whose result returns as request 3.
		switch (requestCode) {
		case 2:
			File temp = new File(AppConstants.externalStoragePath
					+ MyApp.getSavePath() + "temp_avartar.jpg");
			// Request 2 is gated on the file existing, while requests 1 and 3 are gated on
			// non-null data.
			if (temp.exists()) {
				cropImage(Uri.fromFile(temp));
			}
			break;
		case 1:
			if (data != null) {
				cropImage(data.getData());				// 截取图片
			}
			break;
		case 3:
			if (data != null) {
				Activity acActivity = getLocalActivityManager()
						.getCurrentActivity();
				// Uses the same tag routing as refreshCurrentPage: the profile tab receives
				// onCropResult, and the other two receive uploadPortrait.
				if (currentTabTag.equals("my_qcent")) {
					((PersonalQcentActivity) acActivity).uploadPortrait(data);
				} else if (currentTabTag.equals("my_profile")) {
					((PersonalCenterActivity) acActivity).onCropResult(data);
				}else if(currentTabTag.equals("my_intro")){
					((PersonalIntroActivity) acActivity).uploadPortrait(data);
				}
			}
			break;
		}
		// super runs after every request code, including codes not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void cropImage(Uri uri) {

		// Requests a square 1:1 crop scaled to 180 by 180 pixels. return-data asks for the bitmap
		// in the result extras. Request code 3 brings the result back to the case 3 branch above.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
}
