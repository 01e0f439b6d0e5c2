/*
 * Lets the user change the server address, either by entering a service code or by picking from a
 * list. Lookups are queued as task 88 through MainServices. Answers come back through
 * handleResults, which reads the service list from results[0] and the task id from results[1]. The
 * flags saveRequested and listRequested record which action started the lookup. A save stores the
 * first match's URL and department and closes the screen; a list request shows the matches in a
 * popup under the list button.
 */
package com.lorrazo.weexun.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ServiceAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.ServiceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchServiceActivity extends BaseActivity {
	EditText serviceEdit;
	ImageButton listButton, clearButton;
	LinearLayout exampleLayout, departmentLayout;
	TextView noticeView, departmentText;
	PopupWindow popupWindow;
	boolean listRequested = false;
	boolean saveRequested = false;
	boolean wizpiEnabled = false;
	List services;

	View progressView;

	public static String addHttpPrefix(String url) {
		if (!url.contains("://")) {
			return "http://" + url;
		} else {
			return url;
		}
	}

	/**
	 * Queues lookup task 88 with the code under the key "code"; onCreate passes null here when
	 * wizpi is enabled.
	 */
	static void queryServiceByCode(String serviceCode) {
		Map args = new HashMap();
		args.put("code", serviceCode);
		MainServices.addTask(new IndexedMap(88, args));
	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final void handleResult(Object result) {
		progressView.setVisibility(View.GONE);
		if (saveRequested) {
			MyApp.showAppShortToast("请输入正确的服务号");
		}
		if (listRequested) {
			MyApp.showAppShortToast("没有数据");
		}
	}

	public final void showServicePopup(List serviceList, View anchorView) {
		View popupServiceListView = getLayoutInflater().inflate(R.layout.service_list_popupwindow, null, true);
		ListView serviceLV = (ListView) popupServiceListView.findViewById(R.id.service_list_lv);
		serviceLV.setAdapter(new ServiceAdapter(this, serviceList));
		OnItemClickListener itemClickListener = new ServiceItemClickListener(this);
		serviceLV.setOnItemClickListener(itemClickListener);
		// Any popup still showing is dismissed first, so only one service list is on screen at a
		// time.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		popupWindow = new PopupWindow(popupServiceListView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 写上这句，点击外部就可关闭弹出窗了
		popupWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		anchorView.getLocationInWindow(location);

		popupServiceListView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int popupWidth = popupWindow.getWidth();
		Display display = getWindowManager().getDefaultDisplay();
		// 让popup显示到按钮下方，由于可能按钮在右边，所以要加上一个x轴偏移，最后y轴偏移因为我上面location是获取的相对于整个window界面的坐标
		// 所以最后要加上自己按钮的高度，才能正好显示在按钮的下面。
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, display.getWidth() - popupWidth,
				location[1] + anchorView.getHeight());

	}

	@Override
	public final void handleResults(Object... results) {
		progressView.setVisibility(View.GONE);
		// results[1] must be a boxed Integer task id; any id other than 88 is ignored.
		switch ((Integer) results[1]) {
		case 88: // result of the service lookup
			services = (List) results[0];
			if (saveRequested) {
				// Only the first match is used. A null or empty list, or an empty URL, gives the
				// bad-code toast; a null first entry leaves the screen open with no message.
				if (services != null && services.size() > 0) {
					ServiceInfo serviceInfo = (ServiceInfo) services.get(0);
					if (serviceInfo != null) {
						if (serviceInfo.getUrl() != null && !serviceInfo.getUrl().equals("")) {
							WeiXunHelper.setBaseUrl(serviceInfo.getUrl());
							MyApp.showShortToast(SwitchServiceActivity.this, "服务器地址已更改为:" + WeiXunHelper.getBaseUrl());
							// The new base URL and the department are cached under 181; onCreate
							// later reads "save_url_department" back from there to show the
							// current department.
							WeiXunHelper.saveCachedInfo(181, "save_url", WeiXunHelper.getBaseUrl());
							WeiXunHelper.saveCachedInfo(181, "save_url_department", serviceInfo.getDepartment());
							finish();
						} else {
							MyApp.showAppShortToast("请输入正确的服务号");
						}
					}
				} else {
					MyApp.showAppShortToast("请输入正确的服务号");
				}
			} else if (listRequested) {
				if (services != null && services.size() > 0) {
					showServicePopup(services, listButton);
				} else {
					MyApp.showAppShortToast("没有数据");
				}
			}
			// Both flags are cleared after every task-88 result, so the next lookup needs a fresh
			// save or list request.
			listRequested = false;
			saveRequested = false;
			break;
		default:
			break;
		}
	}

	@Override
	public final void releaseResources() {
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Hides the soft keyboard using the focused view's window token, or the service input's token
	 * when nothing has focus.
	 */
	protected final void hideKeyboard() {
		InputMethodManager imm = null;
		if (getCurrentFocus() != null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(serviceEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_switch_service);
		// enable_wizpi both triggers an immediate lookup and reveals the list button.
		wizpiEnabled = getString(R.string.enable_wizpi).equals("true");
		progressView = findViewById(R.id.progress);
		progressView.setVisibility(View.GONE);
		serviceEdit = (EditText) findViewById(R.id.switch_ed);
		clearButton = (ImageButton) findViewById(R.id.clear_input);
		exampleLayout = (LinearLayout) findViewById(R.id.example_ly);
		departmentLayout = (LinearLayout) findViewById(R.id.current_department_ly);
		departmentText = (TextView) findViewById(R.id.current_department_tv);
		listButton = (ImageButton) findViewById(R.id.list_ibn);
		if (wizpiEnabled) {
			queryServiceByCode(null);
		}
		if (wizpiEnabled) {
			listButton.setVisibility(View.VISIBLE);
		}
		// With enable_get_service, the example area is replaced by the cached department, which
		// stays hidden when nothing is cached or the cached value is empty.
		if (getString(R.string.enable_get_service).equals("true")) {
			exampleLayout.setVisibility(View.GONE);
			departmentLayout.setVisibility(View.VISIBLE);
			Object department = WeiXunHelper.loadCachedInfo(181, "save_url_department");
			if (department == null) {
				departmentLayout.setVisibility(View.GONE);
			} else {
				String departmentName = department.toString();
				if (departmentName.equals("")) {
					departmentLayout.setVisibility(View.GONE);
				} else {
					departmentText.setText(departmentName);
				}
			}
		} else {
			exampleLayout.setVisibility(View.VISIBLE);
			departmentLayout.setVisibility(View.GONE);
		}
		serviceEdit.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearServiceClickListener(this));
		listButton.setOnClickListener(new ServiceSearchClickListener(this));
		findViewById(R.id.save_btn).setOnClickListener(new ServiceConfirmClickListener(this));
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new ServiceBackClickListener(this));
		((TextView) findViewById(R.id.current_service_tv)).setText(WeiXunHelper.getBaseUrl());
		((TextView) findViewById(R.id.example_service_tv)).setText(WeiXunHelper.getCommitSign());
		noticeView = (TextView) findViewById(R.id.notice_tv);
		// The notice text is linkified and given LinkMovementMethod so that its web addresses
		// respond to taps.
		noticeView.setText(ContentUtils.linkifyWebAddresses(this, getString(R.string.act_switch_services_tv)));
		noticeView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly, without saving the entered code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
