/*
 * Adapter for a list with a single row that shows one user's profile card. getView inflates the
 * row, stores its child views in the activity's fields, and attaches this adapter as click
 * listener to the editable entries only when the profile's userId equals the signed-in user id. It
 * then shows or hides entries according to two string-resource flags and hands the row and the map
 * to showUserDetail. onClick maps each clicked view id to a label for openUpdateInfo, a dialog, a
 * phone call or a share chooser. Because getView overwrites the activity's view fields, they point
 * at the most recently built row.
 */
package com.lorrazo.weexun.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.weexun.R;

import java.util.HashMap;

final class PersonalContentAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	/**
	 * Profile data passed to showUserDetail whenever the row is built.
	 */
	HashMap infoMap;
	final PersonalCenterActivity activity;

	public PersonalContentAdapter(PersonalCenterActivity personalcenteractivity, Context context1, HashMap hashmap) {
		super();
		activity = personalcenteractivity;
		context = context1;
		infoMap = hashmap;
	}

	/**
	 * Replaces the data without redrawing; the new values appear only once getView runs again, for
	 * example after notifyDataSetChanged.
	 */
	public final void setInfoMap(HashMap hashmap) {
		this.infoMap = hashmap;
	}

	/**
	 * Always one row: the whole profile card is a single list item, so getItem and getItemId
	 * return placeholders.
	 */
	public final int getCount() {
		return 1;
	}

	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return 0L;
	}

	/**
	 * Ignores the recycled view argument and inflates a fresh row every time, then rebinds every
	 * activity view field to it; a reference taken from the activity before the next call points
	 * at a row that is no longer shown.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		view = layoutinflater.inflate(R.layout.act_personal_content_item,
				null);
		activity.portraitView = (ImageView) view
				.findViewById(R.id.person_image);
		// Owner check, repeated below: DataConverter.toInt turns the viewed userId string into an
		// int and compares it with the signed-in id. For example, "42" against 42 attaches the
		// listener, while "17" leaves the portrait inert, so another user's profile is read-only.
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.portraitView.setOnClickListener(this);
		}

		activity.nameView = (TextView) view
				.findViewById(R.id.person_name);
		activity.moodView = (TextView) view
				.findViewById(R.id.signature_tv);
		activity.moodLayout = (LinearLayout) view.findViewById(R.id.signature_ly);

		// The signature icon, not its text, is the owner's edit entry for the signature.
		activity.moodIcon = (ImageView) view.findViewById(R.id.signature_iv);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.moodIcon.setOnClickListener(this);
		}
		
		activity.topNameView = (TextView) view.findViewById(R.id.data_name_tv);
		activity.sexView = (TextView) view.findViewById(R.id.sex_tv);
		activity.birthdayView = (TextView) view.findViewById(R.id.birthday_tv);
		activity.orgView = (TextView) view.findViewById(R.id.class_tv);
		activity.topOrgView = (TextView) view.findViewById(R.id.class2_tv);
		activity.dutyView = (TextView) view.findViewById(R.id.job_tv);
		activity.emailView = (TextView) view.findViewById(R.id.email_tv);
		activity.headTelView = (TextView) view.findViewById(R.id.mobile_phone_num_tv);
		activity.headTelIcon = (ImageView) view.findViewById(R.id.mobile_phone_num_iv);			
		activity.telView = (TextView) view.findViewById(R.id.phone_num_tv);
		activity.telIcon = (ImageView) view.findViewById(R.id.phone_num_iv);
		
		activity.companyWxLayout = (LinearLayout) view.findViewById(R.id.name_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.companyWxLayout.setOnClickListener(this);
		}
		// Turning off focus on each clickable child keeps it from taking focus away from the list
		// row, so the ListView still delivers row selection and key focus.
		activity.companyWxLayout.setFocusable(false);
		activity.companyWxLayout.setFocusableInTouchMode(false);
		activity.companyWbLayout = (LinearLayout) view.findViewById(R.id.english_name_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.companyWbLayout.setOnClickListener(this);		
		}
		activity.companyWbLayout.setFocusable(false);
		activity.companyWbLayout.setFocusableInTouchMode(false);
		activity.sexLayout = (LinearLayout) view.findViewById(R.id.class2_ly);
		activity.companyUrlLayout = (LinearLayout)view.findViewById(R.id.sex_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.companyUrlLayout.setOnClickListener(this);		
		}
		activity.companyUrlLayout.setFocusable(false);
		activity.companyUrlLayout.setFocusableInTouchMode(false);
		activity.basicInfoLayout = (LinearLayout)view.findViewById(R.id.birthday_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.basicInfoLayout.setOnClickListener(this);		
		}
		activity.basicInfoLayout.setFocusable(false);
		activity.basicInfoLayout.setFocusableInTouchMode(false);
		activity.nameLayout = (LinearLayout)view.findViewById(R.id.class_ly);
		activity.birthdayLayout = (LinearLayout)view.findViewById(R.id.job_ly);		
		activity.orgLayout = (LinearLayout)view.findViewById(R.id.job2_ly);
		activity.emailLayout = (LinearLayout)view.findViewById(R.id.dianhua_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.emailLayout.setOnClickListener(this);
		}
		activity.emailLayout.setFocusable(false);
		activity.emailLayout.setFocusableInTouchMode(false);
		activity.dutyLayout = (LinearLayout) view.findViewById(R.id.mobile_phone_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.dutyLayout.setOnClickListener(this);
		}	
		activity.dutyLayout.setFocusable(false);
		activity.dutyLayout.setFocusableInTouchMode(false);
		activity.englishNameLayout = (LinearLayout) view.findViewById(R.id.email_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			activity.englishNameLayout.setOnClickListener(this);	
		}
		activity.englishNameLayout.setFocusable(false);
		activity.englishNameLayout.setFocusableInTouchMode(false);
		// Unlike the editable entries, the two call icons get listeners on every profile, so any
		// viewer can dial the numbers shown.
		view.findViewById(R.id.phone_num_iv).setOnClickListener(this);
		view.findViewById(R.id.phone_num_iv).setFocusable(false);
		view.findViewById(R.id.phone_num_iv).setFocusableInTouchMode(false);
		view.findViewById(R.id.mobile_phone_num_iv).setOnClickListener(this);
		view.findViewById(R.id.mobile_phone_num_iv).setFocusable(false);
		view.findViewById(R.id.mobile_phone_num_iv).setFocusableInTouchMode(false);		
		
				
		activity.headTelLayout= (LinearLayout) view.findViewById(R.id.weixin_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {		
			activity.headTelLayout.setOnClickListener(this);
		}
		activity.headTelLayout.setFocusable(false);
		activity.headTelLayout.setFocusableInTouchMode(false);
		activity.telLayout = (LinearLayout) view.findViewById(R.id.qq_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {		
			activity.telLayout.setOnClickListener(this);
		}
		activity.telLayout.setFocusable(false);
		activity.telLayout.setFocusableInTouchMode(false);
		activity.moodContainer = (LinearLayout)view.findViewById(R.id.fax_ly);
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {	
			activity.moodContainer.setOnClickListener(this);
		}
		activity.moodContainer.setFocusable(false);
		activity.moodContainer.setFocusableInTouchMode(false);	
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			view.findViewById(R.id.intro_ly).setOnClickListener(this);
		}
		view.findViewById(R.id.intro_ly).setFocusable(false);
		view.findViewById(R.id.intro_ly).setFocusableInTouchMode(false);
		
		// These four layouts are stored here but get listeners only inside the enable_friend
		// branch below.
		activity.faxLayout = (LinearLayout)view.findViewById(R.id.companyWb_ly);
		activity.qqLayout = (LinearLayout)view.findViewById(R.id.companyWx_ly);
		activity.weixinLayout = (LinearLayout)view.findViewById(R.id.company_name_ly);
		activity.introLayout = (LinearLayout) view.findViewById(R.id.company_web_site_ly);
		
		// When the enable_friend string resource reads exactly "true", some rows are hidden,
		// others are forced visible along with their edit arrows, and the four company layouts
		// plus orgLayout become editable for the owner; any other value leaves the layout's own
		// visibility.
		if(activity.getString(R.string.enable_friend).equals("true"))
		{
			activity.companyWbLayout.setVisibility(View.GONE);
			activity.moodContainer.setVisibility(View.GONE);
			activity.nameLayout.setVisibility(View.GONE);
			activity.birthdayLayout.setVisibility(View.GONE);
			activity.sexLayout.setVisibility(View.VISIBLE); 
			activity.qqLayout.setVisibility(View.VISIBLE);		
			activity.orgLayout.setVisibility(View.VISIBLE);
			
			view.findViewById(R.id.update_company_name_imageV).setVisibility(View.VISIBLE);
			view.findViewById(R.id.company_web_site_imageV).setVisibility(View.VISIBLE);
			view.findViewById(R.id.update_job2_imageV).setVisibility(View.VISIBLE);
			
			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
				activity.faxLayout.setOnClickListener(this);
			}
			activity.faxLayout.setFocusable(false);
			activity.faxLayout.setFocusableInTouchMode(false);
			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
				activity.qqLayout.setOnClickListener(this);
			}
			activity.qqLayout.setFocusable(false);
			activity.qqLayout.setFocusableInTouchMode(false);
			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
				activity.weixinLayout.setOnClickListener(this);		
			}
			activity.weixinLayout.setFocusable(false);
			activity.weixinLayout.setFocusableInTouchMode(false);
			if(DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {			
				activity.introLayout.setOnClickListener(this);
			}	
			activity.introLayout.setFocusable(false);
			activity.introLayout.setFocusableInTouchMode(false);
			
			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
				activity.orgLayout.setOnClickListener(this);
			}
			activity.orgLayout.setFocusable(false);
			activity.orgLayout.setFocusableInTouchMode(false);
		}
		
		// Runs after the enable_friend block, so when both flags are "true" this block wins for
		// the rows both touch: companyWbLayout, moodContainer and qqLayout end hidden, even though
		// qqLayout was just made visible.
		if(activity.getString(R.string.enable_wizpi).equals("true"))
		{
			activity.companyWbLayout.setVisibility(View.GONE);
			activity.telLayout.setVisibility(View.GONE);
			activity.headTelLayout.setVisibility(View.GONE);
			activity.moodContainer.setVisibility(View.GONE);
			activity.qqLayout.setVisibility(View.GONE);
			activity.weixinLayout.setVisibility(View.GONE);
			activity.introLayout.setVisibility(View.GONE);
			activity.faxLayout.setVisibility(View.GONE);		
			activity.emailLayout.setVisibility(View.GONE);
		}	

		// Both share buttons are shown and clickable for the owner and for other users alike, and
		// their click branches build the same intent.
		view.findViewById(R.id.share_btn2).setVisibility(View.VISIBLE);
		view.findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
		
		view.findViewById(R.id.share_btn2).setOnClickListener(
				this);
		view.findViewById(R.id.share_btn2).setFocusable(false);
		view.findViewById(R.id.share_btn2).setFocusableInTouchMode(
				false);

		view.findViewById(R.id.share_btn).setOnClickListener(this);
		view.findViewById(R.id.share_btn).setFocusable(false);
		view.findViewById(R.id.share_btn).setFocusableInTouchMode(
				false);
		
		// Called last, once every activity view field points into this row, with the new row and
		// the current infoMap.
		PersonalCenterActivity.showUserDetail(activity, infoMap, view);
		return view;
	}

	/**
	 * Keeps the single row enabled so the list treats it as clickable.
	 */
	public final boolean isEnabled(int i) {
		return true;
	}

	/**
	 * Dispatches on the clicked view's id. Most editable rows rely on the owner check made when
	 * their listeners were attached; only the sex and birthday entries repeat it here.
	 */
	public final void onClick(View view) {
		if (view.getId() == R.id.dianhua_ly) {
			activity.openUpdateInfo("编辑电话");

		} else if (view.getId() == R.id.mobile_phone_ly) {
			activity.openUpdateInfo("编辑手机号");

		} else if (view.getId() == R.id.name_ly) {
			activity.openUpdateInfo("编辑姓名");

		} else if (view.getId() == R.id.english_name_ly) {
			activity.openUpdateInfo("编辑英文名");

		} else if (view.getId() == R.id.sex_ly) {
			// Before the owner check, userId is refreshed from the "id" entry of userInfo when
			// userInfo exists, and otherwise the current userId is kept; a non-owner id makes the
			// click do nothing.
			if (activity.userInfo != null) {
				activity.userId = activity.userInfo.userInfoMap.get("id").toString();
			}

			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {

				PersonalCenterActivity.showSexDialog(activity);
			}
		} else if (view.getId() == R.id.email_ly) {
			activity.openUpdateInfo("编辑邮箱");

		} else if (view.getId() == R.id.birthday_ly) {
			// Uses the same refresh-then-check sequence as the sex entry, leading to the birthday
			// dialog.
			if (activity.userInfo != null) {
				activity.userId = activity.userInfo.userInfoMap.get("id")
				.toString();
			}

			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {

				PersonalCenterActivity.showBirthdayDialog(activity);
			}
		} else if (view.getId() == R.id.weixin_ly) {
			activity.openUpdateInfo("编辑微信");

		} else if (view.getId() == R.id.qq_ly) {
			activity.openUpdateInfo("编辑qq");

		} else if (view.getId() == R.id.fax_ly) {
			activity.openUpdateInfo("编辑传真");

		}else if (view.getId() == R.id.intro_ly) {
			activity.openUpdateInfo("编辑简介");

		}else if (view.getId() == R.id.companyWb_ly) {
			activity.openUpdateInfo("编辑企业微博");

		}else if (view.getId() == R.id.companyWx_ly) {
			activity.openUpdateInfo("编辑企业公众号");

		}else if (view.getId() == R.id.phone_num_iv) {
			// Dials whatever text the phone view currently shows.
			String tel = activity.telView.getText().toString();	
			PersonalCenterActivity.callNumber(activity, tel);
		}else if (view.getId() == R.id.mobile_phone_num_iv) {
			String headTel = activity.headTelView.getText().toString();
			PersonalCenterActivity.callNumber(activity, headTel);
		}
		else if (view.getId() == R.id.person_image) {
			// Reached only on the owner's own profile, since the portrait listener is attached
			// only then.
			PersonalCenterActivity.showPortraitDialog(activity);

		}

		else if (view.getId() == R.id.company_name_ly) {
			activity.openUpdateInfo("编辑公司名称");

		} else if (view.getId() == R.id.company_web_site_ly) {
			activity.openUpdateInfo("编辑公司网址");

		} else if (view.getId() == R.id.job2_ly) {
			activity.openUpdateInfo("编辑职务");
		} 
		else if (view.getId() == R.id.signature_iv) {
				activity.openUpdateInfo("编辑个性签名");
		} else if (view.getId() == R.id.share_btn) {
			// Builds a plain-text ACTION_SEND whose body joins the items from
			// mainActivity.buildInfoItems and wraps it in a chooser so the user picks the target
			// app; the share_btn2 branch below does exactly the same.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain"); // 分享类型
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享"); // 分享标题
			intent.putExtra(Intent.EXTRA_TEXT,
					PersonalCenterActivity.joinEntries(activity.mainActivity
							.buildInfoItems())); // 分享内容
			activity.startActivity(Intent.createChooser(intent,
			"分享"));

		} else if (view.getId() == R.id.share_btn2) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain"); // 分享类型
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享"); // 分享标题
			intent.putExtra(Intent.EXTRA_TEXT,
					PersonalCenterActivity.joinEntries(activity.mainActivity
							.buildInfoItems())); // 分享内容
			activity.startActivity(Intent.createChooser(intent,
			"分享"));
		}
	}
}
