/*
 * Shows a menu for starting a new post: a ViewFlipper holds the main grid of items, the
 * registration sub-page and the approval sub-page. Registration and approval on the main grid flip
 * to their sub-pages. Every other item opens WriteNewActivity with its own set of extras and then
 * closes this screen. The back arrow, the centre close button and the right close button change
 * visibility with the page shown. The static fields previousPage and currentPage record which
 * child is shown; currentPage picks the slide direction and decides what the back key does.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.WriteNewActivity;

/**
 * 功能: 发起菜单的多选项页面，包含登记、日志、分享、公告、审批、投票等项
 */
public class SponsorMenuActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * BaseActivity callbacks this screen does not use are left as empty final overrides.
	 */
	@Override
	public final void refreshData() {}
	@Override
	public final void handleResult(Object result) {}
	@Override
	public final void handleResults(Object... results) {
		// results[1] is the task code and must be an Integer for this cast to unbox; code 74
		// closes the menu and every other code is ignored.
		switch ((Integer)results[1]) {
		case 74:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public final void releaseResources() {}
	
	/**
	 * Tiles on the main grid, which is flipper child 0; each one's id is compared in onClick.
	 */
	private LinearLayout outerRegistrationLayout;//外部的登记
	private LinearLayout outerJournalLayout;//外部的日志
	private LinearLayout outerShareLayout;//外部的分享
	private LinearLayout outerAnnouncementLayout;//外部的公告
	private LinearLayout outerApprovalLayout;//外部的审批
	private LinearLayout outerVoteLayout;//外部的投票
	
	/**
	 * Items on the registration sub-page, which is flipper child 1.
	 */
	private LinearLayout registrationLayout;//登记的子项：签到
	private LinearLayout signoffLayout;//登记的子项：签退
	private LinearLayout otherRegistrationLayout;//登记的子项：其他
	
	/**
	 * Items on the approval sub-page, which is flipper child 2.
	 */
	private LinearLayout approvalCommonLayout;//审批的子项：通用审批
	private LinearLayout approvalLeaveLayout;//审批的子项：请假
	private LinearLayout approvalOvertimeLayout;//审批的子项：加班
	private LinearLayout approvalTravelLayout;//审批的子项：出差
	
	/**
	 * The centre close button is shown only on the main grid; the right close button and the back
	 * arrow are shown only on sub-pages.
	 */
	private ImageView closeCenterIcon;//关闭该页面的按钮（在该页面的中间）
	private ImageView closeRightIcon;//关闭该页面的按钮（在该页面的右侧）
	private ImageView backIcon;//点击子项返回到主页面的按钮
	
	/**
	 * Child indexes 0, 1 and 2 are the ones passed to showPage.
	 */
	private ViewFlipper flipper;
	/**
	 * Both fields are static, so they outlive one instance of the activity; onCreate resets both
	 * to 0.
	 */
	static int previousPage = 0;
	private static int currentPage = 0;
	
	/**
	 * Icons inside the tiles also get this listener, so tapping either the icon or the tile runs
	 * the same branch.
	 */
	private ImageView outerRegistrationIcon;//外部的登记,
	private ImageView outerJournalIcon;//外部的日志,
	private ImageView outerShareIcon;//外部的分享,
	private ImageView outerAnnouncementIcon;//外部的公告,
	private ImageView outerApprovalIcon;//外部的审批,
	private ImageView outerVoteIcon;//外部的投票,
	private ImageView registrationIcon;//签到
	private ImageView signoffIcon;//签退
	private ImageView otherRegistrationIcon;//登记的子项：其他
	private ImageView approvalCommonIcon;//通用审批
	private ImageView approvalLeaveIcon;//请假
	private ImageView approvalOvertimeIcon;//加班
	private ImageView approvalTravelIcon;//出差
	
	@Override
	public void onClick(View v) {
		// Each branch tests both the tile's id and its icon's resource id, so both targets lead to
		// the same action.
		int id = v.getId();
		if (id==outerRegistrationLayout.getId() || id==R.id.imgView_sponsormenu_outer_registration) {//外部的登记
			// Flips to the registration sub-page, then shows the back arrow and the right close
			// button and hides the centre close button.
			showPage(1);
			setNavButtonsVisible(true,false,true);
		}
		if (id==outerJournalLayout.getId() || id==R.id.imgview_sponsormenu_outer_journal) {//外部的日志
			// Each kind of item passes its own write_param code, for example 9 for the journal, 11
			// for share, 10 for announcement and 18 for vote, with sendType "faqi".
			openWriteActivity("发起日志", 9, "faqi", 0, "日志");
		}
		if (id==outerShareLayout.getId() || id==R.id.imgview_sponsormenu_outer_share) {//外部的分享
			openWriteActivity("分享", 11, "faqi", 0, "分享");	
		}
		if (id==outerAnnouncementLayout.getId() || id==R.id.imgview_sponsormenu_outer_announcement) {//外部的公告
			// Announcements need permission "002001"; without it a toast is shown and the menu
			// stays open.
			if(WeiXunHelper.hasPermission("002001"))
				openWriteActivity("公告", 10, "faqi", 0, "公告");	
			else
				MyApp.showAppShortToast(getString(R.string.N_Str0054));
		}
		if (id==outerApprovalLayout.getId() || id==R.id.imgview_sponsormenu_outer_approval) {//外部的审批
			// Approval opens flipper child 2 with the same button layout as registration.
			showPage(2);
			setNavButtonsVisible(true,false,true);
		}
		if (id==outerVoteLayout.getId() || id==R.id.imgview_sponsormenu_outer_vote ) {//外部的投票
			openWriteActivity("投票", 18, "faqi", 0, "投票");
		}		
		if (id==closeCenterIcon.getId()) {//中间按钮关闭该页面
			finish();	
		} 
		if (id==closeRightIcon.getId()) {//右侧按钮关闭该页面
			finish();	
		}
		if (id==backIcon.getId()) {//返回到上一个页面的按钮
			// Back goes to child 0 and restores the main-grid layout, where only the centre close
			// button is visible.
			showPage(0);
			setNavButtonsVisible(false,true,false);	
		}
		if (id==registrationLayout.getId() || id==R.id.imgview_sponsormenu_registration_registration) {//签到
			// Registration items pass null for sendType and hint and 0 for attendanceType.
			openWriteActivity("签到", 6, null, 0, null);		
		}
		if (id==signoffLayout.getId() || id==R.id.imgview_sponsormenu_registration_signoff) {//签退
			openWriteActivity("签退", 7, null, 0, null);		
		}
		if (id==otherRegistrationLayout.getId() || id==R.id.imgview_sponsormenu_registration_other) {//登记的子项：其他
			openWriteActivity("其他", 8, null, 0, null);
		}
		if (id==approvalCommonLayout.getId() || id==R.id.imgview_sponsormenu_approval_common) {//通用审批
			openWriteActivity("发起通用审批", 12, "faqi", 0, "通用审批");
		}
		if (id==approvalLeaveLayout.getId() || id==R.id.imgview_sponsormenu_approval_leave) {//请假
			// attendanceType tells the approval kinds apart: 0 common, 1 leave, 2 overtime, 3
			// travel.
			openWriteActivity("发起请假申请", 13, "faqi", 1, "请假申请");	
		}
		if (id==approvalOvertimeLayout.getId() || id==R.id.imgview_sponsormenu_approval_overtime) {//加班
			openWriteActivity("发起加班申请", 14, "faqi",2, "加班申请");
		}
		if (id==approvalTravelLayout.getId() || id==R.id.imgview_sponsormenu_approval_travel) {//出差
			openWriteActivity("发起出差申请", 15, "faqi",3, "出差申请");	
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static page state is reset here because a ViewFlipper starts on child 0; a value
		// left by an earlier instance would otherwise make back and the slide animations act as if
		// a sub-page were shown.
		previousPage = 0;
		currentPage = 0;
		setContentView(R.layout.act_sponsormenu);	
		
		flipper = (ViewFlipper)findViewById(R.id.flipper_sponsor);		
		
		outerRegistrationLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_outer_registration);//外部的登记
		outerJournalLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_outer_journal);//外部的日志		
		outerShareLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_outer_share);//外部的分享		
		outerAnnouncementLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_outer_announcement);//外部的公告
		outerApprovalLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_outer_approval);//外部的审批
		outerVoteLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_outer_vote);//外部的投票
		
		closeCenterIcon = (ImageView) findViewById(R.id.imgView_close_center);
		registrationLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_registration_registration);
		signoffLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_registration_signoff);
		otherRegistrationLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_registration_other);
		approvalCommonLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_approval_common);//通用审批
		approvalLeaveLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_approval_leave);//请假
		approvalOvertimeLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_approval_overtime);//加班
		approvalTravelLayout = (LinearLayout) findViewById(R.id.ll_sponsormenu_approval_travel);//出差
		
		closeRightIcon = (ImageView) findViewById(R.id.imgView_close_right);		
		backIcon = (ImageView) findViewById(R.id.imgView_back);
	
		outerRegistrationIcon = (ImageView) findViewById(R.id.imgView_sponsormenu_outer_registration);//外部的登记
		outerJournalIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_outer_journal);
		outerShareIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_outer_share);
		outerAnnouncementIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_outer_announcement);
		outerApprovalIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_outer_approval);
		outerVoteIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_outer_vote);
		registrationIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_registration_registration);
		signoffIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_registration_signoff);
		otherRegistrationIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_registration_other);
		approvalCommonIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_approval_common);
		approvalLeaveIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_approval_leave);
		approvalOvertimeIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_approval_overtime);
		approvalTravelIcon = (ImageView) findViewById(R.id.imgview_sponsormenu_approval_travel);
		
		outerRegistrationLayout.setOnClickListener(this);//第一级页面中的外部的登记
		outerJournalLayout.setOnClickListener(this);//第一级页面中的外部的日志	
		outerShareLayout.setOnClickListener(this);//第一级页面中的外部的分享		
		outerAnnouncementLayout.setOnClickListener(this);//第一级页面中的外部的公告
		outerApprovalLayout.setOnClickListener(this);//第一级页面中的外部的审批
		outerVoteLayout.setOnClickListener(this);//第一级页面中的外部的投票
		
		approvalCommonLayout.setOnClickListener(this);//审批中的通用审批
		approvalLeaveLayout.setOnClickListener(this);//审批中的请假
		approvalOvertimeLayout.setOnClickListener(this);//审批中的加班
		approvalTravelLayout.setOnClickListener(this);//审批中的出差
		
		closeCenterIcon.setOnClickListener(this);
		closeRightIcon.setOnClickListener(this);		
		backIcon.setOnClickListener(this);
		
		// Icon views are registered in addition to their tiles, which matches the double id test
		// in onClick.
		outerRegistrationIcon.setOnClickListener(this);//第一级页面中的外部的登记
		outerJournalIcon.setOnClickListener(this);
		outerShareIcon.setOnClickListener(this);
		outerAnnouncementIcon.setOnClickListener(this);
		outerApprovalIcon.setOnClickListener(this);
		outerVoteIcon.setOnClickListener(this);
		
		registrationIcon.setOnClickListener(this);
		signoffIcon.setOnClickListener(this);
		otherRegistrationIcon.setOnClickListener(this);
		approvalCommonIcon.setOnClickListener(this);
		approvalLeaveIcon.setOnClickListener(this);
		approvalOvertimeIcon.setOnClickListener(this);
		approvalTravelIcon.setOnClickListener(this);
		
		registrationLayout.setOnClickListener(this);
		signoffLayout.setOnClickListener(this);
		otherRegistrationLayout.setOnClickListener(this);
		
		// Touch gestures on the flipper are handled by SponsorMenuSwipeListener, which is given
		// this activity.
		flipper.setOnTouchListener(new SponsorMenuSwipeListener(this));
	}

	/**
	 * 点击按钮跳转到相关的撰写页面
	 * @param title 页面标题
	 * @param write_param 跳转到写话题页面的标志
	 * @param sendType 
	 * @param attendanceType
	 * @param hint 输入框的提示文字
	 */
	private void openWriteActivity(String title,int write_param,String sendType,int attendanceType,String hint){
		// WriteNewActivity reads all five extras; sendType and editTextHint may be null for the
		// registration items.
		Intent intent = new Intent(this,WriteNewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("write_param", write_param);
		intent.putExtra("sendtype", sendType);
		intent.putExtra("attendanceType", attendanceType);
		intent.putExtra("editTextHint", hint);
		startActivity(intent);		
		// The menu finishes once the writer is launched, so returning from the writer does not
		// show this menu again.
		finish();
	}
	
	/**
	 * 点击第一级页面中的某项时，显示某一个子页面
	 * @param i
	 */
	void showPage(int i){			
		// Leaving the main grid uses the slide_left_in / slide_right_out pair, and leaving a
		// sub-page uses the mirrored pair, so moving back to the grid animates the other way.
		if (currentPage == 0){
			flipper.setInAnimation(this,R.anim.slide_left_in);
			flipper.setOutAnimation(this,R.anim.slide_right_out);
		}else if (currentPage != 0){
			flipper.setInAnimation(this,R.anim.slide_right_in);
			flipper.setOutAnimation(this,R.anim.slide_left_out);
		}
		// previousPage is updated only after the flip, so it holds the page that was just left.
		flipper.setDisplayedChild(i);				
		previousPage = currentPage;
		currentPage = i;		
	}	
	
	/**
	 * 导航按钮显示或隐藏
	 * @param isLeftVisible
	 * @param isMiddleVisible
	 * @param isRightVisible
	 */
	private void setNavButtonsVisible(boolean isLeftVisible,boolean isMiddleVisible,boolean isRightVisible){
		// INVISIBLE rather than GONE keeps each button's space in the layout, so the other buttons
		// do not shift when one is hidden.
		backIcon.setVisibility(isLeftVisible?View.VISIBLE:View.INVISIBLE);
		closeCenterIcon.setVisibility(isMiddleVisible?View.VISIBLE:View.INVISIBLE);
		closeRightIcon.setVisibility(isRightVisible?View.VISIBLE:View.INVISIBLE);
	}
	
	/**
	 * 功能: 返回键在主页面时关闭该页面，在子页面时返回主页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed by returning true; the menu key does nothing, and any other
		// key goes to the default handling.
		boolean bRet = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish() does not change currentPage, so exactly one of the two tests runs. On a
			// sub-page, back flips to the main grid and restores its buttons.
			if (currentPage == 0)
				finish();
			if(currentPage != 0) {
				showPage(0);
				setNavButtonsVisible(false,true,false);
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	@Override
	protected void onResume() {		
		super.onResume();	
		//将部门，组，同事这几个类别的通知信号置为空
		UserApp.getApp().setAppParam("departmentMsg", "");
		// Each time the screen resumes, the department, group and colleague notice params are set
		// to "".
		UserApp.getApp().setAppParam("groupsMsg", "");
		UserApp.getApp().setAppParam("colleaguesMsg", "");
	}
}
