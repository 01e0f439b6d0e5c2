/*
 * Handles taps on the sponsor talk list. The row with id -1 is the load-more row. Offline, that
 * row shows a toast and ends the refresh as failed. Online, it calls requestMoreTalks and switches
 * the row to a loading state. Any other row opens ContentActivity for its Talk.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;

//点击列表项
final class SponsorItemClickListener implements AdapterView.OnItemClickListener {
    final SponsorActivity activity;
    SponsorItemClickListener(SponsorActivity a){activity=a;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (id == -1) {
			if (!NetworkChecker.isNetworkAvailable(activity)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
				activity.listView.finishRefresh(false);
			} else {

				activity.requestMoreTalks();

				TextView clickToRefreshTextView = (TextView) activity
						.findViewById(R.id.more_item);
				if (clickToRefreshTextView != null) {
					clickToRefreshTextView.setText(R.string.loading);
				}

				// The progress bar is found in the tapped row and kept on the activity, while the
				// label is looked up from the activity's views.
				activity.progressBar = (ProgressBar) view
						.findViewById(R.id.click_to_refresh_progress);
				if (activity.progressBar != null) {
					activity.progressBar.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// If the item is not a Talk, the ClassCastException is only logged and nothing opens.
			try {
				Talk talk = (Talk) parent.getItemAtPosition(position);
				if (talk != null) {
					Intent intent = new Intent(activity,
							ContentActivity.class);
					intent.putExtra("talk", talk);
					// comefrom is stored as a float, so it must be read back as a float.
					intent.putExtra("comefrom", 1.0f);
					intent.putExtra("intentFrom", 0);
					activity.startActivity(intent);

				}
			} catch (ClassCastException e) {
				MyApp.logInfo("ClassCastException" + e.getMessage());
			}
		}
	}
}
