/*
 * Shows one user's profile page, which is embedded in a PersonalCenterMainActivity parent and
 * shares that parent's userInfoMap, and lets the signed-in user edit their own profile and
 * portrait. onResume shows the "user_info" cache for userId, or posts a type 28 task when there is
 * none. Task results come back through handleResults (success) and handleResult (failure), keyed
 * by task id, and feed setListData, the cache and the app-wide user map. The portrait flow runs
 * showPortraitDialog, then onActivityResult, cropImage, onCropResult (task 60) and the case 60
 * handlers. The portraitUploading and uploadedPortrait fields keep showUserDetail from replacing
 * the local preview while an upload is pending.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.fetch.BitmapLoader;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonalCenterActivity extends BaseActivity {
	
	/**
	 * Pull-to-refresh list that shows the profile rows; in handleResults, case 42 starts a refresh
	 * and case 46 ends it with finishRefresh.
	 */
	private PullToRefreshListView listView;
	
	/**
	 * Built on the first setListData call and reused afterwards, so later data only swaps its map.
	 */
	private PersonalContentAdapter adapter;
	
	/**
	 * Built in onCreate on the parent's context; every task result dismisses it through
	 * dismissProgress.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Parent page whose userInfoMap is the shared profile map: showUserDetail writes into it, and
	 * userInfo points at it until showUserInfo hands over another map.
	 */
	PersonalCenterMainActivity mainActivity;
	private ScrollView scrollView;
	
    /**
     * Header and detail views that showUserDetail writes to; they must be bound before it runs, or
     * it throws NullPointerException.
     */
    ImageView portraitView;
    TextView nameView;
    TextView moodView;
    LinearLayout moodLayout;
    ImageView moodIcon;
    
    TextView topNameView;
    TextView sexView;
    TextView birthdayView;
    TextView orgView;
    TextView topOrgView;
    TextView dutyView;
    TextView emailView;
    
    TextView headTelView;
    ImageView headTelIcon;
    TextView telView;
    ImageView telIcon;

    LinearLayout nameLayout;
    LinearLayout sexLayout;
    LinearLayout birthdayLayout;
    LinearLayout orgLayout;
    LinearLayout dutyLayout;
    LinearLayout emailLayout;
    LinearLayout headTelLayout;
    LinearLayout telLayout;
    LinearLayout englishNameLayout;
    LinearLayout moodContainer;
    
    LinearLayout companyWxLayout;
    LinearLayout companyWbLayout;
    LinearLayout companyUrlLayout;
    LinearLayout faxLayout;
    LinearLayout qqLayout;
    LinearLayout weixinLayout;
    LinearLayout introLayout;
    LinearLayout companyNameLayout;
	
	LinearLayout basicInfoLayout;

	/**
	 * Read from the "comeFromMe" extra; onKeyDown uses it to choose between default back handling
	 * and finish().
	 */
	boolean fromMyCenter = false;
	
	/**
	 * Id string from the "pid" extra. Comparing DataConverter.toInt of it with the app's user id
	 * decides whether this is the signed-in user's own page. onResume and saveUserInfo parse it
	 * with Integer.valueOf, so it must be numeric there.
	 */
	String userId;
	
	/**
	 * Holds the map that is sent with task 75 and passed to PersonalInfoUpdateActivity.
	 */
	UserInfo userInfo;
	
	/**
	 * When true, the next case 46 result shows a refresh-success toast and clears the flag.
	 */
	private boolean refreshPending = false;
	
	/**
	 * Set when a cropped portrait is shown and its upload starts. While it is true, showUserDetail
	 * leaves the preview alone, and the upload-failure path restores the saved photo.
	 */
	boolean portraitUploading = false;
	/**
	 * Portrait path returned by a successful upload. showUserDetail clears portraitUploading once
	 * the server's portrait ends with it.
	 */
	String uploadedPortrait;
	
	/**
	 * Upload endpoint that onCropResult sends as "actionUrl" in the task 60 map.
	 */
	private String uploadUrl = WeiXunHelper.getBaseUrl()+"/wx_uploadImage.nx";
	/**
	 * Form fields and named file streams of the latest upload; each onCropResult builds them
	 * again.
	 */
	Map uploadParams = null;
	Map uploadFiles = null;
	
	/**
	 * 1 when the profile's sex is "男" and 2 for any other value; showUserDetail passes it to the
	 * parent through setSexType.
	 */
	int sexType = 1;
	
	/**
	 * Acts only on the signed-in user's own page; for other users it does nothing. It makes sure
	 * the save directory exists and is writable, then shows the take/select/cancel photo dialog on
	 * the outermost parent activity.
	 */
	static void showPortraitDialog(PersonalCenterActivity activity) {
		if (DataConverter.toInt(activity.userId) == MyApp.getInstance().getUserId()) {
			// If mkdirs fails, the directory still does not exist, canWrite returns false and the
			// toast below runs instead of the dialog.
			File dir = new File(AppConstants.externalStoragePath + MyApp.getSavePath());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (dir.canWrite()) {
				// 取最外层的父Activity
				Activity host = activity;
				while (host.getParent() != null) {
					host = host.getParent();
				}
				Dialog dialog = new Dialog(host, R.style.dialog);
				View view = activity.getLayoutInflater().inflate(R.layout.dialog_photo_layout, null);
				dialog.setContentView(view);
				view.findViewById(R.id.take_photo_btn).setOnClickListener(new TakePhotoClickListener(activity, dialog));
				view.findViewById(R.id.select_photo_btn).setOnClickListener(new SelectPhotoClickListener(activity, dialog));
				view.findViewById(R.id.cancel_btn).setOnClickListener(new PersonalDialogDismissListener(activity, dialog));
				dialog.show();
				// Returning here means the toast with the failing path is shown only when the
				// directory cannot be written.
				return;
			}
			UserApp.showAppShortToast("存储卡不可写,请检查存储卡权限!\r\n"
					+ AppConstants.externalStoragePath + MyApp.getSavePath());
		}
	}
	
	/**
	 * Starts task 75 with the whole shared profile map, so userInfo must be non-null, which
	 * onCreate ensures. handleResults and handleResult each have a case 75 for its outcome.
	 */
	static void deleteMood(PersonalCenterActivity activity) {
		WeiXunHelper.startTask(activity.userInfo.userInfoMap, 75, null);
	}
	
	// Submits the edited profile (sex, birthday) as task 75.
	final void updateUserInfo() {
		deleteMood(this);
	}

	// Drops the shown portrait from the memory cache, so the new capture is not masked by it.
	final void clearImageCache() {
		// The cache key is the base URL plus "/weexun/res/portraits/" plus the part after the last
		// slash: "a/b/p1.jpg" gives ".../weexun/res/portraits/p1.jpg". With no slash, lastIndexOf
		// is -1 and the whole string is used.
		Object portrait = mainActivity.userInfoMap.get("portrait");
		if (portrait != null) {
			String s = portrait.toString();
			BitmapLoader.getBitmapCache().remove(WeiXunHelper.getBaseUrl() + "/weexun/res/portraits/" + s.substring(s.lastIndexOf("/") + 1));
		}
	}

	/**
	 * Clears the upload flag so the next showUserDetail may again replace the portrait from server
	 * data.
	 */
	static void resetPortraitUploading(PersonalCenterActivity activity) {
		activity.portraitUploading = false;
	}

    @Override
	public final void refreshData() {
    }
    
    /**
     * Sends the image to the system crop action as a 1:1 square scaled to 180x180. With
     * "return-data" set, the bitmap comes back in the "data" extra, which onCropResult reads under
     * request code 3.
     */
    private void cropImage(Uri uri) {
    	Intent intent = new Intent("com.android.camera.action.CROP");
    	intent.setDataAndType(uri, "image/*");
    	
    	intent.putExtra("crop", "true");
    	// aspectX aspectY 是宽高的比例
    	intent.putExtra("aspectX", 1);
    	intent.putExtra("aspectY", 1);
    	// outputX outputY 是裁剪图片宽高
    	intent.putExtra("outputX", 180);
    	intent.putExtra("outputY", 180);
    	intent.putExtra("return-data", true);
    	startActivityForResult(intent, 3);
    }
    
    /**
     * Copies a fetched profile map into the shared map and into the views. On another user's page
     * it first hides every edit icon. Most fields are skipped when absent or equal to the literal
     * string "null", which keeps earlier values. The two phone fields test for "" instead, and
     * clear their text and hide their icon when empty. A null map changes nothing beyond the icon
     * hiding.
     */
    static void showUserDetail(PersonalCenterActivity activity, HashMap map, View view) {
    	if (DataConverter.toInt(activity.userId) != MyApp.getInstance().getUserId()) {
    		view.findViewById(R.id.update_data_name_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_email_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_sex_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_birthday_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_mobile_phone_num_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_phone_num_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_english_name_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_fax_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_qq_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_weixin_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_companyWb_imageV).setVisibility(View.GONE);
    		view.findViewById(R.id.update_companyWx_imageV).setVisibility(View.GONE);
    		view.findViewById(R.id.update_company_name_imageV).setVisibility(View.GONE);
    		view.findViewById(R.id.update_job2_imageV).setVisibility(View.GONE);
    		view.findViewById(R.id.update_intro_imgev).setVisibility(View.GONE);
    		view.findViewById(R.id.update_company_web_site_tv).setVisibility(View.GONE);
    	}
    	if (map != null) {
    		// equals("null") is only true for a String value, so a non-String value always passes
    		// this test.
    		if (map.get("name") != null && !map.get("name").equals("null")) {
    			activity.nameView.setText(map.get("name").toString());
    			activity.mainActivity.userInfoMap.put("name", map.get("name").toString());
    			activity.topNameView.setText(activity.mainActivity.userInfoMap.get("name").toString());
    		}
    		// Any sex other than "男", including an empty string, is stored as "女" with sexType 2.
    		if (map.get("sex") != null) {
    			String sex = map.get("sex").toString();
    			if (sex != null && sex.equals("男")) {
    				activity.mainActivity.userInfoMap.put("sex", "男");
    				activity.sexType = 1;
    			} else {
    				activity.mainActivity.userInfoMap.put("sex", "女");
    				activity.sexType = 2;
    			}
    			activity.sexView.setText(toText(activity.mainActivity.userInfoMap.get("sex")));
    		}
    		// Runs even when the map has no "sex", so the parent then receives the previous
    		// sexType.
    		activity.mainActivity.setSexType(activity.sexType);
    		if (map.get("birthday") != null && !map.get("birthday").equals("null")) {
    			activity.mainActivity.userInfoMap.put("birthday", map.get("birthday"));
    		}
    		// Uses the shared map, so a birthday kept from an earlier load is still shown when
    		// this map lacks one.
    		if (activity.mainActivity.userInfoMap.get("birthday") != null
    				&& !((String) activity.mainActivity.userInfoMap.get("birthday")).equals("")) {
    			// Only month and day are shown: "1990-05-12" shows "05-12". A value with no
    			// dashes, such as "1990", shows "-" because the missing parts become "".
    			String[] parts = ((String) activity.mainActivity.userInfoMap.get("birthday")).split("-");
    			String month = parts.length > 1 ? parts[1] : "";
    			String day = parts.length > 2 ? parts[2] : "";
    			activity.birthdayView.setText(month + "-" + day);
    		}
    		if (map.get("orgname") != null && !map.get("orgname").equals("null")) {
    			activity.mainActivity.userInfoMap.put("orgname", map.get("orgname"));
    			activity.orgView.setText((String) map.get("orgname"));
    			activity.topOrgView.setText((String) map.get("orgname"));
    		}
    		if (map.get("duty") != null && !map.get("duty").equals("null")) {
    			activity.mainActivity.userInfoMap.put("duty", map.get("duty"));
    			activity.dutyView.setText(toText(activity.mainActivity.userInfoMap.get("duty")));
    			((TextView) view.findViewById(R.id.job2_tv)).setText(toText(activity.mainActivity.userInfoMap.get("duty")));
    		}
    		if (map.get("email") != null && !map.get("email").equals("null")) {
    			activity.mainActivity.userInfoMap.put("email", map.get("email"));
    			activity.emailView.setText(toText(activity.mainActivity.userInfoMap.get("email")));
    		}
    		// Phone numbers are kept when non-empty even if they are "null"; an empty or absent
    		// number hides the call icon.
    		if (map.get("headtelno") != null && !map.get("headtelno").equals("")) {
    			activity.mainActivity.userInfoMap.put("headtelno", map.get("headtelno"));
    			activity.headTelView.setText(toText(activity.mainActivity.userInfoMap.get("headtelno")));
    			activity.headTelIcon.setVisibility(View.VISIBLE);
    		} else {
    			activity.headTelIcon.setVisibility(View.GONE);
    			activity.headTelView.setText("");
    		}
    		if (map.get("telno") != null && !map.get("telno").equals("")) {
    			activity.mainActivity.userInfoMap.put("telno", map.get("telno"));
    			activity.telView.setText(toText(activity.mainActivity.userInfoMap.get("telno")));
    			activity.telIcon.setVisibility(View.VISIBLE);
    		} else {
    			activity.telIcon.setVisibility(View.GONE);
    			activity.telView.setText("");
    		}
    		if (map.get("companyName") != null && !map.get("companyName").equals("null")) {
    			activity.mainActivity.userInfoMap.put("companyName", map.get("companyName"));
    			((TextView) view.findViewById(R.id.company_name_tv)).setText(toText(activity.mainActivity.userInfoMap.get("companyName")));
    		}
    		if (map.get("ename") != null && !map.get("ename").equals("null")) {
    			activity.mainActivity.userInfoMap.put("ename", map.get("ename"));
    			((TextView) view.findViewById(R.id.english_name_tv)).setText(toText(activity.mainActivity.userInfoMap.get("ename")));
    		}
    		if (map.get("fax") != null && !map.get("fax").equals("null")) {
    			activity.mainActivity.userInfoMap.put("fax", map.get("fax"));
    			((TextView) view.findViewById(R.id.fax_tv)).setText(toText(activity.mainActivity.userInfoMap.get("fax")));
    		}
    		if (map.get("qq") != null && !map.get("qq").equals("null")) {
    			activity.mainActivity.userInfoMap.put("qq", map.get("qq"));
    			((TextView) view.findViewById(R.id.qq_tv)).setText(toText(activity.mainActivity.userInfoMap.get("qq")));
    		}
    		if (map.get("wnum") != null && !map.get("wnum").equals("null")) {
    			activity.mainActivity.userInfoMap.put("wnum", map.get("wnum"));
    			((TextView) view.findViewById(R.id.weixin_tv)).setText(toText(activity.mainActivity.userInfoMap.get("wnum")));
    		}
    		if (map.get("intro") != null && !map.get("intro").equals("null")) {
    			activity.mainActivity.userInfoMap.put("intro", map.get("intro"));
    			((TextView) view.findViewById(R.id.intro_tv)).setText(toText(activity.mainActivity.userInfoMap.get("intro")));
    		}
    		if (map.get("companyWx") != null && !map.get("companyWx").equals("null")) {
    			activity.mainActivity.userInfoMap.put("companyWx", map.get("companyWx"));
    			((TextView) view.findViewById(R.id.companyWx_tv)).setText(toText(activity.mainActivity.userInfoMap.get("companyWx")));
    		}
    		if (map.get("companyWb") != null && !map.get("companyWb").equals("null")) {
    			activity.mainActivity.userInfoMap.put("companyWb", map.get("companyWb"));
    			((TextView) view.findViewById(R.id.companyWb_tv)).setText(toText(activity.mainActivity.userInfoMap.get("companyWb")));
    		}
    		// A mood that is blank after trimming hides the mood views with INVISIBLE, which keeps
    		// their layout space.
    		if (map.get("mood") != null && !map.get("mood").equals("null")
    				&& !map.get("mood").toString().trim().equals("")) {
    			String mood = map.get("mood").toString();
    			MyApp.getInstance().getUserInfoMap().put("USERSIGNATURE", map.get("mood").toString());
    			activity.mainActivity.userInfoMap.put("mood", map.get("mood"));
    			// 签名过长时截断显示
    			String shownMood = mood.length() > 30 ? mood.substring(0, 31) : mood;
    			activity.moodView.setText(shownMood);
    			activity.moodView.setVisibility(View.VISIBLE);
    			activity.moodLayout.setVisibility(View.VISIBLE);
    			activity.moodIcon.setVisibility(View.VISIBLE);
    		} else {
    			activity.moodView.setVisibility(View.INVISIBLE);
    			activity.moodIcon.setVisibility(View.INVISIBLE);
    			activity.moodLayout.setVisibility(View.INVISIBLE);
    		}
    		if (map.get("companyUrl") != null && !map.get("companyUrl").equals("null")) {
    			activity.mainActivity.userInfoMap.put("companyUrl", map.get("companyUrl"));
    			((TextView) view.findViewById(R.id.update_company_web_site_tv))
    					.setText(toText(activity.mainActivity.userInfoMap.get("companyUrl")));
    		}
    		// Runs after the mood block, so on other users' pages the icon made visible there is
    		// removed again.
    		if (DataConverter.toInt(activity.userId) != MyApp.getInstance().getUserId()) {
    			activity.moodIcon.setVisibility(View.GONE);
    		}
    		// The upload ends once the server portrait matches the uploaded one by suffix:
    		// "/res/p1.jpg" ends with "p1.jpg". Other server data during the upload leaves the
    		// flag set.
    		if (activity.portraitUploading && activity.uploadedPortrait != null && map.get("portrait") != null
    				&& map.get("portrait").toString().endsWith(activity.uploadedPortrait))
    			activity.portraitUploading = false;
    		// While an upload is pending the server's old portrait is neither shown nor stored, so
    		// the cropped preview stays.
    		if (!activity.portraitUploading && map.get("portrait") != null) {
    			String portrait = map.get("portrait").toString();
    			ImageUtil.showPortrait(activity.portraitView, portrait, R.drawable.portrait);
    			activity.mainActivity.userInfoMap.put("portrait", portrait);
    		}
    		// userInfo then points at the shared map with "id" set, which openUpdateInfo later
    		// reads back as userId.
    		if (activity.userInfo == null) {
    			activity.userInfo = new UserInfo();
    		}
    		activity.userInfo.userInfoMap = activity.mainActivity.userInfoMap;
    		activity.userInfo.userInfoMap.put("id", activity.userId);
    	}
    }
	
	/**
	 * onCreate calls this with an empty map, so the adapter exists before any task result arrives.
	 */
	private void setListData(HashMap map){
		if(adapter == null){
			adapter = new PersonalContentAdapter(PersonalCenterActivity.this, PersonalCenterActivity.this, map);
			listView.setAdapter(adapter);
		}else{
			adapter.setInfoMap(map);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Concatenates key then value for each entry with no separators, in the map's iteration order:
	 * {a=1, b=2} gives "a1b2". A null value is appended as "null", an empty map gives "", and a
	 * key that is not a String throws ClassCastException.
	 */
	static String joinEntries(Map map) {
		String text = "";
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			if (entry != null) {
				text = text + (String) entry.getKey() + entry.getValue();
			}
		}
		return text;
	}
	
	/**
	 * ACTION_CALL dials straight away rather than opening the dialer; a null or empty number only
	 * shows a toast.
	 */
	static void callNumber(PersonalCenterActivity activity, String number) {
		if (number != null && !number.equals("")) {
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
		} else {
			UserApp.showAppShortToast("无可拨打号码！");
		}
	}

	/**
	 * Does nothing if the dialog has not been created yet.
	 */
	private void dismissProgress(){
		if(progressDialog != null)
			progressDialog.dismiss();
	}
	
	/**
	 * Reuses the photo dialog layout, relabelling its first two buttons "男" and "女" and wiring
	 * them to the sex listeners.
	 */
	static void showSexDialog(PersonalCenterActivity activity) {
		// 取最外层的父Activity
		Activity host = activity;
		while (host.getParent() != null) {
			host = host.getParent();
		}
		Dialog dialog = new Dialog(host, R.style.dialog);
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_photo_layout, null);
		((TextView) view.findViewById(R.id.take_photo_btn)).setText("男");
		((TextView) view.findViewById(R.id.select_photo_btn)).setText("女");
		dialog.setContentView(view);
		view.findViewById(R.id.take_photo_btn).setOnClickListener(new MaleSexClickListener(activity, dialog));
		view.findViewById(R.id.select_photo_btn).setOnClickListener(new FemaleSexClickListener(activity, dialog));
		view.findViewById(R.id.cancel_btn).setOnClickListener(new PersonalDialogDismissListener(activity, dialog));
		dialog.show();
	}
	
	/**
	 * Opens a date picker at the stored birthday, or at today when there is none. A stored date
	 * uses BirthdayDateSetListener; the fallback uses BirthdayPickerListener.
	 */
	static void showBirthdayDialog(PersonalCenterActivity activity) {
		Calendar calendar = Calendar.getInstance();
		String birthday = (String) activity.userInfo.userInfoMap.get("birthday");
		String year = "0";
		String[] parts;
		String day;
		String month;
		// Only a value with exactly three dash-separated parts is used; "1990-05" or "" falls back
		// to "0" parts and so to today.
		if (birthday != null && birthday.length() > 0 && (parts = birthday.split("-")).length == 3) {
			year = parts[0];
			month = parts[1];
			day = parts[2];
		} else {
			day = "0";
			month = "0";
		}
		// 取最外层的父Activity
		Activity host = activity;
		while (host.getParent() != null) {
			host = host.getParent();
		}
		DatePickerDialog dialog;
		// If any part is exactly "0", today is used. Parts that are not numbers make parseInt
		// throw NumberFormatException.
		if (!month.equals("0") && !year.equals("0") && !day.equals("0")) {
			// DatePickerDialog months count from 0, so "1990-05-12" opens at year 1990, month
			// index 4, day 12.
			dialog = new DatePickerDialog(host, new BirthdayDateSetListener(activity), Integer.parseInt(year),
					Integer.parseInt(month) - 1, Integer.parseInt(day));
		} else {
			dialog = new DatePickerDialog(host, new BirthdayPickerListener(activity), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		dialog.setTitle("设置生日日期");
		dialog.show();
	}

 /**
  * Shows the cropped bitmap at once, then uploads it as JPEG at quality 90 through task 60,
  * holding the bytes in memory. The task map carries "p" (form fields), "m" (file name to stream)
  * and "actionUrl". Without a network the preview stays, but the flag is cleared and a toast is
  * shown.
  */
 public final void onCropResult(Intent data) {
    	Bundle bundle = data.getExtras();
    	if (bundle != null) {
    		Bitmap mBitmap = (Bitmap) bundle.getParcelable("data"); // get the cropped bitmap 

    		portraitView.setImageBitmap(mBitmap);
    		portraitView.invalidate();
    		portraitUploading = true;
    		// Cleared so an older upload's path cannot end the new pending state in
    		// showUserDetail.
    		uploadedPortrait = null;
    		progressDialog.show();

    		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    		// The byte array is wrapped in a stream under the name "portrait.jpg" for the
    		// multipart upload.
    		mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
    		
    		byte[] inputdata= baos.toByteArray();  
    		ByteArrayInputStream bais = new ByteArrayInputStream(inputdata);
    		
    		uploadParams = new HashMap();
    		uploadParams.put("ajax", "1");
    		uploadParams.put("type", "portrait");
    
       		uploadFiles = new HashMap();
    		uploadFiles.put("portrait.jpg", bais);
    		
    		Map upmap = new HashMap();
    		upmap.put("p",uploadParams);
    		upmap.put("m", uploadFiles);
    		upmap.put("actionUrl", uploadUrl);
    		// Task 60 is handled by handleResults case 60 on success and by handleResult case 60
    		// on failure.
    		if(NetworkChecker.isNetworkAvailable(this))
    			MainServices.addTask(new IndexedMap(60,upmap));
    		else {
    			// Undoes the progress dialog and upload flag set above.
    			dismissProgress();
    			portraitUploading = false;
    			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
    		}
    	}
    }

	/**
	 * Failure path for queued tasks; the map's "taskId" must be an Integer, or the unboxing cast
	 * throws.
	 */
	@Override
	public final void handleResult(Object result) {
		dismissProgress();
		Map resultMap = (Map)result;
		if(resultMap != null && resultMap.get("taskId") != null){
		switch ((Integer)resultMap.get("taskId")) {
			
			// Failed portrait upload: on the user's own page with an upload pending, restores the
			// saved USERPHOTO. If that path is empty, the cropped preview stays on screen.
			case 60:
				UserApp.showAppShortToast( "上传头像失败");
				if(DataConverter.toInt(userId) == MyApp.getInstance().getUserId() && portraitUploading){
					String imagePath = "";
					  imagePath = MyApp.getInstance().getUserInfo("USERPHOTO");
					  if(!imagePath.equals("")){
							ImageUtil.showPortrait(portraitView, imagePath, R.drawable.portrait);
						}
					  portraitUploading = false;
				}
		  break;
		  // Shows the server's "errorMsg" when one is present; otherwise it shows nothing.
		  case 75:
			  
			  if(resultMap.get("errorMsg")!=null)
				  UserApp.showLongToast(this, resultMap.get("errorMsg").toString());
			  
				break;
				
			
			}
		}
		
 	}

	/**
	 * Opens the field editor only on the user's own page; userId is first refreshed from
	 * userInfo's "id", which must be non-null. Request code 1 is also the code that
	 * onActivityResult sends to cropImage when data is returned.
	 */
	public final void openUpdateInfo(String uInfokeyword) {
		  if(userInfo != null)
			  userId = userInfo.userInfoMap.get("id").toString();
		  if( DataConverter.toInt(userId) != MyApp.getInstance().getUserId() )
			  return;
		  Intent intent = new Intent();
		  intent.setClass(this, PersonalInfoUpdateActivity.class);
		  intent.putExtra("updateInfokeyword", uInfokeyword);
		  intent.putExtra("userInfo", userInfo);
		  startActivityForResult(intent,1);		  
	  }
    /**
     * Gives userInfo the new map instead of the parent's shared one. "id" must be present, or this
     * throws. It then restarts the list refresh.
     */
    public final void showUserInfo(Map userInfoMap){
    	if(scrollView != null)
    		scrollView.setVisibility(View.VISIBLE);
    	if(userInfo == null)
    		userInfo = new UserInfo();
    	userInfo.userInfoMap = userInfoMap;
    	userId = userInfoMap.get("id").toString();
    	
    	listView.startRefresh();
    	return;
    }
    
    /**
     * Copies the profile fields for the cache, under the names its readers use. "name" and
     * "mood" must be non-null, and userId must parse as an int, or this throws.
     */
    private HashMap saveUserInfo(Map userInfoMap){
    	
    	HashMap user = null;
		if(userInfoMap!=null)
		{
			
			if(user == null)
	    		user = new HashMap();
			user.put("name", userInfoMap.get("name") );
			user.put("sex", userInfoMap.get("sex") );
			user.put("birthday", userInfoMap.get("birthday"));
			user.put("orgname", userInfoMap.get("orgname") );
			user.put("duty", userInfoMap.get("duty") );
			user.put("email", userInfoMap.get("email") );
			user.put("headtelno", userInfoMap.get("headtelno") );
			user.put("telno", userInfoMap.get("telno") );
			user.put("mood", userInfoMap.get("mood") );
			user.put("portrait", userInfoMap.get("portrait") );
			user.put("companyName", userInfoMap.get("companyName") );
			user.put("ename", userInfoMap.get("ename") );
			user.put("fax",userInfoMap.get("fax") );
			user.put("qq", userInfoMap.get("qq") );
			user.put("wnum",userInfoMap.get("wnum") );
			user.put("companyUrl", userInfoMap.get("companyUrl") );
			user.put("intro", userInfoMap.get("intro") );
			user.put("companyWx",userInfoMap.get("companyWx") );
			user.put("companyWb", userInfoMap.get("companyWb") );
			
		}
		//保存本地缓存
		WeiXunHelper.saveCachedInfo(Integer.valueOf(userId).intValue(),"user_info", user);
		
		// "nick" goes to the "user_info" preferences and "REALNAME" to "USER_OPTIONS", and both
		// are also set in the app-wide map. AccountManager.switchAccount runs last, after all of
		// them are written.
		SharedPreferences sharedPreferences = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("nick", userInfoMap.get("name").toString());
		editor.commit();
		MyApp.getInstance().getUserInfoMap().put("REALNAME", userInfoMap.get("name").toString());
		MyApp.getInstance().getUserInfoMap().put("USERSIGNATURE", userInfoMap.get("mood").toString());
		
		SharedPreferences sharedPreferenceEx = getSharedPreferences("USER_OPTIONS",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editorEx = sharedPreferenceEx.edit();
		editorEx.putString("REALNAME", userInfoMap.get("name").toString());
		editorEx.commit();
		AccountManager.switchAccount();
		return user;
    }
 
	/**
	 * Queues task 46 with t=39 for this page's userId; its data arrives in handleResults case 46.
	 */
	public final void requestUserInfo() {
	    Map t_mMap = new HashMap();
		t_mMap.put("t", 39);
        t_mMap.put("userids", userId);
        MainServices.addTask(new IndexedMap(46, t_mMap));
	
	}
	/**
	 * Success path: params[0] is the task's data and params[1] its Integer id.
	 */
	@Override
	public final void handleResults(Object... params) {
		dismissProgress();
		switch (((Integer)params[1]).intValue()){

		  	// Without a network the pull-to-refresh ends as unsuccessful; otherwise a refresh is
		  	// started.
		  	case 42:
		  		if(!NetworkChecker.isNetworkAvailable(this)){
		  			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
		  			listView.finishRefresh(false);
		  	
		  		}else{
		  			listView.startRefresh();
		  		
		  		}
		  		break;
		  		
		    // A null result does nothing, so the list keeps spinning until a later finishRefresh.
		    case 46:
		    	HashMap userinfo = (HashMap)params[0] ;
		    	if(userinfo!=null)
		    	{
		    		// Cached under this page's userId, the same key onResume reads, so the next
		    		// resume shows it without a fetch.
		    		WeiXunHelper.saveCachedInfo(Integer.valueOf(userId).intValue(),"user_info", userinfo);
				    setListData(userinfo);
				    
				      //如果是刷新完更新数据
				      if(refreshPending)
				      {
				    	refreshPending = false;
				    	UserApp.showAppShortToast(getResources().getString(R.string.refresh_success));
				      }
				      
				    listView.finishRefresh(true);
		    	}
		    	break;
		    	
		    // Cases 75 and 76 are handled the same way: toast, then save the returned profile to
		    // the cache and preferences and show it.
		    case 75:
		    	
		    	MyApp.showLongToast(this, "修改成功");
				Map map4 = (HashMap)params[0];
				
				if(map4!=null)
				{		    	
				setListData(saveUserInfo(map4));
				
				}
				break;
				
		    case 76:
		    	
		    	MyApp.showLongToast(this, "修改成功");
				Map map2 = (HashMap)params[0];
				
				if(map2!=null)
				{		    	
				setListData(saveUserInfo(map2));
				
				}
				break;
		    	
			// Successful upload: list.get(0) is the new portrait path. It is written to the shared
			// map before the empty check, so an empty path also replaces the old one.
			case 60:
				dismissProgress();
				if(DataConverter.toInt(userId) == MyApp.getInstance().getUserId()){
					List<String> list = (List)params[0];
					String img = list.get(0);
					
					mainActivity.userInfoMap.put("portrait", img);
					if(!img.equals("")){
						
							ImageUtil.showPortrait(portraitView, img, R.drawable.portrait);
						
						uploadedPortrait = img;
					}
					if(img != null && !img.equals("")){
						
						HashMap userInfo = null;
						
						// The cache is updated only when the user already has a cached profile;
						// otherwise only the shared map and view change.
						userInfo = (HashMap)WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),"user_info");
						if(userInfo != null){
							userInfo.put("portrait", img);
							  WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),"user_info", userInfo);
						   
							MyApp.getInstance().getUserInfoMap().put("USERPHOTO", img);
							AccountManager.switchAccount();
							
						}
						
					}
					
					if(adapter != null)
						adapter.notifyDataSetChanged();
				}
		  break;
 		}
	}

	@Override
	public final void releaseResources() {
		
	}

	/**
	 * resultCode is not checked, so each case acts only on whether data or the file is present.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {
				cropImage(data.getData());
			}
			break;
		// The camera request writes to "temp_avartar.jpg" in the save directory; if that file
		// exists it goes on to cropping.
		case 2:
			
			File file = new File(AppConstants.externalStoragePath+MyApp.getSavePath()+"temp_avartar.jpg");  
            if (file.exists()) {   
            	cropImage(Uri.fromFile(file));   
                }
			break;
			
		// Case 3 continues into default, which only breaks.
		case 3:

			if (data != null) {
				onCropResult(data);
			}
		default:

			break;
		
		}
		// Runs after the local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Order matters: views and userId first; the parent cast, which requires hosting by
	 * PersonalCenterMainActivity; userInfo sharing the parent's map; the adapter through
	 * setListData; and finally the progress dialog on the parent's context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_personal_center);
		userId = getIntent().getStringExtra("pid");
		listView = (PullToRefreshListView) findViewById(R.id.myqclistview);
		listView.setOnRefreshListener(new PersonalCenterReloadListener(PersonalCenterActivity.this));
		
		mainActivity = (PersonalCenterMainActivity)getParent();
		// The edits (field editor, sex, birthday) work on the page's map, which showUserDetail
		// fills; a refresh of the page (showUserInfo) hands over the new one.
		userInfo = new UserInfo();
		userInfo.userInfoMap = mainActivity.userInfoMap;
		fromMyCenter = getIntent().getBooleanExtra("comeFromMe", false);
		listView.setOnItemClickListener(new PersonalCenterItemClickListener(PersonalCenterActivity.this));
		listView.setSwipeListener(new PersonalCenterTabListener(PersonalCenterActivity.this));
		setListData(new HashMap());
		// The progress dialog uses the parent activity as its context.
		progressDialog = new ProgressDialog(PersonalCenterActivity.this.getParent());
		progressDialog.setMessage("正在上传图片，请稍等....");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Only the back key is handled here; all other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When either feature resource is "true" and the page was opened from the user's own
			// center, default back handling runs; in every other case the page finishes itself.
			if(getString(R.string.enable_friend).equals("true") || getString(R.string.enable_pdchina).equals("true")){
				if(fromMyCenter){
					return super.onKeyDown(keyCode, event);
				}else{
					finish();					
					return true;
				}				
			}else{
				finish();
				return true;
			}			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Runs on every resume, so returning from the editor shows the latest cached profile.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Throws NumberFormatException if userId is null or not numeric.
		Object tmpObj = WeiXunHelper.loadCachedInfo(Integer.valueOf(userId).intValue(),"user_info");
		
		HashMap userinfo = null;
		if(tmpObj!=null)
			userinfo = (HashMap) tmpObj;
	    if(userinfo!=null)
	    {
	    	
		    setListData(userinfo);
	    }
	    else
	    {
		    // With no cached profile, a type 28 task is posted instead of showing data.
		    Map t_mMap = new HashMap();
			t_mMap.put("type", 28);
	        MainServices.postTask(t_mMap);
	    }

  	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Returns "" for null and toString() otherwise, so views never show "null" for absent values.
	 */
	static String toText(Object d)
	{
		return d!=null? d.toString():"";
	}
	
}
