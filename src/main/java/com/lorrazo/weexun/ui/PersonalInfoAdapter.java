/*
 * Renders one user's profile as the single row of a list, copying each present field from the
 * supplied person map into the owning activity's userInfoMap and into the row's views. getView
 * sets visibility from the enable_weioa, enable_friend and enable_wizpi string resources. It also
 * checks whether the viewed user id equals the logged-in user id, which alone turns on edit icons
 * and edit click handlers. Taps go through onClick to the activity's edit flow, a sex choice
 * dialog, a birthday date picker, a phone call, the photo picker or a share chooser. Edited values
 * land in userInfoMap, and refreshPersonInfo submits that map as a background task.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONStringer;

/**
 * Acts as its own click listener, and onClick tells sources apart by view id, so a view registered
 * with this listener whose id has no branch there does nothing when tapped.
 */
final class PersonalInfoAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {

	Context context;
	/**
	 * Map read by getView; when null the row is still inflated and wired but no values are filled
	 * in. It is replaced through setPersonInfo.
	 */
	HashMap personInfo;
	ImageView updateCompanyNameImage;
	ImageView companyWebSiteImage;
	ImageView updateBirthdayImage;
	ImageView updateCompanyWbImage;
	ImageView updateCompanyWxImage;
	ImageView updateDataNameImage;
	ImageView updateEmailImage;
	ImageView updateEnglishNameImage;
	ImageView updateFaxImage;
	ImageView updateIntroImage;
	ImageView updateJob2Image;
	ImageView updateMobilePhoneNumImage;
	ImageView updatePhoneNumImage;
	ImageView updateQqImage;
	ImageView updateSexImage;
	ImageView updateWeixinImage;
	/**
	 * Edit icons that are shown together for the user's own profile and hidden together otherwise;
	 * rebuilt on each getView.
	 */
	List updateImages;
	/**
	 * Owns userInfoMap, the map shared by the edit flow, the share text and the update request.
	 */
	final PersonalCenterIndexActivity activity;
	ImageView personImage;
	TextView personName;
	TextView signatureTv;
	LinearLayout signatureLy;
	ImageView signatureIv;
	TextView dataNameTv;
	TextView sexTv;
	TextView birthdayTv;
	TextView classTv;
	TextView class2Tv;
	TextView jobTv;
	TextView emailTv;
	TextView mobilePhoneNumTv;
	ImageView mobilePhoneNumIv;
	TextView phoneNumTv;
	ImageView phoneNumIv;
	LinearLayout nameLy;
	LinearLayout englishNameLy;
	LinearLayout sexLy;
	LinearLayout birthdayLy;
	LinearLayout classLy;
	LinearLayout class2Ly;
	LinearLayout jobLy;
	LinearLayout job2Ly;
	LinearLayout telephoneLy;
	LinearLayout mobilePhoneLy;
	LinearLayout emailLy;
	LinearLayout weixinLy;
	LinearLayout qqLy;
	LinearLayout faxLy;
	LinearLayout companyWbLy;
	LinearLayout companyWxLy;
	LinearLayout companyNameLy;
	LinearLayout companyWebSiteLy;
	LinearLayout renshiStateLy;
	TextView renshiStateTv;
	/**
	 * Rows that get the activity as touch listener whether or not the profile is the user's own.
	 */
	List editLayouts;

	public PersonalInfoAdapter(PersonalCenterIndexActivity activity,
			Context context, HashMap personInfo) {
		updateImages = new ArrayList();
		editLayouts = new ArrayList();
		this.activity = activity;
		this.context = context;
		this.personInfo = personInfo;
	}

	/**
	 * Turns a missing map value into an empty string so setText never receives null.
	 */
	private static String valueOrEmpty(Object value) {
		return (value == null) ? "" : value.toString();
	}

