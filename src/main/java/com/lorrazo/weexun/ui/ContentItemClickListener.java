/*
 * Handles taps in the ContentActivity list. The footer row with id -1 asks for the next page, and
 * any other row picks a reply or delete action for the tapped Talk. The choice depends on whether
 * the talk belongs to the signed-in user and on the activity's main talk. Each action is delegated
 * to a static helper on ContentActivity.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Talk;

final class ContentItemClickListener implements AdapterView.OnItemClickListener {
	ContentItemClickListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id -1 is the "load more" footer
		if (id == -1) {
			// A negative lastTalkId means no further page exists, so only a toast is shown.
			if(activity.lastTalkId<0){
				MyApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
			}else{
				// pageIndex is advanced before the request, so loadPageFor gets the new number;
				// for example, page 2 becomes 3.
				activity.pageIndex++;
				((TextView)activity.findViewById(R.id.more_item)).setText(R.string.loading);
				activity.moreBar = (ProgressBar)activity.findViewById(R.id.click_to_refresh_progress);
				activity.moreBar.setVisibility(View.VISIBLE);
				ContentActivity.loadPageFor(activity, activity.pageIndex);
			}

		} else {
			if (position > activity.talks.size()) {
				return;
			}
			// Row positions run one ahead of talks indices: position 1 reads talks.get(0).
			Talk tempTalk = (Talk) activity.talks.get(position - 1);
			// A talk with id -1000 gets no action.
			if (tempTalk.getId() == -1000) {
				return;
			}

			boolean selfTalk = tempTalk.getOwnerId() == UserApp.getApp().getUserId();

			// With an sp object on the main talk, every reply from another user goes to
			// replyToComment. Otherwise only template 3 does, and the rest use replyToTalk. The
			// user's own talks always go to delete confirmation with the activity's talkId.
			if (activity.talk.getSpObject() != null) {
				if (!selfTalk) {
					ContentActivity.replyToComment(activity, tempTalk, tempTalk.getId(), activity.contentText);
				} else {
					ContentActivity.confirmDeleteReply(activity, tempTalk, activity.talkId);
				}
			} else {
				if (!selfTalk) {
					if (tempTalk.getTemplatId() == 3) {
						ContentActivity.replyToComment(activity, tempTalk, tempTalk.getId(), activity.contentText);
					} else {
						ContentActivity.replyToTalk(activity, tempTalk, activity.contentText);
					}
				} else {
					ContentActivity.confirmDeleteReply(activity, tempTalk, activity.talkId);
				}
			}
		}
	}
}
