/*
 * Item-click handler for JobActivity's start-job list, mirroring JobListItemClickListener but
 * using the start-job load-more methods. Row id -1L loads more completed and then closed start
 * jobs. A talk with id -1000 loads more uncompleted ones. Any other talk shows the shared progress
 * dialog and reports the talk's blog id. Unlike the execute-list handler, it does not set
 * activity.talkId.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Talk;

    final class JobSecondaryItemClickListener implements OnItemClickListener {
		  JobSecondaryItemClickListener(final JobActivity activity){
			  this.activity = activity;
		  }

        final JobActivity activity;

    	@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {

			if (id == -1L) {
				// 加载更多按钮
				JobActivity.loadMoreCompletedStartJobs(activity, view);
				JobActivity.loadMoreClosedStartJobs(activity);
			} else {
				final Talk codeReview = (Talk) parent.getItemAtPosition(pos);
				// A null item at the clicked position does nothing.
				if (codeReview != null) {
					// A talk with id -1000 (the "more" row) loads more unfinished jobs instead of being opened.
					if (codeReview.getId() != -1000) {
						// The dialog field is shared with the execute-list handler. Whichever
						// creates it first, the other reuses it.
						if (activity.progressDialog == null)
							activity.progressDialog = ProgressDialog.show(activity, "查看"
									+ activity.getResources().getString(R.string.N_Str0001), "加载中请稍后....", false,
									true);
						else {
							activity.progressDialog.setIndeterminate(false);
							activity.progressDialog.setCancelable(true);
							activity.progressDialog.show();
						}
						ContentUtils.reportTalk(codeReview.getJobObject().getBlogId());

					}
					else
						JobActivity.loadMoreUncompletedStartJobs(activity, view);
				}
			}


		}
        }