	/**
	 * 拨打电话
	 */
	private void callPhone(String phoneNum) {
		// Uses ACTION_CALL, which places the call directly instead of opening the dialer; a null
		// or empty number only shows a toast.
		if (phoneNum != null && !phoneNum.equals("")) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNum));
			activity.startActivity(intent);
		} else {
			UserApp.showAppShortToast("无可拨打号码！");
		}
	}

	/**
	 * Builds a one-element JSON array from the viewed user's id and name with type 7, e.g.
	 * [{"searchValue":12,"strValue":"Ann","type":7}] for id "12". Any failure, such as a missing
	 * or non-numeric id, is caught and yields null, which callers treat as an error.
	 */
	final String buildSearchJson() {
		String jsonStr = null;
		JSONStringer js = new JSONStringer();
		try {
			js.array();
			js.object();
			js.key("searchValue");
			js.value(Integer.parseInt(activity.userInfoMap.get("id").toString()));
			js.key("strValue");
			js.value(activity.userInfoMap.get("name"));
			js.key("type");
			js.value(7L);
			js.endObject();
			js.endArray();
			jsonStr = js.toString();
			System.out.println(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	// 提交个人资料更新请求
	static void access$700(PersonalInfoAdapter adapter) {
		adapter.activity.userInfoMap.put("saveType", "upside");
		adapter.activity.userInfoMap.put("actionType", "1");
		adapter.activity.userInfoMap.put("intfver", "2");
		adapter.activity.userInfoMap.put("pid",
				String.valueOf(MyApp.getInstance().getUserId()));
		WeiXunHelper.startTask(adapter.activity.userInfoMap, 75, null);
	}

	// Submits the edited person map (task 75); the reply redraws the profile.
	final void refreshPersonInfo() {
		access$700(this);
	}

	/**
	 * 生日日期选择器
	 */
	private void showBirthdayPicker() {
		// 获取一个日历实例，表示当前时间
		Calendar birthDaycalendar = Calendar.getInstance();

		// These stay "0" unless the stored birthday splits on '-' into exactly three parts; a
		// partial value such as "05-12" falls back to today's date.
		String nBir = "0", nBir_run = "0", nBir_day = "0";
		String birthDateStr = (String) activity.userInfoMap.get("birthday");

		if (null != birthDateStr && birthDateStr.length() > 0) {

			String[] strArray = birthDateStr.split("-");
			if (strArray.length == 3) {
				nBir = strArray[0];
				nBir_run = strArray[1];
				nBir_day = strArray[2];
			}
		}

		// Climbs to the outermost parent so the dialog is created on the top-level activity rather
		// than on an embedded child.
		Activity myActivity = activity;
		while (myActivity.getParent() != null) {
			myActivity = myActivity.getParent();
		}

		Dialog birthDateDialog;
		// With no usable birthday the picker opens on today with BirthdayPickerDateSetListener;
		// otherwise the stored date is used with BirthdayDateSetListener2.
		if (nBir_run.equals("0") || nBir.equals("0") || nBir_day.equals("0")) {
			birthDateDialog = new DatePickerDialog(myActivity,
					new BirthdayPickerDateSetListener(this),
					birthDaycalendar.get(Calendar.YEAR),
					birthDaycalendar.get(Calendar.MONTH),
					birthDaycalendar.get(Calendar.DAY_OF_MONTH));
		} else {
			// DatePickerDialog months are zero-based, so "1990-05-12" opens on year 1990, month
			// index 4, day 12. A non-numeric part throws NumberFormatException here.
			birthDateDialog = new DatePickerDialog(myActivity,
					new BirthdayDateSetListener2(this),
					Integer.parseInt(nBir), Integer.parseInt(nBir_run) - 1,
					Integer.parseInt(nBir_day));
		}

		birthDateDialog.setTitle("设置生日日期");
		birthDateDialog.show();

	}

	public final ImageView getPortraitView() {
		return personImage;
	}

	public final void setPersonInfo(HashMap hashmap) {
		personInfo = hashmap;
	}

	@Override
	public final int getCount() {
		// The whole profile is one row, so getItem and getItemId return fixed values.
		return 1;
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a fresh row on every call without reusing convertView, and every view field is
		// reassigned to it, so the fields always point at the most recently built row.
		View view = LayoutInflater.from(context).inflate(
				R.layout.act_personal_content_item, null);

		// When the profile belongs to another user and enable_weioa is on, the write-task and
		// share buttons appear and share_btn is hidden.
		if (DataConverter.toInt(activity.userId) != MyApp.getInstance().getUserId()
				&& activity.getString(R.string.enable_weioa).equals("true")) {
			view.findViewById(R.id.ly_write_qcentandjob).setVisibility(
					View.VISIBLE);
			view.findViewById(R.id.share_btn).setVisibility(View.GONE);
			view.findViewById(R.id.btn_write_job).setOnClickListener(
					new PublishTaskClickListener(this));
			view.findViewById(R.id.btn_write_qcent).setOnClickListener(
					new ShareIntentClickListener(this));
		}

		// enable_wizpi hides share_btn in every case.
		if (context.getString(R.string.enable_wizpi).equals("true")) {
			view.findViewById(R.id.share_btn).setVisibility(View.GONE);
		}

		personImage = (ImageView) view.findViewById(R.id.person_image);
		personName = (TextView) view.findViewById(R.id.person_name);
		signatureTv = (TextView) view.findViewById(R.id.signature_tv);
		signatureLy = (LinearLayout) view.findViewById(R.id.signature_ly);
		signatureIv = (ImageView) view.findViewById(R.id.signature_iv);
		dataNameTv = (TextView) view.findViewById(R.id.data_name_tv);
		sexTv = (TextView) view.findViewById(R.id.sex_tv);
		birthdayTv = (TextView) view.findViewById(R.id.birthday_tv);
		classTv = (TextView) view.findViewById(R.id.class_tv);
		class2Tv = (TextView) view.findViewById(R.id.class2_tv);
		jobTv = (TextView) view.findViewById(R.id.job_tv);
		emailTv = (TextView) view.findViewById(R.id.email_tv);
		mobilePhoneNumTv = (TextView) view.findViewById(R.id.mobile_phone_num_tv);
		mobilePhoneNumIv = (ImageView) view.findViewById(R.id.mobile_phone_num_iv);
		phoneNumTv = (TextView) view.findViewById(R.id.phone_num_tv);
		phoneNumIv = (ImageView) view.findViewById(R.id.phone_num_iv);

		nameLy = (LinearLayout) view.findViewById(R.id.name_ly);
		englishNameLy = (LinearLayout) view.findViewById(R.id.english_name_ly);
		class2Ly = (LinearLayout) view.findViewById(R.id.class2_ly);
		sexLy = (LinearLayout) view.findViewById(R.id.sex_ly);
		birthdayLy = (LinearLayout) view.findViewById(R.id.birthday_ly);
		classLy = (LinearLayout) view.findViewById(R.id.class_ly);
		jobLy = (LinearLayout) view.findViewById(R.id.job_ly);
		job2Ly = (LinearLayout) view.findViewById(R.id.job2_ly);
		telephoneLy = (LinearLayout) view.findViewById(R.id.dianhua_ly);
		mobilePhoneLy = (LinearLayout) view.findViewById(R.id.mobile_phone_ly);
		emailLy = (LinearLayout) view.findViewById(R.id.email_ly);

		// The phone icons are clickable for any viewed user; making them non-focusable keeps them
		// from taking focus away from the list row.
		phoneNumIv.setOnClickListener(this);
		phoneNumIv.setFocusable(false);
		phoneNumIv.setFocusableInTouchMode(false);
		mobilePhoneNumIv.setOnClickListener(this);
		mobilePhoneNumIv.setFocusable(false);
		mobilePhoneNumIv.setFocusableInTouchMode(false);

		weixinLy = (LinearLayout) view.findViewById(R.id.weixin_ly);
		qqLy = (LinearLayout) view.findViewById(R.id.qq_ly);
		faxLy = (LinearLayout) view.findViewById(R.id.fax_ly);
		companyWbLy = (LinearLayout) view.findViewById(R.id.companyWb_ly);
		companyWxLy = (LinearLayout) view.findViewById(R.id.companyWx_ly);
		companyNameLy = (LinearLayout) view.findViewById(R.id.company_name_ly);
		companyWebSiteLy = (LinearLayout) view
				.findViewById(R.id.company_web_site_ly);

		updateCompanyNameImage = (ImageView) view
				.findViewById(R.id.update_company_name_imageV);
		updateJob2Image = (ImageView) view.findViewById(R.id.update_job2_imageV);
		companyWebSiteImage = (ImageView) view
				.findViewById(R.id.company_web_site_imageV);

		updateDataNameImage = (ImageView) view
				.findViewById(R.id.update_data_name_imgev);
		updateEmailImage = (ImageView) view.findViewById(R.id.update_email_imgev);
		updateSexImage = (ImageView) view.findViewById(R.id.update_sex_imgev);
		updateBirthdayImage = (ImageView) view
				.findViewById(R.id.update_birthday_imgev);
		updateMobilePhoneNumImage = (ImageView) view
				.findViewById(R.id.update_mobile_phone_num_imgev);
		updatePhoneNumImage = (ImageView) view
				.findViewById(R.id.update_phone_num_imgev);
		updateEnglishNameImage = (ImageView) view
				.findViewById(R.id.update_english_name_imgev);
		updateFaxImage = (ImageView) view.findViewById(R.id.update_fax_imgev);
		updateQqImage = (ImageView) view.findViewById(R.id.update_qq_imgev);
		updateWeixinImage = (ImageView) view.findViewById(R.id.update_weixin_imgev);
		updateCompanyWbImage = (ImageView) view
				.findViewById(R.id.update_companyWb_imageV);
		updateCompanyWxImage = (ImageView) view
				.findViewById(R.id.update_companyWx_imageV);
		updateCompanyNameImage = (ImageView) view
				.findViewById(R.id.update_company_name_imageV);
		updateJob2Image = (ImageView) view.findViewById(R.id.update_job2_imageV);
		updateIntroImage = (ImageView) view.findViewById(R.id.update_intro_imgev);

		renshiStateLy = (LinearLayout) view.findViewById(R.id.renshi_state_ly);
		renshiStateTv = (TextView) view.findViewById(R.id.renshi_state_tv);

		// Cleared before refilling so repeated getView calls do not keep views from earlier rows.
		updateImages.clear();
		updateImages.add(updateCompanyNameImage);
		updateImages.add(companyWebSiteImage);
		updateImages.add(updateJob2Image);
		updateImages.add(updateBirthdayImage);
		updateImages.add(updateCompanyWbImage);
		updateImages.add(updateCompanyWxImage);
		updateImages.add(updateDataNameImage);
		updateImages.add(updateEmailImage);
		updateImages.add(updateEnglishNameImage);
		updateImages.add(updateFaxImage);
		updateImages.add(updateIntroImage);
		updateImages.add(updateJob2Image);
		updateImages.add(updateMobilePhoneNumImage);
		updateImages.add(updatePhoneNumImage);
		updateImages.add(updateQqImage);
		updateImages.add(updateWeixinImage);
		updateImages.add(updateSexImage);

		editLayouts.clear();
		editLayouts.add(class2Ly);
		editLayouts.add(classLy);
		editLayouts.add(faxLy);
		editLayouts.add(telephoneLy);
		editLayouts.add(companyNameLy);
		editLayouts.add(companyWebSiteLy);
		editLayouts.add(companyWbLy);
		editLayouts.add(companyWxLy);
		editLayouts.add(qqLy);
		editLayouts.add(birthdayLy);
		editLayouts.add(mobilePhoneLy);
		editLayouts.add(weixinLy);
		editLayouts.add(sexLy);
		editLayouts.add(nameLy);
		editLayouts.add(englishNameLy);
		editLayouts.add(emailLy);
		editLayouts.add(jobLy);
		editLayouts.add(job2Ly);

		// Touch handling goes to the activity for every listed row, including rows that get no
		// click listener below.
		for (int i = 0; i < editLayouts.size(); i++) {
			((LinearLayout) editLayouts.get(i)).setOnTouchListener(activity);
		}
		// Only on the user's own profile do the rows and the portrait open edit flows; for other
		// users they react only through the touch listener.
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			personImage.setOnClickListener(this);
			signatureIv.setOnClickListener(this);
			nameLy.setOnClickListener(this);
			englishNameLy.setOnClickListener(this);
			sexLy.setOnClickListener(this);
			birthdayLy.setOnClickListener(this);
			telephoneLy.setOnClickListener(this);
			mobilePhoneLy.setOnClickListener(this);
			emailLy.setOnClickListener(this);
			weixinLy.setOnClickListener(this);
			qqLy.setOnClickListener(this);
			faxLy.setOnClickListener(this);
			companyWbLy.setOnClickListener(this);
			companyWxLy.setOnClickListener(this);
			view.findViewById(R.id.intro_ly).setOnClickListener(this);
			companyNameLy.setOnClickListener(this);
			companyWebSiteLy.setOnClickListener(this);
			job2Ly.setOnClickListener(this);
		}

		// Applied before enable_wizpi, so when both flags are true the wizpi settings win for the
		// layouts they share; for example, companyWbLy and companyWxLy end up GONE.
		if (activity.getString(R.string.enable_friend).equals("true")) {
			englishNameLy.setVisibility(View.GONE);
			faxLy.setVisibility(View.GONE);
			classLy.setVisibility(View.GONE);
			jobLy.setVisibility(View.GONE);

			class2Ly.setVisibility(View.VISIBLE);
			companyWbLy.setVisibility(View.VISIBLE);
			companyWxLy.setVisibility(View.VISIBLE);
			job2Ly.setVisibility(View.VISIBLE);

			companyWebSiteImage.setVisibility(View.VISIBLE);
			updateCompanyNameImage.setVisibility(View.VISIBLE);
			updateJob2Image.setVisibility(View.VISIBLE);
		}

		if (activity.getString(R.string.enable_wizpi).equals("true")) {
			englishNameLy.setVisibility(View.GONE);
			qqLy.setVisibility(View.VISIBLE);
			weixinLy.setVisibility(View.VISIBLE);
			faxLy.setVisibility(View.GONE);
			companyWxLy.setVisibility(View.GONE);
			companyNameLy.setVisibility(View.GONE);
			companyWebSiteLy.setVisibility(View.GONE);
			companyWbLy.setVisibility(View.GONE);
			telephoneLy.setVisibility(View.GONE);
			renshiStateLy.setVisibility(View.VISIBLE);
		}

		// Runs after the flag blocks, so it overrides the icon visibility set under enable_friend:
		// for another user even those three icons end up hidden.
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {// 查看本人信息时显示修改图标
			for (int j = 0; j < updateImages.size(); j++) {
				((ImageView) updateImages.get(j)).setVisibility(View.VISIBLE);
			}
		} else {
			for (int j = 0; j < updateImages.size(); j++) {
				((ImageView) updateImages.get(j)).setVisibility(View.GONE);
			}
		}

		view.findViewById(R.id.share_btn2).setOnClickListener(this);
		view.findViewById(R.id.share_btn).setOnClickListener(this);

		// Each present field is also written into userInfoMap, where the edit, share and update
		// paths read it. Most fields are skipped when the value is null or the literal string
		// "null", which leaves the layout's default text.
		if (personInfo != null) {
			if (personInfo.get("name") != null
					&& !personInfo.get("name").equals("null")) {
				personName.setText(valueOrEmpty(personInfo.get("name")));
				dataNameTv.setText(personInfo.get("name").toString());
			}
			// Any value other than "男" sets sourceType to 2 before updateTitles reads it, so this
			// must stay ahead of that call.
			if (personInfo.get("sex") != null) {
				String s = personInfo.get("sex").toString();
				if (s == null || !s.equals("男")) {
					activity.sourceType = 2;
				}
				sexTv.setText(valueOrEmpty(personInfo.get("sex")));
			}

			activity.updateTitles(activity.sourceType);

			// 显示月日
			if (personInfo.get("birthday") != null
					&& !personInfo.get("birthday").equals("null")) {
				// If personInfo has no birthday, an earlier value already in userInfoMap is still
				// shown below.
				activity.userInfoMap.put("birthday", personInfo.get("birthday"));
			}
			// Shows only month and day: "1990-05-12" becomes "05-12", and a value without dashes
			// such as "1990" shows as "-".
			if (activity.userInfoMap.get("birthday") != null&&!activity.userInfoMap.get("birthday").equals("")) {
				String[] strArray = ((String) activity.userInfoMap
						.get("birthday")).split("-");
				String m = strArray.length > 1 ? strArray[1] : "";
				String d = strArray.length > 2 ? strArray[2] : "";

				birthdayTv.setText(m + "-" + d);
			}

			if (personInfo.get("orgname") != null
					&& !personInfo.get("orgname").equals("null")) {
				activity.userInfoMap.put("orgname", personInfo.get("orgname"));
				classTv.setText(valueOrEmpty(activity.userInfoMap.get("orgname")));
				class2Tv.setText((String) personInfo.get("orgname"));
			}

			if (personInfo.get("duty") != null
					&& !personInfo.get("duty").equals("null")) {
				activity.userInfoMap.put("duty", personInfo.get("duty"));
				jobTv.setText(valueOrEmpty(activity.userInfoMap.get("duty")));

				// 个人信息页面职务的取值
				TextView jobTv = (TextView) view.findViewById(R.id.job2_tv);
				jobTv.setText(valueOrEmpty(activity.userInfoMap.get("duty")));
			}

			if (personInfo.get("email") != null
					&& !personInfo.get("email").equals("null")) {
				activity.userInfoMap.put("email", personInfo.get("email"));
				emailTv.setText(valueOrEmpty(activity.userInfoMap.get("email")));
			}

			// Phone numbers are checked against the empty string rather than "null"; when absent
			// the text is cleared and the call icon hidden, so callPhone only gets text that came
			// from the map.
			if (personInfo.get("headtelno") != null
					&& !personInfo.get("headtelno").equals("")) {
				activity.userInfoMap.put("headtelno", personInfo.get("headtelno"));
				mobilePhoneNumTv.setText(valueOrEmpty(activity.userInfoMap.get("headtelno")));
				mobilePhoneNumIv.setVisibility(View.VISIBLE);
			}else{
				mobilePhoneNumIv.setVisibility(View.GONE);
				mobilePhoneNumTv.setText("");
			}

			if (personInfo.get("telno") != null
					&& !personInfo.get("telno").equals("")) {
				activity.userInfoMap.put("telno", personInfo.get("telno"));
				phoneNumTv.setText(valueOrEmpty(activity.userInfoMap.get("telno")));
				phoneNumIv.setVisibility(View.VISIBLE);
			}else{
				phoneNumIv.setVisibility(View.GONE);
				phoneNumTv.setText("");
			}

			if (personInfo.get("companyName") != null
					&& !personInfo.get("companyName").equals("null")) {
				activity.userInfoMap.put("companyName", personInfo.get("companyName"));
				TextView companyNameTv = (TextView) view
						.findViewById(R.id.company_name_tv);
				companyNameTv.setText(valueOrEmpty(activity.userInfoMap.get("companyName")));
			}

			if (personInfo.get("ename") != null
					&& !personInfo.get("ename").equals("null")) {
				activity.userInfoMap.put("ename", personInfo.get("ename"));
				TextView englishNameTv = (TextView) view
						.findViewById(R.id.english_name_tv);
				englishNameTv.setText(valueOrEmpty(activity.userInfoMap.get("ename")));
			}

			if (personInfo.get("fax") != null
					&& !personInfo.get("fax").equals("null")) {
				activity.userInfoMap.put("fax", personInfo.get("fax"));
				TextView faxTv = (TextView) view.findViewById(R.id.fax_tv);
				faxTv.setText(valueOrEmpty(activity.userInfoMap.get("fax")));
			}

			if (personInfo.get("qq") != null
					&& !personInfo.get("qq").equals("null")) {
				activity.userInfoMap.put("qq", personInfo.get("qq"));
				TextView qqTv = (TextView) view.findViewById(R.id.qq_tv);
				qqTv.setText(valueOrEmpty(activity.userInfoMap.get("qq")));
			}

			if (personInfo.get("wnum") != null
					&& !personInfo.get("wnum").equals("null")) {
				activity.userInfoMap.put("wnum", personInfo.get("wnum"));
				TextView wnumTv = (TextView) view.findViewById(R.id.weixin_tv);
				wnumTv.setText(valueOrEmpty(activity.userInfoMap.get("wnum")));
			}

			if (personInfo.get("intro") != null
					&& !personInfo.get("intro").equals("null")) {
				activity.userInfoMap.put("intro", personInfo.get("intro"));
				TextView introTv = (TextView) view.findViewById(R.id.intro_tv);
				introTv.setText(valueOrEmpty(activity.userInfoMap.get("intro")));
			}

			if (personInfo.get("companyWx") != null
					&& !personInfo.get("companyWx").equals("null")) {
				activity.userInfoMap.put("companyWx", personInfo.get("companyWx"));
				TextView intro2Tv = (TextView) view.findViewById(R.id.companyWx_tv);
				intro2Tv.setText(valueOrEmpty(activity.userInfoMap.get("companyWx")));
			}
			if (personInfo.get("companyWb") != null
					&& !personInfo.get("companyWb").equals("null")) {
				activity.userInfoMap.put("companyWb", personInfo.get("companyWb"));
				TextView companyWbTv = (TextView) view.findViewById(R.id.companyWb_tv);
				companyWbTv.setText(valueOrEmpty(activity.userInfoMap.get("companyWb")));
			}

			// The signature also needs non-blank text after trimming; otherwise the text, icon and
			// row are made INVISIBLE and keep their space in the layout.
			if (personInfo.get("mood") != null
					&& !personInfo.get("mood").equals("null")&&!personInfo.get("mood").toString().trim().equals("")) {
				String mood = personInfo.get("mood").toString();
				activity.userInfoMap.put("mood", personInfo.get("mood"));
				mood = mood.length() > 30 ? mood.substring(0, 31) : mood;
				signatureTv.setText(ContentUtils.formatText(mood));
				signatureLy.setVisibility(View.VISIBLE);
				signatureIv.setVisibility(View.VISIBLE);
			}else{
				signatureTv.setVisibility(View.INVISIBLE);
				signatureIv.setVisibility(View.INVISIBLE);
				signatureLy.setVisibility(View.INVISIBLE);
			}

			if (personInfo.get("companyUrl") != null
					&& !personInfo.get("companyUrl").equals("null")) {
				activity.userInfoMap.put("companyUrl", personInfo.get("companyUrl"));
				TextView companyWebSite = (TextView) view
						.findViewById(R.id.update_company_web_site_tv);
				companyWebSite.setText(valueOrEmpty(activity.userInfoMap.get("companyUrl")));
			}

			// Only null is checked here; the URL goes to ImageUtil with R.drawable.portrait as the
			// fallback image and is stored in userInfoMap.
			if (personInfo.get("portrait") != null) {
				String url = personInfo.get("portrait").toString();
				ImageUtil.showPortrait(personImage, url, R.drawable.portrait);
				activity.userInfoMap.put("portrait", url);
			}

			// Marital status is read and stored only under enable_wizpi, the same flag that makes
			// the renshi row visible above.
			if (activity.getString(R.string.enable_wizpi).equals("true")) {
				if (personInfo.get("marital") != null) {
					String marital = personInfo.get("marital").toString();
					renshiStateTv.setText(marital);
					activity.userInfoMap.put("marital", marital);
				}
			}
		}
		return view;
	}

	@Override
	public final boolean isEnabled(int i) {
		return true;
	}

	@Override
	public final void onClick(View v) {
		// Most rows open the activity's edit flow with a title label naming the field to edit.
		if (v.getId() == R.id.dianhua_ly) {
			activity.startInfoUpdate("编辑电话");
		} else if (v.getId() == R.id.mobile_phone_ly) {
			activity.startInfoUpdate("编辑手机号");
		} else if (v.getId() == R.id.name_ly) {
			activity.startInfoUpdate("编辑姓名");
		} else if (v.getId() == R.id.english_name_ly) {
			activity.startInfoUpdate("编辑英文名");
		} else if (v.getId() == R.id.sex_ly) {
			// Re-checks ownership, then reuses the photo-choice dialog layout with its two buttons
			// relabeled 男 and 女; each listener receives the dialog so it can close it.
			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
				Activity myActivity = activity;
				while (myActivity.getParent() != null) {
					myActivity = myActivity.getParent();
				}
				final Dialog dialog = new Dialog(myActivity, R.style.dialog);

				View view = activity.getLayoutInflater().inflate(
						R.layout.dialog_photo_layout, null);
				((TextView) view.findViewById(R.id.take_photo_btn)).setText("男");
				((TextView) view.findViewById(R.id.select_photo_btn))
						.setText("女");
				dialog.setContentView(view);
				view.findViewById(R.id.take_photo_btn).setOnClickListener(
						new MaleSexClickListener2(this, dialog));

				view.findViewById(R.id.select_photo_btn).setOnClickListener(
						new FemaleSexClickListener2(this, dialog));

				view.findViewById(R.id.cancel_btn).setOnClickListener(
						new DialogDismissClickListener3(this, dialog));
				dialog.show();
			}
		} else if (v.getId() == R.id.email_ly) {
			activity.startInfoUpdate("编辑邮箱");
		} else if (v.getId() == R.id.birthday_ly) {
			// The birthday picker opens only on the user's own profile.
			if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
				showBirthdayPicker();
			}
		} else if (v.getId() == R.id.weixin_ly) {
			activity.startInfoUpdate("编辑微信");
		} else if (v.getId() == R.id.qq_ly) {
			activity.startInfoUpdate("编辑qq");
		} else if (v.getId() == R.id.fax_ly) {
			activity.startInfoUpdate("编辑传真");
		} else if (v.getId() == R.id.intro_ly) {
			activity.startInfoUpdate("编辑简介");
		} else if (v.getId() == R.id.companyWb_ly) {
			activity.startInfoUpdate("编辑企业微博");
		} else if (v.getId() == R.id.companyWx_ly) {
			activity.startInfoUpdate("编辑企业公众号");
		} else if (v.getId() == R.id.phone_num_iv) {
			// Dials whatever text getView put in the row, which is empty when no number was
			// present.
			callPhone(phoneNumTv.getText().toString());
		} else if (v.getId() == R.id.mobile_phone_num_iv) {
			callPhone(mobilePhoneNumTv.getText().toString());
		} else if (v.getId() == R.id.person_image) {
			activity.showPhotoPicker();
		} else if (v.getId() == R.id.company_name_ly) {
			activity.startInfoUpdate("编辑公司名称");
		} else if (v.getId() == R.id.company_web_site_ly) {
			activity.startInfoUpdate("编辑公司网址");
		} else if (v.getId() == R.id.job2_ly) {
			activity.startInfoUpdate("编辑职务");
		} else if (v.getId() == R.id.signature_iv) {
			activity.startInfoUpdate("编辑个性签名");
		} else if (v.getId() == R.id.share_btn) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT,
					PersonalCenterActivity.joinEntries(activity
							.buildInfoFields()));

			activity.startActivity(Intent.createChooser(intent, "分享"));
		}else if(v.getId()==R.id.share_btn2){
			Intent intent = new Intent(Intent.ACTION_SEND);  
			intent.setType("text/plain");  
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");  
			intent.putExtra(Intent.EXTRA_TEXT, PersonalCenterActivity.joinEntries(activity
					.buildInfoFields()));  

			activity.startActivity(Intent.createChooser(intent, "分享"));  
		}
	}
}
