/*
 * Shows a workflow item's page in a WebView with up to ten action buttons below it. onCreate takes
 * the CtData extra, sets the title, fills one bottom slot per button with its name, icon and a
 * VoaButtonListener, and loads the item's url appended to the base url, with progress, page and
 * download handlers attached. A returning result with request code 1, result code 1 and non-null
 * data closes this screen too.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.List;

public class VoaShowWebViewActivity extends Activity implements View.OnClickListener {

	TextView titleText;
	
	CtData ctData = null;
	
	ProgressBar progressBar;
	
	LinearLayout bottomLayout;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code leaves the screen open; super runs in every case.
		if (requestCode == 1) {
			if (resultCode == 1 && data != null) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.btn_fanhui://返回
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voa_act_show_webview);
		findViewById(R.id.btn_fanhui).setOnClickListener(this);
		
		// The caller must pass the CtData under "ctdata"; without it getTitle throws
		// NullPointerException.
		ctData = (CtData) getIntent().getSerializableExtra("ctdata");
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_ly);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		titleText = (TextView) findViewById(R.id.inf_title);		
		titleText.setText(ctData.getTitle());
		
		WebView view = (WebView) this.findViewById(R.id.map_view);
		
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setDefaultTextEncodingName("UTF-8");
		
		List<CtButton> buttons = ctData.getButtons();
		
		// A null button list hides the bottom bar; an empty list leaves it as the layout defines
		// it.
		if (buttons == null) {
			bottomLayout.setVisibility(View.GONE);
		}else {
			
			// The three arrays must stay parallel: index i names the slot layout, label and icon
			// of button i.
			int[] ly = new int[] {R.id.item_ly1,R.id.item_ly2,R.id.item_ly3,R.id.item_ly4,R.id.item_ly5,R.id.item_ly6,R.id.item_ly7,
					R.id.item_ly8,R.id.item_ly9,R.id.item_ly10};
			
			int[] tv = new int[] {R.id.item_tv1,R.id.item_tv2,R.id.item_tv3,R.id.item_tv4,R.id.item_tv5,R.id.item_tv6,R.id.item_tv7,
					R.id.item_tv8,R.id.item_tv9,R.id.item_tv10};
			
			int[] cb = new int[] {R.id.item_ib1,R.id.item_ib2,R.id.item_ib3,R.id.item_ib4,R.id.item_ib5,R.id.item_ib6,R.id.item_ib7,R.id.item_ib8,
					R.id.item_ib9,R.id.item_ib10};
				
			// Buttons past the tenth are dropped; for example 12 buttons fill slots 1 to 10 and
			// the last two get no slot.
			for (int i=0;i<buttons.size() && i<ly.length;i++) {
				LinearLayout layout = (LinearLayout) findViewById(ly[i]);
				TextView tvfun = (TextView) findViewById(tv[i]);
				tvfun.setText(buttons.get(i).getName());
				
				CtButton btnn = buttons.get(i);
				ImageView icon = (ImageView) findViewById(cb[i]);
				icon.setBackgroundResource(buttons.get(i).getIconId());
				layout.setVisibility(View.VISIBLE);
				
				layout.setOnClickListener(new VoaButtonListener(this,btnn));
			}						
		}
		
		// Any exception here hides the progress bar and shows a toast instead of ending the
		// activity.
		try {
			view.loadUrl(WeiXunHelper.getBaseUrl() + ctData.getUrl()); 
			view.setVisibility(View.VISIBLE);
			view.setWebChromeClient(new WebProgressClient(this));
			view.setWebViewClient(new WebPageClient(this));
			view.setDownloadListener(new WebDownloadListener2(this));
		} catch (Exception e) {
			e.printStackTrace();
			progressBar.setVisibility(View.GONE);
			UserApp.showAppShortToast("加载网页失败");
		}

	}
}
