/*
 * Handles taps in the approval list. The footer row, id -1, switches to a loading state and then
 * pages further into the list that showNotApproval selects. Any other row opens its Talk in
 * ContentActivity with detailType 1.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;

final class ApprovalItemClickListener implements
		AdapterView.OnItemClickListener {
	final ApprovalActivity activity;

	ApprovalItemClickListener(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// an id of -1 marks the "load more" footer row
		if (id == -1L) {
			if (this.activity.showNotApproval) {
				// In the notApproval view, a negative value in either of the first two approvalIds
				// entries stops paging with a no-more-messages toast before any loading state is
				// shown.
				if (activity.approvalIds[0] < 0) {
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
							.getString(R.string.no_more_message));
					return;
				}

				if (activity.approvalIds[1] < 0) {
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
							.getString(R.string.no_more_message));
					return;
				}
			}

			// more_item is looked up in the whole activity; when it is absent the text change is
			// skipped, but loading still goes ahead.
			TextView moreItem = (TextView) this.activity.findViewById(R.id.more_item);
			if (moreItem != null) {
				moreItem.setText(R.string.loading);
			}

			// The progress bar is looked up inside the tapped footer view and stored on the
			// activity as moreProgress.
			this.activity.moreProgress = (ProgressBar) view
					.findViewById(R.id.click_to_refresh_progress);
			if (this.activity.moreProgress != null) {
				this.activity.moreProgress.setVisibility(View.VISIBLE);
			}

			if (this.activity.showNotApproval) {
				this.activity.loadMoreNotApproval();
			} else {
				this.activity.loadMoreApproved();
			}
		} else {
			Intent intent = new Intent(this.activity, ContentActivity.class);
			intent.putExtra("talk", (Talk) parent.getItemAtPosition(position));
			intent.putExtra("detailType", 1);
			this.activity.startActivity(intent);
		}

	}
}
