/*
 * Shows one user's profile as four tabs in a TabHost backed by this activity's
 * LocalActivityManager: a web page, the activities the user started (SponsorActivity), the user's
 * tasks (JobActivity) and the user's details (PersonalCenterIndexActivity). The viewed user comes
 * from the "userId" extra and defaults to the logged-in user. That choice, together with the "sex"
 * extra, decides whether tab and menu labels use first-person or third-person wording. onCreate
 * builds the tabs, four clickable header labels over them and two popup menus, each with its own
 * listener object holding this activity. Static helpers switch the selected label, highlight popup
 * rows and pass a scope to the child activity of the current tab.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.PersonalCenterIndexActivity;
import com.lorrazo.weexun.ui.ShowWebViewActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class KaoPingActivity extends BaseActivity implements View.OnClickListener{

    TabHost tabHost;
    // Raw list of the four header labels in tab order: blog, initiated, task, info.
    List tabLabels = new ArrayList();
    TextView blogLabel;
    TextView initiatedLabel;
    TextView taskLabel;
    TabSpec blogTabSpec;
    TabSpec infoTabSpec;
	TextView infoLabel;
	
    Button groupsButton;
    Button jobButton;
	
	private Button backButton;
	private TextView titleText;
	private String userName="";
	LinearLayout menuLayout;
	PopupWindow menuPopup;
    View menuView;
    private LinearLayout personalItem;
    private LinearLayout homeItem;
    private LinearLayout todoItem;
    private LinearLayout doneItem;
    private LinearLayout emailItem;
    private LinearLayout noticeItem;
    private LinearLayout addressBookItem;
    private ImageView personalIcon;
    private ImageView homeIcon;
    private ImageView todoIcon;
    private ImageView doneIcon;
    private ImageView emailIcon;
    private ImageView noticeIcon;
    private ImageView addressBookIcon;
    private TextView personalText;
    private TextView homeText;
    private TextView todoText;
    private TextView doneText;
    private TextView emailText;
    private TextView noticeText;
    private TextView addressBookText;
	List menuItemLayouts = new ArrayList();
	List menuItemTexts = new ArrayList();
	List menuItemIcons = new ArrayList();
	int pendingTab = 0;
	// Highlighted drawable for each of the seven menu rows, indexed like menuItemLayouts;
	// inactiveIcons holds the normal drawable at the same indices.
	int[] activeIcons = new int[]{R.drawable.submenu_icon_01a,R.drawable.submenu_icon_02a,R.drawable.submenu_icon_03a,R.drawable.submenu_icon_04a,R.drawable.submenu_icon_05a,R.drawable.submenu_icon_06a,R.drawable.submenu_icon_07a};
	int[] inactiveIcons = new int[]{R.drawable.submenu_icon_01b,R.drawable.submenu_icon_02b,R.drawable.submenu_icon_03b,R.drawable.submenu_icon_04b,R.drawable.submenu_icon_05b,R.drawable.submenu_icon_06b,R.drawable.submenu_icon_07b};
	
	// Two-row lists for the job popup, where index 0 is execute and index 1 is assign; there is no
	// matching icon list.
	List jobItemLayouts = new ArrayList();
	List jobItemTexts = new ArrayList();
	int menuIndex = 0;
    View jobMenuView;
    PopupWindow jobPopup;
    LinearLayout executeLayout;
    TextView executeText;
    LinearLayout assignLayout;
    TextView assignText;
    Display display;
    TabSpec jobTabSpec;
    TabSpec sponsorTabSpec;
    // Id of the user whose profile is shown; it equals the logged-in user's id when the intent has
    // no "userId" extra.
    int viewedUserId;
    String gender;

	// Clears the selected state of every label in tabLabels and then selects the given one, so
	// only one of the four headers looks active.
	static void selectTabLabel(KaoPingActivity activity, TextView label) {
		for (int index = 0; index < activity.tabLabels.size(); index++) {
			((TextView) activity.tabLabels.get(index)).setSelected(false);
		}
		label.setSelected(true);
	}

	// Highlights the item at selectedIndex and resets all other items
	static void highlightItem(KaoPingActivity activity, List layouts, List icons, List texts, int[] selectedIcons, int[] normalIcons, int selectedIndex) {
		// The chosen row gets the popup-item background and the choice_item colour; every other
		// row gets background 0 (none) and the no_choice_item colour. With selectedIndex 2 on the
		// seven-row menu, row 2 shows submenu_icon_03a and the rest their "b" icons. An index
		// outside 0..size-1 leaves every row in the normal state.
		for (int index = 0; index < layouts.size(); index++) {
			if (index == selectedIndex) {
				((LinearLayout) layouts.get(index)).setBackgroundResource(R.drawable.bg_spinner_popupwindow_item);
				((TextView) texts.get(index)).setTextColor(activity.getResources().getColor(R.color.choice_item));
				// Icons are optional: a null or empty list skips this step. A non-empty list must
				// be at least as long as layouts, and both arrays must cover every index, or the
				// lookup throws.
				if (icons != null && icons.size() > 0) {
					((ImageView) icons.get(index)).setBackgroundResource(selectedIcons[index]);
				}
			} else {
				((LinearLayout) layouts.get(index)).setBackgroundResource(0);
				((TextView) texts.get(index)).setTextColor(activity.getResources().getColor(R.color.no_choice_item));
				if (icons != null && icons.size() > 0) {
					((ImageView) icons.get(index)).setBackgroundResource(normalIcons[index]);
				}
			}
		}
	}

	static void showSponsorScope(KaoPingActivity activity, int scope) {
		Activity currentActivity = activity.getLocalActivityManager().getCurrentActivity();
		// Acts only while the "sponsor" tab is showing, and the cast relies on that tab's content
		// being SponsorActivity; on any other tab the scope is dropped.
		if (activity.tabHost.getCurrentTabTag().equalsIgnoreCase("sponsor")) {
			((SponsorActivity) currentActivity).selectBlogType(scope);
		}
	}

	static void showJobScope(KaoPingActivity activity, int scope) {
		Activity currentActivity = activity.getLocalActivityManager().getCurrentActivity();
		// Same guard for the "job" tab, whose content must be JobActivity for the cast to hold;
		// otherwise nothing happens.
		if (activity.tabHost.getCurrentTabTag().equalsIgnoreCase("job")) {
			((JobActivity) currentActivity).switchTab(scope);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is routed here; every other clickable view gets its own listener
		// object in onCreate.
		if (v.getId() == backButton.getId()) {
			finish();
		} 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_kaoping);
        display=getWindowManager().getDefaultDisplay();
		backButton = (Button) this.findViewById(R.id.btn_back);
        userName = getIntent().getStringExtra("name");
		titleText = (TextView) this.findViewById(R.id.spinner_title);
		blogLabel = (TextView) this.findViewById(R.id.tv_blog);
		initiatedLabel = (TextView) this.findViewById(R.id.tv_faqi);
		taskLabel = (TextView) this.findViewById(R.id.tv_job);
		infoLabel = (TextView) this.findViewById(R.id.tv_info);

		// Falls back to the logged-in user's id, so a launch without "userId" shows the user's own
		// profile with first-person labels.
		viewedUserId = this.getIntent().getIntExtra("userId", MyApp.getInstance().getUserId());
		gender = getIntent().getStringExtra("sex");

		// Three wordings: the user's own profile comes first. Otherwise a "sex" extra equal to 女
		// gives female third-person labels, and anything else, including a missing extra, gives
		// male ones.
		if(MyApp.getInstance().getUserId() == viewedUserId) {
			initiatedLabel.setText("我发起的");
			taskLabel.setText("我的任务");
			infoLabel.setText("我的资料");
		} else if(gender != null && gender.length()>0 && gender.equals("女"))  {
			initiatedLabel.setText("她发起的");
			taskLabel.setText("她的任务");
			infoLabel.setText("她的资料");
		} else {
			initiatedLabel.setText("他发起的");
			taskLabel.setText("他的任务");
			infoLabel.setText("他的资料");
		}

		// Added in the same order as the tabs below (blog, sponsor, job, info), so label index n
		// and tab index n match.
		tabLabels.add(blogLabel);
		tabLabels.add(initiatedLabel);
		tabLabels.add(taskLabel);
		tabLabels.add(infoLabel);
		tabHost = (TabHost)this.findViewById(R.id.mytabhost);
		// Tabs whose content is an Intent need a LocalActivityManager, and showing them fails
		// without this setup call.
		tabHost.setup(this.getLocalActivityManager());
		blogLabel.setSelected(true);
		Intent blogIntent = new Intent(this,ShowWebViewActivity.class);

    // The blog tab is a web page whose URL, built on WeiXunHelper.getBaseUrl(), carries
    // actionType=7 and the viewed user's id.
    String url = WeiXunHelper.getBaseUrl() + "/wx_userInfo.nx?actionType=7&userId=" + viewedUserId;
    blogIntent.putExtra("url", url);
    blogIntent.putExtra("title","test");
		blogTabSpec = tabHost.newTabSpec("blog");
		 blogTabSpec.setIndicator("blog");
		 blogTabSpec.setContent(blogIntent);

		// Reuses and retargets this activity's own Intent, so every incoming extra also reaches
		// PersonalCenterIndexActivity. Later getIntent() calls here return this changed object.
		Intent infoIntent = this.getIntent();
		infoIntent.setClass(this,PersonalCenterIndexActivity.class);
		infoIntent.putExtra("name", this.getIntent().getStringExtra("name"));
		infoIntent.putExtra("pid", String.valueOf(viewedUserId));
		infoIntent.putExtra("comeFromMe", false);
		infoTabSpec= tabHost.newTabSpec("info");
		 infoTabSpec.setIndicator("info");
		infoTabSpec.setContent(infoIntent);
		Intent sponsorIntent = new Intent(this, SponsorActivity.class);
		// The sponsor and job tabs receive the viewed user's id plus the comeFromMe and
		// comeFromPersonalCenter flags as extras.
		sponsorIntent.putExtra("userId", viewedUserId);
		sponsorIntent.putExtra("comeFromMe", false);
		sponsorIntent.putExtra("comeFromPersonalCenter", true);
		sponsorTabSpec = tabHost.newTabSpec("sponsor");
		sponsorTabSpec.setIndicator("sponsor");
		sponsorTabSpec.setContent(sponsorIntent);
		Intent jobIntent = new Intent(this,JobActivity.class);
		jobIntent.putExtra("comeFromPersonalCenter",true);
		jobIntent.putExtra("userId", viewedUserId);
		jobTabSpec = tabHost.newTabSpec("job");
		jobTabSpec.setIndicator("job");
		jobTabSpec.setContent(jobIntent);
		// The order of addTab fixes tab indices 0 to 3, which match tabLabels. The tags "sponsor"
		// and "job" are what showSponsorScope and showJobScope test.
		tabHost.addTab(blogTabSpec);
		tabHost.addTab(sponsorTabSpec);
		tabHost.addTab(jobTabSpec);
		tabHost.addTab(infoTabSpec);
		// Starts on the blog tab, matching the label selected above.
		tabHost.setCurrentTab(0);
        titleText.setText(userName);
		// Both popup buttons are hidden and the menu area is invisible from the start, although
		// the popups below are still built and wired.
		groupsButton = (Button) this.findViewById(R.id.btn_groups);
		groupsButton.setVisibility(View.GONE);
		jobButton = (Button) this.findViewById(R.id.btn_job);
		jobButton.setVisibility(View.GONE);
		menuLayout = (LinearLayout) this.findViewById(R.id.menu_ly);
		menuLayout.setVisibility(View.INVISIBLE);
		menuView = getLayoutInflater().inflate(R.layout.sponsormyspinner_popupwindow, null, true);
		personalItem = (LinearLayout) menuView.findViewById(R.id.spinner_i);
		homeItem = (LinearLayout) menuView.findViewById(R.id.spinner_my_shouye);
		todoItem = (LinearLayout) menuView.findViewById(R.id.spinner_my_daiban);
		doneItem = (LinearLayout) menuView.findViewById(R.id.spinner_my_yiban);
		emailItem = (LinearLayout) menuView.findViewById(R.id.spinner_my_email);
		noticeItem = (LinearLayout) menuView.findViewById(R.id.spinner_my_notice);
		addressBookItem = (LinearLayout) menuView.findViewById(R.id.spinner_my_address_book);

		personalIcon = (ImageView)menuView.findViewById(R.id.spinner_i_iv);
		homeIcon = (ImageView)menuView.findViewById(R.id.spinner_my_shouye_iv);
		todoIcon = (ImageView)menuView.findViewById(R.id.spinner_my_daiban_iv);
		doneIcon = (ImageView)menuView.findViewById(R.id.spinner_my_yiban_iv);
		emailIcon = (ImageView)menuView.findViewById(R.id.spinner_my_email_iv);
		noticeIcon = (ImageView)menuView.findViewById(R.id.spinner_my_notice_iv);
		addressBookIcon = (ImageView) menuView.findViewById(R.id.spinner_address_book_iv);

		personalText = (TextView) menuView.findViewById(R.id.spinner_i_tv);
		homeText = (TextView)menuView.findViewById(R.id.spinner_my_shouye_tv);
		todoText = (TextView)menuView.findViewById(R.id.spinner_my_daiban_tv);
		doneText = (TextView)menuView.findViewById(R.id.spinner_my_yiban_tv);
		emailText = (TextView)menuView.findViewById(R.id.spinner_my_email_tv);
		noticeText = (TextView) menuView.findViewById(R.id.spinner_my_notice_tv);
		addressBookText = (TextView) menuView.findViewById(R.id.spinner_address_book_tv);

		// Focusable popup whose width comes from ContentUtils.dipToPx(this, 200) and whose height
		// wraps its rows.
		menuPopup = new PopupWindow(menuView,ContentUtils.dipToPx(this, 200.0F), LayoutParams.WRAP_CONTENT,true);
		// A PopupWindow reacts to outside touches and the back key only when it has a background,
		// so an empty BitmapDrawable is set alongside setOutsideTouchable.
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setOutsideTouchable(true);
		menuView.setOnClickListener(new KaoPingDialogDismissListener(this));

		groupsButton.setOnClickListener(new KaoPingShowPopupListener(this));
		menuPopup.setOnDismissListener(new KaoPingPopupDismissListener2(this));

		// Listener registration order differs from list order: in menuItemLayouts home is index 0
		// and personal is index 6.
		homeItem.setOnClickListener(new KaoPingResetListener(this));
		todoItem.setOnClickListener(new KaoPingPeriodOption1Listener(this));
		doneItem.setOnClickListener(new KaoPingPeriodOption2Listener(this));
		emailItem.setOnClickListener(new KaoPingPeriodOption3Listener(this));
		noticeItem.setOnClickListener(new KaoPingPeriodOption4Listener(this));
		addressBookItem.setOnClickListener(new KaoPingPeriodOption5Listener(this));
        personalItem.setOnClickListener(new KaoPingPeriodOption6Listener(this));
		
		jobMenuView = getLayoutInflater().inflate(R.layout.job_spinner_popupwindow,	null, true);
		executeLayout = (LinearLayout) jobMenuView.findViewById(R.id.my_execute_ly);
		assignLayout = (LinearLayout) jobMenuView.findViewById(R.id.my_assign_ly);
		executeText = (TextView) jobMenuView.findViewById(R.id.my_execute_tv);
		assignText = (TextView) jobMenuView.findViewById(R.id.my_assign_tv);
		jobPopup = new PopupWindow(jobMenuView,ContentUtils.dipToPx(this, 200.0F), LayoutParams.WRAP_CONTENT,true);
		jobPopup.setBackgroundDrawable(new BitmapDrawable());
		jobPopup.setOutsideTouchable(true);
		jobMenuView.setOnClickListener(new KaoPingPopupDismissListener(this));
		
		jobButton.setOnClickListener(new KaoPingPopupShowListener(this));
		jobPopup.setOnDismissListener(new KaoPingPopupDismissHandler(this));
		executeLayout.setOnClickListener(new KaoPingScopeOption0Listener(this));
		assignLayout.setOnClickListener(new KaoPingScopeOption1Listener(this));
		menuItemLayouts.add(homeItem);
		menuItemLayouts.add(todoItem);
		menuItemLayouts.add(doneItem);
		menuItemLayouts.add(emailItem);
		menuItemLayouts.add(noticeItem);
		menuItemLayouts.add(addressBookItem);
        menuItemLayouts.add(personalItem);

		menuItemIcons.add(homeIcon);
		menuItemIcons.add(todoIcon);
		menuItemIcons.add(doneIcon);
		menuItemIcons.add(emailIcon);
		menuItemIcons.add(noticeIcon);
		menuItemIcons.add(addressBookIcon);
        menuItemIcons.add(personalIcon);

		menuItemTexts.add(homeText);
		menuItemTexts.add(todoText);
		menuItemTexts.add(doneText);
		menuItemTexts.add(emailText);
		menuItemTexts.add(noticeText);
		menuItemTexts.add(addressBookText);
        menuItemTexts.add(personalText);
        // Job popup labels follow the same three-way rule as the tab labels.
        if(MyApp.getInstance().getUserId() == viewedUserId) {
			executeText.setText(getString(R.string.JOB_ACTIVITY_TITLE1));
			assignText.setText(getString(R.string.JOB_ACTIVITY_TITLE2));
		} else if(gender != null && gender.length()>0 && gender.equals("女"))  {
			executeText.setText(getString(R.string.N_Str0057));
			assignText.setText(getString(R.string.N_Str0058));
		} else {
			executeText.setText(getString(R.string.N_Str0055));
			assignText.setText(getString(R.string.N_Str0056));
		}
		jobItemLayouts.add(executeLayout);
		jobItemLayouts.add(assignLayout);
		jobItemTexts.add(executeText);
		jobItemTexts.add(assignText);
		// The header label listeners are numbered after the tab index they belong to, e.g.
		// infoLabel with index 3.
		tabHost.setOnTabChangedListener(new KaoPingTabChangeListener(this));

		infoLabel.setOnClickListener(new KaoPingTabShortcut3Listener(this));
		blogLabel.setOnClickListener(new KaoPingTabShortcut0Listener(this));
		taskLabel.setOnClickListener(new KaoPingTabShortcut2Listener(this));
		initiatedLabel.setOnClickListener(new KaoPingTabShortcut1Listener(this));
		backButton.setOnClickListener(this);
	}
	// The four BaseActivity hooks are final and empty, so this screen does no loading of its own
	// through them.
	@Override
	public final void releaseResources() {
		
	}
	@Override
	public final void refreshData() {
		
	}
	@Override
	public final void handleResult(Object data) {
	}
	@Override
	public final void handleResults(Object... datas) {
	}

}
