/*
 * Lists the contacts of one customer, given by the "customerId" extra (0 when absent).
 * requestContacts queues task 143 with that id, and the reply arrives in handleResults, which
 * builds an OperatorAdapter from the returned list. Codes 162 and 74 instead trigger a list
 * refresh when their payload reports success. A search box, a letter index and pull-to-refresh are
 * wired to listener objects, and filterContacts matches a keyword against name and mobile phone.
 * When the "comeFromTab" extra is set, the title bar is hidden and back closes the parent activity
 * instead.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrazo.ewb.component.MyLetterListView;
import com.lorrazo.ewb.component.SlowListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.OperatorAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class OaContactActivity extends BaseActivity implements View.OnClickListener {
	// Static, set from the default display's width in onCreate and passed to each new
	// OperatorAdapter.
	private static int screenWidth;
	
	// Latest list received for code 143; each load replaces it rather than merging into it.
	List contacts;
	
	private Button backButton, newButton;
	private TextView titleText;
	SlowListView contactList;
	private MyLetterListView letterList;
	private View progressView;
	EditText searchEdit;
	boolean fromTab;
	int customerId;
	
	OperatorAdapter contactAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contact);
		
		fromTab = getIntent().getBooleanExtra("comeFromTab", false);
		
		progressView = findViewById(R.id.progress_loading_contact);
		contactList = (SlowListView)findViewById(R.id.slowlv_contact);
		letterList = (MyLetterListView)findViewById(R.id.letterlv_contact);
		searchEdit = (EditText)findViewById(R.id.et_search);
		backButton = (Button)findViewById(R.id.btn_fanhui);
		newButton = (Button)findViewById(R.id.btn_refresh);
		titleText = (TextView)findViewById(R.id.optional_release_text);
		searchEdit = (EditText)findViewById(R.id.et_search);

		customerId = getIntent().getIntExtra("customerId", 0);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		titleText.setText("联系人");
		backButton.setVisibility(View.VISIBLE);
		newButton.setBackgroundResource(R.drawable.menu_bg);
		newButton.setText("新建");
		newButton.setTextColor(getResources().getColor(R.color.white));
		
		// Loading starts before the listeners are attached, and progressView stays visible until
		// the first 143 reply.
		requestContacts(customerId);
		
		backButton.setOnClickListener(this);
		newButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new OaContactSearchWatcher(this));
		contactList.setOnRefreshListener(new OaContactRefreshListener(this));
		letterList.setOnLetterChangedListener(new OaContactScrollListener(this));
		
		if(fromTab) {
			findViewById(R.id.title_ly).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_fanhui) {
			// Inside a tab host the whole parent is closed, so back leaves the tabbed screen
			// rather than only this tab.
			if(fromTab) {
				getParent().finish();
			} else {
				finish();
			}
		}
		if(id == R.id.btn_refresh) {
			Intent i = new Intent(this, WriteNewActivity.class);
			// The customer id travels under a key built from this class's full name, with
			// write_param 17.
			i.putExtra("com.lorrazo.weexun.ui.oa.OaContactActivity.customerId", customerId);
			i.putExtra("write_param", 17);
			startActivity(i);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 10 for request 0 reloads with a fresh request; result 11 for request 1 runs the
		// list's own refresh instead.
		if(requestCode == 0 && resultCode == 10) {
			requestContacts(customerId);
		}
		if(requestCode == 1 && resultCode == 11) {
			contactList.startRefresh();
		}
	}
	
	@Override
	public final void refreshData() {
	}
	
	@Override
	public final void handleResult(Object data) {
	}
	
	@Override
	public final void handleResults(Object... datas) {
		// datas[0] is the payload and datas[1] the request code, parsed from its string form. A
		// null payload is ignored for every code.
		if(datas[0] != null) {
			switch(Integer.valueOf(datas[1].toString())) {
				case 162 : {
					// Boolean.valueOf is true only for the text "true" in any letter case, so any
					// other payload skips the refresh.
					if(Boolean.valueOf(datas[0].toString())) contactList.startRefresh();
					break;
				}
				case 143 : {
					contacts = (List)datas[0];
					// Each reply replaces the adapter. finishRefresh(true) ends a pull-to-refresh
					// that may have started this load.
					contactAdapter = new OperatorAdapter(this, contacts, screenWidth);
					contactAdapter.setListener(new OaContactItemClickListener(this));
					contactList.setAdapter(contactAdapter);
					progressView.setVisibility(View.GONE);
					contactList.finishRefresh(true);
					break;
				}
				case 74 : {
					Map map = (Map) datas[0];
					String result = "";
					// A missing map or "result" key counts as failure; only the string "0"
					// refreshes.
					if(map != null && map.get("result") != null) {
						result = map.get("result").toString();
					}
					if("0".equals(result)) {
						contactList.startRefresh();
					}
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public final void releaseResources() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// Mirrors the back button: inside a tab the parent is finished, otherwise only
				// this screen.
				if(fromTab) {
					getParent().finish();
				} else {
					finish();
				}
				break;
			}
			case KeyEvent.KEYCODE_MENU:
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	// Contacts whose name or mobile phone contains the keyword; the given list itself when the keyword is empty
	static List filterContacts(List source, String keyword) {
		List result = new ArrayList();
		// A null or empty keyword returns the source list itself, not a copy; a non-empty keyword
		// with a null source gives an empty list.
		if(keyword != null && !keyword.equals("")) {
			if(source != null) {
				// Lowercasing both sides with Locale.ENGLISH makes the name match case-insensitive
				// regardless of device locale, so "Li" matches the name "Lisa". The phone is not
				// lowercased, which only matters for letters, so "555" matches "5550123".
				String lowerKeyword = keyword.toLowerCase(Locale.ENGLISH);
				for(Operators operator : (List<Operators>) source) {
					if((operator.getName() != null && operator.getName().toLowerCase(Locale.ENGLISH).contains(lowerKeyword))
							|| (operator.getMobilePhone() != null && operator.getMobilePhone().contains(lowerKeyword))) {
						result.add(operator);
					}
				}
			}
			return result;
		}
		return source;
	}
	
	// The map sends t=7 and the customer id under code 143, the same code whose reply
	// handleResults turns into the list.
	static void requestContacts(int customerId) {
		Map m = new HashMap();
		m.put("t", 7);
		m.put("customerId", customerId);
		MainServices.addTask(new IndexedMap(143, m));
	}
}
