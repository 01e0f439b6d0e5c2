/*
 * Item-click handler for JobActivity's execute-job list. A row id of -1L loads more completed and
 * closed execute jobs. A talk row with id -1000 loads more uncompleted ones. Any other talk shows
 * a loading dialog, stores its blog id in activity.talkId, and reports the talk through
 * ContentUtils.reportTalk.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Talk;

final class JobListItemClickListener implements OnItemClickListener   {
	// 查看Dialog
	JobListItemClickListener(final JobActivity activity){
		this.activity = activity;
	}

    final JobActivity activity;

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {

			// Both the completed and closed lists are extended from the same footer click,
			// completed first.
			if (id == -1L) {
				// 加载更多按钮
				JobActivity.loadMoreCompletedExecuteJobs(activity, view);
				JobActivity.loadMoreClosedExecuteJobs(activity);
			} else {
				// A null item, such as a position with no talk, is ignored.
				final Talk talk = (Talk) parent.getItemAtPosition(pos);
				if (talk != null) {
					// A talk with id -1000 (the "more" row) loads more unfinished jobs instead of being opened.
					if (talk.getId() != -1000) {
						// The progress dialog is created once and reused. Later clicks reset it to
						// determinate and cancelable and show it again.
						if (activity.progressDialog == null)
							activity.progressDialog = ProgressDialog.show(activity, "查看" + activity.getResources().getString(R.string.N_Str0001),
									"加载中请稍后....", false, true);
						else {
							activity.progressDialog.setIndeterminate(false);
							activity.progressDialog.setCancelable(true);
							activity.progressDialog.show();
						}
						// talkId is set before reportTalk so JobActivity has the id when the
						// report's result comes back.
						activity.talkId = talk.getJobObject().getBlogId();
						ContentUtils.reportTalk(talk.getJobObject().getBlogId());

					}
					else
						JobActivity.loadMoreUncompletedExecuteJobs(activity, view);
				}
			}

	}
}
