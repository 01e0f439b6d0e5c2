/*
 * Shows a talk's location in a WebView. It loads a bundled map page and exposes an HtmlContent
 * object, holding the coordinates and a portrait URL, to the page's JavaScript. Any failure while
 * building these shows a toast and hides the progress bar.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.HtmlContent;
import com.lorrazo.weexun.datatype.Talk;

public class ShowLocationActivity extends Activity implements OnClickListener {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_location);
		findViewById(R.id.btn_fanhui).setOnClickListener(this);
		Talk talk = (Talk) getIntent().getSerializableExtra("talk");
		TextView title = (TextView) findViewById(R.id.inf_title);
		// The title shows the address only when the enable_showlocation_addresstitle string reads
		// "true".
		if (getString(R.string.enable_showlocation_addresstitle)
				.equals("true")) {
			if (talk != null) {
				title.setText(talk.getAddress());
			}
		}
		progressBar = (ProgressBar) findViewById(R.id.pb);
		WebView view = (WebView) findViewById(R.id.map_view);
		view.getSettings().setJavaScriptEnabled(true);
		try {
			// Coordinates are passed as "latitude,longitude". A missing talk extra fails here and
			// lands in the catch below.
			String mapLocation = talk.getLatitude() + "," + talk.getLontitude();
			HtmlContent contentInf = new HtmlContent();
			contentInf.setContent(mapLocation);
			String pic_str = "";
			if (WeiXunHelper.getBaseUrl().contains("q.portal.example")) {
				String urls[] = WeiXunHelper.getBaseUrl().split("/");
				for (int i = 0; i < urls.length; i++) {
					pic_str += new StringBuilder().append(urls[i]).append("/")
							.toString();
				}
			} else {
				String urls[] = WeiXunHelper.getBaseUrl().split("/");
				for (int i = 0; i < urls.length - 1; i++) {
					pic_str += new StringBuilder().append(urls[i]).append("/")
							.toString();
				}

			}
			// The picture name is split on dots, its stem is joined without them, and then "-50."
			// and the extension are added, so "face.jpg" becomes "face-50.jpg". A missing picture
			// adds just "-50.".
			String pic[] = talk.getPic() == null ? new String[] { "" } : talk
					.getPic().split("\\u002E");
			String picName = "";
			for (int i = 0; i < pic.length - 1; i++) {
				picName += new StringBuilder().append(pic[i]).toString();
			}
			pic_str += picName + "-50." + pic[pic.length - 1];
			contentInf.setPortrait(pic_str);

			// The page reaches contentInf under the name HtmlContent, and the interface is added
			// before loadUrl so the page has it when it loads.
			view.addJavascriptInterface(contentInf, "HtmlContent");
			view.loadUrl("file:///android_asset/map.html");
			view.setVisibility(View.VISIBLE);
			view.setWebChromeClient(new LocationChromeClient(this));
			view.setWebViewClient(new LocationWebViewClient(this));
		} catch (Exception e) {
			e.printStackTrace();
			progressBar.setVisibility(View.GONE);
			UserApp.showAppShortToast("加载地图失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.btn_fanhui == v.getId()) {
			finish();
		}

	}

}
