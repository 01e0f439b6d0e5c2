/*
 * Reopens a tapped draft in the compose screen so it can be changed and sent.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.datatype.Talk;

final class DraftItemClickListener implements AdapterView.OnItemClickListener
{
	final ShowDraftActivity activity;
	
	DraftItemClickListener(ShowDraftActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity, WriteNewActivity.class);
		Talk sentTalk = (Talk) parent.getItemAtPosition(position);
		intent.putExtra("come_from_which", 0);
		// The draft's post type goes under both write_param and from, and the whole Talk is passed
		// as sentTalk so the composer has the draft's contents.
		intent.putExtra("write_param", sentTalk.getPostType());
		intent.putExtra("from", sentTalk.getPostType());
		intent.putExtra("sentTalk", sentTalk);
		activity.startActivity(intent);
	}
}
